/*
 * Callbacks that deliver a page of matching works and the shared work to pin first, and that
 * dismiss loading.
 */
package com.telderex.iwuse.discovermvp.activity;

import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.homemvp.model.Works;

public interface SearchResultView {
    void onSearchResultsLoaded(WorksPage result);

    void onShareWorkLoaded(Works works);

    void hideLoading();
}
