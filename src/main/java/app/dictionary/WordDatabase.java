/*
 * Queries the bundled dictionary tables and the user word table, and passes insert, update and
 * delete requests for user words to a service. The search methods return open cursors of at most
 * 20 rows and leave closing to the caller. Each send method first looks up the word's seq: an
 * insert is dropped if the word already exists, while an update or delete is dropped if it does
 * not, and otherwise carries the stored seq.
 */
package app.dictionary;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.galtetor.totaldic.service.WordControlManagerService;

public final class WordDatabase {
    public static Cursor searchEnToKo(SearchActivity searchActivity, String word, boolean wildCard) {
        // With wildCard set the word becomes a prefix pattern, so "app" matches "apple" and
        // "apply"; without it LIKE still ignores ASCII case and treats any % or _ in the word as a
        // wildcard.
        String wordParam = wildCard ? word + "%" : word;
        // The helper is a singleton, so the table name and CREATE statement passed here matter
        // only on the first call in the process; with no ordering and a limit of 20, SQLite
        // decides which rows return.
        Cursor cursor = DictionaryDatabaseHelper.getInstance(searchActivity, UserDatabaseContract.databaseName(searchActivity), "en_ko_dic_table", "CREATE TABLE en_ko_dic_table (_id INTEGER PRIMARY KEY, word_column TEXT, meaning_column TEXT, pronunciation_column TEXT, part_of_speech_column TEXT, seq INTEGER);").getReadableDatabase().query("en_ko_dic_table", new String[]{"_id", "word_column", "meaning_column", "pronunciation_column", "part_of_speech_column"}, "word_column like ?", new String[]{wordParam}, null, null, null, "20");
        // getCount is called only to make the cursor run its query now; its value is dropped.
        if (cursor != null) {
            cursor.getCount();
        }
        return cursor;
    }

    public static Cursor searchKoToEn(SearchActivity searchActivity, String word, boolean wildCard) {
        // Same lookup as the English search, but on ko_en_dic_table.
        String wordParam = wildCard ? word + "%" : word;
        Cursor cursor = DictionaryDatabaseHelper.getInstance(searchActivity, UserDatabaseContract.databaseName(searchActivity), "ko_en_dic_table", "CREATE TABLE ko_en_dic_table (_id INTEGER PRIMARY KEY, word_column TEXT, meaning_column TEXT, pronunciation_column TEXT, part_of_speech_column TEXT, seq INTEGER);").getReadableDatabase().query("ko_en_dic_table", new String[]{"_id", "word_column", "meaning_column", "pronunciation_column", "part_of_speech_column"}, "word_column like ?", new String[]{wordParam}, null, null, null, "20");
        if (cursor != null) {
            cursor.getCount();
        }
        return cursor;
    }

    public static Cursor searchIdioms(SearchActivity searchActivity, String word, boolean wildCard) {
        SQLiteDatabase database;
        Cursor cursor;
        database = DictionaryDatabaseHelper.getInstance(searchActivity, UserDatabaseContract.databaseName(searchActivity), "idiom_en_ko_dic_table", "CREATE TABLE idiom_en_ko_dic_table (_id INTEGER PRIMARY KEY, word_column TEXT, meaning_column TEXT, seq INTEGER);").getReadableDatabase();
        // The nine patterns match the whole value, "(word" or "(=word" as the whole value, values
        // ending in " word", holding " word ", "(word)" or "(=word)", and values starting with the
        // word, so for "run" both "take a run" and "run out" match.
        if (wildCard) {
            cursor = database.query("idiom_en_ko_dic_table", new String[]{"_id", "word_column", "meaning_column"}, "word_column like ? OR word_column like ? OR word_column like ? OR word_column like ? OR word_column like ? OR word_column like ? OR word_column like ? OR word_column like ? OR word_column like ?", new String[]{word, word + ")%", "% " + word, "% " + word + " %", "(" + word, "%(" + word + ")%", "(=" + word, "%(=" + word + ")%", word + "%"}, null, null, null, "20");
        } else {
            cursor = database.query("idiom_en_ko_dic_table", new String[]{"_id", "word_column", "meaning_column"}, "word_column like ?", new String[]{word}, null, null, null, "20");
        }
        if (cursor != null) {
            cursor.getCount();
        }
        return cursor;
    }

