/*
 * Turns server JSON arrays into rows of the app's local tables, with one parser per kind of
 * content: languages, crops, diseases, pests, registrations, technique videos, specific videos,
 * locations and media questions. Each parser gets the shared AppDb instance, wraps it in the
 * matching table helper, and clears old rows through DeleteData. Where a method takes a language
 * or crop id, that value is passed to DeleteData. It then copies each element's string fields into
 * a bean and inserts it. Errors are caught and printed, which stops the loop but keeps the rows
 * already inserted.
 */
package org.valvania.www.krishigyannew.network;

import android.content.Context;

import org.valvania.www.krishigyannew.beans.CropBean;
import org.valvania.www.krishigyannew.beans.DiseaseBean;
import org.valvania.www.krishigyannew.beans.LanguageBean;
import org.valvania.www.krishigyannew.beans.LocationBean;
import org.valvania.www.krishigyannew.beans.MediaBean;
import org.valvania.www.krishigyannew.beans.PestBean;
import org.valvania.www.krishigyannew.beans.RegistrationBean;
import org.valvania.www.krishigyannew.beans.SpecificVideoBean;
import org.valvania.www.krishigyannew.beans.TechniqueVideoBean;
import org.valvania.www.krishigyannew.database.AppDb;
import org.valvania.www.krishigyannew.database.CropTable;
import org.valvania.www.krishigyannew.database.DiseaseTable;
import org.valvania.www.krishigyannew.database.LanguageTable;
import org.valvania.www.krishigyannew.database.LocationTable;
import org.valvania.www.krishigyannew.database.MediaTable;
import org.valvania.www.krishigyannew.database.PestTable;
import org.valvania.www.krishigyannew.database.RegistrationTable;
import org.valvania.www.krishigyannew.database.SpecificVideoTable;
import org.valvania.www.krishigyannew.database.TechniqueVideoTable;
import org.valvania.www.krishigyannew.database.WeatherTable;
import org.json.JSONArray;
import org.json.JSONObject;

