/*
 * Persists one TV channel as an ORMLite table row, identified by a generated integer id plus a
 * separate string channel id. Several accessors are aliases whose names differ from the columns
 * they touch: channel name and display name both use name, channel number uses lcn, genre ID uses
 * genre and image path uses logofileurl. New instances start with an empty recent time, sync flag
 * 1, favourite flag 0 and recent count 0; isDeleted is held only in memory.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Bean for Channel.
 */

@DatabaseTable
public class ChannelBean {
    /** Row id: ORMLite's update(bean) finds the stored row by it. */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String channelid;
    @DatabaseField
    public String lcn;
    @DatabaseField
    public String dvbtriplet;
    @DatabaseField
    public String name;
    @DatabaseField
    public String channelgenre;
    @DatabaseField
    public String genre;
    @DatabaseField
    public String logofileurl;
    @DatabaseField
    public String status;
    /**
     * Defaults to the empty string, not null, so a row saved without setting it stores "".
     */
    @DatabaseField
    public String recentdateTime = "";
    /**
     * isSynced and isFavourite are int flags stored as columns; the setters accept any int with no
     * range check.
     */
    @DatabaseField
    public int isSynced = 1;
    @DatabaseField
    public int isFavourite = 0;
    /**
     * A long counter starting at 0; nothing in this class increments it, callers set it through
     * setRecentCount.
     */
    @DatabaseField
    public long recentCount = 0;
    public String isDeleted;


    /**
     * ORMLite needs a no-argument constructor to build a bean for each row a query returns.
     */
    public ChannelBean() {
    }

    /**
     * Reads channelid, the string id, not the generated integer id column.
     */
    public String getChannelID() {
        return channelid;
    }

    public void setChannelID(String channelID) {
        this.channelid = channelID;
    }

    public String getChannelName() {
        return name;
    }

    /**
     * setChannelName and setDisplayName both write name, so whichever runs last decides the stored
     * value.
     */
    public void setChannelName(String channelName) {
        this.name = channelName;
    }

    public String getDisplayName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.name = displayName;
    }

    public String getDvbtriplet() {
        return dvbtriplet;
    }

    /**
     * Despite its parameter name this writes dvbtriplet; setChannelNumber is the one that writes
     * lcn.
     */
    public void setDvbtriplet(String channelNumber) {
        this.dvbtriplet = channelNumber;
    }

    public String getChannelNumber() {
        return lcn;
    }

    public void setChannelNumber(String channelNumber) {
        this.lcn = channelNumber;
    }

    /**
     * Returns the genre column, which is separate from channelgenre read by getChannelgenre.
     */
    public String getGenreID() {
        return genre;
    }

    public void setGenreID(String genreID) {
        this.genre = genreID;
    }

    /**
     * The image path is kept in the logofileurl column.
     */
    public String getImagePath() {
        return logofileurl;
    }

    public void setImagePath(String imagePath) {
        this.logofileurl = imagePath;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public long getRecentCount() {
        return recentCount;
    }

    public void setRecentCount(long recentCount) {
        this.recentCount = recentCount;
    }

    public String getRecentdateTime() {
        return recentdateTime;
    }

    public void setRecentdateTime(String recentdateTime) {
        this.recentdateTime = recentdateTime;
    }

    public String getChannelgenre() {
        return channelgenre;
    }

    public void setChannelgenre(String channelgenre) {
        this.channelgenre = channelgenre;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
