/*
 * Shows the second wizard step of the unauthorized copy prevention setting as a list of detail
 * rows. Each row shows a current value from mSetting, and tapping it opens a dedicated sub-screen
 * as a popup. onCreateView builds the adapter, loads temporary attributes and calls setup, which
 * wires the buttons and header, may reset an unusable effect and fills the list with the rows that
 * apply. UI events listed by getActions are dispatched through getActionReceiver to handlers that
 * redraw the rows or rebuild the header. Button and row clicks share the UI manager's touchable
 * flag, which each click clears before acting, so further taps are ignored while it stays false.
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
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;

/**
 * UnauthorizedCopyPrevention DetailFragment
 */
public class UnauthorizedCopyPreventionDetailFragment extends UnauthorizedCopyPreventionFragment implements View.OnClickListener {

	private static final String TAG = "UI:MA:UnauthDtilFrg";

	/**
	 * Created in onCreateView before setup runs; setup fills it and refresh redraws it.
	 */
	private CopyPreventAdapter mCopyPreventAdapter;

	/**
	 * UIEVENT Map
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			// Runs when some screen closes; the closed fragment decides whether rows reload and
			// how the header is restored.
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// A null or non-Fragment-typed entry fails the instanceof checks below, so
					// only the header branches can apply.
					Fragment fragment = (Fragment) event.getParam().get("FRAGMENT");
					// The closed fragment is of this screen's base type, so temporary attributes
					// are reloaded before the rows are redrawn from them.
					if (fragment instanceof UnauthorizedCopyPreventionFragment) {
						initTempAttributes();
						refresh();
					}

					// Blacklisted fragments only request a header update; the header is rebuilt
					// for any other fragment except this detail screen and the font screen.
					if (isWizzardBlacklist(fragment)) {
						updateHeaderRequest();
					} else if (!(fragment instanceof UnauthorizedCopyPreventionDetailFragment)
							&& !(fragment instanceof UnauthorizedCopyPreventionFontFragment)) {
						initializeHeader();
					}
				}
			});
			put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					String tag = (String) event.getParam().get("FRAGMENT_TAG");
					// Reacts only when the event names this fragment's tag; the null check runs
					// before equals.
					if (tag != null && tag.equals(getTag())) {
						initializeHeader();
					}
				}
			});

		}
	};

	/**
	 * CopyUIEVENT MAP
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			// Both copy events only redraw rows from the current mSetting and configuration,
			// without reloading temporary attributes.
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
	 * Creates a new instance.
	 *
	 * @return Fragment
	 */
	public static Fragment newInstance() {
		UnauthorizedCopyPreventionDetailFragment fragment = new UnauthorizedCopyPreventionDetailFragment();
		return fragment;
	}

