/*
 * Shows a crop's problems on a two-tab screen, with Disease on the first tab and Pest_insect on
 * the second. Both tabs get the launching intent's full extras (lang, cid and crop_id, as Pulses
 * sends them). Setup runs once in onCreate. After that, a tab-change listener repaints every tab
 * in the unselected colour and the chosen tab in the selected colour. The tab tags also serve as
 * indexes into the tab widget, which is how the listener finds the view to highlight.
 */
package org.valvania.www.krishigyannew.crop;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTabHost;
import androidx.legacy.app.ActionBarDrawerToggle;

import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.adapter.Disease_Adapter;
import org.valvania.www.krishigyannew.disease.Disease;
import org.valvania.www.krishigyannew.pest.Pest_insect;

public class Category extends AppCompatActivity {

    ActionBar actionbar;
    ListView list_disease;
    TabHost tabhost;
    Disease_Adapter dis_adapter;
    String[] name = {"a", "b", "c"};
    String cate_name_disease, cate_name_pest;
    private FragmentTabHost mTabHost;
    String type, regist, cid, cropid;

    private ActionBar actionBar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        this.overridePendingTransition(R.anim.right_to_left, R.anim.stable);


        actionbar = getSupportActionBar();
        actionbar.setHomeButtonEnabled(false);
        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
        actionbar.setIcon(android.R.color.transparent);

        try {
            // setup must run before any addTab call; R.id.realtabcontent is the container into
            // which the tab host swaps fragments.
            mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
            mTabHost.setup(getApplicationContext(), getSupportFragmentManager(), R.id.realtabcontent);


            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // These reads throw a NullPointerException when the intent has no extras bundle; the
            // catch below absorbs it, so no tabs get added.
            type = getIntent().getExtras().getString("lang");
            cid = getIntent().getExtras().getString("cid");

            cropid = getIntent().getExtras().getString("crop_id");


            // The tags "0" and "1" must equal the tab positions, because the listener turns the
            // tag straight into a child index with Integer.parseInt.
            mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator(cate_name_disease, getResources().getDrawable(R.drawable.desease)),
                    Disease.class, getIntent().getExtras());
            mTabHost.addTab(mTabHost.newTabSpec("1").setIndicator(cate_name_pest, getResources().getDrawable(R.drawable.insects)),
                    Pest_insect.class, getIntent().getExtras());


            for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
                mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#96E0D2")); // unselected

            }
            // The listener is attached only after this line, so the initially current tab 0 gets
            // its highlight here by hand.
            mTabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#65D2BD")); // 1st tab selected

            mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                public void onTabChanged(String tabId) {

                    for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
                        mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#96E0D2")); // unselected

                    }

                    mTabHost.getTabWidget().getChildAt(Integer.parseInt(tabId)).setBackgroundColor(Color.parseColor("#65D2BD")); // selected
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.stable, R.anim.trans_right_in);


    }

}
