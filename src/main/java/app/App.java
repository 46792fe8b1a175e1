/*
 * Keeps the running Application in a static field set in onCreate, so getInstance() returns null
 * until the system has called onCreate.
 */
package app;

import android.app.Application;

/**
 * The application; screens reach its context through getInstance().
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
