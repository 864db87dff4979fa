// Stand-in for the anjlab in-app billing library: there is no billing service here, so it answers unpaid: purchase() ends in onBillingError.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BillingProcessor {
    /** Google Play's response code for "billing unavailable". */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private IBillingHandler mHandler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        mHandler = handler;
    }

    /**
     * Always false here; the library asks Play whether billing is available.
     */
    public static boolean isIabServiceAvailable(Context context) {
        return false;
    }

    /**
     * Never opens Play's purchase screen here; it posts onBillingError instead.
     */
    public boolean purchase(Activity activity, String productId) {
        Log.i("BillingStandIn", "BillingProcessor stand-in: purchase of " + productId + " refused, billing unavailable");
        final IBillingHandler handler = mHandler;
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    new IllegalStateException("Billing is not available")));
        }
        return false;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        mHandler = null;
    }
}
