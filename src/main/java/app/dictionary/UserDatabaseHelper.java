/*
 * Opens or creates the user word database through one shared helper and runs the given CREATE
 * statement when the file is first made.
 */
package app.dictionary;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UserDatabaseHelper extends SQLiteOpenHelper {
    private static UserDatabaseHelper instance;
    /**
     * Static and set by the single constructor call; onUpgrade drops this table.
     */
    private static String tableName;
    private String createSql;
    private int version = 1;

    /**
     * The first caller's name, table and SQL are fixed for the life of the process; later
     * arguments have no effect.
     */
    public static synchronized UserDatabaseHelper getInstance(Context context, String databaseName, String tableName, String createSql) {
        if (instance == null) {
            instance = new UserDatabaseHelper(context, 1, databaseName, tableName, createSql);
        }
        return instance;
    }

    private UserDatabaseHelper(Context context, int databaseVersion, String databaseName, String tableName, String createSql) {
        super(context, databaseName, null, 1);
        UserDatabaseHelper.tableName = tableName;
        this.createSql = createSql;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(this.createSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An older stored version takes the empty commit path and oldVersion is raised to the
        // current one, so the table is kept; the drop below happens only if the versions still
        // differ.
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
