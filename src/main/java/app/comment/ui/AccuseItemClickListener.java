/*
 * Turns a tap on a row of the accuse-reason list into an Accuse event for one Works item. The
 * event carries the item's id and type plus the reason string at the tapped position. It is posted
 * on the app event bus, and then the owner's accuse popup is dismissed.
 */
package app.comment.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.homemvp.model.Accuse;
import com.telderex.iwuse.homemvp.model.Works;

/**
 * 举报作品
 */
class AccuseItemClickListener implements AdapterView.OnItemClickListener {
    final Works works;
    final WorksAdapter owner;

    AccuseItemClickListener(WorksAdapter owner, Works works) {
        this.owner = owner;
        this.works = works;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Accuse accuse = new Accuse();
        accuse.extId = works.worksId;
        accuse.extType = works.worksType;
        // The tapped position indexes the accuse_reason string array directly, so the list rows
        // must follow that array's order.
        accuse.reason = owner.context.getResources().getStringArray(R.array.accuse_reason)[position];
        AppContext.getInstance().eventBus.post(accuse);
        owner.accusePopup.dismiss();
    }
}
