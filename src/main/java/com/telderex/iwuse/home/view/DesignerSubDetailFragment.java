/*
 * Shows a designer's detail tab inside a scrolling tab holder, filled from the shared designer
 * service through EventBus. Each onResume reads the designer id from the hosting
 * DesignerDetailActivity and requests that designer's detail. When the detail arrives, a
 * logged-out user gets an adapter right away. A logged-in user first triggers a phone request, and
 * the adapter is built only once the contacts event arrives and is attached to the stored
 * designer. A blank header of fixed height sits above the rows, and adjustScroll lines the list up
 * with a scroll height given by the holder.
 */
package com.telderex.iwuse.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;
import com.telderex.iwuse.home.DesignerDetailActivity;
import com.telderex.iwuse.home.adapter.DesignerDetailAdapter;
import com.telderex.iwuse.home.adapter.PageAdapterTab;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.DesignerContacts;

import inject.ViewInjector;
import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;

import java.util.ArrayList;

public class DesignerSubDetailFragment extends ScrollTabHolderFragment {
    @ViewInject(R.id.page_tab_listview)
    private PullToRefreshListView listView;

    private View headerView;


    private DesignerDetailAdapter detailAdapter;
    private ArrayList<Designer.DesignerServer> servers;


    /**
     * The id is kept from onResume because the phone request in the event handler needs the same
     * id.
     */
    private int designerId;

    private Designer designer;


    public DesignerSubDetailFragment() {
        // The id is set in the constructor so it is present before any lifecycle callback runs.
        setFragmentId(PageAdapterTab.PAGE_TAB2.fragmentId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_sub_designer_detail, container, false);
        // listView is injected here so it is ready when onViewCreated configures it.
        ViewInjector.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setVisibility(View.VISIBLE);
        // An empty LinearLayout sized to designer_max_header_height reserves vertical space above
        // the first real row; added as a list header, it scrolls with the list.
        headerView = new LinearLayout(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.designer_max_header_height));
        headerView.setLayoutParams(lp);
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        listView.setOnRefreshListener(new DetailRefreshListener(this));
        listView.setOnPullEventListener(new DesignerSubDetailPullListener(this));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard prevents a second registration if the activity is recreated while this
        // fragment lives; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a DesignerDetailActivity or this cast throws ClassCastException; the
        // detail is requested again on every resume.
        final DesignerDetailActivity activity = (DesignerDetailActivity) getActivity();
        designerId = activity.designer.id;
        AppContext.getInstance().designerService.loadDesignerDetail(designerId);
    }


    /**
     * 接收加载结果通知
     */
    public void onEventMainThread(ResultEvent event) {

        switch (event.code) {
            // 加载设计师信息成功
            case 131332: {
                // Logged-in users get their adapter only after the contacts event, so designer
                // must be stored here for that later handler.
                if (AppConfig.isLogin) {
                    designer = (Designer) event.data;
                    AppContext.getInstance().designerService.loadDesignerPhone(designerId);
                }
                else {
                    designer = (Designer) event.data;
                    final DesignerDetailAdapter adapter = new DesignerDetailAdapter(getActivity(), designer);
                    listView.setAdapter(adapter);
                }
            } break;

            case 131351: {
                DesignerContacts contacts = (DesignerContacts) event.data;
                // This relies on the detail event having arrived first, since contacts are
                // attached to the designer stored there. Each arrival builds a new adapter instead
                // of updating the old one.
                designer.contacts = contacts;
                final DesignerDetailAdapter adapter = new DesignerDetailAdapter(getActivity(), designer);
                listView.setAdapter(adapter);
            } break;

        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // setSelectionFromTop(2, scrollHeight) places list position 2 scrollHeight pixels below
        // the top. When scrollHeight is 0 and position 2 or a later one is already first visible,
        // the list is left alone, so a list scrolled past that point is not pulled back.
        if (scrollHeight == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
            return;
        }
        listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
    }


}
