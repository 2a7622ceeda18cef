/*
 * Stores pest records per crop and language in one SQLite table and maps them to and from
 * PestBean. createTable builds the schema, insertData appends a row and DeleteData removes one
 * crop's rows. The getters read pest lists, image names, or one pest's description, symptom or
 * prevention text filtered by language. Each database method enters the instance's lock, opens the
 * database through an AppDb and calls closeDB() in finally. Arguments are bound through
 * String.valueOf, so a null argument matches the text "null".
 */
package org.valvania.www.krishigyannew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.beans.PestBean;

public class PestTable {

	public static final String TABLE_NAME = "category_and_crop_and_pest";

	int version;
	public static final String COL_SERIAL_NO = "serial_number";
	public static final String COL_LANGUAGE_ID = "language_id";
	public static final String COL_PEST_ID = "pest_id";
	public static final String COL_PEST_NAME = "pest_name_eng";
	public static final String COL_PEST_DESC = "pest_description_eng";
	public static final String COL_PEST_SYMPTOM = "pest_sympton_eng";
	public static final String COL_PEST_PREVENTION = "pest_prevention_eng";
	public static final String COL_PEST_IMAGE = "pest_image";
	public static final String COL_CROP_ID = "crop_id";
	public static final String COL_CATEGORY_ID = "category_id";
	SQLiteDatabase db;

	/**
	 * This monitor serializes calls on this PestTable object only.
	 */
	Object lock = new Object();

	private AppDb appDb;

	public PestTable(AppDb appDb) {
		this.appDb = appDb;
	}

