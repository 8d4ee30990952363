/*
 * Sends the text typed in the adapter's comment input as a comment on the bound work, then closes
 * the comment popup.
 */
package adapter;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.Works;

class WorksCommentSendListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    WorksCommentSendListener(WorksAdapter a, Works w) {
        holder = a; works = w;
    }

    @Override
    public void onClick(View v) {
        String content = holder.commentInput.getText().toString();
        // Blank or whitespace-only input shows a toast and returns early, leaving the popup open
        // for typing. Non-blank content is sent untrimmed.
        if (null == content || "".equals(content.trim())) {
            Toast.makeText(holder.context, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // Guard against submitting the same comment twice
        if (!holder.commentFocused) {
            // commentFocused is a flag shared on the adapter. It is raised before addComment and
            // lowered right after, within this same call.
            holder.commentFocused = true;

            Comment comment = new Comment();
            // The comment carries the work's id and type, the same pair Accuse uses to identify a
            // work.
            comment.extId = works.worksId;
            comment.extType = works.worksType;
            comment.content = content;
            AppContext.getInstance().homemvpService.addComment(comment);

            holder.commentFocused = false;
            holder.commentPopup.dismiss();
        }
    }
}
