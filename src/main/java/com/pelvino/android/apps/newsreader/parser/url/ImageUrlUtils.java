/*
 * Static helpers for HTML and image URLs: parsing HTML with an optional output charset, telling
 * relative URLs from absolute ones, and making or normalizing absolute URLs. toAbsoluteUrl first
 * tries normalizeUrl and falls back to joining the path onto the feed's protocol and host.
 */
package com.pelvino.android.apps.newsreader.parser.url;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.URL;
import java.util.Locale;

import timber.log.Timber;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ImageUrlUtils {

	public static Document parseDocument(String html, String baseEncoding) {
		Document doc = Jsoup.parse(html);
		Document.OutputSettings settings = doc.outputSettings();
		// The charset only changes the document's output settings; parsing itself is unaffected.
		if (baseEncoding != null) {
			settings.charset(baseEncoding);
		}
		return doc;
	}

	/**
	 * Anything not starting with "http", case-insensitively, counts as relative, including
	 * protocol-relative "//host/..." URLs.
	 */
	public static boolean isRelativeUrl(String url) {
		return !url.toLowerCase(Locale.ENGLISH).startsWith("http");
	}

	public static String toAbsoluteUrl(String feedBaseUrl, String url) {
		String normalized = normalizeUrl(url);
		// normalizeUrl gives null for a path whose guess has no host; the path is then joined to
		// the feed's base.
		if (normalized != null) url = normalized;
		if (isRelativeUrl(url)) {
			String area = getBaseUrl(feedBaseUrl);
			if (url.startsWith("/")) {
				url = url.substring(1, url.length());
			}
			url = area + "/" + url;
		}
		return url;
	}

	/**
	 * Keeps only protocol and host, dropping port and path; an unparseable URL is logged and gives
	 * null.
	 */
	public static String getBaseUrl(String url) {
		String baseUrl = null;
		try {
			URL parsedUrl = new URL(url);
			baseUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getHost();
		} catch (Exception ex) {
			Timber.w(ex, "error fetching baseURL");
		}
		return baseUrl;
	}

	public static String normalizeUrl(String url) {
		return normalizeUrl(url, null);
	}

	public static String normalizeUrl(String url, String baseUrl) {
		if (url != null && !url.trim().toLowerCase().startsWith("http")) {
			String newUrl = null;
			try {
				if (!TextUtils.isEmpty(baseUrl)) {
					StringBuffer sb = new StringBuffer();
					if (baseUrl.endsWith("/")) {
						baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf('/'));
					}
					sb.append(baseUrl);
					if (!url.startsWith("/")) {
						sb.append("/");
					}
					sb.append(url);
					newUrl = sb.toString();
					Timber.d("with BASE url: " + url);
				}

				if (!URLUtil.isValidUrl(newUrl)) {
					newUrl = null;
				}
				if (newUrl == null) {
					newUrl = URLUtil.guessUrl(url);
					// discard guesses without a usable host
					if (newUrl != null && newUrl.indexOf("www..com") != -1) {
						newUrl = null;
					}
					Timber.d("Guess url: " + url);
				}
				url = newUrl;
			} catch (Exception ex) {
				Timber.w(ex, "error normalizing url:" + url);
			}
		}
		return url;
	}

}
