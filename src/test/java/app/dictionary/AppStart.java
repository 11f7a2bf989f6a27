package app.dictionary;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galtetor.totaldic.R;
import com.galtetor.totaldic.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Starts the app in Robolectric as a device would (MyApplication, then MainTabActivity with its
 * tabs hosted) and prints what its first screen shows. Run it with the README's start command; the
 * plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {

	@Test
	public void start() {
		// startApp runs the main looper until it is idle, so the first screen has loaded.
		MainTabActivity main = startApp();
		StringBuilder screen = new StringBuilder("\n");
		screen.append("Title: ").append(((TextView) main.findViewById(ActionBarIds.actionbar_title)).getText()).append('\n');
		TabWidget tabs = main.getTabWidget();
		screen.append("Tabs:");
		for (int i = 0; i < tabs.getTabCount(); i++) {
			TextView name = (TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_tab_name);
			// A * marks the selected tab.
			screen.append(" [").append(name.getText()).append(tabs.getChildTabViewAt(i).isSelected() ? "*" : "").append(']');
		}
		screen.append('\n').append("Modes:");
		// The mode buttons are found through their shared parent, so every child there must be a
		// Button.
		ViewGroup modes = (ViewGroup) main.findViewById(R.id.btn_en_ko_dic).getParent();
		for (int i = 0; i < modes.getChildCount(); i++) {
			Button mode = (Button) modes.getChildAt(i);
			screen.append(" [").append(mode.getText()).append(mode.isSelected() ? "*" : "").append(']');
		}
		// The search box belongs to the embedded activity tagged total_dic, not to main's own
		// views.
		EditText searchBox = (EditText) main.getLocalActivityManager().getActivity("total_dic").findViewById(R.id.et_input_word);
		screen.append('\n').append("Search box: [").append(searchBox.getText()).append("] hint \"").append(searchBox.getHint()).append("\"\n");
		// The test prints rather than asserts, so it passes whatever the screen shows.
		System.out.println(screen);
	}
}
