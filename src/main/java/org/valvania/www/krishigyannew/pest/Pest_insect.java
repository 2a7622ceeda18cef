package org.valvania.www.krishigyannew.pest;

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
import org.valvania.www.krishigyannew.adapter.Pest_Adapter;
import org.valvania.www.krishigyannew.beans.PestBean;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.PestTable;
import org.valvania.www.krishigyannew.network.ConnectionDetector;
import org.valvania.www.krishigyannew.network.NetworkCallBack;

/**
 * Category's pest tab: the pests of the crop "crop_id" in the language "lang" (Category's
 * extras, given as arguments). When PestTable holds none for them and the device is online,
 * SyncPestData downloads the crop's pests and their images first, as Disease does.
 */
public class Pest_insect extends Fragment {

    ListView list_pest;
    String language, cropid;
    PestTable ptable;
    ConnectionDetector cd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pest, container, false);
        list_pest = (ListView) rootView.findViewById(R.id.list_pest);

        language = getArguments().getString("lang");
        cropid = getArguments().getString("crop_id");
        ptable = new PestTable(AppDb.getInstance(getActivity().getApplicationContext()));
        cd = new ConnectionDetector(getActivity().getApplicationContext());

        if (!showPests()) {
            if (cd.isConnectedToInternet()) {
                new SyncPestData().execute();
            } else {
                Toast.makeText(getActivity(), R.string.cv_no_internet, Toast.LENGTH_SHORT).show();
            }
        }
        return rootView;
    }

    /**
     * Lists the crop's pests from the table; false when it holds none for the language.
     */
    boolean showPests() {
        ArrayList<PestBean> pests = ptable.getPestData(getActivity(), language, cropid);
        if (pests == null || pests.size() == 0) {
            return false;
        }
        ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < pests.size(); i++) {
            PestBean pbean = pests.get(i);
            // Keys as Pest_Adapter reads them: id, name, description, image names.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("1", pbean.getPest_id());
            map.put("2", pbean.getPest_name());
            map.put("3", pbean.getPest_desc());
            map.put("4", pbean.getPest_image());
            dataList.add(map);
        }
        list_pest.setAdapter(new Pest_Adapter(getActivity(), dataList, language));
        return true;
    }

    /**
     * Downloads the crop's pests (scope = crop id, which PestTable.DeleteData takes), then the
     * images of this language's entries under the ".PNg" name Pest_Adapter opens.
     */
    public class SyncPestData extends AsyncTask<Void, Void, String> {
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
                reqobj.put("cropPest", "isap#pst#crp" + "-" + cropid);
                result = NetworkCallBack.syncTable(context, reqobj, "category_and_crop_and_pest", cropid);
                if (result.equalsIgnoreCase("true")) {
                    NetworkCallBack.downloadImages(context, "pests",
                            ptable.getPestImageData(context, language, cropid), ".PNg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            pdialog.dismiss();
            if (!isAdded()) {
                return;
            }
            if (!showPests() && !result.equalsIgnoreCase("true")) {
                Toast.makeText(getActivity(), R.string.cv_try_later, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
