/*
 * Copies the bundled dictionary database from the app's assets into the app's databases directory
 * at startup, whenever the installed copy is missing or older than the bundled one.
 * isDatabaseOutdated reads the version asset and stores it in assetVersion. It then compares that
 * value with the installed version file. onCreate then writes assetVersion as the new installed
 * version and streams the database asset to disk.
 */
package com.galtetor.totaldic;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.dictionary.StringUtils;

public class MyApplication extends Application {
	
	/**
	 * Set only as a side effect of isDatabaseOutdated, from the first bytes of the version asset,
	 * so onCreate must call that method before writing this value out.
	 */
	private String assetVersion;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		int buffer_size = 1024;
		
		// The path ends with a slash, so the version and database file names are appended to it
		// directly.
		String filePath = Environment.getDataDirectory() + "/data/" + this.getPackageName() + "/databases/";
		// The version file is written before the database is copied; a failed copy deletes it, so
		// the next launch copies again.
		if (isDatabaseOutdated(filePath, this.getPackageName() + "_version")) {
			String fileName = this.getPackageName() + "_version";
			FileOutputStream output = null;
			try {
				// The directory path is split on slashes and rejoined with blank segments dropped.
				// It is created with mkdirs if absent, so that the FileOutputStream below has a
				// parent directory to write into.
				String[] tokens = StringUtils.truncateAtLast(filePath, "/").split("/");
				String full_path = "";
				for (String token : tokens) {
					if (StringUtils.isNotBlank(token)) {
						full_path += "/" + token;
					}
				}
				File f;
				if (!(f = new File(full_path)).exists()) {
					f.mkdirs();
				}
				output = new FileOutputStream(filePath + fileName);
				output.write(assetVersion.getBytes(), 0, assetVersion.length());
				output.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (output != null) {
						output.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			fileName = this.getPackageName() + "_database";
			InputStream input = null;
			output = null;
			try {
				String[] tokens = StringUtils.truncateAtLast(filePath, "/").split("/");
				String full_path = "";
				for (String token : tokens) {
					if (StringUtils.isNotBlank(token)) {
						full_path += "/" + token;
					}
				}
				File f;
				if (!(f = new File(full_path)).exists()) {
					f.mkdirs();
				}
				input = this.getBaseContext().getResources().getAssets().open(fileName);
				output = new FileOutputStream(filePath + fileName);
				byte[] buffer = new byte[buffer_size];
				int rc = -1;
				// Copies in 1024-byte chunks until read reports no further bytes.
				while ((rc = input.read(buffer)) > 0) {
					output.write(buffer, 0, rc);
				}
				output.flush();
			} catch (Exception e) {
				e.printStackTrace();
				new File(filePath + this.getPackageName() + "_version").delete();
			} finally {
				try {
					if (input != null) {
						input.close();
					}
					if (output != null) {
						output.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns true when the installed version file is absent or holds a smaller integer than the
	 * asset. For example, installed 3 and asset 4 gives true, while equal values give false. Any
	 * exception, including a version that is not a number, leaves the result false.
	 */
	private boolean isDatabaseOutdated(String path, String fileName) {
		boolean result = false;
		// Only up to five bytes of each version file are read and parsed.
		int buffer_size = 5;
		InputStream input = null;
		InputStream input2 = null;
		try {
			// db version bundled in assets
			input = this.getBaseContext().getResources().getAssets().open(fileName);
			byte[] buffer = new byte[buffer_size];
			int asset_version_length = -1;
			if ((asset_version_length = input.read(buffer)) > 0) {
				assetVersion = new String(buffer, 0, asset_version_length);
			}
			File f = new File(path + fileName);
			if (!f.exists()) {
				// The finally block still runs on this early return and closes the asset stream.
				return true;
			}
			// db version installed
			input2 = new FileInputStream(path + fileName);
			buffer = new byte[buffer_size];
			int installed_version_length = -1;
			if ((installed_version_length = input2.read(buffer)) > 0) {
				if (asset_version_length > 0) {
					String installedVersion = new String(buffer, 0, installed_version_length);
					if (Integer.parseInt(installedVersion) < Integer.parseInt(assetVersion)) {
						result = true;
					} else {
						result = false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (input2 != null) {
					input2.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
