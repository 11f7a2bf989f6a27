/*
 * List adapter that fills one word_detail_row view per WordItem with the word, the bracketed
 * pronunciation, the meaning and the bookmark state. The bookmark, pronunciation and meaning
 * images each get the row position as their tag and the matching public listener, so a listener
 * can find the row from the clicked view. Callers must assign the listeners before rows are drawn;
 * rows bound earlier keep the value the field had at that time.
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

public final class WordDetailAdapter extends ArrayAdapter<WordItem> {
    private int layoutResId = R.layout.word_detail_row;
    public BookmarkClickListener2 bookmarkListener;
    public PronunciationClickListener3 pronunciationListener;
    public BookmarkItemClickListener2 meaningListener;

    /**
     * textViewResourceId is not used; the row layout is always word_detail_row.
     */
    public WordDetailAdapter(BaseActivity context, int textViewResourceId, ArrayList<WordItem> items) {
        super(context, R.layout.word_detail_row, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WordItem wordItem = getItem(position);
        // A recycled row is reused when one is passed in; otherwise a new one is inflated.
        if (convertView == null)
            convertView = inflater.inflate(this.layoutResId, null);
        TextView textView;
        // A null item returns the row without binding any of its views.
        if (wordItem == null)
            return convertView;
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_bookmark);
        if (imageView != null) {
            // Only bookmarked == 1 shows as selected; any other value shows as not bookmarked.
            imageView.setSelected(wordItem.bookmarked == 1);
            // The tag is set on every bind because recycled rows move between positions.
            imageView.setTag(Integer.valueOf(position));
            imageView.setOnClickListener(bookmarkListener);
        }
        if ((textView = (TextView) convertView.findViewById(R.id.tv_word)) != null)
            textView.setText(wordItem.word);
        if ((imageView = (ImageView) convertView.findViewById(R.id.iv_pronunciation)) != null) {
            imageView.setTag(Integer.valueOf(position));
            imageView.setOnClickListener(pronunciationListener);
        }
        if ((textView = (TextView) convertView.findViewById(R.id.tv_pronunciation)) != null)
            textView.setText("[" + wordItem.pronunciation + "]");
        if ((imageView = (ImageView) convertView.findViewById(R.id.iv_meaning)) != null) {
            imageView.setTag(Integer.valueOf(position));
            imageView.setOnClickListener(meaningListener);
        }
        if ((textView = (TextView) convertView.findViewById(R.id.tv_meaning)) != null)
            textView.setText(wordItem.meaning);
        return convertView;
    }
}
