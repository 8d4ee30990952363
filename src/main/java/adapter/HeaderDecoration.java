/*
 * Draws a header above the first row of each run of rows that share a header id. getItemOffsets
 * reserves a gap of the header's height above that row, and onDrawOver paints the header into the
 * gap after the rows are drawn. Both get the header from header(), which binds and measures it
 * first.
 */
package adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a header above the first row of each group of a HeaderAdapter's rows (rows with the same
 * header id form a group), e.g. the feature name above each chosen list.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    private final HeaderAdapter<RecyclerView.ViewHolder> adapter;
    /**
     * One holder per header id, never removed; it is rebound on each use, so rows with the same id
     * share one view.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<Long, RecyclerView.ViewHolder>();

    public HeaderDecoration(HeaderAdapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            // A 48 px header gives the group's first row a 48 px top gap; other rows get none.
            outRect.top = header(parent, position).itemView.getHeight();
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !startsGroup(position)) {
                continue;
            }
            View header = header(parent, position).itemView;
            canvas.save();
            // The header sits its own height above the row; a row at top 300 with a 48 px header
            // draws it from 252.
            canvas.translate(child.getLeft(), child.getTop() - header.getHeight());
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** True when the row at position is the first of its group. */
    private boolean startsGroup(int position) {
        // With header ids 5, 5, 7 at positions 0 to 2, only positions 0 and 2 start groups.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /** The header of the row's group, bound and measured to the list's width. */
    private RecyclerView.ViewHolder header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        // Width is exact to the list and height is unbounded, so the header wraps its content;
        // missing layout params mean full width and wrapped height, less the list's padding.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                header.getLayoutParams() == null ? ViewGroup.LayoutParams.MATCH_PARENT : header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                header.getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }
}
