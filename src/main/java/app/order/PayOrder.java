package app.order;

/**
 * The merchant side of an Alipay payment: the order code, the payer's name and account, the
 * shop's address and the address the payment result is reported to.
 */
public class PayOrder {

    public String code;
    public String name;
    public String payAccount;
    public String url;
    public String callbackUrl;

    public PayOrder() {
    }
}
