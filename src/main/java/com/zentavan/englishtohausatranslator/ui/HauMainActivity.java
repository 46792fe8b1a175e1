/*
 * Runs the app's home screen. onCreate binds views, wires the search box, loads the bundled word
 * database into two lists, attaches click handlers, then sets up the drawer and bottom navigation,
 * in that order. Typing in the search box queries DatabaseHelper and swaps the empty-state panel
 * for a results list, and clearing the box swaps it back. The mic icon launches a speech
 * recognizer whose first result is written into the search box, which runs the same search. Most
 * buttons, layouts, drawer items and bottom tabs just start another activity. The back key closes
 * the drawer first, then clears the search text, then exits.
 */
package com.zentavan.englishtohausatranslator.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.zentavan.englishtohausatranslator.R;
import com.zentavan.englishtohausatranslator.model.ListItem;

import adapter.SearchAdapter;
import adapter.USRecyclerViewAdapter;
import base.BaseActivity;
import database.DatabaseHelper;
import util.AppUtils;
import util.PermissionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class HauMainActivity extends BaseActivity {

    PermissionHelper permissionHelper;
    /**
     * Request code for the speech recognizer, and onActivityResult only reads results tagged with
     * it. onRequestPermissionsResult tests the same value 100 as a literal.
     */
    private final int speechRequestCode = 100;
    RecyclerView wordList, searchResultsList, recentList;
    EditText searchBox;
    Toolbar toolbar;

    ImageView micIcon, clearIcon;
    ScrollView emptyStateScroll;

    USRecyclerViewAdapter wordAdapter;
    DatabaseHelper wordDatabase;
    /**
     * Shared by setupSearch, loadWords and the search watcher. Each of them replaces it with a new
     * list rather than editing it in place.
     */
    List<ListItem> words;

    SearchAdapter searchAdapter;
    TextView introText;

    Button translateButton, dailyTrainingButton, conversationButton,
            scanButton, settingsButton, conversationButton2;

    private ImageView helpIcon;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private BottomNavigationView bottomNavigationView;
    private CoordinatorLayout coordinatorLayout;
    private final AtomicBoolean started = new AtomicBoolean(false);


    LinearLayout translatorLayout, quoteLayout, dailyTrainingLayout, scanLayout,
            pronounceLayout, conversationLayout, favouriteLayout,
            settingsLayout;

    CardView clearCard, scanCard, quoteCard, dailyTrainingCard,
            settingsCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hau_main);

        permissionHelper = new PermissionHelper(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);

        // The order matters. setupSearch uses introText and searchResultsList from bindViews and
        // binds searchBox itself. The search watcher reads wordDatabase, which loadWords creates
        // next. The drawer toggle needs toolbar to be set as the action bar already.
        bindViews();
        setupSearch();
        loadWords();
        setClickListeners();
        setupDrawer();


        micIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSpeechRecognition();
            }
        });
        // Help icon visibility follows an app-wide flag. onResume repeats this check, so a change
        // made while another screen was open takes effect on return.
        if (AppUtils.isHelpHidden()) {
            helpIcon.setVisibility(View.GONE);
        } else {
            helpIcon.setVisibility(View.VISIBLE);
        }

    }

    private void bindViews() {
        emptyStateScroll = findViewById(R.id.emptyStateScroll);
        searchResultsList = findViewById(R.id.searchResultsList);
        wordList = findViewById(R.id.wordList);
        recentList = findViewById(R.id.recentList);
        micIcon = findViewById(R.id.micIcon);
        clearIcon = findViewById(R.id.clearIcon);
        introText = findViewById(R.id.introText);
        scanButton = findViewById(R.id.scanButton);
        conversationButton = findViewById(R.id.conversationButton);
        settingsButton = findViewById(R.id.settingsButton);
        translateButton = findViewById(R.id.translateButton);
        dailyTrainingButton = findViewById(R.id.dailyTrainingButton);

        quoteCard = findViewById(R.id.quote_card);
        settingsCard = findViewById(R.id.settings_card);
        clearCard = findViewById(R.id.clear_card);
        dailyTrainingCard = findViewById(R.id.daily_training_card);
        scanCard = findViewById(R.id.scan_card);

        quoteLayout = findViewById(R.id.quote_layout);
        dailyTrainingLayout = findViewById(R.id.daily_training_layout);
        scanLayout = findViewById(R.id.scan_layout);
        pronounceLayout = findViewById(R.id.pronounce_layout);
        conversationButton2 = findViewById(R.id.conversationButton2);
        conversationLayout = findViewById(R.id.conversation_layout);
        translatorLayout = findViewById(R.id.translator_layout);
        favouriteLayout = findViewById(R.id.favourite_layout);
        settingsLayout = findViewById(R.id.settings_layout);
        helpIcon = findViewById(R.id.helpIcon);

        // A RecyclerView draws no rows until it has a layout manager, so each of the three lists
        // gets a vertical, top-to-bottom one here.
        searchResultsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        wordList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recentList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The value 100 equals speechRequestCode. An empty grantResults array, which Android
        // delivers when the request is interrupted, counts as denied.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setupDrawer() {
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open, // "open drawer" description for accessibility
                R.string.navigation_drawer_close  // "close drawer" description for accessibility
        );
        drawerLayout.addDrawerListener(toggle);
        // syncState draws the toolbar icon to match whether the drawer is currently open. It is
        // needed once after the toggle is created and attached as a listener.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        bottomNavigationView.setOnNavigationItemSelectedListener(this::onBottomItemSelected);
    }

    /**
     * Starts the activity for the chosen drawer entry, or hands feedback and rating to AppUtils.
     * Unmatched ids do nothing, but the drawer still closes.
     */
    private boolean onDrawerItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.drawer_quote) {
            startActivity(new Intent(this, HauQuoteActivity.class));
        } else if (id == R.id.drawer_daily_training) {
            startActivity(new Intent(this, HauDailyTrainingActivity.class));
        } else if (id == R.id.drawer_conversation) {
            startActivity(new Intent(this, HauConversationActivity.class));
        } else if (id == R.id.drawer_translator) {
            startActivity(new Intent(this, HauOnlineTranslatorActivity.class));
        } else if (id == R.id.drawer_favourite) {
            startActivity(new Intent(this, HauFavouritListActivity.class));
        } else if (id == R.id.drawer_share) {
            startActivity(new Intent(this, HauSettingsActivity.class));
        } else if (id == R.id.drawer_feedback) {
            AppUtils.openFeedback(this);
        }else if (id == R.id.drawer_rate) {
            AppUtils.showRateDialog(getSupportFragmentManager());
        }

        // Close the drawer after any click
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning false tells NavigationView not to mark the tapped entry as selected, so no
        // drawer item stays highlighted.
        return false;

    }


    /**
     * Any tab other than settings, translate and scan falls to default and does nothing.
     */
    private boolean onBottomItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_settings:
                startActivity(new Intent(this, HauSettingsActivity.class));
                break;
            case R.id.nav_translate:
                startActivity(new Intent(this, HauOnlineTranslatorActivity.class));
                break;

            case R.id.nav_scan:
                startActivity(new Intent(this, HauScanSelectActivity.class));

                break;
            default:
                break;
        }
        // Returning true lets BottomNavigationView show the tapped tab as selected, including tabs
        // that did nothing.
        return true;
    }

    private void onHelpClicked(View v) {
        AppUtils.showTips(this, "toolbar");

    }

    /**
     * Passes the current search text as the headtranslation extra, so the translator opens with
     * it. An empty box sends an empty string.
     */
    private void openOnlineTranslator() {
        Intent in = new Intent(this, HauOnlineTranslatorActivity.class);
        in.putExtra("headtranslation", searchBox.getText().toString());
        startActivity(in);
    }

    private void startSpeechRecognition() {
        // Create intent
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Uses the free-form model and the device's default locale as a language tag such as
        // en-US, so recognition follows the phone's language setting.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now));
        // Start intent
        try {
            // Throws ActivityNotFoundException when no installed app handles speech recognition.
            // That case only shows a toast, and no result ever arrives.
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException a) {
            // If activity not found, show a toast
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Several entry points lead to the same screen. Conversation opens from conversationButton,
     * conversationButton2 and conversationLayout. Settings, scan and daily training each open from
     * both a layout and a button.
     */
    private void setClickListeners() {
        helpIcon.setOnClickListener(this::onHelpClicked);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides the results and brings
                // back the empty state and the mic.
                searchBox.setText("");

            }
        });

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauSettingsActivity.class));
            }
        });

        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauFavouritListActivity.class));
            }
        });

        conversationButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauConversationActivity.class));
            }
        });

        conversationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauConversationActivity.class));
            }
        });


        translatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauOnlineTranslatorActivity.class));
            }
        });

        quoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauQuoteActivity.class));
            }
        });
        dailyTrainingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauDailyTrainingActivity.class));
            }
        });
        pronounceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, PronounceActivity.class));
            }
        });
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauScanSelectActivity.class));
            }
        });

        dailyTrainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauDailyTrainingActivity.class));

            }
        });

        // Unlike translatorLayout, this button hands the typed search text to the translator
        // through openOnlineTranslator.
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOnlineTranslator();

            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauScanSelectActivity.class));
            }
        });

        conversationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauConversationActivity.class));
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HauMainActivity.this, HauSettingsActivity.class));
            }
        });

    }



    //back key
    @Override
    public void handleBack() {
        // Each press of back unwinds one layer. An open drawer closes first. Otherwise non-empty
        // search text is cleared. Only then does AppUtils.canExit decide whether the base back
        // handling runs; when it returns false, the press does nothing here.
        if (drawerLayout != null && drawerLayout.isOpen()) {
            drawerLayout.close();
        } else if (searchBox.getText().toString().length() > 0) {
            searchBox.setText("");
        } else if (AppUtils.canExit(HauMainActivity.this)) {
            super.handleBack();
        }
    }

    /**
     * When checkDatabase reports no database, createDatabase builds it and openDatabase is called,
     * with its result only logged. An IOException is printed and loading carries on. Each
     * getAllWords call below has its own catch, so a failure there leaves only that list without
     * an adapter.
     */
    private void loadWords() {
        wordDatabase = new DatabaseHelper(getApplicationContext());
        try {
            if (!wordDatabase.checkDatabase()) {
                wordDatabase.createDatabase();
                Log.d("db", "=>" + wordDatabase.openDatabase());
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        if (wordDatabase != null) {
            try {
                // Replaces the empty list that setupSearch put in words with the full word list,
                // and wordList shows it.
                words = wordDatabase.getAllWords();
                wordAdapter = new USRecyclerViewAdapter(words, HauMainActivity.this);
                wordList.setAdapter(wordAdapter);
                wordAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (wordDatabase != null) {
            try {
                // recentList gets its own fresh getAllWords result in recent mode, so the two
                // adapters never share one list object.
                USRecyclerViewAdapter recentAdapter = new USRecyclerViewAdapter(wordDatabase.getAllWords(), HauMainActivity.this);
                recentAdapter.setRecentMode(true);
                recentList.setAdapter(recentAdapter);
                recentAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Gives the results list an empty SearchAdapter so it has an adapter before any query runs.
     * introText renders the instruction string as HTML markup.
     */
    private void setupSearch() {
        introText.setText(Html.fromHtml(getResources().getString(R.string.instruction)));
        searchBox = findViewById(R.id.searchBox);
        words = new ArrayList<>();
        searchAdapter = new SearchAdapter(words, HauMainActivity.this);
        searchResultsList.setAdapter(searchAdapter);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text re-runs searchWords on the whole box content and
                // swaps in a new SearchAdapter. Typing go runs two queries, first for g and then
                // for go. Clearing to length 0 hides the results and shows the empty-state scroll
                // and the mic, but keeps the last adapter attached.
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                    emptyStateScroll.setVisibility(View.GONE);
                    micIcon.setVisibility(View.GONE);
                    searchResultsList.setVisibility(View.VISIBLE);
                    words = wordDatabase.searchWords(s.toString());
                    searchAdapter = new SearchAdapter(words,HauMainActivity.this);
                    searchResultsList.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    searchResultsList.setVisibility(View.GONE);
                    emptyStateScroll.setVisibility(View.VISIBLE);
                    micIcon.setVisibility(View.VISIBLE);
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Uses only a successful recognizer result that carries data. The first entry of EXTRA_RESULTS
     * becomes the search text, and setting it fires the search watcher, so the spoken phrase is
     * searched at once. The cursor then moves to the end of the inserted text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super method
        super.onActivityResult(requestCode, resultCode, data);

        // If request code same as speech request
        if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
            // Fetch text from speech
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // Set the recognized text into the search box
            searchBox.setText(result.get(0));
            // set cursor to end

            searchBox.setSelection(searchBox.getText().length());
        }
    }

    /**
     * Runs on every return to this screen, including the first start right after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluate help icon visibility
        helpIcon.setVisibility(AppUtils.isHelpHidden() ? View.GONE : View.VISIBLE);
    }

}
