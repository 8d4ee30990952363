package message;

/**
 * EventBus message about the items of the order being submitted: code tells the change apart,
 * data carries the item.
 */
public class OrderStateEvent {

    public int code;

    public Object data;

    public OrderStateEvent() {
    }
}
