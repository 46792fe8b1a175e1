/*
 * Walks from the home screen into each feature screen under Robolectric and checks what each one
 * shows: phrase lists against their string arrays, the daily word against the database, the
 * word-by-word translator, voice search, the camera permission answer and text-to-speech. start
 * builds a fresh home before every test. open taps a home control, checks which screen the started
 * intent names, and builds that screen from the same intent, so its extras reach the screen as on
 * a device. Most screens are then closed with the back button, which must finish them.
 */
package com.zentavan.englishtohausatranslator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.zentavan.englishtohausatranslator.model.ListItem;
import com.zentavan.englishtohausatranslator.ui.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.LocalDate;
import java.util.*;

import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    HauMainActivity main;
    EditText box;

    @Before
    public void start() {
        main = Robolectric.buildActivity(HauMainActivity.class).setup().get();
        box = main.findViewById(R.id.searchBox);
    }

    <T extends Activity> ActivityController<T> open(int control, Class<T> screen) {
        // The started intent is popped and reused, so what home put into it is exactly what the
        // screen receives.
        main.findViewById(control).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void backFinishes(Activity a) {
        click(a, R.id.back_button);
        assertTrue(a.isFinishing());
    }

    /**
     * Checks the row count and the first row against the string array the rows must come from.
     */
    void list(int tile, Class<? extends Activity> screen, int lines) {
        Activity a = open(tile, screen).get();
        ListView list = a.findViewById(R.id.phrase_list);
        String[] want = a.getResources().getStringArray(lines);
        assertEquals(want.length, list.getCount());
        assertEquals(want[0], list.getItemAtPosition(0));
        backFinishes(a);
    }

    @Test
    public void quotes() {
        list(R.id.quote_layout, HauQuoteActivity.class, R.array.quotes);
    }

    @Test
    public void conversation() {
        list(R.id.conversation_layout, HauConversationActivity.class, R.array.conversation);
    }

    @Test
    public void dailyTraining() {
        Activity a = open(R.id.daily_training_layout, HauDailyTrainingActivity.class).get();
        List<ListItem> words = new DatabaseHelper(a).getAllWords();
        // Today's word index is the epoch day modulo the word count. With 100 words, epoch day
        // 19723 picks 23; next moves to 24, and from 99 it wraps to 0.
        int i = (int) (LocalDate.now().toEpochDay() % words.size());
        assertEquals(words.get(i).EnglishWord, text(a, R.id.english_word));
        click(a, R.id.reveal_button);
        assertEquals(words.get(i).HausaWord, text(a, R.id.hausa_word));
        click(a, R.id.next_button);
        assertEquals(words.get((i + 1) % words.size()).EnglishWord, text(a, R.id.english_word));
        backFinishes(a);
    }

    /**
     * The output is read after back has finished the screen, since its views still hold the text.
     */
    String translate(Intent intent) {
        Activity a = Robolectric.buildActivity(HauOnlineTranslatorActivity.class, intent).setup().get();
        click(a, R.id.translate_button);
        backFinishes(a);
        return text(a, R.id.output_text);
    }

    @Test
    public void translatorKnownWord() {
        // Each known word is replaced whatever its case, so "Water house" becomes "ruwa gida".
        box.setText("Water house");
        click(main, R.id.translateButton);
        assertEquals("ruwa gida", translate(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void translatorUnknownWordStays() {
        // Unknown words and punctuation pass through unchanged, while known words between them are
        // replaced.
        Intent i = new Intent(main, HauOnlineTranslatorActivity.class).putExtra("snapTranslate", "zebra, water!");
        assertEquals("zebra, ruwa!", translate(i));
    }

    @Test
    public void translatorEmptyInputToasts() {
        // Without a snapTranslate extra the input stays empty, so translate only shows a toast.
        translate(new Intent(main, HauOnlineTranslatorActivity.class));
        assertEquals(main.getString(R.string.empty_edit_text_message), ShadowToast.getTextOfLatestToast());
    }

    Intent speak() {
        click(main, R.id.micIcon);
        ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        // Request code 100 is the one the speech result is later matched against.
        assertEquals(100, r.requestCode);
        return r.intent;
    }

    @Test
    public void voiceSearch() {
        Intent i = speak();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, i.getAction());
        assertEquals(main.getString(R.string.speak_now), i.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        shadowOf(main).receiveResult(i, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("water"))));
        // The first recognized phrase fills the box with the cursor at its end (5 is the length of
        // "water"), and the search list then holds one match.
        assertEquals("water", box.getText().toString());
        assertEquals(5, box.getSelectionStart());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.searchResultsList)).getAdapter().getItemCount());
    }

    @Test
    public void voiceSearchWithoutRecognizerToasts() {
        // checkActivities makes starting an intent that nothing handles throw, as on a device
        // without a speech recognizer. The screen must catch this and show a toast.
        shadowOf(main.getApplication()).checkActivities(true);
        click(main, R.id.micIcon);
        assertEquals(main.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPermission() {
        // Home asks for the camera with request code 100 as soon as it starts.
        ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, r.requestCode);
        assertArrayEquals(new String[]{android.Manifest.permission.CAMERA}, r.requestedPermissions);
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, and each gets its own toast.
        main.onRequestPermissionsResult(100, r.requestedPermissions, new int[]{0});
        assertEquals("camera permission granted", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(100, r.requestedPermissions, new int[]{-1});
        assertEquals("camera permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pronunciation() {
        ActivityController<PronounceActivity> c = open(R.id.pronounce_layout, PronounceActivity.class);
        Activity a = c.get();
        // The screen makes its TextToSpeech engine when it opens, so the latest instance is its
        // own.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        ((EditText) a.findViewById(R.id.text_input)).setText("good morning");
        ((RadioGroup) a.findViewById(R.id.acent_group)).getChildAt(1).performClick();
        // Child 1 of the accent group gives Locale.UK, and speaking also toasts the spoken text.
        click(a, R.id.speak_button);
        assertEquals("good morning", ShadowToast.getTextOfLatestToast());
        assertEquals("good morning", tts.getLastSpokenText());
        assertEquals(Locale.UK, tts.getCurrentLanguage());
        // Pausing stops speech but keeps the engine for resume; only destroy shuts it down.
        c.pause();
        assertTrue(tts.isStopped() && !tts.isShutdown());
        c.resume();
        ((EditText) a.findViewById(R.id.text_input)).setText("good night");
        click(a, R.id.speak_button);
        assertEquals("good night", tts.getLastSpokenText());
        backFinishes(a);
        c.stop().destroy();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void cancelledSpeechKeepsSearchBox() {
        box.setText("hou");
        // A cancelled result with null data must leave the typed text alone.
        shadowOf(main).receiveResult(speak(), Activity.RESULT_CANCELED, null);
        assertEquals("hou", box.getText().toString());
    }

    @Test
    public void accentLabelsToLocalesUnknownIsUS() {
        RadioGroup group = open(R.id.pronounce_layout, PronounceActivity.class).get().findViewById(R.id.acent_group);
        ((RadioButton) group.getChildAt(0)).setText("Mars");
        List<Locale> seen = new ArrayList<>();
        // Clicking children 3 down to 0 gives FRANCE, CANADA, UK, then US.
        for (int i = 3; i >= 0; i--) {
            group.getChildAt(i).performClick();
            seen.add(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
        }
        assertEquals(List.of(Locale.FRANCE, Locale.CANADA, Locale.UK, Locale.US), seen);
    }
}
