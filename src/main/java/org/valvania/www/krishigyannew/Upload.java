/*
 * Lets a registered user send a question with up to three photos. onCreateView binds the views,
 * sets their labels through text(), and wires two buttons. The photo button opens a picker, and
 * onActivityResult stores each picked image in photos and previews at index photoCount. The submit
 * button checks the form, picks the media tag, disables itself and starts UploadQuestion with a
 * copy of the photo slots. onPostExecute enables the button again and calls clearForm only on the
 * expected reply, which resets the shared photo state.
 */
package org.valvania.www.krishigyannew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.RegistrationTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;

/**
 * First tab of UploadViewKrishi: a registered user picks the category (Crop, LiveStock,
 * Horticulture, sent as media tags "1", "3", "2" like ViewData's grid), types the question,
 * attaches up to three gallery photos and posts them as {"UploadQuestion":{...}}.
 */
public class Upload extends Fragment {

	/**
	 * onActivityResult compares against this code to ignore results meant for other requests.
	 */
	static final int PICK_PHOTO = 1;

	String lang;
	Context context;
	SharedPreferences sharedpreferences;
	RadioGroup rg_category;
	EditText et_question;
	Button btn_add_photo, btn_submit;
	/**
	 * previews[i] always shows photos[i]; photoCount keeps the two arrays in step.
	 */
	ImageView[] previews = new ImageView[3];
	/** The picked photos' bytes, filled from index 0. */
	byte[][] photos = new byte[3][];
	/**
	 * Number of filled slots, from 0 to 3. It is also the index of the next free slot.
	 */
	int photoCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		// May be null, in which case text() falls back to the English strings through inLang.
		lang = getArguments().getString("lang");
		sharedpreferences = context.getSharedPreferences("mypreffile", Context.MODE_PRIVATE);
		View rootView = inflater.inflate(R.layout.fragment_upload, container, false);

		rg_category = (RadioGroup) rootView.findViewById(R.id.rg_category);
		et_question = (EditText) rootView.findViewById(R.id.et_question);
		btn_add_photo = (Button) rootView.findViewById(R.id.btn_add_photo);
		btn_submit = (Button) rootView.findViewById(R.id.btn_submit_question);
		previews[0] = (ImageView) rootView.findViewById(R.id.iv_photo1);
		previews[1] = (ImageView) rootView.findViewById(R.id.iv_photo2);
		previews[2] = (ImageView) rootView.findViewById(R.id.iv_photo3);

		((RadioButton) rootView.findViewById(R.id.rb_crop)).setText(text(R.string.expert_crop_1, R.string.expert_crop_2, R.string.expert_crop_3));
		((RadioButton) rootView.findViewById(R.id.rb_livestock)).setText(text(R.string.expert_livestock_1, R.string.expert_livestock_2, R.string.expert_livestock_3));
		((RadioButton) rootView.findViewById(R.id.rb_horticulture)).setText(text(R.string.expert_horticulture_1, R.string.expert_horticulture_2, R.string.expert_horticulture_3));
		// Labels are chosen again each time the view is created, from the "lang" argument.
		et_question.setHint(text(R.string.expert_question_hint_1, R.string.expert_question_hint_2, R.string.expert_question_hint_3));
		btn_add_photo.setText(text(R.string.expert_add_photo_1, R.string.expert_add_photo_2, R.string.expert_add_photo_3));
		btn_submit.setText(text(R.string.expert_submit_1, R.string.expert_submit_2, R.string.expert_submit_3));

