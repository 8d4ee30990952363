/*
 * Methods a person-center view calls on its presenter; in PersonCenterPresenterImpl, addFavorite,
 * toggleLike and toggleCollect load works, fans and follows.
 */
package app.presenter;

import android.content.Intent;

import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.memvp.model.PagedResult;

public interface PersonCenterPresenter {
    void unregister();
    void updateCount(int count);
    void onImageSelected(Intent data);
    void addFavorite(WorksPage workId);
    void toggleLike(PagedResult result);
    void updateLikeState(boolean hasMore, int dataId);
    void publishDraft();
    void toggleCollect(PagedResult pagedResult);

}
