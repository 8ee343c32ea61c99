/*
 * Stand-in for the B4A runtime's ViewWrapper: places the wrapped Android view in its parent by margins
 * (left, top) and size, as B4A's absolute layout does.
 */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Offers only place and size, unlike B4A's ViewWrapper, which also has Visible, Enabled and Tag;
 * each setter rewrites the view's layout params with one field changed.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

    private ViewGroup.MarginLayoutParams params() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) p;
        }
        return p == null ? new FrameLayout.LayoutParams(0, 0) : new FrameLayout.LayoutParams(p.width, p.height);
    }

    private void apply(ViewGroup.MarginLayoutParams p) {
        getObject().setLayoutParams(p);
    }

    public int getLeft() {
        return params().leftMargin;
    }

    public void setLeft(int left) {
        ViewGroup.MarginLayoutParams p = params();
        p.leftMargin = left;
        apply(p);
    }

    public int getTop() {
        return params().topMargin;
    }

    public void setTop(int top) {
        ViewGroup.MarginLayoutParams p = params();
        p.topMargin = top;
        apply(p);
    }

    public int getWidth() {
        return params().width;
    }

    public void setWidth(int width) {
        ViewGroup.MarginLayoutParams p = params();
        p.width = width;
        apply(p);
    }

    public int getHeight() {
        return params().height;
    }

    public void setHeight(int height) {
        ViewGroup.MarginLayoutParams p = params();
        p.height = height;
        apply(p);
    }
}
