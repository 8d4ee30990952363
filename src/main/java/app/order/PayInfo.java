package app.order;

/**
 * What a payment channel needs to take one payment: the order (code, subject, amount, cart ids)
 * for Alipay, or the prepay parameters the server returns for WeChat Pay.
 */
public class PayInfo {

    public String code;
    public String subject;
    /** Amount in yuan with two decimals. */
    public String amount;
    public String cartIds;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    public PayInfo() {
    }
}
