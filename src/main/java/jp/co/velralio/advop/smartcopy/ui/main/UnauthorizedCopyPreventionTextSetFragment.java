/*
 * Runs a popup that edits the text stamp of the unauthorized copy prevention setting: a grid of
 * position buttons plus a list of rows for repeat, font, font size, angle, line spacing and
 * guidance. onCreateView calls initTempAttributes first, then wires the OK button and the position
 * grid, and only then fills the list adapter and reads the supported value ranges. Every edit
 * writes into the inherited mSetting and at once pushes it to the job setting holder through
 * setSelectedAttribute. refresh() rebuilds the list rows and the grid from mSetting, and is called
 * after edits and from the three registered UI events.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartapp.ui.common.SmartEditText;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.Position;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * The fragment is itself the click listener for the OK button only; the position buttons and list
 * rows get their own anonymous listeners.
 */
public class UnauthorizedCopyPreventionTextSetFragment extends UnauthorizedCopyPreventionFragment implements View.OnClickListener {

	static private final String TAG = "UI:MA:UnauthTxtSetFrg";
	/**
	 * Maps each Position to the string resource that positionTextout shows in the stamp_position
	 * label.
	 */
	static private final Map<Position, Integer> POSITION_STRING_TABLE = new HashMap<Position, Integer>();
	static {
		POSITION_STRING_TABLE.put(Position.TOP_LEFT,		R.string.txid_copy_position_top_left);
		POSITION_STRING_TABLE.put(Position.TOP_CENTER,		R.string.txid_copy_position_top_center);
		POSITION_STRING_TABLE.put(Position.TOP_RIGHT,		R.string.txid_copy_position_top_right);
		POSITION_STRING_TABLE.put(Position.CENTER,			R.string.txid_copy_position_center);
		POSITION_STRING_TABLE.put(Position.BOTTOM_LEFT,		R.string.txid_copy_position_bottom_left);
		POSITION_STRING_TABLE.put(Position.BOTTOM_CENTER,	R.string.txid_copy_position_bottom_center);
		POSITION_STRING_TABLE.put(Position.BOTTOM_RIGHT,	R.string.txid_copy_position_bottom_right);
	}

	/**
	 * Maps each Position to its button in a 3x3 grid; buttons 4 and 6 have no Position and are
	 * hidden in buttonSetup. buttonSetup and refreshButton look up every Position.values() entry
	 * here and unbox the id, so each Position the enum declares needs an entry.
	 */
	static private final Map<Position, Integer> POSITION_ID_TABLE = new HashMap<Position, Integer>();
	static {
		POSITION_ID_TABLE.put(Position.TOP_LEFT,		R.id.position_Btn1);
		POSITION_ID_TABLE.put(Position.TOP_CENTER,		R.id.position_Btn2);
		POSITION_ID_TABLE.put(Position.TOP_RIGHT,		R.id.position_Btn3);
		POSITION_ID_TABLE.put(Position.CENTER,			R.id.position_Btn5);
		POSITION_ID_TABLE.put(Position.BOTTOM_LEFT,     R.id.position_Btn7);
		POSITION_ID_TABLE.put(Position.BOTTOM_CENTER,   R.id.position_Btn8);
		POSITION_ID_TABLE.put(Position.BOTTOM_RIGHT,    R.id.position_Btn9);
	}

	/**
	 * Order of the list rows; setupListView adds these keys in this order, and the same keys index
	 * the two tables below and are matched by name in getView.
	 */
	static private final String[] FUNCTION_LIST = {
		"repeat",
		"font",
		"fontSize",
		"angle",
		"lineSpacing",
		"guidance",
	};

	/**
	 * Row title per key, applied in getView only when the inflated layout has a slist_1row_title
	 * view.
	 */
	static private final Map<String, Integer> FUNCTION_STRING_TABLE = new HashMap<String, Integer>();
	static {
		FUNCTION_STRING_TABLE.put("repeat",			 R.string.txid_copy_copyprev_text_repeat);
		FUNCTION_STRING_TABLE.put("font",			 R.string.txid_copy_copyprev_text_font);
		FUNCTION_STRING_TABLE.put("fontSize",		 R.string.txid_copy_copyprev_text_fontsize);
		FUNCTION_STRING_TABLE.put("angle",			 R.string.txid_copy_copyprev_text_angle);
		FUNCTION_STRING_TABLE.put("lineSpacing",	 R.string.txid_copy_copyprev_text_line_spacing);
		FUNCTION_STRING_TABLE.put("guidance",		 R.string.txid_copyprev_guidance);
	}

