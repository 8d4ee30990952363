package presenter;

/**
 * The user-list listener of a fragment: registered on creation.
 */
public interface FragmentActions {

    void unregisterFragment();
}
