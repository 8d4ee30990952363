package message;

/**
 * Plain event holder: what is the event code, obj its payload.
 */
public class Message2 {

    public int what;
    public Object obj;

    public Message2() {
    }

    public Message2(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