	/**
	 * Row layout per key: a checkbox row for repeat, a feed-to-next row for font, one shared
	 * numeric input layout for the three numeric rows, and a two-line guidance row.
	 */
	static private final Map<String, Integer> FUNCTION_LAYOUT_TABLE = new HashMap<String, Integer>();
	static {
		FUNCTION_LAYOUT_TABLE.put("repeat",			 R.layout.list_1row_check_small);
		FUNCTION_LAYOUT_TABLE.put("font",			 R.layout.list_1row_feed1_next_small);
		FUNCTION_LAYOUT_TABLE.put("fontSize",		 R.layout.list_1row_input_small2);
		FUNCTION_LAYOUT_TABLE.put("angle",			 R.layout.list_1row_input_small2);
		FUNCTION_LAYOUT_TABLE.put("lineSpacing",	 R.layout.list_1row_input_small2);
		FUNCTION_LAYOUT_TABLE.put("guidance",		 R.layout.list_2row_guidance);
	}
	/**
	 * Default ranges kept when the SDK gives no supported attributes; because they are static,
	 * ranges read by setupListView in one instance stay in place for later instances.
	 */
	private static int mAngleMin     = 0;
	private static int mAngleMax     = 90;
	private static int mPointMin     = 50;
	private static int mPointMax     = 150;
	private static int mLineSpacingMin = 50;
	private static int mLineSpacingMax = 150;

	/**
	 * Adapter over the FUNCTION_LIST keys; its rows are rebuilt from mSetting on each refresh.
	 */
	private MyAdapter mMyAdapter;
	private View mRootView;
	private UIManager mUIManager;
	/**
	 * Each numeric row pairs an edit field, hidden and disabled until the row is tapped, with a
	 * feed text that shows the value plus its unit; getView reassigns these pairs each time it
	 * builds that row, so they always point at the most recently built row.
	 */
	private SmartEditText mEditAngle;
	private TextView mFeedAngle;
	private SmartEditText mEditSize;
	private TextView mFeedSize;
	private SmartEditText mEditLineSpacing;
	private TextView mFeedLineSpacing;

	/**
	 * Creates the fragment with POPUP_ALWAYS stored under the POPUPMODE key of its arguments.
	 */
	public static Fragment newInstance() {
		Fragment newFragment = new UnauthorizedCopyPreventionTextSetFragment();
		Bundle args = new Bundle();
		args.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
		newFragment.setArguments(args);

		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.fragment_d_copy07_stamp, container, false);

		// Must run before buttonSetup, because buttonSetup and positionTextout read the position,
		// repeat and angle from mSetting.
		initTempAttributes();

		TextView title = (TextView) mRootView.findViewById(R.id.popup_title);
		title.setText(R.string.txid_copy_copyprev_text_title);
		// Cached for the numeric rows, whose listeners open and close the soft keyboard through
		// it.
		mUIManager = getUIManager();

		setupDialog(mRootView);

		buttonSetup(mRootView);

		// The adapter keeps a reference to this list, so the add calls in setupListView also fill
		// MyAdapter.mItems.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
		ListView listFunctionView = (ListView) mRootView.findViewById(R.id.stampfunction_list);
		listFunctionView.setAdapter(mMyAdapter);

		setupListView(mRootView);

