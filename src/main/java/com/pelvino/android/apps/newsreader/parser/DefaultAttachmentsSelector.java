/*
 * Decides which attachment URLs are accepted and returns URLs unchanged. isAllowed rejects blank
 * URLs and URLs with social or gravatar avatar paths. If the allowed-extensions resource lists
 * entries, a URL must then contain one of them; with no list, everything else passes.
 */
package com.pelvino.android.apps.newsreader.parser;

import timber.log.Timber;
import android.content.Context;
import android.text.TextUtils;

import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.res.R;

import java.util.Locale;

public class DefaultAttachmentsSelector implements ArticleUrlResolver {

    private final Context context;

    /**
     * Filled on first use from a comma-separated resource. It stays null while the resource is
     * empty, so the resource is read again on each call.
     */
    protected String[] allowedExtensions;

    public DefaultAttachmentsSelector(final Context context) {
        this.context = context;
    }

    @Override
    public boolean isAllowed(final SourceInfo sourceInfo, final String url) {
        if(url == null || url.trim().length() == 0 || url.toLowerCase(Locale.ENGLISH).contains("/social/") || url.toLowerCase(Locale.ENGLISH).contains("gravatar.com/avatar")) {
            Timber.d("ignoring imageUrl: " + url);
            return false;
        }

        if(allowedExtensions == null) {
            final String filterExtensionsString = context.getResources().getString(R.string.nwsr_allowed_image_extensions);
            if(!TextUtils.isEmpty(filterExtensionsString)) {
                allowedExtensions = filterExtensionsString.split(",");
                if (allowedExtensions == null) {
                    allowedExtensions = new String[0];
                }
            }
        }

        if(allowedExtensions != null && allowedExtensions.length > 0) {
            for (String allowedExtension : allowedExtensions) {
                // This is a substring match on the lowercased URL, not a suffix check. With
                // "jpg,png", ".../photo.JPG?w=300" passes because it contains "jpg". Entries are
                // compared as written, spaces included.
                if (url.toLowerCase(Locale.ENGLISH).contains(allowedExtension)) {
                    return true;
                }
            }

            Timber.d("ignoring imageUrl: " + url);
            return false;
        }

        return true;
    }

    @Override
    public String normalizeUrl(final SourceInfo sourceInfo, final String url) {
        return url;
    }
}
