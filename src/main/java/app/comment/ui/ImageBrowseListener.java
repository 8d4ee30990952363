/*
 * Opens the full-screen image browser for a row's image list, starting at the tapped image's
 * position.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.general.BrowseImageActivity;

import java.util.ArrayList;

class ImageBrowseListener implements View.OnClickListener
    {
        final CommentListAdapter adapter;
        final ArrayList images;
        final int position;

        ImageBrowseListener( CommentListAdapter adapter, ArrayList images, int position )
        {
            this.adapter = adapter;
            this.images = images;
            this.position = position;
        }


        @Override
        public void onClick( View v )
        {
            // The list is handed over through the shared AppContext field rather than the Intent,
            // and it is assigned before the activity starts.
            AppContext.getInstance().browseImages = images;
            Intent i = new Intent( adapter.context, BrowseImageActivity.class );
            // The position travels as a string under the key "type", so 2 becomes "2".
            i.putExtra( "type", position + "" );
            adapter.context.startActivity( i );
        }
    }
