/*
 * Shows the top screen of a copy application as a scrollable panel of icon fragments, and lets the
 * user drag icons to reorder them, trash them or bring them back from the dust. Icon order,
 * display flags and dust flags come from the shared PersonalizeManager singleton. UI events reach
 * handlers through getActions and getActionReceiver, which search three handler maps. App-start
 * and app-info events pass through a two-state machine: NONE moves to START once the user login
 * check passes, and START then rebuilds the custom icons on each update. Most layout events end in
 * refreshIcons, which removes every shown icon fragment and re-adds the new list. Spread-card
 * clicks write color or magnification choices into the job settings, and a second panel lists
 * dusted icons whose attributes the job settings mark as force-selectable.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.NoException;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.common.StateBase;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.widget.PanelIconLayout;
import jp.co.velralio.advop.smartapp.ui.widget.PanelLayout;
import jp.co.velralio.advop.smartapp.ui.widget.PanelListener;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.message.MessageUIEventId;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomFunctionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomPunchFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomStapleFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconExtendsFragment;
import jp.co.velralio.advop.smartcopy.ui.main.ColorSettingFragment;
import jp.co.velralio.advop.smartcopy.ui.main.MagnificationFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

/**
 * Top Layout
 */
public class TopFragment extends SmartCopyFragment {
	/**
	 * refreshIcons counts consecutive rebuilds in mRetryRefreshCount and rethrows once the count
	 * exceeds this limit. Traced with 3: failures at counts 1, 2 and 3 each request another
	 * refresh, and a failure at count 4 throws.
	 */
	private static final int RETRY_LIMIT = 3;
	private static final String FRAGMENT_CUSTOM_FORMAT = "IconCustom_%d";
	private static final String TAG = "UI:TopFrg";
	private ImageView mAppTitleIcon;
	private TextView mAppTitleView;
	private PanelLayout mPanel;
	private PanelLayout mPanelJobError;
	private View mTopScroller;
	private View mBottomScroller;
	/**
	 * Source area and panel position of the current drag. Drag start and dust restore set them,
	 * and onPanelItemDragEnded passes them to replaceFragment.
	 */
	private String mStartFragment;
	private int mStartIndex;
	View mRootView;
	/**
	 * Current state of the icon state machine; only procEvent replaces it.
	 */
	State mState;
	/**
	 * Auto-scroll timer shared by the top and bottom scroll strips; each drag entry stores a new
	 * one here.
	 */
	private Timer mTimer;

	/**
	 * Order entry of the icon being dragged, set at drag start or on a dust restore and read by
	 * the trash and drop handlers.
	 */
	private IconOrderInfo mDraggedFragmentInfo;
	/**
	 * Static so the State enum constants, which have no fragment instance of their own, can read
	 * it directly in START.entry; onCreate assigns it.
	 */
	private static PersonalizeManager mPersonalizeManager;
	private List<Fragment> mCustomIconList = new ArrayList<Fragment>();

	/**
	 * Fragments currently added to the main panel, in panel order; refreshIcons removes exactly
	 * these before it re-adds a layout.
	 */
	private List<Fragment> mShowingJobErrorList = Collections.synchronizedList(new ArrayList<Fragment>());
	/**
	 * Fragments currently added to the job error panel; showJobErrorIcons adds to it and prunes
	 * it.
	 */
	private List<Fragment> mShowingTopList = Collections.synchronizedList(new ArrayList<Fragment>());

	private SpreadCard mSpreadCard;
	private View mSpreadView;
	/**
	 * Consecutive refreshIcons rebuilds without a successful add pass; reset to 0 after each
	 * successful pass.
	 */
	private int mRetryRefreshCount;

	/**
	 * Maps the three preset magnification button ids to register numbers 0, 1 and 2 for
	 * getBasicFineMagnificationSetting.
	 */
	private static final Map<Integer, Integer> SPREADCARD_MAGNIFICATION_INDEX = new HashMap<Integer, Integer>();

