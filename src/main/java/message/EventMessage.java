package message;

/**
 * EventBus result of the address tasks: code tells the results apart, data carries the payload.
 */
public class EventMessage {

    public int code;

    public Object data;

    public EventMessage() {
    }
}
