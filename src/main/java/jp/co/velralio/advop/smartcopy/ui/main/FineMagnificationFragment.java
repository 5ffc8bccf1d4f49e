/*
 * Shows a popup where the user nudges vertical and horizontal fine magnification values up and
 * down in fixed steps. On OK it stores them into the copy job settings, and on release it stores
 * zero for both. onCreateView reads the current values from the job setting holder, wires the
 * arrow, clear, OK and release buttons, loads each axis's max, min and step, and then draws. Each
 * arrow tap or long-press repeat runs getCountValue to step and clamp the value, and refresh then
 * redraws the signed text and the arrow availability. Until setSelectedMagnificationValue writes
 * them back, the two values exist only in this fragment, as decimal strings.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatAdapter;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatListener;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * Also serves as the click listener for the release, OK and clear buttons; each arrow button gets
 * its own anonymous listener instead.
 */
public class FineMagnificationFragment extends SmartCopyFragment implements OnClickListener {
	
  /**
   * Range and step for each axis, read in setup from the supported attributes; getCountValue and
   * setAvailableButton parse them as doubles, so nothing that steps or redraws may run before
   * setup has filled them.
   */
  MaxMinSupported mVerticalMaxMin;
  MaxMinSupported mHorizontalMaxMin;

	private static final String TAG = "UI:MA:FinMagFrg";
        /**
         * Set when release is tapped so that refresh leaves the views alone from then on; setup
         * clears it again.
         */
        private boolean mCanceled;
	
	private View mRootView;
        /**
         * Every reader passes these strings to Double.parseDouble, so anything assigned here must
         * be parseable decimal text; "0.0" is the neutral default.
         */
        private String mVertical = "0.0";     // 入力した情報を保持する
        private String mHorizontal = "0.0";   // 入力した情報を保持する
        /**
         * One long-press repeater per arrow button, each bound to its view in setupButton and
         * repeating the same step as a single tap, minus the log line.
         */
        private LongClickRepeatAdapter mBtnVerUpLongClickAdapter;
        private LongClickRepeatAdapter mBtnVerDownLongClickAdapter;
        private LongClickRepeatAdapter mBtnHorUpLongClickAdapter;
        private LongClickRepeatAdapter mBtnHorDownLongClickAdapter;

	/**
	 * Takes no arguments; the starting values come from the job setting holder in onCreateView,
	 * not from a bundle.
	 */
	public static Fragment newInstance() {
		Fragment fragment = new FineMagnificationFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order below matters: initAttributes loads the values, setup fetches the ranges that
		// setAvailableButton parses, and only then can refresh draw; refreshing before setup would
		// dereference the still-null range fields.
		mRootView = inflater.inflate(R.layout.d_copy12_finemagnification, container, false);
		initAttributes();
		setup();
		refresh();
		return mRootView;
	}

	private void initAttributes() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		FineMagnificationSetting fineMagnificationSetting = (FineMagnificationSetting) jobSetting
				.getSelectedAttribute(FineMagnificationSetting.class);
		
