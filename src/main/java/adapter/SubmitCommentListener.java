/*
 * Submit button of the comment editor: reads the text box, rejects blank input with a toast, then
 * posts a Comment for the captured work through homemvpService and closes the comment popup.
 */
package adapter;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.Works;

class SubmitCommentListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    SubmitCommentListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;

        this.works = works;
    }

    @Override
    public void onClick(View v) {
        String comment = adapter.commentEdit.getText().toString();
        // Whitespace-only text counts as empty, e.g. three spaces shows the prompt and keeps the
        // popup open.
        if (comment == null || "".equals(comment.trim())) {
            Toast.makeText(adapter.context, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // busy is set before addComment and cleared once it returns; a click arriving while it is
        // true is dropped.
        if (adapter.busy) {
            return;
        }
        adapter.busy = true;
        Comment item = new Comment();
        item.extId = works.worksId;
        item.extType = works.worksType;
        // The untrimmed text is sent, so leading and trailing spaces are kept.
        item.content = comment;
        AppContext.getInstance().homemvpService.addComment(item);
        adapter.busy = false;
        adapter.commentPopup.dismiss();
    }
}
