/*
 * Handles a tap on a row of the accuse reason list. It builds an Accuse for the bound work, posts
 * it through the home service, and then closes the adapter's accuse popup.
 */
package adapter;

import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.homemvp.model.Accuse;
import com.telderex.iwuse.homemvp.model.Works;

class AccuseItemClickListener implements AdapterView.OnItemClickListener {
    final WorksAdapter holder;
    final Works works;

    AccuseItemClickListener(WorksAdapter a, Works w) {
        holder = a;
        works = w;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Accuse accuse = new Accuse();
        accuse.extId = works.worksId;
        accuse.extType = works.worksType;
        // The tapped row position indexes the accuse_reason string array, so the list rows must
        // follow that array's order and count. A position past its end throws
        // ArrayIndexOutOfBoundsException.
        accuse.reason = holder.context.getResources().getStringArray(R.array.accuse_reason)[position];
        AppContext.getInstance().homemvpService.postAccuse(accuse);
        holder.accusePopup.dismiss();
    }
}
