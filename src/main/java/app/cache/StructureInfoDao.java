/*
 * Persists per-item completion flags in the structure_info table, using the same open, try, log
 * and close pattern as the other DAOs on the shared DatabaseManager. Rows are found and updated by
 * the id column rather than SQLite's _id. Only id, practiceComplete and phoneticComplete are
 * written or read here.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.log.ErrorLogger;

import com.ixleria.kouyu.training.entity.StructureInfo;

public class StructureInfoDao {
    private DatabaseManager dbManager;
    private static final String TABLE_NAME = "structure_info";

    public StructureInfoDao(Context context) {
        dbManager = DatabaseManager.getInstance(DatabaseHelper
                .getInstance(context));
    }

    /**
     * Adds a new row even if one with the same id exists; returns true when SQLite reports a row
     * id other than -1.
     */
    public boolean insert(StructureInfo instance) {
        if( instance == null){
            return false;
        }
        long ret = -1;
        SQLiteDatabase database = dbManager.openWritableDatabase();

        try {
            ContentValues inserValues = new ContentValues();
            inserValues.put("id", instance.getId());
            inserValues.put("practiceComplete", instance.getPracticeComplete());
            inserValues.put("phoneticComplete", instance.getPhoneticComplete());
            ret = database.insert(TABLE_NAME, null, inserValues);

        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            dbManager.closeDatabase();
        }

        if (ret != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overwrites the flags of every row whose id matches info's id and returns the affected row
     * count. The result is -1 for a null argument or when the update throws, and 0 when no row
     * matches, so a caller can tell nothing-to-update (0) apart from failure (-1).
     */
    public int update(StructureInfo info ){
        if( info == null){
            return -1;
        }

        int ret = -1;
        SQLiteDatabase database = dbManager.openWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", info.getId());
            cv.put("practiceComplete", info.getPracticeComplete());
            cv.put("phoneticComplete", info.getPhoneticComplete());
            ret = database.update(TABLE_NAME, cv, "id=?", new String[]{info.getId()+""});
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            dbManager.closeDatabase();
        }

        return ret;
    }


    /**
     * Reads the first row whose id matches. Returns null when none matches or on error, whereas
     * the category lookup returns an empty entity instead.
     */
    public StructureInfo findById(int id) {
        Cursor mCursor = null;
        SQLiteDatabase database = dbManager.openReadableDatabase();
        StructureInfo instance = null;
        try {
            mCursor = database.query(TABLE_NAME, new String[]{ "id", "practiceComplete", "phoneticComplete" },
                    "id=?", new String[] { id + "" }, null, null, null);
            if (mCursor != null) {
                // Logs a failure while reading columns here; instance then stays null or
                // half-filled.
                try {
                    if (mCursor.getCount() > 0) {
                        // From its start position before the first row, moveToNext lands on the
                        // first row; any further matching rows are ignored.
                        if(mCursor.moveToNext()) {
                            instance = new StructureInfo();
                            instance.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
                            instance.setPracticeComplete(mCursor.getInt(mCursor.getColumnIndex("practiceComplete")));
                            instance.setPhoneticComplete(mCursor.getInt(mCursor.getColumnIndex("phoneticComplete")));
                        }
                    }
                } catch (Exception e){
                    ErrorLogger.logException(e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            if (mCursor!=null)
                mCursor.close();
            dbManager.closeDatabase();
        }
        return instance;
    }

    public void deleteAll() {
        SQLiteDatabase database = dbManager.openWritableDatabase();
        try {
            database.execSQL("DELETE FROM "+ TABLE_NAME);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            dbManager.closeDatabase();
        }
    }
}
