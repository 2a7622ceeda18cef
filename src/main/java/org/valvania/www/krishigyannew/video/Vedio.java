/*
 * Plays a video file from the app's .video folder under external storage and, on back press,
 * routes to a screen chosen by the "category" extra. onCreate resolves the "video_name" extra to a
 * file, sets it on the VideoView only if it exists and its canonical path stays inside the folder,
 * then attaches a MediaController and starts playback. Back goes to CopyOfVideoDashboard with the
 * language as "type" for "technique", or to SpecificVideoDescription with the language and the
 * "cat_id" extra for "cropspecific".
 */
package org.valvania.www.krishigyannew.video;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;

import org.valvania.www.krishigyannew.R;

public class Vedio extends Activity {
    private ActionBar actionBar;
    String video_name, vedio_category;
    VideoView video_view;
    private String filename;
    private String title;
    String catid, lang, videoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);
        overridePendingTransition(R.anim.right_to_left, R.anim.stable);
        video_view = findViewById(R.id.vid_video);
        System.gc();
        Bundle extras = getIntent().getExtras();
        lang = getIntent().getExtras().getString("language");
        if (extras != null) {
            video_name = extras.getString("video_name");
            vedio_category = extras.getString("category");
        }
        File file_dir = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video/" + video_name);
        // When the file is missing or resolves outside the folder, no path is set, so start has
        // nothing to play.
        if (file_dir.exists() && isInsideVideoFolder(file_dir)) {
            String path = file_dir.getAbsolutePath();
            video_view.setVideoPath(path);
        }


        MediaController mediaController = new MediaController(this);

        video_view.setMediaController(mediaController);
        video_view.requestFocus();

        video_view.start();


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so leaving depends on these intents; for any other
        // category the press does nothing.
        if (vedio_category.equalsIgnoreCase("technique")) {
            overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance of the
            // target instead of stacking a new copy.
            Intent tech_video_desc = new Intent(getApplicationContext(), CopyOfVideoDashboard.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            tech_video_desc.putExtra("type", lang);
            startActivity(tech_video_desc);
        } else if (vedio_category.equalsIgnoreCase("cropspecific")) {
            overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
            String categoryType=getIntent().getExtras().getString("cat_id");
            Intent i = new Intent(getApplicationContext(), SpecificVideoDescription.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("Language", lang);
            i.putExtra("categoryTypeId", categoryType);
            startActivity(i);

        }

    }

    /**
     * Same containment check as in TechniqueVideoDescription: the separator suffix stops sibling
     * folders from matching, and an IOException counts as outside.
     */
    private boolean isInsideVideoFolder(File file) {
        try {
            String base = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName() + "/images/.video").getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


}
