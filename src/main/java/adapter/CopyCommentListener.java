/*
 * Copies the captured comment's text to the system clipboard, closes the adapter's comment menu
 * popup and confirms with a short toast.
 */
package adapter;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;

class CopyCommentListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Comment comment;

    CopyCommentListener(HomeFeedAdapter adapter, Comment comment) {
        this.adapter = adapter;

        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Uses the older android.text.ClipboardManager, whose setText stores plain text only.
        ClipboardManager clipboard = (ClipboardManager) adapter.context
                .getSystemService(Activity.CLIPBOARD_SERVICE);
        clipboard.setText(comment.content);
        adapter.commentSettingPopup.dismiss();
        Toast.makeText(adapter.context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
