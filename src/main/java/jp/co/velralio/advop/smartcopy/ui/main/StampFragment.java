/*
 * Lists the stamp options for a copy job (background numbering, preset, user, date, page and text
 * stamps) and opens a detail popup for the row tapped. setup keeps only the kinds the current job
 * setting supports and adds them to the adapter in the fixed PRINT_FUNCTION_ORDER.
 * MyAdapter.getView reads the job setting every time a row is drawn to build its icon, title,
 * enabled state and feedback text, so refresh only has to call notifyDataSetChanged. The two
 * subscribed UI events and onCreateView trigger that refresh. The title back area sends a
 * close-screen event, and a row tap sends a show-popup event that carries the matching detail
 * fragment.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopy;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampMaxNum;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampFirstNumber;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampMaxNum;

public class StampFragment extends SmartCopyFragment implements View.OnClickListener{
	/**
	 * Tag for every Logger call in the fragment; MyAdapter declares an identical one of its own.
	 */
	private final static String TAG = "UI:MA:StmpFrg";
	
	/** Stampの種類 */
	private final static String ITEM_NUMBERING  = BackgroundNumbering.getNameBackgroundNumbering();
	/**
	 * Each item key is the name string from its SDK attribute class. The same string serves as the
	 * key in the three tables below, as the adapter's list element and as the row view tag that
	 * MyAdapter.onClick reads back.
	 */
	private final static String ITEM_PRESET_STAMP = PresetStamp.getNamePresetStamp();
	private final static String ITEM_USER_STAMP   = UserStamp.getNameUserStamp();
	private final static String ITEM_DATE = DateStamp.getNameDateStamp();
	private final static String ITEM_PAGE = PageStamp.getNamePageStamp();
	private final static String ITEM_TEXT = TextStamp.getNameTextStamp();
	
	/**
	 * Holds the result of jobSetting.getTextStampFirstNumber for the service-supplied first
	 * number. It is rewritten on every text-stamp feedback build and reset to "" when the service
	 * gives no value or an empty one.
	 */
	private String mTextStampFirstNumberString = "";
	/**
	 * The number shown after the text stamp text. It survives between getFeedback calls, so an
	 * earlier value can be kept when the job setting has no start number.
	 */
	private String mViewTextStampNum = "";
	
	/** 一覧表示順 */
	private final static String[] PRINT_FUNCTION_ORDER = new String[] {
		ITEM_NUMBERING,
		ITEM_PRESET_STAMP,
		ITEM_USER_STAMP,
		ITEM_DATE,
		ITEM_PAGE,
		ITEM_TEXT
	};
	
	/** 項目のタイトル */
	private final static Map<String, Integer> ITEM_TITLE_TABLE =
			new HashMap<String, Integer>();
	static {
		// getView unboxes this lookup into setText(int), so each item in PRINT_FUNCTION_ORDER
		// needs an entry here, in PRINT_IMAGE_TABLE and in ITEM_ATTR_TABLE.
		ITEM_TITLE_TABLE.put(ITEM_NUMBERING, R.string.txid_copy_list_print_numbering);
		ITEM_TITLE_TABLE.put(ITEM_PRESET_STAMP, R.string.txid_copy_list_print_stamp);
		ITEM_TITLE_TABLE.put(ITEM_USER_STAMP, R.string.txid_copy_list_print_userstamp);
		ITEM_TITLE_TABLE.put(ITEM_DATE, R.string.txid_copy_list_print_date);
		ITEM_TITLE_TABLE.put(ITEM_PAGE, R.string.txid_copy_list_print_page);
		ITEM_TITLE_TABLE.put(ITEM_TEXT, R.string.txid_copy_list_print_text);
	}
	
	/** 項目のアイコン */
	private final static Map<String, Integer> PRINT_IMAGE_TABLE =
			new HashMap<String, Integer>();
	static {
		// getView unboxes this lookup into setImageResource.
		PRINT_IMAGE_TABLE.put(ITEM_NUMBERING  , R.drawable.icon_title_securitynumbering);
		PRINT_IMAGE_TABLE.put(ITEM_PRESET_STAMP, R.drawable.icon_title_stamp);
		PRINT_IMAGE_TABLE.put(ITEM_USER_STAMP  , R.drawable.icon_title_userstamp);
		PRINT_IMAGE_TABLE.put(ITEM_DATE        , R.drawable.icon_title_datestamp);
		PRINT_IMAGE_TABLE.put(ITEM_PAGE       , R.drawable.icon_title_pagestamp);
		PRINT_IMAGE_TABLE.put(ITEM_TEXT        , R.drawable.icon_title_textstamp);
	}
	
	
	
	/**
	 * Maps each item to its ON attribute. getView uses it to ask whether the item is enabled and
	 * to pass to setKeyConflictingAttribute.
	 */
	private final static Map<String, CopyRequestAttribute> ITEM_ATTR_TABLE =
			new HashMap<String, CopyRequestAttribute>();
	static {
		ITEM_ATTR_TABLE.put(ITEM_NUMBERING, BackgroundNumbering.ON);
		ITEM_ATTR_TABLE.put(ITEM_PRESET_STAMP, PresetStamp.ON);
		ITEM_ATTR_TABLE.put(ITEM_USER_STAMP, UserStamp.ON);
		ITEM_ATTR_TABLE.put(ITEM_DATE, DateStamp.ON);
		ITEM_ATTR_TABLE.put(ITEM_PAGE, PageStamp.ON);
		ITEM_ATTR_TABLE.put(ITEM_TEXT, TextStamp.ON);
	}
	
	/*== 管理情報 ==*/
	/** 一覧表示用アダプタ */
	private MyAdapter mMyAdapter;

	/**
	 * インスタンス生成
	 * 
	 * @return Fragment
	 */
	public static Fragment newInstance() {
		// Arguments are an empty Bundle; nothing is read from them.
		Fragment fragment = new StampFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout holds both the title bar and the list that setup looks up.
		View rootView = inflater.inflate(R.layout.listview_1row, container, false);
		
		/* ActivityのonCreateView() ～ onStart()の間に行う処理 */
		setup(rootView);
		
		// Must follow setup, because refresh uses mMyAdapter, which setup creates.
		refresh(rootView);
		return rootView;
	}
	
	// 初回表示設定
	private void setup(View rootView) {
		/*== タイトル ==*/
		RelativeLayout titleView = (RelativeLayout)rootView.findViewById(R.id.top_title_layout);
		// 文字列設定
		TextView titleName = (TextView)titleView.findViewById(R.id.top_title_titlename);
		titleName.setText(getText(R.string.txid_copy_title_print));
		// タイトルの戻るボタン押下リスナ設定
		RelativeLayout imageBack = (RelativeLayout)titleView.findViewById(R.id.top_title_bkarea);
		// Clicks here reach this fragment's onClick, in its top_title_bkarea case.
		imageBack.setOnClickListener(this);
		registBackkey(imageBack);
		
		/* リスト表示設定 */
		ListView listView = (ListView)rootView.findViewById(R.id.listview_1row);
		// The resource id 0 is never inflated because getView is overridden. The list passed in is
		// the one MyAdapter keeps as mItems, so the add calls below are visible to getView through
		// mItems.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
		listView.setAdapter(mMyAdapter);
		// サポートされているメニューのみ表示する
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		// With no job setting the list stays empty and only a log line is written.
		if (jobSetting == null) {
			Logger.i(TAG, "jobSetting == null");
		} else {
			// The order in which items are collected here does not matter; the loop below sets the
			// display order.
			List<String> supportCategorys = new ArrayList<String>();
			if (isSupportedPresetStamp(jobSetting)) {
				supportCategorys.add(ITEM_PRESET_STAMP);
			}
			if (isSupportedUserStamp(jobSetting)) {
				supportCategorys.add(ITEM_USER_STAMP);
			}
			if (jobSetting.isSupportedCategory(BackgroundNumbering.class)) {
				supportCategorys.add(ITEM_NUMBERING);
			}
			if (jobSetting.isSupportedCategory(PageStamp.class)) {
				supportCategorys.add(ITEM_PAGE);
			}
			if (jobSetting.isSupportedCategory(DateStamp.class)) {
				supportCategorys.add(ITEM_DATE);
			}
			if (jobSetting.isSupportedCategory(TextStamp.class)) {
				supportCategorys.add(ITEM_TEXT);
			}
			
			Logger.i(TAG, "supportCategorys=" + supportCategorys);
			
			// Filters the fixed order against the supported set. For example, if PAGE, PRESET and
			// NUMBERING are supported, the rows appear as NUMBERING, PRESET, PAGE.
			for (String item : PRINT_FUNCTION_ORDER) {
				if (supportCategorys.contains(item)) {
					mMyAdapter.add(item);
				}
			}
		}
	}
	
	/**
	 * プリセットスタンプサポート判定
	 */
	private boolean isSupportedPresetStamp(CopyJobSettingDataHolder jobSetting) {
		
		// Counts preset stamp as supported when either PresetStamp or PresetStampMaxNum is a
		// supported category.
		return jobSetting.isSupportedCategory(PresetStamp.class)
				|| jobSetting.isSupportedCategory(PresetStampMaxNum.class);
	}
	
	/**
	 * ユーザースタンプサポート判定
	 */
	private boolean isSupportedUserStamp(CopyJobSettingDataHolder jobSetting) {
		
		// Same rule as for preset stamp: either UserStamp or UserStampMaxNum makes it supported.
		return jobSetting.isSupportedCategory(UserStamp.class)
				|| jobSetting.isSupportedCategory(UserStampMaxNum.class);
	}
	
	// 表示を更新
	private void refresh(View rootView) {
		// rootView is not used. notifyDataSetChanged makes the ListView call getView again, which
		// re-reads the job setting for every visible row.
		mMyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		// Only the title back area uses this fragment as its listener; row taps go to
		// MyAdapter.onClick.
		switch(view.getId()) {
		case R.id.top_title_bkarea:
			// Clearing the touchable flag before sending the event means further taps are ignored
			// while it stays false.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Buzzer.onBuzzer(0);
				Logger.i(TAG, "Click back");
				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				// The "FRAGMENT" parameter names this fragment as the screen to close.
				getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}
	
	@Override
	protected GenericId[] getActions() {
		// These are the events this fragment subscribes to; getActionReceiver supplies the handler
		// for each one.
		return new GenericId[]{
			CopyUIEventId.UIEVENT_CHANGE_APPINFO,
			CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for any action with no entry in the map.
		return mCopyUIEventMap.get(action);
	}

	/**
	 * The EnumMap subclass fills itself in an instance initializer. Both events lead to the same
	 * refresh.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = 
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
				{
					put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							// getView() here is the fragment's root view, which refresh ignores.
							refresh(getView());
						}
					});
					put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(getView());
						}
					});
				}
	};
	
	/**
	 * A non-static inner class, so it calls the fragment's getJobSettingDataHolder, getString and
	 * getUIManager directly.
	 */
	public class MyAdapter extends ArrayAdapter<String> implements View.OnClickListener {
		private final static String TAG = "UI:MA:StmpFrg";

		private LayoutInflater mInflater;
		/**
		 * The same list instance that was handed to the ArrayAdapter constructor.
		 */
		private List<String> mItems;
		
		public MyAdapter(Context context, List<String> items) {
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses a recycled row when the ListView supplies one; otherwise inflates a new row
			// with no parent.
			if (v == null) {
				v = mInflater.inflate(R.layout.list_1row_b_feed1_popup, null);
			}
			String stampType = mItems.get(position);
			
			/*== プリンタ出力 ==*/
			/* アイコン */
			ImageView printImage = (ImageView)v.findViewById(R.id.list_1row_title_radio);
			printImage.setImageResource(PRINT_IMAGE_TABLE.get(stampType));
			/* 項目のタイトル名 */
			TextView textTitle = (TextView)v.findViewById(R.id.list_1row_title);
			textTitle.setText(ITEM_TITLE_TABLE.get(stampType));
			/* 項目のfeedback */
			
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			// Without a job setting only the icon and title are set. The row then gets no tag, no
			// enabled state, no feedback and no click wiring.
			if (jobSetting != null) {
				CopyRequestAttribute attr = ITEM_ATTR_TABLE.get(stampType);
				// The enabled state of the back image reflects whether the item's ON attribute is
				// enabled in the job setting.
				boolean isEnabled = jobSetting.isEnabledAttribute(attr);
				ImageView back = (ImageView) v.findViewById(R.id.list_1row_back);
				back.setEnabled(isEnabled);
				// onClick reads this tag to decide which detail fragment to open.
				v.setTag(stampType);
				NoWordWrapTextView textFeedback = (NoWordWrapTextView)v.findViewById(R.id.list_1row_feed01);
				/* プリセットスタンプとテキストスタンプは折り返し付きで1行表示 */
				if(ITEM_PRESET_STAMP.equals(stampType) || ITEM_TEXT.equals(stampType)){
					// Preset and text stamp feedback is set with wrapping but held to one line;
					// the other kinds are cut with an ellipsis at the end.
					textFeedback.setTextWithWrap(getFeedback(stampType));
					textFeedback.setMaxLines(1);
				}else{
					textFeedback.setText(getFeedback(stampType));
					textFeedback.setEllipsize(TextUtils.TruncateAt.END);
				}
				
				// Passes the row, its ON attribute and this adapter, whose onClick opens the
				// detail popup.
				StampFragment.this.setKeyConflictingAttribute(
						v, attr, this);
			}
			return v;
		}
		
		/**
		 * feedbackの取得
		 */
		private String getFeedback(String stampType) {
			// Stays "" when there is no job setting, when the item's attribute is not selected as
			// ON, or when the type matches no branch.
			String s = "";
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			if (jobSetting == null) {
				return s;
			}
			if (stampType.equals(ITEM_NUMBERING)) {
				/* 背景番号 */
				BackgroundNumbering hasSetting = jobSetting.getSelectedAttribute(BackgroundNumbering.class);
				// The start number is formatted into a resource format string. Locale.ENGLISH
				// keeps the digits in ASCII whatever the device locale.
				if (hasSetting != null && hasSetting.equals(BackgroundNumbering.ON)) {
					/*== 開始番号設定取得 ==*/
					BackgroundNumberingSetting bnSetting = jobSetting.getSelectedAttribute(BackgroundNumberingSetting.class);
					Integer startNumber = bnSetting.getStartNumber();
					s = String.format(Locale.ENGLISH,
							getString(R.string.txid_copy_list_print_numbering_startnumber_prefix),
							startNumber);
				}
			} else if (stampType.equals(ITEM_PRESET_STAMP)){
				/* プリセットスタンプ */
				PresetStamp hasSetting = jobSetting.getSelectedAttribute(PresetStamp.class);
				if (hasSetting != null && hasSetting.equals(PresetStamp.ON)) {
					/*== Stamp名取得 ==*/
					s = StampConsts.getSelectedPresetStampName(jobSetting);
				}
			} else if (stampType.equals(ITEM_USER_STAMP)){
				/* ユーザースタンプ */
				UserStamp hasSetting = jobSetting.getSelectedAttribute(UserStamp.class);
				if (hasSetting != null && hasSetting.equals(UserStamp.ON)) {
					/*== Stamp名取得 ==*/
					s = getString(StampConsts.getSelectedUserStampName(jobSetting));
				}
			} else if (stampType.equals(ITEM_TEXT)) {
				/* テキストスタンプ */
				TextStamp hasSetting = jobSetting.getSelectedAttribute(TextStamp.class);
				if (hasSetting != null && hasSetting.equals(TextStamp.ON)) {
					CopyConfigurationDataHolder configHolder = getConfigurationDataHolder();
					// This configuration flag decides whether a first number is appended to the
					// entered text.
					boolean isTextStamChangeFirstNumber = configHolder.isTextStampChangeFirstNumber();
					/*== テキスト入力 ==*/
					TextStampSetting textStampSetting = jobSetting.getSelectedAttribute(TextStampSetting.class);
					String inputedText = textStampSetting.getTextString();
					/* 開始番号使用設定によって表示が異なる */
					// 使用しない場合
					if (!isTextStamChangeFirstNumber) {
						/* 入力されたテキスト */
						if (null != inputedText) {
							s = inputedText;
						}
					} else {
						// 使用する場合
						/* スタンプ開始番号 */
						TextStampSetting firstNumberSetting = jobSetting.getSelectedAttribute(TextStampSetting.class);
						// The start number stored in the job's TextStampSetting; it may be empty.
						String startNum = firstNumberSetting.getFirstNumber();
						SmartCopy copy = (SmartCopy)getService().getApp();
						CopyServiceAttributeSet notifySet = copy.getServiceAttributeSet();
						// The service attribute set may hold a TextStampFirstNumber. Its toString
						// value is passed through jobSetting.getTextStampFirstNumber below.
						TextStampFirstNumber textStampFirstNumber = (TextStampFirstNumber)notifySet.get(TextStampFirstNumber.class);
						String s1 = ""; 
						if (textStampFirstNumber != null) {
							s1 = textStampFirstNumber.toString();
						}
						if (s1.length() > 0) {
							mTextStampFirstNumberString = jobSetting.getTextStampFirstNumber(s1);
						} else {
							mTextStampFirstNumberString = "";
						}
						// When a number is already shown and the job has no start number, the old
						// number is kept unless the service number is empty. Otherwise the job
						// start number wins, with the service number as the fallback. Trace: shown
						// "", startNum "", service "001" gives "001"; on the next call it stays
						// "001"; if the service value disappears, it becomes "".
						if (!TextUtils.isEmpty(mViewTextStampNum) && TextUtils.isEmpty(startNum)) {
							if (TextUtils.isEmpty(mTextStampFirstNumberString)) {
								mViewTextStampNum = "";
							}
						} else {
							if (TextUtils.isEmpty(startNum)) {
								mViewTextStampNum = mTextStampFirstNumberString;
							} else {
								mViewTextStampNum = startNum;
							}
						}
						if (null != inputedText) {
							// For example, text "ABC" with number "001" gives "ABC001".
							s = inputedText + mViewTextStampNum;
						} else {
							s = mViewTextStampNum;
						}
					}
				}
			} else if (stampType.equals(ITEM_DATE)) {
				/* 日付スタンプ*/
				DateStamp hasSetting = jobSetting.getSelectedAttribute(DateStamp.class);
				if (hasSetting != null && hasSetting.equals(DateStamp.ON)) {
					/* フォーマット選択文字列 */
					s = StampConsts.getFormatedDateString(jobSetting);
				}
			} else if (stampType.equals(ITEM_PAGE)) {
				/* ページスタンプ */
				PageStamp hasSetting = jobSetting.getSelectedAttribute(PageStamp.class);
				if (hasSetting != null && hasSetting.equals(PageStamp.ON)) {
					/*== フォーマット選択文字列 ==*/
					PageStampSetting pageStampSetting =
							jobSetting.getSelectedAttribute(PageStampSetting.class);
					PageStampSetting.StampFormat format = pageStampSetting.getFormat();
					if (format != null) {
						// getPageStampFormatStringId turns the format into a string resource id; a
						// null format leaves the feedback empty.
						s = getString(getPageStampFormatStringId(format));
					}
				}
			}
			return s;
		}
		
		@Override
		public void onClick(View view) {
			// Uses the same touchable gate as the back button, so double taps are dropped.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Buzzer.onBuzzer(0);
				// This tag was set by getView to the item key.
				String selectItem = (String)view.getTag();
				Logger.i(TAG, "Click " + selectItem);
				ParamSet param = new ParamSet();
				// Picks the detail fragment that matches the tapped item. An unmatched key leaves
				// the "FRAGMENT" parameter unset.
				if (selectItem.equals(ITEM_NUMBERING)) {
					/* 背景番号 */
					param.put("FRAGMENT", BackgroundNumberingFragment.newInstance());
				} else if (selectItem.equals(ITEM_PRESET_STAMP)) {
					/* プリセットスタンプ選択 */
					param.put("FRAGMENT", PresetStampFragment.newInstance());
				} else if (selectItem.equals(ITEM_USER_STAMP)) {
					/* ユーザスタンプ選択 */
					param.put("FRAGMENT", UserStampFragment.newInstance());
				} else if (selectItem.equals(ITEM_DATE)) {
					/* 日付スタンプ選択 */
					param.put("FRAGMENT", DateStampFragment.newInstance());
				} else if (selectItem.equals(ITEM_PAGE)) {
					/* ページスタンプ選択 */
					param.put("FRAGMENT", PageStampFragment.newInstance());
				} else if (selectItem.equals(ITEM_TEXT)) {
					/* テキストスタンプ選択 */
					param.put("FRAGMENT", TextStampFragment.newInstance());
				}
				// The popup event carries the chosen detail fragment in the "FRAGMENT" parameter.
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
		}
	}
}
