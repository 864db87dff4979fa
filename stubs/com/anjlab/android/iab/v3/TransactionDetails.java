// Stand-in for the anjlab billing library's TransactionDetails: the stand-in BillingProcessor never completes a purchase, so none is ever made.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    private TransactionDetails() {
    }
}
