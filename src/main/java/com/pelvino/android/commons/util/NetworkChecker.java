/*
 * Answers two connectivity questions. isOnline tests whether a TCP connection to a fixed host
 * opens and caches the answer for thirty seconds in a static pair of check time and result.
 * isUrlReachable performs a real HTTP GET through OkHttp and maps the status code to true, false
 * or null. The two methods share no state.
 */
package com.pelvino.android.commons.util;

import android.net.TrafficStats;
import android.support.v4.util.Pair;
import android.webkit.URLUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class NetworkChecker {

    /**
     * Time and result sit together in one immutable Pair behind a volatile field, so a reader
     * always sees a matching timestamp and status.
     */
    private static volatile Pair<Long, Boolean> onlineCache = null;

    public static boolean isOnline() {
        Long lastChecked = null;
        Boolean lastOnline = null;
        if(onlineCache != null){
            lastChecked = onlineCache.first;
            lastOnline = onlineCache.second;
        }

        boolean onlineStatus;
        // With no earlier check, subtracting -1 from the current time gives a huge diff, which
        // forces a check. A check at time t serves calls up to t+30 s, and the first call after
        // that checks again.
        long diff = System.currentTimeMillis() - ((lastChecked == null) ? -1L : lastChecked.longValue());
        long normalRecheck = 1000 * 30; // half a minute
        if (diff >  normalRecheck) {
            Timber.d("Checking if Online....");

            Socket socket = null;
            onlineStatus = false;

            try {
                socket = new Socket();
                // Attributes this socket's traffic to the calling thread's TrafficStats tag.
                TrafficStats.tagSocket(socket);

                // Opens a TCP connection to a public DNS server on port 53 with a 1500 ms timeout;
                // only connect success is tested, no data is sent. The system properties
                // online_check_host and online_check_port point the check elsewhere.
                socket.connect(new InetSocketAddress(System.getProperty("online_check_host", "8.8.8.8"), Integer.getInteger("online_check_port", 53)), 1500);

                onlineStatus = true;


            } catch (IOException e) {
                // Any connect failure, including the 1500 ms timeout, counts as offline and is
                // cached for thirty seconds just like a success.
                onlineStatus = false;
            } finally {

                // ensure we always close this socket
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }

                //SET THE STATE FOR TTL
                onlineCache = new Pair<Long, Boolean>(System.currentTimeMillis(), onlineStatus);
            }
        }
        else {

            boolean lastOnlineStatus = lastOnline != null ? lastOnline.booleanValue() : false;
            Timber.d("reusing last Online check...." + lastOnlineStatus);
            onlineStatus = lastOnlineStatus;
        }

        return onlineStatus;
    }

    /**
     * Returns true only for status 200 and false for codes above 400; other codes, invalid URLs
     * and any exception give null. Redirects are followed, so a redirect to a working page reports
     * that page's 200.
     */
    public static Boolean isUrlReachable(String url) {
        Response response = null;
        try {
            if (URLUtil.isValidUrl(url)) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .build();

                Request request = new Request.Builder()
                        .addHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US) AppleWebKit/525.13 (KHTML, like Gecko) Chrome/0.A.B.C Safari/525.13")
                        .url(url)
                        .get()
                        .build();

                response = client.newCall(request).execute();
                if (response.code() == 200)
                    return true;
                if (response.code() > 400)
                    return false;
            }
        } catch (Exception cause) {
            Timber.d("ActiveUrl check :: Error validating url: " + url + "...cause: " + cause);
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return null;
    }

}
