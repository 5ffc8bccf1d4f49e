/*
 * Shows a copy-wizard popup where the user picks how originals are sided, how copies are printed,
 * how many pages are combined per sheet, and the original's orientation. onCreateView copies the
 * job setting's selected attributes into temporary attributes, fills three list adapters with the
 * choices the job setting supports, and then redraws. Taps on list rows or orientation buttons
 * change only the temporary attributes and redraw the page. OK writes them back into the job
 * setting, sends an update event and asks for the popup to close. App-info and job-setting events
 * also trigger a full redraw through mCopyUIEventMap.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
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
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.CopyWizerdFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

/**
 * Also acts as the click listener for the OK button and both orientation buttons, which setup
 * registers with this instance.
 */
public class DuplexFragment extends CopyWizerdFragment implements OnClickListener{

	private static final String TAG = "UI:MA:DplxFrg";

	/**
	 * The order here sets the row order of the original-side list; setup keeps only the entries
	 * the job setting supports.
	 */
	private static final OriginalSide[] ORIGINAL_SIDE_LIST = {
		OriginalSide.ONE_SIDED,
		OriginalSide.TOP_TO_TOP,
		OriginalSide.TOP_TO_BOTTOM
	};
	private static final PrintSide[] PRINT_SIDE_LIST = {
		PrintSide.ONE_SIDED,
		PrintSide.TOP_TO_TOP,
		PrintSide.TOP_TO_BOTTOM
	};
	private static final Combine[] COMBINE_LIST = {
		Combine.NONE,
		Combine.TWO_IN_ONE,
		Combine.FORE_IN_ONE,
		Combine.EIGHT_IN_ONE
	};

	/**
	 * Maps each original side to its label string id. Every value in ORIGINAL_SIDE_LIST needs an
	 * entry, because OriginalSideAdapter.getView passes the lookup straight to getString.
	 */
	private static final Map<OriginalSide, Integer> ORIGINAL_SIDE_STRING_TABLE = new HashMap<OriginalSide, Integer>();
	static {
		ORIGINAL_SIDE_STRING_TABLE.put(OriginalSide.ONE_SIDED, R.string.txid_copy_original_1sided);
		ORIGINAL_SIDE_STRING_TABLE.put(OriginalSide.TOP_TO_TOP, R.string.txid_copy_original_2sided_tt);
		ORIGINAL_SIDE_STRING_TABLE.put(OriginalSide.TOP_TO_BOTTOM, R.string.txid_copy_original_2sided_tb);
	}
	/**
	 * Holds two preview drawables per original side: index 0 is shown when the temporary
	 * orientation is portrait, index 1 when it is landscape.
	 */
	private static final Map<OriginalSide, Integer[]> ORIGINAL_SIDE_ORIENTATION_ICON_BIG_TABLE;
	static {
		ORIGINAL_SIDE_ORIENTATION_ICON_BIG_TABLE = new HashMap<OriginalSide, Integer[]>();
		ORIGINAL_SIDE_ORIENTATION_ICON_BIG_TABLE.put(OriginalSide.ONE_SIDED, new Integer[] {R.drawable.icon_illust_combine_02, R.drawable.icon_illust_combine_01});
		ORIGINAL_SIDE_ORIENTATION_ICON_BIG_TABLE.put(OriginalSide.TOP_TO_TOP, new Integer[] {R.drawable.icon_illust_combine_04, R.drawable.icon_illust_combine_03});
		ORIGINAL_SIDE_ORIENTATION_ICON_BIG_TABLE.put(OriginalSide.TOP_TO_BOTTOM, new Integer[] {R.drawable.icon_illust_combine_06, R.drawable.icon_illust_combine_05});
	}
	private static final Map<PrintSide, Integer> PRINT_SIDE_STRING_TABLE = new HashMap<PrintSide, Integer>();
	static {
		PRINT_SIDE_STRING_TABLE.put(PrintSide.ONE_SIDED, R.string.txid_copy_copy_1sided);
		PRINT_SIDE_STRING_TABLE.put(PrintSide.TOP_TO_TOP, R.string.txid_copy_copy_2sided_tt);
		PRINT_SIDE_STRING_TABLE.put(PrintSide.TOP_TO_BOTTOM, R.string.txid_copy_copy_2sided_tb);
	}

