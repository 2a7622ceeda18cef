package org.valvania.www.krishigyannew.network;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stores a server reply (or a sent Registration payload) in the tables. Each key of the JSON
 * object that names a table has its array handed to the matching ParsingServerResponse method;
 * other keys, such as "message", are skipped. scope is passed on: the language id the rows
 * replace, or the crop id for diseases and pests.
 */
public class NetworkCallBack {

    public void connectionInterrupt(String reply, Context context, String scope) {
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
}
