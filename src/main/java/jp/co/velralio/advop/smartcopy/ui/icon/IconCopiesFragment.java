/*
 * Shows and edits the copy count of a copy job as a panel icon, with plus and minus buttons that
 * also repeat on long press, and a tap area that opens a soft keyboard for direct entry. Every
 * change goes through autoCorrectCopiesCount, which clamps mCopiesCount to the range read from the
 * job setting holder, writes the value into all four display views and may store a new Copies
 * attribute in the holder. Counts up to 9 use the single text or edit view and larger counts the
 * _2 views, and callers then show only the matching view. App info and job setting UI events
 * reload the value and range through updateJobSetting. A HandlerThread created in onCreateView and
 * quit in onDestroyView plays the beep for single clicks.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartapp.ui.widget.PanelIconLayout;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatAdapter;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatListener;
import jp.co.velralio.advop.smartcopy.application.resources.common.SkbManager;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * copies
 *
 */
public class IconCopiesFragment extends SmartCopyFragment {
	/**
	 * debug tag
	 */
	private static final String TAG = "UI:IC:CpiesFrg";

	/**
	 * copies
	 */
	private int mCopiesCount = 1;

	/**
	 * copies
	 */
	private int mMaxCopies = 0;

	/**
	 * copies
	 */
	private int mMinCopies = 0;

	/**
	 * textview view
	 */
	private TextView mTextCopies;

	/**
	 *
	 * two digit textview view
	 */
	private TextView mTextCopies_2;

	/**
	 * editCopies
	 */
	private EditText mEditCopies;

	/**
	 * two digit editCopies
	 */
	private EditText mEditCopies_2;

	/**
	 * button copies plus
	 */
	private RelativeLayout mCopiesBtnPlus;

	/**
	 * button copies minus
	 */
	private RelativeLayout mCopiesBtnMinus;

	/**
	 * view copies
	 */
	private RelativeLayout copiesBase;

	/**
	 * this view
	 */
	View mRootView;

	/**
	 * job setting data holder
	 */
	private CopyJobSettingDataHolder mCopyJobSettingDataHolder;

	/**
	 * PanelIcon
	 */
	private PanelIconLayout mPanelIconLayout;

	/**
	 * PersonalizeManager
	 */
	private PersonalizeManager mPersonalizeManager;

	/**
	 * SkbManager
	 */
	private SkbManager mSkbManager;

	/**
	 * Long Click Repeat Listener
	 */
	private LongClickRepeatAdapter mUpLongClickRepeatAdapter;

	/**
	 * Long Click Repeat Listener
	 */
	private LongClickRepeatAdapter mDownLongClickRepeatAdapter;

	/**
	 * RelativeLayout Key Area Copies
	 */
	private RelativeLayout copiesBtnSKB;

	/**
	 * HandlerThread
	 */
	private HandlerThread mHandlerThread;

	/**
	 * Handler
	 */
	private Handler mHandler;

	/**
	 * isBeeping
	 */
	private boolean mIsBeeping = false;