		if (null != fineMagnificationSetting) {
		  // A null getter result falls back to "0.0" because getFormatValue and getCountValue
		  // parse these strings and would fail on null; when no setting is selected at all, the
		  // field defaults stay.
		  mVertical = fineMagnificationSetting.getVertical() == null ? "0.0" : fineMagnificationSetting.getVertical();
		  mHorizontal = fineMagnificationSetting.getHorizontal() == null ? "0.0" : fineMagnificationSetting.getHorizontal();
		}
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for any action that has no entry in the map.
		return mCopyUIEventMap.get(action);
	}
	/**
	 * Filled by an instance initializer of an anonymous EnumMap subclass at construction, so it is
	 * ready before getActionReceiver can run even though it is declared after it. Both handlers
	 * only redraw from mVertical and mHorizontal; they do not reread the job setting.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh();
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh();
				}
			});
		}
	};

	private void setup() {
          // Cleared here so a view created again on this same instance draws normally after an
          // earlier release.
          mCanceled = false;
		// タイトル設定
		TextView titleView = (TextView) mRootView.findViewById(R.id.popup_title);
		titleView.setText(getString(R.string.txid_copy_roll_paper_fine_magnification_title));

		// キャンセルラベル設定
		TextView cancelText = (TextView) mRootView.findViewById(R.id.popup_cancel_text);
		cancelText.setText(getString(R.string.txid_copy_dlgbtn_release));

		// キャンセルボタン
		ImageView viewCancel = (ImageView) mRootView.findViewById(R.id.popup_cancel_button);
		viewCancel.setOnClickListener(this);

		// OKボタン
		ImageView imageOK = (ImageView) mRootView.findViewById(R.id.popup_ok_button);
		imageOK.setOnClickListener(this);

		setupButton();

		//get max min
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		// Raw-type cast; the supported map is read under the keys "vertical" and "horizontal", and
		// a missing key leaves the matching range field null.
		Map<String, Object> supportedAttribute = (Map) jobSetting.getSupportedAttributes(FineMagnificationSetting.class);
		mVerticalMaxMin = (MaxMinSupported) supportedAttribute.get("vertical");
		mHorizontalMaxMin = (MaxMinSupported) supportedAttribute.get("horizontal");
	}

	private void refresh() {
          // Skipped entirely once mCanceled is set, so neither the text nor the arrow state
          // changes after release.
          if (!mCanceled) {
		//set top and bottom magnification value
		TextView textTopBottom = (TextView) mRootView.findViewById(R.id.txt_input_vertical);
		textTopBottom.setText(getFormatValue(mVertical));

		//set left and right magnification value
		TextView textLeftRight = (TextView) mRootView.findViewById(R.id.txt_input_horizontal);
		textLeftRight.setText(getFormatValue(mHorizontal));

		//set arrow button status
                setAvailableButton(mVertical, mHorizontal);
          }
	}

	/*
	 * ボタンの設定を行う
	 */
	private void setupButton() {
          // 上ボタンを設定する
          View imageUp = mRootView.findViewById(R.id.btn_ver_up);
          imageUp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            Logger.i(TAG, "Click Ver up");
            // Each tap sounds the buzzer, moves the vertical value one step toward its maximum and
            // redraws; the down and horizontal handlers below follow the same pattern.
            Buzzer.onBuzzer(0);
            mVertical = getCountValue(mVertical, true, mVerticalMaxMin);
            refresh();
            }
          });
          // 上ボタンの長押し対応
          mBtnVerUpLongClickAdapter =  new LongClickRepeatAdapter();
          // bless attaches the repeater to the same view that already has the tap listener, so a
          // single tap and a held press share one button.
          mBtnVerUpLongClickAdapter.bless(imageUp);
          mBtnVerUpLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
            // 長押し時の処理
            public void onRepeatAction(View v) {
              Buzzer.onBuzzer(0);
              mVertical = getCountValue(mVertical, true, mVerticalMaxMin);
              refresh();
            }
          });


          // 下ボタンを設定する
          View btnVerDown = mRootView.findViewById(R.id.btn_ver_down);
          btnVerDown.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
              Logger.i(TAG, "Click Ver down");
              Buzzer.onBuzzer(0);
              mVertical = getCountValue(mVertical, false, mVerticalMaxMin);
              refresh();
            }
          });
          // 下ボタンの長押し対応
          mBtnVerDownLongClickAdapter =  new LongClickRepeatAdapter();
          mBtnVerDownLongClickAdapter.bless(btnVerDown);
          mBtnVerDownLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
            // 長押し時の処理
            public void onRepeatAction(View v) {
              Buzzer.onBuzzer(0);
              mVertical = getCountValue(mVertical, false, mVerticalMaxMin);
              refresh();
            }
          });

          // 上ボタンを設定する
          View btnHorUp = mRootView.findViewById(R.id.btn_hor_up);
          btnHorUp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
              Logger.i(TAG, "Click Hor up");
              Buzzer.onBuzzer(0);
              mHorizontal = getCountValue(mHorizontal, true, mHorizontalMaxMin);
              refresh();
            }
          });
          // 上ボタンの長押し対応
          mBtnHorUpLongClickAdapter =  new LongClickRepeatAdapter();
          mBtnHorUpLongClickAdapter.bless(btnHorUp);
          mBtnHorUpLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
            // 長押し時の処理
            public void onRepeatAction(View v) {
              Buzzer.onBuzzer(0);
              mHorizontal = getCountValue(mHorizontal, true, mHorizontalMaxMin);
              refresh();
            }
          });


          // 下ボタン 
          View btnHorDown = mRootView.findViewById(R.id.btn_hor_down);
          btnHorDown.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
              Logger.i(TAG, "Click Hor down");
              Buzzer.onBuzzer(0);
              mHorizontal = getCountValue(mHorizontal, false, mHorizontalMaxMin);
              refresh();
            }
          });
          // 下ボタンの長押し対応
          mBtnHorDownLongClickAdapter =  new LongClickRepeatAdapter();
          mBtnHorDownLongClickAdapter.bless(btnHorDown);
          mBtnHorDownLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
            // 長押し時の処理
            public void onRepeatAction(View v) {
              Buzzer.onBuzzer(0);
              mHorizontal = getCountValue(mHorizontal, false, mHorizontalMaxMin);
              refresh();
            }
          });

		//clear button layout
		View clearBtn = mRootView.findViewById(R.id.btn_clear);
		// Clear is routed through onClick together with the release and OK buttons rather than
		// getting its own listener.
		clearBtn.setOnClickListener(this);
	}
        
	/**
	 * 設定値をJobInfoに設定する
	 */
	private void setSelectedMagnificationValue() {
		// A new FineMagnificationSetting carrying both current strings replaces the selected one,
		// and the job setting update is then signalled.
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		FineMagnificationSetting fineMagnificationSetting = new FineMagnificationSetting();

		fineMagnificationSetting.setHorizontal(mHorizontal);
		fineMagnificationSetting.setVertical(mVertical);
		jobSetting.setSelectedAttribute(fineMagnificationSetting);
		sendUIEventUpdJobSetting();
	}

	/*
	 * 値を符号付きの表示用文字列に変換する
	 */
	private String getFormatValue(String value) {

		// A negative value is negated and formatted with the minus string, so the sign comes from
		// the resource text, not the number: "-1.5" is passed as 1.5 to the minus format, while
		// "0.0" uses the plus format.
		double decimalValue = Double.parseDouble(value);
		String resultValue;
		if (decimalValue < 0) {
			decimalValue *= (-1);
			resultValue = getString(R.string.txid_copy_fine_magnification_minus_feedback, decimalValue);
		} else {
			resultValue = getString(R.string.txid_copy_fine_magnification_plus_feedback, decimalValue);
		}
		return resultValue;
	}

	/*
	 *	ボタンの無効有効に対する処理
	 */
	private void setAvailableButton(String vertical, String horizontal) {
		double numVer = Double.parseDouble(vertical);
		double numHor = Double.parseDouble(horizontal);
		
		//method for set available or not available
		View btnVerUp = mRootView.findViewById(R.id.btn_ver_up);
		View btnVerDown = mRootView.findViewById(R.id.btn_ver_down);
		View btnHorUp = mRootView.findViewById(R.id.btn_hor_up);
		View btnHorDown = mRootView.findViewById(R.id.btn_hor_down);
		
		// The bounds are parsed again on every refresh from the same range objects that
		// getCountValue uses.
		double verMax = Double.parseDouble(mVerticalMaxMin.getMaxValue());
		double verMin = Double.parseDouble(mVerticalMaxMin.getMinValue());
		double horMax = Double.parseDouble(mHorizontalMaxMin.getMaxValue());
		double horMin = Double.parseDouble(mHorizontalMaxMin.getMinValue());

		// Only one branch runs per axis: at or below the minimum only the down arrow is set
		// unavailable, at or above the maximum only the up arrow is, and in between both are made
		// available.
		if (numVer <= verMin) {
			KeyAvailability.setKeyAvailability(btnVerDown, false);
		} else if (numVer >= verMax) {
			KeyAvailability.setKeyAvailability(btnVerUp, false);
		} else {
			KeyAvailability.setKeyAvailability(btnVerUp, true);
			KeyAvailability.setKeyAvailability(btnVerDown, true);
		}
		if (numHor <= horMin) {
			KeyAvailability.setKeyAvailability(btnHorDown, false);
		} else if (numHor >= horMax) {
			KeyAvailability.setKeyAvailability(btnHorUp, false);
		} else {
			KeyAvailability.setKeyAvailability(btnHorUp, true);
			KeyAvailability.setKeyAvailability(btnHorDown, true);
		}
	}

        /*
         * callback
         *  cancel,OK,clear
         */
	public void onClick(View view) {
		int id = view.getId();
		ParamSet param = null;
		switch (id) {
			case R.id.popup_cancel_button:
                          // The touchable check followed by setTouchable(false) makes release and
                          // OK act once; a second tap while the popup is closing finds the flag
                          // off and is ignored.
                          if(getUIManager().isTouchable()) {
                            mCanceled = true;
                            getUIManager().setTouchable(false);
                            Buzzer.onBuzzer(0);
                            Logger.i(TAG, "Click cancel");
                            mHorizontal = "0.0";     // release時、数値を0にする
                            mVertical = "0.0";       // release時、数値を0にする
                            // Release stores the zeroed values into the job setting before
                            // closing, so the previously selected setting is overwritten rather
                            // than kept.
                            setSelectedMagnificationValue();
                            param = new ParamSet();
                            param.put("FRAGMENT", this);
                            // This fragment goes into the ParamSet under "FRAGMENT" with the close
                            // request; the OK case below builds the same event.
                            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                          }
                          break;
			case R.id.popup_ok_button:
                          if(getUIManager().isTouchable()) {
                            getUIManager().setTouchable(false);
                            Buzzer.onBuzzer(0);
                            Logger.i(TAG, "Click ok");
                            setSelectedMagnificationValue();
                            param = new ParamSet();
                            param.put("FRAGMENT", this);
                            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                          }
                          break;
			// Clear only zeroes the fields and redraws; nothing reaches the job setting until OK
			// or release, and this case has no touchable check.
			case R.id.btn_clear:
                          Buzzer.onBuzzer(0);
                          Logger.i(TAG, "Click clear");
                          mHorizontal = "0.0";
                          mVertical = "0.0";
                          refresh();
                          break;
			default:
				Logger.e(TAG, "Click invalid button:" + view.getId());
                                break;
		}
	}

	/**
	 *
	 *軸設定変更時の処理
	 */
	private String getCountValue(String changeValue, boolean increment, MaxMinSupported maxMinSupported) {
		// Steps by the supported step and clamps to the range: with min -1.0, max 1.0 and step
		// 0.1, incrementing "0.95" gives 1.05, clamped to 1.0, and decrementing "-0.95" gives
		// -1.05, clamped to -1.0.
		double value = Double.parseDouble(changeValue);
		double maxValue = Double.parseDouble(maxMinSupported.getMaxValue());
		double minValue = Double.parseDouble(maxMinSupported.getMinValue());
		double stepValue = Double.parseDouble(maxMinSupported.getStep());
		double countValue;
		if(increment) {
			countValue = value + stepValue;
			if (maxValue < countValue) {
				countValue = maxValue;
			}
		} else {
			countValue = value - stepValue;
			if(countValue < minValue) {
				countValue = minValue;
			}
		}
		// The double is turned back into text through convertDecimalValue with 1, and that string
		// becomes the new stored value for the axis.
		return convertDecimalValue(String.valueOf(countValue), 1);
	}
}