public class ParsingServerResponse {
    /**
     * Table helpers are rebuilt from AppDb at the start of every parser call and only hold the
     * helper from the most recent call; no method reads one set by another.
     */
    SpecificVideoTable specificTable;
    TechniqueVideoTable techTable;
    RegistrationTable regTable;
    CropTable croptable;
    DiseaseTable diseastTable;
    PestTable pestTable;
    LanguageTable langtable;
    AppDb appDb;
    LocationTable loctable;
    MediaTable mediaTable;
    WeatherTable weatherttable;
    /**
     * Replaces the stored language list. DeleteData runs before any parsing, even for an empty
     * array, so an empty response or a failure on the first element leaves no languages stored at
     * all.
     */
    public void parseLanguageResponse(JSONArray jsonArray,JSONObject jsonObject, Context con) {

        appDb = AppDb.getInstance(con);
        langtable = new LanguageTable(appDb);

        langtable.DeleteData(con);


        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject j = jsonArray.getJSONObject(i);
                String langId = j.getString("language_id");
                String langName = j.getString("lang_name");
                LanguageBean lb = new LanguageBean();

                lb.setLanguage_id(langId);
                // Only the first character is upper-cased, so "hindi" becomes "Hindi" and
                // "mARATHI" becomes "MARATHI". An empty name throws
                // StringIndexOutOfBoundsException, which the catch below turns into the end of the
                // loop, skipping all later languages.
                lb.setLanguage_name(Character.toUpperCase(langName.charAt(0)) + langName.substring(1));
                langtable.insertData(lb, con);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Old rows are removed only when the array has at least one element, so an empty server reply
     * keeps the crops already stored instead of wiping them. The language argument goes to
     * DeleteData only; each row's language_id is read from the element.
     */
    public void parsecropResponse(JSONArray jsonArray,JSONObject jsonObject, Context con,String language) {
        appDb = AppDb.getInstance(con);
        croptable = new CropTable(appDb);
        if (jsonArray.length()>0) {
            croptable.DeleteData(con,language);
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject j = jsonArray.getJSONObject(i);

                // Every key is required: getString throws before the bean is built, so a
                // half-filled crop is never inserted, but the loop stops there.
                String crop_id = j.getString("crop_id");
                String crop_name = j.getString("crop_name");
                String crop_img = j.getString("crop_image");
                String cat_id = j.getString("category_id");
                String cat_name = j.getString("category_name");
                String cat_image =j.getString("category_image");
                String lang_id = j.getString("language_id");
                CropBean lb = new CropBean();
                lb.setCrop_id(crop_id);
                lb.setCrop_name(crop_name);
                lb.setCrop_image(crop_img);
                lb.setCategory_id(cat_id);
                lb.setCategory_name(cat_name);
                lb.setCategor_image(cat_image);
                lb.setLangauge_id(lang_id);
                croptable.insertData(lb, con);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Same clear-then-insert flow as the crop parser, except that DeleteData is keyed by the
     * cropId argument. The crop_id saved on each row comes from the JSON element instead.
     */
    public void parsecropDisease(JSONArray jsonArray,JSONObject jsonObject, Context con,String cropId) {
        appDb = AppDb.getInstance(con);
        diseastTable = new DiseaseTable(appDb);
        if (jsonArray.length()>0) {
            diseastTable.DeleteData(con,cropId);
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject j = jsonArray.getJSONObject(i);

                String language_id = j.getString("language_id");
                String disease_id = j.getString("disease_id");
                // The _eng keys are read for name, description, symptom and prevention whatever
                // the row's language_id is.
                String disease_name = j.getString("disease_name_eng");
                String disease_desc = j.getString("disease_description_eng");
                String disease_symp = j.getString("disease_sympton_eng");
                String disease_prevention =j.getString("disease_prevention_eng");
                String disease_image = j.getString("disease_image");
                String crop_id = j.getString("crop_id");
                String category_id  =j.getString("category_id");

                DiseaseBean db= new DiseaseBean();
                db.setLanguage_id(language_id);
                db.setDisease_id(disease_id);
                db.setDisease_name(disease_name);
                db.setDisease_desc(disease_desc);
                db.setDisease_symptom(disease_symp);
                db.setDisease_prevention(disease_prevention);
                db.setDisease_image(disease_image);
                db.setCrop_id(crop_id);
                db.setCategory_id(category_id);
                diseastTable.insertData(db,con);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Mirror of the disease parser with pest_ keys. Clearing happens only for a non-empty array
     * and is keyed by the cropId argument.
     */
    public void parsecropPest(JSONArray jsonArray,JSONObject jsonObject, Context con,String cropId) {
        appDb = AppDb.getInstance(con);
        pestTable = new PestTable(appDb);
        if (jsonArray.length()>0) {
            pestTable.DeleteData(con,cropId);
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject j = jsonArray.getJSONObject(i);

                String language_id = j.getString("language_id");
                String pest_id = j.getString("pest_id");
                // As with diseases, the English-suffixed keys are used for every row.
                String pest_name = j.getString("pest_name_eng");
                String pest_desc = j.getString("pest_description_eng");
                String pest_symp = j.getString("pest_sympton_eng");
                String pest_prevention =j.getString("pest_prevention_eng");
                String pest_image = j.getString("pest_image");
                String crop_id = j.getString("crop_id");
                String category_id  =j.getString("category_id");

                PestBean pb= new PestBean();
                pb.setLanguage_id(language_id);
                pb.setPest_id(pest_id);
                pb.setPest_name(pest_name);
                pb.setPest_desc(pest_desc);
                pb.setPest_symptom(pest_symp);
                pb.setPest_prevention(pest_prevention);
                pb.setPest_image(pest_image);
                pb.setCrop_id(crop_id);
                pb.setCategory_id(category_id);
                pestTable.insertData(pb,con);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Inserts every element without clearing anything first. Whether repeating the same array
     * produces repeated records depends on RegistrationTable.insertData.
     */
    public void parseRegistration(JSONArray jsonArray,JSONObject jsonObject, Context con) {
        appDb = AppDb.getInstance(con);
        regTable = new RegistrationTable(appDb);



        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject j = jsonArray.getJSONObject(i);
                String name = j.getString("name");
                String mobile = j.getString("mobile");
                String age = j.getString("age");
                String profession = j.getString("profession");
                // other_profession must be present as a key even when the profession needs no
                // other value. A missing key aborts the loop like any other field.
                String otherprofession = j.getString("other_profession");
                String state = j.getString("state");
                String district = j.getString("district");
                String village = j.getString("village");
                String deviceid = j.getString("device_id");
                RegistrationBean rb = new RegistrationBean();

                rb.setName(name);
                rb.setMobile_no(mobile);
                rb.setAge(age);
                rb.setProfession(profession);
                rb.setOtherprofession(otherprofession);
                rb.setState(state);
                rb.setDistrict(district);
                rb.setVillage(village);
                rb.setDeviceId(deviceid);
                regTable.insertData(rb, con);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Technique videos are cleared only when the array is non-empty, with the language argument
     * passed to DeleteData. The language_id stored per row is taken from each element.
     */
    public void parseTechnique(JSONArray jsonArray,JSONObject jsonObject, Context con,String language) {
        appDb = AppDb.getInstance(con);
        techTable = new TechniqueVideoTable(appDb);
        if (jsonArray.length()>0) {
            techTable.DeleteData(con,language);
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject j = jsonArray.getJSONObject(i);
                String id = j.getString("id");
                String video_title = j.getString("video_title");
                String video_thumb = j.getString("video_thumb");
                String desc =j.getString("description");
                String video_name = j.getString("video_name");
                String langId = j.getString("language_id");

                TechniqueVideoBean tb= new TechniqueVideoBean();
                tb.setId(id);
                tb.setVideo_title(video_title);
                tb.setVideo_thumb(video_thumb);
                tb.setDescription(desc);
                tb.setVideo_name(video_name);
                tb.setLanguage_id(langId);
                techTable.insertData(tb,con);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same non-empty-then-clear rule as the technique parser. Each element must supply all ten
     * keys read below or the loop stops at that element.
     */
    public void parseSpecificVideo(JSONArray jsonArray,JSONObject jsonObject, Context con,String language) {
        appDb = AppDb.getInstance(con);
        specificTable = new SpecificVideoTable(appDb);
        if (jsonArray.length()>0) {
            specificTable.DeleteData(con,language);
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject j = jsonArray.getJSONObject(i);

                String spe_id = j.getString("id");
                String cat_id = j.getString("category_id");
                String cat_name = j.getString("category_name");
                String cat_type_id = j.getString("category_type_id");
                String cat_type_name = j.getString("category_type_name");
                String video_title =j.getString("video_title");
                String desc = j.getString("description");
                String video_thumb  =j.getString("video_thumb");
                String video_name  =j.getString("video_name");
                String lang_id  =j.getString("language_id");

                SpecificVideoBean sb= new SpecificVideoBean();
                sb.setId(spe_id);
                sb.setCategory_id(cat_id);
                sb.setCategory_name(cat_name);
                sb.setCategory_type_id(cat_type_id);
                sb.setCategory_type_name(cat_type_name);
                sb.setVideo_title(video_title);
                sb.setDescription(desc);
                sb.setVideo_thumb(video_thumb);
                sb.setVideo_name(video_name);
                sb.setLanguage_id(lang_id);
                specificTable.insertData(sb,con);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Location rows have no language field. The language argument is used only for the DeleteData
     * call, which again runs only for a non-empty array.
     */
    public void parseStateDistrict(JSONArray jsonArray,JSONObject jsonObject, Context con,String language) {
        appDb = AppDb.getInstance(con);
        loctable = new LocationTable(appDb);
        if (jsonArray.length()>0) {
            loctable.DeleteData(con,language);
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject j = jsonArray.getJSONObject(i);

                String ser_no = j.getString("serial_number");
                String state_id = j.getString("state_id");
                String state_name = j.getString("state_name");
                String district_id = j.getString("district_id");
                String district_name = j.getString("district_name");

                LocationBean sb= new LocationBean();
                sb.setSerial_number(ser_no);
                sb.setState_id(state_id);
                sb.setState_name(state_name);
                sb.setDistrict_id(district_id);
                sb.setDistrict_name(district_name);

                loctable.insertData(sb,con);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Unlike the other parsers that take a language, this one calls DeleteData with no language,
     * clearing by whatever rule MediaTable applies. The language argument is stored on every row
     * instead.
     */
    public void parseMediaQuestion(JSONArray jsonArray,JSONObject jsonObject, Context con,String language) {
         appDb = AppDb.getInstance(con);
        mediaTable = new MediaTable(appDb);
        if (jsonArray.length()>0) {
            mediaTable.DeleteData(con);
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject j = jsonArray.getJSONObject(i);

                String id = j.getString("_id");
                String name = j.getString("name");
                String mobile_no = j.getString("mobile_no");
                String message = j.getString("message");
                String status = j.getString("status");
                String media_tag = j.getString("media_tag");
                String answer_tag = j.getString("answer_tag");
                String imagename1 = j.getString("imagename1");
                String imagename2 = j.getString("imagename2");
                String imagename3 = j.getString("imagename3");
                String device_id = j.getString("device_id");
                // Both timestamps are kept as the server's strings; nothing here parses or
                // validates their format.
                String submit_datetime =j.getString("submit_datetime");
                // The JSON key is "updated_datetime" and it feeds setUpdated_datetime below.
                String update_datetime = j.getString("updated_datetime");

                MediaBean mb= new MediaBean();
                mb.set_id(id);
                mb.setName(name);
                mb.setMobile_no(mobile_no);
                mb.setMessage(message);
                mb.setStatus(status);
                mb.setMedia_tag(media_tag);
                mb.setAnswer_tag(answer_tag);
                mb.setImagename1(imagename1);
                mb.setImagename2(imagename2);
                mb.setImagename3(imagename3);
                // language_id is not read from the element; every inserted question gets the
                // caller's language value.
                mb.setLanguage_id(language);
                mb.setDevice_id(device_id);
                mb.setSubmit_datetime(submit_datetime);
                mb.setUpdated_datetime(update_datetime);

                mediaTable.insertData(mb,con);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }



}
