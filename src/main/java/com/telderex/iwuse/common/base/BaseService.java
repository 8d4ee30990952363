package com.telderex.iwuse.common.base;

/**
 * A service hub that starts the app's background jobs. Each hub answers the state questions it
 * cares about; the others keep these defaults.
 */
public interface BaseService {

    /** The hub can take requests. */
    default boolean isReady() {
        return true;
    }

    default boolean isAvailable() {
        return isReady();
    }

    default boolean isEnabled() {
        return isReady();
    }

    /** Prepares the hub; true when it can take requests. */
    default boolean init() {
        return isReady();
    }

    /** The hub's requests need a signed-in user. */
    default boolean needsAuth() {
        return false;
    }
}
