/*
 * Lets the user photograph a page or pick a gallery image, runs on-device text recognition on the
 * bitmap and writes the recognized lines into an editable box whose text can be sent on for
 * translation. The camera and gallery buttons start external activities with request codes 10 and
 * 11. onActivityResult branches on those codes, gets a bitmap, shows it as a preview and feeds it
 * to the single TextRecognizer built in onCreate and released in onDestroy. Each scan clears the
 * shared result box before writing text or a message, and the translate button sends whatever the
 * box then holds.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.zentavan.englishtohausatranslator.R;
import com.zentavan.englishtohausatranslator.customads.LogM;

import base.BaseActivity;
import core.AppProvider;
import helpers.AppHelper;

import java.io.IOException;
import java.io.InputStream;

public class HauScanActivity extends BaseActivity {
    ImageView previewImage;
    Button translateButton;
    LinearLayout galleryButton;
    LinearLayout cameraButton;
    /**
     * Built once in onCreate and released in onDestroy; both result branches check isOperational
     * before calling detect.
     */
    private TextRecognizer textRecognizer;
    private EditText resultText;
    /**
     * Set from the gallery result or restored in onCreate; notifyMediaScanner reads it, so the
     * gallery branch assigns it before that call.
     */
    private Uri imageUri;

    /**
     * Decodes the image at uri in two passes over two separately opened streams, since reading
     * consumes a stream. The first pass sets inJustDecodeBounds so only the dimensions are filled
     * in, and the second decodes pixels scaled down by the computed inSampleSize.
     */
    private Bitmap decodeSampledBitmap(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }

        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;

        int targetWidth = 600;
        int targetHeight = 600;

        // Takes the smaller of the width and height ratios against 600, so neither side drops far
        // below 600. Example: 3000x2000 gives min(5, 3) = 3, which the decoder rounds down to a
        // power of two, 2. An image under 600 on either side gives 0, which BitmapFactory treats
        // as 1 (full size).
        int inSampleSize = Math.min(photoWidth / targetWidth, photoHeight / targetHeight);

        // Must be cleared before the second pass, otherwise decodeStream would again read only the
        // bounds and return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private void showEmptyResult() {
        resultText.setText(
                AppProvider.get().getString(R.string.no_text_found));
    }

    private void showScanFailure() {
        resultText.setText(
                AppProvider.get().getString(R.string.no_text_found));
    }

    /**
     * Sends the box's current text under the key snapTranslate, including a message string if the
     * last scan failed.
     */
    private void onTranslateClick(View view) {
        Intent intent = new Intent(HauScanActivity.this, HauOnlineTranslatorActivity.class);
        intent.putExtra("snapTranslate", resultText.getText().toString());
        startActivity(intent);
    }

    private void onGalleryClick(View view) {
        pickImageFromGallery();
    }

    private void onCameraClick(View view) {
        captureImageFromCamera();
    }

    private void onBackClick(View view) {
        goBack();
    }

    /**
     * Broadcasts the picked image URI to the media scanner; it reads the imageUri field, so it
     * depends on the gallery branch having just set it.
     */
    private void notifyMediaScanner() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Opens a chooser over apps that can return an image; the result comes back to
     * onActivityResult with request code 11.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        AppHelper.beginExternalIntent();
        startActivityForResult(
                Intent.createChooser(
                        intent, AppProvider.get().getString(R.string.select_picture)),
                11);
    }

    /**
     * Starts the camera without an output URI, so the camera returns only a small thumbnail bitmap
     * in the result extras under data; request code 10 routes it back.
     */
    private void captureImageFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        AppHelper.beginExternalIntent();
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10 && resultCode == RESULT_OK) {

            // Used only by the camera branch to post its fallback messages; onActivityResult
            // already runs on the main thread, so posting only defers the text change until after
            // this method returns.
            final Handler handler = new Handler(getMainLooper());
            Bitmap bitmap = null;

            try {
                // If the intent, its extras or the data entry is missing, the exception is caught
                // and the message shown, and bitmap stays null, so the recognition block below
                // takes its else branch.
                bitmap = (Bitmap) intent.getExtras().get("data");
                LogM.e("camerapath", ":::::" + bitmap);

                previewImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                resultText.setText(
                        AppProvider.get().getString(R.string.no_text_found));
            }

            try {
                if (textRecognizer.isOperational() && bitmap != null) {
                    Frame frame = new Frame.Builder().setBitmap(bitmap).build();

                    SparseArray<TextBlock> textBlocks = textRecognizer.detect(frame);
                    // Clears the box so the text appended below replaces the previous scan instead
                    // of extending it.
                    resultText.setText("");

                    String ocr = "";

                    // Joins every line of every block, each followed by a newline, in the
                    // SparseArray's ascending key order. Example: blocks holding lines A, B and C
                    // build A\nB\nC\n.
                    for (int i = 0; i < textBlocks.size(); i++) {
                        TextBlock textBlock = textBlocks.valueAt(i);
                        for (Text line : textBlock.getComponents()) {
                            ocr = ocr + line.getValue() + "\n";
                        }
                    }
                    try {
                        // An empty result shows scan_failed; otherwise the joined text plus one
                        // more newline is appended to the just-cleared box.
                        if (textBlocks.size() == 0) {
                            resultText.setText(
                                    AppProvider.get().getString(R.string.scan_failed));
                        } else {
                            resultText.setText(resultText.getText() + ocr + "\n");
                        }
                    } catch (Exception e) {
                        resultText.setText(
                                AppProvider.get().getString(R.string.scan_failed));
                        e.printStackTrace();
                    }

                } else {
                    // Reached when the recognizer is not operational or no bitmap was obtained;
                    // shows the no_text_found message.
                    handler.post(() -> showEmptyResult());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown while building the frame or detecting posts the same
                // message instead of crashing.
                handler.post(() -> showScanFailure());
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // Kept in the field so notifyMediaScanner can send it.
            imageUri = intent.getData();
            Log.e("galleryPath", "" + imageUri);

            notifyMediaScanner();

            try {
                // Decode a low-memory (in-sampled) bitmap for OCR
                Bitmap bitmap = decodeSampledBitmap(this, imageUri);

                // Show the decoded bitmap as preview
                previewImage.setImageBitmap(bitmap);

                // Same recognition steps as the camera branch, but here any failure is reported by
                // a toast instead of a message in the box.
                if (textRecognizer.isOperational() && bitmap != null) {
                    Frame frame = new Frame.Builder().setBitmap(bitmap).build();

                    SparseArray<TextBlock> textBlocks = textRecognizer.detect(frame);
                    resultText.setText("");

                    String ocr = "";

                    for (int i = 0; i < textBlocks.size(); i++) {
                        TextBlock textBlock = textBlocks.valueAt(i);
                        for (Text line : textBlock.getComponents()) {
                            ocr = ocr + line.getValue() + "\n";
                        }
                    }
                    if (textBlocks.size() == 0) {
                        resultText.setText(
                                AppProvider.get().getString(R.string.scan_failed));

                    } else {
                        resultText.setText(resultText.getText() + ocr + "\n");
                    }
                } else {
                    // When detection cannot run, the box gets no_text_found directly, without
                    // posting.
                    resultText.setText(
                            AppProvider.get().getString(R.string.no_text_found));
                }
            } catch (Exception e) {
                // Covers failures from opening or decoding the URI as well as from detection; the
                // toast appends the exception's localized message to failed_to_load_image.
                Toast.makeText(
                                HauScanActivity.this,
                                AppProvider.get().getString(R.string.failed_to_load_image)
                                        + e.getLocalizedMessage(),
                                Toast.LENGTH_SHORT)
                        .show();
                Log.e("Text API", e.toString());
            }
        }
        // Runs for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan);

        translateButton = findViewById(R.id.translate_button);
        resultText = findViewById(R.id.result_text);
        previewImage = findViewById(R.id.preview_image);

        // A NullPointerException from either line is caught; if one is thrown on the URI line, the
        // result text is not restored either.
        if (savedInstanceState != null) {
            try {
                imageUri = Uri.parse(savedInstanceState.getString("uri"));
                resultText.setText(savedInstanceState.getString("result"));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Built after the views exist and before any click can start a scan.
        textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();

        translateButton.setOnClickListener(v -> this.onTranslateClick(v));

        galleryButton = findViewById(R.id.gallery_layout);
        cameraButton = findViewById(R.id.camera_layout);

        galleryButton.setOnClickListener(v -> onGalleryClick(v));
        cameraButton.setOnClickListener(v -> onCameraClick(v));

        findViewById(R.id.back_button).setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected void onDestroy() {
        // Frees the recognizer's native resources before teardown, so detect must not be called
        // afterwards.
        textRecognizer.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's home item is handled, by going back; any other item returns false
        // so other handlers may take it.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            goBack();
            return true;
        }

        return false;
    }
}
