/*
 * Exercises AppDb, the single database instance that the table classes share. One test covers the
 * file checks, tb_exist while a caller holds the connection, deleteAllTable and deleteDB; the
 * other checks that MyQuestionTable.DeleteData leaves MediaTable untouched. weatherRows opens the
 * connection and counts WeatherTable rows with a raw select.
 */
package org.valvania.www.krishigyannew.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvania.www.krishigyannew.AppTestSupport;
import org.valvania.www.krishigyannew.beans.LanguageBean;
import org.valvania.www.krishigyannew.beans.MediaBean;
import org.valvania.www.krishigyannew.beans.WeatherBean;

/** The shared database: its file, its counted connection, and the tables that clear themselves. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest extends AppTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();

    private static LanguageBean language(String id, String name) {
        LanguageBean bean = new LanguageBean();
        bean.setLanguage_id(id);
        bean.setLanguage_name(name);
        return bean;
    }

    private static int weatherRows(AppDb db) {
        db.getWritableDatabase();
        Cursor rows = db.selectData("Select * from " + WeatherTable.TABLE_NAME);
        int count = rows.getCount();
        // The cursor is closed so that repeated counts do not leave it open on the shared
        // connection.
        rows.close();
        return count;
    }

    @Test
    public void databaseFileIsFoundCheckedClearedAndDeleted() {
        AppDb db = AppDb.getInstance(app);
        LanguageTable languages = new LanguageTable(db);
        languages.insertData(language("1", "English"), app);
        new WeatherTable(db).insertData(new WeatherBean(), app);
        assertEquals(1, weatherRows(db));
        assertTrue(db.databaseExist());
        assertTrue(db.checkDataBase());

        // a caller holding the connection (as Upload does) keeps it across tb_exist
        db.getWritableDatabase();
        assertTrue(db.tb_exist(LanguageTable.TABLE_NAME));
        languages.insertData(language("2", "Hindi"), app);
        // closeDB releases the connection held above, and both inserted languages must then be
        // readable.
        db.closeDB();
        assertEquals(2, languages.getDailyDataFromTable(app).size());

        // deleteAllTable empties the language and weather tables, while the file itself is removed
        // only by deleteDB.
        db.deleteAllTable();
        assertEquals(0, languages.getDailyDataFromTable(app).size());
        assertEquals(0, weatherRows(db));
        db.deleteDB();
        assertFalse(db.databaseExist());
    }

    @Test
    public void myQuestionDeleteClearsOnlyItsOwnTable() {
        AppDb db = AppDb.getInstance(app);
        MediaBean question = new MediaBean();
        question.set_id("7");
        question.setMessage("Leaves turn yellow");
        question.setStatus("1");
        question.setMedia_tag("1");
        question.setLanguage_id("2");
        MyQuestionTable mine = new MyQuestionTable(db);
        MediaTable all = new MediaTable(db);
        // The same question goes into both tables, so clearing MyQuestionTable must leave exactly
        // one row in MediaTable.
        mine.insertData(question, app);
        all.insertData(question, app);

        mine.DeleteData(app);
        assertEquals(0, mine.getMediaDataFromTable(app, "1").size());
        assertEquals(1, all.getMediaDataFromTable(app, "1", "2").size());
    }
}