	/**
	 * new Instance
	 *
	 * @param jobSetting
	 * @return IconCopiesFragment
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		// Returns null rather than a fragment when the job setting does not list Copies among its
		// supported categories, so callers must handle a null result.
		Set<Class<? extends CopyRequestAttribute>> attrs = jobSetting.getSupportedCategories();

		Fragment fragment = null;
		if (!attrs.contains(Copies.class)) {
			Logger.i(TAG, "Not supported Copies");
		} else {
			fragment = new IconCopiesFragment();
		}

		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_icon_copies, container, false);
		mRootView = rootView;
		// The holder and SkbManager are read before any callback is set up, since
		// autoCorrectCopiesCount and the button handlers use them.
		mCopyJobSettingDataHolder = ((CopyJobSettingDataHolder) (getApplication().getJobSettingHolder()));
		mSkbManager = getApplication().getSkbManager();

		mTextCopies = (TextView) rootView.findViewById(R.id.txt_copies);
		mTextCopies_2 = (TextView) rootView.findViewById(R.id.txt_copies_2);
		mEditCopies = (EditText) rootView.findViewById(R.id.edit_copies);
		mEditCopies_2 = (EditText) rootView.findViewById(R.id.edit_copies_2);
		mCopiesBtnPlus = (RelativeLayout) rootView.findViewById(R.id.btn_area_copiesPlus);
		mCopiesBtnMinus = (RelativeLayout) rootView.findViewById(R.id.btn_area_copiesMinus);
		mPanelIconLayout = (PanelIconLayout) rootView.findViewById(R.id.panel_icon);
		// The touch listener returns true, so every touch on the panel icon layout is consumed
		// here and does not pass to other handlers.
		mPanelIconLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mPersonalizeManager = PersonalizeManager.getInstance();

		final ImageView popup_copies_plus_balloon = (ImageView) rootView.findViewById(R.id.popup_copies_plus_balloon);
		final ImageView popup_image_copies_plus = (ImageView) rootView.findViewById(R.id.popup_image_copies_plus);
		final ImageView popup_copies_minus_balloon = (ImageView) rootView
				.findViewById(R.id.popup_copies_minus_balloon);
		final ImageView popup_image_copies_minus = (ImageView) rootView.findViewById(R.id.popup_image_copies_minus);

		mUpLongClickRepeatAdapter = new LongClickRepeatAdapter();
		mUpLongClickRepeatAdapter.setOnRepeatListener(new LongClickRepeatListener() {

			@Override
			public void onRepeatAction(View downView) {
				// A repeat step is skipped while notifyByDustBox(false) returns true; otherwise it
				// beeps on the calling thread and passes the adapter's repeat count, so once that
				// count reaches 2 the step can grow to 10 in CopiesCounting.
				if (!notifyByDustBox(false)) {
					Buzzer.onBuzzer(0);
					int repeatCount = mUpLongClickRepeatAdapter.getRepeatCount();
					CopiesCounting(repeatCount, true);
				}
			}

			@Override
			public void onTouchDown(View v) {
				if (!notifyByDustBox(false)) {
					popup_copies_plus_balloon.setVisibility(View.VISIBLE);
					popup_image_copies_plus.setVisibility(View.VISIBLE);
					// Dragging is turned off while the button is held and turned back on in
					// onTouchUp; onRepeatEnd only hides the popup images and leaves dragging as it
					// is.
					mPersonalizeManager.setIsDragable(false);
				}
			}

			@Override
			public void onTouchUp(View v) {
				popup_copies_plus_balloon.setVisibility(View.INVISIBLE);
				popup_image_copies_plus.setVisibility(View.INVISIBLE);
				mPersonalizeManager.setIsDragable(true);
			}

			@Override
			public void onRepeatEnd(View v) {
				popup_copies_plus_balloon.setVisibility(View.INVISIBLE);
				popup_image_copies_plus.setVisibility(View.INVISIBLE);
			}
		});

		// Mirror of the plus adapter for the minus button, with the same dust box check and popup
		// handling but counting down.
		mDownLongClickRepeatAdapter = new LongClickRepeatAdapter();
		mDownLongClickRepeatAdapter.setOnRepeatListener(new LongClickRepeatListener() {

			@Override
			public void onRepeatAction(View downView) {
				if (!notifyByDustBox(false)) {
					Buzzer.onBuzzer(0);
					int repeatCount = mDownLongClickRepeatAdapter.getRepeatCount();
					CopiesCounting(repeatCount, false);
				}
			}

			@Override
			public void onTouchDown(View v) {
				if (!notifyByDustBox(false)) {
					popup_copies_minus_balloon.setVisibility(View.VISIBLE);
					popup_image_copies_minus.setVisibility(View.VISIBLE);
					mPersonalizeManager.setIsDragable(false);
				}
			}

			@Override
			public void onTouchUp(View v) {
				popup_copies_minus_balloon.setVisibility(View.INVISIBLE);
				popup_image_copies_minus.setVisibility(View.INVISIBLE);
				mPersonalizeManager.setIsDragable(true);
			}

			@Override
			public void onRepeatEnd(View v) {
				popup_copies_minus_balloon.setVisibility(View.INVISIBLE);
				popup_image_copies_minus.setVisibility(View.INVISIBLE);
			}
		});

		// Initial state shows only the single-digit text; the view for the loaded count is chosen
		// later by updateJobSetting.
		mTextCopies.setVisibility(View.VISIBLE);
		mTextCopies_2.setVisibility(View.INVISIBLE);
		mEditCopies.setVisibility(View.INVISIBLE);
		mEditCopies_2.setVisibility(View.INVISIBLE);
		mSkbManager.setEditTextNoEditMenu(mEditCopies);
		mSkbManager.setEditTextNoEditMenu(mEditCopies_2);

		// Falls back to 1..999 when the holder gives no MaxMinSupported range; the range must be
		// set before updateInputFilter, which sizes the edit fields from mMaxCopies.
		MaxMinSupported copiesRange = (MaxMinSupported) mCopyJobSettingDataHolder
				.getSupportedAttributes(Copies.class);
		if (copiesRange != null) {
			mMinCopies = Integer.valueOf(copiesRange.getMinValue());
			mMaxCopies = Integer.valueOf(copiesRange.getMaxValue());
		} else {
			mMinCopies = 1;
			mMaxCopies = 999;
		}
		updateInputFilter(mMaxCopies, mEditCopies, mEditCopies_2);

		copiesBase = (RelativeLayout) rootView.findViewById(R.id.copiesBase);

		// Needs the text and edit views found above, because it writes the loaded count into them
		// and picks which one is shown.
		updateJobSetting();

		copiesBtnSKB = (RelativeLayout) rootView.findViewById(R.id.btn_area_copiesSKB);

		copiesBtnSKB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no job setting holder is returned, the keyboard still opens because
				// isEnabled stays true.
				boolean isEnabled = true;
				CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();
				if (copyJobSettingDataHolder != null) {
					isEnabled = copyJobSettingDataHolder.isEnabledCategory(Copies.class);
				}

				if (isEnabled) {
					Logger.i(TAG, "Click skb");
					Buzzer.onBuzzer(0);
					setAllInvisible();

					// Counts up to 9 are edited in mEditCopies and larger ones in mEditCopies_2,
					// matching the text view that was shown.
					if (mCopiesCount <= 9) {
						mEditCopies.setVisibility(View.VISIBLE);
						mEditCopies_2.setVisibility(View.INVISIBLE);
					} else {
						mEditCopies.setVisibility(View.INVISIBLE);
						mEditCopies_2.setVisibility(View.VISIBLE);
					}

					String copiesMum;
					if (mCopiesCount <= 9) {
						openSkb(mEditCopies, mRootView, 3);
						copiesMum = mEditCopies.getText().toString();
					} else {
						openSkb(mEditCopies_2, mRootView, 3);
						copiesMum = mEditCopies_2.getText().toString();
					}
					// Re-reads the edit text, which autoCorrectCopiesCount filled with the current
					// count, so the count is re-clamped but stored in the holder only if it
					// differs, since isEditKeyboard is false; an empty text becomes 1 before
					// clamping.
					setCopiesCount(copiesMum, false);

					// Selecting all text lets the first typed digit replace the old count instead
					// of appending to it.
					mEditCopies.selectAll();
					mEditCopies_2.selectAll();
					Logger.i(TAG, "Result_mCopiesCount:" + mCopiesCount);

					// Plus, minus and dragging stay disabled while the keyboard is open; plus and
					// minus are re-evaluated by updateCipiesButton when the entry is committed.
					setKeyAvailability(mCopiesBtnPlus, false);
					setKeyAvailability(mCopiesBtnMinus, false);
					mPersonalizeManager.setIsDragable(false);
				}

			}
		});

		mEditCopies.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves the editor action to the default handling after the count
				// is applied.
				AutoCorrectEditor(v, actionId, event);
				return false;
			}
		});
		mEditCopies_2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				AutoCorrectEditor(v, actionId, event);
				return false;
			}
		});

		// Audio
		createBuzzerThread();
		ImageView view = (ImageView) rootView.findViewById(R.id.image_copiesPlus);

		// The plus click posts its beep to the buzzer thread created just above, so
		// createBuzzerThread must run before any click can arrive.
		mCopiesBtnPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A single click is ignored while notifyByDustBox(false) returns true or the soft
				// keyboard is open; repeat count 0 always gives a step of 1.
				if (!notifyByDustBox(false)) {
					UIManager uimanager = getUIManager();
					if (uimanager != null) {
						if (uimanager.isOpenSkb()) {
							return;
						}

						Logger.i(TAG, "Click plus");
						startBuzzerThread();
						CopiesCounting(0, true);
					}
				}
			}
		});

		ImageView view1 = (ImageView) rootView.findViewById(R.id.image_copiesMinus);

		mCopiesBtnMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same guards as the plus click; a single click lowers the count by exactly 1
				// before clamping.
				if (!notifyByDustBox(false)) {
					UIManager uimanager = getUIManager();
					if (uimanager != null) {
						if (uimanager.isOpenSkb()) {
							return;
						}

						Logger.i(TAG, "Click minus");
						startBuzzerThread();
						CopiesCounting(0, false);
					}
				}
			}
		});

		// The repeat adapters are handed their buttons after the click listeners are set, and the
		// panel listener is registered so a long press ending on the panel still stops the
		// repeats.
		mUpLongClickRepeatAdapter.bless(mCopiesBtnPlus);
		mDownLongClickRepeatAdapter.bless(mCopiesBtnMinus);
		mPanelIconLayout.registerListener(mPanelIconListener);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Quits the buzzer thread and removes the panel listener that onCreateView registered,
		// pairing each setup step with its teardown.
		destroyBuzzerThread();
		mPanelIconLayout.unregisterListener(mPanelIconListener);
	}

	/**
	 * substitute variable setup required for job setting and setup
	 */
	private void setCopiesCount() {
		// Used after plus and minus steps: clamps the already changed count, stores it only if it
		// differs from the holder value, then refreshes the button states.
		autoCorrectCopiesCount(false);
		updateCipiesButton(mCopiesCount);
	}

