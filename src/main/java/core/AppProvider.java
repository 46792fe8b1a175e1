/*
 * Returns App's static instance as a Context, so the result is null until App.onCreate has run.
 */
package core;

import android.content.Context;

import app.App;

/**
 * Hands out the application context for code that has no screen at hand.
 */
public final class AppProvider {
    private AppProvider() {
    }

    public static Context get() {
        return App.getInstance();
    }
}
