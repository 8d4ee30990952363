/*
 * Posts a publish item with the same image-post command on its own thread, then sends the reply
 * data on the EventBus tagged 655381 with publishItem.publishId for matching.
 */
package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import app.holder.TaggedValue;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class PublishItemTask extends Thread {
    final MeRemoteService presenter;
    final PublishItem publishItem;

    PublishItemTask(MeRemoteService p, PublishItem q) {
        presenter = p;
        publishItem = q;
    }

    @Override
    public void run() {
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.PUBLISH_PostImage,
                publishItem);
        // Posted on every reply, since no status check is made; only the tag sets it apart from
        // the other image-post task.
        EventBus.getDefault().post(
                new TaggedValue(
                        655381,
                        resp.data,
                        publishItem.publishId));
    }
}
