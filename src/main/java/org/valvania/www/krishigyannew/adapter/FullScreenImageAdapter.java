/*
 * Pages through a list of image file paths in a ViewPager, one full-screen page per path.
 * instantiateItem inflates the page layout, decodes the file at that path into its image view,
 * wires the close button to finish the hosting activity, and adds the page to the pager;
 * destroyItem removes it again. The page's root view also serves as the key object the pager
 * tracks, which isViewFromObject compares by identity.
 */
package org.valvania.www.krishigyannew.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.R;

public class FullScreenImageAdapter extends PagerAdapter {
	private Activity _activity;
	private ArrayList<String> _imagePaths;
	private LayoutInflater inflater;

	// constructor
	public FullScreenImageAdapter(Activity activity,
			ArrayList<String> imagePaths) {
		this._activity = activity;
		this._imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		return this._imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The cast assumes the page layout's root is a RelativeLayout. Any other root type would
		// throw ClassCastException here and in destroyItem.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false because the page is added to the pager explicitly below. Attaching
		// it here as well would make that later addView fail, since the view would already have a
		// parent.
		View viewLayout = inflater.inflate(R.layout.layout_fullscreen_adapter,
				container, false);

		ImageView imgDisplay;
		Button btnClose;

		imgDisplay = (ImageView) viewLayout.findViewById(R.id.imgDisplay);
		btnClose = (Button) viewLayout.findViewById(R.id.btnClose);

		Bitmap bitmap;
		BitmapFactory.Options options;
		options = new BitmapFactory.Options();
		// ARGB_8888 decodes at full colour depth and full size, four bytes per pixel: a 2000x1500
		// photo takes about 12 MB. If the file cannot be decoded, decodeFile returns null and the
		// page shows no image.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmap = BitmapFactory.decodeFile(_imagePaths.get(position), options);
		imgDisplay.setImageBitmap(bitmap);

		// close button click event
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_activity.finish();
			}
		});

		((ViewPager) container).addView(viewLayout);

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}

}
