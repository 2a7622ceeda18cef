package org.valvania.www.krishigyannew.beans;

/**
 * One row of the category_and_crop table: a crop with its category, in one language.
 * All values are Strings stored as received; langauge_id and categor_image keep the spelling
 * CropTable and ParsingServerResponse use. Unset fields read back as null.
 */
public class CropBean {
    private String serial_number;
    private String crop_id;
    private String crop_name;
    private String crop_image;
    private String langauge_id;
    private String category_id;
    private String category_name;
    private String categor_image;

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getCrop_id() {
        return crop_id;
    }

    public void setCrop_id(String crop_id) {
        this.crop_id = crop_id;
    }

    public String getCrop_name() {
        return crop_name;
    }

    public void setCrop_name(String crop_name) {
        this.crop_name = crop_name;
    }

    public String getCrop_image() {
        return crop_image;
    }

    public void setCrop_image(String crop_image) {
        this.crop_image = crop_image;
    }

    public String getLangauge_id() {
        return langauge_id;
    }

    public void setLangauge_id(String langauge_id) {
        this.langauge_id = langauge_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategor_image() {
        return categor_image;
    }

    public void setCategor_image(String categor_image) {
        this.categor_image = categor_image;
    }
}
