/*
 * Declares the unsubscribe method WorksDetailEventHandler implements to leave the event bus.
 */
package presenter;

public interface DetachActions {
    public void unregisterDetach();

}
