/*
 * Links Glide's bitmap transformation to a B4A event. transform raises "<module>_transform" on
 * eventTarget through the BA object and returns whatever bitmap that sub gives back. equals,
 * hashCode and the disk cache key all come from the constructor's id, so two instances with the
 * same id share cache entries even when their modules differ.
 */
package com.bumptech.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class Transformation extends BitmapTransformation {
    private byte[] ID_BYTES;
    private String eventName;
    private Object eventTarget;
    private String transformId;
    
    BA bridge;

    @Override
	public int hashCode() {
		return transformId.hashCode();

	}

    @Override
	public boolean equals(Object o) {
		return o instanceof Transformation && ((Transformation) o).transformId.equals(transformId);
	}

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.ID_BYTES);
  
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool,
            Bitmap toTransform, int outWidth, int outHeight) {
         // When no matching sub exists the input passes through unchanged. Otherwise the event's
         // return value is cast to Bitmap.
         if( bridge.subExists(eventName))
             return (Bitmap) bridge.raiseEvent(eventTarget, eventName,toTransform,outWidth,outHeight);
         else 
            return toTransform;
    }

    public Transformation(BA ba, String module, String id,Object _eventTarget) {

        this.transformId = id;
        // Lowercased with BA.cul, so module "Main" yields the event name "main_transform".
        this.eventName = module.toLowerCase(BA.cul) + "_Transform".toLowerCase(BA.cul);
        this.eventTarget = _eventTarget;
        this.ID_BYTES = id.getBytes(CHARSET);
        bridge=ba ;
       
    }
}
