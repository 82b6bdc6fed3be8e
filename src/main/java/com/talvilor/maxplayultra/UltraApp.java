/*
 * Creates the single AppContext when the process starts and publishes itself through the static
 * instance, so code without a Context can reach it and its main-thread handler.
 */
package com.talvilor.maxplayultra;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import unnamed.AppContext;

/**
 * The application: holds the one AppContext, and the main-thread handler toasts go through.
 */
public final class UltraApp extends Application {
    public static UltraApp instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AppContext appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = new AppContext(this);
    }
}
