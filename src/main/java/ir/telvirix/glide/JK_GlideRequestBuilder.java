/*
 * Holds one Glide RequestBuilder for Drawables and lets B4A code refine it and then start the
 * load. JK_Glide creates each instance and hands it the builder through Initialize. The option,
 * listener, error and thumbnail methods replace the held builder with the one Glide returns and
 * give back this, while Into, Preload and Submit start the load. Error and Thumbnail read another
 * wrapper's builder, so that wrapper must already be initialized.
 */
package ir.telvirix.glide;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

@BA.ShortName("JK_GlideRequestBuilder")
public class JK_GlideRequestBuilder {
    /**
     * Null until Initialize runs, and every other method dereferences it.
     */
    private RequestBuilder<Drawable> reqBuilder;

    @BA.Hide
    public JK_GlideRequestBuilder Initialize(RequestBuilder<Drawable> builder) {
        reqBuilder = builder;
        return this;
    }

    public JK_GlideRequestBuilder Apply(JK_GlideRequestOptions requestOptions) {
        reqBuilder = reqBuilder.apply(requestOptions.Export());
        return this;
    }

    /**
     * Only this wrapper moves to the copy; other holders of the previous builder are unaffected.
     */
    public JK_GlideRequestBuilder Clone() {
        reqBuilder = reqBuilder.clone();
        return this;
    }

    /**
     * B4A keeps sub names in lower case, so both parts are lowercased: EventName "Img" calls subs
     * img_onloadfailed and img_onresourceready.
     */
    public JK_GlideRequestBuilder Listener(final BA ba, final String EventName) {
        final String eventName = EventName.toLowerCase(BA.cul);
        reqBuilder = (RequestBuilder<Drawable>) reqBuilder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // The sub's boolean goes back to Glide: true marks the failure as handled and
                // skips the target's own error handling, while a missing sub returns false and
                // leaves Glide's handling in place.
                if (ba.subExists(eventName + ("_onLoadFailed").toLowerCase(BA.cul))) {
                    return (boolean) ba.raiseEvent(model, eventName + ("_onLoadFailed").toLowerCase(BA.cul)
                            , e.getMessage(), model, isFirstResource);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (ba.subExists(eventName + ("_onResourceReady").toLowerCase(BA.cul))) {
                    // dataSource.name() passes the source as text such as "MEMORY_CACHE" or
                    // "REMOTE"; returning true keeps Glide from handing the resource to the
                    // target.
                    return (boolean) ba.raiseEvent(resource, eventName + ("_onResourceReady").toLowerCase(BA.cul)
                            , resource, model, dataSource.name(), isFirstResource);
                }
                return false;
            }
        });
        return this;
    }

    /**
     * Without a size, Glide preloads at the image's original size.
     */
    public JK_GlideTargetDrawable Preload() {
        return new JK_GlideTargetDrawable(reqBuilder.preload());
    }

    public JK_GlideTargetDrawable Preload2(int Width, int Height) {
        return new JK_GlideTargetDrawable(reqBuilder.preload(Width, Height));
    }

    /**
     * Loads without a view and wraps the FutureTarget Glide returns; without a size, the original
     * size is used.
     */
    public JK_GlideTargetDrawable Submit() {
        return new JK_GlideTargetDrawable(reqBuilder.submit());
    }

    public JK_GlideTargetDrawable Submit2(int Width, int Height) {
        return new JK_GlideTargetDrawable(reqBuilder.submit(Width, Height));
    }

    public JK_GlideRequestBuilder Error(JK_GlideRequestBuilder requestBuilder) {
        reqBuilder = reqBuilder.error(requestBuilder.reqBuilder);
        return this;
    }

    /**
     * Starts the load into the ImageView and replaces any earlier Glide request on that view;
     * Glide requires this call on the main thread.
     */
    public void Into(ImageViewWrapper imgv) {
        reqBuilder.into(imgv.getObject());
    }

    /**
     * The thumbnail loads the same model at a fraction of the target size, e.g. 0.25 for a 400x400
     * view gives 100x100; Glide rejects values outside 0 to 1.
     */
    public JK_GlideRequestBuilder ThumbnailSize(float SizeMultiplier) {
        reqBuilder = reqBuilder.thumbnail(SizeMultiplier);
        return this;
    }

    public JK_GlideRequestBuilder Thumbnail(JK_GlideRequestBuilder requestBuilder) {
        reqBuilder = reqBuilder.thumbnail(requestBuilder.reqBuilder);
        return this;
    }
}
