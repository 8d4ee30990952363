/*
 * Shows a one-row list built from AppContext's designer inside a scrollable tab page, below a
 * blank spacer header. Views are injected in onCreateView, and the header and scroll listeners are
 * attached in onViewCreated. EventBus registration, the width calculation and the adapter are set
 * up in onActivityCreated. onDestroy unregisters. scrollToHeader moves the list to match a scroll
 * height passed in from outside.
 */
package com.telderex.iwuse.user.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;
import com.telderex.iwuse.home.adapter.PageAdapterTab;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.user.adapter.DesignerDeclarationAdapter;
import inject.ViewInjector;
import event.UserTaskEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyMessageFragment extends ScrollTabHolderFragment {

    /**
     * Filled in from page_tab_listview by ViewInjector.inject in onCreateView, so it is null
     * before that call.
     */
    @ViewInject(R.id.page_tab_listview)
    private PullToRefreshListView listView;

    private DesignerDeclarationAdapter adapter;

    private View headerView;

    private ArrayList<Designer> designers;
    private int screenWidth;
    private int itemWidth;

    public MyMessageFragment() {
        // Tags the fragment with PAGE_TAB3's id from the home package's PageAdapterTab.
        setFragmentId(PageAdapterTab.PAGE_TAB3.fragmentId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_workroom_message, container, false);
        ViewInjector.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spacer header: an empty LinearLayout whose height is the wookroom_max_header_height
        // dimension, added above the list rows.
        headerView = new LinearLayout(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.wookroom_max_header_height));
        headerView.setLayoutParams(layoutParams);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        listView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        listView.setOnScrollStateListener(new MyMessageRefreshListener(this));
        listView.setOnScrollStateListener(new MyMessageScrollListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Guarded so that a repeated onActivityCreated on the same instance does not register
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        // itemWidth below is a third of the width left after 80 px and two 13 dp margins. For
        // example, a 1080 px screen where 13 dp is 39 px gives (1080 - 80 - 78) / 3 = 307, and
        // integer division drops the remainder.
        screenWidth = wm.getDefaultDisplay().getWidth();
        // 计算每个item应该有的宽度
        itemWidth = (screenWidth - 80 - StringUtils.dip2px(getActivity(),
                13) * 2) / 3;

        // The list holds exactly one entry, AppContext's designer field, read once when the
        // activity is created.
        designers = new ArrayList<>();
        designers.add(AppContext.getInstance().designer);
        adapter = new DesignerDeclarationAdapter(getActivity(),designers);

        listView.setAdapter(adapter);

    }

    /**
     * Subscribed to UserTaskEvent but handles no code, so every event is ignored.
     */
    public void onEventMainThread(UserTaskEvent eventMessage) {
        switch (eventMessage.code) {
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the guarded registration in
        // onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void scrollToHeader(int scrollHeight) {
        // When asked for offset 0 while position 2 or later is already at the top, the list stays
        // where it is. Otherwise position 2 is placed scrollHeight pixels below the list's top
        // edge.
        if (scrollHeight == 0
                && ((ListView) listView.getRefreshableView()).getFirstVisiblePosition() >= 2) {
            return;
        }
        ((ListView) listView.getRefreshableView()).setSelectionFromTop(2,
                scrollHeight);
    }
}
