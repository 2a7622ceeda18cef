/*
 * Fills two lists for one language from local tables. When either table has no rows and the device
 * is online, it fetches the missing tables and thumbnails in the background, then redraws.
 * onCreate reads the language, builds the tables, binds both lists through showVideos and wires
 * the technique list's click. showVideos also sets techVideos and specVideos, which SyncVideoData
 * reads to decide what to fetch, so it must run before the task starts. onPostExecute calls
 * showVideos again on the main thread to rebind both adapters from the refreshed tables.
 */
package org.valvania.www.krishigyannew.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.valvania.www.krishigyannew.Dashboard;
import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.adapter.SpecificAdapter;
import org.valvania.www.krishigyannew.adapter.TechniqueVideoAdapter;
import org.valvania.www.krishigyannew.beans.SpecificVideoBean;
import org.valvania.www.krishigyannew.beans.TechniqueVideoBean;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.SpecificVideoTable;
import org.valvania.www.krishigyannew.database.TechniqueVideoTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.valvania.www.krishigyannew.network.NetworkCallBack;

/**
 * Video home for the language passed as "type": the technique videos (a tap opens
 * TechniqueVideoDescription) and the crop-specific video categories (SpecificAdapter's button opens
 * SpecificVideoSubCategory). A list whose table holds nothing for the language is downloaded by
 * SyncVideoData when the device is online, with the thumbnails.
 */
public class CopyOfVideoDashboard extends AppCompatActivity {

    ActionBar actionbar;
    ListView list_technique, list_specific;
    String language;
    TechniqueVideoTable techTable;
    SpecificVideoTable spTable;
    ConnectionDetector cd;
    /**
     * Each showVideos call sets these; SyncVideoData reads their sizes in doInBackground, so they
     * must be set before the task runs.
     */
    ArrayList<TechniqueVideoBean> techVideos;
    ArrayList<SpecificVideoBean> specVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dashboard);
        // Entry slide-in; onBackPressed plays the matching exit pair.
        overridePendingTransition(R.anim.right_to_left, R.anim.stable);

        actionbar = getSupportActionBar();
        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
        actionbar.setIcon(android.R.color.transparent);

        AppDb appdb = AppDb.getInstance(getApplicationContext());
        techTable = new TechniqueVideoTable(appdb);
        spTable = new SpecificVideoTable(appdb);
        cd = new ConnectionDetector(getApplicationContext());

        list_technique = (ListView) findViewById(R.id.list_technique);
        list_specific = (ListView) findViewById(R.id.list_specific);

        // The launching intent must carry a "type" extra; its value filters both tables and is
        // sent in every request.
        language = getIntent().getExtras().getString("type");

        // showVideos binds whatever rows exist even when it returns false. A language with only
        // one list filled still shows that list while the other is fetched.
        if (!showVideos()) {
            if (cd.isConnectedToInternet()) {
                new SyncVideoData().execute();
            } else {
                Toast.makeText(getApplicationContext(), R.string.cv_no_internet, Toast.LENGTH_SHORT).show();
            }
        }

        list_technique.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // TechniqueVideoAdapter keeps the video name on the text and the id on the image.
                TextView text = (TextView) view.findViewById(R.id.menu_text);
                ImageView img = (ImageView) view.findViewById(R.id.menu_img);
                Intent in = new Intent(getApplicationContext(), TechniqueVideoDescription.class);
                // String.valueOf turns a missing tag into the text "null" rather than leaving the
                // extra null.
                in.putExtra("video_id", String.valueOf(img.getTag()));
                in.putExtra("lang", language);
                in.putExtra("videoName", String.valueOf(text.getTag()));
                startActivity(in);
            }
        });
    }

    /**
     * Lists both tables' rows for the language; false when either holds none.
     */
    boolean showVideos() {
        techVideos = techTable.getVideoDataFromTable(getApplicationContext(), language);
        specVideos = spTable.getVideoDataFromTable(getApplicationContext(), language);

        ArrayList<HashMap<String, String>> techList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < techVideos.size(); i++) {
            TechniqueVideoBean tbean = techVideos.get(i);
            // Keys as TechniqueVideoAdapter reads them: name tag, title, thumb, image tag.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("1", tbean.getVideo_name());
            map.put("2", tbean.getVideo_title());
            map.put("3", tbean.getVideo_thumb());
            map.put("4", tbean.getId());
            techList.add(map);
        }
        list_technique.setAdapter(new TechniqueVideoAdapter(this, techList, null, language));

        ArrayList<HashMap<String, String>> specList = new ArrayList<HashMap<String, String>>();
        // Specific rows are reduced to category id and name; a category with several videos
        // appears once per row, since nothing here removes duplicates.
        for (int i = 0; i < specVideos.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("1", specVideos.get(i).getCategory_id());
            map.put("2", specVideos.get(i).getCategory_name());
            specList.add(map);
        }
        list_specific.setAdapter(new SpecificAdapter(this, specList, language));

        // Both lists must be non-empty for true. With 3 technique rows and 0 specific rows this
        // returns false, and onCreate starts a sync that fetches only the specific list.
        return techVideos.size() > 0 && specVideos.size() > 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
    }

    /**
     * Downloads the list(s) the tables lack for the language (NetworkCallBack scope = language,
     * which the video tables' DeleteData takes; a list already held is not fetched again, so the
     * video sizes recorded in it stay), then the thumbnails of both as .video_thumb/<name>.PNG.
     */
    public class SyncVideoData extends AsyncTask<Void, Void, String> {
        ProgressDialog pdialog;
        /**
         * Taken when the task object is built on the main thread; it is the application context,
         * not the activity.
         */
        Context context = getApplicationContext();

        @Override
        protected void onPreExecute() {
            // Built with the activity itself, because a dialog needs an activity window; it is
            // dismissed in onPostExecute.
            pdialog = Dashboard.createProgressDialog(CopyOfVideoDashboard.this);
        }

        @Override
        protected String doInBackground(Void... unused) {
            try {
                // Each request value is a fixed prefix, a hyphen and the language. syncTable's
                // "true"/"false" result is ignored, so a failed fetch just leaves that table
                // empty.
                if (techVideos.size() == 0) {
                    JSONObject techobj = new JSONObject();
                    techobj.put("techVideo", "isap#vid#tch" + "-" + language);
                    NetworkCallBack.syncTable(context, techobj, "crop_technique_video", language);
                }
                if (specVideos.size() == 0) {
                    JSONObject specobj = new JSONObject();
                    specobj.put("specVideo", "isap#vid#spc" + "-" + language);
                    NetworkCallBack.syncTable(context, specobj, "crop_specific_video", language);
                }
                // Thumbnails are requested for both tables even when nothing was fetched.
                // downloadImages skips files already on disk, so repeated syncs only fetch missing
                // names.
                NetworkCallBack.downloadImages(context, "video_thumb",
                        techTable.getVideoImageFromTable(context, language), ".PNG");
                NetworkCallBack.downloadImages(context, "video_thumb",
                        spTable.getVideoImageFromTable(context, language), ".PNG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute judges success from the table contents instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pdialog.dismiss();
            // Rebinding re-reads both tables, so techVideos and specVideos now hold what the sync
            // stored.
            showVideos();
            // The retry message appears only when both lists are still empty; one filled list
            // counts as enough and shows without a message.
            if (techVideos.size() == 0 && specVideos.size() == 0) {
                Toast.makeText(getApplicationContext(), R.string.cv_try_later, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
