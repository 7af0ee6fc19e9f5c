/*
 * Collects text for the connected service, typed into the edit field or spoken through the
 * platform speech recognizer, and sends it as a local "request_to_service" broadcast. onCreate
 * binds the views, reads the "request_from" extra that tags every outgoing message, creates the
 * recognizer once and wires Enter and the mic button. A mic tap checks RECORD_AUDIO, then openMic
 * swaps the keyboard panel for the listening panel and starts a session. onEndOfSpeech, onError
 * and onResults end the session; onResults puts the top match in the field, which the user still
 * has to send.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.skyfishjy.library.RippleBackground;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.MyServer;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartEditText;
import com.lorrotec.smartremote.utils.HideKeyboard;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils;

import java.util.ArrayList;

public class KeyboardActivity extends BaseActivity implements RecognitionListener {
    /**
     * Request code passed with the RECORD_AUDIO permission request, both directly and from the
     * Snackbar action.
     */
    public static final int REQUEST_RECORD_AUDIO = 0;
    @BindView(R.id.et_share_text)
    public SmartEditText edSearchData;
    @BindView(R.id.iv_back)
    public AppCompatImageView iv_back;
    @BindView(R.id.content)
    public RippleBackground mRippleBackground;
    @BindView(R.id.rl_voice_input)
    public View vVoiceInput;
    @BindView(R.id.rl_voice_search)
    public View vVoiceSearch;
    /**
     * Copied from the launching intent's "request_from" extra; it is the first argument of
     * formatData in every message this screen broadcasts.
     */
    public String requestFrom = "";
    @BindView(R.id.lv_button)
    public LinearLayout lv_button;
    /**
     * Gives the 50 ms tap feedback in onSend, onCancel and onClearAll.
     */
    public Vibrator vib = null;
    /**
     * Created once by initSpeechRecognizer, then destroyed and set to null in onDestroy.
     */
    public SpeechRecognizer mspeech = null;
    public Intent mRecognizerIntent;
    /**
     * onResults only acts while this is true; openMic sets it to true before each session.
     */
    public boolean isProcessResult = true;
    /**
     * Cleared by openMic and set back to true five seconds after each setTimer call, through
     * setVoiceListen.
     */
    public boolean isVoiceListen = true;
    @BindView(R.id.iv_backGround)
    public AppCompatImageView mIvStartStopLis;
    @BindView(R.id.tv_listening_input)
    public TextView mTvListeningInput;

    @OnClick(R.id.iv_back)
    public void closeActivity() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard);
        ButterKnife.bind(this);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; a missing key only leaves requestFrom null.
        requestFrom = getIntent().getExtras().getString("request_from");
        vib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        edSearchData.requestFocus();
        // Enter sends the field at once and consumes the key; every other key returns false and
        // keeps normal editing.
        edSearchData.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    onSend(edSearchData);
                    return true;
                }
                return false;
            }
        });
        // Must run before the mic can be tapped, because startListening calls mspeech without a
        // null check.
        initSpeechRecognizer();

        // Keeps the soft keyboard showing whenever this window takes focus, so typing can start at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        findViewById(R.id.iv_voice_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap, so a permission revoked later is asked for again before
                // the mic is used.
                int permissionCheckRecord = ContextCompat.checkSelfPermission(KeyboardActivity.this,
                        Manifest.permission.RECORD_AUDIO);
                if (permissionCheckRecord != PackageManager.PERMISSION_GRANTED) {
                    requestRecordAudioPermission();
                } else {
                    openMic();
                }
            }
        });
    }

    /**
     * Hides the keyboard and shows only the listening panel. Selecting mIvStartStopLis marks a
     * session as active, which onEndOfSpeech checks. Any exception is printed and swallowed, so a
     * failure can leave the panels already swapped.
     */
    private void openMic() {
        try {

            isProcessResult = true;
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(edSearchData.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mTvListeningInput.setText("");
            vVoiceInput.setVisibility(View.GONE);
            lv_button.setVisibility(View.GONE);
            vVoiceSearch.setVisibility(View.VISIBLE);
            mIvStartStopLis.setSelected(true);
            isVoiceListen = false;
            startListening();
            // Runs after startListening, so "Listening..." replaces the cleared text only once the
            // session has started; if starting throws, this line is skipped.
            mTvListeningInput.setText("Listening...");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the platform says a rationale is due, an indefinite Snackbar explains it and its OK
     * action sends the request; otherwise the request is sent at once.
     */
    private void requestRecordAudioPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.RECORD_AUDIO)) {
            Snackbar.make(findViewById(android.R.id.content), R.string.runtime_permissions_txt,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(KeyboardActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            REQUEST_RECORD_AUDIO);
                }
            }).show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Guarded by the null check, so later calls reuse the same recognizer and intent. The intent
     * asks for English, at most 3 results, at least 3000 ms of input and 1000 ms of silence before
     * the input may count as complete.
     */
    public void initSpeechRecognizer() {
        if (mspeech == null) {
            mspeech = SpeechRecognizer.createSpeechRecognizer(this);
            mspeech.setRecognitionListener(this);
            mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 1000);
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 3000);
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        }
    }

    /**
     * Vibrates on every call, even when nothing is sent. Whitespace-only input only shows a toast.
     * Otherwise the trimmed text is sent, for example "  news " as "news", tagged with a fresh
     * millisecond stamp and padded with nine empty fields, and the field is then cleared.
     */
    public void onSend(View view) {
        vib.vibrate(50);
        if (TextUtils.isEmpty(edSearchData.getText().toString().trim())) {
            Toast.makeText(this, R.string.val_search_data, Toast.LENGTH_SHORT).show();
        } else {
            // Static and shared. clearAllFromSTB reuses it, so a clear command carries the stamp
            // of the last send from here.
            MyServer.sharedVideo = "" + System.currentTimeMillis();
            String data = UpnpConnectionAppUtils.getInstance(this).formatData(requestFrom, "request", MyServer.sharedVideo, edSearchData.getText().toString().trim(), "", "", "", "", "", "", "", "", "");
            // Delivered in-process only, to receivers registered for the "request_to_service"
            // action.
            Intent requestIntent = new Intent("request_to_service");
            requestIntent.putExtra("data", data);
            LocalBroadcastManager.getInstance(this).sendBroadcast(requestIntent);
            edSearchData.setText("");
        }
    }

    /**
     * Vibrates, then closes the screen; nothing is sent.
     */
    public void onCancel(View view) {
        vib.vibrate(50);
        finish();
    }

    /**
     * Clears only the local field; nothing is broadcast.
     */
    public void onClearAll(View view) {
        vib.vibrate(50);
        edSearchData.setText("");
    }

    /**
     * Builds the same message as onSend, with "<<clear>>" as the text, and keeps the current
     * sharedVideo stamp instead of making a new one.
     */
    private void clearAllFromSTB() {
        String data = UpnpConnectionAppUtils.getInstance(this).formatData(requestFrom, "request", MyServer.sharedVideo,
                "<<clear>>", "", "", "", "", "", "", "", "", "");
        Intent requestIntent = new Intent("request_to_service");
        requestIntent.putExtra("data", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(requestIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reopens the mic only for request code 1111 with result code 1234; every other result is
        // ignored.
        if (requestCode == 1111 && resultCode == 1234) {
            openMic();
        }
    }

    @Override
    public void onDestroy() {
        // Releasing and nulling the recognizer before super lets stopListening's null check skip
        // it if it is called afterwards.
        if (mspeech != null) {
            mspeech.destroy();
            mspeech = null;
        }
        super.onDestroy();
        // Runs after super.onDestroy, so the soft keyboard is hidden as the screen goes away.
        HideKeyboard.keyboardHide(this);
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    /**
     * Shows "Processing..." only while a session is still marked active. stopListening then clears
     * that mark, so the listening panel stays up until onResults or onError swaps it back.
     */
    @Override
    public void onEndOfSpeech() {
        Logger.e("onEndOfSpeech", " onCVID:- > EndOfSpeech");
        if (mIvStartStopLis.isSelected()) {
            mTvListeningInput.setText("Processing...");
        }
        stopListening();
    }

    @Override
    public void onError(int error) {
        // ERROR_CLIENT leaves the panel and the animation as they are. Every other error shows the
        // retry text, ends the session and brings the keyboard panel back.
        if (error != SpeechRecognizer.ERROR_CLIENT) {
            if (mTvListeningInput != null) {
                mTvListeningInput.setText("Sorry, I did not get you.");
            }
            stopListening();
            vVoiceInput.setVisibility(View.VISIBLE);
            vVoiceSearch.setVisibility(View.GONE);
            lv_button.setVisibility(View.VISIBLE);

        }
        // Logged for every error code, ERROR_CLIENT included.
        Logger.e("onError", "onCVID :- onError" + error);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Logger.e("onReadyForSpeech", "onCVID :-> onReadyForSpeech");

    }

    /**
     * Restores the keyboard panel, lowercases the first entry of RESULTS_RECOGNITION and puts it
     * in the field without sending it; for example, "Play Music" becomes "play music".
     */
    @Override
    public void onResults(Bundle results) {
        if (isProcessResult) {
            vVoiceInput.setVisibility(View.VISIBLE);
            vVoiceSearch.setVisibility(View.GONE);
            lv_button.setVisibility(View.VISIBLE);
            ArrayList<String> matches;
            matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            Logger.e("Input Suggestion:->" + matches.get(0));
            String desc = matches.get(0).toLowerCase();
            edSearchData.setText(desc);
        }

    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }


    /**
     * Static forwarders that give outside code access to the private permission request, openMic
     * and the isVoiceListen flag.
     */
    public static void requestRecordAudio(KeyboardActivity keyboardActivity) {
        keyboardActivity.requestRecordAudioPermission();
    }

    public static void openMicFor(KeyboardActivity keyboardActivity) {
        keyboardActivity.openMic();
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setVoiceListen(KeyboardActivity keyboardActivity, boolean isVoiceListen) {
        keyboardActivity.isVoiceListen = isVoiceListen;
        return isVoiceListen;
    }

    // Re-enables voice listening five seconds after being called.
    private void setTimer() {
        // The no-argument Handler posts to the calling thread's looper. Earlier posts are never
        // removed, so each call adds its own pending runnable, and each one sets the flag to true
        // when it fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardActivity.setVoiceListen(KeyboardActivity.this, true);
            }
        }, 5000);
    }

    /**
     * The ripple and the timer start before the recognizer; mspeech must be non-null here, which
     * the onCreate call to initSpeechRecognizer provides.
     */
    public void startListening() {
        mRippleBackground.startRippleAnimation();
        setTimer();
        mspeech.startListening(mRecognizerIntent);
    }

    /**
     * Works after onDestroy too, because of the null check. It always clears the active mark and
     * stops the ripple, and each call also posts another five-second timer.
     */
    public void stopListening() {
        setTimer();
        if (mspeech != null)
            mspeech.stopListening();
        mIvStartStopLis.setSelected(false);
        mRippleBackground.stopRippleAnimation();
    }
}
