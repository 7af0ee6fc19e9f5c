package com.lorrotec.smartremote.voicesearchmodule.model;

/**
 * Element type of the voice result screen's list of content to fling to the box
 * (EpgDataListFragment.voiceContentFlingBeanList). Nothing fills or reads that list yet, so the
 * bean has no fields.
 */
public class VoiceContentFlingBean {
}
