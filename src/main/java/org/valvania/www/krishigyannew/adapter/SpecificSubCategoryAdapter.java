/*
 * Lists video sub-categories from string maps in the same row layout as the category list, showing
 * key "3" as the label and keeping key "2" as the sub-category id. Each row's button starts
 * SpecificVideoDescription with that id under categoryTypeId and the language under Language.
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
import org.valvania.www.krishigyannew.video.SpecificVideoDescription;

public class SpecificSubCategoryAdapter extends BaseAdapter {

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
        public SpecificSubCategoryAdapter(Context c, ArrayList<HashMap<String, String>> d, String lang){
            mcontext = c;
            this.data=d;
            this.language=lang;
            inflator = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        public int getCount() {
            return data.size();
        }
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


            // The keys are one step higher than in the category list: "3" is the text and "2" the
            // id, so a map holding only "1" and "2" shows an empty label.
            textview.setText(row.get("3"));
            textview.setTag(row.get("2"));

            // The id is captured on each bind; re-setting the listener on a recycled view makes
            // the button follow the row currently displayed.
            final String catid = row.get("2").toString();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The new-task flag allows starting the screen from a context that is not an
                    // Activity.
                    Intent i = new Intent(mcontext, SpecificVideoDescription.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("Language", language);
                    i.putExtra("categoryTypeId", catid);
                    mcontext.startActivity(i);
                }
            });
            return convertView;
        }
}
