/*
 * Process-wide gateway to the app's single SQLite file. getInstance builds one AppDb, whose
 * SQLiteOpenHelper creates each table through the table objects it owns, or drops and recreates
 * them on a version change. Callers share one connection held in mDatabase. getWritableDatabase
 * and closeDB count the users, so the file opens on the first acquire and closes on the last
 * release, and every acquire needs exactly one matching closeDB. The other methods check for the
 * file or a table, map a name to its table object, and wipe the rows or the whole file.
 */
package org.valvania.www.krishigyannew.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class AppDb {

    CropTable croptable;
    DiseaseTable diseasetable;
    LanguageTable languagetable;
    LocationTable locationtable;
    PestTable pesttable;
    RegistrationTable registertable;
    SpecificVideoTable specificvideotable;
    TechniqueVideoTable techniquevideotable;
    WeatherTable weathertable;
    MediaTable mediaTable;
    MyQuestionTable myQuestionTable;
    AnswerTable answerTable;
    UserAnswerTable userAnswerTable;
    InstallationTable installationTable;
    private static AppDb instance;
    private SQLiteDatabase mDatabase;
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "krishigyan5.0";
    private static String DB_PATH = "";
    private String DB_NAME = "";
    /**
     * Counts the callers currently holding mDatabase; it goes from 0 to 1 on the first acquire and
     * back to 0 on the last release.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private SQLiteOpenHelper helper;

    private AppDb(Context context) {

        // The callbacks use table fields that are assigned further down. This works because
        // SQLiteOpenHelper calls onCreate and onUpgrade only when a database is first opened, and
        // by then the constructor has finished.
        helper = new SQLiteOpenHelper(context,
                DATABASE_NAME, null, DATABASE_VERSION) {

            @Override
            public void onCreate(SQLiteDatabase db) {

                // Runs once for a fresh database file and creates the thirteen tables listed; a
                // table object whose createTable is not called here gets no table.
                croptable.createTable(db);
                diseasetable.createTable(db);
                languagetable.createTable(db);
                locationtable.createTable(db);
                pesttable.createTable(db);
                registertable.createTable(db);
                specificvideotable.createTable(db);
                techniquevideotable.createTable(db);
                mediaTable.createTable(db);
                myQuestionTable.createTable(db);
                answerTable.createTable(db);
                userAnswerTable.createTable(db);
                weathertable.createTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                // Each table's onUpgrade runs first (AnswerTable's drops its table), and then
                // onCreate rebuilds the schema; with DATABASE_VERSION at 1, this runs only after
                // that constant is raised.
                croptable.onUpgrade(db, oldVersion, newVersion);
                diseasetable.onUpgrade(db, oldVersion, newVersion);
                languagetable.onUpgrade(db, oldVersion, newVersion);
                locationtable.onUpgrade(db, oldVersion, newVersion);
                pesttable.onUpgrade(db, oldVersion, newVersion);
                registertable.onUpgrade(db, oldVersion, newVersion);
                specificvideotable.onUpgrade(db, oldVersion, newVersion);
                techniquevideotable.onUpgrade(db, oldVersion, newVersion);
                mediaTable.onUpgrade(db, oldVersion, newVersion);
                myQuestionTable.onUpgrade(db, oldVersion, newVersion);
                answerTable.onUpgrade(db, oldVersion, newVersion);
                userAnswerTable.onUpgrade(db,oldVersion,newVersion);
                weathertable.onUpgrade(db, oldVersion, newVersion);
                onCreate(db);

            }

        };

        croptable = new CropTable(this);
        diseasetable = new DiseaseTable(this);
        languagetable = new LanguageTable(this);
        locationtable = new LocationTable(this);
        pesttable = new PestTable(this);
        registertable = new RegistrationTable(this);
        specificvideotable = new SpecificVideoTable(this);
        techniquevideotable = new TechniqueVideoTable(this);
        mediaTable = new MediaTable(this);
        myQuestionTable = new MyQuestionTable(this);
        answerTable = new AnswerTable(this);
        userAnswerTable = new UserAnswerTable(this);
        weathertable = new WeatherTable(this);
        // DB_PATH is the directory that holds the database file, plus a trailing separator, so
        // DB_PATH + DB_NAME is the full path used by the existence checks.
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + File.separator;
        DB_NAME = DATABASE_NAME;


    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        // Example: two callers acquire in turn. The first moves the counter to 1 and opens the
        // connection; the second moves it to 2 and gets the same object. Because this method and
        // closeDB are both synchronized, the count and mDatabase change together.
        if (mOpenCounter.incrementAndGet() == 1) {
            if (helper != null) {
                mDatabase = helper.getWritableDatabase();
            }
        }

        return mDatabase;
    }

    /**
     * The helper keeps the first context passed in; later calls ignore their context and return
     * the same object.
     */
    public synchronized static AppDb getInstance(Context context) {
        if (instance == null) {
            instance = new AppDb(context);
        }
        return instance;
    }

    public void distroyInstance() {
        // Only clears the static reference. The old object and any open connection are not closed,
        // and the next getInstance builds a fresh AppDb with a zero counter.
        instance = null;
    }

    public Object getTableObject(String tableName) {

        // Names are compared case-insensitively. The weather and installation tables have no entry
        // here, so they, like any unknown name, yield null.
        if (tableName.equalsIgnoreCase("category_and_crop")) {
            return croptable;
        } else if (tableName.equalsIgnoreCase("category_and_crop_and_disease")) {
            return diseasetable;
        } else if (tableName.equalsIgnoreCase("language")) {
            return languagetable;
        } else if (tableName.equalsIgnoreCase("states")) {
            return locationtable;
        } else if (tableName.equalsIgnoreCase("category_and_crop_and_pest")) {
            return pesttable;
        } else if (tableName.equalsIgnoreCase("RegistrationTable")) {
            return registertable;
        } else if (tableName.equalsIgnoreCase("crop_specific_video")) {
            return specificvideotable;
        } else if (tableName.equalsIgnoreCase("crop_technique_video")) {
            return techniquevideotable;
        } else if (tableName.equalsIgnoreCase("MediaTable")) {
            return mediaTable;
        } else if (tableName.equalsIgnoreCase("MyQuestionTable")) {
            return myQuestionTable;
        } else if (tableName.equalsIgnoreCase(AnswerTable.table_name)) {
            return answerTable;
        }else if (tableName.equalsIgnoreCase("UserAnswerTable")) {
            return userAnswerTable;
        }
        else {
            return null;
        }
    }

    public synchronized void closeDB() {

        // Example: with two holders, the first closeDB leaves the counter at 1 and keeps the
        // connection open; the second brings it to 0 and closes it. A closeDB without a matching
        // acquire drives the counter below zero, after which no acquire reaches 1 and reopens.
        if (mOpenCounter.decrementAndGet() == 0) {
            if (helper != null) {
                mDatabase.close();
            }
        }

    }

    public boolean databaseExist() {

        if (new File(DB_PATH + DB_NAME).exists() == false) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Runs the query on whatever connection mDatabase holds and calls getCount so the cursor is
     * filled before closeDB releases one reference. Returns null if anything throws.
     */
    public Cursor selectData(String Query) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(Query, null);
            cursor.getCount();
            closeDB();
        } catch (Exception ex) {
        }
        return cursor;
    }

    @SuppressWarnings("deprecation")
    public boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;

            // Opening read-only works only on an existing file, so a failure here means the file
            // is missing or unreadable; the handle is closed right after the check.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {

            e.getMessage();

            // database doesn't exist yet.

        }

        if (checkDB != null) {

            checkDB.close();

        }

        return checkDB != null ? true : false;

    }

    public boolean tb_exist(String table_name) {

        boolean tableExist = false;

        if (checkDataBase()) {

            try {
                // Any failure, most often SQLite reporting no such table, counts as the table
                // being absent; the finally block releases the reference taken by
                // getWritableDatabase.
                String selectQuery = "select * from " + table_name;
                getWritableDatabase().rawQuery(selectQuery, null).close();


                tableExist = true;

            } catch (Exception e) {
                tableExist = false;

                // table doesn't exist yet.
            } finally {
                closeDB();
            }

        }

        return tableExist;

    }

    /**
     * Empties every table but keeps the schema. Runs only if the database file exists.
     */
    public void deleteAllTable() {
        String delete;

        File databasePath = new File(DB_PATH + DB_NAME);
        if (databasePath.exists()) {

            // Takes the connection straight from the helper, bypassing mOpenCounter, and deletes
            // rows table by table without a transaction, so a failure partway leaves the earlier
            // tables already emptied.
            mDatabase = helper.getWritableDatabase();
            delete = "Delete from category_and_crop";
            mDatabase.execSQL(delete);
            delete = "Delete from category_and_crop_and_disease";
            mDatabase.execSQL(delete);
            delete = "Delete from language";
            mDatabase.execSQL(delete);
            delete = "Delete from states";
            mDatabase.execSQL(delete);
            delete = "Delete from category_and_crop_and_pest";
            mDatabase.execSQL(delete);
            delete = "Delete from RegistrationTable";
            mDatabase.execSQL(delete);
            delete = "Delete from crop_specific_video";
            mDatabase.execSQL(delete);
            delete = "Delete from crop_technique_video";
            mDatabase.execSQL(delete);
            delete = "Delete from MediaTable";
            mDatabase.execSQL(delete);
            delete = "Delete from MyQuestionTable";
            mDatabase.execSQL(delete);
            delete = "Delete from AnswerTable";
            mDatabase.execSQL(delete);
            delete = "Delete from UserAnswerTable";
            mDatabase.execSQL(delete);
            delete = "Delete from weatherTable";
            mDatabase.execSQL(delete);
        }
    }

    /**
     * Deletes the database file only if it exists, leaving mDatabase closed.
     */
    public void deleteDB() {
        File dbFile = new File(DB_PATH + DB_NAME);
        if (dbFile.exists()) {
            mDatabase = helper.getWritableDatabase();
            mDatabase.close();
            // deleteDatabase removes the file together with its journal and the related side
            // files.
            SQLiteDatabase.deleteDatabase(dbFile);
        }
    }

}
