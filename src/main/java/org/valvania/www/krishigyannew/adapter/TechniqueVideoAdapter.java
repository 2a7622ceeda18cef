/*
 * Lists technique videos from string maps, with a thumbnail for each: key "2" is the title, "1"
 * and "4" are stored as tags on the title and image views, and "3" names the thumbnail file. Views
 * are reused, and the thumbnail is decoded from <external
 * storage>/<package>/images/.video_thumb/<name>.PNG when that file exists.
 */
package org.valvania.www.krishigyannew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.valvania.www.krishigyannew.R;

public class TechniqueVideoAdapter extends BaseAdapter {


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

    public TechniqueVideoAdapter(Context c, ArrayList<HashMap<String, String>> d, MediaController ic
            , String lang)
    {
        mcontext = c;
        this.data=d;
        this.language=lang;

        inflator = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mc=ic;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflator.inflate(R.layout.menu_item_adapter, null);

        ImageView img_menu = (ImageView) convertView.findViewById(R.id.menu_img);
        TextView name_menu = (TextView) convertView.findViewById(R.id.menu_text);

        HashMap<String, String> row = data.get(position);


        name_menu.setText(row.get("2"));
        name_menu.setTag(row.get("1"));

        // The toString call means every row map must contain key "4"; if it is missing, a
        // NullPointerException is thrown.
        img_menu.setTag(row.get("4").toString());

        String str = row.get("3");


        final File imgFile = new File(Environment.getExternalStorageDirectory(),
                mcontext.getPackageName()+"/images/.video_thumb/"+str+".PNG");

        if(imgFile.exists())
        {


            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = false;
            // RGB_565 halves the memory per pixel compared with the default ARGB_8888 and drops
            // transparency; dithering reduces the banding caused by fewer colour levels.
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            option.inDither = true;
            Bitmap bitmap = null;
            // decodeFile returns null for a file it cannot decode, which leaves the view empty
            // instead of showing the fallback icon.
            bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),  option);

            img_menu.setImageBitmap(bitmap);


        }
        else
        {
            // The fallback replaces any image a recycled view still shows.
            img_menu.setImageResource(R.mipmap.ic_launcher);

        }


        return convertView;
    }

}
