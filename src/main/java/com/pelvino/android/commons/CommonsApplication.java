/*
 * Base application that builds a dependency component in onCreate and exposes it, with helpers to
 * reach the application from any context and to switch on StrictMode. Subclasses supply the
 * component and decide whether StrictMode applies.
 */
package com.pelvino.android.commons;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.pelvino.android.commons.injection.modules.CommonsAppComponent;

import timber.log.Timber;

/**
 * Application top level class. Holds the app component.
 */
public abstract class CommonsApplication<AC extends CommonsAppComponent> extends Application {


    private AC appComponent;

    public CommonsApplication() {
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // getAppComponent returns null before this runs.
        appComponent = createAppComponent();

    }

    protected abstract AC createAppComponent();

    public AC getAppComponent() {
        return appComponent;
    }

    /**
     * Get the Application context, cast to the requested application type.
     */
    public static <T extends CommonsApplication> T fromContext(Context context) {
        // Unchecked cast; asking for a type the running application is not fails with a
        // ClassCastException at the call site.
        return (T) context.getApplicationContext();
    }


    /**
     * Flags every detectable thread and VM violation; thread violations also show a dialog.
     */
    protected void enableStrictMode() {
        Timber.i("enabling StrictMode...");

        StrictMode.ThreadPolicy.Builder threadPolicy = new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .penaltyDialog();

        StrictMode.VmPolicy.Builder vmPolicy = new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog();

        StrictMode.setThreadPolicy(threadPolicy.build());
        StrictMode.setVmPolicy(vmPolicy.build());

    }

    public abstract boolean shouldEnableStrictMode();

    /**
     * Reset the app by recreating the app component.
     */
    public void resetApp() {
        Timber.i("resetApp()");
        // Objects already taken from the old component keep their old dependencies.
        appComponent = createAppComponent();
    }
}
