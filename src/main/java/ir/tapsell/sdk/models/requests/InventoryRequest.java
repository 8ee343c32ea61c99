package ir.tapsell.sdk.models.requests;

import ir.tapsell.sdk.device.DeviceInfo;
import ir.tapsell.sdk.iab.Inventory;

/**
 * The report of a user's owned products, with the device it comes from.
 */
public class InventoryRequest {
    private DeviceInfo deviceInfo;
    private Inventory inventory;

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public String toString() {
        // Prints both parts through their own toString, so an unset part shows as "null".
        return "InventoryRequest{" + deviceInfo + ", " + inventory + "}";
    }
}
