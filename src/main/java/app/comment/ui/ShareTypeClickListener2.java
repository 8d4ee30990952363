/*
 * Handles clicks on one row's share-type tags as a single choice that can be toggled off. The
 * clicked tag becomes selected unless it already was, every other tag is cleared, and
 * selectedIndex is set from the label of whichever tag is still selected.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.memvp.model.CommentEntity;

import java.util.ArrayList;

class ShareTypeClickListener2 implements View.OnClickListener
    {
        final CommentListAdapter adapter;
        final int position;
        final CommentEntity item;

        ShareTypeClickListener2( CommentListAdapter adapter, int position, CommentEntity item )
        {
            this.adapter = adapter;
            this.position = position;
            this.item = item;
        }


        @Override
        public void onClick( View v )
        {
            ArrayList list = (ArrayList)adapter.tagViews.get( position );
            for( ImageTextView imageView : (ArrayList<ImageTextView>)list )
            {
                // A tag that was already selected falls into the else branch, so a second click on
                // it deselects it and the row returns to -1.
                if( imageView == v && !imageView.isSelected() )
                {
                    imageView.setSelected( true );
                }
                else
                {
                    imageView.setSelected( false );
                    item.selectedIndex = -1;
                }
            }

            for( ImageTextView imageView : (ArrayList<ImageTextView>)list )
            {
                if( imageView.isSelected() )
                {
                    // Only the four known labels produce an index, 1 to 4 in the order checked. If
                    // the third label's tag is selected, selectedIndex ends as 3, while an unknown
                    // label leaves it at -1.
                    String tag = imageView.getText().toString();
                    if( "微博".equals( tag ) )
                    {
                        item.selectedIndex = 1;
                    }
                    else if( "朋友圈".equals( tag ) )
                    {
                        item.selectedIndex = 2;
                    }
                    else if( "QQ空间".equals( tag ) )
                    {
                        item.selectedIndex = 3;
                    }
                    else if( "示例创意".equals( tag ) )
                    {
                        item.selectedIndex = 4;
                    }
                }
            }
        }
    }
