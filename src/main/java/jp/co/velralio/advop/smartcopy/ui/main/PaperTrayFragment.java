/*
 * Drives the copy screen where the user picks a paper tray: an auto-tray button, a bypass (manual)
 * tray button, one row per physical tray, a legend of restriction marks, and a guide panel for the
 * selected tray. Each redraw goes through refresh, which reads the selected PaperTray from the
 * job-setting holder and the tray status map from machine status. refresh runs on view creation
 * and from every registered UI event receiver. A click that changes the tray stores it, broadcasts
 * a job-setting update and starts an authorization check. That check locks the buttons through
 * mIsTrayListBtnClickable until UIEVENT_AUTH_CHECK_END unlocks them. mPaperTraySet caches which
 * trays had rows built, and mBypassPopup remembers the bypass detail popup so its close event can
 * be recognised.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.CopyUIManager;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetPaperWeightResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.InputTrays;

/**
 * 用紙トレイ選択画面。
 *
 */
public class PaperTrayFragment extends SmartCopyFragment implements View.OnClickListener {
	/**
	 * Log tag passed to every Logger call in this class.
	 */
	private static final String TAG = "UI:MA:PprTryFrg";
	
	/**
	 * While true, refresh styles the auto, bypass and tray-row buttons through
	 * setKeyConflictingAttribute. While false, which is during an authorization check, only the
	 * unselected buttons are disabled and the selected one keeps its look. It is written only by
	 * setAllKeyAvailability.
	 */
	protected boolean mIsTrayListBtnClickable = true;
	
	/**
	 * Root view inflated in onCreateView; every event receiver passes it to refresh, so it must be
	 * set before any registered event is delivered.
	 */
	private View mRootView;
	/**
	 * Title-bar back area found in setup; setAllKeyAvailability enables or disables it together
	 * with the clickable flag.
	 */
	private View mBackBtn;
	/**
	 * Popup opened from the bypass button when detail setting is enabled; the close-popup receiver
	 * compares against it so that closing some other popup does not unlock or redraw this screen.
	 */
	private Fragment mBypassPopup = null;
	/**
	 * Key set of the tray status map at the last time the tray rows were rebuilt; refresh compares
	 * it by content to choose between updating rows in place and rebuilding them all.
	 */
	private Set<PaperTray> mPaperTraySet;
	/**
	 * Loaded once per view creation; the same instance is attached to the remain-level icon of
	 * every tray row whose status reports the tray as moving.
	 */
	private Animation mTrayMoveAnimation = null;
	
