/*
 * Plain mutable holder for one answer record, with every value kept as a String.
 * AnswerTable.insertData reads it through the getters to fill one row of the matching columns. No
 * field has a default or a check, so unset values stay null and are stored as SQL NULL.
 */
package org.valvania.www.krishigyannew.beans;

public class AnswerBean {
    /**
     * Holds the value for the _id column, which is separate from the table's auto-incremented
     * serial_number key.
     */
    private String _id;
    private String id_of_question;
    private String message_answer;
    private String submit_datetime;
    private String updated_datetime;

    public String get_id() { return _id; }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getId_of_question() {
        return id_of_question;
    }

    public void setId_of_question(String id_of_question) {
        this.id_of_question = id_of_question;
    }

    public String getMessage_answer() { return message_answer; }

    public void setMessage_answer(String message_answer) {
        this.message_answer = message_answer;
    }

    public String getSubmit_datetime() { return submit_datetime; }

    public void setSubmit_datetime(String submit_datetime) {
        this.submit_datetime = submit_datetime;
    }

    public String getUpdated_datetime() { return updated_datetime; }

    public void setUpdated_datetime(String updated_datetime) {
        this.updated_datetime = updated_datetime;
    }
}
