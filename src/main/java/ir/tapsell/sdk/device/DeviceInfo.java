package ir.tapsell.sdk.device;

/**
 * The device, as reports to the ad server describe it.
 */
public class DeviceInfo {
    String manufacturer;
    String brand;
    String model;
    int sdkVersion;

    @Override
    public String toString() {
        // For example: DeviceInfo{maker brand model, sdk 30}.
        return "DeviceInfo{" + manufacturer + " " + brand + " " + model + ", sdk " + sdkVersion + "}";
    }
}
