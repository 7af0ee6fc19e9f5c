/*
 * Declares one no-argument callback, onGenreUpdate, for implementers to receive.
 */
package com.lorrotec.smartremote.quickzap;

public interface GenreUpdateInterface {
    public void onGenreUpdate();
}
