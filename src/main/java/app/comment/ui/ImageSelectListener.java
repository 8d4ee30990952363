/*
 * Implements a star rating for one comment row. A click selects every star up to and including the
 * clicked one and clears the rest, and the number of selected stars is then stored as the entity's
 * degree.
 */
package app.comment.ui;

import android.view.View;
import android.widget.ImageView;

import com.telderex.iwuse.memvp.model.CommentEntity;

class ImageSelectListener implements View.OnClickListener
    {
        final CommentListAdapter adapter;
        final int position;
        final CommentEntity item;

        ImageSelectListener( CommentListAdapter adapter, int position, CommentEntity item )
        {
            this.adapter = adapter;
            this.position = position;
            this.item = item;
        }


        @Override
        public void onClick( View v )
        {
            // Select every view up to and including the clicked one
            boolean first = false;
            // For example, with five stars and the third one clicked, stars one to three end up
            // selected and stars four and five are cleared.
            for( ImageView imageView : adapter.starViews.get( position ) )
            {
                if( !first )
                {
                    imageView.setSelected( true );
                    if( imageView == v )
                    {
                        first = true;
                    }
                }
                else
                {
                    imageView.setSelected( false );
                }
            }

            // The count is taken after the update so that degree matches what is shown, which is 3
            // in the example above.
            int count = 0;
            for( ImageView imageView : adapter.starViews.get( position ) )
            {
                if( imageView.isSelected() )
                {
                    count += 1;
                }
            }
            item.degree = count;
        }
    }
