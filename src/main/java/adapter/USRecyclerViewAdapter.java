/*
 * Binds a list of dictionary entries to RecyclerView rows that each show the English and Hausa
 * word, and starts the detail screen with the tapped entry as the serialized "word" extra. The
 * recent-mode flag changes both the row count and the mapping from position to list index, so the
 * two must stay in step.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentavan.englishtohausatranslator.R;
import com.zentavan.englishtohausatranslator.model.ListItem;
import com.zentavan.englishtohausatranslator.ui.HauOnlineDetailActivity;

import java.util.List;

/**
 * Rows of English and Hausa words; a tap opens the word's detail screen.
 */
public class USRecyclerViewAdapter extends RecyclerView.Adapter<USRecyclerViewAdapter.ViewHolder> {
    private final List<ListItem> items;
    private final Context context;
    /**
     * False by default, so the whole list shows in order until setRecentMode(true) is called;
     * setRecentMode does not refresh the rows, so set it before the adapter is attached.
     */
    private boolean recentMode;

    public USRecyclerViewAdapter(List<ListItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /** In recent mode only the last five words of the list show, the last one first. */
    public void setRecentMode(boolean recentMode) {
        this.recentMode = recentMode;
    }

    @Override
    public int getItemCount() {
        // With 40 items recent mode reports 5 rows; with 3 items it reports 3.
        return recentMode ? Math.min(5, items.size()) : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Recent mode reads from the end of the list: with 40 items position 0 maps to index 39
        // and position 4 to index 35.
        ListItem item = items.get(recentMode ? items.size() - 1 - position : position);
        holder.englishText.setText(item.EnglishWord);
        holder.hausaText.setText(item.HausaWord);
        // The listener captures this row's item, so it is set again on every bind because holders
        // are reused for other rows.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, HauOnlineDetailActivity.class).putExtra("word", item)));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView englishText, hausaText;

        ViewHolder(View view) {
            super(view);
            englishText = view.findViewById(R.id.row_english);
            hausaText = view.findViewById(R.id.row_hausa);
        }
    }
}
