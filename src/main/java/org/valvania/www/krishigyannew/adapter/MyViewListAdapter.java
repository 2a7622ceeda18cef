/*
 * Shows a list of posted questions read directly from a JSONArray, one row per element. getView
 * fills each row from the object's name, monile_no, submit_datetime and answer_tag fields, and
 * tapping a row opens AnswerGivenDialog with that question's id, text, three image names and the
 * adapter's language. alertMessage and showToastOfDataNotFound choose English or Hindi text from
 * the languageswitch flag in the mypreffile preferences, and use Hindi when the flag is absent.
 */
package org.valvania.www.krishigyannew.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.valvania.www.krishigyannew.AnswerGivenDialog;
import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.beans.MediaBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyViewListAdapter extends BaseAdapter{

	/**
	 * This private field is only ever set to null, so the media-tag lookup in getView always ends
	 * in its catch.
	 */
	private List<MediaBean> numberlist = null;
	private ArrayList<MediaBean> arraylist;

	LayoutInflater inflater;
	Context mContext;

	int ans_num;
	HashSet<Integer> hashimage;
	HashSet<Integer> hashaudio;
	HashSet<Integer> hashmessage;
	ProgressDialog pd;
	String createTime;
	AlertDialog dialog;

	String mobileuser;
	JSONArray jsonArraydata;

	String lang;

	protected int count;

	String tagofmediaformyquestion;
	SharedPreferences sharedpreferences;


	public MyViewListAdapter(Context context,JSONArray jsonArraydata,String mobilenum,String language) {
		this.mContext = context;
		this.numberlist = null;
		this.inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<MediaBean>();
		this.mobileuser = mobilenum;
		this.jsonArraydata = jsonArraydata;
		this.lang = language;
		sharedpreferences = context.getSharedPreferences("mypreffile", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {

		// A null array makes length() throw; the catch turns that into zero rows, so the list
		// shows empty instead of failing.
		try {
			return jsonArraydata.length();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	@Override
	public Object getItem(int arg0) {

		// JSONArray.get throws for an index outside 0..length-1, and that case is returned here as
		// a null item.
		try {
			return jsonArraydata.get(arg0);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	/**
	 * Inflates a new row on every call, fills it from the JSON object at position and sets its
	 * click handler. If that element is missing or is not an object, the JSONException is caught
	 * and the view passed in is returned unchanged, which may be null.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {

		JSONObject jsonObject;
		try {
			jsonObject = jsonArraydata.getJSONObject(position);
			final ViewHolder holder;

			// every row gets a freshly inflated view
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.single_row, null);
			holder.mobile_number = (TextView) view.findViewById(R.id.mobile_number);
			holder.numbering =(TextView)view.findViewById(R.id.numbering);
			holder.dateofpost =(TextView)view.findViewById(R.id.dateofpost);
			holder.mobile_layout = (LinearLayout)view.findViewById(R.id.mobilelayout);

			System.out.println("positon is "+position);
			view.setTag(holder);



			// Rows whose answer_tag is "1" get a light green background; other rows keep the
			// layout default, which holds because each row is freshly inflated.
			if(jsonObject.getString("answer_tag").equalsIgnoreCase("1"))
			{
				//colouring
				holder.mobile_layout.setBackgroundColor(Color.parseColor("#e6ffec"));
			}
			// Numbering is one-based, so position 0 shows "Q.1" and position 4 shows "Q.5".
			holder.numbering.setText("Q."+Integer.toString(position+1));

			if(mobileuser.equals(jsonObject.getString("name")))
			{holder.mobile_number.setTextColor(Color.parseColor("#83B600"));}

			// An empty name falls back to monile_no. Both keys must exist, or getString throws and
			// the remaining fields of the row stay unset.
			if(!jsonObject.getString("name").isEmpty())
			{
				holder.mobile_number.setText(jsonObject.getString("name"));
			}
			else
			{
				holder.mobile_number.setText(jsonObject.getString("monile_no"));
			}

			// With numberlist null the get throws and the tag becomes "mv1"; the field is shared
			// by all rows, so it only holds the value from the last bound row.
			try
			{
				tagofmediaformyquestion=numberlist.get(position).getMedia_tag();
			}catch (Exception e) {
				tagofmediaformyquestion="mv1";
			}

			holder.dateofpost.setText(jsonObject.getString("submit_datetime"));


			holder.mobile_layout.setOnClickListener(new View.OnClickListener() {

				// The instance initializer captures this row's object when the listener is
				// created, so a later tap sends the data of the row it was bound to; a
				// JSONException there is caught by getView's outer catch.
				JSONObject jsonObject;

				{
					jsonObject = jsonArraydata.getJSONObject(position);
				}

				@Override
				public void onClick(View v) {

					try
					{
						// All seven values are read at tap time; if any key is missing, the
						// exception is printed and no screen opens.
						Intent i =new Intent(mContext, AnswerGivenDialog.class);
						i.putExtra("id_of_question", jsonObject.getString("_id"));
						i.putExtra("name_of_answerer", jsonObject.getString("name"));
						i.putExtra("question", jsonObject.getString("message"));
						i.putExtra("lang", lang);
						i.putExtra("imagename1", jsonObject.getString("imagename1"));
						i.putExtra("imagename2", jsonObject.getString("imagename2"));
						i.putExtra("imagename3", jsonObject.getString("imagename3"));
						mContext.startActivity(i);
					}
					catch (JSONException e) {
						e.printStackTrace();
					}


				}
			});

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return view;
	}


	/**
	 * getView fills only mobile_number, numbering, dateofpost and mobile_layout; the image and
	 * indicator fields are not assigned in this class.
	 */
	public class ViewHolder {
		TextView mobile_number;
		public TextView dateofpost;
		public TextView numbering; 
		ImageView image;
		public ImageButton messageindicator , audioindicator, cameraindicator;

		ImageView audio;
		ImageView message;

		public LinearLayout mobile_layout;

	}

	/**
	 * When languageswitch is true the title and button are in English, and when it is false or
	 * absent they are in Hindi; the button only cancels the dialog.
	 */
	public void alertMessage(String aMessage) {
		if (sharedpreferences.getBoolean("languageswitch", false)) {
			new AlertDialog.Builder(mContext).setTitle("Message").
					setMessage(aMessage).
					setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) { dialog.cancel(); } }).
					show();
		}
		else {
			new AlertDialog.Builder(mContext).setTitle("संदेश").
					setMessage(aMessage).
					setPositiveButton("ठीक", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) { dialog.cancel(); } }).
					show();
		}
	}

	/**
	 * choice 1 means audio, 2 message and 3 image; any other value shows nothing. The Hindi branch
	 * shows the same text for all three.
	 */
	public void showToastOfDataNotFound(int choice) {

		if (sharedpreferences.getBoolean("languageswitch", false)) {

			if (choice==1) {Toast.makeText(mContext,"No audio recored",Toast.LENGTH_SHORT).show();}
			if (choice==2) {Toast.makeText(mContext,"No message uploaded",Toast.LENGTH_SHORT).show();}
			if (choice==3) {Toast.makeText(mContext,"No image uploaded",Toast.LENGTH_SHORT).show();}

		}
		else
		{
			if (choice==1) {Toast.makeText(mContext,"उपलब्ध नहीं है",Toast.LENGTH_SHORT).show();}
			if (choice==2) {Toast.makeText(mContext,"उपलब्ध नहीं है",Toast.LENGTH_SHORT).show();}
			if (choice==3) {Toast.makeText(mContext,"उपलब्ध नहीं है",Toast.LENGTH_SHORT).show();}

		}

	}

}