	/**
	 * Receivers for the framework's standard UI events, keyed by the IDs that getActions
	 * registers; getActionReceiver checks this map before the copy-specific one.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {{
		put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				// A machine state change can alter tray status, so the whole screen is redrawn.
				refresh(mRootView);
			}
		});
		put(UIEventId.UIEVENT_CLOSE_POPUPWINDOW, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				// Events without a ParamSet, or whose "FRAGMENT" entry is not a Fragment, are
				// ignored because they cannot identify which popup closed.
				ParamSet param = event.getParam();
				if ((param == null) || !(param.get("FRAGMENT") instanceof Fragment)) {
					return;
				}
				Fragment fragment = (Fragment) param.get("FRAGMENT");
				if (fragment == null) {
					Logger.e(TAG, "Can't get fragment", new Throwable());
					return;
				}
				
				//指定の画面以外はイベント終了
				if (fragment.equals(mBypassPopup)) {
					// Only when the closed popup is the bypass popup: the buttons are unlocked,
					// the screen is redrawn to show any bypass settings chosen there, and the
					// reference is dropped so that a later close of the same instance is not
					// handled twice.
					setAllKeyAvailability(true);
					refresh(mRootView);
					mBypassPopup = null;
				} 
			}
		});
	}};

	/**
	 * Receivers for copy-application events; looked up only when the standard map has no entry for
	 * the action.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
		put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
                // Application info changes can affect labels and availability, so the screen is
                // fully redrawn.
                refresh(mRootView);
			}
		});
		put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				refresh(mRootView);
			}
		});
		put(CopyUIEventId.UIEVENT_AUTH_CHECK_END, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				// Ends the lock that requestAuthCheck started: the clickable flag and back button
				// are restored, and refresh reapplies the normal button styling.
				Logger.i(TAG, "UIEVENT_AUTH_CHECK_END");
				setAllKeyAvailability(true);
				refresh(mRootView);
			}
		});
		put(CopyUIEventId.UIEVENT_CLICK_BYPASS_GUIDANCE_OK, new UIEventReceiver() {
			@Override
			public void onReceiveUIEvent(UIEvent event) {
				Logger.i(TAG, "UIEVENT_CLICK_BYPASS_GUIDANCE_OK");
				// Confirming the bypass guidance runs the same lock-and-check sequence as a tray
				// click, without changing the selected tray here.
				requestAuthCheck();
			}
		});
	}};

	
	// ペーパートレイリスト
	private final static PaperTray[] PAPER_TRAY_LIST = new PaperTray[] {
		PaperTray.TRAY1,
		PaperTray.TRAY2,
		PaperTray.TRAY3,
		PaperTray.TRAY4,
		PaperTray.TRAY5,
		PaperTray.LCT };

	/**
	 * Label resource for each paper kind, shown in the guide panel; getPaperKindStringId receives
	 * it together with the alternate table below.
	 */
	private final static Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE = new HashMap<PaperKind, Integer>()
	{
		{
			put(PaperKind.BACK_COPIED_PAPER, R.string.txid_copy_select_paperkind_back_copied_paper);
			put(PaperKind.BLUE, R.string.txid_copy_select_paperkind_blue);
			put(PaperKind.BOND_PAPER, R.string.txid_copy_select_paperkind_bond_paper);
			put(PaperKind.CARDSTOCK, R.string.txid_copy_select_paperkind_cardstock);
			put(PaperKind.COATED_PAPER, R.string.txid_copy_select_paperkind_coated_paper);
			put(PaperKind.COATED_PAPER_2, R.string.txid_copy_select_paperkind_coated_paper_2);
			put(PaperKind.COATED_PAPER_3, R.string.txid_copy_select_paperkind_coated_paper_3);
			put(PaperKind.COATED_PAPER_CAD, R.string.txid_copy_select_paperkind_coated_paper_cad);
			put(PaperKind.COATED_PAPER_GLOSSY, R.string.txid_copy_select_paperkind_coated_paper_glossy);
			put(PaperKind.COATED_PAPER_GLOSSY_THICK_PAPER, R.string.txid_copy_select_paperkind_coated_paper_glossy_thick_paper);
			put(PaperKind.COATED_PAPER_HIGH_GLOSSY, R.string.txid_copy_select_paperkind_coated_paper_high_glossy);
			put(PaperKind.COATED_PAPER_MATTED, R.string.txid_copy_select_paperkind_coated_paper_matted);
			put(PaperKind.COATED_PAPER_MATTED_THICK_PAPER, R.string.txid_copy_select_paperkind_coated_paper_matted_thick_paper);
			put(PaperKind.COLOR_PAPER, R.string.txid_copy_select_paperkind_color_paper);
			put(PaperKind.COLOR_PAPER_2, R.string.txid_copy_select_paperkind_color_paper_2);

			// The custom kinds are listed in string order (1, 10, 100, 11, …); order does not
			// matter in a HashMap, so a missing number must be found by name, not by position.
			put(PaperKind.CUSTOM_1, R.string.txid_copy_select_paperkind_custom_1);
			put(PaperKind.CUSTOM_10, R.string.txid_copy_select_paperkind_custom_10);
			put(PaperKind.CUSTOM_100, R.string.txid_copy_select_paperkind_custom_100);
			put(PaperKind.CUSTOM_11, R.string.txid_copy_select_paperkind_custom_11);
			put(PaperKind.CUSTOM_12, R.string.txid_copy_select_paperkind_custom_12);
			put(PaperKind.CUSTOM_13, R.string.txid_copy_select_paperkind_custom_13);
			put(PaperKind.CUSTOM_14, R.string.txid_copy_select_paperkind_custom_14);
			put(PaperKind.CUSTOM_15, R.string.txid_copy_select_paperkind_custom_15);
			put(PaperKind.CUSTOM_16, R.string.txid_copy_select_paperkind_custom_16);
			put(PaperKind.CUSTOM_17, R.string.txid_copy_select_paperkind_custom_17);
			put(PaperKind.CUSTOM_18, R.string.txid_copy_select_paperkind_custom_18);
			put(PaperKind.CUSTOM_19, R.string.txid_copy_select_paperkind_custom_19);
			put(PaperKind.CUSTOM_2, R.string.txid_copy_select_paperkind_custom_2);
			put(PaperKind.CUSTOM_20, R.string.txid_copy_select_paperkind_custom_20);
			put(PaperKind.CUSTOM_21, R.string.txid_copy_select_paperkind_custom_21);
			put(PaperKind.CUSTOM_22, R.string.txid_copy_select_paperkind_custom_22);
			put(PaperKind.CUSTOM_23, R.string.txid_copy_select_paperkind_custom_23);
			put(PaperKind.CUSTOM_24, R.string.txid_copy_select_paperkind_custom_24);
			put(PaperKind.CUSTOM_25, R.string.txid_copy_select_paperkind_custom_25);
			put(PaperKind.CUSTOM_26, R.string.txid_copy_select_paperkind_custom_26);
			put(PaperKind.CUSTOM_27, R.string.txid_copy_select_paperkind_custom_27);
			put(PaperKind.CUSTOM_28, R.string.txid_copy_select_paperkind_custom_28);
			put(PaperKind.CUSTOM_29, R.string.txid_copy_select_paperkind_custom_29);
			put(PaperKind.CUSTOM_3, R.string.txid_copy_select_paperkind_custom_3);
			put(PaperKind.CUSTOM_30, R.string.txid_copy_select_paperkind_custom_30);
			put(PaperKind.CUSTOM_31, R.string.txid_copy_select_paperkind_custom_31);
			put(PaperKind.CUSTOM_32, R.string.txid_copy_select_paperkind_custom_32);
			put(PaperKind.CUSTOM_33, R.string.txid_copy_select_paperkind_custom_33);
			put(PaperKind.CUSTOM_34, R.string.txid_copy_select_paperkind_custom_34);
			put(PaperKind.CUSTOM_35, R.string.txid_copy_select_paperkind_custom_35);
			put(PaperKind.CUSTOM_36, R.string.txid_copy_select_paperkind_custom_36);
			put(PaperKind.CUSTOM_37, R.string.txid_copy_select_paperkind_custom_37);
			put(PaperKind.CUSTOM_38, R.string.txid_copy_select_paperkind_custom_38);
			put(PaperKind.CUSTOM_39, R.string.txid_copy_select_paperkind_custom_39);
			put(PaperKind.CUSTOM_4, R.string.txid_copy_select_paperkind_custom_4);
			put(PaperKind.CUSTOM_40, R.string.txid_copy_select_paperkind_custom_40);
			put(PaperKind.CUSTOM_41, R.string.txid_copy_select_paperkind_custom_41);
			put(PaperKind.CUSTOM_42, R.string.txid_copy_select_paperkind_custom_42);
			put(PaperKind.CUSTOM_43, R.string.txid_copy_select_paperkind_custom_43);
			put(PaperKind.CUSTOM_44, R.string.txid_copy_select_paperkind_custom_44);
			put(PaperKind.CUSTOM_45, R.string.txid_copy_select_paperkind_custom_45);
			put(PaperKind.CUSTOM_46, R.string.txid_copy_select_paperkind_custom_46);
			put(PaperKind.CUSTOM_47, R.string.txid_copy_select_paperkind_custom_47);
			put(PaperKind.CUSTOM_48, R.string.txid_copy_select_paperkind_custom_48);
			put(PaperKind.CUSTOM_49, R.string.txid_copy_select_paperkind_custom_49);
			put(PaperKind.CUSTOM_5, R.string.txid_copy_select_paperkind_custom_5);
			put(PaperKind.CUSTOM_50, R.string.txid_copy_select_paperkind_custom_50);
			put(PaperKind.CUSTOM_51, R.string.txid_copy_select_paperkind_custom_51);
			put(PaperKind.CUSTOM_52, R.string.txid_copy_select_paperkind_custom_52);
			put(PaperKind.CUSTOM_53, R.string.txid_copy_select_paperkind_custom_53);
			put(PaperKind.CUSTOM_54, R.string.txid_copy_select_paperkind_custom_54);
			put(PaperKind.CUSTOM_55, R.string.txid_copy_select_paperkind_custom_55);
			put(PaperKind.CUSTOM_56, R.string.txid_copy_select_paperkind_custom_56);
			put(PaperKind.CUSTOM_57, R.string.txid_copy_select_paperkind_custom_57);
			put(PaperKind.CUSTOM_58, R.string.txid_copy_select_paperkind_custom_58);
			put(PaperKind.CUSTOM_59, R.string.txid_copy_select_paperkind_custom_59);
			put(PaperKind.CUSTOM_6, R.string.txid_copy_select_paperkind_custom_6);
			put(PaperKind.CUSTOM_60, R.string.txid_copy_select_paperkind_custom_60);
			put(PaperKind.CUSTOM_61, R.string.txid_copy_select_paperkind_custom_61);
			put(PaperKind.CUSTOM_62, R.string.txid_copy_select_paperkind_custom_62);
			put(PaperKind.CUSTOM_63, R.string.txid_copy_select_paperkind_custom_63);
			put(PaperKind.CUSTOM_64, R.string.txid_copy_select_paperkind_custom_64);
			put(PaperKind.CUSTOM_65, R.string.txid_copy_select_paperkind_custom_65);
			put(PaperKind.CUSTOM_66, R.string.txid_copy_select_paperkind_custom_66);
			put(PaperKind.CUSTOM_67, R.string.txid_copy_select_paperkind_custom_67);
			put(PaperKind.CUSTOM_68, R.string.txid_copy_select_paperkind_custom_68);
			put(PaperKind.CUSTOM_69, R.string.txid_copy_select_paperkind_custom_69);
			put(PaperKind.CUSTOM_7, R.string.txid_copy_select_paperkind_custom_7);
			put(PaperKind.CUSTOM_70, R.string.txid_copy_select_paperkind_custom_70);
			put(PaperKind.CUSTOM_71, R.string.txid_copy_select_paperkind_custom_71);
			put(PaperKind.CUSTOM_72, R.string.txid_copy_select_paperkind_custom_72);
			put(PaperKind.CUSTOM_73, R.string.txid_copy_select_paperkind_custom_73);
			put(PaperKind.CUSTOM_74, R.string.txid_copy_select_paperkind_custom_74);
			put(PaperKind.CUSTOM_75, R.string.txid_copy_select_paperkind_custom_75);
			put(PaperKind.CUSTOM_76, R.string.txid_copy_select_paperkind_custom_76);
			put(PaperKind.CUSTOM_77, R.string.txid_copy_select_paperkind_custom_77);
			put(PaperKind.CUSTOM_78, R.string.txid_copy_select_paperkind_custom_78);
			put(PaperKind.CUSTOM_79, R.string.txid_copy_select_paperkind_custom_79);
			put(PaperKind.CUSTOM_8, R.string.txid_copy_select_paperkind_custom_8);
			put(PaperKind.CUSTOM_80, R.string.txid_copy_select_paperkind_custom_80);
			put(PaperKind.CUSTOM_81, R.string.txid_copy_select_paperkind_custom_81);
			put(PaperKind.CUSTOM_82, R.string.txid_copy_select_paperkind_custom_82);
			put(PaperKind.CUSTOM_83, R.string.txid_copy_select_paperkind_custom_83);
			put(PaperKind.CUSTOM_84, R.string.txid_copy_select_paperkind_custom_84);
			put(PaperKind.CUSTOM_85, R.string.txid_copy_select_paperkind_custom_85);
			put(PaperKind.CUSTOM_86, R.string.txid_copy_select_paperkind_custom_86);
			put(PaperKind.CUSTOM_87, R.string.txid_copy_select_paperkind_custom_87);
			put(PaperKind.CUSTOM_88, R.string.txid_copy_select_paperkind_custom_88);
			put(PaperKind.CUSTOM_89, R.string.txid_copy_select_paperkind_custom_89);
			put(PaperKind.CUSTOM_9, R.string.txid_copy_select_paperkind_custom_9);
			put(PaperKind.CUSTOM_90, R.string.txid_copy_select_paperkind_custom_90);
			put(PaperKind.CUSTOM_91, R.string.txid_copy_select_paperkind_custom_91);
			put(PaperKind.CUSTOM_92, R.string.txid_copy_select_paperkind_custom_92);
			put(PaperKind.CUSTOM_93, R.string.txid_copy_select_paperkind_custom_93);
			put(PaperKind.CUSTOM_94, R.string.txid_copy_select_paperkind_custom_94);
			put(PaperKind.CUSTOM_95, R.string.txid_copy_select_paperkind_custom_95);
			put(PaperKind.CUSTOM_96, R.string.txid_copy_select_paperkind_custom_96);
			put(PaperKind.CUSTOM_97, R.string.txid_copy_select_paperkind_custom_97);
			put(PaperKind.CUSTOM_98, R.string.txid_copy_select_paperkind_custom_98);
			put(PaperKind.CUSTOM_99, R.string.txid_copy_select_paperkind_custom_99);

			put(PaperKind.ENVELOPE, R.string.txid_copy_select_paperkind_envelope);
			put(PaperKind.FILM, R.string.txid_copy_select_paperkind_film);
			put(PaperKind.FILM_MATTED, R.string.txid_copy_select_paperkind_film_matted);
			put(PaperKind.GLOSSY_FILM, R.string.txid_copy_select_paperkind_glossy_film);
			// GLOSSY_PAPER reuses the high-glossy coated label, so both kinds show identical text.
			put(PaperKind.GLOSSY_PAPER, R.string.txid_copy_select_paperkind_coated_paper_high_glossy);
			put(PaperKind.GRAY, R.string.txid_copy_select_paperkind_gray);
			put(PaperKind.GREEN, R.string.txid_copy_select_paperkind_green);
			put(PaperKind.INKJET_HG_PLAIN_PAPER, R.string.txid_copy_select_paperkind_inkjet_hg_plain_paper);
			put(PaperKind.INKJET_PLAIN_PAPER, R.string.txid_copy_select_paperkind_inkjet_plain_paper);
			put(PaperKind.INKJET_POSTCARD, R.string.txid_copy_select_paperkind_inkjet_postcard);
			put(PaperKind.IVORY, R.string.txid_copy_select_paperkind_ivory);
			put(PaperKind.LABEL_PAPER, R.string.txid_copy_select_paperkind_label_paper);
			put(PaperKind.LETTERHEAD, R.string.txid_copy_select_paperkind_letterhead);
			put(PaperKind.MIDDLE_THICK_PAPER, R.string.txid_copy_select_paperkind_middle_thick_paper);
			put(PaperKind.MIDDLE_THICK_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_middle_thick_paper_back_side);
			put(PaperKind.OHP_TRANSPARENCY, R.string.txid_copy_select_paperkind_ohp_transparency);
			put(PaperKind.ORANGE, R.string.txid_copy_select_paperkind_orange);
			put(PaperKind.PHOTO, R.string.txid_copy_select_paperkind_photo);
			put(PaperKind.PHOTO_GLOSSY, R.string.txid_copy_select_paperkind_photo_glossy);
			put(PaperKind.PINK, R.string.txid_copy_select_paperkind_pink);
			put(PaperKind.PLAIN_PAPER, R.string.txid_copy_select_paperkind_plain_paper);
			put(PaperKind.PLAIN_PAPER_2, R.string.txid_copy_select_paperkind_plain_paper_2);
			put(PaperKind.PLAIN_PAPER_2_BACK_SIDE, R.string.txid_copy_select_paperkind_plain_paper_2_back_side);
			put(PaperKind.PLAIN_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_plain_paper_back_side);
			put(PaperKind.POSTCARD, R.string.txid_copy_select_paperkind_postcard);
			put(PaperKind.PREPRINTED_PAPER, R.string.txid_copy_select_paperkind_preprinted_paper);
			put(PaperKind.PREPUNCHED_PAPER, R.string.txid_copy_select_paperkind_prepunched_paper);
			put(PaperKind.PURPLE, R.string.txid_copy_select_paperkind_purple);
			put(PaperKind.RECYCLED_PAPER, R.string.txid_copy_select_paperkind_recycled_paper);
			put(PaperKind.RECYCLED_PAPER_2, R.string.txid_copy_select_paperkind_recycled_paper_2);
			put(PaperKind.RED, R.string.txid_copy_select_paperkind_red);
			put(PaperKind.SPECIAL_PAPER, R.string.txid_copy_select_paperkind_special_paper);
			put(PaperKind.SPECIAL_PAPER_2, R.string.txid_copy_select_paperkind_special_paper_2);
			put(PaperKind.SPECIAL_PAPER_3, R.string.txid_copy_select_paperkind_special_paper_3);
			put(PaperKind.SPECIAL_PAPER_4, R.string.txid_copy_select_paperkind_special_paper_4);
			put(PaperKind.SPECIAL_PAPER_5, R.string.txid_copy_select_paperkind_special_paper_5);
			put(PaperKind.SPECIAL_PAPER_6, R.string.txid_copy_select_paperkind_special_paper_6);
			put(PaperKind.TAB, R.string.txid_copy_select_paperkind_tab);
			put(PaperKind.THICK_GLOSSY_PAPER, R.string.txid_copy_select_paperkind_thick_glossy_paper);
			put(PaperKind.THICK_PAPER, R.string.txid_copy_select_paperkind_thick_paper);
			put(PaperKind.THICK_PAPER_2, R.string.txid_copy_select_paperkind_thick_paper_2);
			put(PaperKind.THICK_PAPER_2_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_2_back_side);
			put(PaperKind.THICK_PAPER_3, R.string.txid_copy_select_paperkind_thick_paper_3);
			put(PaperKind.THICK_PAPER_3_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_3_back_side);
			put(PaperKind.THICK_PAPER_4, R.string.txid_copy_select_paperkind_thick_paper_4);
			put(PaperKind.THICK_PAPER_4_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_4_back_side);
			put(PaperKind.THICK_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_back_side);
			put(PaperKind.THIN_PAPER, R.string.txid_copy_select_paperkind_thin_paper);
			put(PaperKind.THIN_PAPER_0, R.string.txid_copy_select_paperkind_thin_paper_0);
			put(PaperKind.TRANSLUCENT_PAPER, R.string.txid_copy_select_paperkind_translucent_paper);
			put(PaperKind.TRANSLUCENT_PAPER_COLOR, R.string.txid_copy_select_paperkind_translucent_paper_color);
			put(PaperKind.TRANSLUCENT_PAPER_MONO, R.string.txid_copy_select_paperkind_translucent_paper_mono);
			put(PaperKind.WATERPROOF_PAPER, R.string.txid_copy_select_paperkind_waterproof_paper);
			put(PaperKind.YELLOW, R.string.txid_copy_select_paperkind_yellow);
			put(PaperKind.THICK_PAPER_5, R.string.txid_copy_select_paperkind_thick_paper_5);
			put(PaperKind.THICK_PAPER_5_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_5_back_side);

			put(PaperKind.UNEVEN, R.string.txid_copy_select_paperkind_uneven);
			put(PaperKind.MAGNET, R.string.txid_copy_select_paperkind_magnet);
			put(PaperKind.MATALLIC_PEARL, R.string.txid_copy_select_paperkind_metallic_pearl);
			put(PaperKind.CLEARFILE, R.string.txid_copy_select_paperkind_clearfile);
			put(PaperKind.SYNTHETIC, R.string.txid_copy_select_paperkind_synthetic);
			put(PaperKind.NCR, R.string.txid_copy_select_paperkind_ncr);
			put(PaperKind.BLACK, R.string.txid_copy_select_paperkind_black);
			put(PaperKind.COLOR_MULTIPLE, R.string.txid_copy_select_paperkind_color_multiple);

			// The paper-weight kinds share their string IDs with the matching PaperThickness
			// entries, so a kind and a thickness of the same weight read identically.
			put(PaperKind.PAPER_WEIGHT_0, R.string.txid_copy_select_paperkind_paper_weight_0);
			put(PaperKind.PAPER_WEIGHT_1, R.string.txid_copy_select_paperkind_paper_weight_1);
			put(PaperKind.PAPER_WEIGHT_2, R.string.txid_copy_select_paperkind_paper_weight_2);
			put(PaperKind.PAPER_WEIGHT_3, R.string.txid_copy_select_paperkind_paper_weight_3);
			put(PaperKind.PAPER_WEIGHT_4, R.string.txid_copy_select_paperkind_paper_weight_4);
			put(PaperKind.PAPER_WEIGHT_5, R.string.txid_copy_select_paperkind_paper_weight_5);
			put(PaperKind.PAPER_WEIGHT_6, R.string.txid_copy_select_paperkind_paper_weight_6);
			put(PaperKind.PAPER_WEIGHT_7, R.string.txid_copy_select_paperkind_paper_weight_7);
			put(PaperKind.PAPER_WEIGHT_8, R.string.txid_copy_select_paperkind_paper_weight_8);
			put(PaperKind.PAPER_WEIGHT_9, R.string.txid_copy_select_paperkind_paper_weight_9);
			put(PaperKind.TRANSPARENCY, R.string.txid_copy_select_paperkind_transparency);
		}
	};
	
