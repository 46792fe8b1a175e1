/*
 * Lists the favourite words with the shared word-row adapter; the list is rebuilt on every resume,
 * so a favourite set or cleared on the detail screen shows as soon as the user returns.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentavan.englishtohausatranslator.R;
import com.zentavan.englishtohausatranslator.model.ListItem;

import adapter.USRecyclerViewAdapter;
import base.BaseActivity;
import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/** The favourite words (Fav "2"), read again in onResume. */
public class HauFavouritListActivity extends BaseActivity {
    RecyclerView favouriteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hau_favourit_list);
        Toolbar toolbar = findViewById(R.id.favourite_toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon takes the same handleBack() path as the system back press.
        toolbar.setNavigationOnClickListener(v -> handleBack());
        favouriteList = findViewById(R.id.favouriteList);
        favouriteList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<ListItem> favourites = new ArrayList<>();
        for (ListItem item : new DatabaseHelper(this).getAllWords()) {
            // Calling equals on the literal keeps a null Fav from throwing; any value other than
            // "2" is left out.
            if ("2".equals(item.Fav)) {
                favourites.add(item);
            }
        }
        // A new adapter replaces the old one on each resume because the adapter keeps the list it
        // was given.
        favouriteList.setAdapter(new USRecyclerViewAdapter(favourites, this));
    }
}
