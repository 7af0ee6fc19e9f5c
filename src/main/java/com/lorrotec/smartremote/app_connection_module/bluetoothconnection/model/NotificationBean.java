package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model;

/**
 * One message for the box's on-screen notification XML (type, msgid, header, title, Message and
 * an optional image). The text fields start empty and a null set is stored as empty, because the
 * XML builder makes a text node of each one. The message id is taken from the creation time, so
 * every bean carries one even though no caller sets it.
 */
public class NotificationBean {

    public String type = "";
    public String messageId = String.valueOf(System.currentTimeMillis());
    public String header = "";
    public String title = "";
    public String message = "";
    public byte[] imageByteArray;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header == null ? "" : header;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public byte[] getImageByteArray() {
        return imageByteArray;
    }

    public void setImageByteArray(byte[] imageByteArray) {
        this.imageByteArray = imageByteArray;
    }

    /**
     * The image is given by its size only, so a logged bean stays one short line.
     */
    @Override
    public String toString() {
        return "NotificationBean{type='" + type + "', messageId='" + messageId + "', header='" + header
                + "', title='" + title + "', message='" + message + "', image="
                + (imageByteArray == null ? "none" : imageByteArray.length + " bytes") + "}";
    }
}
