/*
 * Shows the back-side step of an ID card copy and sends the screen back to the top once that step
 * ends. On view creation and on each job state change event, refresh reads the selected tray and
 * paper size from the job settings and the machine's tray status. It then fills the tray label,
 * the size text (one line or two), the paper icon and the original-orientation image. The
 * change-set button and job state events both end in backToTopScreen. The option menu is hidden on
 * create/resume and shown on stop/destroy.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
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
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/***
 * 
 * [ID card copy] Back side Fragment
 *
 */
public class IDCardCopyBackFragment extends SmartCopyFragment implements View.OnClickListener {

	/**
	 * Log tag used for every Logger.e call in this fragment.
	 */
	private static final String TAG = "UI:MA:IDCardBackFrg";

	/***
	 * Whether the reset button has been long-pressed
	 */
	private boolean mResetLongClicked = false;

	/***
	 * Copy ID-card 's back side scan count
	 */
	private int mScanCountForIDCard = 0;

	/***
	 * Copy ID-card 's processing flag
	 */
	private boolean mIsProcessing = false;

	/**
	 * Arguments are an empty Bundle, so the fragment needs no input beyond the shared job settings
	 * and service.
	 */
	public static Fragment newInstance() {
		Fragment fragment = new IDCardCopyBackFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	private View mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept in a field because the job state receiver calls refresh(mRootView)
		// later, outside onCreateView.
		mRootView = inflater.inflate(R.layout.fragment_idcard_back, container, false);
		//IDcopy change set
		FrameLayout chgsetButton = (FrameLayout) mRootView.findViewById(R.id.idcard_chgset_button);
		chgsetButton.setOnClickListener(this);
		//back key
		registBackkey(chgsetButton);

		// Fills the labels once so the screen is correct before any job state event arrives.
		refresh(mRootView);
		getUIManager().hideOptionMenu();
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		// Undoes the hideOptionMenu call in onCreateView, so the menu comes back when this
		// screen's view is torn down.
		getUIManager().showOptionMenu();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Hidden again on resume because onStop shows the menu; without this it would stay visible
		// after returning to the fragment.
		getUIManager().hideOptionMenu();
		super.onResume();
	}

	@Override
	public void onStop() {
		getUIManager().showOptionMenu();
		super.onStop();
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				UIEventId.UIEVENT_CHANGE_STATE,
				UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns the receiver mapped to the action, or null when mUIEventMap holds no entry for
		// it.
		return mUIEventMap.get(action);
	}

