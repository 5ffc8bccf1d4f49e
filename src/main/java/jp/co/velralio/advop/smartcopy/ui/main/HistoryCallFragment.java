/*
 * Shows the list of past copy jobs (one-touch job history), lets the user pick one to reload its
 * settings, toggle it as a favorite, or open the detail and setting windows. onCreate builds the
 * adapter and sends RequestHistoryListCommand to the app service, but the rows arrive later
 * through the UIEVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO event, which feeds updateHistoryList and then
 * the adapter. The mProcessing flag is shared by every request path: while it is true the progress
 * spinner shows and all rows are disabled, and each result or failure path sets it false again.
 * Clicks are gated by the UIManager touchable flag, which an accepted click turns off and a
 * failure path or favorite result turns back on. Every adapter change fires LocalDataSetObserver,
 * which re-runs update on the root view so the spinner, guidance texts and list visibility follow
 * the data.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyOneTouchJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyOneTouchJob.OneTouchJobSetting;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.DetailHistoryCallFragment;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OneTouchJobListData;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

/**
 * This class is the history call screen's class.<br>
 */
public class HistoryCallFragment extends SmartCopyFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Log tag passed to every Logger call in this class.
	 */
	private static final String TAG = "UI:MA:HistFrg";

	/**
	 * Delay in milliseconds between drawing the tapped row's radio as selected and sending the
	 * load request, so the selection stays visible for that time before a successful load closes
	 * the screen.
	 */
	private static final int RADIO_DELAY_TIME = 300;

	/**
	 * Two string ids per print color for normal machines, joined with a newline by
	 * getPrintColorText; a color missing from the map gets empty text.
	 */
	private static Map<PrintColor, int[]> PRINT_COLOR = new EnumMap<PrintColor, int[]>(PrintColor.class) {
		{
			put(PrintColor.AUTO_COLOR, new int[] { R.string.txid_copy_history_color_auto_1,
					R.string.txid_copy_history_color_auto_2 });
			put(PrintColor.MONOCHROME, new int[] { R.string.txid_copy_history_color_blackandwhite_1,
					R.string.txid_copy_history_color_blackandwhite_2 });
			put(PrintColor.COLOR, new int[] { R.string.txid_copy_history_color_full_1,
					R.string.txid_copy_history_color_full_2 });
			put(PrintColor.RED_AND_BLACK, new int[] { R.string.txid_copy_history_color_redandblack_1,
					R.string.txid_copy_history_color_redandblack_2 });
			put(PrintColor.TWO_COLOR, new int[] { R.string.txid_copy_history_color_two_1,
					R.string.txid_copy_history_color_two_2 });
			put(PrintColor.SINGLE_COLOR, new int[] { R.string.txid_copy_history_color_single_1,
					R.string.txid_copy_history_color_single_2 });
		}
	};

	/**
	 * Print color labels used instead of PRINT_COLOR when mTwoColorMachine is true; only four
	 * colors are mapped, so AUTO_COLOR or COLOR gives empty text on such a machine.
	 */
	private static Map<PrintColor, int[]> PRINT_COLOR_TWO = new EnumMap<PrintColor, int[]>(PrintColor.class) {
		{
			put(PrintColor.MONOCHROME, new int[] { R.string.txid_copy_history_color_black_1,
					R.string.txid_copy_history_color_black_2 });
			put(PrintColor.RED_AND_BLACK, new int[] { R.string.txid_copy_history_color_redandblack1_1,
					R.string.txid_copy_history_color_redandblack1_2 });
			put(PrintColor.TWO_COLOR, new int[] { R.string.txid_copy_history_color_redandblack2_1,
					R.string.txid_copy_history_color_redandblack2_2 });
			put(PrintColor.SINGLE_COLOR, new int[] { R.string.txid_copy_history_color_red_1,
					R.string.txid_copy_history_color_red_2 });
		}
	};

	/**
	 * Tray label ids for machines with cut-sheet trays, also used as the fallback when a tray is
	 * missing from PAPER_TRAY_ROLL.
	 */
	private static final Map<PaperTray, Integer> PAPER_TRAY = new EnumMap<PaperTray, Integer>(PaperTray.class) {
		{
			put(PaperTray.AUTO, R.string.txid_copy_history_tray_auto);
			put(PaperTray.TRAY1, R.string.txid_copy_history_tray_tray1);
			put(PaperTray.TRAY2, R.string.txid_copy_history_tray_tray2);
			put(PaperTray.TRAY3, R.string.txid_copy_history_tray_tray3);
			put(PaperTray.TRAY4, R.string.txid_copy_history_tray_tray4);
			put(PaperTray.TRAY5, R.string.txid_copy_history_tray_tray5);
			put(PaperTray.TRAY6, R.string.txid_copy_history_tray_tray6);
			put(PaperTray.TRAY7, R.string.txid_copy_history_tray_tray7);
			put(PaperTray.TRAY8, R.string.txid_copy_history_tray_tray8);
			put(PaperTray.TRAY9, R.string.txid_copy_history_tray_tray9);
			put(PaperTray.TRAY10, R.string.txid_copy_history_tray_tray10);
			put(PaperTray.LCT, R.string.txid_copy_history_tray_lct);
			put(PaperTray.MANUAL, R.string.txid_copy_history_tray_bypass);
		}
	};

	/**
	 * Roll-feed labels, tried first by getPaperTrayText when cut trays are not supported; TRAY6 is
	 * absent here, so on such a machine it falls back to the tray6 label in PAPER_TRAY.
	 */
	private static final Map<PaperTray, Integer> PAPER_TRAY_ROLL = new EnumMap<PaperTray, Integer>(PaperTray.class) {
		{
			put(PaperTray.TRAY1, R.string.txid_copy_history_tray_roll_feed1);
			put(PaperTray.TRAY2, R.string.txid_copy_history_tray_roll_feed2);
			put(PaperTray.TRAY3, R.string.txid_copy_history_tray_roll_feed3);
			put(PaperTray.TRAY4, R.string.txid_copy_history_tray_roll_feed4);
			put(PaperTray.TRAY5, R.string.txid_copy_history_tray_roll_feed5);
			put(PaperTray.MANUAL, R.string.txid_copy_history_tray_roll_manualfeed);
		}
	};

	/**
	 * Destination names are compared with MachineStatus.getDestination() in getDateTime; a
	 * destination found in neither the NA nor the EU list gets the numeric yyyy/MM/dd HH:mm:ss
	 * format.
	 */
	private static List<String> DESTINATION_LIST_DOM = new ArrayList<>();

	/**
	 * Destinations whose dates show the localized month name first, a 12-hour clock and an AM/PM
	 * string.
	 */
	private static List<String> DESTINATION_LIST_NA;

	/**
	 * Destinations whose dates show the day first, then the localized month name and a 24-hour
	 * clock.
	 */
	private static List<String> DESTINATION_LIST_EU;

	/**
	 * Maps the Calendar month value (0-based, JANUARY is 0) to the localized month-name string
	 * that replaces the %1 placeholder in getDateTime.
	 */
	private static Map<Integer, Integer> LANG_ID_MONTH;

	static {
		DESTINATION_LIST_DOM.add("japan");
		DESTINATION_LIST_DOM.add("china");
		DESTINATION_LIST_DOM.add("taiwan");
		DESTINATION_LIST_DOM.add("korea");

		DESTINATION_LIST_NA = new ArrayList<>();
		DESTINATION_LIST_NA.add("north_america");

		DESTINATION_LIST_EU = new ArrayList<>();
		DESTINATION_LIST_EU.add("europe");
		DESTINATION_LIST_EU.add("asia");

		LANG_ID_MONTH = new HashMap<Integer, Integer>();
		LANG_ID_MONTH.put(Calendar.JANUARY, R.string.txid_scmn_t_jan_24);
		LANG_ID_MONTH.put(Calendar.FEBRUARY, R.string.txid_scmn_t_feb_24);
		LANG_ID_MONTH.put(Calendar.MARCH, R.string.txid_scmn_t_mar_24);
		LANG_ID_MONTH.put(Calendar.APRIL, R.string.txid_scmn_t_apr_24);
		LANG_ID_MONTH.put(Calendar.MAY, R.string.txid_scmn_t_may_24);
		LANG_ID_MONTH.put(Calendar.JUNE, R.string.txid_scmn_t_jun_24);
		LANG_ID_MONTH.put(Calendar.JULY, R.string.txid_scmn_t_jul_24);
		LANG_ID_MONTH.put(Calendar.AUGUST, R.string.txid_scmn_t_aug_24);
		LANG_ID_MONTH.put(Calendar.SEPTEMBER, R.string.txid_scmn_t_sep_24);
		LANG_ID_MONTH.put(Calendar.OCTOBER, R.string.txid_scmn_t_oct_24);
		LANG_ID_MONTH.put(Calendar.NOVEMBER, R.string.txid_scmn_t_nov_24);
		LANG_ID_MONTH.put(Calendar.DECEMBER, R.string.txid_scmn_t_dec_24);
	}

	/**
	 * The adapter.
	 */
	private LocalAdapter mAdapter = null;

	/**
	 * The OneTouch-job setting.
	 */
	private OneTouchJobSetting mSetting = null;

	/**
	 * The root view.
	 */
	private View mRootView = null;

	/**
	 * A flag value for indicating the processing is running.
	 */
	private boolean mProcessing = true;

	/**
	 * two color machine flag
	 */
	private boolean mTwoColorMachine = false;

	/**
	 * History number of the row tapped in onItemClick; getView draws that row's radio as selected
	 * on every redraw, and a failed load resets it to null.
	 */
	private String mSelectedHistoryNo = null;

	/**
	 * Set false when the list request returns -99; updateByLoginStatus then shows the
	 * not-installed guidance instead of the list or other texts.
	 */
	private boolean mIsHistoryAppInstaled = true;

	/**
	 * The list request still waiting for its result; a new request cancels it first, and
	 * updateHistoryList clears it once a result arrives.
	 */
	private RequestHistoryListCommand mRequestHistoryListCmd = null;

	/**
	 * Creates a {@link HistoryCallFragment} instance.
	 * @return the {@link HistoryCallFragment} instance.
	 */
	public static Fragment newInstance() {
		Fragment ret = new HistoryCallFragment();
		Bundle bundle = new Bundle();
		// The popup mode travels in the arguments bundle, which the platform keeps when the
		// fragment is re-created.
		bundle.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
		ret.setArguments(bundle);
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The observer is registered before requestHistoryList, whose adapter.update(null) already
		// notifies it; mRootView is still null here, so that update is skipped until onCreateView
		// stores the view.
		DataSetObserver obs = new LocalDataSetObserver();
		mAdapter = new LocalAdapter();
		mAdapter.registerDataSetObserver(obs);

		// Read once; getPrintColorText and getPrintColorIcon choose the two-color tables from this
		// flag for every row.
		mTwoColorMachine = isTwoColorMachine();

		// Only starts the asynchronous load; the rows come later in the list info event, and
		// mProcessing keeps the spinner visible until then.
		requestHistoryList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.history_list, container, false);

		// The lock reason must match the unlock in onDestroyView, or the option menu stays locked
		// after this screen closes.
		getUIManager().lockOptionMenu(UIManager.MenuLockReason.HISTORY_CALL_SHOWING);

		// setup runs before update so the ListView already has its adapter and listeners when
		// update reads mProcessing and the row count.
		setup(inflater, mRootView);
		update(mRootView);

		return mRootView;
	}

	@Override
	public void onDestroyView() {
		// Releases the menu lock taken in onCreateView under the same reason.
		getUIManager().unlockOptionMenu(UIManager.MenuLockReason.HISTORY_CALL_SHOWING);
		super.onDestroyView();
	}

	//-------------------------------------------------------------
	// UI Event handling
	//-------------------------------------------------------------

	/**
	 * The UI-Event callback table.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				public void onReceiveUIEvent(UIEvent ev) {
					// Re-evaluates the setting button and guidance for the current login state
					// without sending a new list request.
					updateByLoginStatus(getView());
				}
			});
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				public void onReceiveUIEvent(UIEvent ev) {
					ParamSet param = ev.getParam();
					if (param != null) {
						Object obj = param.get("FRAGMENT");
						// Only the closing of HistorySettingFragment, opened by the setting
						// button, triggers a reload; because requestHistoryList is not forced
						// here, nothing is sent if history was enabled before and still is.
						if (obj instanceof HistorySettingFragment) {
							HistoryCallFragment.this.requestHistoryList();
							HistoryCallFragment.this.update(getView());
						}
					}
				}
			});
		}
	};

	/**
	 * Copy application's UI-Event callback table.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
				{
					put(CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO, new UIEventReceiver() {
						public void onReceiveUIEvent(UIEvent ev) {
							ParamSet param = ev.getParam();
							if (param == null) {
								Logger.i(TAG, "no parameter.");
							} else {
								// A missing RESULT defaults to 0 and counts as success; on any
								// other value the list is emptied and an error dialog shown, and
								// both paths end processing through updateHistoryList.
								int result = param.getInt("RESULT", 0);
								List<OneTouchJobListData> info = (List<OneTouchJobListData>) param
										.get("INFO_ONETOUCH_JOB_LIST_DATA");
								if (result == 0) {
									updateHistoryList(info);
								} else {
									updateHistoryList(null);
									showError(R.string.txid_copy_history_err_hdd_list);
								}
							}
						}
					});
					// The list returned after a favorite toggle replaces the rows, so the favorite
					// order and the divider are recomputed from the machine's answer rather than
					// edited locally.
					put(CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO, new UIEventReceiver() {
						public void onReceiveUIEvent(UIEvent ev) {
							ParamSet param = ev.getParam();
							if (param == null) {
								Logger.i(TAG, "no parameter.");
							} else {
								int result = param.getInt("RESULT", 0);
								List<OneTouchJobListData> info = (List<OneTouchJobListData>) param
										.get("INFO_ONETOUCH_JOB_LIST_DATA");
								if (result == 0) {
									updateHistoryList(info);
								} else {
									updateHistoryList(null);
									showError(R.string.txid_copy_history_err_hdd_favorite);
								}
								// Re-enables touch that onClick turned off before the favorite
								// request; this happens only when the event carries parameters.
								getUIManager().setTouchable(true);
							}
						}
					});
					put(CopyUIEventId.UIEVENT_CLOSE_HISTORYWINDOW, new UIEventReceiver() {
						public void onReceiveUIEvent(UIEvent ev) {
							// Closes this screen when the history window is asked to close.
							sendUIEventCloseScreen(HistoryCallFragment.this);
						}
					});
					put(CopyUIEventId.UIEVENT_NOTIFY_LOGIN, new UIEventReceiver() {
						public void onReceiveUIEvent(UIEvent ev) {
							OneTouchJobSetting setting = getOneTouchJobSetting();
							// If the one-touch job setting is not in startup state the screen
							// closes; otherwise the list is reloaded with force, so a request is
							// sent even when history was enabled before the login.
							if (setting.isStartup() == false) {
								sendUIEventCloseScreen(HistoryCallFragment.this);
							} else {
								requestHistoryList(true);
								update(getView());
							}
						}
					});
					put(CopyUIEventId.UIEVENT_NOTIFY_LOGOUT, new UIEventReceiver() {
						public void onReceiveUIEvent(UIEvent ev) {
							OneTouchJobSetting setting = getOneTouchJobSetting();
							// Same handling as login: close when not in startup state, otherwise a
							// forced reload for the new user state.
							if (setting.isStartup() == false) {
								sendUIEventCloseScreen(HistoryCallFragment.this);
							} else {
								requestHistoryList(true);
								update(getView());
							}
						}
					});
				}
			};

	/**
	 * Gets the actions of the specified UI-Event IDs.
	 * @return the actions
	 */
	@Override
	protected GenericId[] getActions() {
		// Each id listed here has a receiver in mUIEventMap or mCopyUIEventMap, which
		// getActionReceiver looks up.
		return new GenericId[] {
				UIEventId.UIEVENT_CHANGE_STATE,
				UIEventId.UIEVENT_CLOSE_SCREEN,
				CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO,
				CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO,
				CopyUIEventId.UIEVENT_CLOSE_HISTORYWINDOW,
				CopyUIEventId.UIEVENT_NOTIFY_LOGIN,
				CopyUIEventId.UIEVENT_NOTIFY_LOGOUT,
		};
	}

	/**
	 * Gets the actioned-receiver of the specified UI-Event ID.
	 * @param action the UI event ID.
	 * @return the actioned-receiver otherwise null if there is no
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// The generic map is checked first, then the copy map; an id in neither map yields null.
		UIEventReceiver receiver = mUIEventMap.get(action);
		if (receiver == null) {
			receiver = mCopyUIEventMap.get(action);
			receiver = ((receiver != null) ? receiver : null);
		}
		return receiver;
	}

	@Override
	public void onClick(View view) {
		// Only clickable, enabled views react; the touchable flag then acts as a one-shot guard,
		// so after the first accepted click further clicks are ignored until a later path sets it
		// true again.
		if (view.isClickable() && view.isEnabled()) {
			if (!getUIManager().isTouchable()) {
				Logger.i(TAG, "Ignore Click");
				return;
			} else {
				getUIManager().setTouchable(false);
			}

			Buzzer.onBuzzer(0);
			switch (view.getId()) {
			case R.id.history_close_button:
				sendUIEventCloseScreen(this);
				break;
			case R.id.history_setting_button:
				onClickSettingButton();
				break;
			case R.id.history_detail_button:
				// The detail and favorite buttons carry their row's OneTouchJobListData as the
				// view tag, set in LocalAdapter.getView.
				onClickDetailButton((OneTouchJobListData) view.getTag());
				break;
			case R.id.history_favorite_button:
				onClickFavoriteButton((OneTouchJobListData) view.getTag());
				break;
			}
		}
	}

	/**
	 * onClickSettingButton
	 */
	private void onClickSettingButton() {
		Logger.i(TAG, "onClickSettingButton");
		// The new fragment travels inside the event; when it closes, the UIEVENT_CLOSE_SCREEN
		// receiver above recognizes its type and reloads the list.
		Fragment fragment = HistorySettingFragment.newInstance();
		ParamSet params = new ParamSet();
		params.put("FRAGMENT", fragment);
		params.put("TRANSPARENT", true);
		sendUIEvent(new UIEvent(null, CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW, params));
	}

	/**
	 * onClickDetailButton
	 */
	private void onClickDetailButton(OneTouchJobListData info) {
		Logger.i(TAG, "onClickDetailButton");
		String historyId = info.getNo();
		// Opens DetailHistoryCallFragment for this row's history number in the same transparent
		// history window.
		Fragment fragment = DetailHistoryCallFragment.newInstance(historyId);
		ParamSet params = new ParamSet();
		params.put("FRAGMENT", fragment);
		params.put("TRANSPARENT", true);
		sendUIEvent(new UIEvent(null, CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW, params));
	}

	/**
	 * onClickFavoriteButton
	 */
	private void onClickFavoriteButton(OneTouchJobListData info) {
		Logger.i(TAG, "onClickFavoriteButton");
		String historyId = info.getNo();
		// Requests the opposite of the current state, so a favorite becomes a non-favorite and the
		// reverse; the refreshed list arrives in the favorite info event.
		boolean nowFavorite = isFavorite(info);
		requestUpdateFavorite(historyId, !nowFavorite);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row taps share the touchable guard with button clicks, so a row tap and a button click
		// cannot both be accepted before touch is restored.
		if (!getUIManager().isTouchable()) {
			Logger.i(TAG, "Ignore Click");
			return;
		} else {
			getUIManager().setTouchable(false);
		}

		Logger.i(TAG, "onItemClick: " + position);
		final OneTouchJobListData info = mAdapter.getItem(position);
		// With no row data, touch is restored at once since no request will follow.
		if (info == null) {
			getUIManager().setTouchable(true);
		} else {
			Buzzer.onBuzzer(0);
			SmartCopyApplication copyApp = getApplication();
			if (copyApp != null) {
				// Counts one use of the one-touch job feature before the load is requested.
				copyApp.requestCountup(SmartSDKApplication.COUNT_ONETOUCHJOB);
			}
			final String historyNo = info.getNo();
			// Stored so getView keeps this row's radio selected when the adapter redraws.
			mSelectedHistoryNo = historyNo;
			View radio = view.findViewById(R.id.history_radio);
			radio.setSelected(true);
			Handler handler = new Handler();
			// The Handler belongs to the thread that handles the click, so run executes there
			// after RADIO_DELAY_TIME; the formatted job date becomes part of the load request's
			// APP_UUID.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					String title = getDateTime(info.getDate());
					requestLoadHistory(historyNo, title);
				}
			}, RADIO_DELAY_TIME);
		}
	}

	//-------------------------------------------------------------
	// Screen create
	//-------------------------------------------------------------

	/**
	 * Sets up this screen.
	 * @param inflater a LayoutInflater
	 * @param root a parent view.
	 */
	private void setup(LayoutInflater inflater, View root) {
		// set up close button
		View closeButton = root.findViewById(R.id.history_close_button);
		closeButton.setOnClickListener(this);
		// set up setting button
		View settingButton = root.findViewById(R.id.history_setting_button);
		settingButton.setOnClickListener(this);
		// set up footer
		View footer = inflater.inflate(R.layout.history_list_footer, null);
		ListView list = (ListView) root.findViewById(R.id.history_list);
		// The footer is added with isSelectable false, so tapping it never reaches onItemClick,
		// and it is added before setAdapter as older platform versions require.
		list.addFooterView(footer, null, false);
		list.setOnItemClickListener(this);
		list.setAdapter(mAdapter);
		// set up back key
		registBackkey(closeButton);
	}

	/**
	 * Updates this screen.
	 * @param root a parent view.
	 */
	private void update(View root) {
		// root is null before onCreateView has run or when getView() is called after the view is
		// gone, and then nothing is drawn.
		if (root != null) {
			View progress = root.findViewById(android.R.id.progress);
			progress.setVisibility((mProcessing == true) ? View.VISIBLE : View.GONE);
			updateByLoginStatus(root);
		}
	}

	/**
	 * Shows the setting button only when logged in with user login available, then shows at most
	 * one of the list or the three-line guidance, chosen from the processing, installed, enabled
	 * and row-count state.
	 */
	private void updateByLoginStatus(View root) {
		if (root != null) {
			CopyAuthSettingDataHolder auth = getAuthSettingDataHolder();
			View setBtn = root.findViewById(R.id.history_setting_button);
			View list = root.findViewById(R.id.history_call_list_view);
			View guid = root.findViewById(R.id.history_3line_guid);
			TextView guidText1 = (TextView) root.findViewById(R.id.history_3line_guid_text_1);
			TextView guidText2 = (TextView) root.findViewById(R.id.history_3line_guid_text_2);
			TextView guidText3 = (TextView) root.findViewById(R.id.history_3line_guid_text_3);

			// Both are hidden first, so while mProcessing is true only the spinner is visible.
			list.setVisibility(View.GONE);
			guid.setVisibility(View.GONE);
			if (auth.isLoginState()
					&& (auth.isAvailableUserLogin() == true)) {
				setBtn.setVisibility(View.VISIBLE);
			} else {
				setBtn.setVisibility(View.GONE);
			}

			if (!mProcessing) {
				OneTouchJobSetting setting = getOneTouchJobSetting();
				// The not-installed text has priority over every other state, whatever the setting
				// or login.
				if (!mIsHistoryAppInstaled) {
					guid.setVisibility(View.VISIBLE);
					guidText1.setText(R.string.txid_scmn_t_not_exist_job_history_app_1);
					guidText2.setText(R.string.txid_scmn_t_not_exist_job_history_app_2);
					guidText3.setText(R.string.txid_scmn_t_not_exist_job_history_app_3);
				} else if (setting != null && setting.isEnable()) {
					// With history enabled but no rows, one guidance line is shown and the other
					// two are cleared, since a reused view may still hold text from another state.
					if (mAdapter.getCount() == 0) {
						guid.setVisibility(View.VISIBLE);
						guidText1.setText(R.string.txid_scmn_t_not_exist_job_history_guidance);
						guidText2.setText("");
						guidText3.setText("");
					} else {
						list.setVisibility(View.VISIBLE);
					}
				} else {
					guid.setVisibility(View.VISIBLE);
					// History is not usable here: a logged-in user is told it needs setting up,
					// anyone else that it cannot be used.
					if (auth.isLoginState()) {
						guidText1.setText(R.string.txid_scmn_t_need_setting_to_use_job_history_guidance_1);
						guidText2.setText(R.string.txid_scmn_t_need_setting_to_use_job_history_guidance_2);
						guidText3.setText(R.string.txid_scmn_t_need_setting_to_use_job_history_guidance_3);
					} else {
						guidText1.setText(R.string.txid_scmn_t_cannot_use_job_history_guidance_1);
						guidText2.setText(R.string.txid_scmn_t_cannot_use_job_history_guidance_2);
						guidText3.setText(R.string.txid_scmn_t_cannot_use_job_history_guidance_3);
					}
				}
			}
		}
	}

	/**
	 * Non-forced request: nothing is sent if history is enabled now and was enabled at the last
	 * request.
	 */
	private void requestHistoryList() {
		requestHistoryList(false);
	}

	private void requestHistoryList(boolean isForce) {
		OneTouchJobSetting setting = getOneTouchJobSetting();
		// The early return needs all three: enabled now, a previous setting recorded, and that one
		// enabled; e.g. the first call, with mSetting null, always goes on.
		if (setting.isEnable() && mSetting != null && mSetting.isEnable() && isForce == false) {
			return;
		}
		// Remembered so the next non-forced call can compare against this setting.
		mSetting = setting;

		// With history disabled no request is sent; processing ends at once and the empty adapter
		// lets the guidance show.
		if (!setting.isEnable()) {
			mProcessing = false;
			mAdapter.update(null);
		} else {
			// The rows are emptied and the spinner shown until the list event or a failure result
			// calls updateHistoryList.
			mProcessing = true;
			mAdapter.update(null);
			SmartAppService service = getUIManager().getAppService();
			if (service == null) {
				Logger.e(TAG, "Can't get service");
			} else {
				if (mRequestHistoryListCmd != null) {
					// Only one list request is kept; the earlier one is cancelled so it cannot
					// report after the new one.
					mRequestHistoryListCmd.cancel();
				}
				mRequestHistoryListCmd = new RequestHistoryListCommand();
				service.executeCommand(mRequestHistoryListCmd);
			}
		}
	}

	/**
	 * A command class for requesting load history list.
	 */
	private class RequestHistoryListCommand extends SmartAppCommand {

		/**
		 * Constructs the command.
		 */
		public RequestHistoryListCommand() {
			super(SmartAppCmdId.REQUEST_LOAD_ONETOUCH_JOB_LIST_INFO);
		}

		@Override
		protected void onExecuted() {
			// This result only tells whether the request was accepted; on success the rows arrive
			// separately in the list info event.
			ParamSet results = getResults();
			int res = results.getInt("RESULT", 0);
			// -99: the job history application is not installed
			mIsHistoryAppInstaled = (res != -99);
			if (res == 0) {
				// do nothing
			} else {
				Logger.i(TAG, "REQUEST_HISTORY_LIST failed.");
				HistoryCallFragment.this.updateHistoryList(null);
			}
		}
	}

	/**
	 * Common end point for list success and failure: processing ends, the pending command is
	 * dropped, the adapter is refilled (firing the observer) and the screen is redrawn directly as
	 * well.
	 */
	private void updateHistoryList(List<OneTouchJobListData> data) {
		mProcessing = false;
		mRequestHistoryListCmd = null;
		mAdapter.update(data);
		update(getView());
	}

	private void requestUpdateFavorite(String historyId, boolean nextState) {
		// Disables all rows while the toggle is pending; notifyDataSetChanged redraws them and,
		// through the observer, shows the spinner.
		mProcessing = true;
		mAdapter.notifyDataSetChanged();
		SmartAppService service = getUIManager().getAppService();
		if (service == null) {
			Logger.e(TAG, "Can't get service");
		} else {
			service.executeCommand(new RequestUpdateFavoriteCommand(historyId, nextState));
		}
	}

	private void requestLoadHistory(String historyNo, String title) {
		// Redraws the rows so the radio of mSelectedHistoryNo is drawn selected before the request
		// is sent.
		mAdapter.notifyDataSetChanged();
		SmartAppService service = getUIManager().getAppService();
		if (service == null) {
			Logger.e(TAG, "Can't get service");
		} else {
			service.executeCommand(new RequestLoadHistoryCommand(historyNo, title));
		}
	}

	/**
	 * A command class for requesting load history.
	 */
	private class RequestLoadHistoryCommand extends SmartAppCommand {

		/**
		 * Constructs the command.
		 * @param historyNo the history number
		 */
		public RequestLoadHistoryCommand(String historyNo, String title) {
			super(SmartAppCmdId.REQUEST_LOAD_ONETOUCH_JOB_INFO, new ParamSet());
			ParamSet params = getParams();
			// The history id picks the job; APP_UUID joins a fixed prefix with the formatted job
			// date passed in from onItemClick.
			params.putString("INFO_ONETOUCH_JOB_HISTORY_ID", historyNo);
			params.putString("APP_UUID", "SmartCopy.Call:" + title);
		}

		@Override
		protected void onExecuted() {
			ParamSet results = getResults();
			int result = results.getInt("RESULT", 0);
			// On success this screen closes and a restart is requested; touch is not restored on
			// this path.
			if (result == 0) {
				mProcessing = false;
				mAdapter.notifyDataSetChanged();
				HistoryCallFragment.this.sendUIEventCloseScreen(HistoryCallFragment.this);
				HistoryCallFragment.this.sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_REQUEST_RESTART, null));
			} else {
				Logger.i(TAG, "REQUEST_LOAD_ONETOUCH_JOB_INFO failed.");
				mProcessing = false;
				// On failure the selection is dropped and the rows redrawn with no radio selected,
				// and touch is restored so the user can try again.
				mSelectedHistoryNo = null;
				mAdapter.notifyDataSetChanged();
				HistoryCallFragment.this.getUIManager().setTouchable(true);
			}
		}
	}

	/**
	 * A command class for requesting update history favorite information.
	 */
	private class RequestUpdateFavoriteCommand extends SmartAppCommand {

		/**
		 * Constructs the command.
		 * @param historyNo the history number
		 */
		public RequestUpdateFavoriteCommand(String historyNo, boolean nextState) {
			super(SmartAppCmdId.REQUEST_UPDATE_ONETOUCH_JOB_FAVORITE_INFO, new ParamSet());
			ParamSet params = getParams();
			params.putString("INFO_ONETOUCH_JOB_HISTORY_ID", historyNo);
			// INFO_FAVORITE carries the state to set, not a toggle request.
			params.putBoolean("INFO_FAVORITE", nextState);
		}

		@Override
		protected void onExecuted() {
			ParamSet results = getResults();
			int result = results.getInt("RESULT", 0);
			// On success nothing happens here; the favorite info event brings the new list and
			// restores touch, while failure ends processing and restores touch here.
			if (result == 0) {
				// do nothing
			} else {
				Logger.i(TAG, "REQUEST_UPDATE_ONETOUCH_JOB_FAVORITE_INFO failed.");
				mProcessing = false;
				mAdapter.notifyDataSetChanged();
				HistoryCallFragment.this.getUIManager().setTouchable(true);
			}
		}
	}

	/**
	 * Gets the one-touch job setting.
	 * @return the one-touch job setting
	 */
	private OneTouchJobSetting getOneTouchJobSetting() {
		// Returns null when the app service or its one-touch job object is missing; the service is
		// cast to SmartCopyService to reach them.
		OneTouchJobSetting setting = null;
		SmartCopyService service = (SmartCopyService) getUIManager().getAppService();
		if (service != null) {
			SmartCopyOneTouchJob otj = service.getOneTouchJob();
			if (otj != null) {
				setting = otj.getOneTouchJobSetting();
			}
		}
		return setting;
	}

	private void showError(int resId) {
		// One-button confirmation dialog with buzzer, shown through a UI event under the
		// MESSAGE_USER_CONFIRM tag rather than directly by this fragment.
		DialogFragment dlgFragment = new BlueDialogFragment.Builder()
				.setOpenBuzzer(1).setMessage(resId, new String[0])
				.setPositiveButton(R.string.txid_copy_dlgbtn_confirm, null, true)
				.build();
		ParamSet obj = new ParamSet();
		obj.put("DIALOG_FRAGMENT", dlgFragment);
		obj.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
		obj.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
		sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_SHOW_DIALOG, obj));
	}

	/**
	 * Checks whether or not the the specified job is favorite.
	 * @param info the job info
	 * @return {@code true} if it is favorite otherwise {@code false}
	 */
	private static boolean isFavorite(OneTouchJobListData info) {
		// Static so LocalAdapter can count favorites with it without holding row state.
		return info.getFavoriteInfo();
	}

	/**
	 * dateTime is epoch milliseconds as a decimal string; text that does not parse gives an empty
	 * title, which is also what the row shows.
	 */
	private String getDateTime(String dateTime) {
		long time = 0;
		String ret = "";
		try {
			// Long.parseLong accepts no spaces or decimal point, so such input takes the failure
			// path.
			time = Long.parseLong(dateTime);
		} catch (NumberFormatException nfe) {
			Logger.e(TAG, "Can't get date time. parse failure:" + dateTime);
			return ret;
		}

		// The destination picks the layout; destinations in neither list use the numeric format.
		String destination = getDestination();
		if (DESTINATION_LIST_NA.contains(destination)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			int month = calendar.get(Calendar.MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int monthId = LANG_ID_MONTH.get(month);
			// AM/PM is taken from the 24-hour field, e.g. hour 14 prints as 02 through hh and gets
			// the PM string; hour 0 prints as 12 with AM.
			int AMPM = (hour < 12) ? R.string.txid_scmn_t_am_24 : R.string.txid_scmn_t_pm_24;
			// %1 and %2 are not pattern letters, so the formatter copies them literally and the
			// replace calls then swap in the localized month name and AM/PM string.
			SimpleDateFormat df = new SimpleDateFormat("%1 dd yyyy hh:mm:ss%2", Locale.ENGLISH);
			Resources res = getApplication().getResources();
			return df.format(time).replace("%1", res.getString(monthId)).replace("%2", res.getString(AMPM));
		} else if (DESTINATION_LIST_EU.contains(destination)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			int month = calendar.get(Calendar.MONTH);
			int monthId = LANG_ID_MONTH.get(month);
			// Day first, then the month name placeholder and a 24-hour clock.
			SimpleDateFormat df = new SimpleDateFormat("dd %1 yyyy HH:mm:ss", Locale.ENGLISH);
			Resources res = getApplication().getResources();
			return df.format(time).replace("%1", res.getString(monthId));
		} else {
			// Numeric year/month/day with a 24-hour clock; no string resources are needed.
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
			return df.format(time);
		}
	}

	private String getPrintColorText(PrintColor printColor) {
		String ret = "";
		// The two-color flag chooses the table; a color missing from it gives empty text.
		Map<PrintColor, int[]> map = mTwoColorMachine ? PRINT_COLOR_TWO : PRINT_COLOR;
		int[] id = map.get(printColor);
		if (id != null) {
			ret = getString(id[0]) + "\n" + getString(id[1]);
			// trim drops surrounding whitespace, including the joining newline when the second
			// string is empty.
			ret = ret.trim();
		}
		return ret;
	}

	private Drawable getPrintColorIcon(PrintColor printColor) {
		// The icon choice also depends on the two-color flag, kept in step with the text.
		int imageId = CopyResource.getColorImageResId(printColor, mTwoColorMachine);
		return ImageResource.getImageDrawable(getResources(), imageId);
	}

	private String getPaperTrayText(PaperTray tray) {
		String text = "";
		CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
		// On machines without cut-tray support the roll-feed label wins when one exists; other
		// trays fall through to the normal label.
		if (!dataHolder.isSupportedCutTray()) {
			Integer roll = PAPER_TRAY_ROLL.get(tray);
			if (roll != null) {
				return getString(roll);
			}
		}
		Integer id = PAPER_TRAY.get(tray);
		if (id != null) {
			text = getString(id);
		}
		return text;
	}

	private String getCopiesText(Copies copies) {
		// A job with no copies value shows "0".
		return (copies == null) ? "0" : copies.getValue().toString();
	}

	private String getDestination() {
		// Returns an empty string when the application or its machine status is missing, which
		// matches neither destination list.
		SmartCopyApplication copyApp = getApplication();
		if (copyApp != null) {
			MachineStatus machineStatus = copyApp.getMachineStatus();
			if (machineStatus != null) {
				return machineStatus.getDestination();
			}
		}
		return "";
	}

	/**
	 * This class is the history call screen's {@link BaseAdapter}.<br>
	 */
	private class LocalAdapter extends BaseAdapter {

		/**
		 * Once this many favorites exist, the favorite button of each non-favorite row is made
		 * unavailable, so no more can be added while existing favorites can still be removed.
		 */
		private static final int MAX_FAVORITE = 9;

		/**
		 * The job list.
		 */
		private final List<OneTouchJobListData> mList = new ArrayList<OneTouchJobListData>();

		/**
		 * delimiter position between favorite and non-favorite
		 */
		private int mDivider = 0;

		/**
		 * A LayoutInflater.
		 */
		private final LayoutInflater mInflater;

		/**
		 * Constructs the adapter.
		 */
		public LocalAdapter() {
			// Uses getActivity(), so the adapter has to be built after the fragment is attached,
			// as it is in onCreate.
			mInflater = getActivity().getLayoutInflater();
		}

		/**
		 * Replaces the rows with the given list in its order, counting favorites into mDivider;
		 * null empties the list.
		 */
		public void update(List<OneTouchJobListData> items) {
			int favoriteCount = 0;
			mList.clear();
			if (items != null) {
				for (OneTouchJobListData info : items) {
					if (HistoryCallFragment.isFavorite(info)) {
						favoriteCount++;
					}
					mList.add(info);
				}
			}
			// isDivider draws a line above the row at index mDivider, e.g. three favorites put it
			// above the fourth row; it falls on the favorite boundary when the received list has
			// its favorites first.
			mDivider = favoriteCount;
			// Fires LocalDataSetObserver, which redraws spinner and guidance as well as the rows.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public OneTouchJobListData getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row is disabled while mProcessing is true, so the ListView ignores row taps
			// and getView draws the keys unavailable.
			return (mProcessing) ? false : super.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views keep state from their last row, so each field below is set on every
			// call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.history_list_item, null);
			}

			boolean isEnabled = isEnabled(position);

			setKeyAvailability(convertView, isEnabled);

			View div = convertView.findViewById(R.id.history_divider);
			div.setVisibility(isDivider(position) ? View.VISIBLE : View.GONE);

			OneTouchJobListData info = getItem(position);
			if (info != null) {
				OneTouchJobListData.ListDsp infoDsp = info.getListDsp();
				String historyId = info.getNo();
				boolean isSelected = isSelectedHistory(historyId);

				View radio = convertView.findViewById(R.id.history_radio);
				radio.setSelected(isSelected);

				View detailBtn = convertView.findViewById(R.id.history_detail_button);
				detailBtn.setTag(info);
				detailBtn.setOnClickListener(HistoryCallFragment.this);
				detailBtn.setEnabled(isEnabled);

				boolean fav = isFavorite(info);
				View favBtn = convertView.findViewById(R.id.history_favorite_button);
				favBtn.setTag(info);
				favBtn.setOnClickListener(HistoryCallFragment.this);
				favBtn.setSelected(fav);
				// At the limit, e.g. with 9 favorites, only already-favorite rows keep an
				// available favorite button.
				if (mDivider >= MAX_FAVORITE && fav == false) {
					KeyAvailability.setKeyAvailability(favBtn, false);
				} else {
					KeyAvailability.setKeyAvailability(favBtn, true);
				}

				detailBtn.setEnabled(isEnabled);

				ImageView output = (ImageView) convertView.findViewById(R.id.history_output_image);
				output.setImageBitmap(infoDsp.getIcon());

				TextView time = (TextView) convertView.findViewById(R.id.history_datetime);
				time.setText(getDateTime(info.getDate()));

				PrintColor color = infoDsp.getColor();
				TextView colorText = (TextView) convertView.findViewById(R.id.history_color_text);
				colorText.setText(getPrintColorText(color));
				ImageView colorIcon = (ImageView) convertView.findViewById(R.id.history_color_icon);
				colorIcon.setImageDrawable(getPrintColorIcon(color));

				PaperTray paperTray = infoDsp.getTray();
				TextView tray = (TextView) convertView.findViewById(R.id.history_tray);
				tray.setText(getPaperTrayText(paperTray));

				TextView copiesText = (TextView) convertView.findViewById(R.id.history_copies);
				copiesText.setText(getCopiesText(infoDsp.getCopies()));
			}
			return convertView;
		}

		private boolean isDivider(int position) {
			// Row 0 never gets a divider; with no favorites mDivider is 0, and with only favorites
			// it equals the row count, so in both cases no row matches.
			return (position > 0) && (position == mDivider);
		}

		private boolean isSelectedHistory(String historyId) {
			// A row with no history number is never drawn as selected.
			return (historyId == null) ? false : historyId.equals(mSelectedHistoryNo);
		}
	}

	/**
	 * An observer class for checking the modification.
	 */
	private class LocalDataSetObserver extends DataSetObserver {

		/**
		 * Constructs the observer.
		 */
		public LocalDataSetObserver() {
		}

		@Override
		public void onChanged() {
			// Runs on every notify from the adapter, so each data or processing change also
			// refreshes the spinner, guidance and setting button.
			update(mRootView);
		}
	}
}
