/*
 * A plain data holder for one wheel item that pairs two channels, each described by four strings:
 * name, display name, number and image source. Its fields are public and also have matching
 * getters and setters.
 */
package com.lorrotec.smartremote.quickzap;

public class QuickzapChannelBean {
    /**
     * Channel One
     */
    public String ChannelOneName;
    /**
     * ChannelDIalerAdapter sends this as the channel identifier on a tap.
     */
    public String channelOneDisplayName;
    /**
     * May carry a part after a '.'; a tap sends only the text before the first '.', but a long
     * press passes the whole string.
     */
    public String channelOneNumber;
    /**
     * Given straight to Glide's load as a string source.
     */
    public String channelOneImage;
    /**
     * Channel Two
     */
    public String channelTwoName;
    public String channelTwoDisplayName;
    /**
     * Handled like channelOneNumber: trimmed at the first '.' on a tap, passed whole on a long
     * press.
     */
    public String channelTwoNumber;
    public String channelTwoImage;

    public String getChannelOneDisplayName() {
        return channelOneDisplayName;
    }

    public void setChannelOneDisplayName(String channelOneDisplayName) {
        this.channelOneDisplayName = channelOneDisplayName;
    }

    /**
     * Reads the capitalised field ChannelOneName, which is also the field the setter writes.
     */
    public String getChannelOneName() {
        return ChannelOneName;
    }

    public void setChannelOneName(String channelOneName) {
        ChannelOneName = channelOneName;
    }

    public String getChannelOneNumber() {
        return channelOneNumber;
    }

    public void setChannelOneNumber(String channelOneNumber) {
        this.channelOneNumber = channelOneNumber;
    }

    public String getChannelTwoDisplayName() {
        return channelTwoDisplayName;
    }

    public void setChannelTwoDisplayName(String channelTwoDisplayName) {
        this.channelTwoDisplayName = channelTwoDisplayName;
    }

    public String getChannelTwoName() {
        return channelTwoName;
    }

    public void setChannelTwoName(String channelTwoName) {
        this.channelTwoName = channelTwoName;
    }

    public String getChannelTwoNumber() {
        return channelTwoNumber;
    }

    public void setChannelTwoNumber(String channelTwoNumber) {
        this.channelTwoNumber = channelTwoNumber;
    }

    public String getChannelOneImage() {
        return channelOneImage;
    }

    public void setChannelOneImage(String channelOneImage) {
        this.channelOneImage = channelOneImage;
    }

    public String getChannelTwoImage() {
        return channelTwoImage;
    }

    public void setChannelTwoImage(String channelTwoImage) {
        this.channelTwoImage = channelTwoImage;
    }
}
