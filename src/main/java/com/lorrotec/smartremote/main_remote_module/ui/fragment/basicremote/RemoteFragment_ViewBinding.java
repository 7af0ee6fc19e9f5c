/*
 * Connects the views in RemoteFragment's layout to the fragment using ButterKnife. The constructor
 * looks up each required id under a root view, checks its class, and stores it in a field on the
 * fragment. For clickable views it also installs a debounced listener that forwards to the
 * fragment's onClick or onClickNumPad. Each clickable view is kept in a field of this binding as
 * well, so unbind can detach its listener later. unbind reverses the work: it nulls the fragment's
 * view fields, then clears the listeners. It may succeed only once for each binding.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.NonTouchScrollView;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.circular_menu.CircleLayout;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.shimmer.ShimmerFrameLayout;

/**
 * Holds the link between one RemoteFragment and its views from construction until unbind. The
 * fragment's view fields are written directly, so they must be visible to this package and must
 * accept the classes cast below.
 */
public class RemoteFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set once by the constructor and read back by unbind, which
   * treats null as "already unbound" and throws.
   */
  public RemoteFragment target;

  /**
   * This field and every View field below hold the raw view for one clickable id. unbind can still
   * reach these views after it has nulled the fragment's fields. Views that get no listener have
   * no field here and live only on the fragment.
   */
  public View frameNavBtm;

  public View frameNavTop;

  public View frameNavleft;

  public View frameNavRight;

  public View layMoreLang;

  public View layMoreQuickZap;

  /**
   * Holds the view whose id is R.id.relativeLayout. The field name does not match that id.
   */
  public View rgbyLayout;

  public View rlRemote;

  public View txtMore;

  public View txtVol;

  public View txtChn;

  public View txtPlayer;

  /**
   * Holds the view with id R.id.imgBtnCross, not R.id.imgBtnBack. A handler that switches on
   * v.getId() sees imgBtnCross for this view.
   */
  public View imgBtnBack;

  /**
   * Holds the view with id R.id.imgBtnBack, even though the field is named for closing.
   */
  public View imgBtnClose;

  /**
   * Holds the view with id R.id.imgBtnInfo.
   */
  public View imgBtnShare;

  /**
   * Holds the view with id R.id.imgBtnShareInfo.
   */
  public View imgBtnInfo;

  /**
   * Holds the view with id R.id.frameBottomActive.
   */
  public View frameParentBottom;

  public View ivOK;

  public View ivPause;

  /**
   * Holds the view with id R.id.txtChannel.
   */
  public View txtChannelInfo;

  public View ivVolumeMute;

  /**
   * Routed to onClickNumPad, unlike the other text views in this binding, which go to onClick.
   */
  public View txtABC;

  /**
   * Holds the view with id R.id.rl_remote_menu.
   */
  public View remoteContainer;

  /**
   * The number-key fields from txtNum1 to txtNum11 exist only here. The fragment gets no field for
   * them, only their clicks through onClickNumPad.
   */
  public View txtNum1;

  public View txtNum2;

  public View txtNum3;

  public View txtNum4;

  public View txtNum5;

  public View txtNum6;

  public View txtNum7;

  public View txtNum8;

  public View txtNum9;

  public View txtNum0;

  public View txtNum10;

  public View txtNum11;

  /**
   * The eight colour views (four plain, four ending in Btm) have no fragment field. This binding
   * keeps them only so their listeners can be removed.
   */
  public View viewBlue;

  public View viewGreen;

  public View viewRed;

  public View viewYellow;

  public View viewBlueBtm;

  public View viewGreenBtm;

  public View viewRedBtm;

  public View viewYellowBtm;

  /**
   * The three player buttons, like the colour views, are bound for clicks only and have no
   * fragment field.
   */
  public View ivBookmarkPlayer;

  public View ivRecordPlayer;

  public View ivStopPlayer;

  /**
   * The second set of header buttons, ending in 2, use ids that match their field names. They are
   * click-only and separate from the imgBtn fields above.
   */
  public View imgBtnInfo2;

  public View imgBtnBack2;

  public View imgBtnCross2;

  public View relativeLayoutBtm;

  @UiThread
  public RemoteFragment_ViewBinding(final RemoteFragment target, View source) {
    // Stored before any lookup. The anonymous listeners below capture the final parameter, not
    // this field, so they keep reaching the fragment even after unbind clears the field.
    this.target = target;

    // Scratch reference reused for every clickable lookup. After each lookup it is copied into the
    // matching binding field, so it is never needed again.
    View view;
    // The description string appears only in the exception message when the id is missing. It
    // names both the field and the handler this view feeds.
    view = Utils.findRequiredView(source, R.id.frameNavBtm, "field 'frameNavBtm' and method 'onClick'");
    // Checks that the found view is a RelativeLayout before it is assigned. A layout that declares
    // another class for this id fails here instead of at a later cast.
    target.frameNavBtm = Utils.castView(view, R.id.frameNavBtm, "field 'frameNavBtm'", RelativeLayout.class);
    // Kept so unbind can call setOnClickListener(null) on this exact view.
    frameNavBtm = view;
    // DebouncingOnClickListener uses one enabled flag shared across all of its instances. After a
    // click it disables itself and posts a re-enable to the view, so a second click on any
    // debounced view before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener wired to onClick passes the clicked view, so the fragment's onClick has
        // to tell the buttons apart by the view itself, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frameNavTop, "field 'frameNavTop' and method 'onClick'");
    target.frameNavTop = Utils.castView(view, R.id.frameNavTop, "field 'frameNavTop'", RelativeLayout.class);
    frameNavTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frameNavleft, "field 'frameNavleft' and method 'onClick'");
    target.frameNavleft = Utils.castView(view, R.id.frameNavleft, "field 'frameNavleft'", FrameLayout.class);
    frameNavleft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frameNavRight, "field 'frameNavRight' and method 'onClick'");
    target.frameNavRight = Utils.castView(view, R.id.frameNavRight, "field 'frameNavRight'", FrameLayout.class);
    frameNavRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType performs the lookup and the cast in one call. No listener is
    // attached, so this view gets no binding field and unbind only nulls target.layBtmRGB.
    target.layBtmRGB = Utils.findRequiredViewAsType(source, R.id.rl_rgby_btm, "field 'layBtmRGB'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layMoreLang, "field 'layMoreLang' and method 'onClick'");
    target.layMoreLang = Utils.castView(view, R.id.layMoreLang, "field 'layMoreLang'", RelativeLayout.class);
    layMoreLang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layMoreQuickZap, "field 'layMoreQuickZap' and method 'onClick'");
    target.layMoreQuickZap = Utils.castView(view, R.id.layMoreQuickZap, "field 'layMoreQuickZap'", RelativeLayout.class);
    layMoreQuickZap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and the four that follow are found and cast but receive no listener. Only the
    // fragment holds them.
    target.parentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'parentRelativeLayout'", RelativeLayout.class);
    target.ivChannelArrow = Utils.findRequiredViewAsType(source, R.id.ivChannelArrow, "field 'ivChannelArrow'", AppCompatImageView.class);
    target.ivShimerLeft = Utils.findRequiredViewAsType(source, R.id.ivShimmerLeft, "field 'ivShimerLeft'", AppCompatImageView.class);
    target.ivShimerRight = Utils.findRequiredViewAsType(source, R.id.ivShimmerRight, "field 'ivShimerRight'", AppCompatImageView.class);
    // Uses the custom ShimmerFrameLayout type. The layout must declare this exact class, or a
    // subclass of it, for the cast to pass.
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container1, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    // Looked up by R.id.relativeLayout but stored as rgbyLayout on both the fragment and this
    // binding.
    view = Utils.findRequiredView(source, R.id.relativeLayout, "field 'rgbyLayout' and method 'onClick'");
    target.rgbyLayout = Utils.castView(view, R.id.relativeLayout, "field 'rgbyLayout'", RelativeLayout.class);
    rgbyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remote, "field 'rlRemote' and method 'onClick'");
    target.rlRemote = Utils.castView(view, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
    rlRemote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout must use the custom CircleLayout for this id, or the cast fails.
    target.circularListView = Utils.findRequiredViewAsType(source, R.id.my_circular_list, "field 'circularListView'", CircleLayout.class);
    view = Utils.findRequiredView(source, R.id.txtMore, "field 'txtMore' and method 'onClick'");
    target.txtMore = Utils.castView(view, R.id.txtMore, "field 'txtMore'", TextView.class);
    txtMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtVol, "field 'txtVol' and method 'onClick'");
    target.txtVol = Utils.castView(view, R.id.txtVol, "field 'txtVol'", TextView.class);
    txtVol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtChn, "field 'txtChn' and method 'onClick'");
    target.txtChn = Utils.castView(view, R.id.txtChn, "field 'txtChn'", TextView.class);
    txtChn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPlayer, "field 'txtPlayer' and method 'onClick'");
    target.txtPlayer = Utils.castView(view, R.id.txtPlayer, "field 'txtPlayer'", TextView.class);
    txtPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Four background images, all without listeners. Their ids end in Background, unlike the
    // clickable buttons bound just below.
    target.imgBackBG = Utils.findRequiredViewAsType(source, R.id.imgBtnBackBackground, "field 'imgBackBG'", AppCompatImageView.class);
    target.imgCrossBG = Utils.findRequiredViewAsType(source, R.id.imgBtnCrossBackground, "field 'imgCrossBG'", AppCompatImageView.class);
    target.imgInfoBG = Utils.findRequiredViewAsType(source, R.id.imgBtnInfoBackground, "field 'imgInfoBG'", AppCompatImageView.class);
    target.imgShareBG = Utils.findRequiredViewAsType(source, R.id.imgBtnShareInfoBackground, "field 'imgShareBG'", AppCompatImageView.class);
    // Id R.id.imgBtnCross goes into the imgBtnBack field. The next three lookups also pair ids
    // with differently named fields, so an id-based switch in onClick must use these ids, not the
    // field names.
    view = Utils.findRequiredView(source, R.id.imgBtnCross, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.imgBtnCross, "field 'imgBtnBack'", AppCompatImageView.class);
    imgBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Id R.id.imgBtnBack goes into imgBtnClose.
    view = Utils.findRequiredView(source, R.id.imgBtnBack, "field 'imgBtnClose' and method 'onClick'");
    target.imgBtnClose = Utils.castView(view, R.id.imgBtnBack, "field 'imgBtnClose'", AppCompatImageView.class);
    imgBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Id R.id.imgBtnInfo goes into imgBtnShare.
    view = Utils.findRequiredView(source, R.id.imgBtnInfo, "field 'imgBtnShare' and method 'onClick'");
    target.imgBtnShare = Utils.castView(view, R.id.imgBtnInfo, "field 'imgBtnShare'", AppCompatImageView.class);
    imgBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Id R.id.imgBtnShareInfo goes into imgBtnInfo.
    view = Utils.findRequiredView(source, R.id.imgBtnShareInfo, "field 'imgBtnInfo' and method 'onClick'");
    target.imgBtnInfo = Utils.castView(view, R.id.imgBtnShareInfo, "field 'imgBtnInfo'", AppCompatImageView.class);
    imgBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Uses the custom NonTouchScrollView type. It is bound for reference only and gets no
    // listener.
    target.nonTouchScrollView = Utils.findRequiredViewAsType(source, R.id.sv_non_touch, "field 'nonTouchScrollView'", NonTouchScrollView.class);
    target.frameKeypad = Utils.findRequiredViewAsType(source, R.id.frameKeypad, "field 'frameKeypad'", FrameLayout.class);
    // Id R.id.frameBottomActive is stored as frameParentBottom and forwards clicks to onClick.
    view = Utils.findRequiredView(source, R.id.frameBottomActive, "field 'frameParentBottom' and method 'onClick'");
    target.frameParentBottom = Utils.castView(view, R.id.frameBottomActive, "field 'frameParentBottom'", FrameLayout.class);
    frameParentBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four arrow images are only looked up. Clicks for navigation come through the frameNav
    // views bound at the top of the constructor.
    target.ivArrowLeft = Utils.findRequiredViewAsType(source, R.id.ivArrowLeft, "field 'ivArrowLeft'", AppCompatImageView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.ivArrowRight, "field 'ivArrowRight'", AppCompatImageView.class);
    target.ivArrowUp = Utils.findRequiredViewAsType(source, R.id.ivArrowUp, "field 'ivArrowUp'", AppCompatImageView.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.ivArrowDown, "field 'ivArrowDown'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivOK, "field 'ivOK' and method 'onClick'");
    target.ivOK = Utils.castView(view, R.id.ivOK, "field 'ivOK'", AppCompatImageView.class);
    ivOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Playback images without listeners. Only ivPause among the player controls in this group
    // receives clicks.
    target.ivFastForward = Utils.findRequiredViewAsType(source, R.id.ivFastForward, "field 'ivFastForward'", AppCompatImageView.class);
    target.ivFastRewind = Utils.findRequiredViewAsType(source, R.id.ivFastRewind, "field 'ivFastRewind'", AppCompatImageView.class);
    target.ivSkipNext = Utils.findRequiredViewAsType(source, R.id.ivSkipNext, "field 'ivSkipNext'", AppCompatImageView.class);
    target.ivSkipPrev = Utils.findRequiredViewAsType(source, R.id.ivSkipPrev, "field 'ivSkipPrev'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPause, "field 'ivPause' and method 'onClick'");
    target.ivPause = Utils.castView(view, R.id.ivPause, "field 'ivPause'", AppCompatImageView.class);
    ivPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Id R.id.txtChannel is stored as txtChannelInfo.
    view = Utils.findRequiredView(source, R.id.txtChannel, "field 'txtChannelInfo' and method 'onClick'");
    target.txtChannelInfo = Utils.castView(view, R.id.txtChannel, "field 'txtChannelInfo'", TextView.class);
    txtChannelInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Ids R.id.frameNav and R.id.frameVol are stored in fields named canvasNav and canvasVol. Both
    // are cast to FrameLayout.
    target.canvasNav = Utils.findRequiredViewAsType(source, R.id.frameNav, "field 'canvasNav'", FrameLayout.class);
    target.canvasVol = Utils.findRequiredViewAsType(source, R.id.frameVol, "field 'canvasVol'", FrameLayout.class);
    target.layPlayerOpt = Utils.findRequiredViewAsType(source, R.id.layPlayerOption, "field 'layPlayerOpt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivVolumeMute, "field 'ivVolumeMute' and method 'onClick'");
    target.ivVolumeMute = Utils.castView(view, R.id.ivVolumeMute, "field 'ivVolumeMute'", AppCompatImageView.class);
    ivVolumeMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This text view forwards to onClickNumPad rather than onClick, so the fragment handles it
    // together with the number keys.
    view = Utils.findRequiredView(source, R.id.txtABC, "field 'txtABC' and method 'onClickNumPad'");
    target.txtABC = Utils.castView(view, R.id.txtABC, "field 'txtABC'", TextView.class);
    txtABC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    target.rlRemoteButton = Utils.findRequiredViewAsType(source, R.id.rlRemoteButton, "field 'rlRemoteButton'", RelativeLayout.class);
    // Sixteen colour circle images in pairs: an id ending in 2 maps to a field ending in Ex, and
    // the plain id maps to Or. The Btm ids fill the Btm fields. None of them gets a listener.
    target.redBtmEx = Utils.findRequiredViewAsType(source, R.id.ivCircleRedBtm2, "field 'redBtmEx'", AppCompatImageView.class);
    target.redBtmOr = Utils.findRequiredViewAsType(source, R.id.ivCircleRedBtm, "field 'redBtmOr'", AppCompatImageView.class);
    target.greenBtmEx = Utils.findRequiredViewAsType(source, R.id.ivCircleGreenBtm2, "field 'greenBtmEx'", AppCompatImageView.class);
    target.greenBtmOr = Utils.findRequiredViewAsType(source, R.id.ivCircleGreenBtm, "field 'greenBtmOr'", AppCompatImageView.class);
    target.blueBtmEx = Utils.findRequiredViewAsType(source, R.id.ivCircleBlueBtm2, "field 'blueBtmEx'", AppCompatImageView.class);
    target.blueBtmOr = Utils.findRequiredViewAsType(source, R.id.ivCircleBlueBtm, "field 'blueBtmOr'", AppCompatImageView.class);
    target.yellowBtmEx = Utils.findRequiredViewAsType(source, R.id.ivCircleYellowBtm2, "field 'yellowBtmEx'", AppCompatImageView.class);
    target.yellowBtmOr = Utils.findRequiredViewAsType(source, R.id.ivCircleYellowBtm, "field 'yellowBtmOr'", AppCompatImageView.class);
    target.redEx = Utils.findRequiredViewAsType(source, R.id.ivCircleRed2, "field 'redEx'", AppCompatImageView.class);
    target.redOr = Utils.findRequiredViewAsType(source, R.id.ivCircleRed, "field 'redOr'", AppCompatImageView.class);
    target.greenEx = Utils.findRequiredViewAsType(source, R.id.ivCircleGreen2, "field 'greenEx'", AppCompatImageView.class);
    target.greenOr = Utils.findRequiredViewAsType(source, R.id.ivCircleGreen, "field 'greenOr'", AppCompatImageView.class);
    target.blueEx = Utils.findRequiredViewAsType(source, R.id.ivCircleBlue2, "field 'blueEx'", AppCompatImageView.class);
    target.blueOr = Utils.findRequiredViewAsType(source, R.id.ivCircleBlue, "field 'blueOr'", AppCompatImageView.class);
    target.yellowEx = Utils.findRequiredViewAsType(source, R.id.ivCircleYellow2, "field 'yellowEx'", AppCompatImageView.class);
    target.yellowOr = Utils.findRequiredViewAsType(source, R.id.ivCircleYellow, "field 'yellowOr'", AppCompatImageView.class);
    // Id R.id.rl_remote_menu is stored as remoteContainer and forwards clicks to onClick.
    view = Utils.findRequiredView(source, R.id.rl_remote_menu, "field 'remoteContainer' and method 'onClick'");
    target.remoteContainer = Utils.castView(view, R.id.rl_remote_menu, "field 'remoteContainer'", RelativeLayout.class);
    remoteContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last view stored on the fragment. Every later lookup binds a click handler only.
    target.contBottomLay = Utils.findRequiredViewAsType(source, R.id.contBottomLay, "field 'contBottomLay'", RelativeLayout.class);
    // The description names only a method, because no fragment field receives this view. The
    // reference lives only in this binding, and unbind is the one place that uses it again.
    view = Utils.findRequiredView(source, R.id.txtNum1, "method 'onClickNumPad'");
    txtNum1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum2, "method 'onClickNumPad'");
    txtNum2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum3, "method 'onClickNumPad'");
    txtNum3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum4, "method 'onClickNumPad'");
    txtNum4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum5, "method 'onClickNumPad'");
    txtNum5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum6, "method 'onClickNumPad'");
    txtNum6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum7, "method 'onClickNumPad'");
    txtNum7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum8, "method 'onClickNumPad'");
    txtNum8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum9, "method 'onClickNumPad'");
    txtNum9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum0, "method 'onClickNumPad'");
    txtNum0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    // txtNum10 and txtNum11 follow the same pattern as the digit keys. They also reach
    // onClickNumPad, which must tell them apart from the digits by the view passed in.
    view = Utils.findRequiredView(source, R.id.txtNum10, "method 'onClickNumPad'");
    txtNum10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNum11, "method 'onClickNumPad'");
    txtNum11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumPad(v);
      }
    });
    // The colour views bound from here on are separate from the colour circle images above. Only
    // these views receive clicks, and all of them forward to onClick.
    view = Utils.findRequiredView(source, R.id.viewBlue, "method 'onClick'");
    viewBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewGreen, "method 'onClick'");
    viewGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRed, "method 'onClick'");
    viewRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewYellow, "method 'onClick'");
    viewYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The Btm colour views use their own ids, so onClick can tell a bottom-row press from the
    // matching top-row one.
    view = Utils.findRequiredView(source, R.id.viewBlueBtm, "method 'onClick'");
    viewBlueBtm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewGreenBtm, "method 'onClick'");
    viewGreenBtm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRedBtm, "method 'onClick'");
    viewRedBtm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewYellowBtm, "method 'onClick'");
    viewYellowBtm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Player buttons bound for clicks only, forwarding to onClick like ivPause.
    view = Utils.findRequiredView(source, R.id.ivBookmarkPlayer, "method 'onClick'");
    ivBookmarkPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecordPlayer, "method 'onClick'");
    ivRecordPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStopPlayer, "method 'onClick'");
    ivStopPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three header buttons ending in 2 and the bottom layout below are click-only as well.
    view = Utils.findRequiredView(source, R.id.imgBtnInfo2, "method 'onClick'");
    imgBtnInfo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnBack2, "method 'onClick'");
    imgBtnBack2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnCross2, "method 'onClick'");
    imgBtnCross2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The final lookup. If it succeeds, every id this binding needs was present under source.
    view = Utils.findRequiredView(source, R.id.relativeLayoutBtm, "method 'onClick'");
    relativeLayoutBtm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then cleared, so the rest of the method works on the
    // local. A second call finds null and throws IllegalStateException instead of clearing
    // anything twice.
    RemoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view the constructor stored on the fragment, both clickable and plain, so the
    // fragment holds no views after this returns. Any later use of these fields in the fragment
    // would see null.
    target.frameNavBtm = null;
    target.frameNavTop = null;
    target.frameNavleft = null;
    target.frameNavRight = null;
    target.layBtmRGB = null;
    target.layMoreLang = null;
    target.layMoreQuickZap = null;
    target.parentRelativeLayout = null;
    target.ivChannelArrow = null;
    target.ivShimerLeft = null;
    target.ivShimerRight = null;
    target.shimmerFrameLayout = null;
    target.rgbyLayout = null;
    target.rlRemote = null;
    target.circularListView = null;
    target.txtMore = null;
    target.txtVol = null;
    target.txtChn = null;
    target.txtPlayer = null;
    target.imgBackBG = null;
    target.imgCrossBG = null;
    target.imgInfoBG = null;
    target.imgShareBG = null;
    target.imgBtnBack = null;
    target.imgBtnClose = null;
    target.imgBtnShare = null;
    target.imgBtnInfo = null;
    target.nonTouchScrollView = null;
    target.frameKeypad = null;
    target.frameParentBottom = null;
    target.ivArrowLeft = null;
    target.ivArrowRight = null;
    target.ivArrowUp = null;
    target.ivArrowDown = null;
    target.ivOK = null;
    target.ivFastForward = null;
    target.ivFastRewind = null;
    target.ivSkipNext = null;
    target.ivSkipPrev = null;
    target.ivPause = null;
    target.txtChannelInfo = null;
    target.canvasNav = null;
    target.canvasVol = null;
    target.layPlayerOpt = null;
    target.ivVolumeMute = null;
    target.txtABC = null;
    target.rlRemoteButton = null;
    target.redBtmEx = null;
    target.redBtmOr = null;
    target.greenBtmEx = null;
    target.greenBtmOr = null;
    target.blueBtmEx = null;
    target.blueBtmOr = null;
    target.yellowBtmEx = null;
    target.yellowBtmOr = null;
    target.redEx = null;
    target.redOr = null;
    target.greenEx = null;
    target.greenOr = null;
    target.blueEx = null;
    target.blueOr = null;
    target.yellowEx = null;
    target.yellowOr = null;
    target.remoteContainer = null;
    target.contBottomLay = null;

    // Listeners are removed through this binding's own fields, because the fragment's fields were
    // just nulled. Each anonymous listener holds the fragment, so removing it stops these views
    // from keeping the fragment reachable. Each binding field is then nulled.
    frameNavBtm.setOnClickListener(null);
    frameNavBtm = null;
    frameNavTop.setOnClickListener(null);
    frameNavTop = null;
    frameNavleft.setOnClickListener(null);
    frameNavleft = null;
    frameNavRight.setOnClickListener(null);
    frameNavRight = null;
    layMoreLang.setOnClickListener(null);
    layMoreLang = null;
    layMoreQuickZap.setOnClickListener(null);
    layMoreQuickZap = null;
    rgbyLayout.setOnClickListener(null);
    rgbyLayout = null;
    rlRemote.setOnClickListener(null);
    rlRemote = null;
    txtMore.setOnClickListener(null);
    txtMore = null;
    txtVol.setOnClickListener(null);
    txtVol = null;
    txtChn.setOnClickListener(null);
    txtChn = null;
    txtPlayer.setOnClickListener(null);
    txtPlayer = null;
    // These four fields hold the views with ids R.id.imgBtnCross, R.id.imgBtnBack, R.id.imgBtnInfo
    // and R.id.imgBtnShareInfo, so those are the ids whose listeners are cleared here.
    imgBtnBack.setOnClickListener(null);
    imgBtnBack = null;
    imgBtnClose.setOnClickListener(null);
    imgBtnClose = null;
    imgBtnShare.setOnClickListener(null);
    imgBtnShare = null;
    imgBtnInfo.setOnClickListener(null);
    imgBtnInfo = null;
    frameParentBottom.setOnClickListener(null);
    frameParentBottom = null;
    ivOK.setOnClickListener(null);
    ivOK = null;
    ivPause.setOnClickListener(null);
    ivPause = null;
    txtChannelInfo.setOnClickListener(null);
    txtChannelInfo = null;
    ivVolumeMute.setOnClickListener(null);
    ivVolumeMute = null;
    txtABC.setOnClickListener(null);
    txtABC = null;
    remoteContainer.setOnClickListener(null);
    remoteContainer = null;
    // The number keys appear only here and in the constructor. Without these calls their listeners
    // would stay attached, since no fragment field points at them.
    txtNum1.setOnClickListener(null);
    txtNum1 = null;
    txtNum2.setOnClickListener(null);
    txtNum2 = null;
    txtNum3.setOnClickListener(null);
    txtNum3 = null;
    txtNum4.setOnClickListener(null);
    txtNum4 = null;
    txtNum5.setOnClickListener(null);
    txtNum5 = null;
    txtNum6.setOnClickListener(null);
    txtNum6 = null;
    txtNum7.setOnClickListener(null);
    txtNum7 = null;
    txtNum8.setOnClickListener(null);
    txtNum8 = null;
    txtNum9.setOnClickListener(null);
    txtNum9 = null;
    txtNum0.setOnClickListener(null);
    txtNum0 = null;
    txtNum10.setOnClickListener(null);
    txtNum10 = null;
    txtNum11.setOnClickListener(null);
    txtNum11 = null;
    // The colour, player and second header views are cleared the same way. The order of removal
    // does not matter, because each line touches only its own view.
    viewBlue.setOnClickListener(null);
    viewBlue = null;
    viewGreen.setOnClickListener(null);
    viewGreen = null;
    viewRed.setOnClickListener(null);
    viewRed = null;
    viewYellow.setOnClickListener(null);
    viewYellow = null;
    viewBlueBtm.setOnClickListener(null);
    viewBlueBtm = null;
    viewGreenBtm.setOnClickListener(null);
    viewGreenBtm = null;
    viewRedBtm.setOnClickListener(null);
    viewRedBtm = null;
    viewYellowBtm.setOnClickListener(null);
    viewYellowBtm = null;
    ivBookmarkPlayer.setOnClickListener(null);
    ivBookmarkPlayer = null;
    ivRecordPlayer.setOnClickListener(null);
    ivRecordPlayer = null;
    ivStopPlayer.setOnClickListener(null);
    ivStopPlayer = null;
    imgBtnInfo2.setOnClickListener(null);
    imgBtnInfo2 = null;
    imgBtnBack2.setOnClickListener(null);
    imgBtnBack2 = null;
    imgBtnCross2.setOnClickListener(null);
    imgBtnCross2 = null;
    relativeLayoutBtm.setOnClickListener(null);
    relativeLayoutBtm = null;
  }
}
