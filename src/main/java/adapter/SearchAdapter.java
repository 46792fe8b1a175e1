/*
 * Shows search results with exactly the parent adapter's rows, item count and tap handling; the
 * constructor only passes the list and context up.
 */
package adapter;

import android.content.Context;

import com.zentavan.englishtohausatranslator.model.ListItem;

import java.util.List;

/** The search results: the same rows and taps as USRecyclerViewAdapter. */
public class SearchAdapter extends USRecyclerViewAdapter {
    public SearchAdapter(List<ListItem> items, Context context) {
        super(items, context);
    }
}