	/**
	 * substitute variable setup required for job setting and setup
	 *
	 * @param numcopies
	 *            to set copies
	 * @param isEditKeyboard
	 *            true:Edit
	 */
	private void setCopiesCount(String numcopies, boolean isEditKeyboard) {
		// Empty text means 1 before clamping; for example with range 1..999, "" gives 1, and "0"
		// parses to 0 and is then raised to 1.
		mCopiesCount = 1;
		if (numcopies.length() != 0) {
			mCopiesCount = Integer.parseInt(numcopies);
		}
		autoCorrectCopiesCount(isEditKeyboard);
		updateCipiesButton(mCopiesCount);
	}

	/**
	 * set copies
	 *
	 * @param isEditKeyboard
	 *            true:Edit
	 */
	private void autoCorrectCopiesCount(boolean isEditKeyboard) {
		// Clamps to mMinCopies..mMaxCopies, e.g. with range 1..999 a count of 1000 becomes 999 and
		// 0 becomes 1; the clamped value then goes into all four views so whichever one is shown
		// next is current.
		if (mCopiesCount <= mMinCopies) {
			mCopiesCount = mMinCopies;
		}
		if (mCopiesCount >= mMaxCopies) {
			mCopiesCount = mMaxCopies;
		}
		mTextCopies.setText(Long.toString(mCopiesCount));
		mTextCopies_2.setText(Long.toString(mCopiesCount));
		mEditCopies.setText(Long.toString(mCopiesCount));
		mEditCopies_2.setText(Long.toString(mCopiesCount));
		Logger.i(TAG, "Result_mCopiesCount:" + mCopiesCount);

		// A keyboard entry always stores a new Copies; other callers store only when the holder
		// already has a Copies whose value differs, so with no holder value at all nothing is
		// stored.
		Copies copiesInJobSetting = (Copies) mCopyJobSettingDataHolder
				.getSelectedAttribute(Copies.class);
		if (isEditKeyboard || (copiesInJobSetting != null
				&& mCopiesCount != ((Integer) copiesInJobSetting.getValue()).intValue())) {
			mCopyJobSettingDataHolder.setSelectedAttribute(Copies.class,
					new Copies(mCopiesCount));
		}
	}

