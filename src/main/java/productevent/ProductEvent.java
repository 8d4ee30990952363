package productevent;

/**
 * EventBus result for the product detail screen: type tells the results apart, data carries the
 * response.
 */
public class ProductEvent {

    public int type;

    public Object data;
}
