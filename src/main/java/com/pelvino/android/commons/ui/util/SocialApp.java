/*
 * Lists social apps with their package name, a color hex string and whether they are sharable. The
 * two-argument constructor makes an app sharable, so the first three are sharable and the last
 * three are not.
 */
package com.pelvino.android.commons.ui.util;

public enum SocialApp {
    WhatsApp("com.whatsapp", "#34af23"),
    Twitter("com.twitter.android", "#0084b4"),
    Facebook("com.facebook.katana", "#3B5998"),
    GooglePlay("com.android.vending", "#6B9F1F", false),
    Instagram("com.instagram.android", "#cd486b", false),
    YouTube("com.google.android.youtube", "#bb0000", false);

    private final String packageName;
    private final String colorHex;
    private final boolean sharable;

    SocialApp(String packageName, String colorHex) {
        this(packageName, colorHex, true);
    }

    SocialApp(String packageName, String colorHex, boolean sharable) {
        this.packageName = packageName;
        this.colorHex = colorHex;
        this.sharable = sharable;
    }

    public boolean isSharable() {
        return sharable;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Only the first constant has an alternate package, its own name plus a suffix, and every
     * other one returns null.
     */
    public String getAlternatePackageName() {
        return (this == WhatsApp) ? getPackageName() + ".w4b" : null;
    }
}
