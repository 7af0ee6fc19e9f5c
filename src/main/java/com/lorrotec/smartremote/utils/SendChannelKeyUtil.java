/*
 * Sends a channel number to the set-top box over the link that AppConstant.Connection_Type names,
 * then records the channel view. For wifi, a background thread PUTs JSON key messages to
 * AppConstant.Wifi_Connection_Uri: an E00D code first, then one code per digit. Each code goes out
 * as a down-flag 1 message followed by a down-flag 0 message. For IR, each digit's code is looked
 * up in a per-box table and transmitted through ConsumerIrManager. Any other type sends a
 * TuneChannel notification over Bluetooth. A lazily created shared instance keeps the latest
 * Activity, and the injected preference stores the last reported channel name.
 */
package com.lorrotec.smartremote.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.NotificationBean;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.service.RemoteTrackerIntentService;
import com.lorrotec.smartremote.utils.constants.AppConstant;
import com.lorrotec.smartremote.utils.constants.IRConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class helps to Sending the Channel IR key to Stb
 */
public class SendChannelKeyUtil {


    /**
     * Shared across instances. It is fetched from the Activity on the first IR transmission and
     * then reused.
     */
    public static ConsumerIrManager irManager;
    /**
     * Getting instance of this
     */
    public static SendChannelKeyUtil mSendChannelKeyUtil;
    /**
     * Replaced on each getInstance call. It is used for the IR service, the Application and the
     * tracking service, while vibration and toasts go through MyMainRemoteActivity.mActivity
     * instead.
     */
    public Activity mActivity;
    public IRConstant irConstant;
    /**
     * Filled during construction by the app component; it holds the last tracked channel name.
     */
    @Inject
    public AppPrefernce appPreference;

    /**
     * Setting cotext to this class
     *
     * @param mActivity
     */
    public SendChannelKeyUtil( Activity mActivity ) {
        // The application context must be a SmartRemoteApplication, or the cast below throws
        // ClassCastException. Injection runs once per instance, and getInstance creates only one
        // instance.
        this.mActivity = mActivity;
        irConstant = new IRConstant( );
        ( ( SmartRemoteApplication ) mActivity.getApplicationContext( ) ).getAppComponent( ).inject( this );
    }

    // convert InputStream to String
    public static String convertStreamToString( InputStream is ) {

        BufferedReader reader = new BufferedReader( new InputStreamReader( is ) );
        StringBuilder sb = new StringBuilder( );

        String line = null;

        try {

            while ( ( line = reader.readLine( ) ) != null ) {
                sb.append( line + "\n" );
            }

        } catch ( IOException e ) {
            // whatever was read before the failure is returned
        } finally {
            try {
                is.close( );
            } catch ( IOException e ) {
                throw new RuntimeException( e.getMessage( ) );
            }
        }
        return sb.toString( );
    }

    // Post Data to Server JSON
    private String getDataFromServer( String url, JSONObject jsonBody ) {
        String response = null;
        HttpURLConnection connection = null;

        try {

            // PUTs the JSON body and returns the reply text, or null when any step throws,
            // including an HTTP error status raised by getInputStream. Callers in this class
            // ignore the result, so a failed message is not resent.
            connection = ( HttpURLConnection ) new URL( url ).openConnection( );

            connection.setRequestMethod( "PUT" );
            connection.setRequestProperty( "Content-Type", "application/json" );
            connection.setDoInput( true );
            connection.setDoOutput( true );
            OutputStream codedStream = connection.getOutputStream( );
            codedStream.write( jsonBody.toString( ).getBytes( ) );
            codedStream.close( );
            connection.connect( );

            Logger.e( "", "url====>" + url );
            InputStream inputStream = connection.getInputStream( );
            if ( inputStream != null ) {
                response = convertStreamToString( connection.getInputStream( ) );
                Logger.e( "Request", jsonBody.toString( ) + " \n  Response:-->" + response );

            }

        } catch ( ConnectTimeoutException e ) {
            e.printStackTrace( );

        } catch ( SocketException e ) {
            e.printStackTrace( );
        } catch ( IOException e ) {
            e.printStackTrace( );
        } catch ( Exception e ) {
            e.printStackTrace( );
        } finally {
            if ( connection != null ) {
                connection.disconnect( );
            }
        }

        return response;
    }