	/**
	 * EnumMap filled in an instance initializer of an anonymous subclass, so the receivers capture
	 * this fragment and can use mRootView and the scan flags.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Labels are refreshed on every state change, even when there is no current
					// job or attribute set.
					refresh(mRootView);
					SmartCopyService service = getService();
					SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
					SmartCopyJob job = jobs.getCurrentCopyJob();
					if (job == null) {
						return;
					} else if (job.getJobAttributeSet() == null) {
						return;
					}
					CopyJobState jobState = (CopyJobState) job.getJobAttributeSet().get(CopyJobState.class);
					// PROCESSING only arms mIsProcessing; a PROCESSING_STOPPED that arrives
					// without an earlier PROCESSING is ignored.
					if (jobState == CopyJobState.PROCESSING) {
						mIsProcessing = true;
					} else if (jobState == CopyJobState.PROCESSING_STOPPED) {
						if (mIsProcessing) {
							// A stop with no state reasons leaves both fields unchanged, so a
							// later stop event can still trigger the return.
							CopyJobStateReasons stateReasons = (CopyJobStateReasons) job.getJobAttributeSet().get(
									CopyJobStateReasons.class);
							if (stateReasons == null) {
								return;
							}
							mScanCountForIDCard = getApplication().getScannedCount();
							// If the application reports zero scans, mIsProcessing stays true and
							// the screen stays; a later stop with a count of, say, 1 clears the
							// flag and goes back.
							if (mScanCountForIDCard != 0 ) {
								mIsProcessing = false;
								backToTopScreen();
							}
						}
					} else if (jobState == CopyJobState.COMPLETED) {
						// Completion and cancellation both reset the counter and flag
						// unconditionally, whether or not PROCESSING was seen.
						mScanCountForIDCard = 0;
						mIsProcessing = false;
						backToTopScreen();
					} else if (jobState == CopyJobState.CANCELED) {
						mScanCountForIDCard = 0;
						mIsProcessing = false;
						backToTopScreen();
					}
				}
			});
		}
	};

	/***
	 * back to top screen
	 */
	private void backToTopScreen() {
		// Both events carry the same ParamSet, with this fragment under "FRAGMENT"; the
		// base-setting reset is sent first, then the scroll reset.
		ParamSet param = new ParamSet();
		param.put("FRAGMENT", this);
		getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_RESET_BASE_SETTING, param));
		getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL, param));
	}

	/**
	 * Each view is found by id on every call; nothing is cached except the root view.
	 */
	public void refresh(View rootView) {
		TextView traytxt = (TextView) rootView.findViewById(R.id.idcard_tray1);
		TextView sizetxt = (TextView) rootView.findViewById(R.id.idcard_sizetext);
		TextView sizetxt1 = (TextView) rootView.findViewById(R.id.idcard_sizetext1);
		TextView sizetxt2 = (TextView) rootView.findViewById(R.id.idcard_sizetext2);
		ImageView seticon1 = (ImageView) rootView.findViewById(R.id.idcard_seticon1);
		ImageView seticon2 = (ImageView) rootView.findViewById(R.id.idcard_seticon2);

		ImageView orgsetimage1 = (ImageView) rootView.findViewById(R.id.idcard_image_back_vertical);
		ImageView orgsetimage2 = (ImageView) rootView.findViewById(R.id.idcard_image_back_horizontal);
		CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();
		PaperTray tray = (PaperTray) copyJobSettingDataHolder.getSelectedAttribute(PaperTray.class);
		// With no tray selected, only an error is logged and every label and orientation image
		// keeps its previous state.
		if (tray == null) {
			Logger.e(TAG, "Can't get PaperTray", new Throwable());
		} else {
			int trayid = CopyResource.getAttributeResId(tray, 16)[0];

			// Fixed trays take their size from the machine's tray status; the bypass (MANUAL) tray
			// uses the size chosen in the job settings.
			if (!tray.equals(PaperTray.MANUAL)) {
				//[Paper tray]
				try {
					traytxt.setText(getString(trayid));

					// Looks up the live status entry for the selected tray in the machine's
					// supported-tray map.
					Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
					GetTraysResponseBody.InputTrays inputTray = trayMap.get(tray);
					if (inputTray == null) {
						Logger.e(TAG, "Can't get InputTrays", new Throwable());
						// This returns from refresh entirely, so the orientation images below are
						// not updated either.
						return;
					}
					List<String> listSt = new ArrayList<String>();

					// getSupportedValue takes a list, so the tray's reported size string is
					// wrapped in a one-element list and the first result is used.
					listSt.add(inputTray.getPaperSize());

					// get supported paper size.
					PaperSize paperSize = (PaperSize) PaperSize.getSupportedValue(listSt).get(0);

					int iconid = PaperSizeMetaData.getPaperSizeImageResId(paperSize);
					Drawable paper_icon = ImageResource.getImageDrawable(getApplication().getResources(), iconid);
					seticon1.setImageDrawable(paper_icon);
					seticon2.setImageDrawable(paper_icon);

					int[] setid = getPaperSizeResId(paperSize, 4);
					// With one resource id the size fits on one line, paired with seticon1; with
					// two ids it is split across sizetxt1 and sizetxt2, paired with seticon2. The
					// unused text and icon are set GONE.
					if (setid.length < 2) {
						sizetxt.setText(getString(setid[0]));
						sizetxt1.setVisibility(View.GONE);
						sizetxt2.setVisibility(View.GONE);
						seticon2.setVisibility(View.GONE);
					} else {
						sizetxt1.setText(getString(setid[0]));
						sizetxt2.setText(getString(setid[1]));
						sizetxt.setVisibility(View.GONE);
						seticon1.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// Any exception here is only printed; execution continues to the orientation
					// images.
					e.printStackTrace();
				}
			} else {
				//[ Manual Paper Select ]
				boolean isIcon1 = setManualTrayPaperInfoForIDCard(rootView);
				PaperSize paperSize = (PaperSize) getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
				int iconid = PaperSizeMetaData.getPaperSizeImageResId(paperSize);
				Drawable paper_icon = ImageResource.getImageDrawable(getApplication().getResources(), iconid);
				seticon1.setImageDrawable(paper_icon);
				seticon2.setImageDrawable(paper_icon);
				// The manual helper returns true for a one-line size, so seticon2 is hidden then;
				// otherwise seticon1 is hidden, matching the fixed-tray pairing.
				if (isIcon1) {
					seticon2.setVisibility(View.GONE);
				} else {
					seticon1.setVisibility(View.GONE);
				}

			}

			// determine portrait or landscape
			boolean isPortrait = copyJobSettingDataHolder.isA3Machine();
			// True shows only the vertical back image and false only the horizontal one; INVISIBLE
			// keeps both images' layout space.
			if (isPortrait) {
				orgsetimage1.setVisibility(View.VISIBLE);
				orgsetimage2.setVisibility(View.INVISIBLE);
			} else {
				orgsetimage1.setVisibility(View.INVISIBLE);
				orgsetimage2.setVisibility(View.VISIBLE);
			}
		}

	}

	/***
	 * 
	 * @param rootView
	 * @return true: size shown on one line, false: size split over two lines
	 */
	private boolean setManualTrayPaperInfoForIDCard(View rootView) {
		TextView traytxt = (TextView) rootView.findViewById(R.id.idcard_tray1);
		TextView sizetxt = (TextView) rootView.findViewById(R.id.idcard_sizetext);
		TextView sizetxt1 = (TextView) rootView.findViewById(R.id.idcard_sizetext1);
		TextView sizetxt2 = (TextView) rootView.findViewById(R.id.idcard_sizetext2);
		// Stays true unless a branch below splits the size over two text lines.
		boolean isSingleSizeFlg = true;
		PaperSize curPaperSize = (PaperSize) getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
		int[] psid = getPaperSizeResId(curPaperSize, 8);
		// The tray label is always the bypass text here, whatever size is selected.
		traytxt.setText(getString(R.string.txid_copy_cmn_tray_bypass));

		//paper size
		if (curPaperSize.equals(PaperSize.AUTO)) {
			// AUTO shows a single text line, so the method returns true.
			sizetxt.setText(getString(R.string.txid_copy_paper_set_tray_auto));
			sizetxt.setVisibility(View.VISIBLE);
			sizetxt1.setVisibility(View.GONE);
			sizetxt2.setVisibility(View.GONE);
		} else if (curPaperSize.equals(PaperSize.CUSTOM_SIZE) || curPaperSize.equals(PaperSize.CUSTOM_LANDSCAPE)) {
			//Custom size
			String unit = getApplication().getMachineStatus().getDisplayLengthUnit();
			PaperSizeCustomHorizontal psch = (PaperSizeCustomHorizontal) getJobSettingDataHolder().getSelectedAttribute(
					PaperSizeCustomHorizontal.class);
			PaperSizeCustomVertical pscv = (PaperSizeCustomVertical) getJobSettingDataHolder().getSelectedAttribute(
					PaperSizeCustomVertical.class);
			if (isDisplayLengthUnitInch()) {
				// Both custom dimensions go through mmToInchStr before display. The width line
				// ends in " x" so the two lines read as width x height.
				String s1 = Util.mmToInchStr((String) psch.getValue(), 2) + unit + " x";
				String s2 = Util.mmToInchStr((String) pscv.getValue(), 2) + unit;
				sizetxt1.setText(s1);
				sizetxt2.setText(s2);
				sizetxt.setVisibility(View.GONE);
				sizetxt1.setVisibility(View.VISIBLE);
				sizetxt2.setVisibility(View.VISIBLE);
				isSingleSizeFlg = false;
			} else {
				// Values are shown unconverted. With horizontal "210", vertical "297" and unit U,
				// the lines read "210U x" and "297U".
				String s1 = (String) psch.getValue() + unit + " x";
				String s2 = (String) pscv.getValue() + unit;
				sizetxt1.setText(s1);
				sizetxt2.setText(s2);
				sizetxt.setVisibility(View.GONE);
				sizetxt1.setVisibility(View.VISIBLE);
				sizetxt2.setVisibility(View.VISIBLE);
				isSingleSizeFlg = false;
			}
		} else {
			// Non-custom sizes use the same one-line versus two-line rule as fixed trays, driven
			// by how many resource ids getPaperSizeResId returns.
			if (psid.length < 2) {
				sizetxt.setText(getString(psid[0]));
				sizetxt.setVisibility(View.VISIBLE);
				sizetxt1.setVisibility(View.GONE);
				sizetxt2.setVisibility(View.GONE);
			} else {
				sizetxt1.setText(getString(psid[0]));
				sizetxt2.setText(getString(psid[1]));
				sizetxt.setVisibility(View.GONE);
				sizetxt1.setVisibility(View.VISIBLE);
				sizetxt2.setVisibility(View.VISIBLE);
				isSingleSizeFlg = false;
			}
		}

		return isSingleSizeFlg;

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.idcard_chgset_button:
			//change set key
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Buzzer.onBuzzer(0);
				backToTopScreen();
			}
			break;
		default:
			// Only the change-set button registers this fragment as a listener, so any other id is
			// logged as an error.
			Logger.e(TAG, "Click invalid button:" + view.getId());
		}
	}

}