	/**
	 * Every column is text and none is a key or unique, so inserting the same pest twice stores
	 * two rows. Here serial_number is plain text, not an auto-assigned number.
	 */
	public void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ TABLE_NAME + " ("
				+ COL_SERIAL_NO + " text,"
				+ COL_LANGUAGE_ID + " text,"
				+ COL_PEST_ID + " text,"
				+ COL_PEST_NAME + " text,"
				+ COL_PEST_DESC + " text,"
				+ COL_PEST_SYMPTOM + " text,"
				+ COL_PEST_PREVENTION + " text,"
				+ COL_PEST_IMAGE + " text,"
				+ COL_CROP_ID + " text,"
				+ COL_CATEGORY_ID + " text)");
	}

	/**
	 * Drops the table with all pest rows and does not recreate it.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	//----------Insert data in sqlite table-------
	public void insertData(PestBean b, Context context) {
		// Copies the bean into one row. serial_number is not set, so it stays NULL for rows
		// written here. Exceptions are printed and swallowed.
		AppDb appDb = AppDb.getInstance(context);

		try {
			synchronized (lock) {
				SQLiteDatabase db = appDb.getWritableDatabase();
				ContentValues contentValues = new ContentValues();
				contentValues.clear();
				contentValues.put(COL_LANGUAGE_ID, b.getLanguage_id());
				contentValues.put(COL_PEST_ID, b.getPest_id());
				contentValues.put(COL_PEST_NAME, b.getPest_name());
				contentValues.put(COL_PEST_DESC, b.getPest_desc());
				contentValues.put(COL_PEST_SYMPTOM, b.getPest_symptom());
				contentValues.put(COL_PEST_PREVENTION, b.getPest_prevention());
				contentValues.put(COL_PEST_IMAGE, b.getPest_image());
				contentValues.put(COL_CROP_ID, b.getCrop_id());
				contentValues.put(COL_CATEGORY_ID, b.getCategory_id());

				db.insert(TABLE_NAME, null, contentValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDb.closeDB();
		}
	}

	public void DeleteData(Context context, String crop_id) {
		AppDb appDb = AppDb.getInstance(context);
		try {
			synchronized (lock) {
				SQLiteDatabase db = appDb.getWritableDatabase();
				// Deletes this crop's rows in every language. A null crop_id becomes the text
				// "null", which matches only rows whose crop_id holds that text.
				db.execSQL("Delete from " + TABLE_NAME + " where crop_id = ?", new Object[]{String.valueOf(crop_id)});

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDb.closeDB();
		}
	}

	/**
	 * Lists the pests for one language and crop. DISTINCT applies to the whole selected row, not
	 * just pest_id, so a pest stored with two different descriptions or images appears twice. Only
	 * id, name, description and image are set on each bean.
	 */
	public ArrayList<PestBean> getPestData(Context context, String language_id, String crop_id) {
		Cursor cursor2 = null;
		// on failure the rows read so far are returned
		ArrayList<PestBean> mylist = null;
		try {
			synchronized (lock) {
				SQLiteDatabase db = appDb.getWritableDatabase();
				mylist = new ArrayList<PestBean>();
				cursor2 = db.rawQuery("Select distinct(pest_id),pest_name_eng,pest_description_eng,pest_image from " + TABLE_NAME + " where language_id = ? And  crop_id = ?", new String[]{String.valueOf(language_id), String.valueOf(crop_id)});
				// A missing result column makes this throw, which the catch below handles.
				int col_pestid = cursor2.getColumnIndexOrThrow(COL_PEST_ID);
				int col_pestname = cursor2.getColumnIndexOrThrow(COL_PEST_NAME);
				int col_pestdesc =cursor2.getColumnIndexOrThrow(COL_PEST_DESC);
				int col_pestimage = cursor2.getColumnIndexOrThrow(COL_PEST_IMAGE);

				if (cursor2 != null) {
					cursor2.moveToFirst();
				}
				cursor2.getCount();
				if (cursor2 != null && cursor2.getCount() > 0) {
					// Each pass reads a row, then stops on the last one or moves on. With no
					// matching rows the count check skips the loop and the empty list is returned.
					while (true) {

						PestBean pestBean = new PestBean();
						
						String pest_id = cursor2.getString(col_pestid);
						String pest_name = cursor2.getString(col_pestname);
						String pest_desc = cursor2.getString(col_pestdesc);
						String pest_image = cursor2.getString(col_pestimage);
						
						pestBean.setPest_id(pest_id);
						pestBean.setPest_name(pest_name);
						pestBean.setPest_desc(pest_desc);
						pestBean.setPest_image(pest_image);
						mylist.add(pestBean);

						if (cursor2.isLast()) {
							break;
						}
						cursor2.moveToNext();
					} // --- end of while loop ----
				}

				return mylist;
			}//--- end of synchronized ---
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			appDb.closeDB();
			if (cursor2 != null) {
				cursor2.close();
			}
		}
		return mylist;
	}
	/**
	 * Returns each distinct image name for the language and crop. The list is empty when nothing
	 * matches and null if anything throws.
	 */
	public ArrayList<String> getPestImageData(Context context, String language_id, String crop_id) {
		Cursor cursor2 = null;
		try {
			synchronized (lock) {
				SQLiteDatabase db = appDb.getWritableDatabase();
				ArrayList<String> mylist = new ArrayList<String>();
				cursor2 = db.rawQuery("Select distinct(pest_image) from " + TABLE_NAME + " where language_id = ? And  crop_id = ?", new String[]{String.valueOf(language_id), String.valueOf(crop_id)});

				int col_pestimage = cursor2.getColumnIndexOrThrow(COL_PEST_IMAGE);

				if (cursor2 != null) {
					cursor2.moveToFirst();
				}
				cursor2.getCount();
				if (cursor2 != null && cursor2.getCount() > 0) {
					while (true) {

						String pest_image = cursor2.getString(col_pestimage);

						mylist.add(pest_image);

						if (cursor2.isLast()) {
							break;
						}
						cursor2.moveToNext();
					} // --- end of while loop ----
				}

				return mylist;
			}//--- end of synchronized ---
		} catch (Exception e) {
			return null;
		} finally {
			appDb.closeDB();
			if (cursor2 != null) {
				cursor2.close();
			}
		}
	}
	/**
	 * Each pass overwrites image_name, so the last matching row wins: with rows "a.jpg" then
	 * "b.jpg" it returns "b.jpg". With no match it returns the text "null". A NULL column value
	 * comes back as a null reference.
	 */
	public String getImageName(Context context, String pest_id, String language_id) {
		Cursor cursor2 = null;
		try {
			synchronized (lock) {
				SQLiteDatabase db = appDb.getWritableDatabase();
				String image_name = "null";
				cursor2 = db.rawQuery("Select pest_image from " + TABLE_NAME + " where pest_id = ? and language_id = ?", new String[]{String.valueOf(pest_id), String.valueOf(language_id)});

				int col_pestimage = cursor2.getColumnIndexOrThrow(COL_PEST_IMAGE);

				if (cursor2 != null) {
					cursor2.moveToFirst();
				}
				cursor2.getCount();
				if (cursor2 != null && cursor2.getCount() > 0) {
					while (true) {

						image_name = cursor2.getString(col_pestimage);

						if (cursor2.isLast()) {
							break;
						}
						cursor2.moveToNext();
					} // --- end of while loop ----
				}

				return image_name;
			}//--- end of synchronized ---
		} catch (Exception e) {
			return "null";
		} finally {
			appDb.closeDB();
			if (cursor2 != null) {
				cursor2.close();
			}
		}
	}

	/**
	 * Works like getImageName. The last matching row's description is returned, and both no match
	 * and an exception give the text "null".
	 */
	public String getDescription(Context context, String pest_id, String language_id) {
		Cursor cursor2 = null;
		try {
			synchronized (lock) {
				SQLiteDatabase db = appDb.getWritableDatabase();
				String pest_description = "null";
				cursor2 = db.rawQuery("Select pest_description_eng from " + TABLE_NAME + " where pest_id = ? and language_id = ?", new String[]{String.valueOf(pest_id), String.valueOf(language_id)});

				int col_pestdesc = cursor2.getColumnIndexOrThrow(COL_PEST_DESC);

				if (cursor2 != null) {
					cursor2.moveToFirst();
				}
				cursor2.getCount();
				if (cursor2 != null && cursor2.getCount() > 0) {
					while (true) {

						pest_description = cursor2.getString(col_pestdesc);

						if (cursor2.isLast()) {
							break;
						}
						cursor2.moveToNext();
					} // --- end of while loop ----
				}

				return pest_description;
			}//--- end of synchronized ---
		} catch (Exception e) {
			return "null";
		} finally {
			appDb.closeDB();
			if (cursor2 != null) {
				cursor2.close();
			}
		}
	}
	/**
	 * Returns the symptom text of the last matching row, or "null" when no row matches or a step
	 * throws.
	 */
	public String getSymptopm(Context context, String pest_id, String language_id) {
		Cursor cursor2 = null;
		try {
			synchronized (lock) {
				SQLiteDatabase db = appDb.getWritableDatabase();
				String pest_syptom = "null";
				cursor2 = db.rawQuery("Select pest_sympton_eng from " + TABLE_NAME + " where pest_id = ? and language_id = ?", new String[]{String.valueOf(pest_id), String.valueOf(language_id)});

				int col_pestsymptom = cursor2.getColumnIndexOrThrow(COL_PEST_SYMPTOM);

				if (cursor2 != null) {
					cursor2.moveToFirst();
				}
				cursor2.getCount();
				if (cursor2 != null && cursor2.getCount() > 0) {
					while (true) {

						pest_syptom = cursor2.getString(col_pestsymptom);

						if (cursor2.isLast()) {
							break;
						}
						cursor2.moveToNext();
					} // --- end of while loop ----
				}

				return pest_syptom;
			}//--- end of synchronized ---
		} catch (Exception e) {
			return "null";
		} finally {
			appDb.closeDB();
			if (cursor2 != null) {
				cursor2.close();
			}
		}
	}
	/**
	 * Returns the prevention text of the last matching row, with "null" for no match or an error.
	 */
	public String getprevention(Context context, String pest_id, String language_id) {
		Cursor cursor2 = null;
		try {
			synchronized (lock) {
				SQLiteDatabase db = appDb.getWritableDatabase();
				String pest_prevention = "null";
				cursor2 = db.rawQuery("Select pest_prevention_eng from " + TABLE_NAME + " where pest_id = ? and language_id = ?", new String[]{String.valueOf(pest_id), String.valueOf(language_id)});

				int col_pestprevention = cursor2.getColumnIndexOrThrow(COL_PEST_PREVENTION);

				if (cursor2 != null) {
					cursor2.moveToFirst();
				}
				cursor2.getCount();
				if (cursor2 != null && cursor2.getCount() > 0) {
					while (true) {

						pest_prevention = cursor2.getString(col_pestprevention);

						if (cursor2.isLast()) {
							break;
						}
						cursor2.moveToNext();
					} // --- end of while loop ----
				}

				return pest_prevention;
			}//--- end of synchronized ---
		} catch (Exception e) {
			return "null";
		} finally {
			appDb.closeDB();
			if (cursor2 != null) {
				cursor2.close();
			}
		}
	}
}