	/**
	 * settings everything invisible
	 */
	private void setAllInvisible() {
		// Only hides; callers then make one text or edit view visible.
		mTextCopies.setVisibility(View.INVISIBLE);
		mTextCopies_2.setVisibility(View.INVISIBLE);
		mEditCopies.setVisibility(View.INVISIBLE);
		mEditCopies_2.setVisibility(View.INVISIBLE);
	}

	/**
	 * copies
	 */
	private void updateJobSetting() {
		// Without a selected Copies attribute it logs and returns, leaving the range, views and
		// count as they were.
		Copies copies = (Copies) mCopyJobSettingDataHolder
				.getSelectedAttribute(Copies.class);
		if (copies == null) {
			Logger.e(TAG, "Can't get copies", new Throwable());
			return;
		}

		// Reloads the range on each call because this runs again for every app info or job setting
		// event.
		MaxMinSupported copiesRange = (MaxMinSupported) mCopyJobSettingDataHolder
				.getSupportedAttributes(Copies.class);
		if (copiesRange != null) {
			mMinCopies = Integer.valueOf(copiesRange.getMinValue());
			mMaxCopies = Integer.valueOf(copiesRange.getMaxValue());
		} else {
			mMinCopies = 1;
			mMaxCopies = 999;
		}
		updateInputFilter(mMaxCopies, mEditCopies, mEditCopies_2);
		// Loads the holder's value with isEditKeyboard false, so the holder is written only if
		// clamping changed it.
		setCopiesCount(copies.getValue().toString(), false);

		setAllInvisible();
		if (mCopiesCount <= 9) {
			mTextCopies.setVisibility(View.VISIBLE);
		} else {
			mTextCopies_2.setVisibility(View.VISIBLE);
		}
		// The enabled state of the Copies category governs the whole root view and both edit
		// fields; with no holder the previous state is kept.
		CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();
		if (copyJobSettingDataHolder != null) {
			boolean isEnabled = copyJobSettingDataHolder.isEnabledCategory(Copies.class);
			setKeyAvailability(mRootView, isEnabled);
			setKeyAvailability(mEditCopies, isEnabled);
			setKeyAvailability(mEditCopies_2, isEnabled);
		}
	}

