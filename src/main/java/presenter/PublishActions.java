/*
 * Publish contract that PublishEventHandler implements: leave the event bus and upload the pending
 * draft.
 */
package presenter;

public interface PublishActions {

    public void unregisterPublish();

    public void loadDraft();

}
