/*
 * Expands or collapses a comment row's detail section on click. The anonymous flag of the
 * CommentEntity stored in the clicked view's tag decides which layout is toggled.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.memvp.model.CommentEntity;

class ExpandToggleListener implements View.OnClickListener
    {
        final CommentListAdapter adapter;
        final CommentListAdapter.CommentViewHolder holder;

        ExpandToggleListener( CommentListAdapter adapter, CommentListAdapter.CommentViewHolder holder )
        {
            this.adapter = adapter;
            this.holder = holder;
        }


        @Override
        public void onClick( View v )
        {
            CommentEntity item = (CommentEntity)v.getTag();
            // Anonymous entries toggle the read-only comment layout, and all others toggle the
            // write layout.
            if( item.anonymous )
            {
                // Only VISIBLE counts as shown, so a layout left INVISIBLE becomes VISIBLE on the
                // first click rather than GONE.
                if( holder.lookCommentLayout.getVisibility() == View.VISIBLE )
                {
                    holder.lookCommentLayout.setVisibility( View.GONE );
                }
                else
                {
                    holder.lookCommentLayout.setVisibility( View.VISIBLE );
                }
            }
            else
            {
                if( holder.writeCommentLayout.getVisibility() == View.VISIBLE )
                {
                    holder.writeCommentLayout.setVisibility( View.GONE );
                }
                else
                {
                    holder.writeCommentLayout.setVisibility( View.VISIBLE );
                }
            }
        }
    }
