/*
 * Sends one remote key as JSON to AppConstant.Wifi_Connection_Uri from a new background thread.
 * doInBackground PUTs the message through getDataFromServer. Only if a reply body comes back does
 * it send the message again 50 ms later with down-flag set to 0, and it repeats that second send
 * once if it returns null. getDataFromServer turns any exception into a null result instead of
 * throwing.
 */
package com.lorrotec.smartremote.utils;

import android.content.Context;
import android.os.Looper;

import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class KeySendAPIThread {

	public String url = AppConstant.Wifi_Connection_Uri;
	public Context context;
	public static KeySendAPIThread keySendAPIThread;

	public KeySendAPIThread(Context context) {
		this.context = context;
	}

	// convert InputStream to String
	public static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;

		try {

			// Reads line by line and appends "\n" after each line, so line endings are normalised
			// and a trailing newline is always added. For example, "a\r\nb" becomes "a\nb\n", and
			// an empty stream gives "".
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

		} catch (IOException e) {
			// whatever was read before the failure is returned
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// A failed close is rethrown unchecked, and the text read so far is discarded.
				throw new RuntimeException(e.getMessage());
			}
		}
		return sb.toString();
	}

	// Post Data to Server JSON
	public static String getDataFromServer(String url, JSONObject jsonBody) {
		String str = null;
		HttpURLConnection connection = null;

		try {

			connection = (HttpURLConnection) new URL(url)
					.openConnection();

			connection.setRequestMethod("PUT");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// The body is written before connect(). getOutputStream already opens the connection,
			// so the later connect() has no further effect.
			OutputStream codedStream = connection.getOutputStream();
			codedStream.write(jsonBody.toString().getBytes());
			codedStream.close();
			connection.connect();

			// getInputStream throws IOException for an HTTP error status, so any non-success reply
			// ends in the catch blocks and a null return.
			InputStream inputStream = connection.getInputStream();
			if (inputStream != null) {
				str = convertStreamToString(connection.getInputStream());

				return str;
			}

		} catch (ConnectTimeoutException e) {
			e.printStackTrace();

		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return null;
	}

	/**
	 * Lazy singleton: the application context of the first call is kept and later ones are ignored.
	 */
	public static KeySendAPIThread getInstance(Context context) {

		if (keySendAPIThread == null) {
			keySendAPIThread = new KeySendAPIThread(context.getApplicationContext());
		}

		return keySendAPIThread;
	}



	public void doInBackground(String... keys) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Gives this new thread its own Looper. Each call runs on a fresh thread, so
				// prepare is never called twice on one thread.
				Looper.prepare();

				// Only the first argument is used, and it must be JSON object text. With no
				// arguments this line throws on the worker thread, outside the try.
				String keyCode = keys[0];

				System.currentTimeMillis();
				try {
					url = AppConstant.Wifi_Connection_Uri;
					JSONObject json_getParam = new JSONObject(keyCode);

					String result = getDataFromServer(url, json_getParam);

					if (result != null) {

						Thread.sleep(50);
						json_getParam.put("down-flag", 0);
						String result1 = getDataFromServer(url, json_getParam);
						if (result1 == null) {
							// Post Data to Server JSON
							getDataFromServer(url, json_getParam);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					e.getMessage();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();


	}

}
