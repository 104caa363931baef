// Stand-in for io.fabric.sdk.android.Fabric (not served): a plain stand-in, not rebuilt. It starts no
// kit; it only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        Log.d("Fabric", "not started: " + kits.length + " kit(s)");
        return new Fabric();
    }
}
