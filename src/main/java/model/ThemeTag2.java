package model;

/**
 * A theme tag as the filter lists give it; -1 means no tag.
 */
public class ThemeTag2 {

    public int tagId;

    public ThemeTag2() {
    }
}
