/*
 * Shows the guidance screen for loading paper into the manual (bypass) tray during the copy
 * wizard. It picks illustrations from the chosen paper size, where the original is placed (ADF or
 * glass), and the plotter transport direction and tray position. onCreateView reads its arguments
 * into temp attributes, then setup wires the buttons and header, then refresh draws the images.
 * Clicks on the ADF or glass button call refresh again, flipping mIsADF. OK writes the manual tray
 * and the temp attributes into the job setting, back returns the temp attributes to the previous
 * screen, and the map of UI event receivers keeps the wizard header current.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * The BypassGuidance Screen.
 *
 */
public class BypassTrayGuidanceFragment extends AbstractBypassTrayFragment
		implements View.OnClickListener {
	private static final String TAG = "UI:MA:BypsTryGuidFrg";

	/**
	 * True while the ADF illustration is shown; refresh sets it and onClick reads it so a tap on
	 * the already selected button does nothing.
	 */
	private boolean mIsADF = true;

	/**
	 * Keys of GUIDE_ILLUST_TABLE, one per illustration set.
	 */
	private enum GuideIllust {
		ADF_PORT, GLASS_PORT, POSTCARD, PAPER_ROLL
	};

	/**
	 * Index 0 of each array is the original-placement picture, and indices 1 to 4 are chosen by
	 * getBypassIconIndex. PAPER_ROLL holds one element, so only index 0 is ever read from it.
	 */
	private static final Map<GuideIllust, int[]> GUIDE_ILLUST_TABLE = new HashMap<BypassTrayGuidanceFragment.GuideIllust, int[]>() {
		{
			put(GuideIllust.ADF_PORT,
					new int[] { R.drawable.icon_illust_bypass_01,
							R.drawable.icon_illust_bypass_03,
							R.drawable.icon_illust_bypass02_04,
							R.drawable.icon_illust_bypass_09,
							R.drawable.icon_illust_bypass02_10, });
			put(GuideIllust.GLASS_PORT,
					new int[] { R.drawable.icon_illust_bypass_02,
							R.drawable.icon_illust_bypass_05,
							R.drawable.icon_illust_bypass02_06,
							R.drawable.icon_illust_bypass_07,
							R.drawable.icon_illust_bypass02_08, });
			put(GuideIllust.POSTCARD,
					new int[] { R.drawable.icon_illust_bypass_11,
							R.drawable.icon_illust_bypass_15,
							R.drawable.icon_illust_bypass02_06,
							R.drawable.icon_illust_bypass_12,
							R.drawable.icon_illust_bypass02_08, });
			put(GuideIllust.PAPER_ROLL,
					new int[] { R.drawable.icon_illust_bypass_16, });
		}
	};
	/**
	 * Paper sizes that switch to the postcard illustrations and hide both original-placement
	 * buttons.
	 */
	private static final List<PaperSize> POSTCARD_GUIDE_LIST = new ArrayList<PaperSize>();

	static {
		POSTCARD_GUIDE_LIST.add(PaperSize.JAPANESE_POSTCARD);
		POSTCARD_GUIDE_LIST.add(PaperSize.JAPANESE_POSTCARD_LANDSCAPE);
		POSTCARD_GUIDE_LIST.add(PaperSize.JAPANESE_DOUBLE_POSTCARD);
		POSTCARD_GUIDE_LIST.add(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
	}

	/**
	 * Tag of the screen to return to on back, read from the "previous_fragment_tag" argument.
	 */
	private String mPreviousFragmentTag;

	/**
	 * Instantiates a new BypassTrayGuidanceFragment.
	 *
	 * @param args
	 *            the fragment arguments.
	 * @return the instantiated fragment.
	 */
	public static Fragment newInstance(Bundle args) {
		Fragment fragment = new BypassTrayGuidanceFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected GenericId[] getActions() {
		// UI event ids this screen subscribes to; getActionReceiver supplies the handler for each.
		return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
				UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId actionId) {
		// EnumMap lookup, which gives null for any id without a registered receiver.
		UIEventReceiver receiver = mUIEventMap.get(actionId);
		if (receiver == null) {
			receiver = null;
		}
		return receiver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.d_copy03_bypass05, container, false);
		// getArguments() is null when no Bundle was set, so the fragment must be created through
		// newInstance with a non-null Bundle.
		mPreviousFragmentTag = getArguments().getString(
				"previous_fragment_tag");
		// Temp attributes must be loaded before refresh, which reads the temp PaperSize.
		initTempAttributes(getArguments());
		setup(v);
		// The first draw always assumes the original is in the ADF.
		refresh(v, true);

		return v;

	}

	/**
	 * Roll-paper machines show the roll title as wizard step 4; all others show step 5.
	 */
	private void initializeHeader() {
		if (Util.isSupportedPaperRollType(getUIManager())) {
			initializeHeader4Step(BypassTrayGuidanceFragment.this,
					getString(R.string.txid_copy_roll_wizard_title_bypass_guide),
					SmartCopyFragment.WizardStep.STEP4, false);
		} else {
			initializeHeader(BypassTrayGuidanceFragment.this,
					getString(R.string.txid_copy_wizard_title_bypass_guide),
					SmartCopyFragment.WizardStep.STEP5, false);
		}
	}

	/**
	 * The next button is hidden because this is the last guidance step; the prev button also
	 * serves as the back key.
	 */
	private void setup(View v) {
		TextView wiztitle = (TextView) v.findViewById(R.id.wizard_title);
		View nextBtn = v.findViewById(R.id.wizard_next_layout);
		View prevBtn = v.findViewById(R.id.wizard_prev_layout);
		View okBtn = v.findViewById(R.id.pop_ok_layout);
		View originalBtn1 = v.findViewById(R.id.original_adf_btn);
		View originalBtn2 = v.findViewById(R.id.original_glass_btn);

		wiztitle.setText(R.string.txid_copy_wizard_title_bypass_guide);
		nextBtn.setVisibility(View.GONE);
		prevBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		originalBtn1.setOnClickListener(this);
		originalBtn2.setOnClickListener(this);

		registBackkey(prevBtn);
		initializeHeader();
	}

	/**
	 * isADF is auto-unboxed into mIsADF, so a null argument would throw.
	 */
	private void refresh(View contentView, Boolean isADF) {
		mIsADF = isADF;
		ImageView originalIcon = (ImageView) contentView
				.findViewById(R.id.original_icon);
		ImageView bypassIcon = (ImageView) contentView
				.findViewById(R.id.bypass_icon);
		View originalBtn1 = contentView.findViewById(R.id.original_adf_btn);
		View originalBtn2 = contentView.findViewById(R.id.original_glass_btn);

		Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication()
				.getMachineStatus().getSupportedTrayStatus();
		GetTraysResponseBody.InputTrays inputTray = null;
		String papersize = null;
		// Only the status of the MANUAL tray matters; with no entry, papersize stays null.
		inputTray = trayMap.get(PaperTray.MANUAL);
		if (inputTray != null) {
			papersize = inputTray.getPaperSize();
		}
		int index = getBypassIconIndex();
		PaperSize paperSize = (PaperSize) getTempAttribute(PaperSize.class);
		// An AUTO selection is replaced by the size the machine reports for the manual tray. If
		// none is reported it stays AUTO, which is not in the postcard list and so falls through
		// to the ADF or glass images.
		if (PaperSize.AUTO.equals(paperSize)) {
			if (papersize != null) {
				paperSize = PaperSize.fromString(papersize);
			}
		}
		// Example: a temp size of JAPANESE_POSTCARD with front tray and vertical transport gives
		// index 2, so the bypass image is POSTCARD[2].
		if (POSTCARD_GUIDE_LIST.contains(paperSize)) {
			originalBtn1.setVisibility(View.INVISIBLE);
			originalBtn2.setVisibility(View.INVISIBLE);
			originalIcon
					.setImageResource(GUIDE_ILLUST_TABLE.get(GuideIllust.POSTCARD)[0]);
			bypassIcon
					.setImageResource(GUIDE_ILLUST_TABLE.get(GuideIllust.POSTCARD)[index]);

		} else {
			originalBtn1.setVisibility(View.VISIBLE);
			originalBtn2.setVisibility(View.VISIBLE);
			originalBtn1.setSelected(isADF);
			originalBtn2.setSelected(!isADF);
			// Only the ADF button's key availability is set here.
			KeyAvailability.setKeyAvailability(originalBtn1, true);

			if (isADF) {
				originalIcon
						.setImageResource(GUIDE_ILLUST_TABLE.get(GuideIllust.ADF_PORT)[0]);
				bypassIcon
						.setImageResource(GUIDE_ILLUST_TABLE.get(GuideIllust.ADF_PORT)[index]);
			} else {
				originalIcon
						.setImageResource(GUIDE_ILLUST_TABLE.get(GuideIllust.GLASS_PORT)[0]);
				bypassIcon
						.setImageResource(GUIDE_ILLUST_TABLE.get(GuideIllust.GLASS_PORT)[index]);
			}
		}

		// The roll illustration is always loaded; the visibility calls below decide whether its
		// layout shows.
		ImageView rollTypeImg = (ImageView) contentView
				.findViewById(R.id.original_icon_rolltray);
		rollTypeImg
				.setImageResource(GUIDE_ILLUST_TABLE.get(GuideIllust.PAPER_ROLL)[0]);

		RelativeLayout rollTypeLayout = (RelativeLayout) contentView
				.findViewById(R.id.layout_for_rolltray);
		RelativeLayout florLayout = (RelativeLayout) contentView
				.findViewById(R.id.layout_for_flor);
		// Exactly one of the roll layout and the floor layout is visible, depending on whether any
		// supported tray is a roll tray.
		rollTypeLayout.setVisibility(isSupportedRollType() ? View.VISIBLE
				: View.GONE);
		florLayout.setVisibility(!isSupportedRollType() ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Maps tray position and transport direction onto indices 1 to 4 of the illustration arrays.
	 * For example, front and horizontal gives 1, and rear and vertical gives 4.
	 */
	private int getBypassIconIndex() {
		boolean isVertical = isPlotterPaperTransportVertical();
		boolean isFront = isPaperTraySetFront();
		return isFront ? (isVertical ? 2 : 1) : (isVertical ? 4 : 3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_cancel_button:
			// Turning touch off before acting makes a repeated tap return early.
			if (!getUIManager().isTouchable()) {
				return;
			}
			getUIManager().setTouchable(false);
			Logger.i(TAG, "Click cancel");
			Buzzer.onBuzzer(0);
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			// Drops the size, custom dimensions, kind and thickness chosen in the wizard, then
			// pushes the updated job setting.
			jobSetting.resetSelectedAttribute(PaperSize.class);
			jobSetting.resetSelectedAttribute(PaperSizeCustomHorizontal.class);
			jobSetting.resetSelectedAttribute(PaperSizeCustomVertical.class);
			jobSetting.resetSelectedAttribute(PaperKind.class);
			jobSetting.resetSelectedAttribute(PaperThickness.class);

			sendUIEventUpdJobSetting();
			ParamSet param = new ParamSet();
			param.put("FRAGMENT", this);
			getUIManager().sendUIEvent(
					new UIEvent(getActivity(),
							UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
			removeHeader();
			break;

		case R.id.original_adf_btn:
			// Redraws only when the placement actually changes.
			if (!mIsADF) {
				Logger.i(TAG, "Click adf");
				Buzzer.onBuzzer(0);
				refresh(getView(), true);
			}
			break;

		case R.id.original_glass_btn:
			if (mIsADF) {
				Logger.i(TAG, "Click glass");
				Buzzer.onBuzzer(0);
				refresh(getView(), false);
			}
			break;

		case R.id.wizard_prev_layout:
			if (!getUIManager().isTouchable()) {
				return;
			}
			getUIManager().setTouchable(false);
			Logger.i(TAG, "Click back");
			Buzzer.onBuzzer(0);
			ParamSet backparam = new ParamSet();

			backparam.put("FRAGMENT", this);
			// The temp attributes travel with the close event so the screen named by FRAGMENT_TAG
			// can restore them.
			backparam.put("PARAM_BUNDLE", getTempAttributesByBundle());
			backparam.put("FRAGMENT_TAG", mPreviousFragmentTag);

			getUIManager().sendUIEvent(
					new UIEvent(getActivity(),
							UIEventId.UIEVENT_CLOSE_SCREEN, backparam));
			break;

		case R.id.pop_ok_layout:
			if (!getUIManager().isTouchable()) {
				return;
			}
			getUIManager().setTouchable(false);
			Logger.i(TAG, "Click ok");
			Buzzer.onBuzzer(0);
			// Selects the manual tray and clears both cut settings before applying the temp
			// attributes, so any value carried in the temp attributes is written last.
			getJobSettingDataHolder().setSelectedAttribute(PaperTray.class,
					PaperTray.MANUAL);
			getJobSettingDataHolder().resetSelectedAttribute(PaperCut.class);
			getJobSettingDataHolder().resetSelectedAttribute(
					PresetCutSetting.class);

			applyTempAttributes();

			ParamSet okparam = new ParamSet();
			okparam.put("FRAGMENT", this);

			getUIManager().sendUIEvent(
					new UIEvent(getActivity(),
							UIEventId.UIEVENT_CLOSE_POPUPWINDOW, okparam));
			// The OK notification is sent only after the popup close event and header removal.
			removeHeader();
			ParamSet para = new ParamSet();
			getUIManager().sendUIEvent(
					new UIEvent(getActivity(),
							CopyUIEventId.UIEVENT_CLICK_BYPASS_GUIDANCE_OK,
							para));
			break;

		default:
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}
	}

	/**
	 * Returns true as soon as one supported tray is a roll tray; an empty list gives false.
	 */
	private boolean isSupportedRollType() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		List<PaperTray> paperTrayList = (List) jobSetting
				.getSupportedAttributes(PaperTray.class);
		for (PaperTray paperTray : paperTrayList) {
			if (jobSetting.isPaperRollTrayType(paperTray)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Instance-initializer map from each event in getActions to its receiver; each receiver
	 * captures this fragment.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent e) {
					Fragment fragment = (Fragment) e.getParam().get(
							"FRAGMENT");
					// A fragment closing from the wizard blacklist triggers a header update
					// request. This class's own close is ignored, and any other fragment gets the
					// erase-kind titles.
					if (isWizzardBlacklist(fragment)) {
						updateHeaderRequest();
					} else if (fragment instanceof BypassTrayGuidanceFragment) {
						return;
					} else {
						initializeHeader(
								BypassTrayGuidanceFragment.this,
								getString(R.string.txid_copy_erasekind_title1),
								getString(R.string.txid_copy_erasekind_title2),
								false, false);
					}
				}

			});

			put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent receieUIEvent) {
					// Rebuilds the header only when the event's tag equals this fragment's tag; a
					// null tag is ignored.
					String fragmentTag = (String) receieUIEvent.getParam().get(
							"FRAGMENT_TAG");
					if (fragmentTag != null
							&& fragmentTag
									.equals(BypassTrayGuidanceFragment.this
											.getTag())) {
						initializeHeader();
					}
				}
			});
		}

	};
}
