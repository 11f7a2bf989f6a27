/*
 * Builds each bookmark row from a WordItem, showing its word and bookmark state and wiring the
 * bookmark and pronunciation icons to shared click listeners. Each icon carries its row position
 * as a tag, so a listener can get the item back from the adapter.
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

public final class BookmarkListAdapter extends ArrayAdapter<WordItem> {
    /**
     * Both listener fields must be set before rows are drawn; a null value leaves the icon with no
     * click action.
     */
    public BookmarkItemClickListener bookmarkClickListener;
    public PronunciationClickListener2 pronunciationClickListener;
    private int rowLayoutId = R.layout.bookmark_list_row;

    public BookmarkListAdapter(BaseActivity context, int textViewResourceId, ArrayList<WordItem> items) {
        super(context, R.layout.bookmark_list_row, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WordItem wordItem = getItem(position);
        // A recycled row keeps the views of its last position until the fields below are rewritten
        // for this one.
        if (view == null) {
            view = inflater.inflate(this.rowLayoutId, null);
        }
        if (wordItem != null) {
            ImageView bookmarkView = view.findViewById(R.id.iv_bookmark);
            if (bookmarkView != null) {
                // The icon shows as selected only when bookmarked is exactly 1; any other value
                // draws it unselected.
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
