/*
 * Plain holder that pairs an integer code with an untyped payload. Both fields are public and
 * mutable, and callers cast payload themselves.
 */
package app.net.result;

/**
 * 带有状态返回码的任意模型
 */
public class CodedPayload
{
    public CodedPayload()
    {
    }
    
    public CodedPayload(int code)
    {
        this.code = code;
    }
    
    public CodedPayload(int code, Object payload)
    {
        this.code = code;
        this.payload = payload;
    }
    
    public int code;
    public Object payload;
}
