/*
 * Stores and reads category rows in the local SQLite table category_table, mapping each
 * CategoryEntity field to a column of the same name. Every method borrows the shared connection
 * from DatabaseManager and runs one statement inside try. Any exception is logged through
 * ErrorLogger instead of thrown, and the connection reference is handed back in finally so the
 * manager's open count stays balanced. Failures therefore show up only as return values: false,
 * zero, an empty list or null.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.log.ErrorLogger;

import com.ixleria.kouyu.training.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao {
    /**
     * Reference-counted connection holder; every DAO built on the one DatabaseHelper gets this
     * same DatabaseManager.
     */
    private DatabaseManager dbManager;
    private static final String TABLE_NAME = "category_table";

    public CategoryDao(Context context) {
        dbManager = DatabaseManager.getInstance(DatabaseHelper
                .getInstance(context));
    }

    /**
     * Writes one row built from every entity field. SQLite fills the table's own _id key, so the
     * entity's id is just an ordinary column; inserting the same entity twice yields two rows with
     * equal id.
     */
    public boolean insert(CategoryEntity instance) {
        if( instance == null){
            return false;
        }
        // SQLiteDatabase.insert returns the new row id or -1 on error, and keeping -1 here also
        // covers an exception thrown before the insert runs.
        long ret = -1;
        SQLiteDatabase database = dbManager.openWritableDatabase();

        try {
            ContentValues inserValues = new ContentValues();
            inserValues.put("categoryServiceConfigId", instance.getCategoryServiceConfigId());
            inserValues.put("description", instance.getDescription());
            inserValues.put("id", instance.getId());
            inserValues.put("libraryId", instance.getLibraryId());
            inserValues.put("name", instance.getName());
            inserValues.put("serviceId", instance.getServiceId());
            inserValues.put("serviceType", instance.getServiceType());
            inserValues.put("serviceValue", instance.getServiceValue());
            inserValues.put("userAdd", instance.getUserAdd());
            inserValues.put("userId", instance.getUserId());
            inserValues.put("listStyle", instance.getListStyle());
            ret = database.insert(TABLE_NAME, null, inserValues);

        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            // Runs even after an exception; otherwise openCount would stay raised and the
            // connection would never be closed.
            dbManager.closeDatabase();
        }

        if (ret != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns an entity filled from the row whose id column equals categoryId. If no row matches,
     * the result is a new CategoryEntity with default field values, not null; null comes back only
     * when the query itself throws before the entity is created. If several rows share the id, the
     * loop overwrites the fields each time, so the last row read wins.
     */
    public CategoryEntity findById(int categoryId) {
        Cursor mCursor = null;
        SQLiteDatabase database = dbManager.openReadableDatabase();
        CategoryEntity instance = null;
        try {
            // The id is bound as a string argument, e.g. 42 becomes "42".
            mCursor = database.query(TABLE_NAME, new String[] { "categoryServiceConfigId", "description",
                            "id", "libraryId", "name", "serviceId", "serviceType",
                            "serviceValue", "userAdd", "userId", "listStyle" }, "id=?",
                    new String[] { categoryId + "" }, null, null, null);
            instance = new CategoryEntity();
            if (mCursor != null && mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    instance.setCategoryServiceConfigId(mCursor.getInt(mCursor.getColumnIndex("categoryServiceConfigId")));
                    instance.setDescription(mCursor.getString(mCursor.getColumnIndex("description")));
                    instance.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
                    instance.setLibraryId(mCursor.getString(mCursor.getColumnIndex("libraryId")));
                    instance.setName(mCursor.getString(mCursor.getColumnIndex("name")));
                    instance.setServiceId(mCursor.getInt(mCursor.getColumnIndex("serviceId")));
                    instance.setServiceType(mCursor.getInt(mCursor.getColumnIndex("serviceType")));
                    instance.setServiceValue(mCursor.getInt(mCursor.getColumnIndex("serviceValue")));
                    instance.setUserAdd(mCursor.getInt(mCursor.getColumnIndex("userAdd")));
                    instance.setUserId(mCursor.getString(mCursor.getColumnIndex("userId")));
                    instance.setListStyle(mCursor.getInt(mCursor.getColumnIndex("listStyle")));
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

    /**
     * Builds one new entity per row whose userAdd column equals key, in cursor order; the list is
     * empty when nothing matches or the query fails.
     */
    public List<CategoryEntity> findByUserAdd(int key ) {
        List<CategoryEntity> instances = new ArrayList<CategoryEntity>();

        SQLiteDatabase database = dbManager.openReadableDatabase();
        Cursor mCursor = null;
        try {
            // select * also returns _id; the getColumnIndex lookups below pick out only the named
            // columns.
            mCursor = database.rawQuery("select * from " + TABLE_NAME + " where userAdd = ?", new String[] { key + "" });
            while (mCursor.moveToNext()) {
                CategoryEntity instance = new CategoryEntity();
                instance.setCategoryServiceConfigId(mCursor.getInt(mCursor.getColumnIndex("categoryServiceConfigId")));
                instance.setDescription(mCursor.getString(mCursor.getColumnIndex("description")));
                instance.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
                instance.setLibraryId(mCursor.getString(mCursor.getColumnIndex("libraryId")));
                instance.setName(mCursor.getString(mCursor.getColumnIndex("name")));
                instance.setServiceId(mCursor.getInt(mCursor.getColumnIndex("serviceId")));
                instance.setServiceType(mCursor.getInt(mCursor.getColumnIndex("serviceType")));
                instance.setServiceValue(mCursor.getInt(mCursor.getColumnIndex("serviceValue")));
                instance.setUserAdd(mCursor.getInt(mCursor.getColumnIndex("userAdd")));
                instance.setUserId(mCursor.getString(mCursor.getColumnIndex("userId")));
                instance.setListStyle(mCursor.getInt(mCursor.getColumnIndex("listStyle")));

                instances.add(instance);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            if (mCursor!=null)
                mCursor.close();
            dbManager.closeDatabase();
        }
        return instances;
    }

    /**
     * Removes every row whose id column equals categoryId and returns how many went; 0 both when
     * none matched and when the delete threw.
     */
    public int deleteById(int categoryId) {
        SQLiteDatabase database = dbManager.openWritableDatabase();
        int count = 0;

        try {
            count = database.delete(TABLE_NAME, "id=?",
                    new String[] { categoryId + "" });
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            dbManager.closeDatabase();
        }
        return count;
    }

    /**
     * Empties the table; nothing reports how many rows went, and errors are only logged.
     */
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
