// Part of the WeChat SDK stand-in (com.tencent.mm.sdk.openapi), not of the SDK: the answer the
// stand-in gives a WeChat Pay request. Nobody pays here: every pay request is answered -2 (the
// payer cancelled) unless a test has called setNextPayErrCode, whose code is used once.
package com.tencent.mm.sdk.openapi;

public final class WXPayTestHook {

    private static Integer nextErrCode;

    private WXPayTestHook() {
    }

    /** Test hook: the next pay request is answered with this errCode (0 = paid), once. */
    public static synchronized void setNextPayErrCode(int errCode) {
        nextErrCode = errCode;
    }

    static synchronized int takePayErrCode() {
        Integer code = nextErrCode;
        nextErrCode = null;
        return code == null ? -2 : code;
    }
}
