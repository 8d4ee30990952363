/*
 * RecyclerView adapter that shows a list of users, each in its own inflated item_user_inhomepage
 * row. onCreateViewHolder inflates the row, and UserViewHolder looks up its avatar, three works
 * images, name and fans-count views. onBindViewHolder then fills the row for the user at that
 * position. The adapter keeps a reference to the caller's users list, so the item count and bound
 * data follow whatever that list holds when RecyclerView asks.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.user.model.UserInfo;

import java.util.ArrayList;

public class UserNameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private int screenWidth;

    private ArrayList<UserInfo> users;

    /**
     * Looks up the row's child views once so that binding does not search the hierarchy again. The
     * lookups assume the layout contains these ids.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarView;
        public SimpleDraweeView worksImage1;
        public SimpleDraweeView worksImage2;
        public SimpleDraweeView worksImage3;
        public TextView nameView;
        public TextView fansNumView;


        public UserViewHolder(View itemView) {
            super(itemView);

            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            worksImage1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_works1);
            worksImage2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_works2);
            worksImage3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_works3);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            fansNumView = (TextView) itemView.findViewById(R.id.tv_fans_num);
        }
    }

    public UserNameListAdapter(Context context, ArrayList<UserInfo> users) {
        this.inflater = LayoutInflater.from(context);
        // The context is cast to Activity to read the display width, so passing a non-Activity
        // context throws ClassCastException.
        this.screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_user_inhomepage, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserInfo userInfo = users.get(i);
        ((UserViewHolder)viewHolder).nameView.setText(userInfo.nickName);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position. onCreateViewHolder ignores the type and inflates the
        // same layout every time.
        return position;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
