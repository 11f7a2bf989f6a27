/*
 * Reacts to each edit of the search box by running a search at once or by scheduling a delayed
 * update.
 */
package app.dictionary;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    private SearchActivity searchActivity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.searchActivity.searchRequested) {
            this.searchActivity.onClick(this.searchActivity.searchButton);
            return;
        }
        this.searchActivity.showResultList();
        // Removing the pending message restarts the 200 ms wait on each edit; three letters typed
        // 100 ms apart give one message, 200 ms after the last.
        this.searchActivity.uiHandler.removeMessages(0);
        this.searchActivity.uiHandler.sendEmptyMessageDelayed(0, 200L);
    }
}
