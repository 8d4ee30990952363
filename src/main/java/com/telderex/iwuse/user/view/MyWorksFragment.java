/*
 * Lists the user's works in a pull-to-refresh tab page and switches between the list and an empty
 * layout as results arrive. onActivityCreated registers with EventBus, creates a main-looper
 * Handler, then attaches listeners, a spacer header and the adapter, and finally posts a reload
 * task with a 300 ms delay. Each onResume requests works again through userService.loadMyWorks.
 * Event code 329473 then replaces the list or shows the empty layout. The Handler must exist
 * before setupAdapter runs, and registration ends in onDestroyView.
 */
package com.telderex.iwuse.user.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;
import com.telderex.iwuse.home.model.CreativePage;
import com.telderex.iwuse.user.adapter.PageAdapterTab;
import com.telderex.iwuse.user.adapter.WorksAdapter;
import com.telderex.iwuse.user.model.CountPair;
import com.telderex.iwuse.user.model.CreativeItem;
import inject.ViewInjector;
import event.UserTaskEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyWorksFragment extends ScrollTabHolderFragment {

	@ViewInject(R.id.page_tab_listview)
	private PullToRefreshListView listView;

    /**
     * Shown in place of the list when an empty result arrives, and hidden again by a non-empty
     * one.
     */
    @ViewInject(R.id.ll_empty_creative)
    private LinearLayout emptyLayout;

    WorksAdapter adapter;

    /**
     * Created in setupAdapter and given to WorksAdapter; each non-empty result replaces its
     * contents in place.
     */
    private ArrayList<CreativeItem> works;

	CreativePage workListModel = new CreativePage();

    private View headerView;
    private Handler handler;

	public MyWorksFragment() {
		// Tags the fragment with PAGE_TAB1's id from the user package's PageAdapterTab.
		setFragmentId(PageAdapterTab.PAGE_TAB1.fragmentId);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_workroom_detail, null, false);
		ViewInjector.inject(this, view);
		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here on each onActivityCreated and unregistered in onDestroyView, once per
        // view lifetime.
        EventBus.getDefault().register(this);

        // initHandler must run before initViews, because setupAdapter ends by posting to the
        // handler.
        initHandler();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new CountPair is sent on every resume, so the request repeats each time the page comes
        // back into view.
        AppContext.getInstance().userService.loadMyWorks(new CountPair());
    }

    public void onEventMainThread(UserTaskEvent eventMessage) {
        switch (eventMessage.code) {

            case 329473: // 我的作品列表

                // data must be a non-null ArrayList; the cast is unchecked, so elements of the
                // wrong type fail only when they are read.
                ArrayList<CreativeItem> creatives = (ArrayList<CreativeItem>) eventMessage.data;

                if (creatives.size()>0){
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // removeAll on itself empties works, keeping the same list object before the
                    // new items are copied in.
                    works.removeAll(works);
                    works.addAll(creatives);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty result swaps visibility without clearing works, so the previous
                    // rows stay in the adapter.
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void initViews() {
        initListeners();
        // The header is added before setupAdapter calls setAdapter; older Android versions throw
        // when addHeaderView comes after setAdapter on a ListView.
        addHeader();
        setupAdapter();
    }

    private void initListeners() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new MyWorksRefreshListener(this));
        listView.setOnScrollStateListener(new MyWorksLoadMoreListener(this));
        listView.setOnScrollStateListener(new MyWorksScrollListener(this));
    }

    /**
     * Adds a blank LinearLayout as a list header, with its height taken from
     * wookroom_max_header_height.
     */
    private void addHeader() {
        headerView = new LinearLayout(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.wookroom_max_header_height));
        headerView.setLayoutParams(layoutParams);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
    }

    protected void setupAdapter() {
        works = new ArrayList<>();
        adapter = new WorksAdapter(getActivity(), works);
        listView.setAdapter(adapter);

        loadDataDelayed();
    }

    /**
     * Posts MyWorksReloadTask to run on the main thread after 300 ms; setupAdapter calls it once,
     * when the adapter is set.
     */
    final void loadDataDelayed() {
        /**
         * 首次加载默认更新
         */
        handler.postDelayed(new MyWorksReloadTask(this), 300);
    }

    /**
     * Posts MyWorksUpdateTask on the main thread after the same 300 ms delay.
     */
    protected void loadMoreDelayed() {
        handler.postDelayed(new MyWorksUpdateTask(this), 300);
    }

	@Override
	public void scrollToHeader(int scrollHeight) {
		// When asked for offset 0 while position 2 or later is already at the top, the list stays
		// where it is. Otherwise position 2 is placed scrollHeight pixels below the top edge.
		if (scrollHeight == 0 && ((ListView) listView.getRefreshableView()).getFirstVisiblePosition() >= 2) {
			return;
		}
		((ListView) listView.getRefreshableView()).setSelectionFromTop(2, scrollHeight);
	}

    /**
     * Estimates the scroll offset from the first visible child: position 0 gives -top, position 1
     * gives -top, and later positions add whole rows plus a fixed 683. For example, position 4, top
     * -20, row height 100 gives 20 + 200 + 683 = 903. With no child it returns 0.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();

        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition == 0) {
            headerHeight = -top ;
        } else if (firstVisiblePosition == 1) {
            headerHeight = -top;

        } else {
            headerHeight = -top + (firstVisiblePosition - 2) * c.getHeight()
                    + 683;
        }

        return headerHeight;

    }

    /**
     * Stops the list's pull-to-refresh indicator.
     */
    protected void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    @Override
    public void onDestroyView() {
        // Unregistering together with the view means no UserTaskEvent reaches this fragment while
        // its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        Log.i(tag, "onDestroyView");
    }
}
