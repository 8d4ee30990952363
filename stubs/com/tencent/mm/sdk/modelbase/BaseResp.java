// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase): WeChat's answer to a
// request; errCode 0 is success, -2 the user cancelled, -4 denied.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public String errStr;

    public String transaction;

    public String openId;

    /** The kind of request this answers. */
    public abstract int getType();
}
