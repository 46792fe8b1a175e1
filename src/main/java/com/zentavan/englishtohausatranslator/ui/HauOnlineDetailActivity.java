/*
 * Shows one English–Hausa word pair passed in the launching intent and offers speak, copy, share
 * and favourite actions on it. onCreate reads the word extra and fills both text views, then init
 * creates the TextToSpeech engine and wires the buttons. The engine reports back through onInit,
 * which sets US English and enables the speak button when that works. onDestroy stops and shuts
 * the engine down. The favourite toggle writes a copy of the word with Fav set to 2 or 0 through
 * DatabaseHelper.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zentavan.englishtohausatranslator.R;
import com.zentavan.englishtohausatranslator.model.ListItem;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.App;
import base.BaseActivity;
import database.DatabaseHelper;
import util.AppUtils;
import util.ClipboardUtils;

import java.util.Locale;

public class HauOnlineDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener {
    Toolbar toolbar;
    ListItem word;
    TextView speakButton, copyButton, shareButton, englishText, hausaText;
    ShineButton favouriteButton;
    private TextToSpeech tts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hau_online_detail);
        englishText = findViewById(R.id.englishText);
        hausaText = findViewById(R.id.hindiText);
        setupToolbar();

        // The launching intent must carry a ListItem under the key word. Without it the cast
        // yields null and the setText calls below fail.
        word = (ListItem) getIntent().getSerializableExtra("word");
        englishText.setText(word.EnglishWord);
        hausaText.setText(word.HausaWord);
        init();

    }

    private void init() {
        tts = new TextToSpeech(this, this);
        speakButton = findViewById(R.id.speak_button);
        copyButton = findViewById(R.id.copy_button);
        shareButton = findViewById(R.id.share_button);
        favouriteButton = findViewById(R.id.favourite_button);

        // A Fav value of 2 marks a favourite. Anything else, including null or empty, leaves the
        // button unchecked.
        if (!TextUtils.isEmpty(word.Fav)) {
            if (word.Fav.equals("2")) {
                favouriteButton.setChecked(true);
            }
        }
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseHelper wordDatabase = new DatabaseHelper(HauOnlineDetailActivity.this);
                ListItem li;

                // Stores a new ListItem with the same English word, Hausa word and id, with Fav 2
                // when the button reads checked and 0 otherwise. The word field keeps its old Fav
                // value.
                if (favouriteButton.isChecked()) {
                    li = new ListItem(word.EnglishWord, word.HausaWord, word.WordId, "2");
                } else {
                    li = new ListItem(word.EnglishWord, word.HausaWord, word.WordId, "0");
                }

                wordDatabase.updateFavourite(li);

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                // The shared text is the pair joined by => with the app's store link on the next
                // line, for example water => ruwa followed by the link.
                String sendText = word.EnglishWord + " => " + word.HausaWord;

                Intent target = new Intent(Intent.ACTION_SEND);
                target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                target.setType("text/plain");
                target.putExtra(Intent.EXTRA_SUBJECT, "@ExamplePublisher");
                target.putExtra(Intent.EXTRA_TEXT, sendText + "\n" + uri.toString() + "\n");

                // The chooser lets the user pick the target app. recordShare is called before it
                // opens, whether or not the user goes on to share.
                Intent chooser = Intent.createChooser(target, "Share To..");
                AppUtils.recordShare();
                startActivity(chooser);
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String copyText = word.EnglishWord + " => " + word.HausaWord;
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                // Copies the same pair and store link as sharing, without the trailing newline.
                ClipboardUtils.copy(HauOnlineDetailActivity.this, copyText + "\n" + uri.toString());
            }
        });

        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakWord();
            }
        });

    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(this.toolbar);
        TextView tv = toolbar.findViewById(R.id.textView2);
        tv.setText(App.getInstance().getString(R.string.translation));
        // The toolbar's navigation icon goes through handleBack, the same path as the system back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // speakButton is enabled only here, once the engine accepts Locale.US. Missing
            // language data or an unsupported language is only logged.
            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                speakButton.setEnabled(true);
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    private void speakWord() {

        if (!TextUtils.isEmpty(word.EnglishWord)) {
            // QUEUE_FLUSH drops any speech still queued, so repeated taps restart the word instead
            // of stacking copies. An empty English word shows a toast instead.
            tts.speak(word.EnglishWord, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            String msg = App.getInstance().getString(R.string.empty_edit_text_message);
            Toast.makeText(HauOnlineDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }


}
