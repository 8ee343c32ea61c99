/*
 * Wraps a Glide Target<Drawable> so that B4A code can drive it. Each of the four load callbacks
 * wraps a B4A bitmap in a BitmapDrawable built with the application's resources, then passes it on
 * to the target. GetSize and RemoveGetSizeCallback share the stored size callback. The request
 * accessors convert to and from JK_GlideRequest.
 */
package ir.telvirix.glide;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

@BA.ShortName("JK_GlideTargetDrawable")
public class JK_GlideTargetDrawable extends AbsObjectWrapper<Target<Drawable>> {

    /**
     * Only the latest GetSize callback is kept, so RemoveGetSizeCallback removes that one; before
     * any GetSize call it passes null.
     */
    private SizeReadyCallback sizeReadyCallback;

    public JK_GlideTargetDrawable() {
    }

    public JK_GlideTargetDrawable(Target<Drawable> target) {

        this.setObject(target);

    }

    public void onLoadCleared(CanvasWrapper.BitmapWrapper bitmapWrapper) {
        getObject().onLoadCleared(new BitmapDrawable(BA.applicationContext.getResources(), bitmapWrapper.getObject()));
    }

    public void onLoadStarted(CanvasWrapper.BitmapWrapper bitmapWrapper) {
        getObject().onLoadStarted(new BitmapDrawable(BA.applicationContext.getResources(), bitmapWrapper.getObject()));
    }

    public void onLoadFailed(CanvasWrapper.BitmapWrapper bitmapWrapper) {
        getObject().onLoadFailed(new BitmapDrawable(BA.applicationContext.getResources(), bitmapWrapper.getObject()));
    }

    public void onResourceReady(CanvasWrapper.BitmapWrapper bitmapWrapper) {
        // No transition is passed to the target.
        getObject().onResourceReady(new BitmapDrawable(BA.applicationContext.getResources(), bitmapWrapper.getObject()), null);

    }

    public void GetSize(final BA ba, final String eventName, final Object sender) {
        sizeReadyCallback = new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {

                // The event name is lowercased with BA.cul, so with "Img" the sub is
                // "img_onsizeready". It receives sender, width and height, in that order. No
                // subExists check is made here.
                ba.raiseEventFromDifferentThread(getObject(), null, 0, eventName.toLowerCase(BA.cul) + "_onsizeready", true, new Object[]{sender, width, height});

            }
        };
        getObject().getSize(sizeReadyCallback);
    }

    public void RemoveGetSizeCallback() {
        getObject().removeCallback(sizeReadyCallback);
    }

    public JK_GlideRequest getRequest() {

        // Wraps the request in a new JK_GlideRequest on every call.
        return new JK_GlideRequest(getObject().getRequest());

    }

    public void setRequest(JK_GlideRequest jk_GlideRequest) {
        getObject().setRequest(jk_GlideRequest.getObject());

    }
}
