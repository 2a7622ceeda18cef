/*
 * Runs a registration screen that collects a user's name, mobile number, age, profession, state,
 * district and village, checks them on submit, and then registers the user in two independent
 * ways. The state and district spinners are filled from the local location tables. Picking a state
 * reloads the district list, and both selections write their ids into stateId and districtId,
 * which the submit handler reads. On a valid submit with network access, one background task looks
 * the mobile number up in the Parse "Registration" class, creating a record and subscribing to a
 * push channel if none exists. SyncMastertData posts the same data as JSON to the sync server.
 * Only a confirming server reply writes the mobile number and login flag to shared preferences and
 * moves on to LanguageActivity.
 */
package org.valvania.www.krishigyannew;

import android.app.ActionBar;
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.analytics.tracking.android.EasyTracker;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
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

public class EksRegistration extends AppCompatActivity {
    EditText ed_name, ed_mobile, email_Id, ed_age;
    EditText ed_otherprofession, ed_othervillage;
    Button btn_submit;
    TextView terms;
    CheckBox checkbox;
    /**
     * getfrompref holds the mobile number stored before this screen opened. installationset holds
     * the push channel suffix and is only set inside the Parse query callback.
     */
    String getfrompref, installationset;
    AutoCompleteTextView auto;
    SharedPreferences sharedpreferences;
    boolean loginlogout;
    ArrayList<LocationBean> stateList;
    Animation shake;
    AppDb appdb;
    RegistrationTable registerTable;
    LocationTable locationTable;
    TelephonyManager tmanager;
    /**
     * A random UUID generated in onCreate, so every creation of this activity sends a different
     * device_id.
     */
    String deviceId;

    ConnectionDetector cd;
    private ProgressDialog pd;
    NetworkCallBack networkCallback;
    private MultiSpinner multiSelectionSpinner;
    /**
     * The form values start as the text "null" and are overwritten from the views on each submit.
     * stateId and districtId start empty, so validation rejects a submit until a spinner selection
     * has set them.
     */
    String name = "null", mobile = "null", emailofuser, age = "null",
            profession = "null", otherProfession = "null", state = "null", district = "null", village = "null",
            otherVillage = "null", responseEntity = "null", stateId = "", districtId = "";
    Spinner sp_state, sp_district, sp_village;
    Spinner_Adapter spinnerAdapter;

