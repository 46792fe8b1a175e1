/*
 * Stores the purchase check in a static flag when constructed, so the answer is only as fresh as
 * the most recently created BillingHelper.
 */
package helpers;

import android.app.Activity;

import billing.StoreBilling;

/**
 * Asks the billing service whether premium was bought; AppHelper.isPremium() returns the answer.
 */
public class BillingHelper {
    static boolean premium;

    public BillingHelper(Activity activity) {
        premium = StoreBilling.isPurchased();
    }
}
