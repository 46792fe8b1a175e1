/*
 * Drives the scan screens under Robolectric: the home entries that lead to the scan choice, the
 * camera permission gate in front of its two scanners, and the gallery and camera paths that fill
 * the result box with recognized text. The helpers pop the newest started intent, so each check
 * sees only what the last click began, and scan answers a started request the way a picker or
 * camera would. The expected strings are what recognition reads from the bundled scan_words.png
 * and scan_blank.png images.
 */
package com.zentavan.englishtohausatranslator;

import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zentavan.englishtohausatranslator.ocr.OcrCaptureActivity;
import com.zentavan.englishtohausatranslator.ui.HauMainActivity;
import com.zentavan.englishtohausatranslator.ui.HauOnlineTranslatorActivity;
import com.zentavan.englishtohausatranslator.ui.HauScanActivity;
import com.zentavan.englishtohausatranslator.ui.HauScanSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Prefix of the extras on Android's permission request intent: NAMES gives the permissions
     * asked for, and RESULTS gives the grant codes handed back with the answer.
     */
    private static final String ASK = "android.content.pm.extra.REQUEST_PERMISSIONS_";

    /**
     * Pops the newest started intent. A permission request names an action rather than a class, so
     * for it this returns null.
     */
    private static String opened(Activity from) {
        ComponentName c = shadowOf(from).getNextStartedActivity().getComponent();
        return c == null ? null : c.getClassName();
    }

    private static String result(Activity a) {
        return ((EditText) a.findViewById(R.id.result_text)).getText().toString();
    }

    /**
     * Taps an entry, checks the request code the screen started for a result, then answers that
     * request with RESULT_OK and the given data.
     */
    private static void scan(Activity a, int entry, int requestCode, Intent data) {
        a.findViewById(entry).performClick();
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /**
     * Builds a picker's answer: a file Uri to an image at the root of the test classpath.
     */
    private static Intent png(String name) {
        return new Intent().setData(
                Uri.fromFile(new File(ScanTest.class.getResource("/" + name).getPath())));
    }

    @Test
    public void homeOpensScanChoiceWhichOpensScreensWhenGranted() {
        // Each of the three home entries is checked right after its own click, since opened
        // consumes the intent it reads.
        HauMainActivity home = Robolectric.buildActivity(HauMainActivity.class).setup().get();
        String select = HauScanSelectActivity.class.getName();
        home.findViewById(R.id.scan_layout).performClick();
        assertEquals(select, opened(home));
        home.findViewById(R.id.scanButton).performClick();
        assertEquals(select, opened(home));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation))
                .setSelectedItemId(R.id.nav_scan);
        assertEquals(select, opened(home));

        // Granting before the choice screen is built lets both buttons start their screens
        // directly instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        Activity a = Robolectric.buildActivity(HauScanSelectActivity.class).setup().get();
        a.findViewById(R.id.ocr_button).performClick();
        assertEquals(OcrCaptureActivity.class.getName(), opened(a));
        a.findViewById(R.id.scan_button).performClick();
        assertEquals(HauScanActivity.class.getName(), opened(a));
        a.findViewById(R.id.back_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutPermissionOnlyTheGrantOpensTheScreen() {
        // buttons and screens pair by index, so i = 0 covers OCR and i = 1 covers the scanner,
        // each on a fresh choice screen.
        int[] buttons = {R.id.ocr_button, R.id.scan_button};
        Class<?>[] screens = {OcrCaptureActivity.class, HauScanActivity.class};
        for (int i = 0; i < 2; i++) {
            Activity a = Robolectric.buildActivity(HauScanSelectActivity.class).setup().get();
            // Denial comes first, then grant, on the same screen, so a click after a denial must
            // ask again.
            for (int grant : new int[]{PERMISSION_DENIED, PERMISSION_GRANTED}) {
                a.findViewById(buttons[i]).performClick();
                Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
                assertEquals(CAMERA, ask.getStringArrayExtra(ASK + "NAMES")[0]);
                shadowOf(a).receiveResult(ask, Activity.RESULT_OK,
                        new Intent(ask).putExtra(ASK + "RESULTS", new int[]{grant}));
                // The newest start: still the request after a denial, the screen after a grant.
                assertEquals(grant == PERMISSION_GRANTED ? screens[i].getName() : null, opened(a));
            }
        }
    }

    @Test
    public void galleryScanReadsWordsAndTranslatesThem() {
        Activity a = Robolectric.buildActivity(HauScanActivity.class).setup().get();
        // Request code 11 is the gallery, and the recognized words arrive with two trailing
        // newlines.
        scan(a, R.id.gallery_layout, 11, png("scan_words.png"));
        assertEquals("Hello world\n\n", result(a));

        // Translate passes the box's full text to the online translator in the snapTranslate
        // extra.
        a.findViewById(R.id.translate_button).performClick();
        Intent t = shadowOf(a).getNextStartedActivity();
        assertEquals(HauOnlineTranslatorActivity.class.getName(), t.getComponent().getClassName());
        assertEquals(result(a), t.getStringExtra("snapTranslate"));

        // An image with no readable text shows the scan_failed message instead.
        scan(a, R.id.gallery_layout, 11, png("scan_blank.png"));
        assertEquals(a.getString(R.string.scan_failed), result(a));
    }

    @Test
    public void cameraScanReadsTheThumbnail() {
        Activity a = Robolectric.buildActivity(HauScanActivity.class).setup().get();
        // Request code 10 is the camera, whose thumbnail comes back as a Bitmap under the data
        // extra.
        scan(a, R.id.camera_layout, 10, new Intent().putExtra("data",
                BitmapFactory.decodeStream(getClass().getResourceAsStream("/scan_words.png"))));
        assertEquals("Hello world\n\n", result(a));

        // With no data extra there is no bitmap to read, and the box shows no_text_found.
        scan(a, R.id.camera_layout, 10, new Intent());
        assertEquals(a.getString(R.string.no_text_found), result(a));
    }

    @Test
    public void ocrCaptureOpensTheCameraOnlyWhenFirstCreated() {
        ActivityController<OcrCaptureActivity> c =
                Robolectric.buildActivity(OcrCaptureActivity.class).setup();
        assertEquals(10, shadowOf(c.get()).getNextStartedActivityForResult().requestCode);
        // recreate rebuilds the activity from its saved state, and the rebuilt instance must not
        // start the camera again.
        c.recreate();
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());
    }
}
