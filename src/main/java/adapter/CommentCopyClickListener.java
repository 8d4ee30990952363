/*
 * Copies the comment's stored content to the clipboard from the long-press menu, closes the menu
 * and shows a short confirmation toast. It uses adapter.popup, which showCommentMenu sets before
 * this entry can be tapped.
 */
package adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;

class CommentCopyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentCopyClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cm = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the content as stored, not the placeholder or reply prefix the row may display.
        cm.setText(comment.content);
        adapter.popup.dismiss();
        Toast.makeText(adapter.context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
