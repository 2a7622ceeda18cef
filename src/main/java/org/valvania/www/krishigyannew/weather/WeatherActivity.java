/*
 * Shows a bilingual weather report for the user's registered district in a WebView. onCreate looks
 * up the district name in the local tables and builds a query URL from it. When online it starts
 * retrieve_weatherTask; when offline it renders the report last saved under the "data" preference.
 * The task fetches JSON in the background and flattens humidity, Celsius temperature, the current
 * condition and the item description into one "<br />"-separated HTML string. It caches that
 * string on success and renders it. Both render paths split the string into lines and turn each
 * recognised line into HTML, using hindiName and weekName for condition and weekday labels.
 */
package org.valvania.www.krishigyannew.weather;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.LocationTable;
import org.valvania.www.krishigyannew.database.RegistrationTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.valvania.www.krishigyannew.network.NetworkCallBack;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views and the preference handle are set up in onCreate and then read by
 * retrieve_weatherTask, so the task must only be started after onCreate has assigned web and
 * sharedpreferences.
 */
public class WeatherActivity extends AppCompatActivity
{
	WebView web;
	ImageView img;
	TextView text_location, text_temp, text_haze, text_humidity;
	String location="",districtName;
	NetworkCallBack networkCallback;
	String url;
	LocationTable loctable;
	RegistrationTable regtable;
	AppDb appdb;
	ConnectionDetector cd;
	ActionBar actionbar;
	/**
	 * Name of the private preferences file; its "data" key holds the last successfully fetched
	 * report string, which the offline branch of onCreate reads back.
	 */
	public static final String MyPREFERENCES = "MyPrefs" ;
	SharedPreferences sharedpreferences;
	/**
	 * Each label ends with a space, and both the contains checks on forecast lines and weekName
	 * compare against these exact strings, so "Mon " matches "Mon - Sunny" but not "Monday".
	 */
	String[] week={"Sun ","Mon ","Tue ","Wed ","Thu ","Fri ","Sat "};
	String language;
	/**
	 * Condition names are matched case-insensitively against the text between the first and second
	 * dash of a forecast line; on a match the name in the line is followed by "/" and its
	 * hindiName translation.
	 */
	String[] climateCondition={"Tornado","Tropical Storm","Hurricane","Severe Thunderstorms","Thunderstorms","Mixed Rain And Snow","Mixed Rain And Sleet","Freezing Drizzle","Drizzle",
			"Freezing Rain","Showers","Rain","Snow Flurries","Light Snow Showers","Blowing Snow","Snow","Hail","Sleet","Dust","Foggy","Mist","Haze","Smoky","Smoke",
			"Windy","Cold","Cloudy","Mostly Cloudy (night)","Mostly Cloudy (day)","Mostly Cloudy","Partly Cloudy (night)","Partly Cloudy (day)","Partly Cloudy",
			"Clear (night)","Clear","Mostly Sunny","Sunny","Fair (night)","Fair (day)","Fair","Mixed Rain And Hail","Hot","Isolated Thunderstorms","Scattered Thunderstorms",
			"Scattered Showers","Heavy Snow","Scattered Snow Showers","Thundershowers","Snow Showers","Isolated Thundershowers"};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		String data="null";
		String html="";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weatheractivity);

		cd=new ConnectionDetector(getApplicationContext());
		web=(WebView)findViewById(R.id.web);
		web.setBackgroundColor(Color.TRANSPARENT);


		ActionBar actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
		actionbar.setIcon(android.R.color.transparent);
		sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

		// getExtras() returns null when the launching intent carries no extras, so the caller must
		// supply a "type" extra or this line throws.
		language=getIntent().getExtras().getString("type");

		appdb=AppDb.getInstance(getApplicationContext());
		regtable=new RegistrationTable(appdb);
		loctable=new LocationTable(appdb);

		// The registration table answers with the string "null" rather than a Java null when no
		// district is stored; then location stays empty and the query runs with empty place text.
		String slctd_district = regtable.getDistrictDataFromTable(getApplicationContext());
		if(!slctd_district.equalsIgnoreCase("null"))
		{
			districtName= loctable.getDistrictNameDataFromTable(getApplicationContext(),slctd_district);
			location=districtName;
		}

		// Only spaces in the district name are percent-encoded before it is placed inside the
		// quoted place text of the query.
		String url="https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22"+location.replace(" ", "%20")+"%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys?appid=YOUR_APP_ID";

		// Online, the task fetches, caches and renders; offline, the cached report string is
		// rendered without any request.
		if(cd.isConnectedToInternet())
		{
			new retrieve_weatherTask().execute(url);
		}
		else
		{
			if (sharedpreferences != null) {

				// An empty default yields one empty line, so the page shows only the heading.
				data = sharedpreferences.getString("data", "");
				// The description text may use upper-case breaks; normalizing them first lets a
				// single split separate every stored line.
				data = data.replace("<BR />", "<br />");
				String[] separated = data.split("<br />");

				html = "<h1><center>मौसम की  जानकारी</center></h1>";
				// Each line is tested by every check below in order, and one line can add markup
				// from several checks; together the pieces open and close the two-cell tables.
				for (int i = 0; i < separated.length; i++) {
					if (separated[i].contains("Humidity:")) {
						try {


							String s1 = "Humidity:";
							String s2 = "Humidity / नमी:";
							String s3=separated[i]
									.replace(s1, s2);

							// The humidity line opens the first table and its first cell, with "%"
							// appended after the value span, e.g. "Humidity / नमी:&nbsp;<span
							// ...>80</span>%".
							html = html
									+ "<table style='width:100%; background-color:#FBF6D9;'><tr><td><h3>"+s3

									+ "%</h3><h3>";

						} catch (Exception e) {
							html = html
									+ "<table style='width:100%; background-color:#FBF6D9;'><tr><td><h3>-%</h3><h3>";
						}

					}

					if (separated[i].contains("Temprature:")) {
						try {

							String s1 = "Temprature:";
							String s2 = "Temprature / तापमान:";
							html = html + separated[i].replace(s1, s2)
									+ "&deg;C<br/></h3><h3>";
						} catch (Exception e) {
							html = html + "-&deg;C<br/></h3><h3>";
						}

					}

					if (separated[i].contains("Climate Condition:")) {
						try {
							// For a stored line "Climate Condition:Sunny:</span>", splitting on
							// ":" gives ["Climate Condition", "Sunny", "</span>"], so clmt[1] is
							// the condition that hindiName translates.
							String[] clmt=separated[i].split(":");
							html = html
									+ clmt[0].replace("Climate Condition",
									"Climate Condition / मौसम की स्थिति:")
									+ "&nbsp;<span style='color:#FF0000;'>"
									+ clmt[1]+"  / "+hindiName(clmt[1])+ "</span><br />"
							+ "<br/></h3></td>";

						} catch (Exception e) {
							html = html + "-<br/></h3></td>";
						}

					}

					// A line holding an image tag becomes the second cell and closes the
					// current-conditions table.
					if (separated[i].contains("img")) {
						try {
							html = html + "<td><center>"
									+ separated[i]

									+ "</td></tr></table>";

						} catch (Exception e) {
						}

					}

					// Lines containing a comma followed by a space get extra vertical spacing.
					if (separated[i].contains(", ")) {
						html = html + "<br/><br/>";
					}

					// The forecast heading first closes a span and a center block, then opens a
					// green heading.
					if (separated[i].contains("Forecast:")) {
						try {

							String s1 = "Forecast:";
							String s2 = "पूर्वानुमान:";
							html = html
									+ "</span></center><br/><h2 style='color:#008000'>"
									+ separated[i].replace(s1, s2) + "</h2>";
						} catch (Exception e) {

						}

					}

					// Any line containing "High" is treated as a forecast day; a parsing failure
					// anywhere in this block is caught, and that day is left out of the page.
					if (separated[i].contains("High")) {
						try {
							// Periods become spaces before any parsing, so the offsets used below
							// count over the changed text.
							separated[i] = separated[i].replace(".", " ");

							// forecast_climate[0] is the text before "High:" and is used only to
							// pick the condition name; the displayed row is rebuilt from
							// forecast_day, which holds the whole line.
							String[] forecast_climate = separated[i]
									.split("High:");
							// last matching day label wins, built from the plain line
							String forecast_day = "";
							for (int mn = 0; mn < week.length; mn++) {

								if (separated[i].contains(week[mn])) {
									forecast_day = separated[i]
											.replace(week[mn], "<h3><b>"+week[mn]+"/"+weekName(week[mn])+"  </b></h3>");

								}
							}
							// For "Mon - Sunny  High: 95 Low:72", the part before "High:" is "Mon
							// - Sunny  ", whose piece after the first dash trims to "Sunny"; a
							// part with no dash throws and the line is skipped by the catch.
							String fc_climate = forecast_climate[0]
									.split("-")[1].trim();
							for (int j = 0; j < climateCondition.length; j++) {

								// Matching ignores case, but the replace below is case-sensitive,
								// so the translation is added only where the line uses this list's
								// capitalization.
								if (fc_climate
										.equalsIgnoreCase(climateCondition[j])) {
									forecast_day = forecast_day
											.replace(climateCondition[j], ""+climateCondition[j]+"/"+hindiName(climateCondition[j])+"");
								}
							}
							String s1 = "High:";
							String s2 = "<br/></br>High/अधिकतम:";
							String s3 = "Low:";
							String s4 = "Low/न्यूनतम:";

							// If no weekday label was found, forecast_day is empty and the row is
							// built from empty text.
							forecast_climate[0] = forecast_day.replace(
									s1, s2).replace(s3, s4);

							// Fahrenheit To Celsius

							// F = (°C × 9/5) + 32

							// C = (°F – 32) × 5/9

							int k = separated[i].indexOf("High:", 0);

							// The high reading is taken as the characters 6 and 7 past the 'H' of
							// "High:", e.g. "95" from "High: 95"; a one-digit value yields a digit
							// plus a space, parseInt throws, and the whole forecast line is
							// dropped.
							String high_far = separated[i].substring(
									k + 6, k + 8);

							int far = Integer.parseInt(high_far);

							// Integer arithmetic truncates toward zero: 95 gives 63*5/9 = 35, 33
							// gives 0, and 20 gives -60/9 = -6.
							int cel = (far - 32) * 5 / 9;

							// Every occurrence of the two digits in the row is replaced, not just
							// the high reading.
							forecast_climate[0] = forecast_climate[0]
									.replace(
											high_far,
											"<span style='color:#FF0000;'>"
													+ String
															.valueOf(cel)
													+ "</span>&deg;C ");

							// The low reading is the characters 13 and 14 past 'H', which fits a
							// layout like "High: 95 Low:72", where it yields "72"; other spacing
							// shifts the window onto non-digits and the line is dropped.
							s1 = separated[i].substring(k + 13,
									k + 15);

							far = Integer.parseInt(s1);
							cel = (far - 32) * 5 / 9;

							forecast_climate[0] = forecast_climate[0]
									.replace(
											s1,
											"<span style='color:#FF0000;'>"
													+ String
															.valueOf(cel)
													+ "</span>&deg;C ");

							// Dashes left from the "Day - Condition" layout are removed only after
							// the condition has been read from them.
							forecast_climate[0] = forecast_climate[0]
									.replace("-", "");

							html = html
									+ "<table style='width:100%; background-color:#FBF6D9;'><tr><td>"
									+ forecast_climate[0] + "<br/><hr/>";
						} catch (Exception e) {

						}

					}
				}
				// Rendering happens directly here, while the online path renders in the task's
				// onPostExecute.
				web.loadData(html, "text/html; charset=UTF-8", null);
			}else{
				Toast.makeText(getApplicationContext()," No network!!!",Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Takes the query URL as its single argument and returns either a report string or the text
	 * "null"; its post-step runs on the UI thread to cache and display the result.
	 */
	@SuppressWarnings("unused")
	protected class retrieve_weatherTask extends AsyncTask<String, String, String>
	{
		ProgressDialog dialog;
		@Override
		protected void onPreExecute()
		{
			// The dialog is non-cancelable and is dismissed only in onPostExecute, so it covers
			// the screen for the whole request.
			dialog=new ProgressDialog(WeatherActivity.this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("loading");
			dialog.setCancelable(false);
			dialog.show();

		}
		@Override
		protected String doInBackground(String... arg0) {

			// Stays "null" unless every lookup below succeeds; any exception, from the request, a
			// missing JSON key or a non-numeric temperature, leaves this value.
			String data="null";
			final String QUERY_RESULTS = "results";
			final String QUERY = "query";
			final String CHANNEL = "channel";
			final String LOCATION = "location";
			final String CITY = "city";
			final String COUNTRY = "country";
			final String DESC = "description";
			final String ATMOS = "atmosphere",
					HUMIDITY = "humidity";
			final String ITEM = "item",
					CONDITION = "condition",
					DATE = "date",
					TEMP = "temp",
					TEXT = "text";
			final String ASTRONOMY = "astronomy",
					SUNRISE = "sunrise",
					SUNSET = "sunset";
			String result = "";




			networkCallback=new NetworkCallBack();
			String urlService = arg0[0];
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(urlService);
				HttpResponse responseobj = client.execute(httpget);
				// The whole response body is read into a string before the connection manager is
				// shut down.
				String strResponseobj = EntityUtils.toString(responseobj.getEntity());
				client.getConnectionManager().shutdown();

				JSONObject jsonObject = new JSONObject(strResponseobj);

				// Walks query, then results, then channel; getObject throws on any missing key,
				// which ends the parse through the catch.
				JSONObject query = getObject(QUERY, jsonObject);

				JSONObject results = getObject(QUERY_RESULTS, query);

				JSONObject channel = getObject(CHANNEL, results);
				JSONObject location = getObject(LOCATION, channel);
				String city = getString(CITY,location);

				String country = getString(COUNTRY,location);


				JSONObject atmos = getObject(ATMOS, channel);
				// Each field is written as a labeled line ending in "<br />", the separator the
				// render code splits on.
				result += "Humidity:&nbsp;<span style='color:#FF0000;'>" +getString(HUMIDITY, atmos)+ "</span><br />";

				JSONObject astronomy = getObject(ASTRONOMY, channel);
				String sunrise = getString(SUNRISE,astronomy);
				String sunset = getString(SUNSET,astronomy);

				JSONObject item = getObject(ITEM, channel);


				JSONObject condition = getObject(CONDITION, item);
				String date = getString(DATE,condition);

				// The service temperature is read as a whole Fahrenheit number, e.g. "95" becomes
				// 35 in Celsius.
				int temp = Integer.parseInt(getString(TEMP, condition));


				int cel = (temp - 32) * 5 / 9;
				result += "Temprature:&nbsp;<span style='color:#FF0000;'>" + String.valueOf(cel) + "</span><br />";

				// The trailing ":" gives the render code's split on ":" a clean second piece
				// holding the condition text.
				result += "Climate Condition:"+getString(TEXT, condition) + ":</span><br />";

				String description = getString(DESC, item);

				// The item description is appended unchanged; its image, comma, "Forecast:" and
				// "High" lines are what the render checks look for.
				result = result + description;

				data = result;

			} catch (Exception e) {
			}

			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			// The preference write below is skipped for a failed fetch, but the result is still
			// rendered.
			super.onPostExecute(result);
			//done with process remove progress bar
			dialog.dismiss();
			//save data in preference, unless the fetch failed ("null") and would erase the last report
			if (!result.equals("null")) {
				// commit writes synchronously on the UI thread, so the cached copy exists before
				// rendering continues.
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString("data",result);
				editor.commit();
			}
			String data="null";
			String html="";
			//process data and display in web view
			data =result;
			data = data.replace("<BR />", "<br />");
			String[] separated = data.split("<br />");

			html = "<h1><center>मौसम की  जानकारी</center></h1>";
			// This is the same line-by-line translation as onCreate's offline branch, so a change
			// to one must be mirrored in the other to keep cached and live pages identical.
			for (int i = 0; i < separated.length; i++) {
				if (separated[i].contains("Humidity:")) {
					try {


						String s1 = "Humidity:";
						String s2 = "Humidity / नमी:";
						String s3=separated[i]
								.replace(s1, s2);

						html = html
								+ "<table style='width:100%; background-color:#FBF6D9;'><tr><td><h3>"+s3

								+ "%</h3><h3>";

					} catch (Exception e) {
						html = html
								+ "<table style='width:100%; background-color:#FBF6D9;'><tr><td><h3>-%</h3><h3>";
					}

				}

				if (separated[i].contains("Temprature:")) {
					try {

						String s1 = "Temprature:";
						String s2 = "Temprature / तापमान:";
						html = html + separated[i].replace(s1, s2)
								+ "&deg;C<br/></h3><h3>";
					} catch (Exception e) {
						html = html + "-&deg;C<br/></h3><h3>";
					}

				}

				if (separated[i].contains("Climate Condition:")) {
					try {
						String[] clmt=separated[i].split(":");
						html = html
								+ clmt[0].replace("Climate Condition",
								"Climate Condition / मौसम की स्थिति:")
								+ "&nbsp;<span style='color:#FF0000;'>"
								+ clmt[1]+"  / "+hindiName(clmt[1])+ "</span><br />"
								+ "<br/></h3></td>";

					} catch (Exception e) {
						html = html + "-<br/></h3></td>";
					}

				}

				if (separated[i].contains("img")) {
					try {
						html = html + "<td><center>"
								+ separated[i]

								+ "</td></tr></table>";

					} catch (Exception e) {
					}

				}

				if (separated[i].contains(", ")) {
					html = html + "<br/><br/>";
				}

				if (separated[i].contains("Forecast:")) {
					try {

						String s1 = "Forecast:";
						String s2 = "पूर्वानुमान:";
						html = html
								+ "</span></center><br/><h2 style='color:#008000'>"
								+ separated[i].replace(s1, s2) + "</h2>";
					} catch (Exception e) {

					}

				}

				// The parse below assumes the forecast layout traced in onCreate's copy; any
				// mismatch throws into the empty catch and leaves that day out.
				if (separated[i].contains("High")) {
					try {
						separated[i] = separated[i].replace(".", " ");

						String[] forecast_climate = separated[i]
								.split("High:");
						// last matching day label wins, built from the plain line
						String forecast_day = "";
						for (int mn = 0; mn < week.length; mn++) {

							if (separated[i].contains(week[mn])) {
								forecast_day = separated[i]
										.replace(week[mn], "<h3><b>"+week[mn]+"/"+weekName(week[mn])+"  </b></h3>");

							}
						}
						String fc_climate = forecast_climate[0]
								.split("-")[1].trim();
						for (int j = 0; j < climateCondition.length; j++) {

							if (fc_climate
									.equalsIgnoreCase(climateCondition[j])) {
								forecast_day = forecast_day
										.replace(climateCondition[j], ""+climateCondition[j]+"/"+hindiName(climateCondition[j])+"");
							}
						}
						String s1 = "High:";
						String s2 = "<br/></br>High/अधिकतम:";
						String s3 = "Low:";
						String s4 = "Low/न्यूनतम:";

						forecast_climate[0] = forecast_day.replace(
								s1, s2).replace(s3, s4);

						// Fahrenheit To Celsius

						// F = (°C × 9/5) + 32

						// C = (°F – 32) × 5/9

						int k = separated[i].indexOf("High:", 0);

						String high_far = separated[i].substring(
								k + 6, k + 8);

						int far = Integer.parseInt(high_far);

						int cel = (far - 32) * 5 / 9;

						forecast_climate[0] = forecast_climate[0]
								.replace(
										high_far,
										"<span style='color:#FF0000;'>"
												+ String
												.valueOf(cel)
												+ "</span>&deg;C ");

						s1 = separated[i].substring(k + 13,
								k + 15);

						far = Integer.parseInt(s1);
						cel = (far - 32) * 5 / 9;

						forecast_climate[0] = forecast_climate[0]
								.replace(
										s1,
										"<span style='color:#FF0000;'>"
												+ String
												.valueOf(cel)
												+ "</span>&deg;C ");

						forecast_climate[0] = forecast_climate[0]
								.replace("-", "");

						html = html
								+ "<table style='width:100%; background-color:#FBF6D9;'><tr><td>"
								+ forecast_climate[0] + "<br/><hr/>";
					} catch (Exception e) {

					}

				}
			}
			//load data in web
			web.loadData(html, "text/html; charset=UTF-8",
					null);

		}
	}
	/**
	 * Thin wrapper over the org.json getter that throws JSONException when the key is absent or of
	 * the wrong type; doInBackground relies on this to abort the whole parse.
	 */
	private static JSONObject getObject(String tagName, JSONObject jObj) throws JSONException {
		JSONObject subObj = jObj.getJSONObject(tagName);
		return subObj;
	}

	private static JSONArray getArray(String tagName, JSONObject jObj) throws JSONException {
		JSONArray subObj = jObj.getJSONArray(tagName);
		return subObj;
	}

	private static String getString(String tagName, JSONObject jObj) throws JSONException {
		return jObj.getString(tagName);
	}

	private static float  getFloat(String tagName, JSONObject jObj) throws JSONException {
		// Reads the value as a double and narrows it to float.
		return (float) jObj.getDouble(tagName);
	}

	private static int  getInt(String tagName, JSONObject jObj) throws JSONException {
		return jObj.getInt(tagName);
	}

	/**
	 * Compares against each condition with independent ifs, so a later match overrides an earlier
	 * one, and anything unmatched returns "-". For "partly cloudy", both the combined
	 * partly-cloudy branch and the later standalone branch match, and the later value is returned.
	 */
	public String hindiName(String str){
		String hindi="-";
		if(str.equalsIgnoreCase("tornado"))
		{
			hindi="बवंडर";
		}
		if(str.equalsIgnoreCase("tropical storm"))
		{
			hindi="उष्णकटिबंधीय तूफान";
		}
		if(str.equalsIgnoreCase("hurricane"))
		{
			hindi="तूफान";
		}
		if(str.equalsIgnoreCase("severe thunderstorms"))
		{
			hindi="गम्भीर मेघगर्जन और बिजली वाला तूफान";
		}
		if(str.equalsIgnoreCase("thunderstorms"))
		{
			hindi="गरज";
		}
		if(str.equalsIgnoreCase("mixed rain and snow"))
		{
			hindi="मिश्रित बारिश और बर्फ";
		}
		if(str.equalsIgnoreCase("mixed rain and sleet"))
		{
			hindi="मिश्रित बारिश और ओले";
		}
		if(str.equalsIgnoreCase("mixed snow and sleet"))
		{
			hindi="मिश्रित बर्फ और ओले के साथ वर्षा";
		}
		if(str.equalsIgnoreCase("freezing drizzle"))
		{
			hindi="गिरते द्रव का सतह पर बर्फ के रूप में दब जाना";
		}
		if(str.equalsIgnoreCase("drizzle"))
		{
			hindi="फुहार पड़ना";
		}
		if(str.equalsIgnoreCase("drizzle"))
		{
			hindi="फुहार पड़ना";
		}
		if(str.equalsIgnoreCase("freezing rain"))
		{
			hindi="हिमीकरण बारिश";
		}
		if(str.equalsIgnoreCase("showers") || str.equalsIgnoreCase("rain"))

		{
			hindi="बारिश";
		}
		if(str.equalsIgnoreCase("snow flurries"))
		{
			hindi="स्नो फ़्लरीज़";
		}
		if(str.equalsIgnoreCase("light snow showers"))
		{
			hindi="हल्का हिमपात";
		}
		if(str.equalsIgnoreCase("blowing snow"))
		{
			hindi="उड़ती हुई बर्फ़";
		}
		if(str.equalsIgnoreCase("snow"))
		{
			hindi="हिमपात";
		}
		if(str.equalsIgnoreCase("hail"))
		{
			hindi="ओला गिरना";
		}
		if(str.equalsIgnoreCase("sleet"))
		{
			hindi="ओले के साथ वर्षा";
		}
		if(str.equalsIgnoreCase("dust"))
		{
			hindi="धूल";
		}
		if(str.equalsIgnoreCase("Foggy") || str.equalsIgnoreCase("mist"))
		{
			hindi="धुँधला";
		}
		if(str.equalsIgnoreCase("haze"))
		{
			hindi="धुन्ध";
		}
		if(str.equalsIgnoreCase("Smoky") || str.equalsIgnoreCase("Smoke"))
		{
			hindi="धुआँ से भरा हुआ";
		}
		if(str.equalsIgnoreCase("windy"))
		{
			hindi="तूफानी";
		}
		if(str.equalsIgnoreCase("cold"))
		{
			hindi="ठंड";
		}
		if(str.equalsIgnoreCase("cloudy"))
		{
			hindi="बादल";
		}
		if(str.equalsIgnoreCase("mostly cloudy (night)")||str.equalsIgnoreCase("mostly cloudy (day)")||str.equalsIgnoreCase("mostly cloudy"))
		{
			hindi="भारी बादल";
		}
		if(str.equalsIgnoreCase("partly cloudy (night)")||str.equalsIgnoreCase("partly cloudy (day)") || str.equalsIgnoreCase("partly cloudy"))
		{
			hindi="आंशिक रूप से बादल छाए रहेंगे";
		}
		if(str.equalsIgnoreCase("clear (night)")||str.equalsIgnoreCase("clear"))
		{
			hindi="स्पष्ट";
		}

		if(str.equalsIgnoreCase("sunny")||str.equalsIgnoreCase("fair (night)")||str.equalsIgnoreCase("fair (day)") || str.equalsIgnoreCase("fair"))
		{
			hindi="उजला";
		}
		if(str.equalsIgnoreCase("Mostly Sunny"))
		{
			hindi="ज्यादातर धूप";
		}
		if(str.equalsIgnoreCase("mixed rain and hail"))
		{
			hindi="मिश्रित बारिश और ओलों";
		}
		if(str.equalsIgnoreCase("hot"))
		{
			hindi="गरम";
		}
		if(str.equalsIgnoreCase("isolated thunderstorms"))
		{
			hindi="अलग थलग बादलों का गरजना";
		}
		if(str.equalsIgnoreCase("scattered thunderstorms"))
		{
			hindi="अस्तव्यस्त आँधी";
		}
		if(str.equalsIgnoreCase("scattered showers"))
		{
			hindi="बिखरी हुई वर्षा";
		}
		if(str.equalsIgnoreCase("heavy snow"))
		{
			hindi="भारी बर्फ";
		}
		if(str.equalsIgnoreCase("scattered snow showers"))
		{
			hindi="बिखरे हुए हिमपात";
		}
		if(str.equalsIgnoreCase("partly cloudy"))
		{
			hindi="आंशिक रूप से बादल छाएंगे";
		}
		if(str.equalsIgnoreCase("thundershowers"))
		{
			hindi="गरज";
		}
		if(str.equalsIgnoreCase("snow showers"))
		{
			hindi="बर्फ की बारिश";
		}
		if(str.equalsIgnoreCase("isolated thundershowers"))
		{
			hindi="छुट पुट गरज के साथ छींटे";
		}
		if(str.equalsIgnoreCase("not available"))
		{
			hindi="-";
		}




		return hindi;
	}
	/**
	 * Matches only the exact space-terminated labels from week; any other input, including "Mon"
	 * without the space, returns the default text.
	 */
	public String weekName(String str){
		String hindi="उपलब्ध नहीं है";
		if(str.equalsIgnoreCase("Sun "))
		{
			hindi="रविवार";
		}
		if(str.equalsIgnoreCase("Mon "))
		{
			hindi="सोमवार";
		}
		if(str.equalsIgnoreCase("Tue "))
		{
			hindi="मंगलवार";
		}
		if(str.equalsIgnoreCase("Wed "))
		{
			hindi="बुधवार";
		}
		if(str.equalsIgnoreCase("Thu "))
		{
			hindi="गुरूवार";
		}
		if(str.equalsIgnoreCase("Fri "))
		{
			hindi="शुक्रवार";
		}
		if(str.equalsIgnoreCase("Sat "))
		{
			hindi="शनिवार";
		}
		if(str.equalsIgnoreCase("not available"))
		{
			hindi="उपलब्ध नहीं है";
		}
		
		return hindi;
	}
}
