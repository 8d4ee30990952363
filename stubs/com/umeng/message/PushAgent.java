// Stand-in for Umeng push (com.umeng.message.PushAgent): keeps the push on/off switch (saved in
// the app's preferences) and sends nothing; the device never registers, so it has no id.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {

    private static final String PREFS = "umeng_push_agent";
    private static final String KEY_ENABLED = "enabled";

    private static PushAgent instance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            // An activity asks from its constructor, before it has a base context: resolve later.
            instance = new PushAgent(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void enable() {
        prefs().edit().putBoolean(KEY_ENABLED, true).apply();
    }

    public void disable() {
        prefs().edit().putBoolean(KEY_ENABLED, false).apply();
    }

    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    /** No push service is reached, so the device is never registered. */
    public boolean isRegistered() {
        return false;
    }

    /** The device token; empty while not registered. */
    public String getRegistrationId() {
        return "";
    }
}
