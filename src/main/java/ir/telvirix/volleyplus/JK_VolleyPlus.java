package ir.telvirix.volleyplus;

import anywheresoftware.b4a.BA;

/**
 * JK_VolleyPlus, as far as JK_Glide uses it: whether the app carries Volley.
 */
@BA.ShortName("JK_VolleyPlus")
public class JK_VolleyPlus {

    public JK_VolleyPlus() {
    }

    public boolean HaveVolley() {
        try {
            // Probes by name only, so a Volley class renamed in the built app reads as absent.
            Class.forName("com.android.volley.toolbox.Volley");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
