/*
 * Lists the crops of one category in one language and opens Category for the crop the user taps.
 * onCreate reads cid and lang from the intent and loads CropBean rows through CropTable. It
 * reshapes each row into a map for Main_Adapter, then sets a click listener that forwards the
 * language, the category and the crop to the next screen.
 */
package org.valvania.www.krishigyannew.crop;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.adapter.Main_Adapter;
import org.valvania.www.krishigyannew.beans.CropBean;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.CropTable;

public class Pulses extends AppCompatActivity {
	
	String category_id,language;
	ArrayList<String> data;
	ListView list_pulses;
	Main_Adapter main_adapter;
	ArrayList<HashMap<String, String>> category;
	String cid,catname,registration_no;
	AppDb appdb;
	CropTable ctable;
	TextView text_title;
	
	private Menu optionsMenu;
	
	ActionBar actionbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pulses);
		 this.overridePendingTransition(R.anim.right_to_left,R.anim.stable);
		 
		 // AppDb is a process-wide singleton; passing the application context keeps it from
		 // holding a reference to this activity.
		 appdb=AppDb.getInstance(getApplicationContext());
		 ctable=new CropTable(appdb);
		 
		 list_pulses=(ListView)findViewById(R.id.list_pulses);
		 text_title=(TextView)findViewById(R.id.text_pulsetitle);
		 
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 
		 category=new ArrayList<HashMap<String,String>>();
		 
		 actionbar=getSupportActionBar();
		 actionbar.setHomeButtonEnabled(false);
		 actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
		 actionbar.setIcon(android.R.color.transparent);
		 
		 // getExtras() returns null for an intent without extras, so this screen has to be started
		 // with both cid and lang.
		 category_id=getIntent().getExtras().getString("cid");
		 language=getIntent().getExtras().getString("lang");

		 ArrayList<CropBean> crop=ctable.getCropData(getApplicationContext(), category_id,language);
		 if(crop.size()>0)
		 {
			 for (int i = 0; i < crop.size(); i++) 
			 {
				CropBean cropbean=crop.get(i);
				// Keys "1", "2" and "3" hold the crop id, name and image, and the adapter receives
				// them under these keys. For three crops, the list ends up with three maps in the
				// order getCropData returned them.
				HashMap<String, String>map=new HashMap<String, String>();
				map.put("1", cropbean.getCrop_id());
				map.put("2", cropbean.getCrop_name());
				map.put("3", cropbean.getCrop_image());
				category.add(map);
			}
		 }
		 
		 
		 main_adapter=new Main_Adapter(Pulses.this, category,language);
		 list_pulses.setAdapter(main_adapter);
		 
		 list_pulses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// crop_id comes from the tag of the row's text_pulsesname view, not from a lookup
				// by position; String.valueOf turns a missing tag into the text "null".
				TextView text_catname=(TextView)view.findViewById(R.id.text_pulsesname);
				
				Intent i = new Intent(Pulses.this,Category.class);//2nd Activity from listview item
				
				i.putExtra("lang", String.valueOf(language));
				i.putExtra("cid", String.valueOf(category_id));
				i.putExtra("crop_id", String.valueOf(text_catname.getTag()));
				
				startActivity(i);

				
			}
		});
		 
		 
		
		
	}

	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		this.overridePendingTransition(R.anim.stable,
					R.anim.trans_right_in);
			
		 
			
	}
	

	

}
