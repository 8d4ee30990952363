/*
 * Launches the multi-image selector for one comment row, with camera capture enabled and up to
 * three picks allowed. The row position and the product id go along in the request extras.
 */
package app.comment.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.memvp.model.CommentEntity;

import me.nereo.imagechoose.MultiImageSelectorActivity;

class ImagePickClickListener implements View.OnClickListener
    {
        final CommentListAdapter adapter;
        final int position;
        final CommentEntity item;

        ImagePickClickListener( CommentListAdapter adapter, int position, CommentEntity item )
        {
            this.adapter = adapter;
            this.position = position;
            this.item = item;
        }


        @Override
        public void onClick( View v )
        {
            // The adapter's context must be an Activity because the result is requested through
            // it; any other context type fails with ClassCastException when the request starts.
            Intent intent = new Intent( adapter.context, MultiImageSelectorActivity.class );
            // 是否显示拍摄图片
            intent.putExtra( "show_camera", true );
            // 是否显示选择文字
            intent.putExtra( "show_text", false );
            // 选择最大数量3
            intent.putExtra( "max_select_count", 3 );
            // 选择模式
            intent.putExtra( "select_count_mode", 1 );
            intent.putExtra( "select_num", 0 );

            intent.putExtra( "select_position", position );
            intent.putExtra( "select_product_id", item.productId );
            ( (Activity)adapter.context ).startActivityForResult( intent, 3100 );
        }
    }
