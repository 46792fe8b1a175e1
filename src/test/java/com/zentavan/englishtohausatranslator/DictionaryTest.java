/*
 * Runs Robolectric tests of the dictionary screens against the packaged word data, covering the
 * home lists, search, the detail screen's favourite, copy, share and speech actions, and the
 * favourites list. Each test starts from a freshly set-up home screen. The helpers idle the main
 * looper so rows are laid out, click a list's first row, catch the intent it starts and build the
 * detail screen from it, and read Fav back through DatabaseHelper.
 */
package com.zentavan.englishtohausatranslator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentavan.englishtohausatranslator.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import adapter.SearchAdapter;
import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private HauMainActivity main;

    @Before
    public void startHome() {
        // setup() takes the activity through create, start and resume, so its lists are filled
        // before a test begins.
        main = Robolectric.buildActivity(HauMainActivity.class).setup().get();
    }

    private static View row(Activity a, int list, int position) {
        // Runs pending main-thread work so the RecyclerView has laid out its rows;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return a.<RecyclerView>findViewById(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String english(Activity a, int list, int position) {
        return text(row(a, list, position), R.id.row_english);
    }

    private static int count(Activity a, int list) {
        return a.<RecyclerView>findViewById(list).getAdapter().getItemCount();
    }

    private static HauOnlineDetailActivity openDetail(Activity a, int list) {
        row(a, list, 0).performClick();
        // The intent started by the tap carries the entry in its "word" extra, so building the
        // detail screen with it opens the tapped word.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(HauOnlineDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HauOnlineDetailActivity.class, intent).setup().get();
    }

    private String fav(String english) {
        // Results are sorted by the English word, so the exact word comes before longer words that
        // begin with it: "book" comes first.
        return new DatabaseHelper(main).searchWords(english).get(0).Fav;
    }

    @Test
    public void searchListsWordsBeginningWithTextAndClearShowsHome() {
        EditText box = main.findViewById(R.id.searchBox);
        box.setText("mo");
        // Typing alone switches the results list to a SearchAdapter; "mo" gives four prefix
        // matches, with "money" first.
        assertTrue(main.<RecyclerView>findViewById(R.id.searchResultsList).getAdapter() instanceof SearchAdapter);
        assertEquals(4, count(main, R.id.searchResultsList));
        assertEquals("money", english(main, R.id.searchResultsList, 0));
        main.findViewById(R.id.clearIcon).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyStateScroll).getVisibility());
    }

    @Test
    public void homeShowsWordListAndRecentList() {
        // The word list is alphabetical with 40 words, while the recent list starts from the last
        // word, "work".
        assertEquals(40, count(main, R.id.wordList));
        assertEquals("book", english(main, R.id.wordList, 0));
        assertEquals("work", english(main, R.id.recentList, 0));
    }

    @Test
    public void tappedWordOpensDetailAndSavesFavourite() {
        View detail = openDetail(main, R.id.wordList).getWindow().getDecorView();
        assertEquals("book", text(detail, R.id.englishText));
        assertEquals("littafi", text(detail, R.id.hindiText));
        detail.findViewById(R.id.favourite_button).performClick();
        // Each tap flips the stored Fav between "2" and "0".
        assertEquals("2", fav("book"));
        detail.findViewById(R.id.favourite_button).performClick();
        assertEquals("0", fav("book"));
    }

    @Test
    public void detailCopiesSharesAndSpeaks() {
        main.<EditText>findViewById(R.id.searchBox).setText("water");
        HauOnlineDetailActivity detail = openDetail(main, R.id.searchResultsList);
        detail.findViewById(R.id.copy_button).performClick();
        // The copied text is the pair joined by " => ", followed by the store link on its own
        // line.
        assertEquals("water => ruwa\nhttps://play.google.com/store/apps/details?id=" + detail.getPackageName(),
                detail.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals(detail.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.share_button).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

        View speak = detail.findViewById(R.id.speak_button);
        // Speech stays disabled until the engine reports success; the test marks US English as
        // available and fires the init callback by hand.
        assertFalse(speak.isEnabled());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        speak.performClick();
        assertEquals("water", tts.getLastSpokenText());
    }

    @Test
    public void favouritesListIsReadAgainOnResumeAndOpensDetail() {
        main.findViewById(R.id.favourite_layout).performClick();
        ActivityController<HauFavouritListActivity> favourites = Robolectric.buildActivity(
                HauFavouritListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The favourites list starts empty; after the first recent word is favourited, a pause and
        // resume shows it as the only row.
        assertEquals(0, count(favourites.get(), R.id.favouriteList));
        openDetail(main, R.id.recentList).findViewById(R.id.favourite_button).performClick();
        favourites.pause().resume();
        assertEquals("work", english(favourites.get(), R.id.favouriteList, 0));
        assertEquals(1, count(favourites.get(), R.id.favouriteList));
        openDetail(favourites.get(), R.id.favouriteList);
    }

    @Test
    public void searchFindsNothingForNoMatchQuoteOrWildcard() {
        DatabaseHelper db = new DatabaseHelper(main);
        assertTrue(db.searchWords("xyz").isEmpty());
        // The quote is bound as an argument, so it causes no SQL error, and % is matched literally
        // instead of as a wildcard.
        assertTrue(db.searchWords("wo'").isEmpty());
        assertTrue(db.searchWords("%").isEmpty());
    }

    @Test
    public void recentModeShowsLastFiveNewestFirst() {
        assertEquals(5, count(main, R.id.recentList));
        // Five recent rows, newest first, so position 4 holds the fifth word from the end.
        assertEquals("tree", english(main, R.id.recentList, 4));
    }
}
