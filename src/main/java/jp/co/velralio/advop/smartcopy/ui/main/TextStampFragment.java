/*
 * Shows a popup list for setting up the copy job's text stamp: the stamp text, the first number
 * (or page value) and the print color, and writes the choices back to the job setting data holder.
 * onCreateView sets up the base dialog and then calls setupView, which reads the current selection
 * and configuration into the static item tables and builds MyAdapter. refresh repeats setupView
 * after a color or page popup reports back through updateSetting. MyAdapter draws each row from
 * the tables keyed by item name, wires the keyboard handling of the input fields, and sends row
 * clicks either to an on-screen keyboard or to a child popup. Because the tables are static, every
 * instance of the fragment shares them, and setupView rewrites the firstNumber entries each time
 * it runs.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartapp.ui.common.SmartEditText;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopy;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampFirstNumber;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.ssdk.sample.wrapper.common.MaxLengthElement;

public class TextStampFragment extends StampBaseFlagment {

	private static final String TAG = "UI:MA:TxtStmpFrg";
	/**
	 * リスト項目一覧データ。 リスト項目を追加する際は、このテーブルを編集する。
	 */
	private static final String[] TEXTSTAMP_LIST = { "textString", "firstNumber",
			"color" };

	/********************************************************************************************************************
	 * TEXTSTAMP_STRING_TABLE - 項目名に対応するリソースID テキストスタンプの項目名表示用テーブル。項目を増やした時にはこのテーブルの編集が必要。
	 *******************************************************************************************************************/
	private static final Map<String, Integer> TEXTSTAMP_STRING_TABLE = new HashMap<String, Integer>();

	static {
		// The firstNumber entries put here and in the layout tables below are only starting
		// values; setupView overwrites them to match the configuration.
		TEXTSTAMP_STRING_TABLE.put("textString", R.string.txid_copy_stamp_text);
		TEXTSTAMP_STRING_TABLE.put("firstNumber", R.string.txid_copy_stamp_firstnumber);
		TEXTSTAMP_STRING_TABLE.put("color", R.string.txid_copy_print_color);

	}

	/********************************************************************************************************************
	 * TEXTSTAMP_DATA_TABLE - 項目名に対応する表示結果 テキストスタンプの表示結果用テーブル。表示結果の設定時はこのテーブルの編集が必要。
	 ********************************************************************************************************************/
	private static final Map<String, String> TEXTSTAMP_DATA_TABLE = new HashMap<String, String>();

	static {
		// These are the texts shown in each row. Being static, they keep whatever the last setup
		// or edit stored, so a new fragment starts from the previous values until setupView
		// overwrites the entries it has data for.
		TEXTSTAMP_DATA_TABLE.put("textString", "");
		TEXTSTAMP_DATA_TABLE.put("firstNumber", "");
		TEXTSTAMP_DATA_TABLE.put("color", "");
	}

	/********************************************************************************************************************
	 * TEXTSTAMP_LAYOUT_TABLE - 項目名に対応する行レイアウトのリソースID
	 ********************************************************************************************************************/
	private static final Map<String, Integer> TEXTSTAMP_LAYOUT_TABLE = new HashMap<String, Integer>();

	static {
		// getView inflates the layout per key and, for textString and for firstNumber in edit
		// mode, casts the view found in it to SmartEditText, so those keys must map to the input
		// layout.
		TEXTSTAMP_LAYOUT_TABLE.put("textString", R.layout.list_1row_input_small);
		TEXTSTAMP_LAYOUT_TABLE.put("firstNumber", R.layout.list_1row_feed1_next_small);
		TEXTSTAMP_LAYOUT_TABLE.put("color", R.layout.list_1row_feed1_next_small);

	}

	/********************************************************************************************************************
	 * TEXTSTAMP_LAYOUT_FEED_TABLE - 項目名に対応する表示結果ビューのID
	 *******************************************************************************************************************/
	private static final Map<String, Integer> TEXTSTAMP_LAYOUT_FEED_TABLE = new HashMap<String, Integer>();

	static {
		// Each ID must name a view inside the layout mapped to the same key above, because getView
		// looks it up in the inflated row.
		TEXTSTAMP_LAYOUT_FEED_TABLE.put("textString", R.id.slist_1row_input_feed01);
		TEXTSTAMP_LAYOUT_FEED_TABLE.put("firstNumber", R.id.slist_1row_feed01);
		TEXTSTAMP_LAYOUT_FEED_TABLE.put("color", R.id.slist_1row_feed01);
	}

	/**
	 * Filled in setupView from the data holder; saveSelectedItemToDataHolder and the edit
	 * listeners read the holder again instead of using this field.
	 */
	private TextStampSetting mObj;
	private UIManager mUIManager;
	/**
	 * Set only when getView binds the textString row, so it stays null until the list has drawn
	 * that row; saveSelectedItemToDataHolder checks for this.
	 */
	private SmartEditText textStringEdit = null;
	private ImageView textStringEditBackView = null;
	/**
	 * Length limit from the supported attributes; getView applies the text filters only when it is
	 * non-null.
	 */
	private MaxLengthElement textStringMaxLengElem = null;

	// 開始番号変更可能
	private boolean isTextStamChangeFirstNumber = false;
	/**
	 * Bound only in first-number edit mode; getView disables it and a row click enables it.
	 */
	private SmartEditText startNumEdit = null;
	private ImageView startNumEditBackView = null;
	private MaxLengthElement changeFirstNumberMaxLengElem = null;

	private MyAdapter mMyAdapter;
	private CopyJobSettingDataHolder dataHolder;
	private View mRootView;
	/**
	 * Start number read from the service attribute set and passed through the data holder; it is
	 * empty when the service reports none.
	 */
	private String mTextStampFirstNumberString = "";

	/**
	 * Factory method.
	 *
	 * @return 生成したFragmentを返します。
	 */
	public static Fragment newInstance() {
		Fragment fragment = new TextStampFragment();

		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title, button type and TextStamp.ON go to the base class before super.onCreateView
		// is called, and dataHolder must be set before setupView, which reads it.
		setDialog(getString(R.string.txid_copy_print_text), StampBaseFlagment.ButtonType.ButtonType6, TextStamp.ON);
		dataHolder = getJobSettingDataHolder();
		mRootView = super.onCreateView(inflater, container, savedInstanceState);
		setupView(mRootView);
		return mRootView;
	}

	private void setupView(View rootView) {
		CopyConfigurationDataHolder configHolder = getConfigurationDataHolder();
		isTextStamChangeFirstNumber = configHolder.isTextStampChangeFirstNumber();
		Logger.i(TAG, "isTextStamChangeFirstNumber: " + isTextStamChangeFirstNumber);
		// Switches the firstNumber row between an editable start-number field and a read-only page
		// value. Since the tables are static, this runs on every setup so the row always follows
		// the current configuration.
		if (isTextStamChangeFirstNumber) {
			TEXTSTAMP_STRING_TABLE.put("firstNumber", R.string.txid_copy_print_startnumber);
			TEXTSTAMP_LAYOUT_TABLE.put("firstNumber", R.layout.list_1row_input_small);
			TEXTSTAMP_LAYOUT_FEED_TABLE.put("firstNumber", R.id.slist_1row_input_feed01);

		} else {
			TEXTSTAMP_STRING_TABLE.put("firstNumber", R.string.txid_copy_stamp_firstnumber);
			TEXTSTAMP_LAYOUT_TABLE.put("firstNumber", R.layout.list_1row_feed1_next_small);
			TEXTSTAMP_LAYOUT_FEED_TABLE.put("firstNumber", R.id.slist_1row_feed01);
		}

		// Raw cast so that the supported attributes can be looked up by key name below.
		Map<String, Object> attrs = (Map) dataHolder.getSupportedAttributes(TextStampSetting.class);
		textStringMaxLengElem = (MaxLengthElement) attrs.get("textString");
		changeFirstNumberMaxLengElem = (MaxLengthElement) attrs.get("firstNumber");

		mObj = (TextStampSetting) dataHolder.getSelectedAttribute(TextStampSetting.class);

		// Only non-null parts of the selection overwrite the display table; any missing part keeps
		// whatever the static table already held.
		if (mObj != null) {
			if (mObj.getTextString() != null) {
				TEXTSTAMP_DATA_TABLE.put("textString", mObj.getTextString());
			}

			// The firstNumber row is filled only when a page is set: in edit mode with the stored
			// first number, otherwise with the string resource that StampConsts maps to the page
			// value.
			if (mObj.getPage() != null) {
				if (isTextStamChangeFirstNumber) {
					TEXTSTAMP_DATA_TABLE.put("firstNumber", mObj.getFirstNumber());
				} else {
					int id = StampConsts.STAMPPAGE_FEEDBACK_STRING_TABLE
							.get(PresetStampSetting.StampPage.fromString(mObj.getPage().getValue())).intValue();
					TEXTSTAMP_DATA_TABLE.put("firstNumber", getString(id));
				}

			}
			if (mObj.getColor() != null) {
				int id = getColorString(PresetStampSetting.StampColor.fromString(mObj.getColor().getValue()));
				TEXTSTAMP_DATA_TABLE.put("color", getString(id));
			}
		}

		mUIManager = getUIManager();

		// In edit mode the default start number comes from the service attributes. For example, if
		// the service reports no TextStampFirstNumber, s stays "" and the default becomes "", so
		// an empty selection shows an empty field.
		if (isTextStamChangeFirstNumber) {
			SmartCopy copy = (SmartCopy) getService().getApp();
			CopyServiceAttributeSet notifySet = copy.getServiceAttributeSet();
			TextStampFirstNumber textStampFirstNumber = (TextStampFirstNumber) notifySet.get(TextStampFirstNumber.class);
			String s = "";
			if (textStampFirstNumber != null) {
				s = textStampFirstNumber.toString();
			}

			// ConfigSet中の値があれば保持
			if (s.length() > 0) {
				mTextStampFirstNumberString = dataHolder.getTextStampFirstNumber(s);
			} else {
				mTextStampFirstNumberString = "";
			}

			// 選択されている値が空なら、デフォルト値を使う
			if (mObj == null || TextUtils.isEmpty(mObj.getFirstNumber())) {
				TEXTSTAMP_DATA_TABLE.put("firstNumber", mTextStampFirstNumberString);
			}
		}

		TextView textView = (TextView) rootView.findViewById(R.id.popup_cancel_text);
		textView.setText(R.string.txid_copy_dlgbtn_release);

		// A new, empty adapter is built on every setup, including each refresh, and setupListView
		// then fills it.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
		ListView listFunctionView = (ListView) rootView.findViewById(R.id.stampfunction_list);
		listFunctionView.setAdapter(mMyAdapter);
		setupListView(rootView);
	}

	@Override
	protected void saveSelectedItemToDataHolder() {
		// Reads the holder again and creates a setting if none exists. The text field is copied
		// when bound, so text that was typed without pressing Done is kept as well.
		TextStampSetting mObj = (TextStampSetting) dataHolder
				.getSelectedAttribute(TextStampSetting.class);
		if (mObj == null) {
			mObj = new TextStampSetting();
		}

		if (textStringEdit != null) {
			mObj.setTextString(textStringEdit.getText().toString());
		}

		if (isTextStamChangeFirstNumber) {
			if (startNumEdit != null) {
				// The edit text is read and normalized by the data holder, so a number typed
				// without pressing Done is kept as well.
				mObj.setFirstNumber(dataHolder.getTextStampFirstNumber(startNumEdit.getText().toString()));
			}
			// In edit mode every save forces the page to ALL_PAGE.
			mObj.setPage(TextStampSetting.StampPage.ALL_PAGE);
		}

		TextStampSetting.StampPosition position = TextStampSetting.StampPosition
				.fromString(super.getPosition());
		mObj.setPosition(position);
		dataHolder.setSelectedAttribute(TextStampSetting.class, mObj);
		// TextStamp is turned off when there is nothing to print. For example, with empty text and
		// first number "5" in edit mode the result is ON; with the same values and edit mode off
		// it is OFF, because the first number is not counted then.
		if ( (TextUtils.isEmpty(mObj.getTextString()) )
				&&  ( ! isTextStamChangeFirstNumber || TextUtils.isEmpty(mObj.getFirstNumber() )) ){
			dataHolder.setSelectedAttribute(TextStamp.class, TextStamp.OFF);
		}else{
			dataHolder.setSelectedAttribute(TextStamp.class, TextStamp.ON);
		}
	}

	@Override
	protected void releaseSelectedItemToDataHolder() {
		// Releasing clears both the stamp setting and its on/off attribute, so neither keeps a
		// value.
		dataHolder.resetSelectedAttribute(TextStampSetting.class);
		dataHolder.resetSelectedAttribute(TextStamp.class);

	}

	@Override
	protected String getDefaultSettedPosition() {
		// TOP_CENTER is the fallback when there is no selection or it has no position.
		String value = TextStampSetting.StampPosition.TOP_CENTER.getValue();
		TextStampSetting mObj = (TextStampSetting) dataHolder
				.getSelectedAttribute(TextStampSetting.class);
		if (mObj != null) {
			TextStampSetting.StampPosition position = mObj.getPosition();
			if (position != null) {
				value = position.getValue();
			}
		}

		return value;
	}

	/**
	 * 機能設定リストを初期化します。
	 *
	 * @param rootView
	 *            ルート
	 */
	private void setupListView(View rootView) {
		// On a monochrome machine the color row is left out, so the list has only two rows.
		final boolean isMonoMachine = isMonoMachine();
		for (String keyName : TEXTSTAMP_LIST) {
			if (isMonoMachine && "color".equals(keyName)) {
				continue;
			}

			mMyAdapter.add(keyName);
		}
	}

	@Override
	protected void updateSetting(ParamSet param, String idFragment, String idParam) {
		// A child popup returns its fragment under idFragment and its chosen display value under
		// idParam; the two instanceof checks are independent, and each match stores the value and
		// rebuilds the list.
		Fragment fragment = (Fragment) param.get(idFragment);
		if (fragment instanceof StampColorFragment) {
			String color = (String) param.get(idParam);
			TEXTSTAMP_DATA_TABLE.put("color", color);
			refresh();
		}
		if (fragment instanceof StampPageFragment) {
			String num = (String) param.get(idParam);
			TEXTSTAMP_DATA_TABLE.put("firstNumber", num);
			refresh();
		}
	}

	@Override
	protected void refresh() {
		super.refresh();
		setupView(mRootView);
		// Notifies the adapter that setupView has just created and set on the list.
		mMyAdapter.notifyDataSetChanged();
	}

	@Override
	protected GenericId[] getActions() {
		// The UI event IDs this screen hands to the base class.
		return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	/**
	 * Hides the soft keyboard for the window that holds v.
	 */
	protected void closeKeyborad(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) getRootView()
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

	}

	/**
	 * ポップアップに表示する機能選択リストのアダプターです。
	 */
	public class MyAdapter extends ArrayAdapter<String> implements View.OnClickListener {

		/**
		 * The same list the ArrayAdapter was given, so keys added through add() are the ones
		 * getView reads by position.
		 */
		private List<String> mItems;
		private LayoutInflater mInflater;

		/**
		 * コンストラクタ
		 *
		 * @param context
		 *            コンテキスト
		 * @param items
		 *            機能名のListです。
		 */
		public MyAdapter(Context context, List<String> items) {
			// Resource 0 is passed because getView inflates its own layout for each item.
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = mItems.get(position);

			View v = convertView;
			// Rows use different layouts, so a recycled view is reused only when its tag names the
			// same item; otherwise a new row is inflated.
			if (v == null || !item.equals(v.getTag())) {
				v = mInflater.inflate(TEXTSTAMP_LAYOUT_TABLE.get(item), null);
			}

			TextView title = (TextView) v.findViewById(R.id.slist_1row_title);
			title.setText(TEXTSTAMP_STRING_TABLE.get(item));

			TextView text = (TextView) v
					.findViewById(TEXTSTAMP_LAYOUT_FEED_TABLE.get(item));
			text.setText(TEXTSTAMP_DATA_TABLE.get(item));

			if ("textString".equals(item)) {
				textStringEdit = (SmartEditText) text;
				textStringEditBackView = (ImageView) v.findViewById(R.id.slist_1row_input_back);
				if (textStringMaxLengElem != null) {

					// 文字数制限とASCII以外の入力の除外
					InputFilter[] inputFilter = {
							new InputFilter.LengthFilter(textStringMaxLengElem.getMaxLength()),
							new InputFilter() {
								@Override
								public CharSequence filter(CharSequence source, int paramInt1, int paramInt2,
										Spanned paramSpanned, int paramInt3, int paramInt4) {
									// Returning "" drops the whole inserted chunk when any
									// character in it is outside ASCII; for example, pasting "ab"
									// followed by an accented letter inserts nothing, while "ab"
									// alone is kept unchanged.
									if (!source.toString().matches("\\p{ASCII}*")) {
										return "";
									}
									return source;
								}
							} };
					textStringEdit.setFilters(inputFilter);
				}

				textStringEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						Logger.i(TAG, "onEditorAction:" + actionId);
						boolean consumed = false;
						// Done or a hardware Enter commits the text to the display table and to
						// the holder's setting; returning true consumes only these actions, and
						// all others pass through.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							Logger.i(TAG, "onEditorAction:Key");

							mUIManager.closeSkb();
							TEXTSTAMP_DATA_TABLE.put("textString",
									textStringEdit.getText().toString());
							TextStampSetting mCurrentSetting = (TextStampSetting) dataHolder
									.getSelectedAttribute(TextStampSetting.class);
							if (mCurrentSetting == null) {
								mCurrentSetting = new TextStampSetting();
							}
							mCurrentSetting.setTextString(textStringEdit.getText().toString());
							dataHolder.setSelectedAttribute(TextStampSetting.class, mCurrentSetting);

							consumed = true;
						}

						return consumed;
					}
				});
				textStringEdit.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View editText, MotionEvent e) {
						Logger.i(TAG, "MotionEvent -getAction: " + e.getAction());
						// ACTION_DOWN gives the field's background a pressed look and UP, CANCEL
						// or OUTSIDE removes it. On UP the buzzer sounds and the keyboard opens
						// anchored on the row. Returning false lets the EditText still handle the
						// touch itself.
						final ImageView editTextBackView = textStringEditBackView;

						if (e.getAction() == MotionEvent.ACTION_DOWN) {
							if(editTextBackView != null){
								editTextBackView.setSelected(true);
							}
						}
						if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_OUTSIDE) {

							if (editTextBackView != null) {
								editTextBackView.setSelected(false);
							}

						}

						if (e.getAction() == MotionEvent.ACTION_UP) {
							if (editTextBackView != null) {
								editTextBackView.setSelected(false);
							}
							Buzzer.onBuzzer(0);
							mUIManager.openSkb(textStringEdit, (View)editText.getParent(), Integer.valueOf(1));
						}
						return false;
					}
				});

			}

			// The edit-mode check matches the layout switch in setupView, which makes this row's
			// value view an input field only in that mode.
			if (isTextStamChangeFirstNumber && "firstNumber".equals(item)) {

				startNumEdit = (SmartEditText) text;
				startNumEditBackView = (ImageView) v.findViewById(R.id.slist_1row_input_back);

				// Length limit comes from the data holder; NumberFilter then limits what is typed.
				int len = dataHolder.getTextStampFirstNumberLength();

				InputFilter[] inputFilter = {
						new InputFilter.LengthFilter(len),
						new InputFilterUtility.NumberFilter() };
				startNumEdit.setFilters(inputFilter);

				// Disabled each time the row is bound; onClick enables it and Done disables it
				// again, so the field can be edited only between a row click and Done.
				startNumEdit.setEnabled(false);
				startNumEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						boolean consumed = false;
						Logger.i(TAG, "onEditorAction:" + actionId);
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							Logger.i(TAG, "onEditorAction:Key");

							mUIManager.closeSkb();
							startNumEdit.setEnabled(false);

							// The typed text goes through dataHolder.getTextStampFirstNumber and
							// the result is written back to the field, the display table and the
							// holder, so all three show the same string.
							String startNumFormatted = startNumEdit.getText().toString();

							startNumFormatted = dataHolder.getTextStampFirstNumber(startNumFormatted);

							startNumEdit.setText(startNumFormatted);
							TEXTSTAMP_DATA_TABLE.put("firstNumber", startNumFormatted);

							TextStampSetting mCurrentSetting = (TextStampSetting) dataHolder
									.getSelectedAttribute(TextStampSetting.class);
							if (mCurrentSetting == null) {
								mCurrentSetting = new TextStampSetting();
							}
							mCurrentSetting
									.setFirstNumber(startNumFormatted);
							dataHolder.setSelectedAttribute(
									TextStampSetting.class, mCurrentSetting);

							consumed = true;
						}
						return consumed;
					}
				});
			}

			// The tag is set after binding; the reuse check above and onClick both read it.
			v.setOnClickListener(this);
			v.setTag(item);

			// When stamp color setting is not enabled, the row is disabled and shows black
			// whatever the table holds, replacing the text set earlier in this method.
			if (item.equals("color") &&
					!getApplication().isEnabledStmpUnauthColorSetting()) {
				KeyAvailability.setKeyAvailability(v, false);
				text.setText(getColorString(PresetStampSetting.StampColor.BLACK));

			} else {
				KeyAvailability.setKeyAvailability(v, true);
			}
			return v;
		}

		@Override
		public void onClick(View v) {
			String selectItem = (String) v.getTag();

			// The text row skips the touchable gate: the keyboard is closed and opened again,
			// anchored on the clicked row.
			if (selectItem.equals("textString")) {
				Buzzer.onBuzzer(0);
				mUIManager.closeSkb();
				mUIManager.openSkb(textStringEdit, v, Integer.valueOf(1));
				return;
			}

			// Other rows act only while the UI is touchable, and touch is switched off before a
			// popup or keyboard opens, which blocks further clicks until touch is enabled again.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click" + " " + selectItem);

				if (selectItem.equals("color")) {
					Buzzer.onBuzzer(0);
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", StampColorFragment.newInstance(TextStampSetting.class.getName()));
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
				} else if (selectItem.equals("firstNumber")) {
					Buzzer.onBuzzer(0);

					if (isTextStamChangeFirstNumber) {
						Logger.i(TAG, "isTextStamChangeFirstNumber is true.");

						// The field is enabled before the keyboard opens, and selectAll makes the
						// typed digits replace the current value.
						startNumEdit.setEnabled(true);

						mUIManager.openSkb(startNumEdit, v, Integer.valueOf(3));
						startNumEdit.selectAll();
					} else {
						ParamSet param = new ParamSet();
						param.put("FRAGMENT", StampPageFragment
								.newInstance(TextStampSetting.class.getName()));
						getUIManager().sendUIEvent(
								new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
					}

				} else {
					// A tag that matches no known item is only logged.
					Logger.w(TAG, "Clicked invalid parts: " + selectItem);
				}

			}
		}
	}
}
