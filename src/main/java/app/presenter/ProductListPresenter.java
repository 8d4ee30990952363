package app.presenter;

/**
 * The product-comment listener of a screen: registered on creation, released when the screen
 * goes.
 */
public interface ProductListPresenter {

    void unregister();
}
