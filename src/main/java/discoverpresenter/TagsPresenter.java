package discoverpresenter;

/**
 * The discover search's presenter: detach (fragments) and destroy (the screen) both stop results
 * reaching the view.
 */
public interface TagsPresenter {

    void detach();

    void destroy();
}
