/*
 * Builds unopened HttpURLConnection objects that carry a User-Agent, connect and read timeouts,
 * input enabled and caching off. When the current APN name is one of a few WAP names, the
 * connection goes through an HTTP proxy picked from that name. openConnection is the short form:
 * it uses 5000 ms to connect, 10000 ms to read and the shared User-Agent.
 * openConnectionWithTimeouts lets a caller set all three. Callers still choose the method, send
 * any body and connect.
 */
package app.ads;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import adsdk.client.api.StringTable;

public class HttpUtil {

    /**
     * Cached after the first successful format. Access is not synchronized, so concurrent first
     * calls may each build the same value.
     */
    private static String userAgent;

    public static String getUserAgent() {
        if (userAgent == null) {
            try {
                // Fills the format pattern from StringTable with the OS release, the lowercased
                // device language, the model and the build ID.
                userAgent = String.format(StringTable.decodeString48(), Build.VERSION.RELEASE, DeviceInfo.getLanguage()
                        .toLowerCase(), Build.MODEL, Build.ID);
            } catch (Throwable t) {
                // A failure returns an empty string without caching it, so the next call builds
                // the value again.
                return "";
            }
        }
        return userAgent;
    }

    public static HttpURLConnection openConnection(final Context context, final String url) throws IOException {
        return openConnectionWithTimeouts(context, url, null, 5000, 10000);
    }

    public static HttpURLConnection openConnectionWithTimeouts(final Context context, final String url, String userAgent, int connectTimeout, int readTimeout) throws IOException {
        InetSocketAddress proxyAddress = null;
        HttpURLConnection connection = null;
        // An empty URL returns null before any APN lookup, so callers must check for null.
        if (StringUtil.isEmpty(url)) {
            return connection;
        }
        String apnText = NetworkApnUtil.getApnName(context);
        // WAP APNs go through their gateway proxy
        if (apnText.equals("cmwap") || apnText.equals("3gwap") || apnText.equals("uniwap")) {
            proxyAddress = new InetSocketAddress("10.0.0.172", 80);
        }
        if (apnText.equals("ctwap")) {
            proxyAddress = new InetSocketAddress("10.0.0.200", 80);
        }
        Proxy proxy = null;
        if (proxyAddress != null) {
            proxy = new Proxy(Proxy.Type.HTTP, proxyAddress);
        }
        URL requestUrl = new URL(url);
        if (proxy == null) {
            connection = (HttpURLConnection) requestUrl.openConnection();
        } else {
            connection = (HttpURLConnection) requestUrl.openConnection(proxy);
        }
        // A null or empty override falls back to the cached default. Otherwise the caller's value
        // is sent trimmed, so "  X " becomes "X".
        if (StringUtil.isEmpty(userAgent)) {
            connection.setRequestProperty("User-Agent", getUserAgent());
        } else {
            connection.setRequestProperty("User-Agent", userAgent.trim());
        }
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        return connection;
    }
}
