/*
 * Declares the unsubscribe method ListEventHandler implements to leave the event bus.
 */
package presenter;

public interface ListActions {
    public void unregisterList();

}
