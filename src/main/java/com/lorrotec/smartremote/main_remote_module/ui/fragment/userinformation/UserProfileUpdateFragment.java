package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.UserInformationActivity;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.CustomAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartEditText;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;
import com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile.Box;
import com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile.Customer;
import com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile.DataProfile;
import com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile.Profile;
import com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile.ProfileUpdateModel;
import com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile.RTNProfileResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Last sign-in step: the profile form (name, gender, date of birth, anniversary, the box it
 * belongs to and a picture). The boxes come from the lookup reply passed as an argument; a box's
 * existing profile fills the form. The checked form is handed to UserInformationActivity, which
 * uploads and stores it.
 */
public class UserProfileUpdateFragment extends BaseFragment {
    public static final String ARG_RTN_PROFILE = "rtn_profile";
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    public static final String GENDER_MALE = "Male";
    public static final String GENDER_FEMALE = "Female";

    @BindView(R.id.radioMale)
    public RadioButton rbMale;
    @BindView(R.id.radioFemale)
    public RadioButton rbFemale;
    @BindView(R.id.iv_profile)
    public ImageView profileImage;
    @BindView(R.id.edDOB)
    public SmartEditText edDOB;
    @BindView(R.id.edAnniversary)
    public SmartEditText edAnniversary;
    @BindView(R.id.edName)
    public SmartEditText edName;
    @BindView(R.id.spinnerVCN)
    public Spinner spinnerVCN;
    @BindView(R.id.rg_gender)
    public RadioGroup rgGender;
    @BindView(R.id.tv_next_done)
    public TextView nextView;
    @Inject
    public AppPrefernce appPreference;
    public UserInformationActivity mActivity;
    public View rootView;

    public RTNProfileResponse rtnProfileResponse;
    public List<Box> boxes = new ArrayList<>();
    public CustomAdapter boxAdapter;
    /** The picture shown: picked, stored on the phone, or the box profile's. */
    public Bitmap profileBitmap;
    /** True once the user picked a new picture, which then has to be uploaded. */
    public boolean isPictureChanged;

