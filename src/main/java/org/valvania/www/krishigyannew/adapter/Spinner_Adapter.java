/*
 * Supplies spinner rows from string maps, showing key "2" as the text and storing key "1" as the
 * view's tag, so the id of the chosen item can be read back from its view. Views are reused, and
 * BaseAdapter's default drop-down view calls getView, so the open list and the closed spinner both
 * use this layout.
 */
package org.valvania.www.krishigyannew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.valvania.www.krishigyannew.R;

public class Spinner_Adapter extends BaseAdapter {
    private Context mcontext;
    LayoutInflater inflator = null;
    String[] vedios;
    private ArrayList<HashMap<String, String>> data;
    ImageButton img;
    String language;

    public Spinner_Adapter(Context c, ArrayList<HashMap<String, String>> d, String lang)
    {
        mcontext = c;
        this.data = d;
        this.language=lang;

        inflator = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position; the row map has to be looked up in the original list.
     */
    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflator.inflate(R.layout.spinneritem, null);

        TextView name_language = (TextView) convertView.findViewById(R.id.text_state);

        HashMap<String, String> row = data.get(position);


        name_language.setText(row.get("2"));
        name_language.setTag(row.get("1"));

        return convertView;
    }
}
