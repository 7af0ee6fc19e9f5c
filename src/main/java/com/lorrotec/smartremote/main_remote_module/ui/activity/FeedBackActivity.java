/*
 * Screen that collects an email, a description and, in problem-report mode, a category, then posts
 * them through a Retrofit form service. The FROM intent extra picks the mode in onCreate, which
 * sets the title, the spinner's visibility and the base URL. The send button runs isValidate,
 * shows a progress dialog and enqueues the call; callCallback dismisses the dialog and reports the
 * result. A GET_ACCOUNTS request made at start can, once granted, prefill the email field from
 * device accounts whose names match the email pattern.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.lorrotec.smartremote.utils.constants.ApiConstants;
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.QuestionsSpreadsheetWebService;

import java.util.ArrayList;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedBackActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    public ProgressDialog mProgressDialog;

    @BindView(R.id.et_email_text)
    public EditText et_email;

    @BindView(R.id.et_description_text)
    public EditText et_description;

    @BindView(R.id.tv_channel_title)
    public TextView tv_title;

    @BindView(R.id.btn_send)
    public Button btn_send;

    @BindView(R.id.iv_back)
    public AppCompatImageView iv_back;

    @BindView(R.id.spinner)
    public Spinner mSpinner;

    @BindView(R.id.rl_spinner)
    public RelativeLayout rl_Spinner;


    public Account[] accounts;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 1;

    public ArrayList<String> accountNames;
    public Pattern emailPattern;

    /**
     * FeedbackCategory starts as "Suggestions", a value not in the spinner list, so in Feedback
     * mode it marks that no category has been picked yet; in Suggestion mode it is sent unchanged.
     */
    public String BASE_URL = "", FeedbackCategory = "Suggestions", from = "";

    public ArrayList<String> categories;

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks run in a fixed order (email presence, email format, category in Feedback mode only,
     * description) and stop at the first failure with a toast, so the user sees one message at a
     * time.
     */
    private boolean isValidate() {
        if (et_email.getText().toString().length() <= 0) {
            Toast.makeText(FeedBackActivity.this, "Please enter your email", Toast.LENGTH_LONG).show();
            return false;
        } else {
            if (isValidEmail(et_email.getText().toString())) {

            } else {
                Toast.makeText(FeedBackActivity.this, "Please enter Valid email", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        // Only Feedback mode shows the spinner, so only that mode demands a category choice.
        if (from.equalsIgnoreCase("Feedback")) {
            if (FeedbackCategory.equalsIgnoreCase("Suggestions")) {
                Toast.makeText(FeedBackActivity.this, "Please Select Category", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        if (et_description.getText().toString().length() <= 0) {
            Toast.makeText(FeedBackActivity.this, "Please enter Description", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);

        // The FROM value is expected to be "Suggestion" or "Feedback", and the comparisons below
        // call equalsIgnoreCase on it directly.
        from = getIntent().getStringExtra("FROM");

        // The permission prompt is issued on every create; the accounts are only read once the
        // result arrives in onRequestPermissionsResult.
        EnableRuntimePermission();
        accountNames = new ArrayList<>();
        mSpinner.setOnItemSelectedListener(this);

        categories = new ArrayList<String>();
        // Index 0 is a placeholder that onItemSelected ignores, so the real categories start at
        // index 1.
        categories.add("Select Category");
        categories.add("Usability/User friendliness");
        categories.add("App Crashes");
        categories.add("App Performance");
        categories.add("In Appropriate Content");
        categories.add("Others");

        mProgressDialog = new ProgressDialog(FeedBackActivity.this);
        mProgressDialog.setMessage("Please wait ...");
        // Touches outside the dialog do not dismiss it while the request is pending.
        mProgressDialog.setCanceledOnTouchOutside(false);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);

        // attaching data adapter to spinner
        mSpinner.setAdapter(dataAdapter);

        if (from.equalsIgnoreCase("Suggestion")) {
            rl_Spinner.setVisibility(View.GONE);
            tv_title.setText("Send Suggestion");
            // BASE_URL is only assigned for these two FROM values, and the Retrofit builder below
            // needs a non-empty base URL.
            BASE_URL = ApiConstants.FEEDBACK_FORM_URL;
        } else if (from.equalsIgnoreCase("Feedback")) {
            rl_Spinner.setVisibility(View.VISIBLE);
            tv_title.setText("Report Problem");
            BASE_URL = ApiConstants.FEEDBACK_FORM_URL;
        }

        et_description.setImeOptions(EditorInfo.IME_ACTION_DONE);


        // The service is created once per onCreate and captured by the send button's listener.
        QuestionsSpreadsheetWebService service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .build()
                .create(QuestionsSpreadsheetWebService.class);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate()) {
                    if (mProgressDialog != null)
                        mProgressDialog.show();
                    String email = et_email.getText().toString();
                    String description = String.valueOf(et_description.getText().toString());
                    // The category is sent in both modes; in Suggestion mode it still holds its
                    // initial value.
                    service.completeQuestionnaire(email, description, FeedbackCategory).enqueue(callCallback);
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /* Callback to Reply After Complete Questionnaire */
    public final Callback<Void> callCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            Logger.d("XXX", "Submitted. " + response);
            // The dismiss is wrapped so that an exception from the dialog does not skip the result
            // toast.
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onResponse runs for any HTTP reply, including error statuses, so success is decided
            // here by isSuccessful.
            if (!response.isSuccessful()) {
                Toast.makeText(FeedBackActivity.this, "Unable to share your Feedback. Please try again later", Toast.LENGTH_LONG).show();
                // An unsuccessful reply keeps the screen open so the user can resend, whereas
                // onFailure closes it.
                return;
            }
            Toast.makeText(FeedBackActivity.this, "Thanks for sharing your Feedback.", Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(FeedBackActivity.this, "Unable to share your Feedback. Please try again later", Toast.LENGTH_LONG).show();
            finish();
        }
    };


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selecting the placeholder at position 0 leaves the previous value; for example, picking
        // "App Crashes" (position 2) and then "Select Category" keeps "App Crashes".
        if (position != 0)
            FeedbackCategory = categories.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void EnableRuntimePermission() {

        ActivityCompat.requestPermissions(FeedBackActivity.this, new String[]
                {
                        Manifest.permission.GET_ACCOUNTS
                }, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // Only the first result is read, matching the single permission requested; an
                // empty array, as when the request is interrupted, does nothing.
                if (grantResults.length > 0) {
                    boolean GetAccountPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (GetAccountPermission) {
                        GetAccountsName();
                    }
                }

                break;
        }
    }

    public void GetAccountsName() {
        try {
            emailPattern = Patterns.EMAIL_ADDRESS;
            AccountManager manager = AccountManager.get(this);
            accounts = manager.getAccounts();
        } catch (SecurityException e) {
        }
        // Only accounts whose name matches the email pattern are kept, in the order AccountManager
        // returns them.
        for (Account account : accounts) {

            if (emailPattern.matcher(account.name).matches()) {
                accountNames.add(account.name);
            }
        }
        Logger.e("SIZE", "" + accountNames.size());
        // The first matching account prefills the email field, and focus moves on to the
        // description.
        if (accountNames != null && accountNames.size() > 0) {
            et_email.setText(accountNames.get(0));
            et_description.requestFocus();
        }
    }

}
