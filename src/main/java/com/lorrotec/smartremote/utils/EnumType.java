/*
 * Holds one enum of two audio event kinds, each paired with a fixed integer code that getValue
 * returns.
 */
package com.lorrotec.smartremote.utils;

public class EnumType
{
    public enum Status
    {
        EVENT_AUDIO_MP3(0), EVENT_AUDIO_OTHER(1);
        public int value;
        private Status(int value){
            this.value = value;
        }

        public int getValue(){
            return this.value;
        }
    };

}
