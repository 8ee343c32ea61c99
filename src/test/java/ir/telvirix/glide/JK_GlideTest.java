/*
 * Exercises the JK_Glide wrapper under Robolectric with native graphics, so bitmaps hold real
 * pixels and Glide loads and transforms them. Events go to the nested Module through a BA whose
 * subs are named prefix_event, and Module's lists record what arrived. waitFor idles the main
 * looper while polling, since Glide delivers results there after working on background threads.
 * tearDown resets Glide so caches, pools and registry changes do not carry into the next test.
 * Coverage runs from loads and listener events through each transformation's pixels and cache
 * identity to memory, disk cache, resources, the Volley loader and input errors.
 */
package ir.telvirix.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.transformations.GrayscaleTransformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JK_GlideTest {

    /** The B4A module whose subs receive the events. */
    public static class Module {
        /**
         * Event names in call order; the transform test reads index 0, so nothing else may fire
         * first there.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Arguments of each size event: sender, width, height.
         */
        final List<Object[]> args = new ArrayList<>();
        /**
         * Data source name of each ready event, in order; loadSkippingMemory reads the entry added
         * after it starts.
         */
        final List<String> sources = new ArrayList<>();

        public boolean img_onresourceready(Object resource, Object model, String source, boolean first) {
            events.add("ready");
            sources.add(source);
            return false;
        }

        public boolean img_onloadfailed(String message, Object model, boolean first) {
            events.add("failed");
            return false;
        }

        public void t_onsizeready(Object sender, int width, int height) {
            events.add("size");
            args.add(new Object[]{sender, width, height});
        }

        /**
         * Records the requested size and returns a fresh 1×1 bitmap, so a result of width 1 shows
         * the sub's bitmap replaced the input.
         */
        public Bitmap fx_transform(Bitmap bitmap, int width, int height) {
            events.add("transform " + width + "x" + height);
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
    }

    private Activity activity;
    private Module module;
    private BA ba;
    private JK_Glide glide;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new Module();
        // The BA targets module, so raised events reach its subs.
        ba = new BA(activity, module);
        glide = new JK_Glide();
    }

    @After
    public void tearDown() {
        // Glide is a process-wide singleton; tearing it down keeps the pool, caches and Volley
        // registration from leaking into later tests.
        Glide.tearDown();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 s, idling the main looper each round so
     * callbacks posted there run; the final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Makes a one-row bitmap with one pixel per color; pixels(RED, BLUE) is 2×1 with red at x 0.
     */
    private static Bitmap pixels(int... colors) {
        Bitmap b = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < colors.length; i++) {
            b.setPixel(i, 0, colors[i]);
        }
        return b;
    }

    /**
     * Fixes the view at 4×4 so Glide has a target size without a layout pass.
     */
    private ImageViewWrapper imageView() {
        ImageViewWrapper imgv = new ImageViewWrapper();
        imgv.setObject(new ImageView(activity));
        imgv.setWidth(4);
        imgv.setHeight(4);
        return imgv;
    }

    /**
     * Runs only the first transformation in tr.List directly on a pooled resource at the source's
     * own size, with no request or cache involved; pixels(RED, RED) is transformed at 2×1.
     */
    private Bitmap apply(JK_GlideTransformation tr, Bitmap source) {
        BitmapPool pool = Glide.get(activity).getBitmapPool();
        return tr.List.get(0).transform(activity, BitmapResource.obtain(source, pool),
                source.getWidth(), source.getHeight()).get();
    }

    @Test
    public void loadIntoImageViewRaisesResourceReady() throws Exception {
        ImageViewWrapper imgv = imageView();
        // The prefix is Img here and img in the failure test, and both reach the img_ subs.
        glide.With().LoadBitmap(pixels(Color.RED, Color.BLUE)).Listener(ba, "Img").Into(imgv);
        waitFor(() -> module.events.contains("ready"));
        assertTrue(imgv.getObject().getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.RED, glide.GetBitmap(imgv).getPixel(0, 0));
    }

    @Test
    public void failedLoadRaisesLoadFailed() throws Exception {
        glide.With().LoadFile(activity.getCacheDir().getPath(), "missing.png").Listener(ba, "img").Into(imageView());
        waitFor(() -> module.events.contains("failed"));
        assertFalse(module.events.contains("ready"));
    }

    @Test
    public void transformListOfOneOrSeveral() {
        // One transformation is stored as itself and several are wrapped in a MultiTransformation;
        // Transform marks it required, OptionalTransform does not.
        JK_GlideRequestOptions one = new JK_GlideRequestOptions();
        one.Transform(one.TR.Grayscale());
        assertTrue(one.Export().getTransformations().get(Bitmap.class) instanceof GrayscaleTransformation);
        assertTrue(one.Export().isTransformationRequired());

        JK_GlideRequestOptions several = new JK_GlideRequestOptions();
        several.OptionalTransform(several.TR.Grayscale().Rotate(90));
        assertTrue(several.Export().getTransformations().get(Bitmap.class) instanceof MultiTransformation);
        assertFalse(several.Export().isTransformationRequired());
    }

    @Test
    public void transformationsChangeTheBitmap() {
        int grey = Color.rgb(100, 100, 100);
        // Brightness 40 lifts each channel of 100 to 140.
        assertEquals(Color.rgb(140, 140, 140), apply(new JK_GlideTransformation().Brightness(40), pixels(grey)).getPixel(0, 0));
        // The mask clears the green byte, so only alpha, red and blue are compared: red 200
        // saturates to 255 and 100 drops to 73.
        assertEquals(Color.rgb(255, 73, 73) & 0xffff00ff, apply(new JK_GlideTransformation().Contrast(2),
                pixels(Color.rgb(200, 100, 100))).getPixel(0, 0) & 0xffff00ff);
        assertEquals(Color.rgb(255, 0, 1), apply(new JK_GlideTransformation().Tint(Color.RED), pixels(Color.WHITE)).getPixel(0, 0));

        // On a 2×1 image, Flip(2) swaps the two pixels: red, blue becomes blue, red.
        Bitmap flipped = apply(new JK_GlideTransformation().Flip(2), pixels(Color.RED, Color.BLUE));
        assertEquals(Color.BLUE, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(1, 0));

        // On a 2×2 square a 180-degree turn moves the red corner from (0, 0) to (1, 1).
        Bitmap square = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        square.setPixel(0, 0, Color.RED);
        assertEquals(Color.RED, apply(new JK_GlideTransformation().Rotate(180), square).getPixel(1, 1));

        int old = apply(new JK_GlideTransformation().OldPhoto(), pixels(Color.RED)).getPixel(0, 0);
        // Allows 3 per channel of tolerance and checks red and green only.
        assertTrue(Math.abs(Color.red(old) - 173) <= 3 && Math.abs(Color.green(old) - 38) <= 3);

        // With threshold 128 the light pixel becomes white and the dark one black.
        Bitmap bw = apply(new JK_GlideTransformation().BlackAndWhiteFilter2(128), pixels(Color.rgb(200, 180, 160), Color.rgb(60, 40, 20)));
        assertEquals(Color.WHITE, bw.getPixel(0, 0));
        assertEquals(Color.BLACK, bw.getPixel(1, 0));

        // The mask's opaque black pixel keeps the red source pixel; its transparent pixel leaves
        // the result transparent there.
        Bitmap masked = apply(new JK_GlideTransformation().MaskDrawable(new BitmapDrawable(activity.getResources(),
                pixels(Color.BLACK, Color.TRANSPARENT))), pixels(Color.RED, Color.RED));
        assertEquals(Color.RED, masked.getPixel(0, 0));
        assertEquals(0, Color.alpha(masked.getPixel(1, 0)));

        int gray = apply(new JK_GlideTransformation().Grayscale(), pixels(Color.RED)).getPixel(0, 0);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));

        Bitmap source = pixels(Color.RED, Color.RED);
        // The event text proves the 2×1 source size reached the sub, and width 1 proves its bitmap
        // was returned.
        Bitmap made = apply(new JK_GlideTransformation().CreateTransform(ba, "Fx", "fx1", this), source);
        assertEquals(1, made.getWidth());
        assertEquals("transform 2x1", module.events.get(0));
    }

    /**
     * Hashes what the transformation writes into its disk cache key and renders the digest as
     * text, so keys compare with assertEquals.
     */
    private static String diskKey(Transformation<Bitmap> t) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        t.updateDiskCacheKey(digest);
        return Arrays.toString(digest.digest());
    }

    @Test
    public void transformationsWithOtherValuesAreOtherCacheEntries() throws Exception {
        // Equal settings must give equal objects and disk keys, while a changed value such as Flip
        // 1 against 2 must change both, or Glide could share one cached result between different
        // outputs.
        List<Transformation<Bitmap>> a = new JK_GlideTransformation().Brightness(40).Flip(1).List;
        List<Transformation<Bitmap>> b = new JK_GlideTransformation().Brightness(40).Flip(2).List;
        assertEquals(a.get(0), b.get(0));
        assertEquals(diskKey(a.get(0)), diskKey(b.get(0)));
        assertNotEquals(a.get(1), b.get(1));
        assertNotEquals(diskKey(a.get(1)), diskKey(b.get(1)));
        // c and d hold the same four kinds with other values, so each pair at one index must
        // differ, and none may equal a Blur.
        List<Transformation<Bitmap>> c = new JK_GlideTransformation().Brightness(50).Tint(Color.RED).Contrast(2).Rotate(90).List;
        List<Transformation<Bitmap>> d = new JK_GlideTransformation().Brightness(60).Tint(Color.BLUE).Contrast(3).Rotate(180).List;
        Transformation<Bitmap> blur = new JK_GlideTransformation().Blur().List.get(0);
        for (int i = 0; i < c.size(); i++) {
            assertNotEquals(c.get(i), d.get(i));
            assertNotEquals(diskKey(c.get(i)), diskKey(d.get(i)));
            assertNotEquals(c.get(i), blur);
        }
        // Two custom transforms differing only in their third argument must not be equal.
        List<Transformation<Bitmap>> made = new JK_GlideTransformation().CreateTransform(ba, "Fx", "fx1", this)
                .CreateTransform(ba, "Fx", "fx2", this).List;
        assertNotEquals(made.get(0), made.get(1));
    }

    @Test
    public void requestManagerPausesAndResumes() {
        JK_Glide.RequestManager rm = glide.RequestManager();
        rm.PauseRequests();
        assertTrue(rm.isPaused());
        rm.ResumeRequests();
        assertFalse(rm.isPaused());
    }

    @Test
    public void targetGetSizeRaisesSizeReady() throws Exception {
        JK_GlideTargetDrawable target = glide.With().LoadBitmap(pixels(Color.RED)).Submit2(5, 6);
        // Submit2(5, 6) asks for 5×6, and GetSize raises t_onsizeready with the sender and those
        // sizes.
        target.GetSize(ba, "T", "sender");
        waitFor(() -> module.events.contains("size"));
        assertEquals("sender", module.args.get(0)[0]);
        assertEquals(5, module.args.get(0)[1]);
        assertEquals(6, module.args.get(0)[2]);
        // Clear is called only once the request has completed.
        waitFor(() -> target.getRequest().isComplete());
        target.getRequest().Clear();
        assertTrue(target.getRequest().isCleared());
    }

    @Test
    public void cacheAndMemoryCalls() throws Exception {
        // After ClearMemory the pooled 8×8 bitmap must be gone, so asking for that size yields
        // another bitmap.
        BitmapPool pool = Glide.get(activity).getBitmapPool();
        Bitmap pooled = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        pool.put(pooled);
        glide.ClearMemory();
        assertNotSame(pooled, pool.getDirty(8, 8, Bitmap.Config.ARGB_8888));

        // The category is given by name: HIGH is accepted and an unknown name throws
        // IllegalArgumentException.
        glide.setMemoryCategory("HIGH");
        glide.setTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertThrows(IllegalArgumentException.class, () -> glide.setMemoryCategory("huge"));
        assertTrue(glide.getPhotoCacheDir().endsWith("image_manager_disk_cache"));

        ImageViewWrapper imgv = imageView();
        Bitmap shown = pixels(Color.GREEN);
        // GetBitmap must return the very bitmap the view shows.
        imgv.getObject().setImageBitmap(shown);
        assertSame(shown, glide.GetBitmap(imgv));
    }

    private int diskCacheEntries() {
        // Counts files ending in .0, the form of Glide's disk cache entry files; a missing
        // directory makes listFiles return null, counted as 0.
        File[] entries = new File(glide.getPhotoCacheDir()).listFiles((dir, name) -> name.endsWith(".0"));
        return entries == null ? 0 : entries.length;
    }

    /**
     * Skipping the memory cache makes each load come from the disk cache or the file, and the
     * source name shows which; before marks where the new entry lands.
     */
    private String loadSkippingMemory(File file) throws Exception {
        int before = module.sources.size();
        glide.With().LoadFile(file.getParent(), file.getName()).Apply(new JK_GlideRequestOptions().SkipMemoryCache(true))
                .Listener(ba, "Img").Into(imageView());
        waitFor(() -> module.sources.size() > before);
        return module.sources.get(before);
    }

    @Test
    public void clearDiskCacheFromTheMainThreadMakesTheNextLoadLocal() throws Exception {
        File png = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            pixels(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The disk write lags the first load, so the test waits for an entry before the second
        // load can come from RESOURCE_DISK_CACHE.
        assertEquals("LOCAL", loadSkippingMemory(png));
        waitFor(() -> diskCacheEntries() > 0);
        assertEquals("RESOURCE_DISK_CACHE", loadSkippingMemory(png));
        // Called from the test's main thread; the removal is awaited since entries may vanish only
        // after the call returns.
        glide.ClearDiskCache();
        waitFor(() -> diskCacheEntries() == 0);
        assertEquals("LOCAL", loadSkippingMemory(png));
    }

    @Test
    public void loadResourceFindsTheAppIconAndThrowsForAnUnknownName() throws Exception {
        ImageViewWrapper imgv = imageView();
        // The unknown name throws already inside LoadResource, before any Into.
        glide.With().LoadResource("icon").Listener(ba, "Img").Into(imgv);
        waitFor(() -> module.events.contains("ready"));
        assertTrue(imgv.getObject().getDrawable() != null);
        assertThrows(Resources.NotFoundException.class, () -> glide.With().LoadResource("no_such_drawable"));
    }

    @Test
    public void volleyIntegrationSwapsTheUrlLoader() {
        GlideUrl url = new GlideUrl("http://localhost/a.png");
        // After Volley(), the loaders registered for a GlideUrl must include a VolleyUrlLoader;
        // the |= stays true once any one matches.
        glide.Integration().Volley();
        boolean volley = false;
        for (ModelLoader<GlideUrl, ?> loader : Glide.get(activity).getRegistry().getModelLoaders(url)) {
            volley |= loader instanceof VolleyUrlLoader;
        }
        assertTrue(volley);
    }

    @Test
    public void badNamesAndUrlsThrow() {
        // An unknown crop type name and an unparseable URL both throw at call time.
        assertThrows(IllegalArgumentException.class, () -> new JK_GlideTransformation().CropWithType(2, 2, "MIDDLE"));
        assertThrows(MalformedURLException.class, () -> glide.With().LoadURL("not a url"));
    }
}
