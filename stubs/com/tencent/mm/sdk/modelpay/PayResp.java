// Stand-in for the WeChat SDK's PayResp (com.tencent.mm.sdk.modelpay): WeChat's answer to a pay
// request (errCode 0 = paid, -1 failed, -2 the payer cancelled).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
