/*
 * Filter choice holding an integer type, default 0, and a name.
 */
package com.telderex.iwuse.homemvp.model;

public class FilterOption {
    public int type = 0;
    public String name;
}
