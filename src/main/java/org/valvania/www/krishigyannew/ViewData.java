/*
 * Shows a grid of three category tiles whose labels depend on the "lang" argument. Tapping a tile
 * while a network is up hides the grid and posts a JSON request to a sync endpoint, then lists the
 * returned "Media_Question" array in a ListView. The request packs language, row limit and media
 * tag as "lang-limit-tag". When scrolling comes to rest on the last row, the request is repeated
 * with the limit raised by 10, and a new adapter is set over the larger result at the same scroll
 * position. The fields lang, limit and media_tag are shared by the tile handler and both tasks.
 */
package org.valvania.www.krishigyannew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.valvania.www.krishigyannew.adapter.MyViewListAdapter;
import org.valvania.www.krishigyannew.adapter.ViewListAdapter;
import org.valvania.www.krishigyannew.beans.MediaBean;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.MediaTable;
import org.valvania.www.krishigyannew.model.Media;
import org.valvania.www.krishigyannew.network.NetworkCallBack;
import org.json.JSONArray;
import org.json.JSONObject;

public class ViewData extends Fragment{

	String lang;
	AppDb database;
	GridView gridView;
	Context context;
	MediaTable mediaTable;
	ListView lv ;
	ProgressBar pb;
	ImageView add;
	private List<Media> numberlist = null;
	String idofmedia;
	/**
	 * Starts empty and is replaced only by a non-empty stored mobile number; it is passed to every
	 * list adapter.
	 */
	String user_mobile_no="";
	/**
	 * Tile-specific tag sent as the last part of the request key; it is set only by a tile tap.
	 */
	String media_tag;
	String mobiletabfrodb;
	Activity activity;
	LinearLayout progresslayout;
	ImageView nointernet;
	ProgressDialog mProgressDialog;
	List<ParseObject> ob;
	List<ParseObject> datafromparse;
	String getfrompref;
	View rootView;
	ProgressBar pbar;
	private View footer;
	MyViewListAdapter myViewListAdapter;
	ViewListAdapter viewlistadapter;
	NetworkCallBack networkCallBack;
	ArrayList<MediaBean> mediaBeanArrayList = null;
	SharedPreferences sharedpreferences;
	TextView nointernettext;
	int countfirst,countsecond;
	/**
	 * Row count asked of the server; each mapped tile tap resets it to 10, and each extra page
	 * adds 10.
	 */
	private int  limit = 10;
	private boolean  isLoading;
	AlertDialog dialogg1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity=getActivity();
		context = this.getActivity();
		database = AppDb.getInstance(context);

		mediaTable = new MediaTable(database);
		// The fragment must be created with an arguments bundle holding "lang"; without one this
		// call fails, and lang drives both the grid labels and every request.
		Bundle b = getArguments();
		lang = b.getString("lang");
		rootView=inflater.inflate(R.layout.view_fragment,container, false);
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		add = (ImageView) rootView.findViewById(R.id.add);
		progresslayout = (LinearLayout) rootView.findViewById(R.id.progresslayout);
		nointernet = (ImageView) rootView.findViewById(R.id.nointernet);
		nointernettext = (TextView) rootView.findViewById(R.id.nointernettext);
		pbar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

