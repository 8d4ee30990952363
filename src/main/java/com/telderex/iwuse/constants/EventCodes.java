package com.telderex.iwuse.constants;

/**
 * Shared state of the third-party sign-in: the screen that starts a sign-in writes its own page
 * code here, and only the sign-in helper created for that page handles the answer.
 */
public class EventCodes {

    public static int oauthRequestType = 0;

    private EventCodes() {
    }
}
