package ir.tapsell.sdk.iab;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ir.tapsell.sdk.utils.CommonUtils;
import ir.tapsell.sdk.utils.PermissionUtils;

/**
 * <p>
 * This class will be responsible for handling purchases with tapsell
 * after initialization it sets up a billing client for each store
 * it supports and when an activity is resumed, it will use the application life cycle
 * callbacks to check if there was a purchase in application within the
 * time that the activity was paused
 */
public class IabManager {

    /**
     * A queue that is used for asynchronously running jobs of the billing clients
     * it will be a single queue for handling items
     */
    private Executor executor;
    /**
     * Maps an activity's local class name to the wall-clock time, in ms, when it was last paused.
     */
    private HashMap<String, Long> lastPausedTimes;
    /**
     * A boolean that determines if the party can use IAB or not
     */
    private boolean iabAvailable = false;
    /**
     * Keyed by the store name given to each StoreBillingClient. Only stores that are installed and
     * have permission appear.
     */
    private HashMap<String, StoreBillingClient> handlers;
    private boolean storeConfigured = false;
    private Context context;

    /**
     * Static, so all IabManager instances share it. Each construction that configures a store
     * replaces it.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Enables debug logs
     */
    boolean debugEnabled = false;

    /**
     * Class constructor
     * @param application the application whose activities are tracked
     */
    public IabManager(Application application) {
        // A single thread runs inventory tasks one at a time, in submission order, off the main
        // thread.
        executor = Executors.newSingleThreadExecutor();
        context = application.getApplicationContext();
        lastPausedTimes = new HashMap<>();
        handlers = new HashMap<>();
        // Order matters: stores are set up only after the billing class and permission checks
        // pass, and callbacks are registered only if at least one store was configured.
        checkBillingPermission();
        if (iabAvailable) {
            setupStores();
            startHandlers();
            if(storeConfigured) {
                createLifecycleCallbacks();
                registerLifecycleCallbacks(application);
            }
        }
    }

