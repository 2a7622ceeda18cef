/*
 * Stores the user's registration details in one SQLite table and reads them back through the
 * shared AppDb helper. createTable and onUpgrade work on a database handle their caller passes in.
 * insertData and DeleteData look up AppDb.getInstance(context), while the two read methods use the
 * AppDb given to the constructor. Every data method opens the writable database inside the
 * instance's lock and calls closeDB in its finally block, so no handle stays open between calls.
 * onUpgrade only drops the table, so createTable has to run after it before any data method can
 * succeed.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.valvania.www.krishigyannew.beans.RegistrationBean;

public class RegistrationTable {

    public static final String table_name = "RegistrationTable";

    /**
     * _id is a plain text column with no uniqueness rule; serial_number is the row key, so several
     * rows may carry the same _id.
     */
    public static final String _id = "_id";
    public static final String name = "name";
    public static final String state = "state";
    public static final String mobile_no = "mobile_no";
    public static final String age = "age";
    public static final String profession = "profession";
    public static final String other_profession = "other_profession";
    public static final String district = "district";
    public static final String village = "village";
    public static final String device_id = "device_id";
    public static final String submit_datetime = "submit_datetime";
    public static final String updated_datetime = "updated_datetime";
    SQLiteDatabase db;
    /**
     * Each RegistrationTable object has its own lock, so the synchronized blocks only serialize
     * calls made on the same instance.
     */
    Object lock = new Object();
    private AppDb appDb;
    /**
     * A constructor takes AppDb that is a wrapper on SQliteDatabase instance
     */
    public RegistrationTable(AppDb appDb) {
        this.appDb = appDb;
    }

    public void createTable(SQLiteDatabase db) {
        // serial_number is declared further down but is a static compile-time constant, so it is
        // already set here. It is the only INTEGER column, and SQLite assigns it on each insert
        // because no value is supplied for it.
        String queryCreate = "CREATE TABLE " + table_name + " (" + serial_number + " INTEGER PRIMARY KEY AUTOINCREMENT," + _id + " text," +
                name + " text," + mobile_no + " text," + age + " text," + profession + " text," + other_profession + " text," + state + " text," +
                district + " txt," + village + " text," + device_id + " text," + submit_datetime + " text," + updated_datetime + " text)";
        db.execSQL(queryCreate);

    }

    public static final String serial_number = "serial_number";

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped with all its rows and is not recreated here; createTable must run
        // afterwards.
        String queryDrop = "DROP TABLE IF EXISTS " + table_name;
        db.execSQL(queryDrop);
    }

    public void insertData(RegistrationBean regBean, Context context) {
        AppDb appDb = AppDb.getInstance(context);
        try {

            synchronized (lock) {
                // The handle is opened inside the lock and released by closeDB in finally, so each
                // insert works on a fresh handle.
                SQLiteDatabase db = appDb.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.clear();


                values.put(_id, regBean.get_id());
                values.put(name, regBean.getName());
                values.put(mobile_no, regBean.getMobile_no());
                values.put(age, regBean.getAge());
                values.put(profession, regBean.getProfession());
                values.put(other_profession, regBean.getOtherprofession());
                values.put(state, regBean.getState());
                values.put(district, regBean.getDistrict());
                values.put(village, regBean.getVillage());
                values.put(device_id, regBean.getDeviceId());
                values.put(submit_datetime, regBean.getSubmit_datetime());
                values.put(updated_datetime, regBean.getUpdated_datetime());
                // SQLiteDatabase.insert signals a failed row by returning -1 rather than throwing,
                // so that case never reaches the catch block.
                db.insert(table_name, null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }

    public void DeleteData(Context context) {
        AppDb appDb = AppDb.getInstance(context);
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();


                // Every row is removed but the table stays. Because of AUTOINCREMENT,
                // serial_number continues from its previous maximum instead of restarting at 1.
                String query = "Delete from " + table_name;
                db.execSQL(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }

    /**
     * Each loop pass overwrites returnString, so the result is the name from the last row of the
     * distinct list; with a single stored registration that is simply its name. With no rows the
     * initial value is returned. Any exception, such as getColumnIndexOrThrow not finding the
     * column, returns the text "null".
     */
    public String getDailyDataFromTable(Context context) {
        Cursor cursor = null;
        String returnString = "";
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                String query = "Select distinct(name) from " + table_name;
                cursor = db.rawQuery(query, null);

                int col_name = cursor.getColumnIndexOrThrow(name);
                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        returnString = cursor.getString(col_name);


                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            returnString = "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }
        return returnString;
    }

    public String getDistrictDataFromTable(Context context) {
        Cursor cursor = null;
        String returnString = "null";
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                // Limit 0,1 skips zero rows and returns at most one, so the loop body runs at most
                // once.
                String query = "Select distinct(district) from " + table_name + " Limit 0,1";
                cursor = db.rawQuery(query, null);

                int col_name = cursor.getColumnIndexOrThrow(district);
                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        returnString = cursor.getString(col_name);


                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A query failure and an empty table both end with the text "null", so callers cannot
            // tell the two apart.
            returnString = "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }
        return returnString;
    }
}
