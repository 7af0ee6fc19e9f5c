/*
 * Wraps one injected SharedPreferences store as a typed key-value facade for the app's profile,
 * device-connection, channel, tutorial and feature-toggle settings. Each setter opens an editor,
 * writes one value under a fixed key constant and calls apply(), so the matching getter sees the
 * new value at once while the disk write happens in the background. Each getter supplies its own
 * default when the key is absent, and those defaults differ: empty string, "User", "---", null,
 * false, true or 1. The voice-keyword methods keep a short most-recent list inside one
 * comma-joined string, and putData/getData let callers store ints under keys of their own.
 */
package com.lorrotec.smartremote.app_database_module.preference;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import com.lorrotec.smartremote.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

@dagger.Module
public class AppPrefernce {

    /**
     * Backing store shared by every accessor; it is assigned only in the constructor but is
     * public, so replacing it from outside redirects all later reads and writes.
     */
    public SharedPreferences mSharedPreferences;
    /**
     * Key strings are the names stored on disk, so changing a string value leaves data already
     * saved under the old name unreachable by these methods.
     */
    public static final String PROFILE_ID = "PROFILE_ID";
    public static final String CUSTOMER_ID_NUMBER = "CUSTOMER_ID_NUMBER";
    public static final String VCN_ID_NUMBER = "VCN_ID_NUMBER";
    public static final String RTN_Number = "RTN_Number";
    public static final String OTP_TEMP = "OTP_TEMP";
    public static final String IS_PROFILE_LOAD = "IS_PROFILE_LOAD";
    public static final String IS_PERMISSION_ASK_FOR_MSG = "IS_PERMISSION_ASK_FOR_MSG";
    /**
     * These keys are static but not final, so reassigning one at runtime changes the key that
     * every later call uses, across all instances.
     */
    public static String KEY_USER_NAME = "KEY_USER_NAME";
    public static String KEY_GET_PROFILE_PICTURE = "GET_PROFILE_PICTURE";
    public static String KEY_DEVICE_ADDRESS = "KEY_DEVICE_ADDRESS";
    public static String KEY_DEVICE_NAME = "KEY_DEVICE_NAME";
    public static String KEY_DEVICE_TOKEN = "KEY_DEVICE_TOKEN";
    public static String KEY_VOICE_SEARCH_KEYWORD = "voice_search_key";
    public static String KEY_NOTIFICATION_TOGGLE = "KEY_NOTIFICATION_TOGGLE";
    public static String KEY_AUDIO_STREAMING_ENABLED = "KEY_AUDIO_STREAMING_ENABLED";
    public static String KEY_TOGGLE_LOCAL_MEDIA_SHARING = "KEY_TOGGLE_LOCAL_MEDIA_SHARING";
    public static String KEY_A2DP_ENABLE = "KEY_A2DP_ENABLE";
    public static String KEY_AUTO_CONNECT = "AUTO_CONNECT";
    public static String KEY_SAVE_DEVICE_NAME = "STB_SAVE_DEVICE_NAME";
    public static String KEY_REMOTE_CALENDER_INSTALLED = "KEY_REMOTE_CALENDER_INSTALLED";
    public static String KEY_REMOTE_CALENDER_ID = "KEY_REMOTE_CALENDER_ID";
    /**
     * Separate from KEY_DEVICE_ADDRESS: setBLEDevice and saveDeviceAddress write different
     * entries, and their getters default to "" and "User" respectively.
     */
    public static String KEY_BLUETOOTH_DEVICE_ADDRESS = "bluetooth_device_address";
    public static String KEY_CUSTOMER_SCN_WIFI = "KEY_CUSTOMER_SCN_WIFI";
    public static String KEY_CUSTOMER_ID_WIFI = "KEY_CUSTOMER_ID_WIFI";
    public static String KEY_BLUETOOTH_CONFIG = "KEY_BLUETOOTH_CONFIG";
    public static String KEY_BLUETOOTH_SIZE = "KEY_BLUETOOTH_SIZE";
    public static String KEY_BLUETOOTH_HARDWARE_VERSION = "KEY_BLUETOOTH_HARDWARE_VERSION";
    public static String KEY_CHANNEL_NUMBER="KEY_CHANNEL_NUMBER";
    public static final String KEY_CURRENT_PROGRAM="KEY_CURRENT_PROGRAM_NAME";
    public static final String KEY_CHANNEL_DISPLAY_NAME="KEY_CHANNEL_DISPLAY_NAME";
    public static String KEY_USER_READ_TUTORIAL="KEY_USER_READ_TUTORIAL";
    public static String KEY_STB_PACKAGE_STATUS ="KEY_STB_PACKAGE_STATUS";
    public static String KEY_WIFI_VALIDATION="KEY_WIFI_VALIDATION";
    public static final String KEY_CLIENT_SECRET_TOKEN = "KEY_CLIENT_SECRET_TOKEN";
    public static String KEY_VDL_CAST_APPS = "KEY_VDL_CAST_APPS";
    public static String SAVE_NOTIFICATION_STATE="SAVE_NOTIFICATION_STATE";
    public static String KEY_DVB_DATA="KEY_DVB_DATA";
    public static final String KEY_IR_BOX="KEY_IR_BOX";
    public static final String KEY_IR_AVAILABLE="KEY_IR_AVAILABLE";
    public static final String KEY_IR_COMPLETED="KEY_IR_COMPLETED";
    public static final String KEY_IR_TUTORIAL="KEY_IR_TUTORIAL";
    public static String KEY_PVR_STATE="KEY_PVR_STATE";
    public static String KEY_SMART_CARD = "KEY_SMART_CARD";
    public static String KEY_STB_CISCO_ID = "STB_Cisco_ID";
    public static String KEY_STB_CURRENT_WIFI_URL = "STB_CURRENT_WIFI_URL";
    public static String KEY_STB_CONFIGURATION_URL = "STB_CONFIGURATION_URL";
    public static String KEY_STB_CONNECTION_PREFENCE = "STB_CONNECTION_PREFERNCE";
    public static String KEY_UPGRADE_MESSAGE = "KEY_UPGRADE_MESSAGE";
    public static final String KEY_MOTION_GESTURE_TUT = "KEY_MOTION_GESTURE_TUT";
    public static final String KEY_MOTION_GESTURE_ENABLE= "KEY_MOTION_GESTURE_ENABLE";

