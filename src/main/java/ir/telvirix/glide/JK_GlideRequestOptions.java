/*
 * Builds a Glide RequestOptions step by step for B4A code and hands it to request builders and the
 * request manager through Export. Each setter replaces the held options with the object Glide
 * returns and returns this, so calls chain and the wrapper keeps the latest result. The string
 * setters map exact, case-sensitive names onto Glide constants and send any other value, null
 * included, to a fixed default. Transform and OptionalTransform read the transformation list from
 * a JK_GlideTransformation.
 */
package ir.telvirix.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

@BA.ShortName("JK_GlideRequestOptions")
public class JK_GlideRequestOptions {
    @BA.Hide
    public RequestOptions RequestOptions;
    public JK_GlideTransformation TR;

    public JK_GlideRequestOptions() {
        RequestOptions = new RequestOptions();
        TR = new JK_GlideTransformation();
    }

    /**
     * CenterCrop, CenterInside, CircleCrop and FitCenter each set the request's transformation, so
     * a later call replaces an earlier one.
     */
    public JK_GlideRequestOptions CenterCrop() {
        RequestOptions = RequestOptions.centerCrop();
        return this;
    }

    public JK_GlideRequestOptions CenterInside() {
        RequestOptions = RequestOptions.centerInside();
        return this;
    }

    public JK_GlideRequestOptions CircleCrop() {
        RequestOptions = RequestOptions.circleCrop();
        return this;
    }

