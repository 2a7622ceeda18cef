package org.valvania.www.krishigyannew.network;

import android.content.Context;
import android.os.Environment;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stores a server reply (or a sent Registration payload) in the tables. Each key of the JSON
 * object that names a table has its array handed to the matching ParsingServerResponse method;
 * other keys, such as "message", are skipped. scope is passed on: the language id the rows
 * replace, or the crop id for diseases and pests. syncTable and downloadImages fetch a table and
 * its images for the screens that download their own data.
 */
public class NetworkCallBack {

    public void storeReply(String reply, Context context, String scope) {
        ParsingServerResponse parser = new ParsingServerResponse();
        try {
            JSONObject jsonObject = new JSONObject(reply);
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = jsonObject.get(key);
                if (!(value instanceof JSONArray)) {
                    continue;
                }
                JSONArray jsonArray = (JSONArray) value;

                if (key.equalsIgnoreCase("language")) {
                    parser.parseLanguageResponse(jsonArray, jsonObject, context);
                } else if (key.equalsIgnoreCase("category_and_crop")) {
                    parser.parsecropResponse(jsonArray, jsonObject, context, scope);
                } else if (key.equalsIgnoreCase("category_and_crop_and_disease")) {
                    parser.parsecropDisease(jsonArray, jsonObject, context, scope);
                } else if (key.equalsIgnoreCase("category_and_crop_and_pest")) {
                    parser.parsecropPest(jsonArray, jsonObject, context, scope);
                } else if (key.equalsIgnoreCase("Registration")) {
                    parser.parseRegistration(jsonArray, jsonObject, context);
                } else if (key.equalsIgnoreCase("crop_technique_video")) {
                    parser.parseTechnique(jsonArray, jsonObject, context, scope);
                } else if (key.equalsIgnoreCase("crop_specific_video")) {
                    parser.parseSpecificVideo(jsonArray, jsonObject, context, scope);
                } else if (key.equalsIgnoreCase("states")) {
                    parser.parseStateDistrict(jsonArray, jsonObject, context, scope);
                } else if (key.equalsIgnoreCase("Media_Question")) {
                    parser.parseMediaQuestion(jsonArray, jsonObject, context, scope);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts requestObj to the app's server, like Dashboard's downloadTableData. When the reply's
     * last key is tableKey, the reply goes to storeReply with scope and "true" is returned;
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
                    new NetworkCallBack().storeReply(responseEntity, context, scope);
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
