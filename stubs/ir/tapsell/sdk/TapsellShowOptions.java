/*
 * Stand-in for the Tapsell ad service's show options.
 */
package ir.tapsell.sdk;

public class TapsellShowOptions {
    private boolean backDisabled;
    private boolean immersiveMode;
    private boolean showDialog;
    private int rotationMode = 3;

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public int getRotationMode() {
        return rotationMode;
    }
}
