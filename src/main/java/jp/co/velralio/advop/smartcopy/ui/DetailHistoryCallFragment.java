/*
 * Shows, in a popup, the copy settings stored in one one-touch job history entry. The history id
 * given to newInstance travels through the fragment arguments to onCreate, and onCreateView sends
 * a load command to the app service. The settings come back later as a UI event; its receiver
 * decodes the JSON into a map, turns that into a CopyRequestAttributeSet and calls
 * displayDetailHistory. That method shows one of four scroll layouts, chosen by paper-roll support
 * and colour capability, and builds one row object for each setting present. Each row is an inner
 * DetailHistoryItem subclass whose constructor does all the work: the base constructor finds the
 * row's views, and the subclass fills them from the shared attribute set and the job-setting data
 * holder. The cancel button and the back key both send a close-screen event.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustPrintPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustScanPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconBindFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCenteringFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorBalanceFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCombineFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDivideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDoubleCopiesFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDuplexFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseInsideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconHalfFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconInsertSeparationSheetFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginAdjustFragment.MarginAdjustType;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginAdjustFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMultiFoldFragment.MultiFoldType;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMultiFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalOrientationFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalSizeFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalTypeFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPartialCopyFragment.PartialCopyType;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPartialCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPosterFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPunchFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSheetCollateFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSpreadFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStampFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStapleFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconThreeEdgesFullBleedFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconUnauthorizedCopyPreventionFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutsideSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HighSpeedCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting.HorizontalVerticalFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThinPaper;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;

/**
 * Popup fragment that also listens for clicks, used only for its cancel button. Helpers such as
 * mBidi, getApplication, getUIManager, isDisplayLengthUnitInch, isTwoColorMachine and the
 * data-holder getters are not declared here and are inherited from SmartCopyFragment or its
 * ancestors. Row objects are inner classes, so they read this fragment's fields directly, above
 * all mHistoryAttributeSet and mCopyJobSettingtaHolder.
 */
