/*
 * The constructor stores the anchor and at once inflates the report layout, so creating an
 * instance is what displays it. The cancel text and the layout_accuse background get listeners
 * that dismiss the popup, and the list rows get one that toasts the chosen reason; each of the
 * three holds this instance.
 */
package app.ui.homepopup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.iwuse.R;

/**
 * Builds and, when created, shows a full-screen report popup listing fixed reasons. The listener
 * classes in this package read its package-private fields, so those fields must stay visible.
 */
public class AccusePopup {
    Context context;
    /**
     * ReasonClickListener indexes this array with the list position, so the adapter and the
     * listener must keep using this same array in this order.
     */
    String[] reasons = new String[]{"欺诈、骚扰或恶意营销", "很黄很暴力", "人身或地域攻击、谣言", "涉及反动或政治敏感信息"};
    PopupWindow popupWindow;
    private int position;
    private View anchor;

    public AccusePopup(Context context, View anchor, int position) {
        this.context = context;
        this.anchor = anchor;
        this.position = position;
        showAccuseMenu(position);
    }

    private void showAccuseMenu(int type) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_homepage_accuse,null);
        // Both -1 sizes are the platform's match-parent value, and true makes the popup focusable.
        popupWindow = new PopupWindow(contentView, -1, -1, true);
        popupWindow.setContentView(contentView);

        RelativeLayout rv_Accuse = (RelativeLayout) contentView.findViewById(R.id.layout_accuse);
        ListView lv_Accuse = (ListView) contentView.findViewById(R.id.list_accuse);
        TextView tv_Cancel = (TextView) contentView.findViewById(R.id.tv_accuse_cancel);
        tv_Cancel.setOnClickListener(new CancelClickListener(this));

        rv_Accuse.setOnClickListener(new BackgroundClickListener(this));

        ArrayAdapter adapter = new ArrayAdapter(context,R.layout.item_accuse_reason, reasons);
        lv_Accuse.setAdapter(adapter);

        lv_Accuse.setOnItemClickListener(new ReasonClickListener(this));

        // The animation style is set before showAtLocation because a new style only takes effect
        // the next time the popup is shown.
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(anchor, 4, 0, 0);
    }
}
