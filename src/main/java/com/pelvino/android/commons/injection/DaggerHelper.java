/*
 * Gets the application-wide component from the CommonsApplication reached through a Context.
 */
package com.pelvino.android.commons.injection;

import android.content.Context;

import com.pelvino.android.commons.CommonsApplication;
import com.pelvino.android.commons.injection.modules.CommonsAppComponent;

public class DaggerHelper {

    @SuppressWarnings("unchecked")
    public static <T extends CommonsAppComponent> T getAppComponent(Context context) {
        // Unchecked cast: a wrong T fails only where the result is used as that type.
        return (T) CommonsApplication.fromContext(context).getAppComponent();
    }

}
