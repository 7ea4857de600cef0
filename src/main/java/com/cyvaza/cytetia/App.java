/*
 * Initialises Fresco once, then counts started activities through its own lifecycle callbacks to
 * tell foreground from background and to remember the front activity. sApp is set in onCreate, so
 * getApp and getContext return null before that. The worker thread is created only on request,
 * through initWorkerThread.
 */
package com.cyvaza.cytetia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cyvaza.cytetia.core.events.AppToFrontEvent;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import unnamed.EventBusHelper;
import unnamed.Logger;

/**
 * Application: initialises Fresco and tracks the front activity and whether the app is in the
 * background. Going from background to foreground posts AppToFrontEvent.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    private static App sApp;

    private Activity mFrontActivity;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; it is never left below
     * 0.
     */
    private int mStartedCount = 0;
    /**
     * Set only after a real trip to the background, so the very first start posts no
     * AppToFrontEvent.
     */
    private boolean mWasBackground = false;
    private WorkerThread mWorkerThread;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        try {
            Fresco.initialize(this);
        } catch (Throwable t) {
            // No native libraries on this host (e.g. the JVM): run Fresco without SoLoader.
            Logger.log("Fresco init failed, retrying without native libraries: " + t);
            try {
                // The second try runs with SoLoader in test mode; if that also fails, the failure
                // is only logged and Fresco stays uninitialised.
                SoLoader.setInTestMode();
                Fresco.initialize(this);
            } catch (Throwable t2) {
                Logger.log("Fresco init failed: " + t2);
            }
        }
        // Registered after Fresco, so activities created from here on are counted.
        registerActivityLifecycleCallbacks(this);
    }

    public static App getApp() {
        return sApp;
    }

    public static Context getContext() {
        return sApp;
    }

    /**
     * Synchronized with getWorkerThread so two callers never create two instances; until this
     * runs, getWorkerThread returns null.
     */
    public synchronized void initWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(this);
        }
    }

    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    /**
     * True while no activity of the app is started (before the first one too).
     */
    public boolean isAppBackground() {
        return mStartedCount <= 0;
    }

    /**
     * The last resumed activity that is still alive; null when none.
     */
    public Activity getFrontActivity() {
        return mFrontActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Also set on create, so between create and resume the front activity may be one that is
        // not yet resumed.
        mFrontActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        // Example: A starts (count 1); A opens B, so B starts (2) and A stops (1), and the app is
        // still in front. Home stops B (0), which marks background. Returning starts B (1) and
        // posts the event.
        if (mStartedCount == 1 && mWasBackground) {
            mWasBackground = false;
            Logger.log("app to front");
            EventBusHelper.post(new AppToFrontEvent());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mFrontActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        if (mStartedCount <= 0) {
            mStartedCount = 0;
            mWasBackground = true;
            Logger.log("app to background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current front activity is cleared; no other living activity takes its place
        // until one is created or resumed.
        if (mFrontActivity == activity) {
            mFrontActivity = null;
        }
    }
}
