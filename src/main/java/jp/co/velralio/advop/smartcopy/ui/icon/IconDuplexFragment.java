/*
 * Shows the copy job's duplex choice, from original sides to printed sides, as an icon fragment
 * with two alternative layouts: a fixed "unset" layout and a "set" layout that holds left and
 * right images plus feedback text. newInstance gives null unless the job settings support the
 * two-sided print attributes. onCreateView runs setup for the parts that never change, then
 * refresh, which picks the visible layout from the current job setting. The receivers in
 * mCopyUIEventMap re-run refresh on app-info and job-setting update events. A click on either
 * layout opens the DuplexFragment popup, and the static getters derive icon ids from an attribute
 * set, with -1 meaning no icon.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.DuplexFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

public class IconDuplexFragment extends SmartCopyFragment implements View.OnClickListener {
	private static final String TAG = "UI:IC:DplxFrg";

	/**
	 * The attributes used to define this fragment
	 */
	private static final CopyRequestAttribute[] CHECK_ATTR_LIST =
	{
		PrintSide.TOP_TO_TOP,
		PrintSide.TOP_TO_BOTTOM,
	};

	/**
	 * Passed to setIconAvailability for both layouts in refresh; unlike CHECK_ATTR_LIST it also
	 * lists the N-in-one combine values.
	 */
	private static final CopyRequestAttribute[] ENABLE_ATTR_LIST =
	{
		PrintSide.TOP_TO_TOP,
		PrintSide.TOP_TO_BOTTOM,
		Combine.TWO_IN_ONE,
		Combine.FORE_IN_ONE,
		Combine.EIGHT_IN_ONE
	};

	// Feedback text
	private static final Map<OriginalSide,Integer> FEEDBACK_TEXT_TABLE_ORIGINAL = new HashMap<OriginalSide,Integer>();
	static {
		// refreshSetting runs only after isValidSettings has passed, which limits the original
		// side to ONE_SIDED, TOP_TO_TOP or TOP_TO_BOTTOM, so the lookups there always find an
		// entry; SPREAD is listed but never reached through that path.
		FEEDBACK_TEXT_TABLE_ORIGINAL.put(OriginalSide.ONE_SIDED, R.string.txid_copy_duplex_1sided);
		FEEDBACK_TEXT_TABLE_ORIGINAL.put(OriginalSide.TOP_TO_TOP, R.string.txid_copy_duplex_2sided);
		FEEDBACK_TEXT_TABLE_ORIGINAL.put(OriginalSide.TOP_TO_BOTTOM, R.string.txid_copy_duplex_2sided);
		FEEDBACK_TEXT_TABLE_ORIGINAL.put(OriginalSide.SPREAD, R.string.txid_duplex_blank);
	}

	private static final Map<PrintSide,Integer> FEEDBACK_TEXT_TABLE_PRINT = new HashMap<PrintSide,Integer>();
	static {
		// Keys match exactly the three print sides isValidSettings accepts, so the lookup in
		// refreshSetting finds a text id.
		FEEDBACK_TEXT_TABLE_PRINT.put(PrintSide.ONE_SIDED, R.string.txid_copy_duplex_1sided);
		FEEDBACK_TEXT_TABLE_PRINT.put(PrintSide.TOP_TO_TOP, R.string.txid_copy_duplex_2sided);
		FEEDBACK_TEXT_TABLE_PRINT.put(PrintSide.TOP_TO_BOTTOM, R.string.txid_copy_duplex_2sided);
	}

	// Feedback icon
	private static final Map<OriginalSide,Integer[]> FEEDBACK_ICON_TABLE_ORIGINAL = new HashMap<OriginalSide,Integer[]>();
	static {
		// Index 0 is used when the original mode is portrait and index 1 otherwise; each entry
		// holds the same id twice, so the image does not change with orientation.
		FEEDBACK_ICON_TABLE_ORIGINAL.put(OriginalSide.ONE_SIDED, new Integer[]{
				R.raw.icon_value_paper_duplex01, R.raw.icon_value_paper_duplex01});
		FEEDBACK_ICON_TABLE_ORIGINAL.put(OriginalSide.TOP_TO_TOP, new Integer[]{
				R.raw.icon_value_paper_duplex02, R.raw.icon_value_paper_duplex02});
		FEEDBACK_ICON_TABLE_ORIGINAL.put(OriginalSide.TOP_TO_BOTTOM, new Integer[]{
				R.raw.icon_value_paper_duplex03, R.raw.icon_value_paper_duplex03});
	}


	/**
	 * Factory method for this fragment: checks that the right attributes are in place
	 * to use this fragment, and returns an instance of the fragment if settings are
	 * compatible, otherwise returns null.
	 * @param jobSetting
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		// Only the two-sided print values in CHECK_ATTR_LIST are checked, so a device without
		// two-sided printing gets no icon at all.
		boolean isSupported = jobSetting.isSupportedAttributes(CHECK_ATTR_LIST);
		Logger.i(TAG, "isSupported="+isSupported);
		if(!isSupported){
			Logger.i(TAG, "Not supported Duplex");
			return null;
		}
		return new IconDuplexFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_icon_duplex, container, false);
		// setup fills the static parts before refresh decides visibility and fills the
		// job-dependent parts.
		setup(rootView);
		refresh(rootView);
		return rootView;
	}

	@Override
	protected GenericId[] getActions() {
		// Each id listed here has a receiver in mCopyUIEventMap, and getActionReceiver looks it up
		// there.
		return new GenericId[]{
				CopyUIEventId.UIEVENT_CHANGE_APPINFO ,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for any id that is not a key of the map.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Built with an instance initializer in an anonymous EnumMap subclass; both receivers do the
	 * same thing, and refresh returns early when getView() is still null.
	 */
	private Map<CopyUIEventId,UIEventReceiver> mCopyUIEventMap
	= new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
					new UIEventReceiver() {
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

	/**
	 * Fills the parts that do not depend on job settings: both layouts get the same title and a
	 * visible popup marker, but only the unset layout gets a fixed image and feedback text, since
	 * refreshSetting supplies those for the set layout.
	 */
	private void setup(View rootView) {
		// Setup the layout
		RelativeLayout layoutUnset = getLayout(rootView, false);
		RelativeLayout layoutSet = getLayout(rootView, true);

		// Set the icon's title
		TextView titleViewUnset = (TextView)layoutUnset.findViewById(R.id.icon_title);
		titleViewUnset.setText(getString(R.string.txid_copy_duplex_title));
		TextView titleViewSet = (TextView)layoutSet.findViewById(R.id.icon_title);
		titleViewSet.setText(getString(R.string.txid_copy_duplex_title));

		// Display the popup 'more' button
		ImageView popupViewUnset = (ImageView)layoutUnset.findViewById(R.id.icon_popup);
		popupViewUnset.setVisibility(View.VISIBLE);
		ImageView popupViewSet = (ImageView)layoutSet.findViewById(R.id.icon_popup);
		popupViewSet.setVisibility(View.VISIBLE);

		// Set the icon image (when unused)
		ImageView imageUnsetIcon = (ImageView)layoutUnset.findViewById(R.id.icon_image);
		imageUnsetIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_none_01));

		// Set the title when 'unset'
		TextView titleUnsetView = (TextView)layoutUnset.findViewById(R.id.icon_feedback);
		titleUnsetView.setText(getString(R.string.txid_scmn_f_unset_shinai));
	}

	/**
	 * Shows the unset layout when there is no job setting or the combination is invalid, otherwise
	 * fills and shows the set layout; it then updates key availability for both layouts, but only
	 * when a job setting exists.
	 */
	private void refresh(View rootView) {
		if (rootView == null) {
			return;
		}

		RelativeLayout layoutUnset = getLayout(rootView, false);
		RelativeLayout layoutSet = getLayout(rootView, true);
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			// No job setting: show the default icon
			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);
		} else {
			// The unset layout also stands for the plain one-sided, no-combine copy, because
			// isValidSettings rejects that triple.
			if(!isValidSettings()){
				layoutSet.setVisibility(View.GONE);
				layoutUnset.setVisibility(View.VISIBLE);
			}else{
				refreshSetting(layoutSet,jobSetting);
				layoutUnset.setVisibility(View.GONE);
				layoutSet.setVisibility(View.VISIBLE);

				// Looked up from the root view rather than from layoutSet.
				ImageView imageCheck = (ImageView)rootView.findViewById(R.id.bt_icon_pict_on);
				// isValidSettings has already excluded the NONE, ONE_SIDED, ONE_SIDED triple, so
				// for the same settings this is true and the check mark shows.
				boolean isSet = isSelectDuplexCombine(getJobSettingDataHolder());
				imageCheck.setVisibility(isSet?View.VISIBLE:View.GONE);
			}

			// A waiting sample copy with a SPREAD original disables both layouts outright,
			// regardless of whether the settings are valid.
			if (jobSetting.isSampleCopyWaitingRestartStatus() &&
					jobSetting.getSelectedAttribute(OriginalSide.class).equals(OriginalSide.SPREAD)) {
				setKeyAvailability(layoutUnset, false);
				setKeyAvailability(layoutSet, false);
			} else {
				setIconAvailability(layoutUnset, ENABLE_ATTR_LIST, this,isSetDuplex());
				setIconAvailability(layoutSet, ENABLE_ATTR_LIST, this,isSetDuplex());
			}
		}
	}

	/**
	 * A null holder falls back to the fragment's own job setting. The result is false only for
	 * Combine.NONE with one-sided original and print; a null attribute never equals a constant, so
	 * it yields true. For example, TWO_IN_ONE with both sides ONE_SIDED gives true.
	 */
	private boolean isSelectDuplexCombine(CopyJobSettingDataHolder holder){
		CopyJobSettingDataHolder jobSetting;
		if(holder!=null)
			jobSetting = holder;
		else
			jobSetting = getJobSettingDataHolder();

		Combine combine = jobSetting.getSelectedAttribute(Combine.class);
		OriginalSide originalSide = jobSetting.getSelectedAttribute(OriginalSide.class);
		PrintSide printSide = jobSetting.getSelectedAttribute(PrintSide.class);

		if(Combine.NONE.equals(combine) && OriginalSide.ONE_SIDED.equals(originalSide) && PrintSide.ONE_SIDED.equals(printSide))
			return false;

		return true;
	}

	/**
	 * True only when combine, original side and print side are all non-null and among the listed
	 * values, and they are not all at the plain defaults. For example, NONE, ONE_SIDED, TOP_TO_TOP
	 * gives true, while a SPREAD original gives false. The static overload below applies the same
	 * rules to an attribute set.
	 */
	private boolean isValidSettings() {
		boolean result = false;
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		Combine combine = jobSetting.getSelectedAttribute(Combine.class);
		if (combine != null) {
			switch (combine) {
			case NONE:
			case TWO_IN_ONE:
			case FORE_IN_ONE:
			case EIGHT_IN_ONE:
				OriginalSide originalSide = jobSetting.getSelectedAttribute(OriginalSide.class);
				if (originalSide != null) {
					switch (originalSide) {
					case ONE_SIDED:
					case TOP_TO_TOP:
					case TOP_TO_BOTTOM:
						PrintSide printSide = jobSetting.getSelectedAttribute(PrintSide.class);
						if (printSide != null) {
							switch (printSide) {
							case ONE_SIDED:
							case TOP_TO_TOP:
							case TOP_TO_BOTTOM:
								// Excludes the plain one-sided copy, which counts as "not set".
								if (!(combine == Combine.NONE && originalSide == OriginalSide.ONE_SIDED
								&& printSide == PrintSide.ONE_SIDED)) {
									result = true;
								}
								break;
							default:
								// In case of error the result is false
								break;
							}
						}
						break;
					default:
						// In case of error the result is false
						break;
					}
				}
				break;
			default:
				// In case of error the result is false
				break;
			}
		}

		return result;
	}

	/**
	 * The left image comes from the original side and the original mode's orientation. The right
	 * image combines print side, combine, original mode and the configured combine order. The
	 * feedback text reads original text, arrow text, then print text.
	 */
	private void refreshSetting(RelativeLayout layout,CopyJobSettingDataHolder jobSetting) {
		// Set the left side of the arrow
		ImageView originalView = (ImageView)layout.findViewById(R.id.icon_image_left);
		OriginalSide originalSide = jobSetting.getSelectedAttribute(OriginalSide.class);
		OriginalMode originalMode = jobSetting.getSelectedAttribute(OriginalMode.class);
		Integer[] originalResIds = FEEDBACK_ICON_TABLE_ORIGINAL.get(originalSide);
		if (originalResIds != null) {
			Integer integer = originalMode.isPortrait() ? originalResIds[0] : originalResIds[1];
			originalView.setImageDrawable(ImageResource.getImageDrawable(getResources(), integer));
		}

		// Set the right side of the arrow
		ImageView copyView = (ImageView)layout.findViewById(R.id.icon_image_right);
		PrintSide printSide = jobSetting.getSelectedAttribute(PrintSide.class);
		Combine combine = jobSetting.getSelectedAttribute(Combine.class);
		// Combine order comes from the configuration holder, not from the job setting.
		CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
		int printResId = CopyResource.getDuplexCombineSmallImageResId(
				printSide,
				combine,
				originalMode,
				combineOrder);
		copyView.setImageResource(printResId);

		// Set the feedback
		TextView titleView = (TextView)layout.findViewById(R.id.icon_feedback);
		String feedbackOriginal = getString(FEEDBACK_TEXT_TABLE_ORIGINAL.get(originalSide));
		String feedbackPrint = getString(FEEDBACK_TEXT_TABLE_PRINT.get(printSide));
		String feedbackSep = getString(R.string.txid_copy_duplex_rightarrow);
		String feedback = feedbackOriginal + feedbackSep + feedbackPrint;
		titleView.setText(feedback);
	}

	@Override
	public void onClick(View view) {
		// These are the same two ids that getLayout returns, so a click on whichever layout is
		// visible opens the popup.
		switch (view.getId()) {
		case R.id.layout_e_bt_small_01:
		case R.id.layout_e_bt_small_06:		// Document duplex popup screen
			// Touch is switched off before the event is sent, so repeated clicks fail this check
			// until something else turns touch back on.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);

				ParamSet param = new ParamSet();
				// The popup content is handed over under the key "FRAGMENT" in the event
				// parameters.
				param.put("FRAGMENT", DuplexFragment.newInstance());
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	/**
	 * true selects the set layout (_06), false the unset layout (_01).
	 */
	private RelativeLayout getLayout(View rootView, boolean isSetting) {
		return (RelativeLayout)rootView.findViewById(isSetting
				? R.id.layout_e_bt_small_06
						: R.id.layout_e_bt_small_01);
	}

	@Override
	public boolean isSetting(CopyJobSettingDataHolder jobSetting,
			CopyConfigurationDataHolder configHolder) {
		// With a null job setting this returns false; otherwise it uses the same test as the check
		// mark.
		return jobSetting==null?false:isSelectDuplexCombine(jobSetting);
	}

	/**
	 * Returns -1 when the attribute set is invalid or the side has no table entry. The orientation
	 * is fixed to VERTICAL rather than read from the attributes; for example, TOP_TO_TOP yields
	 * icon_value_paper_duplex02.
	 */
	public static int getIconResourceIdLeft(CopyRequestAttributeSet attrs) {
		int result = -1;
		if (isValidSettings(attrs)) {
			OriginalSide originalSide = (OriginalSide)attrs.get(OriginalSide.class);
			OriginalMode originalMode = OriginalMode.VERTICAL;

			Integer[] originalResIds = FEEDBACK_ICON_TABLE_ORIGINAL.get(originalSide);
			if (originalResIds != null && originalMode != null) {
				result = originalMode.isPortrait() ? originalResIds[0] : originalResIds[1];
			}
		}

		return result;
	}

	/**
	 * Uses the given combine order and a fixed VERTICAL mode, and returns -1 for an invalid set or
	 * when no image id is found.
	 */
	public static int getIconResourceIdRight(CopyRequestAttributeSet attrs,CombineOrder order) {
		int result = -1;
		if (isValidSettings(attrs)) {
			PrintSide printSide = (PrintSide)attrs.get(PrintSide.class);
			OriginalMode originalMode = OriginalMode.VERTICAL;
			Combine combine = (Combine)attrs.get(Combine.class);

			if (printSide != null && combine != null && originalMode != null) {

				result = CopyResource.getDuplexCombineSmallImageResId(
						printSide,
						combine,
						originalMode,
						order);
				// A 0 from CopyResource is turned into -1, so both getters use the same value for
				// no icon.
				if (result == 0) {
					result = -1;
				}
			}
		}

		return result;
	}

	/**
	 * Same acceptance rules as the instance isValidSettings, but reads the values from an
	 * attribute set instead of the job setting holder.
	 */
	private static boolean isValidSettings(CopyRequestAttributeSet attrs) {
		boolean result = false;

		Combine combine = (Combine)attrs.get(Combine.class);
		if (combine != null) {
			switch (combine) {
			case NONE:
			case TWO_IN_ONE:
			case FORE_IN_ONE:
			case EIGHT_IN_ONE:
				OriginalSide originalSide = (OriginalSide)attrs.get(OriginalSide.class);
				if (originalSide != null) {
					switch (originalSide) {
					case ONE_SIDED:
					case TOP_TO_TOP:
					case TOP_TO_BOTTOM:
						PrintSide printSide = (PrintSide)attrs.get(PrintSide.class);
						if (printSide != null) {
							switch (printSide) {
							case ONE_SIDED:
							case TOP_TO_TOP:
							case TOP_TO_BOTTOM:
								if (!(combine == Combine.NONE && originalSide == OriginalSide.ONE_SIDED
									&& printSide == PrintSide.ONE_SIDED)) {
									result = true;
								}
								break;
							default:
								// In case of error the result is false
								break;
							}
						}
						break;
					default:
						// In case of error the result is false
						break;
					}
				}
				break;
			default:
				// In case of error the result is false
				break;
			}
		}

		return result;
	}

}
