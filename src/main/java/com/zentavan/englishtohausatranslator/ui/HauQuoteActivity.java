/*
 * Shows the lines of one string-array resource as a plain one-line list; linesRes picks the array,
 * and a subclass changes it in an instance initializer, which runs before the framework calls
 * onCreate.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zentavan.englishtohausatranslator.R;

import base.BaseActivity;

/**
 * Lists a string-array of "english — hausa" lines: proverbs here, phrases in HauConversationActivity.
 */
public class HauQuoteActivity extends BaseActivity {
    /**
     * Read only once in onCreate, so changing it later does not change the list shown.
     */
    int linesRes = R.array.quotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hau_phrase_list);

        ListView list = findViewById(R.id.phrase_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(linesRes)));
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
    }
}
