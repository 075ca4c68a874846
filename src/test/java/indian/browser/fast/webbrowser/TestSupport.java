package indian.browser.fast.webbrowser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import static org.robolectric.Shadows.shadowOf;

/** Shared setup: the launcher start of HomeActivity, looper settling and a local server for the outside hosts. */
public final class TestSupport {
    /** The page that the home screen's Youtube tile opens. */
    public static final String PAGE = "https://m.youtube.com/";

    /** Answers 404 for the outside hosts whenever a test serves nothing of its own, so no run leaves the machine. */
    private static HttpServer fallback;

    private TestSupport() {
    }

    /** HomeActivity as the launcher starts it, with the main looper settled. */
    public static HomeActivity launch() {
        return launch(launcher());
    }

    public static HomeActivity launch(Intent intent) {
        return start(intent).get();
    }

    public static ActivityController<HomeActivity> start(Intent intent) {
        if (System.getProperty("http.proxyHost") == null) {
            try {
                if (fallback == null) {
                    fallback = serve("/", exchange -> reply(exchange, 404, ""));
                }
                proxy(fallback);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** The app's own preference file, Browser_Preference. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network callbacks arrive on it), for at most 5 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * A server on 127.0.0.1 that the app's fixed hosts reach through the JVM's proxy setting, as the
     * stand-in does in the start command. Stop it with {@link #stop}.
     */
    public static HttpServer serve(String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, handler);
        server.start();
        proxy(server);
        return server;
    }

    private static void proxy(HttpServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public static void stop(HttpServer server) {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The Youtube tile opens the page; the test plays the WebView's page events. */
    public static WebViewClient openPage(BrowserFragment f) {
        f.homeDaynamicLayout1.performClick();
        WebViewClient client = shadowOf(f.mWebView).getWebViewClient();
        client.onPageStarted(f.mWebView, PAGE, null);
        client.onPageFinished(f.mWebView, PAGE);
        idle();
        return client;
    }

    /** Presses OK on the latest confirmation dialog. */
    public static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A GET request for url; the app's WebView client reads only its URL. */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
