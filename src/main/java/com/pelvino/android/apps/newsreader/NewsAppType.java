/*
 * Identifies which build of the news app is running by matching the current package name against
 * each constant's package name. getCurrent falls back to COUNTRY_READER or CUSTOM when nothing
 * matches, while isCurrent only compares against this constant's own name.
 */
package com.pelvino.android.apps.newsreader;

import android.content.Context;

import com.pelvino.android.commons.util.AppUtils;

/**
 * Type of each News App - to deal with differences etc.
 *
 */

public enum NewsAppType {

    /**
     * CUSTOM and COUNTRY_READER carry a null package name, so the name loop can never match them.
     */
    CUSTOM,
    COUNTRY_READER,
    ADMIN("com.pelvino.android.apps.newsappadmin"),
    DEMO("com.pelvino.android.apps.newsappdemo"),
    N_COUNTRY_READER("com.pelvino.android.apps.newsreader"),
    TECH_NEWS("com.pelvino.android.apps.technewsapp"),
    AGRONEGOCIOS_NOTICIAS("com.acerolamob.android.apps.agronegociosnoticias"),
    MELHORES_VIAGENS("com.acerolamob.android.apps.melhoresviagens");

    private final String packageName;

    NewsAppType() {
        this(null);
    }

    NewsAppType(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public static NewsAppType getCurrent(Context context) {
        String currentPackageName = AppUtils.getPackageName(context);
        // This package is also treated as the admin app.
        if ("com.violetalabs.android.apps.newsappadmin".equals(currentPackageName)) {
            currentPackageName = NewsAppType.ADMIN.packageName;
        }
        // Constants are checked in declaration order; the first whose package name equals the
        // current one wins.
        for (NewsAppType newsAppType : values()) {
            if (currentPackageName.equals(newsAppType.getPackageName())) {
                return newsAppType;
            }
        }
        // Example: com.acerolamob.android.apps.other matches no constant but contains the prefix,
        // so COUNTRY_READER is returned.
        if (currentPackageName.contains("com.acerolamob")) {
            return NewsAppType.COUNTRY_READER;
        }
        return CUSTOM;
    }

    public boolean isCurrent(Context context) {
        String currentPackageName = AppUtils.getPackageName(context);
        // Same alias as in getCurrent, so both methods agree on the admin app.
        if ("com.violetalabs.android.apps.newsappadmin".equals(currentPackageName)) {
            currentPackageName = NewsAppType.ADMIN.packageName;
        }

        // On CUSTOM or COUNTRY_READER this always returns false, because equals against a null
        // name fails.
        return currentPackageName.equals(this.getPackageName());
    }

    public boolean shouldAutoPickCountry() {
        return this == N_COUNTRY_READER || this == TECH_NEWS;
    }
}
