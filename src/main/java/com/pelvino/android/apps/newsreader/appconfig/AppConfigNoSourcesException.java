/*
 * Unchecked configuration exception that callers can catch apart from its parent type.
 */
package com.pelvino.android.apps.newsreader.appconfig;

public class AppConfigNoSourcesException extends AppConfigException {}
