/*
 * Copies the captured work's share link to the clipboard, closes the adapter's settings popup and
 * shows a short confirmation toast.
 */
package adapter;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.homemvp.model.Works;

class CopyShareLinkListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    CopyShareLinkListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;

        this.works = works;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context
                .getSystemService(Activity.CLIPBOARD_SERVICE);
        // The link is copied exactly as stored on the work, with nothing added.
        clipboard.setText(works.shareLink);
        adapter.settingPopup.dismiss();
        Toast.makeText(adapter.context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