		btn_add_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked before the picker opens so a fourth photo is never requested;
				// onActivityResult checks again.
				if (photoCount >= 3) {
					toast(R.string.expert_three_photos_1, R.string.expert_three_photos_2, R.string.expert_three_photos_3);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_PHOTO);
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so a question of only spaces counts as empty.
				String question = et_question.getText().toString().trim();
				// The checks run in order (registration, empty text, connection), and only the
				// first one that fails shows its toast.
				if (!sharedpreferences.getBoolean("loginflag", false)) {
					toast(R.string.expert_register_first_1, R.string.expert_register_first_2, R.string.expert_register_first_3);
					return;
				}
				if (question.isEmpty()) {
					toast(R.string.expert_empty_question_1, R.string.expert_empty_question_2, R.string.expert_empty_question_3);
					return;
				}
				if (!new ConnectionDetector(context).isConnectedToInternet()) {
					toast(R.string.expert_no_internet_1, R.string.expert_no_internet_2, R.string.expert_no_internet_3);
					return;
				}
				// the same tags as ViewData's grid: Crop "1", LiveStock "3", Horticulture "2"
				String media_tag = "1";
				// With no button checked this is -1, so the tag stays "1" (Crop). Example:
				// LiveStock checked gives "3".
				int checked = rg_category.getCheckedRadioButtonId();
				if (checked == R.id.rb_livestock) {
					media_tag = "3";
				}
				if (checked == R.id.rb_horticulture) {
					media_tag = "2";
				}
				// Disabled until onPostExecute so the same question is not posted twice while the
				// request runs.
				btn_submit.setEnabled(false);
				// clone copies only the outer array, so clearForm nulling photos[i] later does not
				// empty the task's slots. The byte arrays themselves are shared but never changed.
				new UploadQuestion(question, media_tag, photos.clone()).execute();
			}
		});
		return rootView;
	}

	/**
	 * A picked gallery photo: its bytes are read through the ContentResolver, kept for the
	 * upload and shown in the next free preview.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores cancelled picks, results without a Uri, and picks once all three slots are full.
		if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null
				|| data.getData() == null || photoCount >= 3) {
			return;
		}
		Uri uri = data.getData();
		try {
			InputStream input = context.getContentResolver().openInputStream(uri);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			input.close();
			// Example: with one photo already stored, this fills photos[1] and previews[1], and
			// photoCount becomes 2.
			photos[photoCount] = output.toByteArray();
			previews[photoCount].setImageBitmap(BitmapFactory.decodeByteArray(photos[photoCount], 0, photos[photoCount].length));
			previews[photoCount].setVisibility(View.VISIBLE);
			// Incremented only after the read and the preview succeed, so a failed read leaves the
			// slot free.
			photoCount++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Empties the form after a question went through. */
	void clearForm() {
		et_question.setText("");
		// Back to Crop, the category the default media tag "1" stands for.
		rg_category.check(R.id.rb_crop);
		for (int i = 0; i < 3; i++) {
			photos[i] = null;
			// Drops the bitmaps as well as hiding the previews.
			previews[i].setImageDrawable(null);
			previews[i].setVisibility(View.GONE);
		}
		photoCount = 0;
	}

	String text(int english, int hindi, int kannada) {
		// Language choice is left to inLang: "2" Hindi, "3" Kannada, anything else English.
		return UploadViewKrishi.inLang(context, lang, english, hindi, kannada);
	}

	void toast(int english, int hindi, int kannada) {
		Toast.makeText(context, text(english, hindi, kannada), Toast.LENGTH_SHORT).show();
	}

	/** The device id the user registered with (RegistrationTable), "" when none is stored. */
	String registeredDeviceId(String mobile) {
		AppDb appDb = AppDb.getInstance(context);
		Cursor cursor = null;
		String deviceId = "";
		try {
			// The mobile number is bound as a query argument, not joined into the SQL.
			cursor = appDb.getWritableDatabase().rawQuery("Select " + RegistrationTable.device_id + " from "
					+ RegistrationTable.table_name + " where " + RegistrationTable.mobile_no + " = ?", new String[]{mobile});
			// When several rows share the mobile number, the last one wins; a null column keeps
			// "".
			if (cursor.moveToLast() && cursor.getString(0) != null) {
				deviceId = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Runs in finally, after the cursor is closed, whether or not the query failed.
			appDb.closeDB();
		}
		return deviceId;
	}

	/**
	 * Posts the question with name, mobile and device id of the registered user; the photos go
	 * as base64 under file names <mobile>_<time>_<n>.jpg ("" where none). Returns the reply's
	 * "message", or "" when the request fails.
	 */
	private class UploadQuestion extends AsyncTask<Void, Void, String> {
		String question, media_tag;
		byte[][] images;

		UploadQuestion(String question, String media_tag, byte[][] images) {
			this.question = question;
			this.media_tag = media_tag;
			this.images = images;
		}

		@Override
		protected String doInBackground(Void... params) {
			String message = "";
			try {
				// "" when no number is stored; it is then used both as the key for the device id
				// and as the prefix of the file names.
				String mobile = sharedpreferences.getString("mobile_number", "");
				JSONObject objinn = new JSONObject();
				objinn.put("name", sharedpreferences.getString("name_of_user", ""));
				objinn.put("mobile_no", mobile);
				objinn.put("message", question);
				objinn.put("media_tag", media_tag);
				// A null language goes as "" rather than JSON null.
				objinn.put("language_id", lang == null ? "" : lang);
				objinn.put("device_id", registeredDeviceId(mobile));
				// One timestamp for all three names, so they differ only in the suffix:
				// <mobile>_<time>_1.jpg, _2.jpg, _3.jpg. With two photos, imagename3 and image3
				// are "".
				long time = System.currentTimeMillis();
				for (int i = 0; i < 3; i++) {
					boolean has = images[i] != null;
					objinn.put("imagename" + (i + 1), has ? mobile + "_" + time + "_" + (i + 1) + ".jpg" : "");
					// NO_WRAP keeps the base64 text on one line, with no line breaks inside the
					// JSON string.
					objinn.put("image" + (i + 1), has ? Base64.encodeToString(images[i], Base64.NO_WRAP) : "");
				}
				JSONObject objmain = new JSONObject();
				objmain.put("UploadQuestion", objinn);

				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 30000;
				// Only the connect timeout is set, to 30000 ms; reading the reply has no limit
				// here.
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				HttpPost httpPost = new HttpPost("https://service.example/sync/synchronizeData.php");
				// The body is the JSON text as UTF-8 bytes, with no form encoding around it.
				HttpEntity entity = new ByteArrayEntity(objmain.toString().getBytes("UTF8"));
				httpPost.setEntity(entity);

				HttpResponse response = client.execute(httpPost);
				String result = EntityUtils.toString(response.getEntity());
				Log.i("responseEntity", "=" + result);
				// An empty reply, a reply without "message", or any exception leaves message as
				// "".
				if (result != null && result.length() > 0) {
					message = new JSONObject(result).optString("message", "");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return message;
		}

		@Override
		protected void onPostExecute(String message) {
			super.onPostExecute(message);
			btn_submit.setEnabled(true);
			// Success is judged only by this exact text, ignoring case. Any other reply, ""
			// included, keeps the form so the user can try again.
			if (message.equalsIgnoreCase("Question Submitted")) {
				toast(R.string.expert_sent_1, R.string.expert_sent_2, R.string.expert_sent_3);
				clearForm();
			} else {
				toast(R.string.expert_not_sent_1, R.string.expert_not_sent_2, R.string.expert_not_sent_3);
			}
		}
	}
}
