// Stand-in for io.fabric.sdk.android.Kit of Fabric (not served): a plain stand-in, not rebuilt. Only the
// type of the kits given to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
