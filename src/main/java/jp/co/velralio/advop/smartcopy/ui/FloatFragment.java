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

/**
 * Float area of the copy screen holding the start buttons and the drop area used in edit mode. It
 * reacts to UI events through the two receiver maps below, and most receivers end by calling
 * refresh on the current view.
 */
public class FloatFragment extends SmartCopyFragment implements
		View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {

	private static final String TAG = "UI:FltFrg";

	private static final int AUTO_START_DELAY_IN_MSEC = 1000;

	private static final int[] BACKGROUND_START_01 = {
			R.drawable.selector_bt_start_01, R.drawable.bt_start_01_n };
	private static final int[] BACKGROUND_COM_02 = {
			R.drawable.selector_bt_com_02, R.drawable.bt_com_02_n };
	private static final int OUTPUT_ANIMATION_DELAY_TIME = 500;
	private static final int RATIO_100 = 10000;

	private MessageId mOriginMessageId = null;
	Drawable mStartButtonSelector = null;
	Drawable mDialogStartButtonSelector = null;
	private View mDustBtn;
	private View mDustDrop;
	private View mTranBtn;
	private View mTranDrop;
	private RelativeLayout mDropBtnArea;
	private RelativeLayout mStartBtnArea;
	private boolean mIsSupportedHighSpeedCopy = false;
	private boolean mIsSupportedSampleCopy = false;

	enum StartStatus {
		MANUAL, AUTO, NONE
	}

	ImageView mStartEffect = null;
	Animation mStartAnim = null;

	private View mRootView = null;
	private Animation mOutputZoomInAnim = null;
	private Animation mOutputZoomOutAnim = null;
	private boolean mIsOutputZoomAnim = false;

	private ExtendBlueDialogFragment mExtendBlueDialogFragment;
	private ExtendBlueDialogFragment mExtendSampleCopyBlueDialogFragment;
	private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();
	private Object mReceiveFragment = null;
	private int mScanCountForIDCard = 0;

	/**
	 * Dialog tag that the UIEVENT_CLOSE_DIALOG receiver checks to refresh after the original-set
	 * dialog closes.
	 */
	private static final String TAG_MESSAGE_ORGSET_IN_FLOATFRAGMENT = "MESSAGE_ORGSET_IN_FLOATFRAGMENT";
	private final Handler mAutoStartHandler = new Handler();
	/**
	 * NONE until the first original placement event arrives. AUTO means placing an original may
	 * start the job by itself. MANUAL means the user has to press start.
	 */
	private StartStatus mStartStatus = StartStatus.NONE;
	private OriginalPlacingStatus mOriginalPlacingStatus = OriginalPlacingStatus.NOT_SET;

	private SampleCopyStatus mPrevSampleCopyStatus = null;
	private SampleCopy mSampleCopy = SampleCopy.OFF;

	private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]> ORGSET_DIALOG_ATTR_MAP = new HashMap<>();
	private static final List<Class<? extends CopyRequestAttribute>> OUTPUT_IMAGE_ATTR_LIST;
	private static final Map<Class<? extends CopyRequestAttribute>, List<CopyRequestAttribute>> ORG_SIZE_UNKNOWN_MAP;

	private enum LocalUIEventId implements GenericId {
		EVENT_ORGSET_DIALOG_CREATE, EVENT_ORGSET_DIALOG_IDCARD_CREATE, EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE
	}

	/**
	 * Each receiver is registered in an instance initializer, so it can read and write this
	 * fragment's fields directly.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					CopyServiceAttributeSet systemAttributeSet = null;
					CopyJobSettingDataHolder holder = getJobSettingDataHolder();
					if (holder != null) {
						mIsSupportedHighSpeedCopy = holder
								.isSupportedCategory(HighSpeedCopy.class);
					} else {
						Logger.w(TAG, "CopyJobSettingDataHolder is null");
					}
					// Sample Copy
					mIsSupportedSampleCopy = holder != null && holder
							.isSupportedCategory(SampleCopy.class);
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
									// Conditions for the waiting-restart dialog no longer hold.
									// Clearing the reference after closing stops a later status
									// change from closing it again.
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
					// A missing or wrongly typed APP_STATE parameter counts as null. Placement
					// handling is then skipped and only the refresh below runs.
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
							// Only a change of placement status acts, so repeated events with the
							// same status never post a second auto start.
							if (mOriginalPlacingStatus != originalPlacingStatus) {
								mOriginalPlacingStatus = originalPlacingStatus;
								if (OriginalPlacingStatus.SET == originalPlacingStatus) {
									Logger.i(TAG,
											"In OriginalPlacingStatus is set");
									// Auto start is only posted when this app owns the device,
									// auto start is armed, no original-set dialog is shown, the
									// float is visible, start is enabled and personalization is
									// idle. Otherwise the status drops to MANUAL.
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
									Logger.i(TAG,
											"In OriginalPlacingStatus is unset");
									// Removing everything queued on this handler stops an auto
									// start that was posted while the original was set from firing
									// after it has been taken away.
									mAutoStartHandler.removeCallbacksAndMessages(null);
									// Taking the original away re-arms auto start for the next
									// placement.
									mStartStatus = StartStatus.AUTO;
								}
							} else {
								// The first event whose status matches the initial NOT_SET arms
								// auto start without posting anything.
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

					// The view is refreshed before the ID card scan count is updated.
					refresh(getView(), event);
					boolean isIDCard = isIDCard();
					if (isIDCard) {
						SmartCopyService service = getService();
						SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
						SmartCopyJob currentJob = jobs.getCurrentCopyJob();

						// A stopped job keeps the application's scanned count. A completed or
						// canceled job resets it to 0, and any other state leaves it unchanged.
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
						mReceiveFragment = event.getParam().get("FRAGMENT");
						// ID card front and back screens are never kept as the received fragment.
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
					mReceiveFragment = null;

					refresh(getView(), event);
				}
			});

			put(UIEventId.UIEVENT_CLOSE_DIALOG, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// TextUtils.equals accepts null, so a dialog closed without a tag falls
					// through to the roll paper check.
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
						// The empty default means a missing tag never matches.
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
					// Edit mode swaps the start area for the drop area. The layout refresh,
					// restore and save receivers swap them back.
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
					refreshTranButton(mTranBtn, false);
					refreshTranDrop(mTranDrop, false);
				}
			});
			put(UIEventId.UIEVENT_DISP_OTHER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refreshTranButton(mTranBtn, true);
					refreshTranDrop(mTranDrop, true);
				}
			});
			put(UIEventId.UIEVENT_SHOW_DEFAULT, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Hides every start variant: normal, ID card, sample copy and high speed.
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
					refresh(getView(), event);

				}
			});
		}
	};

	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					CopyJobSettingDataHolder holder = getJobSettingDataHolder();
					if (holder != null) {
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
							mReceiveFragment = null;

							refresh(getView(), event);
							// The scan count is reset after the refresh, so the refresh still sees
							// the old count.
							mScanCountForIDCard = 0;
						}
					});

			put(CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							ParamSet param = event.getParam();
							if (param != null) {
								// Only a magnification change updates the output image. Other
								// single settings are ignored here.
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
						// The message is always stored, but the view refreshes at once only for
						// MSG_CPY_PARTITION_PAPER_END. Other messages appear at the next refresh.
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

}
