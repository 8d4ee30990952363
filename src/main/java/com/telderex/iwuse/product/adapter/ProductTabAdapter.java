/*
 * Builds an indicator tab strip and fragment pages for a ViewPager, with an extra leading "all"
 * tab before one tab per IdName. Tab 0 shows the all string and tab i shows the name of tabs[i -
 * 1]. Each page is a new SpecialListFragment that receives only its page position, as the
 * "intent_int_index" argument.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.product.model.IdName;
import com.telderex.iwuse.product.view.SpecialListFragment;

import java.util.ArrayList;

public class ProductTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    private ArrayList<IdName> tabs;

    public ProductTabAdapter(FragmentManager fragmentManager, Context context,
                             ArrayList<IdName> tabs) {
        super(fragmentManager);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // One more than the tab list because of the leading all tab, e.g. 3 names give 4 tabs; a
        // null list gives no tabs at all rather than just the all tab.
        return tabs==null ? 0 : tabs.size() + 1;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_list_top_text, container, false);
        }
        TextView textView = (TextView) convertView;
        if (position == 0) {
            textView.setText(R.string.all);
            textView.setPadding(StringUtils.dpToPx(context, 12.0F), 0, StringUtils.dpToPx(context, 12.0F), 0);
        } else if(position > 0){
            textView.setText(tabs.get(position - 1).itemName);
            textView.setPadding(StringUtils.dpToPx(context, 12.0F), 0, StringUtils.dpToPx(context, 12.0F), 0);
        }


        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        SpecialListFragment fragment = new SpecialListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_int_index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed on
        // notifyDataSetChanged, so all fragments are recreated after the tab list changes.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }
}
