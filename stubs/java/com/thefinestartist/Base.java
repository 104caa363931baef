// Stand-in for com.thefinestartist.Base of com.thefinestartist:utils (not served): a small working
// replacement. It keeps the application context for Ctx.
package com.thefinestartist;

import android.content.Context;

public class Base {

    private static Context context;

    public static void initialize(Context context) {
        Base.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
