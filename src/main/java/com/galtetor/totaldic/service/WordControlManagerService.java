package com.galtetor.totaldic.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dictionary.ContentOperation;
import app.dictionary.DeleteOperation;
import app.dictionary.InsertOperation;
import app.dictionary.ServiceTaskRunner;
import app.dictionary.UpdateOperation;
import app.dictionary.UserDatabaseContract;

/**
 * Writes the words WordDatabase sends into the user table: the intent's action picks an insert, an
 * update or a delete, run in the background by ServiceTaskRunner. A stored word is found by seq.
 */
public class WordControlManagerService extends Service implements ServiceTaskRunner.TaskController {

	/** Task ids are the positions of the actions here. */
	private static final List<String> ACTIONS = Arrays.asList(
			"com.kris.totaldic.action.WORD_ADD_HISTORY",
			"com.kris.totaldic.action.WORD_UPDATE_HISTORY",
			"com.kris.totaldic.action.WORD_DELETE_HISTORY");
	/**
	 * These must match the order of ACTIONS: 0 add, 1 update, 2 delete.
	 */
	private static final int TASK_ADD = 0;
	private static final int TASK_UPDATE = 1;

	/** Each command gets its own runner; its task keeps the operations it prepared until they run. */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ServiceTaskRunner taskRunner = new ServiceTaskRunner(this);
		taskRunner.controlManager = this;
		taskRunner.new BatchTask(ACTIONS.indexOf(intent.getAction()), intent.getExtras()).execute();
		// The command is not restarted if the process dies.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public ArrayList executeTask(int taskId, Bundle... params) {
		Bundle extras = params[0];
		ArrayList<ContentOperation> operations = new ArrayList<ContentOperation>();
		if (taskId == TASK_ADD) {
			// No seq is given here; the provider assigns the next one on insert.
			operations.add(new InsertOperation(this, UserDatabaseContract.getUserNotifyUri(), toValues(extras)));
			return operations;
		}
		// A missing extra_seq reads as 0, which matches no row, since the provider starts seq at
		// 1.
		String[] seq = new String[] { String.valueOf(extras.getInt("extra_seq")) };
		if (taskId == TASK_UPDATE) {
			// seq is unique per insert, so this touches at most one row.
			operations.add(new UpdateOperation(this, UserDatabaseContract.getUserNotifyUri(), toValues(extras), "seq = ?", seq));
		} else {
			operations.add(new DeleteOperation(this, UserDatabaseContract.getUserNotifyUri(), "seq = ?", seq));
		}
		return operations;
	}

	@Override
	public void onComplete(Bundle... params) {
	}

	private static ContentValues toValues(Bundle extras) {
		ContentValues values = new ContentValues();
		// A missing string extra is stored as null, and a missing int extra as 0.
		values.put("word_column", extras.getString("extra_word"));
		values.put("meaning_column", extras.getString("extra_meaning"));
		values.put("pronunciation_column", extras.getString("extra_pronunciation"));
		values.put("part_of_speech_column", extras.getString("extra_part_of_speech"));
		values.put("bookmark_column", extras.getInt("extra_bookmark"));
		values.put("language_column", extras.getInt("extra_language"));
		return values;
	}
}
