/*
 * Stand-in for the B4A (Basic4Android) runtime's BA, the host that calls this project's libraries.
 * Only the members the project calls. A BA is made over an activity and one event target, the object
 * that stands for the B4A module: its public methods are the module's subs.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class BA {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author { String value(); }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName { String value(); }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version { float value(); }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActivityObject { }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Hide { }

    public static Context applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;

    public Activity activity;
    public Context context;
    private final Object eventTarget;

    public BA(Activity activity, Object eventTarget) {
        this.activity = activity;
        this.context = activity;
        this.eventTarget = eventTarget;
        applicationContext = activity.getApplicationContext();
        packageName = activity.getPackageName();
    }

    private Method findSub(String sub) {
        for (Method m : eventTarget.getClass().getMethods()) {
            if (m.getName().equalsIgnoreCase(sub)) {
                return m;
            }
        }
        return null;
    }

    public boolean subExists(String sub) {
        return findSub(sub) != null;
    }

    /** Calls the sub with the parameters and returns its result; null when there is no such sub. */
    public Object raiseEvent(Object sender, String event, Object... params) {
        Method m = findSub(event);
        if (m == null) {
            return null;
        }
        try {
            return m.invoke(eventTarget, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Posts the call of the sub to the main looper, as B4A does for events from other threads. */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              boolean throwErrorIfMissingSub, final Object[] params) {
        new Handler(Looper.getMainLooper()).post(() -> raiseEvent(sender, event, params));
    }

    public static void LogError(String message) {
        Log.e("B4A", message);
    }
}
