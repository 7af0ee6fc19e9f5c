package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.constants.IRConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShadeRemoteTest {

    private Application app;
    private AppPrefernce prefs;

    @Before
    public void setUp() {
        StandIns.backend();
        IrBlaster.freshState();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrAvailable(true);
        prefs.setIrTutorialCompleted(true);
        prefs.putStbConnectionPrefence("IR");
        prefs.putIRConnectionBox("D2h_Cisco");
    }

    @After
    public void tearDown() {
        StandIns.resetDatabase();
    }

    @Test
    public void eachShadeButtonSendsItsKey() {
        MyMainRemoteActivity main = Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shade = shadowOf(nm).getNotification(111);
        View panel = shade.contentView.apply(app, new FrameLayout(app));
        int[] buttons = {R.id.channel_increase, R.id.channel_decrease, R.id.volume_mute, R.id.volume_increase, R.id.volume_decrease};
        String[] keys = {"0xE006", "0xE007", "0xE005", "0xE003", "0xE004"};
        for (int i = 0; i < buttons.length; i++) {
            panel.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            IrBlaster.assertSent(new IRConstant().IRKeyMAP.get(keys[i]), IrBlaster.awaitTransmit(i + 1));
        }
    }
}
