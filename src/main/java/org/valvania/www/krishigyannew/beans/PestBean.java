/*
 * Mutable holder for one pest entry that stores every attribute as a String, including the
 * identifiers and the image reference. Each getter and setter pairs with one field and does no
 * conversion or validation. The language_id, crop_id and category_id fields sit beside the pest's
 * own texts, so one object carries both its content and the keys it was filed under.
 */
package org.valvania.www.krishigyannew.beans;

public class PestBean {

	/**
	 * All ten fields start as null, and nothing here makes sure any of them is set before a getter
	 * is called, so callers must handle null for any field.
	 */
	private String serial_number;
	private String language_id;
	private String pest_id;
	private String pest_name;
	private String pest_desc;
	private String pest_symptom;
	private String pest_prevention;
	private String pest_image;
	private String crop_id;
	private String category_id;
	
	public String getSerial_number() {
		return serial_number;
	}
	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}
	public String getLanguage_id() {
		return language_id;
	}
	public void setLanguage_id(String language_id) {
		this.language_id = language_id;
	}
	public String getPest_id() {
		return pest_id;
	}
	public void setPest_id(String pest_id) {
		this.pest_id = pest_id;
	}
	public String getPest_name() {
		return pest_name;
	}
	public void setPest_name(String pest_name) {
		this.pest_name = pest_name;
	}
	public String getPest_desc() {
		return pest_desc;
	}
	public void setPest_desc(String pest_desc) {
		this.pest_desc = pest_desc;
	}
	public String getPest_symptom() {
		return pest_symptom;
	}
	public void setPest_symptom(String pest_symptom) {
		this.pest_symptom = pest_symptom;
	}
	public String getPest_prevention() {
		return pest_prevention;
	}
	public void setPest_prevention(String pest_prevention) {
		this.pest_prevention = pest_prevention;
	}
	public String getPest_image() {
		return pest_image;
	}
	public void setPest_image(String pest_image) {
		this.pest_image = pest_image;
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
