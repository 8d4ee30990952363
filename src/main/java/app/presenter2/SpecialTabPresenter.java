package app.presenter2;

/**
 * Loads the special categories shown as tabs.
 */
public interface SpecialTabPresenter {

    /** Stops reporting to the screen. */
    void onDestroy();
}
