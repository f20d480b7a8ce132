/*
 * Opens a Google Play billing connection as soon as init runs and closes it when the activity is
 * destroyed. init builds the client with one instance as its purchases listener, registers that
 * instance for the activity's lifecycle, then starts the connection with the same instance as its
 * state listener. Once setup succeeds, it reads the in-app purchases the player owns and logs
 * their count. Purchase updates and disconnects are only logged.
 */
package com.velsavio.inapppurchases;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;

import java.util.List;

/**
 * Connects to Google Play billing while the activity lives and reads what the player owns.
 */
public class MCInAppPurchases extends AbstractActivityListener implements BillingClientStateListener, PurchasesUpdatedListener {
	private static final String TAG = "MCInAppPurchases";

	private static BillingClient mBillingClient = null;

	public static void init(VelsavioAndroidActivity activity) {
		MCInAppPurchases inAppPurchases = new MCInAppPurchases();
		mBillingClient = BillingClient.newBuilder(activity).setListener(inAppPurchases).build();
		activity.addListener(inAppPurchases);
		mBillingClient.startConnection(inAppPurchases);
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		// Any response code other than OK stops here, so no purchase query is made after a failed
		// setup.
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			Log.e(TAG, "Billing setup failed: " + billingResult.getResponseCode());
			return;
		}
		List<Purchase> owned = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
		Log.i(TAG, "Owned purchases: " + owned.size());
	}

	@Override
	public void onBillingServiceDisconnected() {
		Log.i(TAG, "Billing service disconnected");
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		Log.i(TAG, "Purchases updated: " + billingResult.getResponseCode());
	}

	@Override
	public void onDestroy() {
		mBillingClient.endConnection();
	}
}
