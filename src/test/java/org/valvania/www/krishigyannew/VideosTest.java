/*
 * Walks the video screens from CopyOfVideoDashboard to playback. dashboard builds the dashboard
 * with type "1", next takes the activity the app started from the application's shadow, and open
 * builds that activity from the intent and settles it. A download is checked through the progress
 * dialog and the file written in the package's hidden .video folder on external storage. A later
 * visit to the same description must show Watch for a complete file and Download otherwise, and an
 * incomplete file must be deleted.
 */
package org.valvania.www.krishigyannew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.valvania.www.krishigyannew.video.CopyOfVideoDashboard;
import org.valvania.www.krishigyannew.video.SpecificVideoDescription;
import org.valvania.www.krishigyannew.video.SpecificVideoSubCategory;
import org.valvania.www.krishigyannew.video.TechniqueVideoDescription;
import org.valvania.www.krishigyannew.video.Vedio;

/** Videos, from CopyOfVideoDashboard to a downloaded video and back. */
public class VideosTest extends AppTestSupport {

    static final Application APP = RuntimeEnvironment.getApplication();

    static CopyOfVideoDashboard dashboard() {
        Intent in = new Intent(APP, CopyOfVideoDashboard.class).putExtra("type", "1");
        CopyOfVideoDashboard d = Robolectric.buildActivity(CopyOfVideoDashboard.class, in).setup().get();
        settle();
        return d;
    }

    /** The next activity the app started (screens start them from the application context too). */
    static Intent next(Class<?> expected) {
        // Each call takes one intent from the queue of started activities, so calls must follow
        // the order in which the screens started them.
        Intent in = shadowOf(APP).getNextStartedActivity();
        assertEquals(expected.getName(), in.getComponent().getClassName());
        return in;
    }

    static <T extends Activity> T open(Class<T> type, Intent in) {
        T activity = Robolectric.buildActivity(type, in).setup().get();
        settle();
        return activity;
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String page(Activity a) {
        // getLastLoadData holds the HTML last passed to loadData, so the description text can be
        // searched in it.
        return shadowOf((WebView) a.findViewById(R.id.web_description)).getLastLoadData().data;
    }

    static File video(String name) {
        // For example, video("drip_irrigation_en.mp4") gives external storage, then the package
        // name, then images/.video/drip_irrigation_en.mp4.
        return new File(Environment.getExternalStorageDirectory(), APP.getPackageName() + "/images/.video/" + name);
    }

    @Test
    public void techniqueVideoDownloadsThenWatchesAndBackReturnsToList() {
        CopyOfVideoDashboard d = dashboard();
        ListView tech = d.findViewById(R.id.list_technique);
        ListView spec = d.findViewById(R.id.list_specific);
        assertEquals(2, tech.getAdapter().getCount());
        assertEquals(2, spec.getAdapter().getCount());
        // Row 1 of the specific list must be the Cereals category, read through CropAdvisoryTest's
        // text helper.
        assertEquals("Cereals", CropAdvisoryTest.text(spec.getAdapter().getView(1, null, spec), R.id.textView1));
        // Tapping row 0 returns its view and starts the description screen whose intent is read
        // below.
        View drip = CropAdvisoryTest.tap(tech, 0);
        assertEquals("Drip Irrigation", CropAdvisoryTest.text(drip, R.id.menu_text));
        assertTrue(CropAdvisoryTest.hasPicture(drip, R.id.menu_img));
        // a video whose thumbnail is missing, bound on the recycled Drip Irrigation row, shows no picture
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                APP.getPackageName() + "/images/.video_thumb/vermicompost.PNG").delete());
        // Passing drip as the recycled view means the adapter must clear the old picture when the
        // new row's thumbnail file is gone, rather than leave Drip Irrigation's picture in place.
        assertFalse(CropAdvisoryTest.hasPicture(tech.getAdapter().getView(1, drip, tech), R.id.menu_img));

        Intent descIntent = next(TechniqueVideoDescription.class);
        TechniqueVideoDescription desc = open(TechniqueVideoDescription.class, descIntent);
        assertTrue(page(desc).contains("How to lay drip lines and save water."));
        assertTrue(shown(desc, R.id.btn_downloadvideo));
        assertFalse(shown(desc, R.id.btn_watchvideo));
        desc.findViewById(R.id.btn_downloadvideo).performClick();
        settle();
        // A progress of 100 after settling shows that the download ran to completion.
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        assertTrue(video("drip_irrigation_en.mp4").length() > 0);
        // A finished download goes straight to Vedio with the file name.
        Intent play = next(Vedio.class);
        assertEquals("drip_irrigation_en.mp4", play.getStringExtra("video_name"));

