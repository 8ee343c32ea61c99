/*
 * Starts the Tapsell SDK with the app key, passing the application context rather than the
 * activity.
 */
package ir.tapsell.sdk.b4a;

import anywheresoftware.b4a.BA;

import ir.tapsell.sdk.Tapsell;

@BA.Author("Sample Author")
@BA.ShortName("JK_Tapsell")
@BA.Version(4.62f)
@BA.ActivityObject
public class Tapsell_B4A {

	public static void Initialize(BA ba, String appKey) {
		Tapsell.initialize(BA.applicationContext, appKey);
	}

}
