package ir.tapsell.sdk.iab;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;

import ir.tapsell.sdk.device.SdkCore;
import ir.tapsell.sdk.logging.SdkLogger;
import ir.tapsell.sdk.models.requests.InventoryRequest;
import ir.tapsell.sdk.models.responses.ErrorModel;
import ir.tapsell.sdk.network.ResponseCallback;
import ir.tapsell.sdk.network.remote.WebServices;
import ir.tapsell.sdk.utils.CommonUtils;
import retrofit2.Call;

/**
 * A class that represents the main billing actors for a specific store
 * It checks the products a user owns with a store and sends them to tapsell
 */
public class StoreBillingClient {

    /** The name of store**/
    public String storeName = "";
    /**
     * The instance of the actual {@link IInAppBillingService} provided by the store,
     * it's null until the service is connected.
     */
    IInAppBillingService billingService;
    /** the service connection waiting for service to be bound**/
    ServiceConnection serviceConnection;
    /** The intent action used to bind to the store's billing service **/
    private String serviceAction;
    private String servicePackage;
    private Context context;
    /**if the stores accepts sending request for products with "subs" tag**/
    private boolean subscriptionsSupported;
    /**enables debug logs**/
    boolean loggingEnabled = false;
    /**a boolean to check if the service is bound and ready to query payments it's set to true
     * when {@link ServiceConnection#onServiceConnected(ComponentName, IBinder)} is called**/
    private boolean billingReady = false;

    /**
     * the constructor of this object it saves information about the store
     * needed to bind to its billing service
     *
     * @param storeName the name of the store
     * @param serviceAction the action of the billing service intent
     * @param servicePackage the package of the store
     * @param context the context used to bind the service
     */
    public StoreBillingClient(String storeName, String serviceAction, String servicePackage, Context context) {
        this.storeName = storeName;
        this.serviceAction = serviceAction;
        this.servicePackage = servicePackage;
        this.context = context;
    }

    /**
     * Check for items the user owns
     *
     * @param result  the inventory object which should be updated with queries from getPurchases
     * @param itemType the item type that the response should belong to
     * @return IabResult.RESULT_OK(0) if success other response codes on failure.
     * @throws RemoteException if                  remote exception occurred
     * @throws JSONException           if a response can't be parsed
     */
    private int queryOwnedItems(InventoryQuery result, String itemType) throws RemoteException, JSONException {

        // billingService may be null until onServiceConnected has confirmed in-app support, so
        // return 3 (Billing Unavailable) instead of calling it.
        if (!billingReady) {
            // billing unavailable
            return 3;
        }

        log("Querying owned items, item type: " + itemType);
        log("Package name: " + context.getPackageName());

        // A null token asks for the first page. The loop passes each returned token back until the
        // store gives an empty or missing one, so every page of owned items is added to result.
        String continuationToken = null;
        do {
            log("Calling getPurchases with continuation token: " + continuationToken);
            // API version 3 is used in every call to the billing service. The package name selects
            // this app's own purchases.
            Bundle ownedItems = billingService.getPurchases(3, context.getPackageName(), itemType, continuationToken);

            int response = getResponseCode(ownedItems);
            log("Owned items response: " + describeResponse(response));

            // A non-zero code stops paging at once. Purchases from earlier pages stay in result,
            // but the caller sees the failure code.
            if (response != 0) {
                log("getPurchases() failed: " + describeResponse(response));
                return response;
            }

            // All three lists are required. If any is absent, the bundle counts as malformed and
            // -1002 is returned.
            if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") ||
                    !ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") ||
                    !ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                log("Bundle returned from getPurchases() doesn't contain required fields.");
                return -1002;
            }

            ArrayList<String> purchasePackageList =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

            ArrayList<String> purchaseDataList =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

            ArrayList<String> signatureList =
                    ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

            // The three lists are read in parallel by index, so entry i of each must describe the
            // same purchase. The loop length comes from the data list.
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);

                String packageName1 = purchasePackageList.get(i);

