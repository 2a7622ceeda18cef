/*
 * Fills crop list rows from a list of string maps. Key "2" becomes the name text, "1" is stored as
 * that text view's tag, and "3" names a .PNG under the app's hidden crops folder on external
 * storage, which is decoded into the row image. Recycled rows are reused, and an absent image file
 * clears the row's picture. An exception while binding is caught, leaving the row partly filled.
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

public class Main_Adapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial empty list with the caller's list, so getCount
	 * reflects only what the caller passed.
	 */
	ArrayList<HashMap<String, String>> categ = new ArrayList<HashMap<String,String>>();

	private Context mcontext;
	/**
	 * The inflater of this adapter's own context.
	 */
	LayoutInflater inflater = null;

	String type;


	public Main_Adapter(Context mcontext, ArrayList<HashMap<String, String>> categ,String type) {
		super();
		this.mcontext = mcontext;
		this.categ = categ;
		this.type = type;

		inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount()
	{
		return categ.size();
	}

	public Object getItem(int position)
	{
		return categ.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.pulses_item, null);
		}
		ImageView img = (ImageView) vi.findViewById(R.id.img_pulses);
		TextView text = (TextView) vi.findViewById(R.id.text_pulsesname);
		Bitmap bitmap;
		BitmapFactory.Options options;
		HashMap<String, String> row = categ.get(position);

		try {
			String cid = row.get("3");
			text.setText(row.get("2"));
			text.setTag(row.get("1"));
			// For key "3" = "12", the file read is <external
			// storage>/<package>/images/.crops/12.PNG. A missing key produces null.PNG, which then
			// counts as absent.
			File isimage=new File(Environment.getExternalStorageDirectory(),mcontext.getPackageName()+"/images/"+".crops"+"/"+cid+".PNG");
			if(isimage.exists()){
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// RGB_565 stores two bytes per pixel instead of four, with inDither softening the
				// banding this can cause.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inDither = true;

				bitmap = BitmapFactory.decodeFile(isimage.getAbsolutePath(),options);
				img.setImageBitmap(bitmap);


			}
			else {
				// A recycled row could still hold the previous crop's bitmap, so it is reset when
				// no file is found.
				img.setImageDrawable(null);
			}


		}

		catch (Exception e) {

			e.getMessage();

		}

		return vi;
	}

}
