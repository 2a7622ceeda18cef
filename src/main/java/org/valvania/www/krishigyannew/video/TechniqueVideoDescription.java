/*
 * Shows one technique video's thumbnail and HTML description, and lets the user download the video
 * into a folder under external storage or play it from there. onCreate reads the id, language and
 * file name from the launching intent, fills the thumbnail and description from
 * TechniqueVideoTable, then compares the stored file with the recorded size to choose whether
 * Download or Watch is shown. The Download button starts downloadVideo, which streams the file on
 * a background thread, records its size in the table and, on success, opens Vedio with the same
 * name and language. Paths built from the video name pass isInsideVideoFolder before a file is
 * played, written or deleted.
 */
package org.valvania.www.krishigyannew.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import org.valvania.www.krishigyannew.database.TechniqueVideoTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechniqueVideoDescription extends AppCompatActivity {
    ActionBar actionBar;
    AppDb appdb;
    TechniqueVideoTable techTable;
    WebView web_description;
    /**
     * videoId and languageId key the table lookups; video_name is both the file name under the
     * .video folder and the name appended to the download URL.
     */
    String videoId, languageId, video_name;
    ImageView img_thumb;
    Button btn_watch, btn_download;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.techdescription);
        cd = new ConnectionDetector(getApplicationContext());
        overridePendingTransition(R.anim.right_to_left, R.anim.stable);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
        actionBar.setIcon(android.R.color.transparent);

        appdb = AppDb.getInstance(getApplicationContext());
        techTable = new TechniqueVideoTable(appdb);

        img_thumb = findViewById(R.id.image_thumb);
        web_description = findViewById(R.id.web_description);
        btn_watch = findViewById(R.id.btn_watchvideo);
        btn_watch.setVisibility(View.GONE);
        btn_download = findViewById(R.id.btn_downloadvideo);
        btn_download.setVisibility(View.GONE);

        // getExtras() is used without a null check, so the launching intent must carry "video_id",
        // "lang" and "videoName".
        videoId = getIntent().getExtras().getString("video_id");
        languageId = getIntent().getExtras().getString("lang");
        video_name = getIntent().getExtras().getString("videoName");

        String thumbname = techTable.getThumbFromTable(getApplicationContext(), videoId, languageId);
        // A thumbnail name equal to the text "null", in any letter case, counts as absent and
        // falls back to the launcher icon, as a missing PNG file does.
        if (!thumbname.equalsIgnoreCase("null")) {
            File file = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video_thumb/" + thumbname + ".PNG");
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the
                // thumbnail's memory at the cost of transparency.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                img_thumb.setImageBitmap(bitmap);
            } else {
                img_thumb.setBackgroundResource(R.mipmap.ic_launcher);

            }
        } else {
            img_thumb.setBackgroundResource(R.mipmap.ic_launcher);
        }

        String data = techTable.getDescriptionFromTable(getApplicationContext(), videoId, languageId);
        if (data != null) {
            // The pattern is the literal four-character text backslash, r, backslash, n as stored
            // in the table, not real CR and LF characters; each occurrence becomes a <br/> line
            // break.
            data = "<html><body>" + data.replace("\\r\\n", "<br/>") + "</body></html>";
        } else {
            data = "No data";
        }

        web_description.getSettings().setJavaScriptEnabled(true);
        web_description.getSettings().setAllowFileAccess(true);
        web_description.loadData(data, "text/html; charset=UTF-8", null);

        File file = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video/" + video_name);
        // Download is offered when the file is absent or its canonical path falls outside the
        // video folder, for example a name containing "../"; the else-if branch is therefore
        // reached only for an existing file inside the folder.
        if (!file.exists() || !isInsideVideoFolder(file)) {
            btn_download.setVisibility(View.VISIBLE);
            btn_watch.setVisibility(View.GONE);
        } else if (file.exists()) {
            // A stored video whose size doesn't match the recorded size is incomplete and gets removed
            String videosize = techTable.getVideoSizeFromTable(getApplicationContext(), video_name, languageId);
            // Example: a recorded "1048576" against a 1048576-byte file shows Watch, while a
            // 500000-byte partial file is deleted and Download is shown; a null or "null" size
            // also deletes the file, since completeness cannot be confirmed. The boxed Long is
            // unboxed for the == comparison, so values are compared, not references.
            if (videosize != null && !videosize.equals("null")) {
                Long filesize = Long.parseLong(videosize);
                long actualsize = file.length();
                if (filesize == actualsize) {
                    btn_watch.setVisibility(View.VISIBLE);
                    btn_download.setVisibility(View.GONE);
                } else {
                    file.delete();
                    btn_watch.setVisibility(View.GONE);
                    btn_download.setVisibility(View.VISIBLE);
                }
            } else {
                file.delete();
                btn_watch.setVisibility(View.GONE);
                btn_download.setVisibility(View.VISIBLE);
            }

        }


        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing when videoId is empty or the file already exists; only a
                // missing file with a working connection starts a download, and without a
                // connection a toast is shown.
                if (!videoId.equalsIgnoreCase("")) {

                    JSONObject job = null;
                    File file = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video/" + video_name);
                    if (!file.exists()) {
                        if (cd.isConnectedToInternet()) {
                            job = new JSONObject();
                            try {
                                job.put("video_name", video_name);
                                // The task reads only the "video_name" of the array's first
                                // object, so the name is wrapped in a one-item array.
                                JSONArray jay = new JSONArray();
                                jay.put(job);
                                new downloadVideo().execute(jay);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(getApplicationContext(), " Check your Internet Connection !!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video/" + video_name);
                if (file.exists() && isInsideVideoFolder(file)) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the player is started from the
                    // application context rather than from an activity.
                    Intent i = new Intent(getApplicationContext(), Vedio.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("video_name", video_name);
                    // The "technique" category makes Vedio's back press return to
                    // CopyOfVideoDashboard.
                    i.putExtra("category", "technique");
                    i.putExtra("language", languageId);
                    getApplicationContext().startActivity(i);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links, so a name like "../x" resolves outside
     * the folder and fails; appending the separator keeps a sibling such as ".video2/a" from
     * matching by prefix and excludes the folder itself. An IOException while resolving counts as
     * outside.
     */
    private boolean isInsideVideoFolder(File file) {
        try {
            String base = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video").getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Takes a one-item JSONArray holding "video_name" and returns that name on success or "" on
     * failure; onPreExecute, onProgressUpdate and onPostExecute run on the UI thread,
     * doInBackground on a worker thread.
     */
    public class downloadVideo extends AsyncTask<JSONArray, Integer, String> {
        ProgressDialog pDialog;
        int myProgress;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(TechniqueVideoDescription.this);
            pDialog.setMessage("Downloading Video. Please wait...");
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            Drawable draw = getApplicationContext().getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            pDialog.setProgressDrawable(draw);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            myProgress = 0;
            pDialog.setSecondaryProgress(0);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            pDialog.setProgress(progress[0]);
            // The secondary bar stays one step ahead of the primary one, for example progress 40
            // gives secondary 41.
            pDialog.setSecondaryProgress(progress[0] + 1);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            pDialog.dismiss();
            // An empty result covers both a JSON error and an "error" from downloadfolderdata;
            // otherwise the player opens if the file is present and inside the folder. The name
            // sent is the video_name field, which is the same value that was put into the task's
            // array.
            if (!data.equalsIgnoreCase("")) {
                File file = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video/" + data);
                if (file.exists() && isInsideVideoFolder(file)) {
                    Intent i = new Intent(getApplicationContext(), Vedio.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("video_name", video_name);
                    i.putExtra("category", "technique");
                    i.putExtra("language", languageId);
                    getApplicationContext().startActivity(i);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong,Please try after sometime!!!", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected String doInBackground(JSONArray... params) {
            String response = "";

            JSONArray val = params[0];
            try {
                String filename = val.getJSONObject(0).getString("video_name");
                String server = downloadfolderdata(filename);
                // downloadfolderdata returns only "error" or "no error", and only the latter turns
                // the response into the file name.
                if (!server.equalsIgnoreCase("error")) {
                    response = filename;
                }
            } catch (JSONException e) {

            }
            return response;
        }

        private String downloadfolderdata(String filename) {
            // Only spaces are percent-encoded; other characters of the name go into the URL
            // unchanged.
            String downloadUrl = "http://videos.example/project/Plant_Protection/uploads/videos/" + filename.replace(" ", "%20");
            int lenghtOfFile = 0;
            File file = null;
            String msg = "no error";
            InputStream is = null;
            OutputStream os = null;
            try {
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video");
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }

                File target = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video" + "/" + filename);
                // The check runs before any connection is opened; on rejection file stays null, so
                // the finally block deletes nothing.
                if (!isInsideVideoFolder(target)) {
                    return "error";
                }
                file = target;
                // An existing file is left as is and reported as "no error"; lenghtOfFile then
                // stays 0, so the finally block keeps the file.
                if (!file.exists()) {
                    URL url = new URL(downloadUrl);
                    URLConnection urlconnection = url.openConnection();
                    // Sets the process-wide system property that disables HTTP keep-alive for
                    // connections opened afterwards.
                    System.setProperty("http.keepAlive", "false");
                    urlconnection.connect();
                    // getContentLength gives -1 when the server sends no length; that value is
                    // stored first and replaced by the counted total after the loop.
                    lenghtOfFile = urlconnection.getContentLength();
                    String videoSize = String.valueOf(lenghtOfFile);
                    techTable.UpdateVideoSize(videoSize, filename, TechniqueVideoDescription.this);
                    is = new BufferedInputStream(url.openStream(), 8192);
                    // Output stream
                    os = new FileOutputStream(file);
                    byte data[] = new byte[1024 * 2];
                    long total = 0;
                    int count = 0;
                    // Each pass reads at most 2048 bytes into the buffer.
                    while ((count = is.read(data)) != -1) {
                        total += count;
                        // Progress is the percentage of the announced length: 2048 of 10240 bytes
                        // gives 20. total is a long, so total * 100 cannot overflow int for large
                        // files.
                        int progress_temp = (int) (total * 100 / lenghtOfFile);
                        publishProgress(myProgress = progress_temp);
                        // writing data to file
                        os.write(data, 0, count);
                    }


                    os.flush();
                    os.close();
                    is.close();
                    // With an unknown length the real byte count becomes the recorded size, so
                    // onCreate's size comparison later matches the finished file.
                    if (lenghtOfFile < 0) {
                        techTable.UpdateVideoSize(String.valueOf(total), filename, TechniqueVideoDescription.this);
                    }
                }
            } catch (Exception e) {
                // Any exception, including a malformed URL, a connection failure or a write error,
                // is reported as "error".
                msg = "error";
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Remove a failed download, or a file whose size doesn't match the announced content length
                // (0 for a file already there, -1 when the server announced none)
                if (file != null && (msg.equals("error") || lenghtOfFile > 0 && file.length() != lenghtOfFile)) {
                    file.delete();
                }
            }
            return msg;
        }

    }
}
