/*
 * Robolectric tests for the core framework. The first checks that a ProxyActivity host shows
 * delegate pages and moves between them. The second checks that RestClient sends form parameters
 * and sorts answers from a local HttpServer into success, error and failure callbacks. The third
 * checks that FrameWorkPreference keeps flags and profile values. Page renders its name as a
 * TextView, so shown() can tell which delegate is visible. Network callbacks are awaited with
 * Idle.until because answers land on the paused main looper.
 */
package com.calnolor.framework.core;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.calnolor.framework.core.activities.ProxyActivity;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreFrameworkTest {

    public static class Page extends FrameWorkDelegate {
        @Override
        public Object setLayout() {
            TextView view = new TextView(getContext());
            // A Page without arguments is the root and shows "root"; pages made by named show the
            // given name.
            view.setText(getArguments() == null ? "root" : getArguments().getString("name"));
            return view;
        }

        @Override
        public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        }

        @Override
        public void allowPermission() {
        }

        @Override
        public void denyPermission() {
        }

        /**
         * Builds a Page whose argument bundle carries the name it will display.
         */
        static Page named(String name) {
            Page page = new Page();
            Bundle args = new Bundle();
            args.putString("name", name);
            page.setArguments(args);
            return page;
        }
    }

    /**
     * The host's root delegate is an unnamed Page, so the first screen reads "root".
     */
    public static class Host extends ProxyActivity {
        @Override
        public FrameWorkDelegate setRootDelegate() {
            return new Page();
        }
    }

    /**
     * Idles the main looper first so pending fragment transactions are committed. It then returns
     * the text of the first visible fragment, or null if none is visible.
     */
    private static String shown(Host host) {
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return ((TextView) f.getView()).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void proxyActivityLoadsRootAndStartPopMoveBetweenDelegates() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals("root", shown(host));
        Page root = (Page) host.getSupportFragmentManager().getFragments().get(0);
        // start pushes the second page over the root, and onBackPressed pops it again, so the
        // visible text goes "root", "second", "root".
        root.getSupportDelegate().start(Page.named("second"));
        assertEquals("second", shown(host));
        host.onBackPressed();
        assertEquals("root", shown(host));
    }

    @Test
    public void restClientSendsParamsAndSortsAnswersIntoSuccessErrorFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the API host.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/portal/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the request body until read returns no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // Echoes the raw body after "got ", so the test sees the form encoding as sent: the
            // int 10 becomes "start=10" and the parameters keep their insertion order.
            byte[] answer = ("got " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.createContext("/portal/broken", exchange -> {
            // Answers 500 with -1 for no body, so the client's error callback should get the code.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            FrameWorkCore.init(RuntimeEnvironment.getApplication())
                    .withApiHost("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .configure();
            // One slot per request; each stays null until its callback runs, which Idle.until
            // polls.
            final String[] result = new String[3];
            RestClient.builder().url("/portal/echo").params("contId", "7").params("start", 10)
                    .success(response -> result[0] = response)
                    .build().post();
            // The path has no leading slash yet is expected to reach the broken handler against
            // the configured host and yield "error 500".
            RestClient.builder().url("portal/broken")
                    .success(response -> result[1] = "success")
                    .error((code, msg) -> result[1] = "error " + code)
                    .build().post();
            // An absolute URL overrides the API host. No server is expected on that port, so the
            // refused connection should reach failure rather than error.
            RestClient.builder().url("http://127.0.0.1:1/portal/echo")
                    .success(response -> result[2] = "success")
                    .failure(() -> result[2] = "failure")
                    .build().post();
            Idle.until(() -> result[0] != null && result[1] != null && result[2] != null);
            assertEquals("got contId=7&start=10", result[0]);
            assertEquals("error 500", result[1]);
            assertEquals("failure", result[2]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void preferenceKeepsFlagsAndProfileValues() {
        FrameWorkCore.init(RuntimeEnvironment.getApplication());
        // On a fresh store, the install flag reads true and an ordinary app flag reads false.
        assertTrue(FrameWorkPreference.getAppInstallFlag("isFirstInstall"));
        assertFalse(FrameWorkPreference.getAppFlag("NightMode"));
        FrameWorkPreference.setAppFlag("NightMode", true);
        FrameWorkPreference.setAppFlag("isFirstInstall", false);
        FrameWorkPreference.addCustomAppProfile("deviceId", "d-1");
        assertTrue(FrameWorkPreference.getAppFlag("NightMode"));
        assertFalse(FrameWorkPreference.getAppInstallFlag("isFirstInstall"));
        assertEquals("d-1", FrameWorkPreference.getCustomAppProfile("deviceId"));
        // A profile key that was never set reads back as an empty string rather than null.
        assertEquals("", FrameWorkPreference.getCustomAppProfile("skin_path"));
    }
}
