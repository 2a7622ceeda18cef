/*
 * Stores message records in SQLite (sender name and mobile number, message text, status, media and
 * answer tags, three image names, image data and paths, coordinates, language, device and two
 * timestamps) and reads them back as MediaBean lists. createTable and onUpgrade work on the
 * database passed in. The other methods take a writable database from AppDb while holding the
 * instance's lock and call closeDB in finally. getMediaDataFromTable returns the stored data: rows
 * whose status is 1 and whose media tag and language match the caller's values.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.beans.MediaBean;

public class MediaTable {
    /**
     * These names serve as schema column names, ContentValues keys and cursor lookup names, so
     * renaming one changes the column and every read and write of it.
     */
    public static final String table_name = "MediaTable";

    public static final String serial_number = "serial_number";
    public static final String _id = "_id";
    public static final String name = "name";
    public static final String mobile_no = "mobile_no";
    public static final String message = "message";
    public static final String status = "status";
    public static final String media_tag = "media_tag";
    public static final String answer_tag = "answer_tag";
    public static final String imagename1 = "imagename1";
    public static final String imagename2 = "imagename2";
    public static final String imagename3 = "imagename3";
    public static final String image1 = "image1";
    public static final String image2 = "image2";
    public static final String image3 = "image3";
    public static final String imagepath1 = "imagepath1";
    public static final String imagepath2 = "imagepath2";
    public static final String imagepath3 = "imagepath3";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    public static final String language_id = "language_id";
    public static final String device_id = "device_id";
    public static final String submit_datetime = "submit_datetime";
    public static final String updated_datetime = "updated_datetime";

    SQLiteDatabase db;
    /**
     * Serializes the database calls below, but only for calls made through the same MediaTable
     * instance.
     */
    Object lock = new Object();
    /**
     * Used by the query methods; insertData and DeleteData look up their own AppDb from the
     * context.
     */
    private AppDb appDb;

    public MediaTable(AppDb db){
        this.appDb = db;
    }

    /**
     * serial_number is the only non-text column. INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite
     * assign strictly increasing values that are not reused. All other columns, status and
     * coordinates included, are text.
     */
    public void createTable(SQLiteDatabase db)  {
        String  CreateTable = "CREATE TABLE "+table_name+" ("+
                serial_number+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                _id+" text,"+
                name+" text,"+
                mobile_no+" text,"+
                message+" text,"+
                status+" text,"+
                media_tag+" text,"+
                answer_tag+" text,"+
                imagename1+" text,"+
                imagename2+" text,"+
                imagename3+" text,"+
                image1+" text,"+
                image2+" text,"+
                image3+" text,"+
                imagepath1+" text,"+
                imagepath2+" text,"+
                imagepath3+" text,"+
                latitude+" text,"+
                longitude+" text,"+
                language_id+" text,"+
                device_id+" text,"+
                submit_datetime+" text,"+
                updated_datetime+" text)";
         db.execSQL(CreateTable);
    }
    /**
     * Drops the table and all its rows without looking at the version numbers; IF EXISTS avoids an
     * error when it is absent.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        db.execSQL("DROP TABLE IF EXISTS " + table_name);
    }
    /**
     * Maps the bean onto one row. serial_number is left out so SQLite assigns it, and image1 to
     * image3 are not written, so they stay NULL for rows added here. Exceptions are printed and
     * swallowed.
     */
    public void insertData(MediaBean obj, Context context){

        AppDb appDb = AppDb.getInstance(context);
        SQLiteDatabase db;
        try{
            synchronized (lock){
                db = appDb.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.clear();
                values.put(_id,obj.get_id());
                values.put(name,obj.getName());
                values.put(mobile_no,obj.getMobile_no());
                values.put(message,obj.getMessage());
                values.put(status,obj.getStatus());
                values.put(media_tag,obj.getMedia_tag());
                values.put(answer_tag,obj.getAnswer_tag());
                values.put(imagename1,obj.getImagename1());
                values.put(imagename2,obj.getImagename2());
                values.put(imagename3,obj.getImagename3());
                values.put(imagepath1,obj.getImagepath1());
                values.put(imagepath2,obj.getImagepath2());
                values.put(imagepath3,obj.getImagepath3());
                values.put(latitude,obj.getLatitude());
                values.put(longitude,obj.getLongitude());
                values.put(language_id,obj.getLanguage_id());
                values.put(device_id,obj.getDevice_id());
                values.put(submit_datetime,obj.getSubmit_datetime());
                values.put(updated_datetime,obj.getUpdated_datetime());
                db.insert(table_name, null, values);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            appDb.closeDB();
        }
    }

    /**
     * Empties the table but keeps it. AUTOINCREMENT remembers the highest key used, so new rows
     * keep numbering after the deleted ones: if rows 1 to 5 are deleted, the next insert gets 6.
     */
    public void DeleteData(Context context){
        AppDb appDb = AppDb.getInstance(context);
        SQLiteDatabase db;
        try {
            synchronized (lock){
                db = appDb.getWritableDatabase();
                db.execSQL("Delete from "+table_name);
                db.rawQuery("Delete from " + table_name,null).close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            appDb.closeDB();
        }
    }

    public String  getDailyDataFromTable(Context context){
        SQLiteDatabase db;
        Cursor cursor = null;

        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();
                // status has text affinity, so SQLite compares the literal 1 as the text '1'. A
                // row stored as "1" matches; one stored as "1.0" does not.
                cursor = db.rawQuery("Select * from " + table_name +" where "+status +" = 1 ",null);

                if(cursor!=null){
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    // rows are only walked through, no value is read
                    while (cursor.moveToNext()) {
                    }
                }
            }
        }catch (Exception e){
            return "null";
        }finally {
            appDb.closeDB();
            if(cursor!=null){
                cursor.close();
            }
        }
        return "null";
    }
    public String  getDistrictDataFromTable(Context context){
        SQLiteDatabase db;
        Cursor cursor = null;

        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();
                cursor = db.rawQuery("Select distinct(district) from " + table_name +" Limit 0,1",null);

                if(cursor!=null){
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    // rows are only walked through, no value is read
                    while (cursor.moveToNext()) {
                    }
                }
            }
        }catch (Exception e){
            return "null";
        }finally {
            appDb.closeDB();
            if(cursor!=null){
                cursor.close();
            }
        }
        return "null";
    }
    /**
     * Collects the rows with status 1 for one media tag and language, one bean per row in SQLite's
     * order. String.valueOf turns a null argument into the text "null", which must then equal the
     * stored value. No match gives an empty list; any exception gives null.
     */
    public ArrayList<MediaBean> getMediaDataFromTable(Context context, String media_tag_param, String language_id_param){
        SQLiteDatabase db;
        Cursor cursor = null;
        MediaBean mediaBean=null;
        ArrayList<MediaBean> beans = null;

        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();
                beans = new ArrayList<>();
                cursor = db.rawQuery("Select * from " + table_name +" where "+ status +" = 1 and "+media_tag+" = ? and "+language_id+" = ?" ,
                        new String[]{String.valueOf(media_tag_param), String.valueOf(language_id_param)});

                // All indexes are found once, before the loop. A missing column throws here,
                // sending the method to the catch before any row is read.
                int id = cursor.getColumnIndexOrThrow(_id);
                int name_val = cursor.getColumnIndexOrThrow(name);
                int mobile_no_val = cursor.getColumnIndexOrThrow(mobile_no);
                int message_val = cursor.getColumnIndexOrThrow(message);
                int imagename1_val = cursor.getColumnIndexOrThrow(imagename1);
                int imagename2_val = cursor.getColumnIndexOrThrow(imagename2);
                int imagename3_val = cursor.getColumnIndexOrThrow(imagename3);
                int status_val = cursor.getColumnIndexOrThrow(status);
                int media_tag_val = cursor.getColumnIndexOrThrow(media_tag);
                int answer_tag_val = cursor.getColumnIndexOrThrow(answer_tag);
                int language_id_val = cursor.getColumnIndexOrThrow(language_id);
                int device_id_val = cursor.getColumnIndexOrThrow(device_id);
                int submit_datetime_val = cursor.getColumnIndexOrThrow(submit_datetime);
                int updated_datetime_val = cursor.getColumnIndexOrThrow(updated_datetime);

                if(cursor!=null){
                    cursor.moveToFirst();
                }

                // This count check keeps the do-while from reading the first row of an empty
                // result.
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        // Inside the loop these locals shadow the column-name constants, so here
                        // the names hold row values, not column names.
                        String _id = cursor.getString(id);
                        String name = cursor.getString(name_val);
                        String mobile_no = cursor.getString(mobile_no_val);
                        String message = cursor.getString(message_val);
                        String status = cursor.getString(status_val);
                        String media_tag = cursor.getString(media_tag_val);
                        String answer_tag = cursor.getString(answer_tag_val);
                        String _image1 = cursor.getString(imagename1_val);
                        String _image2 = cursor.getString(imagename2_val);
                        String _image3 = cursor.getString(imagename3_val);
                        String device_id = cursor.getString(device_id_val);
                        String submit_datetime = cursor.getString(submit_datetime_val);
                        String updated_datetime = cursor.getString(updated_datetime_val);

                        // Only id, sender, message, status, tags, image names, device and
                        // timestamps reach the bean; image data, paths, coordinates and language
                        // are not set on it.
                        mediaBean =  new MediaBean();

                        mediaBean.set_id(_id);
                        mediaBean.setName(name);
                        mediaBean.setMobile_no(mobile_no);
                        mediaBean.setMessage(message);
                        mediaBean.setStatus(status);
                        mediaBean.setMedia_tag(media_tag);
                        mediaBean.setAnswer_tag(answer_tag);
                        mediaBean.setImagename1(_image1);
                        mediaBean.setImagename2(_image2);
                        mediaBean.setImagename3(_image3);
                        mediaBean.setDevice_id(device_id);
                        mediaBean.setSubmit_datetime(submit_datetime);
                        mediaBean.setUpdated_datetime(updated_datetime);

                        beans.add(mediaBean);


                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            return null;
        }finally {
            // closeDB runs before the cursor is closed, on both the normal path and the catch
            // path.
            appDb.closeDB();
            if(cursor!=null){
                cursor.close();
            }
        }
        return beans;
    }
    public ArrayList<String> getImageListFromTable(Context context, String date){
        return null;
    }
}
