/*
 * Opens Dashboard with a "type" extra on a fresh database and lets its tasks download categories
 * and images. From there it follows a category to Pulses and a crop to Category with its disease
 * and pest tabs. Names and comments are checked, and so is whether each image is a downloaded
 * picture or the launcher-icon fallback. Other tests delete stored image files to check that a
 * recycled row drops the old picture and that refresh downloads again, and that offline on an
 * empty database only a toast appears.
 */
package org.valvania.www.krishigyannew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.valvania.www.krishigyannew.crop.Category;
import org.valvania.www.krishigyannew.crop.Pulses;

/** Crop advisory, from Dashboard's grid down to a crop's disease and pest tabs. */
public class CropAdvisoryTest extends AppTestSupport {

    @Test
    public void dashboardDownloadsCategoriesWithImagesOnEmptyDatabase() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("type", "1");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, in).setup().get();
        settle();
        GridView grid = dashboard.findViewById(R.id.list_main);
        assertNotNull(grid.getAdapter());
        // Two categories come back for language "1".
        assertEquals(2, grid.getAdapter().getCount());
        android.view.View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Pulses", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertTrue(((ImageView) row.findViewById(R.id.img)).getDrawable() != null);

        // a language the server holds no categories for: the sync ends instead of starting again and again
        Robolectric.buildActivity(Dashboard.class, new Intent(in).putExtra("type", "4")).setup();
        settle();
        // After settle the last dialog shown must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Binds row pos of a list or grid and taps it. */
    static View tap(AdapterView<?> list, int pos) {
        View row = list.getAdapter().getView(pos, null, list);
        // The position is also passed as the item id.
        list.performItemClick(row, pos, pos);
        return row;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** True when the row's image is a downloaded picture, not the launcher-icon fallback. */
    static boolean hasPicture(View row, int id) {
        ImageView img = row.findViewById(id);
        // Both a missing drawable and one made from ic_launcher count as no picture.
        return img.getDrawable() != null
                && shadowOf(img.getDrawable()).getCreatedFromResId() != R.mipmap.ic_launcher;
    }

    static Dashboard dashboard() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("type", "1");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, in).setup().get();
        settle();
        return dashboard;
    }

    @Test
    public void categoryOpensCropsWhoseTabsListDiseasesAndPests() {
        Dashboard dashboard = dashboard();
        // Tile 0 is Pulses, and the category id "1" is passed on.
        tap((GridView) dashboard.findViewById(R.id.list_main), 0);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Pulses.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("cid"));

        Pulses pulses = Robolectric.buildActivity(Pulses.class, next).setup().get();
        ListView crops = pulses.findViewById(R.id.list_pulses);
        assertEquals(2, crops.getAdapter().getCount());
        View chickpea = tap(crops, 0);
        assertEquals("Chickpea", text(chickpea, R.id.text_pulsesname));
        assertNotNull(((ImageView) chickpea.findViewById(R.id.img_pulses)).getDrawable());
        next = shadowOf(pulses).getNextStartedActivity();
        // The Chickpea row passes crop id "11" to Category.
        assertEquals("11", next.getStringExtra("crop_id"));
        // a crop whose image is missing, bound on the recycled Chickpea row, shows no picture
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                pulses.getPackageName() + "/images/.crops/green gram.PNG").delete());
        // Binding position 1 into the Chickpea row as convertView checks that the adapter clears
        // the old image.
        assertFalse(hasPicture(crops.getAdapter().getView(1, chickpea, crops), R.id.img_pulses));

        Category category = Robolectric.buildActivity(Category.class, next).setup().get();
        settle();
        // The tab fragments are found by the tags "0" and "1".
        ListView diseases = category.getSupportFragmentManager().findFragmentByTag("0")
                .getView().findViewById(R.id.list_disease);
        assertEquals(2, diseases.getAdapter().getCount());
        View wilt = diseases.getAdapter().getView(0, null, diseases);
        assertEquals("Wilt", text(wilt, R.id.name_prob_categ1));
        assertEquals("A soil-borne fungal disease of chickpea.", text(wilt, R.id.comment_prob_categ));
        assertTrue(hasPicture(wilt, R.id.avatar_problem_category));

        ((FragmentTabHost) category.findViewById(android.R.id.tabhost)).setCurrentTabByTag("1");
        settle();
        ListView pests = category.getSupportFragmentManager().findFragmentByTag("1")
                .getView().findViewById(R.id.list_pest);
        assertEquals(1, pests.getAdapter().getCount());
        View borer = pests.getAdapter().getView(0, null, pests);
        assertEquals("Pod Borer", text(borer, R.id.pest_name_prob_categ1));
        assertTrue(hasPicture(borer, R.id.pest_avatar_problem_category));
    }

    @Test
    public void refreshActionDownloadsAgain() {
        Dashboard dashboard = dashboard();
        File image = new File(Environment.getExternalStorageDirectory(),
                dashboard.getPackageName() + "/images/.category/pulses.PNG");
        assertTrue(image.delete());
        GridView grid = dashboard.findViewById(R.id.list_main);
        // the cell recycled from Cereals shows no picture for the missing one
        assertFalse(hasPicture(grid.getAdapter().getView(0, grid.getAdapter().getView(1, null, grid), grid), R.id.img));

        shadowOf(dashboard).clickMenuItem(R.id.menuRefresh);
        settle();
        // Refresh recreated the deleted file.
        assertTrue(image.exists());
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.img)).getDrawable());
    }

    @Test
    public void offlineDashboardOnEmptyDatabaseSaysCheckConnection() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dashboard dashboard = dashboard();
        assertEquals("Check your Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        // Offline on an empty database, the grid never gets an adapter.
        assertNull(((GridView) dashboard.findViewById(R.id.list_main)).getAdapter());

        // The reset makes sure the next assertion sees a toast raised by the refresh, not the
        // earlier one.
        ShadowToast.reset();
        shadowOf(dashboard).clickMenuItem(R.id.menuRefresh);
        settle();
        assertEquals("Check your Internet Connection!!!", ShadowToast.getTextOfLatestToast());
    }
}
