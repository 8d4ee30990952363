/*
 * Declares the unsubscribe method IdeaDetailEventHandler implements to leave the event bus.
 */
package presenter;

public interface LifecycleActions {
    public void unregisterLifecycle();

}
