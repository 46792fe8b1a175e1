/*
 * Provides static helpers for the home and detail screens: a preference read, mail and dialog
 * launchers, an exit check that needs the back press twice and keeps the last asking activity and
 * its time in static fields, and a share counter in private preferences. The rate and feedback
 * dialogs share one fragment class, which picks its text and action from a stored argument.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zentavan.englishtohausatranslator.R;

import core.AppProvider;
import helpers.AppHelper;

/**
 * Help, feedback, rating, exit and share counting for the home and detail screens.
 */
public final class AppUtils {
    /**
     * Together with exitAskedAt, records which screen last asked to exit and when, in uptime
     * milliseconds.
     */
    private static Activity exitAsker;
    private static long exitAskedAt;

    private AppUtils() {
    }

    /** The switch of selsa_preferences that hides the home help icon. */
    public static boolean isHelpHidden() {
        // Defaults to false, so help shows until the switch is turned on.
        return PreferenceManager.getDefaultSharedPreferences(AppProvider.get())
                .getBoolean("hide_help", false);
    }

    public static void openFeedback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.feedback_email))));
    }

    public static void showRateDialog(FragmentManager fragmentManager) {
        ActionDialog.open(fragmentManager, true);
    }

    /** The tips dialog; source names where it was asked for. */
    public static void showTips(Activity activity, String source) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tips_title)
                .setMessage(R.string.tips_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The first press asks for another; a second one within two seconds on that screen exits. */
    public static boolean canExit(Activity activity) {
        // Uptime does not jump when the wall clock is changed, so the two-second window is not
        // thrown off by clock changes.
        long now = SystemClock.uptimeMillis();
        // A press at 1000 ms followed by one at 2500 ms exits; a second press at 3500 ms, or one
        // on another screen, starts a new wait instead.
        if (activity == exitAsker && now - exitAskedAt < 2000) {
            return true;
        }
        exitAsker = activity;
        exitAskedAt = now;
        Toast.makeText(activity, R.string.press_back_again, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void recordShare() {
        SharedPreferences prefs = AppProvider.get().getSharedPreferences("app", Context.MODE_PRIVATE);
        // Reads the stored count, 0 when absent, adds one and saves it asynchronously with apply,
        // so the first share stores 1.
        prefs.edit().putInt("shares", prefs.getInt("shares", 0) + 1).apply();
    }

    /** The rating or feedback dialog; its button runs that action. */
    public static class ActionDialog extends AppCompatDialogFragment {
        public static void open(FragmentManager fragmentManager, boolean rate) {
            ActionDialog dialog = new ActionDialog();
            Bundle args = new Bundle();
            // The choice is kept in the arguments bundle instead of a field, so it survives the
            // fragment being recreated.
            args.putBoolean("rate", rate);
            dialog.setArguments(args);
            // The tag names the dialog kind in the fragment manager.
            dialog.show(fragmentManager, rate ? "rate" : "feedback");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            boolean rate = requireArguments().getBoolean("rate");
            return new AlertDialog.Builder(requireActivity())
                    .setMessage(rate ? R.string.rate_message : R.string.feedback_message)
                    .setPositiveButton(rate ? R.string.settings_rate : R.string.settings_feedback, (d, w) -> {
                        // requireActivity() runs when the button is pressed, so the action uses
                        // the activity the dialog is attached to at that moment.
                        if (rate) {
                            AppHelper.rateApp(requireActivity());
                        } else {
                            openFeedback(requireActivity());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
