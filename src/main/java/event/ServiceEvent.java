/*
 * Message the service tasks post on the EventBus: code names the kind of reply, data carries the
 * payload and arg an extra integer; fields a constructor leaves unset stay 0 or null.
 */
package event;

public class ServiceEvent {
    public int arg;

    public int code;

    public Object data;

    public ServiceEvent() {
    }

    public ServiceEvent(int code) {
        this.code = code;
    }

    public ServiceEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public ServiceEvent(int code, Object data, int arg) {
        this.code = code;
        this.data = data;
        this.arg = arg;
    }
}
