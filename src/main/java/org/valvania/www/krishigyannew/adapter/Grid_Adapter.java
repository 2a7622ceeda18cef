/*
 * Fills grid cells from a list of string maps. Key "2" becomes the caption, "1" is stored as the
 * caption's tag, and "3" names a .PNG under the app's hidden category folder on external storage,
 * which is decoded into the cell image. Recycled cells are reused, and a cell whose image file is
 * absent is cleared. An exception while binding is caught, leaving the cell partly filled.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.valvania.www.krishigyannew.R;

public class Grid_Adapter extends BaseAdapter {
	ArrayList<HashMap<String, String>> categ; 
	ArrayList<String> categ1; 
	
	private Context mcontext;
	 /**
	  * The inflater of this adapter's own context.
	  */
	 private LayoutInflater inflater = null;
	
	 String type;
	
	
	
	
	public Grid_Adapter(Context mcontext, ArrayList<HashMap<String, String>> categ,String type) {
		super();
		this.mcontext = mcontext;
		this.categ = categ;
		this.type = type;
		inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public int getCount() {
		return categ.size();
	}

	@Override
	public Object getItem(int position) {
		return categ.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.grid_item1, null);
		}
		ImageView img = (ImageView) vi.findViewById(R.id.img);
		TextView text = (TextView) vi.findViewById(R.id.text);
		Bitmap bitmap;
		BitmapFactory.Options options;
		HashMap<String, String> row = categ.get(position);

		try {
			String cid = row.get("3");
			text.setText(row.get("2"));
			text.setTag(row.get("1"));
			// For key "3" = "7", the file read is <external
			// storage>/<package>/images/.category/7.PNG. A missing key produces the name null.PNG,
			// which then takes the cleared-image path.
			File isimage=new File(Environment.getExternalStorageDirectory(),mcontext.getPackageName()+"/images/"+".category"+"/"+cid+".PNG");
			if(isimage.exists()){
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// RGB_565 halves memory per pixel compared with the default ARGB_8888, at the cost
				// of colour depth.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inDither = true;

				bitmap = BitmapFactory.decodeFile(isimage.getAbsolutePath(),options);
				img.setImageBitmap(bitmap);


			}
			else {
				// The cell may be a recycled one still showing another category's image, so it
				// must be cleared when no file matches.
				img.setImageDrawable(null);
			}


		}

		catch (Exception e) {

			e.getMessage();

		}

		return vi;
	}



}
