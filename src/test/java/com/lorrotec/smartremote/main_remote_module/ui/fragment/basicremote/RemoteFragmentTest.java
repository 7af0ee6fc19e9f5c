package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import static org.junit.Assert.assertEquals;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrRecorder.class)
public class RemoteFragmentTest {

    @Before
    public void setUp() {
        IrRecorder.keys.clear();
    }

    @After
    public void tearDown() {
        StandIns.resetDatabase();
    }

    @Test
    public void navigationKeysOverIr() {
        RemoteScreen s = new RemoteScreen("IR");
        System.out.println(StandIns.describe(s.remote.getView()));
        System.out.println("DBG " + com.lorrotec.smartremote.utils.constants.AppConstant.Connection_Type + " box=" + com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity.boxType);
        System.out.println("DBG ir=" + s.main.getSystemService(android.content.Context.CONSUMER_IR_SERVICE) + " tag=" + RemoteFragment.REMOTE_ACTIVE_TAG);
        s.tap(R.id.txtChn);
        System.out.println("DBG tag=" + RemoteFragment.REMOTE_ACTIVE_TAG);
        System.out.println(StandIns.describe(s.remote.getView()));
        for (int id : new int[]{R.id.frameNavTop, R.id.frameNavBtm, R.id.frameNavleft, R.id.frameNavRight, R.id.ivOK,
                R.id.imgBtnBack, R.id.imgBtnCross}) {
            s.tap(id);
        }
        StandIns.idleUntil("8 IR keys", 5000, () -> IrRecorder.keys.size() >= 7);
        assertEquals(Arrays.asList("0xE100", "0xE101", "0xE102", "0xE103", "0xE001", "0xE002", "0xE00D"),
                IrRecorder.keys);
    }
}
