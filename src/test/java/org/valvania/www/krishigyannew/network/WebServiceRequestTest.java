/*
 * Exercises WebServiceRequest over real HTTP under the Robolectric runner. The first test fetches
 * the language list with MobileWebservice and checks that JSONEncoding flattens it. The second
 * posts a registration straight to the sync endpoint, then reads it back with imageWebservice
 * using the same device id, so the second call depends on the first succeeding.
 */
package org.valvania.www.krishigyannew.network;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WebServiceRequest's public calls against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceRequestTest {

    @Test
    public void mobileWebserviceRepliesAndJSONEncodingFlattensTheRows() throws Exception {
        WebServiceRequest ws = new WebServiceRequest();
        JSONArray languages = new JSONObject(ws.MobileWebservice("synkEKSdata", "isap#lang#mas-All")).getJSONArray("language");
        // Each of the three rows contributes its values in the order the keys are listed, id then
        // name, giving six strings.
        assertEquals(Arrays.asList("1", "english", "2", "hindi", "3", "kannada"),
                ws.JSONEncoding(languages.toString(), new ArrayList<>(Arrays.asList("language_id", "lang_name"))));
    }

    @Test
    public void imageWebserviceGetsTheRecordsSentFromTheDevice() throws Exception {
        // A random ten-digit number from 9000000000 upward makes it unlikely that a repeat run
        // reuses an earlier registration, and the device id built from it ties the lookup to this
        // run's record.
        String mobile = String.valueOf(9000000000L + new Random().nextInt(999999999));
        String device = "ws-" + mobile;
        // MobileWebservice sends only a string value, so the registration is posted as the forms post it.
        JSONObject user = new JSONObject().put("name", "Asha").put("mobile", mobile).put("age", "35")
                .put("profession", "Farmer").put("other_profession", "").put("state", "2").put("district", "21")
                .put("village", "Sehore").put("device_id", device);
        HttpURLConnection post = (HttpURLConnection) new URL(
                "http://sync.example/project/Plant_Protection/playstore/synchronizeData.php").openConnection();
        // Output must be enabled before getOutputStream, and writing a body makes the connection
        // send a POST.
        post.setDoOutput(true);
        // Closing the stream finishes the request body before the response is read.
        try (OutputStream out = post.getOutputStream()) {
            out.write(new JSONObject().put("Registration", new JSONArray().put(user)).toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("Registration Successful",
                new JSONObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("message"));

        ArrayList<String> params = new ArrayList<>(Arrays.asList("method_name", "Registration", "device_id", device));
        JSONArray rows = new JSONArray(new WebServiceRequest().imageWebservice("getRecord", params));
        // Only one row should match, because the device id is unique to this run.
        assertEquals(1, rows.length());
        assertEquals(mobile, rows.getJSONObject(0).getString("mobile"));
        assertEquals("21", rows.getJSONObject(0).getString("district"));
    }
}
