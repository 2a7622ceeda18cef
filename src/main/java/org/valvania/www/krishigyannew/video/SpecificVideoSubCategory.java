/*
 * Lists the sub-categories of one video category for the chosen language, read through
 * SpecificVideoTable. onCreate takes the "Language" and "categoryId" extras and picks a not-found
 * image for that language. It then either shows that image or fills the ListView through
 * SpecificSubCategoryAdapter.
 */
package org.valvania.www.krishigyannew.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.adapter.SpecificSubCategoryAdapter;
import org.valvania.www.krishigyannew.beans.SpecificVideoBean;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.SpecificVideoTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.valvania.www.krishigyannew.network.NetworkCallBack;

public class SpecificVideoSubCategory extends AppCompatActivity {
    SpecificVideoTable spTable;
    ListView list;
    AppDb appdb;
    String catid, lang;
    SpecificSubCategoryAdapter spAdapter;
    ImageView image;
    NetworkCallBack networkCallback;
    ConnectionDetector cd;
    ActionBar actionBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specificvideocategory);
        overridePendingTransition(R.anim.right_to_left, R.anim.stable);
        appdb = AppDb.getInstance(getApplicationContext());
        spTable = new SpecificVideoTable(appdb);
        list = (ListView) findViewById(R.id.list_specificcategory);
        // getExtras() must be non-null, and lang must be present because equalsIgnoreCase is
        // called on it below.
        lang = getIntent().getExtras().getString("Language");
        catid = getIntent().getExtras().getString("categoryId");
        image = (ImageView) findViewById(R.id.image_notfound);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
        actionBar.setIcon(android.R.color.transparent);
        // Only the ids "1", "2" and "3" set an image. Any other id leaves whatever the layout
        // defines.
        if (lang.equalsIgnoreCase("1")) {
            image.setBackgroundResource(R.mipmap.no_lingo);
        } else if (lang.equalsIgnoreCase("2")) {
            image.setBackgroundResource(R.mipmap.no_lingo_hindi);
        } else if (lang.equalsIgnoreCase("3")) {
            image.setBackgroundResource(R.mipmap.no_lingo_kannadd);
        }
        ArrayList<HashMap<String, String>> categorylist = new ArrayList<HashMap<String, String>>();
        ArrayList<SpecificVideoBean> al = spTable.getSubCAtegory(getApplicationContext(), lang, catid);
        // An empty result hides the list and shows the not-found image instead.
        if (al.size() > 0) {
            image.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            for (int i = 0; i < al.size(); i++) {
                SpecificVideoBean svb = al.get(i);
                // Each row becomes a map keyed "1" for the id, "2" for the category type id and
                // "3" for the name. Renaming a key here means changing every place these maps are
                // read.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("1", svb.getId());
                map.put("2", svb.getCategory_type_id());
                map.put("3", svb.getCategory_type_name());
                categorylist.add(map);
            }
            // The adapter receives lang as well as the rows.
            spAdapter = new SpecificSubCategoryAdapter(getApplicationContext(), categorylist, lang);
            list.setAdapter(spAdapter);
        } else {
            image.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);

        }


    }
    public void onBackPressed() {
        super.onBackPressed();
        // The animation pair is the reverse of the one applied in onCreate.
        overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
    }
}
