/*
 * Keeps a flat SQLite table of state and district rows, one row per inserted LocationBean with
 * every column stored as text, and reads it back as bean lists. createTable and onUpgrade work on
 * the SQLiteDatabase passed to them. The insert, query and delete methods each take a writable
 * database from AppDb inside a block synchronized on the instance's lock, and call closeDB in
 * finally after each operation. No key or uniqueness is declared, so the state and district
 * pickers use DISTINCT to collapse repeated values.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.beans.LocationBean;

public class LocationTable {
    /**
     * The table holds districts as well as states: each row pairs one district with its state, so
     * a state's id and name repeat on every one of its district rows.
     */
    public static final String TABLE_NAME = "states";

    public static final String COL_SERIAL_NO = "serial_number";
    public static final String COL_STATE_ID = "state_id";

    public static final String COL_STATE_NAME = "state_name";
    public static final String COL_DISTRICT_ID = "district_id";
    public static final String COL_DISTRICT_NAME = "district_name";

    int version;
    SQLiteDatabase db;
    /**
     * Guards every database call below; as a per-instance object it only orders calls made through
     * the same LocationTable.
     */
    Object lock = new Object();
    /**
     * Store used by the query methods; insertData and DeleteData look up their own AppDb from the
     * context instead.
     */
    private AppDb appDb;

    public LocationTable(AppDb appDb){
        this.appDb = appDb;
    }

    /**
     * No primary key or unique constraint is declared, so duplicate rows are accepted. Every
     * value, ids included, is text, so the queries below compare ids as strings.
     */
    public void createTable(SQLiteDatabase db){
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("+
                COL_SERIAL_NO+" text," +
                COL_STATE_ID+" text," +
                COL_STATE_NAME+" text," +
                COL_DISTRICT_ID+" text," +
                COL_DISTRICT_NAME+" text)";
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Drops the table and discards all rows, whatever the two version numbers are; IF EXISTS keeps
     * this from failing when the table is absent.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Writes one row from the bean's five getters. Exceptions are printed and swallowed, so the
     * caller cannot tell whether the row was stored; closeDB runs on success and on failure.
     */
    public void insertData(LocationBean obj, Context context){
        AppDb appDb = AppDb.getInstance(context);
        SQLiteDatabase db;
        try{
            synchronized (lock){
                db = appDb.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.clear();
                values.put(COL_SERIAL_NO,obj.getSerial_number());
                values.put(COL_STATE_ID,obj.getState_id());
                values.put(COL_STATE_NAME,obj.getState_name());
                values.put(COL_DISTRICT_ID,obj.getDistrict_id());
                values.put(COL_DISTRICT_NAME,obj.getDistrict_name());
                db.insert(TABLE_NAME, null, values);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            appDb.closeDB();
        }
    }

    /**
     * Returns one bean per stored row, in SQLite's order, with only serial number and state id
     * set. An empty table gives an empty list, while any exception gives null, so callers must
     * handle both results.
     */
    public ArrayList<LocationBean> getDailyDataFromTable(Context context) {
        SQLiteDatabase db;
        Cursor cursor = null;
        LocationBean locationBean;
        ArrayList<LocationBean> locationBeansArray = null;

        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();
                locationBeansArray = new ArrayList<>();
                cursor = db.rawQuery("Select * from " + TABLE_NAME, null);

                // getColumnIndexOrThrow throws when a column is absent; the catch then turns the
                // result into null.
                int serial_num = cursor.getColumnIndexOrThrow(COL_SERIAL_NO);
                int state_id = cursor.getColumnIndexOrThrow(COL_STATE_ID);


                if(cursor!=null){
                    cursor.moveToFirst();
                }

                // On an empty cursor moveToFirst just returns false, so this count check is what
                // keeps the do-while from reading a row that isn't there.
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        locationBean = new LocationBean();

                        String serialNo = cursor.getString(serial_num);
                        String stateId = cursor.getString(state_id);

                        locationBean.setSerial_number(serialNo);
                        locationBean.setState_id(stateId);

                        locationBeansArray.add(locationBean);

                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            return null;
        }finally {
            appDb.closeDB();
            if(cursor!=null){
                cursor.close();
            }
        }
        return locationBeansArray;
    }

    /**
     * If several rows share the district id, each pass overwrites districtName, so the last row
     * returned wins. With no match, or on any exception, the result is the four-letter text "null"
     * rather than a Java null.
     */
    public String getDistrictNameDataFromTable(Context context, String dist_id) {
        SQLiteDatabase db;
        Cursor cursor = null;

        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();
                String districtName = "null";
                cursor = db.rawQuery("Select "+COL_DISTRICT_NAME+" from " + TABLE_NAME + " where "+COL_DISTRICT_ID+"=?", new String[]{dist_id});

                int district_name = cursor.getColumnIndexOrThrow(COL_DISTRICT_NAME);

                if(cursor!=null){
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        districtName = cursor.getString(district_name);
                    } while (cursor.moveToNext());
                }
                // Returning inside try still runs finally, so the database and cursor are closed
                // after the name is taken.
                return districtName;
            }
        }catch (Exception e){
            return "null";
        }finally {
            appDb.closeDB();
            if(cursor!=null){
                cursor.close();
            }
        }
    }

    /**
     * DISTINCT applies to the state_id and state_name pair, not to the id alone. Example: rows (1,
     * A, district 10), (1, A, district 11) and (2, B, district 12) give two beans, (1, A) then (2,
     * B), sorted by name.
     */
    public ArrayList<LocationBean> getStateList(Context context) {
        SQLiteDatabase db;
        Cursor cursor = null;
        LocationBean locationBean;
        ArrayList<LocationBean> locationBeansArray = null;

        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();
                locationBeansArray = new ArrayList<>();
                cursor = db.rawQuery("Select distinct("+COL_STATE_ID+"),"+COL_STATE_NAME+" from " + TABLE_NAME + " Order by "+COL_STATE_NAME+" ASC", null);

                int state_id = cursor.getColumnIndexOrThrow(COL_STATE_ID);
                int state_name = cursor.getColumnIndexOrThrow(COL_STATE_NAME);


                if(cursor!=null){
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        locationBean = new LocationBean();

                        String stateId = cursor.getString(state_id);
                        String stateName = cursor.getString(state_name);

                        locationBean.setState_id(stateId);
                        locationBean.setState_name(stateName);

                        locationBeansArray.add(locationBean);

                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            return null;
        }finally {
            appDb.closeDB();
            if(cursor!=null){
                cursor.close();
            }
        }
        return locationBeansArray;
    }

    /**
     * Each bean carries only district id and name, sorted by name. String.valueOf turns a null
     * stateID into the text "null", so the query then matches only rows whose state_id is that
     * text. Errors give null.
     */
    public ArrayList<LocationBean> getDistrictList(String stateID) {
        SQLiteDatabase db;
        Cursor cursor = null;
        LocationBean locationBean;
        ArrayList<LocationBean> locationBeansArray = null;

        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();
                locationBeansArray = new ArrayList<>();
                cursor = db.rawQuery("Select distinct("+COL_DISTRICT_ID+"),"+COL_DISTRICT_NAME+" from " + TABLE_NAME + " where "+COL_STATE_ID+"=? Order by "+COL_DISTRICT_NAME+" ASC", new String[]{String.valueOf(stateID)});

                int district_id = cursor.getColumnIndexOrThrow(COL_DISTRICT_ID);
                int district_name = cursor.getColumnIndexOrThrow(COL_DISTRICT_NAME);


                if(cursor!=null){
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        locationBean = new LocationBean();

                        String districtId = cursor.getString(district_id);
                        String districtName = cursor.getString(district_name);

                        locationBean.setDistrict_id(districtId);
                        locationBean.setDistrict_name(districtName);

                        locationBeansArray.add(locationBean);

                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            return null;
        }finally {
            appDb.closeDB();
            if(cursor!=null){
                cursor.close();
            }
        }
        return locationBeansArray;
    }

    /**
     * Removes every row but keeps the table itself; errors are printed and swallowed.
     */
    public void DeleteData(Context context, String tableName) {
        AppDb appDb = AppDb.getInstance(context);
        SQLiteDatabase db;
        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();
                db.execSQL("Delete from " + TABLE_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }

}
