/*
 * Shares one SQLiteDatabase among the DAOs by reference counting: each open call increments
 * openCount and each closeDatabase decrements it. Only the call that takes the count from 0 to 1
 * asks the helper for a connection, and only the one that brings it back to 0 closes it, so every
 * open must be paired with exactly one close.
 */
package app.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    private static DatabaseManager instance;
    /**
     * Static and set only by the first init; helpers passed to later getInstance calls are
     * ignored.
     */
    private static SQLiteOpenHelper helper;

    private SQLiteDatabase database;
    private AtomicInteger openCount = new AtomicInteger();

    public synchronized static void init(SQLiteOpenHelper helper) {
        if (DatabaseManager.instance == null) {
            DatabaseManager.instance = new DatabaseManager();
            DatabaseManager.helper = helper;
        }
    }

    public synchronized static DatabaseManager getInstance(
            SQLiteOpenHelper helper) {
        if (instance == null) {
            init(helper);
        }

        return instance;
    }

    public synchronized SQLiteDatabase openWritableDatabase() {
        // E.g. two overlapping DAO calls: the first sees 1 and opens, the second sees 2 and reuses
        // database.
        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            database = helper.getWritableDatabase();
        }

        return database;
    }

    public synchronized SQLiteDatabase openReadableDatabase() {
        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            database = helper.getReadableDatabase();
        }

        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            // Closing database
            database.close();
        }
    }
}