    /**
     * Unknown names fall back to NONE, so a typo or different casing turns disk caching off, e.g.
     * DiskCacheStrategy("Data") stores nothing.
     */
    public JK_GlideRequestOptions DiskCacheStrategy(String Type) {
        if ("ALL".equals(Type)) {
            RequestOptions = RequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else if ("AUTOMATIC".equals(Type)) {
            RequestOptions = RequestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        } else if ("DATA".equals(Type)) {
            RequestOptions = RequestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        } else if ("NONE".equals(Type)) {
            RequestOptions = RequestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        } else if ("RESOURCE".equals(Type)) {
            RequestOptions = RequestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            RequestOptions = RequestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return this;
    }

    /**
     * Unknown names give DownsampleStrategy.NONE, which performs no downsampling or scaling.
     */
    public JK_GlideRequestOptions DownsampleStrategy(String Type) {
        if ("AT_LEAST".equals(Type)) {
            RequestOptions = RequestOptions.downsample(DownsampleStrategy.AT_LEAST);
        } else if ("AT_MOST".equals(Type)) {
            RequestOptions = RequestOptions.downsample(DownsampleStrategy.AT_MOST);
        } else if ("CENTER_INSIDE".equals(Type)) {
            RequestOptions = RequestOptions.downsample(DownsampleStrategy.CENTER_INSIDE);
        } else if ("CENTER_OUTSIDE".equals(Type)) {
            RequestOptions = RequestOptions.downsample(DownsampleStrategy.CENTER_OUTSIDE);
        } else if ("DEFAULT".equals(Type)) {
            RequestOptions = RequestOptions.downsample(DownsampleStrategy.DEFAULT);
        } else if ("FIT_CENTER".equals(Type)) {
            RequestOptions = RequestOptions.downsample(DownsampleStrategy.FIT_CENTER);
        } else {
            RequestOptions = RequestOptions.downsample(DownsampleStrategy.NONE);
        }
        return this;
    }

    /**
     * Any name other than "JPEG" or "WEBP" selects PNG; the format is used when Glide encodes
     * bitmaps into its disk cache.
     */
    public JK_GlideRequestOptions EncodeFormat(String format) {
        if ("JPEG".equals(format)) {
            RequestOptions = RequestOptions.encodeFormat(Bitmap.CompressFormat.JPEG);
        } else if ("WEBP".equals(format)) {
            RequestOptions = RequestOptions.encodeFormat(Bitmap.CompressFormat.WEBP);
        } else {
            RequestOptions = RequestOptions.encodeFormat(Bitmap.CompressFormat.PNG);
        }
        return this;
    }

    /**
     * Compression quality for that same encoding, on the 0 to 100 scale of Bitmap.compress, e.g.
     * 90.
     */
    public JK_GlideRequestOptions Quality(int Quality) {
        RequestOptions = RequestOptions.encodeQuality(Quality);
        return this;
    }

    /**
     * Shown when the load fails.
     */
    public JK_GlideRequestOptions ErrorDrawable(Drawable ErrorDrawable) {
        RequestOptions = RequestOptions.error(ErrorDrawable);
        return this;
    }

    /**
     * Shown in the target while the load runs.
     */
    public JK_GlideRequestOptions Placeholder(Drawable PlaceholderDrawable) {
        RequestOptions = RequestOptions.placeholder(PlaceholderDrawable);
        return this;
    }

    /**
     * Time of the frame taken from a video source, in microseconds, e.g. 2000000 for the
     * two-second mark.
     */
    public JK_GlideRequestOptions Frame(long FrameTimeMicros) {
        RequestOptions = RequestOptions.frame(FrameTimeMicros);
        return this;
    }

    public JK_GlideRequestOptions Transform(JK_GlideTransformation Transformation) {
        // A single transformation is applied as it is, and two or more become one
        // MultiTransformation applied in list order; an empty list also reaches
        // MultiTransformation, whose constructor rejects an empty collection.
        if (Transformation.MultiTransformationList.getList().size() == 1) {
            RequestOptions = RequestOptions.transform(Transformation.MultiTransformationList.getList().get(0));
        } else {
            RequestOptions = RequestOptions.transform(new MultiTransformation(Transformation.MultiTransformationList.getList()));
        }
        return this;
    }

    public JK_GlideRequestOptions OptionalTransform(JK_GlideTransformation TransformationOpt) {
        // Same choice as Transform, but an optional transform is skipped for resource types it
        // cannot handle instead of failing the load.
        if (TransformationOpt.MultiTransformationList.getList().size() == 1) {
            RequestOptions = RequestOptions.optionalTransform(TransformationOpt.MultiTransformationList.getList().get(0));
        } else {
            RequestOptions = RequestOptions.optionalTransform(new MultiTransformation(TransformationOpt.MultiTransformationList.getList()));
        }
        return this;
    }

    /**
     * A decode hint only; unknown names give DecodeFormat.DEFAULT.
     */
    public JK_GlideRequestOptions Format(String format) {
        if ("PREFER_ARGB_8888".equals(format)) {
            RequestOptions = RequestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        } else if ("PREFER_RGB_565".equals(format)) {
            RequestOptions = RequestOptions.format(DecodeFormat.PREFER_RGB_565);
        } else {
            RequestOptions = RequestOptions.format(DecodeFormat.DEFAULT);
        }
        return this;
    }

    public JK_GlideRequestOptions FitCenter() {
        RequestOptions = RequestOptions.fitCenter();
        return this;
    }

    public JK_GlideRequestOptions DontAnimate() {
        RequestOptions = RequestOptions.dontAnimate();
        return this;
    }

    /**
     * Removes the transformations set earlier, including those from CenterCrop or Transform.
     */
    public JK_GlideRequestOptions DontTransform() {
        RequestOptions = RequestOptions.dontTransform();
        return this;
    }

    /**
     * Timeout in milliseconds for Glide's HTTP fetches, e.g. 5000 for five seconds.
     */
    public JK_GlideRequestOptions TimeOut(int TimeInt) {
        RequestOptions = RequestOptions.timeout(TimeInt);
        return this;
    }

    /**
     * Uses one value for both sides, e.g. 200 asks for a 200x200 result whatever the view's size.
     */
    public JK_GlideRequestOptions Override(int Size) {
        RequestOptions = RequestOptions.override(Size);
        return this;
    }

    public JK_GlideRequestOptions Override2(int Width, int Height) {
        RequestOptions = RequestOptions.override(Width, Height);
        return this;
    }

    /**
     * Scales the target size, e.g. 0.5 on a 400x300 view loads at 200x150; Glide rejects values
     * outside 0 to 1.
     */
    public JK_GlideRequestOptions SizeMultiplier(float SizeMultiplier) {
        RequestOptions = RequestOptions.sizeMultiplier(SizeMultiplier);
        return this;
    }

    /**
     * Unknown names, including lower-case ones such as "low", fall back to NORMAL.
     */
    public JK_GlideRequestOptions Priority(String priority) {
        if ("HIGH".equals(priority)) {
            RequestOptions = RequestOptions.priority(Priority.HIGH);
        } else if ("IMMEDIATE".equals(priority)) {
            RequestOptions = RequestOptions.priority(Priority.IMMEDIATE);
        } else if ("LOW".equals(priority)) {
            RequestOptions = RequestOptions.priority(Priority.LOW);
        } else {
            RequestOptions = RequestOptions.priority(Priority.NORMAL);
        }
        return this;
    }

    /**
     * The object's equals and hashCode join the cache key, so changing it, e.g. to a file's
     * modified time, forces a fresh load instead of a cache hit.
     */
    public JK_GlideRequestOptions Signature(Object SignatureObject) {
        RequestOptions = RequestOptions.signature(new ObjectKey(SignatureObject));
        return this;
    }

    public JK_GlideRequestOptions Theme(Resources.Theme Theme) {
        RequestOptions = RequestOptions.theme(Theme);
        return this;
    }

    /**
     * true bypasses the memory cache for this request; disk caching still follows
     * DiskCacheStrategy.
     */
    public JK_GlideRequestOptions SkipMemoryCache(boolean SkipMemoryCache) {
        RequestOptions = RequestOptions.skipMemoryCache(SkipMemoryCache);
        return this;
    }

    /**
     * Shown when the model passed to load is null.
     */
    public JK_GlideRequestOptions FallBack(Drawable FallBackDrawable) {
        RequestOptions = RequestOptions.fallback(FallBackDrawable);
        return this;
    }

    /**
     * Once locked, any later setter here throws IllegalStateException unless AutoClone is on.
     */
    public JK_GlideRequestOptions Lock() {
        RequestOptions = RequestOptions.lock();
        return this;
    }

    /**
     * true makes the load fail, rather than fetch from its source, when the image is not already
     * cached.
     */
    public JK_GlideRequestOptions OnlyRetrieveFromCache(boolean SkipCache) {
        RequestOptions = RequestOptions.onlyRetrieveFromCache(SkipCache);
        return this;
    }

    /**
     * The Optional variants below act like their plain counterparts, but they skip resource types
     * they cannot transform instead of failing.
     */
    public JK_GlideRequestOptions OptionalCenterCrop() {
        RequestOptions = RequestOptions.optionalCenterCrop();
        return this;
    }

    public JK_GlideRequestOptions OptionalCenterInside() {
        RequestOptions = RequestOptions.optionalCenterInside();
        return this;
    }

    public JK_GlideRequestOptions OptionalCircleCrop() {
        RequestOptions = RequestOptions.optionalCircleCrop();
        return this;
    }

    public JK_GlideRequestOptions OptionalFitCenter() {
        RequestOptions = RequestOptions.optionalFitCenter();
        return this;
    }

    @BA.Hide
    public RequestOptions Export() {
        return RequestOptions;
    }

    /**
     * Later setters then work on copies, and because each setter stores the returned object, this
     * wrapper moves to each new copy while exported ones keep their values.
     */
    public JK_GlideRequestOptions AutoClone() {
        RequestOptions = RequestOptions.autoClone();
        return this;
    }

    /**
     * Replaces the held options with an unlocked copy, so a locked set can be edited again.
     */
    public JK_GlideRequestOptions Clone() {
        RequestOptions = RequestOptions.clone();
        return this;
    }

    /**
     * Options set explicitly in the argument override the matching ones here, and unset ones leave
     * these values alone.
     */
    public JK_GlideRequestOptions Apply(JK_GlideRequestOptions requestOptions) {
        RequestOptions = RequestOptions.apply(requestOptions.RequestOptions);
        return this;
    }

    public JK_GlideRequestOptions UseAnimationPool(boolean flag) {
        RequestOptions = RequestOptions.useAnimationPool(flag);
        return this;
    }

    public JK_GlideRequestOptions UseUnlimitedSourceGeneratorsPool(boolean flag) {
        RequestOptions = RequestOptions.useUnlimitedSourceGeneratorsPool(flag);
        return this;
    }

    /**
     * Prevents HARDWARE bitmaps, whose pixels cannot be read directly or drawn on a software
     * canvas.
     */
    public JK_GlideRequestOptions DisallowHardwareConfig() {
        RequestOptions = RequestOptions.disallowHardwareConfig();
        return this;
    }
}
