/*
 * Mutable holder that pairs an integer tag with an arbitrary payload object and two spare int
 * fields; the constructors set the tag and, optionally, the payload and extra.
 */
package app.holder;

public class TaggedValue {
    public int tag;
    public Object payload;
    public int extra;
    public int count;
    public TaggedValue() {
    }
    public TaggedValue(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }
    public TaggedValue(int tag) {
        this.tag = tag;
    }
    public TaggedValue(int tag, Object payload, int count) {
        this.tag = tag;
        this.payload = payload;
        this.extra = count;
    }
}
