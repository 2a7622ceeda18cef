/*
 * Binds a list of string maps to disease list rows: key "2" fills the name, "3" fills the
 * description, "1" rides as a tag on a second text view, and "4" names one or more images. getView
 * takes the first image name and looks for a matching .PNG under the app's hidden diseases folder
 * on external storage. If the file exists it is decoded into the thumbnail; otherwise the launcher
 * icon is shown. Row views passed back in by the list are reused.
 */
package org.valvania.www.krishigyannew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.valvania.www.krishigyannew.R;

public class Disease_Adapter extends BaseAdapter {

    private Context activity;
    /**
     * The inflater of this adapter's own context.
     */
    private LayoutInflater inflater = null;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Holds the image name chosen by the latest getView call. Every row overwrites it, so it
     * reflects only the last bound position.
     */
    String img1 = "";
    String rtype;

    public Disease_Adapter(Context activity, ArrayList<HashMap<String, String>> data, String rtype) {
        this.activity = activity;
        this.data = data;
        this.rtype = rtype;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.disease_listitem, null);
        TextView name = (TextView) vi.findViewById(R.id.name_prob_categ1);
        TextView email_url_prob_categ = (TextView) vi.findViewById(R.id.email_url_prob_categ);
        TextView postTitle_prob_categ = (TextView) vi.findViewById(R.id.postTitle_prob_categ);
        TextView desc = (TextView) vi.findViewById(R.id.comment_prob_categ);
        TextView stat = (TextView) vi.findViewById(R.id.status_prob_categ);
        ImageView thumb_img = (ImageView) vi.findViewById(R.id.avatar_problem_category); // thumb image
        HashMap<String, String> row = data.get(position);
        // Setting all values in listview
        name.setText(row.get("2"));
        email_url_prob_categ.setTextColor(Color.BLACK);
        email_url_prob_categ.setTextSize(15);
        desc.setText(row.get("3"));

        // The key "1" value is stored on this view as its tag. The view's text is not set here;
        // only its colour and size are.
        email_url_prob_categ.setTag(row.get("1"));
        // Key "4" must be present in every row, because calling toString on a missing value
        // throws.
        String allImages = row.get("4").toString();
        String images[]=null;

        // several image names are separated by '*'; the first one is shown
        if (allImages.contains("*")) {
            // For example, "leaf*spot*rust" becomes "leaf,spot,rust" and splits into three names,
            // of which "leaf" is shown. A value without '*' is used whole, even if it contains
            // commas.
            allImages = allImages.replace("*", ",");
            images = allImages.split(",");
        }
        if(images!=null){
            img1 = images[0];
        }else{
            img1=allImages;
        }
        // The resulting path is <external storage>/<package name>/images/.diseases/<img1>.PNG. The
        // suffix is upper-case, so on a case-sensitive file system the stored file name must match
        // it.
        File fileName=new File(Environment.getExternalStorageDirectory(),activity.getPackageName()+"/images/"+".diseases"+"/"+img1+".PNG");
        if(fileName.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel instead of four, which halves the thumbnail's
            // memory. inDither smooths the reduced colour depth.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;

            Bitmap bitmap = BitmapFactory.decodeFile(fileName.getAbsolutePath(),options);
            thumb_img.setImageBitmap(bitmap);


        }
        // A recycled row may still show the previous row's bitmap, so a missing file must reset
        // the image here.
        if(!fileName.exists())
        {
            thumb_img.setImageResource(R.mipmap.ic_launcher);
        }
        return vi;
    }


}