	/**
	 * Copies + -
	 *
	 * @param repeatCount
	 *            Count of OnClick Events
	 * @param PlusMinusSign
	 *            Plus or Minus Sign
	 */
	private void CopiesCounting(int repeatCount, boolean PlusMinusSign) {
		// Step is 10 only when the repeat count is at least 2 and the count is a multiple of 10,
		// otherwise 1. Holding plus from 18 gives 19, 20, then 30, 40; holding minus at 10 gives
		// 0, which setCopiesCount then raises to mMinCopies.
		if (PlusMinusSign) {
			if (repeatCount >= 2 && mCopiesCount % 10 == 0) {
				mCopiesCount += 10;
			} else {
				mCopiesCount++;
			}
		} else {
			if (repeatCount >= 2 && mCopiesCount % 10 == 0) {
				mCopiesCount -= 10;
			} else {
				mCopiesCount--;
			}
		}

		// Clamping and the button update happen before the view switch, so the visibility test
		// uses the corrected count.
		setCopiesCount();
		Logger.i(TAG, "mCopiesCount:" + mCopiesCount);

		setAllInvisible();
		if (mCopiesCount <= 9) {
			mTextCopies.setVisibility(View.VISIBLE);
			mTextCopies_2.setVisibility(View.INVISIBLE);
		} else {
			mTextCopies.setVisibility(View.INVISIBLE);
			mTextCopies_2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * AutoCorrectEditor
	 *
	 * @param v
	 *            view vaule
	 * @param actionId
	 *            action event id
	 * @param event
	 *            key Event
	 */
	private void AutoCorrectEditor(TextView v, int actionId, KeyEvent event) {
		// Acts only on the Done action or the listed key code; other actions leave the typed text
		// uncommitted.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == 66)) {
			closeSkb();
			if (v.getText().toString() == null) {
				v.setText(String.valueOf(mMinCopies));
			}
			// Passing true stores the entry in the holder even when it equals the current value.
			setCopiesCount(v.getText().toString(), true);

			setAllInvisible();
			if (mCopiesCount <= 9) {
				mTextCopies.setVisibility(View.VISIBLE);
				mTextCopies_2.setVisibility(View.INVISIBLE);
			} else {
				mTextCopies.setVisibility(View.INVISIBLE);
				mTextCopies_2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * panel icon Listener
	 */
	private PanelIconLayout.PanelIconListener mPanelIconListener = new PanelIconLayout.PanelIconListener() {

		@Override
		public void onActionUpAfterLongPress() {

			// Both repeats are stopped and both buttons unpressed, whichever one was held, when
			// the panel reports a touch up after a long press.
			mUpLongClickRepeatAdapter.requestStopRepeat(mCopiesBtnPlus);
			mCopiesBtnPlus.setPressed(false);

			mDownLongClickRepeatAdapter.requestStopRepeat(mCopiesBtnMinus);
			mCopiesBtnMinus.setPressed(false);
		}
	};

	/**
	 * create buzzer thread
	 */
	private void createBuzzerThread() {
		// The looper exists only after start, so start must come before the Handler is built on
		// it.
		mHandlerThread = new HandlerThread("BuzzerThread");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
	}

	/**
	 * destroy buzzer thread
	 */
	private void destroyBuzzerThread() {
		if (mHandlerThread != null) {
			// Quitting stops the looper, so beeps posted after this are not run; a null thread
			// means createBuzzerThread never ran.
			mHandlerThread.quit();
		}
	}

	/**
	 * start buzzer
	 */
	private void startBuzzerThread() {
		// Clicks that arrive while a posted beep is playing find mIsBeeping true and post nothing.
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

	/** {@inheritDoc} */
	@Override
	protected GenericId[] getActions() {
		// Both events listed here map to receivers in mCopyUIEventMap that call updateJobSetting.
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	/** {@inheritDoc} */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Looks up the receiver for an event id; ids not in the map give null.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * copies
	 *
	 * @param copies
	 */
	private void updateCipiesButton(int copies) {
		// With range 1..999 a count of 1 enables plus and disables minus, and 999 the reverse; a
		// disabled Copies category turns off both, while a missing holder leaves the range-based
		// result.
		boolean isEnabledPlus = copies < mMaxCopies;
		boolean isEnabledMinus = copies > mMinCopies;
		CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();
		if ((copyJobSettingDataHolder != null)
				&& !copyJobSettingDataHolder.isEnabledCategory(Copies.class)) {
			isEnabledPlus = false;
			isEnabledMinus = false;
		}
		setKeyAvailability(mCopiesBtnPlus, isEnabledPlus);
		setKeyAvailability(mCopiesBtnMinus, isEnabledMinus);
	}

	/**
	 * updateInputFilter
	 *
	 * @param editCopies
	 * @param editCopies2
	 * @param maxCpies
	 */
	private void updateInputFilter(int maxCpies, EditText editCopies, EditText editCopies2) {
		InputFilter[] inputFilter = new InputFilter[2];
		// The length limit is the digit count of the maximum, so a maximum of 999 allows 3
		// characters; the same filter array, with the number filter from InputFilterUtility, is
		// set on both edit fields.
		int maxCopiesLength = Integer.toString(maxCpies).length();
		Logger.i(TAG, "maxCopiesLength = " + maxCopiesLength);
		inputFilter[0] = new InputFilter.LengthFilter(maxCopiesLength);
		inputFilter[1] = new InputFilterUtility.NumberFilter();
		editCopies.setFilters(inputFilter);
		editCopies2.setFilters(inputFilter);
	}

	/**
	 * copies UI Event Map
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			// Built as a field initializer, so the map is ready before onCreateView; each receiver
			// reloads the count and range from the holder.
			this.put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				/** {@inheritDoc} */
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					updateJobSetting();
				}
			});
			this.put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				/** {@inheritDoc} */
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					updateJobSetting();
				}
			});
		}
	};
}
