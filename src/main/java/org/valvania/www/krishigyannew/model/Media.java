package org.valvania.www.krishigyannew.model;

import java.util.Date;

/**
 * One question read from the Parse "Media" class: its sender, crop tag, object id, file URLs,
 * message, whether it is answered and when it was made.
 */
public class Media {
    private String mobile_number;
    private String croptag;
    private String objectid;
    private String audio;
    private String image;
    private String message;
    private boolean is_answer;
    private Date timeofcreation;

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setCroptag(String croptag) {
        this.croptag = croptag;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIs_answer(boolean is_answer) {
        this.is_answer = is_answer;
    }

    public void setTimeofcreation(Date timeofcreation) {
        this.timeofcreation = timeofcreation;
    }
}
