/*
 * Shows a bottom popup with linked wheels for choosing a province, city and area, loading region
 * lists from the app's user service and caching them by parent code. The constructor inflates the
 * layout, sets up the window, binds the wheels and the confirm view to the shared listeners, and
 * then seeds the lists and the current selection. Turning a wheel calls onProvinceSelected,
 * onCitySelected or onAreaSelected. Each level rebuilds the next wheel's adapter, resets it to the
 * first item and carries on down. The chosen names and codes sit in package-private fields that
 * the click listener reads to build the posted address.
 */
package com.telderex.iwuse.user.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.wheel.OnWheelChangedListener;
import com.telderex.iwuse.common.widget.wheel.WheelView;
import com.telderex.iwuse.user.model.RegionNode;

import adapter.AddressWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddrSelectPopupWindow extends PopupWindow {

    private static final String TAG = "AddrSelectPopupWindow";

    private Context context;
    /**
     * The single shared window that getInstance returns.
     */
    private static AddrSelectPopupWindow instance;
    View contentView;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    WheelView districtWheel;
    private TextView confirmText;

    private Button leftButton;
    private Button middleButton;
    private Button rightButton;

    private List<RegionNode> provinces = new ArrayList<>();
    /**
     * These map a province code to its cities, a city code to its areas and an area code to its
     * districts, so returning to a parent can skip the service call. An empty cached list counts
     * as a miss and is fetched again.
     */
    private Map<String, List<RegionNode>> citiesByProvince = new HashMap<>();
    private Map<String, List<RegionNode>> areasByCity = new HashMap<>();
    private Map<String, List<RegionNode>> districtsByArea = new HashMap<>();

    /**
     * These lists back the lower wheels, and the selection methods index into them with each
     * wheel's current item.
     */
    private List<RegionNode> cities = null;
    private List<RegionNode> areas = null;
    List<RegionNode> districts = null;

    /**
     * Current selection: each name is taken from a node's getValue and each code from the node's
     * getName.
     */
    String provinceName;
    String cityName;
    String areaName = "";
    String districtName = "";
    String provinceCode = "";
    String cityCode = "";
    String areaCode = "";
    private String districtCode = "";

    /**
     * Field initializers run before the constructor body, so both listeners already exist when
     * findViews attaches them.
     */
    private OnWheelChangedListener wheelListener = new AddrSelectWheelListener(this);

    private View.OnClickListener clickListener = new AddrSelectClickListener(this);

    /**
     * Creates one shared popup under the class lock. Later calls with the same context get the
     * same window; a different context builds a new one.
     */
    public static AddrSelectPopupWindow getInstance(Context context) {
        synchronized (AddrSelectPopupWindow.class) {
            if (instance == null || instance.context != context) {
                instance = new AddrSelectPopupWindow(context);
            }
        }
        return instance;
    }

    private AddrSelectPopupWindow(Context context) {
        super(context);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_addrselect, null);
        // The order of the three calls below matters: initWindow needs contentView for its touch
        // listener, and initData needs the wheels that findViews looks up.
        setContentView(contentView);

        // 初始化窗口
        initWindow();

        // 查找控件
        findViews();

        // 设置数据
        initData();

    }

    private void initWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        contentView.setOnTouchListener(new AddrSelectTouchListener(this));

    }

    private void findViews() {
        provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
        cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
        areaWheel = (WheelView) contentView.findViewById(R.id.id_area);
        districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
        confirmText = (TextView) contentView.findViewById(R.id.tv_confirm);


        // One listener serves all four wheels and tells them apart by view id.
        provinceWheel.addChangingListener(wheelListener);
        cityWheel.addChangingListener(wheelListener);
        areaWheel.addChangingListener(wheelListener);
        districtWheel.addChangingListener(wheelListener);

        confirmText.setOnClickListener(clickListener);

    }

    private void initData() {
        loadInitialData();
        // If the service returns null, loadInitialData leaves provinces null, so the province
        // wheel gets an empty list instead.
        if (provinces == null) {
            provinces = new ArrayList<>();
        }

        provinceWheel.setViewAdapter(new AddressWheelAdapter(context, provinces));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        areaWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        // If provinces is empty, onProvinceSelected returns at once, and onCitySelected then
        // clears the city and area fields because cities is still null.
        onProvinceSelected();
        onCitySelected();
        onAreaSelected();
    }

    public void onDismissed() {

    }

    /**
     * Takes the province under the wheel and gets its cities from the cache or the service,
     * storing an empty list when the service returns none. It then points the city wheel at them
     * and carries on to onCitySelected. It does nothing when there are no provinces.
     */
    final void onProvinceSelected() {
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        int index = provinceWheel.getCurrentItem();
        RegionNode node = provinces.get(index);
        provinceName = node.getValue();
        provinceCode = node.getName();
        cities = citiesByProvince.get(provinceCode);
        if (cities == null || cities.isEmpty()) {
            cities = AppContext.getInstance().userService.getCities(provinceCode);
            if (cities == null || cities.isEmpty()) {
                cities = new ArrayList<>();
            }

            citiesByProvince.put(provinceCode, cities);
        }

        cityWheel.setViewAdapter(new AddressWheelAdapter(context, cities));
        // Resetting to item 0 means onCitySelected reads the new list from its first entry, not at
        // the previous province's position.
        cityWheel.setCurrentItem(0);

        onCitySelected();
    }

    /**
     * If the province has no cities, the city and area fields are cleared and the area wheel is
     * emptied.
     */
    final void onCitySelected() {
        int index = cityWheel.getCurrentItem();
        if (cities != null && !cities.isEmpty()) {
            RegionNode node = cities.get(index);
            cityName = node.getValue();
            cityCode = node.getName();
            areas = areasByCity.get(cityCode);
            if (areas == null || areas.isEmpty()) {
                areas = AppContext.getInstance().userService.getAreas(cityCode);
                // Whatever the service returns is cached, null included; a null or empty entry is
                // fetched again on the next visit.
                areasByCity.put(cityCode, areas);
            }

            areaWheel.setViewAdapter(new AddressWheelAdapter(context, areas));
            areaWheel.setCurrentItem(0);

            onAreaSelected();
        } else {
            cityName = "";
            cityCode = "";
            areas = new ArrayList<>();
            areaName = "";
            areaCode = "";
            areaWheel.setViewAdapter(new AddressWheelAdapter(context, areas));
        }
    }

    /**
     * Copies the area under the area wheel into areaName and areaCode; a null or empty list
     * changes nothing.
     */
    final void onAreaSelected() {
        int index = areaWheel.getCurrentItem();
        if (areas != null && !areas.isEmpty()) {
            RegionNode node = areas.get(index);
            areaName = node.getValue();
            areaCode = node.getName();
        }


    }

    /**
     * Fetches the provinces and follows the first entry at each level down to the district,
     * filling the caches and selection fields on the way. Any exception is logged and keeps
     * whatever was set before it.
     */
    protected void loadInitialData() {
        try {

            provinces = AppContext.getInstance().userService.getProvinces();
            if (provinces != null && !provinces.isEmpty()) {
                provinceName = provinces.get(0).getValue();
                provinceCode = provinces.get(0).getName();
                cities = citiesByProvince.get(provinceCode);
                if (cities == null || cities.isEmpty()) {
                    cities = AppContext.getInstance().userService.getCities(provinceCode);
                    citiesByProvince.put(provinceCode, cities);
                }
                if (cities != null && !cities.isEmpty()) {
                    cityName = cities.get(0).getValue();
                    cityCode = cities.get(0).getName();
                    areas = areasByCity.get(cityCode);
                    if (areas == null || areas.isEmpty()) {
                        areas = AppContext.getInstance().userService.getAreas(cityCode);
                        areasByCity.put(cityCode, areas);
                    }
                    if (areas != null && !areas.isEmpty()) {
                        areaName = areas.get(0).getValue();
                        areaCode = areas.get(0).getName();
                        districts = districtsByArea.get(areaCode);
                        if (districts == null || districts.isEmpty()) {
                            districts = AppContext.getInstance().userService.getDistricts(areaCode);
                            districtsByArea.put(areaCode, districts);
                        }
                        if (districts != null && !districts.isEmpty()) {
                            districtName = districts.get(0).getValue();
                            districtCode = districts.get(0).getName();
                        }
                    }

                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

}
