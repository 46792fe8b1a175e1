/*
 * Runs Robolectric tests of the home screen. One starts whatever activity the manifest declares as
 * launcher, checks that the main controls are visible and saves a drawing of the screen as a PNG.
 * The other clicks every home control, bottom navigation item and drawer item and checks which
 * activity each one started.
 */
package com.zentavan.englishtohausatranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.zentavan.englishtohausatranslator.ui.*;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** The README's start command: the manifest's launcher activity, drawn to target/home.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h860dp-xhdpi")
    public void launcherStartsHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager supplies the launcher intent, so the test follows the manifest
        // instead of naming the class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, launch).setup().get();
        assertEquals(HauMainActivity.class, type);
        // isShown also requires every ancestor to be visible, so these checks mean the views are
        // really on screen.
        assertTrue(home.findViewById(R.id.toolbar).isShown());
        assertTrue(home.findViewById(R.id.bottomNavigation).isShown());
        assertTrue(home.findViewById(R.id.translator_layout).isShown());

        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which depends on the screen qualifiers
        // above; native graphics mode makes draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, so a target folder must exist there;
        // compress returns false if writing the PNG fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    @Test
    public void everyControlOpensItsScreen() {
        HauMainActivity home = Robolectric.buildActivity(HauMainActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.searchBox)).setText("water");
        home.findViewById(R.id.translateButton).performClick();
        Intent translate = shadowOf(home).getNextStartedActivity();
        assertEquals(HauOnlineTranslatorActivity.class.getName(), translate.getComponent().getClassName());
        // The search text reaches the translator as the "headtranslation" extra, which that screen
        // copies into its input box.
        assertEquals("water", translate.getStringExtra("headtranslation"));

        Object[][] clicks = {
                {R.id.quote_layout, HauQuoteActivity.class},
                {R.id.daily_training_layout, HauDailyTrainingActivity.class},
                {R.id.dailyTrainingButton, HauDailyTrainingActivity.class},
                {R.id.conversation_layout, HauConversationActivity.class},
                {R.id.conversationButton, HauConversationActivity.class},
                {R.id.conversationButton2, HauConversationActivity.class},
                {R.id.translator_layout, HauOnlineTranslatorActivity.class},
                {R.id.favourite_layout, HauFavouritListActivity.class},
                {R.id.settings_layout, HauSettingsActivity.class},
                {R.id.settingsButton, HauSettingsActivity.class},
                {R.id.scan_layout, HauScanSelectActivity.class},
                {R.id.scanButton, HauScanSelectActivity.class},
                {R.id.pronounce_layout, PronounceActivity.class},
        };
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // started by that click.
        for (Object[] click : clicks) {
            home.findViewById((Integer) click[0]).performClick();
            assertOpened(home, (Class<?>) click[1]);
        }

        BottomNavigationView bottom = home.findViewById(R.id.bottomNavigation);
        Object[][] bottomItems = {
                {R.id.nav_settings, HauSettingsActivity.class},
                {R.id.nav_translate, HauOnlineTranslatorActivity.class},
                {R.id.nav_scan, HauScanSelectActivity.class},
        };
        for (Object[] item : bottomItems) {
            // Selecting an item in code runs the bottom navigation's selection listener just as a
            // tap would.
            bottom.setSelectedItemId((Integer) item[0]);
            assertOpened(home, (Class<?>) item[1]);
        }

        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        NavigationView navigation = home.findViewById(R.id.navigationView);
        Object[][] drawerItems = {
                {R.id.drawer_quote, HauQuoteActivity.class},
                {R.id.drawer_daily_training, HauDailyTrainingActivity.class},
                {R.id.drawer_conversation, HauConversationActivity.class},
                {R.id.drawer_translator, HauOnlineTranslatorActivity.class},
                {R.id.drawer_favourite, HauFavouritListActivity.class},
                {R.id.drawer_share, HauSettingsActivity.class},
        };
        for (Object[] item : drawerItems) {
            // Opens the drawer without animation, so the menu action runs on an already open
            // drawer.
            drawer.openDrawer(GravityCompat.START, false);
            // Runs the drawer item as if tapped, including the navigation view's item listener.
            navigation.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertOpened(home, (Class<?>) item[1]);
            // The code closes it animated: let the slide run out, then take one frame's scroll step.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            drawer.computeScroll();
            ShadowLooper.idleMainLooper();
            // Each drawer item must close the drawer as well as start its screen.
            assertFalse(drawer.isOpen());
        }
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        // If nothing was started, this fails with a NullPointerException instead of an assertion
        // message.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
