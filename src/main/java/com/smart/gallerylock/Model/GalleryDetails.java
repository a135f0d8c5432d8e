package com.smart.gallerylock.Model;

/**
 * One row of any of DBHelper's tables: credentials, folders, hidden images and videos, intruder
 * pictures and security questions. Each caller fills only the fields of its table.
 */
public class GalleryDetails {

    private int id;
    private String pin;
    private String pattern;
    private String emailId;
    private String status;
    private String folder_id;
    private String folder_name;
    private String folder_type;
    private String imageOrignalPath;
    private String path;
    private String question;
    private String answer;
    private String imageStr;
    private byte[] imageByte;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getFolder_type() {
        return folder_type;
    }

    public void setFolder_type(String folder_type) {
        this.folder_type = folder_type;
    }

    public String getImageOrignalPath() {
        return imageOrignalPath;
    }

    public void setImageOrignalPath(String imageOrignalPath) {
        this.imageOrignalPath = imageOrignalPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public void setImageByte(byte[] imageByte) {
        this.imageByte = imageByte;
    }
}
