/*
 * Lists pests from string maps keyed "1" to "4": "2" is the name, "3" the comment, "1" an id kept
 * as a tag, and "4" holds one or more image names. getView reuses row views, takes the first image
 * name and loads that file as a thumbnail from the app's .pests folder on external storage. It
 * shows the launcher icon when no such file exists.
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

public class Pest_Adapter extends BaseAdapter {

	private Context activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * The inflater of this adapter's own context.
	 */
	private LayoutInflater inflater = null;

	String img1 = "";
	String[] img = null;
	String rtype;

	public Pest_Adapter(Context a, ArrayList<HashMap<String, String>> d, String recType) {
		activity = a;
		data = d;
		rtype = recType;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the row map, so callers must index the list they
	 * passed in.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.pest_listitem, null);

		ImageView img_avatar = (ImageView) vi.findViewById(R.id.pest_avatar_problem_category); // thumb image
		TextView name_prob_categ = (TextView) vi.findViewById(R.id.pest_name_prob_categ1); // pest name
		TextView email_url_prob_categ = (TextView) vi.findViewById(R.id.pest_email_url_prob_categ); // email/url
		TextView postTitle_prob_categ = (TextView) vi.findViewById(R.id.pest_postTitle_prob_categ); // postTitle
		TextView comment_prob_categ = (TextView) vi.findViewById(R.id.pest_comment_prob_categ); // comment
		TextView status_prob_categ = (TextView) vi.findViewById(R.id.pest_status_prob_categ); // status
		HashMap<String, String> row = data.get(position);

		final String pestName = row.get("2");
		name_prob_categ.setText(pestName);
		email_url_prob_categ.setTextColor(Color.BLACK);
		email_url_prob_categ.setTextSize(15);
		comment_prob_categ.setText(row.get("3"));
		// The id is stored as this view's tag so a handler can read it back; this field's text is
		// not set here.
		email_url_prob_categ.setTag(row.get("1"));

		// images are separated by '*'; only the first one is shown
		String allImages = row.get("4").toString();
		String[] images = null;
		// Stars are turned into commas before splitting, so once a star is present commas also
		// separate names: "a*b,c" gives a, b, c and img1 "a". Without a star, the whole string,
		// commas included, is used as the name.
		if (allImages.contains("*")) {
			allImages = allImages.replace("*", ",");
			images = allImages.split(",");
		}

		if (images != null) {
			img1 = images[0];
		} else {
			img1 = allImages;
		}

		// The path is <external storage>/<package>/images/.pests/<name>.PNg, with the suffix
		// matched exactly as written.
		final File imgFile = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/images/.pests/" + img1 + ".PNg");

		if (imgFile.exists()) {
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = false;
			// RGB_565 stores two bytes per pixel instead of four, which halves the memory each
			// thumbnail needs.
			option.inPreferredConfig = Bitmap.Config.RGB_565;
			option.inDither = true;
			Bitmap bitmap = null;
			bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), option);
			img_avatar.setImageBitmap(bitmap);
		}

		// Recycled views need this reset, or they would keep the previous row's bitmap.
		if (!imgFile.exists()) {
			img_avatar.setImageResource(R.mipmap.ic_launcher);
		}


		return vi;
	}
}
