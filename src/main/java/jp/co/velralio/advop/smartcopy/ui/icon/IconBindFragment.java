/*
 * Shows the copy bind setting as a tile made of two alternative layouts inside one inflated view.
 * One is an unset layout with a placeholder image and unset text; the other is a set layout whose
 * two images and feedback text come from the current job settings. Each refresh uses isSetBind to
 * pick which layout is visible, then rebuilds the set layout from the OriginalSide, PrintSide,
 * Combine and OriginalMode selections and the configured CombineOrder. Job-setting and app-info
 * events both trigger that refresh, and a tap opens the bind-side popup. The static
 * getIconResourceId methods derive the same images from a bare attribute set, with no view.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.BindSideFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

public class IconBindFragment extends SmartCopyFragment {
	private static final String TAG = "UI:IC:BindFrg";
	/**
	 * The four booklet and magazine PrintSide values, the same ones newInstance checks, which
	 * refresh passes to setIconAvailability for both layouts.
	 */
	private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {
			PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
			PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT };
	/**
	 * Feedback text per PrintSide for a one-sided original; left and right variants share one
	 * string, so only booklet versus magazine changes the text.
	 */
	private static final Map<PrintSide, Integer> FEEDBACK_ONESIDE_TEXT_TABLE = new HashMap<>();
	static {
		FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.MAGAZINE_LEFT,
				R.string.txid_copy_bind_feedback_oneside_magazine);
		FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.MAGAZINE_RIGHT,
				R.string.txid_copy_bind_feedback_oneside_magazine);
		FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.BOOKLET_LEFT,
				R.string.txid_copy_bind_feedback_oneside_booklet);
		FEEDBACK_ONESIDE_TEXT_TABLE.put(PrintSide.BOOKLET_RIGHT,
				R.string.txid_copy_bind_feedback_oneside_booklet);
	}
	/**
	 * Feedback text per PrintSide for a top-to-top duplex original; it holds the same strings as
	 * the top-to-bottom table, so both duplex originals show identical text.
	 */
	private static final Map<PrintSide, Integer> FEEDBACK_TOPTOTOP_TEXT_TABLE = new HashMap<>();
	static {
		FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.MAGAZINE_LEFT,
				R.string.txid_copy_bind_feedback_duplex_magazine);
		FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.MAGAZINE_RIGHT,
				R.string.txid_copy_bind_feedback_duplex_magazine);
		FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.BOOKLET_LEFT,
				R.string.txid_copy_bind_feedback_duplex_booklet);
		FEEDBACK_TOPTOTOP_TEXT_TABLE.put(PrintSide.BOOKLET_RIGHT,
				R.string.txid_copy_bind_feedback_duplex_booklet);
	}
	private static final Map<PrintSide, Integer> FEEDBACK_TOPTOBOTTOM_TEXT_TABLE = new HashMap<>();
	static {
		FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.MAGAZINE_LEFT,
				R.string.txid_copy_bind_feedback_duplex_magazine);
		FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.MAGAZINE_RIGHT,
				R.string.txid_copy_bind_feedback_duplex_magazine);
		FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.BOOKLET_LEFT,
				R.string.txid_copy_bind_feedback_duplex_booklet);
		FEEDBACK_TOPTOBOTTOM_TEXT_TABLE.put(PrintSide.BOOKLET_RIGHT,
				R.string.txid_copy_bind_feedback_duplex_booklet);
	}
	/**
	 * Two-level lookup used by refreshSetting: OriginalSide picks one of the three tables above,
	 * then PrintSide picks the string. Values are typed Object, so the reader must cast them back
	 * to Map. Example: TOP_TO_BOTTOM then BOOKLET_LEFT gives
	 * txid_copy_bind_feedback_duplex_booklet; an OriginalSide not listed here yields null and only
	 * an error is logged.
	 */
	private static final Map<OriginalSide, Object> FEEDBACK_TEXT_TABLE = new HashMap<>();
	static {
		FEEDBACK_TEXT_TABLE.put(OriginalSide.ONE_SIDED,
				FEEDBACK_ONESIDE_TEXT_TABLE);
		FEEDBACK_TEXT_TABLE.put(OriginalSide.TOP_TO_TOP,
				FEEDBACK_TOPTOTOP_TEXT_TABLE);
		FEEDBACK_TEXT_TABLE.put(OriginalSide.TOP_TO_BOTTOM,
				FEEDBACK_TOPTOBOTTOM_TEXT_TABLE);
	}

	/**
	 * Set in onCreateView and read by refresh and getLayout; while it is null refresh returns at
	 * once, so events that arrive before the view exists change nothing.
	 */
	private View mRootView = null;
	/**
	 * Created together with the view so refresh can hand the same listener to both layouts.
	 */
	private View.OnClickListener mIconClickListener = null;

	/**
	 * Returns null instead of a fragment when the job settings support none of the four booklet or
	 * magazine print sides, so callers must handle null; one supported value is enough.
	 */
	public static Fragment newInstance(
			final CopyJobSettingDataHolder jobSetting) {
		Fragment fragment = null;
		final boolean isSupportedMagagineLeft = jobSetting
				.isSupportedAttribute(PrintSide.MAGAZINE_LEFT);
		final boolean isSupportedMagagineRight = jobSetting
				.isSupportedAttribute(PrintSide.MAGAZINE_RIGHT);
		final boolean isSupportedBookletLeft = jobSetting
				.isSupportedAttribute(PrintSide.BOOKLET_LEFT);
		final boolean isSupportedBookletRight = jobSetting
				.isSupportedAttribute(PrintSide.BOOKLET_RIGHT);
		if (!isSupportedMagagineLeft && !isSupportedMagagineRight
				&& !isSupportedBookletLeft && !isSupportedBookletRight) {
			Logger.i(TAG, "Not supported Bind");
		} else {
			fragment = new IconBindFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both the unset and the set tile live in this one layout and are switched by visibility,
		// not by swapping views.
		mRootView = inflater.inflate(R.layout.fragment_icon_combine, container,
				false);
		mIconClickListener = new IconClickListener();
		// Static content (title, popup marker, and the unset tile's placeholder image and text) is
		// filled once here; refresh later changes only visibility and the set tile's dynamic
		// content.
		setup4Unset(getLayout(mRootView, false));
		setup4Set(getLayout(mRootView, true));
		refresh(mRootView);

		return mRootView;
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(final GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	/**
	 * Filled by an instance initializer on an anonymous EnumMap subclass, so the receivers exist
	 * as soon as the fragment is constructed; both lead to the same full refresh.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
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

	private void setup4Unset(RelativeLayout layout) {
		TextView titleView = (TextView) layout.findViewById(R.id.icon_title);
		titleView.setText(getString(R.string.txid_copy_bind_title));
		ImageView imageIcon = (ImageView) layout.findViewById(R.id.icon_popup);
		imageIcon.setVisibility(View.VISIBLE);
		ImageView imageUnsetIcon = (ImageView) layout
				.findViewById(R.id.icon_image);
		imageUnsetIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_setting_none_06));
		TextView titleUnsetView = (TextView) layout
				.findViewById(R.id.icon_feedback);
		titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));
	}

	private void setup4Set(RelativeLayout layout) {
		TextView titleView = (TextView) layout.findViewById(R.id.icon_title);
		titleView.setText(getString(R.string.txid_copy_bind_title));
		ImageView imageIcon = (ImageView) layout.findViewById(R.id.icon_popup);
		imageIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * With no job settings, or with bind not set, the unset tile shows; otherwise the set tile is
	 * rebuilt first and then shown. Icon availability is updated for both tiles only when job
	 * settings exist, so with null settings their earlier availability stays as it was.
	 */
	private void refresh(View view) {

		if (mRootView == null) {
			return;
		}

		final RelativeLayout layoutUnset = getLayout(mRootView, false);
		final RelativeLayout layoutSet = getLayout(mRootView, true);

		final CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null)
		{
			layoutSet.setVisibility(View.GONE);
			layoutUnset.setVisibility(View.VISIBLE);
		} else {
			if (!isSetBind(getJobSettingDataHolder())) {
				layoutSet.setVisibility(View.GONE);
				layoutUnset.setVisibility(View.VISIBLE);

			} else {
				CopyConfigurationDataHolder config = getConfigurationDataHolder();
				refreshSetting(layoutSet, jobSetting, config);
				layoutUnset.setVisibility(View.GONE);
				layoutSet.setVisibility(View.VISIBLE);
			}
			setIconAvailability(layoutUnset, CHECK_ATTR_LIST,
					mIconClickListener, isSetBind(getJobSettingDataHolder()));
			setIconAvailability(layoutSet, CHECK_ATTR_LIST, mIconClickListener,
					isSetBind(getJobSettingDataHolder()));
		}
	}

	/**
	 * When a lookup fails, the previous image or text stays in place rather than being cleared.
	 * config must be non-null because getCombineOrder is called on it directly.
	 */
	private void refreshSetting(RelativeLayout layout,
			CopyJobSettingDataHolder jobSetting,
			CopyConfigurationDataHolder config) {
		ImageView originalView = (ImageView) layout
				.findViewById(R.id.icon_image_left);
		OriginalSide originalSide = (OriginalSide) jobSetting
				.getSelectedAttribute(OriginalSide.class);
		Integer originalResId = CopyResource.getSmallImageResId(originalSide);
		if (originalResId != null) {
			originalView
					.setImageDrawable(ImageResource.getImageDrawable(
							getResources(), originalResId));
		}

		ImageView copyView = (ImageView) layout
				.findViewById(R.id.icon_image_right);
		PrintSide printSide = (PrintSide) jobSetting
				.getSelectedAttribute(PrintSide.class);
		Combine combine = (Combine) jobSetting
				.getSelectedAttribute(Combine.class);
		OriginalMode originalMode = (OriginalMode) jobSetting
				.getSelectedAttribute(OriginalMode.class);
		CombineOrder combineOrder = config.getCombineOrder();
		int combineResId = CopyResource.getCombineSmallImageResId(printSide,
				combine, originalMode, combineOrder);
		// Applied without the null check used for the left image, so whatever id
		// getCombineSmallImageResId returns is set as is.
		copyView.setImageResource(combineResId);

		TextView titleView = (TextView) layout.findViewById(R.id.icon_feedback);
		@SuppressWarnings("unchecked")
		final Map<PrintSide, Integer> table = (Map<PrintSide, Integer>) FEEDBACK_TEXT_TABLE
				.get(originalSide);
		if (table == null) {
			Logger.e(TAG, "Can't get feedback table", new Throwable());
		} else {
			final Integer resId = table.get(printSide);
			if (resId == null) {
				Logger.e(TAG, "Can't get resource ID", new Throwable());
			} else {
				String feedback = getString(resId);
				titleView.setText(feedback);
			}
		}
	}

	/**
	 * True gives layout_e_bt_small_06, the set tile; false gives layout_e_bt_small_01, the unset
	 * tile. The lookup runs on mRootView.
	 */
	private RelativeLayout getLayout(View rootView, boolean isSetting) {
		int i = (isSetting) ? R.id.layout_e_bt_small_06
				: R.id.layout_e_bt_small_01;
		return (RelativeLayout) mRootView.findViewById(i);
	}

	/**
	 * Null job settings count as not set; otherwise the result equals isSetBind.
	 */
	@Override
	public boolean isSetting(final CopyJobSettingDataHolder jobSetting,
			final CopyConfigurationDataHolder configHolder) {
		return (jobSetting == null) ? false : isSetBind(jobSetting);
	}

	/**
	 * Touch is switched off on the UI manager before the popup event is sent, so a quick second
	 * tap is only logged and ignored.
	 */
	public class IconClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			if (!getUIManager().isTouchable()) {
				Logger.i(TAG, "Ignore Click");
			} else {
				getUIManager().setTouchable(false);
				Logger.i(TAG, "Click");
				Buzzer.onBuzzer(0);
				// The popup content is passed to the UI manager under the "FRAGMENT" key of the
				// event parameters.
				ParamSet param = new ParamSet();
				param.put("FRAGMENT",
						BindSideFragment.newInstance());
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
			}
		}

	}

	/**
	 * View-free counterpart of the left image in refreshSetting; returns -1 when bind is not set
	 * or no image exists for the OriginalSide.
	 */
	public static int getIconResourceIdLeft(CopyRequestAttributeSet attrs) {
		if (isSetBind(attrs)) {
			OriginalSide originalSide = (OriginalSide) attrs
					.get(OriginalSide.class);
			Integer originalResId = CopyResource
					.getSmallImageResId(originalSide);
			if (originalResId != null) {
				return originalResId;
			}
		}
		return -1;
	}

	/**
	 * View-free counterpart of the right image, but OriginalMode is fixed to VERTICAL instead of
	 * the job's selection, so the result can differ from the tile when the job uses another mode.
	 * Returns -1 when bind is not set or the image id is 0.
	 */
	public static int getIconResourceIdRight(CopyRequestAttributeSet attrs,
			CombineOrder order) {
		if (isSetBind(attrs)) {
			PrintSide printSide = (PrintSide) attrs.get(PrintSide.class);
			Combine combine = (Combine) attrs.get(Combine.class);
			OriginalMode originalMode = OriginalMode.VERTICAL;
			int combineImageResId = CopyResource.getCombineSmallImageResId(
					printSide, combine, originalMode, order);
			if (combineImageResId != 0) {
				return combineImageResId;
			}
		}
		return -1;
	}
}
