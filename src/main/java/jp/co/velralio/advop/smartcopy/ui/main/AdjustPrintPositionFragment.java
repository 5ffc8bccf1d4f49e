/*
 * Runs the popup that shifts the copy's print position on two axes, top/bottom and left/right, and
 * keeps the shifts as strings in the job's AdjustPrintPositionSetting. The four arrow keys respond
 * to single taps and to held-key repeats. Each press reads the stored values, steps and clamps
 * them in getCountValue, writes the result back through setValue and calls refresh to redraw the
 * values, labels, arrow states and illustration. When the inch unit is shown, stored values are
 * converted with Util.mmToInchStr for display and stepping, and setValue passes inch text through
 * roundInchToMmByStep before saving. Cancel turns the feature off and resets the setting, OK turns
 * it on, and Clear resets the values to zero. Key beeps run on a private HandlerThread, which
 * lives from view creation until view destruction.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.EnumMap;
import java.util.Locale;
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
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class AdjustPrintPositionFragment extends SmartCopyFragment implements View.OnClickListener {

	private static final String TAG = "UI:MA:AdPrtPosFrg";

	public static Fragment newInstance() {
		Fragment mInstance = new AdjustPrintPositionFragment();
		return mInstance;
	}

	/**
	 * Tells setValue which of the two stored values to overwrite.
	 */
	private enum AdjustPrintPositionType {
		TOPBOTTOM,
		LEFTRIGHT
	}

	private View mRootView;
	/**
	 * Set once in setup and used by every later conversion; true means values are shown and
	 * stepped in inches with one decimal.
	 */
	private boolean mIsUnitInch;
	/**
	 * These two fields hold display-unit text after refresh, but raw stored text after
	 * getChangeAdjustPrintPosition; each handler re-reads them before stepping.
	 */
	private String mAdjustPrintPositionTopdown;
	private String mAdjustPrintPositionLeftright;
	/**
	 * Step for a single press or a short hold: 0.1 in inch mode, 1.0 in mm mode.
	 */
	private double mCounter;
	/**
	 * Larger step used during a longer hold, once the value is a whole multiple of it: 1.0 inch or
	 * 10 mm.
	 */
	private double mLongCounter;
	/**
	 * Number of decimals kept when rounding a stepped value: 1 for inch, 0 for mm.
	 */
	private int mScale;
	/**
	 * Set by Cancel so that refresh stops redrawing while the popup closes after the setting has
	 * been reset.
	 */
	private boolean mCanceled;
	/**
	 * Placeholder bounds until setup replaces them with the supported range in the display unit;
	 * the top/bottom range is also used for left/right.
	 */
	private double mMinValue = -200.0;
	private double mMaxValue = 200.0;
	private LongClickRepeatAdapter mImageLeftLongClickAdapter;
	private LongClickRepeatAdapter mImageRightLongClickAdapter;
	private LongClickRepeatAdapter mImageTopLongClickAdapter;
	private LongClickRepeatAdapter mImageBottomLongClickAdapter;
	private MaxMinSupported mMaxMin;
	private HandlerThread mHandlerThread;
	private Handler mHandler;
	/**
	 * True only while the handler thread is playing a beep; a beep requested during that time is
	 * dropped rather than queued.
	 */
	private boolean mIsBeeping = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.d_copy12_printposition, container, false);
		// The order matters: initAttributes guarantees both stored values exist, and setup sets
		// the unit, steps and bounds, all before refresh reads them without null checks.
		initAttributes();
		setup(mRootView);
		refresh();
		// The buzzer handler is created last; it is used only from arrow presses, which cannot
		// arrive before the view is returned.
		createBuzzerThread();
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Quits the beep thread's looper so the thread does not outlive the view; a new one is
		// made on the next onCreateView.
		destroyBuzzerThread();
	}

	/**
	 * If no setting is selected, or either value is missing, a new setting with "0" on both axes
	 * is stored, so later reads of both values find text to parse.
	 */
	private void initAttributes() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		AdjustPrintPositionSetting adjustPrintPositionSetting = (AdjustPrintPositionSetting)jobSetting
				.getSelectedAttribute(AdjustPrintPositionSetting.class);
		if ((adjustPrintPositionSetting == null) ||
			(adjustPrintPositionSetting.getAdjustPrintPositionWidthLeftRight() == null) ||
			(adjustPrintPositionSetting.getAdjustPrintPositionWidthTopBottom() == null)) {
			Logger.w(TAG, "initAttributes: set dummy value");
			AdjustPrintPositionSetting ddjustPrintPositionSetting = new AdjustPrintPositionSetting();
			ddjustPrintPositionSetting.setAdjustPrintPositionWidthTopBottom("0");
			ddjustPrintPositionSetting.setAdjustPrintPositionWidthLeftRight("0");
			jobSetting.setSelectedAttribute(AdjustPrintPositionSetting.class, ddjustPrintPositionSetting);
		}
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
		};
	}

	/**
	 * Both subscribed events trigger a refresh, so a change to the job settings, including one
	 * this popup sends itself, redraws the popup.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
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

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	private void setup(View view) {
		mCanceled = false;
		TextView titleView = (TextView) view.findViewById(R.id.popup_title);
		titleView.setText(getString(R.string.txid_copy_roll_adjust_print_position_title));
		TextView cancelText = (TextView) view.findViewById(R.id.popup_cancel_text);
		cancelText.setText(getString(R.string.txid_copy_dlgbtn_release));
		ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
		viewCancel.setOnClickListener(this);
		ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
		imageOK.setOnClickListener(this);
		setupButton(view);
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		// The unit choice is read once here; the bounds, steps and range text below all depend on
		// it.
		mIsUnitInch = isDisplayLengthUnitInch();

		// The supported range comes from the "adjustTopBottom" entry of the supported-attribute
		// map, and it bounds both axes.
		mMaxMin = (MaxMinSupported) ((Map) jobSetting.getSupportedAttributes(AdjustPrintPositionSetting.class))
				.get("adjustTopBottom");
		String max = mMaxMin.getMaxValue();
		String min = mMaxMin.getMinValue();
		// In inch mode both bounds are converted to one decimal so they compare directly with the
		// inch values that getCountValue produces.
		if (mIsUnitInch) {
			max = Util.mmToInchStr(max, 1);
		}
		mMaxValue = Double.parseDouble(max);
		if (mIsUnitInch) {
			min = Util.mmToInchStr(min, 1);
		}
		mMinValue = Double.parseDouble(min);

		TextView rangeText = (TextView) view.findViewById(R.id.id_adjust_printposition_change_size);
		if (mIsUnitInch) {
			mCounter = 0.1;
			mLongCounter = 1.0;
			mScale = 1;
			// The range text shows 0 to the maximum because the displayed values are unsigned;
			// direction is shown by the labels set in setAreaText.
			String changesize = String.format(getString(R.string.txid_copy_roll_adjust_print_position_range_inch), 0.0, mMaxValue);
			rangeText.setText(mBidi.unicodeWrap(changesize));
		}
		else {
			mCounter = 1.0;
			mLongCounter = 10.0;
			mScale = 0;
			String changesize = String.format(Locale.ENGLISH, getString(R.string.txid_copy_roll_adjust_print_position_range_mm), 0, (int)mMaxValue);
			rangeText.setText(mBidi.unicodeWrap(changesize));
		}

		if(mIsUnitInch) {
			setAdjustPrintPositionUnit(R.string.txid_copy_roll_adjust_print_position_value_unit_inch);
		}else {
			setAdjustPrintPositionUnit(R.string.txid_copy_roll_adjust_print_position_value_unit_mm);
		}
	}

	/**
	 * Writes the same unit string into the unit labels of both axes.
	 */
	private void setAdjustPrintPositionUnit(int unitId) {
		View view = mRootView;
		int layoutunitname[] = {
				R.id.id_adjust_printposition_unit_ud,
				R.id.id_adjust_printposition_unit_lr
		};
		for (int item : layoutunitname) {
			TextView unitText = (TextView) view.findViewById(item);
			unitText.setText(getString(unitId));
		}
	}

	private void refresh() {
		CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
		// After Cancel the setting has been reset, so this skips all reading and redrawing,
		// including the refresh caused by the UPDATE_JOB_SETTING event that Cancel sends.
		if (!mCanceled) {
			AdjustPrintPositionSetting adjustPrintPositionSetting = (AdjustPrintPositionSetting)jobSettings
					.getSelectedAttribute(AdjustPrintPositionSetting.class);
			String dummyTopBottom = adjustPrintPositionSetting.getAdjustPrintPositionWidthTopBottom();
			String dummyLeftRight = adjustPrintPositionSetting.getAdjustPrintPositionWidthLeftRight();
			// The fields end up holding display-unit text, which setAlwaysNumAdjustPrintPosition,
			// setArrowButton, setAreaText and setOutputImage all expect.
			if (mIsUnitInch) {
				dummyTopBottom = Util.mmToInchStr(dummyTopBottom, 1);
			}
			mAdjustPrintPositionTopdown = dummyTopBottom;
			if (mIsUnitInch) {
				dummyLeftRight = Util.mmToInchStr(dummyLeftRight, 1);
			}
			mAdjustPrintPositionLeftright = dummyLeftRight;
			View v = mRootView;
			TextView textTopBottom = (TextView)v.findViewById(R.id.id_adjust_printposition_setting_topdown);
			textTopBottom.setText(setAlwaysNumAdjustPrintPosition(mAdjustPrintPositionTopdown));
			TextView textLeftRight = (TextView)v.findViewById(R.id.id_adjust_printposition_setting_leftright);
			textLeftRight.setText(setAlwaysNumAdjustPrintPosition(mAdjustPrintPositionLeftright));
			setArrowButton(mAdjustPrintPositionTopdown, mAdjustPrintPositionLeftright);
			setAreaText(true, mAdjustPrintPositionTopdown, mAdjustPrintPositionLeftright);
			setOutputImage(mAdjustPrintPositionTopdown, mAdjustPrintPositionLeftright, R.id.icon_illust_adjust_printposition);
		}
	}

	private void setupButton(View convertView) {
		View v = convertView;
		View imageUp = v.findViewById(R.id.bt_com_up);
		mImageTopLongClickAdapter = new LongClickRepeatAdapter();
		mImageTopLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
		});
		mImageTopLongClickAdapter.bless(imageUp);
		imageUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			Logger.i(TAG, "Click up");
			// Re-reads the raw stored values first; after refresh the field may hold inch text,
			// and getCountValue would convert it a second time.
			getChangeAdjustPrintPosition();
			// A single tap passes repeat count 0, so it always moves by the small step; true means
			// add, false means subtract.
			String ans = getCountValue(0, mAdjustPrintPositionTopdown, true);
			setValue(AdjustPrintPositionType.TOPBOTTOM, ans);
			refresh();
			}
		});
		mImageTopLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
			@Override
			public void onRepeatAction(View v) {
				// The adapter's repeat count lets getCountValue switch to the long step after the
				// first repeats of a held key.
				int repeatCount = mImageTopLongClickAdapter.getRepeatCount();
				getChangeAdjustPrintPosition();
				String ans = getCountValue(repeatCount, mAdjustPrintPositionTopdown, true);
				setValue(AdjustPrintPositionType.TOPBOTTOM, ans);
				refresh();
			}
		});

		View imageDown = v.findViewById(R.id.bt_com_down);
		mImageBottomLongClickAdapter = new LongClickRepeatAdapter();
		mImageBottomLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
		});
		mImageBottomLongClickAdapter.bless(imageDown);
		imageDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			Logger.i(TAG, "Click down");
			getChangeAdjustPrintPosition();
			String ans = getCountValue(0, mAdjustPrintPositionTopdown, false);
			setValue(AdjustPrintPositionType.TOPBOTTOM, ans);
			refresh();
			}
		});
		mImageBottomLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
			@Override
			public void onRepeatAction(View v) {
				int repeatCount = mImageBottomLongClickAdapter.getRepeatCount();
				getChangeAdjustPrintPosition();
				String ans = getCountValue(repeatCount, mAdjustPrintPositionTopdown, false);
				setValue(AdjustPrintPositionType.TOPBOTTOM, ans);
				refresh();
			}
		});

		View imageLeft = v.findViewById(R.id.bt_com_left);
		mImageLeftLongClickAdapter = new LongClickRepeatAdapter();
		mImageTopLongClickAdapter.bless(imageLeft);
		mImageLeftLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
		});
		mImageLeftLongClickAdapter.bless(imageLeft);
		imageLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			Logger.i(TAG, "Click left");
			getChangeAdjustPrintPosition();
			// A positive left/right value is labelled left, so the left key adds and the right key
			// subtracts.
			String ans = getCountValue(0, mAdjustPrintPositionLeftright, true);
			setValue(AdjustPrintPositionType.LEFTRIGHT, ans);
			refresh();
			}
		});
		mImageLeftLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
			@Override
			public void onRepeatAction(View v) {
				int repeatCount = mImageLeftLongClickAdapter.getRepeatCount();
				getChangeAdjustPrintPosition();
				String ans = getCountValue(repeatCount, mAdjustPrintPositionLeftright, true);
				setValue(AdjustPrintPositionType.LEFTRIGHT, ans);
				refresh();
			}
		});

		View imageRight = v.findViewById(R.id.bt_com_right);
		mImageRightLongClickAdapter = new LongClickRepeatAdapter();
		mImageTopLongClickAdapter.bless(imageRight);
		mImageRightLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
		});
		mImageRightLongClickAdapter.bless(imageRight);
		imageRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			Logger.i(TAG, "Click right");
			getChangeAdjustPrintPosition();
			String ans = getCountValue(0, mAdjustPrintPositionLeftright, false);
			setValue(AdjustPrintPositionType.LEFTRIGHT, ans);
			refresh();
			}
		});
		mImageRightLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
			@Override
			public void onRepeatAction(View v) {
				int repeatCount = mImageRightLongClickAdapter.getRepeatCount();
				getChangeAdjustPrintPosition();
				String ans = getCountValue(repeatCount, mAdjustPrintPositionLeftright, false);
				setValue(AdjustPrintPositionType.LEFTRIGHT, ans);
				refresh();
			}
		});
		View clearBtn = v.findViewById(R.id.bt_com_clear);
		clearBtn.setOnClickListener(this);
	}

	/**
	 * Loads the stored values unchanged, with no unit conversion, into the shared fields.
	 */
	private void getChangeAdjustPrintPosition() {
		CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
		AdjustPrintPositionSetting adjustPrintPositionSetting = (AdjustPrintPositionSetting)jobSettings
				.getSelectedAttribute(AdjustPrintPositionSetting.class);
		mAdjustPrintPositionTopdown = adjustPrintPositionSetting.getAdjustPrintPositionWidthTopBottom();
		mAdjustPrintPositionLeftright = adjustPrintPositionSetting.getAdjustPrintPositionWidthLeftRight();
	}

	/**
	 * Saves one axis from display-unit text; in inch mode roundInchToMmByStep is applied first,
	 * then roundRange with the supported range, and the edited setting is stored again.
	 */
	private void setValue(AdjustPrintPositionType flag, String ans) {

		CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
		AdjustPrintPositionSetting adjustPrintPositionSetting = (AdjustPrintPositionSetting)jobSettings
				.getSelectedAttribute(AdjustPrintPositionSetting.class);

		if (mIsUnitInch) {
			ans = roundInchToMmByStep(ans, mMaxMin);
		}
		ans = roundRange(ans, mMaxMin);

		switch (flag) {
			case TOPBOTTOM:
				adjustPrintPositionSetting.setAdjustPrintPositionWidthTopBottom(ans);
				break;
				case LEFTRIGHT:
					adjustPrintPositionSetting.setAdjustPrintPositionWidthLeftRight(ans);
					break;
			default:
				return;
		}
		jobSettings.setSelectedAttribute(AdjustPrintPositionSetting.class, adjustPrintPositionSetting);
	}

	/**
	 * Returns the value unsigned for display: -23.0 in mm mode becomes "23", and -1.5 in inch mode
	 * becomes "1.5". Empty input gives "0".
	 */
	private String setAlwaysNumAdjustPrintPosition(String changeAdjustPrintPositionSetting) {
		String ans = "0";
		if (TextUtils.isEmpty(changeAdjustPrintPositionSetting)) {
			Logger.i(TAG, "Can't set adjust print poition. position is empty");
		}
		else {
			double num = Double.parseDouble(changeAdjustPrintPositionSetting);
			if (num < 0) {
				num = -num;
			}
			if(mIsUnitInch) {
				ans = String.valueOf(num);
			}
			else {
				ans = String.valueOf((int)num);
			}
		}
		return ans;
	}

	/**
	 * Disables a key when the value has reached the bound that key moves toward, and enables both
	 * keys of an axis when the value lies strictly inside the range.
	 */
	private void setArrowButton(String topdown, String leftright) {
		View view = mRootView;
		if (TextUtils.isEmpty(topdown) || TextUtils.isEmpty(leftright)) {
			Logger.i(TAG, "Can't set allow button. position is empty");
		}
		else {
			double numTopdown = Double.parseDouble(topdown);
			double numLeftright = Double.parseDouble(leftright);
			View imageUp = view.findViewById(R.id.bt_com_up);
			View imageDown = view.findViewById(R.id.bt_com_down);
			View imageLeft = view.findViewById(R.id.bt_com_left);
			View imageRight = view.findViewById(R.id.bt_com_right);
			// At or below the minimum, only Down is disabled and Up keeps its previous state.
			if (numTopdown <= mMinValue) {
				KeyAvailability.setKeyAvailability(imageDown,false);
			}
			else if (numTopdown >= mMaxValue) {
				KeyAvailability.setKeyAvailability(imageUp,false);
			}
			else {
				KeyAvailability.setKeyAvailability(imageUp,true);
				KeyAvailability.setKeyAvailability(imageDown,true);
			}
			// Left adds and Right subtracts, so the minimum disables Right and the maximum
			// disables Left.
			if (numLeftright <= mMinValue) {
				KeyAvailability.setKeyAvailability(imageRight,false);
			}
			else if (numLeftright >= mMaxValue) {
				KeyAvailability.setKeyAvailability(imageLeft,false);
			}
			else {
				KeyAvailability.setKeyAvailability(imageLeft,true);
				KeyAvailability.setKeyAvailability(imageRight,true);
			}
		}
	}

	/**
	 * Labels each axis by the sign of its value: positive top/bottom reads as top, negative as
	 * bottom, and zero as the neutral top-bottom label. For left/right, positive reads as left and
	 * negative as right.
	 */
	private void setAreaText(Boolean face, String topdown, String leftright) {
		View view = mRootView;
		if (TextUtils.isEmpty(topdown) || TextUtils.isEmpty(leftright)) {
			Logger.i(TAG, "Can't set area text. position is empty");
		}
		else {
			double numTopdown = Double.parseDouble(topdown);
			double numLeftright = Double.parseDouble(leftright);
			TextView textMrgnTpdwn = (TextView) view.findViewById(R.id.id_adjust_printposition_topdown);
			TextView textMrgnlftrght = (TextView) view.findViewById(R.id.id_adjust_printposition_leftright);
			if (numTopdown > 0 ) {
				textMrgnTpdwn.setText(R.string.txid_copy_roll_adjust_print_position_top);
			}
			if (numTopdown == 0) {
				textMrgnTpdwn.setText(R.string.txid_copy_roll_adjust_print_position_top_bottom);
			}
			if (numTopdown <  0) {
				textMrgnTpdwn.setText(R.string.txid_copy_roll_adjust_print_position_bottom);
			}
			if (numLeftright < 0) {
				textMrgnlftrght.setText(R.string.txid_copy_roll_adjust_print_position_right);
			}
			if (numLeftright == 0) {
				textMrgnlftrght.setText(R.string.txid_copy_roll_adjust_print_position_left_right);
			}
			if (numLeftright > 0) {
				textMrgnlftrght.setText(R.string.txid_copy_roll_adjust_print_position_left);
			}
		}
	}

	/**
	 * Chooses one of nine illustrations from the signs of the two values; the conditions do not
	 * overlap, so exactly one image is set when both values parse.
	 */
	public void setOutputImage(String topdown, String leftright, int id){
		View view = mRootView;
		ImageView imageOutput = (ImageView) view.findViewById(id);
		if(TextUtils.isEmpty(topdown) || TextUtils.isEmpty(leftright)) {
			Logger.i(TAG, "Can't set output image. position is empty");
		}
		else {
			double td = Double.parseDouble(topdown);
			double lr = Double.parseDouble(leftright);
			if (td <  0 && lr >  0){
				imageOutput.setImageResource(R.drawable.icon_illust_printposition_05);
			}
			if (td <  0 && lr == 0){
				imageOutput.setImageResource(R.drawable.icon_illust_printposition_09);
				}
			if (td <  0 && lr <  0){
				imageOutput.setImageResource(R.drawable.icon_illust_printposition_07);
			}
			if (td == 0 && lr >  0){
				imageOutput.setImageResource(R.drawable.icon_illust_printposition_02);
			}
			if (td == 0 && lr == 0){
				imageOutput.setImageResource(R.drawable.icon_illust_printposition_01);
			}
			if (td == 0 && lr <  0){
				imageOutput.setImageResource(R.drawable.icon_illust_printposition_03);
			}
			if (td >  0 && lr >  0){
				imageOutput.setImageResource(R.drawable.icon_illust_printposition_04);
			}
			if (td >  0 && lr == 0){
				imageOutput.setImageResource(R.drawable.icon_illust_printposition_08);
			}
			if (td >  0 && lr <  0){
				imageOutput.setImageResource(R.drawable.icon_illust_printposition_06);
			}
		}
	}

	@Override
	public void onClick(View view) {

		CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
		// Refreshes the fields from storage before any button is handled; the branches below then
		// act on the job settings directly.
		getChangeAdjustPrintPosition();
		switch (view.getId()) {
		case R.id.popup_cancel_button:
            // The touchable check and its reset to false block a second tap or a competing popup
            // action while this popup closes.
            if (getUIManager().isTouchable()) {
                mCanceled = true;
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                Logger.i(TAG, "Click cancel");
            	// Cancel turns the feature off and resets the value setting, so any arrow edits
            	// made in this popup are dropped.
            	jobSettings.setSelectedAttribute(AdjustPrintPosition.class, AdjustPrintPosition.OFF);
            	jobSettings.resetSelectedAttribute(AdjustPrintPositionSetting.class);
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                		CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				getUIManager().sendUIEvent(new UIEvent(getActivity(),
						UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
            }
            break;
		case R.id.popup_ok_button:
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                Logger.i(TAG, "Click ok");
                // Arrow presses have already saved the values, so OK only switches the feature on
                // before announcing the change and closing.
                getJobSettingDataHolder().setSelectedAttribute(AdjustPrintPosition.ON);
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                		CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				getUIManager().sendUIEvent(new UIEvent(getActivity(),
						UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
            }
			break;
		case R.id.bt_com_clear:
			Buzzer.onBuzzer(0);
			Logger.i(TAG, "Click clear");
			// After the reset, initAttributes refills any missing values with "0", so refresh
			// shows a zero shift on both axes.
			jobSettings.resetSelectedAttribute(AdjustPrintPositionSetting.class);
			initAttributes();
			refresh();
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
		}
	}

	/**
	 * Returns the next value in the display unit as text. The stored text is converted to inches
	 * in inch mode, moved by one step, clamped to the bounds and rounded half-up to mScale
	 * decimals. In mm mode, 23 plus one step gives "24.0". A beep is requested only when the value
	 * was not clamped.
	 */
	private String getCountValue(int repeatCount, String changeAdjustPrintPosition, boolean minusPlus) {

		double value = Double.parseDouble(mIsUnitInch?Util.mmToInchStr(changeAdjustPrintPosition, mScale):changeAdjustPrintPosition);
		double countValue;
		boolean playBuzzer = true;
		// On a held key, values on a long-step boundary move by the long step
		if (minusPlus) {
			// Example in mm mode: a held key at 20 with repeat count 2 moves to 30, while 23 moves
			// to 24. The value therefore creeps by 1 until it reaches a multiple of 10 and then
			// jumps by 10. In inch mode, 2.3 goes to 2.4 and 2.0 goes to 3.0.
			if (repeatCount >= 2 && value % mLongCounter == 0) {
				countValue = value + mLongCounter;
			} else {
				countValue = value + mCounter;
			}
			// An overshoot is pinned to the bound with no beep; for example, with a maximum of 200
			// mm, a long step from 195 gives 200.
			if (mMaxValue <  countValue) {
				Logger.w(TAG, "getCountValue skip: max value");
				countValue = mMaxValue;
				playBuzzer = false;
			}
		}
		else {
			if (repeatCount >= 2  && value % mLongCounter == 0) {
				countValue = value - mLongCounter;
			} else {
				countValue = value - mCounter;
			}
			if (countValue < mMinValue) {
				Logger.w(TAG, "getCountValue skip: min value");
				countValue = mMinValue;
				playBuzzer = false;
			}
		}
		// Rounding through BigDecimal removes floating-point error from the step: 2.3 + 0.1 gives
		// 2.4000000000000004, which setScale(1) turns into 2.4.
		BigDecimal decimal = new BigDecimal(countValue);
		if (playBuzzer) {
			startBuzzerThread();
		}
		return String.valueOf(decimal.setScale(mScale,BigDecimal.ROUND_HALF_UP).doubleValue());
	}

	private void createBuzzerThread() {
		// The looper of this thread runs the beeps, so a beep does not block the UI thread while
		// keys repeat.
		mHandlerThread = new HandlerThread("BuzzerThread");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
	}

	private void destroyBuzzerThread() {
		if (mHandlerThread != null) {
			mHandlerThread.quit();
		}
	}

	private void startBuzzerThread() {
		// The flag is set and cleared on the handler thread around each beep, so a request made
		// during a beep is skipped.
		if (!mIsBeeping) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mIsBeeping = true;
					Buzzer.onBuzzer(0);
					mIsBeeping = false;
				}
			});
		}
	}

}
