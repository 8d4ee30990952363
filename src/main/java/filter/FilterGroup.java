package filter;

import java.util.ArrayList;

/**
 * A group of product filter tags (a tag category) and its tags.
 */
public class FilterGroup {

    public int categoryId;
    public String name;
    public ArrayList<FilterItem> items = new ArrayList<FilterItem>();

    public FilterGroup() {
    }
}
