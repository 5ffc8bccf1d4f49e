/*
 * Runs a popup dialog for choosing where a stamp is placed on the page, using a 3x3 grid of
 * position buttons. A subclass first calls setDialog to supply the title, grid type and attribute;
 * onCreateView then reads them, takes the initial position from getDefaultSettedPosition, and
 * wires the cancel, OK and position buttons. Position clicks only move the highlight and update
 * mPosition. OK and cancel call the subclass's save or release hook, send
 * UIEVENT_UPDATE_JOB_SETTING and UIEVENT_CLOSE_SCREEN, and close the soft keyboard. Incoming UI
 * events reach the two receiver maps through getActionReceiver.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;

public abstract class StampBaseFlagment extends SmartCopyFragment {
	/**
	 * ButtonType6 hides the three CENTER_* buttons in buttonSetup, leaving the top and bottom
	 * rows; ButtonType9 shows all nine.
	 */
	enum ButtonType {
		ButtonType9, // ボタン9ヶ
		ButtonType6  // ボタン6ヶ
	}

	private static final String TAG = "UI:MA:StmpBaseFrg";
	/**
	 * Row-major grid order that buttonSetup walks; both tables below must contain every entry
	 * here, or that button is skipped with an error log.
	 */
	private static final PresetStampSetting.StampPosition[] POSITION_LIST = {
		PresetStampSetting.StampPosition.TOP_LEFT,
		PresetStampSetting.StampPosition.TOP_CENTER,
		PresetStampSetting.StampPosition.TOP_RIGHT,
		PresetStampSetting.StampPosition.CENTER_LEFT,
		PresetStampSetting.StampPosition.CENTER,
		PresetStampSetting.StampPosition.CENTER_RIGHT,
		PresetStampSetting.StampPosition.BOTTOM_LEFT,
		PresetStampSetting.StampPosition.BOTTOM_CENTER,
		PresetStampSetting.StampPosition.BOTTOM_RIGHT,
	};

	/**
	 * Position to label string resource, shown in the stamp_position text by positionTextout.
	 */
	private static final Map<PresetStampSetting.StampPosition,Integer> POSITION_STRING_TABLE;
	static {
		POSITION_STRING_TABLE = new HashMap<>();
		POSITION_STRING_TABLE.put(PresetStampSetting.StampPosition.TOP_LEFT,    R.string.txid_copy_position_top_left);
		POSITION_STRING_TABLE.put(PresetStampSetting.StampPosition.TOP_CENTER,  R.string.txid_copy_position_top_center);
		POSITION_STRING_TABLE.put(PresetStampSetting.StampPosition.TOP_RIGHT,   R.string.txid_copy_position_top_right);
		POSITION_STRING_TABLE.put(PresetStampSetting.StampPosition.CENTER_LEFT,    R.string.txid_copy_position_center_left);
		POSITION_STRING_TABLE.put(PresetStampSetting.StampPosition.CENTER,         R.string.txid_copy_position_center);
		POSITION_STRING_TABLE.put(PresetStampSetting.StampPosition.CENTER_RIGHT,   R.string.txid_copy_position_center_right);
		POSITION_STRING_TABLE.put(PresetStampSetting.StampPosition.BOTTOM_LEFT,     R.string.txid_copy_position_bottom_left);
		POSITION_STRING_TABLE.put(PresetStampSetting.StampPosition.BOTTOM_CENTER,   R.string.txid_copy_position_bottom_center);
		POSITION_STRING_TABLE.put(PresetStampSetting.StampPosition.BOTTOM_RIGHT,    R.string.txid_copy_position_bottom_right);
	}

	/**
	 * Position to button view id in row-major order, so CENTER maps to Btn5 and BOTTOM_RIGHT to
	 * Btn9; used both to find buttons and to clear the old highlight.
	 */
	private static final Map<PresetStampSetting.StampPosition,Integer> POSITION_ID_TABLE;
	static {
		POSITION_ID_TABLE = new HashMap<>();
		POSITION_ID_TABLE.put(PresetStampSetting.StampPosition.TOP_LEFT,     R.id.position_Btn1);
		POSITION_ID_TABLE.put(PresetStampSetting.StampPosition.TOP_CENTER,   R.id.position_Btn2);
		POSITION_ID_TABLE.put(PresetStampSetting.StampPosition.TOP_RIGHT,    R.id.position_Btn3);
		POSITION_ID_TABLE.put(PresetStampSetting.StampPosition.CENTER_LEFT,     R.id.position_Btn4);
		POSITION_ID_TABLE.put(PresetStampSetting.StampPosition.CENTER,          R.id.position_Btn5);
		POSITION_ID_TABLE.put(PresetStampSetting.StampPosition.CENTER_RIGHT,    R.id.position_Btn6);
		POSITION_ID_TABLE.put(PresetStampSetting.StampPosition.BOTTOM_LEFT,      R.id.position_Btn7);
		POSITION_ID_TABLE.put(PresetStampSetting.StampPosition.BOTTOM_CENTER,    R.id.position_Btn8);
		POSITION_ID_TABLE.put(PresetStampSetting.StampPosition.BOTTOM_RIGHT,     R.id.position_Btn9);
	}

	private String mTitle;
	private ButtonType mBtnType;
	/**
	 * Current selection, set in onCreateView and replaced by button clicks or
	 * refreshButtonPosition.
	 */
	private PresetStampSetting.StampPosition mPosition;
	/**
	 * Only passed to isConflictingAttribute, on OK and on refresh with the conflict check.
	 */
	private CopyRequestAttribute mStampAttr;
	private UIManager mUIManager;

	private View mRootView;

	/**
	 * Consulted first by getActionReceiver.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			// 画面を閉じる
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					ParamSet param = event.getParam();
					// Hands the event's parameters and the key names to the subclass, which
					// decides what to apply.
					updateSetting(param,"FRAGMENT","DIALOG_FRAGMENT");
				}
			});
		}
	};

	/**
	 * Copy-specific receivers, used only when mUIEventMap has no entry for the action.
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
		{
			// アプリ情報の変更通知
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					refresh();
				}
			});
			// ジョブ設定への反映
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// The flag defaults to false, so the conflict check runs only when the event
					// explicitly carries TRIGGER_SET_PAPER_MTRAY as true.
					boolean isSetPaper = getParamBoolean(event, "TRIGGER_SET_PAPER_MTRAY", false);
					refresh(isSetPaper);
				}
			});
			// reset ボタン押下
			put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// 処理なし
				}
			});
		}
	};

	/**
	 * Never checks for conflicts.
	 */
	protected void refresh(){
		refresh(false);
	}
	protected void refresh(boolean isCheckConflict){
		if(isCheckConflict && isConflictingAttribute(mStampAttr)){
			// 機能間の仕様矛盾があった場合
			onConflicting();
		}
	}

	/**
	 * Abandons the dialog like cancel does: keyboard closed, selection released to the data
	 * holder, job setting update announced, then this screen closed, in that order.
	 */
	private void onConflicting(){
		mUIManager.closeSkb();
		releaseSelectedItemToDataHolder();
		sendUIEventUpdJobSetting();
		sendUIEventCloseScreen(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.fragment_stampbase, container, false);

		TextView title = (TextView) mRootView.findViewById(R.id.popup_title);
		title.setText(mTitle);

		// Falls back to TOP_CENTER whenever fromString yields null, so mPosition is non-null once
		// the view exists.
		mPosition = PresetStampSetting.StampPosition.fromString(getDefaultSettedPosition());
		if (mPosition == null) {
			mPosition = PresetStampSetting.StampPosition.TOP_CENTER;
		}

		// Cached for the closeSkb calls in onConflicting and in the OK and cancel handlers.
		mUIManager = getUIManager();

		// ダイアログ設定
		setup(mRootView);

		return mRootView;
	}

	// ダイアログの表示内容をセットする
	protected void setDialog(String title, ButtonType type, CopyRequestAttribute stampAttr) {
		// Must be called before onCreateView, because the title is set and the button type is read
		// while the view is built.
		mTitle = title;
		mBtnType = type;
		mStampAttr = stampAttr;
	}

	// デフォルト選択位置をセットする
	protected void setDefaultPosition(String position) {
		// Matches by constant name through valueOf, unlike the fromString lookups used elsewhere
		// in this class.
		mPosition = PresetStampSetting.StampPosition.valueOf(position);
	}

	protected abstract void releaseSelectedItemToDataHolder();
	protected abstract void saveSelectedItemToDataHolder();
	protected abstract void updateSetting(ParamSet param, String target, String dialogFragment);
	protected abstract String getDefaultSettedPosition();

	protected String getPosition() {
		// Returns the string form from getValue, the same form that fromString accepts.
		return mPosition.getValue();
	}
	protected PresetStampSetting.StampPosition getPositionInstance() {
		return mPosition;
	}

	protected View getRootView() {
		return mRootView;
	}

	/**
	 * Needs mRootView, so it is valid only after onCreateView.
	 */
	protected void positionTextout() {
		TextView textView = (TextView)mRootView.findViewById(R.id.stamp_position);
		textView.setText(POSITION_STRING_TABLE.get(mPosition));

	}

	private void setup(View view) {
		// キャンセルボタン
		ImageView viewCancel = (ImageView)view.findViewById(R.id.popup_cancel_button);
		viewCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				// Touch is disabled first so a second tap is ignored; this handler does not turn
				// touch back on.
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);

					Logger.i(TAG, "Click " + "cancel");
					Buzzer.onBuzzer(0);

					// Discards the pending choice, then sends the same two events as OK, with this
					// fragment as the FRAGMENT parameter.
					releaseSelectedItemToDataHolder();

					ParamSet param = new ParamSet();
					param.put("FRAGMENT", StampBaseFlagment.this);

					getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
					mUIManager.closeSkb();
				}

			}
		});

		// OKボタン
		ImageView viewOK = (ImageView)view.findViewById(R.id.popup_ok_button);
		viewOK.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);

					// On a conflict, touch is re-enabled and the dialog stays open with nothing
					// saved.
					if(isConflictingAttribute(mStampAttr)){
						// 機能間の仕様矛盾があった場合
						Logger.i(TAG, "Ignore " + "click OK. conflict");
						getUIManager().setTouchable(true);
						return;
					}

					Logger.i(TAG, "Click " + "ok");
					Buzzer.onBuzzer(0);

					// The selection is saved before either event is sent.
					saveSelectedItemToDataHolder();

					ParamSet param = new ParamSet();
					param.put("FRAGMENT", StampBaseFlagment.this);

					getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));
					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
					mUIManager.closeSkb();
				}
			}
		});

		buttonSetup(view);
	}

	/**
	 * Called from setup and again from refreshButtonPosition; each run resets every button's
	 * background, listener and tag, and updates the position text for the selected one.
	 */
	private void buttonSetup(View view) {
		// ポジションセットアップ
		for (PresetStampSetting.StampPosition keyName : POSITION_LIST) {
			Integer resId = POSITION_ID_TABLE.get(keyName);

			if (resId == null) {
				Logger.e(TAG, "Can't get resource ID", new Throwable());
				continue;
			}

			ImageView viewPositionButton = (ImageView)view.findViewById(resId);

			// Only hides buttons; with ButtonType6, CENTER_LEFT, CENTER and CENTER_RIGHT become
			// INVISIBLE and still take up their space in the layout.
			if (mBtnType == ButtonType.ButtonType6 &&
				   (keyName.equals(PresetStampSetting.StampPosition.CENTER_LEFT) ||
					keyName.equals(PresetStampSetting.StampPosition.CENTER) ||
					keyName.equals(PresetStampSetting.StampPosition.CENTER_RIGHT))) {
				viewPositionButton.setVisibility(View.INVISIBLE);
			}

			// At most one button gets the highlighted background, the one equal to mPosition.
			boolean isSelected = keyName.equals(mPosition);
			viewPositionButton.setBackgroundResource(isSelected ? R.drawable.bt_position_w : R.drawable.bt_position_n);
			if(isSelected){
				positionTextout();
			}

			viewPositionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 同じボタン選択の場合は処理しない
					if (mPosition.equals((PresetStampSetting.StampPosition)v.getTag())) {
						return;
					}

					Buzzer.onBuzzer(0);

					// 以前の選択を解除
					Integer oldResId = POSITION_ID_TABLE.get(mPosition);
					if (oldResId != null) {
						((ImageView)mRootView.findViewById(oldResId)).setBackgroundResource(R.drawable.bt_position_n);
					}

					// 新しい選択
					mPosition = (PresetStampSetting.StampPosition)v.getTag();
					Logger.i(TAG, "Click " + String.valueOf(mPosition));
					Integer newResId = POSITION_ID_TABLE.get(mPosition);
					if (newResId != null) {
						((ImageView)v.findViewById(newResId)).setBackgroundResource(R.drawable.bt_position_w);
					}
					positionTextout();

				}
			});

			viewPositionButton.setTag(keyName);
		}
	}

	/**
	 * Uses the same TOP_CENTER fallback as onCreateView, then rebuilds all buttons so the
	 * highlight and text follow the new value.
	 */
	public void refreshButtonPosition(String position) {
		mPosition = PresetStampSetting.StampPosition.fromString(position);
		if (mPosition == null) {
			mPosition = PresetStampSetting.StampPosition.TOP_CENTER;
		}
		buttonSetup(mRootView);
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// A UIEventId action matches the first map; other GenericId actions miss it, since
		// EnumMap.get returns null for keys of another type, and are tried in mCopyUIEventMap. The
		// result is null when neither map has the action.
		UIEventReceiver ui = mUIEventMap.get(action);
		if (ui == null) {
			ui = mCopyUIEventMap.get(action);
		}
		return ui;
	}

	protected int getColorString(PresetStampSetting.StampColor color) {
		Map<PresetStampSetting.StampColor,Integer> map = getColorStringTable();
		Integer resId = map.get(color);
		// Colors missing from the chosen table get the null_string resource instead of null.
		return (resId==null)?R.string.null_string:resId;
	}

	private Map<PresetStampSetting.StampColor,Integer> getColorStringTable() {
		// Full-color machines take precedence, then two-color; anything else uses the monochrome
		// table, so a machine reporting both uses the full-color labels.
		Map<PresetStampSetting.StampColor,Integer> map = isFullColorMachine()?
				StampConsts.STAMPCOLOR_STRING_TABLE :
				isTwoColorMachine()?
						StampConsts.TWOCOLOR_STRING_TABLE :
						StampConsts.MONOCOLOR_STRING_TABLE;
		return map;
	}
}
