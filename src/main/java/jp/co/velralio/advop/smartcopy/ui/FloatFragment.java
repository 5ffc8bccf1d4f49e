/*
 * Drives the copy screen's floating panel. It manages the start, ID-card start, sample copy and
 * high-speed copy keys, a preview of the expected output page built from the current job settings,
 * and the drop targets used while the layout is being customized. Incoming UI events are listed in
 * getActions and resolved by getActionReceiver from three enum-keyed receiver tables. Most
 * receivers update shared fields (receiving fragment, original placing status, start status, open
 * dialog fragments) and then call refresh. refresh picks the normal or ID-card key layout, redraws
 * the output image, and recomputes whether start is allowed through a chain of checks on service,
 * jobs, trays and settings. Pressing start either opens an original-orientation dialog, whose
 * creation event wires its buttons, or sends the start event at once; a Handler can press start
 * automatically after the machine's feed delay once an original is placed.
 */
package jp.co.velralio.advop.smartcopy.ui;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.message.ExtendBlueDialogFragment;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyBackFragment;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyFrontFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HighSpeedCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalPlacingStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import jp.co.velralio.advop.smartapp.application.SmartAppCharge;
import jp.co.velralio.advop.smartapp.application.SmartAppDispInfo;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.common.FragmentSlider;
import jp.co.velralio.advop.smartapp.ui.common.MessageFragment;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyCharge;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialog;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialogIDCard;
import jp.co.velralio.advop.smartcopy.message.SampleCopyWaitingRestertDialog;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * The fragment is its own click listener for the start image, the high-speed copy button, the
 * sample copy key and the ID-card layout, and onClick tells them apart by view id. It is also the
 * touch listener for the four areas around the start key, and the animation listener for the
 * zoom-in and zoom-out animations of the output image.
 */
