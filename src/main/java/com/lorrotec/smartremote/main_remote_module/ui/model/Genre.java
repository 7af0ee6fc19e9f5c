/*
 * Persists one channel genre as an ORMLite row with a selection flag. A string id and a name are
 * exposed as getGenreID and getGenreName, and the selection state is a column stored with the rest
 * of the row.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Genre {
    /** Row id: ORMLite's update(genre) finds the stored row by it. */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * A string id kept apart from the generated integer id; getGenreID and setGenreID read and
     * write it.
     */
    @DatabaseField
    public String _id;
    @DatabaseField
    public String channelgenre;
    @DatabaseField
    public String status;
    /**
     * Being a column, the selection is written to the database on create or update, not only held
     * in memory.
     */
    @DatabaseField
    public boolean isSelected;

    public Genre() {
    }

    public String getGenreID() {
        return _id;
    }

    public void setGenreID(String _id) {
        this._id = _id;
    }

    public String getGenreName() {
        return channelgenre;
    }

    public void setGenreName(String channelgenre) {
        this.channelgenre = channelgenre;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