        // second visit: the recorded size matches the file, so Watch shows instead of Download
        desc = open(TechniqueVideoDescription.class, descIntent);
        assertTrue(shown(desc, R.id.btn_watchvideo));
        assertFalse(shown(desc, R.id.btn_downloadvideo));
        desc.findViewById(R.id.btn_watchvideo).performClick();
        Vedio vedio = open(Vedio.class, next(Vedio.class));
        // Back from Vedio must return to the dashboard with type "1" and FLAG_ACTIVITY_CLEAR_TOP,
        // which closes the screens stacked above it.
        vedio.onBackPressed();
        Intent back = next(CopyOfVideoDashboard.class);
        assertEquals("1", back.getStringExtra("type"));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void categoryOpensSubCategoryThenDescriptionAndBackReturnsToIt() {
        CopyOfVideoDashboard d = dashboard();
        ListView spec = d.findViewById(R.id.list_specific);
        // The category row's button1, not the row itself, opens the sub-category screen.
        spec.getAdapter().getView(0, null, spec).findViewById(R.id.button1).performClick();
        SpecificVideoSubCategory sub = open(SpecificVideoSubCategory.class, next(SpecificVideoSubCategory.class));
        ListView types = sub.findViewById(R.id.list_specificcategory);
        assertEquals(2, types.getAdapter().getCount());
        View chickpea = types.getAdapter().getView(0, null, types);
        assertEquals("Chickpea", CropAdvisoryTest.text(chickpea, R.id.textView1));
        chickpea.findViewById(R.id.button1).performClick();

        Intent descIntent = next(SpecificVideoDescription.class);
        SpecificVideoDescription desc = open(SpecificVideoDescription.class, descIntent);
        assertTrue(page(desc).contains("Seed rate, spacing and seed treatment for chickpea."));
        assertTrue(shown(desc, R.id.btn_downloadvideo));
        // Download stays shown: a second tap keeps the downloaded file and plays it again
        for (int tap = 0; tap < 2; tap++) {
            desc.findViewById(R.id.btn_downloadvideo).performClick();
            settle();
            assertEquals("chickpea_sowing_en.mp4", next(Vedio.class).getStringExtra("video_name"));
        }

        desc = open(SpecificVideoDescription.class, descIntent);
        assertTrue(shown(desc, R.id.btn_watchvideo));
        assertFalse(shown(desc, R.id.btn_downloadvideo));
        desc.findViewById(R.id.btn_watchvideo).performClick();
        Vedio vedio = open(Vedio.class, next(Vedio.class));
        vedio.onBackPressed();
        // Back from this Vedio goes to the description screen instead, with the category type and
        // language ids it was opened with.
        Intent back = next(SpecificVideoDescription.class);
        assertEquals("11", back.getStringExtra("categoryTypeId"));
        assertEquals("1", back.getStringExtra("Language"));
    }

    @Test
    public void incompleteVideoIsDroppedAndOfflineDownloadSaysSo() throws Exception {
        CropAdvisoryTest.tap((ListView) dashboard().findViewById(R.id.list_technique), 1);
        Intent descIntent = next(TechniqueVideoDescription.class);
        // A 10-byte file does not match the size the screen checks for a complete video, so the
        // screen must treat it as an interrupted download.
        File partial = video("vermicompost_en.mp4");
        partial.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(new byte[10]);
        }
        ConnectivityManager cm = (ConnectivityManager) APP.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the download button find no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        TechniqueVideoDescription desc = open(TechniqueVideoDescription.class, descIntent);
        // Opening the screen must have deleted the incomplete file and offered Download again.
        assertFalse(partial.exists());
        assertTrue(shown(desc, R.id.btn_downloadvideo));
        assertFalse(shown(desc, R.id.btn_watchvideo));
        desc.findViewById(R.id.btn_downloadvideo).performClick();
        settle();
        assertEquals(" Check your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
        // An offline attempt must not leave a new file behind.
        assertFalse(partial.exists());
    }
}
