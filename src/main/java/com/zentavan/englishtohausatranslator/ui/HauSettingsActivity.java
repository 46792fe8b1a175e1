/*
 * Shows the settings screen: a toolbar with a title from resources, a set of clickable links and,
 * below them, a framework PreferenceFragment built from an XML resource. Most links hand off to
 * AppHelper or start another activity. The scan link first checks permissions and, if they are
 * missing, asks for them through a requester. refreshViews re-reads the premium and about-link
 * flags on create and on resume, so the views follow changes made elsewhere. A one-second lock
 * stops quick repeated taps on rate from firing it more than once.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zentavan.englishtohausatranslator.R;
import com.zipoapps.permissions.MultiplePermissionsRequester;

import base.BaseActivity;
import core.AppProvider;
import helpers.AppHelper;
import helpers.BillingHelper;
import helpers.PermissionHelper;

public class HauSettingsActivity extends BaseActivity {
    Toolbar toolbar;
    TextView feedbackText;
    TextView rateText;
    TextView shareText;
    TextView toggleText;
    TextView supportText;
    TextView aboutText;
    TextView settingsText;
    LinearLayout favouritesLayout;
    LinearLayout scanLayout;
    BillingHelper billingHelper;
    private MultiplePermissionsRequester permissionsRequester;
    /**
     * Main-looper handler that schedules the release of the rate lock.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * False for one second after a rate tap; only resetClickLock sets it back to true.
     */
    private boolean clickAllowed = true;

    private void launchScanAfterPermission(MultiplePermissionsRequester requester) {
        startActivity(new Intent(HauSettingsActivity.this, HauScanActivity.class));
    }

    /**
     * Opens the still-image scanner at once when permissions are held; otherwise it opens only
     * from the requester's granted callback.
     */
    private void onScanClick(View v) {
        if (PermissionHelper.hasPermissions(this)) {
            startActivity(new Intent(HauSettingsActivity.this, HauScanActivity.class));
        } else {
            permissionsRequester.onGranted(this::launchScanAfterPermission).request();
        }
    }

    private void onSupportClick(View v) {
        AppHelper.openSupport(HauSettingsActivity.this);
    }

    private void onAboutClick(View v) {
        AppHelper.openAbout(HauSettingsActivity.this);
    }

    private void onFeedbackClick(View v) {
        AppHelper.showFeedbackDialog(getSupportFragmentManager());
    }

    private void resetClickLock() {
        clickAllowed = true;
    }

    private void onBackClick(View v) {
        goBack();
    }

    /**
     * Clears the default action bar title so only the custom toolbar_title text shows, and routes
     * the navigation icon to goBack.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(AppProvider.get().getString(R.string.settings));

        toolbar.setNavigationOnClickListener(v -> {
            this.onBackClick(v);
        });
    }

    /**
     * The about link shows only when AppHelper allows it, more settings is hidden for premium
     * users, and the same premium flag switches the toggle label between to_english and
     * hausa_to_english.
     */
    private void refreshViews() {
        aboutText.setVisibility(AppHelper.showAboutLink() ? View.VISIBLE : View.GONE);
        settingsText.setVisibility(!AppHelper.isPremium() ? View.VISIBLE : View.GONE);
        toggleText.setText(
                AppHelper.isPremium()
                        ? R.string.to_english
                        : R.string.hausa_to_english);
    }

    private void onSettingsClick(View v) {
        AppHelper.openScreen(HauSettingsActivity.this, "settings");
    }

    private void onLanguageClick(View v) {
        AppHelper.openLanguage(HauSettingsActivity.this);
    }

    /**
     * Example: taps at 0 ms and 400 ms open the rating flow once; the lock clears at 1000 ms, so a
     * tap at 1200 ms opens it again.
     */
    private void onRateClick(View view) {
        if (clickAllowed) {
            clickAllowed = false;
            handler.postDelayed(() -> resetClickLock(), 1000);

            AppHelper.rateApp(HauSettingsActivity.this);
        }
    }

    private void onShareClick(View v) {
        AppHelper.shareApp(HauSettingsActivity.this);
    }

    private void onFavouritesClick(View v) {
        startActivity(new Intent(HauSettingsActivity.this, HauFavouritListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_second_activity);

        setupToolbar();

        permissionsRequester = PermissionHelper.createRequester(this);

        feedbackText = findViewById(R.id.feedback_text);
        rateText = findViewById(R.id.rate_text);
        shareText = findViewById(R.id.share_text);
        toggleText = findViewById(R.id.toggle_text);
        supportText = findViewById(R.id.support_text);
        aboutText = findViewById(R.id.about_text);

        favouritesLayout = findViewById(R.id.favourites_layout);
        scanLayout = findViewById(R.id.scan_layout);

        settingsText = findViewById(R.id.settings_text);
        settingsText.setOnClickListener(v -> onSettingsClick(v));
        toggleText.setOnClickListener(v -> onLanguageClick(v));
        shareText.setOnClickListener(v -> onShareClick(v));
        favouritesLayout.setOnClickListener(v -> onFavouritesClick(v));
        scanLayout.setOnClickListener(v -> onScanClick(v));
        supportText.setOnClickListener(v -> onSupportClick(v));
        aboutText.setOnClickListener(v -> onAboutClick(v));

        billingHelper = new BillingHelper(this);

        feedbackText.setOnClickListener(v -> onFeedbackClick(v));
        rateText.setOnClickListener(v -> onRateClick(v));

        refreshViews();

        // Uses the framework fragment manager because SettingsFragment extends the framework
        // PreferenceFragment, not an androidx fragment; it replaces whatever coordinatorLayout
        // holds.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.coordinatorLayout, new SettingsFragment())
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on each return to this screen so a premium or about-link change made
        // elsewhere shows up.
        refreshViews();
    }

    /**
     * Static nested class, so the system can recreate it without an enclosing activity instance;
     * it only inflates the preference hierarchy.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.selsa_preferences);
        }
    }
}
