/*
 * Knob callbacks: the rotation angle in degrees on each move, release, and touch-down.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.remote_vol;

public interface VolumControlListner {
    public void getAngleRotation(float angle);
    public void stopRotation();
    public void touchVolumePad();
}
