/*
 * Collects Glide bitmap transformations into one public list, in call order. Each builder method
 * appends one transformation and returns this, so calls chain: BlackAndWhiteFilter().Blur2(10)
 * leaves the list as [BlackAndWhite, BlurTransformation(10)]. The inner MultiTransformationList
 * reads and writes the same outer List field. Items it adds or removes and items added by the
 * builder methods therefore end up in one sequence.
 */
package ir.telvirix.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.transformations.BlackAndWhite;
import com.bumptech.glide.transformations.BlurTransformation;
import com.bumptech.glide.transformations.Brightness;
import com.bumptech.glide.transformations.Color;
import com.bumptech.glide.transformations.ColorFilterTransformation;
import com.bumptech.glide.transformations.Contrast;
import com.bumptech.glide.transformations.CropTransformation;
import com.bumptech.glide.transformations.Flip;
import com.bumptech.glide.transformations.GrayscaleTransformation;
import com.bumptech.glide.transformations.MaskTransformation;
import com.bumptech.glide.transformations.OldFilter;
import com.bumptech.glide.transformations.Rotate;
import com.bumptech.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

@BA.ShortName("JK_GlideTransformation")
public class JK_GlideTransformation {

    /**
     * Shared by every builder method and by the inner class; a list swapped in through setList
     * receives all later additions from either side.
     */
    public List<Transformation<Bitmap>> List = new ArrayList<>();

    /**
     * Non-static inner instance, so its methods act on this object's List field, not on a copy.
     */
    public JK_GlideMultiTransformation MultiTransformationList = new JK_GlideMultiTransformation();
    
    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation BlackAndWhiteFilter() {
        List.add(new BlackAndWhite());
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation BlackAndWhiteFilter2(double threshold) {
        // threshold is passed straight to BlackAndWhite; no range is checked here.
        List.add(new BlackAndWhite(threshold));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Contrast(float Contrast) {
        List.add(new Contrast(Contrast));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Brightness(float Brightness) {
        List.add(new Brightness(Brightness));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation FitCenter() {
        List.add(new FitCenter());
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Tint(int Color) {
        // new Color(Color) still names the imported class, because the type in a constructor call
        // is resolved apart from the int parameter of the same name.
        List.add(new Color(Color));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Flip(int DirectionFlag) {
        // DirectionFlag is handed to Flip unchanged.
        List.add(new Flip(DirectionFlag));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation OldPhoto() {
        List.add(new OldFilter());
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation CenterInside() {
        List.add(new CenterInside());
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation CircleCrop() {
        List.add(new CircleCrop());
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation CenterCrop() {
        List.add(new CenterCrop());
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Blur() {
        List.add(new BlurTransformation());
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Blur2(int radius) {
        List.add(new BlurTransformation(radius));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Blur3(int radius, int sampling) {
        List.add(new BlurTransformation(radius, sampling));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Rotate(float Degrees) {
        List.add(new Rotate(Degrees));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation ColorFilter(int filter) {
        List.add(new ColorFilterTransformation(filter));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Crop(int width, int height) {
        List.add(new CropTransformation(width, height));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation CropWithType(int width, int height, String CropType) {
        // CropType must exactly match a CropTransformation.CropType constant name, case included;
        // otherwise Enum.valueOf throws IllegalArgumentException and nothing is added.
        List.add(new CropTransformation(width, height, CropTransformation.CropType.valueOf(CropType)));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Grayscale() {
        List.add(new GrayscaleTransformation());
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation Mask(BA ba, int resourceReferenceID) {
        // Takes the BA together with a resource id, unlike MaskDrawable, which takes a Drawable
        // that is already loaded.
        List.add(new MaskTransformation(ba, resourceReferenceID));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation MaskDrawable(Drawable ResourceDrawable) {
        List.add(new MaskTransformation(ResourceDrawable));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation RoundedCorners(int radius, int margin) {
        List.add(new RoundedCornersTransformation(radius, margin));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation CreateTransform(BA ba, String EventName, String methodName, Object extraParamsObject) {
        // Builds the custom Transformation from the event name, the method name and the extra
        // object; what it invokes is decided inside that class.
        List.add(new com.bumptech.glide.transformations.Transformation(ba, EventName, methodName, extraParamsObject));
        return this;
    }

    @SuppressWarnings("ConstantConditions")
    public JK_GlideTransformation RoundedCorners2(int radius, int margin, String CornerType) {
        // Same name rule as CropWithType: a CornerType string that names no constant throws before
        // anything is added.
        List.add(new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.valueOf(CornerType)));
        return this;
    }

    public class JK_GlideMultiTransformation {
        /**
         * Accepts any Bitmap transformation, so ones built elsewhere can join the same list as the
         * builder's.
         */
        public JK_GlideMultiTransformation Add(Transformation<Bitmap> transformation){
            List.add(transformation);
            return this;
        }
        public JK_GlideMultiTransformation Remove(int PositionIndex){
            // Removes by position, using the int overload of List.remove: with [A, B, C],
            // Remove(1) leaves [A, C]. An index outside 0..size-1 throws
            // IndexOutOfBoundsException.
            List.remove(PositionIndex);
            return this;
        }


        public java.util.List<Transformation<Bitmap>> getList() {
            // Returns the live list itself, so changes made through it show in the outer object.
            return List;
        }

        public void setList(java.util.List<Transformation<Bitmap>> list) {
            // Replaces the outer field itself; a null list makes the next Add or builder call
            // throw NullPointerException.
            List = list;
        }
    }
}
