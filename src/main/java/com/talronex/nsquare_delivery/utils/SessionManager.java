/*
 * Every instance opens the same private preferences file, named session. Values written through
 * one instance are therefore seen by all of them, including tests that read that file directly.
 * Writes use apply(), which updates memory at once and saves to disk in the background.
 */
package com.talronex.nsquare_delivery.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talronex.nsquare_delivery.model.User;

/**
 * Keeps the signed-in agent and the registration state in SharedPreferences.
 */
public class SessionManager {

    public static final String assist_deli_status = "assist_deli_status";
    public static final String assist_mobile = "assist_mobile";
    public static final String assist_stage = "assist_stage";
    public static final String assist_code = "assist_code";
    private static final String USER = "user";

    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void setUserDetails(User user) {
        preferences.edit().putString(USER, new Gson().toJson(user)).apply();
    }

    public User getUserDetails() {
        // This returns null when no user is stored, because Gson parses a null string to null.
        return new Gson().fromJson(preferences.getString(USER, null), User.class);
    }

    public void setStringData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringData(String key) {
        // A missing string key reads as an empty string, and a missing boolean reads as false.
        return preferences.getString(key, "");
    }

    public void setBooleanData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanData(String key) {
        return preferences.getBoolean(key, false);
    }

    public void logoutUser() {
        // This clears every key, including the stage and the duty flag, not only the user.
        preferences.edit().clear().apply();
    }
}
