package app.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.galtetor.totaldic.activity.MainTabActivity;
import com.galtetor.totaldic.service.WordControlManagerService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Starts the app as a device would, on the dictionary MyApplication copied, and plays the system's
 * part for the service: the started intents go to the one real service.
 */
public abstract class AppTestSupport {
	static final String DATABASE = "com.galtetor.totaldic_database";

	Application app;
	ActivityController<MainTabActivity> controller;
	MainTabActivity main;
	ServiceController<WordControlManagerService> service;
	int startId;

	@Before
	public void installDictionary() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Background work runs at once; its result still arrives through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The dictionary is taken from the data directory and put where getDatabasePath looks,
		// replacing any file from an earlier test.
		File copied = new File(Environment.getDataDirectory(), "data/" + app.getPackageName() + "/databases/" + DATABASE);
		File target = app.getDatabasePath(DATABASE);
		target.getParentFile().mkdirs();
		Files.copy(copied.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// A device creates the manifest's provider as the process starts; Robolectric only on use.
		Robolectric.setupContentProvider(UserWordProvider.class, app.getPackageName() + ".authorities.PROVIDER");
	}

	/** The helpers and the speech engine are process-wide: the next test starts without them. */
	@After
	public void closeApp() throws Exception {
		if (controller != null) {
			// The activity goes through the whole lifecycle first, so it lets go of what it holds
			// before the helpers close.
			controller.pause().stop().destroy();
		}
		for (Class<?> type : new Class<?>[] { DictionaryDatabaseHelper.class, UserDatabaseHelper.class }) {
			// Both classes must keep a static field named instance, reached here by reflection.
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			if (instance.get(null) != null) {
				((android.database.sqlite.SQLiteOpenHelper) instance.get(null)).close();
				// It is cleared so the next test's getInstance opens the newly copied file.
				instance.set(null, null);
			}
		}
	}

	MainTabActivity startApp() {
		// setup() runs create, start, resume and visible in order.
		controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		main = controller.get();
		idle();
		return main;
	}

	static void idle() {
		// Runs everything already due; delayed messages wait for wait().
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends Activity> T tab(String tag) {
		@SuppressWarnings("unchecked")
		T activity = (T) main.getLocalActivityManager().getActivity(tag);
		return activity;
	}

	void pressTab(int index) {
		// This clicks the tab view as a tap would, then lets its work run.
		main.getTabWidget().getChildAt(index).performClick();
		idle();
	}

	void pressMode(int buttonId) {
		main.findViewById(buttonId).performClick();
		idle();
	}

	/**
	 * Hands every intent sent to the service to the one real service, as the system does (created
	 * once, a command for each intent), then lets the lists reload.
	 */
	void runService() {
		idle();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) {
				// The service is made once and kept, so every command reaches the same instance.
				service = Robolectric.buildService(WordControlManagerService.class).create();
			}
			// Each command gets the next startId: 1, 2, 3 and so on.
			service.withIntent(intent).startCommand(0, ++startId);
			// Idling here lets a command's work finish before the next intent is read.
			idle();
		}
		idle();
	}

	/** Lets the given time pass on the main looper. */
	static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static AlertDialog dialog() {
		// This is the dialog shown most recently, or null when none was.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static boolean shown(View view) {
		// A missing view counts as not shown.
		return view != null && view.getVisibility() == View.VISIBLE;
	}
}
