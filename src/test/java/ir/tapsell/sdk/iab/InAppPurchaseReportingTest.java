/*
 * Checks the in-app billing client and the SDK's purchase reporting against a StoreBillingService
 * bound through Robolectric. installBazaar makes the store package resolvable and binds its
 * billing intent to a given service. readyClient and startApp then set up either a bare
 * StoreBillingClient or the whole SDK through Tapsell_B4A.Initialize, and idle the main looper so
 * queued binding work runs. The tests count getPurchases calls through purchaseQueries and read
 * reports from log entries under the WebServices tag. They cover the resume-driven refresh, paging
 * by continuation token, bad or failing responses and the response-code texts.
 */
package ir.tapsell.sdk.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

import com.android.vending.billing.StoreBillingService;

import ir.tapsell.sdk.b4a.Tapsell_B4A;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseReportingTest {
    private static final String BAZAAR = "com.farsitel.bazaar";
    private static final String BIND = "ir.cafebazaar.pardakht.InAppBillingService.BIND";

    private Application app;
    private StoreBillingService store;
    /**
     * Number of getPurchases calls that reached the service built in setUp. JUnit makes a new test
     * instance per test, so it starts at zero each time.
     */
    private int purchaseQueries;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Counts each owned-items query, then returns whatever the base service answers, so
        // purchases added with addPurchase still come back.
        store = new StoreBillingService() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                purchaseQueries++;
                return super.getPurchases(apiVersion, packageName, type, token);
            }
        };
    }

    /**
     * Builds the purchase JSON for one product with every varying field derived from productId, so
     * the report assertion can predict them; coins gives order-coins and token-coins.
     */
    private static String purchase(String productId) {
        return "{\"orderId\":\"order-" + productId + "\",\"packageName\":\"com.bradavo\",\"productId\":\"" + productId
                + "\",\"purchaseToken\":\"token-" + productId + "\"}";
    }

    /**
     * Builds the matching SKU details JSON with a fixed price of 1000 and type inapp; title and
     * description follow productId, e.g. Title coins and About coins in the expected report.
     */
    private static String sku(String productId) {
        return "{\"productId\":\"" + productId + "\",\"type\":\"inapp\",\"price\":\"1000\",\"title\":\"Title "
                + productId + "\",\"description\":\"About " + productId + "\"}";
    }

    /** Bazaar installed, the app allowed to bill through it, and its billing service bound to the store. */
    private void installBazaar(StoreBillingService service) {
        shadowOf(app).grantPermissions("com.android.vending.BILLING", "com.farsitel.bazaar.permission.PAY_THROUGH_BAZAAR");
        PackageInfo info = new PackageInfo();
        info.packageName = BAZAAR;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The same intent, with its package set, both resolves to the service and maps the bind to
        // the given service, so a client binding with an equal intent reaches it.
        Intent bind = new Intent(BIND).setPackage(BAZAAR);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = BAZAAR;
        resolve.serviceInfo.name = "BillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolve);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(BAZAAR, "BillingService"), service);
    }

    /**
     * Returns a client whose setup callbacks have already run, so refreshInventory can be called
     * on it straight away.
     */
    private StoreBillingClient readyClient(StoreBillingService service) {
        installBazaar(service);
        StoreBillingClient client = new StoreBillingClient("BAZAAR", BIND, BAZAAR, app);
        client.startSetup();
        // Without this idle the service connection callback would still be queued on the main
        // looper and setup would not have finished.
        ShadowLooper.idleMainLooper();
        return client;
    }

    /**
     * The tests treat each message logged under the WebServices tag as one report sent.
     */
    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebServices")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Boots an activity through create, start and resume, initializes the SDK on it, then idles
     * the main looper so any work Initialize posted there runs before the test continues.
     */
    private ActivityController<Activity> startApp(StoreBillingService service) {
        installBazaar(service);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Tapsell_B4A.Initialize(new BA(controller.get(), new Object()), "app-key");
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void aResumeAfterFiveSecondsSendsTheOwnedProductsOnceForTwoInitializeCalls() throws Exception {
        store.addPurchase(purchase("coins"), "sig-coins", sku("coins"));
        ActivityController<Activity> controller = startApp(store);
        Tapsell_B4A.Initialize(new BA(controller.get(), new Object()), "app-key");
        ShadowLooper.idleMainLooper();
        controller.pause();
        // 5100 ms keeps the gap above five seconds despite timer slack; compare
        // aResumeWithinFiveSecondsRefreshesNothing, where an immediate resume gives no query.
        Thread.sleep(5100);
        controller.resume();
        // Polls up to 300 times with 10 ms sleeps, about 3 s, because the report is written
        // asynchronously; the further 300 ms gives a duplicate report time to appear before the
        // counts are checked.
        for (int i = 0; i < 300 && sent().isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        assertEquals(1, purchaseQueries);
        assertEquals(1, sent().size());
        String report = sent().get(0);
        // The report merges three sources: ids and token from the purchase JSON, sig-coins from
        // addPurchase, and title, description, price and type from the SKU JSON.
        assertTrue(report, report.contains("Product{store=BAZAAR, productId=coins, orderId=order-coins, packageName=com.bradavo, "
                + "purchaseToken=token-coins, signature=sig-coins, title=Title coins, description=About coins, price=1000, type=inapp}"));
    }

    @Test
    public void aResumeWithinFiveSecondsRefreshesNothing() throws Exception {
        ActivityController<Activity> controller = startApp(store);
        controller.pause();
        controller.resume();
        // Gives any asynchronous query time to land before asserting that none happened.
        Thread.sleep(300);
        assertEquals(0, purchaseQueries);
    }

    @Test
    public void anUnpaidStoreSendsNothing() throws Exception {
        // No purchases are added, so the single query finds nothing and no report is logged.
        readyClient(store).refreshInventory("inapp");
        assertEquals(1, purchaseQueries);
        assertTrue(sent().isEmpty());
    }

    @Test
    public void ownedItemsArePagedByContinuationToken() throws Exception {
        store.addPurchase(purchase("first"), "s1", sku("first"));
        // The first page (null token) comes from setUp's service, which holds only first, and
        // gains the continuation token page2. Any later token is answered by this service's own
        // purchases, so second can appear in the report only if the client follows the token.
        StoreBillingService paged = new StoreBillingService() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                if (token == null) {
                    Bundle page = store.getPurchases(apiVersion, packageName, type, null);
                    page.putString("INAPP_CONTINUATION_TOKEN", "page2");
                    return page;
                }
                return super.getPurchases(apiVersion, packageName, type, token);
            }
        };
        paged.addPurchase(purchase("second"), "s2", sku("second"));
        paged.addPurchase(purchase("first"), "s1", sku("first"));
        readyClient(paged).refreshInventory("inapp");
        assertTrue(sent().get(0).contains("productId=first"));
        assertTrue(sent().get(0).contains("productId=second"));
    }

    @Test
    public void badBundlesAndFailingCodesStopTheRefresh() {
        StoreBillingService noLists = new StoreBillingService() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                return new Bundle();
            }
        };
        // An empty bundle has no RESPONSE_CODE, which getResponseCode reads as 0, so the call gets
        // past the code check and still fails on the bundle's content with -1002.
        IabException bad = assertThrows(IabException.class, () -> readyClient(noLists).refreshInventory("inapp"));
        assertEquals("Error refreshing inventory (querying owned items). (response: -1002:Bad response received)",
                bad.result.getMessage());

        StoreBillingService failing = new StoreBillingService() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle b = new Bundle();
                b.putInt("RESPONSE_CODE", 6);
                return b;
            }
        };
        // Code 6 is carried through and described as Error; since both refreshes threw, nothing
        // may have been reported.
        IabException error = assertThrows(IabException.class, () -> readyClient(failing).refreshInventory("inapp"));
        assertTrue(error.result.getMessage().endsWith("(response: 6:Error)"));
        assertTrue(sent().isEmpty());
    }

    @Test
    public void responseCodesAndTheirMessages() {
        StoreBillingClient client = new StoreBillingClient("BAZAAR", BIND, BAZAAR, app);
        Bundle b = new Bundle();
        // A missing key counts as 0, and an int or a long under the key is read as its number, the
        // long 4 replacing the int 7. A String under the key makes getResponseCode throw.
        assertEquals(0, client.getResponseCode(b));
        b.putInt("RESPONSE_CODE", 7);
        assertEquals(7, client.getResponseCode(b));
        b.putLong("RESPONSE_CODE", 4L);
        assertEquals(4, client.getResponseCode(b));
        b.putString("RESPONSE_CODE", "4");
        assertThrows(RuntimeException.class, () -> client.getResponseCode(b));

        // 0 and 8 have their own texts while 9 and -1 fall back to Unknown; -1011 has its own text
        // rather than the plain Unknown.
        assertEquals(Arrays.asList("0:OK", "8:Item not owned", "9:Unknown", "-1:Unknown", "-1002:Bad response received",
                        "-1010:Invalid consumption attempt", "-1011:Unknown IAB Manager Error"),
                Arrays.asList(StoreBillingClient.describeResponse(0), StoreBillingClient.describeResponse(8),
                        StoreBillingClient.describeResponse(9), StoreBillingClient.describeResponse(-1),
                        StoreBillingClient.describeResponse(-1002), StoreBillingClient.describeResponse(-1010),
                        StoreBillingClient.describeResponse(-1011)));

        // A blank message is dropped, leaving just code:description. A real message is followed by
        // (response: code:description), and toString adds the TapsellIabResult: prefix.
        assertEquals("1:User Canceled", new IabResult(1, " ").getMessage());
        assertEquals("TapsellIabResult: Failed (response: 3:Billing Unavailable)", new IabResult(3, "Failed").toString());
    }
}
