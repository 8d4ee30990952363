package discoverpresenter;

/**
 * The user search tab's presenter: detach stops results reaching the tab.
 */
public interface UsersPresenter {

    void detach();
}
