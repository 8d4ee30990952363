/*
 * Shows the chosen report reason as a long toast and leaves the popup open.
 */
package app.ui.homepopup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ReasonClickListener implements AdapterView.OnItemClickListener {
    final AccusePopup owner;

    ReasonClickListener(AccusePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes owner.reasons directly, so position 1 toasts the second of the
        // four reasons.
        Toast.makeText(owner.context, owner.reasons[position], Toast.LENGTH_LONG).show();
    }
}
