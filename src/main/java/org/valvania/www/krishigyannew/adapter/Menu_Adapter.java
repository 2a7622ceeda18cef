/*
 * Shows a menu as cells built from two parallel arrays: menu1 gives each cell's label, and image1
 * gives the drawable resource for its background at the same index. getCount follows menu1, so
 * image1 needs at least as many entries. getItem returns the label string itself.
 */
package org.valvania.www.krishigyannew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.valvania.www.krishigyannew.R;

public class Menu_Adapter extends BaseAdapter {
    ArrayList<HashMap<String, String>> categ;
    ArrayList<String> categ1;

    private Context mcontext;
    private LayoutInflater inflater = null;

    String type;
    String[] menu1;
    int[] image1;

    public Menu_Adapter(Context mcontext,  String[] menu1,int[] image1) {
        super();
        this.mcontext = mcontext;
        this.menu1 = menu1;
        this.image1=image1;
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return  menu1.length;
    }

    @Override
    public Object getItem(int position) {
        return menu1[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Groups a cell's label and image views for the length of one getView call.
     */
    static class ViewHolder {
        TextView textView;
        ImageView imageView;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=new ViewHolder();

        if(convertView == null){
            // Inflating against parent with attachToRoot false lets the layout's own width and
            // height parameters apply, while leaving attachment to the grid.
            convertView = inflater.inflate(R.layout.menu_item_adapter, parent, false);
        }
        holder.imageView = (ImageView) convertView.findViewById(R.id.menu_img);
        holder.textView = (TextView) convertView.findViewById(R.id.menu_text);

        try {
            String cid = menu1[position];

                holder.textView.setText(cid);
                // The drawable is applied as the view's background rather than its image content,
                // so it is stretched to the view's bounds.
                holder.imageView.setBackgroundResource(image1[position]);


        }

        catch (Exception e) {

            e.getMessage();

        }

        return convertView;
    }
}
