package com.telderex.iwuse.common.widget.recyclerrefresh;

/**
 * Turns a drag past the top of an AnimRFRecyclerView into stretching its header image (and a drag
 * back into shrinking it), through the list's handler, only while a finger is on the list.
 */
class ScrollHelperImpl implements ScrollHelper {

    final AnimRFRecyclerView list;

    ScrollHelperImpl(AnimRFRecyclerView list) {
        this.list = list;
    }

    @Override
    public void overScrollBy(int dy) {
        if (!list.touching || list.headerImage == null) {
            return;
        }
        boolean stretched = list.headerImage.getLayoutParams().height > list.headerHeight;
        if (dy < 0 || stretched) {
            list.handler.obtainMessage(0, dy, 0, null).sendToTarget();
        }
    }
}
