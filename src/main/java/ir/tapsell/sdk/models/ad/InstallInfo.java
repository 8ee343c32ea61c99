package ir.tapsell.sdk.models.ad;

import java.io.Serializable;

/**
 * The app that an install ad offers.
 */
public class InstallInfo implements Serializable {
    /**
     * Stays null until setPackageName is called; nothing here checks the value.
     */
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
