package app.presenter2;

/**
 * Loads the specials of one category for a list screen.
 */
public interface SpecialListPresenter {

    /** Stops reporting to the screen. */
    void onDestroy();
}
