package com.lorrotec.smartremote.voicesearchmodule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "credits" of a programme in a voice search answer: the names of its cast, directors and
 * producers. Serializable because EpgData travels in a Bundle.
 */
public class EPgInfoCredit implements Serializable {

    @Expose
    @SerializedName("actors")
    public List<String> actors;

    @Expose
    @SerializedName("director")
    public List<String> director;

    @Expose
    @SerializedName("producer")
    public List<String> producer;

    public List<String> getActors() {
        return actors;
    }

    public List<String> getDirector() {
        return director;
    }

    public List<String> getProducer() {
        return producer;
    }
}
