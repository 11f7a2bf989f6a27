/*
 * Fills each list row from its WordItem, reusing the row the list hands back when there is one and
 * inflating the row layout only when there is none.
 */
package app.dictionary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtetor.totaldic.R;

import java.util.ArrayList;

/**
 * Rows of the search box's word list: each word with its meaning.
 */
public final class WordListAdapter extends ArrayAdapter<WordItem> {
    private int rowLayoutId;

    public WordListAdapter(BaseActivity context, int rowLayoutId, ArrayList<WordItem> items) {
        super(context, rowLayoutId, items);
        this.rowLayoutId = rowLayoutId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Passing false leaves adding the row to the list; parent only supplies the layout
            // parameters.
            view = LayoutInflater.from(getContext()).inflate(this.rowLayoutId, parent, false);
        }
        // Both texts are set on every call, so a reused row shows nothing of its previous item.
        WordItem wordItem = getItem(position);
        ((TextView) view.findViewById(R.id.tv_word)).setText(wordItem.word);
        ((TextView) view.findViewById(R.id.tv_meaning)).setText(wordItem.meaning);
        return view;
    }
}