    /**
     * Creating the Instance
     *
     * @param mActivity
     * @return
     */
    public static SendChannelKeyUtil getInstance( Activity mActivity ) {
        // Lazy singleton: the Activity of the latest call is kept.
        if ( mSendChannelKeyUtil == null ) {
            mSendChannelKeyUtil = new SendChannelKeyUtil( mActivity );
        } else {
            mSendChannelKeyUtil.mActivity = mActivity;
        }
        return mSendChannelKeyUtil;
    }


    /**
     * Maps a digit from 0 to 9 to the matching code string, whose last hex digit equals the digit;
     * for example, 7 gives "0xE307". Any other value gives "0x0000", including the -1, or 10 and
     * above, that Character.getNumericValue returns for non-digits.
     */
    public static String getNumberKeyWIFI( int KeyD ) {
        String number = "0x0000";

        switch ( KeyD ) {
            case 0:
                number = "0xE300";
                break;
            case 1:
                number = "0xE301";
                break;
            case 2:
                number = "0xE302";
                break;
            case 3:
                number = "0xE303";
                break;
            case 4:
                number = "0xE304";
                break;
            case 5:
                number = "0xE305";
                break;
            case 6:
                number = "0xE306";
                break;
            case 7:
                number = "0xE307";
                break;
            case 8:
                number = "0xE308";
                break;
            case 9:
                number = "0xE309";
                break;


        }
        return number;
    }

    private void sendKeyToSTB( String channelNumber ) {
        // All sends happen on a new thread, so the blocking HTTP calls and 50 ms sleeps never run
        // on the caller's thread.
        new Thread( ( ) -> {
            Looper.prepare( );

            char[] keys = channelNumber.toCharArray( );
            int i = 0;
            JSONObject json_getParam = null;

            try {
                // The template's key and down-flag are overwritten just below, so only messagetype
                // 4 and the empty padding carry over to every message.
                json_getParam = new JSONObject( "{\"messagetype\":4,\"down-flag\" : 1,\"padding\" : \"\", \"key\" :3  }" );
                String channelUpKeyCode = "E00D";
                boolean tick_status = true;
                // "E00D" parsed as hex gives 57357. tick_status is true, so down-flag stays 1 for
                // this first message.
                json_getParam.put( "key", Integer.parseInt( channelUpKeyCode, 16 ) );
                json_getParam.put( "down-flag", tick_status ? 1 : 0 );

                // Get Data from Server JSON
                Logger.e( "Keys :- " + json_getParam.toString( ) );
                getDataFromServer( AppConstant.Wifi_Connection_Uri, json_getParam );
                // Each key goes out as a down-flag 1 message, a 50 ms pause, the same message with
                // down-flag 0, and another 50 ms pause.
                Thread.sleep( 50 );
                json_getParam.put( "down-flag", 0 );
                getDataFromServer( AppConstant.Wifi_Connection_Uri, json_getParam );
                Logger.e( "Keys :- " + json_getParam.toString( ) );
                Thread.sleep( 50 );


                for ( i = 0; i < keys.length; i++ ) {

                    // The digit '7' becomes "0xE307"; substring(2) drops the "0x", and the hex
                    // parse yields 58119. A non-digit such as '-' becomes "0x0000" and is sent as
                    // key 0.
                    int key = Character.getNumericValue( keys[ i ] );
                    String keyCode = getNumberKeyWIFI( key );

                    // Connection_Type is re-read for every digit, so if it changes to "IR"
                    // mid-sequence, the remaining digits are skipped.
                    if ( !AppConstant.Connection_Type.equalsIgnoreCase( "IR" ) ) {
                        json_getParam.put( "key", Integer.parseInt( keyCode.substring( 2 ), 16 ) );
                        json_getParam.put( "down-flag", 1 );
                        Logger.e( "Keys :- " + json_getParam.toString( ) );
                        getDataFromServer( AppConstant.Wifi_Connection_Uri, json_getParam );
                        Thread.sleep( 50 );
                        json_getParam.put( "down-flag", 0 );
                        getDataFromServer( AppConstant.Wifi_Connection_Uri, json_getParam );
                        Logger.e( "Keys :- " + json_getParam.toString( ) );
                        Thread.sleep( 50 );
                    }

                }

            } catch ( JSONException e ) {
                e.printStackTrace( );
            } catch ( InterruptedException e ) {
                e.printStackTrace( );
            }
        } ).start( );
    }

