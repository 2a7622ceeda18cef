/*
 * Plain holder for one disease of a crop. Each setter stores its argument without checks and each
 * getter returns the stored value. There is no shared state and no required call order.
 */
package org.valvania.www.krishigyannew.beans;

/**
 * Holds one disease entry of a crop, like PestBean for pests. Every field is a String set without
 * checks; unset fields read back as null.
 */
public class DiseaseBean {
    private String serial_number;
    /**
     * Kept as a String id, so matching against a language is string comparison.
     */
    private String language_id;
    private String disease_id;
    private String disease_name;
    /**
     * Free text, stored as received.
     */
    private String disease_desc;
    private String disease_symptom;
    private String disease_prevention;
    /**
     * Stored as received; nothing here loads or checks it.
     */
    private String disease_image;
    /**
     * Together with category_id, links the disease to a crop row and its category.
     */
    private String crop_id;
    private String category_id;

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getDisease_id() {
        return disease_id;
    }

    public void setDisease_id(String disease_id) {
        this.disease_id = disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public String getDisease_desc() {
        return disease_desc;
    }

    public void setDisease_desc(String disease_desc) {
        this.disease_desc = disease_desc;
    }

    public String getDisease_symptom() {
        return disease_symptom;
    }

    public void setDisease_symptom(String disease_symptom) {
        this.disease_symptom = disease_symptom;
    }

    public String getDisease_prevention() {
        return disease_prevention;
    }

    public void setDisease_prevention(String disease_prevention) {
        this.disease_prevention = disease_prevention;
    }

    public String getDisease_image() {
        return disease_image;
    }

    public void setDisease_image(String disease_image) {
        this.disease_image = disease_image;
    }

    public String getCrop_id() {
        return crop_id;
    }

    public void setCrop_id(String crop_id) {
        this.crop_id = crop_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
