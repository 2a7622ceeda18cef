/*
 * Carries one expert question as plain String fields behind getters and setters, with no parsing,
 * trimming, validation or defaults, so each getter returns exactly what was last set, or null.
 * Fourteen of the nineteen fields have a setter. The three image paths and the two coordinates
 * have getters only, so no code in this class can assign them.
 */
package org.valvania.www.krishigyannew.beans;

/**
 * Holds one question sent to the experts (a Media_Question row). Every field is a String stored
 * unchanged; the server gives no image paths or coordinates, so those read back as null.
 */
public class MediaBean {
    /**
     * Row id kept as text; this class enforces no numeric form and no uniqueness.
     */
    private String _id;
    private String name;
    /**
     * Stored as text, so leading zeros or a leading plus sign are kept as given; no length or
     * format is checked.
     */
    private String mobile_no;
    private String message;
    private String status;
    private String media_tag;
    private String answer_tag;
    /**
     * The three numbered image-name slots are independent; nothing requires them to be filled in
     * order, and an unused slot is simply null.
     */
    private String imagename1;
    private String imagename2;
    private String imagename3;
    private String imagepath1;
    private String imagepath2;
    private String imagepath3;
    /**
     * Coordinates are text, so turning them into numbers, and handling null or malformed values,
     * falls to whoever reads them.
     */
    private String latitude;
    private String longitude;
    private String language_id;
    private String device_id;
    /**
     * Both timestamps are opaque text; no format, time zone or ordering between submit_datetime
     * and updated_datetime is checked.
     */
    private String submit_datetime;
    private String updated_datetime;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMedia_tag() {
        return media_tag;
    }

    public void setMedia_tag(String media_tag) {
        this.media_tag = media_tag;
    }

    public String getAnswer_tag() {
        return answer_tag;
    }

    public void setAnswer_tag(String answer_tag) {
        this.answer_tag = answer_tag;
    }

    public String getImagename1() {
        return imagename1;
    }

    public void setImagename1(String imagename1) {
        this.imagename1 = imagename1;
    }

    public String getImagename2() {
        return imagename2;
    }

    public void setImagename2(String imagename2) {
        this.imagename2 = imagename2;
    }

    public String getImagename3() {
        return imagename3;
    }

    public void setImagename3(String imagename3) {
        this.imagename3 = imagename3;
    }

    public String getImagepath1() {
        return imagepath1;
    }

    public String getImagepath2() {
        return imagepath2;
    }

    public String getImagepath3() {
        return imagepath3;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getSubmit_datetime() {
        return submit_datetime;
    }

    public void setSubmit_datetime(String submit_datetime) {
        this.submit_datetime = submit_datetime;
    }

    public String getUpdated_datetime() {
        return updated_datetime;
    }

    public void setUpdated_datetime(String updated_datetime) {
        this.updated_datetime = updated_datetime;
    }
}
