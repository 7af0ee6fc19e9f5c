/*
 * Holds two public integer size constants, in dp, for button and view sizing.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview;

public class CustomRemoteViewConstant {

    public static final int BUTTON_SIZE_DP = 65;

    public static final int SELF_SIZE_DP = 280;
}
