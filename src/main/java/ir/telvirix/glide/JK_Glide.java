/*
 * Exposes Glide image loading to B4A code through one object that holds the app-wide Glide
 * instance and a request manager fetched for BA.applicationContext. Loads start from Load or from
 * With, whose LoadFrom turns strings, bytes, files, assets, resources, URLs and other models into
 * a JK_GlideRequestBuilder. The inner RequestManager class pauses, resumes and sets defaults on
 * that manager, and the remaining methods reach caches and memory settings. Integration().Volley()
 * can swap the network loader and fetch reqmanager again, so it belongs before With(), because
 * each LoadFrom keeps the manager it was handed.
 */
package ir.telvirix.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import ir.telvirix.volleyplus.JK_VolleyPlus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

@BA.Version(4.11f)
@BA.Author("Example Author")
@BA.ShortName("JK_Glide")
public class JK_Glide {
    /**
     * Read at call time by Load, With and the inner RequestManager methods; Volley may reassign
     * it.
     */
    private com.bumptech.glide.RequestManager reqmanager;
    private Context context;
    private Glide glide;
    /**
     * Static, so every JK_Glide instance shares it, and it holds only the builder made by the
     * latest load call; callers work with the returned reference.
     */
    private static JK_GlideRequestBuilder requestBuilder;

    /**
     * Glide.get returns the process-wide Glide singleton, so several JK_Glide instances share the
     * same caches and registry.
     */
    public JK_Glide() {
        context = BA.applicationContext;
        glide = Glide.get(context);
        reqmanager = glide.getRequestManagerRetriever().get(context);
    }

    public class Integration {
        public void Volley() {
            try {
                JK_VolleyPlus vol = new JK_VolleyPlus();
                // When HaveVolley is false, the default URL loader stays and nothing is logged.
                if (vol.HaveVolley()) {
                    // replace drops the registered GlideUrl-to-InputStream loaders and puts
                    // Volley's factory in their place, so http models that resolve to GlideUrl are
                    // fetched through Volley.
                    glide.getRegistry().replace(GlideUrl.class, InputStream.class
                            , new VolleyUrlLoader.Factory(context));

                    reqmanager = glide.getRequestManagerRetriever().get(context);
                }
            } catch (NoClassDefFoundError e) {
                BA.LogError("Shoma Library JK_VolleyPlus Ra Nadarid.");
                BA.LogError("Glide Bedon Estefade Az Volley Edame Khahad Dad.");
            }

        }
    }

    public Integration Integration() {
        return new Integration();
    }

    /**
     * Each method forwards to the outer reqmanager as it stands at call time and returns this for
     * chaining.
     */
    public class RequestManager {
        public RequestManager ApplyDefaultRequestOptions(JK_GlideRequestOptions requestOptions) {
            reqmanager.applyDefaultRequestOptions(requestOptions.Export());
            return this;
        }

        public RequestManager Clear(View view) {
            reqmanager.clear(view);
            return this;
        }

        public RequestManager SetDefaultRequestOptions(JK_GlideRequestOptions requestOptions) {
            reqmanager.setDefaultRequestOptions(requestOptions.Export());
            return this;
        }

        public RequestManager PauseAllRequests() {
            reqmanager.pauseAllRequests();
            return this;
        }

        public RequestManager PauseRequests() {
            reqmanager.pauseRequests();
            return this;
        }

        /**
         * The Recursive variants also reach the child request managers Glide keeps for descendant
         * fragments.
         */
        public RequestManager PauseRequestsRecursive() {
            reqmanager.pauseRequestsRecursive();
            return this;
        }

        public RequestManager ResumeRequests() {
            reqmanager.resumeRequests();
            return this;
        }

        public RequestManager ResumeRequestsRecursive() {
            reqmanager.resumeRequestsRecursive();
            return this;
        }

        public boolean isPaused() {
            return reqmanager.isPaused();
        }
    }

    public RequestManager RequestManager() {
        return new RequestManager();
    }

    /**
     * Each Load method wraps a load on the manager given to the constructor in a new
     * JK_GlideRequestBuilder and also stores that builder in the static requestBuilder.
     */
    public class LoadFrom {
        com.bumptech.glide.RequestManager rm;

        public LoadFrom(com.bumptech.glide.RequestManager manager) {
            rm = manager;
        }

        public JK_GlideRequestBuilder LoadString(String String) {
            requestBuilder = new JK_GlideRequestBuilder();
            return requestBuilder.Initialize(rm.load(String));
        }

        public JK_GlideRequestBuilder LoadByte(byte[] Byte) {
            requestBuilder = new JK_GlideRequestBuilder();
            return requestBuilder.Initialize(rm.load(Byte));
        }

        public JK_GlideRequestBuilder LoadDrawable(Drawable Drawable) {
            requestBuilder = new JK_GlideRequestBuilder();
            return requestBuilder.Initialize(rm.load(Drawable));
        }

