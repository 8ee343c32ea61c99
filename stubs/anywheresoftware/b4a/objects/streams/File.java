/*
 * Stand-in for the B4A runtime's File: the folder assets were unpacked to (null while they stay in
 * the APK) and path joining.
 */
package anywheresoftware.b4a.objects.streams;

public class File {
    public static String virtualAssetsFolder;

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    /** The name of an asset file inside the unpacked folder: the asset's own name. */
    public static String getUnpackedVirtualAssetFile(String fileName) {
        return fileName;
    }
}
