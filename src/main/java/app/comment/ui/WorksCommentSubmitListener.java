/*
 * Posts the text in the adapter's comment input as a Comment on the work, then closes the comment
 * popup. Blank input only produces a toast.
 */
package app.comment.ui;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.Works;

class WorksCommentSubmitListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksCommentSubmitListener(final WorksAdapter adapter, final Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        String content = adapter.commentInput.getText().toString();
        // The trim means input made only of spaces counts as empty.
        if (content == null || "".equals(content.trim())) {
            Toast.makeText(adapter.context, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // adapter.flag blocks a second submit while one is in progress. It is set and cleared
        // around addComment within this same call, so it only guards re-entry during that call.
        if (!adapter.flag) {
            adapter.flag = true;
            Comment comment = new Comment();
            // extId and extType carry the id and type of the work the comment attaches to.
            comment.extId = works.worksId;
            comment.extType = works.worksType;
            comment.content = content;
            AppContext.getInstance().homemvpService.addComment(comment);
            adapter.flag = false;
            adapter.commentPopup.dismiss();
        }
    }
}
