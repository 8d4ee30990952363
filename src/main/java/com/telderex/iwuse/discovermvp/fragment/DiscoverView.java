/*
 * Callbacks that fill the discover grid: a pinned work, pages of works, and a scroll reset.
 */
package com.telderex.iwuse.discovermvp.fragment;

import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;

public interface DiscoverView {
    void showPinnedWork(Works works);


    void showWorks(WorksPage works);

    void scrollToTop();

}
