package org.valvania.www.krishigyannew.disease;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.valvania.www.krishigyannew.Dashboard;
import org.valvania.www.krishigyannew.R;
import org.valvania.www.krishigyannew.adapter.Disease_Adapter;
import org.valvania.www.krishigyannew.beans.DiseaseBean;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.DiseaseTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.valvania.www.krishigyannew.network.NetworkCallBack;

/**
 * Category's disease tab: the diseases of the crop "crop_id" in the language "lang" (Category's
 * extras, given as arguments). When DiseaseTable holds none for them and the device is online,
 * SyncDiseaseData downloads the crop's diseases and their images first. syncTable and
 * downloadImages are shared with Pest_insect and CopyOfVideoDashboard.
 */
public class Disease extends Fragment {

    ListView list_disease;
    String language, cropid;
    DiseaseTable dtable;
    ConnectionDetector cd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_disease, container, false);
        list_disease = (ListView) rootView.findViewById(R.id.list_disease);

        language = getArguments().getString("lang");
        cropid = getArguments().getString("crop_id");
        dtable = new DiseaseTable(AppDb.getInstance(getActivity().getApplicationContext()));
        cd = new ConnectionDetector(getActivity().getApplicationContext());

        if (!showDiseases()) {
            if (cd.isConnectedToInternet()) {
                new SyncDiseaseData().execute();
            } else {
                Toast.makeText(getActivity(), R.string.cv_no_internet, Toast.LENGTH_SHORT).show();
            }
        }
        return rootView;
    }

    /**
     * Lists the crop's diseases from the table; false when it holds none for the language.
     */
    boolean showDiseases() {
        ArrayList<DiseaseBean> diseases = dtable.getDiseaseData(getActivity(), language, cropid);
        if (diseases == null || diseases.size() == 0) {
            return false;
        }
        ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < diseases.size(); i++) {
            DiseaseBean dbean = diseases.get(i);
            // Keys as Disease_Adapter reads them: id, name, description, image names.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("1", dbean.getDisease_id());
            map.put("2", dbean.getDisease_name());
            map.put("3", dbean.getDisease_desc());
            map.put("4", dbean.getDisease_image());
            dataList.add(map);
        }
        list_disease.setAdapter(new Disease_Adapter(getActivity(), dataList, language));
        return true;
    }

    /**
     * Downloads the crop's diseases (all languages; stored with the crop id as scope, since
     * DiseaseTable.DeleteData takes the crop id), then the images of this language's entries.
     */
    public class SyncDiseaseData extends AsyncTask<Void, Void, String> {
        ProgressDialog pdialog;
        Context context = getActivity().getApplicationContext();

        @Override
        protected void onPreExecute() {
            pdialog = Dashboard.createProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... unused) {
            String result = "false";
            try {
                JSONObject reqobj = new JSONObject();
                reqobj.put("cropDisease", "isap#dis#crp" + "-" + cropid);
                result = syncTable(context, reqobj, "category_and_crop_and_disease", cropid);
                if (result.equalsIgnoreCase("true")) {
                    downloadImages(context, "diseases",
                            dtable.getDiseaseImageData(context, language, cropid), ".PNG");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            pdialog.dismiss();
            // The tab may have been left (its view is made again from the table on return).
            if (!isAdded()) {
                return;
            }
            if (!showDiseases() && !result.equalsIgnoreCase("true")) {
                Toast.makeText(getActivity(), R.string.cv_try_later, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts requestObj to the app's server, like Dashboard's downloadTableData. When the reply's
     * last key is tableKey, the reply goes to NetworkCallBack with scope and "true" is returned;
     * otherwise (a "message" reply, an error) "false".
     */
    public static String syncTable(Context context, JSONObject requestObj, String tableKey, String scope) {
        String resultstatus = "false";
        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpPost httppost = new HttpPost(
                    "http://api.example/android/krishi_gyan/synchronizeData.php");
            httppost.setEntity(new ByteArrayEntity(requestObj.toString().getBytes("UTF8")));

            HttpResponse response = httpclient.execute(httppost);
            String responseEntity = EntityUtils.toString(response.getEntity());
            if (responseEntity != null && responseEntity.length() > 0) {
                JSONObject jobg = new JSONObject(responseEntity);
                String keyval = "";
                Iterator key = jobg.keys();
                while (key.hasNext()) {
                    keyval = (String) key.next();
                }
                if (keyval.equalsIgnoreCase(tableKey)) {
                    new NetworkCallBack().connectionInterrupt(responseEntity, context, scope);
                    resultstatus = "true";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultstatus;
    }

    /**
     * Fetches each image .../uploads/<folderType>/<name>.png and saves it as
     * <package>/images/.<folderType>/<name><extension>, the file name its adapter opens. An entry
     * may hold several names separated by '*'. Images already on disk are not fetched again.
     */
    public static void downloadImages(Context context, String folderType,
                                      ArrayList<String> imageNames, String extension) {
        if (imageNames == null) {
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(),
                context.getPackageName() + "/images/" + "." + folderType);
        folder.mkdirs();
        for (int i = 0; i < imageNames.size(); i++) {
            if (imageNames.get(i) == null) {
                continue;
            }
            String[] names = imageNames.get(i).split("\\*");
            for (int j = 0; j < names.length; j++) {
                File imgFile = new File(folder, names[j] + extension);
                OutputStream output = null;
                try {
                    // A name that resolves outside the folder, for example through "..", is skipped.
                    if (names[j].length() == 0 || imgFile.exists() || !imgFile.getCanonicalPath()
                            .startsWith(folder.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    URL url = new URL("http://files.example/project/Plant_Protection/uploads/"
                            + folderType + "/" + names[j].replace(" ", "%20") + ".png");
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    output = new FileOutputStream(imgFile);
                    byte data[] = new byte[2048];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.close();
                    input.close();
                } catch (Exception e) {
                    // A partly written file is removed so the next sync fetches it again.
                    if (output != null) {
                        try {
                            output.close();
                        } catch (Exception e1) {
                        }
                        imgFile.delete();
                    }
                }
            }
        }
    }
}