	/**
	 * Step in pixels for setTranslationY on the print-side triangle. Each side's offset is its
	 * index in PRINT_SIDE_LIST times this step: ONE_SIDED 0, TOP_TO_TOP 64, TOP_TO_BOTTOM 128.
	 */
	private static final Float PRINT_SIDE_TRIANGLE_ICON_MOVE_COORDINATE_Y = 64.0f;
	private static final Map<PrintSide, Float> PRINT_SIDE_TRIANGLE_ICON_COORDINATE_Y_TABLE;
	static {
		PRINT_SIDE_TRIANGLE_ICON_COORDINATE_Y_TABLE = new HashMap<PrintSide, Float>();
		PRINT_SIDE_TRIANGLE_ICON_COORDINATE_Y_TABLE.put(PrintSide.ONE_SIDED, 0.0f);
		PRINT_SIDE_TRIANGLE_ICON_COORDINATE_Y_TABLE.put(PrintSide.TOP_TO_TOP, PRINT_SIDE_TRIANGLE_ICON_MOVE_COORDINATE_Y);
		PRINT_SIDE_TRIANGLE_ICON_COORDINATE_Y_TABLE.put(PrintSide.TOP_TO_BOTTOM, PRINT_SIDE_TRIANGLE_ICON_MOVE_COORDINATE_Y * 2.0f);
	}
	/**
	 * The Integer values are string resource ids; CombineAdapter passes them to setText, which
	 * unboxes them and resolves them as resources.
	 */
	private static final Map<Combine, Integer> COMBINE_STRING_TABLE = new HashMap<Combine, Integer>();
	static {
		COMBINE_STRING_TABLE.put(Combine.NONE, R.string.txid_copy_othersettings_combine_off);
		COMBINE_STRING_TABLE.put(Combine.TWO_IN_ONE, R.string.txid_copy_othersettings_combine_2in1);
		COMBINE_STRING_TABLE.put(Combine.FORE_IN_ONE, R.string.txid_copy_othersettings_combine_4in1);
		COMBINE_STRING_TABLE.put(Combine.EIGHT_IN_ONE, R.string.txid_copy_othersettings_combine_8in1);
	}

	/**
	 * Kept so that event receivers and row click listeners, which have no view argument of their
	 * own, can redraw the same inflated layout.
	 */
	private View mRootView;

	/**
	 * Created in onCreateView with empty lists, filled by setup, and told to redraw by refresh and
	 * by orientation clicks.
	 */
	private OriginalSideAdapter mOriginalSideAdapter;
	private PrintSideAdapter mPrintSideAdapter;
	private CombineAdapter mCombineAdapter;

	/**
	 * An EnumMap filled by an instance initializer. Both events redraw the whole page from the
	 * temporary attributes, so an outside job-setting change is reflected while the popup is open.
	 * getActionReceiver looks up entries here for the ids returned by getActions.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(final UIEvent uiEvent) {
					refresh(mRootView);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(final UIEvent uiEvent) {
					refresh(mRootView);
				}
			});
		}
	};

	public static Fragment newInstance() {

		Fragment fragment = new DuplexFragment();

		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// attachToRoot is false so the fragment framework can add the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.d_copy06_combine01non2, container, false);

		// The adapters must exist before setup and refresh, because both call methods on them.
		mOriginalSideAdapter = new OriginalSideAdapter(getActivity(), new ArrayList<OriginalSide>());
		mPrintSideAdapter = new PrintSideAdapter(getActivity(), new ArrayList<PrintSide>());
		mCombineAdapter = new CombineAdapter(getActivity(), new ArrayList<Combine>());

		TextView titleView = (TextView) mRootView.findViewById(R.id.popup_title);
		titleView.setText(getString(R.string.txid_copy_duplex_title));

		// Must run before refresh, which reads the temporary attributes; for example,
		// refreshOriginalModeImage calls isPortrait on the temporary OriginalMode.
		initSelectedAttribute();

		setup(mRootView);

		refresh(mRootView);

		return mRootView;
	}

	/**
	 * Seeds the temporary attributes from the job setting. If the job setting's sides or combine
	 * are not a known combination, the three are reset to one-sided and no combine. OriginalMode
	 * always keeps the copied value.
	 */
	public void initSelectedAttribute() {

		Logger.i(TAG, "Set default attr");

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		OriginalSide originalSide = jobSetting.getSelectedAttribute(OriginalSide.class);
		PrintSide printSide = jobSetting.getSelectedAttribute(PrintSide.class);
		Combine combine = jobSetting.getSelectedAttribute(Combine.class);
		OriginalMode originalMode = jobSetting.getSelectedAttribute(OriginalMode.class);

		// Drops temporary values left from an earlier use, so only the four attributes set below
		// are present.
		clearTempAttributes();

		setTempAttribute(OriginalSide.class, originalSide);
		setTempAttribute(PrintSide.class, printSide);
		setTempAttribute(Combine.class, combine);
		setTempAttribute(OriginalMode.class, originalMode);

		// isValidSettings reads the job setting, not the temporary values. The result is the same
		// here because the temporary values were just copied from it.
		if (!isValidSettings()) {
			setTempAttribute(OriginalSide.class, OriginalSide.ONE_SIDED);
			setTempAttribute(PrintSide.class, PrintSide.ONE_SIDED);
			setTempAttribute(Combine.class, Combine.NONE);
		}
	}

