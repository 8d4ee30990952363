// Stand-in for Gson's TypeToken as the code imports it under a shrunk name (cg.a_2): an anonymous
// subclass captures its type argument, and getType() returns it.
package cg;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {

    private final Type type;

    protected a_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("a_2 must be created as a subclass with a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public final Type getType() {
        return type;
    }
}
