/*
 * A click handler with an empty body: attaching it gives a view a listener that takes no action.
 */
package app.comment.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    EmptyClickListener(final WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
