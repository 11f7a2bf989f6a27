/*
 * Opens or creates a SQLite database through one shared helper and runs the given CREATE statement
 * when the database file is new.
 */
package app.dictionary;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DictionaryDatabaseHelper extends SQLiteOpenHelper {
    private static DictionaryDatabaseHelper instance;
    /**
     * Static, so the table that onUpgrade drops is the one named in the single constructor call.
     */
    private static String tableName;
    private String createSql;
    private int version = 1;

    /**
     * Only the first call builds the helper; later calls get the same instance whatever database,
     * table or SQL they pass.
     */
    public static synchronized DictionaryDatabaseHelper getInstance(SearchActivity context, String databaseName, String tableName, String createSql) {
        if (instance == null) {
            instance = new DictionaryDatabaseHelper(context, 1, databaseName, tableName, createSql);
        }
        return instance;
    }

    private DictionaryDatabaseHelper(SearchActivity context, int databaseVersion, String databaseName, String tableName, String createSql) {
        super(context, databaseName, null, 1);
        DictionaryDatabaseHelper.tableName = tableName;
        this.createSql = createSql;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(this.createSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // When the stored version is older, the empty transaction commits and oldVersion takes the
        // current value, so the drop-and-recreate below is skipped; that step runs only if
        // oldVersion still differs.
        if (oldVersion < this.version) {
            db.beginTransaction();
            try {
                db.setTransactionSuccessful();
                oldVersion = this.version;
            } catch (SQLException e) {
            } finally {
                db.endTransaction();
            }
        }
        if (oldVersion != this.version) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            onCreate(db);
        }
    }
}
