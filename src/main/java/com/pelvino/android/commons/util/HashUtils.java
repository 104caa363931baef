/*
 * Static text and string helpers. They normalize text for comparison, make MD5 hex digests, label
 * dates relative to now, compare strings with null counted as empty, and add a bold or color span
 * on the first match of a substring. They also URL-decode strings and pull a url parameter out of
 * a deep link.
 */
package com.pelvino.android.commons.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import timber.log.Timber;
import com.pelvino.android.commons.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HashUtils {

    /**
     * NFD splits accented letters into base letter plus combining mark, and only letters and
     * digits are kept, so "Café!" becomes "cafe"; null gives "".
     */
    public static String normalize(CharSequence input) {
        if (input == null) {
            return "";
        }
        String norm = Normalizer.normalize(input.toString(), Normalizer.Form.NFD);
        norm = norm.toLowerCase(Locale.getDefault());
        StringBuilder sb = new StringBuilder();
        char previous = ' ';
        for (char c : norm.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else if (Character.isLowSurrogate(c) && Character.isHighSurrogate(previous)) {
                sb.append(previous);
                sb.append(c);
                previous = ' ';
            } else {
                previous = c;
            }
        }
        return sb.toString();
    }

    private static final Pattern wordPattern = Pattern.compile("([A-Z]|[a-z])[a-z]*");

    private static MessageDigest messageDigest;

    /**
     * Each byte becomes two lowercase hex digits, high nibble first: 0xA3 gives "a3". The do-while
     * runs twice per byte.
     */
    private static String toHex(byte[] hash) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            int halfbyte = (hash[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = hash[i] & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }


    /**
     * Returns 32 hex characters, or null when the digest or encoding fails (the error is logged).
     */
    public static String hash(String text) {
        String md5 = null;
        try {
            synchronized (AppUtils.class) {
                if (messageDigest == null) {
                    messageDigest = MessageDigest.getInstance("MD5");
                }
                // Chars outside ISO-8859-1 are replaced before hashing; a surrogate pair becomes
                // one byte. The shared digest is used under the lock, one text at a time.
                messageDigest.update(text.getBytes("iso-8859-1"));
                // digest() also resets the shared instance for the next call.
                byte[] hash = messageDigest.digest();

                md5 = toHex(hash);
            }

        } catch (Exception ex) {
            Timber.e(ex, "Problem generating md5 for");
        }
        return md5;
    }

    public static CharSequence formatDate(Context context, Date date) {
        // Dates less than two minutes old, including future dates since the difference is then
        // negative, show the just_now string.
        if ((System.currentTimeMillis() - date.getTime()) < 2 * DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.just_now);
        }
        CharSequence result = "";
        try {
            // Any failure here leaves the result as an empty string.
            result = DateUtils.getRelativeTimeSpanString(date.getTime());
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean areEqual(String a, String b) {
        if (a == null) {
            a = "";
        }

        if (b == null) {
            b = "";
        }
        return a.equals(b);
    }

    public static CharSequence highlightBold(CharSequence text, String subString) {
        return highlightSpan(text, subString, new StyleSpan(Typeface.BOLD));
    }

    public static CharSequence highlightColor(CharSequence text, String subString, int color) {
        return highlightSpan(text, subString, new ForegroundColorSpan(color));
    }

    public static CharSequence highlightSpan(CharSequence text, String subString, Object span) {
        if (text == null) {
            throw new NullPointerException("'text' must not be null");
        }

        if (!TextUtils.isEmpty(subString)) {
            // The match ignores case and only the first occurrence is spanned. The span covers
            // subString.length() chars from the match.
            int index = text.toString().toLowerCase().indexOf(subString.toLowerCase());
            if (index != -1) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(text);
                if (index >= 0) {
                    ssb.setSpan(span, index, index + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                text = ssb;
            }
        }

        // With an empty substring or no match the original text is returned unchanged.
        return text;
    }

    public static CharSequence defaultIfEmpty(CharSequence first, CharSequence second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        } else {
            return first;
        }
    }

    /**
     * URLDecoder also turns '+' into a space; if UTF-8 were unsupported the input comes back as
     * given.
     */
    public static String urlDecode(String input) {

        try {
            input = URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.e(e, "Unable to decode url: " + input);
        }
        return input;
    }

    private static final Pattern urlParamPattern = Pattern.compile("[?&]url=([^&#]*)");

    /**
     * Pulls the article URL out of an invite deep link: the decoded "url" query parameter, or the
     * link itself when it has none.
     */
    public static String extractUrl(String deepLink) {
        // The group stops at the next '&' or '#', so "?a=1&url=a%2Fb&z=2" yields "a/b".
        Matcher matcher = urlParamPattern.matcher(deepLink);
        return matcher.find() ? urlDecode(matcher.group(1)) : deepLink;
    }

}
