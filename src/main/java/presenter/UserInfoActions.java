package presenter;

/**
 * A follow-state listener of a screen: registered on creation, released when the screen goes.
 */
public interface UserInfoActions {

    void unregisterUserInfo();

    /** Stops events reaching the screen. */
    default void detach() {
        unregisterUserInfo();
    }

    /** Stops events reaching the screen. */
    default void unregister() {
        unregisterUserInfo();
    }
}
