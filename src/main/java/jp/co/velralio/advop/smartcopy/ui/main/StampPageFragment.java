/*
 * A popup fragment that lists the stamp-page choices one stamp setting kind (preset, user, date or
 * text stamp) supports, marks the current one, and writes a tapped choice back into the copy job
 * setting holder. onCreateView reads the kind as a class name from the arguments and fills the
 * adapter through setListData, which filters StampConsts.STAMPPAGE_LIST with isSupportedAttribute.
 * Rows are always PresetStampSetting.StampPage values; the user, date and text kinds are matched
 * to them by their getValue strings and converted with fromString. Cancel and a successful row tap
 * both end in close, which posts a close-screen event with a text for the current selection.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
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
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;

/**
 * スタンプ印字ページ設定画面に関するFragment
 */
public class StampPageFragment extends SmartCopyFragment {

	// タグ
	private static final String TAG = "UI:MA:StmpPageFrg";

	/**
	 * Job setting holder shared by every read and write helper below; it is assigned in
	 * onCreateView, before setListData first needs it.
	 */
	private CopyJobSettingDataHolder dataHolder;

    // UI部品
    private View mRootView;
    private ListView mListView;

    // ListViewのアダプタ
    private MyAdapter mMyAdapter;

    /** 設定名 */
	private String mSettingClassName = null;

    /** 設定名の引数キー */
	private static final String ARG_SETTING_CLASS_NAME = "settingClassName";

