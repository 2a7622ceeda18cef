/*
 * Keeps a local SQLite table of crop videos and serves the list and single-value lookups that read
 * it back. Each row carries category, category type, title, description, thumbnail, file name,
 * size and language. Rows enter through insertData and receive their video_size later through
 * UpdateVideoSize, and DeleteData removes the rows of one language. Every data method takes the
 * instance lock, opens the writable database and calls closeDB in finally. The query methods match
 * language_id and the other filters through bound parameters. List readers return an empty list
 * when nothing matches, while single-value readers fall back to the text "null".
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.beans.SpecificVideoBean;

public class SpecificVideoTable {

    public static final String TABLE_NAME = "crop_specific_video";
    /** Columns in the crop specific video table */
    public static final String COL_SERIAL_NO = "serial_number";
    /**
     * id is a plain text column with no uniqueness rule; serial_number is the row key, so the same
     * id can appear on several rows.
     */
    public static final String COL_ID = "id";
    public static final String COL_CATEGORY_ID = "category_id";
    public static final String COL_CATEGORY_NAME = "category_name";
    public static final String COL_CATEGORY_TYPE_ID = "category_type_id";
    public static final String COL_CATEGORY_TYPE_NAME = "category_type_name";
    public static final String COL_VIDEO_TITLE = "video_title";
    public static final String COL_DESCRIPTION = "description";
    public static final String COL_VIDEO_THUMB = "video_thumb";
    public static final String COL_VIDEO_NAME = "video_name";
    public static final String COL_VIDEO_SIZE = "video_size";
    public static final String COL_LANGUAGE_ID = "language_id";


    String serialNumber = "";
    String commodityName = "";
    String reportDate = "";
    String reportName = "";
    int version;
    SQLiteDatabase db;
    /**
     * The lock belongs to this instance, so only calls on the same SpecificVideoTable object are
     * serialized against each other.
     */
    Object lock = new Object();
    private AppDb appDb;
    /**
     * A constructor takes AppDb that is a wrapper on SQliteDatabase instance
     */
    public SpecificVideoTable(AppDb appDb) {
        this.appDb = appDb;
    }

    public void createTable(SQLiteDatabase db) {
        // Every column except serial_number is text, so ids and language values are compared as
        // strings in the WHERE clauses below. SQLite fills serial_number on each insert because no
        // value is given for it.
        String queryCreate = "CREATE TABLE " + TABLE_NAME + " (" + COL_SERIAL_NO + " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_ID + " text," +
                COL_CATEGORY_ID + " text," + COL_CATEGORY_NAME + " text," + COL_CATEGORY_TYPE_ID + " text," +
                COL_CATEGORY_TYPE_NAME + " text," + COL_VIDEO_TITLE + " text," + COL_DESCRIPTION + " text," +
                COL_VIDEO_THUMB + " text," + COL_VIDEO_NAME + " text," + COL_VIDEO_SIZE + " text,"+
                COL_LANGUAGE_ID + " text)";
        db.execSQL(queryCreate);

    }


    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped with all its rows and is not recreated here; createTable has to run
        // afterwards.
        String queryDrop = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(queryDrop);
    }

    /**
     * The bean's fields are copied into a new row, but video_size is not among them. It therefore
     * stays NULL until UpdateVideoSize writes it for a matching video_name.
     */
    public void insertData(SpecificVideoBean specificVideoBean, Context context) {
        AppDb appDb = AppDb.getInstance(context);
        try {

            synchronized (lock) {
                // This method uses the AppDb from getInstance, while the readers below use the one
                // passed to the constructor.
                SQLiteDatabase db = appDb.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.clear();


                values.put(COL_ID, specificVideoBean.getId());
                values.put(COL_CATEGORY_ID, specificVideoBean.getCategory_id());
                values.put(COL_CATEGORY_NAME, specificVideoBean.getCategory_name());
                values.put(COL_CATEGORY_TYPE_ID, specificVideoBean.getCategory_type_id());
                values.put(COL_CATEGORY_TYPE_NAME, specificVideoBean.getCategory_type_name());
                values.put(COL_VIDEO_TITLE, specificVideoBean.getVideo_title());
                values.put(COL_DESCRIPTION, specificVideoBean.getDescription());
                values.put(COL_VIDEO_THUMB, specificVideoBean.getVideo_thumb());
                values.put(COL_VIDEO_NAME, specificVideoBean.getVideo_name());
                values.put(COL_LANGUAGE_ID, specificVideoBean.getLanguage_id());

                // insert returns -1 on failure instead of throwing, so a rejected row is not
                // reported through the catch block.
                db.insert(TABLE_NAME, null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }

    /**
     * Sets video_size on every row whose video_name equals the argument. update returns the number
     * of changed rows, so if three rows share one file name, all three get the size and the result
     * is 3.
     */
    public void UpdateVideoSize(String video_size, String video_name,Context context) {
        AppDb appDb = AppDb.getInstance(context);

        try {

                synchronized(lock) {
            SQLiteDatabase db = appDb.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.clear();

            // values holds only video_size, so the fallback insert below creates a row whose other
            // columns, video_name included, are NULL, and whose serial_number is assigned by
            // AUTOINCREMENT.
            values.put(COL_VIDEO_SIZE, video_size);

            // a row is added only for a video name the table does not hold yet
            if (db.update(TABLE_NAME, values, COL_VIDEO_NAME + "=?", new String[]{video_name}) == 0)
                    db.insert(TABLE_NAME, null, values);

        }
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        appDb.closeDB();
    }
    }

    /**
     * Returns one bean per distinct (category_id, category_name) pair for the language, with only
     * those two fields set. DISTINCT covers the whole selected row, so stored rows (1, Rice), (1,
     * Rice), (2, Wheat) give two beans. If getWritableDatabase throws before the list exists, null
     * is returned; a later exception returns whatever was collected so far.
     */
    public ArrayList<SpecificVideoBean> getVideoDataFromTable(Context context, String languageId) {
        Cursor cursor = null;
        ArrayList<SpecificVideoBean> arrOfObj = null;

        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrOfObj = new ArrayList<SpecificVideoBean>();
                String query = "Select distinct(category_id),category_name from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ?";
                // String.valueOf turns a null languageId into the text "null", and that text is
                // then bound as the value to match.
                cursor = db.rawQuery(query, new String[]{String.valueOf(languageId)});
                int col_category_id = cursor.getColumnIndexOrThrow(COL_CATEGORY_ID);
                int col_category_name = cursor.getColumnIndexOrThrow(COL_CATEGORY_NAME);
                // moveToFirst positions the cursor on the first row. The getCount check keeps the
                // do/while from reading an empty cursor, because a do/while runs its body once
                // before testing.
                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        SpecificVideoBean specificVideoBean = new SpecificVideoBean();
                        String category_id = cursor.getString(col_category_id);
                        String category_name = cursor.getString(col_category_name);
                        specificVideoBean.setCategory_id(category_id);
                        specificVideoBean.setCategory_name(category_name);
                        arrOfObj.add(specificVideoBean);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrOfObj;
    }

    /**
     * Returns the distinct thumbnail values across every category of the language, in whatever
     * order SQLite produces them. A NULL thumbnail appears as a Java null entry in the list.
     */
    public ArrayList<String> getVideoImageFromTable(Context context,String languageId) {
        Cursor cursor = null;
        ArrayList<String> arrOfObj = null;
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrOfObj = new ArrayList<String>();
                String query = "Select distinct(video_thumb) from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ?";
                cursor = db.rawQuery(query, new String[]{String.valueOf(languageId)});
                int col_video_thumb = cursor.getColumnIndexOrThrow(COL_VIDEO_THUMB);
                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        String video_thumb = cursor.getString(col_video_thumb);
                        arrOfObj.add(video_thumb);
                    } while (cursor.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrOfObj;

    }

    /**
     * Works like getVideoImageFromTable, but also requires category_type_id to match, so only one
     * category type's thumbnails are returned.
     */
    public ArrayList<String> getVideoCategoryImageFromTable(Context context, String languageId,String categoryTypeId) {
        Cursor cursor = null;
        ArrayList<String> arrOfObj = null;

        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrOfObj = new ArrayList<String>();
                String query = "Select distinct(video_thumb) from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And "+ COL_CATEGORY_TYPE_ID+ "= ? ";
                cursor = db.rawQuery(query, new String[]{String.valueOf(languageId), String.valueOf(categoryTypeId)});
                int col_video_thumb = cursor.getColumnIndexOrThrow(COL_VIDEO_THUMB);
                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        String video_thumb = cursor.getString(col_video_thumb);
                        arrOfObj.add(video_thumb);
                    } while (cursor.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrOfObj;

    }


    /**
     * DISTINCT applies to the triple (category_type_id, id, category_type_name). Because id is
     * selected too, videos of the same type with different ids stay separate. With ids 5 and 6
     * under type 3, the list holds two beans for type 3.
     */
    public ArrayList<SpecificVideoBean> getSubCAtegory(Context context,String languageId,String categoryId) {
        Cursor cursor = null;
        ArrayList<SpecificVideoBean> arrOfObj = null;
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrOfObj = new ArrayList<SpecificVideoBean>();
                String query = "Select distinct(category_type_id),"+COL_ID+","+ COL_CATEGORY_TYPE_NAME+" from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And "+ COL_CATEGORY_ID+ "= ?";
                cursor = db.rawQuery(query, new String[]{String.valueOf(languageId), String.valueOf(categoryId)});
                int col_id = cursor.getColumnIndexOrThrow(COL_ID);
                int col_category_type_id = cursor.getColumnIndexOrThrow(COL_CATEGORY_TYPE_ID);
                int col_category_name = cursor.getColumnIndexOrThrow(COL_CATEGORY_TYPE_NAME);
                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        SpecificVideoBean specificVideoBean = new SpecificVideoBean();
                        String id = cursor.getString(col_id);
                        String category_type_id = cursor.getString(col_category_type_id);
                        String category_name = cursor.getString(col_category_name);

                        specificVideoBean.setId(id);
                        specificVideoBean.setCategory_type_id(category_type_id);
                        specificVideoBean.setCategory_type_name(category_name);
                        arrOfObj.add(specificVideoBean);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrOfObj;
    }

    /**
     * Returns one bean per distinct (category_type_id, video_title, video_thumb, video_name) row
     * of the given type and language, with those four fields set.
     */
    public ArrayList<SpecificVideoBean> getSubCAtegoryGrid(Context context,String languageId,String categoryTypeId) {
        Cursor cursor = null;
        ArrayList<SpecificVideoBean> arrOfObj = null;
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrOfObj = new ArrayList<SpecificVideoBean>();
                String query = "Select distinct(category_type_id),"+COL_VIDEO_TITLE+","+ COL_VIDEO_THUMB+","+ COL_VIDEO_NAME+" from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And "+ COL_CATEGORY_TYPE_ID+ "= ?";
                cursor = db.rawQuery(query, new String[]{String.valueOf(languageId), String.valueOf(categoryTypeId)});
                int col_category_type_id = cursor.getColumnIndexOrThrow(COL_CATEGORY_TYPE_ID);
                int col_video_title = cursor.getColumnIndexOrThrow(COL_VIDEO_TITLE);
                int col_video_thumb = cursor.getColumnIndexOrThrow(COL_VIDEO_THUMB);
                int col_video_name = cursor.getColumnIndexOrThrow(COL_VIDEO_NAME);

                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        SpecificVideoBean specificVideoBean = new SpecificVideoBean();
                        String category_type_id = cursor.getString(col_category_type_id);
                        String video_title = cursor.getString(col_video_title);
                        String video_thumb = cursor.getString(col_video_thumb);
                        String video_name = cursor.getString(col_video_name);


                        specificVideoBean.setCategory_type_id(category_type_id);
                        specificVideoBean.setVideo_title(video_title);
                        specificVideoBean.setVideo_thumb(video_thumb);
                        specificVideoBean.setVideo_name(video_name);
                        arrOfObj.add(specificVideoBean);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrOfObj;
    }

    /**
     * Arguments arrive as (category type, language) but are bound as (language, category type) to
     * match the placeholder order. With several matches the loop keeps the thumbnail of the last row
     * returned; without ORDER BY that row is whichever SQLite yields last. No match, or an
     * exception, returns the text "null".
     */
    public String getThumbFromTable(Context context, String categoryTypeId,String languageId) {
        Cursor cursor = null;
        String returnString = "null";
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                String query = "Select * from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And "+ COL_CATEGORY_TYPE_ID+ "= ?";
                cursor = db.rawQuery(query, new String[]{String.valueOf(languageId), String.valueOf(categoryTypeId)});

                // With SELECT *, the video_thumb column is always present. Any exception still
                // ends in the catch block below, which returns the text "null".
                int col_name = cursor.getColumnIndexOrThrow(COL_VIDEO_THUMB);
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

    /**
     * videoName is compared against video_name, and language must match as well.
     */
    public String getVideoSizeFromTable(Context context, String videoName,String languageId) {
        Cursor cursor = null;
        String returnString = "null";
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                // Both values are bound in placeholder order, language first and video name
                // second, matching the order in the SQL text.
                String query = "Select * from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And "+ COL_VIDEO_NAME+ "= ?";
                cursor = db.rawQuery(query, new String[]{String.valueOf(languageId), String.valueOf(videoName)});

                int col_name = cursor.getColumnIndexOrThrow(COL_VIDEO_SIZE);
                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        // A row whose size was never written holds NULL, and getString returns a
                        // Java null for it. A matched video without a size can therefore yield
                        // null rather than the text "null".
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

    /**
     * Uses the same filter and argument order as getThumbFromTable but returns video_name. The
     * last matching row wins, and no match or an exception gives the text "null".
     */
    public String getVidenameFromTable(Context context, String categoryTypeId,String languageId) {
        Cursor cursor = null;
        String returnString = "null";
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                String query = "Select * from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And "+ COL_CATEGORY_TYPE_ID+ "= ?";
                cursor = db.rawQuery(query, new String[]{String.valueOf(languageId), String.valueOf(categoryTypeId)});

                int col_name = cursor.getColumnIndexOrThrow(COL_VIDEO_NAME);
                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        // A NULL video_name in the last matching row, as in a row created by the
                        // fallback insert of UpdateVideoSize, comes back as a Java null.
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

    /**
     * Uses the same filter and argument order as getThumbFromTable but returns the description.
     * The last matching row wins, and no match or an exception gives the text "null".
     */
    public String getDescriptionFromTable(Context context, String categoryTypeId,String languageId) {
        Cursor cursor = null;
        String returnString = "null";
        try {

            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                String query = "Select * from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And "+ COL_CATEGORY_TYPE_ID+ "= ?";
                cursor = db.rawQuery(query, new String[]{String.valueOf(languageId), String.valueOf(categoryTypeId)});

                int col_name = cursor.getColumnIndexOrThrow(COL_DESCRIPTION);
                if (cursor != null)
                    cursor.moveToFirst();
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        // A NULL description in the last matching row is returned as a Java null
                        // rather than the text "null".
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

    /**
     * Deletes only the rows whose language_id equals the argument, so videos stored for other
     * languages remain. A null language is bound as the text "null" and removes only rows holding
     * that text.
     */
    public void DeleteData(Context context,String language) {
        AppDb appDb = AppDb.getInstance(context);

        try {

            synchronized(lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();


                String query = "Delete from " + TABLE_NAME + " where " + COL_LANGUAGE_ID + " =?";
                // execSQL with bind arguments passes the language as a parameter rather than
                // pasting it into the SQL text.
                db.execSQL(query, new Object[]{String.valueOf(language)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }
}
