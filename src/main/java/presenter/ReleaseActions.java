/*
 * Declares a single no-argument void release method.
 */
package presenter;

public interface ReleaseActions {
    public void unregisterRelease();
}
