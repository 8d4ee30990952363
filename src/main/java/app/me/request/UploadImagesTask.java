/*
 * Builds an upload item from the comment's picked image paths, posts it with the image-post
 * command, merges any returned image details into the same CommentEntity, and posts that entity on
 * the EventBus tagged 655369 with the caller's position in count. The comment object is mutated on
 * this worker thread.
 */
package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.common.widget.publishpick.PublishPickConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import app.holder.TaggedValue;
import publishview.PickedImages;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class UploadImagesTask extends Thread {
    final MeRemoteService presenter;
    final CommentEntity worksQuery;
    final int position;

    UploadImagesTask(MeRemoteService p, CommentEntity q, int pos) {
        presenter = p;
        worksQuery = q;
        position = pos;
    }

    @Override
    public void run() {
        final PublishItem item = new PublishItem();
        final PickedImages images = worksQuery.extra;
        String  fileName;
        for(int i=0;i<images.paths.size();i++){
            // Takes the text between the last slash and the last dot; for "/a/b/photo.jpg" that is
            // substring(5, 10), "photo", giving directory+"photo.JPEG". A path with no dot gives
            // end -1 and substring throws.
            fileName = images.paths.get(i).substring(images.paths.get(i).lastIndexOf("/")+1,images.paths.get(i).lastIndexOf("."));
            item.filePathlist.add(PublishPickConfig.directory+fileName+".JPEG");
            item.fileNameList.add(fileName);
        }
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.PUBLISH_PostImage,
                item);
        // Reply data of any other type, or null, leaves imgDetail as it was, but the event is
        // still posted.
        final PublishItem publishItem = resp.data instanceof PublishItem ? (PublishItem)resp.data : null;
        if (publishItem != null) {
            worksQuery.imgDetail.addAll(publishItem.imgDetail);
        }

        final TaggedValue event = new TaggedValue(655369, worksQuery);
        event.count = position;
        EventBus.getDefault().post(event);
    }
}
