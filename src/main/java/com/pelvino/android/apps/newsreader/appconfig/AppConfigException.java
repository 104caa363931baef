/*
 * Unchecked base exception for app configuration failures, so callers need not declare it.
 */
package com.pelvino.android.apps.newsreader.appconfig;

public class AppConfigException extends RuntimeException {
}
