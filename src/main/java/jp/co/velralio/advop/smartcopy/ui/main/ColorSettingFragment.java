/*
 * Shows the copy job's print-color choices as a list, builds each row from static resource tables
 * and writes the user's choice into the shared job-setting holder. onCreateView inflates the
 * screen, wires the back button and fills the adapter through setListData, which keeps only colors
 * the job settings report as supported, in an order that depends on isTwoColorMachine. A row click
 * goes through the adapter's onClick to onClickColor or onClickTwoColor. These store the new
 * color, broadcast the change and start an authorization check while keys are disabled and a
 * progress bar shows. Receivers in mCopyUIEventMap, subscribed through getActions and
 * getActionReceiver, refresh the list and re-enable keys or close the screen when that check ends.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.message.MessageUIEventId;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;

public class ColorSettingFragment extends SmartCopyFragment {

	private static final String TAG = "UI:MA:ClrStngFrg";
	/**
	 * Row order on a full-color machine; setListData walks this array, so supported entries keep
	 * this order and unsupported ones are skipped.
	 */
	private static final PrintColor[] SETTING_LIST = new PrintColor[] {
		PrintColor.MONOCHROME,
		PrintColor.COLOR,
		PrintColor.AUTO_COLOR,
		PrintColor.RED_AND_BLACK,
		PrintColor.TWO_COLOR,
		PrintColor.SINGLE_COLOR
	};
	/**
	 * Row order when isTwoColorMachine is true; COLOR and AUTO_COLOR are not here, so they never
	 * appear on such a machine even if supported.
	 */
	private static final PrintColor[] SETTING_LIST_TWO_COLOR = new PrintColor[] {
		PrintColor.MONOCHROME,
		PrintColor.SINGLE_COLOR,
		PrintColor.RED_AND_BLACK,
		PrintColor.TWO_COLOR
	};
	/**
	 * Each value is {title string, guidance string}; getViewFullColor reads index 0 as the title
	 * and index 1 as guidance, and only the RED_AND_BLACK row displays the guidance.
	 */
	private static final Map<PrintColor, int[]> COLOR_LIST_RESID_TABLE;
	/**
	 * Titles for getViewTwoColor, which unboxes the value, so each color in SETTING_LIST_TWO_COLOR
	 * has an entry here.
	 */
	private static final Map<PrintColor, Integer> TOW_COLOR_NAME_TABLE;
	/**
	 * Two guidance lines for the three-line rows; only RED_AND_BLACK and TWO_COLOR have entries,
	 * matching the only case in getViewTwoColor that reads this table.
	 */
	private static final Map<PrintColor, int[]> TOW_COLOR_GUID_TABLE;
	/**
	 * Left-hand picture of the three-line two-color rows, read by getRedBlackImage.
	 */
	private static final Map<PrintColor, Integer> RED_AND_BLACK_IMAGE_TABLE;
	/**
	 * TextView id that holds the title inside the full-color row, since each color shows a
	 * different sub-layout with its own title view.
	 */
	private static final Map<PrintColor, Integer> COLOR_LIST_ID_TABLE;
	/**
	 * Strings for the first measure line of a TWO_COLOR row; setTwoColorList falls back to
	 * R.string.null_string for a color with no entry.
	 */
	private static final Map<SpecialColorSetting.TwoColor, Integer> BLACK_PART_COLOR_RES_ID_TABLE;
	/**
	 * Strings for the second measure line of a TWO_COLOR row, with the same null_string fallback.
	 */
	private static final Map<SpecialColorSetting.TwoColor, Integer> NON_BLACK_PART_COLOR_RES_ID_TABLE;

	/**
	 * Title-bar back area; setAllKeyAvailability enables and disables it together with the list
	 * rows.
	 */
	private RelativeLayout mBackbtn;
	private TextView mTextView;
	private colorListAdapter mColorListAdapter;
	private ListView mListView;
	/**
	 * Backing list shared with the adapter; setListData changes it only through the adapter's
	 * clear and add, so the instance is never replaced.
	 */
	private final List<PrintColor> mColorUiList = new ArrayList<PrintColor>();
	/**
	 * Read by both getView paths when enabling each row; false while an authorization check runs.
	 */
	private boolean mIsColorListBtnClickable = true;

	/**
	 * Returns null for a color missing from the table, which getViewFullColor checks and logs.
	 */
	private int[] getColorResIdTable(PrintColor printColor) {
		return COLOR_LIST_RESID_TABLE.get(printColor);
	}

	/**
	 * Every color in SETTING_LIST has an entry, so rows built by setListData for a full-color
	 * machine always find a title id.
	 */
	private int getColorListIdTable(PrintColor printColor) {
		return COLOR_LIST_ID_TABLE.get(printColor);
	}

	static {
		Map<PrintColor, int[]> colorResIdTable = new HashMap<PrintColor, int[]>();
		colorResIdTable.put(PrintColor.MONOCHROME, new int[] {
				R.string.txid_copy_top_color_blackandwhite,
				R.string.txid_blank});
		colorResIdTable.put(PrintColor.COLOR, new int[] {
				R.string.txid_copy_top_color_full,
				R.string.txid_blank});
		colorResIdTable.put(PrintColor.AUTO_COLOR, new int[] {
				R.string.txid_copy_top_color_auto,
				R.string.txid_blank});
		colorResIdTable.put(PrintColor.RED_AND_BLACK, new int[] {
				R.string.txid_copy_top_color_redandblack,
				R.string.txid_copy_guidance_redandblack});
		colorResIdTable.put(PrintColor.TWO_COLOR, new int[] {
				R.string.txid_copy_top_color_two,
				R.string.txid_blank});
		colorResIdTable.put(PrintColor.SINGLE_COLOR, new int[] {
				R.string.txid_copy_top_color_single,
				R.string.txid_blank});
		// Wrapped as unmodifiable once filled, so the table cannot change after class
		// initialization.
		COLOR_LIST_RESID_TABLE = Collections.unmodifiableMap(colorResIdTable);
	}

	static {
		TOW_COLOR_NAME_TABLE = new HashMap<>();
		TOW_COLOR_NAME_TABLE.put(PrintColor.MONOCHROME, R.string.txid_copy_top_color_black);
		TOW_COLOR_NAME_TABLE.put(PrintColor.SINGLE_COLOR, R.string.txid_copy_top_color_red);
		TOW_COLOR_NAME_TABLE.put(PrintColor.RED_AND_BLACK, R.string.txid_copy_top_color_black_and_red1);
		TOW_COLOR_NAME_TABLE.put(PrintColor.TWO_COLOR, R.string.txid_copy_top_color_black_and_red2);

		TOW_COLOR_GUID_TABLE = new HashMap<>();
		TOW_COLOR_GUID_TABLE.put(PrintColor.RED_AND_BLACK,
				new int[] {
					R.string.txid_copy_color_black_and_red1_guidance_1,
					R.string.txid_copy_color_black_and_red1_guidance_2 });
		TOW_COLOR_GUID_TABLE.put(PrintColor.TWO_COLOR,
				new int[] {
					R.string.txid_copy_color_black_and_red2_guidance_1,
					R.string.txid_copy_color_black_and_red2_guidance_2 });

		RED_AND_BLACK_IMAGE_TABLE = new HashMap<>();
		RED_AND_BLACK_IMAGE_TABLE.put(PrintColor.RED_AND_BLACK,
				R.drawable.icon_setting_blackred_01);
		RED_AND_BLACK_IMAGE_TABLE.put(PrintColor.TWO_COLOR,
				R.drawable.icon_setting_blackred_02);
	}

	static {
		Map<PrintColor, Integer> colorListIdTable = new HashMap<PrintColor, Integer>();
		colorListIdTable.put(PrintColor.MONOCHROME, R.id.list_1line_1row_title);
		colorListIdTable.put(PrintColor.COLOR, R.id.list_1line_1row_title);
		colorListIdTable.put(PrintColor.AUTO_COLOR, R.id.list_1line_1row_title);
		colorListIdTable.put(PrintColor.RED_AND_BLACK, R.id.list_2line_1row_title);
		colorListIdTable.put(PrintColor.TWO_COLOR, R.id.list_1line_2feed_1row_title);
		colorListIdTable.put(PrintColor.SINGLE_COLOR, R.id.list_1line_1feed_1row_title);
		COLOR_LIST_ID_TABLE = Collections.unmodifiableMap(colorListIdTable);
	}

	static {
		// Filled in a HashMap and then copied into an EnumMap, which orders keys by enum order;
		// the copy has thirteen entries, one per listed TwoColor value.
		Map<SpecialColorSetting.TwoColor, Integer> BlackPartColorResIdTable = new HashMap<SpecialColorSetting.TwoColor, Integer>();
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.YELLOW, R.string.txid_copy_set_black_part_two_color_yellow);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.BEIGE, R.string.txid_copy_set_black_part_two_color_beige);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.ORANGE, R.string.txid_copy_set_black_part_two_color_orange);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.RED, R.string.txid_copy_set_black_part_two_color_red);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.LIGHT_GREEN, R.string.txid_copy_set_black_part_two_color_light_green);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.CYAN, R.string.txid_copy_set_black_part_two_color_cyan);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.PINK, R.string.txid_copy_set_black_part_two_color_pink);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.MAGENTA, R.string.txid_copy_set_black_part_two_color_magenta);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.GREEN, R.string.txid_copy_set_black_part_two_color_green);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.MARINE_BLUE, R.string.txid_copy_set_black_part_two_color_marine_blue);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.BLUE, R.string.txid_copy_set_black_part_two_color_blue);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.PERPLE, R.string.txid_copy_set_black_part_two_color_purple);
		BlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.BLACK, R.string.txid_copy_set_black_part_two_color_black);
		BLACK_PART_COLOR_RES_ID_TABLE = new EnumMap<SpecialColorSetting.TwoColor, Integer>(BlackPartColorResIdTable);
	}

	static {
		Map<SpecialColorSetting.TwoColor, Integer> NonBlackPartColorResIdTable = new HashMap<SpecialColorSetting.TwoColor, Integer>();
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.YELLOW, R.string.txid_copy_set_nonblack_part_two_color_yellow);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.BEIGE, R.string.txid_copy_set_nonblack_part_two_color_beige);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.ORANGE, R.string.txid_copy_set_nonblack_part_two_color_orange);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.RED, R.string.txid_copy_set_nonblack_part_two_color_red);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.LIGHT_GREEN, R.string.txid_copy_set_nonblack_part_two_color_light_green);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.CYAN, R.string.txid_copy_set_nonblack_part_two_color_cyan);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.PINK, R.string.txid_copy_set_nonblack_part_two_color_pink);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.MAGENTA, R.string.txid_copy_set_nonblack_part_two_color_magenta);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.GREEN, R.string.txid_copy_set_nonblack_part_two_color_green);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.MARINE_BLUE, R.string.txid_copy_set_nonblack_part_two_color_marine_blue);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.BLUE, R.string.txid_copy_set_nonblack_part_two_color_blue);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.PERPLE, R.string.txid_copy_set_nonblack_part_two_color_purple);
		NonBlackPartColorResIdTable.put(SpecialColorSetting.TwoColor.BLACK, R.string.txid_copy_set_nonblack_part_two_color_black);
		NON_BLACK_PART_COLOR_RES_ID_TABLE = new EnumMap<SpecialColorSetting.TwoColor, Integer>(NonBlackPartColorResIdTable);
	}

	/**
	 * Passes an empty argument bundle; the screen reads all its state from the job setting holder
	 * instead of arguments.
	 */
	public static Fragment newInstance() {
		Fragment fragment = new ColorSettingFragment();

	    Bundle args = new Bundle();
	    fragment.setArguments(args);
	    return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is attached by the fragment framework,
		// not by this inflate call.
		final View rootView = inflater.inflate(R.layout.listview_1row,
				container,
				false);

		mListView = (ListView) rootView.findViewById(R.id.listview_1row);

		mTextView = (TextView) rootView.findViewById(R.id.top_title_titlename);
		mTextView.setText(R.string.txid_copy_color_title);

		mBackbtn = (RelativeLayout) rootView.findViewById(R.id.top_title_bkarea);
		mBackbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The touchable flag blocks double taps: the first click clears it before sending
				// the close event, so further clicks during the transition do nothing.
				if(getUIManager().isTouchable()){
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click back");
					Buzzer.onBuzzer(0);
					sendUIEventCloseScreen(ColorSettingFragment.this);
				}
			}
		});
		registBackkey(mBackbtn);


		// The adapter must exist before setListData runs, since that method clears and refills it.
		mColorListAdapter = new colorListAdapter(getActivity().getApplicationContext(), mColorUiList);
		mListView.setAdapter(mColorListAdapter);
		setListData();


		return rootView;
	}

	/**
	 * Click handler used on two-color machines. Picking the current color again just closes the
	 * screen. Otherwise it stores the color, broadcasts the update, sends the ack with the
	 * previous color and no sub-screen, then disables keys, shows a progress bar and starts an
	 * authorization check marked as click-triggered. Unlike onClickColor it neither resets
	 * SpecialColorSetting nor opens a sub-screen.
	 */
	public void onClickTwoColor(View view) {
		PrintColor item = (PrintColor) view.getTag();

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		PrintColor preItem = (PrintColor) jobSetting.getSelectedAttribute(PrintColor.class);

		Logger.i(TAG, "Click " + item);
		Buzzer.onBuzzer(0);
		if (item.equals(preItem)) {
			sendUIEventCloseScreen(this);
		} else {
			jobSetting.setSelectedAttribute(PrintColor.class, item);
			sendUIEventUpdJobSetting();
			sendAckAuthColorSelectedEvent(preItem, null);

			setAllKeyAvailability(false);
			getUIManager().showProcessbarLarge();
			ParamSet para = new ParamSet();
			// This flag tells the UIEVENT_AUTH_CHECK_END receiver that a color click started the
			// check, which is what lets it close the screen.
			para.put("TRIGGER_CLICK_COLOR", true);
			getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));

		}

	}

	/**
	 * Sends the previously selected color as its string value, plus the sub-screen just opened for
	 * SINGLE_COLOR or TWO_COLOR or null otherwise; the cast requires getValue to return a String.
	 */
	private void sendAckAuthColorSelectedEvent(PrintColor preSelected, Fragment closeScreen){
		ParamSet param = new ParamSet();
		param.putString("PREV_COLOR", (String) preSelected.getValue());
		param.put("CLOSE_FRAGMENT", closeScreen);
		getUIManager().sendUIEvent(new UIEvent(getActivity(), MessageUIEventId.UIEVENT_ACK_AUTH_COLOR_SELECTED, param));

	}

	/**
	 * Looks up a view inside the row; if the row lacks it, inflates a new copy of the layout and
	 * returns the view from that copy, which is then not part of v.
	 */
	public ImageView resoreImageView(View v, LayoutInflater inflater, int layoutId, ViewGroup parent, int resId){

		ImageView image_color = (ImageView)v.findViewById(resId);
		if( image_color == null ){
			Logger.i(TAG, "restore:ImageView");
			image_color = (ImageView)inflater.inflate(layoutId, parent, false).findViewById(resId);
		}

		return image_color;
	}

	/**
	 * Same lookup-or-inflate rule as resoreImageView, for a TextView; a view from the fallback
	 * path is not part of v.
	 */
	public TextView resoreTextView(View v, LayoutInflater inflater, int layoutId, ViewGroup parent, int strId){

		TextView text_value = (TextView)v.findViewById(strId);
		if( text_value == null ){
			Logger.i(TAG, "restore:TextView");
			text_value = (TextView)inflater.inflate(layoutId, parent, false).findViewById(strId);
		}

		return text_value;

	}

	/**
	 * Writes the label only when the job's single color is one of
	 * SingleColorSelectFragment.BASIC_COLOR_SETTING_LIST; for any other value the loop finds no
	 * match and the text is left unchanged.
	 */
	public void setSingleColorList(TextView text_fb_measure_value1){

		int id;

		SpecialColorSetting spcs = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(SpecialColorSetting.class);
		SpecialColorSetting.SingleColor mSingleColor = spcs.getSingleColor();
		for (SpecialColorSetting.SingleColor value : SingleColorSelectFragment.BASIC_COLOR_SETTING_LIST){
			if(mSingleColor.equals(value)){
				id = CopyResource.getSpecialColorSettingSingleColorResId(mSingleColor);
				text_fb_measure_value1.setText(id);
				break;
			}
		}

	}

	/**
	 * With no SpecialColorSetting selected the pair defaults to BLACK and RED. For example, black
	 * part BLUE and non-black part YELLOW write the black-part BLUE string to the first line and
	 * the non-black-part YELLOW string to the second.
	 */
	public void setTwoColorList(TextView text_fb_measure_value1, TextView text_fb_measure_value2){
		Logger.i(TAG, "setTwoColorList");

		SpecialColorSetting.TwoColor blackPartColor;
		SpecialColorSetting.TwoColor nonBlackPartColor;
		SpecialColorSetting spcs = (SpecialColorSetting)getJobSettingDataHolder().getSelectedAttribute(SpecialColorSetting.class);
		if (spcs != null) {
			blackPartColor = spcs.getBlackPartColor();
			nonBlackPartColor = spcs.getNonBlackPartColor();
		} else {
			Logger.i(TAG, "spcs is null.");
			blackPartColor = SpecialColorSetting.TwoColor.BLACK;
			nonBlackPartColor = SpecialColorSetting.TwoColor.RED;
		}

		Integer bpResId = BLACK_PART_COLOR_RES_ID_TABLE.get(blackPartColor);
		if (bpResId == null) {
			bpResId = R.string.null_string;
		}
		text_fb_measure_value1.setText(bpResId.intValue());

		Integer nbpResId = NON_BLACK_PART_COLOR_RES_ID_TABLE.get(nonBlackPartColor);
		if (nbpResId == null) {
			nbpResId = R.string.null_string;
		}
		text_fb_measure_value2.setText(nbpResId.intValue());

	}

	/**
	 * Rebuilds the rows from scratch: clears, then adds each color of the chosen array that the
	 * job supports. For example, supported {COLOR, MONOCHROME, TWO_COLOR} on a full-color machine
	 * gives MONOCHROME, COLOR, TWO_COLOR.
	 */
	private void setListData() {
		mColorListAdapter.clear();

		// Raw cast of the supported attributes; contains below matches only if the elements are
		// PrintColor values.
		List<PrintColor> PrintColorSupportTable = (List) getJobSettingDataHolder().getSupportedAttributes(PrintColor.class);
		Logger.i(TAG, "PrintColorSupportTable:" + PrintColorSupportTable);

		PrintColor[] values;
		if (isTwoColorMachine()) {
			values = SETTING_LIST_TWO_COLOR;
		} else {
			values = SETTING_LIST;
		}
		for(PrintColor value : values ){
			if(PrintColorSupportTable.contains(value)){
				// Each constant from both arrays has a case, so every supported listed color is
				// added; default only covers other enum values.
				switch(value){
				case MONOCHROME:
				case COLOR:
				case AUTO_COLOR:
				case SINGLE_COLOR:
				case RED_AND_BLACK:
				case TWO_COLOR:
					mColorListAdapter.add(value);
					break;
				default:
					break;
				}
			}
		}

		// Redraws even when the row set is unchanged, so radio marks and enabled states follow the
		// current job settings.
		mColorListAdapter.notifyDataSetChanged();
	}

	/**
	 * Built per fragment instance as an anonymous EnumMap subclass so the receivers can call back
	 * into this fragment; its keys match the ids returned by getActions.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class){{
		put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver(){
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				// Rebuilds the list because the supported colors may have changed.
				updateListData();
			}
		});
		put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver(){
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				updateListData();
			}
		});
		put(CopyUIEventId.UIEVENT_AUTH_CHECK_END, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {

				Logger.i(TAG, "UIEVENT_AUTH_CHECK_END");
				// A missing STATE counts as success. On failure the keys come back and rows
				// redraw, but the screen stays open.
				boolean result = event.getParam().getBoolean("STATE", true);
				if (result == false) {
					setAllKeyAvailability(true);
					mColorListAdapter.notifyDataSetChanged();
				} else {
					CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
					PrintColor preItem = (PrintColor) jobSetting.getSelectedAttribute(PrintColor.class);
					// On a full-color machine only the four directly chosen colors close this
					// screen here; SINGLE_COLOR and TWO_COLOR already posted their own sub-screen
					// in onClickColor.
					if (isTwoColorMachine() == false) {
						switch (preItem) {
						case MONOCHROME:
						case COLOR:
						case AUTO_COLOR:
						case RED_AND_BLACK:
							// TRIGGER_CLICK_COLOR defaults to false, so a check started by any
							// other path leaves the screen open.
							boolean isClick = event.getParam().getBoolean("TRIGGER_CLICK_COLOR", false);
							// close only when the check was triggered by a color click
							if (isClick) {
								sendUIEventCloseScreen(ColorSettingFragment.this);
							}
							break;
						case SINGLE_COLOR:
						case TWO_COLOR:
						default:
							break;
						}
					} else {
						// On a two-color machine any color closes the screen after a
						// click-triggered check, since onClickTwoColor opens no sub-screen.
						boolean isClick = event.getParam().getBoolean("TRIGGER_CLICK_COLOR", false);
						// close only when the check was triggered by a color click
						if (isClick) {
							sendUIEventCloseScreen(ColorSettingFragment.this);
						}
					}

					// Keys are re-enabled on success too, because both click handlers disabled
					// them before sending the check.
					setAllKeyAvailability(true);
				    mColorListAdapter.notifyDataSetChanged();
				}
			}
		});
		put(CopyUIEventId.UIEVENT_AUTH_UPDATE, new UIEventReceiver(){
			@Override
			public void onReceiveUIEvent(UIEvent event) {

				// On an authorization update, SINGLE_COLOR and TWO_COLOR close this screen, the
				// other four listed colors do nothing, and any other value re-enables keys and
				// redraws.
				CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
				PrintColor preItem = (PrintColor) jobSetting.getSelectedAttribute(PrintColor.class);
				switch (preItem) {
				case MONOCHROME:
				case COLOR:
				case AUTO_COLOR:
				case RED_AND_BLACK:
					break;
				case SINGLE_COLOR:
				case TWO_COLOR:
					sendUIEventCloseScreen(ColorSettingFragment.this);
					break;
				default:
					setAllKeyAvailability(true);
					mColorListAdapter.notifyDataSetChanged();
					break;
				}
			}
		});
	}};

	private void updateListData() {
		setListData();
	}

	@Override
	protected GenericId[] getActions() {
		// Events this fragment subscribes to; each has a receiver in mCopyUIEventMap, which
		// getActionReceiver returns.
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
				CopyUIEventId.UIEVENT_AUTH_UPDATE,
				CopyUIEventId.UIEVENT_AUTH_CHECK_END
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * The row flag changes only once the list view exists, while the back button is always
	 * updated; rows pick up the flag on their next getView, so callers follow with
	 * notifyDataSetChanged.
	 */
	private void setAllKeyAvailability(boolean isClickable) {
        if (mListView != null) {
            mIsColorListBtnClickable = isClickable;
        }
        KeyAvailability.setKeyAvailability(mBackbtn, isClickable);
	}

	/**
	 * Also serves as the click listener handed to setKeyConflictingAttribute for each row, and
	 * chooses the row layout by machine type.
	 */
	public class colorListAdapter extends ArrayAdapter<PrintColor> implements View.OnClickListener {

		private LayoutInflater inflater;
		private List<PrintColor> mColorData;

		public colorListAdapter(Context context, List<PrintColor> objects) {
			super(context, 0, objects);
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Holds the same list as mColorUiList, which ArrayAdapter's clear and add modify, so
			// mColorData.get(position) always sees the current rows.
			mColorData = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			// Machine type is checked for every row, so both paths index the same mColorData.
			return isTwoColorMachine() ? getViewTwoColor(position, convertView, parent) : getViewFullColor(position, convertView, parent);
		}

		/**
		 * Reuses convertView. One layout holds four sub-layouts; all are set invisible (4 is
		 * View.INVISIBLE) and the one for this color is made visible (0 is View.VISIBLE), so a
		 * recycled row never keeps the previous color's section.
		 */
		private View getViewFullColor(int position, View convertView, ViewGroup parent){
			PrintColor item = mColorData.get(position);
			View v = convertView;
			int layoutId = R.layout.list_color_setting;
			if (v == null) {
				v = inflater.inflate(layoutId, null);
			}

			int[] ColorResIdTable = getColorResIdTable(item);
			if (ColorResIdTable == null) {
				Logger.e(TAG, "Can't get color resource ID table", new Throwable());
			} else {

				// For RED_AND_BLACK this gives the redandblack title and its guidance; the other
				// colors carry txid_blank as guidance, which no case displays.
				int strId_title = ColorResIdTable[0];
				int strId_guidance = ColorResIdTable[1];
				int listId_title = getColorListIdTable(item);

				View layoutMono =       v.findViewById(R.id.colorsettings_list_1line_layout);
				View layoutSingle =     v.findViewById(R.id.colorsettings_list_1line_1feed_layout);
				View layoutRB =         v.findViewById(R.id.colorsettings_list_2line_layout);
				View layoutTwoColor =   v.findViewById(R.id.colorsettings_list_1line_2feed_layout);
				layoutMono.setVisibility(4);
				layoutSingle.setVisibility(4);
				layoutRB.setVisibility(4);
				layoutTwoColor.setVisibility(4);

				TextView text_fb_value;
				TextView text_gd_value;
				TextView text_fb_measure_value1;
				TextView text_fb_measure_value2;
				ImageView image_color;
				ImageView image_radio;
				ImageView image_back;

				switch (item) {
				case MONOCHROME:
				case COLOR:
				case AUTO_COLOR:
					layoutMono.setVisibility(0);

					image_color = resoreImageView(v, inflater, layoutId, parent, R.id.list_1line_1row_picture);

					// Full-color rows use the one-argument getColorImageResId, whereas two-color
					// rows use the two-argument form with true.
					Drawable drawableColor = ImageResource.getImageDrawable(getApplication().getResources(), CopyResource.getColorImageResId(item));
					image_color.setImageDrawable(drawableColor);

					break;
				case RED_AND_BLACK:
					layoutRB.setVisibility(0);

					text_gd_value = resoreTextView(v, inflater, layoutId, parent, R.id.list_2line_1row_guidance);
					text_gd_value.setText(strId_guidance);

					image_color = (ImageView)v.findViewById(R.id.list_2line_1row_picture);
					drawableColor = ImageResource.getImageDrawable(getApplication().getResources(), CopyResource.getColorImageResId(item));
					image_color.setImageDrawable(drawableColor);

					break;
				case TWO_COLOR:
					layoutTwoColor.setVisibility(0);

					// Only the first measure line goes through resoreTextView; the second is taken
					// from v directly.
					text_fb_measure_value1 = resoreTextView(v, inflater, layoutId, parent, R.id.list_1line_2feed_1row_feed01);
					text_fb_measure_value2 = (TextView)v.findViewById(R.id.list_1line_2feed_1row_feed02);

					setTwoColorList(text_fb_measure_value1, text_fb_measure_value2);

					break;
				case SINGLE_COLOR:
					layoutSingle.setVisibility(0);

					text_fb_measure_value1 = resoreTextView(v, inflater, layoutId, parent, R.id.list_1line_1feed_1row_feed01);

					setSingleColorList(text_fb_measure_value1);

					break;
				default:
					break;
				}

				// The radio and background views are shared by every sub-layout, so they are set
				// after the switch.
				image_radio = (ImageView)v.findViewById(R.id.list_1row_title_radio);
				image_back  = (ImageView)v.findViewById(R.id.list_1row_back);

				// The title id comes from COLOR_LIST_ID_TABLE so the text lands in the sub-layout
				// made visible above.
				text_fb_value = (TextView)v.findViewById(listId_title);
				text_fb_value.setText(strId_title);

	    		PrintColor mSelectedItem = (PrintColor)getJobSettingDataHolder().getSelectedAttribute(PrintColor.class);
	    		// Radio and background are selected only for the color currently stored in the job
	    		// settings.
	    		Boolean isSelected = item.equals(mSelectedItem);
				image_radio.setSelected(isSelected);
				image_back.setSelected(isSelected);

				// The tag is how onClickColor and onClickTwoColor learn which color was clicked.
				v.setTag(item);

				setKeyConflictingAttribute(v, item, this);

	    		// While keys are enabled, a row whose attribute is disabled returns before
	    		// KeyAvailability.setKeyAvailability, leaving its availability as earlier calls
	    		// set it.
	    		if(mIsColorListBtnClickable){
                	boolean isEnable = getJobSettingDataHolder().isEnabledAttribute(item);
                	if(!isEnable){
                		return v;
                	}
                }
	    		KeyAvailability.setKeyAvailability(v, mIsColorListBtnClickable);

			}

			return v;
		}

		/**
		 * Inflates a fresh row on every call instead of reusing convertView, choosing a one-line
		 * layout or a three-line layout by color; a color outside the four cases leaves v null,
		 * and the method returns null.
		 */
		private View getViewTwoColor(int position, View convertView, ViewGroup parent){

			PrintColor item = mColorData.get(position);
			View v = null;
			switch (item) {
			case MONOCHROME:
			case SINGLE_COLOR: {
				v = inflater.inflate(R.layout.list_color_setting, null);

				View layout = v.findViewById(R.id.colorsettings_list_1line_layout);
				layout.setVisibility(View.VISIBLE);

				TextView title = (TextView) layout.findViewById(R.id.list_1line_1row_title);
				// TOW_COLOR_NAME_TABLE has entries for all four colors of SETTING_LIST_TWO_COLOR,
				// so this unboxing always finds a value.
				title.setText(TOW_COLOR_NAME_TABLE.get(item).intValue());

				ImageView image = (ImageView) layout.findViewById(R.id.list_1line_1row_picture);
				image.setImageDrawable(getColorImage(item));
			}
				break;
			case RED_AND_BLACK:
			case TWO_COLOR: {
				v = inflater.inflate(R.layout.list_color_setting2, null);

				View layout = v.findViewById(R.id.colorsettings_list_3line_layout);

				TextView title = (TextView) layout.findViewById(R.id.list_3line_1row_title);
				title.setText(TOW_COLOR_NAME_TABLE.get(item).intValue());

				TextView guid1 = (TextView) layout.findViewById(R.id.list_3line_1row_guidance1);
				TextView guid2 = (TextView) layout.findViewById(R.id.list_3line_1row_guidance2);
				// Index 0 fills the first guidance line and index 1 the second.
				int[] guidResId = TOW_COLOR_GUID_TABLE.get(item);
				guid1.setText(guidResId[0]);
				guid2.setText(guidResId[1]);

				ImageView redBlackImage = (ImageView) layout.findViewById(R.id.list_3line_1row_picture1);
				redBlackImage.setImageDrawable(getRedBlackImage(item));
				ImageView image = (ImageView) layout.findViewById(R.id.list_3line_1row_picture2);
				image.setImageDrawable(getColorImage(item));
			}
				break;
			default:
				break;
			}
			if (v != null) {
				ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
				ImageView image_back = (ImageView) v.findViewById(R.id.list_1row_back);

				PrintColor mSelectedItem = (PrintColor) getJobSettingDataHolder().getSelectedAttribute(PrintColor.class);
				Boolean isSelected = item.equals(mSelectedItem);
				image_radio.setSelected(isSelected);
				image_back.setSelected(isSelected);

				v.setTag(item);

				setKeyConflictingAttribute(v, item, this);

				// Same enabling rule as getViewFullColor: an enabled list skips KeyAvailability
				// for rows whose attribute is disabled.
				if (mIsColorListBtnClickable) {
					boolean isEnable = getJobSettingDataHolder().isEnabledAttribute(item);
					if (isEnable == false) {
						return v;
					}
				}
				KeyAvailability.setKeyAvailability(v, mIsColorListBtnClickable);
			}

			return v;
		}

		private Drawable getColorImage(PrintColor color) {
			// The second argument true selects the image variant used only by the two-color rows.
			int resId = CopyResource.getColorImageResId(color, true);
			Resources resources = getApplication().getResources();
			return (ImageResource.getImageDrawable(resources, resId));
		}

		private Drawable getRedBlackImage(PrintColor color) {
			// Unboxes the table value; only RED_AND_BLACK and TWO_COLOR have entries, and only
			// those cases call this method.
			int resId = RED_AND_BLACK_IMAGE_TABLE.get(color);
			Resources resources = getApplication().getResources();
			return (ImageResource.getImageDrawable(resources, resId));
		}

		@Override
		public void onClick(View view) {
			// Dispatches by machine type, matching the layout choice made in getView.
			if(isTwoColorMachine() == false){
				onClickColor(view);
			} else {
				onClickTwoColor(view);
			}
		}

		/**
		 * Full-color click handler with three behaviors. MONOCHROME, COLOR, AUTO_COLOR and
		 * RED_AND_BLACK close the screen when picked again, otherwise store the color.
		 * SINGLE_COLOR and TWO_COLOR are guarded by the touchable flag, store only a changed color
		 * and always open their sub-screen. Every case reaching the end starts a click-triggered
		 * authorization check.
		 */
		public void onClickColor(View view) {
			PrintColor item = (PrintColor) view.getTag();
			Fragment fragment;
			ParamSet param;

			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			PrintColor preItem = (PrintColor) jobSetting.getSelectedAttribute(PrintColor.class);

			switch(item){
			case MONOCHROME:
			case COLOR:
			case AUTO_COLOR:
				Logger.i(TAG, "Click " + item);
				Buzzer.onBuzzer(0);
				// Re-picking the current color closes the screen without any authorization check.
				if(item.equals(preItem)){
					sendUIEventCloseScreen(ColorSettingFragment.this);
					return;
				}
				jobSetting.setSelectedAttribute(PrintColor.class, item);
				// A color change clears SpecialColorSetting, so a previous single- or two-color
				// choice does not carry over to the new mode.
				jobSetting.resetSelectedAttribute(SpecialColorSetting.class);

				sendUIEventUpdJobSetting();
				sendAckAuthColorSelectedEvent(preItem, null);
				break;
			case SINGLE_COLOR:
				if(getUIManager().isTouchable()){
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click " + item);
					Buzzer.onBuzzer(0);
					if(item.equals(preItem) == false){
						jobSetting.setSelectedAttribute(PrintColor.class, item);
						jobSetting.resetSelectedAttribute(SpecialColorSetting.class);
					}

					// Redraws first so the radio mark moves before the sub-screen opens.
					mColorListAdapter.notifyDataSetChanged();

					param = new ParamSet();
					fragment = SingleColorSettingFragment.newInstance();
					param.put("FRAGMENT", fragment);
					// The sub-screen instance is also passed to the ack event as its
					// CLOSE_FRAGMENT.
					postUIEventNextBaseSetting(param);

					sendUIEventUpdJobSetting();
					sendAckAuthColorSelectedEvent(preItem, fragment);
				}
				else{
					// A click while the screen is not touchable is ignored entirely, with no
					// buzzer or check.
					return;
				}
				break;
			case RED_AND_BLACK:
				Logger.i(TAG, "Click " + item);
				Buzzer.onBuzzer(0);
				if(item.equals(preItem)){
					sendUIEventCloseScreen(ColorSettingFragment.this);
					return;
				}
				jobSetting.setSelectedAttribute(PrintColor.class, item);
				jobSetting.resetSelectedAttribute(SpecialColorSetting.class);

				sendUIEventUpdJobSetting();
				sendAckAuthColorSelectedEvent(preItem, null);
				break;
			case TWO_COLOR:
				if(getUIManager().isTouchable()){
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click " + item);
					Buzzer.onBuzzer(0);
					if(item.equals(preItem) == false){
						jobSetting.setSelectedAttribute(PrintColor.class, item);
						jobSetting.resetSelectedAttribute(SpecialColorSetting.class);
					}

					mColorListAdapter.notifyDataSetChanged();

					param = new ParamSet();
					fragment = TwoColorSettingFragment.newInstance();
					param.put("FRAGMENT", fragment);
					postUIEventNextBaseSetting(param);

					sendUIEventUpdJobSetting();
					sendAckAuthColorSelectedEvent(preItem, fragment);
				}
				else{
					return;
				}
				break;
			default:
				// Only an enum value outside SETTING_LIST reaches here; it logs the view id and
				// returns without starting a check.
				Logger.e(TAG, "Click invalid button:" + view.getId());
				return;
			}

			// The UIEVENT_AUTH_CHECK_END receiver undoes this key lock once the check reports
			// back.
			setAllKeyAvailability(false);
			getUIManager().showProcessbarLarge();
			ParamSet para = new ParamSet();
			para.put("TRIGGER_CLICK_COLOR", true);
			getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));

		}

	}
}
