/*
 * Carries one result from a background task to EventBus subscribers, who tell results apart by the
 * numeric code.
 */
package app.order.event;

import com.telderex.iwuse.order.model.OrderMainInfo;

import java.util.List;

/***
 * 事件通知对象
 */

public class OrderEvent {
	public int code;
	public Object data;
	/** 用于订单列表回复 */
	public List<OrderMainInfo> orders = null;
}
