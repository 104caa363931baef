package com.pelvino.android.commons.injection.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to mark per-activity {@link Context}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
