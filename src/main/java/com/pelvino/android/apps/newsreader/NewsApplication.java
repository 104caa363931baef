/*
 * Concrete application class that runs the base setup with strict mode off.
 */
package com.pelvino.android.apps.newsreader;

public class NewsApplication extends NewsReaderApplication {

    @Override
    public boolean shouldEnableStrictMode() {
        return false;
    }
}
