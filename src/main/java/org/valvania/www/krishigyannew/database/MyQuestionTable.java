/*
 * Keeps one SQLite table of submitted questions and maps its rows to and from MediaBean. Each row
 * holds the sender's details, tags, three image slots, a location, a device id and two timestamps.
 * createTable builds the schema and onUpgrade drops it. insertData writes one bean, DeleteData
 * empties the table, and getMediaDataFromTable reads back the rows with status 1 for a given media
 * tag. Each method that opens the database takes the same per-instance lock, calls
 * getWritableDatabase() on an AppDb and calls closeDB() in its finally block, so each call is a
 * self-contained open-use-close cycle.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.beans.MediaBean;

public class MyQuestionTable {
    /**
     * These names are shared by createTable, the ContentValues keys in insertData and the
     * getColumnIndexOrThrow lookups, so all three stay in step. The query in getMediaDataFromTable
     * spells out status and media_tag literally, though, so renaming either constant needs that
     * string changed too.
     */
    public static final String table_name="MyQuestionTable";
    public static final String serial_number="serial_number";
    public static final String _id="_id";
    public static final String name="name";
    public static final String mobile_no="mobile_no";
    public static final String message="message";
    public static final String status="status";
    public static final String media_tag="media_tag";
    public static final String answer_tag="answer_tag";
    public static final String imagename1="imagename1";
    public static final String imagename2="imagename2";
    public static final String imagename3="imagename3";
    public static final String image1="image1";
    public static final String image2="image2";
    public static final String image3="image3";
    public static final String imagepath1="imagepath1";
    public static final String imagepath2="imagepath2";
    public static final String imagepath3="imagepath3";
    public static final String latitude="latitude";
    public static final String longitude="longitude";
    public static final String device_id="device_id";
    public static final String submit_datetime="submit_datetime";
    public static final String updated_datetime="updated_datetime";
    /**
     * This monitor belongs to the instance, so it only serializes calls on the same
     * MyQuestionTable object; two instances do not block each other.
     */
    Object lock=new Object();

    private AppDb appDb;
    SQLiteDatabase db;

    /**
     * The query methods use this AppDb, while insertData and DeleteData fetch
     * AppDb.getInstance(context) themselves.
     */
    public MyQuestionTable(AppDb appDb)
    {
        this.appDb=appDb;
    }
    /**
     * serial_number is the only key and SQLite fills it in. Every other column, _id included, is
     * plain text with no uniqueness rule, so the same _id can be stored many times. If the table
     * already exists, execSQL throws and nothing here catches it.
     */
    public void createTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE "
                + table_name
                + " ("+serial_number+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + _id + " text,"
                + name + " text,"
                + mobile_no + " text,"
                + message + " text,"
                + status + " text,"
                + media_tag + " text,"
                + answer_tag + " text,"
                + imagename1 + " text,"
                + imagename2 + " text,"
                + imagename3 + " text,"
                + image1 + " text,"
                + image2 + " text,"
                + image3 + " text,"
                + imagepath1 + " text,"
                + imagepath2 + " text,"
                + imagepath3 + " text,"
                + latitude + " text,"
                + longitude + " text,"
                + device_id + " text,"
                + submit_datetime + " text,"
                + updated_datetime + " text)");

    }

    /**
     * Drops the table and every stored question without calling createTable, so the table exists
     * again only once createTable runs.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + table_name);
    }

    //----------Insert data in to sqlite table-------
    public void insertData(MediaBean b,Context context){
        // serial_number is left out so SQLite assigns the next AUTOINCREMENT value, and null bean
        // fields are stored as NULL. Any exception is printed and swallowed, so the caller cannot
        // tell whether the row was written.
        AppDb appDb=AppDb.getInstance(context);
        try
        {
            synchronized (lock)
            {
                SQLiteDatabase db = appDb.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.clear();
                contentValues.put(_id, b.get_id());
                contentValues.put(name, b.getName());
                contentValues.put(mobile_no,b.getMobile_no());
                contentValues.put(message, b.getMessage());
                contentValues.put(status, b.getStatus());
                contentValues.put(media_tag, b.getMedia_tag());
                contentValues.put(answer_tag, b.getAnswer_tag());
                contentValues.put(imagename1,b.getImagename1());
                contentValues.put(imagename2,b.getImagename2());
                contentValues.put(imagename3,b.getImagename3());
                contentValues.put(imagepath1,b.getImagepath1());
                contentValues.put(imagepath2,b.getImagepath2());
                contentValues.put(imagepath3,b.getImagepath3());
                contentValues.put(latitude,b.getLatitude());
                contentValues.put(longitude,b.getLongitude());
                contentValues.put(device_id,b.getDevice_id());
                contentValues.put(submit_datetime,b.getSubmit_datetime());
                contentValues.put(updated_datetime,b.getUpdated_datetime());
                db.insert(table_name, null, contentValues);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            // Reached after the insert whether it succeeded or threw.
            appDb.closeDB();
        }
    }

    /**
     * Removes every row and keeps the schema. AUTOINCREMENT keeps its counter in sqlite_sequence,
     * and DELETE does not reset it. For example, after rows 1 to 5 are deleted, the next insert
     * still gets serial_number 6.
     */
    public void DeleteData(Context context)
    {
        AppDb appDb=AppDb.getInstance(context);
        try
        {
            synchronized (lock)
            {
                SQLiteDatabase db = appDb.getWritableDatabase();
                db.execSQL("Delete from " + table_name);

                db.rawQuery("Delete from " + table_name, null).close();

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            appDb.closeDB();
        }
    }

    /**
     * Returns one MediaBean per row whose status is 1 and whose media_tag equals media_tagname, in
     * cursor order. The tag is bound as a parameter, so quotes in it match literally, and a null
     * tag becomes the text "null" through String.valueOf. Callers get an empty list when nothing
     * matches and null when any step throws.
     */
    public ArrayList<MediaBean> getMediaDataFromTable(Context context,String media_tagname)
    {
        Cursor cursor2=null;
        try
        {
            synchronized (lock)
            {
                SQLiteDatabase db = appDb.getWritableDatabase();
                ArrayList<MediaBean> mylist = new ArrayList<MediaBean>();

                // status is a text column, so SQLite compares it as text with the literal 1. A row
                // stored with status "1" matches, while "01" or "1.0" does not.
                cursor2 = db.rawQuery("Select * from "+table_name+" where status = 1 and media_tag = ?", new String[]{String.valueOf(media_tagname)});
                // Indexes are resolved once, before the loop. getColumnIndexOrThrow throws if a
                // name is absent, and the catch below turns that into a null result.
                int col_id= cursor2.getColumnIndexOrThrow(_id);
                int col_name=cursor2.getColumnIndexOrThrow(name);
                int col_mobileno=cursor2.getColumnIndexOrThrow(mobile_no);
                int col_message=cursor2.getColumnIndexOrThrow(message);
                int col_imagename1=cursor2.getColumnIndexOrThrow(imagename1);
                int col_imagename2=cursor2.getColumnIndexOrThrow(imagename2);
                int col_imagename3=cursor2.getColumnIndexOrThrow(imagename3);
                int col_status=cursor2.getColumnIndexOrThrow(status);
                int col_mediatag=cursor2.getColumnIndexOrThrow(media_tag);
                int col_answertag=cursor2.getColumnIndexOrThrow(answer_tag);
                int col_deviceid = cursor2.getColumnIndexOrThrow(device_id);
                int col_submitdatetime = cursor2.getColumnIndexOrThrow(submit_datetime);
                int col_updatedatetime = cursor2.getColumnIndexOrThrow(updated_datetime);
                if (cursor2 != null) {
                    cursor2.moveToFirst();
                }
                cursor2.getCount();
                // The count check keeps the loop from reading a cursor with no rows, so an empty
                // result returns an empty list.
                if (cursor2 != null && cursor2.getCount() > 0) {
                    // Each pass reads the current row, then stops on the last row or advances.
                    // With three matches it reads rows 0, 1 and 2 and breaks after the third, so
                    // each row is added once.
                    while (true) {

                        String id=cursor2.getString(col_id);
                        String name=cursor2.getString(col_name);
                        String phone=cursor2.getString(col_mobileno);
                        String message=cursor2.getString(col_message);
                        String status1=cursor2.getString(col_status);
                        String media_tag=cursor2.getString(col_mediatag);
                        String answer_tag=cursor2.getString(col_answertag);
                        String imagename1=cursor2.getString(col_imagename1);
                        String imagename2=cursor2.getString(col_imagename2);
                        String imagename3=cursor2.getString(col_imagename3);
                        String device_id=cursor2.getString(col_deviceid);
                        String submit_datetime=cursor2.getString(col_submitdatetime);
                        String updated_datetime=cursor2.getString(col_updatedatetime);
                        // Thirteen columns are copied here. Latitude, longitude and the image path
                        // columns are not read into the bean.
                        MediaBean bean = new MediaBean();
                        bean.set_id(id);
                        bean.setName(name);
                        bean.setMobile_no(phone);
                        bean.setMessage(message);
                        bean.setStatus(status1);
                        bean.setMedia_tag(media_tag);
                        bean.setAnswer_tag(answer_tag);
                        bean.setImagename1(imagename1);
                        bean.setImagename2(imagename2);
                        bean.setImagename3(imagename3);
                        bean.setDevice_id(device_id);
                        bean.setSubmit_datetime(submit_datetime);
                        bean.setUpdated_datetime(updated_datetime);
                        mylist.add(bean);
                        if (cursor2.isLast()) {
                            break;
                        }
                        cursor2.moveToNext();
                    } // --- end of while loop ----
                }

                return mylist;
            }//--- end of synchronized ---
        }
        catch (Exception e)
        {
            return null;
        }
        finally {
            appDb.closeDB();
            if (cursor2 != null)
            {
                cursor2.close();
            }
        }

    }

    /**
     * Walks the rows with status 1 without reading any column. It returns the four-character
     * string "null" when rows exist, when none exist and when an exception occurs, so a caller
     * always receives text and never a null reference.
     */
    public String getDailyDataFromTable(Context context)
    {
        Cursor cursor2=null;
        try
        {
            synchronized (lock)
            {
                SQLiteDatabase db = appDb.getWritableDatabase();

                cursor2 = db.rawQuery("Select * from "+table_name+" where status = 1 ", null);
                if (cursor2 != null) {
                    cursor2.moveToFirst();
                }
                cursor2.getCount();
                if (cursor2 != null && cursor2.getCount() > 0) {
                    while (true) {


                        if (cursor2.isLast()) {
                            break;
                        }
                        cursor2.moveToNext();
                    } // --- end of while loop ----
                }

                return "null";
            }//--- end of synchronized ---
        }
        catch (Exception e)
        {
            return "null";
        }
        finally {
            appDb.closeDB();
            if (cursor2 != null)
            {
                cursor2.close();
            }
        }
    }

    /**
     * Returns a null reference for any context and tag without opening the database.
     */
    public ArrayList<String> getImageListFromTable(Context context,String media_tag)
    {
        return null;
    }

    /**
     * LIMIT 0,1 means offset 0 and count 1, so at most one row is visited. As in
     * getDailyDataFromTable, the result is the string "null" on every path, including when the
     * query throws.
     */
    public String getDistrictDataFromTable(Context context)
    {
        Cursor cursor2=null;
        try
        {
            synchronized (lock)
            {
                SQLiteDatabase db = appDb.getWritableDatabase();

                cursor2 = db.rawQuery("Select distinct(district) from "+table_name+" Limit 0,1", null);
                if (cursor2 != null) {
                    cursor2.moveToFirst();
                }
                cursor2.getCount();
                if (cursor2 != null && cursor2.getCount() > 0) {
                    while (true) {


                        if (cursor2.isLast()) {
                            break;
                        }
                        cursor2.moveToNext();
                    } // --- end of while loop ----
                }

                return "null";
            }//--- end of synchronized ---
        }
        catch (Exception e)
        {
            return "null";
        }
        finally {
            appDb.closeDB();
            if (cursor2 != null)
            {
                cursor2.close();
            }
        }
    }
}
