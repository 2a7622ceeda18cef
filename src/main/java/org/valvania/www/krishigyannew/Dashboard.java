/*
 * Shows the crop categories for one language in a grid read from the local crop table. When the
 * table has none, or the user taps refresh, it runs SyncMastertData to fetch master data from a
 * server. The sync posts a language request and then a category-and-crop request for the current
 * language, stores the recognized replies through NetworkCallBack, and downloads the named images
 * into hidden folders on external storage. When the sync ends, the grid is rebuilt from the
 * tables, with at most one extra sync if the language still has no categories. A navigation drawer
 * can restart the dashboard, open the video dashboard, compose an email or open a web page.
 */
package org.valvania.www.krishigyannew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.valvania.www.krishigyannew.adapter.DashboardDrawerList;
import org.valvania.www.krishigyannew.adapter.Grid_Adapter;
import org.valvania.www.krishigyannew.beans.CropBean;
import org.valvania.www.krishigyannew.beans.LanguageBean;
import org.valvania.www.krishigyannew.crop.Pulses;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.CropTable;
import org.valvania.www.krishigyannew.database.LanguageTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.valvania.www.krishigyannew.network.NetworkCallBack;
import org.valvania.www.krishigyannew.video.CopyOfVideoDashboard;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;

    private ListView mDrawerList;

    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Kept from onCreateOptionsMenu so setRefreshActionButtonState can reach the refresh item; it
     * is null until the menu has been created.
     */
    private Menu optionsMenu;

    GridView gridlist;
    ArrayList<String> data;
    Grid_Adapter grid_adapter1;
    ConnectionDetector cd;
    AppDb appdb;
    CropTable ctable;
    LanguageTable ltable;
    /**
     * Language code taken from the "type" extra. It filters the crop categories, goes into the
     * category request, and is passed to the grid, the drawer and each activity started from here.
     */
    String language1;
    ActionBar actionbar;
    /**
     * A new instance is created on each downloadTableData call.
     */
    NetworkCallBack networkCallback;
    String registration_no;
    int progress = 0;
    /**
     * Set once a sync has been repeated for missing categories, so onPostExecute starts no further
     * one. Nothing resets it, so at most one such repeat happens per activity instance.
     */
    boolean resynced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        overridePendingTransition(R.anim.right_to_left, R.anim.stable);

        cd = new ConnectionDetector(getApplicationContext());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //locks the app in portrait mode

        data = new ArrayList<String>();
        appdb = AppDb.getInstance(getApplicationContext());
        ctable = new CropTable(appdb);
        ltable = new LanguageTable(appdb);

        gridlist = (GridView) findViewById(R.id.list_main);
        mDrawerList = (ListView) findViewById(R.id.drawer_dashlist);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        actionbar = getSupportActionBar();
        actionbar.setHomeButtonEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#056839")));
        actionbar.setIcon(android.R.color.transparent);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        // The launching Intent must carry extras, because getExtras() returns null otherwise and
        // the next line would throw.
        Bundle extras = getIntent().getExtras();
        language1 = extras.getString("type");
        ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

        // Each CropBean becomes a map with key "1" for the id, "2" for the name and "3" for the
        // image, the layout passed to Grid_Adapter. onPostExecute repeats the same mapping after a
        // sync.
        ArrayList<CropBean> cropArray = ctable.getCategoryData(getApplicationContext(), language1);
        if (cropArray.size() > 0) {
            for (int i = 0; i < cropArray.size(); i++) {
                CropBean cbean = cropArray.get(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("1", cbean.getCategory_id());
                map.put("2", cbean.getCategory_name());
                map.put("3", cbean.getCategor_image());

                dataList.add(map);

            }
            grid_adapter1 = new Grid_Adapter(getApplicationContext(), dataList, language1);
            gridlist.setAdapter(grid_adapter1);
        } else {

            // With no stored categories, a sync starts only when online. Offline, the grid gets no
            // adapter and only a toast is shown.
            if (cd.isConnectedToInternet()) {
                SyncMastertData s = new SyncMastertData();
                s.execute();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Check your Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }

        }

        gridlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // The category id is read from the tag of the item's text view; String.valueOf
                // turns a missing tag into the text "null".
                TextView tvCropName = (TextView) view.findViewById(R.id.text);
                Intent in = new Intent(getApplicationContext(), Pulses.class);
                in.putExtra("cid", String.valueOf(tvCropName.getTag()));
                in.putExtra("lang", String.valueOf(language1));
                startActivity(in);
            }
        });

        // Each open or close invalidates the options menu, so onPrepareOptionsMenu runs again and
        // hides or shows the refresh item.
        mDrawerToggle = new ActionBarDrawerToggle(Dashboard.this,
                mDrawerLayout, R.string.open, R.string.close) {
                    public void onDrawerClosed(View view) {
                        invalidateOptionsMenu();
                    }

                    public void onDrawerOpened(View drawerView) {
                        invalidateOptionsMenu();
                    }
                };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerList.setAdapter(new DashboardDrawerList(this, language1));

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Position 0 finishes this activity and starts a fresh Dashboard with the same
                // language; position 1 does the same for the video dashboard.
                if (position == 0) {
                    Dashboard.this.finish();
                    Intent in = new Intent(getApplicationContext(),
                            Dashboard.class);

                    in.putExtra("type", language1);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }
                if (position == 1) {
                    Dashboard.this.finish();
                    Intent in = new Intent(getApplicationContext(),
                            CopyOfVideoDashboard.class);

                    in.putExtra("type", language1);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }
                // The chooser is shown only when some app can handle a message/rfc822 send, so
                // without an email client the tap does nothing.
                if (position == 2) {
                    Intent emailIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    String[] emailadd = {"support@mail.example"};
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, emailadd);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "Regarding crop");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    emailIntent.setType("message/rfc822");
                    if (emailIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(emailIntent,
                                "Select Email Client"));
                    }
                }
                // Opens the link in whatever app handles ACTION_VIEW, and this activity stays
                // open.
                if (position == 3) {
                    Intent browserIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.mixorg.krishidarshan.activities"));
                    startActivity(browserIntent);

                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so that this animation replaces the default one for the
        // finishing activity.
        overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The refresh item is hidden while the drawer is open and shown again once it closes.
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
        menu.findItem(R.id.menuRefresh).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Saved so the refresh item's action view can be swapped later.
        optionsMenu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.start, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * While refreshing, the refresh item shows refresh_layout in place of its icon, and passing
     * false removes it. Nothing happens before the menu exists or when it has no refresh item.
     */
    public void setRefreshActionButtonState(final boolean refreshing) {
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu
                    .findItem(R.id.menuRefresh);
            if (refreshItem != null) {
                if (refreshing) {
                    refreshItem.setActionView(R.layout.refresh_layout);
                } else {
                    refreshItem.setActionView(null);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            // The toggle consumes home taps that open or close the drawer, so those never reach
            // the refresh check.
            return true;
        }

        int itemId = item.getItemId();

        if (itemId == R.id.menuRefresh) {
            // The refresh spinner is switched on before the task starts, and onPostExecute
            // switches it off.
            if (cd.isConnectedToInternet()) {
                setRefreshActionButtonState(true);
                SyncMastertData s = new SyncMastertData();
                s.execute();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Check your Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * show() comes before setContentView, so the custom layout replaces the one the dialog
     * installs when it is first shown. A BadTokenException from an invalid window is ignored, and
     * the dialog is still set up and returned.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * Runs one sync. onPreExecute shows a blocking progress dialog, doInBackground fetches the
     * tables and images off the UI thread and returns "true", "false" or
     * "ClientProtocolException", and onPostExecute rebuilds the grid on the UI thread. An
     * AsyncTask runs only once, so every sync creates a new instance.
     */
    public class SyncMastertData extends AsyncTask<Void, Integer, String> {
        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            // pdialog is always null here because each task is new, so the first branch runs, and
            // the dialog it creates cannot be cancelled by the user.
            if (pdialog == null) {
                pdialog = createProgressDialog(Dashboard.this);
                pdialog.show();
            } else {
                pdialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            pdialog.dismiss();
            setRefreshActionButtonState(false);
            // Any other result, including "ClientProtocolException", shows no toast. Either way,
            // the grid is then rebuilt from whatever the tables now hold.
            if (result.equalsIgnoreCase("false")) {

                Toast.makeText(getApplicationContext(), " Please try after Sometime!!!", Toast.LENGTH_SHORT).show();

            }
            ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
            ArrayList<LanguageBean> language = ltable
                    .getDailyDataFromTable(getApplicationContext());
            ArrayList<CropBean> cropdaily = ctable
                    .getDailyDataFromTable(getApplicationContext());

            // The grid is rebuilt only when both the language data and the daily crop data are
            // non-empty; otherwise it is left as it was and no repeat sync starts.
            if (language.size() > 0 && cropdaily.size() > 0) {
                ArrayList<CropBean> cropArray = ctable.getCategoryData(getApplicationContext(),
                        language1);
                if (cropArray.size() > 0) {
                    for (int i = 0; i < cropArray.size(); i++) {
                        CropBean cbean = cropArray.get(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("1", cbean.getCategory_id());
                        map.put("2", cbean.getCategory_name());
                        map.put("3", cbean.getCategor_image());
                        dataList.add(map);

                    }
                    grid_adapter1 = new Grid_Adapter(getApplicationContext(),
                            dataList, language1);
                    gridlist.setAdapter(grid_adapter1);
                }else if (!resynced) {
                    // If there are still no categories for language1, one more sync task is
                    // started, once.
                    resynced = true;
                    SyncMastertData s = new SyncMastertData();
                    s.execute();
                }
            }

        }

        @Override
        protected String doInBackground(Void... unsued) {

            String resultTdata = null;
            try {
                JSONObject reqobj = new JSONObject();
                reqobj.put("synkEKSdata", "isap#lang#mas" + "-" + "All");
                // The status from this language request is overwritten two lines below, so only
                // the category request decides the value returned.
                resultTdata = downloadTableData(reqobj);

                JSONObject catRequestObj = new JSONObject();
                // For language1 = "2", the body sent is {"catCrop":"isap#cat#cp-2"}.
                catRequestObj.put("catCrop", "isap#cat#cp" + "-" + language1);


                resultTdata = downloadTableData(catRequestObj);
                // Images are fetched only after the category reply was stored. Crop images go to
                // the crops folder and category images to the category folder, and both lists are
                // read for language1.
                if (resultTdata.equalsIgnoreCase("true")) {
                    ArrayList<String> categoryimages = ctable
                            .getDailyCropImageFromTable(getApplicationContext(), language1);

                    if (categoryimages != null) {
                        downloadFolderData("folderData", "isap#fol#crp#img", "crops",
                                categoryimages);
                    }
                    ArrayList<String> categoryname = ctable
                            .getDailyCategoryImageFromTable(getApplicationContext(), language1);

                    if (categoryimages != null) {
                        downloadFolderData("folderData", "isap#fol#cat#img", "category",
                                categoryname);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a JSON error, replaces the status with this text, for
                // which onPostExecute shows no toast.
                resultTdata = "ClientProtocolException";
            }
            return resultTdata;

        }

        // The last key of the response tells which table it carries.
        private String downloadTableData(JSONObject requestObj) {
            // Stays "false" on an exception, an empty body, a last key of "message" or an unknown
            // key. It becomes "true" only after a recognized reply has been handed to storeReply.
            String resultstatus = "false";
            networkCallback = new NetworkCallBack();
            try {
                HttpParams httpParameters = new BasicHttpParams();
                // Only the connect timeout is set, to 30 seconds; no read timeout is set on this
                // client.
                int timeoutConnection = 30000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);

                DefaultHttpClient httpclient = new DefaultHttpClient(
                        httpParameters);
                HttpPost httppost = new HttpPost(
                        "http://api.example/android/krishi_gyan/synchronizeData.php");
                // The request JSON is sent as the raw UTF-8 body.
                ByteArrayEntity bt = new ByteArrayEntity(requestObj.toString()
                        .getBytes("UTF8"));

                httppost.setEntity(bt);

                HttpResponse response = httpclient.execute(httppost);

                HttpEntity resEntity = response.getEntity();

                String responseEntity = EntityUtils.toString(resEntity);
                Log.i("responseEntity", "=" + responseEntity);
                if (responseEntity != null && responseEntity.length() > 0) {

                    JSONObject jobg = new JSONObject(responseEntity.toString());
                    String keyval = "";

                    // For a body such as {"language":[...]} the loop ends with keyval =
                    // "language".
                    Iterator key = jobg.keys();

                    while (key.hasNext()) {
                        keyval = (String) key.next();
                    }
                    if (!keyval.equalsIgnoreCase("message")) {

                        // A "language" reply is stored under "All" and a "category_and_crop" reply
                        // under the current language, matching the two requests doInBackground
                        // sends.
                        if (keyval.equalsIgnoreCase("language")) {
                            networkCallback.storeReply(
                                    responseEntity, getApplicationContext(),
                                    "All");
                            resultstatus = "true";
                        } else if (keyval.equalsIgnoreCase("category_and_crop")) {
                            networkCallback.storeReply(
                                    responseEntity, getApplicationContext(),
                                    language1);
                            resultstatus = "true";
                        }
                    }
                }

            } catch (Exception e) {
            }
            // Errors inside the try are swallowed, so the caller sees only the status text.
            return resultstatus;
        }

        /**
         * Saves each named image as <name>.PNG in a hidden folder under external storage, e.g.
         * <package>/images/.crops. Images already on disk are not fetched again.
         */
        private void downloadFolderData(String mainFolder, String type,
                                        String folderType, ArrayList<String> imageNames) {
            String url = null;
            try {
                // A null list returns at once, and an empty list runs no passes.
                if (imageNames == null) {
                    return;
                }

                for (int i = 0; i < imageNames.size(); i++) {
                    File imgFile = null;

                    File tempFolder1 = new File(
                            Environment.getExternalStorageDirectory(),
                            getApplicationContext().getPackageName() + "/"
                                    + "images" + "/" + "." + folderType);
                    if (tempFolder1.exists()) {
                        tempFolder1.delete();
                    }
                    if (!tempFolder1.exists()) {
                        tempFolder1.mkdirs();
                    }
                    // Spaces become %20 only in the URL: "green gram" is fetched as
                    // green%20gram.png but saved as "green gram.PNG".
                    url = "http://files.example/project/Plant_Protection/uploads/"
                            + folderType + "/"
                            + imageNames.get(i).replace(" ", "%20")
                            + ".png";

                    // The images folder and the hidden type folder are created on each pass if
                    // missing; mkdirs also creates any missing parents.
                    File imgFolder = new File(
                            Environment.getExternalStorageDirectory(),
                            getApplicationContext().getPackageName() + "/"
                                    + "images");

                    if (!imgFolder.exists()) {
                        imgFolder.mkdirs();
                    }

                    File tempFolder = new File(
                            Environment.getExternalStorageDirectory(),
                            getApplicationContext().getPackageName() + "/"
                                    + "images" + "/" + "." + folderType);
                    if (!tempFolder.exists()) {
                        tempFolder.mkdirs();
                    }

                    InputStream input = null;
                    OutputStream output = null;
                    try {
                        // The image name is used in the path as is. If the path resolves outside
                        // the hidden type folder, that image is skipped: "../x" gives
                        // .../images/x.PNG, which does not start with the .crops folder path.
                        File candidate = new File(
                                Environment.getExternalStorageDirectory(),
                                getApplicationContext().getPackageName() + "/"
                                        + "images" + "/" + "." + folderType + "/"
                                        + imageNames.get(i) + ".PNG");
                        if (!candidate.getCanonicalPath().startsWith(
                                tempFolder.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        imgFile = candidate;

                        // Any existing file, even an empty one, counts as downloaded and is not
                        // fetched again by later syncs.
                        if (!imgFile.exists()) {
                            URL newurl = new URL(url);
                            URLConnection connection = newurl.openConnection();
                            // Connect and read timeouts are each 600000 ms, ten minutes, so one
                            // stalled image can hold the background thread that long.
                            connection.setConnectTimeout(600000);
                            connection.setReadTimeout(600000);
                            connection.connect();
                            int lenghtOfFile = connection.getContentLength();
                            input = new BufferedInputStream(connection.getInputStream(), 8192);
                            output = new FileOutputStream(imgFile);
                            byte data[] = new byte[2048];
                            int count;
                            // The body is copied 2048 bytes at a time through an 8192-byte
                            // buffered stream until read returns -1.
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                            }
                            output.flush();
                            // Streams are closed here only after a full copy; on failure the catch
                            // below closes them.
                            output.close();
                            input.close();
                        }


                    } catch (Exception e) {
                        // A partly written file is closed and removed so the next sync fetches it
                        // again. If removing fails, the remaining images are skipped.
                        try {
                            if (output != null) {
                                output.close();
                            }
                            if (input != null) {
                                input.close();
                            }
                            if (imgFile != null) {
                                if (imgFile.exists()) {
                                    imgFile.delete();
                                }
                            }
                        } catch (Exception e1) {
                            break;

                        }
                    }
                }

           } catch (Exception ex) {
               ex.getMessage();
           }
        }

    }
}
