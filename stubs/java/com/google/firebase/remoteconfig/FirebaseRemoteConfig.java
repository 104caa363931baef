// Stand-in for com.google.firebase:firebase-config (not served; a working replacement): Remote Config
// without a server. Defaults come from an XML resource (<defaultsMap><entry><key/><value/></entry>);
// a fetch completes successfully without new values, and activateFetched makes the last fetched
// values (none) the active ones. A value is read from the active values, else from the defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private Map<String, String> defaults = new HashMap<>();

    private Map<String, String> activated = new HashMap<>();

    /** Values of the last fetch not yet activated, or null. */
    private Map<String, String> fetched;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The settings change nothing here (see FirebaseRemoteConfigSettings). */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Replaces the defaults with the entries of the XML resource; on a parse error they stay as they were. */
    public void setDefaults(int resourceId) {
        Map<String, String> entries = new HashMap<>();
        XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = "";
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        entries.put(key, value);
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Failed to parse the defaults XML resource " + resourceId, e);
            return;
        } finally {
            parser.close();
        }
        synchronized (this) {
            defaults = entries;
        }
    }

    /** There is no server to ask, so the fetch succeeds at once and brings no values. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        // The cache age is ignored here; Firebase instead reuses fetched values younger than
        // cacheExpirationSeconds rather than asking its server.
        fetched = new HashMap<>();
        return Tasks.forResult(null);
    }

    /** Returns false when there is no fetch left to activate. */
    public synchronized boolean activateFetched() {
        if (fetched == null) return false;
        activated = fetched;
        fetched = null;
        return true;
    }

    /** The active value, else the default, as a long; 0 when there is neither or it is no number. */
    public synchronized long getLong(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
