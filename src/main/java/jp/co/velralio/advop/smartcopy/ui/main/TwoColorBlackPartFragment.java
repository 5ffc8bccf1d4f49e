/*
 * Shows a screen for choosing the black-part colour of a two-colour copy setting. When the view is
 * created, it reads the supported SpecialColorSetting attributes from the job setting holder. It
 * fills a basic colour list with the fixed palette entries that are supported, sizes both
 * ListViews by row count and hides the registered colour list. Tapping a basic colour row writes
 * that colour into the selected SpecialColorSetting, highlights the row, sends a job-setting
 * update and asks to close the screen. The change-app-info and update-job-setting UI events both
 * rebuild the basic list, and each row's radio and background selection is recomputed from the
 * selected attribute every time the row is drawn.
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
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;

public class TwoColorBlackPartFragment extends SmartCopyFragment{
	private final static String TAG = "UI:MA:TwClrBlckPrtFrg";

	/**
	 * Fixed palette whose order is the display order of the basic list; setListDataBasicColor
	 * keeps only the entries found in the supported "blackPartColor" list, so an unsupported
	 * colour simply drops out without leaving a gap.
	 */
	public final static SpecialColorSetting.TwoColor[] BASIC_COLOR_SETTING_LIST = {
			SpecialColorSetting.TwoColor.YELLOW,
			SpecialColorSetting.TwoColor.BEIGE,
			SpecialColorSetting.TwoColor.ORANGE,
			SpecialColorSetting.TwoColor.RED,
			SpecialColorSetting.TwoColor.LIGHT_GREEN,
			SpecialColorSetting.TwoColor.CYAN,
			SpecialColorSetting.TwoColor.PINK,
			SpecialColorSetting.TwoColor.MAGENTA,
			SpecialColorSetting.TwoColor.GREEN,
			SpecialColorSetting.TwoColor.MARINE_BLUE,
			SpecialColorSetting.TwoColor.BLUE,
			SpecialColorSetting.TwoColor.PERPLE,
			SpecialColorSetting.TwoColor.BLACK
	};

	/**
	 * User-registered colour slots USER1 to USER15, kept in the same enum as the basic palette.
	 */
	public final static SpecialColorSetting.TwoColor[] REGISTER_COLOR_SETTING_LIST = {
			SpecialColorSetting.TwoColor.USER1,
			SpecialColorSetting.TwoColor.USER2,
			SpecialColorSetting.TwoColor.USER3,
			SpecialColorSetting.TwoColor.USER4,
			SpecialColorSetting.TwoColor.USER5,
			SpecialColorSetting.TwoColor.USER6,
			SpecialColorSetting.TwoColor.USER7,
			SpecialColorSetting.TwoColor.USER8,
			SpecialColorSetting.TwoColor.USER9,
			SpecialColorSetting.TwoColor.USER10,
			SpecialColorSetting.TwoColor.USER11,
			SpecialColorSetting.TwoColor.USER12,
			SpecialColorSetting.TwoColor.USER13,
			SpecialColorSetting.TwoColor.USER14,
			SpecialColorSetting.TwoColor.USER15
	};

	private TextView mTextView;
	private TextView mTextView_BC;
	private TextView mTextView_RC;

	private ListView mListView1;
	private ListView mListView2;
	private RelativeLayout backbtn;

    private BasicColorListAdapter mBasicColorListAdapter;
    /**
     * Backing list shared with mBasicColorListAdapter, so adapter add and clear calls change this
     * list.
     */
    private final List<BasicColorList> mBasicColorUiList = new ArrayList<BasicColorList>();
    private RegisterColorListAdapter mRegistColorListAdapter;
    private final List<RegisterColorList> mRegistColorUiList = new ArrayList<RegisterColorList>();
	/**
	 * Row sizing constants: each row is given 80 plus a 12 divider, 92 in total, when a list
	 * height is computed.
	 */
	private final int DIVIDER_HEIGHT = 12;
	private final int LIST_HEIGHT = 80;

	/**
	 * Creates the fragment with an empty argument Bundle; no arguments are read back in the shown
	 * code.
	 */
	public static Fragment newInstance()
	{
		Fragment f = new TwoColorBlackPartFragment();
		Bundle args = new Bundle();

		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.listview_index, container, false);

		mTextView = (TextView) rootView.findViewById(R.id.top_title_titlename);
		mTextView.setText(R.string.txid_copy_black_part_color);
		mTextView_BC = (TextView) rootView.findViewById(R.id.list_1_title);
		mTextView_BC.setText(R.string.txid_copy_kari_basic_color);
		mTextView_RC = (TextView) rootView.findViewById(R.id.list_2_title);
		mTextView_RC.setText(R.string.txid_copy_kari_regist_color);

		backbtn = (RelativeLayout) rootView.findViewById(R.id.top_title_bkarea);
		// The touchable flag is switched off before anything else, so a second tap that arrives
		// while the screen is closing is ignored.
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click back");
					Buzzer.onBuzzer(0);
					sendUIEventCloseScreen(TwoColorBlackPartFragment.this);
				}
			}
		});
		registBackkey(backbtn);
		setListData(rootView);

		return rootView;
	}

	@SuppressWarnings("unchecked")
	public void setListData(View v)
	{
        // Supported values come back as a loosely typed map, so each entry is cast by key; a
        // missing key gives null, and the code treats null as a count of zero.
        Map<String, Object> SpecialColorSupportTable =
        		(Map<String, Object>) getJobSettingDataHolder().getSupportedAttributes(SpecialColorSetting.class);

        // BasicColor List
		List<SpecialColorSetting.TwoColor> BlackPartColorList =
				(List<SpecialColorSetting.TwoColor>)SpecialColorSupportTable.get("blackPartColor");
		int num_blackPartColor = 0;
		if(BlackPartColorList != null)
		{
			num_blackPartColor = BlackPartColorList.size();
		}
		// RegisterColor List
		Capability.UserColorNameList userColorNameList =
				(Capability.UserColorNameList)SpecialColorSupportTable.get("userColorName");
		int num_userColor = 0;
		if(userColorNameList != null)
		{
			num_userColor = userColorNameList.size();
		}

		// BasicColor List
		mListView1 = (ListView) v.findViewById(R.id.listview_1_title);
		mBasicColorListAdapter = new BasicColorListAdapter (
				getActivity().getApplicationContext(), mBasicColorUiList);

		// The basic list is sized for the supported black-part colours minus the user colours, and
		// it is hidden when that difference is zero.
		if((num_blackPartColor - num_userColor) == 0)
		{
			mTextView_BC.setVisibility(View.GONE);
			mListView1.setVisibility(View.GONE);
		}

		mListView1.setAdapter(mBasicColorListAdapter);
		setListDataBasicColor();
		// Height is set in pixels so the list shows every row without scrolling; for example, 16
		// supported colours with 3 user colours gives 13 rows × 92 = 1196.
		mListView1.getLayoutParams().height = (LIST_HEIGHT + DIVIDER_HEIGHT) * (num_blackPartColor - num_userColor);

		// RegisterColor List
		mListView2 = (ListView) v.findViewById(R.id.listview_2_title);
		mRegistColorListAdapter = new RegisterColorListAdapter (
				getActivity().getApplicationContext(), mRegistColorUiList);
		mListView2.setAdapter(mRegistColorListAdapter);
		// Sized for the user colour count, although the registered list is hidden just below.
		mListView2.getLayoutParams().height = (LIST_HEIGHT + DIVIDER_HEIGHT) * num_userColor;

		// The registered color list is always hidden
		num_userColor = 0;
		if(num_userColor == 0)
		{
			mTextView_RC.setVisibility(View.GONE);
			mListView2.setVisibility(View.GONE);
		}
	}

	private void setListDataBasicColor()
	{
		// Clearing first lets this run again on every UI event without adding duplicate rows.
		mBasicColorListAdapter.clear();
        Map<String, Object> SpecialColorSupportTable =
        		(Map<String, Object>) getJobSettingDataHolder().getSupportedAttributes(SpecialColorSetting.class);

		@SuppressWarnings("unchecked")
		List<SpecialColorSetting.TwoColor> BlackPartColorList =(List<SpecialColorSetting.TwoColor>)
				SpecialColorSupportTable.get("blackPartColor");

		for(SpecialColorSetting.TwoColor value : BASIC_COLOR_SETTING_LIST) //BasicColor各設定で、対応していないColorがあれば除外
		{
			if(BlackPartColorList != null && BlackPartColorList.contains(value))
			{
				// Each row uses the title2 layout with a blank info text, so the getView branch
				// that attaches the click listener is always taken for basic rows.
				mBasicColorListAdapter.add(new BasicColorList(value, R.string.txid_blank, R.layout.list_1row_g_title2));
			}
		}
		mBasicColorListAdapter.notifyDataSetChanged();
	}

	/**
	 * Caches the row views and the colour each row stands for. The click listeners read the colour
	 * through this holder, so they follow whatever colour a recycled row shows at that moment.
	 */
	private class ColorViewHolder{
	    TextView text_fb_value;
	    TextView text_fb_measure_value1;
		ImageView image_radio;
		ImageView image_back;
		SpecialColorSetting.TwoColor mSelectBlackPartColor;
	};

	//基本色のデータ構造
	private class BasicColorList {
		/**
		 * Left null by the constructor; getView fills it from CopyResource each time the row is
		 * drawn.
		 */
		Integer strId_title;
	    int strId_feedback1;
		int layoutId;
		SpecialColorSetting.TwoColor selectBasicColor;//色情報

		public BasicColorList(SpecialColorSetting.TwoColor basicColor,
				int strId_feedback1,
				int layoutId) {
			this.selectBasicColor = basicColor;
			this.strId_feedback1 = strId_feedback1;
			this.layoutId = layoutId;
		}
	}

	//ユーザ登録色のデータ構造
	private class RegisterColorList {
		String string_title;
	    int strId_feedback1;
		int layoutId;
		SpecialColorSetting.TwoColor selectRegisterColor;//色情報

		public RegisterColorList(SpecialColorSetting.TwoColor registerColor,
				String string_title,
				int strId_feedback1,
				int layoutId) {
			this.selectRegisterColor = registerColor;
			this.string_title = string_title;
			this.strId_feedback1 = strId_feedback1;
			this.layoutId = layoutId;
		}
	}

	private class BasicColorListAdapter extends ArrayAdapter <BasicColorList> {
		private LayoutInflater inflater;

		public BasicColorListAdapter(Context context,
				List<BasicColorList> objects) {
			super(context, 0, objects);
			this.inflater =
					(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The row data is read through the ListView rather than the adapter's own getItem, so
			// the parent must be the ListView this adapter is attached to.
			ListView listView = (ListView) parent;
			BasicColorList data = (BasicColorList) listView.getItemAtPosition(position);
			final ColorViewHolder holder;

			if (convertView == null) {
				holder = new ColorViewHolder();
				// Inflated without a parent. The holder is stored as the view's tag so that
				// recycled views can be reused in the else branch.
				convertView = inflater.inflate(data.layoutId, null);
				convertView.setTag(holder);
			} else {
				holder = (ColorViewHolder) convertView.getTag();
			}

			// The holder's colour and view references are rewritten on every call, because a
			// recycled view may have shown a different colour before.
			holder.mSelectBlackPartColor = data.selectBasicColor;
			int id = CopyResource.getSpecialColorSettingTwoColorResId(data.selectBasicColor);
			data.strId_title = id;
		    holder.text_fb_value = (TextView)convertView.findViewById(R.id.list_1row_title);
		    holder.text_fb_value.setText(data.strId_title);
			holder.image_radio = (ImageView)convertView.findViewById(R.id.list_1row_title_radio);
			holder.image_back = (ImageView)convertView.findViewById(R.id.list_1row_back);

			if(data.layoutId == R.layout.list_1row_g_title2) {
			    holder.text_fb_measure_value1 = (TextView)convertView.findViewById(R.id.list_1row_info);
			    holder.text_fb_measure_value1.setText(data.strId_feedback1);

				// The click listener is installed through setKeyConflictingAttribute together with
				// the SpecialColorSetting class, rather than set directly on the view.
				setKeyConflictingAttribute(convertView, SpecialColorSetting.class,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (getUIManager().isTouchable()) {
									getUIManager().setTouchable(false);
									Logger.i(TAG, "Click " + holder.mSelectBlackPartColor);
									Buzzer.onBuzzer(0);
									// The setting is stored first, so the update event sent just
									// after already carries the new black-part colour. The
									// selection marks set here are then confirmed by
									// setSelectedItem when notifyDataSetChanged redraws the rows.
									setSpecialColorSetting(holder);
									ImageView imageBack = (ImageView) v.findViewById(R.id.list_1row_back);
									ImageView image_radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
									imageBack.setSelected(true);
									image_radio.setSelected(true);
									sendUIEventUpdJobSetting();
									mBasicColorListAdapter.notifyDataSetChanged();
									postUIEventCloseScreen(TwoColorBlackPartFragment.this);
								}
							}
						});
			}
			// Runs for every row, whatever its layout, so recycled rows lose a selection mark they
			// showed for another colour.
			setSelectedItem(holder);
			return convertView;
	    }
	}

	private class RegisterColorListAdapter extends ArrayAdapter <RegisterColorList> {
		private LayoutInflater inflater;

		public RegisterColorListAdapter(Context context,
				List<RegisterColorList> objects) {
			super(context, 0, objects);
			this.inflater =
					(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListView listView = (ListView) parent;
			RegisterColorList data = (RegisterColorList) listView.getItemAtPosition(position);
			final ColorViewHolder holder;

			if (convertView == null) {
				holder = new ColorViewHolder();
				convertView = inflater.inflate(data.layoutId, null);
				convertView.setTag(holder);
			} else {
				holder = (ColorViewHolder) convertView.getTag();
			}

			holder.mSelectBlackPartColor = data.selectRegisterColor;
		    holder.text_fb_value = (TextView)convertView.findViewById(R.id.list_1row_title);
		    holder.text_fb_value.setText(data.string_title);
			holder.image_radio = (ImageView)convertView.findViewById(R.id.list_1row_title_radio);
			holder.image_back = (ImageView)convertView.findViewById(R.id.list_1row_back);

			if(data.layoutId == R.layout.list_1row_g_title2) {
			    holder.text_fb_measure_value1 = (TextView)convertView.findViewById(R.id.list_1row_info);
			    holder.text_fb_measure_value1.setText(data.strId_feedback1);

				setKeyConflictingAttribute(convertView, SpecialColorSetting.class,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (getUIManager().isTouchable()) {
									getUIManager().setTouchable(false);
									Buzzer.onBuzzer(0);
									setSpecialColorSetting(holder);
									holder.image_radio.setSelected(true);
									holder.image_back.setSelected(true);
									sendUIEventUpdJobSetting();
									mRegistColorListAdapter.notifyDataSetChanged();
									postUIEventCloseScreen(TwoColorBlackPartFragment.this);
								}
							}
						});
			}
			setSelectedItem(holder);
			return convertView;
	    }
	}

	/**
	 * Compares the holder's colour with the black-part colour in the currently selected attribute.
	 * Both images are set either way, because a recycled row may still carry the other state.
	 */
	private void setSelectedItem(final ColorViewHolder holder){
		SpecialColorSetting mSpecialColorSetting =
				(SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(SpecialColorSetting.class);
		SpecialColorSetting.TwoColor mSelectedItem = mSpecialColorSetting.getBlackPartColor();
		if(mSelectedItem.equals(holder.mSelectBlackPartColor)) {
			holder.image_radio.setSelected(true);
			holder.image_back.setSelected(true);
		} else {
			holder.image_radio.setSelected(false);
			holder.image_back.setSelected(false);
		}
	}

	/**
	 * Reads the whole selected attribute, changes only its black-part colour and stores it back,
	 * so the other fields of that object are left as they were.
	 */
	private void setSpecialColorSetting(final ColorViewHolder holder)
	{
		SpecialColorSetting spcs = (SpecialColorSetting) getJobSettingDataHolder().getSelectedAttribute(SpecialColorSetting.class);
		spcs.setBlackPartColor(holder.mSelectBlackPartColor);
		getJobSettingDataHolder().setSelectedAttribute(SpecialColorSetting.class, spcs);
	}

	/**
	 * Rebuilds only the basic list; the registered list is not refreshed here.
	 */
	private void updateJobSetting()
	{
		setListDataBasicColor();
	}

	/**
	 * EnumMap filled in an instance initialiser. Both events lead to the same rebuild, so the rows
	 * match the job settings after either one.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
		put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent evt) {
				updateJobSetting();
			}
		});
		put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				updateJobSetting();
			}
		});
	}};

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}
}
