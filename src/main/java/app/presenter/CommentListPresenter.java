/*
 * Routes bus events to a CommentView. The constructor registers on the default EventBus and the
 * instance stays registered until unregister is called, so the owner must call unregister when its
 * view goes away. Each TaggedValue is accepted only when its count equals this presenter's
 * commentIndex, which lets several tabs share one bus. The tag then selects the view callback, or,
 * for one tag, sends the comment to writeEvaluation.
 */
package app.presenter;

import android.content.Intent;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.memvp.model.PagedItems;

import de.greenrobot.event.EventBus;

import app.commentlist.CommentView;
import app.holder.TaggedValue;

public class CommentListPresenter implements CommentPresenter {

    private CommentView view;
    private int commentIndex;
    public CommentListPresenter(int commentIndex, CommentView commentView) {
        this.commentIndex = commentIndex;
        view = commentView;
        EventBus.getDefault().register(this);
    }



    /**
     * By EventBus naming this runs on the main thread, so the view callbacks may touch widgets.
     */
    public void onEventMainThread(TaggedValue taggedValue) {
        // Here count carries the tab index; events meant for other tabs are ignored.
        if (commentIndex != taggedValue.count) {
            return;
        }
        switch (taggedValue.tag) {
            // a page of comments arrived
            case 655377: {
                PagedItems comments = (PagedItems) taggedValue.payload;
                view.onCommentsLoaded(comments);
                break;
            }

            case 655376: {
                CommentEntity commentEntity = (CommentEntity) taggedValue.payload;
                view.onCommentShared(commentEntity);
            }
            // The break sits outside the braces but still ends this case.
            break;

            case 655379: {
                CommentEntity commentEntity = (CommentEntity) taggedValue.payload;
                view.onCommentAdded(commentEntity);
            }
            break;
            case 655378: {
                Intent data = (Intent) taggedValue.payload;
                view.onImageSelected(data);
                break;
            }
            // rating request for a product
            case 655369: {
                CommentEntity commentEntity = (CommentEntity) taggedValue.payload;
                // The presenter's own commentIndex goes with the request.
                AppContext.getInstance().meRemoteService.writeEvaluation(commentEntity, commentIndex);
                break;
            }
        }

    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