    ActionBar actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        overridePendingTransition(R.anim.right_to_left, R.anim.stable);
        cd = new ConnectionDetector(getApplicationContext());
        try {
            // UUID.randomUUID builds the id from random bits, not from the device's hardware.
            deviceId = UUID.randomUUID().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_mobile = (EditText) findViewById(R.id.ed_mobile);
        email_Id = (EditText) findViewById(R.id.email);
        ed_age = (EditText) findViewById(R.id.ed_age);
        multiSelectionSpinner = (MultiSpinner) findViewById(R.id.sp_category);
        ed_otherprofession = (EditText) findViewById(R.id.ed_otherprofession);
        sp_state = (Spinner) findViewById(R.id.sp_state);
        auto = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        sp_district = (Spinner) findViewById(R.id.sp_district);
        sp_village = (Spinner) findViewById(R.id.sp_city);
        ed_othervillage = (EditText) findViewById(R.id.ed_othervillage);

        checkbox = (CheckBox) findViewById(R.id.checkBoxTerms);
        terms = (TextView) findViewById(R.id.terms);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The keys mobile_number and loginflag are read below. They are written, along with
        // name_of_user, only in SyncMastertData.onPostExecute.
        sharedpreferences = getSharedPreferences("mypreffile", Context.MODE_PRIVATE);
        appdb = AppDb.getInstance(getApplicationContext());
        registerTable = new RegistrationTable(appdb);
        locationTable = new LocationTable(appdb);
        // Each row map stores the id under key "1" and the display name under key "2".
        final ArrayList<HashMap<String, String>> listspinner = new ArrayList<HashMap<String, String>>();
        stateList = locationTable.getStateList(getApplicationContext());
        // If the state table returns null or nothing, the state spinner gets no adapter and
        // stateId stays empty, so no submit can pass validation.
        if (stateList != null && stateList.size() > 0) {
            for (int i = 0; i < stateList.size(); i++) {
                LocationBean bean = stateList.get(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("1", bean.getState_id());
                map.put("2", bean.getState_name());
                listspinner.add(map);
            }
            spinnerAdapter = new Spinner_Adapter(getApplicationContext(), listspinner, "1");
            sp_state.setAdapter(spinnerAdapter);
        }
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The state id is read from the tag on the row's text_state TextView, not looked
                // up by position. The selected row view must therefore carry that tag.
                String pos = ((TextView) view.findViewById(R.id.text_state)).getTag().toString();
                stateId = pos;
                final ArrayList<HashMap<String, String>> listspinner = new ArrayList<HashMap<String, String>>();
                ArrayList<LocationBean> districtmMaster = locationTable.getDistrictList(pos);

                // If the chosen state has no districts, the district spinner and districtId are
                // cleared.
                if (districtmMaster != null && districtmMaster.size() > 0) {
                    listspinner.clear();
                    for (int i1 = 0; i1 < districtmMaster.size(); i1++) {
                        LocationBean bean = districtmMaster.get(i1);

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("1", bean.getDistrict_id());
                        map.put("2", bean.getDistrict_name());
                        listspinner.add(map);

                    }
                    spinnerAdapter = new Spinner_Adapter(getApplicationContext(), listspinner, "1");

                    sp_district.setAdapter(spinnerAdapter);
                } else {
                    // Clearing districtId makes the required-field check fail until a state that
                    // has districts is chosen.
                    sp_district.setAdapter(null);
                    districtId = "";
                }
                // A new district listener replaces the old one on every state selection. District
                // rows are read through the same text_state tag, so they use the same row layout
                // as state rows.
                sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String pos = ((TextView) view.findViewById(R.id.text_state)).getTag().toString();
                        districtId = pos;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        terms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), DisclaimerActivity.class);
                startActivity(i);
            }
        });

        // Captured once at creation, so onPostExecute compares the new number against the number
        // stored before this registration.
        getfrompref = sharedpreferences.getString("mobile_number", "");
        loginlogout = sharedpreferences.getBoolean("loginflag", false);

        shake = AnimationUtils.loadAnimation(this, R.anim.shake_organisation);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                try {
                    // Hides the soft keyboard before any message is shown; a failure here is
                    // ignored and does not stop the submit.
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(btn_submit.getWindowToken(), 0);

                } catch (Exception e) {

                }
                networkCallback = new NetworkCallBack();
                name = ed_name.getText().toString();
                name = name.trim();
                mobile = ed_mobile.getText().toString();
                mobile = mobile.trim();
                age = ed_age.getText().toString();
                emailofuser = email_Id.getText().toString();
                emailofuser = emailofuser.trim();
                // The selected item's text is used as-is. "Select" is the placeholder entry,
                // rejected just below.
                profession = multiSelectionSpinner.getSelectedItem().toString();
                otherProfession = ed_otherprofession.getText().toString();
                // String.valueOf gives the text "null" when nothing is selected. The state and
                // district names are read here, but only the ids go into the payload.
                state = String.valueOf(sp_state.getSelectedItem());
                district = String.valueOf(sp_district.getSelectedItem());
                village = sp_village.getSelectedItem().toString();
                otherVillage = ed_othervillage.getText().toString();

                // Rejects the placeholder profession before any other field is checked.
                if (profession.equalsIgnoreCase("Select")) {
                    Toast.makeText(getApplicationContext(), "Please Fill All the Details!!!", Toast.LENGTH_SHORT).show();
                } else if (name.equalsIgnoreCase("") || mobile.equalsIgnoreCase("") || age.equalsIgnoreCase("")
                        || profession.equalsIgnoreCase("") || stateId.equalsIgnoreCase("")
                        || districtId.equalsIgnoreCase("") || otherVillage.equalsIgnoreCase("")) {
                    // Name, mobile, age, both ids and the free-text village must be non-empty.
                    // Email is optional, and the village value checked and sent is
                    // ed_othervillage's text.
                    Toast.makeText(getApplicationContext(), "Please Fill All the Details!!!", Toast.LENGTH_SHORT).show();

                } else {

                    if (checkbox.isChecked() == true) {
                        // The trimmed mobile must be exactly 10 characters. For example, "98765
                        // 43210" is 11 characters and is rejected. Digits are not checked, so any
                        // 10 characters pass.
                        int len = mobile.length();
                        if (len < 10 || len > 10) {
                            ed_mobile.requestFocus();
                            ed_mobile.startAnimation(shake);
                            Toast.makeText(getApplicationContext(), "Enter Correct mobile Number !!!", Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty email skips the check. A non-empty email that fails
                            // emailValidator focuses and shakes the field and ends the submit with
                            // no message.
                            if (emailofuser.length() > 0) {
                                if (!emailValidator(emailofuser)) {
                                    email_Id.requestFocus();
                                    email_Id.startAnimation(shake);
                                    return;
                                }
                            }
                            // Builds a payload shaped {"Registration":[{name, mobile, ...}]}, an
                            // array holding one object.
                            JSONObject objinn = new JSONObject();
                            JSONObject objmain = new JSONObject();
                            try {
                                objinn.put("name", name);
                                objinn.put("mobile", mobile);
                                objinn.put("age", age);
                                objinn.put("profession", profession);
                                objinn.put("other_profession", otherProfession);
                                objinn.put("state", stateId);
                                objinn.put("district", districtId);
                                objinn.put("village", otherVillage);
                                objinn.put("device_id", deviceId);

                                JSONArray jarr = new JSONArray();
                                jarr.put(objinn);
                                objmain.put("Registration", jarr);


                                // Without a connection, neither the Parse lookup nor the server
                                // sync starts.
                                if (cd.isConnectedToInternet()) {
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected void onPreExecute() {
                                            super.onPreExecute();
                                        }

                                        @Override
                                        protected Void doInBackground(Void... params) {

                                            // findInBackground is itself asynchronous, so
                                            // doInBackground returns at once and the work carries
                                            // on in the callbacks. The outcome of this Parse path
                                            // never affects the server sync result.
                                            ParseQuery<ParseObject> query = ParseQuery.getQuery("Registration");
                                            query.whereEqualTo("mobile_number", mobile);
                                            query.findInBackground(new FindCallback<ParseObject>() {

                                                @Override
                                                public void done(List<ParseObject> parselist,
                                                                 com.parse.ParseException e) {
                                                    if (e == null) {
                                                        // A record is created only when no Registration
                                                        // matches this mobile number. For an existing
                                                        // number, nothing is saved or subscribed here.
                                                        if (parselist.size() == 0) {
                                                            final ParseObject parseobject = new ParseObject("Registration");
                                                            parseobject.put("mobile_number", mobile);
                                                            // The push channel is "KD" plus the name, or plus
                                                            // the mobile when the name is empty. For example,
                                                            // the name "Ravi" gives the channel "KDRavi".
                                                            if (name.length() > 0) {
                                                                parseobject.put("name", name);
                                                                installationset = name;
                                                            } else {
                                                                installationset = mobile;
                                                            }
                                                            if (emailofuser.length() > 0) {
                                                                parseobject.put("Email_id", emailofuser);
                                                            }

                                                            parseobject.saveInBackground(new SaveCallback() {

                                                                @Override
                                                                public void done(com.parse.ParseException arg0) {

                                                                    // Runs whether or not the save succeeded, because
                                                                    // arg0 is never inspected.
                                                                    ParseInstallation.getCurrentInstallation().saveInBackground();
                                                                    ParsePush.subscribeInBackground("KD" + installationset, new SaveCallback() {
                                                                        @Override
                                                                        public void done(com.parse.ParseException e) {

                                                                        }
                                                                    });


                                                                }
                                                            });

                                                        }

                                                    }
                                                }
                                            });
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void result) {
                                            super.onPostExecute(result);

                                        }

                                    }.execute();
                                    // Starts right after the Parse task and runs alongside it. The
                                    // progress dialog and the screen change depend only on this
                                    // task.
                                    new SyncMastertData().execute(objmain);
                                } else {

                                    Toast.makeText(getApplicationContext(),
                                            "No Network, Please Try After Sometime..!!!", Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Agree terms and conditions!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends the registration JSON to the sync server on a background thread. It reports "true"
     * only when the reply confirms the registration, and "false" in every other case.
     */
    public class SyncMastertData extends AsyncTask<JSONObject, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(EksRegistration.this);
            pDialog.setMessage("Authentication...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();

            // doInBackground only ever returns "true" or "false", so exactly one of these two
            // branches runs.
            if (result.equalsIgnoreCase("true")) {
                // Saved only once the server has confirmed the registration, so a rejected or
                // failed registration leaves the stored mobile number and login flag as they were.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                if (name.length() > 0) {
                    editor.putString("name_of_user", name);

                } else {
                    // With no name entered, the stored name is blanked only when the number
                    // differs from the previously stored one. Re-registering the same number keeps
                    // the old name.
                    if (!getfrompref.equals(mobile)) {
                        editor.putString("name_of_user", "");
                    }
                }
                editor.putString("mobile_number", mobile);
                editor.putBoolean("loginflag", true);
                editor.commit();
                // Finishing before starting LanguageActivity removes this screen, so Back from the
                // next screen does not return here.
                finish();
                Toast.makeText(getApplicationContext(),
                        " You Are Successful registred with us !!!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), LanguageActivity.class);
                startActivity(intent);
            }
            if (result.equalsIgnoreCase("false")) {

                Toast.makeText(getApplicationContext(),
                        " Something went wrong,Please try after Sometime !!!", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected String doInBackground(JSONObject... params) {
            JSONObject obj = params[0];
            // Stays "false" unless the success message arrives. A timeout, a reply that is not
            // JSON or a missing "message" key throws into the empty catch and keeps this value.
            String res = "false";
            networkCallback = new NetworkCallBack();

            try {

                HttpParams httpParameters = new BasicHttpParams();
                // Limits connecting, and each wait for the reply, to 30 000 ms, i.e. 30 seconds.
                int timeoutConnection = 30000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                String url = "https://www.agri-portal.example/android/krishi_gyan/synchronizeData.php";

                HttpPost post = new HttpPost(url);

                // The body is the payload's JSON text encoded as UTF-8 bytes, and no content type
                // is set on the entity.
                ByteArrayEntity se = new ByteArrayEntity(obj.toString().getBytes("UTF8"));
                post.setEntity(se);
                HttpResponse response = httpClient.execute(post);

                String responseEntity = EntityUtils.toString(response.getEntity());
                Log.i("responseEntity", "=" + responseEntity);

                // Success needs a non-empty JSON reply whose "message" equals "Registration
                // Successful", ignoring case.
                if (responseEntity != null && responseEntity.length() > 0) {
                    JSONObject obje = new JSONObject(responseEntity);
                    String message = obje.getString("message");
                    if (message.equalsIgnoreCase("Registration Successful")) {
                        // The payload that was sent, not the server's reply, is passed to
                        // storeReply, together with "1".
                        networkCallback.storeReply(obj.toString(), getApplicationContext(), "1");
                        res = "true";
                    }
                }

            } catch (Exception e) {

            }
            return res;

        }
    }


    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide after the default back handling has finished the activity.
        overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
    }

    @Override
    public void onStart() {

        super.onStart();
        try {
            System.out.println("Analytics");
            // Pairs with activityStop in onStop so analytics sees this screen's visible span. Any
            // exception is printed and ignored, so analytics problems never block the lifecycle.
            EasyTracker.getInstance(this).activityStart(this);
        } catch (Exception e) {
            System.out.println("Analytics in exception" + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            System.out.println("Analytics");
            // Closes the analytics span opened in onStart. Failures are only printed.
            EasyTracker.getInstance(this).activityStop(this);
        } catch (Exception e) {
            System.out.println("Analytics in exception" + e.getMessage());
        }

    }

}
