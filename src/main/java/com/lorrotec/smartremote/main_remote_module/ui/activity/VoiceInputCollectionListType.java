/*
 * A Gson TypeToken subclass that holds List<VoiceInputCollectionDB> as its type argument at
 * runtime, so a JSON array can be converted to and from that list with the element type kept.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.lorrotec.smartremote.app_database_module.bean.VoiceInputCollectionDB;

import java.util.List;

public class VoiceInputCollectionListType extends TypeToken<List<VoiceInputCollectionDB>> {

    public VoiceInputCollectionListType(MyMainRemoteActivity activity) {
    }
}
