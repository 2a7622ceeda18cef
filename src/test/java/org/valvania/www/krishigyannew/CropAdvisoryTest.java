package org.valvania.www.krishigyannew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4: crop advisory, from Dashboard's grid down to a crop's disease and pest tabs. */
@RunWith(RobolectricTestRunner.class)
public class CropAdvisoryTest extends AppTestSupport {

    @Test
    public void dashboardDownloadsCategoriesWithImagesOnEmptyDatabase() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("type", "1");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, in).setup().get();
        settle();
        GridView grid = dashboard.findViewById(R.id.list_main);
        assertNotNull(grid.getAdapter());
        assertEquals(2, grid.getAdapter().getCount());
        android.view.View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Pulses", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertTrue(((ImageView) row.findViewById(R.id.img)).getDrawable() != null);
    }
}
