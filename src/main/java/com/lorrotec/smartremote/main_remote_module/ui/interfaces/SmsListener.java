package com.lorrotec.smartremote.main_remote_module.ui.interfaces;

/**
 * Interface for SMS Listener.
 */


public interface SmsListener {
    /**
     * Receives only the message text; no sender or timestamp is passed.
     */
    public void messageReceived(String messageText);
}
