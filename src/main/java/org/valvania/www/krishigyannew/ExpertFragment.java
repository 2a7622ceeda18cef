/*
 * Shows one farmer question, up to three attached images and the expert answers fetched for it.
 * setUserVisibleHint copies the fragment arguments into fields and, each time the page becomes
 * visible, starts GetAnswerData1. That task posts the question id as JSON to a server script on a
 * worker thread, then on the UI thread either shows the no-answer text or binds the returned
 * "Media_Answer" array to the list. onCreateView reads lang, question and the image names from
 * those same fields, so setUserVisibleHint must have run before the view is built. Labels follow
 * the language code "1", "2" or "3".
 */
package org.valvania.www.krishigyannew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.valvania.www.krishigyannew.adapter.ViewListAdapterForAnswer;
import org.valvania.www.krishigyannew.model.AnswerUser;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertFragment extends Fragment {

    /**
     * The fields below are shared by the view setup, the click listeners and both async tasks,
     * which run on different threads.
     */
    TextView tv;
    /**
     * Language code from the arguments; "1", "2" and "3" pick English, Hindi or Kannada text, and
     * any other value leaves those labels unset.
     */
    String lang;
    String question,text_ans,audio_url;
    SharedPreferences sharedpreferences;
    ImageView firstimg,secondimg,thirdimg;
    String imagename1,imagename2,imagename3,imageurl1,imageurl2,imageurl3;
    RelativeLayout ans_layout;
    ImageView audio_img,text_img;
    /**
     * Parse results and the answer models are filled only by GetAnswerData; GetAnswerData1 works
     * from a JSONArray instead.
     */
    List<ParseObject> ob;
    ArrayList<AnswerUser> anslist;
    ViewListAdapterForAnswer listAdapter;
    ListView answer_list;
    String id_of_question;
    ProgressBar userProgress;
    Context mContext;
    /**
     * Written in onPreExecute and then in doInBackground or onPostExecute, and read in
     * onPostExecute to choose between the list and the no-answer text.
     */
    boolean noAnswerTag = false;
    boolean notifyflag = false;
    /**
     * Set when the Parse query returns more than nine rows; with its limit of 10 that means a full
     * page of exactly 10.
     */
    boolean greaterthantenflag = false;
    TextView question_view;
    TextView no_answer_text;
    View rootView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_experts, container, false);
        mContext = getActivity();

        question_view  = (TextView) rootView.findViewById(R.id.question);
        answer_list = (ListView) rootView.findViewById(R.id.answerlist);
        userProgress = (ProgressBar) rootView.findViewById(R.id.userProgress);
        no_answer_text = (TextView) rootView.findViewById(R.id.nodatatext);
        firstimg= (ImageView) rootView.findViewById(R.id.imageView1);
        secondimg= (ImageView) rootView.findViewById(R.id.imageView2);
        thirdimg= (ImageView) rootView.findViewById(R.id.imageView3);

        // A null question argument would display as "Q. null" through string concatenation.
        question_view.setText("Q. "+question);

        // A tap shows the whole question in a dialog, since the header line may be cut short.
        // Title and button text follow lang, and for a code outside 1 to 3 no dialog opens. The
        // empty button listeners rely on AlertDialog closing itself when a button is pressed.
        question_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lang.equalsIgnoreCase("1"))
                {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Question")
                            .setMessage(question)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                if(lang.equalsIgnoreCase("2"))
                {

                    new AlertDialog.Builder(getActivity())
                            .setTitle("सवाल")
                            .setMessage(question)
                            .setPositiveButton("ठीक", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                if(lang.equalsIgnoreCase("3"))
                {

                    new AlertDialog.Builder(getActivity())
                            .setTitle("ಪ್ರಶ್ನೆ")
                            .setMessage(question)
                            .setPositiveButton("ಸರಿ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }
        });


        // Each image URL is the server folder plus the stored file name. A missing name still
        // yields a URL, so the click handlers below test the name, not the URL.
        imageurl1 = "http://dev.server.example/krishigyan/images/"+imagename1;
        imageurl2 = "http://dev.server.example/krishigyan/images/"+imagename2;
        imageurl3 = "http://dev.server.example/krishigyan/images/"+imagename3;


        // Picasso loads each image off the UI thread and shows the loading placeholder until the
        // download finishes or fails.
        Picasso.with(getActivity()).load(imageurl1).placeholder(R.mipmap.loading).into(firstimg);
        Picasso.with(getActivity()).load(imageurl2).placeholder(R.mipmap.loading).into(secondimg);
        Picasso.with(getActivity()).load(imageurl3).placeholder(R.mipmap.loading).into(thirdimg);


        // With no image name, a toast is shown. Otherwise the full-size viewer opens with the URL
        // under the "urlimg" extra. The two listeners below follow the same pattern.
        firstimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagename1==null) {
                    Toast.makeText(getActivity(), "no image", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent1 = new Intent(getActivity(), ImageViewData.class);
                    intent1.putExtra("urlimg", imageurl1);
                    startActivity(intent1);
                }
            }
        });

        secondimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagename2==null) {
                    Toast.makeText(getActivity(), "no image", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent1 = new Intent(getActivity(), ImageViewData.class);
                    intent1.putExtra("urlimg", imageurl2);
                    startActivity(intent1);
                }
            }
        });

        thirdimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (imagename3==null){
                    Toast.makeText(getActivity(), "no image", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent1 = new Intent(getActivity(), ImageViewData.class);
                    intent1.putExtra("urlimg", imageurl3);
                    startActivity(intent1);
                }

            }
        });



        // sharedpreferences must be assigned here before alertMessage or showToastOfDataNotFound
        // run, because both read "languageswitch" from it.
        sharedpreferences = getActivity().getSharedPreferences("mypreffile", Context.MODE_PRIVATE);
        sharedpreferences.getBoolean("languageswitch", false);
        // Sets the text that onPostExecute shows when the server returns no answers.
        if(lang.equalsIgnoreCase("1"))
        {
            no_answer_text.setText("No Answer Available");
        }
        if(lang.equalsIgnoreCase("2"))
        {
            no_answer_text.setText("कोई जवाब नहीं");
        }
        if(lang.equalsIgnoreCase("3"))
        {
            no_answer_text.setText("ಉತ್ತರ ಇಲ್ಲ");
        }


        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lang  = this.getArguments().getString("lang");
        id_of_question  = this.getArguments().getString("object_id_of_answer");
        question = this.getArguments().getString("question");
        imagename1=this.getArguments().getString("img1");
        imagename2=this.getArguments().getString("img2");
        imagename3=this.getArguments().getString("img3");

        if (isVisibleToUser) {
            new GetAnswerData1().execute();
        }
    }

    /**
     * Uses the "languageswitch" preference rather than lang. true gives an English title and
     * button; false or missing gives Hindi.
     */
    public void alertMessage(String message) {
        boolean language_Toggle;
        language_Toggle = sharedpreferences.getBoolean("languageswitch", false);
        if (language_Toggle) {
            new AlertDialog.Builder(mContext)
                    .setTitle("Message")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    })
                    .show();
        } else {
            new AlertDialog.Builder(mContext)
                    .setTitle("संदेश")
                    .setMessage(message)
                    .setPositiveButton("ठीक", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }

    /**
     * index 1 means no audio, 2 means no text message and 3 means no image. Any other index shows
     * nothing. The Hindi branch uses the same "not available" text for all three.
     */
    public void showToastOfDataNotFound(int index) {
        boolean language_Toggle;
        language_Toggle = sharedpreferences.getBoolean("languageswitch", false);
        if (language_Toggle) {
            if (index == 1) {
                Toast.makeText(mContext,
                        "No audio recored",
                        Toast.LENGTH_SHORT).show();
            }
            if (index == 2) {
                Toast.makeText(mContext,
                        "No message uploaded",
                        Toast.LENGTH_SHORT).show();

            }
            if (index == 3) {
                Toast.makeText(mContext,
                        "No image uploaded",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if (index == 1) {
                Toast.makeText(mContext,
                        "उपलब्ध नहीं है",
                        Toast.LENGTH_SHORT).show();

            }
            if (index == 2) {
                Toast.makeText(mContext,
                        "उपलब्ध नहीं है",
                        Toast.LENGTH_SHORT).show();

            }


            if (index == 3) {
                Toast.makeText(mContext,
                        "उपलब्ध नहीं है",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * Fetches answers for id_of_question from the sync script. The answers come back as a JSON
     * object whose "Media_Answer" array feeds the list adapter.
     */
    private class GetAnswerData1 extends AsyncTask<Void, Void, JSONObject> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset here; onPostExecute sets it when the reply holds no answer.
            noAnswerTag = false;
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Stays null if building the query or the download throws, and onPostExecute treats
            // null as "no answers".
            JSONObject Media_Answer = null;
            try {
                JSONObject jsonQuery = new JSONObject();
                // Request body has the form {"MediaAnswer":"<question id>"}.
                jsonQuery.put("MediaAnswer", id_of_question);
                Media_Answer = downloadTableData(jsonQuery);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return Media_Answer;

        }

        /**
         * Returns the parsed reply, or null when the request fails, the body is empty or the body
         * is not valid JSON. Every exception is swallowed, so callers only ever see a null or an
         * object.
         */
        private JSONObject downloadTableData(JSONObject query) {
            JSONObject responseJob = null;
            try {
                String responseEntity;
                HttpParams params = new BasicHttpParams();
                // 30000 ms, or 30 seconds, bounds only the connection step; no read timeout is set
                // on these params.
                int timeoutConnection = 30000;
                HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
                HttpClient httpClient = new DefaultHttpClient(params);
                HttpPost httpPost = new HttpPost("http://dev.server.example/krishigyan/synchronizeData.php");
                try {
                    ByteArrayEntity bae = new ByteArrayEntity(query.toString().getBytes("UTF8"));
                    httpPost.setEntity(bae);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity entityResponse = httpResponse.getEntity();
                    responseEntity = EntityUtils.toString(entityResponse);
                    Log.i("responseEntity", "=" + responseEntity);
                } catch (Exception e) {
                    // Any network failure becomes an empty body, which skips parsing and leaves
                    // responseJob null.
                    responseEntity = "";
                }
                if (responseEntity != null && responseEntity.length() > 0) {
                    responseJob = new JSONObject(responseEntity);
                    // The last key of the response tells what kind of reply it is
                    Iterator<String> it = responseJob.keys();
                    // temp ends as the last key the iterator yields, or "" for an empty object.
                    // Both branches below are empty, so the whole object is returned whichever key
                    // comes last.
                    String temp = "";
                    while (it.hasNext()) {
                        temp = it.next();
                    }
                    if (temp.equalsIgnoreCase("message")) {

                    } else if (temp.equalsIgnoreCase("Media_Answer")) {

                    }
                }
            } catch (Exception e) {
            }
            return responseJob;
        }


            /**
             * Runs on the UI thread. Example: with a null reply, getJSONArray throws a
             * NullPointerException, which is caught. jsonArray stays null and the no-answer text
             * is shown.
             */
            protected void onPostExecute(JSONObject value) {
            super.onPostExecute(value);
                JSONArray jsonArray=null;
            try {
                jsonArray=value.getJSONArray("Media_Answer");

            }catch (Exception e){
                e.printStackTrace();
            }
                // A present but empty "Media_Answer" array is treated the same as a missing one.
                noAnswerTag = (jsonArray == null || jsonArray.length() == 0);

                if (noAnswerTag) {
                    System.out.println("answersssss not");
                    userProgress.setVisibility(View.GONE);
                    answer_list.setVisibility(View.GONE);
                    no_answer_text.setVisibility(View.VISIBLE);
                } else {
                    System.out.println("answerssss yes");
                    answer_list = (ListView) rootView.findViewById(R.id.answerlist);
                    // The adapter reads answers straight from the JSONArray, with no conversion to
                    // AnswerUser models.
                    listAdapter = new ViewListAdapterForAnswer(mContext, jsonArray);
                    answer_list.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                    no_answer_text.setVisibility(View.GONE);

                    userProgress.setVisibility(View.GONE);
                    answer_list.setVisibility(View.VISIBLE);
                }
            }

        /**
         * For each name, saves an image to external storage under
         * <package>/images/.<contentFolder>/<name>.jpg, skipping files that already exist. A
         * leading dot hides the folder from media scanners. File.delete removes only an empty
         * directory, so a folder that already holds images survives, and mkdirs recreates it
         * otherwise. A null list returns at once.
         */
        private void downloadFolderData(String imageFolder,String question_id, String contentFolder,ArrayList<String> imagegetlist) {
            String imgServerUrl = "";
            try {
                if (imagegetlist==null)
                {
                    return;
                }
                for (int i = 0; i < imagegetlist.size(); i++) {
                    File folder;
                    File imgFolder=null;
                    File imgFile=null;
                    folder = new File(Environment.getExternalStorageDirectory(),mContext.getPackageName()+"/images/."+contentFolder);
                    if (folder.exists()) {
                        folder.delete();
                    }
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // Spaces are escaped only in the URL. For the name "leaf spot", the request
                    // ends in "leaf%20spot.jpg" while the saved file is "leaf spot.jpg".
                    imgServerUrl = "http://server.example/project/Plant_Protection/uploads/"+contentFolder+"/"+imagegetlist.get(i).replace(" ", "%20")+".jpg";
                    imgFolder = new File(Environment.getExternalStorageDirectory(),mContext.getPackageName()+"/images");
                    if (!imgFolder.exists()) {
                        imgFolder.mkdirs();

                    }
                    imgFolder = new File(Environment.getExternalStorageDirectory(),mContext.getPackageName()+"/images/."+contentFolder);
                    if (!imgFolder.exists()) {
                        imgFolder.mkdirs();

                    }
                    try {
                        imgFile = new File(Environment.getExternalStorageDirectory(),mContext.getPackageName()+"/images/."+contentFolder+"/"+imagegetlist.get(i)+".jpg");
                        if (!imgFile.exists()) {
                            URL url = new URL(imgServerUrl);
                            URLConnection connection = url.openConnection();
                            // 1000 * 60 * 10 = 600000 ms, a ten-minute connect timeout.
                            connection.setConnectTimeout(1000 * 60 * 10);
                            connection.connect();
                            connection.getContentLength();
                            // The bytes are read through url.openStream(), which opens its own
                            // connection, and copied in 2048-byte chunks until read returns -1.
                            InputStream input = new BufferedInputStream(url.openStream(),8192);
                            OutputStream output = new FileOutputStream(imgFile);
                            byte data[] = new byte[2048];
                            int count;
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                            }
                            output.flush();
                            output.close();
                            input.close();
                        }
                    } catch (Exception e) {
                        // A partly written file is removed so that the exists() check does not
                        // skip it on a later run. If deletion itself throws, the remaining images
                        // are abandoned.
                        try {
                            if (imgFile != null && imgFile.exists()) {
                                imgFile.delete();
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                            return;
                        }
                    }

                }

            } catch (Exception e) {
                e.getMessage();
            }
        }

    }




    /**
     * Fetches answers from the Parse "Answer" class for this question id, newest first and at most
     * 10. It builds AnswerUser entries labeled "Expert Answer" that carry each row's
     * message_answer.
     */
    class GetAnswerData extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            noAnswerTag = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            anslist = new ArrayList<AnswerUser>();
            ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Answer");
            query.whereEqualTo("id_of_question", id_of_question);
            query.orderByDescending("createdAt");
            query.setLimit(10);
            try{
                ob = query.find();
            }catch (ParseException e){
                e.printStackTrace();
            }



            // ob is read without a null check, so a failed find() would throw here on the worker
            // thread.
            if (ob.size() > 9) {
                greaterthantenflag = true;
            }

            if (ob.size() == 0) {
                noAnswerTag = true;

            } else {
                for (ParseObject subjob : ob) {
                    AnswerUser answer = new AnswerUser();
                    answer.setUser_name("Expert Answer");
                    try {
                        answer.setAns_message(subjob.getString("message_answer"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    anslist.add(answer);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On success this only switches which views are visible; it does not attach anslist to
            // any adapter.
            if (noAnswerTag) {
                System.out.println("answersssss not");
                userProgress.setVisibility(View.GONE);
                answer_list.setVisibility(View.GONE);
                no_answer_text.setVisibility(View.VISIBLE);
            } else {
                System.out.println("answerssss yes");
                answer_list = (ListView) rootView.findViewById(R.id.answerlist);
                no_answer_text.setVisibility(View.GONE);

                userProgress.setVisibility(View.GONE);
                answer_list.setVisibility(View.VISIBLE);
            }
        }
    }
}
