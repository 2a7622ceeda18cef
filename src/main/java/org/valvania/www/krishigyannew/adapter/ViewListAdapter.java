/*
 * Binds a JSON array of posted questions to list rows. getCount and getItem read the array
 * directly, and getView builds each row from the object at that position, tinting answered
 * questions and colouring the current user's own posts. Tapping a row opens AnswerGivenDialog with
 * the question's id, text, poster name, language and three image names. The SharedPreferences
 * loaded in the constructor hold the languageswitch flag, which alertMessage and
 * showToastOfDataNotFound read to choose English or Hindi text.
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

public class ViewListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context mContext;
	private List<MediaBean> numberlist = null;
	private ArrayList<MediaBean> arraylist;
	String user_mobile_no;
	protected int count;
	JSONArray jsonArraydata;
	String tagofmediaformyquestion;
	AlertDialog dialog;
	ProgressDialog pd;
	int ans_num;
	String lang;
	String createTime;

	SharedPreferences sharedpreferences;

	/**
	 * numberlist starts as null, and getView handles any failed lookup in it by using the default
	 * media tag.
	 */
	public ViewListAdapter(Context context, JSONArray jarr,
			String user_mobile_no, String lang) {
		this.mContext = context;
		this.numberlist = null;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<MediaBean>();
		this.user_mobile_no = user_mobile_no;
		this.jsonArraydata = jarr;
		this.lang = lang;

		sharedpreferences = context.getSharedPreferences("mypreffile",
				Context.MODE_PRIVATE);
	}

	public class ViewHolder {
		public TextView dateofpost;
		public TextView numbering;
		ImageView image, audio, message;
		public ImageButton audioindicator, cameraindicator, messageindicator;
		public LinearLayout mobile_layout;
		TextView mobile_number;
	}

	/**
	 * A null array makes length() throw, and the catch turns that into an empty list of 0 rows.
	 */
	public int getCount() {

		try {
			return this.jsonArraydata.length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * JSONArray.get throws JSONException for an index outside the array, and null is returned
	 * instead of an item.
	 */
	public Object getItem(int position) {
		try {
			return this.jsonArraydata.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Ids are just positions, so they change when the array is replaced or reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		try {
			// Each call inflates a fresh single_row layout instead of reusing the passed view, so
			// the holder stored with setTag is never read back here. If the object at this
			// position cannot be read, the incoming view is returned unchanged, and a key missing
			// later leaves a partly filled row.
			final JSONObject jsonObject1 = jsonArraydata.getJSONObject(position);

			holder = new ViewHolder();
			view = inflater.inflate(R.layout.single_row, null);

			holder.mobile_number = (TextView) view
					.findViewById(R.id.mobile_number);
			holder.numbering = (TextView) view.findViewById(R.id.numbering);
			holder.dateofpost = (TextView) view.findViewById(R.id.dateofpost);
			holder.mobile_layout = (LinearLayout) view
					.findViewById(R.id.mobilelayout);

			System.out.println("positon is " + position);
			view.setTag(holder);

			// Only the string "1", in any case, in answer_tag marks a question as answered and
			// tints its row light green; any other value leaves the layout's own background.
			if (jsonObject1.getString("answer_tag").equalsIgnoreCase("1"))
				holder.mobile_layout.setBackgroundColor(Color
						.parseColor("#e6ffec"));
			// Numbering is one-based, so position 2 shows "Q.3".
			holder.numbering.setText("Q." + Integer.toString(position + 1));

			// Posts whose mobile_no exactly equals the number passed to the constructor get a
			// green label.
			if (user_mobile_no.equals(jsonObject1.getString("mobile_no"))) {
				holder.mobile_number.setTextColor(Color.parseColor("#83B600"));
			}
			// The name is shown when it is non-empty, otherwise the mobile number.
			if (!jsonObject1.getString("name").isEmpty())
				holder.mobile_number.setText(jsonObject1.getString("name"));
			else
				holder.mobile_number.setText(jsonObject1.getString("mobile_no"));

			// A null numberlist or a position past its end throws here. The field is shared by all
			// rows, so it holds only the tag of the last row drawn.
			try {
				tagofmediaformyquestion = numberlist.get(position)
						.getMedia_tag();

			} catch (Exception e) {
				// falls back to the default media tag
				tagofmediaformyquestion = "mv1";
			}

			holder.dateofpost.setText(jsonObject1
					.getString("submit_datetime"));

			holder.mobile_layout
					.setOnClickListener(new View.OnClickListener() {
						// Each listener keeps the object of the row it was created for, so a tap
						// opens that row's question.
						JSONObject jsonObject = jsonObject1;

						@Override
						public void onClick(View v) {

							// Every key read here must exist, because a missing one throws
							// JSONException, which is only printed, and the activity is then not
							// started.
							try {
								Intent i = new Intent(mContext,
										AnswerGivenDialog.class);
								i.putExtra("id_of_question",
										jsonObject.getString("_id"));
								i.putExtra("name_of_answerer",
										jsonObject.getString("name"));
								i.putExtra("question",
										jsonObject.getString("message"));

								i.putExtra("lang", lang);
								i.putExtra("imagename1", jsonObject.getString("imagename1"));
								i.putExtra("imagename2", jsonObject.getString("imagename2"));
								i.putExtra("imagename3", jsonObject.getString("imagename3"));
								mContext.startActivity(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return view;
	}

	HashSet<Integer> hashmessage;
	HashSet<Integer> hashaudio;
	HashSet<Integer> hashimage;

	public void alertMessage(String message) {
		// languageswitch defaults to false, so the Hindi title and button are used until the
		// preference is set to true.
		boolean language = sharedpreferences.getBoolean("languageswitch", false);
		// true for english
		if (language) {
			new AlertDialog.Builder(mContext)
					.setTitle("Message")
					.setMessage(message)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).show();
		} else {

			new AlertDialog.Builder(mContext)
					.setTitle("संदेश").setMessage(message)
					.setPositiveButton("ठीक", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
		}
	}

	/**
	 * val selects the missing item: 1 for audio, 2 for message, 3 for image, and any other value
	 * shows no toast. The Hindi branch shows the same text for all three.
	 */
	public void showToastOfDataNotFound(int val) {
		boolean language = sharedpreferences.getBoolean("languageswitch", false);
		// true for english
		if (language) {
			if (val == 1)
				Toast.makeText(mContext, "No audio recored", Toast.LENGTH_SHORT)
						.show();
			if (val == 2)
				Toast.makeText(mContext, "No message uploaded",
						Toast.LENGTH_SHORT).show();
			if (val == 3)
				Toast.makeText(mContext, "No image uploaded",
						Toast.LENGTH_SHORT).show();
		} else {
			if (val == 1)
				Toast.makeText(mContext, "उपलब्ध नहीं है", Toast.LENGTH_SHORT)
						.show();
			if (val == 2)
				Toast.makeText(mContext, "उपलब्ध नहीं है", Toast.LENGTH_SHORT)
						.show();
			if (val == 3)
				Toast.makeText(mContext, "उपलब्ध नहीं है", Toast.LENGTH_SHORT)
						.show();
		}
	}

}
