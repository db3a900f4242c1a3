package com.zalrivik.truelysell;

import android.app.Application;

import com.zalrivik.truelysell.utils.PreferenceStorage;

/**
 * Sets up what every screen reads before any of them runs.
 */
public class TruelySellApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so every screen can read
        // PreferenceStorage keys right away.
        PreferenceStorage.init(this);
    }
}
