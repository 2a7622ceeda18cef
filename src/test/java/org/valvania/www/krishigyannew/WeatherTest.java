/*
 * Stores the state list and one registered user through NetworkCallBack.storeReply, as the
 * launcher and registration do, then opens WeatherActivity and reads the HTML loaded into its
 * WebView. The online report must show the humidity, a Celsius temperature and bilingual forecast
 * names. After the user row is deleted and every network is cut, the screen must load exactly the
 * HTML of the online report.
 */
package org.valvania.www.krishigyannew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.RegistrationTable;
import org.valvania.www.krishigyannew.network.NetworkCallBack;
import org.valvania.www.krishigyannew.network.WebServiceRequest;
import org.valvania.www.krishigyannew.weather.WeatherActivity;

/** The weather report of the registered district, online and kept for offline. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends AppTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();

    private String report() {
        Intent in = new Intent(app, WeatherActivity.class).putExtra("type", "2");
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, in).setup().get();
        settle();
        return shadowOf((WebView) weather.findViewById(R.id.web)).getLastLoadData().data;
    }

    @Test
    public void registeredDistrictsReportShowsInCelsiusAndIsKeptForOffline() throws Exception {
        // The tables filled as LanguageActivity (states) and EksRegistration (the user, of Mysuru) do.
        NetworkCallBack callBack = new NetworkCallBack();
        // The state master reply is fetched and stored under the tag "All", as the launcher stores
        // it, so that the user's district can be looked up.
        callBack.storeReply(new WebServiceRequest().MobileWebservice("synkEKSdata", "isap#sta#mas-All"), app, "All");
        JSONObject user = new JSONObject().put("name", "Ravi").put("mobile", "9876543210").put("age", "40")
                .put("profession", "Farmer").put("other_profession", "").put("state", "1").put("district", "12")
                .put("village", "Hunsur").put("device_id", "weather-test");
        // The user is wrapped as {"Registration":[user]} and stored under tag "1", which gives
        // WeatherActivity a registered district to fetch.
        callBack.storeReply(new JSONObject().put("Registration", new JSONArray().put(user)).toString(), app, "1");

        String online = report();
        // data.json, Mysuru: 86 F "Sunny", humidity 55; forecast Sunny 91/66, Mostly Sunny 92/67,
        // Partly Cloudy 90/68, Scattered Showers 87/67, Sunny 91/66 (F).
        assertTrue(online, online.contains("\u0928\u092e\u0940:&nbsp;<span style='color:#FF0000;'>55</span>%"));
        // 86 F becomes 30 °C: (86 - 32) × 5 / 9 = 30.
        assertTrue(online, online.contains("\u0924\u093e\u092a\u092e\u093e\u0928:&nbsp;<span style='color:#FF0000;'>30</span>&deg;C"));
        assertTrue(online, online.contains("Sunny  / \u0909\u091c\u0932\u093e"));
        assertTrue(online, online.contains("Mostly Sunny/\u091c\u094d\u092f\u093e\u0926\u093e\u0924\u0930 \u0927\u0942\u092a"));
        assertTrue(online, online.contains("Scattered Showers/\u092c\u093f\u0916\u0930\u0940 \u0939\u0941\u0908 \u0935\u0930\u094d\u0937\u093e"));
        // Each match captures one forecast day's label and its high and low in °C; DOTALL lets the
        // lazy .*? span the line breaks between the heading and the temperatures.
        Matcher day = Pattern.compile("<h3><b>\\w{3} /(\\S+)  </b></h3>.*?High/\u0905\u0927\u093f\u0915\u0924\u092e:"
                + " <span style='color:#FF0000;'>(\\d+)</span>&deg;C Low/\u0928\u094d\u092f\u0942\u0928\u0924\u092e:"
                + " <span style='color:#FF0000;'>(\\d+)</span>&deg;C", Pattern.DOTALL).matcher(online);
        StringBuilder days = new StringBuilder();
        while (day.find()) {
            assertFalse(day.group(1).contains("\u0909\u092a\u0932\u092c\u094d\u0927")); // "not available"
            days.append(day.group(2)).append('/').append(day.group(3)).append(' ');
        }
        // Each pair is the Fahrenheit forecast converted and cut to whole degrees, e.g. 91 gives
        // 32.8, shown as 32; 66 gives 18.9, shown as 18; 87 gives 30.6, shown as 30.
        assertEquals("32/18 33/19 32/20 30/19 32/18 ", days.toString());

        // no registered district: the screen still opens, and its failed fetch keeps the last report
        new RegistrationTable(AppDb.getInstance(app)).DeleteData(app);
        // With no district stored, the screen still opens and loads a page without the Humidity
        // text.
        assertFalse(report().contains("Humidity"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The two network types and the active network are all cleared, so the fetch fails and the
        // screen must fall back to the stored report, identical to the online one.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(online, report());
    }
}