	//PaperKindカスタム表示用のMap
	private static Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE1 = new HashMap<PaperKind, Integer>()
	{
		{
			// Alternate labels for nine kinds only; passed as the second table to
			// getPaperKindStringId alongside the full table.
			put(PaperKind.COATED_PAPER, R.string.txid_copy_select_paperkind_coated_paper_1);
			put(PaperKind.COLOR_PAPER, R.string.txid_copy_select_paperkind_color_paper_1);
			put(PaperKind.PLAIN_PAPER, R.string.txid_copy_select_paperkind_plain_paper_1);
			put(PaperKind.PLAIN_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_plain_paper_1_back_side);
			put(PaperKind.RECYCLED_PAPER, R.string.txid_copy_select_paperkind_recycled_paper_1);
			put(PaperKind.SPECIAL_PAPER, R.string.txid_copy_select_paperkind_special_paper_1);
			put(PaperKind.THICK_PAPER, R.string.txid_copy_select_paperkind_thick_paper_1);
			put(PaperKind.THICK_PAPER_BACK_SIDE, R.string.txid_copy_select_paperkind_thick_paper_1_back_side);
			put(PaperKind.THIN_PAPER, R.string.txid_copy_select_paperkind_thin_paper_1);
		}
	};
	
	/**
	 * Label resource for each paper thickness, passed to getPaperTicknessStringId in
	 * refreshPaperInfo; the IDs are the same ones the kind table uses for the same names.
	 */
	private final static Map<PaperThickness, Integer> PAPER_THICKNESS_STRING_TABLE = new HashMap<PaperThickness, Integer>()
	{
		{
			put(PaperThickness.THIN_PAPER_0, R.string.txid_copy_select_paperkind_thin_paper_0);
			put(PaperThickness.THIN_PAPER, R.string.txid_copy_select_paperkind_thin_paper);
			put(PaperThickness.PLAIN_PAPER, R.string.txid_copy_select_paperkind_plain_paper);
			put(PaperThickness.PLAIN_PAPER_2, R.string.txid_copy_select_paperkind_plain_paper_2);
			put(PaperThickness.MIDDLE_THICK_PAPER, R.string.txid_copy_select_paperkind_middle_thick_paper);
			put(PaperThickness.THICK_PAPER, R.string.txid_copy_select_paperkind_thick_paper);
			put(PaperThickness.THICK_PAPER_2, R.string.txid_copy_select_paperkind_thick_paper_2);
			put(PaperThickness.THICK_PAPER_3, R.string.txid_copy_select_paperkind_thick_paper_3);
			put(PaperThickness.THICK_PAPER_4, R.string.txid_copy_select_paperkind_thick_paper_4);
			put(PaperThickness.THICK_PAPER_5, R.string.txid_copy_select_paperkind_thick_paper_5);
			put(PaperThickness.PAPER_WEIGHT_0, R.string.txid_copy_select_paperkind_paper_weight_0);
			put(PaperThickness.PAPER_WEIGHT_1, R.string.txid_copy_select_paperkind_paper_weight_1);
			put(PaperThickness.PAPER_WEIGHT_2, R.string.txid_copy_select_paperkind_paper_weight_2);
			put(PaperThickness.PAPER_WEIGHT_3, R.string.txid_copy_select_paperkind_paper_weight_3);
			put(PaperThickness.PAPER_WEIGHT_4, R.string.txid_copy_select_paperkind_paper_weight_4);
			put(PaperThickness.PAPER_WEIGHT_5, R.string.txid_copy_select_paperkind_paper_weight_5);
			put(PaperThickness.PAPER_WEIGHT_6, R.string.txid_copy_select_paperkind_paper_weight_6);
			put(PaperThickness.PAPER_WEIGHT_7, R.string.txid_copy_select_paperkind_paper_weight_7);
			put(PaperThickness.PAPER_WEIGHT_8, R.string.txid_copy_select_paperkind_paper_weight_8);
			put(PaperThickness.PAPER_WEIGHT_9, R.string.txid_copy_select_paperkind_paper_weight_9);
		}
	};
	//PaperThicknessカスタム表示用のMap
	private final static Map<PaperThickness, Integer> PAPER_THICKNESS_STRING_TABLE1 = new HashMap<PaperThickness, Integer>()
	{
		{
			// Alternate thickness labels, defined for just three thickness values.
			put(PaperThickness.THIN_PAPER, R.string.txid_copy_select_paperkind_thin_paper_1);
			put(PaperThickness.PLAIN_PAPER, R.string.txid_copy_select_paperkind_plain_paper_1);
			put(PaperThickness.THICK_PAPER, R.string.txid_copy_select_paperkind_thick_paper_1);
		}
	};
	
