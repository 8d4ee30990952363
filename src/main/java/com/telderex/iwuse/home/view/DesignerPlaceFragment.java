/*
 * Shows a two-level place picker, a province list and a city list, both fed from the shared
 * designer service through EventBus result events. onViewCreated registers for events, injects the
 * two list views, asks the service for provinces and binds each list to an adapter over a list
 * this fragment owns. Result events then refill those lists in place: a list payload replaces the
 * provinces, and a selected province's children are copied into the city list. Selecting the entry
 * with id 0 instead posts a result event and closes the fragment.
 */
package com.telderex.iwuse.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.adapter.ProvinceCityAdapter;
import com.telderex.iwuse.home.model.CommentNode;

import inject.ViewInjector;
import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;
import app.home.designer.DesignerService;

import java.util.ArrayList;

public class DesignerPlaceFragment extends BaseFragment {


    @ViewInject(R.id.designer_place_first)
    private ListView provinceListView;

    @ViewInject(R.id.designer_place_second)
    private ListView cityListView;

    /**
     * 依赖服务
     */
    private DesignerService designerService = AppContext.getInstance().designerService;

    private ProvinceCityAdapter provinceAdapter; // 一级地址adapter
    private ProvinceCityAdapter cityAdapter; // 二级地址adapter

    /**
     * These lists are owned by this fragment and wrapped by the adapters built in onViewCreated.
     * They are only cleared and refilled, never reassigned, so notifyDataSetChanged is enough to
     * redraw them.
     */
    ArrayList<CommentNode> provinceList = new ArrayList<>();
    ArrayList<CommentNode> cityList = new ArrayList<>();

    private int selectedProvinceId = 0;
    private int selectedCityId = 0;
    public static DesignerPlaceFragment newInstance() {
        return new DesignerPlaceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designer_place, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered guard avoids a second registration when the view is rebuilt while the
        // fragment lives on; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Injection fills provinceListView and cityListView, so it must run before the adapters
        // are attached below.
        ViewInjector.inject(this, view);

        view.setOnTouchListener(new DesignerPlaceTouchListener(this));
        designerService.loadProvinces();
        provinceAdapter = new ProvinceCityAdapter(getActivity(), provinceList, 0);
        provinceListView.setAdapter(provinceAdapter);
        cityAdapter = new ProvinceCityAdapter(getActivity(), cityList, 1);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new DesignerPlaceItemClickListener(this));
    }

    public void onEventMainThread(ResultEvent event) {
        LogUtils.debug(TAG, "onEventMainThread:" + event.code);
        switch (event.code) {
            case 131337: {
                if (null != event.data) {
                    // The payload is cast unchecked, and a non-list payload throws
                    // ClassCastException here; an empty list leaves the provinces already shown
                    // untouched.
                    ArrayList<CommentNode> newList = (ArrayList<CommentNode>) event.data;
                    if (newList.size() > 0) {
                        provinceList.clear();
                        provinceList.addAll(newList);
                        provinceAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
            case 131349: {
                final CommentNode commentNode = (CommentNode) event.data;
                if (commentNode.id == 0) { // 全国
                    EventBus.getDefault().post(new ResultEvent(131345, 0));
                    // goBack closes the picker before any city list is built, and the return skips
                    // the province redraw below.
                    goBack();
                    return;
                }
                // Choosing the province whose id matches selectedProvinceId again returns early,
                // keeping the city list as it is.
                if (commentNode.id == selectedProvinceId) {
                    return;
                }
                ArrayList<CommentNode> newList = commentNode.children;
                // A province without children leaves the previous city list in place; only the
                // province list is redrawn at the end.
                if (newList.size() > 0) {
                    // indexOf relies on CommentNode equality and yields -1 if the node is not in
                    // provinceList.
                    int index = provinceList.indexOf(commentNode);
                    selectedProvinceIndex = index;
                    cityList.clear();
                    cityList.addAll(newList);
                    cityAdapter.notifyDataSetChanged();
                }
                provinceAdapter.notifyDataSetChanged();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Holds the position of the last province whose children were loaded into the city list, or -1
     * when that node was not found in provinceList.
     */
    int selectedProvinceIndex = 0;
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        // Back presses take the same exit as the id-0 selection, returning whatever goBack
        // reports.
        return goBack();
    }
}
