/*
 * Holds one video's title, description, thumbnail and file names, with the id and name of its
 * category and of its category type, plus a language id. Every field has a plain getter and setter
 * that store and return the String untouched, null included.
 */
package org.valvania.www.krishigyannew.beans;

/**
 * One crop-specific video with its category and sub category (category type). All Strings.
 */
public class SpecificVideoBean {
    private String id;
    /**
     * Category id and name are stored separately and nothing keeps them consistent;
     * CopyOfVideoDashboard reads both for each row of its specific list.
     */
    private String category_id;
    private String category_name;
    /**
     * This is the level below the category. Both ids are text, so comparing them needs equals
     * rather than ==.
     */
    private String category_type_id;
    private String category_type_name;
    private String video_title;
    private String description;
    /**
     * A file name, not a path or URL; building a location from it is left to the code that reads
     * it.
     */
    private String video_thumb;
    private String video_name;
    /**
     * The language id is text; CopyOfVideoDashboard asks its tables for rows of a single language.
     */
    private String language_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCategory_type_id() {
        return category_type_id;
    }

    public void setCategory_type_id(String category_type_id) {
        this.category_type_id = category_type_id;
    }

    public String getCategory_type_name() {
        return category_type_name;
    }

    public void setCategory_type_name(String category_type_name) {
        this.category_type_name = category_type_name;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }
}
