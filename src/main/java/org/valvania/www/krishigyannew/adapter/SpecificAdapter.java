/*
 * Builds one row per video category from string maps, showing key "2" as the label and keeping key
 * "1" as the category id. Each row's button starts SpecificVideoSubCategory with that id under
 * categoryId and the adapter's language under Language.
 */
package org.valvania.www.krishigyannew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.video.SpecificVideoSubCategory;

public class SpecificAdapter extends BaseAdapter {

    private Context mcontext;
    LayoutInflater inflator=null;
    private ArrayList<HashMap<String, String>> data;
    ImageButton img;
    ViewGroup vg;
    String video_name;
    String[] vedios;
    String[] vedio_name1;
    MediaController mc;
    String language;

    public SpecificAdapter(Context c, ArrayList<HashMap<String, String>> d, String lang){
        mcontext = c;
        this.data=d;
        this.language=lang;

        inflator = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


        public int getCount() {
                return data.size();
                }
            /**
             * Returns the position, not the row map.
             */
            public Object getItem(int arg0) {
                return arg0;
                }
                public long getItemId(int arg0) {
                    return arg0;
                }
            public View getView(final int position, View convertView, ViewGroup vG) {

                if (convertView == null)
                    convertView = inflator.inflate(R.layout.specificvideoitem, null);

                vg=vG;

                TextView textview = (TextView) convertView.findViewById(R.id.textView1);

                Button button = (Button) convertView.findViewById(R.id.button1);


                HashMap<String, String> row = data.get(position);

                textview.setText(row.get("2"));
                textview.setTag(row.get("1"));

                // The id is captured on each bind. Calling setOnClickListener on a recycled view
                // replaces the old listener, so the button always opens the row currently shown.
                final String catid = row.get("1").toString();

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mcontext is not an
                        // Activity, such as an application context.
                        Intent i = new Intent(mcontext, SpecificVideoSubCategory.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("Language", language);
                        i.putExtra("categoryId", catid);
                        mcontext.startActivity(i);

                    }
                });


                return convertView;
            }

        }
