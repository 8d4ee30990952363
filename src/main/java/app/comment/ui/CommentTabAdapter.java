/*
 * Feeds a two-tab indicator pager of comment lists. Each page is a new CommentListFragment that
 * learns its tab index through the intent_comment_index argument. Each tab title shows commented
 * for index 0 and should_comment for any other index.
 */
package app.comment.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.commentlist.CommentListFragment;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.telderex.iwuse.R;

public class CommentTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    public CommentTabAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    // tab数量
    @Override
    public int getCount() {
        // Fixed at two tabs; getViewForTab treats every position other than 0 as the second tab.
        return 2;
    }

    // 每个tab对应的评论列表
    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment with fresh arguments is built on every call, so this method keeps no page
        // state.
        CommentListFragment commentFragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_comment_index", position);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed when
        // notifyDataSetChanged runs, so pages are recreated.
        return PagerAdapter.POSITION_NONE;
    }

    // tab标题视图
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        View itemView = convertView;
        if (itemView == null) {
            // Inflated only when no view is offered for reuse; the layout's root must be a
            // TextView for the cast below.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_product_list_top_text, container, false);
        }
        TextView textView = (TextView) itemView;
        if(position == 0){
            textView.setText(R.string.commented);
        }else{
            textView.setText(R.string.should_comment);
        }

        return textView;
    }
}
