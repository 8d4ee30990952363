/*
 * Plain holder pairing a text label with an integer count.
 */
package com.telderex.iwuse.homemvp.model;

public class ContentStat {
    public String label;
    public int count;
}
