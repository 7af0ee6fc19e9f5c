package com.lorrotec.smartremote.app_database_module.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of the voice-key table: a spoken key name and the remote key it stands for, as the
 * back end's voice key map lists them.
 */
@DatabaseTable
public class VoiceInputCollectionDB {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String key;
    @DatabaseField
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
