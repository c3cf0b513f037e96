/*
 * Reads and writes the app's settings in one private SharedPreferences file, with empty strings
 * and false as the defaults when a key is missing. Every write uses apply, so it is saved in the
 * background without blocking the caller.
 */
package com.ixranix.ixranix_universal.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixranix.ixranix_universal.Model.AuthResp;

/**
 * The signed-in user, the night mode, the subscription and the shop cart id, kept in private
 * preferences. removeAllPrefs clears them all at logout.
 */
public class AppPreferenceTools {

    private final SharedPreferences preferences;

    public AppPreferenceTools(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * All four user fields are written in one edit, so they are committed together.
     */
    public void saveUserAuthenticationInfo(AuthResp authResp) {
        preferences.edit()
                .putString("user_id", authResp.getUser_id())
                .putString("name", authResp.getName())
                .putString("mobile", authResp.getMobile())
                .putString("email", authResp.getEmail())
                .apply();
    }

    public String getUserId() {
        // The empty default is how Splash tells that no user is signed in.
        return preferences.getString("user_id", "");
    }

    public String getName() {
        return preferences.getString("name", "");
    }

    public void setName(String name) {
        preferences.edit().putString("name", name).apply();
    }

    public String getUserPhone() {
        return preferences.getString("mobile", "");
    }

    public String getUserEmail() {
        return preferences.getString("email", "");
    }

    public boolean loadNightState() {
        return preferences.getBoolean("night_mode", false);
    }

    public void setNightModeState(boolean state) {
        preferences.edit().putBoolean("night_mode", state).apply();
    }

    /**
     * The status and date are written in one edit; only the status has a reader here.
     */
    public void setSubscription(boolean status, long date) {
        preferences.edit().putBoolean("subscription_status", status).putLong("subscription_date", date).apply();
    }

    public boolean getSubscription_status() {
        return preferences.getBoolean("subscription_status", false);
    }

    public void saveIdentifier(String identifier) {
        preferences.edit().putString("identifier", identifier).apply();
    }

    public String getIdentifier() {
        return preferences.getString("identifier", "");
    }

    /**
     * Clearing removes every key, the night mode included, so after logout every getter returns
     * its default.
     */
    public void removeAllPrefs() {
        preferences.edit().clear().apply();
    }
}
