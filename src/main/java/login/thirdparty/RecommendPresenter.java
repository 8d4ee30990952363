package login.thirdparty;

/**
 * Loads the users recommended to a newly signed-in user.
 */
public interface RecommendPresenter {

    void loadData();

    /** Stops reporting to the screen. */
    void release();

    default void queryRecommendUsers() {
        loadData();
    }
}
