/*
 * Wraps the dictionary's SQLite file: checkDatabase and createDatabase put the packaged copy in
 * place, and every other call opens that file read-write, does one task and closes it, so no
 * connection stays open between calls. Queries map the english, hausa, id and fav columns onto
 * ListItem in that order, sorted by the English word.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zentavan.englishtohausatranslator.model.ListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary: the prepackaged assets database copied to the app's database path. Each query
 * opens the copy and closes it again.
 */
public class DatabaseHelper {
    private static final String DB_NAME = "dictionary.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public boolean checkDatabase() {
        return context.getDatabasePath(DB_NAME).exists();
    }

    /**
     * FileOutputStream truncates an existing file, so running this again replaces the copy and
     * loses any favourites saved in it.
     */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the asset, which ends the loop, and each pass writes
            // only the n bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    public boolean openDatabase() {
        SQLiteDatabase db = open();
        boolean open = db.isOpen();
        db.close();
        return open;
    }

    public List<ListItem> getAllWords() {
        return query(null, null);
    }

    /** Words beginning with text, ignoring case; the text is matched literally. */
    public List<ListItem> searchWords(String text) {
        // instr returns 1 only when the text starts the English word, and unlike LIKE it gives %
        // and _ no special meaning: "mo" matches "money".
        return query("instr(lower(english), lower(?)) = 1", new String[]{text});
    }

    public void updateFavourite(ListItem item) {
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put("fav", item.Fav);
        // Writes only the fav column of the row whose id equals WordId; if no row has that id,
        // nothing changes.
        db.update("words", values, "id = ?", new String[]{item.WordId});
        db.close();
    }

    private List<ListItem> query(String where, String[] args) {
        SQLiteDatabase db = open();
        Cursor c = db.query("words", new String[]{"english", "hausa", "id", "fav"}, where, args,
                null, null, "english");
        List<ListItem> items = new ArrayList<>();
        while (c.moveToNext()) {
            items.add(new ListItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
        }
        c.close();
        db.close();
        return items;
    }

    private SQLiteDatabase open() {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }
}
