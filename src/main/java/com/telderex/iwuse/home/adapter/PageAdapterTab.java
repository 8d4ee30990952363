/*
 * Lists the three tabs of a designer's home pager, each pairing its position with the Fragment
 * class to show and the string resource for its title. fromTabIndex finds a tab by scanning
 * values() and returns null when no tab has the given index.
 */
package com.telderex.iwuse.home.adapter;

import android.support.v4.app.Fragment;

import com.telderex.iwuse.R;
import com.telderex.iwuse.home.view.DesignerInspirationFragment;
import com.telderex.iwuse.home.view.DesignerSubDetailFragment;
import com.telderex.iwuse.home.view.DesignerWorksFragment;

/**
 * 设计师主页viewPage Tab枚举
 */
public enum PageAdapterTab {
    /** 他的作品 */
    PAGE_TAB1(0, DesignerWorksFragment.class, R.string.his_works),
    PAGE_TAB2(1, DesignerSubDetailFragment.class, R.string.his_message),
    PAGE_TAB3(2, DesignerInspirationFragment.class, R.string.his_inspiration);
      
    //Tab索引
    public final int tabIndex;
    //Fragment的ID
    public final int fragmentId;
    //Tab对应的Fragment类
    public final Class<? extends Fragment> clazz;
    //Tab标题的资源ID
    public final int resId;
   
    private PageAdapterTab(final int tabIndex, final Class<? extends Fragment> clazz, final int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
        // fragmentId always equals tabIndex.
        this.fragmentId = tabIndex; 
    }
    
    /**
     * 
     * @param tabIndex，根据索引查找对应的Table的枚举对象
     * @return 对应的枚举对象，找不到时为null
     */
    public static final PageAdapterTab fromTabIndex(final int tabIndex){
        PageAdapterTab page = null;
      
        // fromTabIndex(2) returns PAGE_TAB3, while fromTabIndex(3) or any negative index finds no
        // match and returns null, so callers must check the result.
        for(PageAdapterTab p : PageAdapterTab.values()){
            if(p.tabIndex == tabIndex){
                page = p;
                break;
            }
        }
      
        return page;
    }
}
