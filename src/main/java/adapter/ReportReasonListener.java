/*
 * Report popup list handler: builds an Accuse for the captured work with the tapped reason, posts
 * it through homemvpService and closes the popup.
 */
package adapter;

import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.homemvp.model.Accuse;
import com.telderex.iwuse.homemvp.model.Works;

class ReportReasonListener implements AdapterView.OnItemClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    ReportReasonListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Accuse accuse = new Accuse();
        accuse.extId = works.worksId;
        accuse.extType = works.worksType;
        // The row position indexes the accuse_reason string array, so the list must be filled from
        // that array in the same order; e.g. tapping row 2 sends the third string.
        accuse.reason = adapter.context.getResources().getStringArray(R.array.accuse_reason)[position];
        AppContext.getInstance().homemvpService.postAccuse(accuse);
        adapter.accusePopup.dismiss();
    }
}
