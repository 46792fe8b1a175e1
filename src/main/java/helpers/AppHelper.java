/*
 * Holds the static actions behind the settings screen: each builds an intent from a string
 * resource or the package name and starts it from the given activity. Premium state is read from
 * BillingHelper, and a purchase is started through StoreBilling.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.zentavan.englishtohausatranslator.R;

import billing.StoreBilling;
import core.AppProvider;
import util.AppUtils;

/**
 * The settings screen's actions: mail, links, store page, sharing and the premium offer.
 */
public final class AppHelper {
    /** Set before the app hands the user to another app (camera, gallery). */
    public static boolean inExternalIntent;

    private AppHelper() {
    }

    public static void openSupport(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.support_email))));
    }

    public static void openAbout(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.about_url))));
    }

    public static void showFeedbackDialog(FragmentManager fragmentManager) {
        AppUtils.ActionDialog.open(fragmentManager, false);
    }

    /** The about link shows while an about page is set. */
    public static boolean showAboutLink() {
        // Reads the resource through the application context, so no activity is needed; when
        // about_url is empty the link is hidden.
        return !AppProvider.get().getString(R.string.about_url).isEmpty();
    }

    public static boolean isPremium() {
        // Returns whatever BillingHelper last stored, which stays false until a BillingHelper has
        // been constructed.
        return BillingHelper.premium;
    }

    /** The premium offer; source names the screen it was opened from. */
    public static void openScreen(Activity activity, String source) {
        // A false result from StoreBilling.purchase() is reported as a short toast.
        if (!StoreBilling.purchase()) {
            Toast.makeText(activity, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openLanguage(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
    }

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }

    public static void shareApp(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, storeLink(activity));
        // The chooser lets the user pick the target app each time and is titled with the
        // settings_share string.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.settings_share)));
    }

    public static void beginExternalIntent() {
        inExternalIntent = true;
    }

    private static String storeLink(Activity activity) {
        // Builds the store details link from this app's package name; rating and sharing both use
        // it.
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }
}
