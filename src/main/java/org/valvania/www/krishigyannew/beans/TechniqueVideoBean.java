/*
 * Carries one technique video's id, title, thumbnail, description, file name and language id as
 * Strings, behind plain getters and setters with no checks.
 */
package org.valvania.www.krishigyannew.beans;

/**
 * One technique video: title, thumbnail file, HTML description and video file name. All Strings.
 */
public class TechniqueVideoBean {
    /**
     * CopyOfVideoDashboard puts this id under key "4" and the video name under key "1" for
     * TechniqueVideoAdapter, and later passes them on as the video_id and videoName extras.
     */
    private String id;
    private String video_title;
    private String video_thumb;
    /**
     * Kept as raw text; any HTML it holds is neither parsed nor escaped here.
     */
    private String description;
    private String video_name;
    private String language_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
