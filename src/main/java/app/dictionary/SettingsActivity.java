package app.dictionary;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galtetor.totaldic.R;

/**
 * Chooses the order of the history and bookmark lists: 0 newest first, 1 A to Z. The lists read
 * it from total_dic_preference when they are shown again; this tab shows the saved order each time.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		// The history and bookmark lists read this same file and these keys, so the names must
		// stay in step.
		preferences = getSharedPreferences("total_dic_preference", MODE_PRIVATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the buttons match the saved order even when it changed
		// while the tab was hidden.
		showSortType(R.id.rg_history_sort_type, "key_history_list_sort_type");
		showSortType(R.id.rg_bookmark_sort_type, "key_bookmark_list_sort_type");
	}

	private void showSortType(int groupId, String key) {
		RadioGroup group = (RadioGroup) findViewById(groupId);
		((RadioButton) group.getChildAt(preferences.getInt(key, 0))).setChecked(true);
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String key = group.getId() == R.id.rg_history_sort_type ? "key_history_list_sort_type" : "key_bookmark_list_sort_type";
		// This saves the button's index in its group, not its view id, so the buttons must stay in
		// order: newest first, then A to Z.
		preferences.edit().putInt(key, group.indexOfChild(group.findViewById(checkedId))).commit();
	}

	/**
	 * The mode buttons change nothing here: settings has no dictionary panel.
	 */
	@Override
	public void onClick(View v) {
	}
}
