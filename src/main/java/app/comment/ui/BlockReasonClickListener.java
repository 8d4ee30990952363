/*
 * Shows works.reason in a long toast after a fixed label, using the owning adapter's context. A
 * null reason is shown as the text "null" by string concatenation.
 */
package app.comment.ui;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.homemvp.model.Works;

/**
 * 显示为什么被屏蔽
 */
class BlockReasonClickListener implements View.OnClickListener {
    final Works works;
    final WorksAdapter owner;

    BlockReasonClickListener(WorksAdapter owner, Works works) {
        this.owner = owner;
        this.works = works;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(owner.context, "被屏蔽原因：" + works.reason, Toast.LENGTH_LONG).show();
    }
}
