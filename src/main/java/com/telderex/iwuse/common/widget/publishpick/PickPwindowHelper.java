package com.telderex.iwuse.common.widget.publishpick;

/**
 * Helper of the picture picker popup.
 */
public class PickPwindowHelper {

    /** Drops the copies kept from an earlier pick, before a new publication starts. */
    public static void clear() {
        PublishPickConfig.clearAll();
    }
}
