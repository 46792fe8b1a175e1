/*
 * Speaks typed text aloud with the platform TextToSpeech engine, in an accent chosen from a radio
 * group. The engine's init callback and every radio change both call updateLanguage, which maps
 * the checked button's label to a Locale. The speak button reads the input box on each tap.
 * onPause stops speech and onDestroy shuts the engine down.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zentavan.englishtohausatranslator.R;

import base.BaseActivity;

import java.util.Locale;

public class PronounceActivity extends BaseActivity {
    RadioGroup accentGroup;
    TextToSpeech textToSpeech;

    /**
     * The null guard covers radio changes that arrive before the engine has been assigned.
     */
    void updateLanguage() {
        if (textToSpeech == null) return;
        RadioButton accentRadioButton = this.findViewById(accentGroup.getCheckedRadioButtonId());

        // Labels are matched case-insensitively against CANADA, UK and FRANCE; any other label
        // falls back to US English.
        if (accentRadioButton.getText().toString().compareToIgnoreCase("CANADA") == 0) {
            textToSpeech.setLanguage(Locale.CANADA);
        } else if (accentRadioButton.getText().toString().compareToIgnoreCase("UK") == 0) {
            textToSpeech.setLanguage(Locale.UK);
        } else if (accentRadioButton.getText().toString().compareToIgnoreCase("FRANCE") == 0) {
            textToSpeech.setLanguage(Locale.FRANCE);
        } else {
            textToSpeech.setLanguage(Locale.US);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_pronounce);

        final EditText textInput = findViewById(R.id.text_input);
        accentGroup = findViewById(R.id.acent_group);

        accentGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        updateLanguage();
                    }
                });

        // Initialization finishes asynchronously, and the language is applied only when status is
        // not ERROR.
        this.textToSpeech =
                new TextToSpeech(
                        this.getApplicationContext(),
                        new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                if (status != TextToSpeech.ERROR) {
                                    updateLanguage();
                                }
                            }
                        });

        findViewById(R.id.back_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        findViewById(R.id.speak_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the text as a toast and then speaks it; QUEUE_FLUSH drops anything
                        // still queued or playing, so a new tap restarts speech instead of
                        // stacking it.
                        String text = textInput.getText().toString();

                        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }
                });
    }

    @Override
    public void onPause() {
        if (this.textToSpeech != null) {
            // Stops current speech; the engine is kept for when the screen resumes.
            this.textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // After shutdown the engine instance cannot speak again.
        if (this.textToSpeech != null) {
            this.textToSpeech.shutdown();
        }
        super.onDestroy();
    }
}
