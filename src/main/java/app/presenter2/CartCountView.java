package app.presenter2;

/**
 * Keeps a screen's cart badge up to date.
 */
public interface CartCountView {

    /** Reads the cart count again and reports it to the screen. */
    void refreshCartCount();

    /** Stops reporting to the screen. */
    void onDestroy();
}
