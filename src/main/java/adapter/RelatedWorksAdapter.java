/*
 * Feeds a ListView with Works rows showing a cover image, a description, and like and comment
 * counts. Rows are reused through a WorksViewHolder kept in the view's tag, filled when a row is
 * first inflated and read back on later calls. The constructor casts the context to Activity to
 * read the display width, so it needs an Activity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.homemvp.model.Works;

import java.util.ArrayList;

public class RelatedWorksAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<Works> works;

    private int screenWidth;

    public RelatedWorksAdapter(Context argContext, ArrayList<Works> argWorks){
        context = argContext;
        works = argWorks;
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();
    }

    @Override
    public int getCount() {

        return works.size();
    }

    @Override
    public Object getItem(int position) {

        return works.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Works fo = works.get(position);
        WorksViewHolder holder;
        // A null convertView means a fresh row: it is inflated, its children are looked up once,
        // and the holder is stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_detail_hot_topic, null);
            holder = new WorksViewHolder();
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.iv_topic_pic);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_topic_content);

            holder.likeCountText = (TextView) convertView.findViewById(R.id.tv_like_num);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.tv_comment_num);

            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.lay_like_num);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.lay_comment_num);
            convertView.setTag(holder);
        } else {
            holder = (WorksViewHolder) convertView.getTag();
        }

        // All four shown fields are rewritten on every bind, so a recycled row never keeps another
        // work's values.
        FrescoUtils.loadImageWithSize(holder.cover, fo.mainWorksUrl, 200);
        holder.contentText.setText(fo.workDesc);
        // Counts go through String.valueOf because setText given a bare int would treat it as a
        // string resource id.
        holder.likeCountText.setText(String.valueOf(fo.likeCount));
        holder.commentCountText.setText(String.valueOf(fo.commentCount));


        return convertView;
    }

    static class WorksViewHolder {

        public SimpleDraweeView cover;
        public TextView contentText;
        public TextView likeCountText;
        public TextView commentCountText;

        public LinearLayout likeLayout;
        public LinearLayout commentLayout;

    }
}
