/*
 * Reuses the parent scan screen and, once the parent's onCreate has built the layout, clicks
 * camera_layout so its listener runs at once.
 */
package com.zentavan.englishtohausatranslator.ocr;

import android.os.Bundle;

import com.zentavan.englishtohausatranslator.R;
import com.zentavan.englishtohausatranslator.ui.HauScanActivity;

/** The scan screen, opening the camera at once when first created. */
public class OcrCaptureActivity extends HauScanActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null when the activity is recreated, so the camera opens only on first
        // creation and not again after a rotation.
        if (savedInstanceState == null) {
            findViewById(R.id.camera_layout).performClick();
        }
    }
}
