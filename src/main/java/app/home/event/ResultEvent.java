/*
 * Pairs a numeric result code with an untyped payload for EventBus posts.
 */
package app.home.event;

public class ResultEvent {
    public int code;
    public Object data;
    public  ResultEvent(){}
    public ResultEvent(int code, Object data){
       this.code = code;
       this.data = data;
    }
}
