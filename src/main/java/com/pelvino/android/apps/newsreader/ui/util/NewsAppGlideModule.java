/*
 * Subclasses Glide's AppGlideModule without overriding anything, so every hook keeps the base
 * behaviour.
 */
package com.pelvino.android.apps.newsreader.ui.util;

import com.bumptech.glide.module.AppGlideModule;

public class NewsAppGlideModule extends AppGlideModule {
	
}
