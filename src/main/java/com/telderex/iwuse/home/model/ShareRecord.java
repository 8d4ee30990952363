package com.telderex.iwuse.home.model;

/**
 * A share to report to the server: what was shared (type, e.g. SHARE_SPECIAL) and its id.
 */
public class ShareRecord {

    public int targetId;
    public String type;

    public ShareRecord() {
    }
}
