/*
 * Shows a popup list that picks which kind of text an unauthorized-copy-prevention setting prints,
 * and edits a free user text when the user-text row is chosen. setup fills the list with the
 * supported kinds, in TEXT_KIND_LIST order. TextKindAdapter draws each row and handles its clicks,
 * writing the choice into mSetting and then into the job setting holder. The user-text row gets an
 * EditText whose input filters and, for the "japan" destination, a byte-counting watcher keep the
 * text encodable and within MAX_TEXT_BYTES. A non-user-text row click or the OK button closes the
 * popup, and app-info or job-setting events repaint the list.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.Kind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.TextKind;

public class UnauthorizedCopyPreventionTextKindFragment extends UnauthorizedCopyPreventionFragment implements View.OnClickListener {

	private static final String TAG = "UI:MA:UnauthTxtKndFrg";

	/**
	 * Serves two limits: a character limit in the LengthFilter for every destination, and a
	 * Shift_JIS byte limit in the watcher used only for "japan".
	 */
	static final int MAX_TEXT_BYTES = 64;
	private static final String ENCODE_ISO_8859_1 = "ISO_8859_1";
	private static final String ENCODE_ISO_8859_2 = "ISO_8859_2";
	private static final String ENCODE_SHIFT_JIS = "Shift_JIS";
	private static final String ENCODE_US_ASCII = "US_ASCII";
	/**
	 * Holds the edit text as it was just before the latest change, so the Shift_JIS watcher can
	 * put it back when a change goes over the byte limit.
	 */
	private String mBeforeText;
	/**
	 * Set just before the watcher calls setText itself, so the onTextChanged that this call
	 * triggers is ignored once instead of being checked again.
	 */
	private boolean mSkipOnTextChangedTrig;
	private ImageView mOKButtonView;

	/**
	 * Fixes the display order of the rows; setup keeps only the kinds that are also in the
	 * supported list.
	 */
	static final List<TextKind> TEXT_KIND_LIST = new ArrayList<TextKind>();
	static {
		TEXT_KIND_LIST.add(TextKind.USERNAME);
		TEXT_KIND_LIST.add(TextKind.DATETIME);
		TEXT_KIND_LIST.add(TextKind.USERNAME_DATETIME);
		TEXT_KIND_LIST.add(TextKind.USERTEXT);
	}

	private class TextKindAdapter extends ArrayAdapter<TextKind> {

		private List<TextKind> mItems;
		private LayoutInflater mInflater;
		/**
		 * Collects the radio and background image views of every row drawn, so a user-text
		 * selection can clear all other highlights directly without a full list refresh.
		 */
		private List<View> mViews = new LinkedList<View>();

		/**
		 * Constructor
		 *
		 * @param context
		 *            Context
		 * @param items
		 *            items for display
		 */
		public TextKindAdapter(Context context, List<TextKind> items) {
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final TextKind item = mItems.get(position);
			View v = convertView;

			/* Return a view */
			if (v == null) {
				// The user-text row needs an editable layout; all other kinds share the icon
				// layout with the icon hidden.
				if (item == TextKind.USERTEXT) {
					v = mInflater.inflate(R.layout.list_1row_b_feed1_edit_popup,
							null);

					setUserTextView(v);
				} else {
					v = mInflater.inflate(R.layout.list_1row_e_icon_next, null);

					ImageView viewIcon = (ImageView) v.findViewById(R.id.list_1row_figure);
					viewIcon.setVisibility(View.INVISIBLE);
				}
			}

			TextKind selectedTextKind = mSetting.getTextKind();
			boolean isSelected = item.equals(selectedTextKind);

			ImageView imageBack = (ImageView) v.findViewById(R.id.list_1row_back);
			ImageView imageRadio = (ImageView) v.findViewById(R.id.list_1row_title_radio);

			imageBack.setSelected(isSelected);
			imageRadio.setSelected(isSelected);

			// getView runs again on each refresh, so the contains checks stop the same view from
			// being added twice.
			if (!mViews.contains(imageRadio)) {
				mViews.add(imageRadio);
			}
			if (!mViews.contains(imageBack)) {
				mViews.add(imageBack);
			}

			TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
			textTitle.setText(TEXT_KIND_STRING_TABLE.get(item).intValue());

			/* If the selected item is TextKind.USERNAME, and
			 * a user has not logged in,
			 * then the item cannot be selected. */
			if (TextKind.USERNAME.equals(item)) {
				// A user name can only be printed for a logged-in user, so without a login this
				// row is disabled when the kind is the pattern kind.
				if (Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN.equals(mSetting.getKind())) {
					CopyAuthSettingDataHolder authSetting = getAuthSettingDataHolder();
					if (!authSetting.isUserLogin()) {
						KeyAvailability.setKeyAvailability(v, false);
					}
				}
			}

			/* put UI event action */
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Rows that close the popup are guarded by the touchable flag and turn it off
					// at once, so a second tap cannot act before the close. The user-text row
					// skips this because it only opens the keyboard.
					if (!item.equals(TextKind.USERTEXT)) {
						if (!getUIManager().isTouchable()) {
							return;
						}

						getUIManager().setTouchable(false);
					}

					Logger.i(TAG, "Click " + String.valueOf(item));
					Buzzer.onBuzzer(0);

					mSetting.setTextKind(item);

					// The user-text choice is highlighted by hand and not committed yet; the job
					// setting is written only when the keyboard's done action runs in
					// setUserTextView.
					if (item.equals(TextKind.USERTEXT)) {
						for (View view : mViews) {
							view.setSelected(false);
						}

						ImageView imageBack = (ImageView) v.findViewById(R.id.list_1row_back);
						ImageView imageRadio = (ImageView) v.findViewById(R.id.list_1row_title_radio);

						imageBack.setSelected(true);
						imageRadio.setSelected(true);

						// Cleared so the first change typed after the keyboard opens is checked
						// against the byte limit.
						mSkipOnTextChangedTrig = false;
						mUIManager.openSkb(mEditText, v, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					} else {
						// Any other kind is complete on its own, so it is committed to the job
						// setting at once and the popup closes.
						CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
						jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);

						refresh(); // Repaint list item
						postUIEventCloseScreen(UnauthorizedCopyPreventionTextKindFragment.this);
					}
				}
			});
			return v;
		}

		/**
		 * Builds the user-text editor once per inflated row. The encoding comes from the
		 * destination and locale and is used by UserTextInputFilter to refuse characters it cannot
		 * encode.
		 */
		private void setUserTextView(View v) {
			final String dest = getDestination();
			final String enc = getEncode(dest);

			mEditText = (EditText) v.findViewById(R.id.list_1row_edit);
			mEditText.setText(mSetting.getUserTextString());
			// With touch focus off, the keyboard is opened only through mUIManager.openSkb from
			// the click and touch handlers.
			mEditText.setFocusableInTouchMode(false);
			InputFilter[] filter = { new InputFilter.LengthFilter(MAX_TEXT_BYTES),
					new UserTextInputFilter(enc) };
			mEditText.setFilters(filter);
			mEditText
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView view,
								int actionId, KeyEvent event) {
							/* When pressing the OK button in the keyboard */
							if (actionId == EditorInfo.IME_ACTION_DONE
									|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

								// Done or Enter closes the keyboard, stores the text, and commits
								// the setting, so the typed text only reaches the job setting this
								// way.
								mUIManager.closeSkb();

								final String userText = mEditText.getText().toString();
								mSetting.setUserTextString(userText);

								/* In case of TextKind.USERTEXT is selected,
								 * if a text box is empty and
								 * the user hit the OK button in keyboard,
								 * the OK button on the popup should be unavailable. */
								if (userText.equals("")) {
									// An empty user text leaves nothing to print, so OK stays
									// disabled until some text is confirmed.
									KeyAvailability.setKeyAvailability(mOKButtonView, false);
								} else {
									KeyAvailability.setKeyAvailability(mOKButtonView, true);
								}

								/* Set this popup touchable.
								 * Since the software keyboard was opened
								 * after clicking this popup,
								 * set it to touchable
								 * after closing the software keyboard.*/
								mUIManager.setTouchable(true);

								CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
								jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);

								return true;
							}
							return false;
						}
					});

			mEditText.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View editText, MotionEvent event) {
					// Pressing on the text box selects the user-text row at once, the same as
					// tapping the row, and the keyboard opens on release. Returning false lets the
					// EditText still handle the touch.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						for (View view : mViews) {
							view.setSelected(false);
						}

						ImageView imageBack = (ImageView) ((View) editText.getParent()).findViewById(R.id.list_1row_back);
						ImageView imageRadio = (ImageView) ((View) editText.getParent()).findViewById(R.id.list_1row_title_radio);

						imageBack.setSelected(true);
						imageRadio.setSelected(true);

						mSetting.setTextKind(TextKind.USERTEXT);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Buzzer.onBuzzer(0);

						mUIManager.openSkb(mEditText, (View) editText.getParent(), InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					}
					return false;
				}
			});

			// Only the "japan" destination counts bytes here, because Shift_JIS characters can
			// take two bytes. For example, 32 two-byte characters make 64 bytes and are kept,
			// while a 33rd makes 66, so the text is reset to mBeforeText and the cursor goes back
			// to where the change began.
			if (dest.equals("japan")) {
				mEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence text, int start,
							int before, int count) {
						if (mSkipOnTextChangedTrig) {
							mSkipOnTextChangedTrig = false;
						} else {
							if (getByteLength(text.toString(), ENCODE_SHIFT_JIS) > MAX_TEXT_BYTES) {
								mSkipOnTextChangedTrig = true;

								mEditText.setText(mBeforeText);
								mEditText.setSelection(start);
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence text, int start,
							int count, int after) {
						mBeforeText = text.toString();
					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
			}
		}

		class MyInputFilter implements InputFilter {
			private final int MAX_LENGTH = 60;

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				if (!source.toString().matches("\\p{ASCII}*")
						|| dest.toString().length() >= MAX_LENGTH) {
					return "";
				}

				return source;
			}

		}

	}

	/**
	 * Map a locale to the charset that user text must fit. DOM is used for the "japan"
	 * destination, and EXP for every other destination, including an empty one.
	 */
	private static final Map<Locale, String> ENCODE_MAP_DOM;
	private static final Map<Locale, String> ENCODE_MAP_EXP;
	static {
		ENCODE_MAP_DOM = new HashMap<Locale, String>();
		ENCODE_MAP_DOM.put(new Locale("ja"), ENCODE_SHIFT_JIS);

		ENCODE_MAP_EXP = new HashMap<Locale, String>();
		ENCODE_MAP_EXP.put(new Locale("us", "GB"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("fr"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("de"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("it"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("es"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("nl"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("no"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("da"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("sv"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("pl"), ENCODE_ISO_8859_2);
		ENCODE_MAP_EXP.put(new Locale("pt"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("hu"), ENCODE_ISO_8859_2);
		ENCODE_MAP_EXP.put(new Locale("cs"), ENCODE_ISO_8859_2);
		ENCODE_MAP_EXP.put(new Locale("fi"), ENCODE_ISO_8859_1);
		ENCODE_MAP_EXP.put(new Locale("br"), ENCODE_ISO_8859_1);
	}

	/**
	 * Sends each event this fragment subscribes to through getActions to a receiver. Both events
	 * just repaint the rows, so login and setting changes are shown again.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh();
				}
			});
		}

		{
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh();
				}
			});
		}

	};

	/**
	 * Return a newInstance of UnauthorizedCopyPreventionTextKindFragment
	 * 
	 * @return UnauthorizedCopyPreventionTextKindFragment
	 */
	public static Fragment newInstance() {
		Fragment frg = new UnauthorizedCopyPreventionTextKindFragment();

		Bundle bundle = new Bundle();
		// Marks the popup as always shown as a popup.
		bundle.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
		frg.setArguments(bundle);

		return frg;
	}

	private TextKindAdapter mTextKindAdapter;
	private UIManager mUIManager;
	private EditText mEditText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.c_popup02_1pain_list1, container, false);

		/* draw list item */
		mTextKindAdapter = new TextKindAdapter(getActivity(),
				new ArrayList<TextKind>());

		mUIManager = getUIManager();
		// initTempAttributes runs before setup, which reads mSetting and mSupportedAttributes.
		// mUIManager is also set before any row click can use it.
		initTempAttributes();
		setup(v);

		return v;
	}

	/**
	 * Makes the list call getView again for every row, which rebuilds the selection marks and the
	 * availability of the user-name row from mSetting.
	 */
	private void refresh() {
		mTextKindAdapter.notifyDataSetChanged();
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Fills in the popup frame, which has no cancel button, and sets the starting OK availability
	 * from the current setting.
	 */
	private void setup(View root) {

		/* set cancel button to invisible */
		ImageView viewCancel = (ImageView) root.findViewById(R.id.popup_cancel_button);
		viewCancel.setVisibility(View.GONE);
		/* set cancel text to invisible */
		TextView textCancel = (TextView) root.findViewById(R.id.popup_cancel_text);
		textCancel.setVisibility(View.GONE);

		/* set OK button listener */
		mOKButtonView = (ImageView) root.findViewById(R.id.popup_ok_button);
		mOKButtonView.setOnClickListener(this);

		/* In case of TextKind.USERTEXT is selected,
		 * if a text box is empty,
		 * the OK button on the popup should be unavailable. */
		if (mSetting.getTextKind().equals(TextKind.USERTEXT)) {
			// Starting with the user-text kind and no text, there is nothing to confirm, so OK is
			// disabled.
			if (mSetting.getUserTextString().equals("")) {
				KeyAvailability.setKeyAvailability(mOKButtonView, false);
			}
		}

		/* If the selected item is TextKind.USERNAME, and
		 * a user has not logged in,
		 * then the OK button cannot be selected. */
		if (TextKind.USERNAME.equals(mSetting.getTextKind())) {
			if (Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN.equals(mSetting.getKind())) {
				CopyAuthSettingDataHolder authSetting = getAuthSettingDataHolder();
				if (!authSetting.isUserLogin()) {
					KeyAvailability.setKeyAvailability(mOKButtonView, false);
				}
			}
		}

		TextView title = (TextView) root.findViewById(R.id.popup_title);
		title.setText(getString(R.string.txid_copy_copyprevention_textkind));

		// Only kinds present in both lists are shown. For example, if the supported list is
		// USERTEXT then DATETIME, the rows show DATETIME first and USERTEXT second.
		@SuppressWarnings("unchecked")
		List<TextKind> textKindList = (List<TextKind>) mSupportedAttributes.get("textKind");
		for (TextKind kind : TEXT_KIND_LIST) {
			if (textKindList.contains(kind)) {
				mTextKindAdapter.add(kind);
			}
		}

		ListView list = (ListView) root.findViewById(R.id.popup_listview_1row);
		list.setAdapter(mTextKindAdapter);
	}

	/**
	 * Called when click the button
	 *
	 * @param view clicked view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.popup_ok_button:
			// Turning touchable off at once drops repeated taps while the close is pending.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);

				Logger.i(TAG, "Click ok");
				Buzzer.onBuzzer(0);

				postUIEventCloseScreen(this);
			}
			break;

		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	/**
	 * Returns the machine's destination, or an empty string when the application or its machine
	 * status is null. An empty value then selects the export charset map in getEncode.
	 */
	private String getDestination() {
		String dest = "";

		SmartCopyApplication app = getApplication();
		if (app != null) {
			MachineStatus machineStatus = app.getMachineStatus();

			if (machineStatus != null) {
				dest = machineStatus.getDestination();
			}
		}

		return dest;
	}

	/**
	 * Picks a charset from the locale, defaulting to US_ASCII. The search goes through the map's
	 * keys in HashMap order and stops at the first key equal to the bare language or to the
	 * language with country. For example, with a non-"japan" destination and language "pl", the
	 * result is ISO_8859_2; a language with no entry, such as "ru", stays US_ASCII.
	 */
	private String getEncode(String dest) {

		final String language = getLanguage();
		final String country = getCountry();

		Logger.i(TAG, "dest:" + dest);
		Logger.i(TAG, "language:" + language);
		Logger.i(TAG, "country:" + country);

		String enc = ENCODE_US_ASCII;

		Map<Locale, String> map;
		if (dest.equals("japan")) {
			map = ENCODE_MAP_DOM;
		} else {
			map = ENCODE_MAP_EXP;
		}

		for (Locale locale : map.keySet()) {
			if (locale.equals(new Locale(language))) {
				enc = map.get(locale);
				break;
			}

			if (locale.equals(new Locale(language, country))) {
				enc = map.get(locale);
				break;
			}
		}

		Logger.i(TAG, "Encode type:" + enc);

		return enc;
	}

	/**
	 * Counts the bytes of str in enc. Null or empty input gives 0, and so does an unsupported
	 * charset name, because its exception is only printed.
	 */
	private int getByteLength(String str, String enc) {
		int len = 0;

		if (str == null || str.length() == 0) {
			return len;
		}

		try {
			byte[] b_str = str.getBytes(enc);

			if (b_str != null) {
				len = b_str.length;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return len;
	}

	/**
	 * Refuses input that does not survive a round trip through the charset. The inserted text is
	 * encoded and then decoded, and any character the charset cannot hold changes on the way back.
	 */
	public static class UserTextInputFilter implements InputFilter {
		private String mEnc;

		public UserTextInputFilter(String enc) {
			mEnc = enc;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			CharSequence filteredSource = null;

			try {
				String text = source.toString();

				byte[] b_source = text.getBytes(mEnc);
				if (b_source != null) {
					String str = new String(b_source, mEnc);

					// Returning null tells the EditText to accept the change as typed, while ""
					// drops the whole inserted chunk. If the charset name is unsupported, the
					// exception is printed and null is returned, so the input is accepted.
					if (str.equals(text)) {
						filteredSource = null;
					} else {
						filteredSource = "";
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return filteredSource;
		}
	}
}
