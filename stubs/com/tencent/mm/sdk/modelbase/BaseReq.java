// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Echoed back in the response. */
    public String transaction;

    public String openId;

    /** The kind of request (see the subclasses). */
    public abstract int getType();
}
