package favoriteevent;

/**
 * EventBus result of a favourite change; type tells the results apart.
 */
public class FavoriteEvent {

    public int type;
}
