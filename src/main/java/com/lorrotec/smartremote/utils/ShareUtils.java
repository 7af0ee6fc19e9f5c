/*
 * Builds a plain-text message about a program and opens the system share chooser for it from a
 * held Activity. The single static instance and its Activity are reached through getInstance, and
 * shareData formats the program title with the static title-casing helper.
 */
package com.lorrotec.smartremote.utils;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {
    /**
     * Shared by every getInstance caller, so all of them send from whichever Activity was passed
     * in last.
     */
    public static ShareUtils mShareUtils;
    public Activity mActivity;

    public ShareUtils(Activity applicationContext) {
        mActivity = applicationContext;
    }

    /**
     * The instance is kept for the life of the process; each call replaces its Activity with
     * the one passed in.
     */
    public static ShareUtils getInstance(Activity parameterListContext) {
        if (mShareUtils == null)
            mShareUtils = new ShareUtils(parameterListContext);
        else
            mShareUtils.mActivity = parameterListContext;

        return mShareUtils;
    }

    /**
     * Upper-cases the first character after each space-separator character and copies the rest
     * unchanged. Callers lower-case first, so "THE BIG SHOW" becomes "the big show" and then "The
     * Big Show". A tab is not a space separator and does not start a new word.
     */
    public static String toTitleCase(String str) {

        StringBuilder sb = new StringBuilder();
        boolean nextTitleCase = true;

        for (char c : str.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }
            sb.append(c);
        }

        return sb.toString();
    }

    public void shareData(String title, String pProgramname, boolean isImageShare, String channel_name, String program_infoImg, String programid) {

        String mHeader, mWebLink, mData;
        // Appended to the link as a query value, so two shares of the same program give different
        // URLs.
        Long timeStamp = System.currentTimeMillis();

        if (isImageShare) {

            mHeader = "Hi, I like " + pProgramname + "(" + toTitleCase(title.toLowerCase()) + ") on Acme TV, using Example Remote.";
            mWebLink = "\n" + " https://www.share.example/smart-remote-share.php?programid=" + programid
                    + "&language=English&fbrefresh=" + timeStamp
                    + "\n \nInstall Example Remote from Google Playstore:\n\n"
                    + " https://play.google.com/store/apps/details?id=com.example.remote&hl=en";
        } else {


            mHeader = "Hi, watching " + pProgramname + "(" + toTitleCase(title.toLowerCase()) + ") on Acme TV, using Example Remote.";
            mWebLink = "\n" + " https://www.share.example/smart-remote-share.php?programid=" + programid
                    + "&language=English&fbrefresh=" + timeStamp
                    + "\n \nInstall Example Remote from Google Playstore:\n\n"
                    + " https://play.google.com/store/apps/details?id=com.example.remote&hl=en";
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The link text already begins with a newline, so the link always starts on its own line
        // under the header.
        mData = mHeader + " " + mWebLink;
        intent.putExtra(Intent.EXTRA_TEXT, mData);
        intent.setType("text/plain");
        // The raw title, not the title-cased one, is used as the chooser heading.
        mActivity.startActivity(Intent.createChooser(intent, title));
    }
}
