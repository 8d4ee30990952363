package com.telderex.iwuse.constants;

/**
 * Sale order states as the server names them. A name the app does not know (for example
 * CANCELLED) is {@link #unknown}.
 */
public enum OrderStatus {

    NEW("新订单"),
    PAID("已支付"),
    APPROVED_BY_PLATFORM("已审核(平台)"),
    APPROVED_BY_MANUFACTURER("已审核(供应商)"),
    REJECTED("审核不通过"),
    SHIPPED("已发货"),
    RECEIVED("已收货"),
    unknown("已取消");

    private final String statusName;

    OrderStatus(String statusName) {
        this.statusName = statusName;
    }

    /**
     * The state of a server status name; unknown for null or any other name.
     */
    public static OrderStatus getInstance(String name) {
        if (name != null) {
            for (OrderStatus status : values()) {
                if (status != unknown && status.name().equals(name)) {
                    return status;
                }
            }
        }
        return unknown;
    }

    /**
     * The text shown for a state; a null state reads as unknown.
     */
    public static String getStatusName(OrderStatus status) {
        return (status == null ? unknown : status).statusName;
    }
}
