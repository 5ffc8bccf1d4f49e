/*
 * Shows and edits copy density: a nine-notch manual slider plus an auto-density toggle, both
 * stored in the job setting holder. onCreateView inflates the layout, wires listeners in setup,
 * then draws the current state in refresh. Touches on the notch strip go through movingBalloon,
 * which moves a cursor image and, on release or cancel, writes a ManualDensity between -4 and 4
 * through setManualDensity. mCopyUIEventMap maps UI events to redraws. The notch index and density
 * value are offset by TOTAL_NUM_DENSITY_BUTTON / 2 (4): notch 0 is -4, notch 4 is 0 and notch 8 is
 * 4.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;

public class DensityFragment extends SmartCopyFragment implements View.OnClickListener {

  private static final String TAG = "ui:main:DensityFlag";

  /**
   * Number of notches; integer division by 2 gives the offset 4 between a notch index and a
   * density value.
   */
  private static final int TOTAL_NUM_DENSITY_BUTTON = 9;
  /**
   * Pixel width of one notch; the cursor x is notch index × 64.
   */
  private static final int MANUAL_DENSITY_WIDTH = 64;
  /**
   * Extra x offset in pixels applied to the "pushed" cursor image while dragging.
   */
  private static final int MANUAL_DENSITY_TOUCH_AJDUST = 80;
  /**
   * Minimum horizontal travel in pixels from the touch-down point before the drag cursor appears.
   */
  private static final int DETECTED_FLICK_DISTANCE_HORIZONTAL = 10;
  /**
   * True between ACTION_DOWN and a release or cancel; ACTION_MOVE acts only while it is set.
   */
  private Boolean mNotchMoving = false;
  private int mActionDownPosX = 0;
  private int mActionMovePosX = 0;

  public static Fragment newInstance() {
    Fragment fragment = new DensityFragment();

    return fragment;
  }

  private View mRootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mRootView =  inflater.inflate(R.layout.d_com05_notch9, container, false);

    // mRootView must be assigned before setup, because setup looks up the push cursor through
    // mRootView instead of its parameter.
    setup(mRootView);
    refresh(mRootView);

    return mRootView;
  }

  @Override
  protected GenericId[] getActions() {
    return new GenericId[] {
        CopyUIEventId.UIEVENT_CHANGE_APPINFO,
        CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
    };
  }
  @Override
  protected UIEventReceiver getActionReceiver(GenericId action) {
    // Returns null for actions with no entry in the map.
    return mCopyUIEventMap.get(action);
  }
  private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
    {
      put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
        @Override
        public void onReceiveUIEvent(UIEvent event) {
          refresh(mRootView);
        }
      });
      put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
        @Override
        public void onReceiveUIEvent(UIEvent event) {
          refresh(mRootView);
        }
      });
      // Redraws only when the updated attribute is a ManualDensity, as sent by setManualDensity.
      put(CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING, new UIEventReceiver() {
        @Override
        public void onReceiveUIEvent(UIEvent event) {
          ParamSet paramset = event.getParam();
          if (paramset != null
              && paramset.get("COPY_REQUEST_ATTRIBUTE")
                 instanceof ManualDensity) {
            refresh(mRootView);
          }
        }
      });
    }
  };

  private void setup(View rootView) {
    RelativeLayout layoutTitle = (RelativeLayout)
        rootView.findViewById(R.id.top_title_layout);

    TextView textTitle = (TextView) layoutTitle.findViewById(R.id.top_title_titlename);
    textTitle.setText(getText(R.string.txid_copy_title_density));

    RelativeLayout imageBack =
        (RelativeLayout) layoutTitle.findViewById(R.id.top_title_bkarea);

    imageBack.setOnClickListener(this);
    registBackkey(imageBack);

    LinearLayout manualDensityArea =
        (LinearLayout) rootView.findViewById(R.id.notch_density_img);
    // The notch strip and the cursor area share one handler, and both consume every touch event.
    manualDensityArea.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        movingBalloon(event);
        return true;
      }
    });
    LinearLayout balloonArea =
        (LinearLayout) rootView.findViewById(R.id.notch_density_cursor_area);
    balloonArea.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        movingBalloon(event);
        return true;
      }
    });

    TextView textAutoDensity = (TextView) rootView.findViewById(R.id.list_title);
    textAutoDensity.setText(getString(R.string.txid_copy_item_title_auto_density));

    ImageView imagePush = (ImageView) mRootView.findViewById(R.id.notch_density_cursor_push);
    // The drag cursor starts hidden and appears only during a drag.
    imagePush.setVisibility(View.GONE);
  }

  private void refresh(View rootView) {
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    // 手動濃度の設定を表示点に合わせる
    ManualDensity manualDensity = (ManualDensity)
        jobSetting.getSelectedAttribute(ManualDensity.class);
    // Assumes that both ManualDensity and AutoDensity are held. The casts fail if either is
    // missing.
    int manualDensityValue = (Integer) manualDensity.getValue();

    ImageView imageBalloon =
        (ImageView) rootView.findViewById(R.id.notch_density_cursor);

    // Density -4 puts the cursor at (−4+4)×64 = 0; density 0 puts it at 256; density 4 puts it at
    // 512.
    imageBalloon.setX((manualDensityValue + (TOTAL_NUM_DENSITY_BUTTON / 2)) * MANUAL_DENSITY_WIDTH);

    // 自動濃度の設定を表示する
    AutoDensity autoDensity = (AutoDensity)
        jobSetting.getSelectedAttribute(AutoDensity.class);
    boolean isAutoDensity = (Boolean) autoDensity.getValue();

    ImageView imageAutoDensity =
        (ImageView) rootView.findViewById(R.id.list_title_icon);
    imageAutoDensity.setImageResource(
        isAutoDensity ? R.drawable.icon_title_check_w :
                        R.drawable.icon_title_check_n);

    View autoDensityArea =
        rootView.findViewById(R.id.b_list01_detail_e);
    autoDensityArea.setSelected(isAutoDensity);

    // 手動濃度をkey制御する
    boolean isEnabledManual
        = jobSetting.isEnabledCategory(ManualDensity.class);

    LinearLayout balloonArea =
        (LinearLayout) rootView.findViewById(R.id.notch_density_cursor_area);
    // Both touch areas are enabled or disabled together according to whether the ManualDensity
    // category is enabled.
    KeyAvailability.setKeyAvailability(balloonArea, isEnabledManual);
    LinearLayout manualDensityArea =
        (LinearLayout) rootView.findViewById(R.id.notch_density_img);
    KeyAvailability.setKeyAvailability(manualDensityArea, isEnabledManual);

    // 自動濃度の表示をkey制御する
    setKeyConflictingAttribute(autoDensityArea, AutoDensity.ON, this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.top_title_bkarea:
      onClickBack(view);
      break;
    case R.id.b_list01_detail_e:
      onClickAutoDensity(view);
      break;
    default:
      Logger.e(TAG, "Click invalid button:" + view.getId());
      break;
    }
  }

  private void onClickBack(View view) {
    UIManager uiManager = getUIManager();
    // Returns early without a UI manager or while touches are blocked. It blocks touches before
    // closing so that a second tap does nothing.
    if (uiManager == null || !uiManager.isTouchable()) {
      return;
    }
    uiManager.setTouchable(false);

    Logger.i(TAG, "Click back");

    Buzzer.onBuzzer(0);

    sendUIEventCloseScreen(this);
  }

  /**
   * Flips the auto density setting, then broadcasts a job-setting update. That update reaches this
   * fragment's own receiver and redraws the icon. Unlike the back button, this path has no touch
   * gate.
   */
  private void onClickAutoDensity(View view) {
    Logger.i(TAG, "Click auto density");

    Buzzer.onBuzzer(0);

    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    AutoDensity autoDensity = (AutoDensity)
        jobSetting.getSelectedAttribute(AutoDensity.class);
    boolean isAutoDensity = (Boolean) autoDensity.getValue();

    Logger.i(TAG, "Set auto density:" + (!isAutoDensity));

    autoDensity = isAutoDensity ? AutoDensity.OFF : AutoDensity.ON;

    jobSetting.setSelectedAttribute(AutoDensity.class, autoDensity);

    sendUIEventUpdJobSetting();
  }

  private int getTouchDensityPos(MotionEvent event) {
    // Converts a touch x to a notch index from 0 to 8. Negative x gives 0. x ≥ 576 is pinned to
    // 512 and gives 8. x = 200 gives 200/64 = 3, which is density −1.
    int touchX = (int) event.getX();
    if (touchX <= 0) {
      touchX = 0;
    } else if (touchX >= (MANUAL_DENSITY_WIDTH * TOTAL_NUM_DENSITY_BUTTON)) {
      touchX = MANUAL_DENSITY_WIDTH * (TOTAL_NUM_DENSITY_BUTTON - 1);
    }
    return touchX / MANUAL_DENSITY_WIDTH;
  }

  private void movingBalloon(MotionEvent event) {
    int pos = getTouchDensityPos(event);

    int posX = (MANUAL_DENSITY_WIDTH * pos);
    ImageView imageBalloon =
        (ImageView) mRootView.findViewById(R.id.notch_density_cursor);
    ImageView imageBalloonMove =
        (ImageView) mRootView.findViewById(R.id.notch_density_cursor_push);

    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // Records the down position so that ACTION_MOVE can measure the drag distance.
      mActionDownPosX = (int) event.getX();
      mNotchMoving = true;
      break;
    case MotionEvent.ACTION_UP:
      Buzzer.onBuzzer(0);
      imageBalloon.setVisibility(View.VISIBLE);
      imageBalloon.setX(posX);
      imageBalloonMove.setVisibility(View.GONE);
      // On release, snaps the cursor to the notch and commits that notch as density, e.g. notch 6
      // → 2.
      setManualDensity(pos - (TOTAL_NUM_DENSITY_BUTTON / 2));
      mNotchMoving = false;
      break;
    case MotionEvent.ACTION_MOVE:
      if (mNotchMoving) {
        mActionMovePosX = (int) event.getX();
        // A move of under 10 px from the down point keeps the normal cursor, so a simple tap never
        // shows the drag image.
        if (Math.abs((mActionDownPosX - mActionMovePosX)) >= DETECTED_FLICK_DISTANCE_HORIZONTAL) {
          imageBalloon.setVisibility(View.GONE);
          imageBalloonMove.setX(posX + MANUAL_DENSITY_TOUCH_AJDUST);
          imageBalloonMove.setVisibility(View.VISIBLE);
        }
      }
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_OUTSIDE:
      Buzzer.onBuzzer(0);
      imageBalloon.setVisibility(View.VISIBLE);
      imageBalloonMove.setVisibility(View.GONE);
      // A cancel or outside event also commits the notch under the event's x, but it leaves the
      // cursor image at its old position.
      setManualDensity(pos - (TOTAL_NUM_DENSITY_BUTTON / 2));
      mNotchMoving = false;
      break;
    default:
      break;
    }
  }

  private void setManualDensity(int density) {
    Logger.i(TAG, "Set manual density:" + density);

    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    ManualDensity curDensity = (ManualDensity)
        jobSetting.getSelectedAttribute(ManualDensity.class);
    Integer curValue = (Integer) curDensity.getValue();

    // The Integer is unboxed for the comparison. The setting is stored and the event is sent only
    // when the value actually changes, so tapping the current notch does nothing.
    if (curValue != density) {
      ManualDensity newDensity = new ManualDensity(density);
      jobSetting.setSelectedAttribute(ManualDensity.class, newDensity);
      ParamSet paramset = new ParamSet();
      paramset.put("COPY_REQUEST_ATTRIBUTE", newDensity);
      getUIManager().sendUIEvent(
          new UIEvent(this.getActivity(),
              CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING, paramset));
    }
  }
}
