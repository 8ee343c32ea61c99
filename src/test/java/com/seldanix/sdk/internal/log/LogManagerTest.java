/*
 * Exercises LogManager's set-up and its ExceptionCatcher, reading the output back from ShadowLog.
 * setUp clears both singletons and swaps the default uncaught-exception handler for one that
 * records into passedOn, so each test's init starts from scratch and anything the catcher hands on
 * can be seen; tearDown puts the real handler back. thrownFrom decides the class an exception
 * seems to come from, and the tests use it to split exceptions from SDK classes from those from
 * app classes.
 */
package com.seldanix.sdk.internal.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.seldanix.sdk.Constants;
import com.seldanix.sdk.internal.store.ConfigStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    private Application app;
    private Thread.UncaughtExceptionHandler original;
    private final List<Throwable> passedOn = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        original = Thread.getDefaultUncaughtExceptionHandler();
        // Reflection sets each static instance field to null; without this, a singleton from an
        // earlier test would carry over into the next one.
        for (Class<?> c : new Class<?>[]{LogManager.class, ExceptionCatcher.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Installed before init, so this recorder is the handler the catcher is expected to pass
        // app exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private static List<ShadowLog.LogItem> logged() {
        return ShadowLog.getLogsForTag("SeldaNixLog");
    }

    private static Throwable thrownFrom(String className) {
        Throwable e = new IllegalStateException("boom");
        e.setStackTrace(new StackTraceElement[]{new StackTraceElement(className, "run", "Source.java", 7)});
        return e;
    }

    @Test
    public void theHandlerTheJsonNamesGetsRecordsAtItsLevelOrAbove() {
        LogManager.init(app);
        LogManager.info("hello", new LogParams("k", "v"));
        LogManager.debug("too quiet");
        assertEquals(1, logged().size());
        // The LogParams pair is added to the message as {k=v}, and the debug call leaves no entry,
        // so the configured level is above debug.
        assertEquals("hello {k=v}", logged().get(0).msg);
        assertEquals(Log.INFO, logged().get(0).type);
    }

    @Test
    public void aClassThatIsNotALogHandlerIsSkipped() {
        // Wraps the application so that openRawResource returns a config naming ContextWrapper as
        // the handler class, in place of the bundled resource.
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                Resources real = app.getResources();
                return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new ByteArrayInputStream(("{\"logHandlers\":[{\"logHandlerClass\":\"android.content.ContextWrapper\","
                                + "\"logLevel\":\"debug\"}]}").getBytes());
                    }
                };
            }
        };
        LogManager.init(context);
        // init is expected to skip that entry, leave no handlers, and log the reason under the
        // SDK's general tag.
        assertTrue(LogManager.getInstance().getHandlers().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("SeldaNix").stream().anyMatch(l -> l.msg.contains("is not a subClass of LogHandler")));
    }

    @Test
    public void aDsnFromTheConfigStoreSendsCrashesToItsServerTaggingTheSdksOwn() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the DSN.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath());
            InputStream body = exchange.getRequestBody();
            // The body may arrive gzip-compressed, and unzipping it lets the tag checks below
            // search plain text.
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(body);
            }
            bodies.add(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            ConfigStore.getInstance(app).putString("user_sentry_report_dsn",
                    "http://public@127.0.0.1:" + server.getAddress().getPort() + "/42");
            LogManager.init(app);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    thrownFrom("com.seldanix.sdk.upstream.UpstreamSender"));
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    thrownFrom("com.example.app.MainActivity"));
            // Bodies arrive on the server's own threads, hence the CopyOnWriteArrayList and this
            // wait of up to 300 times 10 ms, about 3 s, for both bodies.
            for (int i = 0; i < 300 && bodies.size() < 2; i++) {
                Thread.sleep(10);
            }
            // The 42 at the end of the DSN's path is expected to become the request path
            // /api/42/envelope/.
            assertEquals("/api/42/envelope/", received.get(0));
            // The exception from an SDK class carries the tag that marks it as the SDK's own, and
            // the one from an app class has no such tag.
            assertTrue(bodies.get(0).contains("\"tags\":{\"seldanix\":\"true\"}"));
            assertFalse(bodies.get(1).contains("seldanix\":"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aManifestDsnStartsTheCrashReporterAndOtherSchemesDoNot() throws Exception {
        Bundle meta = new Bundle();
        meta.putString("com.seldanix.sdk.cr", "http://public@127.0.0.1:9/1");
        // Puts the DSN in the application's manifest meta-data, where init is expected to find it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        LogManager.init(app);
        // The manifest DSN adds a second handler and is copied into the ConfigStore.
        assertEquals(2, LogManager.getInstance().getHandlers().size());
        assertEquals("http://public@127.0.0.1:9/1", ConfigStore.getInstance(app).getString("user_sentry_report_manifest_dsn", null));

        // setUp runs again to reset the singletons and the handler before the second init.
        setUp();
        ConfigStore.getInstance(app).putString("user_sentry_report_manifest_dsn", "udp://public@127.0.0.1:9/1");
        LogManager.init(app);
        // A DSN with a udp scheme is expected to add no crash-reporting handler, which leaves one.
        assertEquals(1, LogManager.getInstance().getHandlers().size());
    }

    @Test
    public void uncaughtExceptionsAreReportedAndOnlyOthersArePassedOn() {
        LogManager.init(app);
        Thread.UncaughtExceptionHandler catcher = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(catcher instanceof ExceptionCatcher);

        catcher.uncaughtException(Thread.currentThread(), thrownFrom("com.seldanix.sdk.task.TaskScheduler"));
        // An exception from an SDK class is logged at ASSERT and is not passed to the previous
        // handler.
        assertEquals(Log.ASSERT, logged().get(0).type);
        assertTrue(passedOn.isEmpty());

        Throwable other = thrownFrom("com.example.app.MainActivity");
        catcher.uncaughtException(Thread.currentThread(), other);
        assertEquals(2, logged().size());
        assertSame(other, passedOn.get(0));
        // An app exception is logged without its throwable and is then handed to the previous
        // handler.
        assertNull(logged().get(1).throwable);

        // Storing 0 under this Constants.key entry of the config preferences is expected to stop
        // further app exceptions from being logged, while they are still passed on.
        app.getSharedPreferences("seldanix_config", Context.MODE_PRIVATE).edit().putInt(Constants.key(""), 0).commit();
        Throwable unreported = thrownFrom("com.example.app.MainActivity");
        catcher.uncaughtException(Thread.currentThread(), unreported);
        assertEquals(2, logged().size());
        assertSame(unreported, passedOn.get(1));
    }
}