        public JK_GlideRequestBuilder LoadBitmap(Bitmap Bitmap) {
            requestBuilder = new JK_GlideRequestBuilder();
            return requestBuilder.Initialize(rm.load(Bitmap));
        }

        /**
         * new File joins the two parts, e.g. DIR "/sdcard/Pictures" and FileName "a.png" give
         * "/sdcard/Pictures/a.png"; a missing file fails only when Glide loads it.
         */
        public JK_GlideRequestBuilder LoadFile(String DIR, String FileName) {
            requestBuilder = new JK_GlideRequestBuilder();
            return requestBuilder.Initialize(rm.load(new File(DIR, FileName)));
        }

        // Uses the unpacked virtual assets folder when present, otherwise the android_asset URI.
        private String getRealPath(String FileName) throws IOException {
            if (anywheresoftware.b4a.objects.streams.File.virtualAssetsFolder != null) {
                return anywheresoftware.b4a.objects.streams.File.Combine(anywheresoftware.b4a.objects.streams.File.virtualAssetsFolder,
                        anywheresoftware.b4a.objects.streams.File.getUnpackedVirtualAssetFile(FileName));
            } else {
                return "file:///android_asset/" + FileName;
            }
        }

        public JK_GlideRequestBuilder LoadAssets(String FileName) throws IOException {
            requestBuilder = new JK_GlideRequestBuilder();
            // Both forms are plain strings, so Glide resolves either one through its String model.
            String AssetPath = getRealPath(FileName);
            return requestBuilder.Initialize(rm.load(AssetPath));
        }

        /**
         * getIdentifier returns 0 when no resource of that type and name exists in BA.packageName.
         */
        private int GetResourceId(String VarType, String ResourceName) {
            return BA.applicationContext.getResources().getIdentifier(ResourceName, VarType,
                    BA.packageName);
        }

        /**
         * The drawable is read synchronously before Glide sees it; FileName is the resource name
         * without its extension, e.g. "logo" for res/drawable/logo.png, and an unknown name gives
         * id 0, for which getDrawable throws Resources.NotFoundException.
         */
        public JK_GlideRequestBuilder LoadResource(String FileName) throws IOException {
            requestBuilder = new JK_GlideRequestBuilder();
            return requestBuilder.Initialize(rm.load(BA.applicationContext.getResources()
                    .getDrawable(GetResourceId("drawable", FileName))));
        }

        /**
         * new URL checks the string and throws MalformedURLException before any request is built.
         */
        public JK_GlideRequestBuilder LoadURL(String URL) throws MalformedURLException {
            requestBuilder = new JK_GlideRequestBuilder();
            return requestBuilder.Initialize(rm.load(new URL(URL)));
        }

        /**
         * Uri.parse does not validate its input, so a bad string fails only when Glide loads it.
         */
        public JK_GlideRequestBuilder LoadURI(String URI) throws MalformedURLException {
            requestBuilder = new JK_GlideRequestBuilder();
            return requestBuilder.Initialize(rm.load(Uri.parse(URI)));
        }

        public JK_GlideRequestBuilder LoadObject(Object Object) {
            requestBuilder = new JK_GlideRequestBuilder();
            return requestBuilder.Initialize(rm.load(Object));
        }
    }

    public LoadFrom With() {
        return new LoadFrom(reqmanager);
    }

    /**
     * Same as With().LoadObject, except that it reads the current reqmanager on each call.
     */
    public JK_GlideRequestBuilder Load(Object model) {
        requestBuilder = new JK_GlideRequestBuilder();
        return requestBuilder.Initialize(reqmanager.load(model));
    }

    public Drawable GetDrawable(ImageViewWrapper imgv) {
        return imgv.getObject().getDrawable();
    }

    /**
     * Works only while the ImageView shows a BitmapDrawable; any other Drawable type makes the
     * cast throw ClassCastException, and an empty ImageView ends in a NullPointerException.
     */
    public Bitmap GetBitmap(ImageViewWrapper imgv) {
        return ((BitmapDrawable) GetDrawable(imgv)).getBitmap();
    }

    public String getPhotoCacheDir() {
        File f = Glide.getPhotoCacheDir(context);
        return f.getPath();
    }

    /**
     * The method returns before the clear has finished.
     */
    public void ClearDiskCache() {
        // Glide clears its disk cache only off the main thread, where every B4A call comes from,
        // so the clear runs on a thread of its own.
        new Thread(glide::clearDiskCache).start();
    }

    public void ClearMemory() {
        glide.clearMemory();
    }

    /**
     * Type must be an exact MemoryCategory constant name such as "HIGH"; any other text, including
     * different casing, makes valueOf throw IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public void setMemoryCategory(String Type) {
        glide.setMemoryCategory(MemoryCategory.valueOf(Type));
    }

    /**
     * Takes an Android ComponentCallbacks2 trim level and lets Glide shrink its caches to match
     * it.
     */
    public void setTrimMemory(int trimMemory) {
        glide.trimMemory(trimMemory);
    }
}