public class FloatFragment extends SmartCopyFragment implements
		View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {

	/**
	 * Most log calls below pass the same literal "UI:FltFrg" directly instead of this constant, so
	 * a tag change has to be made in both places.
	 */
	private static final String TAG = "UI:FltFrg";

	private static final int AUTO_START_DELAY_IN_MSEC = 1000;

    /**
     * Drawable pair for the sample copy key, passed together with SampleCopy.ON to
     * setKeyConflictingAttribute in refreshTopFloatFragment.
     */
    private static final int[] BACKGROUND_START_01 = new int[] {
            R.drawable.selector_bt_start_01, R.drawable.bt_start_01_n
    };


	/**
	 * Drawable pair for the high-speed copy button, passed to setKeyConflictingAttribute in
	 * refreshHighSpeedCopy.
	 */
	private static final int[] BACKGROUND_COM_02 = new int[] {
			R.drawable.selector_bt_com_02, R.drawable.bt_com_02_n };
	private static final int OUTPUT_ANIMATION_DELAY_TIME = 500;
	private static final int RATIO_100 = 10000;

    /**
     * Last message id delivered by UIEVENT_ORIGINAL_MESSAGE. It is cleared when the tray-invalid
     * dropdown closes. While a separation sheet is enabled and this id equals
     * MSG_CPY_PARTITION_PAPER_END, isStartableSetting keeps start disabled.
     */
    private MessageId mOriginMessageId = null;

    /** Start Button Selector */
    Drawable mStartButtonSelector = null;
	/**
	 * Start-key selector for the orientation dialogs. It is created once by getStartButtonSelector
	 * and then reused on every later dialog creation, and it is a separate instance from
	 * mStartButtonSelector on the panel's own start image.
	 */
	Drawable mDialogStartButtonSelector = null;
	/**
	 * Hidden-list button. DustBoxListener hides it while a drag runs and shows mDustDrop in its
	 * place.
	 */
	private View mDustBtn;
	private View mDustDrop;
	/**
	 * Button that switches to the other list. MoveAreaListener swaps it with mTranDrop during a
	 * drag, and DISP_TOP/DISP_OTHER show or hide it.
	 */
	private View mTranBtn;
	private View mTranDrop;
	/**
	 * The two areas are shown one at a time: edit mode shows the drop area and hides the start
	 * area, and the refresh, restore and save-layout events do the reverse.
	 */
	private RelativeLayout mDropBtnArea;
	private RelativeLayout mStartBtnArea;

    // Set if this form is High Speed Copy Form
    private boolean mIsSupportedHighSpeedCopy = false;

	/**
	 * Recomputed from the job settings on every UIEVENT_CHANGE_STATE and reset to false in
	 * onCreateView. While it is true, the sample copy key is shown, and the copy-prevention and
	 * stamp overlays of the output image are hidden.
	 */
	private boolean mIsSupportedSampleCopy = false;

	/**
	 * Receivers for the creation events of the dialogs this fragment builds itself. The builder's
	 * setCreateEvent names the event, and the receiver gets the created dialog under "DIALOG" and
	 * wires its buttons. The tables are filled in an instance initializer of an anonymous EnumMap
	 * subclass, so the receivers run as inner classes of this fragment and read its fields at
	 * event time.
	 */
	private Map<LocalUIEventId, UIEventReceiver> mLocalUIEventMap = new EnumMap<LocalUIEventId, UIEventReceiver> (LocalUIEventId.class) {{
		// Wires the original-orientation dialog: the print and close listeners, the state of the
		// four orientation buttons, the start-key look, and the machine destination.
		put(LocalUIEventId.EVENT_ORGSET_DIALOG_CREATE, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				// With no parameters or no dialog the event is ignored apart from an error log,
				// and the dialog stays unwired.
				ParamSet param = event.getParam();
				if(param != null) {
					OrgSetBlueDialog dialog =
							(OrgSetBlueDialog) param.get("DIALOG");
					
					if(dialog == null) {
						Logger.e("UI:FltFrg", "Can't get dialog", new Throwable());
					} else {
						// The print listener reads the current button selection through
						// mExtendBlueDialogFragment rather than through the dialog passed to
						// onClick. A press after the fragment reference was cleared does nothing.
						dialog.setPrintButtonOnClickListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Logger.i("UI:FltFrg", "Push start dialog");
								if(mExtendBlueDialogFragment != null) {
									OrgSetBlueDialog orgsetdialog = 
										(OrgSetBlueDialog) mExtendBlueDialogFragment.getDialog();
									if(orgsetdialog != null){
										// Orientation is READABLE when either readable button is
										// selected, with or without reverse. Example: the
										// unreadable-reverse button gives UNREADABLE here and ON
										// for the reverse setting below.
										OriginalOrientation orgOri;
										if (orgsetdialog.isReadableButtonSelected()
												| orgsetdialog.isReadableRevButtonSelected()) {
											orgOri = OriginalOrientation.READABLE;
										} else {
											orgOri = OriginalOrientation.UNREADABLE;
										}
										// The reverse setting is ON when either of the two reverse
										// buttons is selected, whatever the orientation.
										OriginalReverseOrientation orientation;
										if (orgsetdialog.isReadableRevButtonSelected()
												| orgsetdialog.isUnReadableRevButtonSelected()) {
											orientation = OriginalReverseOrientation.ON;
										} else {
											orientation = OriginalReverseOrientation.OFF;
										}
										
										// The job settings are written and
										// UIEVENT_UPDATE_JOB_SETTING is sent only when the
										// orientation or the reverse value differs from what is
										// stored. Confirming an unchanged choice therefore starts
										// the copy without a settings update.
										if(!(orgOri.equals(getJobSettingDataHolder()
												.getSelectedAttribute(OriginalOrientation.class))
												&& orientation.equals(getJobSettingDataHolder()
												.getSelectedAttribute(OriginalReverseOrientation.class)))) {
											getJobSettingDataHolder().setSelectedAttribute(OriginalOrientation.class, orgOri);
											getJobSettingDataHolder().setSelectedAttribute(OriginalReverseOrientation.class, orientation);
											sendUIEventUpdJobSetting();
										}
	
										// Applies the stored sample copy choice to the job
										// settings before starting, matching what pressStartButton
										// does on the path without a dialog.
										if(mIsSupportedSampleCopy){
											CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
											jobSetting.setSelectedAttribute(mSampleCopy);
										}

										// The dialog is closed first, then the start event is sent
										// with the fragment that was last received. Clearing the
										// reference afterwards stops setIsEnableDialogStartButton
										// from addressing a closed dialog, and it lets the
										// auto-start logic in UIEVENT_CHANGE_STATE stop treating a
										// dialog as open.
										ParamSet params = new ParamSet();
										params.put("DIALOG_FRAGMENT", mExtendBlueDialogFragment);
										getUIManager().sendUIEvent(new UIEvent(getActivity(),
												UIEventId.UIEVENT_CLOSE_DIALOG,
												params));
	
										ParamSet param = new ParamSet();
										param.put("FRAGMENT", mReceiveFragment);
										getUIManager().sendUIEvent(new UIEvent(getActivity(),
												CopyUIEventId.UIEVENT_CLICK_STARTBUTTON,
												param));
	
										mExtendBlueDialogFragment = null;
									}
								}
							}
						});
						// Closing without printing only dismisses the dialog. On roll-type
						// machines the close event carries the tag that this fragment's own
						// UIEVENT_CLOSE_DIALOG receiver matches, so the panel is refreshed after
						// the dialog goes away.
						dialog.setCloseButtonOnClickListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(mExtendBlueDialogFragment != null) {
									Buzzer.onBuzzer(0);

									ParamSet params = new ParamSet();
									params.put("DIALOG_FRAGMENT", mExtendBlueDialogFragment);
									if(getJobSettingDataHolder().isSupportedRollType()) {
										params.put("FRAGMENT_TAG", "MESSAGE_ORGSET_IN_FLOATFRAGMENT");
									}

									getUIManager().sendUIEvent(new UIEvent(getActivity(),
											UIEventId.UIEVENT_CLOSE_DIALOG,
											params));
									
									mExtendBlueDialogFragment = null;
								}
							}
						});
						// The four calls cover each combination of orientation and reverse, and
						// setOriginalSetDialogButton maps each combination to one dialog button.
						setOriginalSetDialogButton(OriginalOrientation.READABLE,
								OriginalReverseOrientation.OFF, dialog);
						setOriginalSetDialogButton(OriginalOrientation.UNREADABLE,
								OriginalReverseOrientation.OFF, dialog);
						setOriginalSetDialogButton(OriginalOrientation.READABLE,
								OriginalReverseOrientation.ON, dialog);
						setOriginalSetDialogButton(OriginalOrientation.UNREADABLE,
								OriginalReverseOrientation.ON, dialog);
						
						mDialogStartButtonSelector = 
								getStartButtonSelector(mDialogStartButtonSelector);
						dialog.setStartButtonState(mDialogStartButtonSelector);

						// The destination comes from the machine status at the moment the dialog
						// is created, not when it is shown again later.
						dialog.setDestination(getApplication().getMachineStatus()
								.getDestination());
					}
				}
			}
		});
		// The ID-card variant has no orientation buttons, so pressing print neither writes
		// orientation nor applies the sample copy choice. It only closes the dialog and sends the
		// start event.
		put(LocalUIEventId.EVENT_ORGSET_DIALOG_IDCARD_CREATE, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				ParamSet param = event.getParam();
				if(param != null) {
					OrgSetBlueDialogIDCard dialog =
						(OrgSetBlueDialogIDCard) param.get("DIALOG");

					if(dialog == null) {
						Logger.e("UI:FltFrg", "Can't get dialog", new Throwable());
					} else {
						dialog.setPrintButtonOnClickListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Logger.i("UI:FltFrg", "Push start dialog");
								if(mExtendBlueDialogFragment != null) {
									dialog = 
										(OrgSetBlueDialogIDCard) mExtendBlueDialogFragment.getDialog();

									// Closing happens before the start event, in the same order as
									// the normal orientation dialog.
									ParamSet params = new ParamSet();
									params.put("DIALOG_FRAGMENT", mExtendBlueDialogFragment);
									getUIManager().sendUIEvent(new UIEvent(getActivity(),
											UIEventId.UIEVENT_CLOSE_DIALOG,
											params));

									ParamSet param = new ParamSet();
									param.put("FRAGMENT", mReceiveFragment);
									getUIManager().sendUIEvent(new UIEvent(getActivity(),
											CopyUIEventId.UIEVENT_CLICK_STARTBUTTON,
											param));

									mExtendBlueDialogFragment = null;
								}
							}
						});
						// Unlike the normal orientation dialog, this close event carries no
						// FRAGMENT_TAG, so the tag checks in the UIEVENT_CLOSE_DIALOG receiver do
						// not refresh the panel for it.
						dialog.setCloseButtonOnClickListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(mExtendBlueDialogFragment != null) {
									Buzzer.onBuzzer(0);

									ParamSet params = new ParamSet();
									params.put("DIALOG_FRAGMENT", mExtendBlueDialogFragment);
									getUIManager().sendUIEvent(new UIEvent(getActivity(),
											UIEventId.UIEVENT_CLOSE_DIALOG,
											params));

									mExtendBlueDialogFragment = null;
								}
							}
						});

						mDialogStartButtonSelector = 
								getStartButtonSelector(mDialogStartButtonSelector);
						dialog.setStartButtonState(mDialogStartButtonSelector);

						dialog.setDestination(getApplication().getMachineStatus()
								.getDestination());
					}
				}
			}
		});
		// Wires the single listener of the sample copy waiting-restart dialog. Both dialog buttons
		// share it and are told apart by the id passed as which.
		put(LocalUIEventId.EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				ParamSet param = event.getParam();
				if(param != null) {
					SampleCopyWaitingRestertDialog dialog =
						(SampleCopyWaitingRestertDialog) param.get("DIALOG");

					if(dialog == null) {
						Logger.e("UI:FltFrg", "Can't get dialog", new Throwable());
					} else {
						dialog.setSampleCopyDialogOnClickListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(mExtendSampleCopyBlueDialogFragment != null) {
									// The first press turns touch off so that a second tap does
									// nothing until touch is enabled again. That keeps one press
									// from sending two continue events.
									if (getUIManager().isTouchable()) {
										getUIManager().setTouchable(false);
										Buzzer.onBuzzer(0);
										
										ParamSet params = new ParamSet();
										params.put("DIALOG_FRAGMENT", mExtendSampleCopyBlueDialogFragment);
										getUIManager().sendUIEvent(new UIEvent(getActivity(),
												UIEventId.UIEVENT_CLOSE_DIALOG,
												params));

										// The reference is dropped before the continue event goes
										// out, so a state change arriving in between does not try
										// to close the dialog a second time.
										mExtendSampleCopyBlueDialogFragment = null;

										ParamSet param = new ParamSet();
										param.put("FRAGMENT", mReceiveFragment);
										// which carries the id of the pressed dialog button
										if (which == R.id.dialog_samplecopy_cancel_bt) {
											Logger.i("UI:FltFrg", "onClick SampleCopy dialog cancel button");
											// The cancel button maps to PAUSE and any other button
											// to CONTINUE. Both travel under "SAMPLECOPY_BUTTON"
											// inside one UIEVENT_CLICK_CONTINUEBUTTON event.
											param.put("SAMPLECOPY_BUTTON", SampleCopyUIEventId.UIEVENT_PRESS_PAUSE);
										} else {
											Logger.i("UI:FltFrg", "onClick SampleCopy dialog continue button");
											param.put("SAMPLECOPY_BUTTON", SampleCopyUIEventId.UIEVENT_PRESS_CONTINUE);
										}
										getUIManager().sendUIEvent(new UIEvent(getActivity(),
												CopyUIEventId.UIEVENT_CLICK_CONTINUEBUTTON,
												param));
									}
								}
							}
						});
					}
				}
			}
		});
	}};

	/**
	 * Auto-start state. AUTO means armed: the next transition of the original to SET may post a
	 * timed press. MANUAL means the key must be pressed by hand for the current placement. NONE is
	 * the initial value before any placing status is seen, and isEnabledAutoStart treats it like
	 * AUTO.
	 */
	enum StartStatus {
		MANUAL, AUTO, NONE;
	}

    // ImageView for StartButton effect
    ImageView mStartEffect = null;
	/**
	 * Loaded in onCreateView and restarted on mStartEffect each time setIsEnableStartEffect is
	 * called with true.
	 */
	Animation mStartAnim = null;

	/**
	 * Root view kept from onCreateView. refreshHighSpeedCopy, updateOutputImage, onAnimationEnd
	 * and UIEVENT_SHOW_DEFAULT read views through it instead of getView().
	 */
	private View mRootView = null;
	private Animation mOutputZoomInAnim = null;
	private Animation mOutputZoomOutAnim = null;
	/**
	 * True from the start of the zoom-in animation until the zoom-out finishes. Meanwhile
	 * updateOutputImage returns at once, and onAnimationEnd draws the image from the settings
	 * current at that moment before clearing the flag.
	 */
	private boolean mIsOutputZoomAnim = false;

	/**
	 * The orientation dialog currently shown, of either variant, or null. isIDCard decides which
	 * dialog class it is cast to.
	 */
	private ExtendBlueDialogFragment mExtendBlueDialogFragment;
	/**
	 * Waiting-restart dialog for sample copy, or null. The state-change receiver opens and closes
	 * it as the sample copy status changes.
	 */
	private ExtendBlueDialogFragment mExtendSampleCopyBlueDialogFragment;
	/**
	 * Snapshot of the output-image categories taken by saveJobSettingForOutputImage.
	 * isNeedOutputImageAnimation compares it with the live settings to decide whether to animate.
	 */
	private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();


	/**
	 * Fragment carried by the last UIEVENT_SHOW_BASE_SETTING or UIEVENT_CLOSE_SCREEN. It is passed
	 * on with every start event, and when it is an ID-card front or back screen, refresh shows the
	 * normal start key and the output image shows that side.
	 */
	private Object mReceiveFragment = null;
	/**
	 * Scanned count captured when the current job stops in ID-card mode, and reset to 0 on
	 * completion, cancel or reset. Its parity picks the side: 0 selects the front; after the front
	 * is scanned and the job stops with a count of 1, the next press selects the back.
	 */
	private int mScanCountForIDCard = 0;

	/**
	 * Tag matched in the UIEVENT_CLOSE_DIALOG receiver. The close listener of the orientation
	 * dialog sends the same text as a literal on roll-type machines.
	 */
	private static final String TAG_MESSAGE_ORGSET_IN_FLOATFRAGMENT = "MESSAGE_ORGSET_IN_FLOATFRAGMENT";

    /**
     * Handler() binds to the looper of the thread that builds the fragment. Pending auto-start
     * presses are removed with removeCallbacksAndMessages(null) when the original is removed, when
     * refresh finds start disabled, and in onDestroyView.
     */
    private final Handler mAutoStartHandler = new Handler();
	private StartStatus mStartStatus = StartStatus.NONE;

    /**
     * Last placing status read from APP_STATE. It starts as NOT_SET, and on roll-type machines
     * without auto-start that value keeps isEnabledStart false.
     */
    private OriginalPlacingStatus mOriginalPlacingStatus = OriginalPlacingStatus.NOT_SET;

	/**
	 * Last sample copy status seen. The waiting-restart dialog is shown or closed only when the
	 * status differs from this value.
	 */
	private SampleCopyStatus mPrevSampleCopyStatus = null;

    /**
     * Value written to the job settings just before start is sent. The sample copy key sets it ON;
     * the normal start key sets it OFF unless one set is currently printing.
     */
    private SampleCopy mSampleCopy = SampleCopy.OFF;



	//for OrgSetDialog
	private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]> ORGSET_DIALOG_ATTR_MAP;
	static {
		// For each category, the values that by themselves do not call for the orientation dialog.
		// A supported category whose selected value is outside its array makes isShowOrgSetDialog
		// return true; for example Staple.NONE passes, and any other staple value shows the
		// dialog.
		ORGSET_DIALOG_ATTR_MAP = new HashMap<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]>();
		ORGSET_DIALOG_ATTR_MAP.put(OriginalSide.class, new CopyRequestAttribute[] { OriginalSide.ONE_SIDED });
		ORGSET_DIALOG_ATTR_MAP.put(PrintSide.class, new CopyRequestAttribute[] { PrintSide.ONE_SIDED });
		ORGSET_DIALOG_ATTR_MAP.put(Combine.class, new CopyRequestAttribute[] { Combine.NONE });
		ORGSET_DIALOG_ATTR_MAP.put(Poster.class, new CopyRequestAttribute[] { Poster.NONE });
		ORGSET_DIALOG_ATTR_MAP.put(Staple.class, new CopyRequestAttribute[] { Staple.NONE });
		ORGSET_DIALOG_ATTR_MAP.put(Punch.class, new CopyRequestAttribute[] { Punch.NONE });
		ORGSET_DIALOG_ATTR_MAP.put(Margin.class, new CopyRequestAttribute[] { Margin.OFF });
		ORGSET_DIALOG_ATTR_MAP.put(BackgroundNumbering.class, new CopyRequestAttribute[] { BackgroundNumbering.OFF });
		ORGSET_DIALOG_ATTR_MAP.put(PresetStamp.class, new CopyRequestAttribute[] { PresetStamp.OFF });
		ORGSET_DIALOG_ATTR_MAP.put(UserStamp.class, new CopyRequestAttribute[] { UserStamp.OFF });
		ORGSET_DIALOG_ATTR_MAP.put(DateStamp.class, new CopyRequestAttribute[] { DateStamp.OFF });
		ORGSET_DIALOG_ATTR_MAP.put(PageStamp.class, new CopyRequestAttribute[] { PageStamp.OFF });
		ORGSET_DIALOG_ATTR_MAP.put(TextStamp.class, new CopyRequestAttribute[] { TextStamp.OFF });
		ORGSET_DIALOG_ATTR_MAP.put(UnauthorizedCopyPrevention.class, new CopyRequestAttribute[] { UnauthorizedCopyPrevention.OFF });
		ORGSET_DIALOG_ATTR_MAP.put(EraseBorder.class, new CopyRequestAttribute[] { EraseBorder.OFF });
		ORGSET_DIALOG_ATTR_MAP.put(EraseCenter.class, new CopyRequestAttribute[] { EraseCenter.OFF });
	}
	
	
	//for OutputImg
	private static final List<Class<? extends CopyRequestAttribute>> OUTPUT_IMAGE_ATTR_LIST;
	static {
		// Categories that affect the output image. They are snapshotted after each drawing and
		// compared before the next one to decide whether to animate.
		OUTPUT_IMAGE_ATTR_LIST = new ArrayList<Class<? extends CopyRequestAttribute>>();
		OUTPUT_IMAGE_ATTR_LIST.add(PrintColor.class);
		OUTPUT_IMAGE_ATTR_LIST.add(Magnification.class);
		OUTPUT_IMAGE_ATTR_LIST.add(OriginalMode.class);
		OUTPUT_IMAGE_ATTR_LIST.add(OriginalSide.class);
		OUTPUT_IMAGE_ATTR_LIST.add(PrintSide.class);
		OUTPUT_IMAGE_ATTR_LIST.add(Combine.class);
		OUTPUT_IMAGE_ATTR_LIST.add(Punch.class);
		OUTPUT_IMAGE_ATTR_LIST.add(Staple.class);
		OUTPUT_IMAGE_ATTR_LIST.add(CreateMargin.class);
		OUTPUT_IMAGE_ATTR_LIST.add(IDCardCopy.class);
		OUTPUT_IMAGE_ATTR_LIST.add(Poster.class);
		OUTPUT_IMAGE_ATTR_LIST.add(DoubleCopies.class);
	}

    private static final Map<Class<? extends CopyRequestAttribute>, List<CopyRequestAttribute>> ORG_SIZE_UNKNOWN_MAP;
	static {
		// Settings that cannot run while the original size is unknown. When a job reports an AMS
		// or APS size-unknown message and, for example, Poster.INTO4 or Centering.ON is selected,
		// isErrorMsgShowStartDisable disables start.
		ORG_SIZE_UNKNOWN_MAP = new HashMap<Class<? extends CopyRequestAttribute>, List<CopyRequestAttribute>>();
		ORG_SIZE_UNKNOWN_MAP.put(Centering.class, 
				Arrays.asList(new CopyRequestAttribute[] {
						Centering.ON }));
		ORG_SIZE_UNKNOWN_MAP.put(EraseCenter.class, 
				Arrays.asList(new CopyRequestAttribute[] {
						EraseCenter.ON }));
		ORG_SIZE_UNKNOWN_MAP.put(EraseBorder.class, 
				Arrays.asList(new CopyRequestAttribute[] {
						EraseBorder.ON }));
		ORG_SIZE_UNKNOWN_MAP.put(Poster.class, 
				Arrays.asList(new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4, 
						Poster.INTO9 }));
		ORG_SIZE_UNKNOWN_MAP.put(OriginalSide.class, 
				Arrays.asList(new CopyRequestAttribute[] {
						OriginalSide.SPREAD }));
	}

    /**
     * Implements GenericId so these ids can sit in getActions next to UIEventId and CopyUIEventId
     * values and be looked up in mLocalUIEventMap.
     */
    private enum LocalUIEventId implements GenericId
    {
        EVENT_ORGSET_DIALOG_CREATE,
        EVENT_ORGSET_DIALOG_IDCARD_CREATE,
        EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE,
    }

	/**
	 * Receivers for shared UI events. Each one updates the fields it owns and most end with
	 * refresh of the current view.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			// Handles machine and job state changes: it refreshes support flags, opens or closes
			// the sample copy waiting dialog, runs the auto-start state machine from the original
			// placing status, redraws the panel, and tracks the ID-card scan count.
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					CopyServiceAttributeSet systemAttributeSet = null;
					CopyJobSettingDataHolder holder = getJobSettingDataHolder();
					if (holder != null) {
						// High-speed support is read again on every state change, so the button
						// follows the current job setting layout.
						mIsSupportedHighSpeedCopy = holder
								.isSupportedCategory(HighSpeedCopy.class);
					} else {
						Logger.w(TAG, "CopyJobSettingDataHolder is null");
					}
					// Sample Copy
					mIsSupportedSampleCopy = holder != null && holder
							.isSupportedCategory(SampleCopy.class);
					// Status changes are acted on only while sample copy is supported and, further
					// in, only while the SampleCopy setting holds a true value.
					if (mIsSupportedSampleCopy) {
						SampleCopyStatus sampleCopyStatus = holder
								.getSampleCopyStatus();
						// Only act when the sample copy status has changed
						if (mPrevSampleCopyStatus != sampleCopyStatus) {
							mPrevSampleCopyStatus = sampleCopyStatus;
							SampleCopy sampleCopy = (SampleCopy) holder
									.getSelectedAttribute(SampleCopy.class);
							if ((Boolean) sampleCopy.getValue()) {
								// If the status is one set printed, job state is
								// completed and MSG_CPY_CHECK_OUTPUT is
								// displayed, start Sample Copy Waiting Restart
								// Dialog
								if (isSameCurrentSampleCopyStatus(SampleCopyStatus.ONE_SET_PRINTED)
										&& isSameCurrentScanningStatus(CopyJobState.COMPLETED)
										&& isExistCurrentCopyStatusDetails(MessageId.MSG_CPY_CHECK_OUTPUT)) {
									// The builder names the local creation event, so the created
									// dialog comes back to the
									// EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE receiver for
									// wiring. It is shown under the MESSAGE_SAMPLECOPY tag without
									// allowing state loss.
									ExtendBlueDialogFragment.Builder builder = new ExtendBlueDialogFragment.Builder();
									Bundle params = new Bundle();
									builder = builder.setEventParams(params);
									builder = builder.setCreateEvent(
											LocalUIEventId.EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE)
											.setAutoReset(true, true);
									mExtendSampleCopyBlueDialogFragment = (ExtendBlueDialogFragment) builder
											.build("SAMPLECOPY_WAITING_RESTERT_DIALOG");
									ParamSet registerParam = new ParamSet();
									registerParam.put("DIALOG_FRAGMENT",
											mExtendSampleCopyBlueDialogFragment);
									registerParam.put("FRAGMENT_TAG",
											"MESSAGE_SAMPLECOPY");
									registerParam.putBoolean(
											"FRAGMENT_ALLOW_STATELOSS", false);
									getUIManager()
											.sendUIEvent(
													new UIEvent(
															getActivity(),
															UIEventId.UIEVENT_SHOW_DIALOG,
															registerParam));
								} else {
									// Reached when the status changed but the three conditions for
									// the waiting state do not all hold.
									if (mExtendSampleCopyBlueDialogFragment != null) {
										// Close the Sample Copy Waiting Restart
										// Dialog if it is still shown
										ParamSet paramSet = new ParamSet();
										paramSet.put("DIALOG_FRAGMENT",
												mExtendSampleCopyBlueDialogFragment);
										getUIManager()
												.sendUIEvent(
														new UIEvent(
																getActivity(),
																UIEventId.UIEVENT_CLOSE_DIALOG,
																paramSet));
										mExtendSampleCopyBlueDialogFragment = null;
									}
								}
							}
						}
					}
					// APP_STATE may be absent, the parameters may be null, or the value may be of
					// another type. Any such exception is treated as having no service attributes,
					// which leaves the placing status null.
					try {
						systemAttributeSet = (CopyServiceAttributeSet) event
								.getParam().get("APP_STATE");
					} catch (Exception e) {
						systemAttributeSet = null;
					}
					OriginalPlacingStatus originalPlacingStatus = null;
					if (systemAttributeSet != null) {
						originalPlacingStatus = (OriginalPlacingStatus) systemAttributeSet
								.get(OriginalPlacingStatus.class);
					}
					if (isSupportedAutoStart()) {
						if (originalPlacingStatus != null) {
							// Only transitions are acted on. A repeated SET does not post a second
							// auto-start press.
							if (mOriginalPlacingStatus != originalPlacingStatus) {
								mOriginalPlacingStatus = originalPlacingStatus;
								if (OriginalPlacingStatus.SET == originalPlacingStatus) {
									Logger.i(TAG,
											"In OriginalPlacingStatus is set");
									// A placed original falls back to MANUAL when this app is not
									// the foreground owner, auto-start was not armed, or an
									// orientation dialog is open. Example: status goes from
									// NOT_SET to SET while AUTO, with the app in front, no dialog,
									// no popup, start enabled and personalization idle:
									// postAutoStart schedules the press.
									if (!isAppOwner()
											|| mStartStatus != StartStatus.AUTO
											|| mExtendBlueDialogFragment != null) {
										mStartStatus = StartStatus.MANUAL;
									} else {
										if (!isShowingFloatFragment()
												|| !isEnabledStart()
												|| PersonalizeManager
														.getInstance()
														.getStatus() != PersonalizeManager.STATUS.IDLE) {
											mStartStatus = StartStatus.MANUAL;
										} else {
											postAutoStart();
										}
									}
								} else {
									// Removing the original cancels any pending press and re-arms
									// auto-start for the next placement.
									Logger.i(TAG,
											"In OriginalPlacingStatus is unset");
									mAutoStartHandler.removeCallbacksAndMessages(null);
									mStartStatus = StartStatus.AUTO;
								}
							} else {
								// The first repeated status arms auto-start. Because the field
								// starts as NOT_SET, a first event reporting NOT_SET arms it,
								// while a first event reporting SET finds NONE rather than AUTO
								// and falls back to MANUAL, so an original already placed when the
								// panel appears is not started automatically.
								if (mStartStatus == StartStatus.NONE) {
									mStartStatus = StartStatus.AUTO;
								}
								Logger.i(TAG,
										"OriginalPlacingStatus is same, value is "
												+ originalPlacingStatus);
							}
						} else {
							Logger.i(TAG, "In OriginalPlacingStatus is null");
						}
					} else if (Util.isSupportedPaperRollType(getUIManager())) {
						if (originalPlacingStatus != null) {
							Logger.i(TAG, "In OriginalPlacingStatus is "
									+ originalPlacingStatus);
							mOriginalPlacingStatus = originalPlacingStatus;
						} else {
							Logger.i(TAG, "In OriginalPlacingStatus is null");
						}
					}

					// Refreshing after the status handling lets the start key reflect the new
					// placing and start status.
					refresh(getView(), event);
					// In ID-card mode the job state drives the side counter: a stopped job stores
					// the application's scanned count, and a completed or canceled job resets it
					// so the next press starts from the front.
					boolean isIDCard = isIDCard();
					if (isIDCard) {
						SmartCopyService service = getService();
						SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
						SmartCopyJob currentJob = jobs.getCurrentCopyJob();

						if (currentJob != null
								&& currentJob.getCopyJobState() == SmartCopyJob.State.JOB_STOPPED) {
							mScanCountForIDCard = getApplication()
									.getScannedCount();
						} else if (currentJob != null
								&& currentJob.getCopyJobState() == SmartCopyJob.State.JOB_COMPLETED) {
							mScanCountForIDCard = 0;
						} else if (currentJob != null
								&& currentJob.getCopyJobState() == SmartCopyJob.State.JOB_CANCELED) {
							mScanCountForIDCard = 0;
						}
					}
				}
			});

			put(UIEventId.UIEVENT_SHOW_BASE_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					try {
						// A missing or null parameter set leaves no receiving fragment rather than
						// failing the event.
						mReceiveFragment = event.getParam().get("FRAGMENT");
					} catch (Exception e) {
						mReceiveFragment = null;
					}
					refresh(getView(), event);
				}
			});

			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					try {
						// A closed screen becomes the receiving fragment, except that the ID-card
						// front and back screens are cleared to null. That returns the ID-card
						// layout to its icon state and the output image to its plain ID-card
						// picture.
						mReceiveFragment = event.getParam().get("FRAGMENT");
						if (mReceiveFragment instanceof IDCardCopyFrontFragment) {
							mReceiveFragment = null;
						} else if (mReceiveFragment instanceof IDCardCopyBackFragment) {
							mReceiveFragment = null;
						}
					} catch (Exception e) {
						mReceiveFragment = null;
					}
					refresh(getView(), event);
				}
			});

			put(UIEventId.UIEVENT_RESET_BASE_SETTING, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// A reset of the base settings forgets the receiving fragment, so later start
					// events carry null.
					mReceiveFragment = null;

					refresh(getView(), event);
				}
			});

			put(UIEventId.UIEVENT_CLOSE_DIALOG, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// The panel is refreshed only for the authentication message, for the
					// orientation dialog closed on a roll-type machine, or on a roll-type machine
					// with auto-start while an original is placed.
					String tag = event.getParam().getString("FRAGMENT_TAG",
							null);
					CopyUIManager uiManager = (CopyUIManager) getUIManager();
					if (TextUtils.equals(tag, "MESSAGE_AUTH")) {
						refresh(getView(), event);
					} else if (TextUtils.equals(tag,
							TAG_MESSAGE_ORGSET_IN_FLOATFRAGMENT)) {
						Logger.i(TAG, "UIEVENT_CLOSE_DIALOG : ORGSET");
						refresh(getView(), event);
					} else if (Util.isSupportedPaperRollType(uiManager)
							&& isSupportedAutoStart()
							&& mOriginalPlacingStatus == OriginalPlacingStatus.SET) {
						// Refresh Float UI when the dialog is closed for roll
						// paper model.
						refresh(getView(), event);
					}
				}
			});
			put(UIEventId.UIEVENT_CLOSE_DROPDOWN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					ParamSet param = event.getParam();
					if (param != null) {
						// A missing tag reads as the empty string, which never matches. The stored
						// original message is cleared only when the tray-invalid dropdown closes
						// and a message was stored, which also lifts the separation-sheet block in
						// isStartableSetting.
						String message = param.getString("FRAGMENT_TAG", "");
						if ("MESSAGE_TRAY_INVALID".equals(message)
								&& mOriginMessageId != null) {
							mOriginMessageId = null;
							refresh(getView(), event);
						}
					}
				}
			});
			put(UIEventId.UIEVENT_SHOW_EDIT_MODE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Edit mode swaps the start keys for the drop targets without a refresh.
					mDropBtnArea.setVisibility(View.VISIBLE);
					mStartBtnArea.setVisibility(View.GONE);
				}

			});

			put(UIEventId.UIEVENT_REFRESH_LAYOUT, new UIEventReceiver() {
				/**
				 * Refresh Float UI when layout refreshed
				 */
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					mDropBtnArea.setVisibility(View.GONE);
					mStartBtnArea.setVisibility(View.VISIBLE);

					refresh(getView(), event);
				}
			});

			put(UIEventId.UIEVENT_RESTORE_LAYOUT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// refresh float if UIEvent UIEVENT_RESTORE_LAYOUT come
					mDropBtnArea.setVisibility(View.GONE);
					mStartBtnArea.setVisibility(View.VISIBLE);

					refresh(getView(), event);
				}
			});

			put(UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// refresh float if UIEvent UIEVENT_SAVE_CUSTOMIZE_LAYOUT come
					mDropBtnArea.setVisibility(View.GONE);
					mStartBtnArea.setVisibility(View.VISIBLE);

					refresh(getView(), event);
				}
			});

			put(UIEventId.UIEVENT_DISP_TOP, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// On the top list the switch button is visible and the drop target offers
					// moving to the other list.
					refreshTranButton(mTranBtn, false);
					refreshTranDrop(mTranDrop, false);
				}
			});
			put(UIEventId.UIEVENT_DISP_OTHER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// On the other list the switch button is hidden and the drop target offers
					// moving back to the top list.
					refreshTranButton(mTranBtn, true);
					refreshTranDrop(mTranDrop, true);
				}
			});
			put(UIEventId.UIEVENT_SHOW_DEFAULT, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Hides all four key layouts without refreshing; the next refresh makes the
					// start or ID-card layout visible again and recomputes high-speed copy.
					RelativeLayout stlayout = (RelativeLayout) getView()
							.findViewById(R.id.btn_start);
					RelativeLayout idlayout = (RelativeLayout) getView()
							.findViewById(R.id.btn_idcard);
					RelativeLayout sampleCopyStartLayout = (RelativeLayout) getView()
							.findViewById(R.id.sample_copy_btn);
					RelativeLayout bgView = (RelativeLayout) mRootView
							.findViewById(R.id.btn_highspeed_copy);
					stlayout.setVisibility(View.GONE);
					idlayout.setVisibility(View.GONE);
					sampleCopyStartLayout.setVisibility(View.GONE);
					bgView.setVisibility(View.GONE);
				}
			});
			put(UIEventId.UIEVENT_CLOSE_POPUPWINDOW, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Closing a popup can change whether the panel counts as showing, which the
					// start and auto-start checks read.
					refresh(getView(), event);

				}
			});
		}
	};

	/**
	 * Receivers for copy-specific events, consulted by getActionReceiver after mUIEventMap.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					CopyJobSettingDataHolder holder = getJobSettingDataHolder();
					if (holder != null) {
						// Settings updates can change which categories are supported, so
						// high-speed support is reread before redrawing.
						mIsSupportedHighSpeedCopy = holder
								.isSupportedCategory(HighSpeedCopy.class);
					} else {
						Logger.w(TAG, "CopyJobSettingDataHolder is null");
					}

					refresh(getView(), event);

				}
			});

			put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON,
					new UIEventReceiver() {

						@Override
						public void onReceiveUIEvent(UIEvent event) {
							// Reset clears the receiving fragment and the ID-card side counter, so
							// the next ID-card press begins with the front screen.
							mReceiveFragment = null;

							refresh(getView(), event);
							mScanCountForIDCard = 0;
						}
					});

			put(CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							ParamSet param = event.getParam();
							if (param != null) {
								// Only a magnification change redraws here, and only the size
								// icons, without animation and without a new snapshot. Other
								// single settings, such as the print density sent by
								// clearAdjustPrintDensity, are ignored.
								if (param.get("COPY_REQUEST_ATTRIBUTE") instanceof Magnification) {
									refreshMagnificationOutputImage(getView());
								}
							}
						}
					});

			put(CopyUIEventId.UIEVENT_AUTH_CHECK_END, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh(getView(), event);
				}
			});

			put(CopyUIEventId.UIEVENT_ORIGINAL_MESSAGE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					ParamSet param = event.getParam();
					if (param != null) {
						// Every original message is stored, including ids that fromString cannot
						// resolve, but only the partition paper-end message triggers a redraw.
						mOriginMessageId = MessageId.fromString((String) param
								.get("ORIGINAL_MSG"));

						if (MessageId.MSG_CPY_PARTITION_PAPER_END
								.equals(mOriginMessageId)) {
							refresh(getView(), event);
						}
					}
				}
			});

		}
	};

	public static Fragment newInstance() {
		return new FloatFragment();
	}


    /**
     * Builds the panel in an order the first refresh depends on: animations are loaded before
     * anything can start them, the output-image snapshot is taken before refresh so the first
     * drawing matches it and does not animate, and both support flags are cleared so the
     * high-speed and sample copy keys stay hidden until a state change recomputes them.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_float, container, false);
        mRootView = rootView;

        mStartBtnArea = (RelativeLayout) mRootView.findViewById(R.id.layout_start);
        mStartEffect = (ImageView) rootView.findViewById(R.id.img_start_effect);
        mStartEffect.setImageDrawable(ImageResource.getImageDrawable(getResources(), R.raw.bt_start_e));
        mStartAnim= AnimationUtils.loadAnimation(getActivity(), R.anim.startkey_animation);

        mOutputZoomInAnim = AnimationUtils.loadAnimation(
                getActivity(), R.anim.output_image_zoomin);
        mOutputZoomInAnim.setAnimationListener(this);
        // Zoom-in waits 500 ms before it begins; zoom-out has no added offset.
        mOutputZoomInAnim.setStartOffset(500);
        mOutputZoomOutAnim = AnimationUtils.loadAnimation(
                getActivity(), R.anim.output_image_zoomout);
        mOutputZoomOutAnim.setAnimationListener(this);

        // Save parameters for datails image
        saveJobSettingForOutputImage();

        mIsSupportedHighSpeedCopy = false;
        mIsSupportedSampleCopy = false;

        // Trans
        mDropBtnArea = (RelativeLayout) mRootView.findViewById(R.id.layout_drop);
        View tranArea = mRootView.findViewById(R.id.tran_area);
        mTranBtn = tranArea.findViewById(R.id.tran_btn);
        setupTranButton(mTranBtn);
        mTranDrop = tranArea.findViewById(R.id.tran_drop);
        refreshTranDrop(mTranDrop, false);
        // Drag events over the switch area go to MoveAreaListener, which turns the button into a
        // drop target for the length of the drag.
        tranArea.setOnDragListener(new MoveAreaListener());

        // Set strings
        TextView customMessage1 = (TextView) mTranBtn.findViewById(R.id.custom_message1);
        customMessage1.setText(R.string.txid_scmn_customize_otherlist_btn_title_1);
        TextView customMessage2 = (TextView) mTranBtn.findViewById(R.id.custom_message2);
        customMessage2.setText(R.string.txid_scmn_customize_otherlist_btn_title_2);
        ImageView customIconSmall = (ImageView) mTranBtn.findViewById(R.id.custom_icon_small);
        customIconSmall.setImageResource(R.drawable.icon_pict_custom_gotoother);

        // Dust
        View dustArea = mRootView.findViewById(R.id.dust_area);
        mDustBtn = dustArea.findViewById(R.id.dust_btn);
        setupDustButton(mDustBtn);
        mDustDrop = dustArea.findViewById(R.id.dust_drop);
        setupDustDrop(mDustDrop);
        // The hidden-list area gets its own drag listener, which swaps the hidden-list button for
        // its drop target during a drag.
        dustArea.setOnDragListener(new DustBoxListener());

        UIEvent event = null;
        // refresh does not read the event, so null is passed for the initial drawing.
        refresh(rootView, event);

        return rootView;
    }

    /**
     * Sets up the switch-to-other-list button. A click is handled only while the top list is
     * displayed: it opens ExtendsFragment as a base setting and broadcasts UIEVENT_DISP_OTHER,
     * which this class also lists and handles by hiding the button.
     */
    private void setupTranButton(View trans){
        final View view = trans;
        ImageView iconLarge = (ImageView) view.findViewById(R.id.custom_icon_large);
        ImageView iconPopup = (ImageView) view.findViewById(R.id.icon_popup);
        ImageView iconSlide = (ImageView) view.findViewById(R.id.icon_slide);
        iconLarge.setVisibility(View.GONE);
        iconPopup.setVisibility(View.GONE);
        iconSlide.setVisibility(View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDisplayingTopFragment()) {
                    // Play click sound
                    Buzzer.onBuzzer(0);

                    // Show Extends fragment
                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", ExtendsFragment.newInstance());
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_DISP_OTHER, new ParamSet()));
                } else {
                    Logger.i("UI:FltFrg", "Showing fragment is nether Top and Other");
                }
            }
        });
        refreshTranButton(view, false);
    }

    /**
     * Shown on the top list, gone on the other list.
     */
    private void refreshTranButton(View view, boolean isDisplayOther) {
        if (isDisplayOther) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the drop target's texts and icon for the list currently shown: moving to the top
     * list when the other list is displayed, otherwise moving to the other list.
     */
    private void refreshTranDrop(View view, boolean isDisplayOther) {
        TextView message1 = (TextView) view.findViewById(R.id.custom_message1);
        TextView message2 = (TextView) view.findViewById(R.id.custom_message2);
        TextView message3 = (TextView) view.findViewById(R.id.custom_message3);
        ImageView icon = (ImageView) view.findViewById(R.id.custom_icon);

        if (isDisplayOther) {
            message1.setText(R.string.txid_scmn_customize_toplist_area_title_1);
            message2.setText(R.string.txid_scmn_customize_toplist_area_title_2);
            message3.setText(R.string.txid_scmn_customize_toplist_area_title_drop);
            icon.setImageResource(R.drawable.icon_pict_custom_movetotop);
        } else {
            message1.setText(R.string.txid_scmn_customize_otherlist_area_title_1);
            message2.setText(R.string.txid_scmn_customize_otherlist_area_title_2);
            message3.setText(R.string.txid_scmn_customize_otherlist_area_title_drop);
            icon.setImageResource(R.drawable.icon_pict_custom_movetoother);
        }
    }

    /**
     * Sets up the hidden-list button. A click opens the dust box fragment as a transparent popup
     * and tells it which list is currently displayed.
     */
    private void setupDustButton(View dust){
        TextView message1 = (TextView) dust.findViewById(R.id.custom_message1);
        TextView message2 = (TextView) dust.findViewById(R.id.custom_message2);
        ImageView iconLarge = (ImageView) dust.findViewById(R.id.custom_icon_large);
        ImageView iconSmall = (ImageView) dust.findViewById(R.id.custom_icon_small);
        ImageView iconPopup = (ImageView) dust.findViewById(R.id.icon_popup);
        ImageView iconSlide = (ImageView) dust.findViewById(R.id.icon_slide);

        message1.setText(R.string.txid_scmn_customize_hiddenlist_btn_title_1);
        message2.setText(R.string.txid_scmn_customize_hiddenlist_btn_title_2);
        iconLarge.setImageResource(R.drawable.icon_pict_custom_showlist);
        iconSmall.setVisibility(View.GONE);
        iconPopup.setVisibility(View.VISIBLE);
        iconSlide.setVisibility(View.GONE);
        final View view = dust;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Buzzer.onBuzzer(0);

                ParamSet paramFragment = new ParamSet();
                DustBoxFragment dustBoxFragment = (DustBoxFragment) DustBoxFragment.newInstance();
                dustBoxFragment.setIsOther(isDisplayingOtherFragment());
                paramFragment.put("FRAGMENT", dustBoxFragment);
                paramFragment.put("TRANSPARENT", true); // Air-transmit
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, paramFragment));
            }
        });
    }

    /**
     * The hidden-list drop target has fixed texts and icon; unlike the switch target it does not
     * depend on the list shown.
     */
    private void setupDustDrop(View drop){
        TextView message1 = (TextView) drop.findViewById(R.id.custom_message1);
        TextView message2 = (TextView) drop.findViewById(R.id.custom_message2);
        TextView message3 = (TextView) drop.findViewById(R.id.custom_message3);
        ImageView icon = (ImageView) drop.findViewById(R.id.custom_icon);

        message1.setText(R.string.txid_scmn_customize_hiddenlist_area_title_1);
        message2.setText(R.string.txid_scmn_customize_hiddenlist_area_title_2);
        message3.setText(R.string.txid_scmn_customize_hiddenlist_area_title_drop);
        icon.setImageResource(R.drawable.icon_pict_custom_droplist);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending auto-start press so it cannot fire after the view is gone.
        mAutoStartHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected GenericId[] getActions() {
        // Each id here has a receiver in one of the three tables read by getActionReceiver; keep
        // this list and the tables in step when adding events.
        return new GenericId[] {
                UIEventId.UIEVENT_CHANGE_STATE,
                UIEventId.UIEVENT_SHOW_BASE_SETTING,
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_RESET_BASE_SETTING,
                UIEventId.UIEVENT_CLOSE_DIALOG,
                UIEventId.UIEVENT_CLOSE_DROPDOWN,
                UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
                UIEventId.UIEVENT_SHOW_EDIT_MODE,
                UIEventId.UIEVENT_REFRESH_LAYOUT,
                UIEventId.UIEVENT_RESTORE_LAYOUT,
                UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                UIEventId.UIEVENT_DISP_TOP,
                UIEventId.UIEVENT_DISP_OTHER,
                UIEventId.UIEVENT_SHOW_DEFAULT,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_CLICK_RESETBUTTON,
                CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                CopyUIEventId.UIEVENT_AUTH_CHECK_END,
                CopyUIEventId.UIEVENT_ORIGINAL_MESSAGE,
                LocalUIEventId.EVENT_ORGSET_DIALOG_CREATE,
                LocalUIEventId.EVENT_ORGSET_DIALOG_IDCARD_CREATE,
                LocalUIEventId.EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // EnumMap.get returns null for a key of another enum type, so each lookup falls through to
        // the next table until one matches; null means no receiver.
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        // if do't found, then find in the copy ui.
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
        }
        if (uiEventReceiver == null) {
            uiEventReceiver = mLocalUIEventMap.get(action);
        }
        return uiEventReceiver;
    }

    /**
     * Sets one dialog button from the job settings. Support comes from the orientation for the
     * plain buttons and from the reverse value for the reverse buttons, while enabled always comes
     * from the orientation. A button is selected when both values equal the current settings, and
     * a disabled one gets a listener that reports the conflicting attribute.
     */
    private void setOriginalSetDialogButton(
            OriginalOrientation orgOrient,
            OriginalReverseOrientation orgOrientRev,
            OrgSetBlueDialog dialog) {
        CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
        boolean isSupported = jobSettingDataHolder.isSupportedAttribute(orgOrient);
        boolean isEnabled = jobSettingDataHolder.isEnabledAttribute(orgOrient);
        boolean isRevSupported = jobSettingDataHolder.isSupportedAttribute(orgOrientRev);
        OriginalOrientation curOrgOri = (OriginalOrientation) jobSettingDataHolder.getSelectedAttribute(OriginalOrientation.class);
        OriginalReverseOrientation curOrgOriRev = (OriginalReverseOrientation) jobSettingDataHolder.getSelectedAttribute(OriginalReverseOrientation.class);

        View.OnClickListener readableListener = null;
        if (!isEnabled) {
            CopyRequestAttribute conflictAttr = jobSettingDataHolder.getConflictingAttribute(orgOrient);
            readableListener = new CopyConflictClickListener(getUIManager(), conflictAttr);
        }

        if (OriginalOrientation.READABLE.equals(orgOrient) & OriginalReverseOrientation.OFF.equals(orgOrientRev)) {
            dialog.setReadableButtonState(
                    isSupported,
                    isEnabled,
                    orgOrient.equals(curOrgOri) & orgOrientRev.equals(curOrgOriRev),
                    readableListener);
        } else if (OriginalOrientation.UNREADABLE.equals(orgOrient) & OriginalReverseOrientation.OFF.equals(orgOrientRev)) {
            dialog.setUnReadableButtonState(
                    isSupported,
                    isEnabled,
                    orgOrient.equals(curOrgOri) & orgOrientRev.equals(curOrgOriRev),
                    readableListener);
        } else if (OriginalOrientation.READABLE.equals(orgOrient) & OriginalReverseOrientation.ON.equals(orgOrientRev)) {
            dialog.setReadableReverseButtonState(
                    isRevSupported,
                    isEnabled,
                    orgOrient.equals(curOrgOri) & orgOrientRev.equals(curOrgOriRev),
                    readableListener);
        } else if (OriginalOrientation.UNREADABLE.equals(orgOrient) & OriginalReverseOrientation.ON.equals(orgOrientRev)) {
            dialog.setUnReadableReverseButtonState(
                    isRevSupported,
                    isEnabled,
                    orgOrient.equals(curOrgOri) & orgOrientRev.equals(curOrgOriRev),
                    readableListener);
        }
    }

    /**
     * Without a view there is nothing to update.
     */
    private void setIsEnableButton(){
        View rootView = getView();
        if (rootView == null){
            return;
        }

        ImageView startBtn = (ImageView) rootView.findViewById(R.id.img_start);

        // The key is usable only when start is allowed and auto-start is not armed. Example: with
        // auto-start supported and status AUTO or NONE, isEnabledAutoStart is true, so the key,
        // its glow and the dialog start button all show as disabled while the original is awaited.
        boolean enabled = isEnabledStart() && isEnabledAutoStart() == false;

        setIsEnableStartEffect(enabled);

        // The settings of buttons
        KeyAvailability.setKeyAvailability(startBtn, enabled);
        // The settings of buttons in the dialog at the time of certification failure.
        setIsEnableDialogStartButton(enabled);
    }

    /**
     * Whether the start key is enabled.
     */
    public boolean isEnabledStart() {
        boolean ret = false;
        SmartCopyService service = getService();
        if (service == null) {
            Logger.i("UI:FltFrg", "Start disabled. service null");
            ret = false;
            return ret;
        }

        CopyUIManager uiManager = (CopyUIManager) getUIManager();
        if (uiManager != null && uiManager.isFastBoot()) {
            Logger.i("UI:FltFrg", "Start enabled. fastboot");
            ret = true;
            return ret;
        }

        SmartCopyApplication appcalition = getApplication();

        boolean offline = appcalition != null && appcalition.isOffline();
        if (offline == true) {
            Logger.i("UI:FltFrg", "Start disabled. offline");
            ret = false;
            return ret;
        }

        if (isCopyUsed()) {
            Logger.i("UI:FltFrg", "Start disabled. copyUsed");
            ret = false;
            return ret;
        }

        if (uiManager != null && uiManager.isShowAlertDialog()) {
            Logger.i("UI:FltFrg", "Start disabled. Alert Dialog shown.");
            ret = false;
            return ret;
        }

        if (Util.isSupportedPaperRollType(uiManager) && !isSupportedAutoStart() &&
                mOriginalPlacingStatus == OriginalPlacingStatus.NOT_SET) {
            Logger.i("UI:FltFrg", "Start disabled. OriginalPlacingStatus NOT_SET");
            return false;
        }

        SmartCopyJobs scj = (SmartCopyJobs) service.getJobs();
        SmartCopyJob sj = scj.getCurrentCopyJob();
        // job status is Job_stopped
        if (sj != null && sj.getCopyJobState() == SmartCopyJob.State.JOB_STOPPED) {
            // A stopped job may be resumed, so the checks look at paper end, limits, error
            // messages, stop key and tray state rather than the idle copy state.
            ret = isEnabledStartByStopped(sj);
        } else { // job status is other Job_stopped
            ret = isEnabledStartByIdle();
        }
        return ret;
    }

    /**
     * Sample copy start needs normal start to be possible, plus one of: sample copy already
     * selected, the application reporting the de facto job end, or job scanning not in the waiting
     * state.
     */
    private boolean isEnabledSampleCopyStart() {
        if (!isEnabledStart()) {
            return false;
        }

        SmartCopyService service = getService();
        if (service == null) {
            Logger.e("UI:FltFrg",
                    "isEnabledSampleCopyStart(): getService failed");
            return false;
        }
        SmartCopyApplication app = (SmartCopyApplication) service.getApplication();
        if (app == null) {
            Logger.e("UI:FltFrg",
                    "isEnabledSampleCopyStart(): getApplication failed");
            return false;
        }

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        SampleCopy samplecopy =
                (SampleCopy) jobSetting.getSelectedAttribute(
                        SampleCopy.class);
        return (
                (Boolean) samplecopy.getValue() ||
                app.isDefactoJobEnd() ||
                (!jobSetting.isJobScanningStateWaiting()));
    }

    /**
     * True when the copy state is PROCESSING or STOPPED, the jobs state is IDLING, and the
     * notify-launch flag of the jobs is set. The service is used without a null check, so callers
     * check it first, as isEnabledStart does.
     */
    private boolean isCopyUsed(){
        boolean ret = false;
        SmartCopyJobs scj = (SmartCopyJobs) getService().getJobs();
        SmartAppJobs.JobsState jobsState = scj.getJobsState();

        CopyState copyState = getCopyState();
        boolean isAllJobStopped = false;

        if (scj != null){
            isAllJobStopped = !(scj.getNotifyLaunchFlag());
        }
        if ((CopyState.PROCESSING == copyState || CopyState.STOPPED  == copyState)
                && (SmartAppJobs.JobsState.IDLING == jobsState) && (!isAllJobStopped)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Authenticate limit
     */
    private boolean isAuthLimited() {
        boolean ret = false;

        SmartCopyService service = getService();
        if (service == null) {
            Logger.i("UI:FltFrg", "service is null");
            return false;
        }

        SmartCopyCharge charge = (SmartCopyCharge)service.getCharge();
        if (charge == null) {
            Logger.i("UI:FltFrg", "charge is null");
            return false;
        }

        SmartAppCharge.AppAuthState authState = charge.getAppAuthState();
        if (authState == SmartAppCharge.AppAuthState.LIMITED) {
            ret = true;
        }
        return ret;
    }

    private boolean isEnabledStartByFastboot(){
        return isStartableSetting();
    }

    /**
     * Stopped-job checks run as paper end, charge limit, blocking error message, stop by stop key,
     * and last the current tray, each logging why start is disabled.
     */
    private boolean isEnabledStartByStopped(SmartCopyJob sj) {
        boolean ret = false;

        // Paper End By AutoTray Status
        if (isPaperEnd(sj)) {
            ret = false;
            Logger.i("UI:FltFrg", "Paper end by auto tray");
            return ret;
        }

        // Auth limit
        if (isAuthLimited()) {
            ret = false;
            Logger.i("UI:FltFrg", "Start disabled. Charge unit limit");
            return ret;
        }
        // Error or Stop Key
        if (isErrorMsgShowStartDisable(sj)){
            ret = false;
            Logger.i("UI:FltFrg", "Start disabled. Error message show");
            return ret;
        }
        if (isJobStopByStopKey(sj)) {
            ret = false;
            Logger.i("UI:FltFrg", "Start disabled. Job stop by stop key");
            return ret;
        }
        ret = isEnabledCurrentTrayByStopped();

        return ret;
    }

    /**
     * No tray selected disables start. The auto tray enables it. For a specific tray missing from
     * the tray status map, start is disabled; with paper remaining it is enabled only when the
     * tray status is "ready" and its move state is "stop"; when the remaining value reads 0 the
     * method falls through and enables start.
     */
    private boolean isEnabledCurrentTrayByStopped(){
        boolean ret = false;
        PaperTray curTray = (PaperTray) getSafedSelectedAttribute(PaperTray.class, null);

        if (curTray == null) {
            Logger.i("UI:FltFrg", "Start disabled. unselected tray in JOB_STOPPED");
            return ret;
        }

        // Select the Auto Select Tray in Job_Stopped State
        boolean flagTypeAutoTray = PaperTray.AUTO.equals(curTray);

        if (flagTypeAutoTray != true) {
            Map<PaperTray, GetTraysResponseBody.InputTrays> paperTrayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
            GetTraysResponseBody.InputTrays curInputTrays = paperTrayMap.get(curTray);
            if (curInputTrays == null) {
                Logger.i("UI:FltFrg", "Cannot get CurInputTrays Info.");
                return ret;
            }

            int remain = getInt(curInputTrays.getPaperRemain());
            if (remain != 0) {
                // Check the status of the current tray
                String StateCurrentTray = curInputTrays.getStatus();
                if ("ready".equals(StateCurrentTray)) {
                    // If there is a paper of Current Tray and tray of ready
                    //We check the state of TrayShutterOpStop.
                    String trayShutterOpStop = curInputTrays.getTrayMove();
                    if ("stop".equals(trayShutterOpStop)) {
                        // Tray is ready and not moving
                        ret = true;
                        return ret;
                    }
                }
                return ret;
            }
        }
        ret = true;

        return ret;
    }

    /**
     * Whether the auto select tray is selected
     */
    private boolean isSelectedAutoTray(){

        boolean ret = false;

        // Setting the Tray
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null){
            ret = false;
            return ret;
        }
        PaperTray paperTray = (PaperTray) jobSetting.getSelectedAttribute(PaperTray.class);
        ret = PaperTray.AUTO.equals(paperTray);

        return ret;
    }

    ///////////////////////////////////////////////////////////////////////
    // Private Method
    ///////////////////////////////////////////////////////////////////////
    private boolean isJobStopByStopKey(SmartCopyJob job) {
        CopyJobAttributeSet attrs = job.getJobAttributeSet();
        if (attrs != null) {
            CopyStatusDetails statusDetails = (CopyStatusDetails) attrs.get(CopyStatusDetails.class);
            if (statusDetails != null) {
                for (StatusDetail detail : statusDetails) {
                    MessageId msg = MessageId.fromString(detail.getMessage());
                    if (msg != null) {
                        switch (msg) {
                            case MSG_CPY_COPY_JOB_STOPKEY:
                            case MSG_CPY_COPY_ALL_JOB_STOP:
                            case MSG_CPY_COPY_ALL_OWN_JOB_STOP_CHG:
                            case MSG_CPY_COPY_ALL_OWN_JOB_STOP:
                            case MSG_CPY_COPY_JOB_STOP:
                            case MSG_CPY_COPY_JOB_STOP_CHG:
                                // Start Key disabled.
                                return true;
                            default:
                                // Nothing to do
                                break;
                        }
                    }
                }

                // Jobs in this device are canceled by other device
                SmartCopyService svc = getService();
                if (svc != null) {
                    SmartAppDispInfo dispInfo = svc.getDispInfo();
                    if (dispInfo != null) {
                        if (dispInfo.isAllJobStop()) {
                            // Start Key disabled.
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * Size-unknown messages block start only while a setting from ORG_SIZE_UNKNOWN_MAP is
     * selected, and then the loop over other details stops; each message in the second group
     * blocks start by itself.
     */
    private boolean isErrorMsgShowStartDisable(SmartCopyJob job) {
        CopyJobAttributeSet attrs = job.getJobAttributeSet();
        if (attrs != null) {
            CopyJobSettingDataHolder mJobSettingDataHolder = getJobSettingDataHolder();
            if (mJobSettingDataHolder != null) {
                CopyStatusDetails statusDetails = (CopyStatusDetails) attrs.get(CopyStatusDetails.class);
                if (statusDetails != null) {
                    for (StatusDetail detail : statusDetails) {
                        MessageId msg = MessageId.fromString(detail.getMessage());
                        if (msg != null) {
                            switch (msg) {
                                case MSG_CPY_AMS_SIZE_UNKNOWN:
                                case MSG_CPY_APS_SIZE_UNKNOWN:
                                    for (Class<? extends CopyRequestAttribute> category : ORG_SIZE_UNKNOWN_MAP
                                            .keySet()) {
                                        List<CopyRequestAttribute> list = ORG_SIZE_UNKNOWN_MAP.get(category);
                                        if (list.contains(mJobSettingDataHolder.getSelectedAttribute(category))) {
                                            // Start Key disabled.
                                            return true;
                                        }
                                    }
                                    break;
                                case MSG_CPY_DPX_REMOVE:
                                case MSG_CPY_TONER_END:
                                case MSG_CPY_NUMBERING_NO_SEL:
                                case MSG_CPY_JIMON_NO_SEL_SIZE_OVER:
                                case MSG_CPY_LONG_SIZE_NO_SEL_FUNC:
                                case MSG_CPY_DPX_NO_SEL:
                                case MSG_CPY_DPX_NO_SEL_TRAY:
                                case MSG_CPY_FINISHER_NO_SEL_TRAY:
                                case MSG_CPY_NO_PAPER_EXIT:
                                case MSG_CPY_LARG_DPX_ORG_NO_SEL:
                                case MSG_CPY_LONG_DPX_ORG_NO_SEL:
                                case MSG_CPY_SIZE_DPX_ORG_NO_SEL:
                                case MSG_CPY_POSTER_ORG_DF_NO_SEL:
                                case MSG_CPY_TRAY_SET_CONFIRM:
                                case MSG_CPY_DEV_UNIT_SET:
                                case MSG_CPY_SIZE_NO_SEL:
                                case MSG_CPY_NO_SEL_INSERTER:
                                    // Start Key disabled.
                                    return true;
                                default:
                                    // Nothing to do.
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * When the scanning reasons are present and lack NO_PAPER, the job is not in paper end and
     * later checks are skipped. Otherwise paper-end status details (including the separation-sheet
     * tray) and then a NO_PAPER job state reason each count as paper end.
     */
    private boolean isPaperEnd(SmartCopyJob job) {
        CopyJobAttributeSet attrs = job.getJobAttributeSet();
        if (attrs != null) {
            CopyJobScanningInfo scannigInfo = (CopyJobScanningInfo) attrs.get(CopyJobScanningInfo.class);
            if (scannigInfo != null) {
                CopyJobStateReasons scanningReasons = scannigInfo.getScanningStatusReasons();
                if (scanningReasons != null) {
                    Set<CopyJobStateReason> reasons = scanningReasons.getReasons();
                    if (reasons != null) {
                        if (!reasons.contains(CopyJobStateReason.NO_PAPER)) {
                            return false;
                        }
                    }
                }
            }
            CopyStatusDetails statusDetails = (CopyStatusDetails) attrs.get(CopyStatusDetails.class);
            if (statusDetails != null) {
                for (StatusDetail detail : statusDetails) {
                    MessageId id = MessageId.fromString(detail.getMessage());
                    if (MessageId.MSG_CPY_PAPER_END.equals(id) || MessageId.MSG_CPY_PAPER_END_ALL.equals(id)) {
                        return true;
                    } else if (MessageId.MSG_CPY_PARTITION_PAPER_END.equals(id)) {
                        Logger.i("UI:FltFrg", "Start disabled. paper end SeparationSheet tray");
                        return true;
                    }
                }
            }
            CopyJobStateReasons stateReasons = (CopyJobStateReasons) attrs.get(CopyJobStateReasons.class);
            if (stateReasons != null) {
                for (CopyJobStateReason reason : stateReasons) {
                    if (CopyJobStateReason.NO_PAPER.equals(reason)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An idle job can start only when the copy state is IDLE, the logged-in user may use copy, and
     * the settings pass isStartableSetting.
     */
    private boolean isEnabledStartByIdle() {
        // Check State
        CopyState state = getCopyState();
        if (!state.equals(CopyState.IDLE)) {
            Logger.i("UI:FltFrg", "Start disabled. copy state:" + state);
            return false;
        }

        // Check User Authority
        CopyAuthSettingDataHolder mAuthSettingDataHolder = getAuthSettingDataHolder();
        if (!mAuthSettingDataHolder.isFunctionAvailableUserLogin()) {
            Logger.i("UI:FltFrg", "Start disabled. copy auth");
            return false;
        }

        // Check Setting
        if (!isStartableSetting()) {
            return false;
        }

        return true;
    }

    /**
     * @return true: AutoStart is Enabled, false: AutoStart is Disabled
     */
    private boolean isEnabledAutoStart() {
        if (isSupportedAutoStart()) {
            if (StartStatus.MANUAL == mStartStatus) {
                Logger.i("UI:FltFrg", "AUTO START is Disabled");
                return false;
            } else {
                Logger.i("UI:FltFrg", "AUTO START is Enabled");
                return true;
            }
        }

        return false;
    }

    /**
     * Auto-start needs the machine's feed start method to be "auto" and a feed delay to be
     * available.
     */
    private boolean isSupportedAutoStart() {
        MachineStatus machStat = getApplication().getMachineStatus();
        String feedStartMethod = machStat.getFeedStartMethod();
        if (feedStartMethod != null && "auto".equals(feedStartMethod)) {
            if (getAutoStartTime() != null) {
                Logger.i("UI:FltFrg", "AUTO START is Supported");
                return true;
            } else {
                Logger.i("UI:FltFrg", "AUTO START TIME is null");
                return false;
            }
        } else {
            // manual
            Logger.i("UI:FltFrg", "AUTO START is not supported");
            return false;
        }
    }

    /**
     * Replaces any pending press with one delayed by the feed time in seconds; a delay of 3 gives
     * 3000 ms. At run time it rechecks ownership, that the fragment manager is alive, that no
     * popup or dialog covers the panel, personalization is idle and start is allowed. After
     * firing, or when covered or not owner, the status becomes MANUAL so the same placement does
     * not start again.
     */
    private void postAutoStart() {
        final Integer autoStartWaitTime = getAutoStartTime();
        if (autoStartWaitTime != null) {
            mAutoStartHandler.removeCallbacksAndMessages(null);
            Logger.i("UI:FltFrg", "Auto Start PostDelay");
            mAutoStartHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAppOwner()) {
                        if (getFragmentManager() == null || getFragmentManager().isDestroyed()) {
                            Logger.i("UI:FltFrg", "AUTO START is not available");
                            return;
                        }
                        if (isShowingFloatFragment() && PersonalizeManager.getInstance().getStatus() == PersonalizeManager.STATUS.IDLE) {
                            if (isEnabledStart()) {
                                Logger.i("UI:FltFrg", "AUTO START Fire");

                                getUIManager().closeSkb();
                                getActivity().closeOptionsMenu();

                                pressStartButton();
                                mStartStatus = StartStatus.MANUAL;
                            } else {
                                Logger.i("UI:FltFrg", "AUTO START can't Fire");
                            }
                        } else {
                            mStartStatus = StartStatus.MANUAL;
                        }
                    } else {
                        mStartStatus = StartStatus.MANUAL;
                    }
                }
            }, autoStartWaitTime * 1000);
        } else {
            Logger.w("UI:FltFrg", "Invalid Auto Start");
            mStartStatus = StartStatus.MANUAL;
        }
    }

    /**
     * The feed delay comes from the machine status and may be null, which makes auto-start
     * unsupported.
     */
    private Integer getAutoStartTime() {
        MachineStatus machStat = getApplication().getMachineStatus();
        Integer autoStartTime = machStat.getOriginalFeedDelay2();
        Logger.i("UI:FltFrg", "Auto Start Time is : " + autoStartTime);
        return autoStartTime;
    }

    /**
     * Shared setting checks for idle start: a selected and enabled tray, usable unauthorized copy
     * prevention text, no conflicting non-manual paper size, and a separation sheet tray without a
     * reported paper end whenever a separation sheet is used.
     */
    private boolean isStartableSetting() {
        PaperTray paperTray = (PaperTray) getSafedSelectedAttribute(PaperTray.class, null);
        if (paperTray == null) {
            Logger.i("UI:FltFrg", "Start disabled. unselected tray");
            return false;
        }

        // Check paper tray
        CopyJobSettingDataHolder mJobSettingDataHolder = getJobSettingDataHolder();
        if (!mJobSettingDataHolder.isEnabledPaperTray(paperTray)) {
            Logger.i("UI:FltFrg", "Start disabled. disabled tray:" + paperTray);
            return false;
        }

        CopyUIManager uiManager = (CopyUIManager) getUIManager();
        if (uiManager != null) {
            // When the UI manager rejects the current tray, roll-type machines still allow the
            // manual tray if its status is "ready"; other trays, other machines, or a manual tray
            // missing from the status map disable start.
            if (!uiManager.isEnabledCurrentTray(paperTray)) {
                if (!Util.isSupportedPaperRollType(uiManager)) {
                    Logger.i("UI:FltFrg", "Start disabled. disabled tray:" + paperTray);
                    return false;
                }

                if (paperTray != PaperTray.MANUAL) {
                    Logger.i("UI:FltFrg", "Start disabled. disabled tray not Manual in RollType:" + paperTray);
                    return false;
                }

                Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus()
                        .getSupportedTrayStatus();
                GetTraysResponseBody.InputTrays it = trayMap.get(paperTray);
                if (it == null) {
                    Logger.i("UI:FltFrg", "Start disabled. InputTary is null ");
                    return false;
                }
                String status = it.getStatus();
                if (!"ready".equals(status)) {
                    Logger.i("UI:FltFrg", "Start disabled. disabled ManualTray in RollType:");
                    return false;
                }
            }
        }

        // Check unauthorized copy prevention setting
        if (!getApplication().isValidUnauthorizedCopyPreventionSettingTextKind()) {
            Logger.i("UI:FltFrg", "Start disabled. invalid UnauthorizedCopyPreventionSettingTextKind");
            return false;
        }

        // Check Not Manual Paper Size
        if (mJobSettingDataHolder.isConflictingNotManualPaperSize()) {
            Logger.i("UI:FltFrg", "Start disabled. conflicting not manual paper size");
            return false;
        }

        // Disable the Start key, If setting the SeparationSheet but the SeparationSheet tray is not setting.
        if (mJobSettingDataHolder.isEnableSeparationSheet()) {
            if(!mJobSettingDataHolder.isSettingSeparationSheetTray()) {
                Logger.i("UI:FltFrg", "Start disabled. not setting SeparationSheet tray");
                return false;
            }
            if(MessageId.MSG_CPY_PARTITION_PAPER_END.equals(mOriginMessageId)) {
                Logger.i("UI:FltFrg", "Start disabled. paper end SeparationSheet tray from original message");
                return false;
            }
        }

        return true;
    }

    /**
     * Owner only while the service reports the FOREGROUND state; a missing service or owner counts
     * as not owner.
     */
    private boolean isAppOwner() {
        SmartCopyService smartService = getService();
        if (smartService != null) {
            SmartAppOwner smartAppOwner = smartService.getAppOwner();
            if (smartAppOwner == null) {
                Logger.i("UI:FltFrg", "OWNER : null");
                return false;
            }
            SmartAppOwner.OwnerState state = smartAppOwner.getOwnerState();
            Logger.i("UI:FltFrg", "OWNER : " + state);
            return state == SmartAppOwner.OwnerState.FOREGROUND;
        }

        return false;
    }

    // Setting of StartButton effect
    private void setIsEnableStartEffect(boolean enabled) {
        if (enabled) {
            Logger.i("UI:FltFrg", "startkey lightup START");
            mStartEffect.setVisibility(View.VISIBLE);
            mStartEffect.startAnimation(mStartAnim);
        } else {
            if (mStartEffect.getVisibility() == View.VISIBLE) {
                Logger.i("UI:FltFrg", "startkey lightup STOP");
                mStartEffect.setVisibility(View.INVISIBLE);
                mStartEffect.clearAnimation();
            }
        }
    }

    /**
     * The dialog class depends on the current ID-card setting; a fragment whose dialog is not
     * created yet is skipped.
     */
    private void setIsEnableDialogStartButton(boolean enabled) {
        if (mExtendBlueDialogFragment != null) {
            if (!isIDCard()) {
                OrgSetBlueDialog dialog = (OrgSetBlueDialog) mExtendBlueDialogFragment.getDialog();
                if (dialog != null) {
                    dialog.setIsStartEnabled(enabled);
                }
            } else {
                OrgSetBlueDialogIDCard dialog = (OrgSetBlueDialogIDCard) mExtendBlueDialogFragment.getDialog();
                if (dialog != null) {
                    dialog.setIsStartEnabled(enabled);
                }
            }
        }
    }

    /**
     * A detached view is skipped. While personalization is in its default state only the output
     * image is redrawn and the keys are left as they are. In ID-card mode the normal start key is
     * used on the front and back screens and the ID-card key elsewhere.
     */
    private void refresh(View rootView, UIEvent event) {
        if (rootView == null) {
            return;
        }

        if (PersonalizeManager.getInstance().getStatus() == PersonalizeManager.STATUS.DEFAULT) {
            updateOutputImage(rootView);
        } else if (isIDCard()) {
            if (mReceiveFragment instanceof IDCardCopyFrontFragment || mReceiveFragment instanceof IDCardCopyBackFragment) {
                refreshTopFloatFragment(rootView);
            } else {
                refreshIDCardIconFloatFragment(rootView);
            }
        } else {
            refreshTopFloatFragment(rootView);
        }
    }

    /**
     * True only when the IDCardCopy setting exists and its value is true.
     */
    private boolean isIDCard() {
        CopyJobSettingDataHolder holder = getJobSettingDataHolder();
        IDCardCopy mode = (IDCardCopy) holder.getSelectedAttribute(IDCardCopy.class);
        return (mode != null && (Boolean) mode.getValue());
    }

    /**
     * Redraws the normal start layout: output image, high-speed button, start image, sample copy
     * key, auto-start cancelation when start is impossible, enablement, the start caption for the
     * language, and the listeners.
     */
    private void refreshTopFloatFragment(View rootView) {

        // Show Start,hide IDCardStart
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.btn_start);
        layout.setVisibility(View.VISIBLE);
        RelativeLayout idlayout = (RelativeLayout) rootView.findViewById(R.id.btn_idcard);
        idlayout.setVisibility(View.GONE);

        // Update Image
        updateOutputImage(rootView);

        refreshHighSpeedCopy();

        ImageView imgstart = (ImageView) rootView.findViewById(R.id.img_start);

        mStartButtonSelector = getStartButtonSelector(mStartButtonSelector);
        imgstart.setImageDrawable(mStartButtonSelector);

        RelativeLayout sampleCopyStartLayout = (RelativeLayout) rootView.findViewById(R.id.sample_copy_btn);

        // The sample copy key is kept in the layout but invisible when unsupported, while the
        // high-speed button is removed from it with GONE.
        if (mIsSupportedSampleCopy) {
            sampleCopyStartLayout.setVisibility(View.VISIBLE);

            if (isEnabledSampleCopyStart()) {
                setKeyConflictingAttribute(sampleCopyStartLayout,
                        SampleCopy.ON, this, BACKGROUND_START_01);
            } else {
                KeyAvailability.setKeyAvailability(sampleCopyStartLayout, false);
            }
        } else {
            sampleCopyStartLayout.setVisibility(View.INVISIBLE);
        }
        if (isEnabledStart()) {
            // 何もしない
        } else {
            // finish autoStart as it is not available now
            Logger.i("UI:FltFrg", "AUTO START cancel PostDelay");
            // A pending auto-start press is dropped whenever start is not possible. On roll-type
            // machines with auto-start and an original placed, the status also becomes MANUAL, so
            // the key can be pressed by hand once it is enabled again.
            mAutoStartHandler.removeCallbacksAndMessages(null);

            CopyUIManager uiManager = (CopyUIManager) getUIManager();
            if (Util.isSupportedPaperRollType(uiManager) && isSupportedAutoStart()) {
                if (mOriginalPlacingStatus == OriginalPlacingStatus.SET) {
                    Logger.i("UI:FltFrg", "mStartStatus is MANUAL for AUTO START cancel.");
                    mStartStatus = StartStatus.MANUAL;
                }
            }
        }

        // Runs after the status changes above because it reads mStartStatus to decide whether the
        // key looks enabled.
        setIsEnableButton();

        if (isLanguageAsia()) {
            rootView.findViewById(R.id.txt_start_euro).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_start_asia).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.txt_start_asia).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_start_euro).setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every refresh; the four surrounding areas swallow touches
        // through onTouch.
        imgstart.setOnClickListener(this);
        rootView.findViewById(R.id.non_start_area_top).setOnTouchListener(this);
        rootView.findViewById(R.id.non_start_area_bottom).setOnTouchListener(this);
        rootView.findViewById(R.id.non_start_area_left).setOnTouchListener(this);
        rootView.findViewById(R.id.non_start_area_right).setOnTouchListener(this);
    }

    // Creates the selector only once and reuses it afterwards
    private Drawable getStartButtonSelector(Drawable startButtonSelector) {
        Drawable selector = startButtonSelector;
        if (selector == null) {
            selector =
                    ImageResource.createSelector(
                            getApplication().getResources(),
                            R.raw.bt_start_n,
                            R.raw.bt_start_w
                    );
        }
        return selector;
    }

    private boolean isLanguageAsia() {
        String lang = getLanguage();
        Logger.i("UI:FltFrg", "Language:" + lang);
        // A null language is not Asian. Only the language codes "ja" and "zh" match.
        return lang != null && (lang.equals("ja") || lang.equals("zh"));
    }

    //IDC: IDCard Fragment show start button text
    private void refreshIDCardIconFloatFragment(View rootView) {
        // Hide  Start,Show IDCardStart
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.btn_start);
        layout.setVisibility(View.GONE);
        RelativeLayout idlayout = (RelativeLayout) rootView.findViewById(R.id.btn_idcard);
        idlayout.setVisibility(View.VISIBLE);
        // Update Image
        updateOutputImage(rootView);
        // Update TextView
        View txt_id_start = rootView.findViewById(R.id.txt_id_start);
        txt_id_start.setVisibility(View.VISIBLE);
        // Start ClickListener
        idlayout.setOnClickListener(this);

    }

    // For outputImage.
    private static enum OutputImagePaperMode {
        HORIZONTAL, // horizontal paper mode
        VERTICAL, // vertical paper mode
        AUTO // other case: vertical, horizontal paper mode
    }

	/**
	 * Set output image.
	 * @param rootView
	 */
	private void setOutputImage(View rootView) {
		PrintColor printColor = (PrintColor)getSafedSelectedAttribute(PrintColor.class, PrintColor.MONOCHROME);
		PrintSide printSide = (PrintSide)getSafedSelectedAttribute(PrintSide.class, PrintSide.ONE_SIDED);
		Combine combine = (Combine)getSafedSelectedAttribute(Combine.class, Combine.NONE);
		OutputImagePaperMode outputImagePaperMode = OutputImagePaperMode.AUTO;
		OriginalMode originalMode = (OriginalMode)getSafedSelectedAttribute(OriginalMode.class, OriginalMode.VERTICAL);

		switch (printSide) {
		case ONE_SIDED:
		case TOP_TO_TOP:
		case TOP_TO_BOTTOM:
			switch (combine) {
			case TWO_IN_ONE:
			case EIGHT_IN_ONE:
				if (originalMode.isPortrait()) {
					outputImagePaperMode = OutputImagePaperMode.HORIZONTAL;
				} else {
					outputImagePaperMode = OutputImagePaperMode.VERTICAL;
				}
				break;
			case FORE_IN_ONE:
				if (originalMode.isPortrait()) {
					outputImagePaperMode = OutputImagePaperMode.VERTICAL;
				} else {
					outputImagePaperMode = OutputImagePaperMode.HORIZONTAL;
				}
				break;
			case NONE:
			default:
				outputImagePaperMode = OutputImagePaperMode.AUTO;
				break;
			}
			break;
		// Any other print side, such as the booklet and magazine values, lands here; every combine
		// value listed picks a horizontal or vertical frame, so AUTO is left only for combine
		// values outside the list.
		default:
			switch (combine) {
			case TWO_IN_ONE:
			case EIGHT_IN_ONE:
				if (originalMode.isPortrait()) {
					outputImagePaperMode = OutputImagePaperMode.VERTICAL;
				} else {
					outputImagePaperMode = OutputImagePaperMode.HORIZONTAL;
				}
				break;
			case FORE_IN_ONE:
			case NONE:
				if (originalMode.isPortrait()) {
					outputImagePaperMode = OutputImagePaperMode.HORIZONTAL;
				} else {
					outputImagePaperMode = OutputImagePaperMode.VERTICAL;
				}
				break;
			default:
				break;
			}
			break;
		}

		// Color, copy prevention and stamp sit outside the three frames and are refreshed before
		// the frame is chosen.
		refreshPrintColorPreventionOutputImage(rootView, printColor);
		refreshCopyPreventionOutputImage(rootView);
		refreshStampOutputImage(rootView);

		// Each frame case hides all of its overlay layouts; the refresh methods that follow
		// re-show the needed ones. Calling them before this switch would have their work undone.
		switch (outputImagePaperMode) {
		case HORIZONTAL:
			rootView.findViewById(R.id.layout_outputimage_hr).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq).setVisibility(View.INVISIBLE);

			rootView.findViewById(R.id.layout_outputimage_hr_color).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_doublecopy).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_punch).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_staple).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_2sided).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_bind).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_combine).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_size).setVisibility(View.INVISIBLE);
			break;
		case VERTICAL:
			rootView.findViewById(R.id.layout_outputimage_hr).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq).setVisibility(View.INVISIBLE);

			rootView.findViewById(R.id.layout_outputimage_vt_color).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_doublecopy).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_punch).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_staple).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_2sided).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_bind).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_combine).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_size).setVisibility(View.INVISIBLE);
			break;
		case AUTO:
		default:
			rootView.findViewById(R.id.layout_outputimage_hr).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq).setVisibility(View.VISIBLE);

			rootView.findViewById(R.id.layout_outputimage_sq_color).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_poster).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_doublecopy).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_idcardcopy).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_punch).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_staple).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_2sided).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_size).setVisibility(View.INVISIBLE);
			break;
		}

		refreshColorCombineOutputImage(rootView, printSide, combine, printColor);
		refreshPosterOutputImage(rootView, outputImagePaperMode);
		refreshDoubleCopyOutputImage(rootView);
		refreshIdCardCopyOutputImage(rootView, outputImagePaperMode);
		refreshPunchOutputImage(rootView);
		refreshStapleOutputImage(rootView);
		refresh2SidedOutputImage(rootView, printSide);
		refreshBindOutputImage(rootView, outputImagePaperMode, printSide);
		refreshCombineOrderOutputImage(rootView, outputImagePaperMode, printSide, combine);
		refreshMagnificationOutputImage(rootView);

		// The snapshot is taken after drawing, so the next comparison is against what is on
		// screen.
		saveJobSettingForOutputImage();
	}

	/**
	 * Refresh the print color job setting image
	 * @param rootView : convert view
	 * @param printColor : print color attribute
	 */
	private void refreshPrintColorPreventionOutputImage(View rootView, PrintColor printColor) {
		ImageView colorImage = (ImageView) rootView.findViewById(R.id.icon_outputimage_printcolor);
		boolean isTwoColor = isTwoColorMachine();
		Drawable drawableColor = ImageResource.getImageDrawable(getApplication()
				.getResources(), CopyResource.getColorImageResId(printColor, isTwoColor));
		colorImage.setImageDrawable(drawableColor);
	}


	/**
	 * Refresh the copy prevention function job setting image
	 * @param rootView : convert view
	 */
	private void refreshCopyPreventionOutputImage(View rootView) {
		// Hidden first, then left hidden whenever high-speed or sample copy is supported, or
		// prevention is OFF.
		rootView.findViewById(R.id.layout_outputimage_copyprevention).setVisibility(View.INVISIBLE);
		if (mIsSupportedHighSpeedCopy || mIsSupportedSampleCopy) {
			return;
		}
		UnauthorizedCopyPrevention unauthorizedCopyPrevention = (UnauthorizedCopyPrevention)
				getSafedSelectedAttribute(UnauthorizedCopyPrevention.class, UnauthorizedCopyPrevention.OFF);
		UnauthorizedCopyPreventionSetting unauthorizedCopyPreventionSetting = (UnauthorizedCopyPreventionSetting)
				getSafedSelectedAttribute(UnauthorizedCopyPreventionSetting.class, new UnauthorizedCopyPreventionSetting());

		if (!unauthorizedCopyPrevention.equals(UnauthorizedCopyPrevention.OFF)) {
			rootView.findViewById(R.id.layout_outputimage_copyprevention).setVisibility(View.VISIBLE);

			rootView.findViewById(R.id.icon_outputimage_copyprevention_security).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.text_outputimage_copyprevention_security).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_copyprevention_prevent).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.text_outputimage_copyprevention_prevent).setVisibility(View.INVISIBLE);
			UnauthorizedCopyPreventionSetting.Kind kind = unauthorizedCopyPreventionSetting.getKind();
			// Only the pattern kind and the data security kind have icons; any other kind shows
			// the layout with both icons hidden.
			switch (kind) {
			case UNAUTHORIZED_COPY_PREVENTION_PATTERN:
				rootView.findViewById(R.id.icon_outputimage_copyprevention_prevent).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.text_outputimage_copyprevention_prevent).setVisibility(View.VISIBLE);
				break;
			case DATA_SECURITY_FOR_COPYING:
				rootView.findViewById(R.id.icon_outputimage_copyprevention_security).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.text_outputimage_copyprevention_security).setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Refresh the stamp function job setting image
	 * @param rootView : convert view
	 */
	private void refreshStampOutputImage(View rootView) {
		// The stamp overlay appears when at least one of numbering, preset, user, date, page or
		// text stamp is ON; for example a date stamp alone gives a count of 1 and shows it.
		rootView.findViewById(R.id.layout_outputimage_stamp).setVisibility(View.INVISIBLE);
		if (mIsSupportedHighSpeedCopy || mIsSupportedSampleCopy) {
			return;
		}
		int printSetCount = 0;
		BackgroundNumbering backgroundNumbering = (BackgroundNumbering) getSafedSelectedAttribute(BackgroundNumbering.class, BackgroundNumbering.OFF);
		if (backgroundNumbering.equals(BackgroundNumbering.ON)) {
			printSetCount++;
		}
		PresetStamp presetStamp = (PresetStamp)getSafedSelectedAttribute(PresetStamp.class, PresetStamp.OFF);
		if (presetStamp.equals(PresetStamp.ON)) {
			printSetCount++;
		}
		UserStamp userStamp = (UserStamp) getSafedSelectedAttribute(UserStamp.class, UserStamp.OFF);
		if (userStamp.equals(UserStamp.ON)) {
			printSetCount++;
		}
		DateStamp dateStamp = (DateStamp) getSafedSelectedAttribute(DateStamp.class, DateStamp.OFF);
		if (dateStamp.equals(DateStamp.ON)) {
			printSetCount++;
		}
		PageStamp pageStamp = (PageStamp) getSafedSelectedAttribute(PageStamp.class, PageStamp.OFF);
		if (pageStamp.equals(PageStamp.ON)) {
			printSetCount++;
		}
		TextStamp textStamp = (TextStamp) getSafedSelectedAttribute(TextStamp.class, TextStamp.OFF);
		if (textStamp.equals(TextStamp.ON)) {
			printSetCount++;
		}
		if (printSetCount > 0) {
			rootView.findViewById(R.id.layout_outputimage_stamp).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the color icon with the page count per sheet. ID card, double copies and poster
	 * suppress the icon. Booklet and magazine place two pages per sheet before combining, so their
	 * counts double: booklet with two-in-one and COLOR shows the 4-up full-color icons, while
	 * one-sided with no combine shows the square full-color icon.
	 */
	private void refreshColorCombineOutputImage(View v, PrintSide side, Combine combine, PrintColor color) {
		v.findViewById(R.id.layout_outputimage_hr_color).setVisibility(View.VISIBLE);
		v.findViewById(R.id.layout_outputimage_vt_color).setVisibility(View.VISIBLE);
		v.findViewById(R.id.layout_outputimage_sq_color).setVisibility(View.VISIBLE);

		v.findViewById(R.id.icon_outputimage_hr_color_full_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_twin_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_mono_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_red_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_full_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_twin_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_mono_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_red_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_full_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_twin_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_mono_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_red_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_full_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_twin_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_mono_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_red_2up).setVisibility(View.INVISIBLE);

		v.findViewById(R.id.icon_outputimage_vt_color_full_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_twin_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_mono_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_red_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_full_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_twin_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_mono_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_red_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_full_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_twin_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_mono_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_red_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_full_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_twin_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_mono_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_red_2up).setVisibility(View.INVISIBLE);

		v.findViewById(R.id.icon_outputimage_sq_color_full).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_sq_color_twin).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_sq_color_mono).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_sq_color_red).setVisibility(View.INVISIBLE);

		IDCardCopy idCardCopy = (IDCardCopy) getSafedSelectedAttribute(IDCardCopy.class, IDCardCopy.OFF);
		DoubleCopies doubleCopies = (DoubleCopies) getSafedSelectedAttribute(DoubleCopies.class, DoubleCopies.OFF);
		Poster poster = (Poster) getSafedSelectedAttribute(Poster.class, Poster.NONE);
		if(IDCardCopy.ON.equals(idCardCopy) || DoubleCopies.ON.equals(doubleCopies) || !Poster.NONE.equals(poster)){
			Logger.i("UI:FltFrg", "Not display output L2, for IDCardCopy or DoubleCopies");
		} else{
			switch (side) {
			case ONE_SIDED:
			case TOP_TO_TOP:
			case TOP_TO_BOTTOM:
				switch (color) {
				case COLOR:
				case AUTO_COLOR:
					switch (combine) {
					case NONE:
						v.findViewById(R.id.icon_outputimage_sq_color_full).setVisibility(View.VISIBLE);
						break;
					case TWO_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_2up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_2up).setVisibility(View.VISIBLE);
						break;
					case FORE_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_4up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_4up).setVisibility(View.VISIBLE);
						break;
					case EIGHT_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_8up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_8up).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					break;
				case TWO_COLOR:
				case RED_AND_BLACK:
					switch (combine) {
					case NONE:
						v.findViewById(R.id.icon_outputimage_sq_color_twin).setVisibility(View.VISIBLE);
						break;
					case TWO_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_2up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_2up).setVisibility(View.VISIBLE);
						break;
					case FORE_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_4up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_4up).setVisibility(View.VISIBLE);
						break;
					case EIGHT_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_8up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_8up).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					break;
				case SINGLE_COLOR:
				case MONOCHROME:
					// Single color on a two-color machine uses the red icons; single color
					// elsewhere and monochrome use the mono icons.
					if (PrintColor.SINGLE_COLOR.equals(color)&& isTwoColorMachine()) {
						switch (combine) {
						case NONE:
							v.findViewById(R.id.icon_outputimage_sq_color_red).setVisibility(View.VISIBLE);
							break;
						case TWO_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_2up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_2up).setVisibility(View.VISIBLE);
							break;
						case FORE_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_4up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_4up).setVisibility(View.VISIBLE);
							break;
						case EIGHT_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_8up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_8up).setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					} else {
						// Monochrome output image icons
						switch (combine) {
						case NONE:
							v.findViewById(R.id.icon_outputimage_sq_color_mono).setVisibility(View.VISIBLE);
							break;
						case TWO_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_2up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_2up).setVisibility(View.VISIBLE);
							break;
						case FORE_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_4up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_4up).setVisibility(View.VISIBLE);
							break;
						case EIGHT_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_8up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_8up).setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
					break;
				default:
					break;
				}
				break;
			case BOOKLET_LEFT:
			case BOOKLET_RIGHT:
			case MAGAZINE_LEFT:
			case MAGAZINE_RIGHT:
				switch (color) {
				case COLOR:
				case AUTO_COLOR:
					switch (combine) {
					case NONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_2up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_2up).setVisibility(View.VISIBLE);
						break;
					case TWO_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_4up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_4up).setVisibility(View.VISIBLE);
						break;
					case FORE_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_8up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_8up).setVisibility(View.VISIBLE);
						break;
					case EIGHT_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_16up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_16up).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					break;
				case TWO_COLOR:
				case RED_AND_BLACK:
					switch (combine) {
					case NONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_2up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_2up).setVisibility(View.VISIBLE);
						break;
					case TWO_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_4up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_4up).setVisibility(View.VISIBLE);
						break;
					case FORE_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_8up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_8up).setVisibility(View.VISIBLE);
						break;
					case EIGHT_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_16up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_16up).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					break;
				case SINGLE_COLOR:
				case MONOCHROME:
					if (PrintColor.SINGLE_COLOR.equals(color) && isTwoColorMachine()) {
						switch (combine) {
						case NONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_2up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_2up).setVisibility(View.VISIBLE);
							break;
						case TWO_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_4up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_4up).setVisibility(View.VISIBLE);
							break;
						case FORE_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_8up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_8up).setVisibility(View.VISIBLE);
							break;
						case EIGHT_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_16up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_16up).setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					} else {
						// Monochrome output image icons
						switch (combine) {
						case NONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_2up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_2up).setVisibility(View.VISIBLE);
							break;
						case TWO_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_4up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_4up).setVisibility(View.VISIBLE);
							break;
						case FORE_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_8up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_8up).setVisibility(View.VISIBLE);
							break;
						case EIGHT_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_16up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_16up).setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Poster divisions only appear in the square frame and only when a poster split is selected.
	 */
	private void refreshPosterOutputImage(View v, OutputImagePaperMode mode) {
		if (mode.equals(OutputImagePaperMode.AUTO)) {
			Poster poster = (Poster) getSafedSelectedAttribute(Poster.class, Poster.NONE);

			if ( ! poster.equals(Poster.NONE)) {
				v.findViewById(R.id.layout_outputimage_sq_poster).setVisibility(View.VISIBLE);

				v.findViewById(R.id.icon_outputimage_sq_poster_9).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.icon_outputimage_sq_poster_4).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.icon_outputimage_sq_poster_2).setVisibility(View.INVISIBLE);

				switch(poster) {
				case INTO9:
					v.findViewById(R.id.icon_outputimage_sq_poster_9).setVisibility(View.VISIBLE);
					break;
				case INTO4:
					v.findViewById(R.id.icon_outputimage_sq_poster_4).setVisibility(View.VISIBLE);
					break;
				case INTO2:
					v.findViewById(R.id.icon_outputimage_sq_poster_2).setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The double-copy overlay is shown in all three frames, but only the current frame is visible.
	 */
	private void refreshDoubleCopyOutputImage(View v) {
		DoubleCopies mDoubleCopies = (DoubleCopies) getSafedSelectedAttribute(DoubleCopies.class, DoubleCopies.OFF);
		if (!mDoubleCopies.equals(DoubleCopies.OFF)) {
			v.findViewById(R.id.layout_outputimage_hr_doublecopy).setVisibility(View.VISIBLE);
			v.findViewById(R.id.layout_outputimage_vt_doublecopy).setVisibility(View.VISIBLE);
			v.findViewById(R.id.layout_outputimage_sq_doublecopy).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * In the square frame the ID-card picture follows the receiving fragment: the front or back
	 * icon on those screens, the generic icon elsewhere.
	 */
	private void refreshIdCardCopyOutputImage(View v, OutputImagePaperMode mode) {
		if (mode.equals(OutputImagePaperMode.AUTO)) {
			IDCardCopy mOutputimageIdCardCopy = (IDCardCopy) getSafedSelectedAttribute(IDCardCopy.class, IDCardCopy.OFF);

			if (!mOutputimageIdCardCopy.equals(IDCardCopy.OFF)) {
				v.findViewById(R.id.layout_outputimage_sq_idcardcopy).setVisibility(View.VISIBLE);
				v.findViewById(R.id.icon_outputimage_sq_idcardcopy).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.icon_outputimage_sq_idcardcopy_front).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.icon_outputimage_sq_idcardcopy_back).setVisibility(View.INVISIBLE);
				
				if (mReceiveFragment instanceof IDCardCopyFrontFragment) {
					v.findViewById(R.id.icon_outputimage_sq_idcardcopy_front).setVisibility(View.VISIBLE);
				} else if (mReceiveFragment instanceof IDCardCopyBackFragment) {
					v.findViewById(R.id.icon_outputimage_sq_idcardcopy_back).setVisibility(View.VISIBLE);
				} else {
					v.findViewById(R.id.icon_outputimage_sq_idcardcopy).setVisibility(View.VISIBLE);
				}
			}
		}
	}


	/**
	 * With punching selected, every punch icon in all three frames is hidden and then the one
	 * matching the selected position is shown in each frame; values without a case show no icon.
	 */
	private void refreshPunchOutputImage(View rootView) {
		Punch mPunch = (Punch)getSafedSelectedAttribute(Punch.class, Punch.NONE);

		if(!mPunch.equals(Punch.NONE)) {
			rootView.findViewById(R.id.layout_outputimage_hr_punch).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_punch).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_punch).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_1).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_1).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_1).setVisibility(View.INVISIBLE);

			switch (mPunch) {
				case GBC_LEFT:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_multi).setVisibility(View.VISIBLE);
					break;

				case GBC_RIGHT:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_multi).setVisibility(View.VISIBLE);
					break;

				case GBC_TOP:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_multi).setVisibility(View.VISIBLE);
					break;

				case LEFT_FOUR:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_4).setVisibility(View.VISIBLE);
					break;

				case LEFT_THREE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_3).setVisibility(View.VISIBLE);
					break;

				case LEFT_TWO:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_2).setVisibility(View.VISIBLE);
					break;

				case LEFT_TOP:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_1).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_1).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_1).setVisibility(View.VISIBLE);
					break;

				case RIGHT_FOUR:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_4).setVisibility(View.VISIBLE);
					break;

				case RIGHT_THREE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_3).setVisibility(View.VISIBLE);
					break;

				case RIGHT_TWO:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_2).setVisibility(View.VISIBLE);
					break;

				case TOP_FOUR:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_4).setVisibility(View.VISIBLE);
					break;

				case TOP_THREE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_3).setVisibility(View.VISIBLE);
					break;

				case TOP_TWO:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_2).setVisibility(View.VISIBLE);
					break;
	
				case GBC_LEFT_DOUBLE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_multi2).setVisibility(View.VISIBLE);
					break;
	
				case GBC_RIGHT_DOUBLE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_multi2).setVisibility(View.VISIBLE);
					break;
	
				case GBC_TOP_DOUBLE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_multi2).setVisibility(View.VISIBLE);
					break;

				default	:
					break;
			}
		}
	}

	/**
	 * Staple icons follow the same hide-then-show pattern. For the three corner positions the icon
	 * also depends on original orientation: READABLE shows the side-edge icon, any other value the
	 * top- or bottom-edge icon; an unsupported orientation reads as READABLE.
	 */
	private void refreshStapleOutputImage(View rootView) {
		Staple mStaple = (Staple)getSafedSelectedAttribute(Staple.class, Staple.NONE);

		if(!mStaple.equals(Staple.NONE)) {
			rootView.findViewById(R.id.layout_outputimage_hr_staple).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_staple).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_staple).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_right_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_right_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_btm_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_btm_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_top_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_top_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_left_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_left_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_righttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_lefttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_lefttop02).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_leftbottom).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_right_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_right_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_btm_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_btm_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_top_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_top_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_left_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_left_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_righttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_lefttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_lefttop02).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_leftbottom).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_right_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_right_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_btm_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_btm_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_top_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_top_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_left_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_left_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_righttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_lefttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_lefttop02).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_leftbottom).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_center).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_center).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_center).setVisibility(View.INVISIBLE);

			OriginalOrientation ori = (OriginalOrientation) getSafedSelectedAttribute(OriginalOrientation.class, OriginalOrientation.READABLE);

			switch (mStaple) {
			case DUAL_LEFT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_left_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_left_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_left_2).setVisibility(View.VISIBLE);
				break;
			
			case DUAL_RIGHT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_right_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_right_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_right_2).setVisibility(View.VISIBLE);
				break;

			case DUAL_TOP:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_top_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_top_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_top_2).setVisibility(View.VISIBLE);
				break;

			case SADDLE_STITCH:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_center).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_center).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_center).setVisibility(View.VISIBLE);
				break;

			case TOP_LEFT_SLANT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_lefttop).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_lefttop).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_lefttop).setVisibility(View.VISIBLE);
				break;
				
			case TOP_RIGHT_SLANT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_righttop).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_righttop).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_righttop).setVisibility(View.VISIBLE);
				break;
			case BOTTOMLEFT_SLANT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_leftbottom).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_leftbottom).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_leftbottom).setVisibility(View.VISIBLE);
				break;
				
			case TOP_LEFT_SLANT_STAPLELESS:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_lefttop02).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_lefttop02).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_lefttop02).setVisibility(View.VISIBLE);
				break;
				
			case TOP_LEFT:
				if (ori.equals(OriginalOrientation.READABLE)) {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_left_top).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_left_top).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_left_top).setVisibility(View.VISIBLE);
				}
				else {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_top_l).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_top_l).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_top_l).setVisibility(View.VISIBLE);
				}
				break;

			case TOP_RIGHT:
				if (ori.equals(OriginalOrientation.READABLE)) {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_right_top).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_right_top).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_right_top).setVisibility(View.VISIBLE);
				}
				else {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_top_r).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_top_r).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_top_r).setVisibility(View.VISIBLE);
				}
				break;

			case BOTTOM_LEFT:
				if (ori.equals(OriginalOrientation.READABLE)) {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_left_btm).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_left_btm).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_left_btm).setVisibility(View.VISIBLE);
				}
				else {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_btm_l).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_btm_l).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_btm_l).setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	}

    /**
     * Show output image 2-sidedimages <br>
     * Below Xml Layouts is switched to show
     * 
     * @param rootView
     * @param printSide Attribute of 2-sided
     */
    private void refresh2SidedOutputImage(View rootView, PrintSide printSide) {
        // For the top-to-top and top-to-bottom values all three frames get a binding-edge icon;
        // booklet and magazine values set icons only in the horizontal and vertical frames, which
        // are the only ones setOutputImage picks for them.
        if (!printSide.equals(PrintSide.ONE_SIDED)) {
            // Set to visible 2-sided images layouts
            rootView.findViewById(R.id.layout_outputimage_hr_2sided).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_vt_2sided).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_sq_2sided).setVisibility(View.VISIBLE);
            // Set to InVisible different orientation-icons
            rootView.findViewById(R.id.icon_outputimage_hr_2sided_left).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_2sided_top).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_2sided_btm).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_2sided_right).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_2sided_left).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_2sided_top).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_2sided_btm).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_2sided_right).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_2sided_left).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_2sided_top).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_2sided_btm).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_2sided_right).setVisibility(View.INVISIBLE);

            switch (printSide) {
                case TOP_TO_TOP:
                    rootView.findViewById(R.id.icon_outputimage_hr_2sided_right).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_2sided_right).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_sq_2sided_right).setVisibility(View.VISIBLE);
                    break;
                case TOP_TO_BOTTOM:
                    rootView.findViewById(R.id.icon_outputimage_hr_2sided_btm).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_2sided_btm).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_sq_2sided_btm).setVisibility(View.VISIBLE);
                    break;
                case MAGAZINE_LEFT:
                case BOOKLET_LEFT:
                    rootView.findViewById(R.id.icon_outputimage_hr_2sided_left).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_2sided_btm).setVisibility(View.VISIBLE);
                    break;
                case MAGAZINE_RIGHT:
                case BOOKLET_RIGHT:
                    rootView.findViewById(R.id.icon_outputimage_hr_2sided_right).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_2sided_top).setVisibility(View.VISIBLE);
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * Show bind output image<br>
     * Switched Xml Layouts are as below
     * 
     * @param rootView
     * @param outputImagePaperMode
     * @param printSide Attruibute of 2-sided
     */
    private void refreshBindOutputImage(View rootView, OutputImagePaperMode outputImagePaperMode, PrintSide printSide) {
        // Binding overlays exist only in the horizontal and vertical frames, and the bind icon
        // appears only for booklet and magazine print sides.
        if (!outputImagePaperMode.equals(OutputImagePaperMode.AUTO)) {
            // Set to visible binding-images' layouts
            rootView.findViewById(R.id.layout_outputimage_hr_bind).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_vt_bind).setVisibility(View.VISIBLE);
            // Set to INVisible binding icons
            rootView.findViewById(R.id.icon_outputimage_hr_bind).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_bind).setVisibility(View.INVISIBLE);

            // Output image layouts is various by printSide attribute
            switch (printSide) {
                case BOOKLET_LEFT:
                case BOOKLET_RIGHT:
                case MAGAZINE_LEFT:
                case MAGAZINE_RIGHT:
                    rootView.findViewById(R.id.icon_outputimage_hr_bind).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_bind).setVisibility(View.VISIBLE);
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * Show combine order output image <br>
     * Switched Xml Layouts are as below <br>
     * 
     * @param rootView
     * @param outputImagePaperMode
     * @param printSide Attribute of 2-sided
     * @param combine Attribute of combine
     */
    private void refreshCombineOrderOutputImage(View rootView, OutputImagePaperMode outputImagePaperMode, PrintSide printSide, Combine combine) {

        // Combine order is drawn only in a horizontal or vertical frame, not for booklet or
        // magazine sides, and only when pages are combined. An unsupported order reads as
        // TORIGHT_TOBOTTOM; for two-in-one the vertical frame shows the same icon for every order.
        if (!outputImagePaperMode.equals(OutputImagePaperMode.AUTO) && !printSide.equals(PrintSide.MAGAZINE_LEFT) && !printSide.equals(PrintSide.MAGAZINE_RIGHT) && !printSide.equals(PrintSide.BOOKLET_LEFT) && !printSide.equals(PrintSide.BOOKLET_RIGHT) && !combine.equals(Combine.NONE)) {

            CombineOrder combine_order = (CombineOrder) getSafedSelectedAttribute(CombineOrder.class, CombineOrder.TORIGHT_TOBOTTOM);

            // Set to visible combine order images
            rootView.findViewById(R.id.layout_outputimage_hr_combine).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_vt_combine).setVisibility(View.VISIBLE);

            // Set to InVisible different combine order icon images
            rootView.findViewById(R.id.icon_outputimage_hr_combine_2).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_2r).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_4n).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_4rn).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_4rz).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_4z).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_8n).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_8rn).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_8rz).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_8z).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_4n).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_4rn).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_4rz).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_4z).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_8n).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_8rn).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_8rz).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_8z).setVisibility(View.INVISIBLE);

            // Set to visible combine order corresponding print orientation
            // attribute value.
            switch (combine) {
                case TWO_IN_ONE:
                    switch (combine_order) {
                        case TORIGHT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_2).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TOLEFT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_2r).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.VISIBLE);
                            break;
                        case TOLEFT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_2r).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TORIGHT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_2).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.VISIBLE);
                            break;
                        default:
                            // do nothing
                    }
                    break;
                case FORE_IN_ONE:
                    switch (combine_order) {
                        case TORIGHT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_4z).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_4z).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TOLEFT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_4n).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_4n).setVisibility(View.VISIBLE);
                            break;
                        case TOLEFT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_4rz).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_4rz).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TORIGHT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_4rn).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_4rn).setVisibility(View.VISIBLE);
                            break;
                        default:
                            // do nothing
                    }
                    break;
                case EIGHT_IN_ONE:
                    switch (combine_order) {
                        case TORIGHT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_8z).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_8z).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TOLEFT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_8n).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_8n).setVisibility(View.VISIBLE);
                            break;
                        case TOLEFT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_8rz).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_8rz).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TORIGHT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_8rn).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_8rn).setVisibility(View.VISIBLE);
                            break;
                        default:
                            // do nothing
                    }
                    break;
                default:
                    // do nothing
            }
        }
    }

    /**
     * show magnification output image<br>
     * Switched Xml Layouts are below <br>
     * if value of magnification is over [100] will be light size image<br>
     * if value of magnification is under [100] will be reduce size image
     */
    private void refreshMagnificationOutputImage(View rootView) {
        // 10000 is the ratio for unchanged size: 100 percent base times a magnification of "100".
        // Anything lower shows the reduce icon and anything higher the enlarge icon.
        int zoom = getMagnificationForOutputImage();

        if (zoom != 10000) {

            // Set to visible magnification output images
            rootView.findViewById(R.id.layout_outputimage_hr_size).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_vt_size).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_sq_size).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.icon_outputimage_hr_size_reduce).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_size_enlarge).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_size_reduce).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_size_enlarge).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_size_reduce).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_size_enlarge).setVisibility(View.INVISIBLE);

            if (zoom < 10000) {// Reduce size
                rootView.findViewById(R.id.icon_outputimage_hr_size_reduce).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.icon_outputimage_vt_size_reduce).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.icon_outputimage_sq_size_reduce).setVisibility(View.VISIBLE);
            } else {// Enlarge size
                rootView.findViewById(R.id.icon_outputimage_hr_size_enlarge).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.icon_outputimage_vt_size_enlarge).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.icon_outputimage_sq_size_enlarge).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Get actual magnificate ratio for show output image <br>
     * If margin image is setted,ratio will be big<br>
     * Get ratio value that user orderd them if margin image is OFF
     * 
     * @return actual magnificate ratio that user orderd
     */
    private int getMagnificationForOutputImage() {
        int ratio;
        Magnification magn = null;

        // Base size
        // by Combine
        Combine combine = (Combine) getSafedSelectedAttribute(Combine.class, Combine.NONE);
        if (!Combine.NONE.equals(combine)) {
            // Combine mode
            ratio = 10000;
        } else {
            // Magnification mode
            magn = (Magnification) getSafedSelectedAttribute(Magnification.class, new Magnification("100"));
            // Margin mode
            CreateMargin margin = (CreateMargin) getSafedSelectedAttribute(CreateMargin.class, CreateMargin.OFF);
            ratio = getMagnificationRatio(magn, margin);
        }

        return ratio;
    }

    /**
     * Calculate actual output image's size
     * 
     * @param magn
     * @param margin
     * @return actual output image size
     */
    private int getMagnificationRatio(Magnification magn, CreateMargin margin) {
        int ratio = 100;
        if (CreateMargin.ON.equals(margin)) {
            ratio = getRatioForCreateMargin();

        }

        // Calculates with actual output size
        if (Magnification.FITTING.equals(magn)) {
            ratio *= 100;
        } else if (Magnification.USER_DEFINED.equals(magn)) {
            ratio *= 100;
        } else {// Processes Custom
            double magnificationValue = Double.parseDouble(magn.getValue().toString());
            ratio *= magnificationValue;
        }
        return ratio;
    }

    /**
     * Return selected category's CopyRequestValue<br>
     * If value is not supported,return initVal<br>
     * as argument
     * 
     * @param category Category that want to get those values
     * @param initVal If value is not supported,return them
     * @return The value that select selected category
     */
    private CopyRequestAttribute getSafedSelectedAttribute(Class<? extends CopyRequestAttribute> category, CopyRequestAttribute initVal) {
        CopyJobSettingDataHolder jobDataHodler = getJobSettingDataHolder();
        CopyRequestAttribute value = jobDataHodler.getSelectedAttribute(category);
        try {
            if (jobDataHodler.isSupportedAttribute(value)) {
                initVal = value;
            }
        } catch (UnsupportedOperationException ex) {
            // unsupported value: keep initVal
        }

        return initVal;
    }

    /**
     * Check that origin setting dialog should show or not
     * 
     * @return true : dialog will show
     */
    private boolean isShowOrgSetDialog() {

        // Original Orientation Activation chk
        CopyJobSettingDataHolder copyJobDataHolder = getJobSettingDataHolder();
        if (!copyJobDataHolder.isSupportedCategory(OriginalOrientation.class)//
                || !copyJobDataHolder.isEnabledAttributes(new CopyRequestAttribute[] {//
                        OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE })) {
            Logger.i("UI:FltFrg", "OriginalOrientation Inactive");
            return false;
        }

        // Original Orientation Dialog Availablity Chk
        if (!isShowOrgSetDialogAvailable()) {
            Logger.i("UI:FltFrg", "OrgSetDialogChkNonAvailable");
            return false;
        }

        // Restricted attribute chk
        for (Class<? extends CopyRequestAttribute> category : ORGSET_DIALOG_ATTR_MAP.keySet()) {
            if (copyJobDataHolder.isSupportedCategory(category)) {
                CopyRequestAttribute curAttr = copyJobDataHolder.getSelectedAttribute(category);
                if (!Arrays.asList(ORGSET_DIALOG_ATTR_MAP.get(category)).contains(curAttr)) {
                    Logger.i("UI:FltFrg", "OrgSetDialog show Reason : " + curAttr);
                    return true;
                }
            }
        }

        // Letterhead setting chk
        if (isShowOrgSetDialogLetterHead()) {
            Logger.i("UI:FltFrg", "OrgSetDialog show Reason : LETTERHEAD");
            return true;
        }
        return false;
    }

    /**
     * Return true : OriginSettingDialog is available
     */
    private boolean isShowOrgSetDialogAvailable() {
        // Original Orientation Dialog Availablity Chk
        SmartCopyApplication oSmartApp = getApplication();
        if (oSmartApp != null && !oSmartApp.isOriginalOrientationConfirm()) {

            return false;
        }
        return true;
    }

    /**
     * Return True : SelectedTray is LH paper
     */
    private boolean isShowOrgSetDialogLetterHead() {
        CopyJobSettingDataHolder copyJobDataHolder = getJobSettingDataHolder();
        CopyConfigurationDataHolder copyConfigurationDataHolder = getConfigurationDataHolder();
        // Letterhead setting chk
        if (!copyConfigurationDataHolder.getLetterheadSetting()) {
            return false;
        }

        PaperTray tray = (PaperTray) copyJobDataHolder.getSelectedAttribute(PaperTray.class);

        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();

        if (tray.equals(PaperTray.AUTO)) {
            // AUTO TRAY always return false
            return false;
        }
        if (tray.equals(PaperTray.MANUAL)) {
            // Setting kind at manual tray
            GetTraysResponseBody.InputTrays inputTrays = trayMap.get(tray);
            if (inputTrays == null) {
                Logger.e("UI:FltFrg", "Can't get InputTrays", new Throwable());
                return false;
            }

            PaperKind paperKind = CopyJobSettingDataHolder.getCustomTrayPaperType(inputTrays, (PaperKind) copyJobDataHolder.getSelectedAttribute(PaperKind.class));
            if (PaperKind.LETTERHEAD.equals(paperKind)) {
                return true;
            }
        } else {
            // Setting kind at other trays
            GetTraysResponseBody.InputTrays inputTrays = trayMap.get(tray);
            if (inputTrays == null) {
                Logger.e("UI:FltFrg", "Can't get InputTrays", new Throwable());
                return false;
            }

            PaperKind paperKind = CopyJobSettingDataHolder.getCustomTrayPaperType(inputTrays);
            if (PaperKind.LETTERHEAD.equals(paperKind)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Notify UIManager of click start button event.<br>
     * if OrgSetDialog is needed, show it. <br>
     * otherwise, send UI event to copy activity. <br>
     */
    private void pressStartButton() {
        if (isShowOrgSetDialog() && !isSameCurrentSampleCopyStatus(SampleCopyStatus.WAITING_RESTART)) {
            Logger.i("UI:FltFrg", "Push start showDialog");
            ExtendBlueDialogFragment.Builder builder = new ExtendBlueDialogFragment.Builder();
            Bundle eventParams = new Bundle();
            builder = builder.setEventParams(eventParams);
            // The builder names the local creation event, so the created dialog returns to the
            // EVENT_ORGSET_DIALOG_CREATE receiver for wiring; the dialog's print button later
            // sends the start event.
            mExtendBlueDialogFragment = (ExtendBlueDialogFragment) builder.setCreateEvent(LocalUIEventId.EVENT_ORGSET_DIALOG_CREATE).setAutoReset(true, true).build("ORGSET_DIALOG");

            ParamSet param = new ParamSet();
            param.put("DIALOG_FRAGMENT", mExtendBlueDialogFragment);
            param.putString("FRAGMENT_TAG", "MESSAGE_ORGSET");
            param.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);

            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
        } else {
            Logger.i("UI:FltFrg", "Push start");
            if (mIsSupportedSampleCopy) {
                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                jobSetting.setSelectedAttribute(mSampleCopy);
            }
            ParamSet param = new ParamSet();
            param.put("FRAGMENT", mReceiveFragment);
            getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_CLICK_STARTBUTTON, param));
        }
    }

	/**
	 * Picks the side by parity of the scan count, then either starts or shows that side's screen.
	 * Example: count 0 and no front screen open sends UIEVENT_SHOW_BASE_SETTING with a new front
	 * screen; this class records it as the receiving fragment, so the next press finds the front
	 * screen and sends the start event.
	 */
	private void pressStartButtonIDCard() {
		if (mScanCountForIDCard % 2 == 0) {
			ParamSet param = new ParamSet();
			param.put("FRAGMENT", IDCardCopyFrontFragment.newInstance());
			if (mReceiveFragment instanceof IDCardCopyFrontFragment) {
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								CopyUIEventId.UIEVENT_CLICK_STARTBUTTON, param));
			} else {
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
			}
		} else {
			ParamSet param = new ParamSet();
			param.put("FRAGMENT", IDCardCopyBackFragment.newInstance());
			if (mReceiveFragment instanceof IDCardCopyBackFragment) {
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								CopyUIEventId.UIEVENT_CLICK_STARTBUTTON, param));
			} else {
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
			}
		}
	}

	/**
	 * highspeedCopyボタン押下時の処理.
	 */
	private void pressHighspeedCopyButton() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		HighSpeedCopy selected = (HighSpeedCopy) jobSetting.getSelectedAttribute(HighSpeedCopy.class);
		jobSetting.setSelectedAttribute((HighSpeedCopy.OFF == selected) ? HighSpeedCopy.ON : HighSpeedCopy.OFF);
		sendUIEventUpdJobSetting();
	}

	/**
	 * JobSettingに設定された値を元にhighSpeedCopyの表示を更新する.
	 * この処理はJobSettingに値を入れてから呼び出すこと.
	 *
	 */
	private void refreshHighSpeedCopy() {
		RelativeLayout bgView = (RelativeLayout) mRootView.findViewById(R.id.btn_highspeed_copy);

		if (mIsSupportedHighSpeedCopy) {
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			if(jobSetting != null){
				HighSpeedCopy selected = (HighSpeedCopy) jobSetting.getSelectedAttribute(HighSpeedCopy.class);
				ImageView checkBox = (ImageView)bgView.findViewById(R.id.highspeed_copy_checkbox);
				if ( selected==HighSpeedCopy.ON ) {
					bgView.setSelected(true);
					checkBox.setSelected(true);
				} else {
					bgView.setSelected(false);
					checkBox.setSelected(false);
				}
				bgView.setVisibility(View.VISIBLE);
				bgView.setOnClickListener(this);
				setKeyConflictingAttribute(bgView, HighSpeedCopy.ON, this, BACKGROUND_COM_02);
			} else {
				// 設定値が取得できないため非表示
				bgView.setVisibility(View.GONE);
				Logger.w("UI:FltFrg", "JobSetting is null");
			}
		} else {
			// サポートしていないため非表示
			bgView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_highspeed_copy) {
			Logger.d("UI:FltFrg", "Click HighspeedCopy");
			Buzzer.onBuzzer(0);
			pressHighspeedCopyButton();
		} else if (view.getId() == R.id.sample_copy_btn) {
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.d("UI:FltFrg", "Click SampleCopy");
				Buzzer.onBuzzer(0);
				// A sample copy press selects sample copy and resets print density before going
				// through the normal start path.
				mSampleCopy = SampleCopy.ON;
				clearAdjustPrintDensity();
				pressStartButton();
			}
		} else if (!isIDCard()) {
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i("UI:FltFrg", "Click start");
				Buzzer.onBuzzer(0);
				// A normal start clears sample copy, except while one set is printing, where the
				// ON value is kept.
				if (mIsSupportedSampleCopy && !isSameCurrentSampleCopyStatus(SampleCopyStatus.ONE_SET_PRINTING)) {
					mSampleCopy = SampleCopy.OFF;
				}
				pressStartButton();
			}
		} else {
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i("UI:FltFrg", "Click start for IDCard");
				Buzzer.onBuzzer(0);
				pressStartButtonIDCard();
			}
		}
	}

	/**
	 * ジョブが待機中の場合、印刷濃度調整を0に戻す.
	 */
	private void clearAdjustPrintDensity() {
		SmartCopyService service = getService();
		if (service == null) {
			Logger.i("UI:FltFrg", "Can't get service");
			return;
		}
		SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
		if (jobs == null) {
			Logger.i("UI:FltFrg", "Can't get jobs");
			return;
		}
		SmartAppJobs.JobsState state = jobs.getJobsState();
		Logger.i("UI:FltFrg", "Jobs state:" + state);

		if (SmartAppJobs.JobsState.IDLING.equals(state)) {
			AdjustPrintDensity newDensity = new AdjustPrintDensity(0);
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			if (jobSetting != null) {
				jobSetting.setSelectedAttribute(AdjustPrintDensity.class,
						newDensity);
				ParamSet paramset = new ParamSet();
				paramset.put("COPY_REQUEST_ATTRIBUTE", newDensity);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
								paramset));
			}
		}
	}

	/**
	 * 出力イメージ用の設定値をJob Settingから保存する.
	 */
	private void saveJobSettingForOutputImage() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			Logger.e("UI:FltFrg", "Can't get job setting data holder");
			return;
		}

		mSelectedAttributes.clear();
		for (Class<? extends CopyRequestAttribute> category : OUTPUT_IMAGE_ATTR_LIST) {
			CopyRequestAttribute attr = jobSetting.getSelectedAttribute(category);
			if (attr != null) { // カテゴリは設定可能であること (カテゴリが存在しない場合は含まれないレイアウトの場合を想定)
				mSelectedAttributes.add(attr);
			}
		}
	}

	/**
	 * 出力イメージを更新する.
	 *
	 * @param rootView
	 *            出力イメージboxのView
	 */
	private void updateOutputImage(View rootView) {
		if (mIsOutputZoomAnim) {
			return;
		}
		View outputView = rootView.findViewById(R.id.layout_outputimage_animation);
		if (isNeedOutputImageAnimation()) {
			mIsOutputZoomAnim = true;
			outputView.startAnimation(mOutputZoomInAnim);
		} else {
			// 出力イメージのアニメーションが必要でない場合はマージンの処理だけ行う
			setOutputImage(mRootView);
		}
	}

	/**
	 * 出力イメージのアニメーションが必要か判定する
	 *
	 * @return 必要な場合はtrue、必要でない場合はfalse
	 */
	private boolean isNeedOutputImageAnimation() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			return false;
		}

		for (Class<? extends CopyRequestAttribute> category : OUTPUT_IMAGE_ATTR_LIST) {
			CopyRequestAttribute beforeAttr = mSelectedAttributes.get(category);
			CopyRequestAttribute afterAttr = jobSetting.getSelectedAttribute(category);
			if (beforeAttr == null || afterAttr == null) {
				continue;
			}
			if (!isSameOutputImageAttr(beforeAttr, afterAttr)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 出力イメージに影響のあるJBの値が以前と同じか判定する
	 *
	 * @param beforeAttr
	 *            JBの値（以前）
	 * @param afterAttr
	 *            JBの値（現在）
	 * @return 一致する場合はtrue、一致しない場合はfalse
	 */

	private boolean isSameOutputImageAttr(CopyRequestAttribute beforeAttr, CopyRequestAttribute afterAttr) {
		Class<? extends CopyRequestAttribute> category = beforeAttr.getClass(); // カテゴリ変化の可能性はないため(単体の設定値ではない)
		boolean isSameJbValue = false;

		if (category.equals(Magnification.class)) {
			isSameJbValue = isSameOutputImageMagnification((Magnification) beforeAttr, (Magnification) afterAttr);
		} else if (category.equals(OriginalMode.class)) {
			Boolean beforeVal = (Boolean) beforeAttr.getValue();
			Boolean afterVal = (Boolean) afterAttr.getValue();
			isSameJbValue = beforeVal.equals(afterVal);
		} else {
			isSameJbValue = beforeAttr.equals(afterAttr);
		}

		return isSameJbValue;
	}

	/**
	 * スケールに変更があるか判定する
	 *
	 * @param beforeAttr
	 *            JBの変倍率値（以前）
	 * @param afterAttr
	 *            JBの変倍率値（現在）
	 * @return スケールに変更がない場合はtrue、変更がある場合はfalse
	 */
	private boolean isSameOutputImageMagnification(Magnification beforeAttr, Magnification afterAttr) {
		String beforeVal = (String) beforeAttr.getValue();
		String afterVal = (String) afterAttr.getValue();
		boolean isSameJbValue = false;
		// FITTINGが設定されている場合は設定値そのものを比較する
		if (beforeVal.equals(Magnification.FITTING.getValue()) || afterVal.equals(Magnification.FITTING.getValue())) {
			isSameJbValue = beforeVal.equals(afterVal);
		} else {
			CreateMargin createMargin = (CreateMargin) getSafedSelectedAttribute(CreateMargin.class, CreateMargin.OFF);
			int beforeRasio = getMagnificationRatio(beforeAttr, createMargin);
			int afterRasio = getMagnificationRatio(afterAttr, createMargin);
			if ((beforeRasio == 10000 && afterRasio == 10000)		// 変化なし
					|| (beforeRasio < 10000 && afterRasio < 10000)	// 縮小中に変化なし又は縮小の変化あり
					|| (beforeRasio > 10000 && afterRasio > 10000)) { // 拡大中に変化なし又は拡大の変化あり
				isSameJbValue = true;
			}
		}

		return isSameJbValue;
	}

	/**
	 * 端面消去時の比率を取得する
	 *
	 * @return 比率（設定が取得できない場合は100）
	 */
	private int getRatioForCreateMargin() {
		// With no configuration the margin ratio stays 100, which leaves the size unchanged.
		int ratio = 100;
		CopyConfigurationDataHolder config = getConfigurationDataHolder();
		if (config != null) {
			ratio = config.getRatioForCreateMargin();
		}
		return ratio;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		// Zoom-in ending starts zoom-out; zoom-out ending draws the image from the current
		// settings and clears the animation flag.
		if (anim == mOutputZoomInAnim) {
			View outputView = mRootView.findViewById(R.id.layout_outputimage_animation);
			outputView.startAnimation(mOutputZoomOutAnim);
		} else {
			setOutputImage(mRootView);
			mIsOutputZoomAnim = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}

	/**
	 * FloatFragmentが表示されているか.
	 *
	 * @return true:FloatFragmentが表示されている false:ポップアップやダイアログのいずれかが表示されている。
	 */
	private boolean isShowingFloatFragment() {
		if (isShowingPopupFragment() || isShowingDialog()) {
			return false;
		}
		return true;
	}

	/**
	 * ポップアップFragmentが表示されているか.
	 *
	 * @return true:ポップアップが表示されている。
	 */
	private boolean isShowingPopupFragment() {
		// A popup counts only when the top fragment under the popup slider is a visible
		// SmartAppFragment.
		Fragment topFragment = findShowingFragmentByTag("PopupFragment");
		if (topFragment != null &&
				topFragment instanceof SmartAppFragment &&
				topFragment.isVisible()) {
			Logger.i("UI:FltFrg", "Popup is showing.");
			return true;
		}
		return false;
	}

	/**
	 * 表示されているFragmentを取得する
	 *
	 * @param tag : "BaseFragment", "PopupFragment"
	 * @return 表示されている最前面のFragment
	 */
	protected Fragment findShowingFragmentByTag(final String tag) {
		// Finds the top fragment in the slider of the fragment with the given tag. Children are
		// tagged "CHILD:" plus an index: with a back stack of 2, the popup's top is "CHILD:1" and
		// the base's top is "CHILD:2". An empty back stack gives null.
		Fragment f = null;
		SmartAppFragment smartAppFrag = (SmartAppFragment) getFragmentManager()
				.findFragmentByTag(tag);
		FragmentSlider slider = smartAppFrag.getFragmentSlider();
		if (slider == null) {
			Logger.e("UI:FltFrg", "Can't get fragment slider", new Throwable());
		} else {
			FragmentManager fragManager = slider.getFragmentSliderManager();
			int backStackEntryCount = fragManager.getBackStackEntryCount();
			if (backStackEntryCount != 0) {
				if ("BaseFragment".equals(tag)) {
					backStackEntryCount += 1;
				}

				f = fragManager.findFragmentByTag("CHILD:" + (backStackEntryCount - 1));
			}
		}
		return f;
	}

	/**
	 * ダイアログが表示されているか.
	 *
	 * @return true:ダイアログが表示されている。false:ダイアログは表示されていない。
	 */
	private boolean isShowingDialog() {
		if (getShowingDialogTag() != null) {
			Logger.i("UI:FltFrg", "Dialog is showing.");
			return true;
		}
		return false;
	}

	/**
	 * ダイアログの表示状態を確認し、dialogタグを取得する.
	 *
	 * @return dialogタグ
 	 */
	private String getShowingDialogTag() {
		// Returns the first tag in MESSAGE_TAGS, in that array's order, whose fragment is a
		// DialogFragment; null when none is, or when the message fragment is absent.
		String result = null;
		Fragment fragment = getFragmentManager().findFragmentByTag(
				"MessageFragment");
		if (fragment instanceof MessageFragment) {

			FragmentManager msgManager = fragment.getFragmentManager();
			for (String s : CopyUIManager.MESSAGE_TAGS) {

				Fragment dialog = msgManager.findFragmentByTag(s);
				if (dialog instanceof DialogFragment) {

					result = s;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * サンプルコピーの現在のステータスと引数のステータスを比較する.
	 *
	 * @param status
	 *            比較したいステータス
	 * @return 現在のステータスと一致する場合はtrue、ステータスが異なる場合はfalse
	 */
	private boolean isSameCurrentSampleCopyStatus(SampleCopyStatus status) {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		SampleCopyStatus currentStatus = jobSetting.getSampleCopyStatus();
		// Null-safe: a missing current status matches only a null argument.
		return (currentStatus == null) ? (status == null) : currentStatus.equals(status);
	}

	/**
	 * スキャンステータスの現在のステータスと引数のステータスを比較する.
	 *
	 * @param status
	 *            比較したいステータス
	 * @return 現在のステータスと一致する場合はtrue、ステータスが異なる、もしくは現在のステータスが取得できない場合はfalse
	 */
	private boolean isSameCurrentScanningStatus(CopyJobState status) {
		// False when the service, jobs, attributes or scanning info is missing.
		boolean isSameStatus = false;
		SmartCopyService service = getService();
		if (service != null) {
			SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
			if (jobs != null) {
				CopyJobAttributeSet attributes = jobs.getJobAttributeSet();
				if (attributes != null) {
					CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) attributes
							.get(CopyJobScanningInfo.class);
					if (scanningInfo != null) {
						isSameStatus = scanningInfo.getScanningStatus()
								.equals(status);
					}
				}
			}
		}
		return isSameStatus;
	}

	/**
	 * 現在のジョブのステータス詳細に引数のメッセージIDが含まれるか確認する.
	 *
	 * @param messageId
	 *            確認したいメッセージID
	 * @return true:現在のステータス詳細に引数のメッセージIDが含まれている
	 *         false:現在のステータス詳細に引数のメッセージIDが含まれていない
	 */
	private boolean isExistCurrentCopyStatusDetails(MessageId messageId) {
		// Scans the current jobs' status details; unknown message strings are skipped.
		boolean isExist = false;
		SmartCopyService service = getService();
		if (service != null) {
			SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
			if (jobs != null) {
				CopyJobAttributeSet attributes = jobs.getJobAttributeSet();
				if (attributes != null) {
					CopyStatusDetails statusDetails = (CopyStatusDetails) attributes
							.get(CopyStatusDetails.class);
					if (statusDetails != null) {
						for (StatusDetail item : statusDetails) {
							MessageId msg = MessageId.fromString(item.getMessage());
							if (msg != null && msg.equals(messageId)) {
								isExist = true;
								break;
							}
						}
					}
				}
			}
		}
		return isExist;
	}

	/**
	 * Turns the switch area into a drop target during a drag. Returning true for every action,
	 * including ACTION_DRAG_STARTED, keeps this view receiving the later events of the drag.
	 */
	private class MoveAreaListener implements View.OnDragListener {
		@Override
		public boolean onDrag(View v, DragEvent event) {

			switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED: {
				mTranBtn.setVisibility(View.GONE);
				mTranDrop.setVisibility(View.VISIBLE);
				break;
			}
			case DragEvent.ACTION_DRAG_ENDED: {
				mTranDrop.setPressed(false);

				// After the drag the switch button returns only while the top list is displayed,
				// matching DISP_OTHER's hiding.
				if (isDisplayingTopFragment()) {
					mTranBtn.setVisibility(View.VISIBLE);
				}
				mTranDrop.setVisibility(View.GONE);
				break;
			}
			case DragEvent.ACTION_DRAG_ENTERED: {
				mTranDrop.setPressed(true);
				break;
			}
			case DragEvent.ACTION_DRAG_EXITED: {
				mTranDrop.setPressed(false);
				break;
			}
			case DragEvent.ACTION_DROP: {
				Log.d("TEST", "DROP TO TRAN");
				ParamSet paramView = new ParamSet();
				paramView.put("DRAG_VIEW", event.getLocalState());
				// When personalization does not allow moving, the drop is reported as unavailable;
				// otherwise the dragged view moves to the list opposite the one displayed.
				if (!PersonalizeManager.getInstance().isMoveFragment()) {
					// カスタムしてないのでとばす
					getUIManager()
							.sendUIEvent(
									new UIEvent(
											getActivity(),
											UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER_UNAVAILABLE,
											paramView));

				} else if (isDisplayingOtherFragment()) {
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_TRAN_DRAG_TO_TOP,
									paramView));

				} else if (isDisplayingTopFragment()) {
					getUIManager()
							.sendUIEvent(
									new UIEvent(
											getActivity(),
											UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER,
											paramView));

				} else {
					Logger.i("UI:FltFrg", "Showing fragment is nether Top and other");
				}
				break;
			}
			default: {
				break;
			}
			}

			return true;
		}
	}

	/**
	 * Turns the hidden-list area into a drop target during a drag; unlike the switch area, its
	 * button is shown again after every drag.
	 */
	private class DustBoxListener implements View.OnDragListener {
		@Override
		public boolean onDrag(View v, DragEvent event) {

			switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED: {
				mDustBtn.setVisibility(View.GONE);
				mDustDrop.setVisibility(View.VISIBLE);
				break;
			}
			case DragEvent.ACTION_DRAG_ENDED: {
				mDustDrop.setPressed(false);
				mDustBtn.setVisibility(View.VISIBLE);
				mDustDrop.setVisibility(View.GONE);
				break;
			}
			case DragEvent.ACTION_DRAG_ENTERED: {
				mDustDrop.setPressed(true);
				break;
			}
			case DragEvent.ACTION_DRAG_EXITED: {
				mDustDrop.setPressed(false);
				break;
			}
			case DragEvent.ACTION_DROP: {
				Log.d("TEST", "DROP TO TRASH");
				ParamSet paramView = new ParamSet();
				paramView.put("DRAG_VIEW", event.getLocalState());
				// When personalization does not allow deleting, the drop is reported as
				// unavailable; otherwise the event names the list the view is dragged from.
				if (!PersonalizeManager.getInstance()
						.isDeleteMoveFragment()) {
					// カスタムしてないのでとばす
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_DROP_DUST_TOP_UNAVAILABLE,
									paramView));

				} else if (isDisplayingOtherFragment()) {
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_DROP_DUST_OTHER,
									paramView));

				} else if (isDisplayingTopFragment()) {
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_DROP_DUST_TOP, paramView));

				} else {
					Logger.i("UI:FltFrg", "Showing fragment is nether Top and other");
				}
				break;
			}
			default: {
				break;
			}
			}

			return true;
		}
	}

}