    /**
     * Sending channel key to Stb based on Connection type with Next channel streaming
     *
     * @param channelName
     * @param channelNumber
     */
    public void sendChannelKey( String channelName, String channelNumber ) {


        try {

            // The branch is chosen by AppConstant.Connection_Type, compared ignoring case: "wifi"
            // first, then "IR", and any other value falls through to Bluetooth.
            if ( AppConstant.Connection_Type.equalsIgnoreCase( "wifi" ) ) {

                // Both null and the literal text "null" count as a missing number. In that case
                // only a toast is shown, and the recording step below still runs.
                if ( channelNumber != null && !channelNumber.equalsIgnoreCase( "null" ) ) {
                    Vibrator vb = ( Vibrator ) MyMainRemoteActivity.mActivity.getSystemService( Context.VIBRATOR_SERVICE );
                    vb.vibrate( 50 );
                    String uList = AppConstant.Wifi_Connection_Uri;
                    uList = uList.substring( 0, uList.indexOf( "control" ) );
                    sendKeyToSTB( channelNumber );
                } else {
                    MyMainRemoteActivity.mActivity.runOnUiThread( ( ) -> {
                        Toast.makeText( MyMainRemoteActivity.mActivity, "Key Not found", Toast.LENGTH_SHORT ).show( );
                    } );
                }
            } else if ( AppConstant.Connection_Type.equalsIgnoreCase( "IR" ) ) {
                Vibrator vb = ( Vibrator ) MyMainRemoteActivity.mActivity.getSystemService( Context.VIBRATOR_SERVICE );
                vb.vibrate( 50 );
                // This branch runs on the calling thread, including the 200 ms pause after each
                // digit. A null channelNumber throws here, and the outer catch returns before
                // recording.
                char[] keys = channelNumber.toCharArray( );
                int i = 0;
                for ( i = 0; i < keys.length; i++ ) {
                    int key = Character.getNumericValue( keys[ i ] );
                    String keyCode = getNumberKeyWIFI( key );
                    String box = MyMainRemoteActivity.boxType;
                    // The box type picks one of the two box-specific maps from
                    // MyMainRemoteActivity, otherwise the irConstant default map. A code with no
                    // entry is skipped but is still followed by the pause.
                    String keyCodeIR = ( box.equalsIgnoreCase( "D2h_AndroidBox" ) ? MyMainRemoteActivity.androidBoxIrKeys.IRKeyMAP
                            : box.equalsIgnoreCase( "D2h_Handan" ) ? MyMainRemoteActivity.handanIrKeys.IRKeyMAP : irConstant.IRKeyMAP ).get( keyCode );
                    if ( keyCodeIR != null ) {

                        // The entry is a space-separated hex string. The first token is dropped,
                        // the second is the frequency value, the third and fourth are dropped, and
                        // the rest become the pulse pattern.
                        List<String> irCodes = new ArrayList<>( Arrays.asList( keyCodeIR.split( " " ) ) );
                        irCodes.remove( 0 );
                        int frequency = Integer.parseInt( irCodes.remove( 0 ), 16 );
                        irCodes.remove( 0 );
                        irCodes.remove( 0 );
                        double magic_Number = 0.241246;
                        // Worked example with a frequency token of "006D" (109): 109 × 0.241246 =
                        // 26.2958, and 1000000 / 26.2958 truncates to 38028 Hz.
                        frequency = ( int ) ( 1000000 / ( frequency * magic_Number ) );
                        // Continuing the example, 1000000 / 38028 gives 26, the carrier period in
                        // whole microseconds. A pattern token of "0010" (16) therefore becomes
                        // 416, matching the microsecond units that ConsumerIrManager.transmit
                        // expects.
                        int multiplicationFactor = 1000000 / frequency;
                        int[] irPattern = new int[ irCodes.size( ) ];
                        int j = 0;
                        for ( j = 0; j < irCodes.size( ); j++ ) {

                            irPattern[ j ] = Integer.parseInt( irCodes.get( j ), 16 ) * multiplicationFactor;
                        }

                        if ( irManager == null ) {
                            irManager = ( ConsumerIrManager ) mActivity.getSystemService( Context.CONSUMER_IR_SERVICE );
                        }

                        irManager.transmit( frequency, irPattern );
                    }
                    Thread.sleep( 200 );
                }
            } else {
                // The Bluetooth send runs on a new thread and catches its own failures, so nothing
                // from it reaches the outer catch. It does nothing unless the client exists and
                // reports that it is connected.
                new Thread( ( ) -> {
                    try {
                        if ( MyMainRemoteActivity.mBluetoothClient != null && MyMainRemoteActivity.mBluetoothClient.isConnected( ) ) {
                            Vibrator vb = ( Vibrator ) MyMainRemoteActivity.mActivity.getSystemService( Context.VIBRATOR_SERVICE );
                            vb.vibrate( 50 );
                            NotificationBean notificationBean = BluetoothCommunicationUtil.getInstance( MyMainRemoteActivity.mActivity ).getDefaultBeanData( "TuneChannel", channelNumber );
                            if ( notificationBean != null ) {
                                BluetoothCommunicationUtil.getInstance( MyMainRemoteActivity.mActivity ).CreateNotificationXml( notificationBean, false );
                            }
                        }
                    } catch ( Exception e ) {
                        e.printStackTrace( );
                    }
                } ).start( );
            }

        } catch ( Exception exception ) {
            exception.printStackTrace( );
            // Any failure while choosing or starting the send skips the recording step.
            return;
        }

        // Record the channel view
        try {

            if ( mActivity != null ) {
                SmartRemoteApplication application = ( SmartRemoteApplication ) mActivity.getApplication( );
                // Only the text before the first "(" is kept, so "News (HD)" becomes "News " with
                // its trailing space.
                if ( channelName.contains( "(" ) ) {
                    channelName = channelName.substring( 0, channelName.indexOf( "(" ) );
                }
                // The event is reported and stored only when the name differs, ignoring case, from
                // the stored one. The tracking service below starts on every call that reaches it.
                if ( !appPreference.getChannelDisplayName( ).equalsIgnoreCase( channelName ) ) {
                    appPreference.setChannelDisplayName( channelName );
                    application.trackEvent( "Channel View", "", channelName, "" );

                }

                if ( mActivity != null ) {
                    String finalChannelNumber = channelNumber;
                    mActivity.runOnUiThread( ( ) -> {
                        Bundle data = new Bundle( );
                        data.putString( "ChannelNumber", finalChannelNumber );
                        data.putString( "SearchBy", "" );
                        Intent remoteTrackerAPIService = new Intent( mActivity, RemoteTrackerIntentService.class );
                        remoteTrackerAPIService.putExtras( data );
                        mActivity.startService( remoteTrackerAPIService );
                    } );
                }

            }
        } catch ( Exception e ) {
            e.printStackTrace( );
        }

    }
}
