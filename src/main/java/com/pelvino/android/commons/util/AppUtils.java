/*
 * Collects static Android helpers: package lookups through PackageManager, system-service queries
 * for memory, network and the keyboard, intent builders, URL opening, locale switching and lookups
 * of resources by name. Most lookups catch exceptions, log them through Timber and return null, a
 * fallback or -1 instead of throwing. Icon and label lookups retry once under WhatsApp's alternate
 * package name. URL opening goes through a private helper that switches between an external view
 * intent and the in-app WebActivity. The version, version-code and package-name getters all build
 * on getPackageInfoWithMetadata.
 */
package com.pelvino.android.commons.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.CommonsApplication;
import com.pelvino.android.commons.ui.activity.WebActivity;
import com.pelvino.android.commons.ui.util.SocialApp;

import timber.log.Timber;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * The private constructor means the class is only used through its static members.
     */
    private AppUtils() {
    }

    /**
     * Returns null both when the package has no launchable activity and when the lookup throws,
     * for example on an unknown package; the exception is only logged as a warning.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {

        Intent i = null;
        try {
            PackageManager manager = context.getPackageManager();
            i = manager.getLaunchIntentForPackage(packageName);
        }
        catch (Exception e) {
            Timber.w(e, "Error on getLauncherIntentForPackage");
        }
        return i;
    }

    /**
     * Asks ActivityManager to fill a fresh MemoryInfo, then reports the system's own low-memory
     * flag rather than comparing availMem against any threshold here.
     */
    public static boolean isLowMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Timber.d("Memory Info --> " + memoryInfo.availMem + "/" + memoryInfo.lowMemory);
        return memoryInfo.lowMemory;
    }

    /**
     * Constants without a case fall through to null, so callers must handle a null intent; a null
     * socialApp makes the enum switch throw NullPointerException.
     */
    public static Intent getSocialAppIntent(Context context, SocialApp socialApp) {
        switch (socialApp) {
            case Facebook:
                return SocialAppUtils.getFacebookIntent(context);
            case Twitter:
                return SocialAppUtils.getTwitterIntent(context);
            case WhatsApp:
                return SocialAppUtils.getWhatsAppIntent(context);
        }
        return null;
    }

    /**
     * Passes a null fallback, so the result is null when neither the package nor, for WhatsApp,
     * its alternate name has an icon.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        return getAppIconOrFallback(context, packageName, null);
    }

    /**
     * The finally block runs after both a normal return and a caught exception, so the WhatsApp
     * retry happens whether the lookup threw or returned null. The recursive call carries the same
     * fallback, so a miss there also ends in the fallback.
     */
    public static Drawable getAppIconOrFallback(Context context, String packageName, Drawable fallback) {
        Drawable d = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            d = packageManager.getApplicationIcon(packageName);
        }
        catch (Exception e) {
            Timber.w(e, "Error on getLaucherIconForPackage");
        } finally {
            // WhatsApp may be installed under its alternate package name
            if (d == null && SocialApp.WhatsApp.getPackageName().equals(packageName)) {
                d = getAppIconOrFallback(context, SocialApp.WhatsApp.getAlternatePackageName(), fallback);
            }
        }
        // The fallback is returned only when every lookup, including the WhatsApp retry, left d
        // null.
        return d != null ? d : fallback;
    }

    /**
     * Resolves ApplicationInfo with no extra flags and asks PackageManager for its label; the same
     * finally-based WhatsApp retry as the icon lookup applies when no label was found.
     */
    public static String getAppLabel(Context context, String packageName) {
        CharSequence s = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            s = packageManager.getApplicationLabel(ai);
        }
        catch (Exception e) {
            Timber.w(e, "Error on getLaucherNameForPackage");
        }
        finally {
            // WhatsApp may be installed under its alternate package name
            if (s == null && SocialApp.WhatsApp.getPackageName().equals(packageName)) {
                s = getAppLabel(context, SocialApp.WhatsApp.getAlternatePackageName());
            }
        }
        return String.valueOf(s);
    }


    /**
     * Uses the given view when there is one, otherwise whatever view holds focus in the activity,
     * because hiding needs a window token from a view attached to the window.
     */
    public static void hideKeyboard(Activity activity, final View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = view;
        if (view == null) {
            focusedView = activity.getCurrentFocus();
        }
        // Only hide if there is a view to take the window token from
        if(focusedView != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Check if an activity is "usable". Activities can be considered unusable if the {@link Activity#isFinishing()}
     * and {@link #isActivityDestroyed(Activity)} returns true.
     *
     * @param activity The activity to be checked.
     * @return True if the activity can be considered "usable", false otherwise.
     */
    public static boolean isActivityUsable(Activity activity) {
        // The null check comes first, so isFinishing and isActivityDestroyed never receive null.
        return (activity != null && !activity.isFinishing() && !isActivityDestroyed(activity));
    }

    /**
     * Check whether the given activity has been destroyed or not. Handles the SDK version check.
     *
     * @param activity The activity to check.
     * @return True if the activity has been destroyed, false otherwise.
     */
    protected static boolean isActivityDestroyed(Activity activity) {
        boolean destroyed = false;
        // Below API 17 destroyed stays false, so on those devices only isFinishing decides
        // usability.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            destroyed = isDestroyedCompat(activity);
        }

        return destroyed;
    }

    /**
     * Calls {@link Activity#isDestroyed()}, which is only available from JBMR1 on.
     *
     * @param activity The activity to check.
     * @return True if the activity has been destroyed, false otherwise.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected static boolean isDestroyedCompat(Activity activity) {
        // @TargetApi only silences the lint check; the SDK check in isActivityDestroyed is what
        // keeps this call off older devices.
        return activity.isDestroyed();
    }

    /**
     * Fills a new DisplayMetrics from the default display of the WindowManager belonging to the
     * given context.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);

        return metrics;
    }

    /**
     * One match of any listed build property is enough; the brand and device prefixes count only
     * when both start with "generic".
     */
    public static boolean isEmulator() {
        String fingerPrint = Build.FINGERPRINT;

        return (fingerPrint.startsWith("generic")
                || fingerPrint.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT));
    }

    /**
     * Tries an external view intent first; only if no app can handle it does the URL open in
     * WebActivity.
     */
    public static void openInBrowser(final Context context, final String url) {
        openUrl(context, url, false);
    }

    /**
     * Passes fallback=true, so a failure to resolve the first choice triggers exactly one attempt
     * the other way.
     */
    public static void openUrl(final Context context, final String url, final boolean openAsWeb) {
        openUrlOrFallback(context, url, openAsWeb, true);
    }

    /**
     * Null or empty URLs do nothing, without a log or toast. With openAsWeb false, the chain runs
     * ACTION_VIEW, then WebActivity with fallback false, then a warning log and a toast. Only
     * ActivityNotFoundException is caught; other exceptions from startActivity reach the caller.
     */
    private static void openUrlOrFallback(final Context context, final String url, final boolean openAsWeb, final boolean fallback) {
        if(!TextUtils.isEmpty(url)) {
            try {
                Intent intent;
                if (openAsWeb) {
                    intent = new Intent(context, WebActivity.class).setData(Uri.parse(url));
                } else {
                    intent = createViewIntent(url);
                }

                // Application and service contexts need FLAG_ACTIVITY_NEW_TASK to start an
                // activity, and startActivity fails without it; an Activity context starts it in
                // its own task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            catch (ActivityNotFoundException anfe) {
                if (fallback) {
                    // If the url cannot be opened this way, try the other way once
                    openUrlOrFallback(context, url, !openAsWeb, false);
                } else {
                    Timber.w(anfe, "Unable to open url: " + url);
                    Toast.makeText(context, AppResources.String.unable_to_perform_operation, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resolves to whichever installed app handles the URL's scheme, such as a browser for http.
     */
    public static Intent createViewIntent(final String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Any failure of the lookup, not just an unknown name, counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        return getInstalledPackageInfo(context, packageName) != null;
    }

    /**
     * Flags 0 request only the basic PackageInfo; any exception is turned into null without
     * logging.
     */
    public static PackageInfo getInstalledPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pins the intent to packageName only when one of the activities that can resolve it belongs
     * to that package. Otherwise the intent stays unchanged and resolves as usual. For example, a
     * share intent filtered for an installed app that accepts it goes straight there instead of to
     * a chooser.
     */
    public static void filterIntentByPackage(final Context context, final Intent intent, final String packageName) {
        if(packageName == null) {
            throw new IllegalArgumentException("packageName must be provided!");
        }

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfos != null) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                    Timber.d("filtering intent for: " + packageName);
                    intent.setPackage(packageName);
                    break;
                }
            }
        }
    }

    /**
     * Returns a bare ACTION_SEND with type text/plain; the caller adds the text extras.
     */
    public static Intent createShareTextIntent() {
        return createTypedIntent(Intent.ACTION_SEND, "text/plain");
    }

    private static Intent createTypedIntent(String action, String type) {
        Intent intent = new Intent(action);
        intent.setType(type);
        // setFlags replaces any earlier flags with NEW_TASK alone, so these intents can be started
        // from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The message/rfc822 type limits resolution to apps declaring that MIME type, which are mostly
     * mail clients.
     */
    public static Intent createEmailIntent() {
        return createTypedIntent(Intent.ACTION_SEND, "message/rfc822");
    }

    /**
     * Splits on underscore: "pt_BR" gives Locale("pt", "BR") and "en" gives Locale("en"); parts
     * after a second underscore are ignored. A null argument leaves the locale untouched.
     */
    public static void setLocale(Context context, String languageLocale) {
        if (languageLocale != null) {
            String language = languageLocale;
            String country = null;
            if (languageLocale.indexOf('_') != -1) {
                String[] split = languageLocale.split("_");
                language = split[0];
                country = split[1];
            }

            Locale locale;

            if (country == null) {
                locale = new Locale(language);
            } else {
                locale = new Locale(language, country);
            }

            // Changes the JVM default locale, which affects Locale-dependent formatting, and
            // pushes a new Configuration into this context's Resources so later resource lookups
            // use the new language.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }


    /**
     * Checks only the active network; no active network means null and therefore false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Queries the Wi-Fi network directly, so it can report true even when another network is the
     * active one.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null && ni.isConnected();
    }

    /**
     * Switches the receiver's component state in PackageManager; the setting persists across
     * restarts, and DONT_KILL_APP keeps the running process alive during the change.
     */
    public static void setReceiverEnabled(Context context, Class<?> broadcastReceiverClass, boolean enable) {
        Timber.d("enableBroadcastReceiver() called with "
                + broadcastReceiverClass.getName() + ", enable: " + enable);

        ComponentName receiver = new ComponentName(context.getApplicationContext(),
                broadcastReceiverClass);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Looks up this app's PackageInfo, then its ApplicationInfo, and returns the label. A missing
     * ApplicationInfo gives "unknown", while a failure of the outer lookup gives null after an
     * error log.
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            ApplicationInfo applicationInfo =null;
            try
            {
                applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
            }
            catch (final PackageManager.NameNotFoundException e) {
                applicationInfo = null;
            }

            appName = (String)(applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "unknown");

        } catch(Exception ex) {
            Timber.e(ex, "error getting app name");
        }
        return appName;
    }

    /**
     * Returns the application's strict-mode flag; false when the app is not a CommonsApplication.
     */
    public static boolean shouldEnableStrictMode(Context context){
        boolean strictMode = false;
        try {
            Context app = context.getApplicationContext();
            if(app instanceof CommonsApplication) {
                CommonsApplication commonsApplication = (CommonsApplication) app;
                strictMode = commonsApplication.shouldEnableStrictMode();
            }

        } catch (Exception e) {
            Timber.w(e, "Error retrieving version name.");
        }
        return strictMode;

    }
    /**
     * When getPackageInfoWithMetadata returns null, reading versionName throws
     * NullPointerException, which the catch turns into a logged warning and a null result.
     */
    public static String getVersionName(Context context) {
        String version = null;
        try {
            PackageInfo pi = getPackageInfoWithMetadata(context, context.getApplicationInfo().packageName);
            version = pi.versionName;
        } catch (Exception e) {
            Timber.w(e, "Error retrieving version name.");
        }
        return version;
    }

    /**
     * The result is boxed, so callers get null instead of 0 when the package info could not be
     * read.
     */
    public static Integer getVersionCode(Context context) {
        Integer versionCode = null;
        try {
            PackageInfo pi = getPackageInfoWithMetadata(context, context.getApplicationInfo().packageName);
            versionCode = pi.versionCode;
        }
        catch (Exception e) {
            Timber.w(e, "Error retrieving version code.");
        }
        return versionCode;
    }

    /**
     * Returns the package name only if a PackageInfo can be read for it; otherwise the same null
     * path as the version getters applies.
     */
    public static String getPackageName(Context context){
        String packageName = null;
        try {
            PackageInfo pi = getPackageInfoWithMetadata(context, context.getApplicationInfo().packageName);
            packageName = pi.packageName;
        }
        catch (Exception e) {
            Timber.w(e, "Error retrieving package name.");
        }
        return packageName;
    }

    /**
     * Requests the package with GET_META_DATA and returns null after a debug log on any failure;
     * the three getters above depend on that null.
     */
    public static PackageInfo getPackageInfoWithMetadata(Context context, String packageName){
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        }
        catch (Exception e) {
            Timber.d(e, "Unable to fetch package name for: " + packageName);
        }
        return packageInfo;
    }

    /**
     * A non-empty commons_market_detail_url resource takes priority; otherwise the Play Store
     * details URL is built from this app's package name.
     */
    public static String getMarketUrl(Context context){
        String marketUrl = context.getString(AppResources.String.commons_market_detail_url);
        if(!TextUtils.isEmpty(marketUrl)){
            return marketUrl;
        }
        return getPlayStoreUrl(context.getPackageName());
    }

    /**
     * Appends the package name unencoded, so "a.b" yields the details URL ending in "?id=a.b".
     */
    public static String getPlayStoreUrl(String packageName) {
        StringBuffer playAppUrl = new StringBuffer("http://play.google.com/store/apps/details?id=").append(packageName);
        return playAppUrl.toString();
    }

    /**
     * Resource names are lowercase, and the ENGLISH locale keeps the case mapping independent of
     * the device language. getIdentifier returns 0 when no raw resource matches.
     */
    public static int getRawResourceId(Context context, String name) {
        String packageName = context.getPackageName();
        String resourceName = name.toLowerCase(Locale.ENGLISH);
        return context.getResources().getIdentifier(resourceName, "raw", packageName);
    }
    /**
     * The name is used as given, not lowercased. An id of 0 makes getString throw, which becomes a
     * null result.
     */
    public static String getStringByUri(Context context, String stringUri){
        try {
            int resourceId = getStringResourceId(context, stringUri);
            return context.getResources().getString(resourceId);
        }
        catch (Exception e) {
            Timber.d("Unable to fetch String with uri: " + stringUri);
            return null;
        }
    }


    /**
     * getIdentifier returns 0 for an unknown name; -1 appears only when an exception was thrown.
     */
    public static int getStringResourceId(Context context, String stringUri){
        try {
            String packageName = context.getPackageName();
            return context.getResources().getIdentifier(stringUri, "string", packageName);
        }
        catch (Exception e) {
            Timber.d("Unable to fetch String with uri: " + stringUri);
            return -1;
        }
    }
    /**
     * "drawable:ic_logo" passes isDrawableUri and splits to "ic_logo", which is looked up as a
     * drawable name. Other strings give null, and the bare "drawable:" splits to one element, so
     * the index access throws and the catch returns null.
     */
    public static Drawable getDrawableByUri(Context context, String drawableUri){
        Drawable resource;
        try {
            resource = isDrawableUri(drawableUri)
                    ? getDrawableByName(context, drawableUri.split(":")[1])
                    : null;
        }
        catch (Exception e) {
            Timber.d("Unable to fetch Drawable with drawableUri: " + drawableUri);
            resource = null;
        }
        return resource;
    }

    /**
     * The prefix check is case-sensitive: "Drawable:x" is rejected.
     */
    public static boolean isDrawableUri(String uri){
       return !TextUtils.isEmpty(uri) && uri.startsWith("drawable:");
    }
    /**
     * Expects a bare resource name without the "drawable:" prefix. A name with no match resolves
     * to id 0, getDrawable throws, and the result is null.
     */
    public static Drawable getDrawableByName(Context context, String uri){
        try {
            int drawableResourceId = getDrawableResourceId(context, uri);
            return context.getResources().getDrawable(drawableResourceId);
        }
        catch (Exception e) {
            Timber.d("Unable to fetch Drawable with uri: " + uri);
            return null;
        }
    }

    /**
     * Lowercases the name in the ENGLISH locale before lookup, so "IC_LOGO" finds ic_logo; 0 means
     * no match and -1 an exception.
     */
    public static int getDrawableResourceId(Context context, String uri){
        try {
            String packageName = context.getPackageName();
            return context.getResources().getIdentifier(uri.toLowerCase(Locale.ENGLISH), "drawable", packageName);
        }
        catch (Exception e) {
            Timber.d(e, "Unable to fetch Drawable with uri: " + uri);
            return -1;
        }
    }


    /**
     * Null arguments leave that margin as it was. If the view has no layout params, new
     * WRAP_CONTENT margin params are created; params that are not MarginLayoutParams make the cast
     * throw ClassCastException.
     */
    public static final class MarginHelper {
        public static void setMargins(View v, Integer l, Integer t, Integer r, Integer b) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if(p == null)
                p = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (l != null) {
                p.leftMargin = l;
            }
            if (t != null) {
                p.topMargin = t;
            }
            if (r != null) {
                p.rightMargin = r;
            }
            if (b != null) {
                p.bottomMargin = b;
            }
            v.setLayoutParams(p);
        }
    }
    public static final class BitmapSaver
    {
        /**
         * PNG is lossless, so the quality value 100 has no effect; returns false on any error,
         * including a failed compression, and the stream is always closed.
         */
        public static boolean saveBitmap(Bitmap bitmap, String path){
            FileOutputStream out = null;
            try {
                // Creates the file at path, or truncates it if it exists, before any compression.
                out = new FileOutputStream(path);
             return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                Timber.e(e ,"Error saving Bitmap");
                return false;
            } finally {
               if(out != null){
                   try{
                       out.close();
                   }catch (IOException e) {
                       //ignore
                   }
               }
            }
        }
    }
}
