/*
 * Runs the voice and text search screen of the remote app and turns each spoken or typed phrase
 * into a remote action. Speech from mspeech arrives in onResults, and typed text arrives through
 * the search action of mActvVoiceInput. Both are normalized and passed to processTextToCommand,
 * which first tries a local key mapping, then a channel number, and otherwise saves the query to
 * history and sends it to API.AI. setAPiAidata then dispatches on the returned action to send
 * remote keys, tune channels, launch apps, repeat volume presses or show EPG fragments in
 * fl_container. mFragment, mUserInput, resolvedQuery and isVoiceListen are shared across these
 * paths, and the recognizer must be built before any listening starts.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui;

import ai.api.AIServiceException;
import ai.api.android.AIConfiguration;
import ai.api.android.AIDataService;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;
import ai.api.model.Result;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.skyfishjy.library.RippleBackground;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.utils.HideKeyboard;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.SmartAppKeyUtils;
import com.lorrotec.smartremote.utils.Words;
import com.lorrotec.smartremote.utils.constants.AppConstant;
import com.lorrotec.smartremote.voicesearchmodule.Ui.adapter.RecentHistoryAdapter;
import com.lorrotec.smartremote.voicesearchmodule.Ui.fragment.EpgBasicInfoFragment;
import com.lorrotec.smartremote.voicesearchmodule.Ui.fragment.EpgDataListFragment;
import com.lorrotec.smartremote.voicesearchmodule.Ui.fragment.EpgDetailInfoFragment;
import com.lorrotec.smartremote.voicesearchmodule.model.AppsMenuItemsBean;
import com.lorrotec.smartremote.voicesearchmodule.model.EPGProgramBean;
import com.lorrotec.smartremote.voicesearchmodule.model.EpgData;
import com.lorrotec.smartremote.voicesearchmodule.model.EpgInfoDataBean;
import com.lorrotec.smartremote.voicesearchmodule.utils.VoiceInputKeyMapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements RecognitionListener so that the recognizer created in initSpeechRecognizer reports
 * its results and errors straight to this activity.
 */
