/*
 * Switches the tab host to its first tab, clears the search in the activity registered as
 * "total_dic" if that activity exists, and replaces the shared action bar's content with the
 * export action when the bar already has content.
 */
package app.dictionary;

import android.app.Activity;
import android.view.View;

import com.galtetor.totaldic.activity.MainTabActivity;

public final class HomeTabClickListener implements View.OnClickListener {

  private MainTabActivity activity;
  
  public HomeTabClickListener(MainTabActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    activity.getTabHost().setCurrentTab(0);
    Activity searchActivity = this.activity.getLocalActivityManager().getActivity("total_dic");
    if(searchActivity != null) {
      ((SearchActivity)searchActivity).clearSearch();
    }
    if (MainTabActivity.getActionBarRef().container.getChildCount() > 0) {
      MainTabActivity.getActionBarRef().replaceContent(MainTabActivity.getExportAction());
    }
  }

}
