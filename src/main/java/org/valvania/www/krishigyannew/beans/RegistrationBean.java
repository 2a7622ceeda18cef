/*
 * Collects a registrant's details as plain Strings, and each setter stores its argument as given,
 * without trimming or checking. Nine of the twelve fields have both accessors, while _id,
 * submit_datetime and updated_datetime have getters only.
 */
package org.valvania.www.krishigyannew.beans;

/**
 * The registered user as sent in the Registration request. Values are Strings set without
 * checks; the id and timestamps are never set, so they read back as null.
 */
public class RegistrationBean {
    private String _id;
    private String name;
    private String mobile_no;
    /**
     * Age is text, so empty or non-numeric values are accepted and any number parsing is left to
     * the reader.
     */
    private String age;
    private String profession;
    /**
     * A free-text slot kept beside profession; this class neither ties the two together nor
     * requires either one.
     */
    private String otherprofession;
    private String state;
    private String district;
    private String village;
    /**
     * Camel-case here, unlike MediaBean's device_id, so code that copies between the two beans has
     * to map the names by hand.
     */
    private String deviceId;
    private String submit_datetime;
    private String updated_datetime;

    public String get_id() {
        return _id;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getOtherprofession() {
        return otherprofession;
    }

    public void setOtherprofession(String otherprofession) {
        this.otherprofession = otherprofession;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSubmit_datetime() {
        return submit_datetime;
    }

    public String getUpdated_datetime() {
        return updated_datetime;
    }
}
