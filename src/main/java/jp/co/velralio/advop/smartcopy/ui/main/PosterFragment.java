/*
 * Shows a popup where the user picks how a one-sided original is split into a poster of 2, 4 or 9
 * pages, and writes that choice into the shared copy job settings. onCreateView reads the current
 * Poster attribute, turns NONE into INTO2, fills both list adapters in setup and draws them with
 * refresh. Clicking a row changes only mSelectedItem and redraws. OK stores it and Cancel stores
 * Poster.NONE; both then send a job-setting update and a close-popup event. Job-setting update
 * events redraw and may reset and close the popup on a conflict.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

public class PosterFragment extends SmartCopyFragment implements View.OnClickListener {

	private static final String TAG = "UI:MA:PstrFrg";

	/**
	 * Fixed display order of the poster rows; setup adds only the entries the job settings report
	 * as supported, so the list can hold fewer than three rows.
	 */
	private static final Poster[] POSTER_LIST_ORDER = {
			Poster.INTO2,
			Poster.INTO4,
			Poster.INTO9
	};

	private static final Map<Poster, Integer> POSTER_STRING_TABLE = new HashMap<Poster, Integer>();

	static {
		POSTER_STRING_TABLE.put(
				Poster.INTO2,
				R.string.txid_copy_poster_1into2);
		POSTER_STRING_TABLE.put(
				Poster.INTO4,
				R.string.txid_copy_poster_1into4);
		POSTER_STRING_TABLE.put(
				Poster.INTO9,
				R.string.txid_copy_poster_1into9);
	}

	private View mRootView;
	/**
	 * The row shown as checked and written to the job settings on OK; changing it stores nothing
	 * until OK.
	 */
	private Poster mSelectedItem;
	private OriginalAdapter mOriginalAdapter;
	private PosterAdapter mPosterAdapter;

	public static Fragment newInstance() {
		Fragment fragment = new PosterFragment();
		return fragment;
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		mRootView = inflater.inflate(
				R.layout.fragment_poster,
				container,
				false);

		mPosterAdapter = new PosterAdapter(
				getActivity(),
				new ArrayList<Poster>());
		mOriginalAdapter = new OriginalAdapter(
				getActivity(),
				new ArrayList<OriginalSide>());

		// The cast expects the holder to return a Poster for Poster.class, and the result must not
		// be null because equals is called on it next.
		mSelectedItem = (Poster) getJobSettingDataHolder().getSelectedAttribute(Poster.class);

		// NONE means poster copying is off, so INTO2 is preselected to give the list a checked
		// row; e.g. a job with Poster.NONE opens with the 1-into-2 row checked, and the stored
		// value stays NONE until OK.
		if (mSelectedItem.equals(Poster.NONE)) {
			mSelectedItem = Poster.INTO2;
		}

		// setup must run before refresh, since refresh redraws the adapters that setup fills and
		// reads the image views from the inflated root.
		setup(mRootView);
		refresh(mRootView);
		return mRootView;
	}

	@Override
	protected GenericId[] getActions() {
		// mCopyUIEventMap holds receivers only for the two CopyUIEventId entries, so
		// getActionReceiver returns null for the close-screen id.
		return new GenericId[] {
				UIEventId.UIEVENT_CLOSE_SCREEN,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Filled by an instance-initializer block at construction; the receivers read mRootView when
	 * an event arrives, not when they are created.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			put(
					CopyUIEventId.UIEVENT_CHANGE_APPINFO,
					new UIEventReceiver() {

						@Override
						public void onReceiveUIEvent(UIEvent event) {
							refresh(mRootView);
						}
					});

			put(
					CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {

						@Override
						public void onReceiveUIEvent(UIEvent event) {
							// Only when the event carries TRIGGER_SET_PAPER_MTRAY as true does the
							// redraw also check the selection for a conflict; a missing key counts
							// as false.
							boolean isSetPaper = getParamBoolean(
									event,
									"TRIGGER_SET_PAPER_MTRAY",
									false);
							refresh(mRootView, isSetPaper);
						}
					});
		}
	};

	private void setup(View view) {

		// ラベル
		TextView labelCombineSettings = (TextView) view.findViewById(R.id.popup_title);
		labelCombineSettings.setText(R.string.txid_copy_poster_title);

		// キャンセルボタン
		ImageView buttonCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
		buttonCancel.setOnClickListener(this);
		TextView labelCancel = (TextView) view.findViewById(R.id.popup_cancel_text);
		labelCancel.setText(R.string.txid_copy_dlgbtn_release);

		// OKボタン
		ImageView buttonOk = (ImageView) view.findViewById(R.id.popup_ok_button);
		buttonOk.setOnClickListener(this);

		// リスト(原稿)
		mOriginalAdapter.clear();
		// The original list always holds this single ONE_SIDED row, matching the ONE_SIDED
		// original that both OK and Cancel store.
		mOriginalAdapter.add(OriginalSide.ONE_SIDED);
		ListView listOrignView = (ListView) view.findViewById(R.id.combine_original_list);
		listOrignView.setAdapter(mOriginalAdapter);

		// リスト(ポスター)
		mPosterAdapter.clear();
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		for (Poster poster: POSTER_LIST_ORDER) {
			// When the holder is null, no poster rows are added and the list stays empty.
			if (jobSetting != null && jobSetting.isSupportedAttribute(poster)) {
				mPosterAdapter.add(poster);
			}
		}
		ListView listView = (ListView) view.findViewById(R.id.combine_copy_list);
		listView.setAdapter(mPosterAdapter);
	}

	private void refresh(View view) {
		refresh(view, false);
	}

	private void refresh(View view, boolean isCheckConflict) {
		// On a conflict the settings are reset and the popup is closed, but the image and list
		// redraw below still runs on the view.
		if (isCheckConflict && isConflictingAttribute(mSelectedItem)) {
			onConflicting();
		}
		// 原稿出力イメージの更新
		refreshOriginalSideOutputImage(view);
		// コピー出力イメージの更新
		refreshPrintSideOutputImage(view);

		mOriginalAdapter.notifyDataSetChanged();
		mPosterAdapter.notifyDataSetChanged();
	}

	/**
	 * Stores the same defaults as Cancel, but closes through closePopupWindow instead of sending
	 * UIEVENT_CLOSE_POPUPWINDOW.
	 */
	private void onConflicting() {
		getJobSettingDataHolder().setSelectedSideAttributes(
				OriginalSide.ONE_SIDED,
				PrintSide.ONE_SIDED,
				Combine.NONE,
				Poster.NONE
		);
		sendUIEventUpdJobSetting();
		closePopupWindow(this);
	}

	private void refreshOriginalSideOutputImage(View view) {

		// 原稿出力イメージ
		ImageView imageOutput = (ImageView)view.findViewById(R.id.combine_original_output);
		// The original-side image is fixed; only the copy-side image follows the selection.
		imageOutput.setImageResource(R.drawable.icon_output02_poster);
	}

	private void refreshPrintSideOutputImage(View view) {
		// コピー出力イメージ
		ImageView imageOutput = (ImageView)view.findViewById(R.id.combine_copy_output);

		Integer resId = CopyResource.getPosterOutputImageResId(mSelectedItem);
		// When CopyResource has no image for the selection, the previous image stays shown.
		if (resId != null) {
			imageOutput.setImageResource(resId);
		}
	}

	@Override
	public void onClick(View view) {

		// Touch is turned off before handling so a second tap is ignored while this one is
		// processed. The Cancel and OK paths leave it off while the popup closes; only the
		// conflicting OK path turns it back on.
		if ( !getUIManager().isTouchable() ){
			return;
		}
		getUIManager().setTouchable(false);

		switch(view.getId()) {
		case R.id.popup_cancel_button:
			Logger.i(TAG, "Click cancel");
			Buzzer.onBuzzer(0);
			// Cancel turns poster off (Poster.NONE) rather than restoring the value the popup
			// opened with.
			getJobSettingDataHolder().setSelectedSideAttributes(
					OriginalSide.ONE_SIDED,
					PrintSide.ONE_SIDED,
					Combine.NONE,
					Poster.NONE
			);
			sendUIEventUpdJobSetting();
			ParamSet param = new ParamSet();
			param.put("FRAGMENT", this);
			getUIManager().sendUIEvent(new UIEvent(getActivity(),
					UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
			break;

		case R.id.popup_ok_button:
			// While the selection conflicts, OK does nothing and the popup stays open; touch is
			// turned back on so another row can be picked.
			if (isConflictingAttribute(mSelectedItem)) {
				Logger.i(TAG, "Ignore click OK. conflict");
				getUIManager().setTouchable(true);
				break;
			}
			Logger.i(TAG, "Click ok");
			Buzzer.onBuzzer(0);
			// Alongside the chosen poster, OK forces a one-sided original and print and clears
			// combine.
			getJobSettingDataHolder().setSelectedSideAttributes(
					OriginalSide.ONE_SIDED,
					PrintSide.ONE_SIDED,
					Combine.NONE,
					mSelectedItem
			);
			sendUIEventUpdJobSetting();
			ParamSet param2 = new ParamSet();
			param2.put("FRAGMENT", this);
			getUIManager().sendUIEvent(new UIEvent(getActivity(),
					UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param2));
			break;

		default:
			Logger.e(TAG, "Click invalid button: " + view.getId());
			break;
		}

	}

	/**
	 * Draws every original row as enabled and checked with the one-sided label, whatever the item.
	 */
	private class OriginalAdapter extends ArrayAdapter<OriginalSide> {

		private List<OriginalSide> mItems;
		private LayoutInflater mInflater;

		public OriginalAdapter(Context context, List<OriginalSide> items) {
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			OriginalSide side = mItems.get(position);
			View listView = convertView;

			if (listView == null) {
				listView = mInflater.inflate(R.layout.d_copy06_inout01_listitem, null);
			}

			ImageView imageBack = (ImageView) listView.findViewById(R.id.inout_list_back);
			ImageView imageRadio = (ImageView) listView.findViewById(R.id.inout_list_radio);

			boolean isEnabled = true;

			listView.setEnabled(isEnabled);
			imageBack.setEnabled(isEnabled);

			// The background depends on the row's position: a lone row gets _01, otherwise the
			// first gets _08, the last _10 and the middle rows _09. With one item the first branch
			// wins, even though that row is also at position 0.
			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}

			KeyAvailability.setKeyAvailability(imageRadio, isEnabled);

			boolean isSelected = true;
			imageBack.setSelected(isSelected);
			imageRadio.setSelected(isSelected);

			TextView textTitle = (TextView)listView.findViewById(R.id.inout_list_title);
			textTitle.setText(R.string.txid_copy_duplex_1sided);

			return listView;
		}
	}

	/**
	 * Draws each supported poster row with its enabled state from the job settings and its checked
	 * state from mSelectedItem.
	 */
	private class PosterAdapter extends ArrayAdapter<Poster> {

		private List<Poster> mItems;
		private LayoutInflater mInflater;

		public PosterAdapter(Context context, List<Poster> items) {
			super(context,0, items);
			mItems = items;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final Poster item = mItems.get(position);
			// Reads the selection once so every check in this draw compares against the same
			// value.
			final Poster selectedItem = mSelectedItem;
			View listView = convertView;

			if (listView == null) {
				listView = mInflater.inflate(R.layout.d_copy06_inout01_listitem, null);
			}

			ImageView imageBack = (ImageView)listView.findViewById(R.id.inout_list_back);
			ImageView imageRadio = (ImageView)listView.findViewById(R.id.inout_list_radio);

			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			boolean isEnabled = jobSetting.isEnabledAttribute(item);

			listView.setEnabled(isEnabled);
			imageBack.setEnabled(isEnabled);

			KeyAvailability.setKeyAvailability(imageRadio, isEnabled);

			boolean isSelected = item.equals(selectedItem);
			imageBack.setSelected(isSelected);
			imageRadio.setSelected(isSelected);

			// Same position scheme as the original list; e.g. three rows get _08, _09, _10 from
			// top to bottom, while only INTO2 and INTO4 would get _08 and _10.
			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}

			TextView textTitle = (TextView)listView.findViewById(R.id.inout_list_title);
			Integer resId = CopyResource.getPosterIconTextResId(item);
			// Unboxing needs CopyResource to return a label for every listed Poster; a null result
			// would throw NullPointerException here.
			textTitle.setText(resId.intValue());

			// A click on the row that is already selected is ignored. Otherwise the selection
			// changes and refresh runs without a conflict check; its notifyDataSetChanged redraws
			// every row with the new checked state and updates the copy-side image.
			setKeyConflictingAttribute(listView, item, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!item.equals(mSelectedItem)) {
						Logger.i(TAG, "Click " + String.valueOf(item));
						Buzzer.onBuzzer(0);
						mSelectedItem = item;
						refresh(mRootView);
					}
				}
			});

			return listView;
		}
	}
}
