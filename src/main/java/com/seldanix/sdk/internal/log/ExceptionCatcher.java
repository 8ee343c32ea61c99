/*
 * Process-wide uncaught-exception handler. install keeps the previous default handler as
 * defaultHandler and puts the singleton in its place. uncaughtException decides from a stored
 * report rate whether to report, builds a LogRecord with buildLogRecord and sends it through
 * LogManager as fatal. For exceptions whose stack does not touch the SDK packages, it then passes
 * control on to defaultHandler. getInstance must have run before setDelegate or install, because
 * both write to the singleton.
 */
package com.seldanix.sdk.internal.log;

import android.content.Context;
import android.util.Log;

import com.seldanix.sdk.Constants;
import com.seldanix.sdk.internal.store.ConfigStore;

import java.util.Date;
import java.util.Random;

public class ExceptionCatcher implements Thread.UncaughtExceptionHandler {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object.
     */
    private static volatile ExceptionCatcher instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private ExceptionCatcher(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept, as its application context. Later calls return the
     * same object and ignore their argument.
     */
    public static ExceptionCatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ExceptionCatcher.class) {
                if (instance == null) {
                    instance = new ExceptionCatcher(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Skipping ExceptionCatcher instances stops the handler from ever delegating to itself, which
     * would recurse forever.
     */
    public static void setDelegate(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        if (!(uncaughtExceptionHandler instanceof ExceptionCatcher)) {
            instance.defaultHandler = uncaughtExceptionHandler;
        }
    }

    public static void install(Context context) {
        // The previous default handler is captured before being replaced. The second check keeps
        // repeated install calls from re-setting an already installed catcher.
        if (instance.defaultHandler == null) {
            getInstance(context);
            setDelegate(Thread.getDefaultUncaughtExceptionHandler());
        }
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionCatcher)) {
            Thread.setDefaultUncaughtExceptionHandler(getInstance(context));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        boolean allowedToReport;
        // The stored rate defaults to 100. A rate of 0 or below never reports and 100 always
        // reports. Between those, the rate is a percentage: with 30, nextInt(100) gives 0 to 99
        // and reports when the value is under 30. Any rate above 100 always passes that test.
        int userSentryReportRate = ConfigStore.getInstance(this.context).getInt(Constants.key(""), 100);
        if (userSentryReportRate <= 0 || userSentryReportRate == 100) {
            allowedToReport = false;
        } else {
            int randInt = new Random(System.currentTimeMillis()).nextInt(100);
            allowedToReport = randInt < userSentryReportRate;
        }
        if (allowedToReport || userSentryReportRate == 100) {
            // Reported SDK exceptions are not passed on to defaultHandler. Only non-SDK ones reach
            // it after the report.
            if (isFromSeldaNix(e.getStackTrace())) {
                report(e, true);
                LogManager.debug("exception is related to seldanix, sending it with seldanix tag");
            } else {
                report(e, false);
                LogManager.debug("exception is NOT related to seldanix.");
                this.defaultHandler.uncaughtException(thread, e);
            }
        } else {
            LogManager.debug("Report rate is set to " + userSentryReportRate + " . This error log will not send to server.");
            // When not reporting, non-SDK exceptions still reach the previous handler, while SDK
            // ones stop here.
            if (!isFromSeldaNix(e.getStackTrace())) {
                this.defaultHandler.uncaughtException(thread, e);
            }
        }
    }

    public final void report(Throwable e, boolean isSeldaNixError) {
        Log.d("SeldaNix", "Exception caught " + LogManager.getInstance().getHandlers().size());
        Log.wtf("SeldaNix", "Exception caught ", e);
        // init is called here because a crash can arrive before LogManager was set up with a
        // context. It returns early once initialised.
        LogManager.init(this.context);
        LogRecord record = buildLogRecord(e);
        record.fromSeldaNix = isSeldaNixError;
        LogManager.getInstance().dispatchFatal(record);
    }

    /**
     * Returns true at the first frame whose class is in the SDK or the evernote job package. An
     * empty stack gives false.
     */
    private static boolean isFromSeldaNix(StackTraceElement[] stackTrace) {
        boolean isRelatedToSeldaNix = false;
        int i = 0;
        while (true) {
            if (i >= stackTrace.length) {
                break;
            }
            String className = stackTrace[i].getClassName();
            if (className.startsWith("com.seldanix.sdk.")) {
                isRelatedToSeldaNix = true;
                break;
            } else if (className.startsWith("com.evernote.android.job.")) {
                isRelatedToSeldaNix = true;
                break;
            } else {
                i++;
            }
        }
        return isRelatedToSeldaNix;
    }

    private static LogRecord buildLogRecord(Throwable throwable) {
        StackTraceElement appElement = findAppElement(throwable.getStackTrace());
        String title = throwable.getClass().getSimpleName();
        // An empty stack makes appElement null, so this guard also keeps the title code from
        // dereferencing it.
        if (throwable.getStackTrace().length > 0) {
            title = title + String.format("", appElement.getFileName(), appElement.getLineNumber());
        }
        String message;
        // Uses the exception message when present, otherwise the full class name. The location
        // line is appended only when a frame was found. The level is left unset here because
        // report sets it through dispatchFatal.
        if (throwable.getMessage() != null) {
            message = throwable.getMessage();
            if (appElement != null) {
                message = message + "\n" + String.format("", appElement.getClassName(), appElement.getMethodName(), appElement.getLineNumber());
            }
        } else {
            message = throwable.getClass().getName();
            if (appElement != null) {
                message = message + "\n" + String.format("", appElement.getClassName(), appElement.getMethodName());
            }
        }
        LogRecord record = new LogRecord();
        record.title = title;
        record.message = message + "\n -- SeldaNix ExceptionCatcher -- ";
        record.throwable = throwable;
        record.timestamp = new Date().getTime();
        return record;
    }

    /**
     * Picks the first frame outside the platform, Java, Dalvik and this log package. For example,
     * frames [java.lang.Integer.parseInt, com.example.app.Main.run] give the Main.run frame. If
     * every frame is excluded it falls back to the top frame, and an empty array gives null.
     */
    private static StackTraceElement findAppElement(StackTraceElement[] lines) {
        for (int i = 0; i < lines.length; i++) {
            String className = lines[i].getClassName();
            if (!className.startsWith("android.") && !className.startsWith("java.") && !className.startsWith("dalvik.") && !className.startsWith("com.android.") && !className.startsWith("com.seldanix.sdk.internal.log.")) {
                return lines[i];
            }
        }
        if (lines.length > 0) {
            return lines[0];
        }
        return null;
    }
}