		return mRootView;
	}

	/**
	 * Adds the row keys, then replaces the angle, font size and line spacing ranges with the min
	 * and max strings from the supported attributes, parsed as ints. When the holder returns null
	 * the static defaults stay; for example with no SDK data the angle range label reads 0 to 90.
	 */
	private void setupListView(View view) {
		for (String keyName : FUNCTION_LIST) {
			mMyAdapter.add(keyName);
		}

        // Read the supported value ranges from the SDK
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // Raw cast so the values can be read by attribute name as MaxMinSupported.
        Map<String, Object> supportedAttributes = (Map) jobSetting.getSupportedAttributes(UnauthorizedCopyPreventionSetting.class);
        if (supportedAttributes != null) {
			// -- angle opration
            MaxMinSupported angleRnage = (MaxMinSupported) supportedAttributes.get("angle");
			mAngleMin = Integer.parseInt(angleRnage.getMinValue());
			mAngleMax = Integer.parseInt(angleRnage.getMaxValue());

			// -- pointSize opration
            MaxMinSupported pointsRnage = (MaxMinSupported) supportedAttributes.get("fontSize");
			mPointMin = Integer.parseInt(pointsRnage.getMinValue());
			mPointMax = Integer.parseInt(pointsRnage.getMaxValue());

			// -- lineSpacing opration
			MaxMinSupported lineSpacingRnage = (MaxMinSupported) supportedAttributes.get("lineSpacing");
			mLineSpacingMin = Integer.parseInt(lineSpacingRnage.getMinValue());
			mLineSpacingMax = Integer.parseInt(lineSpacingRnage.getMaxValue());
        }
	}

	/**
	 * Hides the cancel image and text, so the OK button, handled in onClick, is the only way to
	 * close the popup.
	 */
	private void setupDialog(View view) {

		ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
		viewCancel.setVisibility(View.GONE);
        TextView textCancel = (TextView) view.findViewById(R.id.popup_cancel_text);
		textCancel.setVisibility(View.GONE);
		ImageView viewOK = (ImageView) view.findViewById(R.id.popup_ok_button);
		viewOK.setOnClickListener(this);
	}

	private void buttonSetup(View view) {
		ImageView invisibleButton;
		// The middle-left and middle-right grid cells have no Position, so their buttons are
		// hidden.
		invisibleButton = (ImageView) view.findViewById(R.id.position_Btn4);
		invisibleButton.setVisibility(View.GONE);
		invisibleButton = (ImageView) view.findViewById(R.id.position_Btn6);
		invisibleButton.setVisibility(View.GONE);
		for (final Position position : Position.values()) {
			ImageView viewPositionButton = (ImageView) view.findViewById(POSITION_ID_TABLE.get(position));
			// Clicking the position already selected returns early with no beep or update.
			// Otherwise the old button gets the normal background, the clicked one the selected
			// background, and the new position is stored, labelled and pushed to the job setting
			// holder.
			viewPositionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Position selectedPosition = mSetting.getPosition();
					if(position.equals(selectedPosition)) {
						return ;
					}
					Logger.i(TAG, "Click " + position);
					Buzzer.onBuzzer(0);
					ImageView imageView = (ImageView)mRootView.findViewById(POSITION_ID_TABLE.get(selectedPosition));
					imageView.setBackgroundResource(R.drawable.bt_position_n);
					v.setBackgroundResource(R.drawable.bt_position_w);
					mSetting.setPosition(position);
					positionTextout();
	                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
	                jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
				}
			});
		}
		// Draws the label and the enabled state of the grid for the position already in mSetting.
		positionTextout();
		refreshButton();
	}

	// Shows the name of the selected position
	private void positionTextout() {
		// Label text comes from POSITION_STRING_TABLE keyed by the current position.
		TextView textView = (TextView)mRootView.findViewById(R.id.stamp_position);
		textView.setText(POSITION_STRING_TABLE.get(mSetting.getPosition()));
	}

	/**
	 * refresh Button.
	 */
	private void refreshButton() {
		ImageView imageView;
		boolean isRepeat = mSetting.getRepeat().getValue();
		boolean isZeroAngle = (mSetting.getAngle() == 0);
		boolean isEnabled = (!isRepeat && isZeroAngle);

		ImageView imageBase = (ImageView) mRootView.findViewById(R.id.stamp_position_image_base);
		KeyAvailability.setKeyAvailability(imageBase, isEnabled);

		for (Position keyName : Position.values()) {
			imageView = (ImageView) mRootView.findViewById(POSITION_ID_TABLE.get(keyName));
			// Change the button enable/disable.
			KeyAvailability.setKeyAvailability(imageView, isEnabled);
		}

		imageView = (ImageView) mRootView.findViewById(POSITION_ID_TABLE.get(mSetting.getPosition()));
		imageView.setBackgroundResource(isEnabled ? R.drawable.bt_position_w: R.drawable.bt_position_n);

		// Without repeat and with an angle the text is placed at the center
		if( !isRepeat && !isZeroAngle) {
			// Changes mSetting itself, so the label and later pushes of mSetting carry CENTER.
			mSetting.setPosition(Position.CENTER);
			imageView = (ImageView) mRootView.findViewById(POSITION_ID_TABLE.get(Position.CENTER));
			KeyAvailability.setKeyAvailability(imageView, true);
			imageView.setBackgroundResource(R.drawable.bt_position_w);
		}

		for (Position position : Position.values()) {
			imageView = (ImageView) mRootView.findViewById(POSITION_ID_TABLE.get(position));
			if(position.equals(mSetting.getPosition())) {
				imageView.setBackgroundResource(R.drawable.bt_position_w);
			} else {
				imageView.setBackgroundResource(R.drawable.bt_position_n);
			}
		}
		positionTextout();
	}

	/**
	 * refresh the list and the position buttons.
	 */
	protected void refresh() {
		// notifyDataSetChanged makes getView rebuild each row from mSetting, which also reassigns
		// the edit and feed fields; refreshButton then redraws the grid.
		mMyAdapter.notifyDataSetChanged();
		refreshButton();
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
			UIEventId.UIEVENT_CLOSE_SCREEN,
			CopyUIEventId.UIEVENT_CHANGE_APPINFO,
			CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {

		// Looks in the generic event map first, then in the copy-specific map; returns null when
		// neither holds the action.
		UIEventReceiver uiEventReceiver = mUIEventMap.get(action);

		if (uiEventReceiver == null) {
			uiEventReceiver = mCopyUIEventMap.get(action);
		}

		return uiEventReceiver;
	}

	/**
	 * On a close-screen event the working setting is reloaded by initTempAttributes and the list
	 * and grid are redrawn from it.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					initTempAttributes();
					refresh();
				}
			});
		}
	};

	/**
	 * Application-info and job-setting changes only redraw from the current mSetting.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh();
				}
			});

			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh();
				}
			});
		}
	};

    /**
     * Shows the angle range and limits typing to digits, at most as many as the max has; for a max
     * of 90 that is 2 characters. Values are still clamped when the edit is committed.
     */
    private void setAngleView(final View v) {

		final String SUFFIX = getString(R.string.txid_copy_copyprev_unit_angle);
    	TextView title_range = (TextView) v.findViewById(R.id.slist_1row_input_range);
		// Locale.ENGLISH keeps the range numbers in ASCII digits whatever the device locale.
		title_range.setText(String.format(Locale.ENGLISH, getString(R.string.txid_copy_range_number), mAngleMin, mAngleMax));

		// Limiting input values
		int col = Integer.toString(mAngleMax).length();
		InputFilter[] inputFilter = new InputFilter[] {
				new InputFilter.LengthFilter(col),
				new InputFilterUtility.NumberFilter()
		};

        mEditAngle = (SmartEditText) v.findViewById(R.id.slist_1row_input_feed01);
        mFeedAngle = (TextView) v.findViewById(R.id.slist_1row_input_feed02);
        mEditAngle.setFocusableInTouchMode(false);
		mEditAngle.setFilters(inputFilter);
		mEditAngle.setText(String.valueOf(mSetting.getAngle()));
        mFeedAngle.setText(mSetting.getAngle() + SUFFIX);

		mEditAngle.setVisibility(View.INVISIBLE);
		mFeedAngle.setVisibility(View.VISIBLE);

        mEditAngle.setEnabled(false);

        mEditAngle.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	// Commits on the Done action or an Enter key; any other action returns false so
            	// the default handling goes on.
            	if(actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ){

            		mUIManager.closeSkb();
            		mEditAngle.setEnabled(false);
            		// An empty field commits the minimum angle.
            		if(mEditAngle.getText().length() == 0) {
            			mSetting.setAngle(mAngleMin);
            			refresh();
            			mEditAngle.setText(String.valueOf(mAngleMin));
                		mFeedAngle.setText(mAngleMin + SUFFIX);
            		} else {

            			String val = mEditAngle.getText().toString();
						Logger.i(TAG,"EditText Angel Value+ = "+ val);
						// Non-digits are stripped before parsing, then the value is clamped; with
						// range 0 to 90, typing 95 stores 90 and shows 90 plus the unit.
						int angle = Integer.parseInt(val.replaceAll("[^0-9]",""));
						if(angle < mAngleMin) {
							mSetting.setAngle(mAngleMin);
							mEditAngle.setText(String.valueOf(mAngleMin));
							mFeedAngle.setText(mAngleMin + SUFFIX);
						} else if(angle > mAngleMax) {
							mSetting.setAngle(mAngleMax);
							mEditAngle.setText(String.valueOf(mAngleMax));
							mFeedAngle.setText(mAngleMax + SUFFIX);
						} else {
		            		mSetting.setAngle(angle);
		            		mEditAngle.setText(String.valueOf(angle));
		            		mFeedAngle.setText(angle + SUFFIX);
						}
            		}
            		// Needed because the angle decides whether the position grid is enabled; a
            		// nonzero angle with repeat off forces CENTER.
            		refresh();

            		mEditAngle.setVisibility(View.INVISIBLE);
            		mFeedAngle.setVisibility(View.VISIBLE);
    				// Pushes the committed angle to the job setting holder.
    				CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    				jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
            		return true;
            	}

            return false;
        	}
    	});
    }

    /**
     * Same edit flow as the angle row for the font size; with range 50 to 150 the filter allows 3
     * digits and typing 30 commits 50.
     */
    private void setPointSizeView(final View v) {

		final String SUFFIX = getString(R.string.txid_copy_copyprev_unit_fontsize);
    	TextView title_range = (TextView) v.findViewById(R.id.slist_1row_input_range);
		title_range.setText(String.format(Locale.ENGLISH, getString(R.string.txid_copy_range_number), mPointMin, mPointMax));

		// Limiting input values
		int col = Integer.toString(mPointMax).length();
		InputFilter[] inputFilter = new InputFilter[] {
				new InputFilter.LengthFilter(col),
				new InputFilterUtility.NumberFilter()
		};

        mEditSize = (SmartEditText) v.findViewById(R.id.slist_1row_input_feed01);
        mFeedSize = (TextView) v.findViewById(R.id.slist_1row_input_feed02);
        mEditSize.setFocusableInTouchMode(false);
		mEditSize.setFilters(inputFilter);
		mEditSize.setText(String.valueOf(mSetting.getFontSize()));
		mFeedSize.setText(mSetting.getFontSize() + SUFFIX);

		mEditSize.setVisibility(View.INVISIBLE);
		mFeedSize.setVisibility(View.VISIBLE);

        mEditSize.setEnabled(false);

        mEditSize.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	if(actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ){

            		// No refresh follows a size commit, since the font size does not affect the
            		// position grid.
            		mUIManager.closeSkb();
            		mEditSize.setEnabled(false);
            		if(mEditSize.getText().length() == 0) {
            			mSetting.setFontSize(mPointMin);
            			mEditSize.setText(String.valueOf(mPointMin));
                		mFeedSize.setText(mPointMin + SUFFIX);
            		} else {

            			String val = mEditSize.getText().toString();
						Logger.i(TAG,"EditText Point Value+ = "+ val);
						int point = Integer.parseInt(val.replaceAll("[^0-9]",""));
						if(point < mPointMin) {
							mSetting.setFontSize(mPointMin);
							mEditSize.setText(String.valueOf(mPointMin));
							mFeedSize.setText(mPointMin + SUFFIX);
						} else if(point > mPointMax) {
							mSetting.setFontSize(mPointMax);
							mEditSize.setText(String.valueOf(mPointMax));
							mFeedSize.setText(mPointMax + SUFFIX);
						} else {
		            		mSetting.setFontSize(point);
		            		mEditSize.setText(String.valueOf(point));
		            		mFeedSize.setText(point + SUFFIX);
						}
            		}

            		mEditSize.setVisibility(View.INVISIBLE);
            		mFeedSize.setVisibility(View.VISIBLE);
    				CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    				jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
            		return true;
            	}

            return false;
        	}
    	});
    }

    /**
     * Same edit flow for line spacing, whose row getView shows only while repeat is on.
     */
    private void setLineSpacingView(final View v) {

		final String SUFFIX = getString(R.string.txid_copy_copyprev_unit_line_spacing);
    	TextView title_range = (TextView) v.findViewById(R.id.slist_1row_input_range);
    	title_range.setText(String.format(Locale.ENGLISH, getString(R.string.txid_copy_range_number), mLineSpacingMin, mLineSpacingMax));

		// Limiting input values
		int col = Integer.toString(mLineSpacingMax).length();
		InputFilter[] inputFilter = new InputFilter[] {
				new InputFilter.LengthFilter(col),
				new InputFilterUtility.NumberFilter()
		};

        mEditLineSpacing = (SmartEditText) v.findViewById(R.id.slist_1row_input_feed01);
        mFeedLineSpacing = (TextView) v.findViewById(R.id.slist_1row_input_feed02);
        mEditLineSpacing.setFocusableInTouchMode(false);
        mEditLineSpacing.setFilters(inputFilter);
        mEditLineSpacing.setText(String.valueOf(mSetting.getLineSpacing()));
        mFeedLineSpacing.setText(mSetting.getLineSpacing() + SUFFIX);

        mEditLineSpacing.setVisibility(View.INVISIBLE);
        mFeedLineSpacing.setVisibility(View.VISIBLE);

        mEditLineSpacing.setEnabled(false);

        mEditLineSpacing.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ){

                    mUIManager.closeSkb();
                    mEditLineSpacing.setEnabled(false);
                    if(mEditLineSpacing.getText().length() == 0) {
                        mSetting.setLineSpacing(mLineSpacingMin);
                        mEditLineSpacing.setText(String.valueOf(mLineSpacingMin));
                        mFeedLineSpacing.setText(mLineSpacingMin + SUFFIX);
                    } else {

                        String val = mEditLineSpacing.getText().toString();
                        Logger.i(TAG,"EditText LineSpacing Value+ = "+ val);
                        // Example: with range 50 to 150, typing 200 commits 150 and shows 150 plus
                        // the unit.
                        int point = Integer.parseInt(val.replaceAll("[^0-9]",""));
                        if(point < mLineSpacingMin) {
                            mSetting.setLineSpacing(mLineSpacingMin);
                            mEditLineSpacing.setText(String.valueOf(mLineSpacingMin));
                            mFeedLineSpacing.setText(mLineSpacingMin + SUFFIX);
                        } else if(point > mLineSpacingMax) {
                            mSetting.setLineSpacing(mLineSpacingMax);
                            mEditLineSpacing.setText(String.valueOf(mLineSpacingMax));
                            mFeedLineSpacing.setText(mLineSpacingMax + SUFFIX);
                        } else {
                            mSetting.setLineSpacing(point);
                            mEditLineSpacing.setText(String.valueOf(point));
                            mFeedLineSpacing.setText(point + SUFFIX);
                        }
                    }

                    mEditLineSpacing.setVisibility(View.INVISIBLE);
                    mFeedLineSpacing.setVisibility(View.VISIBLE);
                    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                    jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
                    return true;
                }

            return false;
            }
        });
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_ok_button:
			Logger.i(TAG, "Click ok");
			if(!getUIManager().isTouchable()){
				Logger.i(TAG,"Ignore Click");
				break;
			}
			getUIManager().setTouchable(false);
			Buzzer.onBuzzer(0);
			sendUIEventCloseScreen(this);
			break;
		default:
			// Only the OK button registers this listener, so any other id is logged as an error.
			Logger.e(TAG,"Click invalid button:" + v.getId());
			break;
		}
	}

	/**
	 * Builds each row fresh on every call without reusing convertView; rows that should not appear
	 * are returned as an empty View.
	 */
	private class MyAdapter extends ArrayAdapter<String> {

        private LayoutInflater mInflater;
        private List<String> mItems;

        public MyAdapter(Context context, List<String> items) {
            // Resource 0 is passed because getView inflates its own layout per key.
            super(context, 0, items);

            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final String item = mItems.get(position);

            // The layout comes from FUNCTION_LAYOUT_TABLE and is inflated with no parent.
            View v = mInflater.inflate(FUNCTION_LAYOUT_TABLE.get(item), null);

            //-- font change --
			if (item.equalsIgnoreCase("font")) {
				// The font row appears only when the machine destination equals japan; otherwise
				// an empty View stands in for it. Its feed text uses the inherited
				// FONT_STRING_TABLE.
				if (!((SmartCopyApplication) getUIManager().getSmartAppApplication()).getMachineStatus().getDestination().equals("japan")) {
					View toBeDeleted = new View(getContext());
					return toBeDeleted;
				} else {
					TextView currentFontView = (TextView) v.findViewById(R.id.slist_1row_feed01);
					currentFontView.setText(FONT_STRING_TABLE.get(mSetting.getFont()));
				}
			}

			//-- pointSize
			if (item.equalsIgnoreCase("fontSize")) {
				// These calls reassign the matching edit and feed fields to the views of the row
				// just inflated.
				setPointSizeView(v);
			}

            //-- angle
			if (item.equalsIgnoreCase("angle")) {
				setAngleView(v);
			}

            //-- LineSpacing
            if (item.equalsIgnoreCase("lineSpacing")) {
                setLineSpacingView(v);
            }

			TextView functionName = (TextView) v.findViewById(R.id.slist_1row_title);
			if (functionName != null) {
				functionName.setText(FUNCTION_STRING_TABLE.get(item));
			}

			// Draws the checkbox image and selected background from the repeat flag.
			if(item.equalsIgnoreCase("repeat")) {
				boolean isRepeat = mSetting.getRepeat().getValue();
				ImageView checkView = (ImageView) v.findViewById(R.id.slist_1row_checkbox);
				ImageView checkBGView = (ImageView) v.findViewById(R.id.slist_1row_back);
				checkView.setImageResource(isRepeat ? R.drawable.icon_title_check02_w: R.drawable.icon_title_check02_n);
				checkBGView.setSelected(isRepeat);
			}

			// Line spacing is only shown when the text is repeated
			if (item.equalsIgnoreCase("lineSpacing")) {
				// setLineSpacingView has already run above, so the line spacing fields point at
				// this row even when an empty View is returned in its place.
				boolean isRepeat = mSetting.getRepeat().getValue();
				if (!isRepeat) {
					View toBeDeleted = new View(getContext());
					return toBeDeleted;
				}
			}

            // One listener per built row, dispatched by the row key.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	Logger.i(TAG, "Click " + item);
					Buzzer.onBuzzer(0);

					if(item.equalsIgnoreCase("repeat")) {
						// Repeat
						boolean isRepeat = !mSetting.getRepeat().getValue();
						ImageView checkView = (ImageView) v.findViewById(R.id.slist_1row_checkbox);
						checkView.setImageResource(isRepeat ? R.drawable.icon_title_check02_w: R.drawable.icon_title_check02_n);
		            	mSetting.setRepeat(isRepeat ? UnauthorizedCopyPreventionSetting.Repeat.ON : UnauthorizedCopyPreventionSetting.Repeat.OFF);
	    				CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
	    				jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
	    				refresh();
					} else if(item.equalsIgnoreCase("font")) {
						// Opens the font popup through UIEVENT_SHOW_POPUPWINDOW with the new
						// fragment under FRAGMENT, clearing touchable first so a repeated tap is
						// ignored.
						if(getUIManager().isTouchable() == true) {
							getUIManager().setTouchable(false);
							ParamSet param = new ParamSet();
							param.put("FRAGMENT",UnauthorizedCopyPreventionFontFragment.newInstance());
							getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
						}
					} else if(item.equalsIgnoreCase("fontSize")) {
						// FontSize
						mEditSize.setVisibility(View.VISIBLE);
						// Swaps the feed text for the edit field and enables it; the value is
						// committed in the editor listener set in setPointSizeView.
						mFeedSize.setVisibility(View.INVISIBLE);
						mEditSize.setEnabled(true);
						mUIManager.openSkb(mEditSize, v, 3);
						// Selecting all lets the first typed digits replace the old value.
						mEditSize.selectAll();

					} else if(item.equalsIgnoreCase("angle")) {
						// Angle
						mEditAngle.setVisibility(View.VISIBLE);
						// Same swap for the angle field; committing it through the editor listener
						// also refreshes the grid.
						mFeedAngle.setVisibility(View.INVISIBLE);
						mEditAngle.setEnabled(true);

						mUIManager.openSkb(mEditAngle, v, 3);
						mEditAngle.selectAll();
					} else if(item.equalsIgnoreCase("lineSpacing")) {
						// LineSpacing
						mEditLineSpacing.setVisibility(View.VISIBLE);
						// Same swap for the line spacing field, whose commit is handled in
						// setLineSpacingView.
						mFeedLineSpacing.setVisibility(View.INVISIBLE);
						mEditLineSpacing.setEnabled(true);

						mUIManager.openSkb(mEditLineSpacing, v, 3);
						mEditLineSpacing.selectAll();
					}
                }
            });
            return v;
        }
    }
}
