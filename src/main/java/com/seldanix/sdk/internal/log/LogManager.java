/*
 * Singleton log router. init wires crash reporting and loads handlers from a raw JSON resource.
 * The static level methods build LogRecords in log, and dispatch hands each record to every
 * registered handler whose level allows it. minLevel tracks the lowest handler level, so records
 * below every handler are dropped before a LogRecord is built. init must get a non-null context
 * once: until then enabled is false and log and dispatch drop everything.
 */
package com.seldanix.sdk.internal.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seldanix.sdk.internal.store.ConfigStore;
import com.seldanix.sdk.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogManager {
    private static LogManager instance;
    private boolean enabled;
    private boolean initialized = false;
    /**
     * Maps each handler to its own threshold. Adding a handler again replaces its level instead of
     * adding a second entry.
     */
    private Map<LogHandler, LogLevel> handlers = new HashMap<>();
    private LogLevel minLevel = LogLevel.ERROR;

    private LogManager() {
    }

    public static LogManager getInstance() {
        // Creates a bare instance without a context. It stays disabled until init runs with a real
        // context.
        if (instance == null) {
            init(null);
        }
        return instance;
    }

    public final Set<LogHandler> getHandlers() {
        return this.handlers.keySet();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LogManager();
        }
        // Sets initialized whether or not the try block fails, so a failed setup is not retried.
        // Handlers are still loaded after a logged failure.
        if (!instance.initialized && context != null) {
            try {
                // The catcher must exist before setDelegate and install, because both write to its
                // singleton.
                ExceptionCatcher.getInstance(context);
                ExceptionCatcher.setDelegate(Thread.getDefaultUncaughtExceptionHandler());
                // DSN lookup order: the stored user DSN, then the stored copy of the manifest DSN,
                // then the manifest meta-data itself. Each later source is used only when the
                // earlier ones are null or empty.
                String userReportingDsn = ConfigStore.getInstance(context).getString("user_sentry_report_dsn", null);
                if (userReportingDsn == null || userReportingDsn.isEmpty()) {
                    userReportingDsn = ConfigStore.getInstance(context).getString("user_sentry_report_manifest_dsn", null);
                    if (userReportingDsn == null || userReportingDsn.isEmpty()) {
                        userReportingDsn = readManifestDsn(context);
                    }
                }
                // A value not starting with "http" is discarded, so CrashReporter starts only with
                // a URL-like DSN.
                if (userReportingDsn != null && !userReportingDsn.startsWith("http")) {
                    userReportingDsn = null;
                }
                if (userReportingDsn != null) {
                    CrashReporter.init(context, userReportingDsn);
                }
                ExceptionCatcher.install(context);
            } catch (Exception e) {
                Log.e("SeldaNix", "Error occurred while initializing SeldaNix", e);
            }
            instance.loadHandlers(context);
            instance.initialized = true;
        }
    }

    private static String readManifestDsn(Context context) {
        String metaValue = null;
        try {
            // A missing meta-data bundle or key throws or yields null. Both cases end in a null
            // return.
            metaValue = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.seldanix.sdk.cr");
        } catch (Exception e) {
            Log.e("SeldaNix", "Initializing Crash-Reporter failed.", e);
        }
        if (metaValue == null || metaValue.isEmpty()) {
            return null;
        }
        String manifestDsn = StringUtils.decode(metaValue);
        // Caching the decoded value means later init calls find it in the second lookup step and
        // skip the package manager.
        ConfigStore.getInstance(context).putString("user_sentry_report_manifest_dsn", manifestDsn);
        return manifestDsn;
    }

    private synchronized void loadHandlers(Context context) {
        JSONArray handlerJSONArray;
        // enabled is set before reading, so logging stays on even when the resource is missing or
        // invalid.
        this.enabled = true;
        StringBuilder sb = new StringBuilder();
        try {
            // Expects a resource named log_handlers of the form
            // {"logHandlers":[{"logHandlerClass":..., "logLevel":...}]}.
            InputStream is = context.getResources().openRawResource(context.getResources().getIdentifier("log_handlers", "raw", context.getPackageName()));
            BufferedReader jsonReader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            while (true) {
                String line = jsonReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line).append('\n');
            }
            jsonReader.close();
            String jsonContent = sb.toString();
            // getJSONArray throws when the key is absent rather than returning null, which lands
            // in the catch below.
            if (!jsonContent.isEmpty() && (handlerJSONArray = new JSONObject(jsonContent).getJSONArray("logHandlers")) != null && handlerJSONArray.length() > 0) {
                for (int i = 0; i < handlerJSONArray.length(); i++) {
                    JSONObject o = handlerJSONArray.getJSONObject(i);
                    String handlerClassName = o.getString("logHandlerClass");
                    String handlerLevelString = o.getString("logLevel");
                    // Each class needs a public constructor taking a Context. Because the catch
                    // sits outside the loop, one bad entry stops all the entries after it.
                    Object h = Class.forName(handlerClassName).getConstructor(Context.class).newInstance(context);
                    if (h instanceof LogHandler) {
                        setHandlerLevel((LogHandler) h, handlerLevelString);
                    } else {
                        Log.e("SeldaNix", handlerClassName + ", used in log_handlers.json as a handler, is not a subClass of LogHandler");
                    }
                }
            }
        } catch (FileNotFoundException | UnsupportedEncodingException | JSONException | ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException | NoSuchMethodException | InvocationTargetException e) {
            Log.e("SeldaNix", "Exception in readAndInitHandlers() ", e);
        } catch (IOException e) {
            Log.e("SeldaNix", "IOException in readAndInitHandlers() ", e);
        }
    }

    private synchronized void setHandlerLevel(LogHandler handler, String level) {
        LogLevel levelObj;
        // Matching ignores case and surrounding spaces. For example, " Error " gives ERROR.
        // Anything unrecognised, including "warn", becomes DEBUG, since only "warning" maps to
        // WARN.
        switch (level.toLowerCase().trim()) {
            case "info":
                levelObj = LogLevel.INFO;
                break;
            case "warning":
                levelObj = LogLevel.WARN;
                break;
            case "error":
                levelObj = LogLevel.ERROR;
                break;
            case "fatal":
                levelObj = LogLevel.FATAL;
                break;
            default:
                levelObj = LogLevel.DEBUG;
                break;
        }
        addHandler(handler, levelObj);
    }

    /**
     * Each static entry point goes through getInstance, so logging before init creates the bare,
     * disabled instance. A LogParams argument selects the first overload rather than the varargs
     * one.
     */
    public static void error(String message, LogParams logParams) {
        getInstance().logError(message, logParams);
    }

    public static void error(String message, Object... args) {
        getInstance().logError(message, args);
    }

    public static void warn(String message, LogParams logParams) {
        getInstance().logWarn(message, logParams);
    }

    public static void warn(String message, Object... args) {
        getInstance().logWarn(message, args);
    }

    public static void info(String message, LogParams logParams) {
        getInstance().logInfo(message, logParams);
    }

    public static void info(String message, Object... args) {
        getInstance().logInfo(message, args);
    }

    public static void debug(String message, LogParams logParams) {
        getInstance().logDebug(message, logParams);
    }

    public static void debug(String message, Object... args) {
        getInstance().logDebug(message, args);
    }

    private void log(LogLevel level, LogParams logParams, String message, Object... params) {
        // A null level skips the threshold check. Records come through here only while enabled and
        // at or above the most verbose handler's level.
        if (this.enabled && (level == null || level.ordinal() >= this.minLevel.ordinal())) {
            LogRecord record = new LogRecord();
            record.level = level;
            record.message = message;
            record.args = params;
            record.params = logParams;
            record.timestamp = new Date().getTime();
            // If several Throwables are passed, the last one becomes record.throwable. The
            // LogParams overloads pass an empty array here.
            for (Object o : params) {
                if (o instanceof Throwable) {
                    record.throwable = (Throwable) o;
                }
            }
            dispatch(record);
        }
    }

    private void logError(String message, LogParams logParams) {
        log(LogLevel.ERROR, logParams, message);
    }

    private void logError(String message, Object... params) {
        log(LogLevel.ERROR, null, message, params);
    }

    private void logWarn(String message, LogParams logParams) {
        log(LogLevel.WARN, logParams, message);
    }

    private void logWarn(String message, Object... params) {
        log(LogLevel.WARN, null, message, params);
    }

    private void logInfo(String message, LogParams logParams) {
        log(LogLevel.INFO, logParams, message);
    }

    private void logInfo(String message, Object... params) {
        log(LogLevel.INFO, null, message, params);
    }

    private void logDebug(String message, LogParams logParams) {
        log(LogLevel.DEBUG, logParams, message);
    }

    private void logDebug(String message, Object... params) {
        log(LogLevel.DEBUG, null, message, params);
    }

    private synchronized void dispatch(LogRecord record) {
        if (this.enabled) {
            for (LogHandler h : this.handlers.keySet()) {
                LogLevel l = this.handlers.get(h);
                // A handler gets the record when its registered level's ordinal is no higher than
                // the record's. A handler whose stored level is null is skipped.
                if (l != null && l.ordinal() <= record.getLevel().ordinal()) {
                    h.onLog(record);
                }
            }
        }
    }

    /**
     * These helpers overwrite the record's level and skip the minLevel filter in log, but dispatch
     * still requires enabled.
     */
    public final void dispatchWarn(LogRecord record) {
        record.level = LogLevel.WARN;
        dispatch(record);
    }

    public final void dispatchError(LogRecord record) {
        record.level = LogLevel.ERROR;
        dispatch(record);
    }

    public final void dispatchFatal(LogRecord record) {
        record.level = LogLevel.FATAL;
        dispatch(record);
    }

    public final synchronized void addHandler(LogHandler handler, LogLevel level) {
        // A null level defaults to ERROR. minLevel only ever moves down, to the lowest ordinal of
        // any handler added.
        if (level == null) {
            level = LogLevel.ERROR;
        }
        if (level.ordinal() < this.minLevel.ordinal()) {
            this.minLevel = level;
        }
        this.handlers.put(handler, level);
    }
}
