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
        appdb = AppDb.getInstance(this.getApplicationContext());
        spTable = new SpecificVideoTable(appdb);
        list = (ListView) findViewById(R.id.list_specificcategory);
        lang = this.getIntent().getExtras().getString("Language");
        catid = this.getIntent().getExtras().getString("categoryId");
        image = (ImageView) findViewById(R.id.image_notfound);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
        actionBar.setIcon(android.R.color.transparent);
        if (lang.equalsIgnoreCase("1")) {
            image.setBackgroundResource(R.mipmap.no_lingo);
        } else if (lang.equalsIgnoreCase("2")) {
            image.setBackgroundResource(R.mipmap.no_lingo_hindi);
        } else if (lang.equalsIgnoreCase("3")) {
            image.setBackgroundResource(R.mipmap.no_lingo_kannadd);
        }
        ArrayList<HashMap<String, String>> categorylist = new ArrayList();
        ArrayList<SpecificVideoBean> al = new ArrayList();
        al = spTable.getSubCAtegory(this.getApplicationContext(), lang, catid);
        if (al.size() > 0) {
            image.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            for (int i = 0; i < al.size(); i++) {
                SpecificVideoBean svb = new SpecificVideoBean();
                svb = (SpecificVideoBean) al.get(i);
                HashMap<String, String> list = new HashMap();
                list.put("1", svb.getId());
                list.put("2", svb.getCategory_type_id());
                list.put("3", svb.getCategory_type_name());
                categorylist.add(list);
            }
            this.spAdapter = new SpecificSubCategoryAdapter(this.getApplicationContext(), categorylist, lang);
            this.list.setAdapter(this.spAdapter);
        } else {
            image.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);

        }


    }
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
    }
}
