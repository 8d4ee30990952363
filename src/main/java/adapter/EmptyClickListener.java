/*
 * Click handler whose onClick is empty; attaching it takes clicks on a view without doing
 * anything.
 */
package adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    EmptyClickListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
