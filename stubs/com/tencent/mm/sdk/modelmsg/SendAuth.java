// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg): the OAuth sign-in request
// (scope, state) and its response carrying the authorization code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    /** Type of the sign-in request and response. */
    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        public String scope;

        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {

        /** The authorization code, to be exchanged for an access token. */
        public String code;

        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
