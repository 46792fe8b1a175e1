/*
 * Shows one English word at a time from the full dictionary, with its Hausa hidden until the
 * reveal button is pressed; the next button steps through the list and wraps.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zentavan.englishtohausatranslator.R;
import com.zentavan.englishtohausatranslator.model.ListItem;

import base.BaseActivity;
import database.DatabaseHelper;

import java.util.List;
import java.util.TimeZone;

/** Word practice, starting at the word of today's local day number modulo the word count. */
public class HauDailyTrainingActivity extends BaseActivity {
    List<ListItem> words;
    int index;
    TextView englishWord, hausaWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hau_daily_training);

        englishWord = findViewById(R.id.english_word);
        hausaWord = findViewById(R.id.hausa_word);
        words = new DatabaseHelper(this).getAllWords();
        long now = System.currentTimeMillis();
        // Adding the local zone offset makes the day change at local midnight, and dividing by the
        // milliseconds in a day gives the day number: on local day 19000 with 40 words the start
        // index is 19000 % 40 = 0.
        index = (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L % words.size());
        showWord();

        findViewById(R.id.reveal_button).setOnClickListener(v -> hausaWord.setText(words.get(index).HausaWord));
        findViewById(R.id.next_button).setOnClickListener(v -> {
            // Wraps after the last word: with 40 words index 39 becomes 0.
            index = (index + 1) % words.size();
            showWord();
        });
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
    }

    private void showWord() {
        englishWord.setText(words.get(index).EnglishWord);
        // Clears the Hausa so every newly shown word starts hidden.
        hausaWord.setText("");
    }
}
