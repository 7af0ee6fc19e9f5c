package com.lorrotec.smartremote.model;

/**
 * One entry of the remote's "more" menu: its label and the drawable shown with it.
 */
public class RemoteMoreInfoModel {

    public String text;
    public int imgID;

    public RemoteMoreInfoModel(String text, int imgID) {
        this.text = text;
        this.imgID = imgID;
    }

    public String getText() {
        return text;
    }

    public int getImgID() {
        return imgID;
    }
}
