/*
 * Shows one video entry's thumbnail and HTML description, and decides whether the user can watch a
 * stored copy or must download it first. onCreate reads the category-type and language extras and
 * uses them to query SpecificVideoTable for the thumbnail name, description and video file name.
 * It then compares the file under the external-storage folder "/images/.video/" with the size
 * recorded in the table. The downloadVideo task fetches the file off the UI thread, records its
 * size through UpdateVideoSize, and opens the player activity when it succeeds. The vname field is
 * set once in onCreate and read by both click handlers and the task.
 */
package org.valvania.www.krishigyannew.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.SpecificVideoTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificVideoDescription extends AppCompatActivity {
    ImageView img_thumb;
    Button btn_watch, btn_download;
    WebView web_description;
    SpecificVideoTable spTable;
    AppDb appdb;
    ConnectionDetector cd;
    ActionBar actionBar;
    /**
     * vname is set in onCreate, and the click handlers and onPostExecute rely on it. cattypeId and
     * languageId key every table lookup and are forwarded to the player.
     */
    String vname, cattypeId, languageId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.techdescription);
        cd = new ConnectionDetector(getApplicationContext());
        overridePendingTransition(R.anim.right_to_left, R.anim.stable);
        appdb = AppDb.getInstance(getApplicationContext());
        spTable = new SpecificVideoTable(appdb);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
        actionBar.setIcon(android.R.color.transparent);

        img_thumb = (ImageView) findViewById(R.id.image_thumb);
        web_description = (WebView) findViewById(R.id.web_description);
        btn_watch = (Button) findViewById(R.id.btn_watchvideo);
        btn_watch.setVisibility(View.GONE);
        btn_download = (Button) findViewById(R.id.btn_downloadvideo);
        btn_download.setVisibility(View.GONE);

        // getExtras() must return a non-null bundle. The launching intent has to carry both
        // "categoryTypeId" and "Language".
        cattypeId = getIntent().getExtras().getString("categoryTypeId");
        languageId = getIntent().getExtras().getString("Language");

        //update imageview of thumb
        String imagename = spTable.getThumbFromTable(getApplicationContext(), cattypeId, languageId);
        // A stored name equal to the text "null", in any case, falls back to the launcher icon, as
        // does a name whose ".PNG" file is absent.
        if (!imagename.equalsIgnoreCase("null")) {
            File root_images = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video_thumb/" + imagename + ".PNG");
            if (root_images.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // RGB_565 takes 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha,
                // halving the thumbnail's memory. inDither smooths the reduced colour depth.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                Bitmap bmp = BitmapFactory.decodeFile(root_images.getAbsolutePath(), options);
                img_thumb.setImageBitmap(bmp);
            } else {
                img_thumb.setBackgroundResource(R.mipmap.ic_launcher);
            }
        } else {
            img_thumb.setBackgroundResource(R.mipmap.ic_launcher);


        }
        //update description

        String data = spTable.getDescriptionFromTable(getApplicationContext(), cattypeId, languageId);
        String text = "No data";
        if (data != null) {
            // The pattern is the four characters backslash-r-backslash-n, not a real line break.
            // For example, stored text "Step1\r\nStep2" with literal backslashes becomes
            // "Step1<br/>Step2". A null description shows "No data" instead.
            text = "<html><body>"
                    + data.replace("\\r\\n", "<br/>")
                    + "</body></html>";
        }
        web_description.getSettings().setJavaScriptEnabled(true);
        web_description.getSettings().setAllowFileAccess(true);
        // The charset is given inside the MIME type. The null encoding means the data is not
        // base64.
        web_description.loadData(text, "text/html; charset=UTF-8", null);

        vname = spTable.getVidenameFromTable(getApplicationContext(), cattypeId, languageId);
        File root_video = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video/" + vname);
        // A missing file offers only the download button.
        if (!root_video.exists()) {
            btn_download.setVisibility(View.VISIBLE);
            btn_watch.setVisibility(View.GONE);
        } else if (root_video.exists()) {
            // The expected size is looked up by file name and language, not by category id.
            String videosize = spTable.getVideoSizeFromTable(getApplicationContext(), vname, languageId);
            if (videosize != null && !"null".equals(videosize)) {
                // A file counts as complete only when its length equals the recorded byte count.
                // For example, a recorded 5242880 against 3000000 bytes on disk means a partial
                // download, so the file is deleted and the download button is shown.
                if (Long.parseLong(videosize) == root_video.length()) {
                    btn_watch.setVisibility(View.VISIBLE);
                    btn_download.setVisibility(View.GONE);
                } else {
                    // The delete runs only when the name resolves inside the video folder. A name
                    // containing ".." therefore cannot remove a file elsewhere.
                    if (isInsideVideoFolder(vname)) {
                        root_video.delete();
                    }
                    btn_watch.setVisibility(View.GONE);
                    btn_download.setVisibility(View.VISIBLE);
                }
            } else {
                // With no recorded size, the file cannot be verified, so it is discarded the same
                // way.
                if (isInsideVideoFolder(vname)) {
                    root_video.delete();
                }
                btn_watch.setVisibility(View.GONE);
                btn_download.setVisibility(View.VISIBLE);
            }
        }

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name does nothing. The name is wrapped in a one-element JSON array
                // because the task takes JSONArray parameters and doInBackground reads element 0.
                if (!vname.equalsIgnoreCase("")) {
                    if (cd.isConnectedToInternet()) {
                        JSONObject jobj = new JSONObject();
                        try {
                            jobj.put("video_name", vname);
                            JSONArray jarray = new JSONArray();
                            jarray.put(jobj);
                            new downloadVideo().execute(jarray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), " Check your Internet Connection !!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Existence is checked again at click time, since the file may have been removed
                // after onCreate.
                File root = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video/" + vname);
                if (root.exists()) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                    // application context rather than this activity.
                    Intent video = new Intent(getApplicationContext(), Vedio.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    video.putExtra("video_name", vname);
                    video.putExtra("cat_id", cattypeId);
                    video.putExtra("category", "cropspecific");
                    video.putExtra("language", languageId);
                    getApplicationContext().startActivity(video);
                }
            }
        });

    }

    public void onBackPressed() {
        super.onBackPressed();
        // The animation pair is the reverse of the one set in onCreate.
        overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
    }

    /**
     * Resolves the canonical path of the folder plus name and requires it to start with the folder
     * path plus a separator. For example, "a.mp4" gives ".../images/.video/a.mp4" and passes,
     * while "../x" gives ".../images/x" and fails. A name resolving to the folder itself also
     * fails because of the trailing separator. Null input and IOException both return false.
     */
    private boolean isInsideVideoFolder(String name) {
        if (name == null) {
            return false;
        }
        File base = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video");
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return new File(base, name).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public class downloadVideo extends AsyncTask<JSONArray, Integer, String> {
        ProgressDialog pDialog;
        int myProgress;

        /**
         * This runs on the UI thread before doInBackground. Making the dialog non-cancelable keeps
         * it on screen until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            pDialog = new ProgressDialog(SpecificVideoDescription.this);
            pDialog.setMessage("Downloading video. Please wait...");
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setProgressDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            myProgress = 0;
            pDialog.setSecondaryProgress(0);
        }

        protected void onProgressUpdate(Integer... params) {
            pDialog.setProgress(params[0]);
            // The secondary bar runs one percent ahead of the primary.
            pDialog.setSecondaryProgress(params[0] + 1);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // An empty result is doInBackground's failure signal.
            if (result.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Something went wrong,Please try after sometime!!!", Toast.LENGTH_SHORT).show();
            } else {
                File file = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video/" + result);
                if (file.exists()) {
                    Intent video = new Intent(getApplicationContext(), Vedio.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // vname is used rather than result; they match because the task is started
                    // with vname.
                    video.putExtra("video_name", vname);
                    video.putExtra("cat_id", cattypeId);
                    video.putExtra("category", "cropspecific");
                    video.putExtra("language", languageId);
                    getApplicationContext().startActivity(video);
                }
            }
        }

        /**
         * Maps the helper's "error" to "" and "no error" to the video name. A JSONException also
         * yields "".
         */
        protected String doInBackground(JSONArray... params) {
            String result = "";
            JSONArray output = params[0];
            try {
                JSONObject jobj = output.getJSONObject(0);
                String video_name = jobj.getString("video_name");
                String video_status = downloadfolderdata(video_name);
                if (video_status.equalsIgnoreCase("error")) {
                    result = "";
                } else if (video_status.equalsIgnoreCase("no error")) {
                    result = video_name;
                }
                return result;
            } catch (JSONException e) {
                result = "";
                return result;
            }
        }

        private String downloadfolderdata(String vname) {
            int count;
            int total = 0;
            File root_path = null;
            String response = "";
            InputStream input = null;
            OutputStream output = null;
            // This check runs before the try block, so a rejected name returns without touching
            // the network or the finally cleanup.
            if (!isInsideVideoFolder(vname)) {
                return "error";
            }
            try {
                // Only spaces are percent-encoded; every other character goes into the URL
                // unchanged.
                String fileUrl = "http://videos.example/project/Plant_Protection/uploads/videos/" + vname.replace(" ", "%20");
                File root_video = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video");
                if (!root_video.exists()) {
                    root_video.mkdirs();
                }
                root_path = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video/" + vname);
                // An existing file is not downloaded again. total stays 0, so the response is "no
                // error" and the cleanup below skips the delete.
                if (!root_path.exists()) {
                    URL url = new URL(fileUrl);
                    URLConnection conection = url.openConnection();
                    System.setProperty("http.keepAlive", "false");
                    conection.connect();
                    // getContentLength returns -1 when the server sends no length. The size is
                    // stored before any data arrives, so an interrupted download later fails
                    // onCreate's length comparison.
                    total = conection.getContentLength();
                    spTable.UpdateVideoSize(String.valueOf(total), vname, SpecificVideoDescription.this);
                    // openStream opens a second connection; the first one supplied only the
                    // length.
                    input = new BufferedInputStream(url.openStream(), 8192);
                    output = new FileOutputStream(root_path);
                    byte[] data = new byte[2048];
                    long downloaded = 0;
                    while (true) {
                        count = input.read(data);
                        if (count == -1) {
                            break;
                        }
                        downloaded += count;
                        // The multiplication is done in long before dividing. For example, 1048576
                        // bytes downloaded of 4194304 gives 104857600 / 4194304 = 25 percent.
                        myProgress = (int) ((100 * downloaded) / total);
                        publishProgress(myProgress);
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                    // When the length was unknown, the actual byte count is recorded afterwards,
                    // so the size check in onCreate can match the file.
                    if (total < 0) {
                        spTable.UpdateVideoSize(String.valueOf(downloaded), vname, SpecificVideoDescription.this);
                    }
                }
                response = "no error";
            } catch (Exception e) {
                e.printStackTrace();
                response = "error";
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // drop a partial or mismatched download; total is 0 for a file already there, -1 when the length is unknown
                if (response.equals("error") || total > 0 && total != root_path.length()) {
                    root_path.delete();
                }
            }
            return response;
        }
    }
}
