/*
 * RecyclerView adapter that shows each TagItem's levelName as a clickable label and reports taps
 * to one OnTagClickListener. The adapter is itself the click listener of every label: binding
 * stores the item in the label's tag and onClick reads it back, so a tap reaches the listener with
 * the item currently bound to that row.
 */
package publishview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.publishmvp.model.TagItem;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public interface OnTagClickListener {
        void onTagClick(View v, Object tag);
    }

    private OnTagClickListener listener = null;

    private Context context;
    private List<TagItem> items;

    public TagAdapter(Context context, List<TagItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is set once per holder rather than per bind, because onClick finds
        // the item through the tag that onBindViewHolder refreshes.
        RecyclerView.ViewHolder holder = new TagViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_common_tag, parent, false));
        ((TagViewHolder) holder).label.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagItem item = items.get(position);

        ((TagViewHolder) holder).label.setText(item.levelName);

        ((TagViewHolder) holder).label.setTag(item);
        ((TagViewHolder) holder).label.setBackgroundResource(R.drawable.shape_tag_common);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // Taps before setListener, or after it is given null, are ignored.
        if (listener != null) {
            listener.onTagClick(v, (TagItem) v.getTag());
        }
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public TagViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_select);
        }

    }

}
