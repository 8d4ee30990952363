package filter;

/**
 * One product filter tag. groupName is the name of the group it belongs to.
 */
public class FilterItem {

    public int tagId;
    public String name;
    public String groupName;
    public boolean selected;

    public FilterItem() {
    }
}
