/*
 * Plain holder for a sub-genre name and whether it is selected, with no JSON or database
 * annotations.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model;

public class SubGenreModel {
    public String subGenreName;
    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getSubGenreName() {
        return subGenreName;
    }

    public void setSubGenreName(String subGenreName) {
        this.subGenreName = subGenreName;
    }

}
