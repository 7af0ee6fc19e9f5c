/*
 * Declares the Dagger component that builds an object graph from AppModule, NetworkModule,
 * UserModule and DataModule, and injects it into objects that Dagger does not create itself.
 * Activities, fragments, adapters, services, a receiver and utility classes obtain a component
 * instance and call the matching inject method on themselves, so their @Inject fields get set.
 * Each method is a members-injection method: it returns nothing and writes into the argument
 * passed in. Bindings marked with either scope annotation below are created once per component
 * instance and shared by all of these targets.
 */
package com.lorrotec.smartremote.dagger;

import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothasync.AsyncClientComponent;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothservice.NotificationService;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.MusicIntentReceiver;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HDeviceSearchUtils;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.MyServer;
import com.lorrotec.smartremote.dagger.dagger_interface.MyApplicationScope;
import com.lorrotec.smartremote.main_remote_module.ui.activity.IRTestingActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MotionGestureTutActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.ProgramDetailActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.ShareActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.SplashActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.UserInformationActivity;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.SettingMenuItemsAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.StbListItemAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.RemoteFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.VideowallFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.STBDeviceListingDialogFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.SettingListDialogFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.ChannelDetailFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserOTPVerficationFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserProfileUpdateFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserVerificationVCNFragment;
import com.lorrotec.smartremote.main_remote_module.ui.service.RemoteTrackerIntentService;
import com.lorrotec.smartremote.utils.FileFlingUtils;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils;
import com.lorrotec.smartremote.voicesearchmodule.Ui.VoiceInputActivity;
import com.lorrotec.smartremote.voicesearchmodule.Ui.fragment.EpgDetailInfoFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Both scope annotations are listed, so modules may scope bindings with either one. A binding
 * marked with a scope that is not listed here would make the component fail to compile.
 */
@Singleton
@MyApplicationScope
@Component(modules = {AppModule.class, NetworkModule.class, UserModule.class, DataModule.class})

public interface AppComponent {

    // Dagger picks the injector by the declared parameter type, so passing a subclass fills only
    // the fields this exact type declares, not any fields added by the subclass.
    void inject(AsyncClientComponent asyncClientComponent);
    void inject(NotificationService notificationService);
    void inject(MusicIntentReceiver musicIntentReceiver);
    void inject(BluetoothCommunicationUtil bluetoothCommunicationUtil);
    void inject(D2HDeviceSearchUtils d2HDeviceSearchUtils);
    void inject(MyServer myServer);
    // Injected fields stay null until this call runs, so an activity must call it before any code
    // reads those fields.
    void inject(IRTestingActivity irTestingActivity);
    void inject(MotionGestureTutActivity motionGestureTutActivity);
    void inject(MyMainRemoteActivity myMainRemoteActivity);
    void inject(ProgramDetailActivity programDetailActivity);
    void inject(ShareActivity shareActivity);
    void inject(SplashActivity splashActivity);
    void inject(UserInformationActivity userInformationActivity);
    // Adapters and utility objects are built with plain constructors, so they need these explicit
    // calls just like framework-created components.
    void inject(SettingMenuItemsAdapter settingMenuItemsAdapter);
    void inject(StbListItemAdapter stbListItemAdapter);
    void inject(RemoteFragment remoteFragment);
    void inject(VideowallFragment videowallFragment);
    void inject(STBDeviceListingDialogFragment stbDeviceListingDialogFragment);
    void inject(SettingListDialogFragment settingListDialogFragment);
    void inject(ChannelDetailFragment channelDetailFragment);
    void inject(QuickZapFragment quickZapFragment);
    void inject(UserOTPVerficationFragment userOTPVerficationFragment);
    void inject(UserProfileUpdateFragment userProfileUpdateFragment);
    void inject(UserVerificationVCNFragment userVerificationVCNFragment);
    void inject(RemoteTrackerIntentService remoteTrackerIntentService);
    // Calling inject again on the same instance overwrites its fields. Scoped bindings still
    // return the same shared objects, while unscoped bindings produce new instances.
    void inject(FileFlingUtils fileFlingUtils);
    void inject(SendChannelKeyUtil sendChannelKeyUtil);
    void inject(UpnpConnectionAppUtils upnpConnectionAppUtils);
    void inject(VoiceInputActivity voiceInputActivity);
    void inject(EpgDetailInfoFragment epgDetailInfoFragment);
}
