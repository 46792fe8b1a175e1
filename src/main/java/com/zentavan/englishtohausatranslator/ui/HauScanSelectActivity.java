/*
 * Offers a choice between two scanning screens, the live OcrCaptureActivity and the still-image
 * HauScanActivity, and launches either one only when the permissions checked by PermissionHelper
 * are held. A click opens the target at once if hasPermissions is true. Otherwise it registers a
 * granted callback on the requester made in onCreate, and that callback starts the same activity.
 * Back, from the button or from goBack, just finishes this screen.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import com.zentavan.englishtohausatranslator.R;
import com.zentavan.englishtohausatranslator.ocr.OcrCaptureActivity;
import com.zipoapps.permissions.MultiplePermissionsRequester;

import base.BaseActivity;
import helpers.PermissionHelper;

public class HauScanSelectActivity extends BaseActivity {
    Button ocrButton;
    Button scanButton;
    CardView ocrCardView;
    CardView scanCardView;
    /**
     * Created in onCreate; both button handlers fall back to it when permissions are missing, so
     * it has to exist before any click.
     */
    private MultiplePermissionsRequester permissionsRequester;

    /**
     * Granted callback for the OCR button; it ignores the requester argument and only starts the
     * activity.
     */
    private void launchOcrAfterPermission(MultiplePermissionsRequester requester) {
        startActivity(new Intent(HauScanSelectActivity.this, OcrCaptureActivity.class));
    }

    private void onOcrClick(View v) {
        if (PermissionHelper.hasPermissions(this)) {
            startActivity(new Intent(HauScanSelectActivity.this, OcrCaptureActivity.class));
        } else {
            // onGranted registers the launch before request starts the prompt, so the camera
            // screen opens only once the user grants the permissions.
            permissionsRequester.onGranted(this::launchOcrAfterPermission).request();
        }
    }

    private void launchScanAfterPermission(MultiplePermissionsRequester requester) {
        startActivity(new Intent(HauScanSelectActivity.this, HauScanActivity.class));
    }

    private void onScanClick(View v) {
        if (PermissionHelper.hasPermissions(this)) {
            startActivity(new Intent(HauScanSelectActivity.this, HauScanActivity.class));
        } else {
            permissionsRequester.onGranted(this::launchScanAfterPermission).request();
        }
    }

    private void onBackClick(View v) {
        goBack();
    }

    /**
     * Leaving this screen just finishes it and returns to whichever activity started it.
     */
    @Override
    public void goBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_scan);

        permissionsRequester = PermissionHelper.createRequester(this);

        ocrButton = findViewById(R.id.ocr_button);
        scanButton = findViewById(R.id.scan_button);
        ocrCardView = findViewById(R.id.ocr_card_view);
        scanCardView = findViewById(R.id.scan_card_view);

        ocrButton.setOnClickListener(v -> onOcrClick(v));
        scanButton.setOnClickListener(v -> onScanClick(v));

        findViewById(R.id.back_button).setOnClickListener(v -> onBackClick(v));
    }
}
