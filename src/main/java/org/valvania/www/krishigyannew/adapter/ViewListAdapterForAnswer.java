/*
 * Lists answers from a JSON array, showing each row as a one-based "Ans." number with the object's
 * message_answer text and a blank name label. A second path shows one answer in a dialog:
 * getAnswerData stores the answer number, name and question id in fields, then runs GetAnswerData,
 * whose onPostExecute calls alertCustomizedLayout with the stored number and name. That task also
 * starts a Parse query on the Answer class for the question id, and the query callback fills the
 * audio URL and message fields. alertMessage and showToastOfDataNotFound pick English or Hindi
 * text from the languageswitch preference.
 */
package org.valvania.www.krishigyannew.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.model.AnswerUser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewListAdapterForAnswer extends BaseAdapter {

	LayoutInflater inflater;
	Context mContext;
	private List<AnswerUser> numberlist = null;
	private ArrayList<AnswerUser> arraylist;
	String mobileuser;
	protected int count;
	JSONArray jsonArray;
	String tagofmediaformyquestion;
	AlertDialog dialog;
	ProgressDialog pd;
	int ans_num;
	SharedPreferences sharedpreferences;
	String createTime;

	/**
	 * The preferences file opened here is where the message and toast helpers read languageswitch.
	 */
	public ViewListAdapterForAnswer(Context context, JSONArray jsonArray) {
		this.mContext = context;
		this.numberlist = null;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<AnswerUser>();
		this.jsonArray = jsonArray;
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
		public TextView message_answer;

	}

	/**
	 * A null array makes length() throw, which is caught so the list shows no rows.
	 */
	public int getCount() {

		try {
			return this.jsonArray.length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Out-of-range positions make JSONArray.get throw, and null is returned then.
	 */
	public Object getItem(int position) {
		try {
			return this.jsonArray.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new singlerowforanswer row is inflated on every call, ignoring the passed view. If the
	 * object at the position can't be read, the incoming view is returned; if message_answer is
	 * missing, the row keeps its numbering but no answer text.
	 */
	public View getView(final int position, View view, ViewGroup parent) {

		try {
			JSONObject jsonObject = jsonArray.getJSONObject(position);
			final ViewHolder holder;
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.singlerowforanswer, null);

			holder.mobile_number = (TextView) view
					.findViewById(R.id.mobile_number);
			holder.numbering = (TextView) view.findViewById(R.id.numbering);
			holder.mobile_layout = (LinearLayout) view
					.findViewById(R.id.mobilelayout);
			holder.message_answer = (TextView) view
					.findViewById(R.id.message_answer);

			view.setTag(holder);

			// Position 0 shows "Ans. 1", and the name label is cleared for every row.
			holder.numbering.setText("Ans. " + Integer.toString(position + 1));

			holder.mobile_number.setText("");
			holder.message_answer.setText(jsonObject.getString("message_answer"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	public void alertMessage(String message) {
		// With languageswitch unset, its default of false selects the Hindi title and button.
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
	 * These fields carry state between getAnswerData, the task and its query callback, so a second
	 * call before the first task finishes overwrites them.
	 */
	String ans_audio_url;
	String ans_name;
	String ans_object;
	String ans_message_get;
	HashSet<Integer> hashmessage;
	HashSet<Integer> hashaudio;
	HashSet<Integer> hashimage;

	class GetAnswerData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept in pd so onPostExecute can dismiss it. The user cannot cancel it,
			// so it stays up until onPostExecute runs.
			pd = new ProgressDialog(mContext);
			pd.setTitle("Processing...");
			pd.setMessage("Please wait.");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("qqqqqqqqqqqqqqqq" + ans_object);
			// getFirstInBackground returns at once and delivers its result to the callback later,
			// so doInBackground ends without waiting for the query. onPostExecute does not read
			// the audio URL and message that the callback sets.
			ParseQuery<ParseObject> query = ParseQuery.getQuery("Answer");
			query.whereEqualTo("id_of_question", ans_object);
			query.getFirstInBackground(new GetCallback<ParseObject>() {
				public void done(ParseObject object, ParseException e) {
					// On a query error nothing is assigned, and the fields keep their earlier
					// values.
					if (e == null) {

						// Each field is read in its own try, so an absent audio file, whose null
						// getParseFile result throws on getUrl, does not stop the message from
						// being read.
						try {
							ans_audio_url = object.getParseFile(
									"audio_answer").getUrl();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						try {
							ans_message_get = object
									.getString("message_answer");
						} catch (Exception e2) {
							e2.printStackTrace();
						}

						System.out.println("qqqqqqqqqqqqqqqq" + ans_audio_url);
						System.out.println("qqqqqqqqqqqqqqqq" + ans_message_get);

					}
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog closes before the answer dialog opens, and the answer dialog
			// gets only the number and name stored by getAnswerData.
			if (pd != null)
				pd.dismiss();
			alertCustomizedLayout(ans_num, ans_name);
		}

	}

	/**
	 * The fields must be set before execute because the task and its callbacks read them later,
	 * and id_of_question becomes the Parse query filter.
	 */
	public void getAnswerData(int ansnumber, String answer_name,
			String id_of_question) {
		ans_num = ansnumber;
		ans_name = answer_name;
		ans_object = id_of_question;
		GetAnswerData pAsyncTask = new GetAnswerData();
		pAsyncTask.execute();
	}

	/**
	 * mContext must be an Activity here, because the cast used to get its layout inflater throws
	 * ClassCastException otherwise.
	 */
	public void alertCustomizedLayout(int anysnumber, String name) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		// inflate an AlertDialog layout
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		final View alertLayout = inflater.inflate(R.layout.answer_layout, null);

		// The Cancel listener does nothing itself, since AlertDialog dismisses the dialog on any
		// button click.
		builder.setView(alertLayout)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog = builder.create();
		// The window exists once create returns, so the animation style is set here before show.
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		TextView answered_by = (TextView) alertLayout
				.findViewById(R.id.textView2);
		TextView ans_message = (TextView) alertLayout
				.findViewById(R.id.textView1);
		// textView2 shows the one-based answer number, so 0 becomes "1", and textView1 shows the
		// name passed in.
		answered_by.setText(Integer.toString(anysnumber + 1));
		ans_message.setText(name);

		dialog.show();

	}

	/**
	 * val picks the missing item: 1 for audio, 2 for message, 3 for image, and other values show
	 * nothing. The Hindi branch uses one text for all three.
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
