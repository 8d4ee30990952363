/*
 * Declares the unsubscribe method ToastEventHandler implements to leave the event bus.
 */
package presenter;

public interface TeardownActions {
    public void unregisterTeardown();

}