	// 用紙トレイの説明文字列表
	private final static Map<PaperTray, Integer> TRAY_PAPER_INFO_STRING_TABLE = new HashMap<PaperTray, Integer>()
	{
		{
			// Guide text per tray. refreshSelectedTrayGuide unboxes the lookup into an int, so any
			// tray that can be selected and also appears in the status map needs an entry here.
			put(PaperTray.TRAY1, R.string.txid_copy_tray_paperinfo_tray1);
			put(PaperTray.TRAY2, R.string.txid_copy_tray_paperinfo_tray2);
			put(PaperTray.TRAY3, R.string.txid_copy_tray_paperinfo_tray3);
			put(PaperTray.TRAY4, R.string.txid_copy_tray_paperinfo_tray4);
			put(PaperTray.TRAY5, R.string.txid_copy_tray_paperinfo_tray5);
			put(PaperTray.TRAY6, R.string.txid_copy_tray_paperinfo_tray6);
			put(PaperTray.TRAY7, R.string.txid_copy_tray_paperinfo_tray7);
			put(PaperTray.TRAY8, R.string.txid_copy_tray_paperinfo_tray8);
			put(PaperTray.TRAY9, R.string.txid_copy_tray_paperinfo_tray9);
			put(PaperTray.TRAY10, R.string.txid_copy_tray_paperinfo_tray10);
			put(PaperTray.LCT, R.string.txid_copy_tray_paperinfo_lct);
			put(PaperTray.MANUAL, R.string.txid_copy_tray_paperinfo_bypass);
		}
	};
	
	//ボタンアイコン
	private static final int[] BACKGROUND_ICON_ILLUST_MFP01_02 = 
	{
		R.drawable.selector_icon_illust_mfp01_02,
		R.drawable.icon_illust_mfp01_02_n};
	
	/**
	 * インスタンスを生成します。
	 */
	public static Fragment newInstance() {
		// No arguments bundle is attached; all state comes from the job-setting and machine-status
		// holders when the view is created.
		Fragment fragment = new PaperTrayFragment();
		return fragment;
	}

	/** 【オーバーライド】フラグメントのビューを生成します。 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// フレーグメント用のレイアウト（XML）を使用して View を生成
		mRootView = inflater.inflate(R.layout.d_com02_tray, container, false);
		// The animation is loaded here rather than in refresh so the rows share one instance
		// across redraws.
		mTrayMoveAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traymove);

		// 基本処理
		setup(mRootView);

		// 画面更新
		refresh(mRootView);

		// setup must run before refresh and before any event arrives, because it assigns mBackBtn,
		// which setAllKeyAvailability uses.
		return mRootView;
	}

	/**
	 * 【オーバーライド】アクションIDの一覧を取得します。
	 */
	@Override
	protected GenericId[] getActions() {
		// Each ID here needs a receiver in mUIEventMap or mCopyUIEventMap, otherwise
		// getActionReceiver returns null for it.
		return new GenericId[] {
				UIEventId.UIEVENT_CHANGE_STATE,
				UIEventId.UIEVENT_CLOSE_POPUPWINDOW,

				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_AUTH_CHECK_END,
                CopyUIEventId.UIEVENT_CLICK_BYPASS_GUIDANCE_OK,
		};
	}

	/**
	 * 【オーバーライド】UI イベントを受信します。
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// EnumMap.get returns null for a key of another enum type instead of throwing, so a copy
		// event ID falls through to the second map. An ID found in neither map yields null.
		UIEventReceiver receiver = mUIEventMap.get(action);
		if (receiver == null) {
			receiver = mCopyUIEventMap.get(action);
		}
		return receiver;
	}

	// ////////////////////////////////////////////////////
	// 画面表示
	// ////////////////////////////////////////////////////
	/**
	 * 画面の基本処理を行います。
	 */
	protected void setup(View rootView) {
		// The cast requires the title container to be a RelativeLayout in the layout XML,
		// otherwise this throws ClassCastException.
		final View titleView = (RelativeLayout) rootView.findViewById(R.id.top_title_layout);
		mBackBtn = (View) titleView.findViewById(R.id.top_title_bkarea);
		mBackBtn.setOnClickListener(this);
		registBackkey(mBackBtn);

		final TextView titleName = (TextView) titleView.findViewById(R.id.top_title_titlename);
		titleName.setText(getText(R.string.txid_copy_top_tray_auto_first));

		View trayAuto = (View) rootView.findViewById(R.id.tray_auto);
		View trayBypass = (View) rootView.findViewById(R.id.bypasstray_button);
		// Only these two buttons and the back area get this fragment as click listener here; tray
		// rows are not given a listener in this method.
		trayAuto.setOnClickListener(this);
		trayBypass.setOnClickListener(this);
	}

	/**
	 * 画面の表示を更新します。
	 */
	protected void refresh(View rootView) {
		View trayList = (View) rootView.findViewById(R.id.tray_list);
		View bypassDot1 = (View) rootView.findViewById(R.id.bypasstray_illust1);
		View bypassDot2 = (View) rootView.findViewById(R.id.bypasstray_illust2);

		View arrowRight = (View) rootView.findViewById(R.id.tray_arrowright); // 右向き
		View arrowDown = (View) rootView.findViewById(R.id.tray_arrowdown);// 下向き
		View trayInfo = (View) rootView.findViewById(R.id.tray_info);

		// Selection and tray status are read fresh on every call, so the screen always reflects
		// the holders at the moment of the event.
		PaperTray curPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
		Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The auto and bypass buttons are redrawn on every call, whichever branch the tray list
		// takes below.
		refreshAutoTrayInfo(rootView);
		refreshBypassTrayInfo(rootView);
	
		// Example: the cached set {TRAY1, TRAY2, MANUAL} and a new map with the same keys update
		// the existing rows in place. If TRAY3 appears, all rows are removed and rebuilt.
		if (mPaperTraySet != null && mPaperTraySet.equals(trayMap.keySet())) {
			// 既にレイアウトを生成済みで、画面サポート形式に変更がなければ動的レイアウトを更新
			for (PaperTray pt : PAPER_TRAY_LIST) {
				InputTrays it = trayMap.get(pt);
				if (it != null) {
					// Rows are found by the PaperTray tag that addTrayList sets, so a tray without
					// a row yields null and is skipped.
					final View v = ((LinearLayout) trayList).findViewWithTag(pt);
					if (v != null) {
						refreshTrayList(v, pt);
					}
				}
			}
		} else {
			// リソースなければ新規生成
			mPaperTraySet = trayMap.keySet();
			((LinearLayout) trayList).removeAllViews();

			List<View> trayViewList = new ArrayList<View>();
			// Rows are created only for trays in PAPER_TRAY_LIST, in its order (TRAY1 to TRAY5,
			// then LCT); MANUAL and TRAY6 to TRAY10 never get a row even when reported.
			for (PaperTray pt : PAPER_TRAY_LIST) {
				InputTrays it = trayMap.get(pt);
				if (it != null) {
					View v = addTrayList(inflater, trayList, pt);
					trayViewList.add(v);
				}
			}
			
			// Chooses the bypass illustration by row count: TRAY1 and TRAY2 give 2 rows, so
			// illust2 shows; a single row shows illust1. This is recomputed only on a rebuild.
			if(trayViewList.size() >= 2) {
				bypassDot1.setVisibility(View.GONE);
				bypassDot2.setVisibility(View.VISIBLE);
			} else {
				bypassDot1.setVisibility(View.VISIBLE);
				bypassDot2.setVisibility(View.GONE);			
			}
		}
		
		// Arrow by selection: a disabled tray hides both, MANUAL shows the down arrow, AUTO shows
		// neither, and any other tray shows the right arrow. The selected tray must be non-null
		// for equals to be called.
		if(!getJobSettingDataHolder().isEnabledPaperTray(curPaperTray)){
            arrowRight.setVisibility(View.GONE);
			arrowDown.setVisibility(View.GONE);
		}else if(curPaperTray.equals(PaperTray.MANUAL)){
            arrowRight.setVisibility(View.GONE);
			arrowDown.setVisibility(View.VISIBLE);
		}else if(curPaperTray.equals(PaperTray.AUTO)){
			arrowRight.setVisibility(View.GONE);
			arrowDown.setVisibility(View.GONE);
		}else{
            arrowRight.setVisibility(View.VISIBLE);
			arrowDown.setVisibility(View.GONE);
		}

		// The legend and guide panel are drawn after the rows, from the same holders.
		refreshTrayIconInfo(rootView);
		refreshSelectedTrayGuide(trayInfo);
		
		// Logs every reported tray; the cast assumes each PaperTray value is a String.
		for(PaperTray ps : trayMap.keySet()) {
			if(ps != null){
				Logger.i(TAG, (String) ps.getValue());
			}
			
		}
	}
	
