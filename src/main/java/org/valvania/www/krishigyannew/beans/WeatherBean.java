/*
 * Twelve String fields with getters only and the default constructor, so no code in this class can
 * assign any of them.
 */
package org.valvania.www.krishigyannew.beans;

/**
 * One weather observation as WeatherTable stores it. All Strings; nothing in the app sets them,
 * so every field reads back as null.
 */
public class WeatherBean {
    private String serial_number;
    private String date;
    private String day;
    private String image;
    /**
     * The fields and getters keep the spellings temprature and hummidity; renaming a field alone
     * would not rename its getter.
     */
    private String temprature;
    private String text;
    /**
     * Sunrise, sunset and date are plain text with no time type, so any parsing or comparison
     * happens outside this class.
     */
    private String sunrise;
    private String sunset;
    private String hummidity;
    private String city;
    private String country;
    private String language;

    public String getSerial_number() {
        return serial_number;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getImage() {
        return image;
    }

    public String getTemprature() {
        return temprature;
    }

    public String getText() {
        return text;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getHummidity() {
        return hummidity;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }
}
