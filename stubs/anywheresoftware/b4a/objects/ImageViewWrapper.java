/*
 * Stand-in for the B4A runtime's ImageViewWrapper: a ViewWrapper over an ImageView.
 */
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
}
