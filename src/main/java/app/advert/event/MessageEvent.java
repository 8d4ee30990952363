/*
 * Event posted on the EventBus that carries an integer code, which subscribers use to tell results
 * apart, and an optional payload.
 */
package app.advert.event;

import com.telderex.iwuse.common.base.BaseEvent;

/**
 * 访问接口任务，执行成功后提交消息
 * 
 */
public class MessageEvent implements BaseEvent {

    public int code;

    public Object data;
    
    public MessageEvent(){}
    
    public MessageEvent(int code){
        this.code = code;
    }
    
    public MessageEvent(int code, Object data){
        this.code = code;
        this.data = data;
    }

}
