/*
 * Holds an integer message code and an untyped payload, posted as an event.
 */
package app.event;

public class ServiceMessage {
    public int what;
    public Object payload;

    public ServiceMessage() {}

    public ServiceMessage(int msg, Object obj) {
        this.what = msg;
        this.payload = obj;
    }
}
