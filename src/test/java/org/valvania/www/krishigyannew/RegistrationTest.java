/*
 * Drives both registration screens through Robolectric. startUnregistered runs LanguageActivity to
 * get the intent that opens a form, fill sets a valid state, district and user details, and
 * refused submits a form and checks the toast, the absence of a next screen and the unset login
 * flag. The good-form test then polls the Parse REST API through rest and await until the server
 * record and the installation channel appear. Each instance draws its own mobile number and
 * derives the name from it, so records from earlier runs rarely match the registrations() query.
 */
package org.valvania.www.krishigyannew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.LocationTable;
import org.valvania.www.krishigyannew.database.RegistrationTable;

/** Both registration forms, their checks, the stored row and the Parse record, installation and channel. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The app stores its registration results in this preferences file, so the tests read
     * mobile_number, name_of_user and loginflag from it to see what a submit stored.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("mypreffile", 0);
    /**
     * nextInt(900000000) gives 0 to 899999999, and adding 100000000 makes nine digits, so mobile
     * is always ten digits starting with 9, e.g. "9" + 123456789 gives "9123456789".
     */
    private final String mobile = "9" + (100000000 + new Random().nextInt(900000000));
    /**
     * substring(4) keeps the last six digits, e.g. "9123456789" gives "Ramesh456789", so the name
     * follows the number and can pick out this run's installation channel.
     */
    private final String name = "Ramesh" + mobile.substring(4);

    @Test
    public void goodFormRegistersStoresRowAndParseRecordOnce() throws Exception {
        // This intent is kept and used again below to open a second form for the same user.
        Intent toForm = startUnregistered();
        EksRegistration form = Robolectric.buildActivity(EksRegistration.class, toForm).setup().get();
        settle();
        form.findViewById(R.id.terms).performClick();
        // Tapping the terms link starts DisclaimerActivity, which is built from that intent to
        // check the text it shows.
        Intent terms = shadowOf(form).getNextStartedActivity();
        Activity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, terms).setup().get();
        assertEquals(app.getString(R.string.terms_text),
                ((TextView) disclaimer.findViewById(R.id.tv_terms)).getText().toString());

        // The profession must be chosen here, because EksRegistration refuses a submit while its
        // category spinner still reads "Select".
        fill(form, true);
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(form.isFinishing());
        assertEquals(LanguageActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Joining the three stored values into one string checks them all in a single assertion
        // and shows all three if it fails.
        assertEquals(mobile + " " + name + " true", prefs.getString("mobile_number", "") + " "
                + prefs.getString("name_of_user", "") + " " + prefs.getBoolean("loginflag", false));
        // WeatherActivity's look-up of the registered district
        AppDb db = AppDb.getInstance(app);
        // getDistrictDataFromTable returns the stored district id, which LocationTable must map
        // back to the district picked in fill.
        String district = new RegistrationTable(db).getDistrictDataFromTable(app);
        assertEquals("Indore", new LocationTable(db).getDistrictNameDataFromTable(app, district));

        // The Parse record is written asynchronously, so the test polls for up to 30 seconds.
        assertTrue("Parse record", await(() -> registrations().length() == 1, 30000));
        assertEquals(name, registrations().getJSONObject(0).getString("name"));
        // The $all condition finds installations whose channels include "KD" followed by the user
        // name.
        String channel = "{\"channels\":{\"$all\":[\"KD" + name + "\"]}}";
        assertTrue("installation channel", await(() -> rest("installations", channel).length() > 0, 30000));

        // The same intent and mobile number make a repeat registration, which must still lead on
        // without adding a second Parse record.
        EksRegistration again = Robolectric.buildActivity(EksRegistration.class, toForm).setup().get();
        settle();
        fill(again, true);
        again.findViewById(R.id.btn_submit).performClick();
        settle();
        assertNotNull(shadowOf(again).getNextStartedActivity());
        // nothing to wait for when the app does it right: watch a few seconds for a second record
        assertFalse("second Parse record", await(() -> registrations().length() > 1, 5000));
    }

    @Test
    public void eachCheckShowsItsMessageAndStopsSubmission() {
        EksRegistration form = Robolectric.buildActivity(EksRegistration.class, startUnregistered()).setup().get();
        settle();
        fill(form, false);
        refused(form, "Please Fill All the Details!!!"); // profession still "Select"
        fill(form, true);
        ((EditText) form.findViewById(R.id.ed_age)).setText("");
        refused(form, "Please Fill All the Details!!!");
        fill(form, true);
        ((CheckBox) form.findViewById(R.id.checkBoxTerms)).setChecked(false);
        refused(form, "Please Agree terms and conditions!!!");
        fill(form, true);
        ((EditText) form.findViewById(R.id.ed_mobile)).setText(mobile.substring(1));
        refused(form, "Enter Correct mobile Number !!!", R.id.ed_mobile);
        fill(form, true);
        ((EditText) form.findViewById(R.id.email)).setText("ramesh@farm");
        // A null message means this refusal shows no toast at all; only the email field shakes.
        refused(form, null, R.id.email);
        fill(form, true);
        ((EditText) form.findViewById(R.id.ed_mobile)).setText("98765 4321"); // refused by the server
        refused(form, " Something went wrong,Please try after Sometime !!!");
        fill(form, true);
        // Clearing both the Wi-Fi and the mobile network info leaves no connection, so the submit
        // stops before anything is sent.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        refused(form, "No Network, Please Try After Sometime..!!!");
    }

    @Test
    public void formsWithNoStatesDownloadedAskForTheDetails() {
        // the location tables are still empty, so neither spinner has an entry
        refused(Robolectric.buildActivity(EksRegistration.class).setup().get(), "Please Fill All the Details!!!");
        refused(Robolectric.buildActivity(Register.class).setup().get(), "Please Fill All the Details!!!");
    }

    @Test
    public void shortFormRegistersAndOpensFirstInHindi() {
        Register form = Robolectric.buildActivity(Register.class, startUnregistered()).setup().get();
        settle();
        fill(form, false);
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        Intent next = shadowOf(form).getNextStartedActivity();
        // Class name and lang extra are joined so that one comparison checks both: First must open
        // with lang "2".
        assertEquals(First.class.getName() + " 2", next.getComponent().getClassName() + " " + next.getStringExtra("lang"));
        assertEquals(mobile + " true", prefs.getString("mobile_number", "") + " " + prefs.getBoolean("loginflag", false));
        assertEquals("22", new RegistrationTable(AppDb.getInstance(app)).getDistrictDataFromTable(app));
    }

    /** The launcher downloads languages and states, and sends the new user to registration. */
    private Intent startUnregistered() {
        Activity start = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        settle();
        return shadowOf(start).getNextStartedActivity();
    }

    /** Fills a valid form: Madhya Pradesh / Indore; with a profession (Farmer) if asked and the form has one. */
    private void fill(Activity form, boolean profession) {
        Spinner state = form.findViewById(R.id.sp_state);
        // Two states are expected from the download, and index 1 is only Madhya Pradesh while that
        // holds.
        assertEquals(2, state.getAdapter().getCount());
        state.setSelection(1, false); // sorted by name: Karnataka, Madhya Pradesh
        // settle lets the state selection fill the district spinner before that spinner is read.
        settle();
        Spinner district = form.findViewById(R.id.sp_district);
        district.setSelection(1, false); // Bhopal, Indore, Jabalpur
        settle();
        assertEquals("Indore", ((TextView) district.getSelectedView()).getText().toString());
        ((EditText) form.findViewById(R.id.ed_name)).setText(name);
        ((EditText) form.findViewById(R.id.ed_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.ed_othervillage)).setText("Rau");
        ((CheckBox) form.findViewById(R.id.checkBoxTerms)).setChecked(true);
        MultiSpinner professions = form.findViewById(R.id.sp_category);
        // Register's layout has no sp_category, so findViewById returns null and only the fields
        // both forms share are filled.
        if (professions == null) {
            return;
        }
        ((EditText) form.findViewById(R.id.ed_age)).setText("42");
        ((EditText) form.findViewById(R.id.email)).setText("ramesh@farm.example");
        // Opens the multi-choice dialog, ticks the first item and confirms, which must set
        // "Farmer".
        if (profession && "Select".equals(professions.getSelectedItem())) {
            professions.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(0);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("Farmer", professions.getSelectedItem());
        }
        // When profession is false the spinner must stay "Select", which is what makes the general
        // refusal fire in the check test.
        assertEquals(profession ? "Farmer" : "Select", professions.getSelectedItem());
    }

    private void refused(Activity form, String message) {
        refused(form, message, 0);
    }

    /** Submits and checks the message, that the field shakes (if given) and that nothing was sent. */
    private void refused(Activity form, String message, int shakes) {
        // Clearing the toasts first means the message read afterwards comes from this submit, and
        // a null message passes only if no toast appeared.
        ShadowToast.reset();
        form.findViewById(R.id.btn_submit).performClick();
        if (shakes != 0) {
            assertNotNull("shakes", form.findViewById(shakes).getAnimation());
        }
        settle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // The login flag staying false shows that the refused submit stored nothing.
        assertFalse(prefs.getBoolean("loginflag", false));
    }

    private JSONArray registrations() throws Exception {
        return rest("classes/Registration", "{\"mobile_number\":\"" + mobile + "\"}");
    }

    private static JSONArray rest(String path, String where) throws Exception {
        // Builds a GET on the Parse REST path with the where clause URL-encoded, sends the
        // application id and master key headers, and returns the "results" array of the reply.
        URL url = new URL("http://parse.example:1337/parse/" + path + "?where=" + URLEncoder.encode(where, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestProperty("X-Parse-Application-Id", "krishigyan");
        c.setRequestProperty("X-Parse-Master-Key", "krishigyan-master");
        // The stream is closed when the try ends, and a non-success status makes getInputStream
        // throw, which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results");
        }
    }

    /** Parse answers on the main looper: runs it and checks every 100 ms until cond holds or ms pass. */
    private static boolean await(Callable<Boolean> cond, long ms) throws Exception {
        // The condition is checked at least once even when ms is 0, and once more after the
        // deadline before false is returned.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(100);
        }
    }
}
