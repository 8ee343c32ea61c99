/*
 * Wraps a Glide Request so B4A code can query its state and begin, clear or pause it. Query
 * methods pass Glide's answers through unchanged, and the action methods return this for chaining.
 * Each call goes through getObject, so a request must be set first, through the one-argument
 * constructor or setObject.
 */
package ir.telvirix.glide;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.bumptech.glide.request.Request;

@BA.ShortName("JK_GlideRequest")
public class JK_GlideRequest extends AbsObjectWrapper<Request> {
    public JK_GlideRequest() {
    }

    /**
     * Reads ba.activity, so it needs a BA bound to an activity; resId is a drawable resource id.
     */
    public Drawable getDraw(BA ba, int resId) {
        return ba.activity.getDrawable(resId);
    }

    public JK_GlideRequest(Request request) {
        setObject(request);
    }

    public boolean isCleared() {
        return getObject().isCleared();
    }

    public boolean isComplete() {
        return getObject().isComplete();
    }

    /**
     * A null argument gives false without reaching Glide.
     */
    public boolean isEquivalentTo(JK_GlideRequest request) {
        return request != null && getObject().isEquivalentTo(request.getObject());
    }

    public boolean isRunning() {
        return getObject().isRunning();
    }

    public boolean isAnyResourceSet() {
        return getObject().isAnyResourceSet();
    }

    public JK_GlideRequest Begin() {
        getObject().begin();
        return this;
    }

    public JK_GlideRequest Clear() {
        getObject().clear();
        return this;
    }

    public JK_GlideRequest pause() {
        getObject().pause();
        return this;
    }
}
