/*
 * Second wizard step of the copy erase setting. It shows width rows for the erase kind chosen
 * earlier (mEraseKind, held by the parent class), lets the user step each width with plus and
 * minus buttons, including long-press repeat, and writes every change into the job setting holder
 * in millimetres at once. onCreateView resets the setting the kind does not use, then calls setup,
 * which reads the supported range, picks the display unit, loads mEraseValues and fills the
 * visible row list. setupLayout then wires the buttons, and refresh redraws values and button
 * availability. UI events rebuild the wizard header or redraw the rows, while OK, cancel and back
 * end the step.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatAdapter;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatListener;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenterSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class EraseKindSetFragment extends EraseKindFragment implements View.OnClickListener {

	private static final String TAG = "UI:MA:ErasKndSetFrg";

	/**
	 * Container layout id for each row. Every type has an entry, so the "Can't get resource ID"
	 * branches below are not reached for the types defined here.
	 */
	private static final Map<EraseType, Integer> ERASE_LAYOUT_TABLE = new HashMap<EraseType, Integer>();
	static {
		ERASE_LAYOUT_TABLE.put(EraseType.CENTER, R.id.layout_erase_center);
		ERASE_LAYOUT_TABLE.put(EraseType.TOP, R.id.layout_erase_top);
		ERASE_LAYOUT_TABLE.put(EraseType.BOTTOM, R.id.layout_erase_bottom);
		ERASE_LAYOUT_TABLE.put(EraseType.LEFT, R.id.layout_erase_left);
		ERASE_LAYOUT_TABLE.put(EraseType.RIGHT, R.id.layout_erase_right);
		ERASE_LAYOUT_TABLE.put(EraseType.SAME_WIDTH, R.id.layout_same_width);
	}

	/**
	 * Title string for each row. SAME_WIDTH has no entry, and setupLayout never titles that row
	 * anyway.
	 */
	private static final Map<EraseType, Integer> ERASE_TEXT_TABLE = new HashMap<EraseType, Integer>();
	static {
		ERASE_TEXT_TABLE.put(EraseType.CENTER,
				R.string.txid_copy_erasekind_center);
		ERASE_TEXT_TABLE.put(EraseType.TOP, R.string.txid_copy_erasekind_top);
		ERASE_TEXT_TABLE.put(EraseType.BOTTOM,
				R.string.txid_copy_erasekind_bottom);
		ERASE_TEXT_TABLE.put(EraseType.LEFT, R.string.txid_copy_erasekind_left);
		ERASE_TEXT_TABLE.put(EraseType.RIGHT,
				R.string.txid_copy_erasekind_right);
	}

	/**
	 * Illustration for each erase kind. A kind with no entry leaves the layout's default image in
	 * place.
	 */
	private static final Map<EraseKind, Integer> ERASE_IMAGE_TABLE = new HashMap<EraseKind, Integer>();
	static {
		ERASE_IMAGE_TABLE.put(EraseKind.ERASE_CENTER,
				R.drawable.icon_illust_erase_center_02);
		ERASE_IMAGE_TABLE.put(EraseKind.ERASE_BORDER,
				R.drawable.icon_illust_erase_border_02);
		ERASE_IMAGE_TABLE.put(EraseKind.ERASE_CENTER_BORDER,
				R.drawable.icon_illust_erase_center_border_02);
	}

	/**
	 * Placeholder limits that setup overwrites with the supported range, expressed in the display
	 * unit (mm, or inches when inches are shown).
	 */
	private double mMinValue = 2.0;
	private double mMaxValue = 99.0;
	/**
	 * Size of one plus or minus tap in the display unit: 1 for mm or 0.1 for inches. mLongCounter
	 * is the larger jump used while a button is held: 10 or 1.0.
	 */
	private double mCounter;
	private double mLongCounter;
	/**
	 * While true, only the SAME_WIDTH row's buttons are enabled, and each change is written to all
	 * four borders.
	 */
	private boolean mIsSameWidth = false;
	/**
	 * Supported range of the center width for ERASE_CENTER, or of the top border width for both
	 * border kinds. setValue also uses it when converting inches back to mm.
	 */
	private MaxMinSupported mMaxMin;
	/**
	 * Rows in display order, filled once by setup. Both refresh and setupLayout walk this list.
	 */
	private List<EraseType> mVisibleEraseList = new ArrayList<EraseType>();
	/**
	 * Current value of each row in the display unit. initEraseValues gives all six types an entry,
	 * which isMaxMin relies on when it unboxes the value.
	 */
	private Map<EraseType, Double> mEraseValues = new EnumMap<EraseType, Double>(
			EraseType.class);
	private Map<EraseType, LongClickRepeatAdapter> mUpLongClickRepeatAdapters = new HashMap<EraseType, LongClickRepeatAdapter>();
	private Map<EraseType, LongClickRepeatAdapter> mDownLongClickRepeatAdapters = new HashMap<EraseType, LongClickRepeatAdapter>();
	/**
	 * Decimal places kept after each step: 0 for mm and 1 for inches.
	 */
	private int mScale;
	private boolean mIsUnitInch;

	/**
	 * When another screen closes, blacklisted wizard fragments only request a header update, and
	 * other fragments get this step's header rebuilt. A close of this fragment itself is ignored.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Fragment f = (Fragment) event.getParam().get("FRAGMENT");
					if (isWizzardBlacklist(f)) {
						updateHeaderRequest();
					} else if (!(f instanceof EraseKindSetFragment)) {
						initializeHeader();
					}
				}
			});
			// The header is rebuilt only when the event names this fragment's tag, so other wizard
			// steps do not repaint it.
			put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					String tag = (String) event.getParam().get("FRAGMENT_TAG");
					if (tag != null && tag.equals(getTag())) {
						initializeHeader();
					}
				}
			});
		}
	};

	/**
	 * Both copy events only redraw from mEraseValues. Nothing is re-read from the setting holder.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(getView());
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(getView());
						}
					});
		}
	};

	public static Fragment newInstance() {
		Fragment items = new EraseKindSetFragment();
		return items;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.d_com10_linedelete02, container, false);

		initSetting();
		// Clears the setting of the part the kind does not use: a border-only kind resets the
		// center values and a center-only kind resets the border values. ERASE_CENTER_BORDER keeps
		// both.
		if (mEraseKind == EraseKind.ERASE_BORDER) {
			resetCenterSettingValue();
		} else if (mEraseKind == EraseKind.ERASE_CENTER) {
			resetBorderSettingValue();
		}
		// setup must run before refresh, because it fills mVisibleEraseList and mEraseValues,
		// which refresh reads.
		setup(v);
		refresh(v);
		return v;
	}

	@Override
	protected GenericId[] getActions() {
		// The events this fragment subscribes to. Each one has a receiver in exactly one of the
		// two maps above.
		return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
				UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Looks in the general map first and falls back to the copy map. It returns null for any
		// other action.
		UIEventReceiver receiver = mUIEventMap.get(action);
		if (receiver == null) {
			receiver = mCopyUIEventMap.get(action);
		}
		return receiver;
	}

	private void initializeHeader() {
		initializeHeader(this,
				getString(R.string.txid_copy_erasekind_title1),
				getString(R.string.txid_copy_erasekind_title2),
				false, false);
	}

	private void setup(View v) {
		ImageView popupOK = (ImageView) v.findViewById(R.id.popup_ok_button);
		popupOK.setOnClickListener(this);

		ImageView wizardStep1Image = (ImageView) v
				.findViewById(R.id.wizard_step1_icon);
		wizardStep1Image.setImageResource(R.drawable.icon_wizardstep_01_n);

		TextView wizardStep1Title = (TextView) v
				.findViewById(R.id.wizard_step1_title);
		wizardStep1Title.setText(getString(R.string.txid_copy_erasekind_title1));

		ImageView wizardStep2Image = (ImageView) v
				.findViewById(R.id.wizard_step2_icon);
		wizardStep2Image.setImageResource(R.drawable.icon_wizardstep_02_w);

		TextView wizardStep2Title = (TextView) v
				.findViewById(R.id.wizard_step2_title);
		wizardStep2Title.setText(getString(R.string.txid_copy_erasekind_title2));

		initializeHeader();

		ImageView backImage = (ImageView) v.findViewById(R.id.wizard_prev_button);
		backImage.setVisibility(View.VISIBLE);
		TextView backText = (TextView) v.findViewById(R.id.wizard_prev_text);
		backText.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		registBackkey(backImage);

		// Max/Min from Settings
		CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
		Map<String, Object> map = null;
		mIsUnitInch = isDisplayLengthUnitInch();

		// One range serves every row. Center rows use the center width limits, and all four
		// borders use the top border limits. A kind outside these cases leaves mMaxMin unset.
		switch (mEraseKind) {
		case ERASE_CENTER:
			map = (Map<String, Object>) dataHolder
					.getSupportedAttributes(EraseCenterSetting.class);
			mMaxMin = (MaxMinSupported) map
					.get("eraseWidth");
			break;
		case ERASE_BORDER:
		case ERASE_CENTER_BORDER:
			map = (Map<String, Object>) dataHolder
					.getSupportedAttributes(EraseBorderSetting.class);
			mMaxMin = (MaxMinSupported) map
					.get("eraseWidthTop");
			break;
		}

		String maxValue = mMaxMin.getMaxValue();
		String minValue = mMaxMin.getMinValue();
		// Limits are converted to inches with one decimal before parsing, so they compare directly
		// with the displayed values.
		if (mIsUnitInch) {
			maxValue = Util.mmToInchStr(maxValue, 1);
		}
		mMaxValue = Double.parseDouble(maxValue);
		if (mIsUnitInch) {
			minValue = Util.mmToInchStr(minValue, 1);
		}
		mMinValue = Double.parseDouble(minValue);

		TextView rangeText = (TextView) v.findViewById(R.id.txt_input_range);
		if (mIsUnitInch) {
			// Inch mode steps by 0.1, jumps by 1.0 and rounds to one decimal. The range text
			// converts the raw mm limits the same way the limits above were converted.
			mCounter = 0.1;
			mLongCounter = 1.0;
			mScale = 1;
			String changesize = String.format(
					getString(R.string.txid_copy_change_size_inch),
					Util.mmToInchStr(mMaxMin.getMinValue(), 1),
					Util.mmToInchStr(mMaxMin.getMaxValue(), 1));
			rangeText.setText(mBidi.unicodeWrap(changesize));

		} else {
			mCounter = 1.0;
			mLongCounter = 10.0;
			mScale = 0;
			// The mm range text casts the limits to int, so any fraction in the supported values
			// is dropped from the text only.
			String changesize = String.format(Locale.ENGLISH, getString(R.string.txid_copy_change_size_mm), (int) mMinValue, (int) mMaxValue);
			rangeText.setText(mBidi.unicodeWrap(changesize));
		}

		// Must follow the unit choice above, because the stored mm strings are converted only when
		// mIsUnitInch is set.
		initEraseValues(mIsUnitInch);

		// Visible erase types for the selected kind
		switch (mEraseKind) {
		// ERASE_CENTER shows only CENTER. ERASE_BORDER shows every type except CENTER, with
		// SAME_WIDTH included. ERASE_CENTER_BORDER shows all six.
		case ERASE_CENTER:
			mVisibleEraseList.add(EraseType.CENTER);
			break;
		case ERASE_BORDER:
			for (EraseType erase : EraseType.values()) {
				mVisibleEraseList.add(erase);
			}
			mVisibleEraseList.remove(EraseType.CENTER);
			break;
		case ERASE_CENTER_BORDER:
			for (EraseType erase : EraseType.values()) {
				mVisibleEraseList.add(erase);
			}
			break;
		}
		setupLayout(v);
	}

	/**
	 * Redraws each visible row from mEraseValues. Button availability comes from
	 * isAvailableMinusPlus. The value text is skipped for SAME_WIDTH, which has none.
	 */
	private void refresh(View v) {
		for (EraseType erase : mVisibleEraseList) {
			Integer layoutId = ERASE_LAYOUT_TABLE.get(erase);
			if (layoutId == null) {
				Logger.e(TAG, "Can't get resource ID",
						new Throwable());
				continue;
			}
			View targetView = v.findViewById(layoutId);

			// Set Minus/Plus button
			View minusView = targetView.findViewById(R.id.btn_erasekind_minus);
			View plusView = targetView.findViewById(R.id.btn_erasekind_plus);
			KeyAvailability.setKeyAvailability(minusView, isAvailableMinusPlus(erase, false));
			KeyAvailability.setKeyAvailability(plusView, isAvailableMinusPlus(erase, true));

			// Set value
			if (erase != EraseType.SAME_WIDTH) {
				TextView valueText = (TextView) targetView
						.findViewById(R.id.txt_erasekind_value);
				Double value = mEraseValues.get(erase);
				if (value == null) {
					Logger.e(TAG, "Can't get erase value",
							new Throwable());
					// Skips only the rest of this row, and the remaining rows are still drawn.
					continue;
				} else {
					// Inches show the double as is (for example 1.5), while mm truncates to an
					// integer (for example 12.0 shows as 12).
					valueText.setText(mIsUnitInch ? String.valueOf(value) : String
							.valueOf(value.intValue()));
				}
			}
		}
	}

	/**
	 * Makes each visible width row visible, sets its title, initial value and unit, and wires its
	 * buttons. The same-width row is handled separately at the end.
	 */
	private void setupLayout(View v) {
		// Set Illust
		ImageView illustView = (ImageView) v
				.findViewById(R.id.img_icon_illust_erase);
		Integer resId = ERASE_IMAGE_TABLE.get(mEraseKind);
		if (resId != null) {
			illustView.setImageResource(resId);
		}

		// SAME_WIDTH is skipped here because its row is shown and wired in the block below, and
		// only for kinds that have borders.
		for (EraseType erase : mVisibleEraseList) {
			if (erase == EraseType.SAME_WIDTH) {
				continue;
			}
			Integer layoutId = ERASE_LAYOUT_TABLE.get(erase);
			if (layoutId == null) {
				Logger.e(TAG,
						"Can't get resource ID", new Throwable());
				continue;
			}
			View targetView = v.findViewById(layoutId);
			targetView.setVisibility(View.VISIBLE);

			// title
			TextView titleText = (TextView) targetView
					.findViewById(R.id.txt_erasekind_title);
			Integer strId = ERASE_TEXT_TABLE.get(erase);
			if (strId != null) {
				titleText.setText(strId);
			}

			// value
			TextView valueText = (TextView) targetView
					.findViewById(R.id.txt_erasekind_value);
			// Shows the raw double (for example "12.0") until the first refresh reformats it for
			// the unit.
			valueText.setText(String.valueOf(mEraseValues.get(erase)));

			// unit
			TextView unitText = (TextView) targetView
					.findViewById(R.id.txt_erasekind_unit);
			unitText.setText(mIsUnitInch ? R.string.txid_copy_erasekind_inch
					: R.string.txid_copy_erasekind_mm);

			setupMinusPlusListener(v, erase);
		}

		// The same-width toggle exists only when borders are edited, that is, for every kind
		// except ERASE_CENTER.
		if (mEraseKind != EraseKind.ERASE_CENTER) {
			// Same width
			final View layout = v.findViewById(R.id.layout_same_width);
			layout.setVisibility(View.VISIBLE);

			final View btn = layout.findViewById(R.id.btn_same_width);
			setupMinusPlusListener(v, EraseType.SAME_WIDTH);

			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.i(TAG, "Click same width");
					Buzzer.onBuzzer(0);

					// Change state
					mIsSameWidth = !mIsSameWidth;

					View buttonView = layout.findViewById(R.id.btn_same_width);
					ImageView checkImage = (ImageView) layout
							.findViewById(R.id.chk_same_width);
					buttonView.setSelected(mIsSameWidth);
					checkImage
							.setBackgroundResource(mIsSameWidth ? R.drawable.icon_title_check02_w
									: R.drawable.icon_title_check02_n);

					// Sync to top value
					double value = mEraseValues.get(EraseType.TOP);
					setValue(EraseType.SAME_WIDTH, value);

					// Refresh
					refresh(getView());
				}
			});
		}
	}

	/**
	 * Attaches a long-press repeat adapter and a tap listener to the row's minus and plus buttons.
	 * A tap passes repeat 0 and so always moves one small step, while a repeat passes the
	 * adapter's running count.
	 */
	private void setupMinusPlusListener(View v, final EraseType erase) {
		Integer layoutId = ERASE_LAYOUT_TABLE.get(erase);
		if (layoutId == null) {
			Logger.e(TAG, "Can't get resource ID",
					new Throwable());
			return;
		}
		View eraseLayout = v.findViewById(layoutId);
		View minusView = eraseLayout.findViewById(R.id.btn_erasekind_minus);
		final LongClickRepeatAdapter downAdapter = new LongClickRepeatAdapter();
		downAdapter.setOnRepeatListener(new LongClickRepeatListener() {

			@Override
			public void onRepeatAction(View view) {
				int repeatCount = downAdapter.getRepeatCount();
				double value = getCountValue(repeatCount, mEraseValues.get(erase), false);
				setValue(erase, value);

				refresh(getView());
			}
		});
		downAdapter.bless(minusView);
		mDownLongClickRepeatAdapters.put(erase, downAdapter);

		minusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.i(TAG, "Click minus");
				double value = getCountValue(0, mEraseValues.get(erase), false);
				setValue(erase, value);

				refresh(getView());
			}
		});

		View plusView = eraseLayout.findViewById(R.id.btn_erasekind_plus);
		final LongClickRepeatAdapter upAdapter = new LongClickRepeatAdapter();
		upAdapter.setOnRepeatListener(new LongClickRepeatListener() {

			@Override
			public void onRepeatAction(View view) {
				int repeatCount = upAdapter.getRepeatCount();
				double value = getCountValue(repeatCount, mEraseValues.get(erase), true);
				setValue(erase, value);

				refresh(getView());
			}
		});
		upAdapter.bless(plusView);
		mUpLongClickRepeatAdapters.put(erase, upAdapter);

		plusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.i(TAG, "Click plus");

				double value = getCountValue(0, mEraseValues.get(erase), true);
				setValue(erase, value);

				refresh(getView());
			}
		});
	}

	/**
	 * Once the repeat count reaches 2, a value already on a multiple of the large step jumps by
	 * that step; otherwise it moves by the small step. For example, in mm holding plus from 23
	 * gives 24, 25 and so on up to 30, then 40 and 50. The result is clamped to the limits, and
	 * the buzzer is silent when clamping happens, so 90 going up with a maximum of 99 gives 99.
	 */
	private double getCountValue(int repeat, double value, boolean isUp) {
		boolean playBuzzer = true;
		if (isUp) {
			if (repeat >= 2 && value % mLongCounter == 0) {
				value += mLongCounter;
			} else {
				value += mCounter;
			}
			if (mMaxValue < value) {
				Logger.w(TAG, "getCountValue skip: max value");
				playBuzzer = false;
				value = mMaxValue;
			}
		} else {
			if (repeat >= 2 && value % mLongCounter == 0) {
				value -= mLongCounter;
			} else {
				value -= mCounter;
			}
			if (value < mMinValue) {
				Logger.w(TAG, "getCountValue skip: min value");
				playBuzzer = false;
				value = mMinValue;
			}
		}

		// new BigDecimal(double) keeps the binary error, so rounding half-up to mScale turns
		// values such as 0.30000000000000004 back into 0.3.
		BigDecimal decimal = new BigDecimal(value);
		if (playBuzzer) {
			Buzzer.onBuzzer(0);
		}
		return decimal.setScale(mScale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * CENTER buttons depend only on the limits. The four border rows are disabled while same-width
	 * is on, and SAME_WIDTH is enabled only while it is on. Any enabled button is still disabled
	 * once its limit is reached.
	 */
	private boolean isAvailableMinusPlus(EraseType type, boolean isUp) {
		boolean result = false;
		switch (type) {
		case CENTER:
			result = !isMaxMin(type, isUp);
			break;
		case TOP:
		case BOTTOM:
		case LEFT:
		case RIGHT:
			if (!mIsSameWidth)
				result = !isMaxMin(type, isUp);
			break;
		case SAME_WIDTH:
			if (mIsSameWidth)
				result = !isMaxMin(type, isUp);
			break;
		}
		return result;
	}

	/**
	 * Returns true at or beyond the limit in the button's direction, so for example plus is
	 * disabled at a value equal to mMaxValue.
	 */
	private boolean isMaxMin(EraseType type, boolean isUp) {
		double value = mEraseValues.get(type);
		return isUp ? value >= mMaxValue : value <= mMinValue;
	}

	/**
	 * Keeps the display value in mEraseValues but stores millimetres in the setting. In inch mode
	 * the string passes through roundInchToMmByStep and roundRange with mMaxMin before parsing. In
	 * mm mode the value is stored unchanged, so 12.0 is written as "12.0".
	 */
	private void setValue(EraseType type, double value) {
		mEraseValues.put(type, value);
		// Displayed value stays in mEraseValues; the setting is stored in mm
		double savedValue = value;
		String tmpValue = Double.toString(value);
		if (mIsUnitInch) {
			tmpValue = roundInchToMmByStep(tmpValue, mMaxMin);
			tmpValue = roundRange(tmpValue, mMaxMin);
			savedValue = Double.parseDouble(tmpValue);
		}
		switch (type) {
		case CENTER:
			mCenterSetting.setEraseWidth(String.valueOf(savedValue));
			break;
		case TOP:
			mBorderSetting.setEraseWidthTop(String.valueOf(savedValue));
			break;
		case BOTTOM:
			mBorderSetting.setEraseWidthBottom(String.valueOf(savedValue));
			break;
		case LEFT:
			mBorderSetting.setEraseWidthLeft(String.valueOf(savedValue));
			break;
		case RIGHT:
			mBorderSetting.setEraseWidthRight(String.valueOf(savedValue));
			break;
		case SAME_WIDTH:
			// The SAME_WIDTH entry was already set by the put at the top. This case also aligns
			// the four border rows and their settings to that value.
			mEraseValues.put(EraseType.TOP, value);
			mEraseValues.put(EraseType.BOTTOM, value);
			mEraseValues.put(EraseType.LEFT, value);
			mEraseValues.put(EraseType.RIGHT, value);
			mBorderSetting.setEraseWidthTop(String.valueOf(savedValue));
			mBorderSetting.setEraseWidthBottom(String.valueOf(savedValue));
			mBorderSetting.setEraseWidthLeft(String.valueOf(savedValue));
			mBorderSetting.setEraseWidthRight(String.valueOf(savedValue));
			break;
		}
		// Update setting value
		CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
		dataHolder.setSelectedAttribute(EraseCenterSetting.class,
				mCenterSetting);
		dataHolder.setSelectedAttribute(EraseBorderSetting.class,
				mBorderSetting);
	}

	/**
	 * Loads the five stored mm widths and converts each to inches with one decimal when inches are
	 * shown. SAME_WIDTH starts at the top value. Double.parseDouble throws if a stored string is
	 * missing or not numeric.
	 */
	private void initEraseValues(boolean inch) {
		String center = mCenterSetting.getEraseWidth();
		String top = mBorderSetting.getEraseWidthTop();
		String bottom = mBorderSetting.getEraseWidthBottom();
		String left = mBorderSetting.getEraseWidthLeft();
		String right = mBorderSetting.getEraseWidthRight();

		if (inch) {
			center = Util.mmToInchStr(center, 1);
			top = Util.mmToInchStr(top, 1);
			bottom = Util.mmToInchStr(bottom, 1);
			left = Util.mmToInchStr(left, 1);
			right = Util.mmToInchStr(right, 1);
		}

		mEraseValues.put(EraseType.CENTER, Double.parseDouble(center));
		mEraseValues.put(EraseType.TOP, Double.parseDouble(top));
		mEraseValues.put(EraseType.BOTTOM, Double.parseDouble(bottom));
		mEraseValues.put(EraseType.LEFT, Double.parseDouble(left));
		mEraseValues.put(EraseType.RIGHT, Double.parseDouble(right));
		mEraseValues.put(EraseType.SAME_WIDTH, Double.parseDouble(top));
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while the UI manager is untouchable. Touch is switched off before
		// handling, so a quick second tap cannot run a second action.
		if (!getUIManager().isTouchable()) {
			return;
		}
		getUIManager().setTouchable(false);
		Buzzer.onBuzzer(0);

		switch (v.getId()) {
		case R.id.popup_ok_button:
			Logger.i(TAG, "Click ok");
			// Values were already saved by setValue on every step, so OK only announces the update
			// and closes the popup.
			sendUIEventUpdJobSetting();
			sendUIEventClosePopup(this);
			removeHeader();
			break;

		case R.id.popup_cancel_button:
			Logger.i(TAG, "Click cancel");
			// Cancel switches both erase modes off and resets both width settings before
			// announcing the change and closing.
			CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
			dataHolder.setSelectedAttribute(EraseCenter.class,
					EraseCenter.OFF);
			dataHolder.setSelectedAttribute(EraseBorder.class,
					EraseBorder.OFF);
			dataHolder.resetSelectedAttribute(EraseCenterSetting.class);
			dataHolder.resetSelectedAttribute(EraseBorderSetting.class);

			sendUIEventUpdJobSetting();
			sendUIEventClosePopup(this);
			removeHeader();
			break;

		case R.id.wizard_prev_button:
			Logger.i(TAG, "Click back");
			// Back only closes this screen, and any widths changed here remain in the setting
			// holder because setValue writes them immediately.
			sendUIEventCloseScreen(this);
			break;

		default:
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	/**
	 * The rows of this screen. SAME_WIDTH is not a setting of its own; it drives all four border
	 * widths at once.
	 */
	private enum EraseType {
		CENTER, TOP, BOTTOM, LEFT, RIGHT, SAME_WIDTH;
	}
}
