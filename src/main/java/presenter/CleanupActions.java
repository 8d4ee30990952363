/*
 * Declares the release method LoginRefreshHandler implements to leave the event bus.
 */
package presenter;

public interface CleanupActions {
    public void unregisterCleanup();
}
