/*
 * Runs LanguageActivity twice against the same database. The first run is for a user who is not
 * yet registered: it checks the downloaded language and state counts and the hop to
 * EksRegistration. The second run, with loginflag set, shows the language list, where tapping
 * Hindi opens First with lang "2", and First's buttons must pass that language on. A separate test
 * cuts both networks and expects a toast, no next screen and an empty language table.
 */
package org.valvania.www.krishigyannew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.LanguageTable;
import org.valvania.www.krishigyannew.database.LocationTable;

/** The launcher fills its tables, sends a new user to registration, a registered one to First. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void startDownloadsThenRegisteredUserPicksHindiAndFirstLeadsOn() {
        LanguageActivity start = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        settle();
        AppDb db = AppDb.getInstance(app);
        // Three languages and two states are what the download must have stored before the
        // launcher sends the user on.
        assertEquals(3, new LanguageTable(db).getDailyDataFromTable(app).size());
        assertEquals(2, new LocationTable(db).getStateList(app).size());
        assertEquals(EksRegistration.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // The stored flag marks the user as registered, so the rebuilt launcher shows its language
        // list instead of moving on to registration.
        app.getSharedPreferences("mypreffile", 0).edit().putBoolean("loginflag", true).commit();
        start = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        settle();
        ListView list = start.findViewById(R.id.list_language);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i));
        }
        assertEquals(List.of("English", "Hindi", "Kannada"), names);
        // The position is looked up by name, so the click does not depend on the list order
        // asserted just above.
        shadowOf(list).performItemClick(names.indexOf("Hindi"));
        Intent toFirst = shadowOf(start).getNextStartedActivity();
        assertEquals(First.class.getName(), toFirst.getComponent().getClassName());
        assertEquals("2", toFirst.getStringExtra("lang"));

        First first = Robolectric.buildActivity(First.class, toFirst).setup().get();
        Button knowledge = first.findViewById(R.id.btn_knowledge1);
        Button ask = first.findViewById(R.id.btn_askexpert1);
        // getCreatedFromResId shows which drawable was loaded, proving First picked its Hindi
        // images from the lang extra.
        assertEquals(R.drawable.knowledgehindi, shadowOf(knowledge.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.askexperthindi, shadowOf(ask.getBackground()).getCreatedFromResId());
        knowledge.performClick();
        assertOpened(first, menu.class);
        ask.performClick();
        assertOpened(first, UploadViewKrishi.class);
        // The connect text must open an ACTION_VIEW intent for a channel page rather than another
        // screen.
        first.findViewById(R.id.tv_iap_connect).performClick();
        Intent youtube = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://www.youtube.com/c/GreenFieldGrowers", youtube.getDataString());
    }

    /**
     * Joins the opened class name and its lang extra into one string, e.g. the menu class name
     * followed by " 2", so a single comparison checks both.
     */
    private static void assertOpened(First first, Class<?> screen) {
        Intent in = shadowOf(first).getNextStartedActivity();
        assertEquals(screen.getName() + " 2", in.getComponent().getClassName() + " " + in.getStringExtra("lang"));
    }

    @Test
    public void offlineOnEmptyDatabaseSaysSoAndStays() {
        // With both network types cleared, the launcher downloads nothing and must stay on screen.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        LanguageActivity start = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        settle();
        assertEquals("Check your Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals(0, new LanguageTable(AppDb.getInstance(app)).getDailyDataFromTable(app).size());
    }
}
