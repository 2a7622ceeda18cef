/*
 * Keeps crop and category rows in one flat SQLite table, where each row ties a crop to its
 * category for one language, and reads them back as beans or as lists of image values. Every call
 * opens the database through AppDb inside a block synchronized on the instance's lock, then calls
 * closeDB in a finally block, so no connection is held between calls. insertData adds one row per
 * call and DeleteData clears one language. Most read methods filter by language, and the crop
 * query also filters by category; DISTINCT collapses the category data that each crop row repeats.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.beans.CropBean;

public class CropTable {

    SQLiteDatabase db;
    /**
     * Overwritten by getDailyDataFromTable for each row it reads, so after that call this field
     * and cropId hold the last row's values, shared by every caller of this instance.
     */
    String serialNumber = "";
    public static final String TABLE_NAME = "category_and_crop";
    /**
     * Serializes database work only among callers of this same CropTable object; another instance
     * has its own lock and does not wait on this one.
     */
    Object lock = new Object();

    String cropId = "";
    String reportDate = "";
    String reportName = "";
    int version;
    /**
     * Used by the read methods, while insertData and DeleteData look up AppDb.getInstance(context)
     * themselves and close that instance instead.
     */
    private AppDb appDb;

    public static final String COL_SERIAL_NO = "serial_number";
    public static final String COL_CROP_ID = "crop_id";
    public static final String COL_CROP_NAME = "crop_name";
    public static final String COL_CROP_IMAGE = "crop_image";
    public static final String COL_LANGUAGE_ID = "language_id";
    public static final String COL_CATEGORY_ID = "category_id";
    public static final String COL_CATEGORY_NAME = "category_name";
    public static final String COL_CATEGORY_IMAGE = "category_image";

    public CropTable(AppDb appDb) {
        this.appDb = appDb;
    }


    public void createTable(SQLiteDatabase db) {

        // Every column is untyped text with no key or constraint, so identical rows can be stored;
        // the string expands to CREATE TABLE category_and_crop (serial_number text, crop_id text,
        // ..., category_image text).
        db.execSQL(String.format("CREATE TABLE %s (" + "%s text,%s text,%s text,%s text,%s text,%s text,%s text,%s text)", TABLE_NAME,
                COL_SERIAL_NO, COL_CROP_ID, COL_CROP_NAME,COL_CROP_IMAGE,COL_LANGUAGE_ID,COL_CATEGORY_ID,COL_CATEGORY_NAME,COL_CATEGORY_IMAGE));
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops the table whatever the two version numbers are, losing all rows; queries on it
        // throw until createTable runs again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public void insertData(CropBean cropBean, Context context) {
        SQLiteDatabase db = null;
        AppDb appDb = null;
        // This local replaces the field for the rest of the method, so the database opened and
        // closed here comes from the context passed in.
        appDb = AppDb.getInstance(context);

        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.clear();

                values.put(COL_SERIAL_NO, cropBean.getSerial_number());
                values.put(COL_CROP_ID, cropBean.getCrop_id());
                values.put(COL_CROP_NAME, cropBean.getCrop_name());
                values.put(COL_CROP_IMAGE, cropBean.getCrop_image());
                values.put(COL_LANGUAGE_ID, cropBean.getLangauge_id());
                values.put(COL_CATEGORY_ID, cropBean.getCategory_id());
                values.put(COL_CATEGORY_NAME, cropBean.getCategory_name());
                values.put(COL_CATEGORY_IMAGE, cropBean.getCategor_image());

                // A failed insert reports -1 rather than throwing, so the catch below is reached
                // only by other errors, for example a null bean.
                db.insert(TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the database is closed even when the insert
            // throws.
            appDb.closeDB();
        }

    }

    /**
     * Reads every row regardless of language and fills only serial number and crop id. The list is
     * built before the query, so an empty table gives an empty list and a later exception returns
     * the rows added so far; null comes back only if getWritableDatabase throws.
     */
    public ArrayList<CropBean> getDailyDataFromTable(Context context) {
        ArrayList<CropBean> arrayList = null;
        Cursor cursor = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrayList = new ArrayList<>();

                cursor = db.rawQuery("Select * from " + TABLE_NAME, null);

                int serialNumberIndex = cursor.getColumnIndexOrThrow(COL_SERIAL_NO);
                int cropIdIndex = cursor.getColumnIndexOrThrow(COL_CROP_ID);
                if (cursor != null) {
                    // moveToFirst together with the getCount check below keeps the do-while from
                    // reading an empty cursor; with three rows the body runs three times and
                    // moveToNext returns false after the third.
                    cursor.moveToFirst();
                }
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        CropBean sc = new CropBean();
                        // Values go through the shared fields before reaching the bean, so
                        // concurrent readers on other instances could see them change.
                        serialNumber = cursor.getString(serialNumberIndex);
                        cropId = cursor.getString(cropIdIndex);
                        sc.setSerial_number(serialNumber);
                        sc.setCrop_id(cropId);
                        arrayList.add(sc);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
            if (cursor != null)
                cursor.close();
        }
        return arrayList;
    }

    // Returns null if the query fails.
    public ArrayList<String> getDailyCropImageFromTable(Context context, String language_id) {
        ArrayList<String> arrayList = null;
        Cursor cursor = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrayList = new ArrayList<>();

                // DISTINCT returns each image once per language even when many rows share it;
                // String.valueOf turns a null language_id into the text null, which is bound as
                // that literal string.
                cursor = db.rawQuery("Select distinct("+COL_CROP_IMAGE+") from " + TABLE_NAME + " where "+COL_LANGUAGE_ID+" = ?",
                        new String[]{String.valueOf(language_id)});

                int cropImageIndex = cursor.getColumnIndexOrThrow(COL_CROP_IMAGE);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        String cropImage = cursor.getString(cropImageIndex);
                        arrayList.add(cropImage);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Discards any images already read, so callers get null rather than a partial list,
            // unlike getCategoryData, which keeps what it collected.
            arrayList = null;
        } finally {
            appDb.closeDB();
            if (cursor != null)
                cursor.close();
        }
        return arrayList;
    }

    // Returns null if the query fails.
    public ArrayList<String> getDailyCategoryImageFromTable(Context context, String language_id) {
        ArrayList<String> arrayList = null;
        Cursor cursor = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrayList = new ArrayList<>();

                // Same shape as the crop image query, selecting category images for the given
                // language.
                cursor = db.rawQuery("Select distinct("+COL_CATEGORY_IMAGE+") from " + TABLE_NAME + " where "+COL_LANGUAGE_ID+" = ?",
                        new String[]{String.valueOf(language_id)});

                int categoryImageIndex = cursor.getColumnIndexOrThrow(COL_CATEGORY_IMAGE);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {

                        String categoryImage = cursor.getString(categoryImageIndex);
                        arrayList.add(categoryImage);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            arrayList = null;
        } finally {
            appDb.closeDB();
            if (cursor != null)
                cursor.close();
        }
        return arrayList;
    }

    /**
     * Returns one bean per distinct category row for a language, filling only category id, name
     * and image; crop fields stay unset.
     */
    public ArrayList<CropBean> getCategoryData(Context context, String language_id) {
        ArrayList<CropBean> arrayList = null;
        Cursor cursor = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrayList = new ArrayList<>();

                // DISTINCT covers the whole selected row, not only the parenthesised category_id,
                // so five crop rows under category 2 with the same name and image yield one bean,
                // while a differing name would yield two.
                cursor = db.rawQuery("Select distinct("+COL_CATEGORY_ID+"),"+COL_CATEGORY_NAME+","+COL_CATEGORY_IMAGE+" from " + TABLE_NAME + " where "+COL_LANGUAGE_ID+" = ?",
                        new String[]{String.valueOf(language_id)});

                int category_id_Index = cursor.getColumnIndexOrThrow(COL_CATEGORY_ID);
                int category_name_Index = cursor.getColumnIndexOrThrow(COL_CATEGORY_NAME);
                int category_image_Index = cursor.getColumnIndexOrThrow(COL_CATEGORY_IMAGE);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        CropBean sc = new CropBean();
                        String category_id = cursor.getString(category_id_Index);
                        String category_name = cursor.getString(category_name_Index);
                        String category_image = cursor.getString(category_image_Index);

                        sc.setCategory_id(category_id);
                        sc.setCategory_name(category_name);
                        sc.setCategor_image(category_image);
                        arrayList.add(sc);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // The exception is only printed, so the caller receives whichever beans were added
            // before the failure.
            e.printStackTrace();
        } finally {
            appDb.closeDB();
            if (cursor != null)
                cursor.close();
        }
        return arrayList;
    }

    /**
     * Returns crops for one category in one language, filling only crop id, name and image on each
     * bean.
     */
    public ArrayList<CropBean> getCropData(Context context, String category_id, String language_id) {
        ArrayList<CropBean> arrayList = null;
        Cursor cursor = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                arrayList = new ArrayList<>();

                // Arguments bind to the placeholders in order, so language_id must stay first and
                // category_id second; DISTINCT again spans all three columns, collapsing a crop
                // listed twice with the same name and image into one bean.
                cursor = db.rawQuery("Select distinct("+COL_CROP_ID+"),"+COL_CROP_NAME+","+COL_CROP_IMAGE+" from " + TABLE_NAME + " where "+COL_LANGUAGE_ID+" = ? " +
                        "And  "+COL_CATEGORY_ID+" = ?", new String[]{String.valueOf(language_id), String.valueOf(category_id)});

                int crop_id_Index = cursor.getColumnIndexOrThrow(COL_CROP_ID);
                int crop_name_Index = cursor.getColumnIndexOrThrow(COL_CROP_NAME);
                int crop_image_Index = cursor.getColumnIndexOrThrow(COL_CROP_IMAGE);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                cursor.getCount();
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        CropBean sc = new CropBean();
                        String crop_id = cursor.getString(crop_id_Index);
                        String crop_name = cursor.getString(crop_name_Index);
                        String crop_image = cursor.getString(crop_image_Index);

                        sc.setCrop_id(crop_id);
                        sc.setCrop_name(crop_name);
                        sc.setCrop_image(crop_image);
                        arrayList.add(sc);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
            if (cursor != null)
                cursor.close();
        }
        return arrayList;
    }

    /**
     * Removes every row for the given language in a single statement, using its own AppDb from the
     * context as insertData does.
     */
    public void DeleteData(Context context, String language_id) {
        SQLiteDatabase db = null;
        AppDb appDb = null;
        appDb = AppDb.getInstance(context);

        try {
            synchronized (lock) {
                db = appDb.getWritableDatabase();

                // The language is passed as a bind argument rather than concatenated into the SQL,
                // so quotes in it cannot change the statement.
                db.execSQL("Delete from " + TABLE_NAME+
                        " where "+COL_LANGUAGE_ID+" =?", new Object[]{String.valueOf(language_id)});

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }
}
