package com.pelvino.android.commons.injection.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks objects whose lifetime follows that of the activity.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
