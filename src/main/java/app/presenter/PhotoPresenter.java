/*
 * Presenter contract for handling a picked photo and releasing the bus registration.
 */
package app.presenter;

import android.content.Intent;

public interface PhotoPresenter {
    void unregister();
    void onImageSelected(Intent result);
}
