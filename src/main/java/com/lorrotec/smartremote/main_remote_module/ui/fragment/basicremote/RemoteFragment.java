/*
 * A remote-control screen fragment that turns taps, numpad presses and two rotary dials into key
 * events sent through MyMainRemoteActivity.sendClick. The static REMOTE_ACTIVE_TAG selects one of
 * four modes (channel, player, navigation, volume), and setRemoteStatus shows or hides the
 * matching controls for it. The chn/player/vol labels act as toggles: they display the mode a tap
 * would switch to, not the current one. A static handler posts resetChannelTask ten seconds after
 * the last restartChannelHandler call, which returns the screen to channel mode. Overlays such as
 * the circular "more" menu, the numpad, the colour buttons and the tutorial shimmer each keep
 * their own boolean flags, so animations cannot overlap.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.KeyboardActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.NonTouchScrollView;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.channel_nav.RemoteChannelNavInterface;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.channel_nav.RotateNavImageView;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.circular_menu.CircleLayout;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.remote_vol.RotateBaseImageView;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.remote_vol.VolumControlListner;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.shimmer.ShimmerFrameLayout;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;
import com.lorrotec.smartremote.main_remote_module.ui.service.RemoteTrackerIntentService;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.animation.Animation;
import com.lorrotec.smartremote.utils.animation.AnimationListener;
import com.lorrotec.smartremote.utils.animation.AnimationUtils;
import com.lorrotec.smartremote.utils.animation.FadeInAnimation;
import com.lorrotec.smartremote.utils.animation.ScaleInAnimation;
import com.lorrotec.smartremote.utils.animation.ScaleOutAnimation;
import com.lorrotec.smartremote.utils.animation.TransferAnimation;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class RemoteFragment extends BaseFragment {

    /**
     * Container of the main remote buttons; hideView, moreOption and openKeyPad change its
     * visibility while overlays come and go.
     */
    @BindView(R.id.rlRemoteButton)
    public RelativeLayout rlRemoteButton;
    @BindView(R.id.my_circular_list)
    public CircleLayout circularListView;
    @BindView(R.id.ivArrowDown)
    public AppCompatImageView ivArrowDown;
    @BindView(R.id.ivArrowLeft)
    public AppCompatImageView ivArrowLeft;
    @BindView(R.id.ivArrowRight)
    public AppCompatImageView ivArrowRight;
    @BindView(R.id.ivArrowUp)
    public AppCompatImageView ivArrowUp;
    @BindView(R.id.ivOK)
    public AppCompatImageView ivOK;
    /**
     * Fields are paired with view ids exactly as written. onClick dispatches on the id, so the id
     * decides which branch handles a tap, whatever the field is called.
     */
    @BindView(R.id.imgBtnBack)
    public AppCompatImageView imgBtnClose;
    @BindView(R.id.imgBtnCross)
    public AppCompatImageView imgBtnBack;
    @BindView(R.id.imgBtnInfo)
    public AppCompatImageView imgBtnShare;
    @BindView(R.id.imgBtnShareInfo)
    public AppCompatImageView imgBtnInfo;
    @BindView(R.id.ivSkipNext)
    public AppCompatImageView ivSkipNext;
    @BindView(R.id.ivSkipPrev)
    public AppCompatImageView ivSkipPrev;
    @BindView(R.id.ivFastForward)
    public AppCompatImageView ivFastForward;
    @BindView(R.id.ivPause)
    public AppCompatImageView ivPause;
    @BindView(R.id.ivFastRewind)
    public AppCompatImageView ivFastRewind;
    @BindView(R.id.txtMore)
    public TextView txtMore;
    @BindView(R.id.txtChn)
    public TextView txtChn;
    @BindView(R.id.txtVol)
    public TextView txtVol;
    @BindView(R.id.txtChannel)
    public TextView txtChannelInfo;
    @BindView(R.id.layPlayerOption)
    public RelativeLayout layPlayerOpt;
    @BindView(R.id.ivVolumeMute)
    public AppCompatImageView ivVolumeMute;
    @BindView(R.id.txtPlayer)
    public TextView txtPlayer;
    @BindView(R.id.txtABC)
    public TextView txtABC;
    @BindView(R.id.sv_non_touch)
    public NonTouchScrollView nonTouchScrollView;
    @BindView(R.id.rl_remote)
    public RelativeLayout rlRemote;
    @BindView(R.id.relativeLayout)
    public RelativeLayout rgbyLayout;
    /**
     * Top colour row: each "Or" view is the start of a TransferAnimation and the matching "Ex"
     * view is its destination. clickOnColorMenu and activeRGB drive these pairs.
     */
    @BindView(R.id.ivCircleRed)
    public AppCompatImageView redOr;
    @BindView(R.id.ivCircleGreen)
    public AppCompatImageView greenOr;
    @BindView(R.id.ivCircleYellow)
    public AppCompatImageView yellowOr;
    @BindView(R.id.ivCircleBlue)
    public AppCompatImageView blueOr;
    @BindView(R.id.ivCircleRed2)
    public AppCompatImageView redEx;
    @BindView(R.id.ivCircleGreen2)
    public AppCompatImageView greenEx;
    @BindView(R.id.ivCircleYellow2)
    public AppCompatImageView yellowEx;
    @BindView(R.id.ivCircleBlue2)
    public AppCompatImageView blueEx;
    @BindView(R.id.rl_rgby_btm)
    public RelativeLayout layBtmRGB;
    /**
     * Bottom colour row with the same start/destination pairing, driven by clickOnBottomColorMenu
     * and activeRGBYBottom and shown while the more menu is open.
     */
    @BindView(R.id.ivCircleRedBtm)
    public AppCompatImageView redBtmOr;
    @BindView(R.id.ivCircleGreenBtm)
    public AppCompatImageView greenBtmOr;
    @BindView(R.id.ivCircleYellowBtm)
    public AppCompatImageView yellowBtmOr;
    @BindView(R.id.ivCircleBlueBtm)
    public AppCompatImageView blueBtmOr;
    @BindView(R.id.ivCircleRedBtm2)
    public AppCompatImageView redBtmEx;
    @BindView(R.id.ivCircleGreenBtm2)
    public AppCompatImageView greenBtmEx;
    @BindView(R.id.ivCircleYellowBtm2)
    public AppCompatImageView yellowBtmEx;
    @BindView(R.id.ivCircleBlueBtm2)
    public AppCompatImageView blueBtmEx;
    @BindView(R.id.ivChannelArrow)
    public AppCompatImageView ivChannelArrow;
    /**
     * The two shimmer images that the timer task flips between, so exactly one of them is VISIBLE
     * after each tick.
     */
    @BindView(R.id.ivShimmerLeft)
    public AppCompatImageView ivShimerLeft;
    @BindView(R.id.ivShimmerRight)
    public AppCompatImageView ivShimerRight;
    @BindView(R.id.shimmer_view_container1)
    public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.rl_parent)
    public RelativeLayout parentRelativeLayout;
    @BindView(R.id.frameKeypad)
    public FrameLayout frameKeypad;
    @BindView(R.id.rl_remote_menu)
    public RelativeLayout remoteContainer;
    @BindView(R.id.contBottomLay)
    public RelativeLayout contBottomLay;
    @BindView(R.id.layMoreQuickZap)
    public RelativeLayout layMoreQuickZap;
    @BindView(R.id.layMoreLang)
    public RelativeLayout layMoreLang;
    @BindView(R.id.frameBottomActive)
    public FrameLayout frameParentBottom;
    @BindView(R.id.frameNavBtm)
    public RelativeLayout frameNavBtm;
    @BindView(R.id.frameNavTop)
    public RelativeLayout frameNavTop;
    @BindView(R.id.frameNavleft)
    public FrameLayout frameNavleft;
    @BindView(R.id.frameNavRight)
    public FrameLayout frameNavRight;
    /**
     * canvasVol hosts rotateVolume and canvasNav hosts vNavChannel; both are added in
     * onCreateView, and hideVolumeOption shows one canvas while hiding the other.
     */
    @BindView(R.id.frameVol)
    public FrameLayout canvasVol;
    @BindView(R.id.frameNav)
    public FrameLayout canvasNav;
    @BindView(R.id.imgBtnCrossBackground)
    public AppCompatImageView imgCrossBG;
    @BindView(R.id.imgBtnInfoBackground)
    public AppCompatImageView imgInfoBG;
    @BindView(R.id.imgBtnShareInfoBackground)
    public AppCompatImageView imgShareBG;
    @BindView(R.id.imgBtnBackBackground)
    public AppCompatImageView imgBackBG;

    /**
     * Injected in onCreateView before any preference read, so it must not be used in onCreate or
     * onAttach.
     */
    @Inject
    public AppPrefernce appPreference;
    /**
     * Root view returned from onCreateView; onStop and onDestroy clear animations on it, and
     * onDestroy nulls it.
     */
    public View mView;
    /**
     * Becomes true only when the top colour row's expand animation has ended. The
     * viewRed..viewBlue branches send their keys only while it is true.
     */
    public boolean expendRGBY = false;
    public boolean moreOptionEnable = false;
    /**
     * Bottom-row counterpart of expendRGBY, gating the viewRedBtm..viewBlueBtm keys.
     */
    public boolean expendRGBYBottom = false;
    /**
     * Gate that stops a second top-row expand from starting. It is cleared on the first tap and
     * set again only after the delayed collapse in activeRGB finishes.
     */
    public boolean clickRGB = true;
    public boolean clickRGBBottom = true;
    public Activity activity;
    /**
     * Counts volume-dial callbacks between angle checks. It is static, so the count carries across
     * fragment instances.
     */
    public static int iteration;
    /**
     * Angle from the previous volume callback, used to tell clockwise from anticlockwise turning;
     * stopRotation resets it to 0.
     */
    public static float rotationAngle = 0;
    /**
     * Anchor angle the dial must move VOLUME_ACTION away from before a volume key is sent. A value
     * of 0 means "take the next angle as the new anchor".
     */
    public float actionTaken = 0.0f;
    /**
     * Shared by onClick and onClickNumPad, so a tap on either set within 300 ms of the last
     * accepted tap is dropped.
     */
    public long mLastClickTime = 0;
    /**
     * Screen height in dp, computed in onCreateView and used to pick the layout margin branch.
     */
    public int mHeight = 0;
    public android.view.animation.Animation animRotateAnti, animRotateClock;
    public RotateBaseImageView rotateVolume;
    public RotateNavImageView vNavChannel;
    /**
     * Set while the more-menu scale animation runs. moreOption and the circular menu's item clicks
     * ignore input while it is true.
     */
    public boolean isMoreAnimationRunning = false;
    /**
     * Handler created in onCreateView on the UI thread. The shimmer TimerTask posts its view
     * changes here because TimerTask code runs on the timer's own thread.
     */
    public Handler channelShimmer;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * True while a sendRemoteKeys timer is pending. addOrUppendChannel checks it so that the first
     * digit of a run schedules one timer, not one per digit.
     */
    public static boolean RUNNINGTOGETCHANNELNUM = false;

    /**
     * Current mode, compared case-insensitively against the chn, player, nav and vol strings;
     * setRemoteStatus and most click branches dispatch on it.
     */
    public static String REMOTE_ACTIVE_TAG = "";
    /**
     * Minimum angle difference between the current dial angle and actionTaken before a volume up
     * or down key is sent.
     */
    public static final float VOLUME_ACTION = 40.0f;

    /**
     * Channel digits collected in IR mode; null means no digits are pending. sendRemoteKeys
     * submits it at three characters and discards it beyond three.
     */
    public String channelRemotePress = null;

    /**
     * Receives steps from the rotary channel dial. In chn mode it sends next or previous channel,
     * in player mode forward or rewind, and in other modes nothing.
     */
    public RemoteChannelNavInterface remoteChannelNavInterface = new RemoteChannelNavInterface() {
        @Override
        public void channelIncrement(float angle) {
            // The host activity is captured in onAttach; the null check skips work when the
            // fragment has no activity reference.
            if (getHostActivity() != null) {
                // Dismisses any running channel/player tutorial on the UI thread, since the view
                // changes inside must not run on the caller's thread.
                getHostActivity().runOnUiThread(() -> checkValidationForChannelAnimation());

                // Key events are sent only while the static NAV_STOP is true; channelStopNav
                // clears it, so steps after a stop send nothing until it is set true again.
                if (NAV_STOP) {
                    if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getHostActivity().getString(R.string.chn)))
                        MyMainRemoteActivity.sendClick(AppKeycode.getNextChannelKeyPressedCode(), AppKeycode.getNextChannelKeyReleasedCode(), "0xE006");
                    else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getHostActivity().getString(R.string.player)))
                        MyMainRemoteActivity.sendClick(AppKeycode.getForwardKeyPressedCode(), AppKeycode.getForwardKeyReleasedCode(), "0xE405");
                }
            }
        }

        @Override
        public void channelDecrement(float angle) {
            if (getHostActivity() != null) {
                getHostActivity().runOnUiThread(() -> checkValidationForChannelAnimation());

                if (NAV_STOP) {
                    if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getHostActivity().getString(R.string.chn)))
                        MyMainRemoteActivity.sendClick(AppKeycode.getPreviousChannelKeyPressedCode(), AppKeycode.getPreviousChannelKeyReleasedCode(), "0xE007");
                    else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getHostActivity().getString(R.string.player)))
                        MyMainRemoteActivity.sendClick(AppKeycode.getRewindKeyPressedCode(), AppKeycode.getRewindKeyReleasedCode(), "0xE406");
                }
            }
        }

        @Override
        public void channelStopNav() {
            // Clears the static flag, so further channelIncrement and channelDecrement calls only
            // touch the tutorial state until NAV_STOP is true again.
            NAV_STOP = false;
        }
    };
    /**
     * Static, so a resetChannelTask posted by one instance stays queued until removeCallbacks is
     * called with that same Runnable.
     */
    public static Handler channelHandler = new Handler();
    /**
     * 10 × 1000 = 10 000 ms. It serves both as the idle time before returning to channel mode and
     * as the delay before the colour rows collapse.
     */
    public static final int TIME_TO_WAIT_CHANNEL_HANDLER = 10 * 1000;
    /**
     * Guards the scale/fade chains in openKeyPad; it is cleared in the last animation listener of
     * each chain.
     */
    public boolean keypadAnimationRunning = false;

    // animationListener
    public AnimationListener circularListAnimListener = new AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            circularListView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Static flag read by remoteChannelNavInterface before it sends channel or player keys.
     */
    public static boolean NAV_STOP = false;

    /**
     * Handles every non-numpad button. Each accepted tap first dismisses a pending channel/player
     * tutorial, then acts on REMOTE_ACTIVE_TAG and the overlay flags.
     */
    @OnClick({R.id.txtChn, R.id.txtVol, R.id.frameNavTop, R.id.frameNavBtm, R.id.frameNavleft, R.id.frameNavRight,
            R.id.imgBtnBack, R.id.ivOK, R.id.txtMore, R.id.imgBtnShareInfo, R.id.txtChannel, R.id.imgBtnCross,
            R.id.txtPlayer, R.id.ivPause, R.id.ivRecordPlayer, R.id.imgBtnCross2, R.id.imgBtnInfo2,
            R.id.imgBtnInfo, R.id.imgBtnBack2, R.id.ivBookmarkPlayer, R.id.layMoreLang, R.id.layMoreQuickZap,
            R.id.rl_remote, R.id.rl_remote_menu, R.id.frameBottomActive, R.id.relativeLayout, R.id.relativeLayoutBtm,
            R.id.viewRed, R.id.viewGreen, R.id.viewYellow, R.id.viewBlue, R.id.viewRedBtm, R.id.viewGreenBtm,
            R.id.viewYellowBtm, R.id.viewBlueBtm, R.id.ivStopPlayer, R.id.ivVolumeMute})
    public void onClick(View view) {
        // Debounce. For example, an accepted tap at elapsed time 5000 ms stores 5000, so a tap at
        // 5250 (diff 250) is ignored and one at 5300 (diff 300) is handled.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 300) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        checkValidationForChannelAnimation();

        switch (view.getId()) {
            case R.id.ivVolumeMute:
                // Pressing mute ends the volume-dial tutorial ping-pong: clearing the flag stops
                // the listeners from restarting each other, and the transparent image hides the
                // hint.
                if (AppConstant.VIDEO_TUTORIAL_ANIMATION) {
                    AppConstant.VIDEO_TUTORIAL_ANIMATION = false;
                    rotateVolume.setImageResource(R.color.colorTransparent);
                }
                restartChannelHandler();
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getMuteKeyPressedCode(), AppKeycode.getMuteKeyReleasedCode(), "0xE005");
                break;

            case R.id.ivStopPlayer:
                MyMainRemoteActivity.sendClick(AppKeycode.getStopKeyPressedCode(), AppKeycode.getStopKeyReleasedCode(), "0xE402");

                // After Stop the screen drops to navigation mode, and all three labels are reset
                // to name the modes they would switch to.
                REMOTE_ACTIVE_TAG = getResources().getString(R.string.nav);
                txtChn.setText(getResources().getText(R.string.chn));
                txtPlayer.setText(getResources().getText(R.string.player));
                txtVol.setText(getResources().getText(R.string.vol));
                rgbyLayout.setVisibility(View.VISIBLE);

                restartChannelHandler();
                setRemoteStatus();
                break;

            // Taps on the top colour container only expand the row; sending a colour key needs a
            // second tap on a coloured view once expendRGBY is true.
            case R.id.relativeLayout:
                clickOnColorMenu();
                break;

            case R.id.relativeLayoutBtm:
                clickOnBottomColorMenu();
                break;

            // The bottom keypad area closes the keypad only when the fragment is attached, since
            // closeKeyPad may call openKeyPad, which needs getActivity.
            case R.id.frameBottomActive:
                if (getActivity() != null) {
                    MyMainRemoteActivity.playMediaTap();
                    closeKeyPad();
                }
                break;

            // Tapping the remote body does nothing unless the more menu is open, in which case it
            // closes the menu.
            case R.id.rl_remote:
                if (moreOptionEnable) {
                    MyMainRemoteActivity.playMediaTap();
                    moreOption(false);
                }
                break;

            case R.id.rl_remote_menu:
                if (getActivity() != null) {
                    MyMainRemoteActivity.playMediaTap();
                    closeKeyPad();
                }
                break;

            case R.id.layMoreQuickZap:
                if (getActivity() != null) {
                    MyMainRemoteActivity.playMediaTap();
                    ((MyMainRemoteActivity) getActivity()).openQuickZapFragment();
                    moreOption(false);
                }
                break;

            // The language item closes the more menu before sending its key, then puts the remote
            // into navigation mode with a fresh ten-second reset timer.
            case R.id.layMoreLang:
                if (getActivity() != null) {
                    moreOption(false);
                    MyMainRemoteActivity.sendClick(AppKeycode.getLanguageKeyPressedCode(), AppKeycode.getLanguageKeyReleasedCode(), "0xEF02");
                    restartChannelHandler();

                    REMOTE_ACTIVE_TAG = getResources().getString(R.string.nav);
                    txtChn.setText(getResources().getString(R.string.chn));
                    txtVol.setText(getResources().getString(R.string.vol));
                    txtPlayer.setText(getResources().getString(R.string.player));

                    setRemoteStatus();
                }
                break;

            // The keypad's info button also closes the keypad; closeKeyPad runs before
            // resetRemoteAfterClick switches the mode to navigation.
            case R.id.imgBtnInfo2:
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getInfoKeyPressedCode(), AppKeycode.getInfoKeyReleasedCode(), "0xE00E");
                closeKeyPad();
                resetRemoteAfterClick();
                break;
            // The main info button resets the mode first and then sends, unlike imgBtnInfo2; the
            // key and third argument are the same.
            case R.id.imgBtnInfo:
                resetRemoteAfterClick();
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getInfoKeyPressedCode(), AppKeycode.getInfoKeyReleasedCode(), "0xE00E");
                break;
            // Opens the circular menu only when it is closed. The menu items are re-inflated on
            // every open, so the layout picked always matches the current connection type.
            case R.id.txtMore:
                if (getActivity() != null) {
                    MyMainRemoteActivity.playMediaTap();
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    if (!moreOptionEnable) {
                        circularListView.removeAllViews();
                        // Layout choice: "wifi" gives the wifi menu; "IR" together with the stored
                        // IR box value gives the IR menu; anything else, including IR with another
                        // box value, gives the BLE menu.
                        if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                            inflater.inflate(R.layout.menu_items_wifi, circularListView, true);
                        } else if (AppConstant.Connection_Type.equalsIgnoreCase("IR") &&
                                appPreference.getIRConnectionBox().equalsIgnoreCase("D2h_AndroidBox")) {
                            inflater.inflate(R.layout.menu_items_ir, circularListView, true);
                        } else {
                            inflater.inflate(R.layout.menu_items_ble, circularListView, true);
                        }
                        // AppConstant.MORE_ANGLE holds the angle saved by the rotation-finished
                        // listener, so the menu reopens at the position the user left it.
                        circularListView.setAngle(AppConstant.MORE_ANGLE);
                        circularListView.setFirstChildPosition(CircleLayout.FirstChildPosition.NORTH);
                        // Channel mode is selected, so txtChn shows the nav label as the mode a
                        // tap would switch to, while vol and player show their own names.
                        txtVol.setText(getResources().getString(R.string.vol));
                        txtPlayer.setText(getResources().getString(R.string.player));
                        txtChn.setText(getResources().getString(R.string.nav));
                        REMOTE_ACTIVE_TAG = getResources().getString(R.string.chn);

                        setRemoteStatus();
                        moreOption(true);
                        // The channel dial is hidden after setRemoteStatus, which makes it visible
                        // in channel mode only when moreOptionEnable is still false at that point.
                        vNavChannel.setVisibility(View.GONE);
                        circularListView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // While the more menu is open, OK closes it instead of sending the OK key.
            case R.id.ivOK:
                if (!moreOptionEnable) {
                    restartChannelHandler();
                    AnimationUtils.putAnimationOnView(view);
                    MyMainRemoteActivity.sendClick(AppKeycode.getOKKeyPressedCode(), AppKeycode.getOKKeyReleasedCode(), "0xE001");
                } else {
                    moreOption(false);
                }
                break;
            case R.id.imgBtnBack2:
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getBackKeyPressedCode(), AppKeycode.getBackKeyReleasedCode(), "0xE002");
                break;
            case R.id.imgBtnBack:
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getBackKeyPressedCode(), AppKeycode.getBackKeyReleasedCode(), "0xE002");
                break;
            case R.id.imgBtnCross2:
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getCancelKeyPressedCode(), AppKeycode.getCancelKeyReleasedCode(), "0xE00D");
                break;
            case R.id.imgBtnCross:
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getCancelKeyPressedCode(), AppKeycode.getCancelKeyReleasedCode(), "0xE00D");
                break;
            // Up sends the same top key in navigation and player modes; only the animated icon
            // differs. In channel and volume modes the frame is INVISIBLE, so it gets no taps.
            case R.id.frameNavTop:
                if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.nav))) {
                    if (!moreOptionEnable) {
                        restartChannelHandler();
                        AnimationUtils.putAnimationOnView(ivArrowUp);
                        MyMainRemoteActivity.sendClick(AppKeycode.getTopKeyPressedCode(), AppKeycode.getTopKeyReleasedCode(), "0xE100");
                    } else {
                        moreOption(false);
                    }
                } else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.player))) {
                    AnimationUtils.putAnimationOnView(ivSkipNext);
                    MyMainRemoteActivity.sendClick(AppKeycode.getTopKeyPressedCode(), AppKeycode.getTopKeyReleasedCode(), "0xE100");
                }

                break;
            // Unlike up, left and right, down does not close an open more menu in navigation mode;
            // the tap is dropped.
            case R.id.frameNavBtm:
                if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.nav))) {
                    if (!moreOptionEnable) {
                        restartChannelHandler();
                        AnimationUtils.putAnimationOnView(ivArrowDown);
                        MyMainRemoteActivity.sendClick(AppKeycode.getBottomKeyPressedCode(), AppKeycode.getBottomKeyReleasedCode(), "0xE101");
                    }
                } else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.player))) {
                    AnimationUtils.putAnimationOnView(ivSkipPrev);
                    MyMainRemoteActivity.sendClick(AppKeycode.getBottomKeyPressedCode(), AppKeycode.getBottomKeyReleasedCode(), "0xE101");
                }
                break;
            case R.id.ivPause:
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getPlayPauseKeyPressedCode(), AppKeycode.getPlayPauseKeyReleasedCode(), "0xE40a");
                break;
            // In player mode right sends fast-forward, while in navigation mode it sends the right
            // arrow or closes the more menu.
            case R.id.frameNavRight:
                if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.nav))) {
                    if (!moreOptionEnable) {
                        restartChannelHandler();
                        AnimationUtils.putAnimationOnView(ivArrowRight);
                        MyMainRemoteActivity.sendClick(AppKeycode.getRightKeyPressedCode(), AppKeycode.getRightKeyReleasedCode(), "0xE103");
                    } else {
                        moreOption(false);
                    }
                } else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.player))) {
                    AnimationUtils.putAnimationOnView(ivFastForward);
                    MyMainRemoteActivity.sendClick(AppKeycode.getForwardKeyPressedCode(), AppKeycode.getForwardKeyReleasedCode(), "0xE405");
                }
                break;
            // Mirror of frameNavRight: left arrow in navigation mode, rewind in player mode.
            case R.id.frameNavleft:
                if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.nav))) {
                    if (!moreOptionEnable) {
                        restartChannelHandler();
                        AnimationUtils.putAnimationOnView(ivArrowLeft);
                        MyMainRemoteActivity.sendClick(AppKeycode.getLeftKeyPressedCode(), AppKeycode.getLeftKeyReleasedCode(), "0xE102");
                    } else {
                        moreOption(false);
                    }
                } else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.player))) {
                    AnimationUtils.putAnimationOnView(ivFastRewind);
                    MyMainRemoteActivity.sendClick(AppKeycode.getRewindKeyPressedCode(), AppKeycode.getRewindKeyReleasedCode(), "0xE406");
                }
                break;
            // The tap sound and animation run even when detached; the sharing call needs the
            // attached activity cast to MyMainRemoteActivity.
            case R.id.imgBtnShareInfo:
                MyMainRemoteActivity.playMediaTap();
                AnimationUtils.putAnimationOnView(view);
                if (getActivity() != null) {
                    ((MyMainRemoteActivity) getActivity()).prepareSharingData();
                }
                break;
            // Bookmark passes null as the third sendClick argument, unlike the other keys.
            case R.id.ivBookmarkPlayer:
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getBookmarkKeyPressedCode(), AppKeycode.getBookmarkKeyReleasedCode(), null);
                break;
            case R.id.ivRecordPlayer:
                AnimationUtils.putAnimationOnView(view);
                MyMainRemoteActivity.sendClick(AppKeycode.getRecordKeyPressedCode(), AppKeycode.getRecordKeyReleasedCode(), "0xE403");
                break;
            // The channel text opens the numpad, or closes the more menu if it is open.
            case R.id.txtChannel:
                MyMainRemoteActivity.playMediaTap();
                if (moreOptionEnable) {
                    moreOption(false);
                } else {
                    openKeyPad();
                }
                break;
            // Each top colour key resets to navigation mode before sending, and it acts only while
            // the row is expanded.
            case R.id.viewRed:
                if (expendRGBY) {
                    resetRemoteAfterClick();
                    MyMainRemoteActivity.sendClick(AppKeycode.getRedKeyPressedCode(), AppKeycode.getRedKeyReleasedCode(), "0xE200");
                }
                break;
            case R.id.viewGreen:
                if (expendRGBY) {
                    resetRemoteAfterClick();
                    MyMainRemoteActivity.sendClick(AppKeycode.getGreenKeyPressedCode(), AppKeycode.getGreenKeyReleasedCode(), "0xE201");
                }
                break;
            case R.id.viewYellow:
                if (expendRGBY) {
                    resetRemoteAfterClick();
                    MyMainRemoteActivity.sendClick(AppKeycode.getYellowKeyPressedCode(), AppKeycode.getYellowKeyReleasedCode(), "0xE202");
                }
                break;
            case R.id.viewBlue:
                if (expendRGBY) {
                    resetRemoteAfterClick();
                    MyMainRemoteActivity.sendClick(AppKeycode.getBlueKeyPressedCode(), AppKeycode.getBlueKeyReleasedCode(), "0xE203");
                }
                break;
            // Bottom colour keys send first, close the more menu if it is open, then reset to
            // navigation mode; they act only while expendRGBYBottom is true.
            case R.id.viewRedBtm:
                if (expendRGBYBottom) {
                    MyMainRemoteActivity.sendClick(AppKeycode.getRedKeyPressedCode(), AppKeycode.getRedKeyReleasedCode(), "0xE200");
                    if (moreOptionEnable) {
                        moreOption(false);
                    }
                    resetRemoteAfterClick();
                }
                break;
            case R.id.viewGreenBtm:
                if (expendRGBYBottom) {
                    MyMainRemoteActivity.sendClick(AppKeycode.getGreenKeyPressedCode(), AppKeycode.getGreenKeyReleasedCode(), "0xE201");
                    if (moreOptionEnable) {
                        moreOption(false);
                    }
                    resetRemoteAfterClick();
                }
                break;
            case R.id.viewYellowBtm:
                if (expendRGBYBottom) {
                    MyMainRemoteActivity.sendClick(AppKeycode.getYellowKeyPressedCode(), AppKeycode.getYellowKeyReleasedCode(), "0xE202");
                    if (moreOptionEnable) {
                        moreOption(false);
                    }
                    resetRemoteAfterClick();
                }
                break;
            case R.id.viewBlueBtm:
                if (expendRGBYBottom) {
                    MyMainRemoteActivity.sendClick(AppKeycode.getBlueKeyPressedCode(), AppKeycode.getBlueKeyReleasedCode(), "0xE203");
                    if (moreOptionEnable) {
                        moreOption(false);
                    }
                    resetRemoteAfterClick();
                }
                break;

            // txtChn toggles on its own label: showing "chn" means "enter channel mode", otherwise
            // it goes back to navigation. The vol and player labels are reset either way.
            case R.id.txtChn:
                MyMainRemoteActivity.playMediaTap();
                AnimationUtils.putAnimationOnView(view);
                if (txtChn.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.chn))) {
                    REMOTE_ACTIVE_TAG = getResources().getString(R.string.chn);
                    txtChn.setText(getResources().getString(R.string.nav));
                    rgbyLayout.setVisibility(View.VISIBLE);
                    // The reset timer is stopped in channel mode because resetChannelTask would
                    // only switch into channel mode again.
                    stopChannelHandler();
                } else {
                    restartChannelHandler();
                    REMOTE_ACTIVE_TAG = getResources().getString(R.string.nav);
                    txtChn.setText(getResources().getString(R.string.chn));
                    rgbyLayout.setVisibility(View.VISIBLE);
                }
                txtVol.setText(getResources().getString(R.string.vol));
                txtPlayer.setText(getResources().getString(R.string.player));
                setRemoteStatus();
                break;
            // The player label toggles between player and navigation modes. The reset timer is
            // stopped in both branches, so leaving player mode by this label does not start the
            // ten-second timer.
            case R.id.txtPlayer:
                MyMainRemoteActivity.playMediaTap();
                AnimationUtils.putAnimationOnView(view);
                if (txtPlayer.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.player))) {
                    REMOTE_ACTIVE_TAG = getResources().getString(R.string.player);
                    txtPlayer.setText(getResources().getString(R.string.nav));
                    rgbyLayout.setVisibility(View.VISIBLE);
                } else {
                    REMOTE_ACTIVE_TAG = getResources().getString(R.string.nav);
                    txtPlayer.setText(getResources().getString(R.string.player));
                    rgbyLayout.setVisibility(View.VISIBLE);
                }
                txtVol.setText(getResources().getString(R.string.vol));
                txtChn.setText(getResources().getString(R.string.chn));
                setRemoteStatus();
                stopChannelHandler();
                break;
            // The volume label toggles between volume and navigation modes, and both branches
            // restart the ten-second reset timer.
            case R.id.txtVol:
                MyMainRemoteActivity.playMediaTap();
                AnimationUtils.putAnimationOnView(view);
                if (txtVol.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.nav))) {
                    REMOTE_ACTIVE_TAG = getResources().getString(R.string.nav);
                    txtChn.setText(getResources().getString(R.string.chn));
                    txtVol.setText(getResources().getString(R.string.vol));
                    restartChannelHandler();
                } else {
                    restartChannelHandler();
                    REMOTE_ACTIVE_TAG = getResources().getString(R.string.vol);
                    txtChn.setText(getResources().getString(R.string.chn));
                    txtVol.setText(getResources().getString(R.string.nav));
                    // Tutorial hint: each rotation's end listener starts the other while
                    // VIDEO_TUTORIAL_ANIMATION is true, giving a clockwise/anticlockwise loop
                    // until the flag is cleared.
                    if (AppConstant.VIDEO_TUTORIAL_ANIMATION) {
                        animRotateClock.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(android.view.animation.Animation animation) {
                                rotateVolume.setImageResource(R.drawable.volum_inner_clock);
                            }

                            @Override
                            public void onAnimationEnd(android.view.animation.Animation animation) {
                                if (AppConstant.VIDEO_TUTORIAL_ANIMATION)
                                    rotateVolume.startAnimation(animRotateAnti);
                            }

                            @Override
                            public void onAnimationRepeat(android.view.animation.Animation animation) {
                            }
                        });
                        animRotateAnti.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(android.view.animation.Animation animation) {
                                rotateVolume.setImageResource(R.drawable.volum_inner_anticlock);
                            }

                            @Override
                            public void onAnimationEnd(android.view.animation.Animation animation) {
                                if (AppConstant.VIDEO_TUTORIAL_ANIMATION)
                                    rotateVolume.startAnimation(animRotateClock);
                            }

                            @Override
                            public void onAnimationRepeat(android.view.animation.Animation animation) {
                            }
                        });

                        // The dial's layout params are re-applied before the hint starts. For
                        // example, 20 dp at 320 dpi is 40 px, giving a 20 px margin on each side.
                        int ivWidth = convertDpToPixel(20.0f, getActivity());
                        int margin = ivWidth / 2;
                        FrameLayout.LayoutParams lpImageView = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        lpImageView.setMargins(margin, margin, margin, margin);
                        lpImageView.gravity = Gravity.CENTER;
                        rotateVolume.setLayoutParams(lpImageView);
                        rotateVolume.startAnimation(animRotateClock);
                    }
                }
                txtPlayer.setText(getResources().getString(R.string.player));
                setRemoteStatus();
                break;

            default:
                break;
        }
    }

    /**
     * Numpad handler sharing the 300 ms debounce with onClick. Digits both send a key and feed the
     * IR channel buffer.
     */
    @OnClick({R.id.txtNum0, R.id.txtNum1, R.id.txtNum2, R.id.txtNum3, R.id.txtNum4, R.id.txtNum5, R.id.txtNum6,
            R.id.txtNum7, R.id.txtNum8, R.id.txtNum9, R.id.txtNum10, R.id.txtNum11, R.id.txtABC})
    public void onClickNumPad(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 300) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        checkValidationForChannelAnimation();
        switch (view.getId()) {
            case R.id.txtNum0:
                // Digit order between send and buffer differs across cases, but the two calls are
                // independent, so the order has no effect.
                sendNumkey(0);
                addOrUppendChannel("0");
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum1:
                addOrUppendChannel("1");
                sendNumkey(1);
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum2:
                addOrUppendChannel("2");
                sendNumkey(2);
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum3:
                sendNumkey(3);
                addOrUppendChannel("3");
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum4:
                sendNumkey(4);
                addOrUppendChannel("4");
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum5:
                sendNumkey(5);
                addOrUppendChannel("5");
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum6:
                sendNumkey(6);
                addOrUppendChannel("6");
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum7:
                sendNumkey(7);
                addOrUppendChannel("7");
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum8:
                addOrUppendChannel("8");
                sendNumkey(8);
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum9:
                sendNumkey(9);
                addOrUppendChannel("9");
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;

            // Star and hash send fixed codes and are not added to the channel buffer.
            case R.id.txtNum10:
                MyMainRemoteActivity.sendClick(AppKeycode.getStarKeyPressedCode(), AppKeycode.getStarKeyReleasedCode(), "0xEF01");
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            case R.id.txtNum11:
                MyMainRemoteActivity.sendClick(AppKeycode.getHaskKeyPressedCode(), AppKeycode.getHaskKeyReleasedCode(), "0xEF02");
                view.clearAnimation();
                AnimationUtils.putAnimationOnView(view);
                break;
            // Launches the text keyboard activity and hides the ABC button. The keypad is then
            // refreshed through openKeyPad after the mode tag is set to chn.
            case R.id.txtABC:
                if (activity != null) {
                    view.setVisibility(View.INVISIBLE);
                    Intent keyboardActintent = new Intent(activity, KeyboardActivity.class);
                    keyboardActintent.putExtra("request_from", "manual_keyboard");
                    keyboardActintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    keyboardActintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(keyboardActintent);
                }
                view.clearAnimation();
                if (moreOptionEnable) {
                    moreOption(false);
                }
                AnimationUtils.putAnimationOnView(view);
                // The tag changes here without a setRemoteStatus call, so the visible controls
                // keep their previous mode until the next status refresh.
                REMOTE_ACTIVE_TAG = getString(R.string.chn);
                openKeyPad();
                MyMainRemoteActivity.playMediaTap();
                break;
            default:
                break;
        }
    }

    /**
     * Converts dp to whole pixels as dp × densityDpi / 160, truncated. For example, 100 dp at 480
     * dpi gives 300 px, and 20 dp at 240 dpi gives 30 px.
     */
    public static int convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        @SuppressWarnings("UnnecessaryLocalVariable")
        int px = (int) (dp * (metrics.densityDpi / 160f));
        return px;
    }

    /**
     * With true, the mode labels, buttons and channel dial go GONE immediately; with false, they
     * fade in. The argument shadows the mView field.
     */
    private void hideView(Boolean mView) {
        if (mView) {
            txtVol.setVisibility(View.GONE);
            txtChn.setVisibility(View.GONE);
            txtMore.setVisibility(View.GONE);
            txtPlayer.setVisibility(View.GONE);
            rlRemoteButton.setVisibility(View.GONE);
            vNavChannel.setVisibility(View.GONE);
            ivChannelArrow.setVisibility(View.GONE);
        } else {
            // The fade-in runs only when txtMore is hidden, so calling this with false while the
            // controls are already shown does not replay the animation.
            if (txtMore.getVisibility() == View.INVISIBLE || txtMore.getVisibility() == View.GONE) {
                new FadeInAnimation(vNavChannel).animate();
                new FadeInAnimation(ivChannelArrow).animate();
                new FadeInAnimation(rlRemoteButton).animate();
                new FadeInAnimation(txtVol).animate();
                new FadeInAnimation(txtChn).animate();
                new FadeInAnimation(txtMore).animate();
                new FadeInAnimation(txtPlayer).animate();
            }
        }
    }

    /**
     * Shows or hides the five player icons together; setRemoteStatus shows them only in player
     * mode.
     */
    private void hidePlayerOption(boolean hide) {
        if (hide) {
            ivFastForward.setVisibility(View.GONE);
            ivFastRewind.setVisibility(View.GONE);
            ivSkipNext.setVisibility(View.GONE);
            ivSkipPrev.setVisibility(View.GONE);
            ivPause.setVisibility(View.GONE);
        } else {
            ivFastForward.setVisibility(View.VISIBLE);
            ivFastRewind.setVisibility(View.VISIBLE);
            ivSkipNext.setVisibility(View.VISIBLE);
            ivSkipPrev.setVisibility(View.VISIBLE);
            ivPause.setVisibility(View.VISIBLE);
        }
    }

    /*
     *
     * Hide Volume Option
     * */
    private void hideVolumeOption(boolean hide) {
        // Hiding volume also shows the navigation canvas, so one of the two dial canvases is
        // visible after either call.
        if (hide) {
            ivVolumeMute.setVisibility(View.GONE);
            canvasVol.setVisibility(View.GONE);
            canvasNav.setVisibility(View.VISIBLE);
        } else {
            canvasNav.setVisibility(View.GONE);
            ivVolumeMute.setVisibility(View.VISIBLE);
            canvasVol.setVisibility(View.VISIBLE);
        }
    }

    /*
     *
     * Hide Navigation option
     * */
    private void hideNavOption(boolean hide) {
        // ivOK becomes INVISIBLE rather than GONE, so it keeps its layout space while the arrows
        // collapse.
        if (hide) {
            ivArrowLeft.setVisibility(View.GONE);
            ivArrowRight.setVisibility(View.GONE);
            ivArrowUp.setVisibility(View.GONE);
            ivArrowDown.setVisibility(View.GONE);
            ivOK.setVisibility(View.INVISIBLE);
        } else {
            ivArrowLeft.setVisibility(View.VISIBLE);
            ivArrowRight.setVisibility(View.VISIBLE);
            ivArrowUp.setVisibility(View.VISIBLE);
            ivArrowDown.setVisibility(View.VISIBLE);
            ivOK.setVisibility(View.VISIBLE);
        }
    }

    /*
     *
     * Open KeyPad /Close Keypad*/
    public void openKeyPad() {
        // Toggles the numpad based on whether the bottom frame is currently VISIBLE. Each path
        // also handles the more menu being open, animating between the menu and the keypad.
        if (getActivity() != null) {
            checkValidationForChannelAnimation();

            // Keypad open: with the more menu enabled it scrolls up, hides the keypad and restores
            // the menu by animation; otherwise it closes the keypad directly.
            if (frameParentBottom.getVisibility() == View.VISIBLE) {
                if (moreOptionEnable) {
                    if (!keypadAnimationRunning) {
                        keypadAnimationRunning = true;
                        nonTouchScrollView.fullScroll(ScrollView.FOCUS_UP);
                        frameKeypad.setVisibility(View.INVISIBLE);
                        frameParentBottom.setVisibility(View.GONE);
                        rlRemoteButton.setVisibility(View.INVISIBLE);
                        txtABC.setVisibility(View.GONE);
                        // Chain: the remote scales out, then the bottom colour row fades in, then
                        // the circular menu fades in, and only then is keypadAnimationRunning
                        // released.
                        new ScaleOutAnimation(rlRemote).setListener(animation -> {
                            new FadeInAnimation(layBtmRGB).animate();
                            new FadeInAnimation(circularListView).setListener(animation1 ->
                                    keypadAnimationRunning = false).setDuration(150).animate();
                        }).setDuration(150).animate();
                    }
                } else {
                    closeKeyPad();
                }
            } else {
                // Keypad closed: the ABC text-entry button is offered only on wifi connections.
                if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                    txtABC.setVisibility(View.VISIBLE);
                } else {
                    txtABC.setVisibility(View.GONE);
                }

                // Opening the keypad in volume mode ends the volume tutorial hint, as a mute press
                // does.
                if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.vol)) && AppConstant.VIDEO_TUTORIAL_ANIMATION) {
                    AppConstant.VIDEO_TUTORIAL_ANIMATION = false;
                    rotateVolume.setImageResource(R.color.colorTransparent);
                }

                // More menu open: the menu views hide first, the remote scales back in, and the
                // keypad appears after an extra ABC fade on wifi. keypadAnimationRunning is
                // released in the last step of either path.
                if (moreOptionEnable) {
                    if (!keypadAnimationRunning) {
                        keypadAnimationRunning = true;
                        circularListView.setVisibility(View.INVISIBLE);
                        layBtmRGB.setVisibility(View.GONE);
                        frameParentBottom.setVisibility(View.GONE);
                        rlRemoteButton.setVisibility(View.GONE);
                        new ScaleInAnimation(rlRemote).setListener(animation -> {
                            if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                                new FadeInAnimation(txtABC).setListener(animation1 -> {
                                    frameParentBottom.setVisibility(View.VISIBLE);
                                    frameKeypad.setVisibility(View.VISIBLE);
                                    nonTouchScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    keypadAnimationRunning = false;
                                }).setDuration(150).animate();
                            } else {
                                frameParentBottom.setVisibility(View.VISIBLE);
                                frameKeypad.setVisibility(View.VISIBLE);
                                nonTouchScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                keypadAnimationRunning = false;
                            }
                        }).setDuration(150).animate();
                    }

                } else {
                    // Plain case: the keypad shows at once, the scroll view jumps to the bottom so
                    // the keypad is on screen, and the main controls are hidden.
                    layBtmRGB.setVisibility(View.GONE);
                    frameParentBottom.setVisibility(View.VISIBLE);
                    frameKeypad.setVisibility(View.VISIBLE);
                    nonTouchScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                        txtABC.setVisibility(View.VISIBLE);
                    }
                    hideView(true);
                }
            }
        }

    }

    /*
     *
     * Close KeyPad*/
    public void closeKeyPad() {
        // With the more menu open this delegates to openKeyPad, whose toggle picks its branch from
        // the bottom frame's visibility. Otherwise it scrolls up, hides the keypad and fades the
        // controls back in.
        if (moreOptionEnable) {
            openKeyPad();
        } else {
            nonTouchScrollView.fullScroll(ScrollView.FOCUS_UP);
            frameKeypad.setVisibility(View.INVISIBLE);
            frameParentBottom.setVisibility(View.GONE);
            txtABC.setVisibility(View.GONE);
            hideView(false);
        }
    }

    /**
     * Opens (true) or closes (false) the circular more menu with a 150 ms scale animation. Calls
     * made while a previous one is still animating are dropped.
     */
    private void moreOption(Boolean mView) {
        if (!isMoreAnimationRunning) {
            // The flag is set before the animation starts and cleared in its end listener, so a
            // second call during those 150 ms does nothing.
            isMoreAnimationRunning = true;
            if (mView) {
                hideView(true);
                rlRemoteButton.setVisibility(View.INVISIBLE);
                rgbyLayout.setVisibility(View.INVISIBLE);
                new ScaleOutAnimation(rlRemote).setDuration(150).setListener(circularListAnimListener).setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // moreOptionEnable turns true only when the scale-out has finished, so
                        // taps during the animation still see the menu as closed.
                        moreOptionEnable = true;
                        layMoreLang.setVisibility(View.VISIBLE);
                        layMoreQuickZap.setVisibility(View.VISIBLE);
                        layBtmRGB.setVisibility(View.VISIBLE);
                        isMoreAnimationRunning = false;
                    }
                }).animate();
            } else {
                // Closing hides the menu views at once and fades the controls in; the colour row
                // and button bar return in the scale-in end listener.
                hideView(false);
                layBtmRGB.setVisibility(View.INVISIBLE);
                layMoreLang.setVisibility(View.INVISIBLE);
                layMoreQuickZap.setVisibility(View.INVISIBLE);
                circularListView.setVisibility(View.INVISIBLE);
                new ScaleInAnimation(rlRemote).setDuration(150).setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlRemoteButton.setVisibility(View.VISIBLE);
                        rgbyLayout.setVisibility(View.VISIBLE);
                        isMoreAnimationRunning = false;
                    }
                }).animate();
                // Unlike opening, the flag is cleared immediately, before the scale-in ends.
                moreOptionEnable = false;
            }
        }
    }

    /*
     *
     * Timer task that alternates the left and right shimmer images
     *
     * */
    public void initializeTimerTask() {
        // Builds the task that flips the two shimmer images; startTimer calls this before
        // scheduling, and a new task object is created each time.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so the visibility swap
                // is posted to the UI-thread handler.
                getChannelShimmerHandler().post(() -> {
                    if (ivShimerLeft.getVisibility() == View.VISIBLE) {
                        ivShimerRight.setVisibility(View.VISIBLE);
                        ivShimerLeft.setVisibility(View.GONE);
                    } else {
                        ivShimerRight.setVisibility(View.GONE);
                        ivShimerLeft.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
    }

    /**
     * Schedules the bottom row's collapse 10 000 ms after it expanded. When the blue transfer
     * ends, the row counts as collapsed and can be tapped again.
     */
    private void activeRGBYBottom() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each call creates a new Timer whose schedule fires once; the animations are
                // started from that timer's thread.
                new TransferAnimation(redBtmOr).setDestinationView(redBtmEx).animate();
                new TransferAnimation(greenBtmOr).setDestinationView(greenBtmEx).animate();
                new TransferAnimation(yellowBtmOr).setDestinationView(yellowBtmEx).animate();
                new TransferAnimation(blueBtmOr).setDestinationView(blueBtmEx).setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        expendRGBYBottom = false;
                        clickRGBBottom = true;

                    }
                }).animate();
            }
        }, TIME_TO_WAIT_CHANNEL_HANDLER);
    }

    /**
     * Top-row counterpart of activeRGBYBottom: after 10 s it runs the transfers and, when blue's
     * ends, clears expendRGBY and re-enables clickRGB.
     */
    private void activeRGB() {

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new TransferAnimation(redOr).setDestinationView(redEx).animate();
                new TransferAnimation(greenOr).setDestinationView(greenEx).animate();
                new TransferAnimation(yellowOr).setDestinationView(yellowEx).animate();
                new TransferAnimation(blueOr).setDestinationView(blueEx).setListener(animation -> {
                    expendRGBY = false;
                    clickRGB = true;
                }).animate();
            }
        }, TIME_TO_WAIT_CHANNEL_HANDLER);
    }

    /**
     * The first tap clears clickRGB so that repeated taps cannot stack animations. When the row
     * finishes expanding it becomes pressable, and the delayed collapse is scheduled.
     */
    private void clickOnColorMenu() {
        if (clickRGB) {
            clickRGB = false;
            if (!expendRGBY) {
                MyMainRemoteActivity.playMediaTap();
                new TransferAnimation(redOr).setDuration(500).setDestinationView(redEx).animate();
                new TransferAnimation(greenOr).setDuration(500).setDestinationView(greenEx).animate();
                new TransferAnimation(yellowOr).setDuration(500).setDestinationView(yellowEx).animate();
                // Blue runs 550 ms against 500 ms for the others, so its end listener fires after
                // the other three transfers are expected to be done.
                new TransferAnimation(blueOr).setDuration(550).setDestinationView(blueEx).setListener(animation -> {
                    expendRGBY = true;
                    activeRGB();
                }).animate();
            }
        }
    }

    /**
     * Bottom-row counterpart of clickOnColorMenu, gated by clickRGBBottom and setting
     * expendRGBYBottom when blue's transfer ends.
     */
    private void clickOnBottomColorMenu() {
        if (clickRGBBottom) {
            clickRGBBottom = false;
            if (!expendRGBYBottom) {
                MyMainRemoteActivity.playMediaTap();
                new TransferAnimation(redBtmOr).setDuration(500).setDestinationView(redBtmEx).animate();
                new TransferAnimation(greenBtmOr).setDuration(500).setDestinationView(greenBtmEx).animate();
                new TransferAnimation(yellowBtmOr).setDuration(500).setDestinationView(yellowBtmEx).animate();
                new TransferAnimation(blueBtmOr).setDuration(550).setDestinationView(blueBtmEx).setListener(animation -> {
                    expendRGBYBottom = true;
                    activeRGBYBottom();
                }).animate();
            }
        }
    }

    /**
     * Releases the root view and unregisters the three local broadcast receivers registered in
     * onCreateView. Unregistering is skipped when the fragment is already detached.
     */
    @Override
    public void onDestroy() {
        mView.clearAnimation();
        mView = null;
        super.onDestroy();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(keyboardOpen);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetChannelBroadcast);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(channelResponse);
        }
    }

    /**
     * Cancels the pending return to channel mode so it does not fire while the fragment is
     * stopped.
     */
    @Override
    public void onStop() {
        stopChannelHandler();
        mView.clearAnimation();
        super.onStop();
    }

    /**
     * Callbacks from the volume dial. getAngleRotation turns a stream of angles into occasional
     * volume up/down keys, and the other two start or stop the ten-second reset timer.
     */
    public VolumControlListner volumControlListner = new VolumControlListner() {
        @Override
        public void getAngleRotation(float angle) {
            if (getHostActivity() != null) {
                getHostActivity().runOnUiThread(() -> {
                    // Any rotation ends the volume tutorial: the flag is cleared and the looping
                    // hint animation is stopped.
                    AppConstant.VIDEO_TUTORIAL_ANIMATION = false;
                    rotateVolume.clearAnimation();

                    // When no anchor is set (0), the current angle becomes the reference that
                    // later angles are measured from.
                    if (actionTaken == 0)
                        actionTaken = angle;

                    // Direction comes from comparing against the previous callback's angle: a
                    // larger angle is treated as volume up, otherwise as volume down.
                    if (rotationAngle < angle) {
                        // Angles are checked once every 27 callbacks: iteration climbs 0→26 over
                        // 26 calls, and the 27th sees 26 > 25, checks, and resets to 0.
                        if (iteration > 25) {
                            float diff = getAngleDifference(angle, actionTaken);
                            // Example: anchor 30, current 75 gives a difference of 45 ≥ 40, so
                            // volume up is sent and the anchor is cleared; at 60 the difference is
                            // 30 and nothing is sent, but the anchor stays, so movement keeps
                            // adding up.
                            if (VOLUME_ACTION <= diff) {
                                actionTaken = 0.0f;
                                MyMainRemoteActivity.sendClick(AppKeycode.getVolumeUpKeyPressedCode(), AppKeycode.getVolumeUpKeyReleasedCode(), "0xE003");
                            }
                            iteration = 0;
                            rotateVolume.setImageResource(R.drawable.volum_inner_clock);
                        } else
                            iteration = iteration + 1;
                    } else {
                        // Same check as the up branch. The difference is absolute, so only the
                        // direction test above decides whether up or down is sent.
                        if (iteration > 25) {
                            float diff = getAngleDifference(angle, actionTaken);
                            if (VOLUME_ACTION <= diff) {
                                actionTaken = 0.0f;
                                MyMainRemoteActivity.sendClick(AppKeycode.getVolumeDownKeyPressedCode(), AppKeycode.getVolumeDownKeyReleasedCode(), "0xE004");
                            }
                            iteration = 0;
                            rotateVolume.setImageResource(R.drawable.volum_inner_anticlock);
                        } else
                            iteration = iteration + 1;
                    }
                    rotationAngle = angle;
                });
            }
        }

        // Rotation end resets the last-angle reference, clears the direction image and starts the
        // ten-second timer back to channel mode.
        @Override
        public void stopRotation() {
            rotationAngle = 0f;
            if (getHostActivity() != null) {
                getHostActivity().runOnUiThread(() -> {
                    rotateVolume.setImageResource(getResources().getColor(R.color.colorTransparent));
                    restartChannelHandler();
                });
            }
        }

        // A touch on the volume pad cancels the pending reset so the mode does not change while
        // the user is turning.
        @Override
        public void touchVolumePad() {
            if (getHostActivity() != null)
                getHostActivity().runOnUiThread(() -> stopChannelHandler());
        }

    };

    /**
     * Runs on channelHandler after 10 s of idle time and switches to channel mode. txtChn then
     * shows the nav label, as in the other places that enter channel mode.
     */
    public Runnable resetChannelTask = new Runnable() {
        @Override
        public void run() {
            REMOTE_ACTIVE_TAG = getResources().getString(R.string.chn);
            txtChn.setText(getResources().getString(R.string.nav));
            txtVol.setText(getResources().getString(R.string.vol));
            txtPlayer.setText(getResources().getString(R.string.player));
            setRemoteStatus();
        }
    };

    /**
     * Local broadcast "OpenKeyboard" toggles the keypad through openKeyPad.
     */
    public BroadcastReceiver keyboardOpen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openKeyPad();
        }
    };

    /**
     * Local broadcast "RESET_REMOTE" runs resetRemoteFragment.
     */
    public BroadcastReceiver resetChannelBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetRemoteFragment();
        }
    };

    /**
     * Local broadcast "response_from_play_out_service" refreshes the channel label from the stored
     * channel number, if the fragment is still attached.
     */
    public BroadcastReceiver channelResponse = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                txtChannelInfo.setText(appPreference.getChannelNo());
            }
        }
    };

    /**
     * Keeps the host activity for getHostActivity; the cast assumes the context passed in is an
     * Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    /**
     * Returns the whole screen to channel mode with the keypad and more menu closed. Before that
     * it clears the tutorial flag of the mode that was active.
     */
    public void resetRemoteFragment() {
        if (getActivity() != null) {
            if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.chn)))
                AppConstant.CHANNEL_TUTORIAL_ANIMATION = false;
            else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.player)))
                AppConstant.PLAYER_TUTORIAL_ANIMATION = false;
            else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.vol)))
                AppConstant.VIDEO_TUTORIAL_ANIMATION = false;

            // The more menu is closed with its animation while the keypad views are hidden
            // directly.
            if (moreOptionEnable)
                moreOption(false);
            nonTouchScrollView.fullScroll(ScrollView.FOCUS_UP);
            frameKeypad.setVisibility(View.INVISIBLE);
            frameParentBottom.setVisibility(View.GONE);
            txtABC.setVisibility(View.GONE);
            hideView(false);
            REMOTE_ACTIVE_TAG = getString(R.string.chn);
            txtChn.setText(getResources().getString(R.string.nav));
            txtVol.setText(getResources().getString(R.string.vol));
            txtPlayer.setText(getResources().getString(R.string.player));
            setRemoteStatus();
        }
    }

    /**
     * Switches to navigation mode and restarts the ten-second timer, so the screen goes back to
     * channel mode after 10 s without input.
     */
    private void resetRemoteAfterClick() {
        restartChannelHandler();
        REMOTE_ACTIVE_TAG = getResources().getString(R.string.nav);
        txtChn.setText(getResources().getString(R.string.chn));
        txtVol.setText(getResources().getString(R.string.vol));
        txtPlayer.setText(getResources().getString(R.string.player));
        setRemoteStatus();
    }

    /**
     * Loads the two rotation animations used by the volume tutorial; they are needed before the
     * first txtVol tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animRotateClock = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.clock_rotation);
        animRotateAnti = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.anti_clock_rotation);
    }

    /**
     * Inflates and binds the layout, injects dependencies, sizes views by screen height, and
     * builds both dials. It starts in channel mode and registers the three local receivers.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must run before appPreference is read below, and ButterKnife.bind must run
        // before any bound view field is touched.
        mView = inflater.inflate(R.layout.fragment_remote, null);
        ((SmartRemoteApplication) getActivity().getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this, mView);
        SmartRemoteApplication.getInstance().trackScreenView("Remote");

        // Created here on the UI thread so the shimmer timer's posts reach the main looper.
        channelShimmer = new Handler();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height in dp = heightPixels / density, rounded. For example, 1920 px at density 2.625 is
        // 731.4, which rounds to 731 and takes the 720–799 branch.
        mHeight = Math.round(metrics.heightPixels / metrics.density);
        Logger.e("Screen Height ", "" + mHeight);
        RelativeLayout.LayoutParams layoutParams = null;
        int margin = 0;
        // Tall screens (≥ 800) get margins as percentages of mHeight and a 590 dp keypad; screens
        // under 720 keep the XML layout unchanged.
        if (mHeight >= 800) {
            {
                margin = (mHeight * 15) / 100;
                layoutParams = (RelativeLayout.LayoutParams) layBtmRGB.getLayoutParams();
                layoutParams.topMargin = margin;
                layBtmRGB.setLayoutParams(layoutParams);
            }

            {
                margin = (mHeight * 2) / 100;
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) parentRelativeLayout.getLayoutParams();
                layoutParams1.topMargin = margin;
                parentRelativeLayout.setLayoutParams(layoutParams1);
            }

            {
                margin = (mHeight * 30) / 100;
                layoutParams = (RelativeLayout.LayoutParams) remoteContainer.getLayoutParams();
                layoutParams.topMargin = margin;
                remoteContainer.setLayoutParams(layoutParams);

            }
            {
                // topMargin reuses margin from the block above, so the button bar gets the same 30
                // % value as remoteContainer.
                layoutParams = (RelativeLayout.LayoutParams) rlRemoteButton.getLayoutParams();
                layoutParams.height = convertDpToPixel(100.0f, getActivity());
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.addRule(RelativeLayout.BELOW, remoteContainer.getId());
                layoutParams.topMargin = margin;
                rlRemoteButton.setLayoutParams(layoutParams);
            }
            {
                LinearLayout.LayoutParams layoutParams1Height = (LinearLayout.LayoutParams) frameKeypad.getLayoutParams();
                layoutParams1Height.height = convertDpToPixel(590.0f, getActivity());
                layoutParams1Height.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                frameKeypad.setLayoutParams(layoutParams1Height);
            }

            {
                margin = (mHeight * 15) / 100;
                LinearLayout.LayoutParams layoutParamsContainer = (LinearLayout.LayoutParams) contBottomLay.getLayoutParams();
                layoutParamsContainer.height = convertDpToPixel(100.0f, getActivity());
                layoutParamsContainer.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParamsContainer.topMargin = margin;
                contBottomLay.setLayoutParams(layoutParamsContainer);
            }

        } else if ((mHeight < 800) && (mHeight >= 720)) {
            {
                // For the 731 example: layBtmRGB gets 731 × 15 / 100 = 109, the parent 14, the
                // container and button bar 219, and the bottom container 58. Integer division
                // truncates each value.
                margin = (mHeight * 15) / 100;
                layoutParams = (RelativeLayout.LayoutParams) layBtmRGB.getLayoutParams();
                layoutParams.topMargin = margin;
                layBtmRGB.setLayoutParams(layoutParams);
            }
            {
                margin = (mHeight * 2) / 100;
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) parentRelativeLayout.getLayoutParams();
                layoutParams1.topMargin = margin;
                parentRelativeLayout.setLayoutParams(layoutParams1);
            }

            {
                margin = (mHeight * 30) / 100;
                layoutParams = (RelativeLayout.LayoutParams) remoteContainer.getLayoutParams();
                layoutParams.topMargin = margin;
                remoteContainer.setLayoutParams(layoutParams);
            }
            {
                layoutParams = (RelativeLayout.LayoutParams) rlRemoteButton.getLayoutParams();
                layoutParams.height = convertDpToPixel(100.0f, getActivity());
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.addRule(RelativeLayout.BELOW, remoteContainer.getId());
                layoutParams.topMargin = margin;
                rlRemoteButton.setLayoutParams(layoutParams);
            }
            {
                LinearLayout.LayoutParams layoutParams1Height = (LinearLayout.LayoutParams) frameKeypad.getLayoutParams();
                layoutParams1Height.height = convertDpToPixel(500.0f, getActivity());
                layoutParams1Height.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                frameKeypad.setLayoutParams(layoutParams1Height);
            }


            {
                margin = (mHeight * 8) / 100;
                LinearLayout.LayoutParams layoutParamsContainer = (LinearLayout.LayoutParams) contBottomLay.getLayoutParams();
                layoutParamsContainer.height = convertDpToPixel(100.0f, getActivity());
                layoutParamsContainer.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParamsContainer.topMargin = margin;
                contBottomLay.setLayoutParams(layoutParamsContainer);
            }

        }
        // Saves where the user rotated the circular menu, so txtMore can restore that angle on the
        // next open.
        circularListView.setOnRotationFinishedListener(view -> {
            if (getActivity() != null) {
                if (circularListView != null) {
                    AppConstant.MORE_ANGLE = circularListView.getAngle();
                }
            }
        });

        // Menu item taps send the item's key, close the menu and drop to navigation mode. Taps
        // during the open/close animation are ignored.
        circularListView.setOnItemClickListener(view -> {

            if (!isMoreAnimationRunning) {
                switch (view.getId()) {
                    case R.id.layMoreGuide:
                        MyMainRemoteActivity.sendClick(AppKeycode.getGuideKeyPressedCode(), AppKeycode.getGuideKeyReleasedCode(), "0xE00B");
                        moreOption(false);
                        break;
                    case R.id.layMoreHelp:
                        MyMainRemoteActivity.sendClick(AppKeycode.getHelpKeyPressedCode(), AppKeycode.getHelpKeyReleasedCode(), "0xE009");
                        moreOption(false);
                        break;
                    // The live item sends the media key codes with a different third argument than
                    // layMoreMedia.
                    case R.id.layLive:
                        MyMainRemoteActivity.sendClick(AppKeycode.getMediaKeyPressedCode(), AppKeycode.getMediaKeyReleasedCode(), "0x16");
                        moreOption(false);
                        break;
                    case R.id.layMoreMedia:
                        MyMainRemoteActivity.sendClick(AppKeycode.getMediaKeyPressedCode(), AppKeycode.getMediaKeyReleasedCode(), "0xEF06");
                        moreOption(false);
                        break;
                    case R.id.layMoreFav:
                        MyMainRemoteActivity.sendClick(AppKeycode.getFavKeyPressedCode(), AppKeycode.getFavKeyReleasedCode(), "0xEF00");
                        moreOption(false);
                        break;
                    case R.id.layMoreActive:
                        MyMainRemoteActivity.sendClick(AppKeycode.getActiveKeyPressedCode(), AppKeycode.getActiveKeyReleasedCode(), "0xEF03");
                        moreOption(false);
                        break;
                    case R.id.layMoreVod:
                        MyMainRemoteActivity.sendClick(AppKeycode.getVODKeyPressedCode(), AppKeycode.getVODKeyReleasedCode(), "0xEF04");
                        moreOption(false);
                        break;
                    case R.id.layMoreMenu:
                        MyMainRemoteActivity.sendClick(AppKeycode.getMenuKeyPressedCode(), AppKeycode.getMenuKeyReleasedCode(), "0xE015");
                        moreOption(false);
                        break;
                    case R.id.layMoreMosaic:
                        MyMainRemoteActivity.sendClick(AppKeycode.getMosaicKeyPressedCode(), AppKeycode.getMosaicKeyReleasedCode(), "0xE00C");
                        moreOption(false);
                        break;
                    // The smart item sends the media key and also opens a screen through the
                    // static MyMainRemoteActivity.mActivity reference.
                    case R.id.layMoreSmart:
                        MyMainRemoteActivity.sendClick(AppKeycode.getMediaKeyPressedCode(), AppKeycode.getMediaKeyReleasedCode(), "0xEF06");
                        MyMainRemoteActivity.mActivity.openSmartAppsSCreen();
                        moreOption(false);
                        break;
                    default:
                        break;
                }
                // Runs after every item tap, including ids that match no case, once the animation
                // guard has passed.
                resetRemoteAfterClick();
            }
        });

        // The volume dial is built in code and added to canvasVol with a 10 dp inset, using the
        // same dp→px sizing as the txtVol tutorial branch.
        rotateVolume = new RotateBaseImageView(getActivity());
        rotateVolume.setImageResource(R.color.colorTransparent);
        int ivWidth = convertDpToPixel(20.0f, getActivity());
        int canvasMargin = ivWidth / 2;
        FrameLayout.LayoutParams lpImageView = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lpImageView.setMargins(canvasMargin, canvasMargin, canvasMargin, canvasMargin);
        lpImageView.gravity = Gravity.CENTER;
        rotateVolume.setLayoutParams(lpImageView);
        canvasVol.addView(rotateVolume);
        rotateVolume.setVolumControlListner(volumControlListner);

        // The channel dial is added to canvasNav, and the canvas itself is made non-clickable so
        // touches go to the dial.
        canvasNav.setVisibility(View.VISIBLE);
        vNavChannel = new RotateNavImageView(getActivity());
        vNavChannel.setChannelNavigationInterface(remoteChannelNavInterface);
        canvasNav.addView(vNavChannel);
        canvasNav.setClickable(false);
        // The screen opens in channel mode, and setRemoteStatus applies the matching visibility.
        REMOTE_ACTIVE_TAG = getResources().getString(R.string.chn);

        setRemoteStatus();

        // The channel label starts from the stored number and may be overridden below, when the
        // connection type is empty or the IR tutorial is done on an IR connection.
        txtChannelInfo.setText(appPreference.getChannelNo());
        if (AppConstant.Connection_Type.equalsIgnoreCase("")) {
            appPreference.setChannelNo(getString(R.string.remote_channel_def));
            txtChannelInfo.setText(getString(R.string.remote_channel_def));
        }
        if (appPreference.getIrTutorialCompleted() && appPreference.getStbConnectionPrefernce().equalsIgnoreCase("IR")) {
            txtChannelInfo.setText(getString(R.string.menu_item_ir));
        }

        // The matching unregister calls are in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resetChannelBroadcast, new IntentFilter("RESET_REMOTE"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(channelResponse, new IntentFilter("response_from_play_out_service"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(keyboardOpen, new IntentFilter("OpenKeyboard"));
        return mView;
    }

    /**
     * Removing before posting keeps a single pending reset, so the ten seconds count from the
     * latest call.
     */
    public void restartChannelHandler() {
        channelHandler.removeCallbacks(resetChannelTask);
        channelHandler.postDelayed(resetChannelTask, TIME_TO_WAIT_CHANNEL_HANDLER);
    }

    /**
     * Cancels the pending reset without scheduling a new one.
     */
    public void stopChannelHandler() {
        channelHandler.removeCallbacks(resetChannelTask);
    }

    /**
     * Posts without removing first, so a reset already queued stays queued alongside the new one.
     */
    public void startChannelHandler() {
        channelHandler.postDelayed(resetChannelTask, TIME_TO_WAIT_CHANNEL_HANDLER);
    }

    /**
     * Applies visibility for the current mode: the four nav tap frames, arrows, player icons,
     * volume/nav canvases, channel dial and channel label. Tags matching none of the four strings
     * change nothing.
     */
    public void setRemoteStatus() {
        // Channel mode: the dial and arrow show only when the more menu is closed (the arrow also
        // needs the tutorial to be over), and the nav tap frames become INVISIBLE.
        if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getResources().getString(R.string.chn))) {
            if (!moreOptionEnable) {
                vNavChannel.setVisibility(View.VISIBLE);
                if (!AppConstant.CHANNEL_TUTORIAL_ANIMATION) {
                    ivChannelArrow.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.setVisibility(View.INVISIBLE);
                }
            }
            txtChannelInfo.setVisibility(View.VISIBLE);
            frameNavRight.setVisibility(View.INVISIBLE);
            frameNavleft.setVisibility(View.INVISIBLE);
            frameNavTop.setVisibility(View.INVISIBLE);
            frameNavBtm.setVisibility(View.INVISIBLE);
            hideNavOption(true);
            hidePlayerOption(true);
            hideVolumeOption(true);
            layPlayerOpt.setVisibility(View.GONE);

        } else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getResources().getString(R.string.player))) {

            // Player mode hides the top colour row and channel label, shows the tap frames and
            // player icons, keeps the dial for forward/rewind, and then refreshes the tutorial
            // shimmer.
            rgbyLayout.setVisibility(View.GONE);
            txtChannelInfo.setVisibility(View.GONE);

            frameNavRight.setVisibility(View.VISIBLE);
            frameNavleft.setVisibility(View.VISIBLE);
            frameNavTop.setVisibility(View.VISIBLE);
            frameNavBtm.setVisibility(View.VISIBLE);

            hideNavOption(true);
            hidePlayerOption(false);
            hideVolumeOption(true);

            vNavChannel.setVisibility(View.VISIBLE);
            if (!AppConstant.PLAYER_TUTORIAL_ANIMATION) {
                ivChannelArrow.setVisibility(View.VISIBLE);
                shimmerFrameLayout.setVisibility(View.INVISIBLE);
            }

            layPlayerOpt.setVisibility(View.VISIBLE);

            checkForChannelAnimation();

        } else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getResources().getString(R.string.nav))) {
            // Navigation mode shows the arrows and OK with their tap frames and hides both
            // dial-related views.
            vNavChannel.setVisibility(View.GONE);
            txtChannelInfo.setVisibility(View.GONE);

            frameNavRight.setVisibility(View.VISIBLE);
            frameNavleft.setVisibility(View.VISIBLE);
            frameNavTop.setVisibility(View.VISIBLE);
            frameNavBtm.setVisibility(View.VISIBLE);

            hideNavOption(false);
            hidePlayerOption(true);
            hideVolumeOption(true);

            vNavChannel.setVisibility(View.GONE);
            ivChannelArrow.setVisibility(View.GONE);

            layPlayerOpt.setVisibility(View.GONE);

        } else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getResources().getString(R.string.vol))) {

            // Volume mode swaps in the volume canvas, keeps the colour row unless the more menu is
            // open, and hides the nav tap frames.
            vNavChannel.setVisibility(View.GONE);
            if (!moreOptionEnable)
                rgbyLayout.setVisibility(View.VISIBLE);
            txtChannelInfo.setVisibility(View.GONE);

            frameNavRight.setVisibility(View.INVISIBLE);
            frameNavleft.setVisibility(View.INVISIBLE);
            frameNavTop.setVisibility(View.INVISIBLE);
            frameNavBtm.setVisibility(View.INVISIBLE);

            hideNavOption(true);
            hidePlayerOption(true);
            hideVolumeOption(false);

            vNavChannel.setVisibility(View.GONE);
            ivChannelArrow.setVisibility(View.GONE);
            layPlayerOpt.setVisibility(View.GONE);
        }
    }

    /**
     * Absolute difference of two angles; the +1000 on each side cancels out. For example,
     * (1000+75) − (1000+30) = 45, and swapping the arguments gives −45, which is returned as 45.
     */
    public static float getDifference(float angle1, float angle2) {
        float diff = (1000f + angle1) - (1000f + angle2);
        return diff > 0f ? diff : -diff;
    }

    /**
     * Used by the volume dial to measure the distance from the anchor angle.
     */
    private static float getAngleDifference(float angle1, float angle2) {
        // Returns difference between angle1 and angle2.
        return getDifference(angle1, angle2);
    }

    /**
     * Sends the digit's pressed and released codes together with the string from getNumberKeyWIFI
     * for the same digit.
     */
    private void sendNumkey(int keycode) {
        MyMainRemoteActivity.sendClick(AppKeycode.getNumberKeyPressedCode(keycode), AppKeycode.getNumberKeyReleasedCode(keycode), getNumberKeyWIFI(keycode));
    }

    /**
     * Maps 0–9 to fixed strings; any other value returns the initial "0x0000".
     */
    private String getNumberKeyWIFI(int keycode) {
        String keyValue = "0x0000";
        switch (keycode) {
            case 0:
                keyValue = "0xE300";
                break;
            case 1:
                keyValue = "0xE301";
                break;
            case 2:
                keyValue = "0xE302";
                break;
            case 3:
                keyValue = "0xE303";
                break;
            case 4:
                keyValue = "0xE304";
                break;
            case 5:
                keyValue = "0xE305";
                break;
            case 6:
                keyValue = "0xE306";
                break;
            case 7:
                keyValue = "0xE307";
                break;
            case 8:
                keyValue = "0xE308";
                break;
            case 9:
                keyValue = "0xE309";
                break;
            default:
                break;
        }
        return keyValue;
    }

    /**
     * Collects digits only on IR connections. The first digit of a run schedules a 1.5 s submit,
     * and reaching three digits schedules another.
     */
    private void addOrUppendChannel(String channel) {
        if (AppConstant.Connection_Type.equalsIgnoreCase("IR")) {
            if (!RUNNINGTOGETCHANNELNUM)
                sendRemoteKeys();

            if (channelRemotePress == null)
                channelRemotePress = channel;
            else
                channelRemotePress += channel;

            // Example: 1, 2, 3 typed quickly. The first digit schedules a timer, the third reaches
            // length 3 and schedules a second. The first timer sends "123" and clears the buffer,
            // and the second finds it null and does nothing.
            if (channelRemotePress != null && channelRemotePress.length() == 3)
                sendRemoteKeys();
        }
    }

    /**
     * Marks a submit as pending and, 1500 ms later on the UI thread, sends a three-digit number to
     * RemoteTrackerIntentService. It then clears the pending mark.
     */
    private void sendRemoteKeys() {
        RUNNINGTOGETCHANNELNUM = true;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getHostActivity() != null) {
                    getHostActivity().runOnUiThread(() -> {
                        // Exactly three digits are submitted and cleared; more than three are
                        // discarded; fewer stay buffered so that later digits append to them.
                        if (channelRemotePress != null && channelRemotePress.length() == 3) {
                            Logger.e("Remote Channel Num: " + channelRemotePress);
                            Bundle bundle = new Bundle();
                            bundle.putString("ChannelNumber", channelRemotePress);
                            bundle.putString("SearchBy", "Remote");
                            Intent intent = new Intent(getHostActivity(), RemoteTrackerIntentService.class);
                            intent.putExtras(bundle);
                            getHostActivity().startService(intent);
                            channelRemotePress = null;
                        } else if (channelRemotePress != null && channelRemotePress.length() > 3) {
                            channelRemotePress = null;
                        }
                        // Cleared after every run, so the next digit entered starts a new timer.
                        RUNNINGTOGETCHANNELNUM = false;
                    });
                }
            }
        }, 1500);

    }

    /**
     * Returns the activity captured in onAttach; callbacks from dials and timers use it instead of
     * getActivity.
     */
    private Activity getHostActivity() {
        return activity;
    }

    /**
     * Starts the shimmer and its timer while the current mode's tutorial flag is set; otherwise it
     * stops the timer and shows the plain arrow. Modes other than chn and player are left
     * unchanged.
     */
    private void checkForChannelAnimation() {
        if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.chn))) {
            if (AppConstant.CHANNEL_TUTORIAL_ANIMATION) {
                ivChannelArrow.setVisibility(View.GONE);
                vNavChannel.setVisibility(View.VISIBLE);
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();
                startTimer();
            } else {
                stopTimerTask();
                shimmerFrameLayout.setVisibility(View.INVISIBLE);
                vNavChannel.setVisibility(View.VISIBLE);
                ivChannelArrow.setVisibility(View.VISIBLE);
            }
        } else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.player))) {
            if (AppConstant.PLAYER_TUTORIAL_ANIMATION) {
                ivChannelArrow.setVisibility(View.GONE);
                vNavChannel.setVisibility(View.VISIBLE);
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();
                startTimer();
            } else {
                stopTimerTask();
                shimmerFrameLayout.setVisibility(View.INVISIBLE);
                vNavChannel.setVisibility(View.VISIBLE);
                ivChannelArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The first interaction in channel or player mode clears that mode's tutorial flag and
     * refreshes the shimmer state. Later calls find the flag already cleared and do nothing.
     */
    private void checkValidationForChannelAnimation() {
        if (getActivity() != null) {
            if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.chn))) {
                if (AppConstant.CHANNEL_TUTORIAL_ANIMATION) {
                    AppConstant.CHANNEL_TUTORIAL_ANIMATION = false;
                    checkForChannelAnimation();
                }
            } else if (REMOTE_ACTIVE_TAG.equalsIgnoreCase(getString(R.string.player))) {
                if (AppConstant.PLAYER_TUTORIAL_ANIMATION) {
                    AppConstant.PLAYER_TUTORIAL_ANIMATION = false;
                    checkForChannelAnimation();
                }
            }
        }
    }

    /**
     * The first tick comes after 1000 ms and then one every 3000 ms, each posting one image swap.
     * A new Timer is created on every call.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 1000, 3000);
    }

    /**
     * Cancelling stops future ticks; nulling the field lets the next startTimer create a new
     * Timer.
     */
    public void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Handler used by the shimmer timer task to post onto the UI thread.
     */
    public Handler getChannelShimmerHandler() {
        return channelShimmer;
    }

    /**
     * Restarts the tutorial shimmer on return if the current mode still has its flag set.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkForChannelAnimation();
    }

    /**
     * Stops the shimmer timer and animation while the fragment is paused; onResume starts them
     * again when needed.
     */
    @Override
    public void onPause() {
        stopTimerTask();
        shimmerFrameLayout.stopShimmerAnimation();
        super.onPause();
    }
}
