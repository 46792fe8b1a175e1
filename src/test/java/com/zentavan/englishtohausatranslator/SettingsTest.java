/*
 * Checks the settings screen, plus the home screen's drawer, help icon and back handling, under
 * Robolectric. settings opens the settings screen the way a user does, by the home tile, and
 * builds it from the started intent. click and tapDialog return the newest started intent, or null
 * when a tap started nothing, so each assertion names the one action a control began. The purchase
 * state is a static flag in StoreBilling that a test may set and unpay resets. Dialogs and timed
 * locks run on the main looper, which the tests idle by hand.
 */
package com.zentavan.englishtohausatranslator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zentavan.englishtohausatranslator.ui.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import billing.StoreBilling;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Prefix of the store page link. Rating and sharing append the app's package name to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @After
    public void unpay() {
        // The flag is static, so a paid state left by one test would otherwise leak into the next.
        StoreBilling.setPurchased(false);
    }

    private static HauMainActivity home() {
        return Robolectric.buildActivity(HauMainActivity.class).setup().get();
    }

    /** Opens settings from the home settings tile. */
    private static HauSettingsActivity settings(HauMainActivity home) {
        Intent i = click(home, R.id.settings_layout);
        shadowOf(home).clearNextStartedActivities(); // the home screen's camera permission request
        assertOpens(HauSettingsActivity.class, i);
        // Built from the tile's own intent, so whatever home put into it reaches settings.
        return Robolectric.buildActivity(HauSettingsActivity.class, i).setup().get();
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns null when the tap started nothing, which several assertions check for.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent i) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    private static ShadowLooper main() {
        return shadowOf(Looper.getMainLooper());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PreferenceFragment prefs(Activity s) {
        // The preferences live in a framework PreferenceFragment placed in the coordinatorLayout
        // container.
        return (PreferenceFragment) s.getFragmentManager().findFragmentById(R.id.coordinatorLayout);
    }

    /** Shows the dialog and taps its positive button. */
    private static Intent tapDialog(Activity a) {
        // The first idle lets the dialog show; the second runs what the button's click posted,
        // including the start being checked.
        main().idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main().idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void settingsTextsStartTheirActions() {
        HauSettingsActivity s = settings(home());
        assertEquals(s.getString(R.string.settings), text(s, R.id.toolbar_title));
        assertEquals("mailto:support@example.com", click(s, R.id.support_text).getDataString());
        assertEquals("https://example.com/about", click(s, R.id.about_text).getDataString());
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, click(s, R.id.toggle_text).getAction());
        // Share goes through a chooser, whose EXTRA_INTENT holds the actual share intent.
        Intent share = click(s, R.id.share_text).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE + s.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertOpens(HauFavouritListActivity.class, click(s, R.id.favourites_layout));
        // Without the camera grant, the scan entry would start a permission request instead of the
        // scanner.
        shadowOf((Application) s.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        assertOpens(HauScanActivity.class, click(s, R.id.scan_layout));
        s.findViewById(R.id.feedback_text).performClick();
        assertEquals("mailto:feedback@example.com", tapDialog(s).getDataString());
        // StoreBilling.purchase always returns false, so the offer starts nothing and toasts
        // purchase_failed.
        assertNull(click(s, R.id.settings_text));
        assertEquals(s.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertNotNull(prefs(s).findPreference("hide_help"));
    }

    @Test
    public void rateTapIsLockedForASecond() {
        HauSettingsActivity s = settings(home());
        assertEquals(STORE + s.getPackageName(), click(s, R.id.rate_text).getDataString());
        // After a rate tap, further taps are ignored for 1000 ms: at 999 ms nothing starts, and at
        // 1000 ms the store opens again.
        main().idleFor(Duration.ofMillis(999));
        assertNull(click(s, R.id.rate_text));
        main().idleFor(Duration.ofMillis(1));
        assertNotNull(click(s, R.id.rate_text));
    }

    @Test
    public void premiumHidesOfferAndSwitchesToggle() {
        HauSettingsActivity s = settings(home());
        assertEquals(View.VISIBLE, s.findViewById(R.id.settings_text).getVisibility());
        assertEquals(s.getString(R.string.hausa_to_english), text(s, R.id.toggle_text));
        StoreBilling.setPurchased(true);
        // A fresh settings screen is built after setPurchased. Once paid, the offer is gone and
        // the toggle reads to_english.
        s = settings(home());
        assertEquals(View.GONE, s.findViewById(R.id.settings_text).getVisibility());
        assertEquals(s.getString(R.string.to_english), text(s, R.id.toggle_text));
    }

    @Test
    public void helpIconShowsTipsAndPreferenceHidesIt() {
        ActivityController<HauMainActivity> c = Robolectric.buildActivity(HauMainActivity.class).setup();
        View help = c.get().findViewById(R.id.helpIcon);
        help.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        HauSettingsActivity s = settings(c.get());
        // Home is paused before the switch changes and resumed after it, and on resume the help
        // icon must be hidden.
        c.pause();
        ((SwitchPreference) prefs(s).findPreference("hide_help")).setChecked(true);
        c.resume();
        assertEquals(View.GONE, help.getVisibility());
    }

    @Test
    public void drawerFeedbackMailsAndRateDialogOpensStore() {
        HauMainActivity h = home();
        NavigationView nav = h.findViewById(R.id.navigationView);
        // Drawer items act through the menu as a tap would. Feedback mails at once, while rate
        // first asks in a dialog.
        nav.getMenu().performIdentifierAction(R.id.drawer_feedback, 0);
        assertEquals("mailto:feedback@example.com", shadowOf(h).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.drawer_rate, 0);
        assertEquals(STORE + h.getPackageName(), tapDialog(h).getDataString());
    }

    @Test
    public void backClosesDrawerThenClearsSearchThenExitsOnSecondPress() {
        HauMainActivity h = home();
        DrawerLayout drawer = h.findViewById(R.id.drawerLayout);
        EditText search = h.findViewById(R.id.searchBox);
        search.setText("water");
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer and keeps the search text.
        h.onBackPressed();
        // A second of looper time lets the drawer's closing slide run.
        main().idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame a device draws when the slide ends
        main().idle();
        assertFalse(drawer.isOpen());
        assertEquals("water", search.getText().toString());
        // The second back press clears the search, the third only toasts, and the fourth finishes.
        h.onBackPressed();
        assertEquals("", search.getText().toString());
        h.onBackPressed();
        assertEquals(h.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(h.isFinishing());
        h.onBackPressed();
        assertTrue(h.isFinishing());
    }
}
