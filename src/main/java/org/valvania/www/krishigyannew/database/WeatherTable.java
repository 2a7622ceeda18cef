/*
 * Writes weather forecast rows, one per bean, into a local SQLite table, and this class has no
 * read method. createTable defines the columns and onUpgrade drops the table. insertData opens the
 * writable database under this instance's lock and closes it in finally.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.valvania.www.krishigyannew.beans.WeatherBean;

public class WeatherTable {

    public static final String TABLE_NAME = "weatherTable";
    public static final String COL_SERIAL_NO = "serial_number";
    public static final String COL_DATE = "date";
    public static final String COL_DAY = "day";
    public static final String COL_IMAGE = "weather_image";
    public static final String COL_TEMP = "temprature";
    public static final String COL_HIGH = "high_temprature";
    public static final String COL_LOW = "low_temprature";
    public static final String COL_TEXT = "text";
    public static final String COL_SUNRISE = "sunrise";
    public static final String COL_SUNSET = "sunset";
    public static final String COL_HUMMIDITY = "hummidity";
    public static final String COL_CITY = "city";
    public static final String COL_COUNTRY = "country";
    public static final String COL_LANGUAGE = "language_id";

    private AppDb appDb;
    SQLiteDatabase db;

    Object lock = new Object();

    public WeatherTable(AppDb appDb) {
        this.appDb = appDb;
    }

    /**
     * Unlike the other tables, serial_number here is plain text with no key or autoincrement, so
     * it takes the bean's value and repeated inserts with one serial number give duplicate rows.
     * Every column, including temperatures and humidity, is text.
     */
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                COL_SERIAL_NO + " text," +
                COL_DATE + " text," +
                COL_DAY + " text," +
                COL_IMAGE + " text," +
                COL_TEMP + " text," +
                COL_HIGH + " text," +
                COL_LOW + " text," +
                COL_TEXT + " text," +
                COL_SUNRISE + " text," +
                COL_SUNSET + " text," +
                COL_HUMMIDITY + " text," +
                COL_CITY + " text," +
                COL_COUNTRY + " text," +
                COL_LANGUAGE + " text)");
    }

    /**
     * Drops the table and its rows; nothing here creates it again.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }


    /**
     * Adds one row per call with no duplicate check; the high and low temperature columns are not
     * put, so they stay empty in rows written here.
     */
    public void insertData(WeatherBean bean, Context context) {
        AppDb appDb = AppDb.getInstance(context);
        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();


                ContentValues contentValues = new ContentValues();
                contentValues.clear();
                contentValues.put(COL_SERIAL_NO, bean.getSerial_number());
                contentValues.put(COL_DATE, bean.getDate());
                contentValues.put(COL_DAY, bean.getDay());
                contentValues.put(COL_IMAGE, bean.getImage());
                contentValues.put(COL_TEMP, bean.getTemprature());
                contentValues.put(COL_TEXT, bean.getText());
                contentValues.put(COL_SUNRISE, bean.getSunrise());
                contentValues.put(COL_SUNSET, bean.getSunset());
                contentValues.put(COL_HUMMIDITY, bean.getHummidity());
                contentValues.put(COL_CITY, bean.getCity());
                contentValues.put(COL_COUNTRY, bean.getCountry());
                // COL_LANGUAGE maps to the column named language_id, the same name the video table
                // filters on.
                contentValues.put(COL_LANGUAGE, bean.getLanguage());



                // insert reports failure by returning -1 rather than throwing, so a failed insert
                // is not printed by the catch.
                db.insert(TABLE_NAME, null, contentValues);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the database after every insert, failed or not.
            appDb.closeDB();
        }
    }


}
