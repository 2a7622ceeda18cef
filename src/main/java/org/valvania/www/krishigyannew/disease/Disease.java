package org.valvania.www.krishigyannew.disease;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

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
 * SyncDiseaseData downloads the crop's diseases and their images first.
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
                result = NetworkCallBack.syncTable(context, reqobj, "category_and_crop_and_disease", cropid);
                if (result.equalsIgnoreCase("true")) {
                    NetworkCallBack.downloadImages(context, "diseases",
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
}
