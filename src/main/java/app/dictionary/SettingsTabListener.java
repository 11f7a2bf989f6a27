/*
 * Handles a click by asking the tab activity's TabHost to select the tab at index 3, the fourth
 * tab.
 */
package app.dictionary;

import android.view.View;

import com.galtetor.totaldic.activity.MainTabActivity;

/**
 * Switches to the settings tab, tab 3.
 */
public final class SettingsTabListener implements View.OnClickListener {
	private MainTabActivity activity;

	public SettingsTabListener(MainTabActivity tabActivity) {
		this.activity = tabActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.getTabHost().setCurrentTab(3);
	}
}
