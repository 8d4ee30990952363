/*
 * Item decoration that reserves a gap below every child of a RecyclerView and paints it grey.
 * getItemOffsets adds the bottom inset, and onDraw fills the same strip under each visible child.
 */
package adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;

/**
 * A grey gap of 10dp under each works row of a list.
 */
public class WorksDividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public WorksDividerDecoration(Context context) {
        // The same height drives both the offset and the drawn rectangle, so the paint exactly
        // fills the reserved space.
        height = StringUtils.dp2px(context, 10f);
        paint.setColor(context.getResources().getColor(R.color.placeholder_grey));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip starts at the child's bottom edge; getBottom ignores any translation of
            // the child.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
