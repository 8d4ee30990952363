/*
 * Plain mutable holder pairing an int code with an arbitrary payload object.
 */
package message;

public class HomemvpMessage {

    public int what;
    public Object obj;

    public HomemvpMessage() {
    }

    public HomemvpMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
