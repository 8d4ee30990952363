package userevent;

/**
 * EventBus result for the old login screen: type tells the results apart, data carries the
 * payload.
 */
public class UserEvent {

    public int type;

    public Object data;
}