    public static UserProfileUpdateFragment newInstance(RTNProfileResponse response) {
        UserProfileUpdateFragment fragment = new UserProfileUpdateFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_RTN_PROFILE, response);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The customer's boxes that can hold a profile and have a card number, in the reply's order;
     * empty when there are none.
     */
    public static List<Box> getProfileBoxes(DataProfile data) {
        List<Box> profileBoxes = new ArrayList<>();
        if (data != null && data.getBoxes() != null) {
            for (Box box : data.getBoxes()) {
                // A box without a card number cannot be told apart in the list.
                if (box != null && box.isIsSupportProfiles() && box.getNumber() != null) {
                    profileBoxes.add(box);
                }
            }
        }
        return profileBoxes;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof UserInformationActivity) {
            mActivity = (UserInformationActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_profile_update, container, false);
        ButterKnife.bind(this, rootView);
        ((SmartRemoteApplication) getActivity().getApplication()).getAppComponent().inject(this);

        if (getArguments() != null) {
            rtnProfileResponse = (RTNProfileResponse) getArguments().getSerializable(ARG_RTN_PROFILE);
        }
        DataProfile data = rtnProfileResponse == null ? null : rtnProfileResponse.getData();
        boxes = getProfileBoxes(data);
        boxAdapter = new CustomAdapter(getActivity(), boxes);
        spinnerVCN.setAdapter(boxAdapter);

        loadStoredProfile(data);
        spinnerVCN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillFromBox(boxAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // The previous values stay in the form.
            }
        });
        int storedBox = boxAdapter.getPosition(appPreference.getVCNID());
        if (storedBox >= 0) {
            spinnerVCN.setSelection(storedBox);
        }

        // The dates are picked, not typed.
        edDOB.setFocusable(false);
        edAnniversary.setFocusable(false);
        edDOB.setOnClickListener(v -> pickDate(edDOB));
        edAnniversary.setOnClickListener(v -> pickDate(edAnniversary));
        profileImage.setOnClickListener(v -> {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showAlertdialog(BaseActivity.DialogType.PICK_IMAGE);
            }
        });
        nextView.setOnClickListener(v -> onClickOnSubmitProfile());
        return rootView;
    }

    /**
     * Fills the form from what this phone already keeps: the stored picture and user name, or
     * the customer's name from the lookup.
     */
    private void loadStoredProfile(DataProfile data) {
        String storedPicture = appPreference.getProfilePicture();
        if (!TextUtils.isEmpty(storedPicture)) {
            try {
                byte[] bytes = Base64.decode(storedPicture, Base64.DEFAULT);
                showPicture(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (IllegalArgumentException e) {
                // A damaged stored picture is simply not shown.
            }
        }
        Customer customer = data == null ? null : data.getCustomer();
        if (appPreference.isProfileSet()) {
            edName.setText(appPreference.getUserName());
        } else if (customer != null && !TextUtils.isEmpty(customer.getFullName())) {
            edName.setText(customer.getFullName());
        }
    }

    /**
     * A box that already has a profile puts its values into the form; empty values leave the
     * form as it is.
     */
    private void fillFromBox(Box box) {
        Profile profile = getBoxProfile(box);
        if (profile == null) {
            return;
        }
        if (!TextUtils.isEmpty(profile.getFullName())) {
            edName.setText(profile.getFullName());
        }
        if (GENDER_MALE.equalsIgnoreCase(profile.getGender()) || "m".equalsIgnoreCase(profile.getGender())) {
            rbMale.setChecked(true);
        } else if (GENDER_FEMALE.equalsIgnoreCase(profile.getGender()) || "f".equalsIgnoreCase(profile.getGender())) {
            rbFemale.setChecked(true);
        }
        if (profile.getDates() != null) {
            if (!TextUtils.isEmpty(profile.getDates().getDateofbirth())) {
                edDOB.setText(profile.getDates().getDateofbirth());
            }
            if (!TextUtils.isEmpty(profile.getDates().getDateofanniversary())) {
                edAnniversary.setText(profile.getDates().getDateofanniversary());
            }
        }
        if (!isPictureChanged && profile.getImages() != null && !TextUtils.isEmpty(profile.getImages().getDefault())) {
            Glide.with(this).asBitmap().load(profile.getImages().getDefault()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (!isPictureChanged && profileImage != null) {
                        showPicture(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // The picture was handed over as a bitmap and stays in use.
                }
            });
        }
    }

    /**
     * The profile kept on the box for this phone's user: the first one of the box, or null.
     */
    private static Profile getBoxProfile(Box box) {
        if (box == null || box.getProfiles() == null || box.getProfiles().isEmpty()) {
            return null;
        }
        return box.getProfiles().get(0);
    }

    private void pickDate(SmartEditText field) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        Calendar calendar = Calendar.getInstance();
        String current = field.getText() == null ? "" : field.getText().toString().trim();
        if (!current.isEmpty()) {
            try {
                calendar.setTime(format.parse(current));
            } catch (ParseException e) {
                // An unreadable date opens the picker on today.
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth);
            field.setText(format.format(picked.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Both dates lie in the past.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * The picture the user picked and cropped.
     */
    public void setProfileImage(Bitmap bitmap) {
        isPictureChanged = true;
        showPicture(bitmap);
    }

    private void showPicture(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        profileBitmap = bitmap;
        profileImage.setImageBitmap(bitmap);
    }

    /**
     * Checks the form (name, gender and date of birth are required; the anniversary is optional)
     * and hands the profile to the activity for upload.
     */
    public void onClickOnSubmitProfile() {
        String name = edName.getText() == null ? "" : edName.getText().toString().trim();
        String dob = edDOB.getText() == null ? "" : edDOB.getText().toString().trim();
        String anniversary = edAnniversary.getText() == null ? "" : edAnniversary.getText().toString().trim();
        int genderId = rgGender.getCheckedRadioButtonId();
        Box box = (Box) spinnerVCN.getSelectedItem();
        if (name.length() == 0) {
            showMessage(rootView, R.string.plz_enter_name_msg);
        } else if (genderId == -1) {
            showMessage(rootView, R.string.plz_select_gender_msg);
        } else if (dob.length() == 0) {
            showMessage(rootView, R.string.plz_enter_dob_msg);
        } else if (box == null) {
            showMessage(rootView, R.string.not_connected_any_box_msg);
        } else if (mActivity != null) {
            Profile boxProfile = getBoxProfile(box);
            ProfileUpdateModel profile = new ProfileUpdateModel();
            profile.setNameString(name);
            profile.setGenderString(genderId == rbFemale.getId() ? GENDER_FEMALE : GENDER_MALE);
            profile.setDOBString(dob);
            profile.setAnniversaryString(anniversary);
            profile.setVcNumberString(box.getNumber());
            if (boxProfile != null) {
                profile.set_id(boxProfile.getId());
                if (boxProfile.getImages() != null) {
                    profile.setImageURlString(boxProfile.getImages().getDefault());
                }
            }
            profile.setCityName(getCity(boxProfile));
            mActivity.submitProfile(profile, profileBitmap, isPictureChanged);
        }
    }

    /**
     * The city of the box profile, else of the customer, else null.
     */
    private String getCity(Profile boxProfile) {
        if (boxProfile != null && boxProfile.getAddress() != null && !TextUtils.isEmpty(boxProfile.getAddress().getCity())) {
            return boxProfile.getAddress().getCity();
        }
        Customer customer = rtnProfileResponse == null || rtnProfileResponse.getData() == null
                ? null : rtnProfileResponse.getData().getCustomer();
        if (customer != null && customer.getAddress() != null) {
            return customer.getAddress().getCity();
        }
        return null;
    }
}
