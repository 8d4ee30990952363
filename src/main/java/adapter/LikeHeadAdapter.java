/*
 * Binds a list of UserInfo to avatar items in a RecyclerView. onCreateViewHolder inflates
 * item_like_head_image into a LikeHeadViewHolder, and onBindViewHolder loads the user's headImg
 * into it through FrescoUtils.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.user.model.UserInfo;

import java.util.ArrayList;

public class LikeHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<UserInfo> users;
    private Context context;
    private LayoutInflater inflater;
    private int screenWidth;

    public LikeHeadAdapter(Context context, ArrayList<UserInfo> users) {
        this.inflater = LayoutInflater.from(context);
        // Casts the context to Activity to read the display width, so a non-Activity context
        // throws ClassCastException.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.users = users;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        final View v = inflater.inflate(R.layout.item_like_head_image,
                parent, false);
        LikeHeadViewHolder holder = new LikeHeadViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        UserInfo user = users.get(position);

        LikeHeadViewHolder holder = (LikeHeadViewHolder) viewholder;

        FrescoUtils.loadThumbnail(holder.avatar, user.headImg, 1);

    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives each position its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {

        return users.size();
    }

    /**
     * itemView view holder
     *
     */
    public static class LikeHeadViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;

        public LikeHeadViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
        }
    }
}
