/*
 * Builds each history row from a WordItem with its word, a bookmark icon and a pronunciation icon.
 * Both icons get the row position as their tag, and the click listeners use it to look the item up
 * in this adapter.
 */
package app.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetor.totaldic.R;

import java.util.ArrayList;

public final class HistoryListAdapter extends ArrayAdapter<WordItem> {
    /**
     * These listeners are shared by all rows and must be set before the list is drawn, or the
     * icons have no click action.
     */
    public BookmarkClickListener bookmarkClickListener;
    public PronunciationClickListener pronunciationClickListener;
    private int rowLayoutId = R.layout.history_list_row;

    public HistoryListAdapter(BaseActivity context, int textViewResourceId, ArrayList<WordItem> items) {
        super(context, R.layout.history_list_row, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WordItem wordItem = getItem(position);
        // A new row is inflated only when no recycled view is offered; a recycled one gets its
        // fields overwritten below.
        if (view == null) {
            view = inflater.inflate(this.rowLayoutId, null);
        }
        if (wordItem != null) {
            ImageView bookmarkView = view.findViewById(R.id.iv_bookmark);
            if (bookmarkView != null) {
                // Selected state shows the bookmark flag, and it is on only for the value 1.
                bookmarkView.setSelected(wordItem.bookmarked == 1);
                bookmarkView.setTag(position);
                bookmarkView.setOnClickListener(this.bookmarkClickListener);
            }
            TextView wordView = view.findViewById(R.id.tv_word);
            if (wordView != null) {
                wordView.setText(wordItem.word);
            }
            ImageView pronunciationView = view.findViewById(R.id.iv_pronunciation);
            if (pronunciationView != null) {
                pronunciationView.setTag(position);
                pronunciationView.setOnClickListener(this.pronunciationClickListener);
            }
        }
        return view;
    }
}
