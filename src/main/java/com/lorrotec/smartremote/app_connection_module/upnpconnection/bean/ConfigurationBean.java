package com.lorrotec.smartremote.app_connection_module.upnpconnection.bean;

/**
 * One entry of the box's configuration array (numRetries, timeout, uri, server). The entry whose
 * server ends in "ccs" gives the base of the key, playout and CMAF URLs.
 */
public class ConfigurationBean {

    public String numRetries;
    public String timeout;
    public String uri;
    public String server;

    public String getNumRetries() {
        return numRetries;
    }

    public void setNumRetries(String numRetries) {
        this.numRetries = numRetries;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
