/*
 * Makes the share options of one form row a single choice that can also be cleared. The clicked
 * view toggles, every other view is deselected, and then selectedIndex is set from the label of
 * the view left selected. The views come from the adapter's tagViews at this position, so that row
 * must have been bound as a form.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.memvp.model.CommentEntity;

import java.util.ArrayList;

class ShareTypeClickListener implements View.OnClickListener {
    final int position;
    final CommentEntity comment;
    final CommentListAdapter adapter;

    ShareTypeClickListener(CommentListAdapter adapter, int position, CommentEntity comment) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ImageTextView> viewList = adapter.tagViews.get(position);
        for (ImageTextView view : viewList) {
            // Each view that ends unselected resets selectedIndex to -1; e.g. clicking the option
            // that is already selected deselects all four and leaves -1, which the next bind turns
            // into 4.
            if(view == v && !view.isSelected()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
                comment.selectedIndex = -1;
            }
        }

        for (ImageTextView view : viewList) {
            if(view.isSelected()) {
                // The code comes from the visible label, using the same 1 to 4 codes as the
                // adapter's bind; a label that matches none of the four strings leaves -1.
                String title = view.getText().toString();
				if("微博".equals(title)){
                    comment.selectedIndex = 1;
                }else if("朋友圈".equals(title)){
                    comment.selectedIndex = 2;
                }else if("QQ空间".equals(title)){
                    comment.selectedIndex = 3;
                }else if("物色家创意".equals(title)){
                    comment.selectedIndex = 4;
                }
            }
        }
    }
}
