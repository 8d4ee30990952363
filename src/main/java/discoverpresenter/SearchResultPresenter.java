package discoverpresenter;

/**
 * The tag / talent-share results presenter: destroy stops results reaching the screen.
 */
public interface SearchResultPresenter {

    void destroy();
}