	/**
	 * True only when Combine, OriginalSide and PrintSide are all non-null and each is one of the
	 * constants listed in its switch; any other constant falls to a default branch. Example:
	 * TWO_IN_ONE, TOP_TO_TOP, null print side gives false.
	 */
	private boolean isValidSettings() {

		boolean valid = false;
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
								valid = true;
								break;
							default:
								break;
							}
						}
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		}

		return valid;
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(final GenericId action) {
		// Returns null for any id that has no entry in the map.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Wires the popup's buttons and loads the three lists. If there is no job setting, all three
	 * lists stay empty.
	 */
	private void setup(final View view) {

		// The cancel button and its label are hidden, so the page can be left only through OK.
		ImageView imageCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
		imageCancel.setVisibility(View.INVISIBLE);
		TextView textCancel = (TextView) view.findViewById(R.id.popup_cancel_text);
		textCancel.setVisibility(View.INVISIBLE);

		ImageView imageOK = (ImageView)view.findViewById(R.id.popup_ok_button);
		imageOK.setOnClickListener(this);

		ImageView imagePortrait = (ImageView)view.findViewById(R.id.combine_orient_base_portrait_01);
		imagePortrait.setOnClickListener(this);

		ImageView imageLandscape = (ImageView)view.findViewById(R.id.combine_orient_base_landscape_01);
		imageLandscape.setOnClickListener(this);

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		// Clearing first keeps the rows from doubling if setup runs on the same adapters again.
		mOriginalSideAdapter.clear();
		for (OriginalSide originalSide : ORIGINAL_SIDE_LIST) {
			if ((jobSetting != null) && jobSetting.isSupportedAttribute(originalSide)) {
				mOriginalSideAdapter.add(originalSide);
			}
		}

		ListView listOriginalSide = (ListView) view.findViewById(R.id.layout_original_list);
		listOriginalSide.setAdapter(mOriginalSideAdapter);

		mPrintSideAdapter.clear();
		for (PrintSide printSide : PRINT_SIDE_LIST) {
			if ((jobSetting != null) && jobSetting.isSupportedAttribute(printSide)) {
				mPrintSideAdapter.add(printSide);
			}
		}

		ListView listPrintSide = (ListView) view.findViewById(R.id.layout_copy_list);
		listPrintSide.setAdapter(mPrintSideAdapter);

		mCombineAdapter.clear();
		for (Combine combine : COMBINE_LIST) {
			if ((jobSetting != null) && jobSetting.isSupportedAttribute(combine)) {
				mCombineAdapter.add(combine);
			}
		}

		ListView listCombine = (ListView) view.findViewById(R.id.layout_combine_list);
		listCombine.setAdapter(mCombineAdapter);
	}

	/**
	 * Redraws everything that depends on the temporary attributes. notifyDataSetChanged makes each
	 * list call getView again, which redraws radio marks and, for combine rows, the per-row
	 * preview.
	 */
	private void refresh(final View view) {

		refreshOK(view);

		refreshOriginalModeImage(view);
		refreshOriginalSideOutputImage(view);

		refreshPrintSideOutputImage(view);
		refreshPrintSideTriangleImage(view);

		mOriginalSideAdapter.notifyDataSetChanged();
		mPrintSideAdapter.notifyDataSetChanged();
		mCombineAdapter.notifyDataSetChanged();
	}

	/**
	 * OK is enabled only when the temporary PrintSide and Combine do not conflict according to
	 * isConflictingAttributes. OriginalSide and orientation are not part of the check.
	 */
	private void refreshOK(final View view) {

		boolean enabled;
		CopyRequestAttributeSet attrs = new HashCopyRequestAttributeSet();
		attrs.add(getTempAttribute(PrintSide.class));
		attrs.add(getTempAttribute(Combine.class));
		if (!isConflictingAttributes(attrs)) {
			enabled = true;
		} else {
			enabled = false;
		}

		View okButton = view.findViewById(R.id.popup_ok_button);
		View okText = view.findViewById(R.id.popup_ok_text);
		setKeyAvailability(okButton, enabled);
		setKeyAvailability(okText, enabled);
	}

	/**
	 * Marks the chosen orientation. In portrait the portrait button gets bt_com_08_w and the
	 * landscape button bt_com_10_n; in landscape the suffixes are swapped.
	 */
	private void refreshOriginalModeImage(final View view) {

		OriginalMode originalMode = getTempAttribute(OriginalMode.class);

		ImageView imagePortrait = (ImageView)view.findViewById(R.id.combine_orient_base_portrait_01);
		imagePortrait.setBackgroundResource(originalMode.isPortrait() ? R.drawable.bt_com_08_w : R.drawable.bt_com_08_n);

		ImageView imageLandscape = (ImageView)view.findViewById(R.id.combine_orient_base_landscape_01);
		imageLandscape.setBackgroundResource(originalMode.isPortrait() ? R.drawable.bt_com_10_n : R.drawable.bt_com_10_w);
	}

	/**
	 * A side with no entry in the table, including null, leaves the current image unchanged.
	 */
	private void refreshOriginalSideOutputImage(final View view) {

		ImageView imageOutput = (ImageView) view.findViewById(R.id.layout_original_output);
		OriginalSide originalSide = getTempAttribute(OriginalSide.class);

		Integer[] resIds = ORIGINAL_SIDE_ORIENTATION_ICON_BIG_TABLE.get(originalSide);
		if (resIds != null) {
			imageOutput.setImageResource(isPortrait() ? resIds[0] : resIds[1]);
		}
	}

	/**
	 * Takes a list row view rather than the root. The row's image is chosen from the row's own
	 * combine plus the temporary print side, the orientation and the configured combine order.
	 */
	private void refreshCombineImage(final View view, final Combine combine) {

		ImageView imageOutput = (ImageView) view.findViewById(R.id.combine_list_image_01);

		PrintSide printSide = getTempAttribute(PrintSide.class);
		OriginalMode originalMode = getTempAttribute(OriginalMode.class);
		CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
		int resId = CopyResource.getCombineSmallImageResId(printSide, combine, originalMode, combineOrder);
		imageOutput.setImageResource(resId);
	}

	/**
	 * The large output preview uses the temporary combine, not a row's value, so it changes
	 * whenever the print side, combine or orientation changes.
	 */
	private void refreshPrintSideOutputImage(final View view) {

		ImageView imageOutput = (ImageView) view.findViewById(R.id.layout_copy_output);

		PrintSide printSide = getTempAttribute(PrintSide.class);
		Combine combine = getTempAttribute(Combine.class);
		OriginalMode originalMode = getTempAttribute(OriginalMode.class);
		CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
		int resId = CopyResource.getDuplexCombineBigImageResId(printSide, combine, originalMode, combineOrder);
		imageOutput.setImageResource(resId);
	}

	/**
	 * Moves the triangle marker by the table offset, so TOP_TO_BOTTOM shifts it 128 pixels down.
	 */
	private void refreshPrintSideTriangleImage(final View view) {

		ImageView imageTriangle = (ImageView) view.findViewById(R.id.layout_combine_image_01);
		PrintSide printSide = getTempAttribute(PrintSide.class);
		float coordinate_y = getFloat(PRINT_SIDE_TRIANGLE_ICON_COORDINATE_Y_TABLE.get(printSide));

		imageTriangle.setTranslationY(coordinate_y);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {

		case R.id.popup_ok_button:
			// The touchable flag guards against a second OK tap. It is cleared before the conflict
			// check, and a conflicting OK sets it again.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				CopyRequestAttributeSet attrs = new HashCopyRequestAttributeSet();
				attrs.add(getTempAttribute(PrintSide.class));
				attrs.add(getTempAttribute(Combine.class));
				if (isConflictingAttributes(attrs)) {
					Logger.i(TAG, "Ignore click OK. conflict");
					getUIManager().setTouchable(true);
				} else {
					Logger.i(TAG, "Click ok");

					// The buzzer sounds only after the conflict check has passed.
					Buzzer.onBuzzer(0);

					CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
					OriginalSide originalSide = getTempAttribute(OriginalSide.class);
					PrintSide printSide = getTempAttribute(PrintSide.class);

					// Enum values are compared by identity. A changed print side turns margin off
					// and resets the margin setting, unless the job is waiting to restart a sample
					// copy.
					PrintSide selectedPrintSide = jobSetting.getSelectedAttribute(PrintSide.class);
					if ((printSide != selectedPrintSide) && !jobSetting.isSampleCopyWaitingRestartStatus()) {
						jobSetting.setSelectedAttribute(Margin.class, Margin.OFF);
						jobSetting.resetSelectedAttribute(MarginSetting.class);
					}

					Combine combine = getTempAttribute(Combine.class);
					// All side attributes are committed in one call, with poster explicitly set to
					// none.
					jobSetting.setSelectedSideAttributes(originalSide, printSide, combine, Poster.NONE);

					jobSetting.setSelectedAttribute(OriginalMode.class, getTempAttribute(OriginalMode.class));
					// This fragment's own receiver also handles this event and calls refresh, so
					// the page redraws before the close request is sent.
					getUIManager().sendUIEvent(new UIEvent(
							this.getActivity(),
							CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
							new ParamSet()));

					// The FRAGMENT parameter tells the close handler which popup to close.
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", this);
					getUIManager().sendUIEvent(new UIEvent(
							this.getActivity(),
							UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
							param));

				}
			}
			break;

		// Only acts when the orientation actually changes, so tapping the current choice gives no
		// buzz. The OK state and triangle are not redrawn because neither depends on orientation.
		case R.id.combine_orient_base_portrait_01:
			Logger.i(TAG, "Click portrait");

			if (!isPortrait()) {
				Buzzer.onBuzzer(0);

				setTempAttribute(OriginalMode.class, OriginalMode.VERTICAL);
				refreshOriginalModeImage(mRootView);
				refreshOriginalSideOutputImage(mRootView);
				refreshPrintSideOutputImage(mRootView);

				// Combine row previews depend on orientation, so the list must rebuild its rows.
				mCombineAdapter.notifyDataSetChanged();
			}
			break;

		case R.id.combine_orient_base_landscape_01:
			Logger.i(TAG, "Click landscape");

			if (isPortrait()) {
				Buzzer.onBuzzer(0);

				setTempAttribute(OriginalMode.class, OriginalMode.HORIZONTAL);
				refreshOriginalModeImage(mRootView);
				refreshOriginalSideOutputImage(mRootView);
				refreshPrintSideOutputImage(mRootView);

				mCombineAdapter.notifyDataSetChanged();
			}
			break;

		// Any other view id reaching this listener is only logged.
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	/**
	 * Reads the temporary orientation, so initSelectedAttribute must have set it before this is
	 * called.
	 */
	public boolean isPortrait() {
		OriginalMode originalMode = getTempAttribute(OriginalMode.class);
		return originalMode.isPortrait();
	}

	/**
	 * Keeps its own reference to the list given to ArrayAdapter. Because ArrayAdapter uses that
	 * list as its backing store, add and clear from setup are seen through mItems.
	 */
	public class OriginalSideAdapter extends ArrayAdapter<OriginalSide> {

		private List<OriginalSide> mItems;
		private LayoutInflater mInflater;

		public OriginalSideAdapter(final Context context, final List<OriginalSide> items) {
			super(context, 0, items);

			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {

			// The selection is read from the temporary attribute on every call, so
			// notifyDataSetChanged is enough to move the radio mark.
			final OriginalSide item = mItems.get(position);
			OriginalSide selectedItem = getTempAttribute(OriginalSide.class);

			View v = convertView;
			// A recycled row is reused as is; every field below is set again so nothing stale from
			// its earlier position stays.
			if (v == null) {
				v = mInflater.inflate(R.layout.d_copy06_inout02_listitem, null);
			}

			ImageView imageBack = (ImageView)v.findViewById(R.id.inout_list_back_01);
			ImageView imageRadio = (ImageView) v.findViewById(R.id.inout_list_radio_01);

			boolean isSelected;
			isSelected = item.equals(selectedItem);
			imageBack.setSelected(isSelected);
			imageRadio.setImageResource(isSelected ? R.drawable.icon_title_radio02_w : R.drawable.icon_title_radio02_n);

			// Picks the background by position: a single row gets 01, the first 08, the last 10
			// and the rest 09. With three rows that gives 08, 09, 10; with two rows, 08 and 10.
			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}

			TextView textTitle = (TextView) v.findViewById(R.id.inout_list_title_01);
			String textStr = getString(ORIGINAL_SIDE_STRING_TABLE.get(item));
			textTitle.setText(textStr);

			// The row's click behavior is attached through setKeyConflictingAttribute together
			// with the row's side value.
			setKeyConflictingAttribute(v, item, new OnClickListener() {
				@Override
				public void onClick(final View v) {
					OriginalSide selectedItem = getTempAttribute(OriginalSide.class);
					Logger.i(TAG, "Click original: " + selectedItem + " => " + String.valueOf(item));

					// The buzzer sounds only on a real change, but the value is set and the page
					// redrawn either way.
					if (selectedItem != item) {
						Buzzer.onBuzzer(0);
					}

					setTempAttribute(OriginalSide.class, item);

					refresh(mRootView);
				}
			}
			);

			return v;
		}
	}

	/**
	 * Same row layout and position rules as OriginalSideAdapter. In addition, each row is enabled
	 * or disabled according to the job setting's isEnabledAttribute.
	 */
	public class PrintSideAdapter extends ArrayAdapter<PrintSide> {

		private List<PrintSide> mItems;
		private LayoutInflater mInflater;

		public PrintSideAdapter(final Context context, final List<PrintSide> items) {
			super(context, 0, items);

			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {

			final PrintSide item = mItems.get(position);
			PrintSide selectedItem = getTempAttribute(PrintSide.class);

			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.d_copy06_inout02_listitem, null);
			}

			ImageView imageBack = (ImageView)v.findViewById(R.id.inout_list_back_01);
			ImageView imageRadio = (ImageView) v.findViewById(R.id.inout_list_radio_01);

			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			// The row, its background and its radio icon are all updated, so a disabled print side
			// looks unavailable throughout.
			boolean isEnabled = jobSetting.isEnabledAttribute(item);
			v.setEnabled(isEnabled);
			imageBack.setEnabled(isEnabled);
			KeyAvailability.setKeyAvailability(imageRadio, isEnabled);

			boolean isSelected;
			isSelected = item.equals(selectedItem);
			imageBack.setSelected(isSelected);
			imageRadio.setImageResource(isSelected ? R.drawable.icon_title_radio02_w : R.drawable.icon_title_radio02_n);

			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}

			TextView textTitle = (TextView) v.findViewById(R.id.inout_list_title_01);
			String textStr = getString(PRINT_SIDE_STRING_TABLE.get(item));
			textTitle.setText(textStr);

			setKeyConflictingAttribute(v, item, new OnClickListener() {
				@Override
				public void onClick(final View v) {
					PrintSide selectedItem = getTempAttribute(PrintSide.class);
					Logger.i(TAG, "Click print: " + selectedItem + " => " + String.valueOf(item));

					// The buzzer sounds only when the print side changes. refresh then redraws the
					// OK state, since print side takes part in the conflict check.
					if (selectedItem != item) {
						Buzzer.onBuzzer(0);
					}

					setTempAttribute(PrintSide.class, item);

					refresh(mRootView);
				}
			}
			);

			return v;
		}
	}

	/**
	 * Rows use a different layout with a preview image but no radio icon; the selected state is
	 * shown only through the background.
	 */
	public class CombineAdapter extends ArrayAdapter<Combine> {

		private List<Combine> mItems;
		private LayoutInflater mInflater;

		public CombineAdapter(final Context context, final List<Combine> items) {
			super(context, 0, items);

			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {

			final Combine item = mItems.get(position);
			Combine selectedItem = getTempAttribute(Combine.class);

			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.d_copy06_combine_setting, null);
			}

			ImageView imageBack = (ImageView)v.findViewById(R.id.combine_list_back_02);
			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}

			boolean isSelected;
			isSelected = item.equals(selectedItem);
			imageBack.setSelected(isSelected);

			// Each row previews its own combine value, drawn with the current print side and
			// orientation, so every row changes when those do.
			refreshCombineImage(v, item);

			TextView textTitle = (TextView) v.findViewById(R.id.combine_list_title_02);
			textTitle.setText(COMBINE_STRING_TABLE.get(item));

			setKeyConflictingAttribute(v, item, new OnClickListener() {
				@Override
				public void onClick(final View v) {
					Combine selectedItem = getTempAttribute(Combine.class);
					Logger.i(TAG, "Click combine: " + selectedItem + " => " + String.valueOf(item));

					// The buzzer sounds only on a change. The following refresh re-runs the OK
					// conflict check against the new combine.
					if (selectedItem != item) {
						Buzzer.onBuzzer(0);
					}

					setTempAttribute(Combine.class, item);

					refresh(mRootView);
				}
			}
			);

			return v;
		}
	}
}