	/**
	 * Generate an instance
	 *
	 * @return an instance
	 */
	public static Fragment newInstance() {
		return new TopFragment();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Icons are not created here; the machine starts in NONE until an app-start or app-info
		// event passes the login check.
		mState = State.NONE;
		mPersonalizeManager = PersonalizeManager.getInstance();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.fragment_top, container, false);

		ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.panel_container_list);
		scrollView.setVerticalFadingEdgeEnabled(true);

		mPanel = (PanelLayout) mRootView.findViewById(R.id.main_panel_container);
		mPanel.registerListener(mPanelListener);
		mPanelJobError = (PanelLayout) mRootView.findViewById(R.id.main_panel_job_error);

		mTopScroller = mRootView.findViewById(R.id.top_scroller);
		// While a drag hovers over the top strip, a timer posts scrollBy(0, -15) every 50 ms,
		// about 300 px per second upward. Leaving the strip or ending the drag cancels the timer.
		mTopScroller.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View v, DragEvent event) {
				switch (event.getAction()) {
				case DragEvent.ACTION_DRAG_ENTERED:
					TimerTask scrollTopTask = new TimerTask() {
						@Override
						public void run() {
							ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.panel_container_list);
							// The TimerTask runs on the timer's own thread, so the scroll is
							// posted to the view to run on the UI thread.
							scrollView.post(() -> scrollView.scrollBy(0, -15));
						}
					};
					// A cancelled java.util.Timer cannot be scheduled again, so every drag entry
					// creates a fresh non-daemon timer.
					mTimer = new Timer(false);
					mTimer.schedule(scrollTopTask, 0, 50);
					break;
				case DragEvent.ACTION_DRAG_EXITED:
				case DragEvent.ACTION_DRAG_ENDED:
					if (mTimer != null) {
						mTimer.cancel();
					}
					break;
				default:
					break;
				}
				// Returning true for every action, including the drag start, keeps this strip
				// receiving the entered, exited and ended events that the timer depends on.
				return true;
			}
		});

		mBottomScroller = mRootView.findViewById(R.id.bottom_scroller);
		// Mirrors the top strip, scrolling down by 15 px every 50 ms while a drag hovers here.
		mBottomScroller.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View v, DragEvent event) {
				switch (event.getAction()) {
				case DragEvent.ACTION_DRAG_ENTERED:
					TimerTask scrollBottomTask = new TimerTask() {
						@Override
						public void run() {
							ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.panel_container_list);
							scrollView.post(() -> scrollView.scrollBy(0, 15));
						}
					};
					mTimer = new Timer(false);
					mTimer.schedule(scrollBottomTask, 0, 50);
					break;
				case DragEvent.ACTION_DRAG_EXITED:
				case DragEvent.ACTION_DRAG_ENDED:
					if (mTimer != null) {
						mTimer.cancel();
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		RelativeLayout layoutTitle = (RelativeLayout) mRootView.findViewById(R.id.top_title_layout);
		mAppTitleIcon = (ImageView) layoutTitle.findViewById(R.id.top_title_apptitle);
		mAppTitleView = (TextView) layoutTitle.findViewById(R.id.top_title_titlename);

		return mRootView;
	}

	/* (non-Javadoc)
	 * @see jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registerListener call in onCreateView, so a destroyed view stops sending
		// panel callbacks to this fragment.
		mPanel.unregisterListener(mPanelListener);
	}

	@Override
	protected GenericId[] getActions() {
		// Events this fragment subscribes to. getActionReceiver must find a receiver for each one
		// in one of the three handler maps.
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_SHOW_SPREAD_CARD,
				CopyUIEventId.UIEVENT_CLICK_RESETBUTTON,
				CopyUIEventId.UIEVENT_APPSTART,

				UIEventId.UIEVENT_SHOW_EDIT_MODE,
				UIEventId.UIEVENT_RESET_BASE_SETTING,
				UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL,
				UIEventId.UIEVENT_CLOSE_SCREEN,
				UIEventId.UIEVENT_CLOSE_SPREADCARD,
				UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER,
				UIEventId.UIEVENT_SHOW_DEFAULT,
				UIEventId.UIEVENT_REFRESH_LAYOUT,
				UIEventId.UIEVENT_REFRESH_LAYOUT_TOP,
				UIEventId.UIEVENT_RESTORE_LAYOUT,
				UIEventId.UIEVENT_RESTORE_LAYOUT_TOP,
				UIEventId.UIEVENT_DROP_DUST_TOP,
				UIEventId.UIEVENT_TRAN_DUST_TOP,
				UIEventId.UIEVENT_UPDATE_TOP,
				UIEventId.UIEVENT_CHANGE_STATE,
				UIEventId.UIEVENT_SHOW_DEFAULT_TOP,

				UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
				UIEventId.UIEVENT_SAVE_LAYOUT_FIN,
				UIEventId.UIEVENT_UPDATE_LAYOUT,


				LocalUIEventId.UIEVENT_COMFIRM_EDIT,
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {

		// map of UIEvent for copy application common
		UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
		// map of UIEvent for application method
		if (uiEventReceiver == null) {
			uiEventReceiver = mCopyUIEventMap.get(action);
			if (uiEventReceiver == null) {
				uiEventReceiver = mLocalUIEventMap.get(action);
			}
		}
		return uiEventReceiver;
	}

	/**
	 * Hands the event and current state to StateBase.StateUtils and stores the state it returns.
	 * The states declare NoException, so the empty catch only satisfies the compiler.
	 */
	private void procEvent(GenericId event, Object param) {
		try {
			mState = (State) StateBase.StateUtils.procStateEvent(this, mState, event, param);
		} catch (NoException e) {
		}
	}

	// States
	enum State implements StateBase<TopFragment, NoException> {
		/**
		 * NONE moves to START only for REQUEST_UPDATE or REQUEST_CREATE_ICON and only when the
		 * login check passes. Any other case falls through to the shared getNextState, which
		 * returns null.
		 */
		NONE {
			@Override
			public StateBase<TopFragment, NoException> getNextState(TopFragment module, GenericId event, Object param) throws NoException {
				if (event == LocalEventId.REQUEST_UPDATE ||
					event == LocalEventId.REQUEST_CREATE_ICON) {
					if (module.isAvailableUserLogin()) {
						return START;
					}
				}

				return super.getNextState(module, event, param);
			}
		},

		/**
		 * In START, REQUEST_UPDATE rebuilds the custom icons and refreshes the panel. entry adds
		 * the icons of the current top order list.
		 */
		START {
			@Override
			public StateBase<TopFragment, NoException> getNextState(TopFragment module, GenericId event, Object param) throws NoException {
				if (event == LocalEventId.REQUEST_UPDATE) {
					module.updateIcons();
				}

				return super.getNextState(module, event, param);
			}

			@Override
			public void entry(TopFragment module, Object param) throws NoException {
				List<IconOrderInfo> layoutList = mPersonalizeManager.getCurrentTopIconOrderList();
				module.createIcons(layoutList);
			}
		};

		/**
		 * Shared defaults for both states: no transition (null), and entry and exit do nothing.
		 */
		@Override
		public StateBase<TopFragment, NoException> getNextState(TopFragment module, GenericId event, Object param) throws NoException {
			return null;
		}

		@Override
		public void entry(TopFragment module, Object param) throws NoException {
		}
		@Override
		public void exit(TopFragment module, Object param) throws NoException {
		}
	}

	/**
	 * Events fed only to the state machine through procEvent, never sent over the UI manager.
	 */
	private enum LocalEventId implements GenericId {
		REQUEST_START,
		REQUEST_UPDATE,
		REQUEST_CREATE_ICON,
	}

	@Override
	public boolean isEnabledBackKey() {
		// TOP has not need "Back"
		return false;
	}

	@Override
	public boolean performResistedBackkeyClick() {
		// The back key is not used on the top screen; a press only sounds the buzzer and is
		// reported as handled.
		Buzzer.onBuzzer(1);
		return true;
	}

	private boolean isAvailableUserLogin() {
		CopyAuthSettingDataHolder authDataHolder = getAuthSettingDataHolder();
		return authDataHolder.isAvailableUserLogin();
	}

	/**
	 * Builds one fragment for each configured custom function, staple position and punch type, and
	 * stores it in the top fragment map under a tag made from a running index. Each display flag
	 * is true only when the entry is non-null, is not "none" and produced a fragment. Example: two
	 * functions, one staple position and three punch types give indices 0 to 1, 2 and 3 to 5.
	 */
	private void updateIconCustomsInfo() {
		SmartCopyApplication app = (SmartCopyApplication) getApplication();
		CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) app.getJobSettingHolder();
		CopyConfigurationDataHolder copyConfig = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();

		List<String> functions = copyConfig.getCustomizeFunctionsFull();
		// n is not reset between the three loops, so tags stay unique across functions, staples
		// and punches.
		int n = 0;
		Map<String, Boolean> dispMap = mPersonalizeManager.getIconDispMap();
		Map<String, Fragment> fragmentMap = mPersonalizeManager.getTopFragmentMap();
		for (String function : functions) {
			Fragment fragment = IconCustomFunctionFragment.newInstance(jobSettingDataHolder, copyConfig, function);
			String tag = PersonalizeManager.createCustomIconTag(n);
			fragmentMap.put(tag, fragment);
			// The null test comes first so equals is never called on a null entry.
			dispMap.put(tag, function != null && !function.equals("none") && fragment != null);
			n++;
		}

		List<String> positions = copyConfig.getStaplePositions();
		for (String position : positions) {
			Fragment fragment = IconCustomStapleFragment.newInstance(jobSettingDataHolder, position);
			String tag = PersonalizeManager.createCustomIconTag(n);
			fragmentMap.put(tag, fragment);
			dispMap.put(tag, position != null && !position.equals("none") && fragment != null);
			n++;
		}

		List<String> punchTypes = copyConfig.getPunchTypes();
		for (String type : punchTypes) {
			Fragment fragment = IconCustomPunchFragment.newInstance(jobSettingDataHolder, type);
			String tag = PersonalizeManager.createCustomIconTag(n);
			fragmentMap.put(tag, fragment);
			dispMap.put(tag, (type != null && !type.equals("none") && fragment != null));
			n++;
		}

		// Both maps are stored back only after all three loops, so fragments and their display
		// flags are published together.
		mPersonalizeManager.setTopFragmentMap(fragmentMap);
		mPersonalizeManager.setIconDispMap(dispMap);
	}

	/**
	 * Same tagging as the method above, but for a caller-supplied map and without display flags.
	 * It fills the map in place and returns it. Every call creates new fragments, so the top,
	 * other and dust maps never share a fragment instance.
	 */
	private Map<String, Fragment> updateIconCustomsInfo(Map<String, Fragment> fragmentMap) {
		SmartCopyApplication app = (SmartCopyApplication) getApplication();
		CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) app.getJobSettingHolder();
		CopyConfigurationDataHolder copyConfig = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();

		List<String> functions = copyConfig.getCustomizeFunctionsFull();
		int n = 0;
		for (String function : functions) {
			Fragment fragment = IconCustomFunctionFragment.newInstance(jobSettingDataHolder, copyConfig, function);
			String tag = PersonalizeManager.createCustomIconTag(n);
			fragmentMap.put(tag, fragment);
			n++;
		}

		List<String> positions = copyConfig.getStaplePositions();
		for (String position : positions) {
			Fragment fragment = IconCustomStapleFragment.newInstance(jobSettingDataHolder, position);
			String tag = PersonalizeManager.createCustomIconTag(n);
			fragmentMap.put(tag, fragment);
			n++;
		}

		List<String> punchTypes = copyConfig.getPunchTypes();
		for (String type : punchTypes) {
			Fragment fragment = IconCustomPunchFragment.newInstance(jobSettingDataHolder, type);
			String tag = PersonalizeManager.createCustomIconTag(n);
			fragmentMap.put(tag, fragment);
			n++;
		}

		return fragmentMap;
	}

	/**
	 * Rebuilds custom icon fragments for the top, other and dust maps, refreshes the top panel
	 * from the temporary order list, then asks the other screen to update. The returned maps are
	 * ignored because the overload fills them in place.
	 */
	private void updateIcons() {
		// update custom icon
		updateIconCustomsInfo();

		updateIconCustomsInfo(mPersonalizeManager.getOtherFragmentMap());
		updateIconCustomsInfo(mPersonalizeManager.getDustFragmentMap());

		// refresh layout
		List<IconOrderInfo> layoutList = mPersonalizeManager.getTempTopIconOrderList();
		refreshIcons(layoutList, true);

		getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_UPDATE_OTHER, new ParamSet()));
	}

	/**
	 * Resource id 0 means the card type has no layout, and nothing is shown. Otherwise each call
	 * inflates a new card view and replaces mSpreadCard and mSpreadView before showing the card at
	 * the anchor.
	 */
	private void setSpreadCard(SpreadCard.CardType cardType, View anchor) {

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int resId = SpreadCard.getSpreadCardLayout(cardType);
		if (resId != 0) {
			String destinatation = ((SmartCopyApplication)getApplication()).getMachineStatus().getPaperSizeType();
			mSpreadView = inflater.inflate(resId, null, false);

			mSpreadCard = new SpreadCard(getActivity(), mSpreadView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mSpreadCard.setupSpredCardResource(cardType, destinatation, this, mSpreadCardOnClickListener);
			showSpreadCard(cardType, anchor);
		}
	}

	/**
	 * The card opens downward when the anchor's top lies in the upper half of the screen. Example:
	 * with a screen height of 1280, an anchor at y 500 opens down (640 > 500) and one at y 700
	 * opens up. NO_GRAVITY makes the x and y values absolute screen coordinates.
	 */
	private void showSpreadCard(SpreadCard.CardType cardType, View anchor) {
		Logger.i(TAG, "SpreadCard Open View :" + mSpreadCard);
		int[] viewPosition = new int[2];
		anchor.getLocationOnScreen(viewPosition);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point outPoint = new Point();
		display.getSize(outPoint);
		if (outPoint.y / 2 > viewPosition[1]) {
			mSpreadCard.setIsDirectionDown(true);
		} else {
			mSpreadCard.setIsDirectionDown(false);
		}

		ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.panel_container_list);
		int layoutDirection = scrollView.getLayoutDirection();

		if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
			// In right-to-left layouts the card is shifted 15 px to the left of the anchor.
			viewPosition[0] = viewPosition[0] - 15;
		}

		mSpreadCard.showAtLocation(mSpreadView, Gravity.NO_GRAVITY, viewPosition[0], viewPosition[1]);
	}

	/**
	 * Handles every button on both spread cards, and each click dismisses the card first. Color
	 * choices store PrintColor, broadcast the job-setting change, acknowledge the change with the
	 * color held before the click, show the large progress bar and request an auth check.
	 */
	private View.OnClickListener mSpreadCardOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mSpreadCard.dismiss();
			// The previous color is read before any case changes it, so the acknowledgement
			// carries the value from before the click.
			PrintColor preItem = (PrintColor) getJobSettingDataHolder().getSelectedAttribute(PrintColor.class);
			switch (v.getId()) {
			case R.id.base_spread_color_mono:
				Logger.i(TAG, "Click color mono");
				Buzzer.onBuzzer(0);

				// The mono and black buttons both store MONOCHROME.
				getJobSettingDataHolder().setSelectedAttribute( PrintColor.class, PrintColor.MONOCHROME);
				sendUIEventUpdJobSetting();
				sendAckAuthColorSelectedEvent(preItem);
				getUIManager().showProcessbarLarge();
				ParamSet para;
				para = new ParamSet();
				getUIManager().sendUIEvent(
					new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));
				break;
			case R.id.base_spread_color_black:
				Logger.i(TAG, "Click color black");
				Buzzer.onBuzzer(0);
				getJobSettingDataHolder().setSelectedAttribute( PrintColor.class, PrintColor.MONOCHROME);
				sendUIEventUpdJobSetting();
				sendAckAuthColorSelectedEvent(preItem);
				getUIManager().showProcessbarLarge();
				para = new ParamSet();
				getUIManager().sendUIEvent(
					new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));
				break;
			case R.id.base_spread_color_full:
				Logger.i(TAG, "Click color full");
				Buzzer.onBuzzer(0);
				getJobSettingDataHolder().setSelectedAttribute( PrintColor.class, PrintColor.COLOR);
				sendUIEventUpdJobSetting();
				sendAckAuthColorSelectedEvent(preItem);
				getUIManager().showProcessbarLarge();
				para = new ParamSet();
				getUIManager().sendUIEvent(
					new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));
				break;
			case R.id.base_spread_color_auto:
				Logger.i(TAG, "Click color auto");
				Buzzer.onBuzzer(0);
				getJobSettingDataHolder().setSelectedAttribute( PrintColor.class, PrintColor.AUTO_COLOR);
				sendUIEventUpdJobSetting();
				sendAckAuthColorSelectedEvent(preItem);
				getUIManager().showProcessbarLarge();
				para = new ParamSet();
				getUIManager().sendUIEvent(
					new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));
				break;
			case R.id.base_spread_color_other:
				Logger.i(TAG, "Click color other");
				Buzzer.onBuzzer(0);
				ParamSet param = new ParamSet();
				// The "other" color button changes no attribute; it opens the full color setting
				// screen in the base setting area.
				param.put("FRAGMENT", ColorSettingFragment.newInstance());
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
				break;
			case R.id.base_spread_color_red:
				Logger.i(TAG, "Click color red");
				Buzzer.onBuzzer(0);
				getJobSettingDataHolder().setSelectedAttribute( PrintColor.class, PrintColor.SINGLE_COLOR);
				sendUIEventUpdJobSetting();
				sendAckAuthColorSelectedEvent(preItem);
				getUIManager().showProcessbarLarge();
				para = new ParamSet();
				getUIManager().sendUIEvent(
					new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));
				break;
			case R.id.base_spread_mag_default:
				Logger.i(TAG, "Click mag default");
				Buzzer.onBuzzer(0);

				// The default preset sets 100 percent and clears the size pair. When fine ratios
				// are enabled, it also stores a default FineMagnificationSetting.
				getJobSettingDataHolder().setSelectedAttribute(Magnification.class, new Magnification("100"));
				getJobSettingDataHolder().setSelectedAttribute(MagnificationSize.class, new MagnificationSize("", ""));

				CopyConfigurationDataHolder copyConfig = getConfigurationDataHolder();
				if (copyConfig.isEnabledBasicMagnificationFineRatio()) {
					getJobSettingDataHolder().setSelectedAttribute(FineMagnificationSetting.class, new FineMagnificationSetting());
				}

				sendUIEventUpdJobSetting();

				break;
			case R.id.base_spread_mag_set1:
			case R.id.base_spread_mag_set2:
			case R.id.base_spread_mag_set3:
				Buzzer.onBuzzer(0);
				// A preset's magnification value is read from the button's tag, which must be a
				// String or the cast fails.
				String strMagValue = (String) v.getTag();
				Logger.i(TAG, "Click mag " + strMagValue);

				getJobSettingDataHolder().setSelectedAttribute(Magnification.class, new Magnification(strMagValue));
				getJobSettingDataHolder().setSelectedAttribute(MagnificationSize.class, new MagnificationSize("", ""));

				copyConfig = getConfigurationDataHolder();
				if (copyConfig.isEnabledBasicMagnificationFineRatio()) {
					// All three preset ids are in the map, so the lookup here never returns null
					// and unboxing to int is well-defined.
					int registerNo = SPREADCARD_MAGNIFICATION_INDEX.get(v.getId());
					FineMagnificationSetting magnification = copyConfig.getBasicFineMagnificationSetting(registerNo);
					getJobSettingDataHolder().setSelectedAttribute(FineMagnificationSetting.class, magnification);
				}

				sendUIEventUpdJobSetting();

				break;
			case R.id.base_spread_mag_other:
				Logger.i(TAG, "Click color other");
				Buzzer.onBuzzer(0);
				ParamSet params = new ParamSet();
				// Opens the full magnification screen instead of applying a value.
				params.put("FRAGMENT", MagnificationFragment.newInstance());
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, params));
				break;
			default:
				break;
			}

		}
	};

    static {
    	// This block follows the map's field declaration, so the map already exists when class
    	// initialization runs it.
    	SPREADCARD_MAGNIFICATION_INDEX.put(R.id.base_spread_mag_set1, 0);
    	SPREADCARD_MAGNIFICATION_INDEX.put(R.id.base_spread_mag_set2, 1);
    	SPREADCARD_MAGNIFICATION_INDEX.put(R.id.base_spread_mag_set3, 2);
    }

	// UIEvent経由で呼び出すメソッド
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_CHANGE_APPINFO:" + event.getParam());
					// In NONE this may start the state machine; in START it rebuilds the custom
					// icons.
					procEvent(LocalEventId.REQUEST_UPDATE, event.getParam());
				}
			});

			put(CopyUIEventId.UIEVENT_SHOW_SPREAD_CARD, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_SHOW_SPREAD_CARD:" + event.getParam());
					// Acts only when the parameter holds a card type; the anchor view is read from
					// the same parameter set.
					if (event.getParam() != null &&
							(event.getParam().get("SPREAD_CARD") instanceof SpreadCard.CardType)) {
						View view = null;
						view = (View)event.getParam().get("SPREAD_CARD_VIEW");
						SpreadCard.CardType cardType = (SpreadCard.CardType) event.getParam().get("SPREAD_CARD");
						setSpreadCard(cardType, view);
					}
				}
			});

			put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Every icon in the restore list goes back into the dust, and the list is
					// cleared before the panel is refreshed from the temporary order. The panel
					// then scrolls to the top and any open card closes.
					List<IconOrderInfo> resetList = mPersonalizeManager.getRestoreList();
					for (IconOrderInfo info : resetList) {
						mPersonalizeManager.changeDustStateNoReplace(info.getFragmentName(), true);
					}
					mPersonalizeManager.clearRestoreList();

					List<IconOrderInfo> layoutList = mPersonalizeManager.getTempTopIconOrderList();
					refreshIcons(layoutList, true);
					Logger.i(TAG, "UIEVENT_CLICK_RESETBUTTON");

					ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.panel_container_list);
					scrollView.smoothScrollTo(0, 0);

					if (mSpreadCard != null) {
						mSpreadCard.dismiss();
					}
				}
			});

			put(CopyUIEventId.UIEVENT_APPSTART, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_APPSTART:" + event.getParam());
					// REQUEST_CREATE_ICON starts the state machine, and the START entry step
					// builds the icons.
					procEvent(LocalEventId.REQUEST_CREATE_ICON, event.getParam());
				}
			});

		}
	};

	// UIEvent経由で呼び出すメソッド
	private Map<UIEventId, UIEventReceiver> mUIEventMap =
			new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			put(UIEventId.UIEVENT_SHOW_EDIT_MODE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Edit-mode styling: dark gray background, customize title icon and white
					// title text. The refresh, restore and save handlers switch back to gray, the
					// normal icon and black text.
					mRootView.setBackgroundColor(getResources().getColor(R.color.dark_gray));
					mAppTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.app_title_copy_customize));
					mAppTitleView.setTextColor(getResources().getColor(R.color.white));
				}
			});


			put(UIEventId.UIEVENT_RESET_BASE_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					removeHeader();
				}
			});

			put(UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_RESET_BASE_SETTING_SCROLL");

					ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.panel_container_list);
					scrollView.smoothScrollTo(0, 0);

					if (mSpreadCard != null) {
						mSpreadCard.dismiss();
					}
				}
			});

			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_CLOSE_SCREEN");
					// Icons newly added to the top are inserted into the shown list just before
					// the first IconExtendsFragment. Example: [A, B, Ext] gives i = 2, so X and Y
					// make [A, B, X, Y, Ext]. If no such fragment exists, i ends at the last
					// index.
					List<IconOrderInfo> tempTopAddIconList = mPersonalizeManager.geTempTopAddIconList();
					if (tempTopAddIconList != null && !tempTopAddIconList.isEmpty()) {
						int i = -1;
						for (Fragment fragment : mShowingTopList) {
							i++;
							if (fragment instanceof IconExtendsFragment) {
								break;
							}
						}

						for (IconOrderInfo info : tempTopAddIconList) {
							Map<String, Fragment> fragMap = mPersonalizeManager.getTopFragmentMap();
							Fragment fragment = fragMap.get(info.getFragmentName());
							mShowingTopList.add(i++, fragment);
						}

						mPersonalizeManager.clearTempTopAddIconList();
						List<IconOrderInfo> layoutList = mPersonalizeManager.getTempTopIconOrderList();
						// isMove is false, so the panel keeps its scroll position after the
						// rebuild.
						refreshIcons(layoutList, false);
					}
				}
			});

			put(UIEventId.UIEVENT_CLOSE_SPREADCARD, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_CLOSE_SPREADCARD");
					if (mSpreadCard != null) {
						mSpreadCard.setIsDismissAnimation(false);
						mSpreadCard.dismiss();
					}
				}
			});

			put(UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// The extends icon itself is never moved. For other icons, the manager records
					// the move from the top at mStartIndex to slot 0 of "IconExtendsFragment", and
					// the fragment and its view leave the panel.
					if (mDraggedFragmentInfo != null &&
							!mDraggedFragmentInfo.getFragmentName().equals("IconExtendsFragment")) {
						mPanel.setRestoreMode(false, mStartIndex);

						mPersonalizeManager.replaceFragment("TopFragment", mStartIndex, "IconExtendsFragment", 0);

						Map<String, Fragment> fragMap = mPersonalizeManager.getTopFragmentMap();
						Fragment fragment = fragMap.get(mDraggedFragmentInfo.getFragmentName());
						mShowingTopList.remove(fragment);
						View dragView = (View)event.getParam().get("DRAG_VIEW");
						mPanel.trash(dragView);

						FragmentTransaction trans = getChildFragmentManager().beginTransaction();
						trans.remove(fragment);
						// After the state is saved, commit throws IllegalStateException. When the
						// fragment is not resumed, commitAllowingStateLoss avoids that at the cost
						// of the change not being kept in saved state; every transaction in this
						// class follows the same pattern.
						if(isResumed()){
							trans.commit();
						}else{
							trans.commitAllowingStateLoss();
						}
						getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_FINISH_REFRESH_LAYOUT, null));
					}
				}
			});

			put(UIEventId.UIEVENT_DROP_DUST_TOP, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// The && chain calls changeTopDustState only for an icon other than the
					// extends icon. The view and fragment are removed only when that call returns
					// true.
					if (mDraggedFragmentInfo != null &&
							!mDraggedFragmentInfo.getFragmentName().equals("IconExtendsFragment") &&
							mPersonalizeManager.changeTopDustState(mDraggedFragmentInfo.getFragmentName(), true)) {
						mPanel.setRestoreMode(false, mStartIndex);
						Map<String, Fragment> fragMap = mPersonalizeManager.getTopFragmentMap();
						Fragment fragment = fragMap.get(mDraggedFragmentInfo.getFragmentName());
						mShowingTopList.remove(fragment);
						View dragView = (View)event.getParam().get("DRAG_VIEW");
						mPanel.trash(dragView);

						FragmentTransaction trans = getChildFragmentManager().beginTransaction();
						trans.remove(fragment);
						if(isResumed()){
							trans.commit();
						}else{
							trans.commitAllowingStateLoss();
						}
					}
				}
			});

			put(UIEventId.UIEVENT_TRAN_DUST_TOP, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Brings an icon back from the dust. The manager moves its entry to the bottom
					// of the temporary top list, and its fragment and view are appended to the
					// panel. The new last child becomes the drag start, and a system drag starts
					// so the user keeps dragging it into place.
					ParamSet param = event.getParam();
					View dragView = (View)param.get("DRAG_VIEW");
					IconOrderInfo restoreInfo = (IconOrderInfo) param.get("TRAN_FRAGMENT_INFO");

					mPersonalizeManager.changeBottomPlaceTempTop(restoreInfo);

					Map<String, Fragment> fragMap = mPersonalizeManager.getTopFragmentMap();
					Fragment fragment = fragMap.get(restoreInfo.getFragmentName());
					mShowingTopList.add(fragment);
					mPanel.addView(dragView);

					mStartIndex = mPanel.getChildCount() - 1;
					mStartFragment = "TopFragment";
					mDraggedFragmentInfo = restoreInfo;

					mPanel.setRestoreMode(true, mStartIndex);

					dragView.startDrag(null, new View.DragShadowBuilder(dragView), dragView, 0);
				}
			});

			put(UIEventId.UIEVENT_SHOW_DEFAULT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// The default layout is skipped while isStackedOtherFragment reports true; the
					// _TOP variant below skips that check.
					boolean isOpenCard = isStackedOtherFragment();
					if (!isOpenCard) {
						List<IconOrderInfo> layoutList = mPersonalizeManager.getDefaultTopIconOrderList();
						refreshIcons(layoutList, true);
					}
				}
			});

			put(UIEventId.UIEVENT_SHOW_DEFAULT_TOP, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					List<IconOrderInfo> layoutList = mPersonalizeManager.getDefaultTopIconOrderList();
					refreshIcons(layoutList, true);
				}
			});

			put(UIEventId.UIEVENT_REFRESH_LAYOUT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Besides restoring normal styling, this reloads the current order.
					// refreshIcons also sends this event to retry a failed rebuild.
					mRootView.setBackgroundColor(getResources().getColor(R.color.gray));
					mAppTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.app_title_copy_normal));
					mAppTitleView.setTextColor(getResources().getColor(R.color.black));
					boolean isOpenCard = isStackedOtherFragment();
					if (!isOpenCard) {
						List<IconOrderInfo> layoutList = mPersonalizeManager.getCurrentTopIconOrderList();
						refreshIcons(layoutList, true);
					}
				}
			});

			put(UIEventId.UIEVENT_REFRESH_LAYOUT_TOP, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					List<IconOrderInfo> layoutList = mPersonalizeManager.getCurrentTopIconOrderList();
					refreshIcons(layoutList, true);
				}
			});

			put(UIEventId.UIEVENT_RESTORE_LAYOUT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					boolean isOpenCard = isStackedOtherFragment();
					if (!isOpenCard) {
						// The temporary list is restored before it is read, so the refresh shows
						// the restored order.
						mPersonalizeManager.restoreTempList();
						List<IconOrderInfo> layoutList = mPersonalizeManager.getTempTopIconOrderList();
						refreshIcons(layoutList, true);
						mRootView.setBackgroundColor(getResources().getColor(R.color.gray));
						mAppTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.app_title_copy_normal));
						mAppTitleView.setTextColor(getResources().getColor(R.color.black));
					}
				}
			});

			put(UIEventId.UIEVENT_RESTORE_LAYOUT_TOP, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					mPersonalizeManager.restoreTempList();
					List<IconOrderInfo> layoutList = mPersonalizeManager.getTempTopIconOrderList();
					refreshIcons(layoutList, true);

					mRootView.setBackgroundColor(getResources().getColor(R.color.gray));
					mAppTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.app_title_copy_normal));
					mAppTitleView.setTextColor(getResources().getColor(R.color.black));
				}
			});

			put(UIEventId.UIEVENT_UPDATE_ICON_ORDER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Unlike refreshIcons, createIcons neither checks for an unchanged layout nor
					// removes fragments already shown.
					List<IconOrderInfo> layoutList = mPersonalizeManager.getTempTopIconOrderList();
					createIcons(layoutList);
				}
			});

			put(UIEventId.UIEVENT_NOTIFY_RESET, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					List<IconOrderInfo> layoutList = mPersonalizeManager.getCurrentTopIconOrderList();
					createIcons(layoutList);
				}
			});

			put(UIEventId.UIEVENT_UPDATE_TOP, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					List<IconOrderInfo> layoutList = mPersonalizeManager.getTempTopIconOrderList();
					refreshIcons(layoutList, true);
				}
			});

			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					PersonalizeManager.STATUS status = mPersonalizeManager.getStatus();
					// The job error panel is refreshed only while the manager status is IDLE.
					if (status == PersonalizeManager.STATUS.IDLE) {
						showJobErrorIcons();
					}
				}
			});

			put(UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					mRootView.setBackgroundColor(getResources().getColor(R.color.gray));
					mAppTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.app_title_copy_normal));
					mAppTitleView.setTextColor(getResources().getColor(R.color.black));
				}
			});

			put(UIEventId.UIEVENT_SAVE_LAYOUT_FIN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					List<IconOrderInfo> layoutList = mPersonalizeManager.getCurrentTopIconOrderList();
					refreshIcons(layoutList, false);
				}
			});

			put(UIEventId.UIEVENT_UPDATE_LAYOUT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Only the views are cleared. mShowingTopList still holds the fragments, so
					// the next refreshIcons with a non-empty layout sees a child count mismatch
					// and does a full rebuild.
					mPanel.removeAllViews();
				}
			});

		}
	};

	private Map<LocalUIEventId, UIEventReceiver> mLocalUIEventMap =
			new EnumMap<LocalUIEventId, UIEventReceiver>(LocalUIEventId.class) {
		{
			put(LocalUIEventId.UIEVENT_COMFIRM_EDIT, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Sets the manager status to EDIT. onPanelLongPress acts only when the status
					// is not DEFAULT.
					mPersonalizeManager.setStatus(PersonalizeManager.STATUS.EDIT);
				}
			});
		}
	};

	private enum LocalUIEventId implements GenericId {
		UIEVENT_COMFIRM_EDIT,
	}

	private final PanelListener mPanelListener = new PanelListener() {

		@Override
		public void onPanelItemDownStarted(int position) {
		}

		@Override
		public void onPanelItemDownEnded(int position) {
		}

		@Override
		public void onPanelItemDragStarted(int position, View dragView) {
			// The app auto-reset timer stops for the drag. The panel position is converted to an
			// index in the temporary order list, and the move and delete permissions come from
			// whether that entry's fragment name is on NOT_MOVE_LIST or NOT_DELETE_LIST.
			List<IconOrderInfo> tempList = mPersonalizeManager.getTempTopIconOrderList();
			getService().getAppReset().stopTimer(SmartAppReset.ResetStopReason.PANEL_ITEM_DRAG);

			int listIndex = mPersonalizeManager.listIndex(position, tempList);

			boolean isMove = !PersonalizeManager.NOT_MOVE_LIST.contains(tempList.get(listIndex).getFragmentName());
			boolean isDelete = !PersonalizeManager.NOT_DELETE_LIST.contains(tempList.get(listIndex).getFragmentName());
			mPersonalizeManager.setIsMoveFragment(isMove);
			mPersonalizeManager.setIsDeleteMoveFragment(isDelete);

			mStartIndex = position;
			mStartFragment = "TopFragment";
			mDraggedFragmentInfo = tempList.get(listIndex);
		}

		@Override
		public void onPanelItemDragEnded(int position) {
			// Only a non-negative drop position restarts the reset timer and records the move from
			// the saved source to the drop position.
			if (position >= 0) {
				getService().getAppReset().startTimer(SmartAppReset.ResetStopReason.PANEL_ITEM_DRAG);

				Logger.i(TAG, "onPanelItemDragEnded : " + String.valueOf(position));

				mPersonalizeManager.replaceFragment(mStartFragment, mStartIndex, "TopFragment", position);

				Logger.i(TAG, "Drag End View Count is " + mPanel.getChildCount());
			}
		}

		@Override
		public void onPanelLongPress(PanelIconLayout draggingIcon) {
			// Long press does nothing while the status is DEFAULT. Otherwise it shows an edit
			// confirmation dialog unless the HDD access error flag is set and the user holds the
			// customize role. In that case the long press is cancelled and an HDD error event is
			// sent instead. Example: error flag set and no role gives the dialog; error flag set
			// with the role gives the HDD error.
			PersonalizeManager.STATUS status = mPersonalizeManager.getStatus();
			if (status != PersonalizeManager.STATUS.DEFAULT) {
				CopyAuthSettingDataHolder authDataHolder = (CopyAuthSettingDataHolder) getApplication().getAuthSettingDataHolder();
				SmartCopyApplication app = (SmartCopyApplication) getApplication();
				CopyConfigurationDataHolder copyConfig = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
				if (!mPersonalizeManager.isHddAccessErrorFlag() ||
						!AccessRoles.isUserCustomizeRole(authDataHolder, copyConfig)) {
					// The positive button sends UIEVENT_REQUEST_START_EDIT, and the back key is
					// mapped to the negative button.
					DialogFragment dialog = (DialogFragment) (new BlueDialogFragment.Builder())
						.setMessage(R.string.txid_scmn_customize_edit_confirm_dialog_guidance)
						.setNegativeButton(R.string.txid_scmn_b_011, null, true)
						.adaptNegativeButtonToBackKey(true)
						.setPositiveButton(R.string.txid_scmn_b_005, UIEventId.UIEVENT_REQUEST_START_EDIT, true)
						.setAutoReset(true, true)
						.build();

					ParamSet param = new ParamSet();
					param.put("DIALOG_FRAGMENT", dialog);
					param.putString("FRAGMENT_TAG", "MESSAGE_LAYOUT_RESET");

					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
				} else {
					draggingIcon.setLongPress(false);
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_HDD_ERROR, null));
				}
			}
		}
	};

	private void sendAckAuthColorSelectedEvent(PrintColor previousUiColor) {
		ParamSet param = new ParamSet();
		// The previous color's value is cast to String, so a PrintColor whose value is not a
		// String fails here.
		param.putString("PREV_COLOR", (String) previousUiColor.getValue());
		getUIManager().sendUIEvent(new UIEvent(getActivity(), MessageUIEventId.UIEVENT_ACK_AUTH_COLOR_SELECTED, param));
	}

	/**
	 * Collects fragments whose icon is displayed and not dusted, in order. If the panel already
	 * shows exactly their views, in the same order, it returns without any transaction. Example:
	 * panel children [vA, vB] with list [A, B] returns early, while [B, A] rebuilds.
	 */
	private void refreshIcons(List<IconOrderInfo> layoutList, boolean isMove) {
		Map<String, Fragment> fragMap = mPersonalizeManager.getTopFragmentMap();

		List<Fragment> fragListTemp = new ArrayList<Fragment>();
		for (IconOrderInfo info : layoutList) {
			if (mPersonalizeManager.isIconDisp(info.getFragmentName())) {
				if (!info.isDustFlag()) {
					fragListTemp.add(fragMap.get(info.getFragmentName()));
				}
			}
		}

		if (mPanel.getChildCount() == fragListTemp.size()) {
			boolean isChange = false;
			int i = 0;
			for (Fragment fragment : fragListTemp) {
				// A fragment without a view counts as a change, which forces a rebuild.
				if (fragment.getView() == null || !fragment.getView().equals(mPanel.getChildAt(i))) {
					isChange = true;
					break;
				}
				i++;
			}

			if (!isChange) {
				// no change layout
				Logger.i(TAG, "not refreshIcons");
				return;
			}
		}

		mPanel.removeAllViews();
		// Counted only when a rebuild really starts; the early return leaves the counter alone.
		mRetryRefreshCount++;

		FragmentTransaction trans = getChildFragmentManager().beginTransaction();
		if (mShowingTopList.size() != 0) {
			for (Fragment icon : mShowingTopList) {
				trans.remove(icon);
			}
			mShowingTopList.clear();
		}

		if(isResumed()){
			trans.commit();
		}else{
			trans.commitAllowingStateLoss();
		}
		// Runs the removal immediately, so the same fragments are no longer added when the next
		// transaction adds them again; adding a fragment that is still added throws
		// IllegalStateException.
		getChildFragmentManager().executePendingTransactions();

		trans = getChildFragmentManager().beginTransaction();
		// An IllegalStateException from adding ends this pass without committing. It asks for
		// another refresh through UIEVENT_REFRESH_LAYOUT and rethrows once the counter passes
		// RETRY_LIMIT. mShowingTopList is already empty at that point.
		try {
			for (Fragment f : fragListTemp) {
				trans.add(R.id.main_panel_container, f);
				trans.show(f);
				trans.detach(f);
			}
		} catch (IllegalStateException e) {
			Logger.w(TAG, "Retry refresh count : " + String.valueOf(mRetryRefreshCount));
			Logger.w(TAG, e.toString());
			if(RETRY_LIMIT < mRetryRefreshCount){
				throw e;
			}
			getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_REFRESH_LAYOUT, null));
			return;
		}

		mRetryRefreshCount = 0;
		// Each fragment is attached and shown, and recorded in mShowingTopList in panel order, so
		// the next rebuild removes exactly these.
		for (Fragment f : fragListTemp) {
			trans.attach(f);
			trans.show(f);
			mShowingTopList.add(f);
		}

		if(isResumed()){
			trans.commit();
		}else{
			trans.commitAllowingStateLoss();
		}

		// isMove scrolls the panel back to the top; callers that keep the user's position pass
		// false.
		if (isMove) {
			ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.panel_container_list);
			scrollView.smoothScrollTo(0, 0);
		}
		getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_FINISH_REFRESH_LAYOUT, null));
	}

	/**
	 * Clears the panel views, then adds every displayed, non-dusted fragment that exists in the
	 * top map in one transaction, recording each in mShowingTopList.
	 */
	private void createIcons(List<IconOrderInfo> layoutList) {
		mPanel.removeAllViews();

		FragmentTransaction trans = getChildFragmentManager().beginTransaction();
		Map<String, Fragment> fragMap = mPersonalizeManager.getTopFragmentMap();

		for (IconOrderInfo info : layoutList) {
			if (mPersonalizeManager.isIconDisp(info.getFragmentName())) {
				if (!info.isDustFlag()) {
					Fragment fragment = fragMap.get(info.getFragmentName());
					if (fragment != null) {
						trans.add(R.id.main_panel_container, fragment);
						mShowingTopList.add(fragment);
					}
				}
			}
		}

		if(isResumed()){
			trans.commit();
		}else{
			trans.commitAllowingStateLoss();
		}
	}

	/**
	 * Takes the current top and other order lists together, and selects dusted, displayed icons
	 * that have at least one attribute the job settings mark as force-selectable. Newly selected
	 * fragments are added to the job error panel, ones no longer selected are removed, and the
	 * panel is visible only while any remain. Example: shown [P, Q] and selected [Q, R] leave [Q,
	 * R], adding R and removing P.
	 */
	private void showJobErrorIcons() {

		FragmentTransaction trans = getChildFragmentManager().beginTransaction();

		List<Fragment> showList =  new ArrayList<Fragment>();
		List<IconOrderInfo> layoutList = new ArrayList<IconOrderInfo>();
		layoutList.addAll(mPersonalizeManager.getCurrentTopIconOrderList());
		layoutList.addAll(mPersonalizeManager.getCurrentOtherIconOrderList());

		Map<String, Fragment> currentFragMap = mPersonalizeManager.getTopFragmentMap();
		Map<Class, Class[]> iconAttributeMap = mPersonalizeManager.getIconAttributeMap();
		SmartCopyApplication app = (SmartCopyApplication)getApplication();
		CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder)app.getJobSettingHolder();
		for (IconOrderInfo info : layoutList) {
			if (info.isDustFlag() && mPersonalizeManager.isIconDisp(info.getFragmentName())) {
				Fragment fragment = currentFragMap.get(info.getFragmentName());
				if (fragment != null) {
					// Attributes are looked up by the fragment's class; icons with no entry or an
					// empty array are skipped.
					Class[] attributes = iconAttributeMap.get(fragment.getClass());
					if(attributes == null || attributes.length == 0){
						continue;
					}
					for(Class attribute : attributes){
						if(jobSettingDataHolder.isForceSelectableCategory(attribute)){
							// Several attributes of one icon can match, so contains keeps each
							// fragment in the list only once.
							if (!showList.contains(fragment)) {
								showList.add(fragment);
							}
						}
					}
				}
			}
		}

		if (showList.size() != 0) {
			for (Fragment f : showList) {
				// Fragments already on the panel are not added again, and only new ones go into
				// the transaction.
				if(!mShowingJobErrorList.contains(f)){
					mShowingJobErrorList.add(f);
					trans.add(R.id.main_panel_job_error, f);
				}
			}
		}

		if (mShowingJobErrorList.size() != 0) {
			// remove through the iterator so the list can shrink while it is walked
			Iterator<Fragment> showingIterator = mShowingJobErrorList.iterator();
			while (showingIterator.hasNext()) {
				Fragment f = showingIterator.next();
				if(!showList.contains(f)){
					showingIterator.remove();
					trans.remove(f);
				}
			}
		}

		if (mShowingJobErrorList.size() != 0) {
			mPanelJobError.setVisibility(View.VISIBLE);
		} else {
			mPanelJobError.setVisibility(View.GONE);
		}

		if(isResumed()){
			trans.commit();
		}else{
			trans.commitAllowingStateLoss();
		}
	}
}
