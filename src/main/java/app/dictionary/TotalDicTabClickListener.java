package app.dictionary;

import android.app.Activity;
import android.view.View;

import com.galtetor.totaldic.activity.MainTabActivity;

/**
 * Click handler that moves to tab index 0 and, when the "total_dic" activity exists, tells it to
 * toggle the keyboard.
 */
public final class TotalDicTabClickListener implements View.OnClickListener {
	private MainTabActivity activity;

	public TotalDicTabClickListener(MainTabActivity tabActivity) {
		this.activity = tabActivity;
	}

	/**
	 * Switches to the first tab and notifies the "total_dic" activity.
	 */
	@Override
	public final void onClick(View view) {
		activity.getTabHost().setCurrentTab(0);

		// LocalActivityManager에서 "total_dic" 태그의 액티비티를 얻어온다.
		Activity localActivity = activity.getLocalActivityManager().getActivity("total_dic");
		// getActivity returns null until that tab's activity has been started. The cast expects a
		// SearchActivity.
		if (localActivity != null) {
			// 액티비티의 함수를 직접 호출한다.
			((SearchActivity) localActivity).toggleKeyboard();
		}
		// The export action is made active only while the action bar's container holds at least one
		// child.
		if (MainTabActivity.getActionBarRef().container.getChildCount() > 0) {
			MainTabActivity.getActionBarRef().replaceContent(MainTabActivity.getExportAction());
		}
	}
}
