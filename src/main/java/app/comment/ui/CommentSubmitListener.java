/*
 * Submits one comment row when its send button is clicked. It shows the host activity's progress
 * indicator, copies the typed reason into the row's CommentEntity, and passes that entity with the
 * adapter's comment type to the remote service, either as a plain evaluation or as an image
 * upload.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.memvp.activity.MyShoppingCommentActivity;
import com.telderex.iwuse.memvp.activity.ShoppingCommentActivity;
import com.telderex.iwuse.memvp.model.CommentEntity;

class CommentSubmitListener implements View.OnClickListener
    {
        final CommentListAdapter adapter;
        final CommentListAdapter.CommentViewHolder holder;

        CommentSubmitListener( CommentListAdapter adapter, CommentListAdapter.CommentViewHolder holder )
        {
            this.adapter = adapter;
            this.holder = holder;
        }


        @Override
        public void onClick( View v )
        {
            // Only these two activity types get a progress indicator; any other host context goes
            // straight to submission.
            if( adapter.context instanceof MyShoppingCommentActivity )
            {
                ( (MyShoppingCommentActivity)adapter.context ).showProgress();
            }
            else if( adapter.context instanceof ShoppingCommentActivity )
            {
                ( (ShoppingCommentActivity)adapter.context ).showProgress();
            }

            // The clicked view's tag must hold the row's CommentEntity, since any other type
            // throws ClassCastException here.
            CommentEntity item = (CommentEntity)v.getTag();
            item.description = holder.reasonEdit.getText().toString().trim();
            item.checked = false;
            // Without picked images the comment is submitted directly
            if( item.extra.paths.size() == 0 )
            {
                AppContext.getInstance().meRemoteService.writeEvaluation( item, adapter.commentType );
            }
            else
            {
                AppContext.getInstance().meRemoteService.uploadImages( item, adapter.commentType );
            }
        }
    }