    public static Cursor findUserWord(SearchActivity searchActivity, String word) {
        // Returns every user row matching the pattern, already on the first row when there is one;
        // the caller must check the count and close the cursor.
        Cursor cursor = UserDatabaseHelper.getInstance(searchActivity, UserDatabaseContract.userDatabaseName(searchActivity), "user_table", "CREATE TABLE user_table (_id INTEGER PRIMARY KEY, word_column TEXT, meaning_column TEXT, pronunciation_column TEXT, part_of_speech_column TEXT, bookmark_column INTEGER, language_column INTEGER, extra1_columnTEXT, extra2_columnTEXT, extra3_columnTEXT, seq INTEGER);").getReadableDatabase().query("user_table", new String[]{"_id", "word_column", "meaning_column", "pronunciation_column", "part_of_speech_column", "bookmark_column", "language_column"}, "word_column like ?", new String[]{word}, null, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    private static int findWordSeq(BaseActivity activity, String word) {
        Cursor cursor = UserDatabaseHelper.getInstance(activity, UserDatabaseContract.userDatabaseName(activity), "user_table", "CREATE TABLE user_table (_id INTEGER PRIMARY KEY, word_column TEXT, meaning_column TEXT, pronunciation_column TEXT, part_of_speech_column TEXT, bookmark_column INTEGER, language_column INTEGER, extra1_columnTEXT, extra2_columnTEXT, extra3_columnTEXT, seq INTEGER);").getReadableDatabase().query("user_table", new String[]{"_id", "word_column", "seq"}, "word_column like ?", new String[]{word}, null, null, null, null);
        if (cursor == null) {
            return -1;
        }
        int wordColumn = cursor.getColumnIndex("word_column");
        int seqColumn = cursor.getColumnIndex("seq");
        if (cursor.getCount() == 0) {
            cursor.close();
            return -1;
        }
        cursor.moveToFirst();
        // LIKE ignores ASCII case, so a row "Apple" matches a lookup for "apple"; the loop keeps
        // only a row equal to the word exactly and gives -1 if there is none.
        while (!cursor.isAfterLast()) {
            if (word.equals(cursor.getString(wordColumn))) {
                int seq = cursor.getInt(seqColumn);
                cursor.close();
                return seq;
            }
            cursor.moveToNext();
        }
        cursor.close();
        return -1;
    }

    public static void sendWordInsert(SearchActivity searchActivity, String action, WordItem item) {
        // A word that already has an exact match is not inserted again.
        if (findWordSeq(searchActivity, item.word) != -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_word", item.word);
        bundle.putString("extra_meaning", item.meaning);
        bundle.putString("extra_pronunciation", item.pronunciation);
        bundle.putString("extra_part_of_speech", item.partOfSpeech);
        bundle.putInt("extra_bookmark", item.bookmarked);
        bundle.putInt("extra_language", item.language);
        bundle.putInt("extra_seq", item.sequence);
        // The caller's action is set on the intent, and all the word fields travel as extras.
        Intent intent = new Intent(searchActivity, WordControlManagerService.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        searchActivity.startService(intent);
    }

    public static void sendWordUpdate(BaseActivity activity, String action, WordItem item) {
        int seqNumber = findWordSeq(activity, item.word);
        if (seqNumber == -1) {
            return;
        }
        // The stored seq replaces the item's value, so the service gets the row's own seq, and the
        // caller's WordItem changes too.
        item.sequence = seqNumber;
        Bundle bundle = new Bundle();
        bundle.putString("extra_word", item.word);
        bundle.putString("extra_meaning", item.meaning);
        bundle.putString("extra_pronunciation", item.pronunciation);
        bundle.putString("extra_part_of_speech", item.partOfSpeech);
        bundle.putInt("extra_bookmark", item.bookmarked);
        bundle.putInt("extra_language", item.language);
        bundle.putInt("extra_seq", item.sequence);
        Intent intent = new Intent(activity, WordControlManagerService.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        activity.startService(intent);
    }

    public static void sendWordDelete(BaseActivity activity, String action, WordItem item) {
        int seqNumber = findWordSeq(activity, item.word);
        if (seqNumber == -1) {
            return;
        }
        // As with updates, the item's sequence is overwritten with the stored one before sending.
        item.sequence = seqNumber;
        Bundle bundle = new Bundle();
        bundle.putString("extra_word", item.word);
        bundle.putString("extra_meaning", item.meaning);
        bundle.putString("extra_pronunciation", item.pronunciation);
        bundle.putString("extra_part_of_speech", item.partOfSpeech);
        bundle.putInt("extra_bookmark", item.bookmarked);
        bundle.putInt("extra_language", item.language);
        bundle.putInt("extra_seq", item.sequence);
        Intent intent = new Intent(activity, WordControlManagerService.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        activity.startService(intent);
    }
}
