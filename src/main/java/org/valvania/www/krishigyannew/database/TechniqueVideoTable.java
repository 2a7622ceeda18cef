/*
 * Stores crop technique videos in a local SQLite table and reads them back by language. Each
 * method takes this instance's lock, opens the writable database through AppDb, runs one insert,
 * update, delete or query, and closes the database in its finally block, so no handle stays open
 * between calls. Rows enter through insertData without a size, and UpdateVideoSize later fills
 * video_size by video name. The single-value getters return the text "null" when nothing matches
 * or the query fails. The two list getters return the catalogue rows and the distinct thumbnails.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.beans.TechniqueVideoBean;

public class TechniqueVideoTable {

    /**
     * These names are spliced straight into the SQL text of createTable and every query, so
     * renaming one changes the column that all of those statements touch.
     */
    public static final String TABLE_NAME = "crop_technique_video";
    public static final String COL_SERIAL_NO = "serial_number";
    public static final String COL_ID = "id";
    public static final String COL_VIDEO_TITLE = "video_title";
    public static final String COL_VIDEO_THUMB = "video_thumb";
    public static final String COL_DESCRIPTION = "description";
    public static final String COL_VIDEO_NAME = "video_name";
    public static final String COL_VIDEO_SIZE = "video_size";
    public static final String COL_LANGUAGE_ID = "language_id";



    private AppDb appDb;
    SQLiteDatabase db;
    int version;

    String serialNumber = "";
    String commodityName = "";
    String reportDate = "";
    String reportName = "";

    /**
     * Guards each database call made through this instance; a second TechniqueVideoTable object
     * has its own lock, so calls across instances are not serialized by it.
     */
    Object lock = new Object();

    public TechniqueVideoTable(AppDb appDb) {
        this.appDb = appDb;
    }

    /**
     * Only serial_number is a key, and the database assigns it; id and video_name have no unique
     * constraint, so inserting the same video twice gives two rows. video_size is text, so sizes
     * are stored and compared as strings.
     */
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                COL_SERIAL_NO + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COL_ID + " text," +
                COL_VIDEO_TITLE+" text,"+
                COL_VIDEO_THUMB + " text," +
                COL_DESCRIPTION + " text," +
                COL_VIDEO_NAME+ " text,"+
                COL_VIDEO_SIZE+ " text,"+
                COL_LANGUAGE_ID + " text)");
    }

    /**
     * Drops the table with all its rows; this method does not create it again, which is left to
     * createTable.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }



    /**
     * Adds one row per call without checking for an existing id; video_size is not written here,
     * so a row's size stays empty until UpdateVideoSize sets it for the same video_name.
     */
    public void insertData(TechniqueVideoBean bean, Context context) {
        // This local AppDb comes from the context and shadows the field; the getters below use the
        // field instead.
        AppDb appDb = AppDb.getInstance(context);
        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();


                ContentValues contentValues = new ContentValues();
                contentValues.clear();

                contentValues.put(COL_ID, bean.getId());
                contentValues.put(COL_VIDEO_TITLE, bean.getVideo_title());
                contentValues.put(COL_VIDEO_THUMB, bean.getVideo_thumb());
                contentValues.put(COL_DESCRIPTION, bean.getDescription());
                contentValues.put(COL_VIDEO_NAME, bean.getVideo_name());
                contentValues.put(COL_LANGUAGE_ID, bean.getLanguage_id());

                // insert reports failure by returning -1 rather than throwing, so only exceptions
                // reach the catch below.
                db.insert(TABLE_NAME, null, contentValues);

            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on exception alike, so the database is closed after every write.
            appDb.closeDB();
        }
    }
    /**
     * Sets video_size on every row whose video_name matches, in any language, because the filter
     * does not include language_id; for example, a name present in two languages gets the same
     * size in both rows.
     */
    public void UpdateVideoSize(String video_size, String video_name, Context context) {
        AppDb appDb = AppDb.getInstance(context);
        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();


                ContentValues contentValues = new ContentValues();
                contentValues.clear();

                // The values hold only the size, so a row added by the fallback insert has every
                // other column empty, video_name included.
                contentValues.put(COL_VIDEO_SIZE, video_size);

                // a row is added only for a video name the table does not hold yet
                if (db.update(TABLE_NAME, contentValues, COL_VIDEO_NAME+"=?", new String[]{video_name}) == 0)
                    db.insert(TABLE_NAME, null, contentValues);

            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }


    /**
     * Returns the size for this name and language; context is not used, because the query goes
     * through the AppDb field. When several rows match, the loop leaves the last one's value:
     * sizes '10' then '12' give '12'.
     */
    public String getVideoSizeFromTable(Context context, String video_name, String language_id) {

        String videoSize = "null";
        Cursor cursor = null;


        int index_videoSize;


        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();


                // Values are bound as text, so a null argument matches the literal 'null'
                cursor = db.rawQuery("Select * from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And " + COL_VIDEO_NAME + "= ?",
                        new String[]{String.valueOf(language_id), String.valueOf(video_name)});


                // Throws if the column is absent from the cursor; the catch turns that into the
                // text "null".
                index_videoSize = cursor.getColumnIndexOrThrow(COL_VIDEO_SIZE);


                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    do {


                        videoSize = cursor.getString(index_videoSize);


                    } while (cursor.moveToNext());
                }

            }

        } catch (Exception e) {
            videoSize = "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }


        return videoSize;

    }



    /**
     * Builds one bean per row of the language with id, title, thumb and name only; description and
     * size are not read. No match gives an empty list. A failure after the list exists returns the
     * rows read so far. A failure before that returns null.
     */
    public ArrayList<TechniqueVideoBean> getVideoDataFromTable(Context context, String language_id) {

        TechniqueVideoBean bean = null;
        ArrayList<TechniqueVideoBean> techniqueVideoList = null;
        Cursor cursor = null;

        String id = "";
        String videoTitle = "";
        String videoThumb = "";
        String videoName = "";

        int index_id;
        int index_videoTitle;
        int index_videoThumb;
        int index_videoName;


        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();
                techniqueVideoList = new ArrayList<TechniqueVideoBean>();

                // DISTINCT covers the whole selected row, not just id, so rows sharing an id but
                // differing in title, thumb or name each appear; exact copies from repeated
                // inserts collapse into one.
                cursor = db.rawQuery("Select distinct(" + COL_ID + ")," + COL_VIDEO_TITLE + "," + COL_VIDEO_THUMB + "," + COL_VIDEO_NAME + " from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ?",
                        new String[]{String.valueOf(language_id)});


                index_id = cursor.getColumnIndexOrThrow(COL_ID);

                index_videoTitle = cursor.getColumnIndexOrThrow(COL_VIDEO_TITLE);
                index_videoThumb = cursor.getColumnIndexOrThrow(COL_VIDEO_THUMB);
                index_videoName = cursor.getColumnIndexOrThrow(COL_VIDEO_NAME);


                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        // A fresh bean per row is needed because the list keeps each reference.
                        bean = new TechniqueVideoBean();

                        id = cursor.getString(index_id);

                        videoTitle = cursor.getString(index_videoTitle);
                        videoThumb = cursor.getString(index_videoThumb);
                        videoName = cursor.getString(index_videoName);


                        bean.setId(id);
                        bean.setVideo_title(videoTitle);
                        bean.setVideo_thumb(videoThumb);
                        bean.setVideo_name(videoName);

                        techniqueVideoList.add(bean);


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


        return techniqueVideoList;

    }


    /**
     * Collects each distinct thumbnail of the language, so two videos sharing one thumb give one
     * entry. Unlike getVideoDataFromTable, any exception makes the result null rather than a
     * partial list.
     */
    public ArrayList<String> getVideoImageFromTable(Context context, String language_id) {

        ArrayList<String> videoImageList = null;
        String videoThumb = "";
        Cursor cursor = null;
        int index_videoThumb;


        try {
            synchronized (lock) {


                SQLiteDatabase db = appDb.getWritableDatabase();
                videoImageList = new ArrayList<String>();

                cursor = db.rawQuery("Select distinct(" + COL_VIDEO_THUMB + ") from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ?",
                        new String[]{String.valueOf(language_id)});


                index_videoThumb = cursor.getColumnIndexOrThrow(COL_VIDEO_THUMB);


                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    do {


                        videoThumb = cursor.getString(index_videoThumb);


                        videoImageList.add(videoThumb);

                    } while (cursor.moveToNext());
                }

            }

        } catch (Exception e) {
            videoImageList = null;
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }


        return videoImageList;

    }

    /**
     * Looks up the description by video id and language. Several matches leave the last row's
     * value, and no match or a failure returns the text "null".
     */
    public String getDescriptionFromTable(Context context, String id, String language_id) {

        String description = "null";
        Cursor cursor = null;

        int index_videoDescription;


        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();

                cursor = db.rawQuery("Select * from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And " + COL_ID + "= ?",
                        new String[]{String.valueOf(language_id), String.valueOf(id)});


                index_videoDescription = cursor.getColumnIndexOrThrow(COL_DESCRIPTION);


                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        description = cursor.getString(index_videoDescription);


                    } while (cursor.moveToNext());
                }

            }

        } catch (Exception e) {
            description = "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }


        return description;

    }

    /**
     * Same lookup as getDescriptionFromTable but reads video_thumb, so both return "null" in the
     * same cases.
     */
    public String getThumbFromTable(Context context, String id, String language_id) {

        String thumb = "null";
        Cursor cursor = null;

        int index_videoThumb;


        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();

                cursor = db.rawQuery("Select * from " + TABLE_NAME + " where  " + COL_LANGUAGE_ID + " = ? And " + COL_ID + "= ?",
                        new String[]{String.valueOf(language_id), String.valueOf(id)});


                index_videoThumb = cursor.getColumnIndexOrThrow(COL_VIDEO_THUMB);


                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        thumb = cursor.getString(index_videoThumb);


                    } while (cursor.moveToNext());
                }

            }

        } catch (Exception e) {
            thumb = "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }


        return thumb;

    }

    /**
     * Removes every row of the language in one statement, whatever its id, name or size.
     */
    public void DeleteData(Context context, String language_id) {
        AppDb appDb = AppDb.getInstance(context);
        try {
            synchronized (lock) {

                SQLiteDatabase db = appDb.getWritableDatabase();

                db.execSQL("Delete from " + TABLE_NAME + " where " + COL_LANGUAGE_ID + " =?",
                        new Object[]{String.valueOf(language_id)});

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }
}
