package org.valvania.www.krishigyannew.model;

/**
 * One answer to a question from the Parse "Answer" class, with the label of who gave it.
 */
public class AnswerUser {
    private String user_name;
    private String ans_message;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setAns_message(String ans_message) {
        this.ans_message = ans_message;
    }
}