	/**
	 * onCreateView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_copyprevention, container, false);

		mCopyPreventAdapter = new CopyPreventAdapter(getActivity(), new ArrayList<PreventionDetail>());

		// Must run before setup, which reads mSetting, mSupportedAttributes and mSelectedKind.
		initTempAttributes();
		setup(rootView);
		return rootView;
	}

	/**
	 * getActions
	 */
	@Override
	protected GenericId[] getActions() {
		// Each id here needs an entry in one of the two maps, since getActionReceiver looks
		// receivers up only there.
		return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
				UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		      };
	}

	/**
	 * getActionReceiver
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		UIEventReceiver uiEventReceiver = null;
		// EnumMap.get returns null for a key of another enum type, so a CopyUIEventId falls
		// through to the second map.
		uiEventReceiver = mUIEventMap.get(action);
		if (uiEventReceiver == null) {
			uiEventReceiver = mCopyUIEventMap.get(action);
		}
		// Null when neither map holds the action.
		return uiEventReceiver;
	}

	/**
	 * initializeHeader
	 */
	private void initializeHeader() {
		initializeHeader(this, getString(R.string.txid_copy_copyprevention_title1),
				getString(R.string.txid_copy_copyprevention_title2), false, false);
	}

	private void setup(View view) {
		ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
		imageOK.setOnClickListener(this);

		ImageView stepimage1 = (ImageView) view.findViewById(R.id.wizard_step1_icon);
		stepimage1.setImageResource(R.drawable.icon_wizardstep_01_n);
		TextView textStep1 = (TextView) view.findViewById(R.id.wizard_step1_title);
		textStep1.setText(getString(R.string.txid_copy_copyprevention_title1));

		ImageView stepimage2 = (ImageView) view.findViewById(R.id.wizard_step2_icon);
		stepimage2.setImageResource(R.drawable.icon_wizardstep_02_w);
		TextView textStep2 = (TextView) view.findViewById(R.id.wizard_step2_title);
		textStep2.setText(getString(R.string.txid_copy_copyprevention_title2));

		initializeHeader();

		ImageView imagePrev = (ImageView) view.findViewById(R.id.wizard_prev_button);
		imagePrev.setVisibility(View.VISIBLE);
		TextView textPrev = (TextView) view.findViewById(R.id.wizard_prev_text);
		textPrev.setVisibility(View.VISIBLE);
		imagePrev.setOnClickListener(this);
		registBackkey(imagePrev);

		// 機種別パターンチェック
		UnauthorizedCopyPreventionSetting.Effect CurrentEffect = mSetting.getEffect();
		// Assumes the supported attributes hold an "effect" list; the raw cast is unchecked.
		List<UnauthorizedCopyPreventionSetting.Effect> effectList =
				(List) mSupportedAttributes.get("effect");
		List<UnauthorizedCopyPreventionSetting.Effect> effectListOrder;
		if (mSelectedKind == UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING) {
			effectListOrder = UnauthorizedCopyPreventionEffectFragment.EFFECT_LIST_ORDER_DATA_SECURITY_FOR_COPYING;
		} else {
			effectListOrder = UnauthorizedCopyPreventionEffectFragment.EFFECT_LIST_ORDER_UNAUTHORIZED_COPY_PREVENTION_PATTERN;
		}
		// The effect must be both supported by the device and listed for the selected kind.
		// Example: with DATA_SECURITY_FOR_COPYING and an effect that is supported but absent from
		// that kind's order list, it becomes TEXT_BACKGROUND and is written back to the job
		// setting, so the stored selection matches what is shown.
		if (!effectList.contains(CurrentEffect) || !effectListOrder.contains(CurrentEffect)) {
			mSetting.setEffect(UnauthorizedCopyPreventionSetting.Effect.TEXT_BACKGROUND);
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
		}

		mCopyPreventAdapter.clear();
		// Starts from every PreventionDetail value in declaration order; rows that do not apply
		// are removed below.
		mCopyPreventAdapter.addAll(PreventionDetail.values());

		// Kindが「複写を使って不正コピーを防止」の場合、3項目はスキップ
		if (mSelectedKind.equals(UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING)) {
			mCopyPreventAdapter.remove(PreventionDetail.MASK_PATTERN);
			mCopyPreventAdapter.remove(PreventionDetail.COLOR);
			mCopyPreventAdapter.remove(PreventionDetail.DENSITY);
		}

		// 白黒機の場合、色を選択のみスキップ
		boolean isMonoMachine = isMonoMachine();
		if (isMonoMachine) {
			// COLOR may already be gone because of the kind check; removing an absent item leaves
			// the list unchanged, so both conditions can apply together.
			mCopyPreventAdapter.remove(PreventionDetail.COLOR);
		}

		ListView list = (ListView) view
				.findViewById(R.id.listview_1row);
		list.setAdapter(mCopyPreventAdapter);
	}

	private void refresh() {
		// Rows re-read mSetting and the configuration on every getView, so a data-set notification
		// is enough to show new values.
		mCopyPreventAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {

		// Ignores the click while touches are blocked, then blocks them so a second tap cannot run
		// the same action.
		if (!getUIManager().isTouchable()) {
			return;
		}
		getUIManager().setTouchable(false);
		Buzzer.onBuzzer(0);

		switch (view.getId()) {
		case (R.id.wizard_prev_button):
			Logger.i(TAG, "Click back");
			sendUIEventCloseScreen(this);
			break;
		case (R.id.popup_ok_button):
			Logger.i(TAG, "Click ok");
			// Sends the job setting update before closing the popup, then removes the header.
			sendUIEventUpdJobSetting();
			sendUIEventClosePopup(this);
			removeHeader();

			break;

		case (R.id.popup_cancel_button):
			Logger.i(TAG, "Click cancel");

			// Cancel clears both selected attributes before announcing the update, so listeners
			// see the reset values.
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			jobSetting.resetSelectedAttribute(UnauthorizedCopyPrevention.class);
			jobSetting.resetSelectedAttribute(UnauthorizedCopyPreventionSetting.class);

			sendUIEventUpdJobSetting();
			sendUIEventClosePopup(this);
			removeHeader();
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}

	/**
	 * Maps densities -2 to 2 to five notch images; any other value has no entry.
	 */
	private static final Map<Integer, Integer> DENSITY_IMAGE_MAP = new HashMap<Integer, Integer>();
	static {
		DENSITY_IMAGE_MAP.put(-2, R.drawable.notch_density_icon5_01);
		DENSITY_IMAGE_MAP.put(-1, R.drawable.notch_density_icon5_02);
		DENSITY_IMAGE_MAP.put(0, R.drawable.notch_density_icon5_03);
		DENSITY_IMAGE_MAP.put(1, R.drawable.notch_density_icon5_04);
		DENSITY_IMAGE_MAP.put(2, R.drawable.notch_density_icon5_05);
	}

	private class CopyPreventAdapter extends ArrayAdapter<PreventionDetail> {

		/**
		 * ArrayAdapter keeps the list passed to it, so clear, addAll and remove in setup change
		 * this same list and positions in getView stay in step.
		 */
		private List<PreventionDetail> mItems;

		private LayoutInflater mInflater;

		public CopyPreventAdapter(Context context, List<PreventionDetail> items) {
			// Resource id 0 is passed because getView inflates its own layouts.
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			final PreventionDetail item = mItems.get(position);

			// DENSITY rows need the layout holding image_density5; the other rows share the popup
			// row layout. A fresh view is inflated on each call, since convertView is not reused.
			if (item == PreventionDetail.DENSITY) {
				v = mInflater.inflate(R.layout.list_1row_i_feed1_density5, null);
			} else {
				v = mInflater.inflate(R.layout.list_1row_a_feed1_popup, null);
			}

			TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
			textTitle.setText(PREVENTION_STRING_TABLE.get(item));

			TextView feedTitle = (TextView) v.findViewById(R.id.list_1row_feed01);

			CopyConfigurationDataHolder config = getConfigurationDataHolder();

			switch (item) {
			case EFFECT:
				feedTitle.setText(EFFECT_STRING_TABLE.get(mSetting.getEffect()));
				break;
			case TEXT_KIND:
				UnauthorizedCopyPreventionSetting.TextKind textKind = mSetting.getTextKind();
				// USERTEXT shows the user's own text instead of a table label.
				if (textKind != null && textKind.equals(UnauthorizedCopyPreventionSetting.TextKind.USERTEXT)) {
					feedTitle.setText(mSetting.getUserTextString());
				} else {
					feedTitle.setText(TEXT_KIND_STRING_TABLE.get(textKind));
				}
				break;
			case TEXT_DETAIL:
				// TEXT_DETAIL shows no value; only its separator line is hidden.
				ImageView line = (ImageView) v.findViewById(R.id.list_1row_line);
				line.setVisibility(View.INVISIBLE);
				break;
			case MASK_PATTERN:
				feedTitle.setText(MASK_STRING_TABLE.get(mSetting.getMaskPattern()));
				// Mask is selectable only with the TEXT_BACKGROUND effect; with any other effect
				// the row is disabled but still shows the stored mask.
				boolean isEnable = mSetting.getEffect().equals(UnauthorizedCopyPreventionSetting.Effect.TEXT_BACKGROUND);
				KeyAvailability.setKeyAvailability(v, isEnable);
				break;
			case COLOR:
				feedTitle.setText(getColorString(mSetting.getColor()));
				// COLOR is enabled only while the configuration's UnauthorizedCopyPrevention is
				// OFF.
				isEnable = config.getUnauthorizedCopyPrevention().equals(
						UnauthorizedCopyPrevention.OFF);

				// Without the color stamp setting, the row is disabled and shows BLACK regardless
				// of the stored color.
				if (!getApplication().isEnabledStmpUnauthColorSetting()) {
					// Mono
					isEnable = false;
					feedTitle.setText(getColorString(UnauthorizedCopyPreventionSetting.Color.BLACK));
				}
				KeyAvailability.setKeyAvailability(v, isEnable);
				break;
			case DENSITY:
				ImageView densityView = (ImageView) v.findViewById(R.id.image_density5);
				// Example: density 1 picks notch_density_icon5_04; a value such as 3 gives null
				// and the layout's own image is kept.
				int density = mSetting.getDensity();
				Integer resId = DENSITY_IMAGE_MAP.get(density);

				if (resId != null) {
					densityView.setImageResource(resId.intValue());
				}

				// Same enablement rule as COLOR, without the color stamp check.
				isEnable = config.getUnauthorizedCopyPrevention().equals(
						UnauthorizedCopyPrevention.OFF);

				KeyAvailability.setKeyAvailability(v, isEnable);
				break;

			}

			// Each row gets its own listener that captures its item, so the switch below knows
			// which sub-screen to open.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!getUIManager().isTouchable()) {
						return;
					}
					getUIManager().setTouchable(false);
					Buzzer.onBuzzer(0);

					Fragment fragment;

					Logger.i(TAG, "Click " + String.valueOf(item));
					switch (item) {
					case EFFECT:
						fragment = UnauthorizedCopyPreventionEffectFragment.newInstance();
						break;
					case TEXT_KIND:
						fragment = UnauthorizedCopyPreventionTextKindFragment.newInstance();
						break;
					case TEXT_DETAIL:
						fragment = UnauthorizedCopyPreventionTextSetFragment.newInstance();
						break;
					case MASK_PATTERN:
						fragment = UnauthorizedCopyPreventionMaskFragment.newInstance();
						break;
					case COLOR:
						fragment = UnauthorizedCopyPreventionColorFragment.newInstance();
						break;
					case DENSITY:
						fragment = UnauthorizedCopyPreventionDensityFragment.newInstance();
						break;
					default:
						// Rows without a sub-screen return before any popup is shown.
						return;
					}
					// The sub-screen opens as a popup; when it closes, the close-screen handler
					// reloads attributes and redraws these rows.
					sendUIEventShowPopup(fragment);
					removeHeader();
				}
			});

			return v;
		}
	}
}
