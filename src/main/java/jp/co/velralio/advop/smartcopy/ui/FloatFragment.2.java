package jp.co.velralio.advop.smartcopy.ui;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.Arrays;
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
import jp.co.velralio.advop.smartcopy.message.ExtendBlueDialogFragment;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialog;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialogIDCard;
import jp.co.velralio.advop.smartcopy.message.SampleCopyWaitingRestertDialog;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;

/**
 * Fragment that sets up the original-set and sample-copy dialogs and turns their button presses
 * into close, start and continue UI events.
 */
public class FloatFragment extends SmartCopyFragment implements
		View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {


	//for OrgSetDialog
	private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]> ORGSET_DIALOG_ATTR_MAP;
	static {
		// Each attribute class maps to a one-element array holding its ONE_SIDED, NONE or OFF
		// value.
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
		// ArrayList keeps insertion order, so iteration follows the order added here.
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
		// Each class maps to the values listed for it. Poster lists three, the others one each.
		// Arrays.asList gives fixed-size lists, so add or remove on them throws.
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
	
	
	Drawable mDialogStartButtonSelector = null;

	/**
	 * Set while an original-set dialog is open and reset to null when it is closed or printed; the
	 * click handlers check it for null first.
	 */
	private ExtendBlueDialogFragment mExtendBlueDialogFragment;
	/**
	 * Same pattern for the sample-copy waiting dialog, which is tracked apart from the
	 * original-set dialog.
	 */
	private ExtendBlueDialogFragment mExtendSampleCopyBlueDialogFragment;

	/**
	 * Stays false unless set elsewhere, and while false the print handler never writes mSampleCopy
	 * into the job.
	 */
	private boolean mIsSupportedSampleCopy = false;

	/**
	 * Value written into the job when sample copy is supported; defaults to OFF.
	 */
	private SampleCopy mSampleCopy = SampleCopy.OFF;

	/**
	 * Events that are handled only inside this fragment, each paired with its receiver in
	 * mLocalUIEventMap.
	 */
	private enum LocalUIEventId implements GenericId {
		EVENT_ORGSET_DIALOG_CREATE,
		EVENT_ORGSET_DIALOG_IDCARD_CREATE,
		EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE
	}
	
	/**
	 * Fragment passed along with the start and continue button events.
	 */
	private Object mReceiveFragment = null;

	/**
	 * Double-brace initialization makes an anonymous EnumMap subclass, and its receivers refer to
	 * this fragment. They read the dialog fields when a button is pressed, not when the map is
	 * built.
	 */
	private Map<LocalUIEventId, UIEventReceiver> mLocalUIEventMap = new EnumMap<LocalUIEventId, UIEventReceiver> (LocalUIEventId.class) {{
		put(LocalUIEventId.EVENT_ORGSET_DIALOG_CREATE, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				// An event without parameters is dropped silently. A missing dialog is logged with
				// a new Throwable so the log shows the call stack.
				ParamSet param = event.getParam();
				if(param != null) {
					OrgSetBlueDialog dialog =
							(OrgSetBlueDialog) param.get("DIALOG");
					
					if(dialog == null) {
						Logger.e("UI:FltFrg", "Can't get dialog", new Throwable());
					} else {
						dialog.setPrintButtonOnClickListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Logger.i("UI:FltFrg", "Push start dialog");
								if(mExtendBlueDialogFragment != null) {
									OrgSetBlueDialog orgsetdialog = 
										(OrgSetBlueDialog) mExtendBlueDialogFragment.getDialog();
									if(orgsetdialog != null){
										OriginalOrientation orgOri;
										// Both readable buttons, plain and reversed, give
										// READABLE, and both reversed buttons give reverse ON, so
										// the four buttons map onto the four combinations set up
										// below. Single "|" evaluates both calls, and the result
										// is the same as with "||".
										if (orgsetdialog.isReadableButtonSelected()
												| orgsetdialog.isReadableRevButtonSelected()) {
											orgOri = OriginalOrientation.READABLE;
										} else {
											orgOri = OriginalOrientation.UNREADABLE;
										}
										OriginalReverseOrientation orientation;
										if (orgsetdialog.isReadableRevButtonSelected()
												| orgsetdialog.isUnReadableRevButtonSelected()) {
											orientation = OriginalReverseOrientation.ON;
										} else {
											orientation = OriginalReverseOrientation.OFF;
										}
										
										// Writes both values and sends one job-setting update only
										// when at least one of them differs from the held setting,
										// so pressing print with an unchanged choice triggers no
										// update.
										if(!(orgOri.equals(getJobSettingDataHolder()
												.getSelectedAttribute(OriginalOrientation.class))
												&& orientation.equals(getJobSettingDataHolder()
												.getSelectedAttribute(OriginalReverseOrientation.class)))) {
											getJobSettingDataHolder().setSelectedAttribute(OriginalOrientation.class, orgOri);
											getJobSettingDataHolder().setSelectedAttribute(OriginalReverseOrientation.class, orientation);
											sendUIEventUpdJobSetting();
										}
	
										// The sample-copy value is put into the job only when the
										// device supports it. Otherwise it keeps its OFF default
										// and the job setting is left untouched.
										if(mIsSupportedSampleCopy){
											CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
											jobSetting.setSelectedAttribute(mSampleCopy);
										}

										// Order matters here: the dialog close event goes out
										// before the start event, and the start event carries
										// mReceiveFragment as it stands at click time.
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
	
										// Clearing the field makes the null check above turn any
										// later press on this dialog into a no-op. If getDialog()
										// returned null, the field stays set and nothing is sent.
										mExtendBlueDialogFragment = null;
									}
								}
							}
						});
						dialog.setCloseButtonOnClickListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(mExtendBlueDialogFragment != null) {
									Buzzer.onBuzzer(0);

									ParamSet params = new ParamSet();
									params.put("DIALOG_FRAGMENT", mExtendBlueDialogFragment);
									// The extra tag is added only on roll-type machines; the print
									// path closes the dialog without it.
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
						// All four orientation combinations are wired, one per dialog button.
						setOriginalSetDialogButton(OriginalOrientation.READABLE,
								OriginalReverseOrientation.OFF, dialog);
						setOriginalSetDialogButton(OriginalOrientation.UNREADABLE,
								OriginalReverseOrientation.OFF, dialog);
						setOriginalSetDialogButton(OriginalOrientation.READABLE,
								OriginalReverseOrientation.ON, dialog);
						setOriginalSetDialogButton(OriginalOrientation.UNREADABLE,
								OriginalReverseOrientation.ON, dialog);
						
						// The previous selector is passed back in and the result is kept in the
						// field, so both original-set dialogs share one start-button drawable. It
						// is null until the first dialog is built.
						mDialogStartButtonSelector = 
								getStartButtonSelector(mDialogStartButtonSelector);
						dialog.setStartButtonState(mDialogStartButtonSelector);

						dialog.setDestination(getApplication().getMachineStatus()
								.getDestination());
					}
				}
			}
		});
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
								// The ID-card print path sets no orientation or sample-copy
								// attributes; it only closes the dialog and sends the start event.
								if(mExtendBlueDialogFragment != null) {
									dialog = 
										(OrgSetBlueDialogIDCard) mExtendBlueDialogFragment.getDialog();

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
									// Only the first tap while the UI is touchable gets through.
									// Touch is switched off before anything else, so a second tap
									// on either button is ignored.
									if (getUIManager().isTouchable()) {
										getUIManager().setTouchable(false);
										Buzzer.onBuzzer(0);
										
										ParamSet params = new ParamSet();
										params.put("DIALOG_FRAGMENT", mExtendSampleCopyBlueDialogFragment);
										getUIManager().sendUIEvent(new UIEvent(getActivity(),
												UIEventId.UIEVENT_CLOSE_DIALOG,
												params));

										// The field is cleared before the continue event is sent,
										// so a handler reacting to that event sees no open
										// sample-copy dialog.
										mExtendSampleCopyBlueDialogFragment = null;

										ParamSet param = new ParamSet();
										param.put("FRAGMENT", mReceiveFragment);
										// which carries the id of the pressed dialog button
										if (which == R.id.dialog_samplecopy_cancel_bt) {
											Logger.i("UI:FltFrg", "onClick SampleCopy dialog cancel button");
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
	 * Creates the fragment without arguments; the state it needs is held in fields.
	 */
	public static Fragment newInstance() {
		return new FloatFragment();
	}
}
