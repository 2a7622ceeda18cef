/*
 * Sends HTTP POST requests to two fixed server endpoints with the Apache HttpClient and returns
 * each response body as a String. A helper flattens chosen fields of a JSON array into a list.
 * Both request methods write their outcome into the shared result field before returning it, so
 * one object carries the last result from call to call. Exceptions are caught inside the methods
 * rather than passed to the caller.
 */
package org.valvania.www.krishigyannew.network;

import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class WebServiceRequest {
    /**
     * Stream and result are fields shared by both request methods, so one call's leftovers are
     * visible to the next.
     */
    InputStream is=null;

    String result=null;
    TelephonyManager tm;
    String IMEINumber;
    NetworkCallBack networkCallback;

    /**
     * Sends a JSON body with s as its only key and parameters as the value, e.g. s="getCrops",
     * parameters="2" posts {"getCrops":"2"} encoded as UTF-8. It returns the body text or null on
     * failure.
     */
    public String MobileWebservice(String s, String parameters) {
        networkCallback = new NetworkCallBack();
        String responseString;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(s, parameters);
            HttpParams httpParam = new BasicHttpParams();
            // 30000 ms limits only establishing the connection.
            HttpConnectionParams.setConnectionTimeout(httpParam, 30000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParam);
            HttpPost httpPost = new HttpPost("http://sync.example/project/Plant_Protection/playstore/synchronizeData.php");
            ByteArrayEntity entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF8"));
            httpPost.setEntity(entity);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            responseString = EntityUtils.toString(httpResponse.getEntity());
        } catch (Exception e) {
                 e.getMessage();
                 // Any failure in building or sending the request nulls both the local and the
                 // result field, so the method returns null.
                 responseString = null;
                 result = null;
        }
        try {
            // keeps the previous result when the response is empty; a failed request gives null
            if (responseString != null && !responseString.equalsIgnoreCase("")) {
                result = responseString.toString();
            }
        } catch (Exception e) {
            result="Invalid message";

        }
        return result;

    }
    /**
     * Collects values row by row in elementsNames order. For two objects and names ["id","name"]
     * the list is [id0, name0, id1, name1].
     */
    public ArrayList<String> JSONEncoding(String jsonString, ArrayList<String> elementsNames) {
        ArrayList<String> elementsValue = new ArrayList<String>();
        try{
        JSONArray jsonArray = new JSONArray(jsonString);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            for (int j = 0; j < elementsNames.size(); j++)
                elementsValue.add(jsonObject.getString(elementsNames.get(j)));
        }
        } catch (Exception e) {
                 // A parse error or missing key leaves the values read so far in the list. Its
                 // size may then not be a multiple of elementsNames.size().
                 e.getMessage();
        }
        return elementsValue;
    }
    /**
     * Posts a form with method_name taken from parameters.get(1) and device_id from
     * parameters.get(3). The list needs at least four entries, or get throws before anything is
     * sent.
     */
    public String imageWebservice(String s, ArrayList<String> parameters){
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        try{
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://records.example/android/plant_protection/getRecord.php");

            //add your data
            final String method_name = parameters.get(1);
            final String device_id = parameters.get(3);
            nameValuePairs.add(new BasicNameValuePair("method_name", method_name));
            nameValuePairs.add(new BasicNameValuePair("device_id", device_id));


            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
            Log.e("log_tag","connection success ");

        }
        catch(Exception e){
            e.getMessage();
        }
        try{
            // The reply is decoded as ISO-8859-1 through an 8-character buffer. "\n" is appended
            // after every line, so a non-empty result ends with a newline. If is is null, building
            // the reader throws and result becomes null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            result=sb.toString();
        }
        catch(Exception e){
            e.getMessage();
            result=null;
        }
        finally {
            try {
                // The stream is closed whether or not reading succeeded; a failing close is
                // ignored.
                if (is != null) is.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return result;
    }
}
