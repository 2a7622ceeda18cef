/*
 * Shows the signed-in user's own questions in a list. onCreate reads the stored mobile number and
 * user name from the "mypreffile" preferences and the language code from the launching intent. If
 * a number is stored, RemoteDataTask1 posts a JSON request off the UI thread, then hides the
 * progress bar and binds the reply's "My_Question" array to MyViewListAdapter. LoadMoreDataTask
 * queries Parse "Media" rows with a limit that grows on each run. It rebuilds numberlist and
 * shares the progress dialog and list fields with the activity.
 */
package org.valvania.www.krishigyannew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.valvania.www.krishigyannew.adapter.MyViewListAdapter;
import org.valvania.www.krishigyannew.model.Media;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyQuestion extends AppCompatActivity{
	Context context;
	private List<Media> numberlist = null;
	MyViewListAdapter myViewListAdapter;
	SharedPreferences sharedpreferences;
	String idofmedia;
	ListView myquestion;
	List<ParseObject> ob;
	ProgressDialog mProgressDialog;
	ListView ll;
	ProgressBar questionbar;
	String mobileno;
	String mobiletagfordb;
	String lang;
	/**
	 * Each LoadMoreDataTask run adds 10 before querying, so the first run asks for 20 rows and the
	 * second for 30.
	 */
	private int limit = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_question);
		context=MyQuestion.this;
		sharedpreferences=this.getSharedPreferences("mypreffile",Context.MODE_PRIVATE);
		myquestion=(ListView)findViewById(R.id.listViewmyquestion);
		questionbar=(ProgressBar)findViewById(R.id.progressBarmyquestion);
		idofmedia=sharedpreferences.getString("name_of_user","");
		mobileno=sharedpreferences.getString("mobile_number","");
		lang=getIntent().getStringExtra("lang");
		// With no stored number (the user has not registered), no request is made and this
		// activity never hides the progress bar.
		if(!mobileno.equalsIgnoreCase(""))
		{
			new RemoteDataTask1().execute();
		}
		
		
		
	}
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Create a progressdialog
			// Show progressdialog
			super.onPreExecute();
			// When "languageswitch" is true the dialog text is English; otherwise it is Hindi.
			if(sharedpreferences.getBoolean("languageswitch", false))
			{
				mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setTitle("Krishi Gyan");
				mProgressDialog.setMessage("Please wait,we are loading more data...");
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.show();
		}
		else
		{

				mProgressDialog = new ProgressDialog(context);
				// Set progressdialog title
				mProgressDialog.setTitle("कृषि ज्ञान  ");
				// Set progressdialog message
				mProgressDialog.setMessage("कृपया प्रतीक्षा करें , डेटा लोड हो रहा है...");
				mProgressDialog.setIndeterminate(false);
				// Show progressdialog
				mProgressDialog.show();
			
		
		}
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// numberlist is replaced rather than appended to, so after each run it holds the
			// newest `limit` rows in full.
			numberlist = new ArrayList<Media>();
			try {
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Media");
				query.whereEqualTo("mobile_no", mobiletagfordb);
				query.whereEqualTo("status", 1);
				query.orderByDescending("createdAt");
				// Raise the limit by 10 on every load
				query.setLimit(limit = limit + 10);
				ob = query.find();
				for (ParseObject number : ob) {
					Media map = new Media();
					map.setMobile_number(number.getString("mobile_no"));
					map.setCroptag(number.getString("media_tag"));
					map.setObjectid(number.getObjectId());
					// Each optional field is read in its own try, so a row without audio or image
					// is still added with its other fields. getParseFile gives null for a missing
					// file, and getUrl then throws.
					try{
					ParseFile image = number.getParseFile("audio");
					map.setAudio(image.getUrl());
					}catch (Exception e){e.printStackTrace();}
					try{
					ParseFile image1 = number.getParseFile("image");
					map.setImage(image1.getUrl());
					}catch (Exception e){e.printStackTrace();}
					try{
					map.setMessage(number.getString("message"));
					}catch (Exception e){e.printStackTrace();}
					try{
					map.setIs_answer(number.getBoolean("answer_tag"));
					}catch (Exception e){e.printStackTrace();}
					map.setTimeofcreation(number.getCreatedAt());
					
					numberlist.add(map);
				}
			} catch (com.parse.ParseException e) {
				// If find() throws, the loop never runs and numberlist stays empty; onPostExecute
				// still closes the dialog.
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Reselects the last visible row at offset 0, which moves it to the top of the list, then
		 * closes the dialog opened in onPreExecute.
		 */
		@Override
		protected void onPostExecute(Void result) {
			// Locate the listview
			ll = (ListView) findViewById(R.id.listViewmyquestion);

			// Capture position and top from ListView.
			int position = ll.getLastVisiblePosition();
			// Restore position and top.
			ll.setSelectionFromTop(position, 0);
			// Close the progressdialog
			mProgressDialog.dismiss();
		}
	}	
	
	
	private class RemoteDataTask1 extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject jObject = null;
			try {
				JSONObject jo = new JSONObject();
				// The body is one key, "MyQuestion", whose value joins the mobile number and
				// language code with a hyphen; with lang "2" it ends in "-2".
				jo.put("MyQuestion", mobileno+"-"+lang);

			
				jObject = downloadTableData(jo);
				
				
				
				
				
			} catch (Exception e) {
				// Any failure in building or sending the request makes the task deliver null to
				// onPostExecute.
				e.printStackTrace();
				jObject = null;
			}
			return jObject;
		}
		private JSONObject downloadTableData(JSONObject jo) {
			JSONObject jObject = null;
			String responseEntity;
			try {

				BasicHttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 30000;
				// This bounds only connection setup, at 30 seconds.
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				HttpPost httppostreq = new HttpPost("https://dev.agri-portal.example/krishigyan/krishigyan/synchronizeData.php");
				String reqData = jo.toString();
				// The JSON is sent as raw UTF-8 bytes in the POST body, not form-encoded.
				ByteArrayEntity entity = new ByteArrayEntity(reqData.getBytes("UTF8"));
				httppostreq.setEntity(entity);
				HttpResponse httpresponse = client.execute(httppostreq);
				HttpEntity resEntity = httpresponse.getEntity();
				responseEntity = EntityUtils.toString(resEntity);
				Log.i("responseEntity", "=" + responseEntity);
				// An empty body gives null. A body that is not JSON throws inside the outer try,
				// which also yields null.
				if (responseEntity != null && responseEntity.length() > 0) {
					jObject = new JSONObject(responseEntity);
					String tagName = "";

				
						try {
							// Take the last key of the response
							Iterator<?> keys = jObject.keys();
							while (keys.hasNext()) {
								tagName = (String) keys.next();
							}
							if (!tagName.equalsIgnoreCase("message")) {
								tagName.equalsIgnoreCase("Media_Question");
							}
						} catch (Exception e) {
							// The parsed response is returned as it is
						}
				} else {
					// No Data Found
					jObject = null;
				}
			} catch (Exception e) {
				// No connection or invalid response
				jObject = null;
			}
			return jObject;
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
					
			// The progress bar is hidden whether or not the request succeeded.
			questionbar.setVisibility(View.GONE);
			JSONArray jArray = null;
			try{
			// A null result or a reply without "My_Question" throws here and is caught, so the
			// adapter receives a null array.
			jArray = result.getJSONArray("My_Question");
			}catch (Exception e) {
				e.printStackTrace();
			
			}
			// Locate the listview
			ll = (ListView) findViewById(R.id.listViewmyquestion);
			// Pass the results into the adapter
			myViewListAdapter = new MyViewListAdapter(context, jArray,"65465465465465465",lang);
			// Binds the Adapter to the ListView
			ll.setAdapter(myViewListAdapter);
			ll.setVisibility(View.VISIBLE);

			ll.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScroll(AbsListView view,int firstVisibleItem, 
						int visibleItemCount, int totalItemCount) {

				}
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					int count=ll.getCount();
					System.out.println("counttt"+count);
					switch (scrollState) {
					case SCROLL_STATE_IDLE:
						ll.getLastVisiblePosition();
					}
				}
			});
		}
	}


	
}
