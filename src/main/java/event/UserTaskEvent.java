package event;

/**
 * EventBus result of the user, login and message tasks and screens. code tells the results apart
 * (subscribers switch on it), data carries the payload, arg a number that goes with it (the
 * caller's request code, a user id).
 */
public class UserTaskEvent {

    public int code;

    public Object data;

    public int arg;

    public UserTaskEvent() {
    }

    public UserTaskEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
