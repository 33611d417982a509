/*
 * Single SQLiteOpenHelper for the database file kouyu.db at schema version 1, handed out through a
 * lazily created singleton. When the file does not yet exist, onCreate builds both tables the DAOs
 * use, with the column names they read and write by string.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "kouyu.db";
    private static final int DB_VERSION = 1;
    private Context context;

    /**
     * volatile so a thread that sees a non-null reference in the unlocked first check also sees a
     * fully constructed helper.
     */
    private volatile static DatabaseHelper instance = null;

    /**
     * 获取数据库Helper
     *
     * @param context
     *            上下文对象
     * @return DatabaseHelper
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two helpers; only the first caller's context is ever used.
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the SQLite row key; id is a separate, non-unique column that the DAOs query by.
        db.execSQL("CREATE TABLE IF NOT EXISTS category_table("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, categoryServiceConfigId INTEGER,"
                + "description VARCHAR, id INTEGER, "
                + "libraryId VARCHAR,name VARCHAR,"
                + "serviceId INTEGER,serviceType INTEGER,"
                + "serviceValue INTEGER,userAdd INTEGER, "
                + "userId VARCHAR, listStyle INTEGER)"
        );

        db.execSQL("CREATE TABLE IF NOT EXISTS structure_info("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER, "
                + "practiceComplete INTEGER, "
                + "attemptComplete INTEGER, "
                + "phoneticComplete INTEGER)"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