    private void registerLifecycleCallbacks(Application application) {
        if (iabAvailable)
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * queues an inventory refresh of the given store, you should pass string "subs" to
     * receive subscriptions data and "inapp" to receive single usage purchases data
     * @param storeName the id of the store
     * @param param the name of loading type
     */
    private void refreshStore(String storeName, String param) {
        // Store names without a configured client are ignored.
        if (handlers.containsKey(storeName)) {
            InventoryTask inventoryTask = new InventoryTask(handlers.get(storeName), param);
            executor.execute(inventoryTask);
        }
    }

    /**
     * this method checks if bazaar is installed on the device and logs the
     * result if debug mode is active
     * @return true if the device has bazaar installed else false
     */
    private boolean isBazaarInstalled() {
        boolean result = CommonUtils.isPackageInstalled("com.farsitel.bazaar", context.getPackageManager());
        log(result ? "Bazaar was installed" : "Bazaar is not installed on this device");
        return result;
    }

    /**
     * This method determines time between onPause and onResume in ms to decide
     * whether the activity has been out of screen long enough to refresh the inventory
     * @param className is the name of activity
     * @return if the application was out and needs to refresh inventory or not
     */
    private boolean hasBeenAwayLongEnough(String className){
        // No entry means the activity has not been paused since the last check, for example on
        // first launch, so no refresh happens.
        Long lastPaused = lastPausedTimes.get(className);
        if(lastPaused == null)
            return false;
        long timeDifference = new Date().getTime() - lastPaused;
        // The entry is removed so that each pause triggers at most one check.
        lastPausedTimes.remove(className);
        // The gap must be strictly over 5000 ms. Paused at 10000 and resumed at 15000 gives 5000,
        // so no refresh.
        return timeDifference > 5000L;
    }

    /**
     * checks if the billing service is available in application and the application has
     * billing permission
     */
    private void checkBillingPermission(){
        // Checks whether the billing AIDL stub is present in this app's classes.
        if (CommonUtils.isClassAvailable("com.android.vending.billing.IInAppBillingService$Stub")) {
            if (PermissionUtils.hasBillingPermission(context))
                iabAvailable = true;
            else
                log("This app does not have in app billing permission.");
        } else {
            log("This app doesn't use in app billing service.");
        }
        if(!iabAvailable)
            log("Can't use TapsellIABManager");
    }

    /**
     * adds handlers to hash map to use when getting result from billing clients
     */
    private void setupStores(){
        // A store is configured only when it is installed and its billing permission is granted.
        // Either store alone sets storeConfigured.
        if (isBazaarInstalled() && hasStorePermission("BAZAAR")) {
            log("Trying to setup bazaar.");
            StoreBillingClient billingClient = new StoreBillingClient("BAZAAR", "ir.cafebazaar.pardakht.InAppBillingService.BIND",
                    "com.farsitel.bazaar", context);
            handlers.put("BAZAAR",billingClient);
            storeConfigured = true;
        }
        if (isMyketInstalled() && hasStorePermission("MYKET")) {
            log("Trying to setup myket.");
            StoreBillingClient billingClient = new StoreBillingClient("MYKET", "ir.mservices.market.InAppBillingService.BIND",
                    "ir.mservices.market", context);
            handlers.put("MYKET",billingClient);
            storeConfigured = true;
        }
    }

    /**
     * Specifies actions that application wishes to take in each step of it's life cycle
     */
    private void createLifecycleCallbacks(){
        if(iabAvailable)
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {}
                @Override
                public void onActivityStarted(Activity activity) {
                }
                @Override
                public void onActivityResumed(Activity activity) {
                    log("Activity "+activity.getLocalClassName() + " resumed");
                    if(iabAvailable) {
                        boolean shouldCheck = hasBeenAwayLongEnough(activity.getLocalClassName());
                        log(shouldCheck?"Checking purchases.":"Not checking purchases.");
                        if (shouldCheck) {
                            // Both refreshes are queued on the single executor. A store without a
                            // client is skipped inside refreshStore.
                            refreshStore("MYKET", "inapp");
                            refreshStore("BAZAAR", "inapp");
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    log("Activity "+activity.getLocalClassName() + " paused!");
                    // Overwrites any earlier pause time. Activities with the same local class name
                    // share one entry.
                    lastPausedTimes.put(activity.getLocalClassName(),new Date().getTime());
                    log(activity.getLocalClassName()+" was added to map at "+new Timestamp(lastPausedTimes.get(activity.getLocalClassName()))+"");
                }
                @Override
                public void onActivityStopped(Activity activity) {
                }
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
                @Override
                public void onActivityDestroyed(Activity activity) {}
            };
    }

    /**
     * this method checks if myket is installed on the device and logs the
     * result if debug mode is active
     * @return true if the device has myket installed else false
     */
    private boolean isMyketInstalled() {
        boolean result = CommonUtils.isPackageInstalled("ir.mservices.market", context.getPackageManager());
        log(result?"Myket was installed":"Myket is not installed on this device");
        return result;
    }

    /**
     * this methods first checks handlers hash map and starts the setup
     * of each configured store's billing client
     */
    private void startHandlers() {
        if (handlers.containsKey("BAZAAR")) {
            handlers.get("BAZAAR").startSetup();
        }
        if (handlers.containsKey("MYKET")) {
            handlers.get("MYKET").startSetup();
        }
    }

    /**
     * returns the billing permission string that is specific for each store
     * @param store the store name
     * @return permission string in case the store's permission relates to the store
     * and on failure where there is no corresponding string this returns an empty string
     */
    public String getBillingPermission(String store){
        // Switching on a null string throws NullPointerException.
        switch (store){
            case "MYKET":
                return "ir.mservices.market.BILLING";
            case "BAZAAR":
                return "com.farsitel.bazaar.permission.PAY_THROUGH_BAZAAR";
            default:
                return "";
        }
    }
    /**
     * uses @getBillingPermission method and checks if current application has the
     * related permission of the store or not
     * @param storeId the id of the store
     * @return check result whether the store has permission or not
     */
    public boolean hasStorePermission(String storeId){
        int result = ContextCompat.checkSelfPermission(context,getBillingPermission(storeId));
        if(result == PackageManager.PERMISSION_GRANTED){
            log(storeId + " has permission");
            return true;
        }
        else{
            log(storeId + " does not have permission");
            return false;
        }
    }

    /**
     * this method is use to display logs in logcat when debug level is active
     * @param message the message to be logged
     */
    void log(String message) {
        if (debugEnabled) {
            Log.d("TapsellIabManager", message);
        }
    }

    /**
     * An inner class to wrap Runnable notion because on each refresh inventory it is
     * necessary to keep 2 info of @StoreBillingClient and the type of products that
     * are going to be checked
     */
    public class InventoryTask implements Runnable {

        private StoreBillingClient handler;
        private String itemType;

        /**
         *
         * @param handler the billing client of store
         * @param itemType the item type in app that will be refreshed
         */
        public InventoryTask(StoreBillingClient handler, String itemType) {
            this.handler = handler;
            this.itemType = itemType;
        }

        @Override
        public void run() {
            try {
                handler.refreshInventory(itemType);
            } catch (IabException e) {
                // Failures are only logged. The executor keeps running later tasks.
                log(e.result.message);
            }
        }
    }
}
