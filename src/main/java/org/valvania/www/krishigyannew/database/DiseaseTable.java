/*
 * Keeps disease records in one SQLite table whose rows pair a language, crop and category with a
 * disease's name, description, symptoms, prevention text and image name, all stored as text.
 * createTable and onUpgrade use the database handed to them. Every other method opens the writable
 * database through an AppDb, works inside a synchronized block on this instance's lock, and calls
 * closeDB in a finally block. Most readers filter by language and crop, or by disease and
 * language. Failures are caught, so callers get a partial or null list, or the text "null",
 * instead of an exception.
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.beans.DiseaseBean;

public class DiseaseTable {

    public static final String TABLE_NAME = "category_and_crop_and_disease";

    public static final String COL_SERIAL_NO = "serial_number";
    public static final String COL_LANGUAGE_ID = "language_id";
    public static final String COL_DISEASE_ID = "disease_id";
    public static final String COL_DISEASE_NAME = "disease_name_eng";
    public static final String COL_DISEASE_DESC = "disease_description_eng";
    public static final String COL_DISEASE_SYMPTOM = "disease_sympton_eng";
    public static final String COL_DISEASE_PREVENTION = "disease_prevention_eng";
    public static final String COL_DISEASE_IMAGE = "disease_image";
    public static final String COL_CROP_ID = "crop_id";
    public static final String COL_CATEGORY_ID = "category_id";



    SQLiteDatabase db;
    int version;
    private AppDb appDb;

    /**
     * Per-instance monitor: it serializes calls made on the same DiseaseTable only, so two
     * DiseaseTable objects do not exclude each other.
     */
    Object lock=new Object();

    public DiseaseTable(AppDb appDb)
    {
        this.appDb=appDb;

    }

    public  void createTable(SQLiteDatabase db)
    {

        // All ten columns are plain text with no primary key or unique constraint, so inserting
        // the same disease twice stores two rows, and the readers below must cope with repeats by
        // using distinct or by keeping the last match.
        db.execSQL("CREATE TABLE "+TABLE_NAME+" ("
                +COL_SERIAL_NO+" text,"
                +COL_LANGUAGE_ID+" text,"
                +COL_DISEASE_ID+" text,"
                +COL_DISEASE_NAME+" text,"
                +COL_DISEASE_DESC+" text,"
                +COL_DISEASE_SYMPTOM+" text,"
                +COL_DISEASE_PREVENTION+" text,"
                +COL_DISEASE_IMAGE+" text,"
                +COL_CROP_ID+" text,"

                +COL_CATEGORY_ID + " text)"

        );

    }

    public  void onUpgrade(SQLiteDatabase db,int oldversion,int newversion)
    {

        // Only drops the table; nothing here recreates it, so createTable has to run afterwards
        // for the table to exist again.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
    }


    public void insertData(DiseaseBean diseaseBean,Context context) {
        // Takes the shared AppDb from the context rather than the field set by the constructor,
        // and the finally block closes this same instance.
        AppDb appDb = AppDb.getInstance(context);
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.clear();

                // serial_number is never put, so inserted rows leave it NULL; every other column
                // is copied from the bean, and a null getter result is stored as NULL.
                values.put(COL_LANGUAGE_ID, diseaseBean.getLanguage_id());
                values.put(COL_DISEASE_ID, diseaseBean.getDisease_id());
                values.put(COL_DISEASE_NAME, diseaseBean.getDisease_name());
                values.put(COL_DISEASE_DESC, diseaseBean.getDisease_desc());
                values.put(COL_DISEASE_SYMPTOM, diseaseBean.getDisease_symptom());
                values.put(COL_DISEASE_PREVENTION, diseaseBean.getDisease_prevention());
                values.put(COL_DISEASE_IMAGE, diseaseBean.getDisease_image());
                values.put(COL_CROP_ID, diseaseBean.getCrop_id());
                values.put(COL_CATEGORY_ID, diseaseBean.getCategory_id());

                // insert signals a failed row by returning -1, which is not checked here;
                // exceptions raised inside the block are printed and swallowed by the catch.
                db.insert(TABLE_NAME, null, values);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }


    public void DeleteData(Context context,String cropId) {
        AppDb appDb = AppDb.getInstance(context);
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                // Removes every row for the crop across all languages and categories; the id is
                // bound as a parameter, and matching no rows is not an error.
                db.execSQL("Delete from "+TABLE_NAME + " where "+COL_CROP_ID +" = ?", new Object[]{cropId});

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDb.closeDB();
        }
    }

    /**
     * Reads every row in the table but fills only serial number and crop id, one bean per row with
     * duplicates kept; the context argument is not used because the query goes through the appDb
     * field.
     */
    public ArrayList<DiseaseBean> getDailyDataFromTable(Context context) {

        Cursor cursor = null;
        ArrayList<DiseaseBean> diseaseList = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                // The list exists before the query, so an exception thrown after this point
                // returns the rows read so far, while one thrown earlier returns null.
                diseaseList = new ArrayList<DiseaseBean>();

                cursor = db.rawQuery("Select * from " +TABLE_NAME, null);

                int serial_num = cursor.getColumnIndexOrThrow(COL_SERIAL_NO);
                int crop_id = cursor.getColumnIndexOrThrow(COL_CROP_ID);

                if (cursor != null) {
                    cursor.moveToFirst();
                }
                // moveToFirst has already positioned the cursor, and the count check keeps the
                // do/while from reading an empty cursor, so zero rows gives an empty list.
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        DiseaseBean diseaseBean = new DiseaseBean();

                        String serial_no = cursor.getString(serial_num);
                        String cropids = cursor.getString(crop_id);

                        diseaseBean.setSerial_number(serial_no);
                        diseaseBean.setCrop_id(cropids);

                        diseaseList.add(diseaseBean);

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
        return diseaseList;
    }

    /**
     * Returns one bean per distinct combination of id, name, description and image for the given
     * language and crop; symptoms and prevention stay unset here and are read one disease at a
     * time by the getters below.
     */
    public ArrayList<DiseaseBean> getDiseaseData(Context context,String language_id,String crop_id) {

        Cursor cursor = null;
        ArrayList<DiseaseBean> diseaseList = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                diseaseList = new ArrayList<DiseaseBean>();

                // distinct applies to the whole selected row, not just disease_id: two rows with
                // id D1 but different descriptions both come back, while two identical rows come
                // back once.
                cursor = db.rawQuery("Select distinct("+COL_DISEASE_ID+")," +COL_DISEASE_NAME+"," +COL_DISEASE_DESC+"," +COL_DISEASE_IMAGE+ " from " +TABLE_NAME+" where "+COL_LANGUAGE_ID+" = ? And  "+COL_CROP_ID+" = ?",
                        new String[]{language_id, crop_id});
                int disease_id = cursor.getColumnIndexOrThrow(COL_DISEASE_ID);
                int disease_name = cursor.getColumnIndexOrThrow(COL_DISEASE_NAME);
                int disease_desc = cursor.getColumnIndexOrThrow(COL_DISEASE_DESC);
                int disease_image = cursor.getColumnIndexOrThrow(COL_DISEASE_IMAGE);

                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        DiseaseBean diseaseBean = new DiseaseBean();

                        String dise_id = cursor.getString(disease_id);
                        String dise_name = cursor.getString(disease_name);
                        String dise_desc = cursor.getString(disease_desc);
                        String dise_img = cursor.getString(disease_image);

                        diseaseBean.setDisease_id(dise_id);
                        diseaseBean.setDisease_name(dise_name);
                        diseaseBean.setDisease_desc(dise_desc);
                        diseaseBean.setDisease_image(dise_img);

                        diseaseList.add(diseaseBean);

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
        return diseaseList;
    }
    /**
     * Collects each distinct image name for the language and crop as plain strings in cursor
     * order; NULL image columns collapse into a single null entry.
     */
    public ArrayList<String> getDiseaseImageData(Context context,String language_id,String crop_id) {

        Cursor cursor = null;
        ArrayList<String> imageList = null;
        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();
                imageList = new ArrayList<String>();

                cursor = db.rawQuery("Select distinct("+COL_DISEASE_IMAGE+") from " +TABLE_NAME+" where "+COL_LANGUAGE_ID+" = ? And  "+COL_CROP_ID+" = ?",
                        new String[]{language_id, crop_id});
                int disease_image = cursor.getColumnIndexOrThrow(COL_DISEASE_IMAGE);

                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        String dise_img = cursor.getString(disease_image);

                        imageList.add(dise_img);

                    } while (cursor.moveToNext());
                }

            }
        } catch (Exception e) {

            // on failure no list is returned
            imageList = null;
        } finally {
            appDb.closeDB();
            if (cursor != null) {

                cursor.close();
            }
        }
        return imageList;
    }

    /**
     * Returns the image of the last row matching both disease and language, so with two matches
     * the second row's value wins. With no match, or on any exception, it returns the four-letter
     * text "null" rather than a Java null, while a matching row whose image column is NULL yields
     * a real null.
     */
    public String getImageName(Context context, String disease_id, String language_id){
        String image_name="null";
        Cursor cursor = null;

        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                cursor = db.rawQuery("Select " +COL_DISEASE_IMAGE + " from " +TABLE_NAME +" where "+COL_DISEASE_ID+ " = ?"+" and "+
                        COL_LANGUAGE_ID +" = ?" , new String[]{disease_id, language_id});

                int imagename = cursor.getColumnIndexOrThrow(COL_DISEASE_IMAGE);

                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        image_name = cursor.getString(imagename);


                    } while (cursor.moveToNext());
                }

            }
        } catch (Exception e) {

            image_name = "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {

                cursor.close();
            }
        }
        return image_name;
    }
    /**
     * Same lookup, last-match rule and "null" text fallback as getImageName, reading the
     * description column instead.
     */
    public String getDescription(Context context, String disease_id, String language_id){
        String desc="null";
        Cursor cursor = null;

        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                cursor = db.rawQuery("Select " +COL_DISEASE_DESC + " from " +TABLE_NAME +" where "+COL_DISEASE_ID+ " = ?"+" and "+
                        COL_LANGUAGE_ID +" = ?" , new String[]{disease_id, language_id});

                int sdesc = cursor.getColumnIndexOrThrow(COL_DISEASE_DESC);

                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        desc = cursor.getString(sdesc);

                    } while (cursor.moveToNext());
                }

            }
        } catch (Exception e) {

            desc = "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {

                cursor.close();
            }
        }
        return desc;
    }
    /**
     * Same pattern as getDescription, reading the symptom column stored under disease_sympton_eng.
     */
    public String getSymptopm(Context context, String disease_id, String language_id){
        String desc="null";
        Cursor cursor = null;

        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                cursor = db.rawQuery("Select " +COL_DISEASE_SYMPTOM + " from " +TABLE_NAME +" where "+COL_DISEASE_ID+ " = ?"+" and "+
                        COL_LANGUAGE_ID +" = ?" , new String[]{disease_id, language_id});

                int ssymp = cursor.getColumnIndexOrThrow(COL_DISEASE_SYMPTOM);

                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        desc = cursor.getString(ssymp);

                    } while (cursor.moveToNext());
                }

            }
        } catch (Exception e) {

            desc = "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {

                cursor.close();
            }
        }
        return desc;
    }
    /**
     * Same pattern again for the prevention column, with the same "null" text returned when
     * nothing matches or the query fails.
     */
    public String getprevention(Context context, String disease_id, String language_id){
        String desc="null";
        Cursor cursor = null;

        try {
            synchronized (lock) {
                SQLiteDatabase db = appDb.getWritableDatabase();

                cursor = db.rawQuery("Select " +COL_DISEASE_PREVENTION + " from " +TABLE_NAME +" where "+COL_DISEASE_ID+ " = ?"+" and "+
                        COL_LANGUAGE_ID +" = ?" , new String[]{disease_id, language_id});

                int spreven = cursor.getColumnIndexOrThrow(COL_DISEASE_PREVENTION);

                if (cursor != null) {
                    cursor.moveToFirst();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    do {
                        desc = cursor.getString(spreven);

                    } while (cursor.moveToNext());
                }

            }
        } catch (Exception e) {

            desc = "null";
        } finally {
            appDb.closeDB();
            if (cursor != null) {

                cursor.close();
            }
        }
        return desc;
    }
}