    /**
     * StampPageFragmentを生成する(ファクトリメソッド)
     * @param settingClassName 対象のスタンプ設定クラス名
     */
    public static Fragment newInstance(String settingClassName) {
    	Fragment fragment = new StampPageFragment();
		// The setting class name is kept in the fragment arguments, so each instance has its own
		// and it survives recreation. It must be non-null, because every lookup calls equals on it.
		Bundle args = new Bundle();
		args.putString(ARG_SETTING_CLASS_NAME, settingClassName);
		fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Both the holder and the setting class name must be set here, ahead of setListData,
    	// because isSupportedAttribute reads them while the list is built.
    	dataHolder = getJobSettingDataHolder();
    	mSettingClassName = getArguments().getString(ARG_SETTING_CLASS_NAME);

        // inflate the layout using the supplied LayoutInflater
        mRootView = inflater.inflate(R.layout.c_popup02_1pain_list1_2, container, false);

    	// Viewのインスタンスの取得
    	mListView = (ListView) mRootView.findViewById(R.id.popup_listview_1row);

        // タイトルのラベル設定
    	// 取得
    	TextView titleName = (TextView) mRootView.findViewById(R.id.top_title_titlename);

    	//タイトル名をセット
    	titleName.setText(getText(R.string.txid_copy_stamp_page));

        // キャンセルボタン押下
        RelativeLayout cancelButton = (RelativeLayout) mRootView.findViewById(R.id.top_title_bkarea);
        cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning while the UI manager is not touchable, then turning touch off, stops a
				// quick second tap from running close again.
				if (!getUIManager().isTouchable()) {
					return;
				}
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click cancel");

				// ビープ音
				Buzzer.onBuzzer(0);

				// クローズ
				close();
			}
		});
		registBackkey(cancelButton);
		// The adapter starts on an empty list that setListData then fills; ArrayAdapter adds into
		// that same list, so MyAdapter.mItems sees every added page.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<PresetStampSetting.StampPage>());
	    mListView.setAdapter(mMyAdapter);
	    setListData();

        // return the root view
        return mRootView;
    }

    /**
     * Keeps the order of StampConsts.STAMPPAGE_LIST and drops pages the current kind does not
     * support, so the list stays empty when nothing is supported.
     */
    private void setListData() {
    	// ListViewに並べる項目を設定
    	for (PresetStampSetting.StampPage stampPage : StampConsts.STAMPPAGE_LIST) {
    		// サポートしている場合のみ追加
    		if (isSupportedAttribute(stampPage)) {
    			mMyAdapter.add(stampPage);
    		}
    	}
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * 指定したスタンプ印字ページが対象の設定(PresetStampSetting, UserStampSetting, TextStampSetting, DateStampSetting)でサポートされている場合、trueを返す。
     * @param stampPage 判定するスタンプ印字ページ
     * @return サポートしていたらtrue。
     */
    private boolean isSupportedAttribute(PresetStampSetting.StampPage stampPage) {
    	// The preset branch can use contains because its list holds the same StampPage type as the
    	// rows; the other three kinds hold their own StampPage types and are compared by value
    	// string instead.
    	if (mSettingClassName.equals(PresetStampSetting.class.getName())) {
			Map<String, Object> supportedAttributes = (Map<String, Object>) dataHolder.getSupportedAttributes(PresetStampSetting.class);
			if (supportedAttributes != null) {
				List<PresetStampSetting.StampPage> stampPageList = (List<PresetStampSetting.StampPage>) supportedAttributes
						.get("page");
				return stampPageList.contains(stampPage);
			}
    	} else if (mSettingClassName.equals(UserStampSetting.class.getName())) {
			Map<String, Object> supportedAttributes = (Map<String, Object>) dataHolder.getSupportedAttributes(UserStampSetting.class);
			if (supportedAttributes != null) {
				List<UserStampSetting.StampPage> stampPageList = (List<UserStampSetting.StampPage>) supportedAttributes
						.get("page");
				// For example, a user-stamp page counts as supported when its getValue string
				// equals the row's preset page getValue string.
				for (UserStampSetting.StampPage page : stampPageList) {
					if (page.getValue().equals(stampPage.getValue())) {
						return true;
					}
				}
			}
    	} else if (mSettingClassName.equals(DateStampSetting.class.getName())) {
			Map<String, Object> supportedAttributes = (Map<String, Object>) dataHolder.getSupportedAttributes(DateStampSetting.class);
			if (supportedAttributes != null) {
				List<DateStampSetting.StampPage> stampPageList = (List<DateStampSetting.StampPage>) supportedAttributes
						.get("page");
				for (DateStampSetting.StampPage page : stampPageList) {
					if (page.getValue().equals(stampPage.getValue())) {
						return true;
					}
				}
			}
    	} else if (mSettingClassName.equals(TextStampSetting.class.getName())) {
			Map<String, Object> supportedAttributes = (Map<String, Object>) dataHolder.getSupportedAttributes(TextStampSetting.class);
			if (supportedAttributes != null) {
				List<TextStampSetting.StampPage> stampPageList = (List<TextStampSetting.StampPage>) supportedAttributes
						.get("page");
				for (TextStampSetting.StampPage page : stampPageList) {
					if (page.getValue().equals(stampPage.getValue())) {
						return true;
					}
				}
			}
    	}
		// Reached when the holder reports no supported attributes, no value matches, or the class
		// name is none of the four kinds.
		return false;
    }

    /**
     * リスナーを追加
     */
    @Override
    protected GenericId[] getActions() {
    	// getActionReceiver looks each of these three actions up in mCopyUIEventMap.
    	return new GenericId[] {
    		CopyUIEventId.UIEVENT_CHANGE_APPINFO,
    		CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
    		CopyUIEventId.UIEVENT_CLICK_RESETBUTTON,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
    	// EnumMap lookup keyed by CopyUIEventId; an action not put into the map gives null.
    	return mCopyUIEventMap.get(action);
    }

    /**
     * 各イベントのUIからの反応
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            // UIEVENT_CHANGE_APPINFO Apps通知
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(final UIEvent event) {
                }
            });

            // UIEVENT_UPDATE_JOB_SETTING FW通知
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(final UIEvent event) {
                }
            });

            // UIEVENT_CLICK_RESETBUTTON リセットボタン押下
            put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(final UIEvent event) {
                }
            });
        }
    };

	/**
	 * Draws each stamp page as a one-row radio item and turns a tap on it into a holder update
	 * followed by close.
	 */
	private class MyAdapter extends ArrayAdapter<PresetStampSetting.StampPage>{

		private LayoutInflater mInflater;
		private List<PresetStampSetting.StampPage> mItems;

		public MyAdapter(Context context, List<PresetStampSetting.StampPage> items) {
			// Resource id 0 is passed because getView inflates its own row layout instead of
			// relying on ArrayAdapter's.
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 対象の項目を取得
			final PresetStampSetting.StampPage item = mItems.get(position);

			View v = convertView;
			// A recycled row from the ListView is reused and only freshly inflated when none is
			// given.
			if (null == convertView) {
				v = mInflater.inflate(R.layout.list_1row_g_title2, null);
			}
			// 項目設定
			TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
			// Every page that reaches the list needs an entry in STAMPPAGE_STRING_TABLE, or
			// intValue is called on null.
			textTitle.setText(StampConsts.STAMPPAGE_STRING_TABLE.get(item).intValue());

			ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
			ImageView image_radioBack = (ImageView) v.findViewById(R.id.list_1row_back);

			// Selection is recomputed from the holder for every row drawn, so after refresh the
			// radio marks follow the value just stored.
			boolean isSelected = (item.getValue().equals(getSelectedItemValueFromDataHolder())) ? true : false;
			image_radio.setSelected(isSelected);
			image_radioBack.setSelected(isSelected);

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!getUIManager().isTouchable()) {
						return;
					}
					getUIManager().setTouchable(false);

					Logger.i(TAG, "Click " + item);

					// ビープ音
					Buzzer.onBuzzer(0);

					// The tapped page is found again by comparing the row's shown text with each
					// page's string resource; the first match in STAMPPAGE_LIST wins, so two pages
					// with the same label resolve to the earlier one.
					TextView txt = (TextView) v.findViewById(R.id.list_1row_title);
					String s = txt.getText().toString();

					boolean setted = false;
					for (PresetStampSetting.StampPage stampPage : StampConsts.STAMPPAGE_LIST) {
						int id = StampConsts.STAMPPAGE_STRING_TABLE.get(stampPage).intValue();
						if (s.equals(getString(id))) {
							// JobSettingDataHolderが保持するジョブ設定値を指定
							setSelectedItem2DataHolder(stampPage);
							setted = true;
							break;
						}
					}
					// With no label match nothing is written, and the method returns without
					// refresh or close.
					if (!setted) {
						Logger.e(TAG, "Failed when CopyJobSettingDataHolder.setSelectedAttribute(). selected: " + s);
						return;
					}
					// Redraws the rows so the radio marks show the new holder value before the
					// screen closes.
					refresh();

					// クローズ
					close();
				}
			});

			return v;
		}
	}

	/**
	 * 選択中の項目の値を取得
	 * @return 選択中の項目の値。未選択の場合は空文字
	 */
	private String getSelectedItemValueFromDataHolder() {
		// Reads the page from whichever setting kind mSettingClassName names; the result stays
		// empty when that setting or its page is null, or the name matches no kind.
		String selectedItemValue = "";
    	if (mSettingClassName.equals(PresetStampSetting.class.getName())) {
			PresetStampSetting stamp = (PresetStampSetting) dataHolder.getSelectedAttribute(PresetStampSetting.class);
			if (stamp != null && stamp.getPage() != null) {
				selectedItemValue = stamp.getPage().getValue();
			}
    	} else if (mSettingClassName.equals(UserStampSetting.class.getName())) {
			UserStampSetting stamp = (UserStampSetting) dataHolder.getSelectedAttribute(UserStampSetting.class);
			if (stamp != null && stamp.getPage() != null) {
				selectedItemValue = stamp.getPage().getValue();
			}
    	} else if (mSettingClassName.equals(DateStampSetting.class.getName())) {
			DateStampSetting stamp = (DateStampSetting) dataHolder.getSelectedAttribute(DateStampSetting.class);
			if (stamp != null && stamp.getPage() != null) {
				selectedItemValue = stamp.getPage().getValue();
			}
    	} else if (mSettingClassName.equals(TextStampSetting.class.getName())) {
			TextStampSetting stamp = (TextStampSetting) dataHolder.getSelectedAttribute(TextStampSetting.class);
			if (stamp != null && stamp.getPage() != null) {
				selectedItemValue = stamp.getPage().getValue();
			}
    	}
		return selectedItemValue;
	}

	/**
	 * Builds the text sent with the close event: the raw page value for preset and user stamps, or
	 * a feedback string resource for date and text stamps.
	 */
	private String getSelectedItemString() {
		String item = "";
		String selectedItemValue = getSelectedItemValueFromDataHolder();
		if (selectedItemValue.equals("")){
			return item;
		}
		// The value is parsed as a preset page for all four kinds, so this depends on every kind
		// sharing the preset value strings.
		PresetStampSetting.StampPage stampPage = PresetStampSetting.StampPage.fromString(selectedItemValue);
		if (stampPage == null) {
			// A value with no matching preset page is logged with a new Throwable for its stack
			// trace, and an empty text is returned.
			Logger.e(TAG, "Can't get stamp page", new Throwable());
			return "";
		}
		if (mSettingClassName.equals(PresetStampSetting.class.getName())
				|| mSettingClassName.equals(UserStampSetting.class.getName())) {
			item = stampPage.getValue();
		} else {
			Map<PresetStampSetting.StampPage, Integer> linkage = StampConsts.STAMPPAGE_FEEDBACK_STRING_TABLE;
			// Every page whose value can be selected needs an entry in
			// STAMPPAGE_FEEDBACK_STRING_TABLE, since a missing one is unboxed from null inside
			// getString.
			item = getString(linkage.get(stampPage));
		}
		return item;
	}

	/**
	 * JobSettingDataHolderの選択中の設定にstampPageを指定する
	 * @param stampPage 指定するスタンプ印字ページ
	 */
	private void setSelectedItem2DataHolder(PresetStampSetting.StampPage stampPage) {
    	// Updates the already selected setting when there is one, so its other fields are kept, or
    	// starts a new setting; only the page is changed before it is stored back.
    	if (mSettingClassName.equals(PresetStampSetting.class.getName())) {
			PresetStampSetting setting = (PresetStampSetting) dataHolder.getSelectedAttribute(PresetStampSetting.class);
			if (setting == null) {
				setting = new PresetStampSetting();
			}
			setting.setPage(stampPage);
			dataHolder.setSelectedAttribute(PresetStampSetting.class, setting);
    	} else if (mSettingClassName.equals(UserStampSetting.class.getName())) {
			UserStampSetting s = (UserStampSetting) dataHolder.getSelectedAttribute(UserStampSetting.class);
			if (s == null) {
				s = new UserStampSetting();
			}
			// The preset page is mapped to the matching kind by its value string; for example, a
			// preset page with value v is stored as UserStampSetting.StampPage.fromString(v).
			s.setPage(UserStampSetting.StampPage.fromString(stampPage.getValue()));
			dataHolder.setSelectedAttribute(UserStampSetting.class, s);
    	} else if (mSettingClassName.equals(DateStampSetting.class.getName())) {
			DateStampSetting s = (DateStampSetting) dataHolder.getSelectedAttribute(DateStampSetting.class);
			if (s == null) {
				s = new DateStampSetting();
			}
			s.setPage(DateStampSetting.StampPage.fromString(stampPage.getValue()));
			dataHolder.setSelectedAttribute(DateStampSetting.class, s);
    	} else if (mSettingClassName.equals(TextStampSetting.class.getName())) {
			TextStampSetting s = (TextStampSetting) dataHolder.getSelectedAttribute(TextStampSetting.class);
			if (s == null) {
				s = new TextStampSetting();
			}
			s.setPage(TextStampSetting.StampPage.fromString(stampPage.getValue()));
			dataHolder.setSelectedAttribute(TextStampSetting.class, s);
    	}
	}

	/**
	 * 画面クローズ
	 */
	private void close() {
		// The parameters carry this fragment under FRAGMENT and the selection text from
		// getSelectedItemString under DIALOG_FRAGMENT; the text is read at close time, so after a
		// row tap it already reflects the new page.
		ParamSet param = new ParamSet();
		param.put("FRAGMENT", this);
		param.put("DIALOG_FRAGMENT", getSelectedItemString());
		postUIEventCloseScreen(param);
	}

	/**
	 * 更新
	 */
	private void refresh() {
		// リストの更新
		mMyAdapter.notifyDataSetChanged();
	}
}
