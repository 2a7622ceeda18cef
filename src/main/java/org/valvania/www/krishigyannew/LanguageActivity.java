/*
 * Starts the app by checking that the local language and states tables both hold rows. If either
 * is empty, it downloads both in a background task whose onPostExecute calls showScreen. Without a
 * connection it shows a toast and stops. Otherwise it calls showScreen at once. showScreen reads
 * "loginflag" from the shared preferences file "mypreffile" and decides between registration and
 * the language list. It reads the language table again, so rows stored by the sync are listed.
 */
package org.valvania.www.krishigyannew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.valvania.www.krishigyannew.beans.LanguageBean;
import org.valvania.www.krishigyannew.beans.LocationBean;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.LanguageTable;
import org.valvania.www.krishigyannew.database.LocationTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.valvania.www.krishigyannew.network.NetworkCallBack;

/**
 * Launcher. Fills the language and states tables when either is empty (online), then sends an
 * unregistered user to EksRegistration, or lists the languages; a tap opens First with "lang".
 */
public class LanguageActivity extends AppCompatActivity {

    /**
     * Filled only by showScreen, so it stays empty in the offline case with empty tables.
     */
    ListView list_language;
    ActionBar actionbar;
    ConnectionDetector cd;
    AppDb appdb;
    LanguageTable ltable;
    LocationTable loctable;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        actionbar = getSupportActionBar();
        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
        actionbar.setTitle(R.string.choose_language);

        list_language = (ListView) findViewById(R.id.list_language);
        cd = new ConnectionDetector(getApplicationContext());
        // Upload reads "loginflag" and "mobile_number" from this same preferences file.
        sharedpreferences = getSharedPreferences("mypreffile", MODE_PRIVATE);
        appdb = AppDb.getInstance(getApplicationContext());
        ltable = new LanguageTable(appdb);
        loctable = new LocationTable(appdb);

        // Used here only to test for emptiness; showScreen queries the table again.
        ArrayList<LanguageBean> languages = ltable.getDailyDataFromTable(getApplicationContext());
        // getDailyDataFromTable of LocationTable gives null when the query fails: counted as empty.
        ArrayList<LocationBean> states = loctable.getDailyDataFromTable(getApplicationContext());
        // For example, three language rows and no state rows still count as missing data and start
        // a full sync of both tables.
        if (languages == null || languages.size() == 0 || states == null || states.size() == 0) {
            if (cd.isConnectedToInternet()) {
                // showScreen runs in onPostExecute, once both tables are filled.
                new SyncMastertData().execute();
                return;
            }
            // Offline with empty tables: said as Dashboard does, and the screen stays empty.
            Toast.makeText(getApplicationContext(),
                    "Check your Internet Connection!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        showScreen();
    }

    /**
     * Unregistered (EksRegistration sets "loginflag"): registration, and this screen closes.
     * Registered: the language names, a tap opens First with that language's id.
     */
    void showScreen() {
        if (!sharedpreferences.getBoolean("loginflag", false)) {
            Intent intent = new Intent(getApplicationContext(), EksRegistration.class);
            startActivity(intent);
            finish();
            return;
        }
        ArrayList<String> names = new ArrayList<String>();
        // Read again so rows written by SyncMastertData appear; a null result leaves the list
        // empty rather than failing.
        ArrayList<LanguageBean> languages = ltable.getDailyDataFromTable(getApplicationContext());
        if (languages != null) {
            for (int i = 0; i < languages.size(); i++) {
                names.add(languages.get(i).getLanguage_name());
            }
        }
        list_language.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, names));
        list_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the shown name is passed on, and the id is looked up from that name, not
                // from the position.
                String name = (String) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), First.class);
                intent.putExtra("lang", ltable.getLanguageId(getApplicationContext(), name));
                startActivity(intent);
            }
        });
    }

    /**
     * Downloads the language list and the states/districts list; "true" only if both were stored.
     */
    public class SyncMastertData extends AsyncTask<Void, Void, String> {
        /**
         * Created and shown on the UI thread in onPreExecute; onPostExecute dismisses it.
         */
        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            pdialog = Dashboard.createProgressDialog(LanguageActivity.this);
            pdialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            pdialog.dismiss();
            // result is never null, because doInBackground always returns a string. "false" covers
            // both a failed sync and an exception.
            if (result.equalsIgnoreCase("false")) {
                Toast.makeText(getApplicationContext(), " Please try after Sometime!!!", Toast.LENGTH_SHORT).show();
            }
            // Runs even after a failed sync. An unregistered user still goes to registration, and
            // a registered user sees whatever language rows exist, possibly none.
            showScreen();
        }

        @Override
        protected String doInBackground(Void... unused) {
            String result = "false";
            try {
                JSONObject langRequest = new JSONObject();
                // The two requests differ only in this string, which is sent as given.
                langRequest.put("synkEKSdata", "isap#lang#mas" + "-" + "All");
                JSONObject stateRequest = new JSONObject();
                stateRequest.put("synkEKSdata", "isap#sta#mas" + "-" + "All");
                // Each reply is stored only when its last key is the expected table.
                String langResult = NetworkCallBack.syncTable(getApplicationContext(),
                        langRequest, "language", "All");
                // Runs whatever the language result was; the overall result is "true" only when
                // both calls return exactly "true".
                String stateResult = NetworkCallBack.syncTable(getApplicationContext(),
                        stateRequest, "states", "All");
                if (langResult.equals("true") && stateResult.equals("true")) {
                    result = "true";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
