/*
 * Receives a loaded work and its page of related works for the idea detail screen.
 */
package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.homemvp.model.Works;

public interface IdeaDetailView {
    void onWorksLoaded(Works works);

    void onRelatedLoaded(WorksPage worksPage);
}
