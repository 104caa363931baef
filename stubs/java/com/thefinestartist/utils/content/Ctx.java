// Stand-in for com.thefinestartist.utils.content.Ctx of com.thefinestartist:utils (not served): a small
// working replacement. It starts activities through the context kept by Base.initialize.
package com.thefinestartist.utils.content;

import android.content.Intent;

import com.thefinestartist.Base;

public class Ctx {

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Base.getContext().startActivity(intent);
    }
}
