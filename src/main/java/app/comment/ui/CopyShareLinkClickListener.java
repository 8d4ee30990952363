/*
 * Copies a work's share link to the clipboard when clicked, then closes the adapter's settings
 * popup and shows a short toast. The context and popup both come from the WorksAdapter it was
 * built with.
 */
package app.comment.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.homemvp.model.Works;

class CopyShareLinkClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    CopyShareLinkClickListener(WorksAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        // The legacy text-only ClipboardManager is used; its setText replaces whatever the
        // clipboard held before.
        ClipboardManager cmb = (ClipboardManager) adapter.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(works.shareLink);
        adapter.settingPopup.dismiss();
        Toast.makeText(adapter.context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
