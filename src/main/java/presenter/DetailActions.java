package presenter;

/**
 * The works-list listener of a screen: registered on creation, released when the screen goes.
 */
public interface DetailActions {

    void unregisterDetail();

    /** Stops events reaching the screen. */
    default void destroy() {
        unregisterDetail();
    }
}
