package melritia;

/**
 * Loads the tags a work can be published with.
 */
public interface TagListPresenter {

    void loadTags();

    void release();
}
