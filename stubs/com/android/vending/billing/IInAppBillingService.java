/* Stand-in for Google Play's in-app billing service (billing API 3). It answers UNPAID: the store
 * lists every product it is asked about (id and type only) but sells none. getBuyIntent answers
 * RESPONSE_CODE 1 (cancelled) with no BUY_INTENT; getPurchases lists only what a test recorded
 * with Stub.recordPurchaseForTest. Under Robolectric, a test registers Stub.localBinder() for the
 * bind intent "com.android.vending.billing.InAppBillingService.BIND". */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public interface IInAppBillingService extends IInterface {

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {

		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
		private static final List<String> PURCHASED = new ArrayList<String>();

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder binder) {
			IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
			// In this stub a binder with no local interface gives null, whereas an AIDL-generated
			// Stub wraps such a binder in a Proxy that calls across processes.
			return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
		}

		/** The local billing service, to register as the bound service in tests and tries. */
		public static IBinder localBinder() {
			return new Local();
		}

		/** TEST ONLY: records sku as bought. Nothing in the app calls this. */
		public static void recordPurchaseForTest(String sku) {
			synchronized (PURCHASED) {
				PURCHASED.add(sku);
			}
		}

		/** TEST ONLY: forgets every recorded purchase. */
		public static void clearPurchasesForTest() {
			synchronized (PURCHASED) {
				PURCHASED.clear();
			}
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static final class Local extends Stub {

			@Override
			public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
				ArrayList<String> details = new ArrayList<String>();
				ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
				if (skus != null) {
					for (String sku : skus) {
						details.add(json("productId", sku, "type", type));
					}
				}
				Bundle answer = new Bundle();
				answer.putInt("RESPONSE_CODE", 0);
				answer.putStringArrayList("DETAILS_LIST", details);
				return answer;
			}

			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
					String developerPayload) {
				Bundle answer = new Bundle();
				answer.putInt("RESPONSE_CODE", 1);
				return answer;
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
				ArrayList<String> items = new ArrayList<String>();
				ArrayList<String> data = new ArrayList<String>();
				ArrayList<String> signatures = new ArrayList<String>();
				synchronized (PURCHASED) {
					for (String sku : PURCHASED) {
						items.add(sku);
						data.add(json("productId", sku, "packageName", packageName));
						signatures.add("");
					}
				}
				Bundle answer = new Bundle();
				answer.putInt("RESPONSE_CODE", 0);
				answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
				answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
				answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
				return answer;
			}

			private static String json(String key1, String value1, String key2, String value2) {
				try {
					return new JSONObject().put(key1, value1).put(key2, value2).toString();
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
