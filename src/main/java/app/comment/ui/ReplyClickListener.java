/*
 * Marks a comment row as being replied to by setting its checked flag and pointing its parent at
 * itself, then asks the adapter to rebind every row.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.memvp.model.CommentEntity;

class ReplyClickListener implements View.OnClickListener
    {
        final CommentListAdapter adapter;
        final CommentEntity item;

        ReplyClickListener( CommentListAdapter adapter, CommentEntity item )
        {
            this.adapter = adapter;
            this.item = item;
        }


        @Override
        public void onClick( View v )
        {
            item.checked = true;
            item.parent = item;
            adapter.notifyDataSetChanged();
        }
    }
