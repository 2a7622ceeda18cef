/*
 * Supplies the rows of a navigation drawer list: four fixed labels, each held in three parallel
 * arrays, with one array chosen by a language code given at construction. getView inflates
 * list_row and writes the label at the requested position into its title view. getItem and
 * getItemId both return the position itself, so a click handler works with indexes rather than
 * with label objects.
 */
package org.valvania.www.krishigyannew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.valvania.www.krishigyannew.R;

public class DashboardDrawerList extends BaseAdapter {
	
	Context mcontext;
	/**
	 * English labels. The other two arrays hold the same four entries in the same order, and
	 * getCount uses this array's length for all three, so all must keep four entries.
	 */
	String[] itemname = { "Crop Advisory", "Watch Videos","Contact Us", "Rate Us"};
	String[] itemnamehi = { "\u092b\u0938\u0932 \u0938\u0932\u093e\u0939\u0915\u093e\u0930", "\u0935\u0940\u0921\u093f\u092f\u094b\u091c\u093c \u0926\u0947\u0916\u0947\u0902","\u0938\u0902\u092a\u0930\u094d\u0915 \u0915\u0930\u0947\u0902", "\u0939\u092e\u0947\u0902 \u0930\u0947\u091f\u093f\u0902\u0917 \u0926\u0947\u0902"};
	String[] itemnamekannada={"\u0cac\u0cc6\u0cb3\u0cc6 \u0cb8\u0cb2\u0cb9\u0cbe","\u0cb5\u0cbf\u0cd5\u0ca1\u0cbf\u0caf\u0cc6\u0cc2\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0cb5\u0cbf\u0cd5\u0c95\u0ccd\u0cb7\u0cbf\u0cb8\u0cbf","\u0ca8\u0cae\u0ccd\u0cae\u0ca8\u0ccd\u0ca8\u0cc1 \u0cb8\u0c82\u0caa\u0cb0\u0ccd\u0c95\u0cbf\u0cb8\u0cbf","\u0ca6\u0cb0 \u0ca8\u0cae\u0ccd\u0cae\u0ca8\u0ccd\u0ca8\u0cc1"};

	 
	/**
	 * Language code that decides which label array getView reads: "1" selects itemname, "2"
	 * selects itemnamehi and "3" selects itemnamekannada.
	 */
	String itype; 

	public DashboardDrawerList(Context mcontext, String itype) {
		super();
		this.mcontext = mcontext;
		this.itype = itype;

	}

	@Override
	public int getCount() {
		return itemname.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Both branches inflate a new row. On this branch, a code other than "1", "2" or "3"
		// leaves the title as the layout sets it.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = mInflater.inflate(R.layout.list_row, null);
			TextView ltitle=(TextView) vi.findViewById(R.id.title);
			if(itype.equalsIgnoreCase("1")){
			ltitle.setText(itemname[position]);
			}
			else
			if(itype.equalsIgnoreCase("2")){
			ltitle.setText(itemnamehi[position]);
			}
			else
			if(itype.equalsIgnoreCase("3")){
			ltitle.setText(itemnamekannada[position]);
			}
		} else {
			LayoutInflater mInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = mInflater.inflate(R.layout.list_row, null);
			TextView lttitle=(TextView) vi.findViewById(R.id.title);
			// On this branch, any code other than "1" or "3" falls through to itemnamehi.
			if(itype.equalsIgnoreCase("1")){
			lttitle.setText(itemname[position]);
			}
			else
			if(itype.equalsIgnoreCase("3")){
			lttitle.setText(itemnamekannada[position]);
			}
			else
			{
				lttitle.setText(itemnamehi[position]);	
			}
		}

		
		return vi;
	}

	

}
