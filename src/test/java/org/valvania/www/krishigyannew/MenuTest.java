/*
 * Starts menu with lang "1" to "3" and checks each of the three tiles against that language's
 * TILES row. Each tile must start Dashboard, CopyOfVideoDashboard or WeatherActivity with the
 * language forwarded as "type". In language "2" the drawer must have four rows: videos, a contact
 * row that sends an email chooser only once a mail handler exists, a VIEW row, and a first row
 * that opens Dashboard and finishes menu.
 */
package org.valvania.www.krishigyannew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvania.www.krishigyannew.video.CopyOfVideoDashboard;
import org.valvania.www.krishigyannew.weather.WeatherActivity;

/** The knowledge menu's tiles and drawer rows, in each language. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestSupport {

    /**
     * Indexed as [lang - 1][tile], and each label must match exactly.
     */
    private static final String[][] TILES = {
            {"Crop Advisory", "Watch Videos", "Weather Advisory"},
            {"\u092b\u0938\u0932 \u0938\u0932\u093e\u0939\u0915\u093e\u0930",
                    "\u0935\u0940\u0921\u093f\u092f\u094b\u091c\u093c \u0926\u0947\u0916\u0947\u0902",
                    "\u092e\u094c\u0938\u092e \u0938\u0932\u093e\u0939\u0915\u093e\u0930"},
            {"\u0cac\u0cc6\u0cb3\u0cc6 \u0cb8\u0cb2\u0cb9\u0cbe",
                    "\u0cb5\u0cbf\u0cd5\u0ca1\u0cbf\u0caf\u0cc6\u0cc2\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0cb5\u0cbf\u0cd5\u0c95\u0ccd\u0cb7\u0cbf\u0cb8\u0cbf",
                    "\u0cb9\u0cb5\u0cbe\u0cae\u0cbe\u0ca8 \u0cb8\u0cb2\u0cb9\u0cbe"}};

    private static menu start(String lang) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), menu.class).putExtra("lang", lang);
        return Robolectric.buildActivity(menu.class, in).setup().get();
    }

    /** Taps row pos of a grid or list as a user would and returns the screen it starts. */
    private static Intent tap(menu m, AdapterView<?> list, int pos) {
        // getChildAt only reaches rows already laid out as children, which setup() does.
        View row = list.getChildAt(pos);
        list.performItemClick(row, pos, pos);
        // Returns null when the tap started nothing.
        return shadowOf(m).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, String lang, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The language is forwarded under the extra "type", not "lang".
        assertEquals(lang, started.getStringExtra("type"));
    }

    @Test
    public void tilesCarryTheLanguagesLabelsAndOpenCropVideosAndWeather() {
        Class<?>[] screens = {Dashboard.class, CopyOfVideoDashboard.class, WeatherActivity.class};
        for (int l = 0; l < 3; l++) {
            String lang = String.valueOf(l + 1);
            menu m = start(lang);
            GridView grid = m.findViewById(R.id.list_menumain);
            assertEquals(3, grid.getChildCount());
            for (int i = 0; i < 3; i++) {
                TextView label = grid.getChildAt(i).findViewById(R.id.menu_text);
                assertEquals(TILES[l][i], label.getText().toString());
                assertOpens(screens[i], lang, tap(m, grid, i));
            }
        }
    }

    @Test
    public void drawerRowsOpenVideosMailStoreAndCrop() {
        menu m = start("2");
        ListView drawer = m.findViewById(R.id.drawer_dashlist);
        assertEquals(4, drawer.getChildCount());
        // The label of drawer row 2 is compared exactly.
        assertEquals("\u0938\u0902\u092a\u0930\u094d\u0915 \u0915\u0930\u0947\u0902",
                ((TextView) drawer.getChildAt(2).findViewById(R.id.title)).getText().toString());
        assertOpens(CopyOfVideoDashboard.class, "2", tap(m, drawer, 1));

        // No mail app: Contact Us starts nothing rather than crash.
        assertNull(tap(m, drawer, 2));
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        // Registering a handler for SEND with message/rfc822 lets the email intent resolve.
        shadowOf(m.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mail);
        Intent chooser = tap(m, drawer, 2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"support@farmadvisory.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Regarding crop", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // Row 3 starts a VIEW intent, and only its host is checked.
        Intent store = tap(m, drawer, 3);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        // Row 0 is tapped last because it finishes menu.
        assertOpens(Dashboard.class, "2", tap(m, drawer, 0));
        assertTrue(m.isFinishing());
    }
}