public class DetailHistoryCallFragment extends SmartCopyFragment implements
		View.OnClickListener {
	// Const
	private static final String TAG = "UI:MA:DtlHisPopFrg";
	/**
	 * Argument key used on both sides of the hand-off: newInstance stores the history id under it
	 * and onCreate reads it back. Renaming it on one side only would make onCreate read null.
	 */
	private static final String HISTORY_ID = "historyid";
	// Flags
	private Boolean updateFlag = false;
	private Boolean initFlag = false;

	// DataHolder
	private CopyJobSettingDataHolder mCopyJobSettingtaHolder;

	// Member
    private View mRootView;
	/**
	 * JSON payload from the load-result event, decoded into a generic map. Its only use is as
	 * input to createAttributeSet on the job-setting holder.
	 */
	private Map<String, Object> mHistorySettingMap;
	/**
	 * History id taken from the arguments in onCreate. onCreateView passes it to
	 * RequestLoadHistoryCommand, so it must be set before the view is created, which the fragment
	 * lifecycle ensures.
	 */
	private String mHistoryId;

	/**
	 * Attribute set that every row constructor reads. It is assigned in only one place, the
	 * load-result receiver, immediately before displayDetailHistory runs, so no row may be
	 * constructed before that event has arrived.
	 */
	private CopyRequestAttributeSet mHistoryAttributeSet;

	/**
	 * Maps the UI event ids this fragment handles to their receivers, and getActionReceiver looks
	 * events up here. The anonymous EnumMap subclass uses an instance initializer to register its
	 * only entry, the one-touch job info notification.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap 
			= new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
				// Receiver for the history-load result. When RESULT is 0 it decodes the JSON,
				// hides the progress overlay, builds the attribute set and draws the rows, in that
				// order. Any other RESULT opens an error dialog and leaves the rows at their
				// layout defaults. A null parameter set is only logged, so the popup keeps
				// whatever it currently shows.
				put(CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_INFO, new UIEventReceiver() {
					@Override
					public void onReceiveUIEvent(UIEvent event) {
						ParamSet params = event.getParam();
						if(params == null) {
							Logger.i(TAG, "no parameter.");
						} else {
							// A missing RESULT key reads as the default 0, so a parameter set
							// without that key takes the success path.
							int result = params.getInt("RESULT", 0);
							if(result == 0) {
								String data = params.getString("INFO_ONETOUCH_JOB_DATA", null);
								// The JSON string comes from INFO_ONETOUCH_JOB_DATA. Its default
								// is null when the key is absent.
								mHistorySettingMap = GenericJsonDecoder.decodeToMap(data);
								Logger.i(TAG, "mHistoryJobSetting initialized");
								// Hides the overlay inside the fragment's current root view.
								// dispProgress skips the call when the view it gets is null.
								dispProgress(getView(),Boolean.FALSE);
								// The set must exist before displayDetailHistory runs, because
								// each row constructor reads mHistoryAttributeSet directly.
								mHistoryAttributeSet = mCopyJobSettingtaHolder.createAttributeSet(mHistorySettingMap);
								displayDetailHistory();
							} else {
								Logger.i(TAG, "Can't load some history setting");
								// The error path opens a dialog through showError and builds no
								// rows.
								showError(R.string.txid_copy_history_err_hdd_list);
							}
						}
					}
				});
	}};

	/**
	 * Builds the popup together with its arguments: POPUP_ALWAYS under POPUPMODE, for code that
	 * reads that key elsewhere, and the history id under HISTORY_ID. The framework keeps fragment
	 * arguments when it re-creates the fragment, so onCreate can read the id again after a
	 * restart.
	 */
	public static Fragment newInstance(String historyid) {
		Fragment fragment = new DetailHistoryCallFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
		bundle.putString(HISTORY_ID, historyid);
		fragment.setArguments(bundle);
		return fragment;
	}

	// ----------------------------------------------------------------------
	// [method]onCreate
	// ----------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.e(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		// getArguments() is non-null only when the fragment was built through newInstance or given
		// arguments some other way. onCreate depends on that path and reads the id with no null
		// check.
		Bundle bundle = getArguments();
		mHistoryId = bundle.getString(HISTORY_ID);
	}

	// ----------------------------------------------------------------------
	// [method]onCreateView
	// ----------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.e(TAG, "onCreateView");

		// attachToRoot is false because the framework attaches the returned view to the container
		// itself.
		mRootView = inflater.inflate(R.layout.fragment_detailhistorycall,
				container, false);
		// get instance of dataholder
		mCopyJobSettingtaHolder = getJobSettingDataHolder();

		dispProgress(getView(), Boolean.TRUE);

		// Request loading of the history settings
		SmartAppService service = getUIManager().getAppService();
		// When no service is available, no load command is sent. Nothing else in this file
		// requests the history, so the rows stay unfilled.
		if (service == null) {
			Logger.e(TAG, "Can't get service");
		} else {
			// The data holder was fetched before this request is sent, so it is ready when the
			// result receiver calls createAttributeSet on it.
			RequestLoadHistoryCommand command = new RequestLoadHistoryCommand(mHistoryId);
			service.executeCommand(command);
		}

		// register click and back key listener
		View cancel_view = mRootView
				.findViewById(R.id.popup_cancel_button_history);
		// The same cancel button handles taps through onClick and is also passed to registBackkey.
		// Both paths lead to the close handling.
		cancel_view.setOnClickListener(this);
		registBackkey(cancel_view);

		return mRootView;
	}

    /**
     * [SmartAppCommand] Requests loading the one-touch job history entry
     * with the given history number.
     *
     * @access private
     * @param historyNo
     *            History number
     */
    private class RequestLoadHistoryCommand extends SmartAppCommand {

        /**
         * Builds a command with id REQUEST_LOAD_ONETOUCH_JOB_INFO and a fresh ParamSet, then puts
         * the history id under INFO_ONETOUCH_JOB_HISTORY_ID. The service reads its parameters from
         * that key.
         */
        public RequestLoadHistoryCommand(String historyNo) {
            super(SmartAppCmdId.REQUEST_LOAD_ONETOUCH_JOB_INFO, new ParamSet());
            Logger.i("UI:MA:DtlHisPopFrg", "RequestLoadHistoryCommand start.");
            getParams().putString("INFO_ONETOUCH_JOB_HISTORY_ID", historyNo);
        }

        /**
         * [SmartAppCommand] Occurs when the command is executed.
         *
         * @access protected
         */
        @Override
        protected void onExecuted() {
            // A non-zero RESULT is only logged here. A missing RESULT reads as 0, which counts as
            // success. The loaded settings themselves are handled by the receiver in
            // mCopyUIEventMap, not by this callback.
            int res = getResults().getInt("RESULT", 0);
            if (res != 0) {
            	Logger.i("UI:MA:DtlHisPopFrg", "REQUEST_LOAD_ONETOUCH_JOB_INFO failed.");
            }
        }
    }

    /**
     * Row for print face up, always visible once built. The text and the on-indicator follow
     * whether the stored value is ON. The indicator is set INVISIBLE rather than GONE, so it keeps
     * its space in the row.
     */
    private class DetailHistoryReverseEjection extends DetailHistoryItem {
		
		private DetailHistoryReverseEjection (final View parent, final int layoutId){
			super(parent, layoutId);
			
			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_reverse_ejection);
			
			ReverseEjection reverseEjection = (ReverseEjection) mHistoryAttributeSet.get(ReverseEjection.class);
			// Any value other than ON, including a missing one, falls to the "not done" text and a
			// hidden indicator.
			if(reverseEjection == ReverseEjection.ON){
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
    /**
     * Row for thin paper mode. It follows the same on/off pattern as the print face up row: ON
     * gives the "done" text with the indicator visible, and anything else gives the "not done"
     * text with the indicator invisible.
     */
    private class DetailHistoryThinPaper extends DetailHistoryItem {
		
		private DetailHistoryThinPaper (final View parent, final int layoutId){
			super(parent, layoutId);
			
			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_thin_paper);
			
			ThinPaper thinPaper = (ThinPaper) mHistoryAttributeSet.get(ThinPaper.class);
			if(thinPaper == ThinPaper.ON){
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
    /**
     * Row for wide scan, using the same on/off pattern. displayDetailHistory builds it only when
     * WideScan is present in the set.
     */
    private class DetailHistoryWideScan extends DetailHistoryItem {
		
		private DetailHistoryWideScan (final View parent, final int layoutId){
			super(parent, layoutId);
			
			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_wide_scan);
			
			WideScan wideScan = (WideScan) mHistoryAttributeSet.get(WideScan.class);
			if(wideScan == WideScan.ON){
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}
    
    /**
     * displayDetailHistory builds this row without checking the attribute set, so the row decides
     * its own visibility. It shows only when the machine supports the IDCardCopy category and the
     * stored value is not OFF. A missing value is also not OFF, so on a supporting machine the row
     * then shows as "done".
     */
    private class DetailHistoryIdCardCopy extends DetailHistoryItem {
		
		private DetailHistoryIdCardCopy (final View parent, final int layoutId){
			super(parent, layoutId);
			boolean isSupported = mCopyJobSettingtaHolder.isSupportedCategory(IDCardCopy.class);
			
			IDCardCopy idCardCopy = (IDCardCopy) mHistoryAttributeSet.get(IDCardCopy.class);
			if(isSupported && idCardCopy != IDCardCopy.OFF){
				mLayoutView.setVisibility(View.VISIBLE);
				mTitleView.setText(R.string.txid_copy_history_title_idcard_copy);
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				// GONE removes the row from the layout entirely, so the rows after it move up.
				mLayoutView.setVisibility(View.GONE);
			}
		}
	}
    
    /**
     * Custom-menu row for creating a margin. Like the ID card row, it is built unconditionally and
     * shows only when the category is supported and the stored value is not OFF.
     */
    private class DetailHistoryCreateMargin extends DetailHistoryItem {
		
		private DetailHistoryCreateMargin (final View parent, final int layoutId){
			super(parent, layoutId);
			boolean isSupported = mCopyJobSettingtaHolder.isSupportedCategory(CreateMargin.class);
			
			CreateMargin createMargin = (CreateMargin) mHistoryAttributeSet.get(CreateMargin.class);
			if(isSupported && createMargin != CreateMargin.OFF){
				mLayoutView.setVisibility(View.VISIBLE);
				mTitleView.setText(R.string.txid_copy_history_title_favorite_create_margin);
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else{
				mLayoutView.setVisibility(View.GONE);
			}
		}
	}
	
    /**
     * Row for the copy count, with no indicator. The feedback is the stored value's toString; for
     * example, a stored Integer 3 shows "3".
     */
    private class DetailHistoryCopies extends DetailHistoryItem {
		
		private DetailHistoryCopies (final View parent, final int layoutId){
			super(parent, layoutId);
			
			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_copies);
			mPictOnIconView.setVisibility(View.GONE);
			
			Copies mSelectedCopies = (Copies) mHistoryAttributeSet.get(Copies.class);
			mFeedbackView.setText(mSelectedCopies.getValue().toString());
		}
	}
	/**
	 * Fills the popup from the loaded attribute set. It first asks getScrollView for the one
	 * visible scroll variant, then finds the main-settings and other-settings containers inside
	 * it. Each row class is constructed with one of those containers and its own row id, and the
	 * constructor fills that row. Most rows are built only when the attribute they show is
	 * present, so rows for missing settings keep their layout defaults. This method must run after
	 * mHistoryAttributeSet is set.
	 */
	public void displayDetailHistory()  {
		
		Logger.e("UI:MA:DtlHisPopFrg","displayDetailHistory");
		
		View scrollView = getScrollView();
		// Both containers are looked up inside the scroll variant that getScrollView has just made
		// visible, not across the whole root view.
		View mainSettingsView = scrollView.findViewById(R.id.list_main_settings);
		View otherSettingsView = scrollView.findViewById(R.id.list_other_settings);
		
		// Color
		if (mHistoryAttributeSet.get(PrintColor.class) != null) {
			// The colour row hides itself on monochrome machines even when PrintColor is present.
			new DetailHistoryColor(mainSettingsView, R.id.detailhistory_color);
		}
		
		// Copies
		if (mHistoryAttributeSet.get(Copies.class) != null ) {
			// Copies reads the stored value with no further null check, so this presence test is
			// what prevents a null dereference.
			new DetailHistoryCopies(mainSettingsView, R.id.detailhistory_copies);
		}
		
		// Two-Sided Copying
		if (mHistoryAttributeSet.get(PrintSide.class) != null ) {
			// PrintSide drives two rows: duplex here, and binding in the other-settings list. Each
			// row checks machine support on its own.
			new DetailHistoryDuplex(mainSettingsView, R.id.detailhistory_duplex);
		}
		
		// Density
		if ((mHistoryAttributeSet.get(ManualDensity.class) != null) || (mHistoryAttributeSet.get(AutoDensity.class) != null)) {
			// The density row shows when either manual or auto density is stored. With only auto
			// density present, it shows the default cursor position.
			new DetailHistoryDensity(mainSettingsView, R.id.detailhistory_density);
		}
		
		// Paper
		if (mHistoryAttributeSet.get(PaperTray.class) != null ) {
			// The paper-tray row picks its text table by roll-tray support.
			new DetailHistoryPaperTray(mainSettingsView, R.id.detailhistory_papertray);
		}
		
		// Sheet/Sets
		if (mHistoryAttributeSet.get(SheetCollate.class) != null ) {
			// The sheet/sets row reads the stored SheetCollate value and chooses its title by
			// stack-shift support.
			new DetailHistorySheetCollate(mainSettingsView, R.id.detailhistory_sheetcollate);
		}
		
		// Original
		if (mHistoryAttributeSet.get(OriginalSize.class) != null ) {
			// The original-size row can also consult the stored paper tray when the size is AUTO.
			new DetailHistoryOriginalSize(mainSettingsView, R.id.detailhistory_originalsize);
		}
		
		// Original Type
		if (mHistoryAttributeSet.get(OriginalType.class) != null ) {
			new DetailHistoryOriginalType(mainSettingsView, R.id.detailhistory_originaltype);
		}
		
		// Zoom
		if (mHistoryAttributeSet.get(Magnification.class) != null ) {
			// The magnification row works out a kind code from the stored values, and that code
			// chooses among several layouts of feedback text.
			new DetailHistoryMagnification(mainSettingsView, R.id.detailhistory_magnification);
		}		
		
		// Staple
		if (mHistoryAttributeSet.get(Staple.class) != null ) {
			new DetailHistoryStaple(mainSettingsView, R.id.detailhistory_staple);
		}
		
		// Punch
		if (mHistoryAttributeSet.get(Punch.class) != null ) {
			new DetailHistoryPunch(mainSettingsView, R.id.detailhistory_punch);
		}
		
		// Scan With Different Size
		if (mHistoryAttributeSet.get(ScanMethod.class) != null ) {
			// The scan-method row returns early on machines without batch or SADF support.
			new DetailHistoryScanMethod(mainSettingsView, R.id.detailhistory_scanmethod);
		}
		
		// Wide Scan
		if (mHistoryAttributeSet.get(WideScan.class) != null ) {
			new DetailHistoryWideScan(mainSettingsView, R.id.detailhistory_widescan);
		}
		
		// Page Combination
		if (mHistoryAttributeSet.get(Combine.class) != null ) {
			// The combine row appears only on machines that support combine but not duplex print
			// sides.
			new DetailHistoryCombine(mainSettingsView, R.id.detailhistory_combine);
		}
		
		// Multi-Fold
		if (mHistoryAttributeSet.get(MultiFold.class) != null ) {
			// The multi-fold row needs MultiFoldSetting alongside MultiFold, because its type
			// lookup reads both.
			new DetailHistoryMultiFold(mainSettingsView, R.id.detailhistory_multifold);
		}
		
		// Thin Paper Mode
		if (mHistoryAttributeSet.get(ThinPaper.class) != null ) {
			new DetailHistoryThinPaper(mainSettingsView, R.id.detailhistory_thinpaper);
		}
		
		// Divide
		if (mHistoryAttributeSet.get(OriginalSide.class) != null ) {
			// OriginalSide also drives the spread row below. Divide and spread each test their own
			// support and their own combination of settings.
			new DetailHistoryDivide(otherSettingsView, R.id.detailhistory_divide);
		}
		
		// Bind
		if (mHistoryAttributeSet.get(PrintSide.class) != null ) {
			// Binding uses the same PrintSide test as duplex, but it is placed in the
			// other-settings container.
			new DetailHistoryBind(otherSettingsView, R.id.detailhistory_bind);
		}
		
		// Spread
		if (mHistoryAttributeSet.get(OriginalSide.class) != null ) {
			new DetailHistorySpread(otherSettingsView, R.id.detailhistory_spread);
		}
		
		// Half-Fold
		if (mHistoryAttributeSet.get(HalfFold.class) != null ) {
			new DetailHistoryHalfFold(otherSettingsView, R.id.detailhistory_halffold);
		}
		
		// Copy Print Prevention
		if (mHistoryAttributeSet.get(UnauthorizedCopyPrevention.class) != null ) {
			new DetailHistoryUnauthorizedCopyPrevention(otherSettingsView, R.id.detailhistory_unauthorizedcopyprevention);
		}
		
		// Moving a Scan Position / Erasing a registration mark
		if (mHistoryAttributeSet.get(AdjustScanPosition.class) != null ) {
			new DetailHistoryAdjustScanPosition(otherSettingsView, R.id.detailhistory_adjustscanposition);
		}
		
		// Margin
		if (mHistoryAttributeSet.get(Margin.class) != null ) {
			new DetailHistoryMargin(otherSettingsView, R.id.detailhistory_margin);
		}
		
		// Color Erase
		if (mHistoryAttributeSet.get(EraseColor.class) != null ) {
			new DetailHistoryEraseColor(otherSettingsView, R.id.detailhistory_erasecolor);
		}
		
		// Color Balance
		if ((mHistoryAttributeSet.get(ColorBalanceYellow.class) != null) && (mHistoryAttributeSet.get(ColorBalanceMagenta.class) != null)
				 && (mHistoryAttributeSet.get(ColorBalanceCyan.class) != null) && (mHistoryAttributeSet.get(ColorBalanceBlack.class) != null)) {
			// Colour balance needs all four channels to be present, which is the same requirement
			// the row's hasSetting check uses.
			new DetailHistoryColorBalance(otherSettingsView, R.id.detailhistory_colorbalance);
		}
		
		// Sharpness, Saturation
		if (mHistoryAttributeSet.get(AdjustColor.class) != null ) {
			new DetailHistoryAdjustColor(otherSettingsView, R.id.detailhistory_adjustcolor);
		}

		// Erase
		if ((mHistoryAttributeSet.get(EraseCenter.class) != null) || (mHistoryAttributeSet.get(EraseBorder.class) != null) ) {
			// The erase row shows when either centre or border erase is stored. The row then
			// reduces both values to a single erase type.
			new DetailHistoryErase(otherSettingsView, R.id.detailhistory_erase);
		}
		
		// Erase Designated Area
		if ((mHistoryAttributeSet.get(EraseInside1.class) != null) || (mHistoryAttributeSet.get(EraseInside2.class) != null) || (mHistoryAttributeSet.get(EraseInside3.class) != null) || (mHistoryAttributeSet.get(EraseInside4.class) != null) || (mHistoryAttributeSet.get(EraseInside5.class) != null)) {
			// Any one of the five designated-area attributes is enough to build the row.
			new DetailHistoryEraseInside(otherSettingsView, R.id.detailhistory_eraseinside);
		}
		
		// Erase Opposite Area
		if (mHistoryAttributeSet.get(EraseOutside.class) != null ) {
			new DetailHistoryEraseOutside(otherSettingsView, R.id.detailhistory_eraseoutside);
		}
		
		// Margin Adjustment
		if (mHistoryAttributeSet.get(MarginAdjust.class) != null ) {
			new DetailHistoryMarginAdjust(otherSettingsView, R.id.detailhistory_marginadjust);
		}
		
		// Stamp
		if ((mHistoryAttributeSet.get(BackgroundNumbering.class) != null) || (mHistoryAttributeSet.get(UserStamp.class) != null) || (mHistoryAttributeSet.get(PageStamp.class) != null) || (mHistoryAttributeSet.get(DateStamp.class) != null) || (mHistoryAttributeSet.get(PresetStamp.class) != null) || (mHistoryAttributeSet.get(TextStamp.class) != null)) {
			// Any one of the six stamp kinds is enough to build the stamp row. The row's text then
			// says whether any of them is ON.
			new DetailHistoryStamp(otherSettingsView, R.id.detailhistory_stamp);
		}
		
		// Poster
		if (mHistoryAttributeSet.get(Poster.class) != null ) {
			new DetailHistoryPoster(otherSettingsView, R.id.detailhistory_poster);
		}
		
		// Double Page Copies
		if (mHistoryAttributeSet.get(DoubleCopies.class) != null ) {
			new DetailHistoryDoubleCopies(otherSettingsView, R.id.detailhistory_doublecopies);
		}
		
		// Centering
		if (mHistoryAttributeSet.get(Centering.class) != null ) {
			new DetailHistoryCentering(otherSettingsView, R.id.detailhistory_centering);
		}
		
		// Partial Copy
		if (mHistoryAttributeSet.get(PartialCopy.class) != null ) {
			// The partial-copy row reads PartialCopySetting only when PartialCopy is ON.
			new DetailHistoryPartialCopy(otherSettingsView, R.id.detailhistory_partialcopy);
		}
		
		// Original Orientation
		if (mHistoryAttributeSet.get(OriginalOrientation.class) != null ) {
			new DetailHistoryOriginalOrientation(otherSettingsView, R.id.detailhistory_originalorientation);
		}
		
		// 3-edge full Bleed print
		if (mHistoryAttributeSet.get(ThreeEdgesFullBleed.class) != null ) {
			new DetailHistoryThreeEdgesFullBleed(otherSettingsView, R.id.detailhistory_threeedgesfullbleed);
		}
		
		// Print Face Up
		if (mHistoryAttributeSet.get(ReverseEjection.class) != null ) {
			// The print face up row shows on/off only.
			new DetailHistoryReverseEjection(otherSettingsView, R.id.detailhistory_reverseejection);
		}
		
	    // Insert Copied Sheet
		if (mHistoryAttributeSet.get(InsertSeparationSheet.class) != null ) {
			new DetailHistoryInsertSeparationSheet(otherSettingsView, R.id.detailhistory_insertseparationsheet);
		}
		
		// Registration
		if (mHistoryAttributeSet.get(AdjustPrintPosition.class) != null ) {
			// The registration row reads AdjustPrintPositionSetting when the switch is ON and
			// shows two offset lines.
			new DetailHistoryAdjustPrintPosition(otherSettingsView, R.id.detailhistory_adjustprintposition);
		}
	    
		// Custom Menu
	    new DetailHistoryCreateMargin(mainSettingsView, R.id.detailhistory_createmargin);
	    // These three custom-menu rows (create margin, ID card copy and high-speed copy) are built
	    // without checking the attribute set, because each one hides itself with GONE when the
	    // machine does not support its category, and the first two also when the value is OFF.
	    new DetailHistoryIdCardCopy(mainSettingsView, R.id.detailhistory_idcardcopy);
	    new DetailHistoryHighSpeedCopy(mainSettingsView, R.id.detailhistory_highspeedcopy);
		
	}

	/**
	 * Chooses one of four scroll layouts from two facts: whether any supported paper tray is a
	 * roll tray, and whether the machine is not monochrome. It makes exactly that layout visible,
	 * sets the other three GONE, and returns it so displayDetailHistory looks rows up inside it.
	 * For example, roll support on a monochrome machine gives the rolltype_mono sheet.
	 */
	public View getScrollView() {
		SmartCopyApplication app = (SmartCopyApplication) getUIManager().getSmartAppApplication();
		// Any MachineType other than MONO counts as colour here.
		boolean isColor = !(app.getMachineStatus().isColorSupported().equals(MachineStatus.MachineType.MONO));
		
		// All four variants are looked up on every call, and each branch below sets the visibility
		// of every one of them, so the result does not depend on earlier calls.
		View scrollView_Rolltype_color = mRootView.findViewById(R.id.scroll_sheet_detailhistory_rolltype_color);
		View scrollView_Rolltype_mono = mRootView.findViewById(R.id.scroll_sheet_detailhistory_rolltype_mono);
		View scrollView_color = mRootView.findViewById(R.id.scroll_sheet_detailhistory_color);
		View scrollView_mono = mRootView.findViewById(R.id.scroll_sheet_detailhistory_mono);
		
		// The roll check runs again on each call and scans the supported tray list each time.
		if (isSupportedRollType(mCopyJobSettingtaHolder)) {
			if (isColor) {
				// カラー機ロールペーパ仕様
				scrollView_Rolltype_color.setVisibility(View.VISIBLE);
				scrollView_Rolltype_mono.setVisibility(View.GONE);
				scrollView_color.setVisibility(View.GONE);
				scrollView_mono.setVisibility(View.GONE);
				return scrollView_Rolltype_color;
			} else {
				// モノクロ機ロールペーパ仕様
				scrollView_Rolltype_color.setVisibility(View.GONE);
				scrollView_Rolltype_mono.setVisibility(View.VISIBLE);
				scrollView_color.setVisibility(View.GONE);
				scrollView_mono.setVisibility(View.GONE);
				return scrollView_Rolltype_mono;
			}
		} else {
			if (isColor) {
				// カラー機カットペーパ仕様
				scrollView_Rolltype_color.setVisibility(View.GONE);
				scrollView_Rolltype_mono.setVisibility(View.GONE);
				scrollView_color.setVisibility(View.VISIBLE);
				scrollView_mono.setVisibility(View.GONE);
				return scrollView_color;
			} else {
				// モノクロ機カットペーパ仕様
				scrollView_Rolltype_color.setVisibility(View.GONE);
				scrollView_Rolltype_mono.setVisibility(View.GONE);
				scrollView_color.setVisibility(View.GONE);
				scrollView_mono.setVisibility(View.VISIBLE);
				return scrollView_mono;
			}
			
		}
		
	}
	
	@Override
    public void onDestroy(){
		super.onDestroy();
		// The base teardown runs first, then initFlag is cleared.
		initFlag = false;
	}

	@Override
	public void onClick(View view) {

		// Taps are ignored while the UIManager reports touch as disabled. Otherwise touch is
		// turned off before anything else, so a second tap that arrives before the popup closes is
		// dropped.
		if (!getUIManager().isTouchable()) {
    		return;
    	}
    	getUIManager().setTouchable(false);

    	Buzzer.onBuzzer(0);

    	UIManager uiManager = getUIManager();
        if (uiManager == null) {
            Logger.e("UI:MA:DtlHisPopFrg", "sendUIEventClosePopup():Can't get UIManager");
            return;
        }

		// Only the cancel button uses this listener. Any other id reaches the default branch and
		// does nothing.
		switch (view.getId()) {
		case R.id.popup_cancel_button_history:
			sendUIEventClosePopup();
			break;
		default:
			break;
		}
	}

    /**
     * Asks the UI layer to close this screen by sending UIEVENT_CLOSE_SCREEN, with this fragment
     * under FRAGMENT and the current activity as context. With no UIManager, it only logs.
     */
    protected void sendUIEventClosePopup() {

        UIManager uiManager = getUIManager();
        if (uiManager == null) {
            Logger.e("UI:MA:DtlHisPopFrg", "sendUIEventClosePopup():Can't get UIManager");
        } else {
            ParamSet param = new ParamSet();
            param.put("FRAGMENT", this);
            uiManager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
        }
    }

    /**
     * Returns the receiver registered for an action id. EnumMap.get returns null for keys that are
     * not CopyUIEventId, so UIEventId actions such as UIEVENT_CHANGE_STATE get null here, and only
     * the one-touch job info id finds a receiver.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        UIEventReceiver receiver = mCopyUIEventMap.get(action);
        if (receiver == null) {
            receiver = null;
        }
        return receiver;
    }

    /**
     * This method is judge supported a paper roll tray.
     *
     * @access private
     * @param jobsetting
     *            current configuration
     * @return true if supported a paper roll tray
     */
    private boolean isSupportedRollType(CopyJobSettingDataHolder jobsetting) {
        // Returns true as soon as one supported paper tray is a roll tray; an empty list gives
        // false. The raw List cast accepts whatever getSupportedAttributes returns, and each
        // element is then used as a PaperTray. The tray view, original orientation and scroll
        // choice all call this method.
        boolean isRoll;
        List<PaperTray> paperTrayList = (List) jobsetting.getSupportedAttributes(PaperTray.class);
        for (PaperTray trayType : paperTrayList) {
            isRoll = jobsetting.isPaperRollTrayType(trayType);
            if (isRoll) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports to the base class the action ids this fragment deals with. Of the three, only
     * UIEVENT_NOTIFY_ONETOUCH_JOB_INFO has a receiver in mCopyUIEventMap.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {UIEventId.UIEVENT_CHANGE_STATE, UIEventId.UIEVENT_CLOSE_SCREEN, CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_INFO };
    }

    /**
     * It displays the designated error dialog.
     *
     * @access private
     * @param messageId
     *            Message ID
     */
    private void showError(int messageId) {
        // Builds a dialog showing the given message with an empty argument array and one confirm
        // button with no listener. The dialog is handed to the UI layer through
        // UIEVENT_SHOW_DIALOG under the MESSAGE_USER_CONFIRM tag, and the event carries no
        // context.
        DialogFragment dialog = new BlueDialogFragment.Builder()
                .setOpenBuzzer(1)
                .setMessage(messageId, new String[0])
                .setPositiveButton(R.string.txid_copy_dlgbtn_confirm, null, true)
                .build();
        ParamSet params = new ParamSet();
        params.put("DIALOG_FRAGMENT", dialog);
        params.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
        params.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
        sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_SHOW_DIALOG, params));
    }

    /**
     * It displays or hides the progress overlay.
     *
     * @access private
     * @param isDisp
     *            Whether the overlay is displayed or not
     */
    private void dispProgress(View mainView, Boolean isDisp) {
        // Looks up the view with the platform progress id inside mainView and shows or hides it. A
        // null mainView is skipped without error.
        if (mainView != null) {
            View progressLayout = mainView.findViewById(android.R.id.progress);
        	progressLayout.setVisibility(isDisp ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * displayDetailHistory builds this row unconditionally, and the row hides itself when the
     * HighSpeedCopy category is unsupported. When it is shown, the indicator is first set GONE and
     * then overwritten by the ON/off branch below, which always runs.
     */
    private class DetailHistoryHighSpeedCopy extends DetailHistoryItem {

    	private DetailHistoryHighSpeedCopy(View self, int id) {
			super(self, id);
			boolean isSupported = mCopyJobSettingtaHolder.isSupportedCategory(HighSpeedCopy.class);
			if (isSupported == false) {
				mLayoutView.setVisibility(View.GONE);
			} else {
				mLayoutView.setVisibility(View.VISIBLE);

				mTitleView.setText(R.string.txid_copy_history_title_highspeed_copy);

				mPictOnIconView.setVisibility(View.GONE);

				HighSpeedCopy highSpeedCopy = (HighSpeedCopy)mHistoryAttributeSet.get(HighSpeedCopy.class);
				// Only ON counts as set. A missing value gives the "not done" text.
				if (highSpeedCopy == HighSpeedCopy.ON) {
					mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
			    	mPictOnIconView.setVisibility(View.VISIBLE);
				} else {
					mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
					mPictOnIconView.setVisibility(View.INVISIBLE);
				}
			}
		}
    }

    /**
     * Row for three-edge full-bleed printing, with a before/after icon pair. The arrow and both
     * icons are set only when both drawables resolve, so the row never shows just one half of the
     * pair.
     */
    private class DetailHistoryThreeEdgesFullBleed extends DetailHistoryItem {

    	private DetailHistoryThreeEdgesFullBleed(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_threeEdgesFullBleed);

			ThreeEdgesFullBleed threeEdges = (ThreeEdgesFullBleed)mHistoryAttributeSet.get(ThreeEdgesFullBleed.class);

			// The IconThreeEdgesFullBleedFragment helpers choose both icon resources from the
			// whole attribute set, not just from this row's value.
			Drawable drawableImg_left = ImageResource.getImageDrawable(getApplication().getResources(), IconThreeEdgesFullBleedFragment.getIconResourceIdLeft(mHistoryAttributeSet));
			Drawable drawableImg_right = ImageResource.getImageDrawable(getApplication().getResources(), IconThreeEdgesFullBleedFragment.getIconResourceIdRight(mHistoryAttributeSet));

			if ((drawableImg_left != null) && (drawableImg_right != null)) {
				mArrowView.setVisibility(View.VISIBLE);
				mIconView.setImageDrawable(drawableImg_left);
				mIconView2.setImageDrawable(drawableImg_right);
			}

			// The text and indicator follow only the ThreeEdgesFullBleed value: ON gives the
			// "done" text.
			if (threeEdges == ThreeEdgesFullBleed.ON) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
    }

    /**
     * Row for centering, with the same icon-pair rule and the same ON/off text rule as the
     * full-bleed row.
     */
    private class DetailHistoryCentering extends DetailHistoryItem {

    	private DetailHistoryCentering(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_centering);

			Centering centering = (Centering)mHistoryAttributeSet.get(Centering.class);

			Drawable drawableImg_left = ImageResource.getImageDrawable(getApplication().getResources(), IconCenteringFragment.getIconResourceIdLeft(mHistoryAttributeSet));
			Drawable drawableImg_right = ImageResource.getImageDrawable(getApplication().getResources(), IconCenteringFragment.getIconResourceIdRight(mHistoryAttributeSet));

			if ((drawableImg_left != null) && (drawableImg_right != null)) {
				mArrowView.setVisibility(View.VISIBLE);
				mIconView.setImageDrawable(drawableImg_left);
				mIconView2.setImageDrawable(drawableImg_right);
			}

			if (centering == Centering.ON) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
    }

    /**
     * Row for double-page copies, with the same icon-pair and ON/off pattern as the rows above.
     */
    private class DetailHistoryDoubleCopies extends DetailHistoryItem {

    	private DetailHistoryDoubleCopies(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_doublecopies);

			Drawable drawableImg_left = ImageResource.getImageDrawable(getApplication().getResources(), IconDoubleCopiesFragment.getIconResourceIdLeft(mHistoryAttributeSet));
			Drawable drawableImg_right = ImageResource.getImageDrawable(getApplication().getResources(), IconDoubleCopiesFragment.getIconResourceIdRight(mHistoryAttributeSet));

			if ((drawableImg_left != null) && (drawableImg_right != null)) {
				mArrowView.setVisibility(View.VISIBLE);
				mIconView.setImageDrawable(drawableImg_left);
				mIconView2.setImageDrawable(drawableImg_right);
			}

			DoubleCopies doubleCopies = (DoubleCopies)mHistoryAttributeSet.get(DoubleCopies.class);
			if (doubleCopies == DoubleCopies.ON) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
    }

    /**
     * Row for scan method. It appears only when the ScanMethod category and the BATCH and SADF
     * values are supported; otherwise the constructor returns without changing visibility, leaving
     * the layout default. NORMAL is shown under the batch title with the "not done" text, while
     * BATCH or SADF each show their own title with the "done" text.
     */
    private class DetailHistoryScanMethod extends DetailHistoryItem {

    	//ScanMethodアイテム表示用マップ
    	private final Map<ScanMethod, Integer> TITLE_TABLE_SCANMETHOD = new HashMap<ScanMethod, Integer>();

    	//ScanMethodアイテムの表示可否判定用属性リスト
    	private final CopyRequestAttribute[] CHECK_ATTR_LIST = {
    															ScanMethod.BATCH,
    															ScanMethod.SADF,
    	};

    	private DetailHistoryScanMethod(View self, int id) {
			super(self, id);

			// The title table is filled per instance, before the support check. NORMAL's entry is
			// not read by the branches below.
			TITLE_TABLE_SCANMETHOD.put(ScanMethod.NORMAL, R.string.txid_copy_adf);
			TITLE_TABLE_SCANMETHOD.put(ScanMethod.BATCH, R.string.txid_copy_history_title_batch);
			TITLE_TABLE_SCANMETHOD.put(ScanMethod.SADF, R.string.txid_copy_history_title_sadf);

			// The values in CHECK_ATTR_LIST are passed to isSupportedAttributes, and that result
			// is combined with the category check.
			boolean isSupported = mCopyJobSettingtaHolder.isSupportedAttributes(CHECK_ATTR_LIST);
			if (!(mCopyJobSettingtaHolder.isSupportedCategory(ScanMethod.class) && isSupported)) {
				//サポート外なら何もせずに終了
				return;
			}
			mLayoutView.setVisibility(View.VISIBLE);

			ScanMethod scanMethod = (ScanMethod)mHistoryAttributeSet.get(ScanMethod.class);
			int FeedbackId;
			if (scanMethod == ScanMethod.NORMAL) {
				// For NORMAL the title comes from the BATCH entry, so the row reads as batch mode
				// switched off.
				FeedbackId = TITLE_TABLE_SCANMETHOD.get(ScanMethod.BATCH);
				mTitleView.setText(FeedbackId);
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			} else if ((scanMethod == ScanMethod.BATCH) || (scanMethod == ScanMethod.SADF)) {
				FeedbackId = TITLE_TABLE_SCANMETHOD.get(scanMethod);
				mTitleView.setText(FeedbackId);
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			}
		}
    }

    /**
     * Row for erasing designated areas. The icon is chosen by whether any area is on, and the text
     * is "set" or "unset" on the same test.
     */
    private class DetailHistoryEraseInside extends DetailHistoryItem {

    	private DetailHistoryEraseInside(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_erase_inside);

			// isEraseInsideEnable is called here for the icon and again below for the text. Both
			// calls read the same set, so they agree.
			Drawable drawableImg = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconEraseInsideFragment.getIconResourceId(isEraseInsideEnable(mHistoryAttributeSet)));
			if (drawableImg != null) {
				mIconView.setImageDrawable(drawableImg);
			}

			if (isEraseInsideEnable(mHistoryAttributeSet)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
    	}

    	/**
    	 * True when any of the five EraseInside attributes is present and ON. They are checked
    	 * from 1 to 5 and the first match wins. When all five are absent, an error is logged and
    	 * the result is false. Example: 1 OFF, 2 absent, 3 ON gives true; all present but OFF
    	 * gives false.
    	 */
    	private boolean isEraseInsideEnable(CopyRequestAttributeSet attrSet) {
    		boolean isEnable = false;
    		// 消し幅1-5の取得
    		EraseInside1 eraseInside1 = (EraseInside1) attrSet
    				.get(EraseInside1.class);
    		EraseInside2 eraseInside2 = (EraseInside2) attrSet
    				.get(EraseInside2.class);
    		EraseInside3 eraseInside3 = (EraseInside3) attrSet
    				.get(EraseInside3.class);
    		EraseInside4 eraseInside4 = (EraseInside4) attrSet
    				.get(EraseInside4.class);
    		EraseInside5 eraseInside5 = (EraseInside5) attrSet
    				.get(EraseInside5.class);
    		if (eraseInside1 == null && eraseInside2 == null
    				&& eraseInside3 == null && eraseInside4 == null
    				&& eraseInside5 == null) {
    			// NULLの場合は異常値のため無条件にOFFとする
    			Logger.e("UI:MA:DtlHisPopFrg", "foldingDirection == null || isMultiSheetFold == null");
    			return isEnable;
    		} else if (eraseInside1 != null
    				&& eraseInside1.equals(EraseInside1.ON)) {
    			isEnable = true;
    		} else if (eraseInside2 != null
    				&& eraseInside2.equals(EraseInside2.ON)) {
    			isEnable = true;
    		} else if (eraseInside3 != null
    				&& eraseInside3.equals(EraseInside3.ON)) {
    			isEnable = true;
    		} else if (eraseInside4 != null
    				&& eraseInside4.equals(EraseInside4.ON)) {
    			isEnable = true;
    		} else if (eraseInside5 != null
    				&& eraseInside5.equals(EraseInside5.ON)) {
    			isEnable = true;
    		}
    		return isEnable;
    	}
    }

	/**
	 * Row for original orientation, taking reverse orientation into account. The text depends on
	 * three things: the stored orientation, whether reverse orientation is on, and whether the
	 * machine supports a roll tray. The icon helper also receives whether the machine is
	 * two-colour.
	 */
	private class DetailHistoryOriginalOrientation extends DetailHistoryItem {

		private final CopyRequestAttribute[] CHECK_ATTR_LIST = {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE };

		/**
		 * Texts used when reverse orientation is off and no roll tray is supported: READABLE and
		 * UNREADABLE each get their plain text.
		 */
		private final Map<OriginalOrientation, Integer> FEEDBACK_TEXT_TABLE = new HashMap<OriginalOrientation, Integer>();
		{
			FEEDBACK_TEXT_TABLE.put(OriginalOrientation.READABLE, R.string.txid_scmn_boxbtn_feed_readable);
			FEEDBACK_TEXT_TABLE.put(OriginalOrientation.UNREADABLE, R.string.txid_scmn_boxbtn_feed_unreadable);
		}

		/**
		 * Texts used on roll-capable machines when reverse orientation is off. READABLE keeps the
		 * plain text, while UNREADABLE maps to the reversed-unreadable text.
		 */
		private final Map<OriginalOrientation, Integer> FORROLL_FEEDBACK_TEXT_TABLE = new HashMap<OriginalOrientation, Integer>();
		{
			FORROLL_FEEDBACK_TEXT_TABLE.put(OriginalOrientation.READABLE, R.string.txid_scmn_boxbtn_feed_readable);
			FORROLL_FEEDBACK_TEXT_TABLE.put(OriginalOrientation.UNREADABLE, R.string.txid_scmn_boxbtn_feed_unreadable_reverse);
		}

		private DetailHistoryOriginalOrientation(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_orgdir);
			mPictOnIconView.setVisibility(View.GONE);

			OriginalOrientation orgdir = (OriginalOrientation) mHistoryAttributeSet
					.get(OriginalOrientation.class);

			OriginalReverseOrientation orgRevdir = (OriginalReverseOrientation) mHistoryAttributeSet
					.get(OriginalReverseOrientation.class);

			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(), IconOriginalOrientationFragment
							.getIconResourceId(mHistoryAttributeSet, isTwoColorMachine()));
			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}

			// Both lookups happen before the branch, and each gives null when the orientation is
			// absent or has no entry.
			Integer feedbackResId = FEEDBACK_TEXT_TABLE.get(orgdir);
			Integer forRollFeedbackResId = FORROLL_FEEDBACK_TEXT_TABLE.get(orgdir);

			// Reverse orientation counts as on for any present value other than OFF. Trace: on a
			// non-roll machine, UNREADABLE with reverse on gives the unreadable_reverse text; on a
			// roll machine, the same pair gives the plain unreadable text, the opposite of what
			// the roll table gives with reverse off.
			if (orgRevdir != null && orgRevdir != OriginalReverseOrientation.OFF) {
				if (!isSupportedRollType(mCopyJobSettingtaHolder)) {
					if (orgdir == OriginalOrientation.READABLE) {
						mFeedbackView.setText(R.string.txid_scmn_boxbtn_feed_readable_reverse);
					} else {
						mFeedbackView
								.setText(R.string.txid_scmn_boxbtn_feed_unreadable_reverse);
					}
				} else if (orgdir == OriginalOrientation.READABLE) {
					mFeedbackView.setText(R.string.txid_scmn_boxbtn_feed_readable_reverse);
				} else {
					mFeedbackView.setText(R.string.txid_scmn_boxbtn_feed_unreadable);
				}
			} else {
				if (!isSupportedRollType(mCopyJobSettingtaHolder)) {
					// When the lookup finds nothing, for example for a missing orientation, the
					// feedback keeps its layout text.
					if (feedbackResId != null) {
						mFeedbackView.setText(feedbackResId);
					}
				} else {
					if (forRollFeedbackResId != null) {
						mFeedbackView.setText(forRollFeedbackResId);
					}
				}
			}
		}
	}

	/**
	 * Row for colour balance, with a single icon and set/unset text. displayDetailHistory builds
	 * it only when all four channel attributes are present.
	 */
	private class DetailHistoryColorBalance extends DetailHistoryItem {

		private DetailHistoryColorBalance(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_colorbalance);
			mPictOnIconView.setVisibility(View.GONE);
			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconColorBalanceFragment.getIconResourceId(mHistoryAttributeSet));

			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}

			if (hasSetting(mHistoryAttributeSet)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * True only when all four channel attributes are present and at least one value does not
		 * equal the Integer 0. Example: yellow 0, magenta 0, cyan 1, black 0 gives true; all zero,
		 * or any channel missing, gives false. The four values are logged before the test.
		 */
		private boolean hasSetting(CopyRequestAttributeSet attrSet) {
			boolean rt = false;
			ColorBalanceYellow yellow = (ColorBalanceYellow) attrSet
					.get(ColorBalanceYellow.class);
			ColorBalanceMagenta magenta = (ColorBalanceMagenta) attrSet
					.get(ColorBalanceMagenta.class);
			ColorBalanceCyan cyan = (ColorBalanceCyan) attrSet
					.get(ColorBalanceCyan.class);
			ColorBalanceBlack black = (ColorBalanceBlack) attrSet
					.get(ColorBalanceBlack.class);

			if (yellow != null && magenta != null && cyan != null && black != null) {
				Logger.i("UI:MA:DtlHisPopFrg", "yellow=" + yellow.getValue() + " magenta="
						+ magenta.getValue() + "cyan=" + cyan.getValue() + " black="
						+ black.getValue());
				if (!yellow.getValue().equals(0) || !magenta.getValue().equals(0)
						|| !cyan.getValue().equals(0) || !black.getValue().equals(0)) {
					rt = true;
				}
			}

			return rt;
		}
	}

	/**
	 * Row for moving the scan position, with a single icon chosen from the whole set and set/unset
	 * text.
	 */
	private class DetailHistoryAdjustScanPosition extends DetailHistoryItem {

		private DetailHistoryAdjustScanPosition(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView
					.setText(R.string.txid_copy_history_title_adjust_scan_position);
			mPictOnIconView.setVisibility(View.GONE);
			AdjustScanPosition adjustScanPosition = (AdjustScanPosition) mHistoryAttributeSet
					.get(AdjustScanPosition.class);

			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconAdjustScanPositionFragment
							.getIconResourceId(mHistoryAttributeSet));
			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}
			// Null, or any value other than ON, shows the unset text with the indicator invisible.
			if (adjustScanPosition != null
					&& adjustScanPosition.equals(AdjustScanPosition.ON)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Row for sharpness and saturation, with the same single-icon and set/unset pattern as the
	 * scan-position row.
	 */
	private class DetailHistoryAdjustColor extends DetailHistoryItem {

		private DetailHistoryAdjustColor(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_adjustcolor);
			mPictOnIconView.setVisibility(View.GONE);
			AdjustColor adjustColor = (AdjustColor) mHistoryAttributeSet
					.get(AdjustColor.class);

			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconAdjustColorFragment.getIconResourceId(mHistoryAttributeSet));
			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}
			if (adjustColor != null && adjustColor.equals(AdjustColor.ON)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Row for erasing the opposite area. When it is ON, four edge values from EraseOutsideSetting
	 * are written into feedback views 3 to 6 in a fixed edge order, in inches or millimetres
	 * depending on the display unit. When it is off, only the first feedback view gets the unset
	 * text.
	 */
	private class DetailHistoryEraseOutside extends DetailHistoryItem {

		/**
		 * Fixed order of the four edges. The edge at index i is written into the i-th view of
		 * LIST_TEXTVIEW_SPACE.
		 */
		private final List<String> POINTS_LIST_ORDER = Arrays.asList("eraseX1",
				"eraseX2", "eraseY1", "eraseY2");
		/**
		 * Field initializers run after the DetailHistoryItem constructor, so mFeedbackView3 to
		 * mFeedbackView6 have already been found when this list is built.
		 */
		private final List<TextView> LIST_TEXTVIEW_SPACE = Arrays.asList(
				mFeedbackView3, mFeedbackView4, mFeedbackView5, mFeedbackView6);
		/**
		 * Format strings per edge, with one table for each unit. Both tables are filled at the
		 * start of the constructor, before any lookup.
		 */
		private final Map<String, Integer> ITEM_LIST_TEXT_MM = new HashMap<String, Integer>();
		private final Map<String, Integer> ITEM_LIST_TEXT_INCH = new HashMap<String, Integer>();

		private DetailHistoryEraseOutside(View parent, int position) {
			super(parent, position);

			ITEM_LIST_TEXT_MM.put("eraseX1",
					R.string.txid_copy_history_feedback_erase_outside_feedback_x1_mm);
			ITEM_LIST_TEXT_MM.put("eraseY1",
					R.string.txid_copy_history_feedback_erase_outside_feedback_y1_mm);
			ITEM_LIST_TEXT_MM.put("eraseX2",
					R.string.txid_copy_history_feedback_erase_outside_feedback_x2_mm);
			ITEM_LIST_TEXT_MM.put("eraseY2",
					R.string.txid_copy_history_feedback_erase_outside_feedback_y2_mm);

			ITEM_LIST_TEXT_INCH.put("eraseX1",
					R.string.txid_copy_history_feedback_erase_outside_feedback_x1_inch);
			ITEM_LIST_TEXT_INCH.put("eraseY1",
					R.string.txid_copy_history_feedback_erase_outside_feedback_y1_inch);
			ITEM_LIST_TEXT_INCH.put("eraseX2",
					R.string.txid_copy_history_feedback_erase_outside_feedback_x2_inch);
			ITEM_LIST_TEXT_INCH.put("eraseY2",
					R.string.txid_copy_history_feedback_erase_outside_feedback_y2_inch);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_erase_outside);
			EraseOutside eraseOutside = (EraseOutside) mHistoryAttributeSet
					.get(EraseOutside.class);
			// EraseOutsideSetting is read only when the switch is ON. Its points map uses the same
			// edge names as POINTS_LIST_ORDER.
			if (eraseOutside.equals(EraseOutside.ON)) {
				Map<String, String> settingMap = ((EraseOutsideSetting) mHistoryAttributeSet
						.get(EraseOutsideSetting.class))
						.getEraseOutsideSettingPointsMap();
				if (settingMap != null) {
					int feedbackPosition = 0;
					for (String point : POINTS_LIST_ORDER) {
						String value;
						// For inch display, the stored mm string goes through Util.mmToInchStr and
						// is formatted with the default locale.
						if (isDisplayLengthUnitInch()) {
							value = Util.mmToInchStr(settingMap.get(point), 1);
						} else {
							value = settingMap.get(point);
						}

						if (isDisplayLengthUnitInch()) {
							String feedback = getString(ITEM_LIST_TEXT_INCH
									.get(point));
							LIST_TEXTVIEW_SPACE.get(feedbackPosition).setText(
									String.format(feedback, value));
						} else {
							String feedback = getString(ITEM_LIST_TEXT_MM
									.get(point));
							// For millimetre display, the value is parsed and cast to int, which
							// truncates toward zero: "12.7" prints as 12. Locale.ENGLISH fixes how
							// the digits are formatted, and the result is passed through
							// mBidi.unicodeWrap before being set.
							LIST_TEXTVIEW_SPACE.get(feedbackPosition).setText(
									mBidi.unicodeWrap(String.format(
											Locale.ENGLISH, feedback,
											(int) Double.parseDouble(value))));
						}
						// The position advances once per edge, so each edge always lands in its
						// own view.
						feedbackPosition++;
					}
				}

				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Row for inserting separation sheets, with a single icon and a text that names when sheets
	 * are inserted.
	 */
	private class DetailHistoryInsertSeparationSheet extends
			DetailHistoryItem {

		private DetailHistoryInsertSeparationSheet(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView
					.setText(R.string.txid_copy_history_title_insert_separation_sheet);

			InsertSeparationSheet insertSeparationSheet = (InsertSeparationSheet) mHistoryAttributeSet
					.get(InsertSeparationSheet.class);

			if (insertSeparationSheet == null) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}

			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconInsertSeparationSheetFragment
							.getIconResourceId(mHistoryAttributeSet));
			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}
			// NONE and a missing value read as unset. PER_SETS gets its own text, and every other
			// value gets the per-job text.
			if (insertSeparationSheet == null
					|| insertSeparationSheet.equals(InsertSeparationSheet.NONE)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			} else {
				if (insertSeparationSheet
						.equals(InsertSeparationSheet.PER_SETS)) {
					mFeedbackView
							.setText(R.string.txid_copy_history_feedback_insert_separation_sheet_persets);
				} else { // PER_JOB
					mFeedbackView
							.setText(R.string.txid_copy_history_feedback_insert_separation_sheet_perjob);
				}

				mPictOnIconView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Row for partial copy. When it is ON, the start position goes on the first feedback line and
	 * the size on the second, each built by createFeedbackStr from the stored mm strings.
	 */
	private class DetailHistoryPartialCopy extends DetailHistoryItem {

		private DetailHistoryPartialCopy(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_partial_copy);

			PartialCopy partialCopy = (PartialCopy) mHistoryAttributeSet
					.get(PartialCopy.class);

			// 設定あり
			if ((partialCopy != null) && partialCopy.equals(PartialCopy.ON)) {
				// PartialCopySetting is read only in the ON branch and is expected to be present
				// there.
				PartialCopySetting partialCopySetting = (PartialCopySetting) mHistoryAttributeSet
						.get(PartialCopySetting.class);

				mFeedbackView.setText(createFeedbackStr(partialCopySetting.getStartPosition(),
						IconPartialCopyFragment.PartialCopyType.Y1));
				mFeedbackView2.setText(createFeedbackStr(partialCopySetting.getSize(),
						IconPartialCopyFragment.PartialCopyType.Y2));

				mPictOnIconView.setVisibility(View.VISIBLE);

				// 設定なし
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				// When partial copy is off, the second line is hidden but keeps its space.
				mFeedbackView2.setVisibility(View.INVISIBLE);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * PartialCopySettingクラスのY1,Y2ｘｘｘの数値とその単位(mm/インチ)を元にフィードバック作成
		 */
		private String createFeedbackStr(String partialCopySettingData ,
				PartialCopyType partialCopyType) {
			// Builds one feedback line from a numeric string in millimetres. Text that does not
			// parse gives an empty string. Y1 and Y2 each choose their own inch or mm template:
			// the inch path passes the value through Util.mmToInchStr, and the mm path truncates
			// it to an int and formats with Locale.ENGLISH. Example: "25.6" with mm display and Y2
			// puts 25 into the size template. The result goes through mBidi.unicodeWrap, and any
			// other type returns empty.
			String rtnStr = "";
			String feedbackString;
			String replacedFeedbackString = "";
			double replacedFeedbackNum = 0;

			try {
				// Text such as "abc" makes parseDouble throw NumberFormatException, which is
				// caught below and turned into the empty result.
				replacedFeedbackNum = Double.parseDouble(partialCopySettingData);
			}catch(NumberFormatException e){
				// 数値ではないのでスルー
				return rtnStr;
			}

			if(PartialCopyType.Y1.equals(partialCopyType)) {
				if ( isDisplayLengthUnitInch() ) {
					feedbackString = getString(R.string.txid_copy_history_feedback_partial_copy_y1_inch);
					replacedFeedbackString = String.format(feedbackString, Util.mmToInchStr(String.valueOf(replacedFeedbackNum), 1));
				} else {
					feedbackString = getString(R.string.txid_copy_history_feedback_partial_copy_y1_mm);
					replacedFeedbackString = String.format(Locale.ENGLISH, feedbackString, (int) replacedFeedbackNum);
				}
			} else if(PartialCopyType.Y2.equals(partialCopyType)){
				if ( isDisplayLengthUnitInch() ) {
					feedbackString = getString(R.string.txid_copy_history_feedback_partial_copy_y2_inch);
					replacedFeedbackString = String.format(feedbackString, Util.mmToInchStr(String.valueOf(replacedFeedbackNum), 1));
				} else {
					feedbackString = getString(R.string.txid_copy_history_feedback_partial_copy_y2_mm);
					replacedFeedbackString = String.format(Locale.ENGLISH, feedbackString, (int) replacedFeedbackNum);
				}
			} else {
				// 何もreturn
				return "";
			}

			rtnStr = mBidi.unicodeWrap(replacedFeedbackString);
			return rtnStr;
		}
	}

    /**
     * Row for poster copying: a before/after icon pair, plus a text naming into how many pieces
     * the page is split.
     */
    private class DetailHistoryPoster extends DetailHistoryItem {

        /**
         * Text for each split value. The table is filled in the constructor. NONE has no entry
         * because it shows the unset text instead.
         */
        private final Map<Poster, Integer> FEEDBACK_TEXT_TABLE = new HashMap<Poster, Integer>();

        private DetailHistoryPoster(View view, int idBase) {
            super(view, idBase);

            {
                FEEDBACK_TEXT_TABLE.put(Poster.INTO2, R.string.txid_copy_history_feedback_poster_1into2);
                FEEDBACK_TEXT_TABLE.put(Poster.INTO4, R.string.txid_copy_history_feedback_poster_1into4);
                FEEDBACK_TEXT_TABLE.put(Poster.INTO9, R.string.txid_copy_history_feedback_poster_1into9);
            }

            // show poster params
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_poster_title);

            Poster poster = (Poster) mHistoryAttributeSet
                    .get(Poster.class);

            Drawable drawableImg_left = ImageResource.getImageDrawable(
                    getApplication().getResources(),
                    IconPosterFragment.getIconResourceIdLeft(mHistoryAttributeSet));
            Drawable drawableImg_right = ImageResource.getImageDrawable(
                    getApplication().getResources(),
                    IconPosterFragment.getIconResourceIdRight(mHistoryAttributeSet));

            // Same icon-pair rule as the other rows: the arrow appears only when both icons
            // resolve.
            if (drawableImg_left != null && drawableImg_right != null) {
                mArrowView.setVisibility(View.VISIBLE);
                mIconView.setImageDrawable(drawableImg_left);
                mIconView2.setImageDrawable(drawableImg_right);
            }

            // Null and NONE both count as unset, and only the other values are looked up in the
            // table.
            if (poster != null && !poster.equals(Poster.NONE)) {
                mFeedbackView.setText(FEEDBACK_TEXT_TABLE.get(poster).intValue());
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Row for stamps, with a single icon and set/unset text. One row covers all six stamp kinds.
     */
    private class DetailHistoryStamp extends DetailHistoryItem {
        private DetailHistoryStamp(View view, int idBase) {
            super(view, idBase);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_print);

            Drawable drawableImg = ImageResource.getImageDrawable(
                    getApplication().getResources(),
                    IconStampFragment.getIconResourceId(mHistoryAttributeSet));

            if (drawableImg != null) {
                mIconView.setImageDrawable(drawableImg);
            }

            if (hasSetting(mHistoryAttributeSet)) {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * True when any of the six stamp kinds is present and ON; all absent or all off gives
         * false. The six values are logged first, which helps trace why the row reads set or
         * unset.
         */
        private boolean hasSetting(CopyRequestAttributeSet historyAttributeSet) {

            BackgroundNumbering hasBackgroundNumbering = (BackgroundNumbering) historyAttributeSet.get(BackgroundNumbering.class);
            PresetStamp hasPresetStamp = (PresetStamp) historyAttributeSet.get(PresetStamp.class);
            UserStamp hasUserStamp = (UserStamp) historyAttributeSet.get(UserStamp.class);
            DateStamp hasDateStamp = (DateStamp) historyAttributeSet.get(DateStamp.class);
            PageStamp hasPageStamp = (PageStamp) historyAttributeSet.get(PageStamp.class);
            TextStamp hasTextStamp = (TextStamp) historyAttributeSet.get(TextStamp.class);

            Logger.i("UI:MA:DtlHisPopFrg", "hasBackgroundNumbering ==" + hasBackgroundNumbering
                    + " hasPresetStamp ==" + hasPresetStamp
                    + " hasUserStamp ==" + hasUserStamp
                    + " hasDateStamp ==" + hasDateStamp
                    + " hasPageStamp ==" + hasPageStamp
                    + " hasTextStamp ==" + hasTextStamp
                    );

            return ((hasBackgroundNumbering != null && hasBackgroundNumbering.equals(BackgroundNumbering.ON)) //
                    || (hasPresetStamp != null && hasPresetStamp.equals(PresetStamp.ON)) //
                    || (hasUserStamp != null && hasUserStamp.equals(UserStamp.ON)) //
                    || (hasDateStamp != null && hasDateStamp.equals(DateStamp.ON)) //
                    || (hasPageStamp != null && hasPageStamp.equals(PageStamp.ON)) //
                    || (hasTextStamp != null && hasTextStamp.equals(TextStamp.ON)));
        }
    }

    /**
     * Row for top/bottom margin adjustment. When it is ON, the top margin goes on the first
     * feedback line and the bottom margin on the second.
     */
    private class DetailHistoryMarginAdjust extends DetailHistoryItem {
        private DetailHistoryMarginAdjust(View view, int idBase) {
            super(view, idBase);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_margin_adjust);

            MarginAdjust marginAdjust = (MarginAdjust) mHistoryAttributeSet.get(MarginAdjust.class);
            // Null, or anything other than ON, shows unset and hides the second line while keeping
            // its space.
            if ((marginAdjust == null) || (marginAdjust.equals(MarginAdjust.ON) != true)) {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mFeedbackView2.setVisibility(View.INVISIBLE);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                // MarginAdjustSetting is read only in the ON branch and is expected to be present
                // there.
                MarginAdjustSetting marginAdjustSetting = (MarginAdjustSetting) mHistoryAttributeSet.get(MarginAdjustSetting.class);

                mFeedbackView.setText(createFeedbackStr(marginAdjustSetting.getMarginTop(),
                        IconMarginAdjustFragment.MarginAdjustType.TOP));
                mFeedbackView2.setText(createFeedbackStr(marginAdjustSetting.getMarginBottom(),
                        IconMarginAdjustFragment.MarginAdjustType.BOTTOM));

                mPictOnIconView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Formats one margin width given in mm as text. Unparsable input, or a type other than TOP
         * or BOTTOM, gives an empty string. The inch path goes through Util.mmToInchStr, and the
         * mm path truncates to an int with Locale.ENGLISH; for example, "3.9" with mm display and
         * TOP puts 3 into the top template. The result is wrapped by mBidi.unicodeWrap.
         */
        private String createFeedbackStr(String marginWidthStr, MarginAdjustType type) {
            double marginWidth;
            String viewString = "";
            try {
                // the margin width is given as a string in mm
                marginWidth = Double.parseDouble(marginWidthStr);
            } catch (NumberFormatException ex) {
                // not numeric
                return viewString;
            }
            String feedbackStr = "";

            if (MarginAdjustType.TOP.equals(type)) {
                // is top?
                if (isDisplayLengthUnitInch()) {
                    // inch
                    String inchValueString = Util.mmToInchStr(String.valueOf(marginWidth), 1);

                    feedbackStr = getString(R.string.txid_copy_history_feedback_top_margin_adjust_top_inch);
                    feedbackStr = String.format(feedbackStr, inchValueString);
                } else {
                    // mm
                    feedbackStr = getString(R.string.txid_copy_history_feedback_top_margin_adjust_top_mm);
                    feedbackStr = String.format(Locale.ENGLISH, feedbackStr, (int) marginWidth);
                }
            } else if (MarginAdjustType.BOTTOM.equals(type)) {
                // is bottom?
                if (isDisplayLengthUnitInch()) {
                    // inch
                    String inchValueString = Util.mmToInchStr(String.valueOf(marginWidth), 1);

                    feedbackStr = getString(R.string.txid_copy_history_feedback_top_margin_adjust_bottom_inch);
                    feedbackStr = String.format(feedbackStr, inchValueString);
                } else {
                    // mm
                    feedbackStr = getString(R.string.txid_copy_history_feedback_top_margin_adjust_bottom_mm);
                    feedbackStr = String.format(Locale.ENGLISH, feedbackStr, (int) marginWidth);
                }
            } else {
                // neither top nor bottom
                return "";
            }

            viewString = mBidi.unicodeWrap(feedbackStr);

            return viewString;
        }
    }

    /**
     * Row for colour erase. When it is ON, it lists the chosen colours in a fixed order, using
     * either two views with one-line texts or four views with two-line texts, depending on how
     * many colours were chosen.
     */
    private class DetailHistoryEraseColor extends DetailHistoryItem {

        /**
         * Display order of the colours, independent of their order in the stored list.
         */
        private final List<EraseColorSetting.Color> ITEM_LIST_ORDER = Arrays.asList(
                EraseColorSetting.Color.YELLOW, EraseColorSetting.Color.RED, EraseColorSetting.Color.CYAN,
                EraseColorSetting.Color.MAGENTA, EraseColorSetting.Color.GREEN, EraseColorSetting.Color.BLUE,
                EraseColorSetting.Color.BLACK);
        /**
         * One-line texts, used when at most two colours are chosen.
         */
        private final Map<EraseColorSetting.Color, Integer> ITEM_LIST_TEXT1;
        {
            ITEM_LIST_TEXT1 = new HashMap<EraseColorSetting.Color, Integer>();
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.BLACK, R.string.txid_copy_history_feedback_erasecolor_black);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.BLUE, R.string.txid_copy_history_feedback_erasecolor_blue);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.CYAN, R.string.txid_copy_history_feedback_erasecolor_cyan);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.GREEN, R.string.txid_copy_history_feedback_erasecolor_green);
            ITEM_LIST_TEXT1
                    .put(EraseColorSetting.Color.MAGENTA, R.string.txid_copy_history_feedback_erasecolor_magenta);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.RED, R.string.txid_copy_history_feedback_erasecolor_red);
            ITEM_LIST_TEXT1.put(EraseColorSetting.Color.YELLOW, R.string.txid_copy_history_feedback_erasecolor_yellow);
        }

        /**
         * Two-line texts, used when three or more colours are chosen.
         */
        private final Map<EraseColorSetting.Color, Integer> ITEM_LIST_TEXT2;
        {
            ITEM_LIST_TEXT2 = new HashMap<EraseColorSetting.Color, Integer>();
            ITEM_LIST_TEXT2
                    .put(EraseColorSetting.Color.BLACK, R.string.txid_copy_history_feedback_erasecolor_black_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.BLUE, R.string.txid_copy_history_feedback_erasecolor_blue_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.CYAN, R.string.txid_copy_history_feedback_erasecolor_cyan_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.GREEN,
                    R.string.txid_copy_history_feedback_erasecolor_green_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.MAGENTA,
                    R.string.txid_copy_history_feedback_erasecolor_magenta_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.RED, R.string.txid_copy_history_feedback_erasecolor_red_2line);
            ITEM_LIST_TEXT2.put(EraseColorSetting.Color.YELLOW,
                    R.string.txid_copy_history_feedback_erasecolor_yellow_2line);
        }

        /**
         * Like the EraseOutside row, these lists are built after the base constructor has found
         * the feedback views.
         */
        private final List<TextView> LIST_TEXTVIEW_TWO_SPACE = Arrays.asList(mFeedbackView, mFeedbackView2);
        private final List<TextView> LIST_TEXTVIEW_FOUR_SPACE = Arrays.asList(mFeedbackView3, mFeedbackView4,
                mFeedbackView5, mFeedbackView6);

        private DetailHistoryEraseColor(View view, int idBase) {
            super(view, idBase);

            // show erase color params
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_erasecolor);

            EraseColor eraseColor = (EraseColor) mHistoryAttributeSet.get(EraseColor.class);
            // The row expects EraseColor to be present, since displayDetailHistory builds it only
            // in that case.
            if (eraseColor.equals(EraseColor.ON)) {
                EraseColorSetting eraseColorSetting = (EraseColorSetting) mHistoryAttributeSet
                        .get(EraseColorSetting.class);

                List<EraseColorSetting.Color> eraseColorList = eraseColorSetting.getEraseColorList();
                // A null colour list writes no colour texts but still shows the indicator.
                if (eraseColorList != null) {
                    int viewIndex = 0;
                    // The colour count chooses both the target views and the text set. Example:
                    // BLACK, RED and CYAN stored (three colours) selects the four-view set, and
                    // walking ITEM_LIST_ORDER writes RED to view 3, CYAN to view 4 and BLACK to
                    // view 5, leaving view 6 unchanged.
                    List<TextView> targetViewList = (eraseColorList.size() <= 2) ? LIST_TEXTVIEW_TWO_SPACE
                            : LIST_TEXTVIEW_FOUR_SPACE;
                    Map<EraseColorSetting.Color, Integer> targetStringIdList = (eraseColorList.size() <= 2) ? ITEM_LIST_TEXT1
                            : ITEM_LIST_TEXT2;
                    for (EraseColorSetting.Color color : ITEM_LIST_ORDER) {
                        if (eraseColorList.contains(color)) {
                            // The index still advances past the last view, so colours beyond the
                            // available views are skipped rather than written. With five colours,
                            // for example, only the first four in display order appear.
                            if (viewIndex < targetViewList.size() && targetViewList.get(viewIndex) != null)
                                targetViewList.get(viewIndex).setText(targetStringIdList.get(color).intValue());
                            viewIndex++;
                        }
                    }
                }
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for centre and border erase. EraseBorder and EraseCenter are reduced to one erase type,
     * which chooses the text. When only border erase is supported, the title changes to the
     * border-erase text.
     */
    private class DetailHistoryErase extends DetailHistoryItem{

        private final Map<IconEraseFragment.EraseType, Integer> ITEM_LIST_RESID = new HashMap<IconEraseFragment.EraseType, Integer>();

        private DetailHistoryErase(View item, int num) {
            super(item,num);
            // Feedback per erase type: BORDER and CENTER each have their own text, while the
            // combined type and the two _ONLY types all read as "set". The table is filled per
            // instance before use.
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.BORDER, R.string.txid_copy_history_feedback_erase_border);
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.CENTER, R.string.txid_copy_history_feedback_erase_center);
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.BORDER_CENTER, R.string.txid_copy_history_feedback_set);
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.BORDER_ONLY, R.string.txid_copy_history_feedback_set);
            ITEM_LIST_RESID.put(IconEraseFragment.EraseType.CENTER_ONLY, R.string.txid_copy_history_feedback_set);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_erase);

            IconEraseFragment.EraseType eraseType = getEraseType(mHistoryAttributeSet);
            // A null type arises only when both attributes are absent. The row then shows unset
            // and no icon.
            if(null == eraseType){
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                // Only border erase is supported: show the border erase title.
                if(!isSupportedEraseKind(mCopyJobSettingtaHolder, IconEraseFragment.EraseType.CENTER)
                        && isSupportedEraseKind(mCopyJobSettingtaHolder, IconEraseFragment.EraseType.BORDER)){
                    mTitleView.setText(getString(R.string.txid_copy_history_feedback_erase_border));
                }

                if(eraseType == IconEraseFragment.EraseType.NONE){
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                } else {
                    mPictOnIconView.setVisibility(View.VISIBLE);
                    mFeedbackView.setText(ITEM_LIST_RESID.get(eraseType));
                }
                // The icon is chosen from the whole set and is set only when it resolves.
                Resources res = getApplication().getResources();
                Drawable eraseIcon = ImageResource.getImageDrawable(res, IconEraseFragment.getIconResourceId(mHistoryAttributeSet));
                if (null != eraseIcon) {
                    mIconView.setImageDrawable(eraseIcon);
                }
            }
        }
        /**
         * Reduces EraseBorder and EraseCenter to one EraseType. Both absent gives null, which is
         * logged. Neither on gives NONE, and both on gives BORDER_CENTER. When only one kind is
         * on, the result is that kind if the machine also supports the other kind, and its _ONLY
         * variant otherwise; "on" here means present and not OFF. Example: border ON, centre
         * absent, centre supported gives BORDER; with centre unsupported it gives BORDER_ONLY.
         */
        private IconEraseFragment.EraseType getEraseType(CopyRequestAttributeSet attrSet){
            IconEraseFragment.EraseType eraseType = null;

            EraseBorder   eraseBorder   = (EraseBorder) attrSet.get(EraseBorder.class);
            EraseCenter   eraseCenter  = (EraseCenter) attrSet.get(EraseCenter.class);
            if(null == eraseCenter && null == eraseBorder) {
                Logger.e("UI:MA:DtlHisPopFrg", "foldingDirection == null || isMultiSheetFold == null");
            } else {
                if(null == eraseBorder || eraseBorder.equals(EraseBorder.OFF)){
                    if(null == eraseCenter || eraseCenter.equals(EraseCenter.OFF)){
                        eraseType = IconEraseFragment.EraseType.NONE;
                    }else{
                        boolean isSupportedBorder = isSupportedEraseKind(mCopyJobSettingtaHolder, IconEraseFragment.EraseType.BORDER);
                        if(isSupportedBorder){
                            eraseType = IconEraseFragment.EraseType.CENTER;
                        }else{
                            eraseType = IconEraseFragment.EraseType.CENTER_ONLY;
                        }
                    }
                }else{
                    if(null == eraseCenter || eraseCenter.equals(EraseCenter.OFF)){
                        boolean isSupportedCenter = isSupportedEraseKind(mCopyJobSettingtaHolder, IconEraseFragment.EraseType.CENTER);
                        if(isSupportedCenter){
                            eraseType = IconEraseFragment.EraseType.BORDER;
                        }else{
                            eraseType = IconEraseFragment.EraseType.BORDER_ONLY;
                        }
                    }else{
                        eraseType = IconEraseFragment.EraseType.BORDER_CENTER;
                    }
                }
            }
            return eraseType;
        }

        /**
         * A kind counts as supported when its ON value is supported. Any type other than BORDER or
         * CENTER gives false.
         */
        private boolean isSupportedEraseKind(CopyJobSettingDataHolder copyData, IconEraseFragment.EraseType eraseType){
            boolean ret = false;
            if(eraseType.equals(IconEraseFragment.EraseType.BORDER)){
                ret = copyData.isSupportedAttribute(EraseBorder.ON);
            }else if(eraseType.equals(IconEraseFragment.EraseType.CENTER)){
                ret = copyData.isSupportedAttribute(EraseCenter.ON);
            }
            return ret;
        }
    }

    /**
     * Row for half fold: a before/after icon pair and a text for the fold direction, where
     * single-sheet and multi-sheet folds share the same wording.
     */
    private class DetailHistoryHalfFold extends DetailHistoryItem{

        /**
         * INSIDE and OUTSIDE share their texts with their multi-sheet versions. OFF has no entry
         * because it shows unset.
         */
        private final Map<IconHalfFoldFragment.HalfFoldType, Integer> ITEM_LIST_TEXT = new HashMap<IconHalfFoldFragment.HalfFoldType, Integer>();

        private DetailHistoryHalfFold(View item, int num) {
            super(item,num);
            ITEM_LIST_TEXT.put(IconHalfFoldFragment.HalfFoldType.INSIDE, R.string.txid_copy_history_feedback_print_halffold_inside);
            ITEM_LIST_TEXT.put(IconHalfFoldFragment.HalfFoldType.INSIDE_MULTI, R.string.txid_copy_history_feedback_print_halffold_inside);
            ITEM_LIST_TEXT.put(IconHalfFoldFragment.HalfFoldType.OUTSIDE, R.string.txid_copy_history_feedback_print_halffold_outside);
            ITEM_LIST_TEXT.put(IconHalfFoldFragment.HalfFoldType.OUTSIDE_MULTI, R.string.txid_copy_history_feedback_print_halffold_outside);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_halffold);

            IconHalfFoldFragment.HalfFoldType halfFoldType = getHalfFoldType(mHistoryAttributeSet);
            if(null == halfFoldType || halfFoldType.equals(IconHalfFoldFragment.HalfFoldType.OFF)){
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                // In this branch the type is never OFF, so the indicator always ends up VISIBLE.
                mPictOnIconView.setVisibility(halfFoldType.equals(IconHalfFoldFragment.HalfFoldType.OFF)?View.INVISIBLE:View.VISIBLE);
                mFeedbackView.setText(ITEM_LIST_TEXT.get(halfFoldType));
            }

            // The icons are resolved even for a null or OFF type; the IconHalfFoldFragment helpers
            // decide what those map to, and the pair is set only when both icons resolve.
            Resources res = getApplication().getResources();
            Drawable halfFoldIconLeft = ImageResource.getImageDrawable(res, IconHalfFoldFragment.getIconResourceIdLeft(halfFoldType));
            Drawable halfFoldIconRight = ImageResource.getImageDrawable(res, IconHalfFoldFragment.getIconResourceIdRight(halfFoldType));
            if (null != halfFoldIconLeft && null != halfFoldIconRight) {
                mIconView.setImageDrawable(halfFoldIconLeft);
                mIconView2.setImageDrawable(halfFoldIconRight);
                mArrowView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns null when HalfFold is absent, when it is ON but HalfFoldSetting is missing, or
         * when the setting has neither a direction nor a multi-sheet flag. Returns OFF when
         * HalfFold is present but not ON. Otherwise a true multi-sheet flag selects the _MULTI
         * types, direction INSIDE selects inside, and any other or missing direction gives
         * outside. Example: ON, multi-sheet null, direction INSIDE gives INSIDE.
         */
        private IconHalfFoldFragment.HalfFoldType getHalfFoldType(CopyRequestAttributeSet attrSet){
            IconHalfFoldFragment.HalfFoldType halfFoldType = null;

            HalfFold isHalfFold = (HalfFold) attrSet.get(HalfFold.class);
            Logger.i("UI:MA:DtlHisPopFrg", "HalfFold == " + isHalfFold);
            if(null==isHalfFold){
                return null;
            }

            if( !isHalfFold.equals(HalfFold.ON) ){
                halfFoldType = IconHalfFoldFragment.HalfFoldType.OFF;
                return halfFoldType;
            }

            HalfFoldSetting   halfFoldSetting = (HalfFoldSetting) attrSet.get(HalfFoldSetting.class);
            if(null==halfFoldSetting){
                return null;
            }
            
            HalfFoldSetting.FoldingDirection foldingDirection = halfFoldSetting.getFoldingDirection();
            Boolean   isMultiSheetFold = halfFoldSetting.getMultiSheetFold();
            if(null == foldingDirection && null == isMultiSheetFold) {
                Logger.i("UI:MA:DtlHisPopFrg", "foldingDirection == null || isMultiSheetFold == null");
            } else {
                if(null != isMultiSheetFold && isMultiSheetFold == true){
                    if(null != foldingDirection && foldingDirection.equals(HalfFoldSetting.FoldingDirection.INSIDE) ){
                        halfFoldType = IconHalfFoldFragment.HalfFoldType.INSIDE_MULTI;
                    }else{
                        halfFoldType = IconHalfFoldFragment.HalfFoldType.OUTSIDE_MULTI;
                    }
                }else{
                    if(null != foldingDirection && foldingDirection.equals(HalfFoldSetting.FoldingDirection.INSIDE) ){
                        halfFoldType = IconHalfFoldFragment.HalfFoldType.INSIDE;
                    }else{
                        halfFoldType = IconHalfFoldFragment.HalfFoldType.OUTSIDE;
                    }
                }
            }
            return halfFoldType;
        }
    }

    /**
     * Row for margin: a single icon chosen from the whole set, with "set" shown only when Margin
     * is ON.
     */
    private class DetailHistoryMargin extends DetailHistoryItem{

        private DetailHistoryMargin(View item, int num) {
            super(item,num);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_margin);
            mPictOnIconView.setVisibility(View.GONE);

            Margin marginType = (Margin) mHistoryAttributeSet.get(Margin.class);

            Resources res = getApplication().getResources();
            Drawable marginIcon = ImageResource.getImageDrawable(
                                            res,
                                            IconMarginFragment.getIconResourceId(mHistoryAttributeSet));
            if (null != marginIcon) {
                mIconView.setImageDrawable(marginIcon);
            }

            if(null==marginType || !marginType.equals(Margin.ON)){
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
                mPictOnIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row for copy print prevention: a before/after icon pair, and a text naming the kind of
     * prevention when it is on.
     */
    private class DetailHistoryUnauthorizedCopyPrevention extends DetailHistoryItem{

        /**
         * Text for each prevention kind. The table is filled in the constructor, and a kind
         * outside it finds no text.
         */
        private final Map<UnauthorizedCopyPreventionSetting.Kind, Integer> ITEM_LIST_TEXT = new HashMap<UnauthorizedCopyPreventionSetting.Kind, Integer>();

        private DetailHistoryUnauthorizedCopyPrevention(View item, int num) {
            super(item,num);
            ITEM_LIST_TEXT.put(UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING, R.string.txid_copy_history_title_copyprevention_security);
            ITEM_LIST_TEXT.put(UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN, R.string.txid_copy_history_feedback_copyprevention_prevent);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_feedback_unauthorizedcopyprevention);

            UnauthorizedCopyPrevention copyPreventionType = (UnauthorizedCopyPrevention) mHistoryAttributeSet.get(UnauthorizedCopyPrevention.class);

            Resources res = getApplication().getResources();
            Drawable unauthorizedLeftImg = ImageResource.getImageDrawable(
                    res,
                    IconUnauthorizedCopyPreventionFragment.getIconResourceIdLeft(mHistoryAttributeSet));
            Drawable unauthorizedRightImg = ImageResource.getImageDrawable(
                    res,
                    IconUnauthorizedCopyPreventionFragment.getIconResourceIdRight(mHistoryAttributeSet));
            if (unauthorizedLeftImg != null && unauthorizedRightImg != null) {
                mArrowView.setVisibility(View.VISIBLE);
                mIconView.setImageDrawable(unauthorizedLeftImg);
                mIconView2.setImageDrawable(unauthorizedRightImg);
            }

            if(null==copyPreventionType){
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else if(copyPreventionType.equals(UnauthorizedCopyPrevention.ON)){
                // UnauthorizedCopyPreventionSetting is expected to be present whenever the switch
                // is ON. A null kind inside it still shows unset.
                UnauthorizedCopyPreventionSetting copyPreventionSetting = (UnauthorizedCopyPreventionSetting) mHistoryAttributeSet.get(UnauthorizedCopyPreventionSetting.class);
                UnauthorizedCopyPreventionSetting.Kind copyPreventionKind = copyPreventionSetting.getKind();
                if(null != copyPreventionKind){
                    mFeedbackView.setText(ITEM_LIST_TEXT.get(copyPreventionKind));
                    mPictOnIconView.setVisibility(View.VISIBLE);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                }
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Row for registration (print position). When it is ON, the top/bottom offset goes on the
     * first feedback line and the left/right offset on the second.
     */
    private class DetailHistoryAdjustPrintPosition extends DetailHistoryItem{

        private DetailHistoryAdjustPrintPosition(View item, int num) {
            super(item,num);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_feedback_roll_top_adjust_print_position);

            AdjustPrintPosition adjustposition = (AdjustPrintPosition) mHistoryAttributeSet.get(AdjustPrintPosition.class);
            Logger.i("UI:MA:DtlHisPopFrg", "AdjustPrintPosition==" + adjustposition);
            if(null != adjustposition && adjustposition.equals(AdjustPrintPosition.ON)){
                // AdjustPrintPositionSetting is read only in the ON branch and is expected to be
                // present there.
                AdjustPrintPositionSetting adjustsetting = (AdjustPrintPositionSetting) mHistoryAttributeSet.get(AdjustPrintPositionSetting.class);
                mFeedbackView.setText(createFeedbackStr(adjustsetting.getAdjustPrintPositionWidthTopBottom(),IconAdjustPrintPositionFragment.AdjustPrintPositionType.TOPBOTTOM));
                mFeedbackView2.setText(createFeedbackStr(adjustsetting.getAdjustPrintPositionWidthLeftRight(),IconAdjustPrintPositionFragment.AdjustPrintPositionType.LEFTRIGHT));
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Turns a signed offset in mm into text whose template depends on the sign. For TOPBOTTOM,
         * a positive value uses the top template, a negative one the bottom template with the sign
         * removed, and zero a combined top/bottom template. For LEFTRIGHT, negative uses right,
         * positive uses left, and zero the combined template. Example: "-3.8" with TOPBOTTOM and
         * mm display becomes 3.8, truncated to 3, in the bottom template. Unparsable input, or
         * another type, gives an empty string.
         */
        private String createFeedbackStr(String args, IconAdjustPrintPositionFragment.AdjustPrintPositionType type){
            String result = "";

            double adjustResult = 0;
            try {
                adjustResult = Double.parseDouble(args);
            } catch (NumberFormatException e) {
                return result;
            }

            String format = "";
            if (IconAdjustPrintPositionFragment.AdjustPrintPositionType.TOPBOTTOM.equals(type)) {
                if (adjustResult > 0) {// top
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_history_feedback_roll_top_adjust_print_position_top_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_history_feedback_roll_top_adjust_print_position_top_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                } else if (adjustResult < 0) {// bottom
                    // The direction is carried by the template, so the number is always shown
                    // without its sign.
                    adjustResult = Math.abs(adjustResult);
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_bottom_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_bottom_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                } else {// top_bottom
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_top_bottom_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_top_bottom_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                }

            } else if (IconAdjustPrintPositionFragment.AdjustPrintPositionType.LEFTRIGHT.equals(type)) {
                if (adjustResult < 0) {// right
                    adjustResult = Math.abs(adjustResult);
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_history_feedback_roll_top_adjust_print_position_right_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_history_feedback_roll_top_adjust_print_position_right_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                } else if (adjustResult > 0) {// left
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_left_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_left_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                } else {// left_right
                    if(isDisplayLengthUnitInch()) {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_left_right_inch);
                        result = String.format(format, Util.mmToInchStr(String.valueOf(adjustResult), 1));
                    } else {
                        format = getString(R.string.txid_copy_roll_top_adjust_print_position_left_right_mm);
                        result = String.format(Locale.ENGLISH, format, (int)adjustResult);
                    }
                }
            } else {
                return "";
            }
            result = mBidi.unicodeWrap(result);
            return result;
        }
    }

    /**
     * Row for spread originals. It is shown only when the machine supports spread originals and
     * both duplex print sides; otherwise the row keeps its layout visibility.
     */
    private class DetailHistorySpread extends DetailHistoryItem
    {
        /**
         * The two duplex print sides passed to isSupportedAttributes.
         */
        private final CopyRequestAttribute[] PRINTSIDE_DUPLEX = new CopyRequestAttribute[] {
                PrintSide.TOP_TO_BOTTOM,
                PrintSide.TOP_TO_TOP
        };

        private DetailHistorySpread(
                View view,
                int id) {
            super(view, id);

            boolean isSupportedSpread = mCopyJobSettingtaHolder.isSupportedAttribute(OriginalSide.SPREAD);
            boolean isSupportedDuplex = mCopyJobSettingtaHolder.isSupportedAttributes(PRINTSIDE_DUPLEX);
            if (isSupportedSpread && isSupportedDuplex) {
                mLayoutView.setVisibility(View.VISIBLE);

                mTitleView.setText(R.string.txid_copy_history_title_spread);
                mPictOnIconView.setVisibility(View.GONE);

                // hasSetting is evaluated here and again for each icon. It reads the same set each
                // time, so the text and the icons agree.
                if (!hasSetting(mHistoryAttributeSet)) {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_spread_on);
                    mPictOnIconView.setVisibility(View.VISIBLE);
                }

                Drawable drawableImg_left = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconSpreadFragment.getIconResourceIdLeft(
                                hasSetting(mHistoryAttributeSet)));
                Drawable drawableImg_right = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconSpreadFragment.getIconResourceIdRight(
                                mHistoryAttributeSet,
                                hasSetting(mHistoryAttributeSet)));
                if (drawableImg_left != null && drawableImg_right != null) {
                    mIconView.setImageDrawable(drawableImg_left);
                    mIconView2.setImageDrawable(drawableImg_right);
                    mArrowView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * True only for combine NONE, original side SPREAD and print side TOP_TO_TOP or
         * TOP_TO_BOTTOM; anything else gives false. The three values are logged as they are read.
         */
        private boolean hasSetting(CopyRequestAttributeSet attrSet) {
            boolean result = false;

            Combine combine = (Combine) attrSet.get(Combine.class);
            Logger.e("UI:MA:DtlHisPopFrg", "combine=" + combine);
            switch (combine) {
            case NONE:
                OriginalSide originalSide = (OriginalSide) attrSet.get(OriginalSide.class);
                Logger.e("UI:MA:DtlHisPopFrg", "originalSide=" + originalSide);
                switch (originalSide) {
                case SPREAD:
                    PrintSide printSide = (PrintSide) attrSet.get(PrintSide.class);
                    Logger.e("UI:MA:DtlHisPopFrg", "printSide=" + printSide);
                    switch (printSide) {
                    case TOP_TO_TOP:
                    case TOP_TO_BOTTOM:
                        result = true;
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
            return result;
        }
    }

    /**
     * Row for binding. It is shown when any magazine or booklet print side is supported. The text
     * comes from a two-level table, looked up first by original side and then by print side, and
     * the right-hand icon also uses the configured combine order.
     */
    private class DetailHistoryBind extends DetailHistoryItem
    {
        /**
         * Print sides that count as a binding setting. Any other print side reads as unset.
         */
        private final List<PrintSide> BIND_ATTR_LIST = new ArrayList<PrintSide>();
        private final Map<PrintSide, Integer> FEEDBACK_ONESIDE_TEXT_TABLE = new HashMap<PrintSide, Integer>();
        private final Map<PrintSide, Integer> FEEDBACK_TOPTOTOP_TEXT_TABLE = new HashMap<PrintSide, Integer>();
        private final Map<PrintSide, Integer> FEEDBACK_TOPTOBOTTOM_TEXT_TABLE = new HashMap<PrintSide, Integer>();
        /**
         * Outer table keyed by original side, whose values are the three PrintSide tables. It is
         * typed Object, which is why refreshSetting needs an unchecked cast.
         */
        private final Map<OriginalSide, Object> FEEDBACK_TEXT_TABLE = new HashMap<OriginalSide, Object>();

        private DetailHistoryBind(
                View view,
                int id) {
            super(view, id);
            BIND_ATTR_LIST.add(PrintSide.BOOKLET_LEFT);
            BIND_ATTR_LIST.add(PrintSide.BOOKLET_RIGHT);
            BIND_ATTR_LIST.add(PrintSide.MAGAZINE_LEFT);
            BIND_ATTR_LIST.add(PrintSide.MAGAZINE_RIGHT);
            FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.MAGAZINE_LEFT,
                    R.string.txid_copy_history_feedback_oneside_magazine);
            FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.MAGAZINE_RIGHT,
                    R.string.txid_copy_history_feedback_oneside_magazine);
            FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.BOOKLET_LEFT,
                    R.string.txid_copy_history_feedback_oneside_booklet);
            FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.BOOKLET_RIGHT,
                    R.string.txid_copy_history_feedback_oneside_booklet);
            FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.MAGAZINE_LEFT,
                    R.string.txid_copy_history_feedback_duplex_magazine);
            FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.MAGAZINE_RIGHT,
                    R.string.txid_copy_history_feedback_duplex_magazine);
            FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.BOOKLET_LEFT,
                    R.string.txid_copy_history_feedback_duplex_booklet);
            FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.BOOKLET_RIGHT,
                    R.string.txid_copy_history_feedback_duplex_booklet);
            FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.MAGAZINE_LEFT,
                    R.string.txid_copy_history_feedback_duplex_magazine);
            FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.MAGAZINE_RIGHT,
                    R.string.txid_copy_history_feedback_duplex_magazine);
            FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.BOOKLET_LEFT,
                    R.string.txid_copy_history_feedback_duplex_booklet);
            FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.BOOKLET_RIGHT,
                    R.string.txid_copy_history_feedback_duplex_booklet);
            FEEDBACK_TEXT_TABLE.put(OriginalSide.ONE_SIDED, FEEDBACK_ONESIDE_TEXT_TABLE);
            FEEDBACK_TEXT_TABLE.put(OriginalSide.TOP_TO_TOP, FEEDBACK_TOPTOTOP_TEXT_TABLE);
            FEEDBACK_TEXT_TABLE.put(OriginalSide.TOP_TO_BOTTOM, FEEDBACK_TOPTOBOTTOM_TEXT_TABLE);
            boolean isSupportedMagagineLeft = mCopyJobSettingtaHolder.isSupportedAttribute(PrintSide.MAGAZINE_LEFT);
            boolean isSupportedMagagineRight = mCopyJobSettingtaHolder
                    .isSupportedAttribute(PrintSide.MAGAZINE_RIGHT);
            boolean isSupportedBookletLeft = mCopyJobSettingtaHolder.isSupportedAttribute(PrintSide.BOOKLET_LEFT);
            boolean isSupportedBookletRight = mCopyJobSettingtaHolder.isSupportedAttribute(PrintSide.BOOKLET_RIGHT);
            // A single supported binding print side is enough to show the row.
            if (isSupportedMagagineLeft || isSupportedMagagineRight
                    || isSupportedBookletLeft || isSupportedBookletRight) {
                mLayoutView.setVisibility(View.VISIBLE);

                mTitleView.setText(R.string.txid_copy_history_title_bind);

                PrintSide mSelectedAttr = (PrintSide) mHistoryAttributeSet.get(PrintSide.class);
                CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
                Drawable drawableImg_left = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconBindFragment.getIconResourceIdLeft(
                                mHistoryAttributeSet));
                Drawable drawableImg_right = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconBindFragment.getIconResourceIdRight(
                                mHistoryAttributeSet,
                                combineOrder));
                if (drawableImg_left != null && drawableImg_right != null) {
                    mArrowView.setVisibility(View.VISIBLE);
                    mIconView.setImageDrawable(drawableImg_left);
                    mIconView2.setImageDrawable(drawableImg_right);
                }

                // A print side outside BIND_ATTR_LIST, or a missing one, reads as unset.
                if (mSelectedAttr != null && BIND_ATTR_LIST.contains(mSelectedAttr)) {
                    refreshSetting(mHistoryAttributeSet);
                    mPictOnIconView.setVisibility(View.VISIBLE);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Looks up the original side first, then the print side. Example: a TOP_TO_BOTTOM original
         * with MAGAZINE_RIGHT print side gives the duplex magazine text. A missing entry at either
         * level leaves the feedback text unchanged.
         */
        private void refreshSetting(CopyRequestAttributeSet attrSet) {
            OriginalSide originalSide = (OriginalSide) attrSet.get(OriginalSide.class);
            PrintSide printSide = (PrintSide) attrSet.get(PrintSide.class);
            @SuppressWarnings("unchecked")
            Map<PrintSide, Integer> textResourceIds = (Map<PrintSide, Integer>) FEEDBACK_TEXT_TABLE.get(originalSide);
            if (textResourceIds != null) {
                Integer textResourceId = textResourceIds.get(printSide);
                if (textResourceId != null) {
                    mFeedbackView.setText(textResourceId);
                }
            }
        }
    }

    /**
     * Row for sheet/sets collation, with a single icon and a text for each collation mode.
     */
    private class DetailHistorySheetCollate extends DetailHistoryItem
    {
        private final Map<SheetCollate, Integer> ITEM_LIST_TEXT = new HashMap<SheetCollate, Integer>();

        private DetailHistorySheetCollate(
                View view,
                int id) {
            super(view, id);
            ITEM_LIST_TEXT.put(SheetCollate.COLLATED, R.string.txid_copy_history_feedback_collate_collated);
            ITEM_LIST_TEXT.put(SheetCollate.ROTATE_COLLATE, R.string.txid_copy_history_feedback_collate_rotate_collate);
            ITEM_LIST_TEXT.put(SheetCollate.STACK_SHIFT, R.string.txid_copy_history_feedback_collate_stack_shift);
            // UNCOLLATED is mapped to the "not done" text.
            ITEM_LIST_TEXT.put(SheetCollate.UNCOLLATED, R.string.txid_copy_history_feedback_shinai);
            mLayoutView.setVisibility(View.VISIBLE);
            int titleStringId = R.string.txid_copy_history_feedback_title_collate;
            // When STACK_SHIFT is not supported, the title switches to a different string
            // resource.
            if (!mCopyJobSettingtaHolder.isSupportedAttribute(SheetCollate.STACK_SHIFT)) {
                titleStringId = R.string.txid_copy_item_feedback_collate_collated;
            }
            mTitleView.setText(titleStringId);
            SheetCollate sheetcollate = (SheetCollate) mHistoryAttributeSet.get(SheetCollate.class);
            Drawable drawableImg = ImageResource.getImageDrawable(
                    getApplication().getResources(),
                    IconSheetCollateFragment.getIconResourceId(mHistoryAttributeSet));
            if (drawableImg != null) {
                mIconView.setImageDrawable(drawableImg);
            }
            // Both branches write the same mapped text; they differ only in the indicator, which
            // is hidden for UNCOLLATED.
            if (!sheetcollate.equals(SheetCollate.UNCOLLATED)) {
                mFeedbackView.setText(getString(
                        ITEM_LIST_TEXT.get(sheetcollate)));
                mPictOnIconView.setVisibility(View.VISIBLE);
            } else {
                mFeedbackView.setText(getString(
                        ITEM_LIST_TEXT.get(sheetcollate)));
                mPictOnIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Row for divide. It is shown when isSupportedAttributes accepts the spread and duplex
     * original sides. The text names what is divided when dividing applies, and reads unset
     * otherwise.
     */
    private class DetailHistoryDivide extends DetailHistoryItem
    {
        private final CopyRequestAttribute[] ISSUPPORT_ATTR = new CopyRequestAttribute[] {
                OriginalSide.SPREAD,
                OriginalSide.TOP_TO_BOTTOM,
                OriginalSide.TOP_TO_TOP
        };
        private final Map<OriginalSide, Integer> ITEM_LIST_TEXT = new HashMap<OriginalSide, Integer>();

        private DetailHistoryDivide(
                View view,
                int id) {
            super(view, id);
            ITEM_LIST_TEXT.put(OriginalSide.SPREAD, R.string.txid_copy_history_feedback__divide_spread);
            ITEM_LIST_TEXT.put(OriginalSide.TOP_TO_TOP, R.string.txid_copy_history_feedback_divide_duplex);
            ITEM_LIST_TEXT.put(OriginalSide.TOP_TO_BOTTOM, R.string.txid_copy_history_feedback_divide_duplex);

            boolean isSupported = mCopyJobSettingtaHolder.isSupportedAttributes(ISSUPPORT_ATTR);
            if (isSupported) {
                mLayoutView.setVisibility(View.VISIBLE);

                mTitleView.setText(R.string.txid_copy_history_title_divide);

                OriginalSide mSelectedAttr = (OriginalSide) mHistoryAttributeSet.get(OriginalSide.class);
                if (hasSetting(mHistoryAttributeSet)) {
                    // SPREAD gets the spread text, and both duplex original sides share one text.
                    mFeedbackView.setText(ITEM_LIST_TEXT.get(mSelectedAttr));
                } else {
                    mPictOnIconView.setVisibility(View.GONE);
                    mFeedbackView.setText(getString(R.string.txid_scmn_f_unset));
                }

                Drawable drawableImg_left = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconDivideFragment.getIconResourceIdLeft(
                                mHistoryAttributeSet));
                Drawable drawableImg_right = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconDivideFragment.getIconResourceIdRight(
                                mHistoryAttributeSet));
                if (drawableImg_left != null && drawableImg_right != null) {
                    mIconView.setImageDrawable(drawableImg_left);
                    mIconView2.setImageDrawable(drawableImg_right);
                    mArrowView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * True when combine is NONE, the original side is TOP_TO_TOP, TOP_TO_BOTTOM or SPREAD, and
         * the print side is ONE_SIDED, so a two-page or two-sided original is output one side per
         * sheet.
         */
        private boolean hasSetting(CopyRequestAttributeSet attrSet) {
            boolean result = false;

            Combine combine = (Combine) attrSet.get(Combine.class);
            Logger.e("UI:MA:DtlHisPopFrg", "combine=" + combine);
            switch (combine) {
            case NONE:
                OriginalSide originalSide = (OriginalSide) attrSet.get(OriginalSide.class);
                Logger.e("UI:MA:DtlHisPopFrg", "originalSide=" + originalSide);
                switch (originalSide) {
                case TOP_TO_TOP:
                case TOP_TO_BOTTOM:
                case SPREAD:
                    PrintSide printSide = (PrintSide) attrSet.get(PrintSide.class);
                    Logger.e("UI:MA:DtlHisPopFrg", "printSide=" + printSide);
                    switch (printSide) {
                    case ONE_SIDED:
                        result = true;
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
            return result;
        }
    }

    /**
     * Row for combine. It is shown when the combine values are supported and isSupportedAttributes
     * does not accept the duplex print sides.
     */
    private class DetailHistoryCombine extends DetailHistoryItem
    {
        private final CopyRequestAttribute[] CHECK_ATTR_LIST_COMBINE = new CopyRequestAttribute[] {
                Combine.FORE_IN_ONE,
                Combine.TWO_IN_ONE,
                Combine.EIGHT_IN_ONE
        };
        private final CopyRequestAttribute[] CHECK_ATTR_LIST_PRINTSIDE = new CopyRequestAttribute[] {
                PrintSide.TOP_TO_TOP,
                PrintSide.TOP_TO_BOTTOM
        };

        /**
         * Text for each combine value. NONE has no entry because it shows unset.
         */
        private final Map<Combine, Integer> FEEDBACK_TABLE_COMBINE = new HashMap<Combine, Integer>();

        private DetailHistoryCombine(
                View view,
                int id) {
            super(view, id);

            FEEDBACK_TABLE_COMBINE.put(Combine.TWO_IN_ONE,
                    R.string.txid_copy_history_feedback_roll_top_combine_sheets_2in1);
            FEEDBACK_TABLE_COMBINE.put(Combine.FORE_IN_ONE,
                    R.string.txid_copy_history_feedback_roll_top_combine_sheets_4in1);
            FEEDBACK_TABLE_COMBINE.put(Combine.EIGHT_IN_ONE,
                    R.string.txid_copy_history_feedback_roll_top_combine_sheets_8in1);

            boolean isSupported = mCopyJobSettingtaHolder.isSupportedAttributes(CHECK_ATTR_LIST_COMBINE);
            boolean isEnabledPrintSide = mCopyJobSettingtaHolder.isSupportedAttributes(CHECK_ATTR_LIST_PRINTSIDE);

            if (isSupported && !isEnabledPrintSide) {
                mLayoutView.setVisibility(View.VISIBLE);

                mTitleView.setText(R.string.txid_copy_history_title_roll_top_combine);
                Combine combine = (Combine) mHistoryAttributeSet.get(Combine.class);
                // The combine order from the configuration holder affects only the right-hand
                // icon.
                CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
                Drawable drawableImg_left = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconCombineFragment.getIconResourceIdLeft(
                                mHistoryAttributeSet));
                Drawable drawableImg_right = ImageResource.getImageDrawable(
                        getApplication().getResources(),
                        IconCombineFragment.getIconResourceIdRight(
                                mHistoryAttributeSet,
                                combineOrder));

                if (drawableImg_left != null && drawableImg_right != null) {
                    mArrowView.setVisibility(View.VISIBLE);
                    mIconView.setImageDrawable(drawableImg_left);
                    mIconView2.setImageDrawable(drawableImg_right);
                }

                if (combine.equals(Combine.NONE)) {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
                    mPictOnIconView.setVisibility(View.INVISIBLE);
                } else {
                    mFeedbackView.setText(FEEDBACK_TABLE_COMBINE.get(combine));
                    mPictOnIconView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Row for original size. The table covers the named sizes; AUTO, MIXED and custom sizes have
     * their own branches below.
     */
    private class DetailHistoryOriginalSize extends DetailHistoryItem {

        /**
         * Text for each size. Each _LANDSCAPE value shares the text of its portrait value, so the
         * feedback does not show orientation.
         */
        private final Map<OriginalSize, Integer> ORIGINALSIZE_FEEDBACK_TEXT_TABLE;

        private DetailHistoryOriginalSize(View layoutView, int position) {
            super(layoutView, position);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE = new HashMap<>();
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.AUTO, R.string.txid_copy_history_feedback_org_auto);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MIXED, R.string.txid_copy_history_feedback_org_mixed);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A0, R.string.txid_copy_history_feedback_org_A0);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B1, R.string.txid_copy_history_feedback_org_B1);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A1, R.string.txid_copy_history_feedback_org_A1);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B2, R.string.txid_copy_history_feedback_org_B2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A2, R.string.txid_copy_history_feedback_org_A2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B3, R.string.txid_copy_history_feedback_org_B3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A3, R.string.txid_copy_history_feedback_org_A3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B4, R.string.txid_copy_history_feedback_org_B4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A4, R.string.txid_copy_history_feedback_org_A4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B5, R.string.txid_copy_history_feedback_org_B5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A5, R.string.txid_copy_history_feedback_org_A5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B6, R.string.txid_copy_history_feedback_org_B6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A6, R.string.txid_copy_history_feedback_org_A6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B7, R.string.txid_copy_history_feedback_org_B7);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A7, R.string.txid_copy_history_feedback_org_A7);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SRA3, R.string.txid_copy_history_feedback_org_SRA3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SRA4, R.string.txid_copy_history_feedback_org_SRA4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_310X432MM, R.string.txid_copy_history_feedback_org_310mmx432mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_267X388MM, R.string.txid_copy_history_feedback_org_267mmx388mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_226X310MM, R.string.txid_copy_history_feedback_org_226mmx310mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X340MM, R.string.txid_copy_history_feedback_org_210mmx340mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X182MM, R.string.txid_copy_history_feedback_org_182mmx210mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_170X210MM, R.string.txid_copy_history_feedback_org_170mmx210mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X170MM, R.string.txid_copy_history_feedback_org_210mmx170mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_36X48, R.string.txid_copy_history_feedback_org_36x48);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_30X42, R.string.txid_copy_history_feedback_org_30x42);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_24X36, R.string.txid_copy_history_feedback_org_24x36);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_21X30, R.string.txid_copy_history_feedback_org_21x30);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_18X24, R.string.txid_copy_history_feedback_org_18x24);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X19Q, R.string.txid_copy_history_feedback_org_13x19d2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X19, R.string.txid_copy_history_feedback_org_13x19);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X18, R.string.txid_copy_history_feedback_org_13x18);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12X18, R.string.txid_copy_history_feedback_org_12x18);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12X14H, R.string.txid_copy_history_feedback_org_12x14d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12_6X19_2, R.string.txid_copy_history_feedback_org_12d6x19d2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12_6X18_5, R.string.txid_copy_history_feedback_org_12d6x18d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X17, R.string.txid_copy_history_feedback_org_11x17);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X15, R.string.txid_copy_history_feedback_org_11x15);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X14, R.string.txid_copy_history_feedback_org_11x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_9HX11, R.string.txid_copy_history_feedback_org_9hx12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_LEGAL, R.string.txid_copy_history_feedback_org_8d5x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8HX13, R.string.txid_copy_history_feedback_org_8d5x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8HX12, R.string.txid_copy_history_feedback_org_8d5x12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_LETTER, R.string.txid_copy_history_feedback_org_8d5x11);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8QX14, R.string.txid_copy_history_feedback_org_8d25x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8QX13, R.string.txid_copy_history_feedback_org_8d25x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8X13, R.string.txid_copy_history_feedback_org_8x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8X10H, R.string.txid_copy_history_feedback_org_8x10d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.EXECUTIVE, R.string.txid_copy_history_feedback_org_7d25x10d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.INVOICE, R.string.txid_copy_history_feedback_org_5d5x8d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_POSTCARD, R.string.txid_copy_history_feedback_org_postcard);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD, R.string.txid_copy_history_feedback_org_postcarddouble);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8K, R.string.txid_copy_history_feedback_org_8K);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_16K, R.string.txid_copy_history_feedback_org_16K);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.KAKU_2_ENV, R.string.txid_copy_history_feedback_org_kaku2env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_ENV_3, R.string.txid_copy_history_feedback_org_jpn3env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_ENV_4, R.string.txid_copy_history_feedback_org_jpn4env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.YOH_CHOU_3_ENV, R.string.txid_copy_history_feedback_org_yc3env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.YOH_4_ENV, R.string.txid_copy_history_feedback_org_yoh4env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_10X15_ENVELOPE, R.string.txid_copy_history_feedback_org_10x15);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_10X14_ENVELOPE, R.string.txid_copy_history_feedback_org_10x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_9X12_ENVELOPE, R.string.txid_copy_history_feedback_org_9x12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_8X10, R.string.txid_copy_history_feedback_org_8x10);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_NUMBER_10_ENVELOPE, R.string.txid_copy_history_feedback_org_4d125x9d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MONARCH_ENVELOPE, R.string.txid_copy_history_feedback_org_3d875x7d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_C5, R.string.txid_copy_history_feedback_org_C5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_C6, R.string.txid_copy_history_feedback_org_C6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.DL_ENV, R.string.txid_copy_history_feedback_org_DL);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.E, R.string.txid_copy_history_feedback_org_34x44);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.D, R.string.txid_copy_history_feedback_org_22x34);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.C, R.string.txid_copy_history_feedback_org_17x22);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LEDGER, R.string.txid_copy_history_feedback_org_11x17);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LIB6, R.string.txid_copy_history_feedback_org_LIB6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LIB8, R.string.txid_copy_history_feedback_org_LIB8);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MEXICO_OFICIO, R.string.txid_copy_history_feedback_org_8d5x13d4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.KIKU_4, R.string.txid_copy_history_feedback_org_kiku4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.A3_NOBI, R.string.txid_copy_history_feedback_org_a3_nobi);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.POSTCARD_STANDARD, R.string.txid_copy_history_feedback_org_postcard_stan);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.POSTCARD_OVERSIZED, R.string.txid_copy_history_feedback_org_postcard_over);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A0_LANDSCAPE, R.string.txid_copy_history_feedback_org_A0);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B1_LANDSCAPE, R.string.txid_copy_history_feedback_org_B1);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A1_LANDSCAPE, R.string.txid_copy_history_feedback_org_A1);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B2_LANDSCAPE, R.string.txid_copy_history_feedback_org_B2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A2_LANDSCAPE, R.string.txid_copy_history_feedback_org_A2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B3_LANDSCAPE, R.string.txid_copy_history_feedback_org_B3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A3_LANDSCAPE, R.string.txid_copy_history_feedback_org_A3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B4_LANDSCAPE, R.string.txid_copy_history_feedback_org_B4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A4_LANDSCAPE, R.string.txid_copy_history_feedback_org_A4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B5_LANDSCAPE, R.string.txid_copy_history_feedback_org_B5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A5_LANDSCAPE, R.string.txid_copy_history_feedback_org_A5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B6_LANDSCAPE, R.string.txid_copy_history_feedback_org_B6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A6_LANDSCAPE, R.string.txid_copy_history_feedback_org_A6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JIS_B7_LANDSCAPE, R.string.txid_copy_history_feedback_org_B7);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_A7_LANDSCAPE, R.string.txid_copy_history_feedback_org_A7);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SRA3_LANDSCAPE, R.string.txid_copy_history_feedback_org_SRA3);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SRA4_LANDSCAPE, R.string.txid_copy_history_feedback_org_SRA4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_310X432MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_310mmx432mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_267X388MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_267mmx388mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_226X310MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_226mmx310mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X340MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_210mmx340mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X182MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_182mmx210mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_170X210MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_170mmx210mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_210X170MM_LANDSCAPE, R.string.txid_copy_history_feedback_org_210mmx170mm);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_36X48_LANDSCAPE, R.string.txid_copy_history_feedback_org_36x48);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_30X42_LANDSCAPE, R.string.txid_copy_history_feedback_org_30x42);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_24X36_LANDSCAPE, R.string.txid_copy_history_feedback_org_24x36);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_21X30_LANDSCAPE, R.string.txid_copy_history_feedback_org_21x30);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_18X24_LANDSCAPE, R.string.txid_copy_history_feedback_org_18x24);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X19Q_LANDSCAPE, R.string.txid_copy_history_feedback_org_13x19d2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X19_LANDSCAPE, R.string.txid_copy_history_feedback_org_13x19);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_13X18_LANDSCAPE, R.string.txid_copy_history_feedback_org_13x18);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12X18_LANDSCAPE, R.string.txid_copy_history_feedback_org_12x18);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12X14H_LANDSCAPE, R.string.txid_copy_history_feedback_org_12x14d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12_6X19_2_LANDSCAPE, R.string.txid_copy_history_feedback_org_12d6x19d2);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_12_6X18_5_LANDSCAPE, R.string.txid_copy_history_feedback_org_12d6x18d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X17_LANDSCAPE, R.string.txid_copy_history_feedback_org_11x17);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X15_LANDSCAPE, R.string.txid_copy_history_feedback_org_11x15);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_11X14_LANDSCAPE, R.string.txid_copy_history_feedback_org_11x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_9HX11_LANDSCAPE, R.string.txid_copy_history_feedback_org_9hx12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_LEGAL_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8HX13_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8HX12_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_LETTER_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x11);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8QX14_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d25x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8QX13_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d25x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8X13_LANDSCAPE, R.string.txid_copy_history_feedback_org_8x13);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8X10H_LANDSCAPE, R.string.txid_copy_history_feedback_org_8x10d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.EXECUTIVE_LANDSCAPE, R.string.txid_copy_history_feedback_org_7d25x10d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.INVOICE_LANDSCAPE, R.string.txid_copy_history_feedback_org_5d5x8d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE, R.string.txid_copy_history_feedback_org_postcard);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE, R.string.txid_copy_history_feedback_org_postcarddouble);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_8K_LANDSCAPE, R.string.txid_copy_history_feedback_org_8K);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.SIZE_16K_LANDSCAPE, R.string.txid_copy_history_feedback_org_16K);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.KAKU_2_ENV_LANDSCAPE, R.string.txid_copy_history_feedback_org_kaku2env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_ENV_3_LANDSCAPE, R.string.txid_copy_history_feedback_org_jpn3env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.JAPANESE_ENV_4_LANDSCAPE, R.string.txid_copy_history_feedback_org_jpn4env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE, R.string.txid_copy_history_feedback_org_yc3env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.YOH_4_ENV_LANDSCAPE, R.string.txid_copy_history_feedback_org_yoh4env);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_10x15);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_10x14);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_9x12);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_8X10_LANDSCAPE, R.string.txid_copy_history_feedback_org_8x10);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_4d125x9d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE, R.string.txid_copy_history_feedback_org_3d875x7d5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_C5_LANDSCAPE, R.string.txid_copy_history_feedback_org_C5);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.ISO_C6_LANDSCAPE, R.string.txid_copy_history_feedback_org_C6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.DL_ENV_LANDSCAPE, R.string.txid_copy_history_feedback_org_DL);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.E_LANDSCAPE, R.string.txid_copy_history_feedback_org_34x44);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.D_LANDSCAPE, R.string.txid_copy_history_feedback_org_22x34);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.C_LANDSCAPE, R.string.txid_copy_history_feedback_org_17x22);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LIB6_LANDSCAPE, R.string.txid_copy_history_feedback_org_LIB6);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.LIB8_LANDSCAPE, R.string.txid_copy_history_feedback_org_LIB8);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.MEXICO_OFICIO_LANDSCAPE, R.string.txid_copy_history_feedback_org_8d5x13d4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.KIKU_4_LANDSCAPE, R.string.txid_copy_history_feedback_org_kiku4);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.A3_NOBI_LANDSCAPE, R.string.txid_copy_history_feedback_org_a3_nobi);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.POSTCARD_STANDARD_LANDSCAPE, R.string.txid_copy_history_feedback_org_postcard_stan);
            ORIGINALSIZE_FEEDBACK_TEXT_TABLE.put(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE, R.string.txid_copy_history_feedback_org_postcard_over);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_papersize_originalsize);
            mPictOnIconView.setVisibility(View.INVISIBLE);

            OriginalSize item = (OriginalSize) mHistoryAttributeSet.get(OriginalSize.class);
            // When the size is missing, the row stays visible with only its title and an invisible
            // indicator.
            if (item == null) {
                Logger.e("UI:MA:DtlHisPopFrg", "original size error");
                return;
            }
            Drawable drawableImg = ImageResource.getImageDrawable(getApplication().getResources(),
                    IconOriginalSizeFragment.getIconResourceId(mHistoryAttributeSet));
            if (drawableImg != null) {
                mIconView.setImageDrawable(drawableImg);
            }
            int feedbackId;
            // Whether PaperTray.AUTO is supported decides how a stored AUTO size is shown.
            boolean isPaperTrayAuto = mCopyJobSettingtaHolder
                    .isSupportedAttribute(PaperTray.AUTO);

            if (item.equals(OriginalSize.AUTO)) {
                // With automatic tray selection supported, AUTO shows the "auto" text. Otherwise
                // the size is worked out from the stored tray.
                if (isPaperTrayAuto) {
                    feedbackId = ORIGINALSIZE_FEEDBACK_TEXT_TABLE.get(item);
                    mFeedbackView.setText(feedbackId);
                } else {
                    PaperTray paperTray = (PaperTray) mHistoryAttributeSet.get(PaperTray.class);
                    // getOriginalSizeByInputTray returns the size for the stored tray, or null,
                    // which is logged and leaves the feedback unchanged.
                    OriginalSize originalSize = getOriginalSizeByInputTray(paperTray);
                    if (originalSize == null) {
                        Logger.e("UI:MA:DtlHisPopFrg", "original size error");
                        return;
                    } else if (OriginalSize.CUSTOM_SIZE.equals(originalSize) || OriginalSize.CUSTOM_LANDSCAPE.equals(originalSize)) {
                        mFeedbackView.setText(getCustomSizeStrSelectedTray());
                    } else if (OriginalSize.UNKNOWN.equals(originalSize)) {
                        // do nothing
                    } else {
                        // This lookup uses the size worked out from the tray, not item, which is
                        // AUTO in this branch.
                        feedbackId = ORIGINALSIZE_FEEDBACK_TEXT_TABLE.get(originalSize);
                        String sizeStr = getString(feedbackId);
                        mFeedbackView.setText(sizeStr);
                    }
                }
            } else if (item.equals(OriginalSize.MIXED)) {
                feedbackId = ORIGINALSIZE_FEEDBACK_TEXT_TABLE.get(item);
                // On LT/LG mixed-size configurations, the mixed text is replaced by its LT/LG
                // variant.
                if (mCopyJobSettingtaHolder.isOriginalMixedSizeLTLG()) {
                    feedbackId = R.string.txid_copy_history_feedback_org_ltlgmixed;
                }
                mFeedbackView.setText(feedbackId);
            } else if (item.equals(OriginalSize.CUSTOM_SIZE) || item.equals(OriginalSize.CUSTOM_LANDSCAPE)) {
                OriginalSizeCustomHorizontal oh = (OriginalSizeCustomHorizontal) mHistoryAttributeSet
                        .get(OriginalSizeCustomHorizontal.class);
                OriginalSizeCustomVertical ov = (OriginalSizeCustomVertical) mHistoryAttributeSet
                        .get(OriginalSizeCustomVertical.class);
                // A custom original shows the stored horizontal and vertical values through
                // createCustomSizeStr. Both custom attributes are expected to be present.
                String customSizeStr = createCustomSizeStr((String) oh.getValue(), (String) ov.getValue(), 1);
                mFeedbackView.setText(customSizeStr);
            } else {
                feedbackId = ORIGINALSIZE_FEEDBACK_TEXT_TABLE.get(item);
                String sizeStr = getString(feedbackId);
                mFeedbackView.setText(sizeStr);
            }
        }
    }

  /**
   * Row for punch, with a single icon and a text for the hole position. NONE also hides the
   * indicator with GONE; other values leave the indicator at its layout default.
   */
  private class DetailHistoryPunch extends DetailHistoryItem {
    private final Map<Punch, Integer> ITEM_LIST_TEXT = new HashMap<Punch, Integer>();

    private DetailHistoryPunch(View view, int id) {
      super(view, id);
      ITEM_LIST_TEXT.put(Punch.NONE, R.string.txid_copy_item_feedback_punch_none);
      ITEM_LIST_TEXT.put(Punch.GBC_LEFT,
          R.string.txid_copy_history_feedback_punch_gbc_left);
      ITEM_LIST_TEXT.put(Punch.GBC_RIGHT,
          R.string.txid_copy_history_feedback_punch_gbc_right);
      ITEM_LIST_TEXT.put(Punch.GBC_TOP,
          R.string.txid_copy_history_feedback_punch_gbc_top);
      ITEM_LIST_TEXT.put(Punch.LEFT_FOUR,
          R.string.txid_copy_history_feedback_punch_left_4);
      ITEM_LIST_TEXT.put(Punch.LEFT_THREE,
          R.string.txid_copy_history_feedback_punch_left_3);
      ITEM_LIST_TEXT.put(Punch.LEFT_TOP,
          R.string.txid_copy_history_feedback_punch_left_top);
      ITEM_LIST_TEXT.put(Punch.LEFT_TWO,
          R.string.txid_copy_history_feedback_punch_left_2);
      ITEM_LIST_TEXT.put(Punch.RIGHT_FOUR,
          R.string.txid_copy_history_feedback_punch_right_4);
      ITEM_LIST_TEXT.put(Punch.RIGHT_THREE,
          R.string.txid_copy_history_feedback_punch_right_3);
      ITEM_LIST_TEXT.put(Punch.RIGHT_TWO,
          R.string.txid_copy_history_feedback_punch_right_2);
      ITEM_LIST_TEXT.put(Punch.TOP_FOUR,
          R.string.txid_copy_history_feedback_punch_top_4);
      ITEM_LIST_TEXT.put(Punch.TOP_THREE,
          R.string.txid_copy_history_feedback_punch_top_3);
      ITEM_LIST_TEXT.put(Punch.TOP_TWO,
          R.string.txid_copy_history_feedback_punch_top_2);
      ITEM_LIST_TEXT.put(Punch.GBC_LEFT_DOUBLE,
          R.string.txid_copy_history_feedback_punch_gbc_left_dobule);
      ITEM_LIST_TEXT.put(Punch.GBC_RIGHT_DOUBLE,
          R.string.txid_copy_history_feedback_punch_gbc_right_double);
      ITEM_LIST_TEXT.put(Punch.GBC_TOP_DOUBLE,
          R.string.txid_copy_history_feedback_punch_gbc_top_double);

      mLayoutView.setVisibility(View.VISIBLE);
      mTitleView.setText(R.string.txid_copy_history_title_punch);

      Punch mSelectedAttr = (Punch) mHistoryAttributeSet.get(Punch.class);
      Drawable drawableImg = ImageResource.getImageDrawable(getApplication().getResources(),
          IconPunchFragment.getIconResourceId(mHistoryAttributeSet));
      if (drawableImg != null) {
        mIconView.setImageDrawable(drawableImg);
      }
      if (Punch.NONE.equals(mSelectedAttr)) {
        mPictOnIconView.setVisibility(View.GONE);
      }
      mFeedbackView.setText(ITEM_LIST_TEXT.get(mSelectedAttr));

    }

  }

  /**
   * Row for multi-fold: a before/after icon pair, and a text naming the fold type and its
   * orientation.
   */
  private class DetailHistoryMultiFold extends DetailHistoryItem {
    /**
     * Text for each fold type, with both orientations listed for each kind that has them.
     * ITEM_NONE maps to the "not done" text.
     */
    private final Map<MultiFoldType, Integer> ITEM_LIST_TEXT = new HashMap<IconMultiFoldFragment.MultiFoldType, Integer>();

    private DetailHistoryMultiFold(View view, int id) {
      super(view, id);
      ITEM_LIST_TEXT.put(MultiFoldType.ITEM_NONE,
          R.string.txid_copy_history_feedback_shinai);
      ITEM_LIST_TEXT.put(MultiFoldType.ITEM_Z_FOLD_HORIZONTAL,
          R.string.txid_copy_history_feedback_multifold_zfold_right);
      ITEM_LIST_TEXT.put(MultiFoldType.ITEM_N_FOLD_VERTICAL,
          R.string.txid_copy_history_feedback_multifold_zfold_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_2fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_HALF_FOLD_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_2fold_up_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_inside_3fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_inside_3fold_up_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_outside_3fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_outside_3fold_up_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_4fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_4fold_up_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_gate_fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_GATE_FOLD_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_gate_fold_up_down);

      mLayoutView.setVisibility(View.VISIBLE);
      mTitleView.setText(R.string.txid_copy_history_title_multifold);
      MultiFoldType multiFoldType = getMultiFoldType(mHistoryAttributeSet);
      // A null type, meaning an unlisted fold kind, also shows "not done".
      if (multiFoldType == null) {
        mFeedbackView
            .setText(R.string.txid_copy_history_feedback_shinai);
        mPictOnIconView.setVisibility(View.INVISIBLE);
      } else {
        mPictOnIconView
            .setVisibility(multiFoldType
                .equals(IconMultiFoldFragment.MultiFoldType.ITEM_NONE) ? View.INVISIBLE
                    : View.VISIBLE);
        mFeedbackView.setText(getString(ITEM_LIST_TEXT.get(multiFoldType)));
      }
      Drawable drawableImg_left = ImageResource.getImageDrawable(getApplication().getResources(),
          IconMultiFoldFragment.getIconResourceIdLeft(multiFoldType));
      Drawable drawableImg_right = ImageResource.getImageDrawable(getApplication().getResources(),
          IconMultiFoldFragment.getIconResourceIdRight(multiFoldType, mHistoryAttributeSet));
      if ((drawableImg_left != null) && (drawableImg_right != null)) {
        mIconView.setImageDrawable(drawableImg_left);
        mIconView2.setImageDrawable(drawableImg_right);
        mArrowView.setVisibility(View.VISIBLE);
      }
    }


    /**
     * Combines the fold kind with the setting's horizontal/vertical flag. Z_FOLD and N_FOLD map to
     * fixed orientations whatever the flag says. The other kinds choose HORIZONTAL, or VERTICAL
     * for any other flag. Example: LETTER_FOLD_IN with VERTICAL gives
     * ITEM_LETTERT_FOLD_IN_VERTICAL. An unlisted kind returns null. MultiFoldSetting is read
     * before the kind is checked, so it must be present even for NONE.
     */
    private MultiFoldType getMultiFoldType(final CopyRequestAttributeSet attrSet) {
      MultiFoldType multiFoldType = null;
      MultiFold multiFold = (MultiFold) attrSet.get(MultiFold.class);
      HorizontalVerticalFold horizontalVerticalFold =
          ((MultiFoldSetting) attrSet.get(MultiFoldSetting.class)).getHorizontalVerticalFold();
      if (multiFold.equals(MultiFold.NONE)) {
        multiFoldType = MultiFoldType.ITEM_NONE;
      } else if (multiFold.equals(MultiFold.Z_FOLD)) {
        multiFoldType = MultiFoldType.ITEM_Z_FOLD_HORIZONTAL;
      } else if (multiFold.equals(MultiFold.N_FOLD)) {
        multiFoldType = MultiFoldType.ITEM_N_FOLD_VERTICAL;
      } else if (multiFold.equals(MultiFold.HALF_FOLD)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_HALF_FOLD_VERTICAL;
        }
      } else if (multiFold.equals(MultiFold.LETTER_FOLD_IN)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL;
        }
      } else if (multiFold.equals(MultiFold.LETTER_FOLD_OUT)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL;
        }
      } else if (multiFold.equals(MultiFold.DOUBLE_PARALLEL_FOLD)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL;
        }
      } else if (multiFold.equals(MultiFold.GATE_FOLD)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_GATE_FOLD_VERTICAL;
        }
      }
      Logger.i("UI:MA:DtlHisPopFrg", "multiFoldType == " + multiFoldType);
      return multiFoldType;
    }
  }

  /**
   * Row for staple, with a single icon and a text for the staple position. NONE also hides the
   * indicator with GONE.
   */
  private class DetailHistoryStaple extends DetailHistoryItem {
    private final Map<Staple, Integer> ITEM_LIST_TEXT = new HashMap<Staple, Integer>();

    private DetailHistoryStaple(View view, int id) {
      super(view, id);
      ITEM_LIST_TEXT.put(Staple.NONE,
          R.string.txid_copy_history_feedback_shinai);
      ITEM_LIST_TEXT.put(Staple.DUAL_LEFT,
          R.string.txid_copy_history_feedback_staple_dual_left);
      ITEM_LIST_TEXT.put(Staple.DUAL_RIGHT,
          R.string.txid_copy_history_feedback_staple_dual_right);
      ITEM_LIST_TEXT.put(Staple.DUAL_TOP,
          R.string.txid_copy_history_feedback_staple_dual_top);
      ITEM_LIST_TEXT.put(Staple.SADDLE_STITCH,
          R.string.txid_copy_history_feedback_staple_saddle_stitch);
      ITEM_LIST_TEXT.put(Staple.TOP_LEFT,
          R.string.txid_copy_history_feedback_staple_top_left);
      ITEM_LIST_TEXT.put(Staple.TOP_LEFT_SLANT,
          R.string.txid_copy_history_feedback_staple_top_left_slant);
      ITEM_LIST_TEXT.put(Staple.TOP_LEFT_SLANT_STAPLELESS,
          R.string.txid_copy_history_feedback_staple_top_left_slant_stapleless);
      ITEM_LIST_TEXT.put(Staple.TOP_RIGHT,
          R.string.txid_copy_history_feedback_staple_top_right);
      ITEM_LIST_TEXT.put(Staple.TOP_RIGHT_SLANT,
          R.string.txid_copy_history_feedback_staple_top_right_slant);
      ITEM_LIST_TEXT.put(Staple.BOTTOM_LEFT,
          R.string.txid_copy_history_feedback_staple_bottom_left);
      ITEM_LIST_TEXT.put(Staple.BOTTOMLEFT_SLANT,
          R.string.txid_copy_history_feedback_staple_bottomleft_slant);

      mLayoutView.setVisibility(View.VISIBLE);
      mTitleView.setText(R.string.txid_copy_history_feedback_title_staple);
      Staple mSelectedStaple = (Staple) mHistoryAttributeSet.get(Staple.class);
      Drawable drawableImg = ImageResource.getImageDrawable(getApplication().getResources(),
          IconStapleFragment.getIconResourceId(mHistoryAttributeSet));
      if (drawableImg != null) {
        mIconView.setImageDrawable(drawableImg);
      }
      if (Staple.NONE.equals(mSelectedStaple)) {
        mPictOnIconView.setVisibility(View.GONE);
      }
      mFeedbackView.setText(ITEM_LIST_TEXT.get(mSelectedStaple));

    }

  }

    /**
     * Row for two-sided copying. It shows the original-to-output sides as a before/after icon pair
     * and a text such as 1-sided to 2-sided. It returns early without changing visibility when
     * both duplex print sides are not supported.
     */
    private class DetailHistoryDuplex extends DetailHistoryItem {

        private final CopyRequestAttribute CHECK_ATTR_LIST[] = {
                PrintSide.TOP_TO_TOP,
                PrintSide.TOP_TO_BOTTOM
        };

        private DetailHistoryDuplex(View view, int detailItem) {
            super(view, detailItem);
            boolean isSupported = mCopyJobSettingtaHolder.isSupportedAttributes(CHECK_ATTR_LIST);
            if (!isSupported) {
                return;
            }

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_duplex);

            OriginalSide originalSide = (OriginalSide) mHistoryAttributeSet.get(OriginalSide.class);
            PrintSide printSide = (PrintSide) mHistoryAttributeSet.get(PrintSide.class);
            CombineOrder combineOrder = getConfigurationDataHolder().getCombineOrder();
            Drawable imageL = ImageResource.getImageDrawable(getApplication().getResources(),
                    IconDuplexFragment.getIconResourceIdLeft(mHistoryAttributeSet));
            Drawable imageR = ImageResource.getImageDrawable(getApplication().getResources(),
                    IconDuplexFragment.getIconResourceIdRight(mHistoryAttributeSet, combineOrder));
            if (imageL != null && imageR != null) {
                mArrowView.setVisibility(View.VISIBLE);
                mIconView.setImageDrawable(imageL);
                mIconView2.setImageDrawable(imageR);
            }

            // The indicator first follows whether anything differs from plain one-sided copying.
            // The invalid-settings branch below then overrides it with GONE.
            boolean isSet = isSelectDuplexCombine();
            mPictOnIconView.setVisibility(isSet ? View.VISIBLE : View.GONE);

            if (!isValidSettings(mHistoryAttributeSet)) {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
                mPictOnIconView.setVisibility(View.GONE);
            } else if (originalSide == OriginalSide.ONE_SIDED) {
                if (printSide == PrintSide.ONE_SIDED) {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_duplex_1sided_1sided);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_duplex_1sided_2sided);
                }
            } else if (originalSide == OriginalSide.TOP_TO_TOP
                    || originalSide == OriginalSide.TOP_TO_BOTTOM) {
                if (printSide == PrintSide.ONE_SIDED) {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_duplex_2sided_1sided);
                } else {
                    mFeedbackView.setText(R.string.txid_copy_history_feedback_duplex_2sided_2sided);
                }
            }
        }

        /**
         * True when any of the three values differs from its plain default. A missing attribute
         * also counts as different, because equals on the constant is false for null.
         */
        private boolean isSelectDuplexCombine() {
            Combine combine = (Combine) mHistoryAttributeSet.get(Combine.class);
            OriginalSide originalSide = (OriginalSide) mHistoryAttributeSet.get(OriginalSide.class);
            PrintSide printSide = (PrintSide) mHistoryAttributeSet.get(PrintSide.class);
            return (!Combine.NONE.equals(combine)
                    || !OriginalSide.ONE_SIDED.equals(originalSide)
                    || !PrintSide.ONE_SIDED.equals(printSide));
        }

        /**
         * It verifies whether the combine, original side and print side settings are valid.
         * 
         * @param attrSet the attribute set to be checked.
         * @return {@code true} if the parameter is valid. {@code false} if the parameter is invalid.
         */
        private boolean isValidSettings(CopyRequestAttributeSet attrSet) {

            Combine combine = (Combine) attrSet.get(Combine.class);

            if (combine == null) {
                return false;
            }

            // Only the listed combine values are accepted. Any other value makes the settings
            // invalid.
            switch (combine) {
                case NONE:
                case TWO_IN_ONE:
                case FORE_IN_ONE:
                case EIGHT_IN_ONE:
                    break;
                default:
                    return false;
            }

            OriginalSide originalSide = (OriginalSide) attrSet.get(OriginalSide.class);

            if (originalSide == null) {
                return false;
            }

            switch (originalSide) {
                case ONE_SIDED:
                case TOP_TO_TOP:
                case TOP_TO_BOTTOM:
                    break;
                default:
                    return false;
            }

            PrintSide printSide = (PrintSide) attrSet.get(PrintSide.class);

            if (printSide == null) {
                return false;
            }

            switch (printSide) {
                case ONE_SIDED:
                case TOP_TO_TOP:
                case TOP_TO_BOTTOM:
                    break;
                default:
                    return false;
            }

            // All three values at their plain defaults count as invalid, so the row shows "not
            // done" instead of 1-sided to 1-sided.
            if (combine == Combine.NONE
                    && originalSide == OriginalSide.ONE_SIDED
                    && printSide == PrintSide.ONE_SIDED) {
                return false;
            }

            return true;
        }

    }

    private class DetailHistoryOriginalType extends DetailHistoryItem {

        /**
         * Text for each original type. The glossy, printed and copied variants of text/photo and
         * of photo each collapse to one shared text.
         */
        private final Map<OriginalType, Integer> FEEDBACK_TABLE_ORIGINALTYPE =
                new HashMap<OriginalType, Integer>();
        {
            /* Text */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.TEXT,
                    R.string.txid_copy_history_feedback_originaltype_text);
            /* Text/Photo */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.TEXT_PHOTO_GLOSSY,
                    R.string.txid_copy_history_feedback_originaltype_text_photo);
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.TEXT_PHOTO_PRINTED,
                    R.string.txid_copy_history_feedback_originaltype_text_photo);
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.TEXT_PHOTO_COPIES,
                    R.string.txid_copy_history_feedback_originaltype_text_photo);
            /* Photo */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PHOTO_GLOSSY,
                    R.string.txid_copy_history_feedback_originaltype_photo);
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PHOTO_PRINTED,
                    R.string.txid_copy_history_feedback_originaltype_photo);
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PHOTO_COPIED,
                    R.string.txid_copy_history_feedback_originaltype_photo);
            /* Pale */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PALE,
                    R.string.txid_copy_history_feedback_originaltype_pale);
            /* Generation Copy */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.GENERATION_COPY,
                    R.string.txid_copy_history_feedback_originaltype_generation_copy);
            /* Map */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.MAP,
                    R.string.txid_copy_history_feedback_originaltype_map);
            /* Highlight pen */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.HIGHLIGHT_PEN,
                    R.string.txid_copy_history_feedback_originaltype_highlight_pen);
            /* Inkjet Output */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.INKJET_OUTPUT,
                    R.string.txid_copy_history_feedback_originaltype_inkjet_output);
            /* Drawing */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.DRAWING,
                    R.string.txid_copy_history_feedback_originaltype_drawing);
            /* Background lines */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.BACKGROUND_LINES,
                    R.string.txid_copy_history_feedback_originaltype_background_lines);
            /* Patched Original */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.PATCHED_ORIGINAL,
                    R.string.txid_copy_history_feedback_originaltype_patched_original);
            /* Dark background */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.DARK_BACKGROUND,
                    R.string.txid_copy_history_feedback_originaltype_dark_background);
            /* Remove background */
            FEEDBACK_TABLE_ORIGINALTYPE.put(
                    OriginalType.REMOVE_BACKGROUND,
                    R.string.txid_copy_history_feedback_originaltype_remove_background);
        }

        private DetailHistoryOriginalType(View view, int detailItem) {
            super(view, detailItem);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_originalType);
            mPictOnIconView.setVisibility(View.GONE);

            OriginalType originalType = (OriginalType) mHistoryAttributeSet.get(OriginalType.class);
            Drawable image = ImageResource.getImageDrawable(getApplication().getResources(),
                    IconOriginalTypeFragment.getIconResourceId(mHistoryAttributeSet));

            // When no icon resolves, both icon slots are hidden.
            if (image == null) {
                mIconView.setVisibility(View.INVISIBLE);
                mIconView2.setVisibility(View.INVISIBLE);
            } else if (OriginalType.DARK_BACKGROUND.equals(originalType)) {
                mIconView2.setImageDrawable(image);
                mIconView2.setVisibility(View.VISIBLE);
                mIconView.setVisibility(View.INVISIBLE);
            } else {
                mIconView.setImageDrawable(image);
                mIconView.setVisibility(View.VISIBLE);
                mIconView2.setVisibility(View.INVISIBLE);
            }

            Integer resId = FEEDBACK_TABLE_ORIGINALTYPE.get(originalType);
            // A type with no table entry keeps the layout text.
            if (resId != null) {
                mFeedbackView.setText(getString(resId));
            }
        }
    }

    /**
     * The detail History that shows the tray information.
     */
    private class DetailHistoryPaperTray extends DetailHistoryItem {

        /**
         * The String resources for the feedback text of each tray.
         */
        private final Map<PaperTray, Integer> FEEDBACK_TABLE_TRAY =
                new HashMap<PaperTray, Integer>();
        {
            // Tray texts for machines without roll trays, covering AUTO, trays 1 to 9, LCT, the
            // manual tray and the three interposer trays.
            FEEDBACK_TABLE_TRAY.put(PaperTray.AUTO,
                    R.string.txid_copy_history_feedback_tray_auto);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY1,
                    R.string.txid_copy_history_feedback_tray_tray1);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY2,
                    R.string.txid_copy_history_feedback_tray_tray2);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY3,
                    R.string.txid_copy_history_feedback_tray_tray3);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY4,
                    R.string.txid_copy_history_feedback_tray_tray4);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY5,
                    R.string.txid_copy_history_feedback_tray_tray5);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY6,
                    R.string.txid_copy_history_feedback_tray_tray6);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY7,
                    R.string.txid_copy_history_feedback_tray_tray7);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY8,
                    R.string.txid_copy_history_feedback_tray_tray8);
            FEEDBACK_TABLE_TRAY.put(PaperTray.TRAY9,
                    R.string.txid_copy_history_feedback_tray_tray9);
            FEEDBACK_TABLE_TRAY.put(PaperTray.LCT,
                    R.string.txid_copy_history_feedback_tray_lct);
            FEEDBACK_TABLE_TRAY.put(PaperTray.MANUAL,
                    R.string.txid_copy_history_feedback_tray_bypass);
            FEEDBACK_TABLE_TRAY.put(PaperTray.INTERPOSER,
                    R.string.txid_copy_tray_interposer);
            FEEDBACK_TABLE_TRAY.put(PaperTray.INTERPOSER_UPPER_TRAY,
                    R.string.txid_copy_tray_interposer_upper_tray);
            FEEDBACK_TABLE_TRAY.put(PaperTray.INTERPOSER_LOWER_TRAY,
                    R.string.txid_copy_tray_interposer_lower_tray);
        }

        private final Map<PaperTray, Integer> FEEDBACK_TABLE_ROLLTYPE_TRAY =
                new HashMap<PaperTray, Integer>();
        {
            // Tray texts for roll-capable machines. This table has entries only for AUTO, TRAY1 to
            // TRAY5, LCT, MANUAL and the interposer trays.
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.AUTO,
                    R.string.txid_copy_history_feedback_tray_auto);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY1,
                    R.string.txid_copy_history_feedback_roll_tray_tray1);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY2,
                    R.string.txid_copy_history_feedback_roll_tray_tray2);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY3,
                    R.string.txid_copy_history_feedback_roll_tray_tray3);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY4,
                    R.string.txid_copy_history_feedback_roll_tray_tray4);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.TRAY5,
                    R.string.txid_copy_history_feedback_roll_tray_tray5);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.LCT,
                    R.string.txid_copy_history_feedback_tray_lct);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.MANUAL,
                    R.string.txid_copy_history_feedback_roll_tray_bypass);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.INTERPOSER,
                    R.string.txid_copy_tray_interposer);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.INTERPOSER_UPPER_TRAY,
                    R.string.txid_copy_tray_interposer_upper_tray);
            FEEDBACK_TABLE_ROLLTYPE_TRAY.put(PaperTray.INTERPOSER_LOWER_TRAY,
                    R.string.txid_copy_tray_interposer_lower_tray);
        }

        /**
         * The constructor of the DetailHistoryPaperTray class.
         * 
         * @param view the view of the layout to be manipulated.
         * @param detailItem the id of the detail history item.
         */
        private DetailHistoryPaperTray(View view, int detailItem) {
            super(view, detailItem);

            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_tray);
            mPictOnIconView.setVisibility(View.GONE);

            PaperTray mPaperTray = (PaperTray) mHistoryAttributeSet.get(PaperTray.class);
            // Roll support, checked through the fragment's isSupportedRollType, chooses which
            // table supplies the text.
            if (isSupportedRollType(mCopyJobSettingtaHolder)) {
                mFeedbackView.setText(getString(FEEDBACK_TABLE_ROLLTYPE_TRAY.get(mPaperTray)));
            } else {
                mFeedbackView.setText(getString(FEEDBACK_TABLE_TRAY.get(mPaperTray)));
            }
        }
    }

    /**
     * The class that manipulate the density history
     */
    private class DetailHistoryDensity extends DetailHistoryItem {

        /**
         * Value assumed when no ManualDensity is stored. It is also the map key used for values
         * outside the table.
         */
        private static final int MANUAL_DENSITY_DEFAULT = 0;

        /**
         * Translation added per density step. The steps are 16 apart.
         */
        private final int MANUAL_DENSITY_PROGRESS_STEP = 16;
        private final int START_POSITION_LTR = 0;
        /**
         * Starting offset used in right-to-left layouts. Left-to-right layouts start at 0.
         */
        private final int START_POSITION_RTL = -131;

        /**
         * Maps densities -4 to 4 onto 0 to 128 in steps of 16, so 0 maps to 64.
         */
        private final Map<Integer, Integer> DENSITY_PROGRESS_MAP = new HashMap<Integer, Integer>();
        {
            DENSITY_PROGRESS_MAP.put(-4,
                    MANUAL_DENSITY_PROGRESS_STEP * 0);
            DENSITY_PROGRESS_MAP.put(-3,
                    MANUAL_DENSITY_PROGRESS_STEP * 1);
            DENSITY_PROGRESS_MAP.put(-2,
                    MANUAL_DENSITY_PROGRESS_STEP * 2);
            DENSITY_PROGRESS_MAP.put(-1,
                    MANUAL_DENSITY_PROGRESS_STEP * 3);
            DENSITY_PROGRESS_MAP.put(0,
                    MANUAL_DENSITY_PROGRESS_STEP * 4);
            DENSITY_PROGRESS_MAP.put(1,
                    MANUAL_DENSITY_PROGRESS_STEP * 5);
            DENSITY_PROGRESS_MAP.put(2,
                    MANUAL_DENSITY_PROGRESS_STEP * 6);
            DENSITY_PROGRESS_MAP.put(3,
                    MANUAL_DENSITY_PROGRESS_STEP * 7);
            DENSITY_PROGRESS_MAP.put(4,
                    MANUAL_DENSITY_PROGRESS_STEP * 8);
        }

        /**
         * The constructor of the DetailHistoryDensity class.
         * 
         * @param view the view of the layout to be manipulated.
         * @param detailItem the id of the detail history item.
         */
        private DetailHistoryDensity(View view, int detailItem) {
            super(view, detailItem);

            mLayoutView.setVisibility(View.VISIBLE);

            ManualDensity manualDensity = (ManualDensity) mHistoryAttributeSet.get(ManualDensity.class);
            // With only AutoDensity stored, value is 0: the cursor sits at the default position
            // and the indicator stays invisible.
            int value = (manualDensity != null) ? (Integer) manualDensity.getValue() : MANUAL_DENSITY_DEFAULT;

            setDensityProgress(view, value);

            // The icon shall be shown or hidden according to the value.
            if (value == MANUAL_DENSITY_DEFAULT) {
                mPictOnIconView.setVisibility(View.INVISIBLE);
            } else {
                mPictOnIconView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * It sets the density progress letting the cursor on it.
         * 
         * @param view the view of the layout to be manipulated.
         * @param density the density value.
         */
        private void setDensityProgress(View view, Integer density) {
            // Moves the cursor image along the density bar with translationX. The density row is
            // found again inside the given parent view. Example: density 2 maps to 96, plus 0 in
            // left-to-right layouts; in right-to-left layouts 96 - 131 = -35. A value outside -4
            // to 4 uses the position for 0, which is 64.
            ImageView mCursorImage =
                    (ImageView) view.findViewById(R.id.detailhistory_density)
                            .findViewById(R.id.icon_detailhistory_cursor);
            Integer progress = DENSITY_PROGRESS_MAP.get(density);

            if (progress != null) {
                mCursorImage.setTranslationX((int) progress + startPosition());
            } else {
                mCursorImage.setTranslationX(
                        DENSITY_PROGRESS_MAP.get(MANUAL_DENSITY_DEFAULT) + startPosition());
            }
        }

        /**
         * It gets the start position according to the layout direction.
         * 
         * @return the start position of the progress of the density.
         */
        private Integer startPosition() {

            Integer position;
            // The root view's layout direction chooses between the two start offsets.
            if (mRootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                position = START_POSITION_RTL;
            } else {
                position = START_POSITION_LTR;
            }
            return position;
        }
    }

    /**
     * Detail-history item for magnification. Builds lookup tables for magnification
     * feedback strings and fills the feedback views from the copy attributes.
     */
    private class DetailHistoryMagnification extends DetailHistoryItem {

        /**
         * The kinds of magnification entries in the tables.
         */
        private static final int NORMAL = 0;

        /**
         * Kind codes returned by getMagnificationKind. That method and the switch in the
         * constructor use the same numbers as literals, so changing a value here alone changes
         * nothing.
         */
        private static final int FIXED = 1;

        private static final int FIT = 2;

        private static final int SIZE = 4;

        private static final int USER_DEFINED = 8;

        private static final String MAG_DEFAULT = "100";
        /**
         * Tables from percentage string to text, one per destination and machine size. Keys are
         * matched exactly against the stored string, so "50" and "50.0" are different entries.
         */
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_DOM = new HashMap<String, Integer>();

        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A1_DOM;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_NA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_NAA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A1_NAA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_NAE;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_EU;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A1_EU;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A2_DOM;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A4_DOM;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A4_NA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_A4_EU;
        // For Mimir
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_MIMIR_DOM;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_MIMIR_NA;
        private final Map<String, Integer> MAGNIFICATION_AUX_TABLE_MIMIR_EU;

        /**
         * Works out the kind of magnification. FITTING gives 2 and USER_DEFINED gives 8.
         * Otherwise, when both sizes in MagnificationSize are filled in, it gives 4. Failing that,
         * the percentage is looked up in the table for the machine's paper-size type: a miss,
         * reported as R.string.null_string, gives 0, and a hit keeps 1. Example: "141" with
         * destination japan and no A1, A2 or A4 maximum paper size finds a DOM entry, giving 1.
         */
        private int getMagnificationKind(CopyRequestAttributeSet attrSet, MachineStatus machineStatus){
            Magnification mag = (Magnification) attrSet.get(Magnification.class);
            int kind = 1;
            if (mag.equals(Magnification.FITTING)){
                kind = 2;
            } else if (mag.equals(Magnification.USER_DEFINED)) {
                kind = 8;
            } else {
                MagnificationSize mgSz = (MagnificationSize) attrSet.get(MagnificationSize.class);
                if (!TextUtils.isEmpty(mgSz.getOriginalSize())
                        && !TextUtils.isEmpty(mgSz.getCopySize())) {
                    kind = 4;
                } else {
                    // The stored percentage string is passed unchanged to the table lookup.
                    String magStr = (String) mag.getValue();
                    String dest = machineStatus.getPaperSizeType();
                    int[] ptns = getMagnificationPerResId(magStr, dest, 1);
                    // No table entry for this percentage.
                    if (ptns[0] ==  R.string.null_string){
                        kind = 0;
                    }
                }
            }
            return kind;
        }

        /**
         * Look for magnification with percentage strings specified.
         */
        private int[] getMagnificationPerResId(String per, String dest, int category) {
            // Chooses a table family for the percentage. On roll-capable machines, the configured
            // display key "engineer" selects display 1 and "architecture" selects display 2. Any
            // other key, or a machine without roll support, uses the normal tables, which also
            // take the maximum original size into account.
            PaperSize maxPaperSize = mCopyJobSettingtaHolder.getMaxPaperSize();
            OriginalSize maxOriginalSize = mCopyJobSettingtaHolder.getMaxOriginalSize();
            // If roll is supported, a custom magnification table may be selected.
            if (mCopyJobSettingtaHolder.isSupportedRollType()) {
	            CopyConfigurationDataHolder configuration = getConfigurationDataHolder();
	        	String key = configuration.getMagnificationKeyDisplay();
	        	// The int literal picks the display-number overload of getMagnificationFrgResId,
	        	// not the OriginalSize one.
	        	if ("engineer".equals(key)) {
	        		// Engineer magnification table.
	        		return getMagnificationFrgResId(per, dest, maxPaperSize, 1);
	        	}
	        	if ("architecture".equals(key)) {
	        		// Architecture magnification table.
	        		return getMagnificationFrgResId(per, dest, maxPaperSize, 2);
	        	}
            }
    		// Normal magnification table.
    		return getMagnificationFrgResId(per, dest, maxPaperSize, maxOriginalSize);
        }

        /**
         * Return magnification table
         */
		private int[] getMagnificationFrgResId(String per, String dest, PaperSize maxPaperSize, OriginalSize maxOriginalSize) {
				Integer resId = null;
            // Japan: an A1 or A2 maximum paper size uses its own table. An A4 maximum uses the
            // A3-original table when the maximum original is A3, and the A4 table otherwise. Every
            // other maximum uses the general DOM table.
            if (dest.equals("japan")) {
                if (PaperSize.ISO_A1.equals(maxPaperSize)) {
                    resId = MAGNIFICATION_AUX_TABLE_A1_DOM.get(per);
                } else if (PaperSize.ISO_A2.equals(maxPaperSize)) {
                    resId = MAGNIFICATION_AUX_TABLE_A2_DOM.get(per);

                } else if (PaperSize.ISO_A4.equals(maxPaperSize)) {
                    if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
                        resId = MAGNIFICATION_AUX_TABLE_MIMIR_DOM.get(per);
                    } else {
                        resId = MAGNIFICATION_AUX_TABLE_A4_DOM.get(per);
                    }
                } else {
                    resId = MAGNIFICATION_AUX_TABLE_DOM.get(per);
                }
            } else if (dest.equals("north_america")) {
                // A north_america machine with an A2 maximum consults no table, so the result is
                // the null_string entry.
                if (PaperSize.ISO_A2.equals(maxPaperSize)) {

                } else if (PaperSize.ISO_A4.equals(maxPaperSize)) {
                    if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
                        resId = MAGNIFICATION_AUX_TABLE_MIMIR_NA.get(per);
                    } else {
                        resId = MAGNIFICATION_AUX_TABLE_A4_NA.get(per);
                    }
                } else {
                    resId = MAGNIFICATION_AUX_TABLE_NA.get(per);
                }
            } else { // Other destinations
                // Destinations other than japan and north_america use the EU tables, and an A2
                // maximum here also consults no table.
                if (PaperSize.ISO_A1.equals(maxPaperSize)) {
                    resId = MAGNIFICATION_AUX_TABLE_A1_EU.get(per);
                } else if (PaperSize.ISO_A2.equals(maxPaperSize)) {

                } else if (PaperSize.ISO_A4.equals(maxPaperSize)) {
                    if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
                        resId = MAGNIFICATION_AUX_TABLE_MIMIR_EU.get(per);
                    } else {
                        resId = MAGNIFICATION_AUX_TABLE_A4_EU.get(per);
                    }
                } else {
                    resId = MAGNIFICATION_AUX_TABLE_EU.get(per);

                }
            }
        	// The result is always a one-element array: either the found text id, or
        	// R.string.null_string to mark a miss.
        	return (resId != null)? new int[]{resId} : new int[]{ R.string.null_string};
		}

		/**
		 * Return magnification table
		 */
		private int[] getMagnificationFrgResId(String per, String dest, PaperSize maxPaperSize, int display) {
			// Display-number version of the lookup. Only north_america uses the display number: 1
			// selects the NAE table, 2 selects the A1 or plain NAA table depending on the maximum
			// paper size, and anything else selects NA.
			Integer resId = null;
			int[] result = null;
			if (dest.equals("japan"))
			{
				// Passing null chooses the OriginalSize overload, because null cannot become an
				// int. With a null maximum original, an A4 machine falls to the A4 table rather
				// than the A3-original one.
				result = getMagnificationFrgResId(per, dest, maxPaperSize, null);
			}
			else if (dest.equals("north_america"))
			{
				if (display == 1)
				{
					resId = MAGNIFICATION_AUX_TABLE_NAE.get(per);
				}
				else if (display == 2)
				{
					if (PaperSize.ISO_A1.equals(maxPaperSize)) {
	                    resId = MAGNIFICATION_AUX_TABLE_A1_NAA.get(per);
	                } else {
	                	resId = MAGNIFICATION_AUX_TABLE_NAA.get(per);
	                }
				}
				else
				{
					resId = MAGNIFICATION_AUX_TABLE_NA.get(per);
	            }

				result = (resId != null)? new int[]{resId} : new int[]{ R.string.null_string};
			}
			else // Other destinations
			{
				result = getMagnificationFrgResId(per, dest, maxPaperSize, null);
			}
			return result;
		}

        private DetailHistoryMagnification(View parent, int baseId) {
            super(parent, baseId);
            // All tables are filled per row instance before the kind is worked out, because
            // getMagnificationKind already reads them.
            MAGNIFICATION_AUX_TABLE_DOM.put("115", R.string.txid_copy_history_feedback_115_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("122", R.string.txid_copy_history_feedback_122);
            MAGNIFICATION_AUX_TABLE_DOM.put("141", R.string.txid_copy_history_feedback_141);
            MAGNIFICATION_AUX_TABLE_DOM.put("200", R.string.txid_copy_history_feedback_200_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("50", R.string.txid_copy_history_feedback_50_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("61", R.string.txid_copy_history_feedback_61_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("71", R.string.txid_copy_history_feedback_71);
            MAGNIFICATION_AUX_TABLE_DOM.put("82", R.string.txid_copy_history_feedback_82);
            MAGNIFICATION_AUX_TABLE_DOM.put("87", R.string.txid_copy_history_feedback_87_dom);
            MAGNIFICATION_AUX_TABLE_DOM.put("25.0", R.string.txid_copy_history_feedback_250);
            MAGNIFICATION_AUX_TABLE_DOM.put("35.4", R.string.txid_copy_history_feedback_354);
            MAGNIFICATION_AUX_TABLE_DOM.put("50.0", R.string.txid_copy_history_feedback_500);
            MAGNIFICATION_AUX_TABLE_DOM.put("70.7", R.string.txid_copy_history_feedback_707);
            MAGNIFICATION_AUX_TABLE_DOM.put("141.4", R.string.txid_copy_history_feedback_1414);
            MAGNIFICATION_AUX_TABLE_DOM.put("200.0", R.string.txid_copy_history_feedback_2000);
            MAGNIFICATION_AUX_TABLE_DOM.put("282.8", R.string.txid_copy_history_feedback_2828);
            MAGNIFICATION_AUX_TABLE_DOM.put("400.0", R.string.txid_copy_history_feedback_4000);
            MAGNIFICATION_AUX_TABLE_A1_DOM = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("25.0", R.string.txid_copy_history_feedback_250);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("35.4", R.string.txid_copy_history_feedback_354);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("50.0", R.string.txid_copy_history_feedback_500);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("70.7", R.string.txid_copy_history_feedback_707);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("141.4", R.string.txid_copy_history_feedback_1414);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("200.0", R.string.txid_copy_history_feedback_2000);
            MAGNIFICATION_AUX_TABLE_A1_DOM.put("282.8", R.string.txid_copy_history_feedback_2828_a1);
            MAGNIFICATION_AUX_TABLE_NA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_NA.put("50", R.string.txid_copy_history_feedback_50_na);
            MAGNIFICATION_AUX_TABLE_NA.put("65", R.string.txid_copy_history_feedback_65);
            MAGNIFICATION_AUX_TABLE_NA.put("73", R.string.txid_copy_history_feedback_73_na);
            MAGNIFICATION_AUX_TABLE_NA.put("78", R.string.txid_copy_history_feedback_78);
            MAGNIFICATION_AUX_TABLE_NA.put("85", R.string.txid_copy_history_feedback_85_na);
            MAGNIFICATION_AUX_TABLE_NA.put("121", R.string.txid_copy_history_feedback_121_na);
            MAGNIFICATION_AUX_TABLE_NA.put("155", R.string.txid_copy_history_feedback_155);
            MAGNIFICATION_AUX_TABLE_NA.put("200", R.string.txid_copy_history_feedback_200_na);
            MAGNIFICATION_AUX_TABLE_NA.put("129", R.string.txid_copy_history_feedback_129);
            MAGNIFICATION_AUX_TABLE_NAA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_NAA.put("25.0", R.string.txid_copy_history_feedback_250_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("33.3", R.string.txid_copy_history_feedback_333_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("50.0", R.string.txid_copy_history_feedback_500_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("66.7", R.string.txid_copy_history_feedback_667_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("133.3", R.string.txid_copy_history_feedback_1333_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("200.0", R.string.txid_copy_history_feedback_2000_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("266.7", R.string.txid_copy_history_feedback_2666_naa);
            MAGNIFICATION_AUX_TABLE_NAA.put("400.0", R.string.txid_copy_history_feedback_4000_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("25.0", R.string.txid_copy_history_feedback_250_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("33.3", R.string.txid_copy_history_feedback_333_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("50.0", R.string.txid_copy_history_feedback_500_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("66.7", R.string.txid_copy_history_feedback_667_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("133.3", R.string.txid_copy_history_feedback_1333_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("200.0", R.string.txid_copy_history_feedback_2000_naa);
            MAGNIFICATION_AUX_TABLE_A1_NAA.put("266.7", R.string.txid_copy_history_feedback_2666_naa);
            MAGNIFICATION_AUX_TABLE_NAE = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_NAE.put("25.0", R.string.txid_copy_history_feedback_250_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("32.4", R.string.txid_copy_history_feedback_324_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("50.0", R.string.txid_copy_history_feedback_500_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("64.7", R.string.txid_copy_history_feedback_647_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("129.4", R.string.txid_copy_history_feedback_1294_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("200.0", R.string.txid_copy_history_feedback_2000_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("258.8", R.string.txid_copy_history_feedback_2588_nae);
            MAGNIFICATION_AUX_TABLE_NAE.put("400.0", R.string.txid_copy_history_feedback_4000_nae);
            MAGNIFICATION_AUX_TABLE_EU = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_EU.put("50", R.string.txid_copy_history_feedback_50_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("65", R.string.txid_copy_history_feedback_65_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("71", R.string.txid_copy_history_feedback_71_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("75", R.string.txid_copy_history_feedback_75_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("82", R.string.txid_copy_history_feedback_82_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("115", R.string.txid_copy_history_feedback_115_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("122", R.string.txid_copy_history_feedback_122_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("141", R.string.txid_copy_history_feedback_141_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("200", R.string.txid_copy_history_feedback_200_eu);
            MAGNIFICATION_AUX_TABLE_EU.put("25.0", R.string.txid_copy_history_feedback_250);
            MAGNIFICATION_AUX_TABLE_EU.put("35.4", R.string.txid_copy_history_feedback_354);
            MAGNIFICATION_AUX_TABLE_EU.put("50.0", R.string.txid_copy_history_feedback_500);
            MAGNIFICATION_AUX_TABLE_EU.put("70.7", R.string.txid_copy_history_feedback_707);
            MAGNIFICATION_AUX_TABLE_EU.put("141.4", R.string.txid_copy_history_feedback_1414);
            MAGNIFICATION_AUX_TABLE_EU.put("200.0", R.string.txid_copy_history_feedback_2000);
            MAGNIFICATION_AUX_TABLE_EU.put("282.8", R.string.txid_copy_history_feedback_2828);
            MAGNIFICATION_AUX_TABLE_EU.put("400.0", R.string.txid_copy_history_feedback_4000);
            MAGNIFICATION_AUX_TABLE_A1_EU = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A1_EU.put("25.0", R.string.txid_copy_history_feedback_250);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("35.4", R.string.txid_copy_history_feedback_354);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("50.0", R.string.txid_copy_history_feedback_500);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("70.7", R.string.txid_copy_history_feedback_707);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("141.4", R.string.txid_copy_history_feedback_1414);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("200.0", R.string.txid_copy_history_feedback_2000);
            MAGNIFICATION_AUX_TABLE_A1_EU.put("282.8", R.string.txid_copy_history_feedback_2828_a1);
            MAGNIFICATION_AUX_TABLE_A2_DOM = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("50", R.string.txid_copy_history_feedback_A2_50);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("61", R.string.txid_copy_history_feedback_A2_61);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("71", R.string.txid_copy_history_feedback_A2_71);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("82", R.string.txid_copy_history_feedback_A2_82);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("87", R.string.txid_copy_history_feedback_A2_87);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("115", R.string.txid_copy_history_feedback_A2_115);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("122", R.string.txid_copy_history_feedback_A2_122);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("141", R.string.txid_copy_history_feedback_A2_141);
            MAGNIFICATION_AUX_TABLE_A2_DOM.put("200", R.string.txid_copy_history_feedback_A2_200);
            MAGNIFICATION_AUX_TABLE_A4_DOM = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A4_DOM.put("50", R.string.txid_copy_history_feedback_A4_50);
            MAGNIFICATION_AUX_TABLE_A4_DOM.put("71", R.string.txid_copy_history_feedback_A4_71);
            MAGNIFICATION_AUX_TABLE_A4_DOM.put("141", R.string.txid_copy_history_feedback_A4_141);
            MAGNIFICATION_AUX_TABLE_A4_DOM.put("200", R.string.txid_copy_history_feedback_A4_200);
            MAGNIFICATION_AUX_TABLE_A4_NA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A4_NA.put("65", R.string.txid_copy_history_feedback_A4_65);
            MAGNIFICATION_AUX_TABLE_A4_NA.put("78", R.string.txid_copy_history_feedback_A4_78);
            MAGNIFICATION_AUX_TABLE_A4_NA.put("129", R.string.txid_copy_history_feedback_A4_129);
            MAGNIFICATION_AUX_TABLE_A4_NA.put("155", R.string.txid_copy_history_feedback_A4_155);
            MAGNIFICATION_AUX_TABLE_A4_EU = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_A4_EU.put("50", R.string.txid_copy_history_feedback_A4_50);
            MAGNIFICATION_AUX_TABLE_A4_EU.put("71", R.string.txid_copy_history_feedback_A4_71);
            MAGNIFICATION_AUX_TABLE_A4_EU.put("141", R.string.txid_copy_history_feedback_A4_141);
            MAGNIFICATION_AUX_TABLE_A4_EU.put("200", R.string.txid_copy_history_feedback_A4_200);
            //for Mimir
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("50", R.string.txid_copy_history_feedback_50_dom);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("61", R.string.txid_copy_history_feedback_61_dom);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("71", R.string.txid_copy_history_feedback_71);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("82", R.string.txid_copy_history_feedback_82);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("87", R.string.txid_copy_mag_top_87_dom_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("115", R.string.txid_copy_mag_top_115_dom_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("122", R.string.txid_copy_mag_top_122_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("141", R.string.txid_copy_mag_top_A4_141_1);
            MAGNIFICATION_AUX_TABLE_MIMIR_DOM.put("200", R.string.txid_copy_mag_top_A4_200);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("50", R.string.txid_copy_history_feedback_50_na);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("65", R.string.txid_copy_history_feedback_65);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("73", R.string.txid_copy_history_feedback_73_na);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("78", R.string.txid_copy_history_feedback_78);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("85", R.string.txid_copy_history_feedback_85_na);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("129", R.string.txid_copy_mag_top_A4_129);
            MAGNIFICATION_AUX_TABLE_MIMIR_NA.put("155", R.string.txid_copy_history_feedback_155);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU = new HashMap<String, Integer>();
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("50", R.string.txid_copy_history_feedback_50_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("65", R.string.txid_copy_history_feedback_65_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("71", R.string.txid_copy_history_feedback_71_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("75", R.string.txid_copy_history_feedback_75_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("82", R.string.txid_copy_history_feedback_82_eu);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("115", R.string.txid_copy_mag_top_115_dom_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("122", R.string.txid_copy_mag_top_122_2);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("141", R.string.txid_copy_mag_top_A4_141_1);
            MAGNIFICATION_AUX_TABLE_MIMIR_EU.put("200", R.string.txid_copy_mag_top_A4_200);
            mLayoutView.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.txid_copy_history_title_mag);
            mPictOnIconView.setVisibility(View.GONE);

            Magnification mg = (Magnification) mHistoryAttributeSet.get(Magnification.class);
            // The kind is worked out with the application's machine status, which supplies the
            // paper-size type used as the destination.
            int MagType = getMagnificationKind(mHistoryAttributeSet, getApplication().getMachineStatus());
            switch (MagType) {
            // No table text exists for this percentage, so the row shows the raw percentage
            // followed by the percent suffix. At exactly "100" the indicator depends on whether
            // fine magnification is selected; any other percentage shows it.
            case 0:
                String noneStr = (String) mg.getValue();
                String nonePercentStr = noneStr + getString(R.string.txid_copy_mag_top_percent);
                mFeedbackView.setText(nonePercentStr);
                if ("100".equals(mg.getValue())) {
                    FineMagnificationSetting fineMagnification = (FineMagnificationSetting) mHistoryAttributeSet.get(FineMagnificationSetting.class);
                    if (fineMagnification != null && fineMagnification.isSelectedFineMagnification()) {
                        mPictOnIconView.setVisibility(View.VISIBLE);
                    } else {
                        mPictOnIconView.setVisibility(View.GONE);
                    }
                } else {
                    mPictOnIconView.setVisibility(View.VISIBLE);
                }
                break;
            // A preset percentage: the percentage goes on the second line and the table text on
            // the third, with the indicator shown.
            case 1:

                mPictOnIconView.setVisibility(View.VISIBLE);
                String perStr = (String)mg.getValue() + getString(R.string.txid_copy_mag_top_percent);
                mFeedbackView2.setText(perStr);

                String destinatation = getApplication().getMachineStatus().getPaperSizeType();
                // The lookup uses the same percentage and destination that produced kind 1, so it
                // finds the same text id.
                int[] resId = getMagnificationPerResId((String) mg.getValue(), destinatation, 2);
                if (resId.length > 1) {
                    mFeedbackView3.setText("エラー");
                } else {
                    mFeedbackView3.setText(resId[0]);
                }
                break;
            case 2: {
                mFeedbackView.setText(R.string.txid_copy_history_feedback_mag_fitting);
                mPictOnIconView.setVisibility(View.VISIBLE);
                break;
            }
            // Size-to-size magnification shows the original size, an arrow and the copy size. Each
            // size is converted with Util.mmToInchStr and given the inch suffix when inches are
            // displayed, and given the mm suffix otherwise.
            case 4:
                mPictOnIconView.setVisibility(View.VISIBLE);
                MagnificationSize mgSz = (MagnificationSize) mHistoryAttributeSet.get(MagnificationSize.class);
                String orgStr = mgSz.getOriginalSize();
                String cpyStr = mgSz.getCopySize();
                if(isDisplayLengthUnitInch()){
                    orgStr = Util.mmToInchStr(orgStr, 1);
                    orgStr = orgStr.concat(getString(R.string.txid_copy_mag_top_inch));
                    cpyStr = Util.mmToInchStr(cpyStr, 1);
                    cpyStr = cpyStr.concat(getString(R.string.txid_copy_mag_top_inch));
                } else {
                    orgStr = orgStr.concat(getString(R.string.txid_copy_mag_top_mm));
                    cpyStr = cpyStr.concat(getString(R.string.txid_copy_mag_top_mm));
                }
                mFeedbackView.setText(orgStr + getText(R.string.txid_copy_duplex_rightarrow) + cpyStr
                        );
                break;
            case 8:
                // User-defined magnification shows one fixed text and the indicator.
                mFeedbackView.setText(R.string.txid_copy_roll_mag_user_defined);
                mPictOnIconView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        }
    }

    private class DetailHistoryColor extends DetailHistoryItem {
        /**
         * Texts for two-colour machines, where MONOCHROME, SINGLE_COLOR, RED_AND_BLACK and
         * TWO_COLOR each have their own wording.
         */
        private final Map<PrintColor, Integer> FEEDBACK_TABLE_TWO_COLOR = new HashMap<PrintColor, Integer>();
        /**
         * Texts for other colour machines, which also cover COLOR and AUTO_COLOR.
         */
        private final Map<PrintColor, Integer> FEEDBACK_TABLE_COLOR;

        private DetailHistoryColor(View v, int layoutResId) {
            super(v, layoutResId);

            FEEDBACK_TABLE_TWO_COLOR.put(PrintColor.MONOCHROME,        R.string.txid_copy_history_feedback_color_black);
            FEEDBACK_TABLE_TWO_COLOR.put(PrintColor.SINGLE_COLOR,      R.string.txid_copy_history_feedback_color_red);
            FEEDBACK_TABLE_TWO_COLOR.put(PrintColor.RED_AND_BLACK,     R.string.txid_copy_history_feedback_black_and_red1);
            FEEDBACK_TABLE_TWO_COLOR.put(PrintColor.TWO_COLOR,         R.string.txid_copy_history_feedback_color_black_and_red2);

            FEEDBACK_TABLE_COLOR = new HashMap<PrintColor, Integer>();
            FEEDBACK_TABLE_COLOR.put(PrintColor.MONOCHROME,            R.string.txid_copy_history_feedback_color_blackandwhite);
            FEEDBACK_TABLE_COLOR.put(PrintColor.COLOR,                 R.string.txid_copy_history_feedback_color_full);
            FEEDBACK_TABLE_COLOR.put(PrintColor.AUTO_COLOR,            R.string.txid_copy_history_feedback_color_auto);
            FEEDBACK_TABLE_COLOR.put(PrintColor.RED_AND_BLACK,         R.string.txid_copy_history_feedback_color_two_black_and_red);
            FEEDBACK_TABLE_COLOR.put(PrintColor.TWO_COLOR,             R.string.txid_copy_history_feedback_color_two);
            FEEDBACK_TABLE_COLOR.put(PrintColor.SINGLE_COLOR,          R.string.txid_copy_history_feedback_color_single);

            // Monochrome machines hide the colour row entirely.
            if(isMonoMachine()){
                mLayoutView.setVisibility(View.GONE);
            }else{
                mLayoutView.setVisibility(View.VISIBLE);
                mTitleView.setText(R.string.txid_copy_history_title_color);
                mPictOnIconView.setVisibility(View.GONE);
                // isTwoColorMachine chooses which table supplies the text, and the icon helper
                // receives the same flag.
                PrintColor mSelectedPrintColor = (PrintColor)mHistoryAttributeSet.get(PrintColor.class);
                // Display print color.
                mFeedbackView.setText(((isTwoColorMachine()) ? FEEDBACK_TABLE_TWO_COLOR.get(mSelectedPrintColor) : FEEDBACK_TABLE_COLOR.get(mSelectedPrintColor)).intValue());
                Drawable drawableImg = ImageResource.getImageDrawable(getApplication().getResources(),
						IconColorFragment.getIconResourceId(mHistoryAttributeSet, isTwoColorMachine()));
                if (drawableImg != null) {
                	mIconView.setImageDrawable(drawableImg);
				}
            }
        }
    }

    /**
     * Base class for all rows. Its constructor finds the row container by id inside the given
     * parent, then finds the row's children by fixed ids. Every row layout therefore reuses the
     * same child ids, and any child a row lacks is left null. Subclasses do their work in their
     * own constructors after this one returns, writing to these fields.
     */
    private abstract class DetailHistoryItem {
		/**
		 * The row container. Subclasses show it, or hide it with GONE when their feature is
		 * unsupported.
		 */
		protected View mLayoutView;
        protected TextView mTitleView;
        /**
         * Main feedback line. Most rows write their only text here.
         */
        protected TextView mFeedbackView;
        /**
         * Second feedback line, used by rows that show two values, such as partial copy, margin
         * adjust and registration.
         */
        protected TextView mFeedbackView2;
        /**
         * The third to sixth feedback lines are used by magnification, colour erase and
         * opposite-area erase.
         */
        protected TextView mFeedbackView3;
        protected TextView mFeedbackView4;
        protected TextView mFeedbackView5;
        protected TextView mFeedbackView6;
        /**
         * First icon slot, the "before" image in rows that show an icon pair.
         */
        protected ImageView mIconView;
        /**
         * Second icon slot, the "after" image of a pair. Original type also uses it alone.
         */
        protected ImageView mIconView2;
        /**
         * Arrow between the two icons. Rows make it visible only when both icons resolve.
         */
        protected ImageView mArrowView;
        /**
         * Indicator that rows make visible when the stored setting is active.
         */
        protected ImageView mPictOnIconView;

        private DetailHistoryItem(View view, int detailhistoryLayout) {
            // Every lookup below re-finds the container by id and searches only inside it, so
            // child ids need to be unique only within a row.
            mLayoutView = view.findViewById(detailhistoryLayout);
            mTitleView = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.title_detailhistory);
            mFeedbackView = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory1);
            mFeedbackView2 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory2);
            mFeedbackView3 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory3);
            mFeedbackView4 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory4);
            mFeedbackView5 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory5);
            mFeedbackView6 = (TextView)view.findViewById(detailhistoryLayout).findViewById(R.id.feedback_detailhistory6);
            mIconView =  (ImageView)view.findViewById(detailhistoryLayout).findViewById(R.id.icon_detailhistory1);
            mIconView2 =  (ImageView)view.findViewById(detailhistoryLayout).findViewById(R.id.icon_detailhistory2);
            mArrowView =  (ImageView)view.findViewById(detailhistoryLayout).findViewById(R.id.icon_detailhistory_arrow);
            mPictOnIconView = (ImageView)view.findViewById(detailhistoryLayout).findViewById(R.id.bt_detailhistory_icon_pict_on);
        }


    }

}
