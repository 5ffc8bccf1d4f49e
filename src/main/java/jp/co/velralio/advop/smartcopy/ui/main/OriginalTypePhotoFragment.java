/*
 * Lists the photo original types chosen by the caller, limited to those the job setting supports,
 * each with a title, guidance text and icon, and stores the tapped type as the selected
 * OriginalType. newInstance writes the types into the argument bundle as their string values.
 * setup converts them back with OriginalType.getSupportedValue, filters them with
 * isSupportedAttribute and binds the adapter once. Later app-info and job-setting events only call
 * notifyDataSetChanged, so the items stay fixed after onCreateView while the selection marks are
 * re-read from the holder on each bind. A row tap stores the type, sends a job-setting update and
 * posts a screen close.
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
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;

/**
 * 原稿種類を設定するクラスです。
 */
public class OriginalTypePhotoFragment extends SmartCopyFragment implements
		View.OnClickListener {
	private static final String TAG = "UI:MA:OrgTypPhtFrg";
	private static final String KEY_ORIGINAL_TYPE_LIST = "originalTypelist";
	
	/**
	 * The TEXT_PHOTO_* and PHOTO_* variants of each finish map to the same string, so either
	 * variant shows the same title.
	 */
	private static final Map<OriginalType, Integer> PHOTOTYPE_TEXT_TABLE = new HashMap<OriginalType, Integer>();
	static {
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.TEXT_PHOTO_GLOSSY, R.string.txid_copy_list_title_phototype_glossy);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.TEXT_PHOTO_PRINTED, R.string.txid_copy_list_title_phototype_printed);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.TEXT_PHOTO_COPIES, R.string.txid_copy_list_title_phototype_copies);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.PHOTO_GLOSSY, R.string.txid_copy_list_title_phototype_glossy);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.PHOTO_PRINTED, R.string.txid_copy_list_title_phototype_printed);
		PHOTOTYPE_TEXT_TABLE.put(OriginalType.PHOTO_COPIED, R.string.txid_copy_list_title_phototype_copies);
	}
	
	/**
	 * Uses the same pairing as the title table: each text and photo variant shares one guidance
	 * string.
	 */
	private static final Map<OriginalType, Integer> PHOTOTYPE_GUIDANCE_TABLE = new HashMap<OriginalType, Integer>();
	static {		
		PHOTOTYPE_GUIDANCE_TABLE.put(OriginalType.TEXT_PHOTO_GLOSSY, R.string.txid_copy_list_guidance_phototype_glossy);
		PHOTOTYPE_GUIDANCE_TABLE.put(OriginalType.TEXT_PHOTO_PRINTED, R.string.txid_copy_list_guidance_phototype_printed);
		PHOTOTYPE_GUIDANCE_TABLE.put(OriginalType.TEXT_PHOTO_COPIES, R.string.txid_copy_list_guidance_phototype_copies);
		PHOTOTYPE_GUIDANCE_TABLE.put(OriginalType.PHOTO_GLOSSY, R.string.txid_copy_list_guidance_phototype_glossy);
		PHOTOTYPE_GUIDANCE_TABLE.put(OriginalType.PHOTO_PRINTED, R.string.txid_copy_list_guidance_phototype_printed);
		PHOTOTYPE_GUIDANCE_TABLE.put(OriginalType.PHOTO_COPIED, R.string.txid_copy_list_guidance_phototype_copies);
	}
	
	/**
	 * The variants share one icon per finish; a type absent here gets no icon set in getView.
	 */
	private static final Map<OriginalType, Integer> PHOTOTYPE_ICON_TABLE = new HashMap<OriginalType, Integer>();
	static {
		PHOTOTYPE_ICON_TABLE.put(OriginalType.TEXT_PHOTO_GLOSSY, R.raw.icon_value_originaltype_09);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.TEXT_PHOTO_PRINTED, R.raw.icon_value_originaltype_08);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.TEXT_PHOTO_COPIES, R.raw.icon_value_originaltype_10);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.PHOTO_GLOSSY, R.raw.icon_value_originaltype_09);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.PHOTO_PRINTED, R.raw.icon_value_originaltype_08);
		PHOTOTYPE_ICON_TABLE.put(OriginalType.PHOTO_COPIED, R.raw.icon_value_originaltype_10);
	}
	
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them;
	 * arguments come only from newInstance.
	 */
	public OriginalTypePhotoFragment() {
	}

	/**
	 * Kept so the event receivers can pass the root view to refresh.
	 */
	private View mRootView;
	private PictureTypeAdapter mPictureTypeAdapter;
	
	public static Fragment newInstance(List<OriginalType> originalTypes) {
		Fragment fragment = new OriginalTypePhotoFragment();
		Bundle args = new Bundle();
		String[] originalTypeList = getOriginalTypeList(originalTypes);
		args.putStringArray(KEY_ORIGINAL_TYPE_LIST, originalTypeList);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Each type is stored as its String value, and the list order is kept.
	 */
	private static String[] getOriginalTypeList(List<OriginalType> originalTypes) {
		List<String> list = new ArrayList<String>();
		for (OriginalType originalType : originalTypes) {
			list.add((String) originalType.getValue());
		}
		return list.toArray(new String[0]);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.listview_1row, container, false);

		// Must exist before setup, which clears and fills it and then attaches it to the list
		// view.
		mPictureTypeAdapter = new PictureTypeAdapter(getActivity(), new ArrayList<OriginalType>());

		setup(mRootView);
		refresh(mRootView);

		return mRootView;
	}

	// ---------------------------------------------------------------------------------------
	// UIEVENT Receiver
	// ---------------------------------------------------------------------------------------
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Both events only redraw the rows; the set of types built in setup does not
					// change.
					refresh(mRootView);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {

						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(mRootView);
						}
					});
		}
	};

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	private void setup(View rootView) {

		// タイトルと戻るボタンのセットアップ
		RelativeLayout layoutTitle = (RelativeLayout) rootView
				.findViewById(R.id.top_title_layout);
		TextView textTitle = (TextView) layoutTitle
				.findViewById(R.id.top_title_titlename);
		textTitle.setText(getText(R.string.txid_copy_title_photoType));

		RelativeLayout imageBack = (RelativeLayout) layoutTitle
				.findViewById(R.id.top_title_bkarea);
		// The back area goes through this fragment's onClick, which dispatches on the view id.
		imageBack.setOnClickListener(this);
		registBackkey(imageBack);

		/*
		 * NOTE: ArrayAdapterに選択肢を設定
		 */
		// データ設定
		mPictureTypeAdapter.clear();

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		Bundle args = getArguments();
		// The argument array is present only when the fragment was created through newInstance.
		List<String> list = Arrays.asList(args
				.getStringArray(KEY_ORIGINAL_TYPE_LIST));
		List<OriginalType> originalTypes = OriginalType.getSupportedValue(list);

		for (OriginalType originalType : originalTypes) {
			// Types the job setting does not support are left out, and the rest keep the order
			// that getSupportedValue returns.
			boolean isSupported = jobSetting.isSupportedAttribute(originalType);
			if (isSupported) {
				mPictureTypeAdapter.add(originalType);
			}
		}

		ListView listOriginalType = (ListView) rootView.findViewById(R.id.listview_1row);
		listOriginalType.setAdapter(mPictureTypeAdapter);
	}

	/**
	 * rootView is not used; this only makes the adapter rebind its rows so the selection marks
	 * update.
	 */
	private void refresh(View rootView) {
		mPictureTypeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_title_bkarea:
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click back");
				Buzzer.onBuzzer(0);
				sendUIEventCloseScreen(this);
			}

			break;

		default:
			// Any id other than the back area is only logged.
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	/**
	 * Stores the type in the shared holder and then notifies listeners, so other screens and this
	 * list see the new value.
	 */
	private void setOriginalType(OriginalType originalType) {

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		jobSetting.setSelectedAttribute(OriginalType.class, originalType);
		
		sendUIEventUpdJobSetting();
	}

	// ---------------------------------------------------------------------------------------
	// Adapter
	// ---------------------------------------------------------------------------------------
	public class PictureTypeAdapter extends ArrayAdapter<OriginalType> {

		/**
		 * This is the same list object the ArrayAdapter was built with, so the add calls in setup
		 * show up here.
		 */
		private List<OriginalType> mItems;
		private LayoutInflater mInflater;

		public PictureTypeAdapter(Context context, List<OriginalType> items) {
			super(context, 0, items);
			this.mItems = items;
			this.mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final OriginalType item = mItems.get(position);

			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.list_1row_h_guidance_2icon, null);
			}

			ImageView imageBack = (ImageView) v
					.findViewById(R.id.list_1row_back);
			ImageView imageRadio = (ImageView) v
					.findViewById(R.id.list_1row_title_radio);

			// 選択状態を設定
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			// The selection is read on each bind, which is why the notifyDataSetChanged call in
			// refresh is enough to move the mark.
			OriginalType selectedItem = (OriginalType) jobSetting
					.getSelectedAttribute(OriginalType.class);
			boolean isSelected = item.equals(selectedItem);

			imageBack.setSelected(isSelected);
			// The radio drawable is swapped directly, while the background uses the selected
			// state.
			imageRadio.setImageResource(isSelected ? R.drawable.icon_title_radio_w : R.drawable.icon_title_radio_n);

			TextView textTitle = (TextView) v
					.findViewById(R.id.list_1row_title);
			textTitle.setText(PHOTOTYPE_TEXT_TABLE.get(item));
			
			TextView guidance = (TextView) v
					.findViewById(R.id.list_1row_guidance);
			guidance.setText(PHOTOTYPE_GUIDANCE_TABLE.get(item));					
			
			// アイコンが定義されている場合のみpictureを表示
			ImageView imageIcon = (ImageView) v
					.findViewById(R.id.list_1row_picture);
			Integer resId = PHOTOTYPE_ICON_TABLE.get(item);
			if (resId != null) {
				imageIcon.setImageDrawable(ImageResource.getImageDrawable(
						getResources(), resId));
			}

			// The listener captures item itself, not a view tag, and is handed to
			// setKeyConflictingAttribute together with the row and its type.
			setKeyConflictingAttribute(v, item, new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					if (getUIManager().isTouchable()) {
						getUIManager().setTouchable(false);
						Logger.i(TAG, "Click " + String.valueOf(item));
						Buzzer.onBuzzer(0);
						
						// The selection is stored and the update is sent before the close is
						// posted.
						setOriginalType(item);

						postUIEventCloseScreen(OriginalTypePhotoFragment.this);
					}
				}
			});

			return v;
		}
	}
}
