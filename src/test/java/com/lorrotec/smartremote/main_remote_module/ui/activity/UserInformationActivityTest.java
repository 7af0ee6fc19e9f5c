/*
 * Drives the first-run sign-in screen through its fragments against a scripted backend that
 * records requests and issues OTPs. The helpers start the activity and type into fields, pressing
 * Done. They click views and let the main looper run, and they search the whole view tree or the
 * open dialog for a string. The tests walk from the number to the OTP, or from customer id and
 * card number, to the profile form. They then assert what the backend received, what landed in
 * AppPrefernce and which activity came next. Each test builds a fresh backend and preferences in
 * setUp before calling start or a reach helper.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.RTNVerifcationFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserOTPVerficationFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserProfileUpdateFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserVerificationVCNFragment;
import com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile.Box;
import com.lorrotec.smartremote.testsupport.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.BackendStandIn;

/**
 * The first-run sign-in: number, OTP or customer id and card number, the profile form with its
 * picture and the upload, started as SplashActivity hands on to UserInformationActivity, against the
 * back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {

    /**
     * A number the backend recognises; it maps to customer id "1234567890" and a single box
     * "01234567890", as the assertions below rely on.
     */
    private static final String RTN = "9876543210";

    private BackendStandIn backend;
    private Application app;
    private AppPrefernce prefs;
    private UserInformationActivity activity;

    @Before
    public void setUp() {
        backend = StandIns.backend();
        app = RuntimeEnvironment.getApplication();
        // The preferences are read from the "PrefName" file, so values the activity writes there
        // are visible to the assertions without going through the activity.
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
    }

    /** Starts the sign-in with the intent SplashActivity sends on a first run. */
    private void start() {
        // setup() runs the activity through create, start and resume, so the first fragment is
        // already in place when this returns.
        activity = Robolectric.buildActivity(UserInformationActivity.class,
                new Intent(app, UserInformationActivity.class)).setup().get();
    }

    private void await(String what, BooleanSupplier condition) {
        // Every wait gets a 10-second limit; the label names what was awaited when the limit is
        // hit.
        StandIns.idleUntil(what, 10000, condition);
    }

    private Fragment step() {
        // The sign-in steps swap fragments in the frameUser container, so the fragment found there
        // tells which step is on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameUser);
    }

    /** Types text into the field and presses the keyboard's Done key. */
    private void enter(int fieldId, String text) {
        EditText field = activity.findViewById(fieldId);
        field.setText(text);
        // Sending IME_ACTION_DONE triggers the field's editor action, the same path as the
        // keyboard, instead of clicking a button.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The condition is already true, so this adds no wait on app state beyond the looper work
        // idleUntil runs under its label.
        StandIns.idleUntil("the main looper", 1000, () -> true);
    }

    private void click(View view) {
        view.performClick();
        StandIns.idleUntil("the main looper", 1000, () -> true);
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one until another opens, so it is filtered out here
        // to keep shows() and the button clicks from acting on a closed dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Whether the screen or the dialog on top shows the string (a message line, a snackbar). */
    private boolean shows(int stringId) {
        String text = app.getString(stringId);
        // A dialog has its own window, so its decor view is searched apart from the activity's.
        return contains(activity.getWindow().getDecorView(), text)
                || dialog() != null && contains(dialog().getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that stops at the first TextView whose text equals the string exactly; a
     * partial match does not count.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void reachOtpForm(String rtn) {
        start();
        ((EditText) activity.findViewById(R.id.edRTN)).setText(rtn);
        click(activity.findViewById(R.id.tv_next));
        await("the OTP form", () -> step() instanceof UserOTPVerficationFragment);
    }

    private void reachProfileForm() {
        reachOtpForm(RTN);
        // The correct OTP is taken from the backend, which is what moves the flow on to the
        // profile form.
        enter(R.id.edOTP, backend.otpFor(RTN));
        await("the profile form", () -> step() instanceof UserProfileUpdateFragment);
    }

    private String nextScreen() {
        // The activity finishes when it hands on, so the started intent is read only after
        // isFinishing turns true.
        await("the sign-in to hand on and close", activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anUnknownNumberOffersRetryOrSkip() {
        start();
        enter(R.id.edRTN, "9000000001");
        await("the message", () -> shows(R.string.rtn_nt_match_msg));
        // The lookup is made even for an unknown number; its rtn query shows which number the
        // backend was asked about.
        assertEquals("9000000001", backend.requestsTo("/rtnProfile").get(0).query.get("rtn"));
        // The negative button keeps the user on the number step, so the same number can be entered
        // again.
        click(dialog().findViewById(R.id.btn_negative));
        assertTrue(step() instanceof RTNVerifcationFragment);

        enter(R.id.edRTN, "9000000001");
        await("the message", () -> shows(R.string.rtn_nt_match_msg));
        // The positive button skips sign-in: the main screen opens with no profile and an empty
        // stored number.
        click(dialog().findViewById(R.id.btn_positive));
        assertEquals(MyMainRemoteActivity.class.getName(), nextScreen());
        assertFalse(prefs.isProfileSet());
        assertEquals("", prefs.getRTNNumber());
    }

    @Test
    public void aKnownNumberReachesTheOtpForm() {
        reachOtpForm(RTN);
        assertEquals(RTN, backend.requestsTo("/rtnProfile").get(0).query.get("rtn"));
        assertEquals(RTN, prefs.getRTNNumber());
        assertEquals("1234567890", prefs.getCustomerID());
        // The stored OTP key is Base64 of the OTP the backend issued, so decoding it must give the
        // same text.
        assertEquals(backend.otpFor(RTN), new String(Base64.decode(prefs.getOTPKey(), Base64.DEFAULT)));
    }

    @Test
    public void aWrongOtpIsRefusedAndTheRightOneOpensTheProfileForm() {
        reachOtpForm(RTN);
        String otp = backend.otpFor(RTN);
        // Only the sixth character is changed, to a different digit: for example "123456" becomes
        // "123450" and "123450" becomes "123451". The rest is kept, so the entry is refused for
        // its value and not for its length.
        enter(R.id.edOTP, otp.substring(0, 5) + (otp.charAt(5) == '0' ? '1' : '0'));
        await("the message", () -> shows(R.string.opt_not_match_msg));
        assertTrue(step() instanceof UserOTPVerficationFragment);

        enter(R.id.edOTP, otp);
        await("the profile form", () -> step() instanceof UserProfileUpdateFragment);
        Spinner boxes = activity.findViewById(R.id.spinnerVCN);
        // The profile lookup returns one box, so the spinner holds exactly that box and shows it
        // as selected.
        assertEquals(1, boxes.getCount());
        assertEquals("01234567890", ((Box) boxes.getSelectedItem()).getNumber());
        assertEquals("Asha Rao", ((EditText) activity.findViewById(R.id.edName)).getText().toString());
    }

    @Test
    public void aCustomerWithoutAProfileBoxGetsTheLimitedUse() {
        // This number is known to the backend but has no profile box, which leads to the
        // limited-use offer.
        reachOtpForm("9123456780");
        enter(R.id.edOTP, backend.otpFor("9123456780"));
        await("the message", () -> shows(R.string.not_connected_any_box_msg));
        click(dialog().findViewById(R.id.btn_positive));
        assertEquals(MyMainRemoteActivity.class.getName(), nextScreen());
        assertFalse(prefs.isProfileSet());
    }

    @Test
    public void theThirdResendOffersTheCustomerIdAndCardNumber() {
        reachOtpForm(RTN);
        for (int resend = 1; resend <= 2; resend++) {
            // reachOtpForm already made one /rtnProfile request, so resend 1 expects 2 requests
            // and resend 2 expects 3.
            int asked = resend + 1;
            click(activity.findViewById(R.id.tv_resend));
            await("a new OTP", () -> backend.requestsTo("/rtnProfile").size() == asked);
            // Waiting for the stored key to match the new OTP keeps the next resend from racing
            // the previous one.
            await("the new OTP stored", () -> backend.otpFor(RTN).equals(
                    new String(Base64.decode(prefs.getOTPKey(), Base64.DEFAULT))));
        }
        // The third resend makes no new request, as the count of 3 below shows; it offers the
        // customer id route instead.
        click(activity.findViewById(R.id.tv_resend));
        await("the offer", () -> shows(R.string.continue_with_customer_vc_number_msg));
        assertEquals(3, backend.requestsTo("/rtnProfile").size());
        click(dialog().findViewById(R.id.btn_positive));
        assertTrue(step() instanceof UserVerificationVCNFragment);

        EditText customerId = activity.findViewById(R.id.edCusID);
        customerId.setText("1234567");
        enter(R.id.edVCN, "01234567890");
        await("the message", () -> shows(R.string.plz_enter_cus_id_msg));
        customerId.setText("1234567890");
        enter(R.id.edVCN, "0123456");
        await("the message", () -> shows(R.string.plz_enter_vcn_msg));
        assertTrue(backend.requestsTo("/customerProfile").isEmpty());
        enter(R.id.edVCN, "02233445566");
        // A well-formed pair that the backend does not match is reported with a toast, not with a
        // message on the screen.
        await("the mismatch", () -> app.getString(R.string.cus_id_vcn_not_match_msg).equals(ShadowToast.getTextOfLatestToast()));
        enter(R.id.edVCN, "01234567890");
        await("the profile form", () -> step() instanceof UserProfileUpdateFragment);
        // Index 1 is the second /customerProfile request, the matching pair, because the
        // mismatched pair was the first.
        BackendStandIn.Request lookup = backend.requestsTo("/customerProfile").get(1);
        assertEquals("1234567890", lookup.query.get("customerid"));
        assertEquals("01234567890", lookup.query.get("vcnumber"));
        assertEquals("01234567890", prefs.getVCNID());
    }

    @Test
    public void theProfileWithACroppedPictureIsUploadedAndOpensTheMainScreen() throws Exception {
        reachProfileForm();
        click(activity.findViewById(R.id.iv_profile));
        click(dialog().findViewById(R.id.btn_positive)); // Gallery
        // Choosing Gallery must start ACTION_GET_CONTENT for a result, which the test then
        // answers.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // A 300 by 200 PNG is registered for the picked URI so the activity can read the image
        // through the content resolver.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // Receiving the picked image makes the activity start the cropper; that request is run in
        // a real CropperActivity and its result is fed back.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.btn_crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_profile)).getDrawable()).getBitmap();
        // The 300 by 200 source comes back square at PROFILE_PICTURE_SIZE on both sides, so the
        // crop is resized rather than passed through.
        assertEquals(CropperActivity.PROFILE_PICTURE_SIZE, shown.getWidth());
        assertEquals(CropperActivity.PROFILE_PICTURE_SIZE, shown.getHeight());

        ((EditText) activity.findViewById(R.id.edName)).setText("Asha R");
        click(activity.findViewById(R.id.radioMale));
        click(activity.findViewById(R.id.edDOB));
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so updateDate(1990, 4, 17) is 17 May 1990, sent below
        // as "17-05-1990".
        date.updateDate(1990, 4, 17);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(activity.findViewById(R.id.tv_next_done));

        assertEquals(MyMainRemoteActivity.class.getName(), nextScreen());
        // Exactly one upload is expected; the checks after it read the multipart form fields and
        // the image part named "profile.jpg".
        List<BackendStandIn.Request> uploads = backend.requestsTo("/smartremote/profile");
        assertEquals(1, uploads.size());
        String body = uploads.get(0).body;
        assertEquals("Asha R", BackendStandIn.formPart(body, "full_name"));
        assertEquals("Male", BackendStandIn.formPart(body, "gender"));
        assertEquals("17-05-1990", BackendStandIn.formPart(body, "dateofbirth"));
        assertEquals("1234567890", BackendStandIn.formPart(body, "customerid"));
        assertEquals("01234567890", BackendStandIn.formPart(body, "vcnumber"));
        assertTrue(body.contains("name=\"image\"; filename=\"profile.jpg\""));
        assertTrue(prefs.isProfileSet());
        assertEquals("Asha R", prefs.getUserName());
        assertNotNull(prefs.getProfilePicture());
    }

    @Test
    public void manageProfileOpensTheFormForTheStoredNumber() {
        // With a stored number and a profile already set, the "Manage Profile" extra opens the
        // profile form directly after a lookup for that number.
        prefs.putRTNNumber(RTN);
        prefs.setUserProfileSet(true);
        Intent intent = new Intent(app, UserInformationActivity.class).putExtra("FROM", "Manage Profile")
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity = Robolectric.buildActivity(UserInformationActivity.class, intent).setup().get();
        await("the profile form", () -> step() instanceof UserProfileUpdateFragment);
        assertEquals(RTN, backend.requestsTo("/rtnProfile").get(0).query.get("rtn"));
    }

    @Test
    public void theNumberAndTheOtpMustBeComplete() {
        start();
        enter(R.id.edRTN, "");
        await("the message", () -> shows(R.string.plz_enter_rtn_msg));
        // Nine digits are refused as invalid while an empty field gets its own message; neither
        // may reach the backend.
        enter(R.id.edRTN, "987654321");
        await("the message", () -> shows(R.string.plz_enter_valid_rtn_msg));
        assertTrue(backend.requestsTo("/rtnProfile").isEmpty());

        enter(R.id.edRTN, RTN);
        await("the OTP form", () -> step() instanceof UserOTPVerficationFragment);
        enter(R.id.edOTP, "");
        await("the message", () -> shows(R.string.plz_enter_opt_msg));
        // Five characters of the OTP trigger the "complete OTP" message and the screen stays on
        // the OTP step.
        enter(R.id.edOTP, backend.otpFor(RTN).substring(0, 5));
        await("the message", () -> shows(R.string.plz_enter_complete_otp_msg));
        assertTrue(step() instanceof UserOTPVerficationFragment);
    }
}