	/**
	 * Redraws the auto-tray button: it shows only if AUTO is among the supported tray attributes,
	 * otherwise its placeholder is shown; it is marked selected only when AUTO is both selected
	 * and enabled.
	 */
	private void refreshAutoTrayInfo(View rootView){
		View trayAuto = (View) rootView.findViewById(R.id.tray_auto);
		View trayAutoNone = (View) rootView.findViewById(R.id.tray_auto_none);
	
		PaperTray curPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
		// Unchecked cast; the holder must return a List for PaperTray capabilities.
		List<PaperTray> paperTrayCapability = (List<PaperTray>) getJobSettingDataHolder().getSupportedAttributes(PaperTray.class);
		
		boolean isSelected = false;
		if(curPaperTray.equals(PaperTray.AUTO) && getJobSettingDataHolder().isEnabledAttribute(PaperTray.AUTO)){
			isSelected = true;
		}
		trayAuto.setSelected(isSelected);
		
		if(paperTrayCapability.contains(PaperTray.AUTO)){
			trayAutoNone.setVisibility(View.GONE);
			trayAuto.setVisibility(View.VISIBLE);
		}else {
			trayAuto.setVisibility(View.GONE);
			trayAutoNone.setVisibility(View.VISIBLE);
		}
		
		// While unlocked, setKeyConflictingAttribute sets the button state with the given icon
		// set. While locked, only a visible, unselected auto button is disabled.
		if (mIsTrayListBtnClickable) {
			setKeyConflictingAttribute(trayAuto, PaperTray.AUTO, this, BACKGROUND_ICON_ILLUST_MFP01_02);
		} else {
			if (paperTrayCapability.contains(PaperTray.AUTO) && !isSelected) {
				KeyAvailability.setKeyAvailability(trayAuto, mIsTrayListBtnClickable);
			}
		}
	}
	
