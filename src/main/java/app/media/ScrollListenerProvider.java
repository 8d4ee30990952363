/*
 * Supplies scroll and touch listeners and accepts the current scroll offset and state.
 */
package app.media;

import android.view.View;
import android.widget.AbsListView;

public interface ScrollListenerProvider {

    AbsListView.OnScrollListener getScrollListener();

    View.OnTouchListener getTouchListener();

    void setScrollOffset(final int offset);

    void setScrollState(final int state);

}