		gridView.setAdapter(new MyAdapter(context));
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri
						.parse("https://goo.gl/nX7QmF");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(),
							"unable to find market app", Toast.LENGTH_LONG)
							.show();
				}
			}
		});


		LayoutInflater inflaterFooter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footer = inflaterFooter.inflate(R.layout.loading_layout, null);

		sharedpreferences = context.getSharedPreferences("mypreffile",
				Context.MODE_PRIVATE);
		getfrompref = sharedpreferences.getString("mobile_number", "");
		idofmedia = sharedpreferences.getString("name_of_user", "");

		if(!getfrompref.isEmpty())
		{
			user_mobile_no = getfrompref;
		}
		// mobiletabfrodb takes the stored user name when present, otherwise the stored mobile
		// number, which may itself be empty.
		if(!idofmedia.isEmpty())
		{
			mobiletabfrodb = idofmedia;
		}
		else
		{
			mobiletabfrodb = getfrompref;
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				System.out.println("ttttttttt"+position);
				// Without a connection only a toast is shown and the grid stays visible.
				if(isOnlineINET()) {
					gridView.setVisibility(View.GONE);
					// grid position -> media tag sent to the server
					if(position==0)
					{
						media_tag = "1";
						limit = 10;
					}
					// Tiles map out of order: position 1 sends tag "3" and position 2 sends "2".
					// Any other position keeps the previous tag and limit.
					if(position==1)
					{
						media_tag = "3";
						limit = 10;
					}
					if(position==2)
					{
						media_tag = "2";
						limit = 10;
					}

					// The grid is already hidden, and the list becomes visible only after the task
					// posts its result.
					new RemoteDataTask1().execute();
				}
				else
				{
					Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return rootView;
	}



	@Override
	public void onStart() {
		super.onStart();		

		try
		{
			System.out.println("Analytics");
			EasyTracker.getInstance(getActivity()).activityStart(getActivity());

		}
		catch(Exception e)
		{
			System.out.println("Analytics in exception"+e.getMessage());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try
		{
			System.out.println("Analytics");
			EasyTracker.getInstance(activity).activityStop(getActivity());

		}
		catch(Exception e)
		{
			System.out.println("Analytics in exception"+e.getMessage());
		}
	}

	/**
	 * Each time the fragment becomes visible again, the result list is hidden and a fresh grid
	 * adapter is set, so the user starts again from the tiles. This relies on rootView already
	 * being inflated by onCreateView.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

			lv = (ListView)rootView.findViewById(R.id.listView1);
			lv.setVisibility(View.GONE);
			gridView = (GridView)rootView.findViewById(R.id.gridview);
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(new MyAdapter(context));
        }
    }

	/**
	 * Checks Wi-Fi, then mobile data, then the active network. The first connected one returns
	 * true, and false is returned only when none of the three is connected.
	 */
	public boolean isOnlineINET() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (ni != null && ni.isConnected()) {
			return true;
		}

		ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (ni != null && ni.isConnected()) {
			return true;
		}
		ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			return true;
		}

		return false;
	}

	/**
	 * Runs the first page of a tile's query. The progress layout is shown before the network call
	 * and hidden once the result arrives.
	 */
	private class RemoteDataTask1 extends AsyncTask<Void, Void, JSONObject> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progresslayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {

			mediaBeanArrayList = new ArrayList<MediaBean>();
			JSONObject result = null ;
			try{
				JSONObject requestJson = new JSONObject();
				// For example, lang "1" on the first tile sends {"MediaQuestion":"1-10-1"}.
				requestJson.put("MediaQuestion",lang + "-" + limit + "-" + media_tag);
				result = downloadTableData( requestJson );
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return  result;
		}
		/**
		 * Posts the JSON body as UTF-8 bytes with a 30-second connect timeout and parses the
		 * reply. An empty body or any exception yields null instead of throwing.
		 */
		private JSONObject downloadTableData(JSONObject request) {
			JSONObject responseJson = null;

			try {
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				HttpPost httpPost = new HttpPost("https://service.example/sync/synchronizeData.php");
				HttpEntity entity = new ByteArrayEntity(request.toString().getBytes("UTF8"));
				httpPost.setEntity(entity);

				HttpResponse response = client.execute(httpPost);
				HttpEntity responseEntity = response.getEntity();

				String result = EntityUtils.toString(responseEntity);

				Log.i("responseEntity", "=" + result);
				if (result != null && result.length() > 0) {
					responseJson = new JSONObject(result);
				}

			} catch (Exception ex) {
			}
			return responseJson;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			progresslayout.setVisibility(View.GONE);
			JSONArray apiData = null;
			try {
				// A null result or missing key throws here and is caught, leaving apiData null,
				// and that value is still passed to the adapter below.
				apiData = result.getJSONArray("Media_Question");
			} catch (Exception e) {
				e.printStackTrace();
			}

			lv = (ListView)rootView.findViewById(R.id.listView1);
			viewlistadapter = new ViewListAdapter(context,apiData,user_mobile_no,lang);

			lv.setAdapter(viewlistadapter);
			lv.setVisibility(View.VISIBLE);
			lv.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
									 int totalItemCount) {

				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Fires only when scrolling stops. With 10 rows, count becomes 9, so resting
					// with row 9 visible starts the next load.
					int dd = lv.getCount();
					System.out.println("counttt"+dd);
					int count = lv.getCount();
					--count;
					// load the next page once scrolling stops at the last row
					if (scrollState == SCROLL_STATE_IDLE) {
						if (lv.getLastVisiblePosition() >= count
								) {

							new LoadMoreDataTask().execute();

						}
					}
				}
			});
		}
		/**
		 * Fetches a larger page for the same tag. The reply holds all rows up to the new limit,
		 * not just the next ten, so the whole adapter is replaced instead of appended to.
		 */
		private class LoadMoreDataTask extends AsyncTask<Void, Void, JSONObject> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progresslayout.setVisibility(View.VISIBLE);
			}

			@Override
			protected JSONObject doInBackground(Void... params) {
				mediaBeanArrayList = new ArrayList<MediaBean>();
				JSONObject result = null ;
				try{
					JSONObject requestJson = new JSONObject();
					// Each load re-requests everything so far. After two loads from a fresh tap,
					// the key for tag "2" in lang "1" is "1-30-2".
					limit = limit+10;
					requestJson.put("MediaQuestion",lang + "-" + limit + "-" + media_tag);
					result = downloadTableData( requestJson );
				}catch(Exception ex){
					ex.printStackTrace();
				}
				return  result;
			}
			private JSONObject downloadTableData(JSONObject request) {
				JSONObject responseJson = null;

				try {
					HttpParams httpParameters = new BasicHttpParams();
					int timeoutConnection = 30000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					DefaultHttpClient client = new DefaultHttpClient(httpParameters);
					HttpPost httpPost = new HttpPost("https://service.example/sync/synchronizeData.php");
					HttpEntity entity = new ByteArrayEntity(request.toString().getBytes("UTF8"));
					httpPost.setEntity(entity);

					HttpResponse response = client.execute(httpPost);
					HttpEntity responseEntity = response.getEntity();

					String result = EntityUtils.toString(responseEntity);

					Log.i("responseEntity", "=" + result);
					if (result != null && result.length() > 0) {
						responseJson = new JSONObject(result);
					}

				} catch (Exception ex) {
				}
				return responseJson;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);

				progresslayout.setVisibility(View.GONE);
				JSONArray apiData = null;
				try {
					apiData = result.getJSONArray("Media_Question");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (apiData == null) {
					// A failed page keeps the rows already shown.
					return;
				}

				lv = (ListView)rootView.findViewById(R.id.listView1);
				// The last visible row is read before the new adapter resets the list.
				int index = lv.getLastVisiblePosition();
				viewlistadapter = new ViewListAdapter(context,apiData,user_mobile_no,lang);

				lv.setAdapter(viewlistadapter);
				// Scrolls back to the row that was last visible, so the user keeps their place in
				// the enlarged list.
				lv.setSelectionFromTop(index, 0);
				lv.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Supplies the three category tiles; positions 0 to 2 match the tag mapping in the grid's
	 * click handler.
	 */
	public class MyAdapter extends BaseAdapter {

		private List<Item> items = new ArrayList<Item>();
		private LayoutInflater inflater;
		SharedPreferences sharedpreferences;

		public MyAdapter(Context context ) {
			inflater = LayoutInflater.from(context);
			sharedpreferences = context.getSharedPreferences("mypreffile",
					Context.MODE_PRIVATE);
			sharedpreferences.getBoolean("languageswitch", false);
				// Only lang values "1", "2" and "3" fill the grid. Any other value leaves it with
				// zero tiles, so no tap can start a request.
				if(lang.equalsIgnoreCase("1"))
				{
					items.add(new Item("Crop", R.drawable.crop));
					items.add(new Item("LiveStock", R.drawable.livestock));
					items.add(new Item("Horticulure and Vegetables", R.drawable.horticulture));
				}
				if(lang.equalsIgnoreCase("2"))
				{
					items.add(new Item("सस्य फसलें", R.drawable.crop));
					items.add(new Item("पशुधन ", R.drawable.livestock));
					items.add(new Item("बागवानी और सब्जियाँ ", R.drawable.horticulture));
				}
				if(lang.equalsIgnoreCase("3"))
				{
					items.add(new Item("ಬೆಳೆ", R.drawable.crop));
					items.add(new Item("ಜಾನುವಾರು", R.drawable.livestock));
					items.add(new Item("\u0ca4\u0cc6\u0cc2\u0cd5\u0c9f\u0c97\u0cbe\u0cb0\u0cbf\u0c95\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0ca4\u0cb0\u0c95\u0cbe\u0cb0\u0cbf", R.drawable.horticulture));
				}
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int i) {
			return items.get(i);
		}

		public long getItemId(int i) {
			// The tile's drawable resource id serves as its row id.
			return items.get(i).drawableId;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ImageView picture;
			TextView name;

			// A freshly inflated tile stores its image and text views as tags keyed by their ids,
			// so recycled tiles skip the view lookups.
			if (v == null) {
				v = inflater.inflate(R.layout.grid_item, parent, false);
				v.setTag(R.id.picture, v.findViewById(R.id.picture));
				v.setTag(R.id.text, v.findViewById(R.id.text));
			}

			picture = (ImageView) v.getTag(R.id.picture);
			name = (TextView) v.getTag(R.id.text);

			Item item = (Item) getItem(position);

			picture.setImageResource(item.drawableId);
			name.setText(item.name);

			return v;
		}

		/**
		 * Immutable pairing of a tile label with its drawable resource.
		 */
		private class Item {
			final String name;
			final int drawableId;

			Item(String name, int drawableId) {
				this.name = name;
				this.drawableId = drawableId;
			}
		}
	}

}