    /**
     * Receives the store from the injector (see AppPrefernce_Factory); every method dereferences
     * it, so it must be non-null.
     */
    @Inject
    public AppPrefernce(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void putProfileID(String profileID)
    {
        // apply() updates the in-memory map synchronously and commits to disk asynchronously
        // without reporting failure, so a read right after this call already sees the new value.
        mSharedPreferences.edit().putString(PROFILE_ID,profileID).apply();
    }

    public String getProfileID()
    {
        // Returns "" rather than null when nothing has been saved, so callers test for emptiness
        // rather than null.
        return mSharedPreferences.getString(PROFILE_ID,"");
    }

    public void putCustomerID(String customerID)
    {
        mSharedPreferences.edit().putString(CUSTOMER_ID_NUMBER,customerID).apply();
    }

    public String getCustomerID()
    {
        return mSharedPreferences.getString(CUSTOMER_ID_NUMBER,"");
    }

    public void putVCNID(String vcnID)
    {
        mSharedPreferences.edit().putString(VCN_ID_NUMBER,vcnID).apply();
    }

    public String getVCNID()
    {
        return mSharedPreferences.getString(VCN_ID_NUMBER,"");
    }

    public void putRTNNumber(String rtnNumber)
    {
        mSharedPreferences.edit().putString(RTN_Number,rtnNumber).apply();
    }
    public String getRTNNumber()
    {
        return mSharedPreferences.getString(RTN_Number,"");
    }


    public void putOTPKey(String otp)
    {
        mSharedPreferences.edit().putString(OTP_TEMP,otp).apply();
    }
    public String getOTPKey()
    {
        return mSharedPreferences.getString(OTP_TEMP,"");
    }

    public void setUserProfileSet(boolean flag)
    {
        mSharedPreferences.edit().putBoolean(IS_PROFILE_LOAD,flag).apply();
    }

    public boolean isProfileSet()
    {
        // Defaults to false, so until setUserProfileSet(true) is called the profile is reported as
        // not loaded.
        return mSharedPreferences.getBoolean(IS_PROFILE_LOAD,false);
    }

    public void setUserName(String userName) {
        mSharedPreferences.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public String getUserName() {
        // Falls back to the literal "User" when no name is stored, so a result of "User" cannot be
        // told apart from a saved name "User".
        return mSharedPreferences.getString(KEY_USER_NAME, "User");
    }

    public void putPermissionAskedForMessage(boolean flag)
    {
        mSharedPreferences.edit().putBoolean(IS_PERMISSION_ASK_FOR_MSG,flag).apply();
    }

    public Boolean isPermissionAskedForMessage()
    {
        // The primitive read is boxed into a Boolean, so the result is never null.
        return mSharedPreferences.getBoolean(IS_PERMISSION_ASK_FOR_MSG,false);
    }


    public void saveProfilePicture(Bitmap imagePath) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes at JPEG quality 100; JPEG keeps no alpha channel, and the image is held in
            // memory as bytes and again as Base64 text before being stored.
            imagePath.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArrayImage = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output, so the stored text must be
            // decoded with flags that accept them, such as Base64.decode with DEFAULT.
            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            mSharedPreferences.edit().putString(KEY_GET_PROFILE_PICTURE, encodedImage).apply();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public String getProfilePicture() {
        // Unlike most string getters here this defaults to null, so callers must null-check before
        // decoding the Base64 text.
        return mSharedPreferences.getString(KEY_GET_PROFILE_PICTURE, null);
    }

    public String getDeviceAddress() {
        // Defaults to "User", the same fallback used by the connected-device name and token
        // getters below.
        return mSharedPreferences.getString(KEY_DEVICE_ADDRESS, "User");
    }

    public void saveDeviceAddress(String address) {
        mSharedPreferences.edit().putString(KEY_DEVICE_ADDRESS, address).apply();
    }

    public void setBluetoothConncetedDeviceName(String deviceName) {
        mSharedPreferences.edit().putString(KEY_DEVICE_NAME, deviceName).apply();
    }

    public String getBluetoothConncetedDeviceName() {
        // A missing name and a saved name of "User" both return "User".
        return mSharedPreferences.getString(KEY_DEVICE_NAME, "User");
    }


    public void setDevice(String value) {
        mSharedPreferences.edit().putString(KEY_DEVICE_TOKEN, value).apply();
    }

    public String getDevice() {
        return mSharedPreferences.getString(KEY_DEVICE_TOKEN, "User");
    }

    /**
     * Private because the stored string is the comma-joined list maintained by saveKeyword;
     * writing through any other path would skip its three-entry rule.
     */
    private void setVoiceSearchKeyword(String value) {
        mSharedPreferences.edit().putString(KEY_VOICE_SEARCH_KEYWORD, value).apply();
    }

    public String getVoiceSearchKeyword() {
        // Raw joined form such as "news,sports,movies"; getSearchKeywordList splits it into
        // entries.
        return mSharedPreferences.getString(KEY_VOICE_SEARCH_KEYWORD, "");
    }


    public void saveNotificationToggleState(boolean value) {
        mSharedPreferences.edit().putBoolean(KEY_NOTIFICATION_TOGGLE, value).apply();
    }

    public boolean getNotificationToggleState() {
        return mSharedPreferences.getBoolean(KEY_NOTIFICATION_TOGGLE, false);
    }

    public void shouldAudioStreamEnabled(boolean enabled) {
        mSharedPreferences.edit().putBoolean(KEY_AUDIO_STREAMING_ENABLED, enabled).apply();
    }

    public Boolean getAudioStreamEnabled() {
        // Defaults to true: audio streaming, local media sharing and A2DP all read as enabled
        // until false is saved.
        return mSharedPreferences.getBoolean(KEY_AUDIO_STREAMING_ENABLED, true);
    }

    public void shouldLocalMediaSharingEnabled(boolean enabled) {
        mSharedPreferences.edit().putBoolean(KEY_TOGGLE_LOCAL_MEDIA_SHARING, enabled).apply();
    }

    public boolean getLocalMediaSharing() {
        return mSharedPreferences.getBoolean(KEY_TOGGLE_LOCAL_MEDIA_SHARING, true);
    }

    public void shouldA2dpEnabled(boolean enabled) {
        mSharedPreferences.edit().putBoolean(KEY_A2DP_ENABLE, enabled).apply();
    }

    public Boolean getA2dpEnabled() {
        return mSharedPreferences.getBoolean(KEY_A2DP_ENABLE, true);
    }

    public void setAutoConnectDisable(boolean check) {
        mSharedPreferences.edit().putBoolean(KEY_AUTO_CONNECT, check).apply();
    }

    public boolean getAutoConnectDisable() {
        // Holds the disable flag under the key "AUTO_CONNECT": true means disabled, and the
        // default false means not disabled.
        return mSharedPreferences.getBoolean(KEY_AUTO_CONNECT, false);
    }

    /** Keeps the three most recent keywords, newest first. */
    public void saveKeyword(String voice) {
        // Starts from the current list; with nothing stored this is an empty array, so the first
        // keyword takes the size-below-three branch.
        String[] array = getSearchKeywordList();

        List<String> mList = Arrays.asList(array);
        List<String> myData = new ArrayList<>();
        // Copied into an ArrayList because the Arrays.asList view is fixed-size and its add and
        // remove throw UnsupportedOperationException.
        myData.addAll(mList);
        // An existing keyword moves to the front, e.g. [a,b,c] with b becomes [b,a,c]; if it is
        // already first the order is kept and the same string is written again.
        if (myData.contains(voice)) {
            int pos = myData.indexOf(voice);
            if (pos != 0) {
                myData.remove(pos);
                myData.add(0, voice);
            }
        } else {
            // A new keyword is prepended, and once three exist the third is dropped first, e.g.
            // [a,b,c] with d becomes [d,a,b].
            if (myData.size() < 3) {
                myData.add(0, voice);
            } else {
                myData.remove(2);
                myData.add(0, voice);

            }
        }
        // Debug logging only; it has no effect on what is stored.
        Logger.e("Data:->"+myData.toArray(new String[myData.size()]).toString());
        String data="";
        // Each entry gets a trailing comma, e.g. "d,a,b,", trimmed below; an entry that itself
        // contains a comma is read back by split as separate entries.
        for (int i=0;i<myData.size();i++){
            data+=myData.get(i)+",";
        }

        // Drops the final separator, so "d,a,b," is stored as "d,a,b"; a single empty keyword
        // yields "," and then "".
        data=data.endsWith(",")?data.substring(0,data.length()-1):data;
        setVoiceSearchKeyword(data);
    }


    public String[] getSearchKeywordList()
    {
        // Empty or whitespace-only storage counts as no keywords and yields a zero-length array,
        // avoiding the single empty element that "".split(",") would give.
        if(getVoiceSearchKeyword().trim().length()==0)
        {
            return new String[]{};
        }
        else
        {
            // String.split drops trailing empty strings, so "a,b," gives [a,b], while an empty
            // middle entry as in "a,,b" is kept.
            return getVoiceSearchKeyword().split(",");
        }
    }

    public void setBLEDevice(String value) {
        mSharedPreferences.edit().putString(KEY_BLUETOOTH_DEVICE_ADDRESS, value).apply();
    }

    public String getBluetoothDevice() {
        // Defaults to "", unlike getDeviceAddress, so an empty result means no BLE device address
        // has been saved.
        return mSharedPreferences.getString(KEY_BLUETOOTH_DEVICE_ADDRESS, "");
    }


    public void putData(String key,int value)
    {
        // Generic int slot under a caller-chosen key; reusing a key that holds another type makes
        // getData's getInt throw ClassCastException.
        mSharedPreferences.edit().putInt(key,value).apply();
    }

    public int getData(String key)
    {
      // Returns 0 both for a missing key and for a stored 0, so the two cases are
      // indistinguishable.
      return  mSharedPreferences.getInt(key,0);
    }

    public void setWifiConnectedDeviceName(String deviceName) {
        mSharedPreferences.edit().putString(KEY_SAVE_DEVICE_NAME, deviceName).apply();
    }

    public String getWifiConnectedDeviceName() {
        // Defaults to "", separate from the Bluetooth name stored under KEY_DEVICE_NAME.
        return mSharedPreferences.getString(KEY_SAVE_DEVICE_NAME, "");
    }


    public void setremoteCalenderInstalled(boolean flag) {
        mSharedPreferences.edit().putBoolean(KEY_REMOTE_CALENDER_INSTALLED, flag).apply();
    }

    public boolean isremoteCalenderInstalled() {
        // Defaults to true, so before setremoteCalenderInstalled is ever called the calendar reads
        // as installed.
        return mSharedPreferences.getBoolean(KEY_REMOTE_CALENDER_INSTALLED, true);
    }

    public void setRemoteCalenderId(long flag)
    {
        mSharedPreferences.edit().putLong(KEY_REMOTE_CALENDER_ID, flag).apply();
    }

    public Long getLorrotecCalenderId()
    {
        // Returns 1 when no ID has been saved; the primitive long is boxed, so the result is never
        // null.
        return mSharedPreferences.getLong(KEY_REMOTE_CALENDER_ID, 1);
    }


    public void setCustomerSCNWifi(String customerSCNWifi) {
        // Skips the write when the value equals what is stored, avoiding a redundant apply; a null
        // argument throws NullPointerException here rather than being stored.
        if (!customerSCNWifi.equals(getCustomerSCNWifi())) {
            mSharedPreferences.edit().putString(KEY_CUSTOMER_SCN_WIFI, customerSCNWifi).apply();
        }
    }

    public String getCustomerSCNWifi() {
        return mSharedPreferences.getString(KEY_CUSTOMER_SCN_WIFI, "");
    }

    public void setCustomerIdWifi(String customerIdWifi) {
        mSharedPreferences.edit().putString(KEY_CUSTOMER_ID_WIFI, customerIdWifi).apply();
    }

    public String getCustomerIdWifi() {
        return mSharedPreferences.getString(KEY_CUSTOMER_ID_WIFI, "");
    }

    public void saveBluetoothConfig(String bluetoothConfig) {
        mSharedPreferences.edit().putString(KEY_BLUETOOTH_CONFIG, bluetoothConfig).apply();
    }

    public String getBluetoothConfig() {
        // Config, size and hardware version each default to "" when nothing is stored.
        return mSharedPreferences.getString(KEY_BLUETOOTH_CONFIG,"");
    }


    public void setBluetoothSize(String bluetoothSize) {
        mSharedPreferences.edit().putString(KEY_BLUETOOTH_SIZE, bluetoothSize).apply();
    }

    public String getBluetoothSize() {
        return mSharedPreferences.getString(KEY_BLUETOOTH_SIZE,"");
    }

    public void saveBluetoothHardwareVersion(String version) {
        mSharedPreferences.edit().putString(KEY_BLUETOOTH_HARDWARE_VERSION, version).apply();
    }

    public String getBluetoothHardwareVersion() {
        return mSharedPreferences.getString(KEY_BLUETOOTH_HARDWARE_VERSION,"");
    }

    public void setChannelNo(String channelNo) {
        mSharedPreferences.edit().putString(KEY_CHANNEL_NUMBER, channelNo).apply();
    }

    public String getChannelNo() {
        // Defaults to the placeholder "---" when no channel number is stored.
        return mSharedPreferences.getString(KEY_CHANNEL_NUMBER,"---");
    }

    public void setCurrentProgramName(String programName) {
        mSharedPreferences.edit().putString(KEY_CURRENT_PROGRAM, programName).apply();
    }

    public String getCurrentProgramName() {
        return mSharedPreferences.getString(KEY_CURRENT_PROGRAM,"");
    }

    public void setChannelDisplayName(String channelName) {
        mSharedPreferences.edit().putString(KEY_CHANNEL_DISPLAY_NAME, channelName).apply();
    }

    public String getChannelDisplayName() {
        return mSharedPreferences.getString(KEY_CHANNEL_DISPLAY_NAME,"");
    }

    public void userReadTutorial(boolean read) {
        mSharedPreferences.edit().putBoolean(KEY_USER_READ_TUTORIAL, read).apply();
    }

    public Boolean isUserReadTutorial() {
        return mSharedPreferences.getBoolean(KEY_USER_READ_TUTORIAL, false);
    }

    public void setPackageStatus(String packageStatus)
    {
        mSharedPreferences.edit().putString(KEY_STB_PACKAGE_STATUS,packageStatus).apply();
    }
    public String getPackageStatus()
    {
        return mSharedPreferences.getString(KEY_STB_PACKAGE_STATUS,"");
    }

    public String getValidationData()
    {
        return mSharedPreferences.getString(KEY_WIFI_VALIDATION,"");
    }

    public void setValidationData(String data)
    {
      mSharedPreferences.edit().putString(KEY_WIFI_VALIDATION,data).apply();
    }

    public void setClientSecretToken(String token) {
        mSharedPreferences.edit().putString(KEY_CLIENT_SECRET_TOKEN, token).apply();
    }

    public String getClientSecretToken() {
        // Stored as plain text in the preferences file, like every other value here; defaults to
        // "".
        return mSharedPreferences.getString(KEY_CLIENT_SECRET_TOKEN,"");
    }

    public void setVDLCastApp(String vdlCastApps) {
        Logger.e("VDL CAST APP In Preference:->"+vdlCastApps);
        // Logs the value before storing it; the write itself is a plain string put.
        mSharedPreferences.edit().putString(KEY_VDL_CAST_APPS, vdlCastApps).apply();
    }

    public String getVDLCastApps() {
        return mSharedPreferences.getString(KEY_VDL_CAST_APPS,"");
    }

    public void saveNotificationState(boolean state) {
        mSharedPreferences.edit().putBoolean(SAVE_NOTIFICATION_STATE, state).apply();
    }

    public boolean getNotificationState() {
        // Defaults to true, unlike getNotificationToggleState, which reads a separate key and
        // defaults to false.
        return mSharedPreferences.getBoolean(SAVE_NOTIFICATION_STATE,true);
    }

    public void setDVBNumber(String dvbNumber) {
        mSharedPreferences.edit().putString(KEY_DVB_DATA, dvbNumber).apply();
    }

    public String getDVBNumber() {
        return mSharedPreferences.getString(KEY_DVB_DATA,"");
    }

    public void putIRConnectionBox(String box)
    {
        mSharedPreferences.edit().putString(KEY_IR_BOX,box).apply();
    }
    public String getIRConnectionBox()
    {
        return mSharedPreferences.getString(KEY_IR_BOX,"");
    }

    public void setPVRAlwaysEnableState(boolean enable)
    {
        mSharedPreferences.edit().putBoolean(KEY_PVR_STATE,enable).apply();
    }

    public boolean getPVRAlwaysDisableState()
    {
       // Reads the same KEY_PVR_STATE flag that setPVRAlwaysEnableState writes, returning exactly
       // the stored value, or false if none.
       return mSharedPreferences.getBoolean(KEY_PVR_STATE,false);
    }

   public void setIrAvailable(boolean available)
   {
       mSharedPreferences.edit().putBoolean(KEY_IR_AVAILABLE,available).apply();
   }

   public boolean getIrAvailable()
   {
       // The three IR flags use separate keys and all default to false.
       return mSharedPreferences.getBoolean(KEY_IR_AVAILABLE,false);
   }

   public void setIrTutorialCompleted(boolean check)
   {
       mSharedPreferences.edit().putBoolean(KEY_IR_COMPLETED,check).apply();
   }

   public boolean getIrTutorialCompleted()
   {
         return mSharedPreferences.getBoolean(KEY_IR_COMPLETED,false);
   }

   public void setIrTutorialRead(boolean check)
   {
       mSharedPreferences.edit().putBoolean(KEY_IR_TUTORIAL,check).apply();
   }

   public boolean getIrTutorialRead()
   {
       return mSharedPreferences.getBoolean(KEY_IR_TUTORIAL,false);
   }


    public void saveSmartCard(String data) {
        mSharedPreferences.edit().putString(KEY_SMART_CARD,data).apply();
    }

    public String getSmartCard()
    {
        return mSharedPreferences.getString(KEY_SMART_CARD,"");
    }

    public void setCiscoId(String data) {
        mSharedPreferences.edit().putString(KEY_STB_CISCO_ID,data).apply();
    }

    public String getCiscoId()
    {
        return mSharedPreferences.getString(KEY_STB_CISCO_ID,"");
    }

    public void setCurrentWIFIURL(String data) {
        mSharedPreferences.edit().putString(KEY_STB_CURRENT_WIFI_URL,data).apply();
    }

    public String getCurrentWIFIURL()
    {
        return mSharedPreferences.getString(KEY_STB_CURRENT_WIFI_URL,"");
    }

    public void setConfigurationURL(String data) {
        mSharedPreferences.edit().putString(KEY_STB_CONFIGURATION_URL,data).apply();
    }

    public String getConfigurationUrl()
    {
        return mSharedPreferences.getString(KEY_STB_CONFIGURATION_URL,"");
    }

    public void putStbConnectionPrefence(String data) {
        mSharedPreferences.edit().putString(KEY_STB_CONNECTION_PREFENCE,data).apply();
    }

    public String getStbConnectionPrefernce()
    {
        return mSharedPreferences.getString(KEY_STB_CONNECTION_PREFENCE,"");
    }

    public void storeUpgradationMessage(String data) {

        mSharedPreferences.edit().putString(KEY_UPGRADE_MESSAGE,data).apply();
    }

    public String getUpgradationMessage()
    {
       return mSharedPreferences.getString(KEY_UPGRADE_MESSAGE,"");
    }

   public boolean getMotionGestureTut()
   {
       // Defaults to true, so this reports true until a value is saved with setMotionGestureTut.
       return mSharedPreferences.getBoolean(KEY_MOTION_GESTURE_TUT,true);
   }

    public void setMotionGestureTut(boolean data) {
        mSharedPreferences.edit().putBoolean(KEY_MOTION_GESTURE_TUT,data).apply();
    }

    public boolean getMotionGesture()
    {
      // The enable flag has its own key and defaults to false, independent of the tutorial flag
      // above.
      return   mSharedPreferences.getBoolean(KEY_MOTION_GESTURE_ENABLE,false);
    }
    public void setMotionGesture(boolean data) {
        mSharedPreferences.edit().putBoolean(KEY_MOTION_GESTURE_ENABLE,data).apply();
    }
}
