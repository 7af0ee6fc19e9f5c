/*
 * Stand-in for the maker's ffmpeg wrapper (org.d2hsmartremote.app.ffmpeg), which no registry
 * serves: the callback given to FFmpeg.loadBinary, with the one member its caller overrides.
 */
package org.d2hsmartremote.app.ffmpeg;

/**
 * Told when FFmpeg.loadBinary could not install the ffmpeg executable. Called on the main thread.
 */
public abstract class LoadBinaryResponseHandler {

    public abstract void onFailure();
}