                Purchase purchase = new Purchase(itemType, purchaseData, signature);
                result.addPurchase(purchase);
            }

            // A missing key yields null, which also ends the loop.
            continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            log("Continuation token: " + continuationToken);
        } while (!TextUtils.isEmpty(continuationToken));
        return 0;
    }

    /**
     * Both arguments are dereferenced, so details must be non-null. The product joins the
     * purchase's identity fields with the SKU's display fields and this client's store name.
     */
    private Product buildProduct(Purchase purchase, SkuDetails details) {
        return new Product.ProductBuilder()
                .setOrderId(purchase.orderId)
                .setPurchaseToken(purchase.purchaseToken)
                .setSignature(purchase.signature)
                .setPackageName(purchase.packageName)
                .setStore(storeName)
                .setProductId(purchase.productId)
                .setTitle(details.title)
                .setDescription(details.description)
                .setPrice(details.price)
                .setType(details.type)
                .build();
    }

    /**
     * this method converts code received from store to string describing the
     * reason behind the code
     *
     * @param code the code result that is received from transaction
     * @return the description of code
     */
    public static String describeResponse(int code) {
        // The index into this table equals the store's response code, so codes 0 to 8 map
        // directly; for example 7 gives "7:Item Already Owned".
        String[] response = "0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned".split("/");
        // Entry k describes code -1000-k. For example -1002 gives index 2, "-1002:Bad response
        // received".
        String[] iabResponse = "0:OK/-1001:Remote exception during initialization/-1002:Bad response received/-1003:TapsellPurchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/-1009:Subscriptions not available/-1010:Invalid consumption attempt".split("/");
        String message;
        // Codes below -1010 (for example -1011, index 11) fall outside the table and get the
        // generic IAB Manager message.
        if (code <= -1000) {
            int index = -1000 - code;
            if (index >= 0 && index < iabResponse.length) message = iabResponse[index];
            else message = code + ":Unknown IAB Manager Error";

        } else if (code < 0 || code >= response.length) return code + ":Unknown";

        else message = response[code];

        return message;
    }

    /**
     * Sends the inventory to tapsell server
     *
     * @param inventory the products' data
     */
    private static void sendInventory(final Inventory inventory) {
        // Any exception while building or queueing the request is logged and swallowed, so
        // reporting never makes a refresh fail.
        try {
            InventoryRequest inventoryRequest = new InventoryRequest();
            inventoryRequest.setDeviceInfo(SdkCore.getInstance().getDeviceInfo());
            inventoryRequest.setInventory(inventory);
            // the result of the request is ignored
            WebServices.sendInventory(inventoryRequest, new ResponseCallback<Void, ErrorModel>() {
                @Override
                public void onServerError(Call<Void> call, ErrorModel result) {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }

                @Override
                public void onSuccess(Call<Void> call, Void response) {
                }
            });
        } catch (Exception e) {
            SdkLogger.logError("StoreHandler", e);
        }
    }



    /**
     * With no SDK config loaded, reporting defaults to enabled.
     */
    private boolean shouldSendInventory() {
        if (CommonUtils.getSdkConfig() != null)
            return CommonUtils.getSdkConfig().isIabReportEnabled();
        else return true;
    }

    /**
     * Needs at least one owned purchase and one SKU detail. If either is empty, nothing is sent.
     */
    private boolean hasInventoryData(InventoryQuery result) {
        return result.skus.size() > 0 && result.purchases.size() > 0;
    }

    /**
     * Check for details related to the #List of owned items
     *
     * @param result  the inventory object that contains the result of first
     *                phase of getting inventory about user's purchases
     * @param itemType the type of data that should be bounded to response
     * @return IabResult.RESULT_OK(0) if success other response codes on failure.
     * @throws RemoteException if              remote exception occurred
     * @throws JSONException           if a response can't be parsed
     */
    private int querySkuDetails(InventoryQuery result, String itemType) throws RemoteException, JSONException {

        log("Querying SKU details.");

        // Copied into an ArrayList because Bundle.putStringArrayList takes that type.
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.addAll(result.getSkuIds(itemType));

        // No owned items means no ids to look up. Returning 0 lets refreshInventory continue; it
        // then skips sending because skus stays empty.
        if (skuList.size() == 0) {
            log("queryPrices: nothing to do because there are no SKUs.");
            return 0;
        }

        Bundle querySkus = new Bundle();

        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

        Bundle skuDetails = billingService.getSkuDetails(3, context.getPackageName(), itemType, querySkus);

        // The response code is read only when DETAILS_LIST is absent. A missing list with code 0
        // counts as a bad response (-1002).
        if (!skuDetails.containsKey("DETAILS_LIST")) {
            int response = getResponseCode(skuDetails);
            if (response != 0) {
                log("getSkuDetails() failed: " + describeResponse(response));
                return response;
            } else {
                log("getSkuDetails() returned a bundle with neither an error nor a detail list.");
                return -1002;
            }
        }
        ArrayList<String> detailList = skuDetails.getStringArrayList("DETAILS_LIST");

        // Each entry is one SKU's JSON. Any JSONException raised here reaches refreshInventory,
        // which reports it as -1002.
        for (String thisResponse : detailList) {
            SkuDetails d = new SkuDetails(itemType, thisResponse);
            log("Got sku details: " + d);
            result.addSku(d);
        }
        return 0;
    }

    /**
     * One product per owned purchase. The SKU details are looked up with the same key as the
     * purchase.
     */
    private Inventory buildInventory(InventoryQuery queryResult){
        Inventory inventory = new Inventory();
        for(String key : queryResult.purchases.keySet()){
            inventory.addProduct(buildProduct(queryResult.purchases.get(key),queryResult.skus.get(key)));
        }
        return inventory;
    }
    /**
     * Returns the response code of the bundle (could be of different types),
     * if the code is missing we assume OK
     *
     * @param bundle the bundle
     * @return the code
     */
    int getResponseCode(Bundle bundle) {
        // Read untyped because the code may arrive as an Integer or a Long.
        Object o = bundle.get("RESPONSE_CODE");
        int code;
        if (o == null) {
            log("Bundle with null response code, assuming OK (known issue)");
            code = 0;
        } else if (o instanceof Integer) {
            code = ((Integer) o).intValue();
        } else if (o instanceof Long) {
            // The Long is narrowed by a cast, so values outside int range wrap.
            code = (int) ((Long) o).longValue();
        } else {
            log("Unexpected type for bundle response code.");
            log(o.getClass().getName());
            // This unchecked exception is not caught by refreshInventory, which handles only
            // RemoteException and JSONException, nor by InventoryTask.run.
            throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
        }
        return code;
    }

    /**
     * log the data
     *
     * @param message the info to be logged
     */
    void log(String message) {
        if (loggingEnabled) {
            // The tag carries storeName so that logs from each store's client can be told apart.
            Log.d("StoreHandler_" + storeName, message);
        }
    }

    public void startSetup(){
        // Binds only while not ready. Once onServiceConnected has set billingReady, later calls do
        // nothing.
        if(!billingReady) {
            log("In start setup");
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    log("Billing service connected.");
                    billingService = IInAppBillingService.Stub.asInterface(service);
                    String packageName = context.getPackageName();
                    try {
                        log("Checking for in-app billing 3 support.");

                        // check for in-app billing v3 support
                        int response = billingService.isBillingSupported(3, packageName, "inapp");
                        // If in-app billing is unsupported, billingReady stays false and
                        // queryOwnedItems keeps returning 3.
                        if (response != 0) {
                            subscriptionsSupported = false;
                            return;
                        }

                        // check for subscriptions support
                        response = billingService.isBillingSupported(3, packageName, "subs");
                        if (response == 0) {
                            log("Subscriptions AVAILABLE.");
                            subscriptionsSupported = true;
                        } else {
                            log("Subscriptions NOT AVAILABLE. Response: " + response);
                        }

                        // Set only after both checks, so subscription support is known before any
                        // query. A RemoteException above leaves this false.
                        billingReady = true;
                    } catch (RemoteException e) {
                        log("Problem in setup");
                        e.printStackTrace();
                    }
                }
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    log("Billing service disconnected.");
                    // After a disconnect, queries return 3 until the service connects again.
                    billingService = null;
                    billingReady = false;
                }
            };
            // setPackage makes the intent explicit, which bindService requires on Android 5.0 and
            // later.
            Intent serviceIntent = new Intent(serviceAction);
            serviceIntent.setPackage(servicePackage);
            // Binds only when a service resolves for this action in the store's package. Otherwise
            // the client never becomes ready.
            if(!context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()){
                log("Bound service.");
                context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            else
                log("Billing service unavailable on device.");
        }
    }

    /**
     * Updates the inventory to know what user has purchased in this application
     *
     * @param itemType the type of item in app
     * @throws IabException if error occurs during communication with the
     *                      store's billing service
     */
    public void refreshInventory(String itemType) throws IabException {
        InventoryQuery result = new InventoryQuery();
        int response;
        // When not ready, the whole refresh is skipped and nothing is thrown.
        if(billingReady)
        try {
            response = queryOwnedItems(result, itemType);
            if (response != 0) {
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            }

            // SKU details are always requested as "inapp", whatever itemType was used for owned
            // items.
            response = querySkuDetails(result, "inapp");
            if (response != 0) {
                throw new IabException(response, "Error refreshing inventory (querying prices of items).");
            }

            if (hasInventoryData(result) && shouldSendInventory()) {
                log("Sending inventory");
                Inventory inventory = buildInventory(result);
                sendInventory(inventory);
            } else {
                log("Not sending inventory.");
            }
        } catch (RemoteException e) {
            // Remote failures map to -1001 and parse failures to -1002, matching
            // describeResponse's messages.
            throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
    }
}
