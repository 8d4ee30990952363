/*
 * Plain EventBus message passed between the publish threads and presenters: an int type that
 * receivers switch on, plus an optional payload.
 */
package publishevent;

public class PublishEvent {
	public int type;
    public Object data;
    public PublishEvent(){
	super();
    }
	
    public PublishEvent(int type) {
	super();
	this.type = type;
    }
    
    public PublishEvent(int type,
	    Object data) {
	super();
	this.type = type;
	this.data = data;
    }
}
