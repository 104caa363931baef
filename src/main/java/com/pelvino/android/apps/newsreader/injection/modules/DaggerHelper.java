/*
 * Finds the application's NewsAppComponent from a Context and injects activities and fragments
 * through a freshly built ActivityComponent. Every inject entry point funnels into inject(Object,
 * Activity), which uses reflection to find the inject overload matching the object's exact runtime
 * class and invokes it. Fragments use their hosting activity to reach the application.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.pelvino.android.apps.newsreader.NewsReaderApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DaggerHelper extends com.pelvino.android.commons.injection.DaggerHelper {

    /**
     * Unchecked cast: T is erased, so a wrong T shows up as ClassCastException where the caller
     * stores the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public static <T extends NewsAppComponent> T getNewsAppComponent(Context context) {
        return (T) NewsReaderApplication.fromContext(context).getAppComponent();
    }

    /**
     * Builds a new component on every call; no instance is kept per activity.
     */
    private static ActivityComponent getActivityComponent(Activity activity) {
        NewsReaderApplication app = NewsReaderApplication.fromContext(activity.getApplicationContext());
        return DaggerActivityComponent.builder()
                .newsAppComponent(DaggerHelper.<NewsAppComponent>getNewsAppComponent(app))
                .build();
    }

    /**
     * getActivity() is null for a fragment that is not attached, and getActivityComponent then
     * throws NullPointerException, so call this only after attachment.
     */
    public static void inject(Fragment fragment) {
        inject(fragment, fragment.getActivity());
    }

    public static void inject(Activity activity) {
        inject(activity, activity);
    }

    public static void inject(Object obj, Activity activity) {
        Class<?> clazz = obj.getClass();
        try {
            ActivityComponent activityComponent = getActivityComponent(activity);
            // getMethod needs an exact parameter-type match. For example, a subclass of
            // ArticlesFragment without its own overload is not matched to inject(ArticlesFragment)
            // and ends in NoSuchMethodException.
            Method method = activityComponent.getClass().getMethod("inject", clazz);
            method.invoke(activityComponent, obj);
        } catch (NoSuchMethodException nse) {
            throw new DaggerInjectionException("No 'ActivityComponent.inject(" + clazz.getSimpleName() + ")' definition found", nse);
        } catch (IllegalAccessException iae) {
            throw new DaggerInjectionException("No 'ActivityComponent.inject(" + clazz.getSimpleName() + ")' definition found", iae);
        } catch (InvocationTargetException ite) {
            throw new DaggerInjectionException("No 'ActivityComponent.inject(" + clazz.getSimpleName() + ")' definition found", ite);
        }
    }

    private static class DaggerInjectionException extends RuntimeException {
        private DaggerInjectionException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
