/*
 * Robolectric tests for HttpUtil's connection factory, run against a local com.sun HttpServer. The
 * default call sets a 5 s connect and 10 s read timeout and a generated User-Agent. The
 * explicit-timeout variant sends the caller's agent trimmed. An empty or null URL yields null. A
 * mobile network whose APN is cmwap or ctwap is routed through a proxy.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import adsdk.client.api.StringTable;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole body as one
     * token; an empty body would throw NoSuchElementException.
     */
    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void sendsUserAgentAndReadsAnswer() throws Exception {
        final List<String> agents = new ArrayList<>();
        // Port 0 lets the OS pick a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Agents are recorded in arrival order: index 0 is the generated default and index
                // 1 the caller's agent.
                agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
                // The declared length of 2 matches the two bytes of "ok".
                exchange.sendResponseHeaders(200, 2);
                OutputStream out = exchange.getResponseBody();
                out.write("ok".getBytes("UTF-8"));
                out.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
            HttpURLConnection connection = HttpUtil.openConnection(context, url);
            assertEquals(5000, connection.getConnectTimeout());
            assertEquals(10000, connection.getReadTimeout());
            // On Robolectric's default network no proxy is chosen.
            assertFalse(connection.usingProxy());
            assertEquals("ok", read(connection));

            // Read timeout 200 is checked, and the padded agent must arrive as "own-agent/2",
            // trimmed.
            connection = HttpUtil.openConnectionWithTimeouts(context, url, "  own-agent/2 ", 100, 200);
            assertEquals(200, connection.getReadTimeout());
            assertEquals("ok", read(connection));
        } finally {
            // stop(0) returns without waiting for open exchanges; it sits in finally so a failed
            // assertion still frees the port.
            server.stop(0);
        }
        // The expected default agent fills the SDK's format string with the Android release, the
        // lowercase language, the model and the build ID, in that order.
        assertEquals(String.format(StringTable.decodeString48(), Build.VERSION.RELEASE,
                Locale.getDefault().getLanguage().toLowerCase(), Build.MODEL, Build.ID), agents.get(0));
        assertEquals("own-agent/2", agents.get(1));
    }

    @Test
    public void emptyUrlGivesNull() throws Exception {
        assertNull(HttpUtil.openConnection(context, ""));
        assertNull(HttpUtil.openConnection(context, null));
    }

    @Test
    public void wapApnUsesItsProxyWithoutConnecting() throws Exception {
        // only usingProxy is read: nothing connects to the gateway
        assertTrue(openOnApn("cmwap").usingProxy());
        assertTrue(openOnApn("ctwap").usingProxy());
    }

    private HttpURLConnection openOnApn(String apn) throws IOException {
        // Fakes a connected mobile network (TYPE_MOBILE, subtype 0, available) and puts the APN
        // name in its extra info, where HttpUtil looks to decide on a proxy.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(apn);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(info);
        // Discard port 9 on loopback is never contacted, because the caller only queries
        // usingProxy.
        return HttpUtil.openConnection(context, "http://127.0.0.1:9/ad");
    }
}
