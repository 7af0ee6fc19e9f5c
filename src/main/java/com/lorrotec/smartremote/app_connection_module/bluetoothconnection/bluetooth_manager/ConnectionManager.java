/*
 * Reads from an open Bluetooth socket on a background task, decodes the bytes as UTF-8, and passes
 * each non-blank chunk to the UILink through publishProgress and onProgressUpdate. write sends
 * bytes on the same socket. A read failure, a write failure, or a missing or disconnected socket
 * goes through dropConnection, which closes the socket and its streams and reports a fixed status
 * string to the link. The read loop runs only once the task is executed.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager;

import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.UILink;
import com.lorrotec.smartremote.utils.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class ConnectionManager extends AsyncTask<Void, String, Void>
{

	public final UILink mLink;
    public BluetoothSocket mSocket;
    public OutputStream mOutput;
    public InputStream mInput;

    /**
     * If getting the streams fails, both stay null, and the first read or write then throws and
     * ends up in dropConnection.
     */
    public ConnectionManager(BluetoothSocket socket, UILink link)
    {

        mSocket = socket;
        mLink = link;

        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        try
        {
            tmpIn = mSocket.getInputStream();
            tmpOut = mSocket.getOutputStream();
        }
        catch (Exception e)
        {
            Logger.d("BLT","Couldn't obtain the streams from socket!");
        }

        mInput = tmpIn;
        mOutput = tmpOut;
    }

    @Override
    public void onProgressUpdate(String... values) {
        if(mLink!= null&& values!=null)
            mLink.useData(values);
    }

    /**
     * This also runs on the background reader thread when a read fails, so useData can be called
     * there as well as on the UI thread.
     */
    public void dropConnection(String attempt)
    {
        stop();
        mLink.useData("running_then_fail");
    }

    /**
     * Each close is null-checked, and the fields are cleared afterwards, so a repeated call only
     * logs. An exception from an earlier close skips the later closes and the clearing.
     */
    public void stop()
    {
        try
        {
            if (mInput != null)
            {
                mInput.close();
            }

            if (mSocket != null)
            {
                mSocket.close();
            }

            if (mOutput != null)
            {
                mOutput.close();
            }

            mInput = null;
            mOutput = null;
            mSocket = null;

            Logger.e("Socket Close Connection Terminate");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void write(byte[] data)
    {
        try
        {
            if(mSocket!=null)
            {
                if (mSocket.isConnected())
                {
                    mOutput.flush();
                    mOutput.write(data);
                    mOutput.flush();
                } else {
                    dropConnection("atteampt_to_write");
                }
            }else
            {
                dropConnection("atteampt_to_write");
            }
        }
        catch (Exception e)
        {
            dropConnection("atteampt_to_write");
        }
    }

    @Override
    public Void doInBackground(Void... params)
    {
        // Malformed or unmappable bytes become replacement characters instead of throwing, so bad
        // input never ends the loop.
        CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        // pending carries undecoded bytes between reads. A 2048-byte read plus at most three
        // leftover bytes always fits in 4096, and each byte yields at most one char, so chars
        // never overflows.
        ByteBuffer pending = ByteBuffer.allocate(4096);
        CharBuffer chars = CharBuffer.allocate(4096);

        while (true) {
            try {
                byte[] buffer = new byte[2048];
                if (mInput.available() != -1) {
                    int count = mInput.read(buffer);
                    if (count <= 0) {
                        continue;
                    }
                    // The order matters: put appends after any carried-over bytes, flip switches
                    // pending to reading, and compact moves the leftover to the front and switches
                    // back to writing. For example, if the two leading bytes of a three-byte
                    // character remain, compact leaves them at index 0 and 1.
                    pending.put(buffer, 0, count);
                    pending.flip();
                    chars.clear();
                    decoder.decode(pending, chars, false);
                    pending.compact();
                    chars.flip();
                    String message_response = chars.toString();
                    Logger.d("xml from stb==",message_response);
                        // Only the bytes read are decoded; an incomplete trailing character waits
                        // for the next read. trim() treats whitespace as blank.
                        if(!message_response.trim().equalsIgnoreCase("") ) {
                            publishProgress(message_response);
                    }

                }
            } catch (Exception e) {
                // Any read error, including a null stream, drops the connection once and ends the
                // task.
                dropConnection("atteampt_to_read");
                break;
            }
        }
        return null;
    }
}
