package app.dictionary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetor.totaldic.R;

import java.util.ArrayList;

/**
 * Row adapter for word lists; clicks go to the public listeners, which must be set before rows are
 * shown or taps do nothing.
 */
public final class WordDetailAdapter extends ArrayAdapter<WordItem> {
    /**
     * Used for inflation; the layout passed to the constructor is ignored.
     */
    private int layoutResId = R.layout.word_detail_row;
    public BookmarkClickListener2 bookmarkListener;
    public PronunciationClickListener3 pronunciationListener;
    public BookmarkItemClickListener2 meaningListener;

    public WordDetailAdapter(BaseActivity paramIdiomActivity, int paramInt, ArrayList<WordItem> paramArrayList) {
        super(paramIdiomActivity, R.layout.word_detail_row, paramArrayList);
    }

    @Override
    public final View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
        // Rows are inflated without a parent, so root layout parameters from the row XML are not
        // applied.
        LayoutInflater localLayoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        WordItem localWordItem = getItem(paramInt);
        if (convertView == null)
            convertView = localLayoutInflater.inflate(this.layoutResId, null);
        TextView viewById;
        // A null item leaves a recycled row showing its previous contents.
        if (localWordItem == null)
            return convertView;
        ImageView localImageView = (ImageView) convertView.findViewById(R.id.iv_bookmark);
        if (localImageView != null) {
            localImageView.setSelected(localWordItem.bookmarked == 1);
            // Tags carry the position so one shared listener can tell which row was tapped;
            // recycled rows get their tag rewritten here.
            localImageView.setTag(Integer.valueOf(paramInt));
            localImageView.setOnClickListener(bookmarkListener);
        }
        if ((viewById = (TextView) convertView.findViewById(R.id.tv_word)) != null)
            viewById.setText(localWordItem.word);
        if ((localImageView = (ImageView) convertView.findViewById(R.id.iv_pronunciation)) != null) {
            localImageView.setTag(Integer.valueOf(paramInt));
            localImageView.setOnClickListener(pronunciationListener);
        }
        if ((viewById = (TextView) convertView.findViewById(R.id.tv_pronunciation)) != null)
            viewById.setText("[" + localWordItem.pronunciation + "]");
        if ((localImageView = (ImageView) convertView.findViewById(R.id.iv_meaning)) != null) {
            localImageView.setTag(Integer.valueOf(paramInt));
            localImageView.setOnClickListener(meaningListener);
        }
        if ((viewById = (TextView) convertView.findViewById(R.id.tv_meaning)) != null)
            viewById.setText(localWordItem.meaning);
        return convertView;
    }
}
