/*
 * Routes bus events to a CommentListView with no tab filter. The constructor registers on the
 * default EventBus, and unregister must be called when the view goes away. Two tags deliver
 * comment lists to the same showComments call, one passes a comment to shareComment, and one sends
 * a comment to writeEvaluation.
 */
package app.presenter;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.memvp.activity.CommentListView;
import com.telderex.iwuse.memvp.model.CommentEntity;

import de.greenrobot.event.EventBus;

import app.holder.TaggedValue;

import java.util.ArrayList;

public class ProductListPresenterImpl implements ProductListPresenter {

    private CommentListView view;

    public ProductListPresenterImpl(CommentListView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(TaggedValue taggedValue) {
        switch (taggedValue.tag) {
            case 655368: {
                // Unchecked cast: the payload must hold CommentEntity elements, or reading them
                // later throws.
                ArrayList<CommentEntity> commentEntityArrayList = (ArrayList<CommentEntity>) taggedValue.payload;
                view.showComments(commentEntityArrayList);
                break;
            }
            case 655380: {
                ArrayList<CommentEntity> commentEntityArrayList = (ArrayList<CommentEntity>) taggedValue.payload;
                view.showComments(commentEntityArrayList);
                break;
            }
            case 655376: {
                CommentEntity commentEntity = (CommentEntity) taggedValue.payload;
                view.shareComment(commentEntity);
                break;
            }
            // rating request for a product
            case 655369: {
                CommentEntity commentEntity = (CommentEntity) taggedValue.payload;
                // The index is fixed at 0 here, whereas CommentListPresenter passes its own
                // commentIndex.
                AppContext.getInstance().meRemoteService.writeEvaluation(commentEntity, 0);
                break;
            }
        }
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

}
