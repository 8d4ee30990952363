package discoverpresenter;

/**
 * The discover grid's presenter: detach stops results reaching the screen.
 */
public interface WorksPresenter {

    void detach();
}
