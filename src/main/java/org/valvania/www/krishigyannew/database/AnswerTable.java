/*
 * Owns the schema of the answer table and the access to its rows; each row is keyed by an
 * auto-incremented serial_number and holds the answer fields as text. AppDb calls createTable and
 * onUpgrade from its open-helper callbacks. The other methods borrow a connection through AppDb's
 * reference-counted getWritableDatabase and give it back with closeDB in a finally block, so each
 * open is paired with one close. Inside each method, the work is serialized on this instance's
 * lock object.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.valvania.www.krishigyannew.beans.AnswerBean;

public class AnswerTable {
    private AppDb appDb;

    public static final String table_name = "AnswerTable";
    public static final String serial_number = "serial_number";
    public static final String _id = "_id";
    public static final String id_of_question = "id_of_question";
    public static final String message_answer = "message_answer";
    public static final String submit_datetime = "submit_datetime";
    public static final String updated_datetime = "updated_datetime";

    SQLiteDatabase db;
    /**
     * Guards only calls made on this instance; other AnswerTable objects have their own lock.
     */
    Object lock = new Object();

    public AnswerTable(AppDb appDb) {
        this.appDb = appDb;
    }

    public void createTable(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE " + table_name + " (" + serial_number
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + _id + " text,"
                + id_of_question + " text,"
                + message_answer + " text,"
                + submit_datetime + " text,"
                + updated_datetime + " text)");
    }

    /**
     * Only drops the table. AppDb's upgrade callback recreates it by calling onCreate once every
     * table has been dropped, so existing answers are lost.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + table_name);
    }

    public void insertData(AnswerBean answerBean, Context context) {
        // Uses the AppDb singleton obtained from the context rather than the appDb field;
        // getInstance returns the same object once one exists.
        AppDb db = AppDb.getInstance(context);
        try {
            synchronized (lock) {
                SQLiteDatabase database = db.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.clear();
                values.put(_id, answerBean.get_id());
                values.put(id_of_question, answerBean.getId_of_question());
                values.put(message_answer, answerBean.getMessage_answer());
                values.put(submit_datetime, answerBean.getSubmit_datetime());
                values.put(updated_datetime, answerBean.getUpdated_datetime());
                database.insert(table_name, null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.closeDB();
        }

    }

    /**
     * Empties the table but keeps it. With AUTOINCREMENT, SQLite remembers the highest
     * serial_number used, so rows added later continue the numbering instead of restarting at 1.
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

    public String getDailyDataFromTable(Context context) {

        Cursor cur = null;
        // temp is never reassigned, so this method always returns the four-letter string "null";
        // any query error is swallowed by the empty catch.
        String temp = "null";
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                cur = db.rawQuery("Select distinct(name) from " + table_name,
                        null);
                if (cur != null) {
                    cur.moveToFirst();
                }
                cur.getCount();
                if (cur != null && cur.getCount() > 0) {
                    while (cur.moveToNext()) {

                    }

                }
            }

        } catch (Exception e) {

        } finally {
            appDb.closeDB();
            if (cur != null)
                cur.close();
        }

        return temp;
    }

    public String getDistrictDataFromTable(Context context) {

        Cursor cur = null;
        String temp = "null";
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                // LIMIT 0,1 means offset 0 and count 1, so at most one row comes back; as in
                // getDailyDataFromTable, the value returned is always the string "null".
                cur = db.rawQuery("Select distinct(district) from " + table_name + " Limit 0,1", null);
                if (cur != null) {
                    cur.moveToFirst();
                }
                cur.getCount();
                if (cur != null && cur.getCount() > 0) {

                    while (cur.moveToNext()) {


                    }
                }
            }

        } catch (Exception e) {

        } finally {
            appDb.closeDB();
            if (cur != null)
                cur.close();
        }

        return temp;
    }
}
