/*
 * Shows works.reason in a long toast after a fixed label, using the owner's context. The works
 * item is fixed when the listener is built.
 */
package app.comment.ui;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.homemvp.model.Works;

//显示未过审核原因
class ReviewReasonClickListener implements View.OnClickListener {
    final Works works;
    final WorksAdapter owner;

    ReviewReasonClickListener(WorksAdapter owner, Works works) {
        this.owner = owner;
        this.works = works;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(owner.context, "审核不通过原因：" + works.reason, Toast.LENGTH_LONG).show();
    }
}
