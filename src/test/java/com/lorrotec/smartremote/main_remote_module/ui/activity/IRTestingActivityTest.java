/*
 * Drives the IR setup wizard under Robolectric by building IRTestingActivity, finding each page's
 * IRRemoteTestFragment by its position, clicking its Yes or No button and idling the main looper
 * before every assertion so posted work has run. The first test checks that pages 0, 1 and 2 each
 * send their dial's channel-up press through a different key table. It also checks that No on the
 * last page opens a dialog whose positive button restarts at page 0 and whose negative button
 * finishes the wizard. The second test starts from the main screen's IR button, answers Yes on
 * page 1, and follows the stored box and the activity result back into MyMainRemoteActivity.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static com.lorrotec.smartremote.testsupport.IrBlaster.assertSent;
import static com.lorrotec.smartremote.testsupport.IrBlaster.channelUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.IRRemoteTestFragment;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.constants.AppConstant;
import com.lorrotec.smartremote.utils.constants.IRConstant;
import com.lorrotec.smartremote.utils.constants.IRHandanConstant;
import com.lorrotec.smartremote.utils.constants.IRLorrotecAndroidBoxConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The IR box wizard, driven by each page's channel dial and its Yes / No buttons. */
@RunWith(RobolectricTestRunner.class)
public class IRTestingActivityTest {

    /**
     * Wraps the "PrefName" shared preferences so tests can seed flags before an activity starts
     * and read back what the wizard stored.
     */
    private AppPrefernce prefs;

    /**
     * Resets backend and IR blaster state, then builds the preference wrapper, before any activity
     * is built.
     */
    @Before
    public void setUp() {
        StandIns.backend();
        IrBlaster.freshState();
        prefs = new AppPrefernce(RuntimeEnvironment.getApplication().getSharedPreferences("PrefName", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        StandIns.resetDatabase();
    }

    /**
     * Idles the main looper first so pending fragment work has attached the page, then returns the
     * fragment whose mPosition matches; fails if that page is not attached yet.
     */
    private static IRRemoteTestFragment page(IRTestingActivity wizard, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : wizard.getSupportFragmentManager().getFragments()) {
            if (f instanceof IRRemoteTestFragment && ((IRRemoteTestFragment) f).mPosition == position) {
                return (IRRemoteTestFragment) f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Idles after the click so the page change or dialog it posts has happened before the caller
     * asserts.
     */
    private static void answer(IRTestingActivity wizard, int position, int button) {
        page(wizard, position).mView.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void eachPageSendsChannelUpWithItsTableAndNoLeadsToTheErrorDialog() {
        IRTestingActivity wizard = Robolectric.buildActivity(IRTestingActivity.class).setup().get();
        // Index p of this array is the code page p must send: 0 uses IRConstant, 1 the Android-box
        // table, 2 the Handan table, each looked up under key "0xE006".
        String[] codes = {new IRConstant().IRKeyMAP.get("0xE006"), new IRLorrotecAndroidBoxConstant().IRKeyMAP.get("0xE006"),
                new IRHandanConstant().IRKeyMAP.get("0xE006")};
        for (int p = 0; p < 3; p++) {
            IRRemoteTestFragment page = page(wizard, p);
            // The first child of the page's frameNav is the channel dial; channelUp presses it and
            // assertSent compares the transmitted code with the expected one.
            assertSent(codes[p], channelUp(((FrameLayout) page.mView.findViewById(R.id.frameNav)).getChildAt(0)));
            assertEquals(View.VISIBLE, page.cl_bottom.getVisibility());
            // No moves to the next page; on page 2 there is no next page, so the pager stays at 2
            // and the retry dialog shows.
            answer(wizard, p, R.id.btn_ir_no);
        }
        assertEquals(2, wizard.mViewPager.getCurrentItem());
        // Positive on the retry dialog sends the wizard back to page 0 for another round.
        shownDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(0, wizard.mViewPager.getCurrentItem());
        answer(wizard, 0, R.id.btn_ir_no);
        answer(wizard, 1, R.id.btn_ir_no);
        answer(wizard, 2, R.id.btn_ir_no);
        // After a second full round of No, the negative button gives up and finishes the wizard.
        shownDialog().findViewById(R.id.btn_negative).performClick();
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void yesStoresThePagesBoxAndTheMainScreenSwitchesToIr() {
        // With the profile set, the tutorial read and IR available, the main screen's first dialog
        // offers the IR button clicked below.
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrAvailable(true);
        MyMainRemoteActivity main = Robolectric.buildActivity(MyMainRemoteActivity.class).setup().get();
        shownDialog().findViewById(R.id.btn_ir).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IRTestingActivity.class.getName(), started.intent.getComponent().getClassName());

        // Built from the intent the main screen sent, so the wizard runs with the same extras as
        // in the app.
        IRTestingActivity wizard = Robolectric.buildActivity(IRTestingActivity.class, started.intent).setup().get();
        answer(wizard, 0, R.id.btn_ir_no);
        answer(wizard, 1, R.id.btn_ir_yes);
        // Yes alone stores nothing; the box is only written once the confirmation dialog's
        // positive button is clicked.
        assertEquals("", prefs.getIRConnectionBox());
        shownDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("D2h_AndroidBox", prefs.getIRConnectionBox());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        assertTrue(wizard.isFinishing());

        // Feeding RESULT_OK back to the main screen is what switches its connection type and box
        // to IR and marks the IR tutorial done.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("IR", AppConstant.Connection_Type);
        assertEquals("D2h_AndroidBox", MyMainRemoteActivity.boxType);
        assertEquals("IR", prefs.getStbConnectionPrefernce());
        assertTrue(prefs.getIrTutorialCompleted());
    }
}
