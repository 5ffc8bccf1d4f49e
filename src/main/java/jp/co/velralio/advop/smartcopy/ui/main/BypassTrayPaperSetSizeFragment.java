/*
 * Lets the user pick the bypass-tray paper size on one wizard step, as a grid of sizes with a
 * radio mark on the current choice. When the view is created, temporary attributes are loaded from
 * the fragment arguments, and then refresh fills the grid. Refresh keeps only the sizes the job
 * settings support and orders them by the machine's paper-size region. The chosen size lives only
 * in the temporary attributes until it is bundled into the next or previous screen. UI events are
 * routed through two enum-keyed maps, and most of them trigger another refresh.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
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
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;

/**
 * Wizard step that reacts to clicks on the wizard buttons and forwards item clicks from its grid
 * adapter.
 */
public class BypassTrayPaperSetSizeFragment extends AbstractBypassTrayFragment
		implements View.OnClickListener {

	private static final String TAG = "UI:MA:BypsTryPprSetSzFrg";
	/**
	 * Rebuilt on every onCreateView, so it always belongs to the current root view.
	 */
	private MyAdapter mMyAdapter;
	/**
	 * Sent back with UIEVENT_CLOSE_SCREEN when the previous button is pressed.
	 */
	private String mPreviousFragmentTag;

	/**
	 * The bundle must carry "previous_fragment_tag" and the temporary attributes that onCreateView
	 * passes to initTempAttributes.
	 */
	public static Fragment newInstance(Bundle bundle) {
		Fragment fragment = new BypassTrayPaperSetSizeFragment();
		fragment.setArguments(bundle);

		return (fragment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.d_copy03_bypass02, container,
				false);

		// ArrayAdapter keeps the list it is given, so the adapter's clear and add calls change the
		// same list that mItems reads.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(),
				new ArrayList<PaperSize>());
		GridView ls = (GridView) rootView.findViewById(R.id.gridview);
		ls.setAdapter(mMyAdapter);

		Bundle bundle = getArguments();
		mPreviousFragmentTag = bundle
				.getString("previous_fragment_tag");

		// Must run before refresh, because refresh and getView read the selected size from the
		// temporary attributes.
		initTempAttributes(bundle);

		setup(rootView);
		refresh(rootView);

		return (rootView);
	}

	@Override
	protected GenericId[] getActions() {
		// Each action listed here has a receiver in mUIEventMap or mCopyUIEventMap, which
		// getActionReceiver searches.
		return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
				UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Looks up the UIEventId map first and falls back to the CopyUIEventId map; returns null
		// when neither has the action.
		UIEventReceiver o = mUIEventMap.get(action);
		if (o == null) {
			o = mCopyUIEventMap.get(action);
		}
		return o;
	}

	private void initializeHeader() {
		// Devices that support paper rolls get the four-step wizard header; all others get the
		// normal header, always at STEP2.
		if (Util.isSupportedPaperRollType(getUIManager()) == true) {
			initializeHeader4Step(this,
					getString(R.string.txid_copy_wizard_title_set_paper),
					SmartCopyFragment.WizardStep.STEP2, false);
		} else {
			initializeHeader(this,
					getString(R.string.txid_copy_wizard_title_set_paper),
					SmartCopyFragment.WizardStep.STEP2, false);
		}
	}

	private void setup(View rootView) {
		View pop_ok_layout = rootView.findViewById(R.id.pop_ok_layout);
		// The popup OK row is hidden on this screen, which moves on through the next button or an
		// item tap.
		pop_ok_layout.setVisibility(View.GONE);

		View next_view = rootView.findViewById(R.id.wizard_next_button);
		next_view.setOnClickListener(this);
		View prev_view = rootView.findViewById(R.id.wizard_prev_button);
		prev_view.setOnClickListener(this);
		registBackkey(prev_view);

		// Set header wizard_title
		TextView wizard_title = (TextView) rootView
				.findViewById(R.id.wizard_title);
		wizard_title.setText(R.string.txid_copy_wizard_title_set_paper);

		// Set header
		initializeHeader();
	}

	/**
	 * Rebuilds the grid contents, makes sure a size is selected, and enables or disables next. It
	 * needs a non-null root view.
	 */
	private void refresh(View rootView) {

		View next_view = rootView.findViewById(R.id.wizard_next_layout);
		View next_button = rootView.findViewById(R.id.wizard_next_button);
		Iterator<PaperSize> iterator;

		CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();

		@SuppressWarnings("unchecked")
		List<PaperSize> paperSizeList = (List<PaperSize>) copyJobSettingDataHolder
				.getSupportedAttributes(PaperSize.class);
		// ------------------------------------------------------------------
		// バイパス給紙シート サポート用紙サイズ一覧の取得
		// ------------------------------------------------------------------
		mMyAdapter.clear();
		List<PaperSize> psls = new ArrayList<PaperSize>();

		// First pass keeps the entries of SIZE_SET_LIST that also appear in the device's supported
		// PaperSize list.
		iterator = PaperSizeMetaData.SIZE_SET_LIST.iterator();
		while (iterator.hasNext()) {
			PaperSize ps = iterator.next();
			// ------------------------------------------------------------------
			// バイパス給紙用紙サイズ取得処理
			// ------------------------------------------------------------------
			if (paperSizeList.contains(ps))
				psls.add(ps);
		}

		List<PaperSize> sortTable;
		// The region string picks the display order. "north_america", "japan" and "china" each
		// have their own table, and any other value uses the Europe table.
		String dst = ((SmartCopyApplication) getUIManager()
				.getSmartAppApplication()).getMachineStatus().getPaperSizeType();

		if (dst.equals("north_america")) {
			sortTable = PaperSizeMetaData.SORT_TABLE_AMERICA;
		} else if (dst.equals("japan")) {
			sortTable = PaperSizeMetaData.SORT_TABLE_JAPAN;
		} else if (dst.equals("china")) {
			sortTable = PaperSizeMetaData.SORT_TABLE_ASIA;
		} else {
			sortTable = PaperSizeMetaData.SORT_TABLE_EUROPA;
		}

		// Second pass walks the sort table, so the grid follows the table's order. A supported
		// size that the table lacks is never shown.
		iterator = sortTable.iterator();
		while (iterator.hasNext()) {
			PaperSize ps = (PaperSize) iterator.next();
			if (psls.contains(ps))
				mMyAdapter.add(ps);
		}

		boolean hasSelected = mMyAdapter.isSelectedItems();
		// Example: if the grid shows two sizes and the temporary selection is null or a size not
		// shown, the first grid entry becomes the selection.
		if (hasSelected == false && mMyAdapter.isEmpty() == false) {
			// 未選択の場合、先頭を選択状態にする
			setTempAttribute(PaperSize.class, mMyAdapter.getItem(0));
		}

		mMyAdapter.notifyDataSetChanged();

		// 選択肢がない場合、NEXTボタンを無効にする
		Boolean isEnable = !mMyAdapter.isEmpty();
		KeyAvailability.setKeyAvailability(next_view, isEnable);
		next_button.setEnabled(isEnable);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.popup_cancel_button:
			// Touch is turned off before the work is done so a second tap is ignored. This method
			// never turns touch back on.
			if (getUIManager().isTouchable() == true) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click cancel");
				Buzzer.onBuzzer(0);

				CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
				// Cancel discards the selected values for all five paper attributes, tells
				// listeners that the job settings changed, closes the popup and removes the
				// header.
				jobSetting.resetSelectedAttribute(PaperSize.class);
				jobSetting.resetSelectedAttribute(PaperSizeCustomHorizontal.class);
				jobSetting.resetSelectedAttribute(PaperSizeCustomVertical.class);
				jobSetting.resetSelectedAttribute(PaperKind.class);
				jobSetting.resetSelectedAttribute(PaperThickness.class);

				sendUIEventUpdJobSetting();

				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));

				removeHeader();
			}
			break;

		case R.id.wizard_prev_button:
			if (getUIManager().isTouchable() == true) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click back");
				Buzzer.onBuzzer(0);

				ParamSet param = new ParamSet();
				param.put("FRAGMENT", this);
				// The temporary attributes travel back so the previous screen can keep the choices
				// made so far.
				param.put("PARAM_BUNDLE", getTempAttributesByBundle());
				param.put("FRAGMENT_TAG", mPreviousFragmentTag);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_CLOSE_SCREEN, param));
			}
			break;

		case R.id.wizard_next_button:
			if (getUIManager().isTouchable() == true) {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click next");
				Buzzer.onBuzzer(0);

				putUIEventNextScreen();
			}
			break;

		default:
			Logger.e(TAG, "Click invalid button:" + v.getId());
			break;
		}

	}

	/**
	 * The next wizard step is the paper kind screen, built from a bundle of the current temporary
	 * attributes.
	 */
	private void putUIEventNextScreen() {
		ParamSet param = new ParamSet();
		param.put("FRAGMENT",
				BypassTrayPaperKindFragment.newInstance(getTempAttributesByBundle()));

		postUIEventNextPopupWindow(param);
	}

	/**
	 * Grid adapter whose item views show a size's name, icon and selection state. Tapping an item
	 * selects it and moves straight to the next step.
	 */
	private class MyAdapter extends ArrayAdapter<PaperSize> implements
			View.OnClickListener {

		private LayoutInflater mInflater;
		private List<PaperSize> mItems;

		public MyAdapter(Context context, List<PaperSize> items) {
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reads the shared backing list, which refresh fills in sort-table order.
			PaperSize item = mItems.get(position);

			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.list_2row_a_2icon, null);
			}

			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			// Sizes that the job settings report as disabled are shown as unavailable but are
			// still listed.
			Boolean isEnabled = jobSetting.isEnabledAttribute(item);
			KeyAvailability.setKeyAvailability(v, isEnabled);

			TextView title = (TextView) v.findViewById(R.id.list_2row_title);
			// Only the first element of the returned resource array is used, as the title text.
			int id = getPaperSizeResId(item, 32)[0];
			title.setText(id);

			ImageView icon = (ImageView) v.findViewById(R.id.list_2row_figure);
			int icon_id = PaperSizeMetaData.getPaperSizeImageResId(item);

			Drawable drawable = ImageResource.getImageDrawable(getResources(),
					icon_id);

			icon.setImageDrawable(drawable);

			ImageView image_radio = (ImageView) v
					.findViewById(R.id.list_2row_title_radio);
			ImageView image_back = (ImageView) v
					.findViewById(R.id.list_2row_back);

			PaperSize selectedItem = (PaperSize) getTempAttribute(PaperSize.class);
			// Called on the grid item, so a null selection simply marks no row as selected.
			Boolean isSelected = item.equals(selectedItem);
			image_back.setSelected(isSelected);
			image_radio.setSelected(isSelected);

			// The tag carries the size so that onClick can recover it from the tapped view.
			v.setTag(item);
			v.setOnClickListener(this);

			return v;
		}

		@Override
		public void onClick(View v) {
			if (getUIManager().isTouchable() == true) {
				getUIManager().setTouchable(false);
				PaperSize item = (PaperSize) v.getTag();
				Logger.i(TAG, "Click " + item);
				Buzzer.onBuzzer(0);

				// The selection is stored first so that refresh redraws the radio marks and the
				// next screen's bundle includes the new size.
				setTempAttribute(PaperSize.class, item);

				refresh(BypassTrayPaperSetSizeFragment.this.getView());
				putUIEventNextScreen();
			}
		}

		/**
		 * Returns false when the temporary selection is null or is not among the sizes currently
		 * listed.
		 */
		public boolean isSelectedItems() {
			PaperSize selectedItem = (PaperSize) getTempAttribute(PaperSize.class);
			return mItems.contains(selectedItem);
		}
	}

	/**
	 * Filled by an instance initializer when the fragment is constructed, so its receivers exist
	 * before any event arrives.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Bundle bundle;
					Fragment fragment = null;
					try {
						// If a parameter has the wrong type, the catch leaves bundle null. In that
						// case the temporary attributes are left unchanged and only the header
						// check runs.
						bundle = (Bundle) event.getParam().get(
								"PARAM_BUNDLE");
						fragment = (Fragment) event.getParam().get(
								"FRAGMENT");
					} catch (Exception e) {
						bundle = null;
					}

					if (bundle != null) {
						initTempAttributes(bundle);

						// Returning from the paper kind step restores this step's header before
						// the grid is rebuilt.
						if (fragment instanceof BypassTrayPaperKindFragment) {
							initializeHeader();
						}
						refresh(getView());
					}

					if (isWizzardBlacklist(fragment)) {
						updateHeaderRequest();
					}
				}
			});

			put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					String tag = (String) event.getParam().get(
							"FRAGMENT_TAG");
					// The wizard header event is handled only when it names this fragment's own
					// tag.
					if (tag != null && tag.equals(getTag())) {
						initializeHeader();
					}
				}
			});
		}
	};

	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// A change to the app info can change the region or the supported sizes, so
					// the grid is rebuilt.
					refresh(getView());
				}
			});

			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Job settings decide which sizes are supported and enabled, so every update
					// rebuilds the grid.
					refresh(getView());
				}
			});
		}
	};
}
