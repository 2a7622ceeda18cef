/*
 * Keeps user answers to questions in a local SQLite table. insertData appends one row per bean,
 * and DeleteData empties the table. Each method locks on this instance's lock, opens the writable
 * database through AppDb and closes it in finally. Both read methods run a query and return the
 * text "null" whether it finds rows, finds none or fails.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.valvania.www.krishigyannew.beans.UserAnswerBean;

public class UserAnswerTable  {
    public static final String table_name = "UserAnswerTable";
    public static final String serial_number="serial_number";
    public static final String _id="_id";
    public static final String id_of_question="id_of_question";
    public static final String user_name="user_name";
    public static final String message_answer="message_answer";
    public static final String submit_datetime="submit_datetime";
    public static final String updated_datetime="updated_datetime";

    private AppDb appDb;
    SQLiteDatabase db;

    /**
     * Serializes only the calls made through this instance.
     */
    Object lock = new Object();

    public UserAnswerTable(AppDb appDb) {
        this.appDb = appDb;
    }

    /**
     * serial_number is the only key, and the database assigns it; _id and id_of_question are plain
     * text with no uniqueness, and both datetime columns keep whatever text the bean supplies.
     */
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table_name + " (" +
                serial_number+" INTEGER PRIMARY KEY AUTOINCREMENT," +
                _id+" text," +
                id_of_question+" text," +
                user_name+" text," +
                message_answer+" text," +
                submit_datetime+" text," +
                updated_datetime+" text)");
    }

    /**
     * Drops the table and its rows without creating it again.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + table_name);
    }


    /**
     * Appends without checking for an existing _id, so saving the same answer twice stores two
     * rows.
     */
    public void insertData(UserAnswerBean bean, Context context) {
        AppDb appDb = AppDb.getInstance(context);
        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();


                ContentValues contentValues = new ContentValues();
                contentValues.clear();
                contentValues.put(_id, bean.get_id());
                contentValues.put(id_of_question, bean.getId_of_question());
                contentValues.put(user_name, bean.getUser_name());
                contentValues.put(message_answer, bean.getMessage_answer());
                contentValues.put(submit_datetime, bean.getSubmit_datetime());
                contentValues.put(updated_datetime, bean.getUpdated_datetime());
                db.insert(table_name, null, contentValues);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }


    /**
     * Clears the whole table; the context only selects the AppDb instance used for the delete.
     */
    public void DeleteData(Context context) {
        AppDb appDb = AppDb.getInstance(context);
        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();

                db.execSQL("Delete from " + table_name);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }

    /**
     * Context is unused here; the query reads through the AppDb field.
     */
    public String getDailyDataFromTable(Context context) {

        String data = "null";
        Cursor cursor = null;

        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();


                cursor = db.rawQuery("Select distinct(" + user_name + ") from " + table_name, null);


                if (cursor != null) {
                    cursor.moveToFirst();
                }

                // Rows are only stepped through; the result stays "null"
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                    }
                }

            }

        } catch (Exception e) {
            // Returning from the catch still runs finally, so the database and cursor are closed
            // on this path too.
            return "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }


        return data;

    }

    /**
     * Limit 0,1 skips no rows and takes one, so at most one value is selected; the method then
     * returns "null" just as getDailyDataFromTable does.
     */
    public String getDistrictDataFromTable(Context context) {

        String data = "null";
        Cursor cursor = null;

        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();


                cursor = db.rawQuery("Select distinct(" + "district" + ") from " + table_name+" Limit 0,1", null);


                if (cursor != null) {
                    cursor.moveToFirst();
                }

                // Rows are only stepped through; the result stays "null"
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                    }
                }

            }

        } catch (Exception e) {
            return "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }


        return data;

    }


}
