/*
 * Builds the app's shared objects from four modules and fills the dependencies of activities,
 * fragments, adapters, services, a receiver and helper classes on request. The Builder collects
 * the modules, and the constructor runs initialize, which wires providers in dependency order.
 * Context feeds SharedPreferences, which feeds AppPrefernce. The OkHttp client, Gson converter and
 * base URL feed Retrofit, which feeds ApiInterface. Each members injector is created once with the
 * providers it needs, and each inject overload hands its target to the matching injector.
 * Providers wrapped in DoubleCheck give one shared instance for the life of this component.
 */
package com.lorrotec.smartremote.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothasync.AsyncClientComponent;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothasync.AsyncClientComponent_MembersInjector;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothservice.NotificationService;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothservice.NotificationService_MembersInjector;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.MusicIntentReceiver;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.MusicIntentReceiver_MembersInjector;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil_MembersInjector;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HDeviceSearchUtils;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HDeviceSearchUtils_MembersInjector;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.MyServer;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.MyServer_MembersInjector;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce_Factory;
import com.lorrotec.smartremote.main_remote_module.ui.activity.IRTestingActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.IRTestingActivity_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MotionGestureTutActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MotionGestureTutActivity_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.activity.ProgramDetailActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.ProgramDetailActivity_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.activity.ShareActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.ShareActivity_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.activity.SplashActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.SplashActivity_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.activity.UserInformationActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.UserInformationActivity_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.SettingMenuItemsAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.SettingMenuItemsAdapter_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.StbListItemAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.StbListItemAdapter_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.RemoteFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.RemoteFragment_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.VideowallFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.VideowallFragment_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.STBDeviceListingDialogFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.STBDeviceListingDialogFragment_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.SettingListDialogFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.SettingListDialogFragment_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.ChannelDetailFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.ChannelDetailFragment_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapFragment_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserOTPVerficationFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserOTPVerficationFragment_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserProfileUpdateFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserProfileUpdateFragment_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserVerificationVCNFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation.UserVerificationVCNFragment_MembersInjector;
import com.lorrotec.smartremote.main_remote_module.ui.service.RemoteTrackerIntentService;
import com.lorrotec.smartremote.main_remote_module.ui.service.RemoteTrackerIntentService_MembersInjector;
import com.lorrotec.smartremote.model.UserData;
import com.lorrotec.smartremote.utils.FileFlingUtils;
import com.lorrotec.smartremote.utils.FileFlingUtils_MembersInjector;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil_MembersInjector;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils_MembersInjector;
import com.lorrotec.smartremote.voicesearchmodule.Ui.VoiceInputActivity;
import com.lorrotec.smartremote.voicesearchmodule.Ui.VoiceInputActivity_MembersInjector;
import com.lorrotec.smartremote.voicesearchmodule.Ui.fragment.EpgDetailInfoFragment;
import com.lorrotec.smartremote.voicesearchmodule.Ui.fragment.EpgDetailInfoFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Context from AppModule, held once and read by the SharedPreferences provider.
   */
  public javax.inject.Provider<Context> provideContextProvider;

  /**
   * One SharedPreferences per component, built from the shared Context.
   */
  public javax.inject.Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * This provider is not wrapped in DoubleCheck here, so the component adds no caching to
   * AppPrefernce. Every injector except the VideowallFragment one takes this provider.
   */
  public javax.inject.Provider<AppPrefernce> appPrefernceProvider;

  /**
   * The network providers below are the building blocks of the Retrofit provider, and nothing else
   * in this component reads them directly.
   */
  public javax.inject.Provider<OkHttpClient> provideOkHttpProvider;

  public Provider<Converter.Factory> provideGsonConverterProvider;

  /**
   * Not memoized, so NetworkModule's base-URL method runs on each get. Its only consumer here is
   * the memoized Retrofit provider.
   */
  public Provider<String> provideBaseUrlStringProvider;

  /**
   * Single Retrofit per component, combining the client, converter and base URL.
   */
  public Provider<Retrofit> provideRetrofitProvider;

  /**
   * Single ApiInterface built from the shared Retrofit. It is injected into seven targets:
   * MyMainRemoteActivity, SplashActivity, VideowallFragment, ChannelDetailFragment, ShareActivity,
   * QuickZapFragment and RemoteTrackerIntentService.
   */
  public Provider<ApiInterface> provideApiInterfaceProvider;

  /**
   * Each injector field is assigned once in initialize and is read afterwards only by its matching
   * inject overload.
   */
  public MembersInjector<MyMainRemoteActivity> myMainRemoteActivityMembersInjector;

  public MembersInjector<ProgramDetailActivity> programDetailActivityMembersInjector;

  /**
   * Memoized UserData from UserModule, which only the splash injector receives.
   */
  public javax.inject.Provider<UserData> providesUserProvider;

  public MembersInjector<SplashActivity> splashActivityMembersInjector;

  public MembersInjector<MotionGestureTutActivity> motionGestureTutActivityMembersInjector;

  public MembersInjector<STBDeviceListingDialogFragment>
      sTBDeviceListingDialogFragmentMembersInjector;

  public MembersInjector<StbListItemAdapter> stbListItemAdapterMembersInjector;

  public MembersInjector<SettingListDialogFragment> settingListDialogFragmentMembersInjector;

  public MembersInjector<SettingMenuItemsAdapter> settingMenuItemsAdapterMembersInjector;

  public MembersInjector<VoiceInputActivity> voiceInputActivityMembersInjector;

  public MembersInjector<BluetoothCommunicationUtil> bluetoothCommunicationUtilMembersInjector;

  public MembersInjector<AsyncClientComponent> asyncClientComponentMembersInjector;

  public MembersInjector<D2HDeviceSearchUtils> d2HDeviceSearchUtilsMembersInjector;

  public MembersInjector<MyServer> myServerMembersInjector;

  public MembersInjector<FileFlingUtils> fileFlingUtilsMembersInjector;

  public MembersInjector<UpnpConnectionAppUtils> upnpConnectionAppUtilsMembersInjector;

  public MembersInjector<EpgDetailInfoFragment> epgDetailInfoFragmentMembersInjector;

  public MembersInjector<RemoteFragment> remoteFragmentMembersInjector;

  public MembersInjector<VideowallFragment> videowallFragmentMembersInjector;

  public MembersInjector<NotificationService> notificationServiceMembersInjector;

  public MembersInjector<ChannelDetailFragment> channelDetailFragmentMembersInjector;

  public MembersInjector<ShareActivity> shareActivityMembersInjector;

  public MembersInjector<MusicIntentReceiver> musicIntentReceiverMembersInjector;

  public MembersInjector<QuickZapFragment> quickZapFragmentMembersInjector;

  public MembersInjector<RemoteTrackerIntentService> remoteTrackerIntentServiceMembersInjector;

  public MembersInjector<SendChannelKeyUtil> sendChannelKeyUtilMembersInjector;

  public MembersInjector<IRTestingActivity> iRTestingActivityMembersInjector;

  public MembersInjector<UserInformationActivity> userInformationActivityMembersInjector;

  public MembersInjector<UserOTPVerficationFragment> userOTPVerficationFragmentMembersInjector;

  public MembersInjector<UserVerificationVCNFragment> userVerificationVCNFragmentMembersInjector;

  public MembersInjector<UserProfileUpdateFragment> userProfileUpdateFragmentMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which makes sure every module field is
   * non-null before initialize reads it.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Usage is builder().appModule(...).build(). AppModule is mandatory, and the other modules are
   * optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call captures the provider objects held in the fields at that
   * moment, so a provider must be assigned before any line that passes it on. For example, moving
   * the Retrofit assignment above the OkHttp one would hand the Retrofit factory a null provider.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck runs the module method lazily on the first get and returns the cached value
    // afterwards.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // Reads provideContextProvider, which is why that provider is assigned first.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            DataModule_ProvideSharedPreferencesFactory.create(
                builder.dataModule, provideContextProvider));

    // Each get goes straight to the factory, so any caching of AppPrefernce is up to
    // AppPrefernce_Factory or the class itself.
    this.appPrefernceProvider = AppPrefernce_Factory.create(provideSharedPreferencesProvider);

    this.provideOkHttpProvider =
        DoubleCheck.provider(NetworkModule_ProvideOkHttpFactory.create(builder.networkModule));

    this.provideGsonConverterProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideGsonConverterFactory.create(builder.networkModule));

    // Left unwrapped. Because Retrofit is memoized, the URL is still read only once per component
    // unless something else requests it.
    this.provideBaseUrlStringProvider =
        NetworkModule_ProvideBaseUrlStringFactory.create(builder.networkModule);

    // Created lazily on the first get. The client, converter and URL are resolved only then, so no
    // network objects exist until Retrofit or ApiInterface is first requested.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule,
                provideOkHttpProvider,
                provideGsonConverterProvider,
                provideBaseUrlStringProvider));

    // Depends on the Retrofit provider above, so it must be assigned after it.
    this.provideApiInterfaceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideApiInterfaceFactory.create(
                builder.networkModule, provideRetrofitProvider));

    // The arguments go in the order of the create method's parameters. Swapping them would not
    // compile, because their types differ.
    this.myMainRemoteActivityMembersInjector =
        MyMainRemoteActivity_MembersInjector.create(
            appPrefernceProvider, provideApiInterfaceProvider);

    // The program-detail screen receives only AppPrefernce.
    this.programDetailActivityMembersInjector =
        ProgramDetailActivity_MembersInjector.create(appPrefernceProvider);

    // Assigned just before the splash injector, which is its only user, so that injector never
    // gets a null provider.
    this.providesUserProvider =
        DoubleCheck.provider(UserModule_ProvidesUserFactory.create(builder.userModule));

    // SplashActivity is the only target that receives all three: AppPrefernce, UserData and
    // ApiInterface.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            appPrefernceProvider, providesUserProvider, provideApiInterfaceProvider);

    this.motionGestureTutActivityMembersInjector =
        MotionGestureTutActivity_MembersInjector.create(appPrefernceProvider);

    this.sTBDeviceListingDialogFragmentMembersInjector =
        STBDeviceListingDialogFragment_MembersInjector.create(appPrefernceProvider);

    this.stbListItemAdapterMembersInjector =
        StbListItemAdapter_MembersInjector.create(appPrefernceProvider);

    this.settingListDialogFragmentMembersInjector =
        SettingListDialogFragment_MembersInjector.create(appPrefernceProvider);

    this.settingMenuItemsAdapterMembersInjector =
        SettingMenuItemsAdapter_MembersInjector.create(appPrefernceProvider);

    this.voiceInputActivityMembersInjector =
        VoiceInputActivity_MembersInjector.create(appPrefernceProvider);

    this.bluetoothCommunicationUtilMembersInjector =
        BluetoothCommunicationUtil_MembersInjector.create(appPrefernceProvider);

    this.asyncClientComponentMembersInjector =
        AsyncClientComponent_MembersInjector.create(appPrefernceProvider);

    this.d2HDeviceSearchUtilsMembersInjector =
        D2HDeviceSearchUtils_MembersInjector.create(appPrefernceProvider);

    this.myServerMembersInjector = MyServer_MembersInjector.create(appPrefernceProvider);

    this.fileFlingUtilsMembersInjector =
        FileFlingUtils_MembersInjector.create(appPrefernceProvider);

    this.upnpConnectionAppUtilsMembersInjector =
        UpnpConnectionAppUtils_MembersInjector.create(appPrefernceProvider);

    this.epgDetailInfoFragmentMembersInjector =
        EpgDetailInfoFragment_MembersInjector.create(appPrefernceProvider);

    this.remoteFragmentMembersInjector = RemoteFragment_MembersInjector.create(appPrefernceProvider);

    // The only injector without AppPrefernce; it takes ApiInterface alone.
    this.videowallFragmentMembersInjector =
        VideowallFragment_MembersInjector.create(provideApiInterfaceProvider);

    this.notificationServiceMembersInjector =
        NotificationService_MembersInjector.create(appPrefernceProvider);

    // Here ApiInterface comes before AppPrefernce, the reverse of the main-remote and share
    // injectors, matching this injector's own parameter order.
    this.channelDetailFragmentMembersInjector =
        ChannelDetailFragment_MembersInjector.create(
            provideApiInterfaceProvider, appPrefernceProvider);

    this.shareActivityMembersInjector =
        ShareActivity_MembersInjector.create(
            appPrefernceProvider, provideApiInterfaceProvider);

    this.musicIntentReceiverMembersInjector =
        MusicIntentReceiver_MembersInjector.create(appPrefernceProvider);

    // Same two providers, in the same order, as the channel-detail injector.
    this.quickZapFragmentMembersInjector =
        QuickZapFragment_MembersInjector.create(
            provideApiInterfaceProvider, appPrefernceProvider);

    // The remote tracker service gets network access and preferences like the quick-zap fragment.
    this.remoteTrackerIntentServiceMembersInjector =
        RemoteTrackerIntentService_MembersInjector.create(
            provideApiInterfaceProvider, appPrefernceProvider);

    this.sendChannelKeyUtilMembersInjector =
        SendChannelKeyUtil_MembersInjector.create(appPrefernceProvider);

    this.iRTestingActivityMembersInjector =
        IRTestingActivity_MembersInjector.create(appPrefernceProvider);

    this.userInformationActivityMembersInjector =
        UserInformationActivity_MembersInjector.create(appPrefernceProvider);

    this.userOTPVerficationFragmentMembersInjector =
        UserOTPVerficationFragment_MembersInjector.create(appPrefernceProvider);

    this.userVerificationVCNFragmentMembersInjector =
        UserVerificationVCNFragment_MembersInjector.create(appPrefernceProvider);

    // Last assignment. Adding a new target means declaring a field, creating its injector here
    // after the providers it needs, and adding a matching inject overload.
    this.userProfileUpdateFragmentMembersInjector =
        UserProfileUpdateFragment_MembersInjector.create(appPrefernceProvider);
  }

  /**
   * Injected fields stay unset until this runs, so the target must call it before reading them. A
   * repeated call fills the fields again from the same providers.
   */
  @Override
  public void inject(MyMainRemoteActivity myMainRemoteActivity) {
    myMainRemoteActivityMembersInjector.injectMembers(myMainRemoteActivity);
  }

  @Override
  public void inject(ProgramDetailActivity programDetailActivity) {
    programDetailActivityMembersInjector.injectMembers(programDetailActivity);
  }

  /**
   * Memoized providers give every splash instance the same UserData and ApiInterface objects.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(MotionGestureTutActivity motionGestureTutActivity) {
    motionGestureTutActivityMembersInjector.injectMembers(motionGestureTutActivity);
  }

  @Override
  public void inject(STBDeviceListingDialogFragment sTBDeviceListingDialogFragment) {
    sTBDeviceListingDialogFragmentMembersInjector.injectMembers(sTBDeviceListingDialogFragment);
  }

  @Override
  public void inject(StbListItemAdapter stbListItemAdapter) {
    stbListItemAdapterMembersInjector.injectMembers(stbListItemAdapter);
  }

  @Override
  public void inject(SettingListDialogFragment settingListDialogFragment) {
    settingListDialogFragmentMembersInjector.injectMembers(settingListDialogFragment);
  }

  @Override
  public void inject(SettingMenuItemsAdapter settingMenuItemsAdapter) {
    settingMenuItemsAdapterMembersInjector.injectMembers(settingMenuItemsAdapter);
  }

  @Override
  public void inject(VoiceInputActivity voiceInputActivity) {
    voiceInputActivityMembersInjector.injectMembers(voiceInputActivity);
  }

  /**
   * The same entry point serves plain helper objects, not only Android components.
   */
  @Override
  public void inject(BluetoothCommunicationUtil bluetoothCommunicationUtil) {
    bluetoothCommunicationUtilMembersInjector.injectMembers(bluetoothCommunicationUtil);
  }

  @Override
  public void inject(AsyncClientComponent asyncClientComponent) {
    asyncClientComponentMembersInjector.injectMembers(asyncClientComponent);
  }

  @Override
  public void inject(D2HDeviceSearchUtils d2HDeviceSearchUtils) {
    d2HDeviceSearchUtilsMembersInjector.injectMembers(d2HDeviceSearchUtils);
  }

  @Override
  public void inject(MyServer myServer) {
    myServerMembersInjector.injectMembers(myServer);
  }

  @Override
  public void inject(FileFlingUtils fileFlingUtils) {
    fileFlingUtilsMembersInjector.injectMembers(fileFlingUtils);
  }

  @Override
  public void inject(UpnpConnectionAppUtils upnpConnectionAppUtils) {
    upnpConnectionAppUtilsMembersInjector.injectMembers(upnpConnectionAppUtils);
  }

  @Override
  public void inject(EpgDetailInfoFragment epgDetailInfoFragment) {
    epgDetailInfoFragmentMembersInjector.injectMembers(epgDetailInfoFragment);
  }

  @Override
  public void inject(RemoteFragment remoteFragment) {
    remoteFragmentMembersInjector.injectMembers(remoteFragment);
  }

  /**
   * Fills only the ApiInterface dependency.
   */
  @Override
  public void inject(VideowallFragment videowallFragment) {
    videowallFragmentMembersInjector.injectMembers(videowallFragment);
  }

  @Override
  public void inject(NotificationService notificationService) {
    notificationServiceMembersInjector.injectMembers(notificationService);
  }

  @Override
  public void inject(ChannelDetailFragment channelDetailFragment) {
    channelDetailFragmentMembersInjector.injectMembers(channelDetailFragment);
  }

  @Override
  public void inject(ShareActivity shareActivity) {
    shareActivityMembersInjector.injectMembers(shareActivity);
  }

  /**
   * The broadcast receiver is filled the same way as the activities.
   */
  @Override
  public void inject(MusicIntentReceiver musicIntentReceiver) {
    musicIntentReceiverMembersInjector.injectMembers(musicIntentReceiver);
  }

  @Override
  public void inject(QuickZapFragment quickZapFragment) {
    quickZapFragmentMembersInjector.injectMembers(quickZapFragment);
  }

  @Override
  public void inject(RemoteTrackerIntentService remoteTrackerIntentService) {
    remoteTrackerIntentServiceMembersInjector.injectMembers(remoteTrackerIntentService);
  }

  @Override
  public void inject(SendChannelKeyUtil sendChannelKeyUtil) {
    sendChannelKeyUtilMembersInjector.injectMembers(sendChannelKeyUtil);
  }

  @Override
  public void inject(IRTestingActivity iRTestingActivity) {
    iRTestingActivityMembersInjector.injectMembers(iRTestingActivity);
  }

  @Override
  public void inject(UserInformationActivity userInformationActivity) {
    userInformationActivityMembersInjector.injectMembers(userInformationActivity);
  }

  @Override
  public void inject(UserOTPVerficationFragment userOTPVerficationFragment) {
    userOTPVerficationFragmentMembersInjector.injectMembers(userOTPVerficationFragment);
  }

  @Override
  public void inject(UserVerificationVCNFragment userVerificationVCNFragment) {
    userVerificationVCNFragmentMembersInjector.injectMembers(userVerificationVCNFragment);
  }

  @Override
  public void inject(UserProfileUpdateFragment userProfileUpdateFragment) {
    // Every inject overload follows the same pattern, and a null target is left for the injector
    // to handle.
    userProfileUpdateFragmentMembersInjector.injectMembers(userProfileUpdateFragment);
  }

  /**
   * Module holder. AppModule has no default and must be supplied, while the other three fall back
   * to new no-argument instances in build.
   */
  public static final class Builder {
    public AppModule appModule;

    public DataModule dataModule;

    public NetworkModule networkModule;

    public UserModule userModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming AppModule when it was never set. Missing optional
     * modules are created here and stored on this builder, so a second build reuses them. That
     * build still produces a new component with its own memoized instances.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on a null argument instead of deferring the failure
     * to build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional: a supplied DataModule replaces the default that build would create.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * Optional: passing a NetworkModule here lets the caller control the client, converter, URL
     * and Retrofit setup that the component memoizes.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Optional: a supplied UserModule decides the UserData shared with the splash screen.
     */
    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }
  }
}
