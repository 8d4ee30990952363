/*
 * ListView adapter that shows each TagItem as an image, a name and a selected icon. Rows reuse a
 * TagHolder kept in the row view's tag, so child views are looked up only when a row is first
 * inflated. Each bind stores the TagItem on the row container and attaches a TagClickListener,
 * which reads the item from there, marks only it selected and refreshes the list.
 */
package recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.publishmvp.model.TagItem;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {

    /**
     * Package-visible so TagClickListener can clear every item's selection; it is the caller's own
     * list, so selection changes are seen there too.
     */
    List<TagItem> tags;

    private Context context;

    public TagAdapter(Context context, ArrayList<TagItem> tags) {
        this.tags = tags;
        this.context = context;

    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a row slot rather than a particular tag.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagItem tagItem = tags.get(position);
        TagHolder tagHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_infor_tag, parent, false);
            tagHolder = new TagHolder();
            tagHolder.container = (FrameLayout)convertView.findViewById(R.id.fl_tag);
            tagHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.sdv_tag_img);
            tagHolder.name = (TextView) convertView.findViewById(R.id.tv_tag_name);
            tagHolder.selectedIcon = (ImageView)convertView.findViewById(R.id.iv_tag_select);
            convertView.setTag(tagHolder);
        } else {
            tagHolder = (TagHolder) convertView.getTag();
        }

        FrescoUtils.loadThumbnail(tagHolder.image, tagItem.photo, 3);
        tagHolder.name.setText(tagItem.levelName);

        // Both branches are needed because a recycled row may still show the previous item's
        // state.
        if (tagItem.isSelect) {
            tagHolder.selectedIcon.setSelected(true);
        } else {
            tagHolder.selectedIcon.setSelected(false);
        }

        tagHolder.container.setTag(tagItem);
        // A new listener is made on every bind; the item it acts on is read from the container's
        // tag at click time.
        tagHolder.container.setOnClickListener(new TagClickListener(this));

        return convertView;
    }

    public class TagHolder {
        public SimpleDraweeView image;
        public TextView name;
        public ImageView selectedIcon;
        public FrameLayout container;
    }

}
