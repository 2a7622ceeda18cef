/*
 * Plain holder for one district and the state it belongs to. A state with several districts takes
 * several beans that repeat its state_id and state_name. Fields are set and read back without
 * checks.
 */
package org.valvania.www.krishigyannew.beans;

/**
 * One district of a state, as the states table stores it. Ids are Strings.
 */
public class LocationBean {
    /**
     * A String like the ids, kept as received.
     */
    private String serial_number;
    private String state_id;
    private String state_name;
    /**
     * Identifies the district; state_id identifies its parent state.
     */
    private String district_id;
    private String district_name;

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }
}
