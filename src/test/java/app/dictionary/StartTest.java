/*
 * Tests of the app's start. The main tab activity must show its title, four tabs and the default
 * English-Korean mode. MyApplication.onCreate must copy the bundled dictionary next to a version
 * file. The copy test calls onCreate again and again over prepared files, checking when the
 * database is replaced and when it is left as it is.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.galtetor.totaldic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start: MyApplication's copy of the bundled dictionary, then MainTabActivity hosting its
 * tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	@Test
	public void mainTabActivityHostsItsFourTabs() {
		startApp();
		assertEquals("Total Dictionary", ((TextView) main.findViewById(ActionBarIds.actionbar_title)).getText().toString());
		assertEquals(4, main.getTabWidget().getTabCount());
		assertTrue(tab("total_dic") instanceof SearchActivity);
		assertTrue(main.findViewById(R.id.btn_en_ko_dic).isSelected());
		assertFalse(main.findViewById(R.id.btn_ko_en_dic).isSelected());
		// Mode 0 goes with the English-Korean button being selected.
		assertEquals(0, DictionarySettings.INSTANCE.mode);
		pressTab(1);
		assertTrue(tab("history") instanceof HistoryActivity);
		pressTab(2);
		assertTrue(tab("bookmark") instanceof BookmarkActivity);
		pressTab(3);
		assertTrue(tab("settings") instanceof SettingsActivity);
		assertEquals(3, main.getTabHost().getCurrentTab());
	}

	@Test
	public void theDictionaryIsCopiedWhenMissingOlderOrLastFailedAndLeftWhenTheSame() throws Exception {
		File folder = new File(Environment.getDataDirectory(), "data/" + app.getPackageName() + "/databases");
		File database = new File(folder, DATABASE);
		File version = new File(folder, app.getPackageName() + "_version");
		// The bundled size is measured from the copy made when the app started for this test,
		// before anything is deleted.
		long bundledSize = database.length();
		try {
			database.delete();
			version.delete();
			folder.delete();
			// With no folder, database or version file, onCreate copies the database and writes
			// version 1.
			app.onCreate();
			assertEquals(bundledSize, database.length());
			assertEquals("1", new String(Files.readAllBytes(version.toPath()), StandardCharsets.US_ASCII));

			// Version 0 with a three-byte database is older, so the bundled copy replaces it and
			// version 1 is written.
			Files.write(version.toPath(), "0".getBytes(StandardCharsets.US_ASCII));
			Files.write(database.toPath(), "old".getBytes(StandardCharsets.US_ASCII));
			app.onCreate();
			assertEquals(bundledSize, database.length());
			assertEquals("1", new String(Files.readAllBytes(version.toPath()), StandardCharsets.US_ASCII));

			// At the same version a changed four-byte database is left in place.
			Files.write(database.toPath(), "kept".getBytes(StandardCharsets.US_ASCII));
			app.onCreate();
			assertEquals(4, database.length());

			// A folder in the database's place makes the copy fail: the next start copies again.
			database.delete();
			version.delete();
			database.mkdir();
			app.onCreate();
			// The failed copy writes no version file, which is why the following onCreate copies
			// again.
			assertFalse(version.exists());
			database.delete();
			app.onCreate();
			assertEquals(bundledSize, database.length());
		} finally {
			// Deletes the files and runs onCreate once more, so a fresh copy is in place even when
			// an assertion failed.
			database.delete();
			version.delete();
			app.onCreate();
		}
	}
}
