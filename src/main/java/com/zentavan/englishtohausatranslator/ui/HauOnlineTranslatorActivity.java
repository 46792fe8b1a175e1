/*
 * Translates English text word by word: each piece that exactly matches a dictionary entry,
 * ignoring case, becomes its Hausa, and every other piece stays as typed. The input is filled from
 * the "headtranslation" extra or, when that is absent, the "snapTranslate" extra.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavan.englishtohausatranslator.R;
import com.zentavan.englishtohausatranslator.model.ListItem;

import base.BaseActivity;
import database.DatabaseHelper;

/** Word-by-word translation with the dictionary; a word with no entry stays as it is. */
public class HauOnlineTranslatorActivity extends BaseActivity {
    EditText inputText;
    TextView outputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hau_online_translator);

        inputText = findViewById(R.id.input_text);
        outputText = findViewById(R.id.output_text);
        String text = getIntent().getStringExtra("headtranslation");
        // headtranslation wins when both extras are present; with neither, the box starts empty.
        inputText.setText(text != null ? text : getIntent().getStringExtra("snapTranslate"));

        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        findViewById(R.id.translate_button).setOnClickListener(v -> translate());
    }

    private void translate() {
        String text = inputText.getText().toString();
        // Input made only of whitespace counts as empty and only shows the toast.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, R.string.empty_edit_text_message, Toast.LENGTH_SHORT).show();
            return;
        }
        DatabaseHelper database = new DatabaseHelper(this);
        StringBuilder hausa = new StringBuilder();
        // Splitting at word boundaries keeps the spaces and punctuation between words.
        for (String word : text.split("\\b")) {
            // searchWords returns every entry that begins with the piece, so only an entry equal
            // to it ignoring case is used, and the first such entry wins; with the test data
            // "Water" becomes "ruwa".
            for (ListItem item : database.searchWords(word)) {
                if (item.EnglishWord.equalsIgnoreCase(word)) {
                    word = item.HausaWord;
                    break;
                }
            }
            hausa.append(word);
        }
        outputText.setText(hausa);
    }
}
