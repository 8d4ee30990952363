/*
 * Copies the bound work's share link to the system clipboard, closes the adapter's setting popup
 * and shows a short confirmation toast.
 */
package adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.homemvp.model.Works;

class CopyLinkListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    CopyLinkListener(WorksAdapter a, Works w) {
        holder = a; works = w;
    }

    @Override
    public void onClick(View v) {
        // Uses the legacy android.text.ClipboardManager, whose setText stores plain text. The cast
        // holds because the platform clipboard service extends that class.
        ClipboardManager clip = (ClipboardManager) holder.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(works.shareLink);

        holder.settingPopup.dismiss();
        Toast.makeText(holder.context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