public class VoiceInputActivity extends BaseActivity implements RecognitionListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code for RECORD_AUDIO. onRequestPermissionsResult opens the mic when one granted
     * result comes back under it.
     */
    public static final int REQUEST_RECORD_AUDIO = 0;
    /**
     * Request code that requestCalenderPermission uses for READ_CALENDAR and WRITE_CALENDAR
     * together. A grant ends in setReminder on the current detail fragment.
     */
    public static final int REQUEST_CALENDER_PERMISSION = 1;

    /**
     * Obtained in initializeView. getVoiceKey turns a phrase into a voice key, and
     * fetchChannelByNumber turns a channel number into a ChannelBean.
     */
    public DatabaseHelper dbHelper;
    @BindView(R.id.iv_back)
    public AppCompatImageView iv_back;
    @BindView(R.id.actv_voice_input)
    public EditText mActvVoiceInput;
    @BindView(R.id.tv_voice_input)
    public TextView mTvVoiceInput;
    @BindView(R.id.tv_listening_input)
    public TextView mTvListeningInput;
    /**
     * Injected in onCreate before initializeView reads the stored keyword list from it.
     * processTextToCommand saves each query that reaches the server path here.
     */
    @Inject
    public AppPrefernce appPreference4;
    @BindView(R.id.content)
    public RippleBackground mRippleBackground;
    @BindView(R.id.iv_backGround)
    public AppCompatImageView mIvStartStopLis;
    @BindView(R.id.rv_hint)
    public RecyclerView mRvSuggestion;
    @BindView(R.id.rl_voice_input)
    public View vVoiceInput;
    @BindView(R.id.rl_voice_search)
    public View vVoiceSearch;

    /**
     * Backing list handed to RecentHistoryAdapter. It is cleared and refilled from stored
     * keywords, then notifyDataSetChanged and an empty filter redisplay it.
     */
    public ArrayList<String> mRecentSearchList;
    public RecentHistoryAdapter mRecentHistoryAdapter;
    /**
     * Created once by initSpeechRecognizer and released in onDestroy. startListening uses it
     * without a null check, so initSpeechRecognizer must run first.
     */
    public SpeechRecognizer mspeech = null;
    /**
     * Recognition request built once in initSpeechRecognizer and reused by every startListening
     * call.
     */
    public Intent mRecognizerIntent;
    /**
     * Gate checked by onResults before anything is processed. openMic sets it to true before
     * listening starts.
     */
    public boolean isProcessResult = true;
    /**
     * The query as handed to processTextToCommand, before key-map substitution. It is the label of
     * every pass or fail trackEvent record.
     */
    public String mUserInput = "";
    public String[] keywords;
    /**
     * Debounce flag for the start/stop toggle. The toggle acts only while this is true, each
     * action clears it, and setTimer restores it 5000 ms later.
     */
    public boolean isVoiceListen = true;
    /**
     * Set from each API.AI result and passed to EpgDataListFragment as "search_result".
     */
    public String resolvedQuery = "";
    /**
     * Fragment last placed in fl_container. onBackPressed and the calendar permission callback
     * both decide what to do from its type.
     */
    public Fragment mFragment;
    @BindView(R.id.tv_voice_msg)
    public AppCompatTextView mTvVoiceMsg;
    @BindView(R.id.tv_tutorial)
    public AppCompatTextView mTvTutorial;

    /**
     * Access token given to AIConfiguration each time sendDataToAPiAI builds a request.
     */
    public static String API_AI_ACCESS_TOKEN = "YOUR_API_AI_ACCESS_TOKEN";
    /** The natural-language service's address (the SDK's service URL), a setting. */
    public static String API_AI_SERVICE_URL = com.lorrotec.smartremote.utils.constants.ApiConstants.setting("smartremote.api_ai_url", "https://api.api.ai/v1/");

    /**
     * Injection must come before initializeView, because initializeView reads appPreference4 when
     * it loads the recent keyword list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_input_list);
        ((SmartRemoteApplication) getApplication()).getAppComponent().inject(VoiceInputActivity.this);

        SmartRemoteApplication.getInstance().trackScreenView("Voice Search");

        initializeView();
    }

    /**
     * Record-audio results open the mic only when exactly one result came back granted. Calendar
     * results accept either both permissions granted or a single granted entry; either way the
     * keyboard is hidden and setReminder is called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_RECORD_AUDIO) {
            // Any other shape of result, including an empty array from a cancelled request, shows
            // the not-granted toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMic();
            } else {
                Toast.makeText(this, "Permission Not Granted ", Toast.LENGTH_LONG).show();
            }
        }
        // The result is handled by casting mFragment, so the request must come while
        // EpgDetailInfoFragment is the current fragment.
        if (requestCode == REQUEST_CALENDER_PERMISSION) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                HideKeyboard.keyboardHide(VoiceInputActivity.this);
                ((EpgDetailInfoFragment) mFragment).setReminder();
            } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HideKeyboard.keyboardHide(VoiceInputActivity.this);
                ((EpgDetailInfoFragment) mFragment).setReminder();
            } else {
                Toast.makeText(this, "Permission Not Granted ", Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached for every request code other than REQUEST_CALENDER_PERMISSION, including
            // REQUEST_RECORD_AUDIO after it has been handled above.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * ButterKnife.bind must run before any bound view is touched. initSpeechRecognizer must run
     * before the toggle and mic listeners are attached, because they call startListening, which
     * uses mspeech directly.
     */
    private void initializeView() {
        ButterKnife.bind(this);

        // The same helper is used later for voice-key lookups and channel lookups by number.
        dbHelper = DatabaseHelper.getDatabaseInstance(this);

        // Tapping the read-only query label swaps it for the editable field, puts the caret after
        // the last character and asks for the soft keyboard.
        mTvVoiceInput.setOnClickListener(view -> {
            mTvVoiceInput.setVisibility(View.GONE);
            mActvVoiceInput.setVisibility(View.VISIBLE);
            int pos = mActvVoiceInput.getText().length();
            mActvVoiceInput.setSelection(pos);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mActvVoiceInput, InputMethodManager.SHOW_IMPLICIT);
        });

        iv_back.setOnClickListener(view -> onBackPressed());

        try {
            // The icon span covers only the last character. Example: "Tap " plus " " has length 5,
            // so the ImageSpan runs from index 4 to 5 and the trailing space renders as the mic
            // icon.
            SpannableStringBuilder sp = new SpannableStringBuilder();
            sp.append("Tap ").append(" ");
            // The drawable is chosen by SDK level: KITKAT_WATCH and later use ic_voice_input, and
            // earlier releases use voice_search.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                sp.setSpan(new ImageSpan(this, R.drawable.ic_voice_input), sp.length() - 1, sp.length(), 0);
            }else {
                sp.setSpan(new ImageSpan(this, R.drawable.voice_search), sp.length() - 1, sp.length(), 0);
            }
            // Over a wifi connection the sample phrases include an app-launch example. Other
            // connection types show only the channel, volume and program samples. The same
            // spannable is set on both the message view and the tutorial view.
            if(AppConstant.Connection_Type.equalsIgnoreCase("wifi")){
                sp.append(" and serach by voice!"+
                        "\n\n" + "You can try saying :" + "\"Take me to Zee TV\"" + "\n\n" + "\"Increase Volume\"" + "\n\n" + "\"Open Zomato\"" + "\n\n" + "\"Upcoming programs on Zee TV\"");
            }else{
                sp.append(" and serach by voice!"+
                        "\n\n" + "You can try saying :" + "\"Take me to Zee TV\"" + "\n\n" + "\"Increase Volume\"" + "\n\n" + "\"Upcoming programs on Zee TV\"");
            }
            mTvVoiceMsg.setText(sp);
            mTvTutorial.setText(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The recent-search list starts from the stored keywords. Filtering with an empty string
        // shows the full list.
        mRecentSearchList = new ArrayList<>();
        keywords = appPreference4.getSearchKeywordList();
        mRecentSearchList.addAll(new ArrayList<>(Arrays.asList(keywords)));
        mRecentHistoryAdapter = new RecentHistoryAdapter(VoiceInputActivity.this, mRecentSearchList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRvSuggestion.setLayoutManager(mLayoutManager);
        mRvSuggestion.setItemAnimator(new DefaultItemAnimator());
        mRvSuggestion.setAdapter(mRecentHistoryAdapter);
        mRecentHistoryAdapter.getFilter().filter("");

        mActvVoiceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the recent searches by the typed text, so the suggestion list
                // narrows as the user types.
                getRecentHistoryAdapter(VoiceInputActivity.this).getFilter().filter(s.toString());
            }
        });
        // Clearing the field fires afterTextChanged, which filters with an empty string again.
        mActvVoiceInput.setText("");

        initSpeechRecognizer();

        // The selected state of mIvStartStopLis records whether listening is on. Taps within 5000
        // ms of the last start or stop are ignored, because isVoiceListen is still false until
        // setTimer fires.
        findViewById(R.id.iv_start_listen).setOnClickListener(v -> {
            if (mIvStartStopLis.isSelected()) {
                if (isVoiceListen) {
                    isVoiceListen = false;
                    mIvStartStopLis.setSelected(false);
                    stopListening();
                }
            } else {
                if (isVoiceListen) {
                    isVoiceListen = false;
                    mIvStartStopLis.setSelected(true);
                    startListening();
                    mTvListeningInput.setText("Listening...");
                }
            }
        });

        // RECORD_AUDIO is requested first if it is missing. openMic then runs from
        // onRequestPermissionsResult once the permission is granted.
        findViewById(R.id.iv_voice_input).setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestRecordAudioPermission();
            } else {
                openMic();
            }
        });

        // Keeps the soft keyboard shown whenever the window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        mActvVoiceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action is handled. The typed phrase goes through
                // substitutions like those onResults applies, then is routed through
                // processTextToCommand.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        String searchWord = mActvVoiceInput.getText().toString().trim();

                        // contains and replace are case sensitive here, and they run before the
                        // later lowercasing, so "Enter 10" is left unchanged.
                        if (searchWord.contains("enter 10")) {

                            searchWord = searchWord.replace("enter 10", "enter-ten");
                        }

                        // A lone plus sign becomes the word "plus" so it can match a key mapping.
                        if (searchWord.equalsIgnoreCase("+")) {
                            searchWord = "plus";
                        }

                        // "colours" is checked first so that it becomes "colors" rather than
                        // "colorss". A single "colour" also becomes "colors".
                        if (searchWord.contains("colours")) {
                            searchWord = searchWord.replace("colours", "colors");
                        } else if (searchWord.contains("colour")) {
                            searchWord = searchWord.replace("colour", "colors");
                        }

                        // The spaced forms "ten 1", "ten 2" and "ten 3" become hyphenated words.
                        // For example, "ten 2 hd" becomes "ten-two hd".
                        if (searchWord.contains("ten 1")) {
                            searchWord = searchWord.replace("ten 1", "ten-one");
                        }

                        if (searchWord.contains("ten 2")) {
                            searchWord = searchWord.replace("ten 2", "ten-two");
                        }

                        if (searchWord.contains("ten 3")) {
                            searchWord = searchWord.replace("ten 3", "ten-three");
                        }

                        if (searchWord.contains("enter 10")) {
                            searchWord = searchWord.replace("enter 10", "enter-ten");
                        }

                        // The word is swapped for the string shown. A query containing both an
                        // asterisk and "marathi" is then replaced as a whole.
                        if(searchWord.contains("fuck")) {
                            searchWord = searchWord.replace("fuck","fakt");
                        }

                        if(searchWord.contains("*") && searchWord.contains("marathi")){
                            searchWord = "fakt marathi";
                        }

                        // Input that is exactly one of the number words one to ten gets the "@@"
                        // prefix. processTextToCommand puts the same prefix before converted
                        // numbers of 99 or less.
                        if(searchWord.equalsIgnoreCase("one")||searchWord.equalsIgnoreCase("two")
                                ||searchWord.equalsIgnoreCase("three")||searchWord.equalsIgnoreCase("four")
                                ||searchWord.equalsIgnoreCase("five")||searchWord.equalsIgnoreCase("six")||searchWord.equalsIgnoreCase("seven")
                                ||searchWord.equalsIgnoreCase("eight")||searchWord.equalsIgnoreCase("nine")
                                ||searchWord.equalsIgnoreCase("ten")){
                            searchWord = "@@" + searchWord;
                        }

                        // This exact phrase, compared ignoring case, goes straight to
                        // SmartAppKeyUtils and closes the activity without any server query.
                        if (searchWord.equalsIgnoreCase("d2h home")) {
                            SmartAppKeyUtils.getInstance().sendSmartAppsKeys(VoiceInputActivity.this, true, "D2H Home", "");
                            VoiceInputActivity.this.finish();
                        } else if (TextUtils.isEmpty(searchWord)) {
                            // Empty or whitespace-only input shows a toast and returns false,
                            // which leaves the action to the default handling.
                            Toast.makeText(VoiceInputActivity.this, "Please enter some input", Toast.LENGTH_SHORT).show();
                            return false;
                        } else if (searchWord.length() < 1) {
                            Toast.makeText(VoiceInputActivity.this, "Please enter minimum 2 characters input", Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            // The command is lowercased here because the substitutions above kept
                            // the user's casing.
                            HideKeyboard.keyboardHide(VoiceInputActivity.this);
                            processTextToCommand(VoiceInputActivity.this, searchWord.toLowerCase());
                        }
                    } catch (NullPointerException e) {
                    }
                    // Returning true marks the search action as consumed. This also happens after
                    // the activity finishes and after a NullPointerException inside the block is
                    // swallowed.
                    return true;
                }
                return false;
            }
        });


    }


    /**
     * Static accessor that the TextWatcher uses to reach this activity's adapter.
     */
    public static RecentHistoryAdapter getRecentHistoryAdapter(VoiceInputActivity activity) {
        return activity.mRecentHistoryAdapter;
    }


    /**
     * Switches the screen into listening mode. It hides the keyboard, input row, tutorial,
     * suggestions, result container and no-data view, shows the voice-search panel, marks the
     * toggle selected and starts recognition. Because isVoiceListen is cleared, the toggle ignores
     * taps until setTimer restores it. If an exception occurs, it is printed and the layout stays
     * as far as it got.
     */
    private void openMic() {
        try {
            isProcessResult = true;
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mActvVoiceInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mTvListeningInput.setText("");
            vVoiceInput.setVisibility(View.GONE);
            mTvTutorial.setVisibility(View.GONE);
            mRvSuggestion.setVisibility(View.GONE);
            findViewById(R.id.fl_container).setVisibility(View.GONE);
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            vVoiceSearch.setVisibility(View.VISIBLE);

            mIvStartStopLis.setSelected(true);
            isVoiceListen = false;
            startListening();
            mTvListeningInput.setText("Listening...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the record audio permission, showing a rationale first when needed.
     */
    private void requestRecordAudioPermission() {
        // When the system says a rationale is due, the request waits behind an indefinite Snackbar
        // whose OK action issues it. Otherwise the request is issued at once. Both paths use
        // REQUEST_RECORD_AUDIO.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            Snackbar.make(findViewById(android.R.id.content), R.string.runtime_permissions_txt, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view1 -> ActivityCompat.requestPermissions(VoiceInputActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO)).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Re-enables the toggle after 5000 ms on the main looper. Every start and stop posts a new
     * delayed task and earlier ones stay queued, so an older task can restore the flag sooner than
     * 5000 ms after the latest tap.
     */
    private void setTimer() {
        new android.os.Handler().postDelayed(() -> isVoiceListen = true,
                5000);
    }

    /**
     * Shows the program list unless every list in the bean is empty, in which case the no-data
     * view appears instead.
     */
    private void showAPIAIResult(EPGProgramBean epgProgramBean) {

        if (epgProgramBean instanceof EPGProgramBean) {
            if (epgProgramBean.getChannelList().size() <= 0 && epgProgramBean.getVideoPrograms().size() <= 0
                    && epgProgramBean.getTvPrograms().getCurrentProgram().size() <= 0
                    && epgProgramBean.getTvPrograms().getUpcomingProgram().size() <= 0 && epgProgramBean.getSmartConnectPrograms().size() <= 0) {
                handleNoData();

            } else {
                HideKeyboard.keyboardHide(VoiceInputActivity.this);

                mTvTutorial.setVisibility(View.GONE);
                mRvSuggestion.setVisibility(View.GONE);
                findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_no_data).setVisibility(View.GONE);

                // The list fragment replaces whatever fl_container held. It receives resolvedQuery
                // under "search_result" and the bean under "epg_data".
                mFragment = new EpgDataListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("search_result", resolvedQuery);
                bundle.putSerializable("epg_data", epgProgramBean);
                mFragment.setArguments(bundle);

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_container, mFragment, null);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Stacks the detail fragment over the current content with add and a back-stack entry, so
     * onBackPressed can pop back to the list. mFragment now points at the detail fragment, which
     * the calendar permission callback casts to.
     */
    public void changeFragment(EpgData epgData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("epgData", epgData);
        mFragment = new EpgDetailInfoFragment();
        FragmentManager fm = getFragmentManager();
        mFragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);
        ft.add(R.id.fl_container, mFragment, null);
        ft.commit();
    }

    /**
     * The recognizer is built only once. With listeningDuration 3000, the complete-silence length
     * is 3000 / 3 = 1000 ms and the minimum input length is 3000 ms. Up to 3 candidates are
     * requested, and onResults uses only the first.
     */
    public void initSpeechRecognizer() {
        if (mspeech == null) {
            int listeningDuration = 3000;
            mspeech = SpeechRecognizer.createSpeechRecognizer(this);
            mspeech.setRecognitionListener(this);
            mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                    "en");
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    this.getPackageName());
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, listeningDuration / 3);
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, listeningDuration);
            mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 with result 1234 reopens the mic. With 5678, the stored keywords replace the
        // shown list and the filter is reset.
        if ((requestCode == 1111) && (resultCode == 1234)) {
            openMic();
        } else if ((requestCode == 1111) && (resultCode == 5678)) {
            keywords = appPreference4.getSearchKeywordList();
            mRecentSearchList.clear();
            mRecentSearchList.addAll(new ArrayList<>(Arrays.asList(keywords)));
            mRecentHistoryAdapter.notifyDataSetChanged();
            mRecentHistoryAdapter.getFilter().filter("");

        }
    }

    /**
     * Back first pops a detail fragment if one is showing. mFragment is then null, so the next
     * back press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment instanceof EpgDetailInfoFragment) {
            mFragment=null;
            getFragmentManager().popBackStack();
        }else {
            super.onBackPressed();
        }

    }

    @Override
    public void onBeginningOfSpeech() {

    }


    @Override
    public void onBufferReceived(byte[] buffer) {

    }


    /**
     * If the toggle was on, the status reads "Processing..." until onResults arrives. Listening
     * stops either way.
     */
    @Override
    public void onEndOfSpeech() {
        Logger.e("onEndOfSpeech", " onCVID:- > EndOfSpeech");
        if (mIvStartStopLis.isSelected()) {
            mTvListeningInput.setText("Processing...");
        }
        stopListening();
    }

    /**
     * Any error other than ERROR_CLIENT shows the apology text and stops listening. ERROR_CLIENT
     * is only logged.
     */
    @Override
    public void onError(int error) {

        if (error != SpeechRecognizer.ERROR_CLIENT) {

            if (mTvListeningInput != null) {
                mTvListeningInput.setText("Sorry, I did not get you.");
            }
            stopListening();
        }
        Logger.e("onError", "onCVID :- onError" + error);

    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Logger.e("onEvent", " onCVID  :-> onEvent " + eventType);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Logger.e("onPartialResults", "onCVID :- >onPartialResults ");

    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Logger.e("onReadyForSpeech", "onCVID :-> onReadyForSpeech");

    }

    /**
     * Takes the top recognition candidate, restores the input layout, then lowercases and
     * normalizes the text. The result goes to processTextToCommand, or to SmartAppKeyUtils for the
     * one fixed phrase. Example: "Colours HD" becomes "colors hd".
     */
    @Override
    public void onResults(Bundle results) {

        if (isProcessResult) {
            vVoiceInput.setVisibility(View.VISIBLE);
            mTvTutorial.setVisibility(View.VISIBLE);
            mRvSuggestion.setVisibility(View.VISIBLE);
            vVoiceSearch.setVisibility(View.GONE);

            ArrayList<String> matches = results
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            Logger.e("Input Suggestion:->" + matches.get(0));

            String str = matches.get(0).toLowerCase();

            // Colons are removed and "%" becomes " percent", so "50%" becomes "50 percent".
            if(str.contains(":")) {
                str = str.replace(":", "");
            }

            if(str.contains("%")){
                str = str.replace("%"," percent");
            }

            if (str.contains("colours")) {
                str = str.replace("colours", "colors");
            } else if (str.contains("colour")) {
                str = str.replace("colour", "colors");
            }

            // The toast shows the text after the colon, percent and colour substitutions but
            // before the remaining ones.
            Toast.makeText(this, "Input : " + str, Toast.LENGTH_SHORT).show();

            if (str.contains("ten 1")) {
                str = str.replace("ten 1", "ten-one");
            }

            if (str.contains("ten 2")) {
                str = str.replace("ten 2", "ten-two");
            }

            if (str.contains("ten 3")) {
                str = str.replace("ten 3", "ten-three");
            }

            if (str.contains("enter 10")) {
                str = str.replace("enter 10", "enter-ten");
            }

            // Same word swap and asterisk-plus-"marathi" replacement as on the typed path.
            if(str.contains("fuck")) {
                str = str.replace("fuck","fakt");
            }

            if(str.contains("*") && str.contains("marathi")){
                str = "fakt marathi";
            }

            if (str.equalsIgnoreCase("+")) {
                str = "plus";
            }
            // Unlike the typed path, the activity stays open after this command.
            if (str.equalsIgnoreCase("d2h home")) {
                HideKeyboard.keyboardHide(VoiceInputActivity.this);
                SmartAppKeyUtils.getInstance().sendSmartAppsKeys(VoiceInputActivity.this, true, "D2H Home", "");
            } else {
                HideKeyboard.keyboardHide(VoiceInputActivity.this);
                Logger.e("Input Suggestion:->" + matches.get(0));
                processTextToCommand(VoiceInputActivity.this, str);
            }
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    /**
     * Stops recognition and the ripple whenever the activity leaves the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopListening();
    }

    /**
     * The recognizer is released and nulled before the superclass teardown, so the null check in
     * stopListening skips it afterwards.
     */
    @Override
    public void onDestroy() {
        if (mspeech != null) {
            mspeech.destroy();
            mspeech = null;
        }
        super.onDestroy();
    }

    /**
     * Resolves a normalized query in stages and stops at the first stage that acts. First the
     * phrase is mapped through VoiceInputKeyMapUtils and dbHelper to a remote key, which is sent.
     * Next, an all-digit query above 99 is treated as a channel number. Otherwise the query is
     * saved to history, shown, and sent to API.AI.
     */
    public void processTextToCommand(final Context context, String searchWord) {
        mUserInput = searchWord;
        // getDefaultValue yields null when there is no mapping, and the raw query is then used as
        // it is.
        String newSearchWord = VoiceInputKeyMapUtils.getDefaultValue(searchWord);
        if (newSearchWord == null)
            newSearchWord = searchWord;

        String key = dbHelper.getVoiceKey(newSearchWord);

        // Both views show the mapped text before any command is sent.
        mTvVoiceInput.setText(newSearchWord);
        mActvVoiceInput.setText(newSearchWord);
        mActvVoiceInput.setSelection(mActvVoiceInput.getText().length());
        if (key != null) {
            Object obj = VoiceInputKeyMapUtils.getKeyValue(key);
            if (obj != null) {
                // A String mapping is sent as a named key. Any other mapping is cast to a pair of
                // byte arrays and passed as sendClick's first two arguments. In either case the
                // method returns without saving history or querying the server.
                if (obj instanceof String) {
                    ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
                    MyMainRemoteActivity.sendClick(null, null, (String) obj);
                } else {
                    byte[][] irData = (byte[][]) obj;
                    ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
                    MyMainRemoteActivity.sendClick(irData[0], irData[1], null);
                }
                return;
            }
        }


        try {
            // Example: "105" is above 99, so it goes to sendChannelKey with the stored channel
            // name if dbHelper finds one, or an empty name if not. "42" is passed to
            // Words.convert, prefixed with "@@", and continues to the server. A digit string too
            // long for an int makes parseInt throw; the outer catch prints it and the query
            // continues unchanged.
            if (newSearchWord.matches("\\d+")) { // check entered string is number or not
                if (Integer.parseInt(newSearchWord) > 99) {
                    if (dbHelper != null) {
                        ChannelBean channelBean = dbHelper.fetchChannelByNumber(newSearchWord);
                        if (channelBean != null) {
                            ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
                            SendChannelKeyUtil.getInstance(this).sendChannelKey(channelBean.getDisplayName(), newSearchWord);
                        } else {
                            ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
                            SendChannelKeyUtil.getInstance(this).sendChannelKey("", newSearchWord);
                        }
                    } else {
                        ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
                        SendChannelKeyUtil.getInstance(this).sendChannelKey("", newSearchWord);
                    }
                    // A channel number ends here: nothing is added to history and no server
                    // request is made.
                    return;
                } else {
                    try {
                        long num = Long.parseLong(newSearchWord);
                        String numAsString = Words.convert(num);
                        newSearchWord = "@@" + numAsString;
                        Logger.e("Number", newSearchWord);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The saved keyword is the transformed query, including any "@@" prefix. The list is then
        // rebuilt from storage so the new entry shows.
        appPreference4.saveKeyword(newSearchWord);
        keywords = appPreference4.getSearchKeywordList();
        keywords = appPreference4.getSearchKeywordList();
        mRecentSearchList.clear();
        mRecentSearchList.addAll(new ArrayList<>(Arrays.asList(keywords)));
        mRecentHistoryAdapter.notifyDataSetChanged();
        mRecentHistoryAdapter.getFilter().filter("");
        mActvVoiceInput.setText(newSearchWord);
        mTvVoiceInput.setText(newSearchWord);
        // The field collapses to the read-only label showing the query, and the suggestions and
        // keyboard are hidden before the server request starts.
        mActvVoiceInput.setVisibility(View.GONE);
        mTvVoiceInput.setVisibility(View.VISIBLE);
        int pos = mActvVoiceInput.getText().length();
        mActvVoiceInput.setSelection(pos);
        mRvSuggestion.setVisibility(View.GONE);
        HideKeyboard.keyboardHide(this);
        sendDataToAPiAI(newSearchWord);
    }

    /**
     * Asks for both calendar permissions together under REQUEST_CALENDER_PERMISSION. The request
     * waits behind a Snackbar when a rationale is due for either permission.
     */
    public void requestCalenderPermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(VoiceInputActivity.this, Manifest.permission.READ_CALENDAR) ||
                ActivityCompat.shouldShowRequestPermissionRationale(VoiceInputActivity.this, Manifest.permission.WRITE_CALENDAR)) {
            Snackbar.make(findViewById(android.R.id.content), R.string.runtime_permissions_txt, Snackbar
                    .LENGTH_INDEFINITE).setAction(R.string.ok, view -> ActivityCompat.requestPermissions(VoiceInputActivity.this,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    REQUEST_CALENDER_PERMISSION)).show();
        } else {
            ActivityCompat.requestPermissions(VoiceInputActivity.this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    REQUEST_CALENDER_PERMISSION);
        }
    }

    /**
     * Send a request to API.AI
     */
    @SuppressLint("StaticFieldLeak")
    public void sendDataToAPiAI(String query) {
        // The configuration and service are built fresh on each call with the current token and
        // service URL, the English language and the system recognition engine.
        final AIConfiguration config = new AIConfiguration(API_AI_ACCESS_TOKEN, ai.api.AIConfiguration.SupportedLanguages.English, AIConfiguration.RecognitionEngine.System);
        config.setServiceUrl(API_AI_SERVICE_URL);
        final AIDataService aiDataService = new AIDataService(this, config);

        // The progress dialog cannot be dismissed by touching outside it. It is shown in
        // onPreExecute and dismissed in onPostExecute.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(false);

        final AIRequest aiRequest = new AIRequest();
        aiRequest.setQuery(query);

        new AsyncTask<AIRequest, Void, AIResponse>() {

            // Runs on the main thread. If showing the dialog fails, the error is printed and the
            // request still goes ahead.
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Runs on a pool thread and blocks on the network call. It sends the aiRequest
            // captured from the enclosing method.
            @Override
            public AIResponse doInBackground(AIRequest... requests) {
                final AIRequest request = requests[0];
                try {
                    // An AIServiceException yields null; onPostExecute then dismisses the
                    // dialog and shows the no-data view.
                    return aiDataService.request(aiRequest);
                } catch (AIServiceException e) {
                    e.printStackTrace();
                }
                return null;
            }

            // Back on the main thread, this dismisses the dialog and passes the result to
            // setAPiAidata. Exceptions thrown while handling the result are printed and leave the
            // screen as it was.
            @Override
            public void onPostExecute(AIResponse aiResponse) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (aiResponse != null) {
                        Result result = aiResponse.getResult();
                        setAPiAidata(VoiceInputActivity.this, result);
                        Logger.e("RESPONSE", aiResponse.getResult().toString());
                    } else {
                        handleNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, aiRequest);
    }

    /**
     * Dispatches on the action named in the API.AI result. EPG actions decode the fulfillment data
     * into beans and show fragments. volume, channelnumber, remotekeys and the two app actions
     * send commands. An unmatched action ends in handleNoData, as do the app actions when
     * Connection_Type is not exactly "wifi".
     */
    public void setAPiAidata(final Context context, final Result result) {
        HideKeyboard.keyboardHide(this);
        String action = result.getAction();
        // resolvedQuery is updated for every result, before the action is checked.
        resolvedQuery = result.getResolvedQuery();
        if (action.equalsIgnoreCase("epg_data")) {

            // The data map is serialized back to JSON and parsed with Gson into the bean type this
            // action expects.
            Map<String, JsonElement> map = result.getFulfillment().getData();


            if (map != null && !map.isEmpty()) {
                String json = new Gson().toJson(map);

                Logger.e("JSON", json);

                EPGProgramBean epgProgramBean = new Gson().fromJson(json, EPGProgramBean.class);
                try {
                    // There is nothing to show when all five lists are empty. A null list makes a
                    // size call throw, and the catch also turns that into handleNoData.
                    if (epgProgramBean.getChannelList().size() <= 0 && epgProgramBean.getVideoPrograms().size() <= 0
                            && epgProgramBean.getTvPrograms().getCurrentProgram().size() <= 0
                            && epgProgramBean.getTvPrograms().getUpcomingProgram().size() <= 0 && epgProgramBean.getSmartConnectPrograms().size() <= 0) {
                        handleNoData();

                    } else {
                        HideKeyboard.keyboardHide(this);
                        showEPGDataList(context, epgProgramBean, result);
                        ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
                    }
                } catch (Exception e) {
                    handleNoData();
                    e.printStackTrace();
                }
            } else {
                handleNoData();
            }
        } else if (action.equalsIgnoreCase("volume")) {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            // The press count and direction are worked out from the result's parameters in
            // handleVolume.
            handleVolume(result);
            ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");

        } else if (action.equalsIgnoreCase("channelnumber")) {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
            // The number is cut to its first three characters, and a shorter value ends the
            // handler. Example: "1234" is sent as "123", while "45" sends nothing and no volume
            // change follows either.
            String strNumber = result.getStringParameter("number");
            if (strNumber.length() > 3) {
                strNumber = strNumber.substring(0, 3);
            } else if (strNumber.length() < 3) {
                return;
            }
            if (strNumber != null && !strNumber.equalsIgnoreCase("")) {
                if (dbHelper != null) {
                    ChannelBean channelBean = dbHelper.fetchChannelByNumber(strNumber);
                    if (channelBean != null) {
                        SendChannelKeyUtil.getInstance(VoiceInputActivity.this).sendChannelKey(channelBean.getDisplayName(), strNumber);
                    } else {
                        SendChannelKeyUtil.getInstance(VoiceInputActivity.this).sendChannelKey("", strNumber);
                    }
                } else {
                    SendChannelKeyUtil.getInstance(VoiceInputActivity.this).sendChannelKey("", strNumber);
                }

            }
            // A Volume parameter in the same result is applied 1000 ms after the channel key is
            // sent.
            String volumeKey = result.getStringParameter("Volume");
            if (!volumeKey.equalsIgnoreCase("")) {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyVolumeResult(VoiceInputActivity.this, result);
                    }
                }, 1000);
            }
        } else if (action.equalsIgnoreCase("remotekeys")) {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);

            ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
            // The key is resolved as in processTextToCommand, through getDefaultValue and then
            // getVoiceKey. If nothing maps, no key is sent and no no-data view appears.
            String inputKey = result.getStringParameter("Remote_keys");

            inputKey = inputKey.toLowerCase();

            String key = VoiceInputKeyMapUtils.getDefaultValue(inputKey);
            if (key == null) {
                key = inputKey;
            }
            String customKey = dbHelper.getVoiceKey(key);
            if (customKey != null) {
                Object obj = VoiceInputKeyMapUtils.getKeyValue(customKey);
                if (obj != null) {
                    if (obj instanceof String) {
                        MyMainRemoteActivity.sendClick(null, null, (String) obj);
                    } else {
                        byte[][] irData = (byte[][]) obj;
                        MyMainRemoteActivity.sendClick(irData[0], irData[1], null);
                    }
                    return;
                }
            }


        } else if (action.equalsIgnoreCase("smartconnect_Apps") && AppConstant.Connection_Type.equals("wifi")) {
            // Only reached over wifi. The App parameter goes to SmartAppKeyUtils with an empty
            // second value.
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            String appName = result.getStringParameter("App");
            SmartAppKeyUtils.getInstance().sendSmartAppsKeys((Activity)context,true, appName, "");
            ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
        } else if (action.equalsIgnoreCase("smart_apps_menu") && AppConstant.Connection_Type.equals("wifi")) {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);

            // A non-empty url is required, and with it the name and url go to SmartAppKeyUtils. An
            // empty data map does nothing here, not even handleNoData.
            Map<String, JsonElement> map = result.getFulfillment().getData();

            if (map != null && !map.isEmpty()) {
                String json = new Gson().toJson(map);

                Logger.e("JSON", json);

                AppsMenuItemsBean appItems = new Gson().fromJson(json, AppsMenuItemsBean.class);
                if (appItems.getUrl() != null && !appItems.getUrl().equalsIgnoreCase("")) {
                    ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
                    SmartAppKeyUtils.getInstance().sendSmartAppsKeys((Activity)context,true,appItems.getName(), appItems.getUrl());
                    HideKeyboard.keyboardHide(VoiceInputActivity.this);
                } else {
                    handleNoData();
                }
            }
        } else if (action.equalsIgnoreCase("epg_info")
                ) {
            // epg_info, epg_after_keyword and epg_genre_program all decode the same
            // EpgInfoDataBean and show it in EpgBasicInfoFragment, which replaces the container's
            // contents. Only this branch also hides the keyboard. An empty data map leaves the
            // screen unchanged.
            Map<String, JsonElement> map = result.getFulfillment().getData();

            if (map != null && !map.isEmpty()) {

                String json = new Gson().toJson(map);

                Logger.e("JSON", json);

                EpgInfoDataBean epgInfo = new Gson().fromJson(json, EpgInfoDataBean.class);
                try {
                    // A null or empty data list, or an exception while building the fragment,
                    // shows the no-data view.
                    if (epgInfo.getData() != null && epgInfo.getData().size() > 0) {
                        ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");
                        HideKeyboard.keyboardHide(VoiceInputActivity.this);

                        String resolvedInputQuery = result.getResolvedQuery();

                        mTvTutorial.setVisibility(View.GONE);
                        mRvSuggestion.setVisibility(View.GONE);
                        findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                        findViewById(R.id.fl_container).setVisibility(View.VISIBLE);

                        mFragment = new EpgBasicInfoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("search_result", resolvedInputQuery);
                        bundle.putSerializable("epgInfoData", epgInfo);
                        mFragment.setArguments(bundle);

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fl_container, mFragment, null);
                        fragmentTransaction.commit();
                    } else {
                        handleNoData();
                    }
                } catch (Exception e) {
                    handleNoData();
                    e.printStackTrace();
                }
            }
        } else if (action.equalsIgnoreCase("epg_after_keyword")){
            Map<String, JsonElement> map = result.getFulfillment().getData();

            if (map != null && !map.isEmpty()) {

                String json = new Gson().toJson(map);

                Logger.e("JSON", json);

                EpgInfoDataBean epgInfo = new Gson().fromJson(json, EpgInfoDataBean.class);
                try {
                    if (epgInfo.getData() != null && epgInfo.getData().size() > 0) {
                        ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");

                        String resolvedInputQuery = result.getResolvedQuery();

                        mTvTutorial.setVisibility(View.GONE);
                        mRvSuggestion.setVisibility(View.GONE);
                        findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                        findViewById(R.id.fl_container).setVisibility(View.VISIBLE);

                        mFragment = new EpgBasicInfoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("search_result", resolvedInputQuery);
                        bundle.putSerializable("epgInfoData", epgInfo);
                        mFragment.setArguments(bundle);

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fl_container, mFragment, null);
                        fragmentTransaction.commit();
                    } else {
                        handleNoData();
                    }
                } catch (Exception e) {
                    handleNoData();
                    e.printStackTrace();
                }
            }
        } else if (action.equalsIgnoreCase("epg_genre_program")){
            Map<String, JsonElement> map = result.getFulfillment().getData();

            if (map != null && !map.isEmpty()) {

                String json = new Gson().toJson(map);

                Logger.e("JSON", json);

                EpgInfoDataBean epgInfo = new Gson().fromJson(json, EpgInfoDataBean.class);
                try {
                    if (epgInfo.getData() != null && epgInfo.getData().size() > 0) {
                        ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "pass");

                        String resolvedInputQuery = result.getResolvedQuery();

                        mTvTutorial.setVisibility(View.GONE);
                        mRvSuggestion.setVisibility(View.GONE);
                        findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                        findViewById(R.id.fl_container).setVisibility(View.VISIBLE);

                        mFragment = new EpgBasicInfoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("search_result", resolvedInputQuery);
                        bundle.putSerializable("epgInfoData", epgInfo);
                        mFragment.setArguments(bundle);

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fl_container, mFragment, null);
                        fragmentTransaction.commit();
                    } else {
                        handleNoData();
                    }
                } catch (Exception e) {
                    handleNoData();
                    e.printStackTrace();
                }
            }
        } else {
            // Reached for any action not matched above.
            handleNoData();
            Logger.e("No Data", "No Data");
        }
    }

    /**
     * Returns the screen to input mode with the no-data message. It hides the results, shows the
     * tutorial and suggestions, focuses the editable field, records a fail event and opens the
     * keyboard.
     */
    private void handleNoData() {
        findViewById(R.id.fl_container).setVisibility(View.GONE);
        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_tutorial).setVisibility(View.VISIBLE);
        mRvSuggestion.setVisibility(View.VISIBLE);
        mTvVoiceInput.setVisibility(View.GONE);
        mActvVoiceInput.requestFocus();
        mActvVoiceInput.setVisibility(View.VISIBLE);
        ((SmartRemoteApplication) getApplicationContext()).trackEvent("VOICE SEARCH", "", mUserInput, "fail");

        HideKeyboard.showKeyboard(this);
    }

    /**
     * Works out a press count and direction from volume_units and Volume, then sends the mapped
     * volume key that many times. Example: "5" with Volume "volumeup" sends "volume up" 5 times.
     * "max" over a non-wifi link gives 35, which is clamped to 25 presses up. "0" gives 25 presses
     * down.
     */
    private void handleVolume(Result result) {
        String value = result.getStringParameter("volume_units");
        String volumeKey = result.getStringParameter("Volume");
        String direction = "";
        String customKey = "";
        int keyCount = 0;
        // A unit of "0" means fully down: 25 presses with direction decrease.
        if (value.equalsIgnoreCase("0")) {
            direction = "decrease";
            value = "25";
        }


        // No unit means a single press.
        if (value.equalsIgnoreCase("")) {
            value = "1";
        } else if (value.equalsIgnoreCase("min") || value.equalsIgnoreCase("minimum")) {
            if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                value = "25";
            } else {
                value = "35";
            }
            direction = "decrease";
        } else if (value.equalsIgnoreCase("max") || value.equalsIgnoreCase("maximum")) {
            if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                value = "25";
            } else {
                value = "35";
            }
            direction = "increase";
        }

        // After the mappings above, value must be a decimal integer; otherwise no key is sent.
        try {
            keyCount = Integer.parseInt(value); // number of key presses to send
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        // Counts outside 0 to 25 become 25. This caps the 35 from the non-wifi min/max case and
        // parsed values such as "40".
        if (keyCount > 25 || keyCount < 0) {
            keyCount = 25;
        }

        // When the unit gave no direction, the Volume parameter picks up or down. When the unit
        // did give a direction, that direction wins.
        if (direction.equalsIgnoreCase("")) {
            if (volumeKey.equalsIgnoreCase("volumeup")) {
                customKey = "volume up";
            } else if (volumeKey.equalsIgnoreCase("volumedown")) {
                customKey = "volume down";
            }
        } else {
            if (direction.equalsIgnoreCase("increase")) {
                customKey = "volume up";
            } else if (direction.equalsIgnoreCase("decrease")) {
                customKey = "volume down";
            }
        }
        // The chosen phrase is resolved through the voice-key table like other commands. If there
        // is no mapping, no press is sent.
        customKey = dbHelper.getVoiceKey(customKey);
        if (customKey != null) {
            Object obj = VoiceInputKeyMapUtils.getKeyValue(customKey);
            if (obj != null) {
                if (obj instanceof String) {
                    final int presses = keyCount;
                    // The presses, 250 ms apart, are sent from their own thread, off the main thread.
                    new Thread(() -> {
                    for (int i = 0; i < presses; i++) {
                        MyMainRemoteActivity.sendClick(null, null, (String) obj);
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    }).start();
                } else {
                    // Byte-array keys are sent back to back on the calling thread with no pause
                    // between presses.
                    byte[][] irData = (byte[][]) obj;
                    for (int i = 0; i < keyCount; i++) {
                        MyMainRemoteActivity.sendClick(irData[0], irData[1], null);
                    }
                }
            }
        }
    }

    /**
     * Static entry point that the delayed runnable in the channelnumber branch uses to reach the
     * private handleVolume.
     */
    public static void applyVolumeResult(VoiceInputActivity voiceInputActivity, Result result) {

        voiceInputActivity.handleVolume(result);

    }

    /*Show Recommended Channel/App List Layout*/
    public void showEPGDataList(final Context context, EPGProgramBean epgProgramBean, Result result) {

        // Over bluetooth or IR, a result with exactly one channel and no current or upcoming
        // programs tunes straight to that channel, and any Volume parameter is applied 1000 ms
        // later. A result with no channels and no programs shows no data, and anything else shows
        // the list.
        if (AppConstant.Connection_Type.equals("bluetooth") || AppConstant.Connection_Type.equals("IR")) {
            if (epgProgramBean.getChannelList() != null && epgProgramBean.getChannelList().size() == 1
                    && epgProgramBean.getTvPrograms().getCurrentProgram().size() == 0
                    && epgProgramBean.getTvPrograms().getUpcomingProgram().size() == 0) {
                // The channel number is cut at its first dot, so "105.0" becomes "105".
                String slcn = epgProgramBean.getChannelList().get(0).getSLCN();
                if (slcn.contains(".")) {
                    slcn = slcn.substring(0, slcn.indexOf("."));
                }
                mRvSuggestion.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                String channelName = epgProgramBean.getChannelList().get(0).getsDISPLAYNAME();
                SendChannelKeyUtil.getInstance(this).sendChannelKey(channelName, slcn);

                String volumeKey = result.getStringParameter("Volume");
                if (!volumeKey.equalsIgnoreCase("")) {
                    new android.os.Handler().postDelayed(
                            () -> handleVolume(result),
                            1000);
                }
            } else if (epgProgramBean.getChannelList() != null && epgProgramBean.getChannelList().size() == 0
                    && epgProgramBean.getTvPrograms() != null && epgProgramBean.getTvPrograms().getCurrentProgram() != null
                    && epgProgramBean.getTvPrograms().getCurrentProgram().size() == 0
                    && epgProgramBean.getTvPrograms().getUpcomingProgram() != null
                    && epgProgramBean.getTvPrograms().getUpcomingProgram().size() == 0) {
                handleNoData();

            } else {
                showAPIAIResult(epgProgramBean);
            }
        } else {
            // On other connection types, a lone channel tunes directly only when the
            // smart-connect, video and program lists are all empty too. A lone smart-connect app
            // is launched directly, and everything else is listed.
            if (epgProgramBean.getChannelList() != null && epgProgramBean.getChannelList().size() > 0) {
                if (epgProgramBean.getChannelList().size() == 1 && epgProgramBean.getSmartConnectPrograms().size() == 0
                        && epgProgramBean.getVideoPrograms().size() == 0
                        && epgProgramBean.getTvPrograms().getCurrentProgram().size() == 0
                        && epgProgramBean.getTvPrograms().getUpcomingProgram().size() == 0) {
                    String slcn = epgProgramBean.getChannelList().get(0).getSLCN();
                    if (slcn.contains(".")) {
                        slcn = slcn.substring(0, slcn.indexOf("."));
                    }
                    String channelName = epgProgramBean.getChannelList().get(0).getsDISPLAYNAME();

                    SendChannelKeyUtil.getInstance(this).sendChannelKey(channelName, slcn);
                    mRvSuggestion.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                    String volumeKey = result.getStringParameter("Volume");
                    if (!volumeKey.equalsIgnoreCase("")) {
                        new android.os.Handler().postDelayed(
                                () -> handleVolume(result),
                                1000);
                    }
                } else {
                    showAPIAIResult(epgProgramBean);
                }
            } else if (epgProgramBean.getSmartConnectPrograms() != null && epgProgramBean.getSmartConnectPrograms().size() > 0) {
                // With no channels, a single smart-connect app and nothing else is launched by
                // name through SmartAppKeyUtils.
                if (epgProgramBean.getSmartConnectPrograms().size() == 1 && epgProgramBean.getVideoPrograms().size() == 0
                        && epgProgramBean.getTvPrograms().getCurrentProgram().size() == 0
                        && epgProgramBean.getTvPrograms().getUpcomingProgram().size() == 0
                        && epgProgramBean.getChannelList().size() == 0) {
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);

                    String appName = epgProgramBean.getSmartConnectPrograms().get(0).getName();
                    SmartAppKeyUtils.getInstance().sendSmartAppsKeys((Activity)context,true,appName,"");
                } else {
                    showAPIAIResult(epgProgramBean);
                }
            } else {
                showAPIAIResult(epgProgramBean);
            }
        }
    }

    /**
     * Starts the ripple, arms the 5000 ms toggle timer and begins recognition with the shared
     * intent. Results then arrive in onResults or onError.
     */
    public void startListening() {
        mRippleBackground.startRippleAnimation();
        setTimer();
        mspeech.startListening(mRecognizerIntent);
    }

    /**
     * Also arms the toggle timer, deselects the toggle and stops the ripple. The null check lets
     * it run after onDestroy has released the recognizer, as onStop may do.
     */
    public void stopListening() {

        setTimer();
        if (mspeech != null) {
            mspeech.stopListening();
        }
        mIvStartStopLis.setSelected(false);
        mRippleBackground.stopRippleAnimation();
    }

}
