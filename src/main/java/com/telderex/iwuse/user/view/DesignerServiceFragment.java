/*
 * Shows a list of designers in a pull-to-refresh list that sits under a shared scrolling tab
 * header. On creation the list holds the designer stored in AppContext. When a UserTaskEvent with
 * code 329475 arrives, the list switches to the hosting WorkRoomActivity's designer. The adapter
 * and the event handler share one list instance, so each change to it is followed by
 * notifyDataSetChanged. The fragment registers with EventBus in onActivityCreated and unregisters
 * in onDestroy.
 */
package com.telderex.iwuse.user.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;
import com.telderex.iwuse.home.adapter.PageAdapterTab;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.SearchResult;
import com.telderex.iwuse.user.WorkRoomActivity;
import com.telderex.iwuse.user.adapter.DesignerServiceAdapter;

import event.UserTaskEvent;
import de.greenrobot.event.EventBus;
import inject.ViewInjector;

import java.util.ArrayList;

/**
 * 设计师服务
 */
public class DesignerServiceFragment extends ScrollTabHolderFragment {
    @ViewInject(R.id.page_tab_listview)
    private PullToRefreshListView listView;

    private View headerView;
    private DesignerServiceAdapter adapter;

    private int screenWidth;
    private int itemWidth;


    private ArrayList<Designer> designers;

    private SearchResult serviceModel = new SearchResult();

    private Handler handler = new Handler();

    public DesignerServiceFragment() {
        setFragmentId(PageAdapterTab.PAGE_TAB2.fragmentId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frg_workroom_detail, container, false);
        ViewInjector.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setVisibility(View.VISIBLE);
        // Blank spacer row whose height comes from R.dimen.wookroom_max_header_height, so the
        // first real row starts that many pixels below the top of the list.
        headerView = new LinearLayout(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.wookroom_max_header_height));
        headerView.setLayoutParams(params);
        listView.getRefreshableView().addHeaderView(headerView);


        listView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        listView.setPullDownListener(new PullDownListener(DesignerServiceFragment.this));
        listView.setOnScrollListener(new DesignerServiceScrollListener(DesignerServiceFragment.this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered guard avoids a second register call when the activity is re-created,
        // because EventBus rejects a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = m.getDefaultDisplay();  // 获取屏幕宽、高用
        screenWidth = display.getWidth();
        itemWidth = (screenWidth - 80 - StringUtils.dpToPx(getActivity(), 13.0F) * 2) / 3;



        // The adapter keeps this same list, so the event handler can edit it in place and then
        // notify the adapter.
        designers = new ArrayList<>();
        designers.add(AppContext.getInstance().designer);
        adapter = new DesignerServiceAdapter(getActivity(),designers);
        listView.setAdapter(adapter);
    }

    public void onEventMainThread(UserTaskEvent msg) {
        switch (msg.code) {

            case 329475:
                // removeAll on itself empties the list, so it holds exactly one designer
                // afterwards. The cast needs the host activity to be a WorkRoomActivity, otherwise
                // a ClassCastException is thrown.
                designers.removeAll(designers);
                designers.add(((WorkRoomActivity) getActivity()).designer);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    @Override
    public void adjustScroll(int scrollHeight) {
        // For example, scrollHeight 0 with first visible position 5 returns early, so a list
        // already scrolled past position 2 is not pulled back. Otherwise position 2, counted with
        // header views, is placed scrollHeight pixels from the top.
        if (scrollHeight == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
            return;
        }
        listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
    }
}
