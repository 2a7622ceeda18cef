/*
 * Stores language id and name pairs in a two-column SQLite table and maps names back to ids.
 * Writes take the shared AppDb from the context, while reads use the AppDb given to the
 * constructor. All methods but deleteTableRows run inside a synchronized block on this instance's
 * lock and call closeDB in a finally block. getDailyDataFromTable supplies the distinct names, and
 * getLanguageId turns a chosen name into its id.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.beans.LanguageBean;

public class LanguageTable {



    public static final String TABLE_NAME = "language";


    public static final String LANGUAGE_ID = "language_id";
    public static final String LANGUAGE_NAME = "lang_name";

    String languagae_id = "";
    /**
     * Overwritten with each name read by getDailyDataFromTable, so after a call it holds the last
     * name read, shared across calls on this instance.
     */
    String langauage_name = "";


    private AppDb appDb;
    int version;
    Object lock=new Object();

    public LanguageTable( AppDb appDb)
    {
        this.appDb=appDb;

    }

    public void createTable(SQLiteDatabase db) {

        // Neither column is a key or unique, so the same language can be stored more than once;
        // the readers use distinct or keep the last match.
        db.execSQL("CREATE TABLE "+TABLE_NAME+" ("
                +LANGUAGE_ID+" text,"
                +LANGUAGE_NAME+" text)"
        );

    }
        public void onUpgrade(SQLiteDatabase db,int oldversion,int newversion)
        {

            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        }



    public void insertData(LanguageBean languageBean,Context context) {
        AppDb appDb = AppDb.getInstance(context);
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.clear();

                values.put(LANGUAGE_ID, languageBean.getLanguage_id());
                values.put(LANGUAGE_NAME, languageBean.getLanguage_name());

                db.insert(TABLE_NAME, null, values);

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
                // Clears every language row, not just one language.
                db.execSQL("Delete from "+TABLE_NAME );

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }

    public ArrayList<LanguageBean> getDailyDataFromTable(Context context) {

        Cursor cursor = null;
        ArrayList<LanguageBean> languageList = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                languageList = new ArrayList<LanguageBean>();

                // distinct on the name alone collapses repeated names into one bean that carries
                // only the name; its id stays unset.
                cursor = db.rawQuery("Select distinct("+LANGUAGE_NAME+") from " +TABLE_NAME, null);
                int language_name = cursor.getColumnIndexOrThrow(LANGUAGE_NAME);

                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        LanguageBean languageBean = new LanguageBean();

                        langauage_name = cursor.getString(language_name);

                        languageBean.setLanguage_name(langauage_name);

                        languageList.add(languageBean);

                    } while (cursor.moveToNext());
                }

            }
        } catch (Exception e) {

            // The message is fetched and discarded, so failures are silent and the caller gets the
            // partial list, or null if the failure came before the list was created.
            e.getMessage();
        } finally {
            appDb.closeDB();
            if (cursor != null) {

                cursor.close();
            }
        }
        return languageList;
    }

    public String getLanguageId(Context context, String language_name){

        Cursor cursor = null;

        String language_id="no id";
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                cursor = db.rawQuery("Select "+LANGUAGE_ID+" from " +TABLE_NAME +" where "+LANGUAGE_NAME+" = ?", new String[]{language_name});
                int language_id_data = cursor.getColumnIndexOrThrow(LANGUAGE_ID);

                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        // If several rows share the name, the loop leaves the last row's id; with
                        // no match, or on any exception, the text "no id" is returned.
                        language_id = cursor.getString(language_id_data);


                    } while (cursor.moveToNext());
                }

            }
        } catch (Exception e) {

            language_id = "no id";
        } finally {
            appDb.closeDB();
            if (cursor != null) {

                cursor.close();
            }
        }
        return language_id;
    }

    /**
     * Unlike DeleteData, this runs outside the lock with no try block or closeDB, so any exception
     * from the delete reaches the caller.
     */
    public void deleteTableRows(Context context) {
        AppDb appDb = AppDb.getInstance(context);
        SQLiteDatabase db = appDb.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME);
    }

}
