/*
 * Copies text to the system clipboard and confirms with a short toast.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.zentavan.englishtohausatranslator.R;

public class ClipboardUtils {
    /** Puts text on the clipboard and says so in a toast. */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text also serves as the clip's label, the description the system may show for it.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }
}