	/**
	 * トレイリストボタンを設定します。
	 */
	private View refreshTrayList(View v, PaperTray item) {
		// Fills one tray row from that tray's status: selection state, tray icon, remain-level
		// icon, lock and letterhead marks, the secure icon, the size text and the orientation
		// icon. It returns the same view it was given.
		final ImageView icon_pict = (ImageView) v.findViewById(R.id.traylist_icon_figure);
		final ImageView icon_orient = (ImageView) v.findViewById(R.id.traylist_icon_orient);
		final ImageView icon_state = (ImageView) v.findViewById(R.id.traylist_icon_state);
		final ImageView icon_lock = (ImageView) v.findViewById(R.id.traylist_icon_lock);
		final ImageView icon_letter1 = (ImageView) v.findViewById(R.id.traylist_icon_letterhead1);
		final ImageView icon_letter2 = (ImageView) v.findViewById(R.id.traylist_icon_letterhead2);
		final ImageView icon_secure = (ImageView) v.findViewById(R.id.traylist_icon_secure);
		TextView set_text = (TextView) v.findViewById(R.id.traylist_text);
		TextView cus_text1 = (TextView) v.findViewById(R.id.traylist_size1);
		TextView cus_text2 = (TextView) v.findViewById(R.id.traylist_size2);

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
		InputTrays inputTray = trayMap.get(item);
		// With no status for the tray, the row keeps whatever it showed before.
		if (inputTray == null) {
			Logger.e(TAG, "Can't get InputTrays", new Throwable());
			return v;
		}

		// 選択状態
		PaperTray curPaperTray = jobSetting.getSelectedAttribute(PaperTray.class);
		// A row counts as selected only when it is the chosen tray and that tray is enabled, so a
		// disabled selection highlights nothing.
		Boolean isSelected = (curPaperTray.equals(item) && jobSetting.isEnabledAttribute(curPaperTray) ? true : false);
	
		v.setSelected(isSelected);
		if (mIsTrayListBtnClickable) {
			setKeyConflictingAttribute(v, item, this, BACKGROUND_ICON_ILLUST_MFP01_02);
		} else {
				if (!isSelected) {
					KeyAvailability.setKeyAvailability(v, mIsTrayListBtnClickable);
			}
		}

		// 給紙トレイのアイコン
		int icon_id = CopyResource.getAttributeResId(item, 4)[0];
		icon_pict.setImageResource(icon_id);
		
		/* 用紙残量アイコン */
		Integer left = inputTray.getPaperRemainTandemLeft();
		boolean available = inputTray.getAvailable();
		if (left == null) {
			int remain = getInt(inputTray.getPaperRemain());
			icon_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), item, available,  remain);
		} else {
			int right = getInt(inputTray.getPaperRemainTandemRight());
			icon_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), item, available, right, left);
		}
		Drawable st_drawable = ImageResource.getImageDrawable(getResources(), icon_id);
		// During fast boot the remain icon is cleared instead of showing a level.
		CopyUIManager uiManager = (CopyUIManager) getUIManager();
		if (uiManager != null) {
			if (uiManager.isFastBoot()) {
				st_drawable = null;
			}
		}
		icon_state.setImageDrawable(st_drawable);
		// Each redraw sets the moving animation or clears it, so a tray that stops moving loses
		// the animation on the next refresh.
		if (isTrayMove(inputTray.getTrayMove())) {
			icon_state.setAnimation(mTrayMoveAnimation);
		} else {
			icon_state.setAnimation(null);
		}

		// ロック表示 or レターレッドマーク表示
		boolean isDpxForb = isDpxForbidden(inputTray);
		boolean isLetterHead = isLetterHeadTray(inputTray);
		CopyConfigurationDataHolder config = this.getConfigurationDataHolder();
		boolean isLetterHeadMarkDisplay = true;
		if (config != null) {
			isLetterHeadMarkDisplay = config.isLetterheadMarkDisplay();
		}
		if (isLetterHead && isLetterHeadMarkDisplay) {
			icon_lock.setVisibility(View.GONE);
			icon_letter1.setVisibility((isDpxForb ? View.VISIBLE : View.GONE));
			icon_letter2.setVisibility((isDpxForb ? View.GONE : View.VISIBLE));
		} else {
			if (isDpxForb) {
				icon_lock.setVisibility(View.VISIBLE);
				icon_letter1.setVisibility(View.GONE);
				icon_letter2.setVisibility(View.GONE);
			} else {
				icon_lock.setVisibility(View.GONE);
				icon_letter1.setVisibility(View.GONE);
				icon_letter2.setVisibility(View.GONE);
			}
		}

		// 自動用紙選択アイコン
		Boolean isSwiForb = inputTray.getSwitchForbidden();
		// A null switch-forbidden value counts as not forbidden.
		if (isSwiForb != null && isSwiForb) {
			icon_secure.setVisibility(View.VISIBLE);
		} else {
			icon_secure.setVisibility(View.GONE);
		}

		// 重さ or カスタムサイズの文字列表示
		List<String> listSt = new ArrayList<String>();
		// The size string is wrapped in a one-element list to check it with getSupportedValue. An
		// unrecognised size returns early, leaving the previous size text and orientation icon on
		// the row.
		listSt.add(inputTray.getPaperSize());
		if (PaperSize.getSupportedValue(listSt).isEmpty()) {
			Logger.e(TAG, "Invalid : getSupportedValue is Empty" + inputTray.getPaperSize());
			return v;
		} else {
			PaperSize ps = (PaperSize) PaperSize.getSupportedValue(listSt).get(0);

			// 2行表示/1行表示判定
			int[] txtid;
			// One resource ID gives a single line; two IDs split the size over two lines.
			txtid = getPaperSizeResId(ps, 4);
			if (txtid.length < 2) {
				// 1行表示
				set_text.setVisibility(View.VISIBLE);
				cus_text1.setVisibility(View.GONE);
				cus_text2.setVisibility(View.GONE);
				set_text.setText(txtid[0]);
			} else {
				// 2行表示
				set_text.setVisibility(View.GONE);
				cus_text1.setVisibility(View.VISIBLE);
				cus_text2.setVisibility(View.VISIBLE);
				cus_text1.setText(txtid[0]);
				cus_text2.setText(txtid[1]);
			}

			// 原稿アイコン
			icon_id = PaperSizeMetaData.getPaperSizeImageResId(ps);
			Drawable or_drawable = ImageResource.getImageDrawable(getResources(), icon_id);
			icon_orient.setImageDrawable(or_drawable);
		}
		return v;
	}
	
	/**
	 * トレイリストボタンを設定します。
	 */
	private View addTrayList(LayoutInflater inflater, View parent, PaperTray item) {

		// Inflated without attaching so that the row can be filled and tagged before it is added
		// to the list. refreshTrayList gets the tray as a parameter, so the tag is not needed yet.
		final View v = inflater.inflate(
		R.layout.d_com02_tray_list,
		(ViewGroup) parent,
		false);

		refreshTrayList(v, item);
		v.setTag(item);
		((LinearLayout) parent).addView(v);
		
		return v;
	}


	/**
	 * バイパストレイのボタンを設定します。
	 */
	private void refreshBypassTrayInfo(View rootView) {
		// Redraws the bypass button from the MANUAL tray status. The remain and orientation icons,
		// marks, clickability and the size text are set here or in refreshBypassTrayPaperInfo.
		final View bypass = rootView.findViewById(R.id.bypasstray_button);
		final ImageView icon_orient = (ImageView) bypass.findViewById(R.id.bypasstray_icon_orient);
		final ImageView icon_state = (ImageView) bypass.findViewById(R.id.bypasstray_icon_state);
		final ImageView icon_lock = (ImageView) bypass.findViewById(R.id.bypasstray_icon_lock);
		final ImageView icon_letter1 = (ImageView) bypass.findViewById(R.id.bypasstray_icon_letterhead1);
		final ImageView icon_letter2 = (ImageView) bypass.findViewById(R.id.bypasstray_icon_letterhead2);
		final ImageView icon_secure = (ImageView) bypass.findViewById(R.id.bypasstray_icon_secure);

		final View bypassDot1 = (View) rootView.findViewById(R.id.bypasstray_illust1);
		final View bypassDot2 = (View) rootView.findViewById(R.id.bypasstray_illust2);
		
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		PaperTray curPaperTray = jobSetting.getSelectedAttribute(PaperTray.class);
		Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
		// MANUAL status is read directly from the map; bypass has no row in the tray list.
		InputTrays inputTray = trayMap.get(PaperTray.MANUAL);

		boolean isSelected = false;
		// Selected only when MANUAL is chosen and enabled; the two bypass illustrations mirror
		// this state.
		if(curPaperTray.equals(PaperTray.MANUAL) && jobSetting.isEnabledAttribute(curPaperTray)){
			isSelected = true;
		}

		bypass.setSelected(isSelected);
		bypassDot1.setSelected(isSelected);
		bypassDot2.setSelected(isSelected);
		
		// Without MANUAL status the button is disabled and nothing else about it, including its
		// size text, is updated.
		if(inputTray == null){
			Logger.e(TAG, "Invalid : Bypass Tray info get failed to SDK");
			KeyAvailability.setKeyAvailability(bypass, false);
		}else {
			String paperSize = inputTray.getPaperSize();
			// An unrecognised size string disables the button and stops here; a null size string
			// skips this check and drawing continues.
			if( paperSize != null ) {
				List<String> listSt = new ArrayList<String>();
				listSt.add(paperSize);
				if (PaperSize.getSupportedValue(listSt).isEmpty()) {
					Logger.e(TAG, "Invalid : getSupportedValue is Empty" + paperSize);
					KeyAvailability.setKeyAvailability(bypass, false);
					return;
				}
			}
			
			// The orientation icon starts from the job's selected paper size, not the tray's.
			PaperSize ps = (PaperSize) jobSetting.getSelectedAttribute(PaperSize.class);

			/* 用紙残量アイコン */
			Integer left = inputTray.getPaperRemainTandemLeft();
			boolean available = inputTray.getAvailable();
			int icon_id;
			if (left == null) {
				int remain = getInt(inputTray.getPaperRemain());
				icon_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), PaperTray.MANUAL, available, remain);
			} else {
				int right = getInt(inputTray.getPaperRemainTandemRight());
				// The tandem-left value is checked first; if it is null, the single remain level
				// is used instead.
				icon_id = CopyResource.getPapreRemainResId(inputTray.getDisplayInfo(), PaperTray.MANUAL, available, left, right);
			}
			Drawable st_drawable = ImageResource.getImageDrawable(getResources(), icon_id);
			CopyUIManager uiManager = (CopyUIManager) getUIManager();
			if (uiManager != null) {
				if (uiManager.isFastBoot()) {
					st_drawable = null;
				}
			}
			icon_state.setImageDrawable(st_drawable);

			// 原稿アイコン
			icon_id = PaperSizeMetaData.getPaperSizeImageResId(ps);
			Drawable or_drawable = ImageResource.getImageDrawable(getResources(), icon_id);
			PaperSize fromStr = PaperSize.fromString(paperSize);
			// 自動用紙選択が有効時の給紙サイズ表示処理
			if (PaperSize.AUTO.equals(ps) && fromStr != null) {
				//次の原稿サイズ表示
				Boolean sf_buf = inputTray.getSwitchForbidden();
				// If the job size is AUTO and the tray reports a recognised size, the icon shows
				// the tray's size. When switching is forbidden there is no icon at all. Example:
				// job AUTO, tray A4, not forbidden gives the A4 icon.
				if (Boolean.TRUE.equals(sf_buf)) {
					// 自動用紙選択禁止の場合、原稿サイズアイコンを消す
					or_drawable = null;
				} else {
					// 自動用紙選択許可時の処理
					icon_id = PaperSizeMetaData.getPaperSizeImageResId(fromStr);
					or_drawable = ImageResource.getImageDrawable(getResources(), icon_id);
				}
			}
			icon_orient.setImageDrawable(or_drawable);

			// ロック表示 or レターレッドマーク表示
			boolean isDpxForb = isDpxForbidden(inputTray);
			boolean isLetterHead = isLetterHeadTray(inputTray);
			CopyConfigurationDataHolder config = this.getConfigurationDataHolder();
			boolean isLetterHeadMarkDisplay = true;
			if (config != null) {
				isLetterHeadMarkDisplay = config.isLetterheadMarkDisplay();
			}
			if (isLetterHead && isLetterHeadMarkDisplay) {
				icon_lock.setVisibility(View.GONE);
				icon_letter1.setVisibility((isDpxForb ? View.VISIBLE : View.GONE));
				icon_letter2.setVisibility((isDpxForb ? View.GONE : View.VISIBLE));
			} else {
				if (isDpxForb) {
					icon_lock.setVisibility(View.VISIBLE);
					icon_letter1.setVisibility(View.GONE);
					icon_letter2.setVisibility(View.GONE);
				} else {
					icon_lock.setVisibility(View.GONE);
					icon_letter1.setVisibility(View.GONE);
					icon_letter2.setVisibility(View.GONE);
				}
			}

			// 自動用紙選択アイコン
			Boolean isSwiForb = inputTray.getSwitchForbidden();
			if (isSwiForb != null && isSwiForb) {
				icon_secure.setVisibility(View.VISIBLE);
			} else {
				icon_secure.setVisibility(View.GONE);
			}
		
			// Unlike the auto and row buttons, no icon set is passed for the bypass button.
			if (mIsTrayListBtnClickable) {
				setKeyConflictingAttribute(bypass, PaperTray.MANUAL, this);
			}
			else {
				if (!isSelected) {
					KeyAvailability.setKeyAvailability(bypass, mIsTrayListBtnClickable);
				}
			}
			
			// The size text is drawn last, only on the path where tray status exists and its size
			// is usable.
			refreshBypassTrayPaperInfo(bypass);
		}
	}
	
	
	/**
	 * バイパストレイ用紙情報のボタンを設定します。
	 */
	private void refreshBypassTrayPaperInfo(View bypass) {
		// Chooses the bypass label. A null size shows the generic bypass text, custom sizes show
		// width and height from the custom attributes, and any other size uses one or two label
		// resources.
		TextView set_text = (TextView) bypass.findViewById(R.id.bypasstray_text);
		TextView cus_text1 = (TextView) bypass.findViewById(R.id.bypasstray_size1);
		TextView cus_text2 = (TextView) bypass.findViewById(R.id.bypasstray_size2);
		
		PaperSize curPaperSize = getJobSettingDataHolder().getSelectedAttribute(PaperSize.class);
		
		Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
		InputTrays ptManual = trayMap.get(PaperTray.MANUAL);
		// An AUTO job size is replaced by the tray's size. It becomes null (generic label) when
		// switching is forbidden, when the tray reports no size string, or when there is no MANUAL
		// status.
		if( PaperSize.AUTO.equals(curPaperSize) ) {
			if( ptManual != null ) {
				if (Boolean.TRUE.equals(ptManual.getSwitchForbidden())) {
					curPaperSize = null;
				} else {
					final String mStr = ptManual.getPaperSize();
					final PaperSize manualSize = PaperSize.fromString(mStr);
					if( mStr == null ) {
						Logger.e(TAG, "InputTrays Manual PaperSize get failed");
						curPaperSize = null;
					} else {
						curPaperSize = manualSize;
					}
				}
			} else {
				Logger.e(TAG, "InputTrays Manual null");
				curPaperSize = null;
			}
		}
		
		// Computed before the branches but used only in the last one, for non-custom sizes.
		int[] psid = getPaperSizeResId(curPaperSize, 8);
		if(curPaperSize == null){
			set_text.setVisibility(View.VISIBLE);
			cus_text1.setVisibility(View.GONE);
			cus_text2.setVisibility(View.GONE);
			set_text.setText(R.string.txid_copy_cmn_tray_bypass);
		}else if(curPaperSize.equals(PaperSize.CUSTOM_SIZE) ||  curPaperSize.equals(PaperSize.CUSTOM_LANDSCAPE)){
			set_text.setVisibility(View.GONE);
			cus_text1.setVisibility(View.VISIBLE);
			cus_text2.setVisibility(View.VISIBLE);
			// Example with millimetres: horizontal "210" and vertical "297" give line one
			// "210"+unit+" x" and line two "297"+unit. In inch mode each value is converted with
			// two decimals first.
			String unit = getApplication().getMachineStatus().getDisplayLengthUnit();
			PaperSizeCustomHorizontal psch = getJobSettingDataHolder().getSelectedAttribute(PaperSizeCustomHorizontal.class);
			PaperSizeCustomVertical pscv = getJobSettingDataHolder().getSelectedAttribute(PaperSizeCustomVertical.class);
			if(isDisplayLengthUnitInch()) {
				String s1 = convertDecimalValue(Util.mmToInchStr((String)psch.getValue(), 2), 2)+unit+" x"; //xxインチ
				String s2 = convertDecimalValue(Util.mmToInchStr((String)pscv.getValue(), 2), 2)+unit; //xxインチ
				cus_text1.setText(s1);
				cus_text2.setText(s2);
			}else{
				String s1 = (String)psch.getValue()+unit+" x";
				String s2 = (String)pscv.getValue()+unit;
				cus_text1.setText(s1);
				cus_text2.setText(s2);
			}
		}else{
				// 2行表示/1行表示判定
			if(psid.length < 2) {
				// 1行表示
				set_text.setVisibility(View.VISIBLE);
				cus_text1.setVisibility(View.GONE);
				cus_text2.setVisibility(View.GONE);
				set_text.setText(psid[0]);
			}else{
				// 2行表示
				set_text.setVisibility(View.GONE);
				cus_text1.setVisibility(View.VISIBLE);
				cus_text2.setVisibility(View.VISIBLE);
				cus_text1.setText(psid[0]);
				cus_text2.setText(psid[1]);
			}
		}
	}
	
	/**
	 * Fills the guide panel for the selected tray. It is hidden when the tray has no status or is
	 * disabled; otherwise it shows the tray icon, the tray's guide text and the paper kind,
	 * thickness and weight.
	 */
	private void refreshSelectedTrayGuide(View trayInfo) {
		
		ImageView icon_pict = (ImageView) trayInfo.findViewById(R.id.tray_info_icon);
		TextView guide = (TextView) trayInfo.findViewById(R.id.tray_info_guid);

		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		PaperTray curPaperTray = jobSetting.getSelectedAttribute(PaperTray.class);
		Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
		InputTrays inputTray = trayMap.get(curPaperTray);
		
		if(inputTray == null || !getJobSettingDataHolder().isEnabledPaperTray(curPaperTray)){
			trayInfo.setVisibility(View.GONE);
		}else {
			trayInfo.setVisibility(View.VISIBLE);
			
			// Uses the same tray picture resource as the tray rows.
			int icon_id = CopyResource.getAttributeResId(curPaperTray, 4)[0];
			icon_pict.setImageResource(icon_id);
	
			// Unboxed straight to int; a missing table entry would throw here, see
			// TRAY_PAPER_INFO_STRING_TABLE.
			int guide_id = TRAY_PAPER_INFO_STRING_TABLE.get(curPaperTray);
			guide.setText(guide_id);
			
			//トレイのガイド情報の付け替え
			if(isOverwriteTrayInfo(jobSetting)){
				// バイパストレイマニュアル選択時にはバイパスの用紙情報で置き換え
				refreshPaperForManual(trayInfo);
			}else {
				// Other trays take paper kind and thickness from the tray's reported detail, not
				// from the job settings.
				refreshPaperForNotManual(trayInfo, inputTray, curPaperTray);
			}
		}
	}
	
	/**
	 * トレイのガイド情報を書き換えが必要かを判定
	 * @param jobSetting
	 * @return
	 */
	private boolean isOverwriteTrayInfo(CopyJobSettingDataHolder jobSetting){
		// Returns true only when MANUAL is the selected tray, which makes the guide panel use job
		// settings instead of tray status.
		PaperTray paperTray = jobSetting.getSelectedAttribute(PaperTray.class);
		if(PaperTray.MANUAL.equals(paperTray)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * バイパスの用紙情報に変更
	 * @param trayView
	 */
	private void refreshPaperForManual(View trayView){
		// Resolves kind and thickness for the bypass tray from the job settings, then draws them.
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			Logger.i(TAG, "Can't get data holder");
			return;
		}
		PaperKind kind = jobSetting.getSelectedAttribute(PaperKind.class);
		PaperThickness thickness = jobSetting.getSelectedAttribute(PaperThickness.class);
		
		//ADV用紙種類比較処理 ST
		List<PaperThickness> thicknessList = jobSetting.getSupportedPaperTicknessList(kind);
		// The supported-thickness list is taken for the kind as selected, before DEFAULT is
		// resolved. A DEFAULT thickness is replaced by the tray setting, and any thickness outside
		// that list becomes null, so no thickness or weight is shown.
		if(PaperThickness.DEFAULT.equals(thickness)){
			thickness = jobSetting.getTraySettingPaperTickness(PaperTray.MANUAL);
		}
		if(!thicknessList.contains(thickness)){
			thickness = null;
		}
		
		if(PaperKind.DEFAULT.equals(kind)){
			kind = jobSetting.getTraySettingPaperKind(PaperTray.MANUAL);
		}
		// Example: a custom kind always takes the tray-setting thickness, even one that the
		// previous step cleared to null.
		if(PaperKind.isCustom(kind)){
			thickness = jobSetting.getTraySettingPaperTickness(PaperTray.MANUAL);
		}
		//ADV用紙種類比較処理 ED
		
		refreshPaperInfo(trayView, kind, thickness, PaperTray.MANUAL);
	}
	
	/**
	 * バイパス以外の用紙情報に変更
	 * @param trayView
	 * @param inputTray
	 * @param tray
	 */
	private void refreshPaperForNotManual(View trayView, InputTrays inputTray, PaperTray tray){
		 
		// Reads the tray's "type" and "thickness" entries. A missing entry becomes null, and a
		// missing detail map returns early, leaving the guide's earlier kind and thickness text.
		Map<String, String> detail = inputTray.getPaperTypeDetail();
		if (detail == null) {
			Logger.i(TAG, "Can't get paperTypeDetail info");
			return;
		}

		PaperKind kind = null;
		String detailType = detail.get("type");
		if (detailType != null) {
			kind = PaperKind.fromString(detailType);
		}
		PaperThickness thickness = null;
		String detailThickness = detail.get("thickness");
		if (detailThickness != null) {
			thickness = PaperThickness.fromString(detailThickness);
		}
		
		refreshPaperInfo(trayView, kind, thickness, tray);
	}

	
	/**
	 * Kind line: the custom paper name if the tray is set to show one; otherwise the kind's label,
	 * or blank when the kind is null or not displayable. A separation-sheet tray overrides this.
	 * The thickness line also shows a weight range when one is known.
	 */
	private void refreshPaperInfo(View trayView, PaperKind kind, PaperThickness thickness, PaperTray tray){
	/*
	refreshPaperInfo
	導き出したkindとthicknessに基づきレイアウトを置き換える
	*/
		int id;
		Logger.i(TAG, "Select tray paper kind:" + kind + " thick:" + thickness);
		
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			Logger.i(TAG, "Can't get data holder");
			return;
		}
		
		NoWordWrapTextView kindText = (NoWordWrapTextView) trayView.findViewById(R.id.tray_info_paperkind);
		// Cleared first so that no earlier text remains when neither branch sets wrapped text.
		kindText.setTextWithWrap(null);
			
		if(jobSetting.isDisplayCustomPaperName(tray)){
			String name = jobSetting.getCustomPaperName(tray);
			kindText.setTextWithWrap(name);
		}else {
			boolean isDispKind = isDisplayedPaperKind(kind);
			if(!isDispKind){
				kind = null;
			}
			
			if(kind != null){
				id = getPaperKindStringId(kind, PAPER_KIND_STRING_TABLE, PAPER_KIND_STRING_TABLE1);
				kindText.setText(id);
			}else {
				kindText.setText(R.string.txid_blank);
			}
		}
		
		// Checked after the kind text so that the separation-sheet label replaces whatever was set
		// above.
		if(jobSetting.isAllwaysShowSeparationSheetTray(tray)){
			kindText.setText(R.string.txid_copy_select_paperkind_insert_separation_sheet);
		}
			
		//用紙厚
		TextView thicknessText = (TextView) trayView.findViewById(R.id.tray_info_thickness);
		TextView weightText = (TextView) trayView.findViewById(R.id.tray_info_paperweight);

		if (thickness != null) {			
			
			id = getPaperTicknessStringId(thickness, PAPER_THICKNESS_STRING_TABLE, PAPER_THICKNESS_STRING_TABLE1);
			thicknessText.setText(id);
				
			// Example: a weight with min "64" and max "80" is formatted into the paper-weight
			// string resource with those two values; a thickness without weight data leaves the
			// line blank.
			GetPaperWeightResponseBody.PaperWeight weight = getPaperWeight(thickness);
			if (weight != null) {
				String min = weight.getWeightMin();
				String max = weight.getWeightMax();
				weightText.setText(getString(R.string.txid_copy_select_paper_weight, min, max));
			} else {
				weightText.setText(R.string.txid_blank);
			}
		} else {
			thicknessText.setText(R.string.txid_blank);
			weightText.setText(R.string.txid_blank);
		}
	}

	
	
	/**
	 * Legend of the marks in use: it shows each icon with its text only if some reported tray,
	 * including MANUAL and trays without a row, has that condition. The whole legend hides when
	 * none do.
	 */
	private void refreshTrayIconInfo(View rootView) {
		View forbiddonGuid = rootView.findViewById(R.id.tray_iconinfo);
		View duplexIcon = rootView.findViewById(R.id.tray_iconinfo_lock);
		View autoSelectIcon = rootView.findViewById(R.id.tray_iconinfosecure);
		View letterHead1Icon = rootView.findViewById(R.id.tray_iconinfo_letterhead1);
		View letterHead2Icon = rootView.findViewById(R.id.tray_iconinfo_letterhead2);
		View duplexText = rootView.findViewById(R.id.tray_iconinfo_duplex);
		View autoSelectText = rootView.findViewById(R.id.tray_iconinfo_autoselect);
		View letterHead1Text = rootView.findViewById(R.id.tray_iconinfo_letterhead1text);
		View letterHead2Text = rootView.findViewById(R.id.tray_iconinfo_letterhead2text);
		
		Map<PaperTray, InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
		
		//各給紙に問題があるかどうか
		boolean existsDpxForbidden = false;
		boolean existsLetterHead1 = false;
		boolean existsLetterHead2 = false;
		boolean existsSwitchForbidden = false;
		
		CopyConfigurationDataHolder config = this.getConfigurationDataHolder();
		boolean isLetterHeadMarkDisplay = true;
		if (config != null) {
			isLetterHeadMarkDisplay = config.isLetterheadMarkDisplay();
		}

		for (InputTrays tray : trayMap.values()) {

			boolean isDpxForb = isDpxForbidden(tray);
			// The classification matches the per-button mark rules, so each legend entry
			// corresponds to a mark shown on some button.
			if (isLetterHeadTray(tray) && isLetterHeadMarkDisplay) {
				if (isDpxForb) {
					existsLetterHead1 = true;
				} else {
					existsLetterHead2 = true;
				}
			} else {
				if (isDpxForb) {
					existsDpxForbidden = true;
				}
			}

			
			final Boolean switchForbidden = tray.getSwitchForbidden();
			if (Boolean.TRUE.equals(switchForbidden)) {
				existsSwitchForbidden = true;
			}
			
		}

		// Example: a single tray with switching forbidden and no other condition shows the legend
		// with just the auto-select entry.
		if (existsLetterHead1 || existsLetterHead2 || existsDpxForbidden || existsSwitchForbidden) {
			forbiddonGuid.setVisibility(View.VISIBLE);
		} else {
			forbiddonGuid.setVisibility(View.GONE);
		}
		duplexIcon.setVisibility(existsDpxForbidden ? View.VISIBLE : View.GONE);
		duplexText.setVisibility(existsDpxForbidden ? View.VISIBLE : View.GONE);
		autoSelectIcon.setVisibility(existsSwitchForbidden ? View.VISIBLE : View.GONE);
		autoSelectText.setVisibility(existsSwitchForbidden ? View.VISIBLE : View.GONE);
		letterHead1Icon.setVisibility(existsLetterHead1 ? View.VISIBLE : View.GONE);
		letterHead1Text.setVisibility(existsLetterHead1 ? View.VISIBLE : View.GONE);
		letterHead2Icon.setVisibility(existsLetterHead2 ? View.VISIBLE : View.GONE);
		letterHead2Text.setVisibility(existsLetterHead2 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 指定したトレイがレターヘッドトレイかを判定します。</br>
	 * (用紙種別がレターヘッド、印刷済み用紙、パンチ、のどれかに該当すればレターヘッドトレイだと判断します。
	 * @param tray 判定するトレイ
	 * @return レターヘッドトレイの場合はTrue,それ以外はFalse
	 */
	private boolean isLetterHeadTray(InputTrays tray) {
		// A null tray or a kind other than letterhead, preprinted or prepunched yields false; the
		// kind comes from getCustomTrayPaperType, not directly from the tray's detail map.
		boolean isLetterHead = false;
		if (tray != null) {
			PaperKind paperType = CopyJobSettingDataHolder.getCustomTrayPaperType(tray);
			if (PaperKind.LETTERHEAD.equals(paperType)
					|| PaperKind.PREPRINTED_PAPER.equals(paperType)
					|| PaperKind.PREPUNCHED_PAPER.equals(paperType)) {
				isLetterHead = true;
			}
		}
		return isLetterHead;
	}
	
	// ////////////////////////////////////////////////////
	// ボタン押下
	// ////////////////////////////////////////////////////
	
	@Override
	public void onClick(View view) {
		// Handles every button this fragment listens to. Selecting a tray that is already selected
		// does nothing: no buzzer, no update, no authorization check.
		String traceText;
		switch (view.getId()) {
		case R.id.tray_auto:
				PaperTray selectedPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);

				if(!PaperTray.AUTO.equals(selectedPaperTray)){
					Buzzer.onBuzzer(0);
					Logger.i(TAG, "Click auto");
					// Store, broadcast, then check: the job setting is updated before the event so
					// receivers see the new tray, and requestAuthCheck then locks the buttons.
					getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, PaperTray.AUTO);
					sendUIEventUpdJobSetting();
					requestAuthCheck();
				}
			break;
		case R.id.bypasstray_button:
			// With manual detail setting enabled, the bypass button opens a popup instead of
			// selecting MANUAL. Touch is disabled first so repeated taps cannot open it twice.
			if(getJobSettingDataHolder().isEnableManualDetailSetting()){
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					traceText = "Click bypass tray for detail";
					Logger.i(TAG, traceText);
					Buzzer.onBuzzer(0);
					ParamSet param = new ParamSet();
					// Kept so that the close-popup receiver can recognise this instance when it
					// closes.
					mBypassPopup = BypassTrayPaperSizeFragment.newInstance();
					param.put("FRAGMENT", mBypassPopup);
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param)); 
				}
				break;
			}else{
				selectedPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
				if(!PaperTray.MANUAL.equals(selectedPaperTray)){
					traceText = "Click bypass tray for select";
					Logger.i(TAG, traceText);
					Buzzer.onBuzzer(0);
					getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, PaperTray.MANUAL);
					sendUIEventUpdJobSetting();
					requestAuthCheck();
				}
				break;
			}
		case R.id.traylist_item:
			// The tray comes from the tag set in addTrayList; selectedPaperTray reuses the
			// variable declared in the first case, since switch cases share one scope.
			final PaperTray item = (PaperTray) view.getTag();
			selectedPaperTray = getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
			if(!item.equals(selectedPaperTray)){
				traceText = "Click " + item;
				Logger.i(TAG, traceText);
				Buzzer.onBuzzer(0);
				getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, item);
				sendUIEventUpdJobSetting();
				requestAuthCheck();
			}
			break;
		case R.id.top_title_bkarea: // > 戻る          
			// The touchable guard stops a second tap from sending another close request while the
			// first is being handled.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				traceText = "Click back";
				Logger.i(TAG, traceText);
				Buzzer.onBuzzer(0);
				sendUIEventCloseScreen(this); 
			}
			break;
		default:
			Logger.e(TAG, "Click invalid button:" + view.getId());
			break;
		}
	}
	/**
	 * Changes only the flag and the back button directly; the tray buttons follow the flag on the
	 * next refresh, so callers redraw right after.
	 */
	private void setAllKeyAvailability(boolean isClickable) {
		mIsTrayListBtnClickable = isClickable;
		KeyAvailability.setKeyAvailability(mBackBtn, isClickable);
	}
	
	// Authorization チェック関連-------------
	private void requestAuthCheck() {
		// The flag is cleared before refresh so the redraw applies the locked styling; then the
		// progress bar shows and the check is requested. UIEVENT_AUTH_CHECK_END undoes the lock.
		setAllKeyAvailability(false);
		refresh(mRootView);
		getUIManager().showProcessbarLarge();
		ParamSet para = new ParamSet();
		getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CHECK, para));
	}

}
