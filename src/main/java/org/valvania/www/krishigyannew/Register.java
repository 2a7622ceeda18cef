/*
 * Registers a user with a form of name, mobile, state, district and village. The state spinner is
 * filled from LocationTable. Choosing a state fills the district spinner, and each selection
 * stores its id in stateId or districtId. Submit checks that every field is filled, that the terms
 * box is ticked and that the number has 10 characters. It then wraps the fields as
 * {"Registration":[...]} and posts them with SyncMastertData when online. On a success reply, the
 * name, number and "loginflag" go into the same preference keys MyQuestion reads, this screen
 * closes and First opens.
 */
package org.valvania.www.krishigyannew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.valvania.www.krishigyannew.adapter.Spinner_Adapter;
import org.valvania.www.krishigyannew.beans.LocationBean;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.LocationTable;
import org.valvania.www.krishigyannew.database.RegistrationTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.valvania.www.krishigyannew.network.NetworkCallBack;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends AppCompatActivity{

	EditText ed_name, ed_mobile, ed_age, email_Id, ed_otherprofession, ed_othervillage;
	AutoCompleteTextView auto;
	Button btn_submit;
	/**
	 * age, profession and otherProfession are never read from a view here, so they are sent as
	 * empty strings.
	 */
	String name = "", mobile = "", age = "", profession = "", otherProfession = "", state = "", district = "", village = "", otherVillage = "";
	Spinner sp_state, sp_district, sp_village;
	String emailofuser;
	AppDb appdb;
	CheckBox checkbox;
	TextView terms;
	NetworkCallBack networkCallback;
	Spinner_Adapter spinnerAdapter;
	ArrayList<LocationBean> stateList;
	String responseEntity = "null";
	String deviceId;
	ConnectionDetector cd;
	RegistrationTable registerTable;
	LocationTable locationTable;
	String installationset;
	/**
	 * These stay empty until a spinner reports a selection, and submit refuses while either is
	 * empty.
	 */
	String stateId = "", districtId = "";
	String getfrompref;
	boolean loginlogout;
	SharedPreferences sharedpreferences;
	Animation shake;
	TelephonyManager tmanager;
	ActionBar actionbar;
	private MultiSpinner multiSelectionSpinner;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Keeps the keyboard hidden when the form first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.overridePendingTransition(R.anim.right_to_left, R.anim.stable);
		cd = new ConnectionDetector(getApplicationContext());

		try {
			// A fresh random id is made each time the activity is created, so every new
			// registration screen sends a different device_id.
			deviceId = UUID.randomUUID().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_mobile = (EditText) findViewById(R.id.ed_mobile);
		sp_state = (Spinner) findViewById(R.id.sp_state);
		auto = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
		sp_district = (Spinner) findViewById(R.id.sp_district);
		ed_othervillage = (EditText) findViewById(R.id.ed_othervillage);
		checkbox = (CheckBox) findViewById(R.id.checkBoxTerms);
		terms = (TextView) findViewById(R.id.terms);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		sharedpreferences = getSharedPreferences("mypreffile", Context.MODE_PRIVATE);

		appdb = AppDb.getInstance(getApplicationContext());
		registerTable = new RegistrationTable(appdb);
		locationTable = new LocationTable(appdb);
		// State spinner loading
		ArrayList<HashMap<String, String>> state = new ArrayList<HashMap<String, String>>();
		stateList = locationTable.getStateList(getApplicationContext());
		// With no stored states, no adapter is set and no selection callback fires, so stateId
		// stays empty and submit always shows the fill-all-details toast.
		if (stateList != null && stateList.size() > 0) {
			for (int i = 0; i < stateList.size(); i++) {
				LocationBean bean = stateList.get(i);
				HashMap<String, String> mapState = new HashMap<String, String>();
				mapState.put("1", bean.getState_id());
				mapState.put("2", bean.getState_name());
				state.add(mapState);
			}
			spinnerAdapter = new Spinner_Adapter(getApplicationContext(), state, "1");
			sp_state.setAdapter(spinnerAdapter);
		}
		sp_state.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The id is taken from the tag on the row's text_state view, not from the
				// position.
				String tag = ((TextView) view.findViewById(R.id.text_state)).getTag().toString();
				stateId = tag;
				// Spinner loading on State click
				ArrayList<HashMap<String, String>> district = new ArrayList<HashMap<String, String>>();
				ArrayList<LocationBean> districtList = locationTable.getDistrictList(tag);
				// If a state has no districts, the district spinner keeps its previous adapter and
				// districtId keeps the earlier value.
				if (districtList != null && districtList.size() > 0) {
					for (int i = 0; i < districtList.size(); i++) {
						LocationBean bean = districtList.get(i);
						HashMap<String, String> mapState = new HashMap<String, String>();
						mapState.put("1", bean.getDistrict_id());
						mapState.put("2", bean.getDistrict_name());
						district.add(mapState);
					}
					spinnerAdapter = new Spinner_Adapter(getApplicationContext(), district, "1");
					sp_district.setAdapter(spinnerAdapter);
				}
				// The district listener is set again on each state selection, and only the latest
				// one is active.
				sp_district.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						String distirctId = ((TextView) view.findViewById(R.id.text_state)).getTag().toString();
						districtId = distirctId;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		terms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), DisclaimerActivity.class);
				startActivity(intent);
			}
		});
		getfrompref = sharedpreferences.getString("mobile_number", "");
		loginlogout = sharedpreferences.getBoolean("loginflag", false);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake_organisation);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager inputManager = (InputMethodManager) Register.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(btn_submit.getWindowToken(), 0);
				} catch (Exception e) {
				}
				networkCallback = new NetworkCallBack();
				name = ed_name.getText().toString();
				name = name.trim();
				mobile = ed_mobile.getText().toString();
				mobile = mobile.trim();
				Register.this.state = String.valueOf(sp_state.getSelectedItem());
				district = String.valueOf(sp_district.getSelectedItem());
				otherVillage = ed_othervillage.getText().toString();

				// name and mobile were trimmed, so input made only of spaces counts as empty. The
				// village is required too.
				if (!name.equalsIgnoreCase("") && !mobile.equalsIgnoreCase("") && !stateId.equalsIgnoreCase("") && !districtId.equalsIgnoreCase("")
						&& !otherVillage.equalsIgnoreCase("")) {
					if (checkbox.isChecked()) {
						int len = mobile.length();
						// The number must have exactly 10 characters; 9 or 11 are rejected. Only
						// the length is checked here.
						if (len < 10 || len > 10) {
							ed_mobile.requestFocus();
							ed_mobile.startAnimation(shake);
							Toast.makeText(getApplicationContext(), "Enter Correct mobile Number !!!", Toast.LENGTH_SHORT).show();
						} else {
							// Payload shape:
							// {"Registration":[{"name":…,"mobile":…,"state":stateId,"district":districtId,"village":…,"device_id":…}]}.
							JSONObject jo = new JSONObject();
							JSONObject prepareJsonArray = new JSONObject();
							try {
								jo.put("name", name);
								jo.put("mobile", mobile);
								jo.put("age", age);
								jo.put("profession", profession);
								jo.put("other_profession", otherProfession);
								jo.put("state", stateId);
								jo.put("district", districtId);
								jo.put("village", otherVillage);
								jo.put("device_id", deviceId);
								JSONArray jsonArray = new JSONArray();
								jsonArray.put(jo);
								prepareJsonArray.put("Registration", jsonArray);
								// When offline, only a toast is shown and nothing is stored for a
								// later retry.
								if(cd.isConnectedToInternet()){
								new SyncMastertData().execute(prepareJsonArray);
								}
								else{
									Toast.makeText(getApplicationContext(), "No Network, Please Try After Sometime..!!!", Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						Toast.makeText(getApplicationContext(), "Please Agree terms and conditions!!!", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getApplicationContext(), "Please Fill All the Details!!!", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Plays the exit animation after the default back handling finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Google Analytics
			System.out.println("Analytics");
			// Analytics starts here and stops in onStop. Any exception is only printed, so
			// tracking problems do not stop the screen.
			EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception e) {
			System.out.println("Analytics in exception" + e.getMessage());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Google Analytics
			System.out.println("Analytics");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {
			System.out.println("Analytics in exception" + e.getMessage());
		}
	}

	public class SyncMastertData extends AsyncTask<JSONObject, Void, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the form stays blocked until the request
			// finishes.
			pDialog = new ProgressDialog(Register.this);
			pDialog.setMessage("Authentication...");
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// doInBackground returns only "true" or "false", so exactly one of the two branches
			// runs.
			if (result.equalsIgnoreCase("true")) {
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString("name_of_user", name);
				editor.putString("mobile_number", mobile);
				editor.putBoolean("loginflag", true);
				// commit() writes synchronously, so the preferences are saved before First starts.
				editor.commit();
				// finish() takes Register off the back stack, so back from First does not return
				// to the form.
				finish();
				Toast.makeText(getApplicationContext(), " You Are Successful registred with us !!!", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getApplicationContext(), First.class);
				// First is always opened with language code "2".
				intent.putExtra("lang", "2");
				startActivity(intent);
			}
			if (result.equalsIgnoreCase("false")) {
				Toast.makeText(getApplicationContext(), " Something went wrong,Please try after Sometime !!!", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected String doInBackground(JSONObject... inputJson) {
			JSONObject jObject = null;
			// Stays "false" unless the reply's "message" equals "Registration Successful",
			// ignoring case. An empty body, a missing key, non-JSON text or a network error all
			// give "false".
			String status = "false";
			JSONObject jo = inputJson[0];
			networkCallback = new NetworkCallBack();

			try {
				BasicHttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				HttpPost httppostreq = new HttpPost("https://www.farm-registry.example/android/krishi_gyan/synchronizeData.php");
				String reqData = jo.toString();
				ByteArrayEntity entity = new ByteArrayEntity(reqData.getBytes("UTF8"));
				httppostreq.setEntity(entity);
				HttpResponse httpresponse = client.execute(httppostreq);
				HttpEntity resEntity = httpresponse.getEntity();
				String responseEntity = EntityUtils.toString(resEntity);
				Log.i("responseEntity", "=" + responseEntity);
				if (responseEntity != null && responseEntity.length() > 0) {
					jObject = new JSONObject(responseEntity);
					String msg = jObject.getString("message");
					if (msg.equalsIgnoreCase("Registration Successful")) {
						// The request JSON itself is handed to NetworkCallBack with tag "1" before
						// success is reported.
						networkCallback.storeReply(jo.toString(), getApplicationContext(), "1");
						status = "true";
					}
				}
			} catch (Exception e) {
				status = "false";
			}
			return status;
		}

	}

	public boolean emailValidator(String email) {
		Pattern pattern;
		Matcher matcher;
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}

}
