/*
 * Drives the first screen of a two-step bind setting and shows two radio lists with a preview
 * image for each. One list holds the original-side choices, the other the finished print-side
 * choices, and both keep only the values the job setting supports. Each choice is held as a temp
 * attribute; a row click stores its item and calls refresh, which redraws both previews and both
 * lists from those attributes. The next button packs the temp attributes into a Bundle for
 * BindPageFragment, and reset restores bind defaults and closes the popup. UI events reach
 * receivers through two enum maps that getActions and getActionReceiver expose.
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
import jp.co.velralio.advop.smartapp.ui.common.ProgramFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

/**
 * 綴じ部画面
 */
public class BindSideFragment extends BindFragment implements View.OnClickListener {
	
	/** Logcat出力時のタグ文字列 */
	private static final String TAG = "UI:MA:BindSideFrg";
	
	/** 原稿面 */
	private static final OriginalSide[] ORIGINAL_SIDE_LIST = new OriginalSide[] {
		OriginalSide.ONE_SIDED,
		OriginalSide.TOP_TO_TOP,
		OriginalSide.TOP_TO_BOTTOM
	};
	
	/** 左綴じ時の仕上がり */
	private static final PrintSide[] PRINT_SIDE_LEFT_LIST = new PrintSide[] {
		PrintSide.BOOKLET_LEFT, PrintSide.MAGAZINE_LEFT};
	
	/** 右綴じ時の仕上がり */
	private static final PrintSide[] PRINT_SIDE_RIGHT_LIST = new PrintSide[] {
		PrintSide.BOOKLET_RIGHT, PrintSide.MAGAZINE_RIGHT};
	
	/** ルートView */
	private View mRootView;
	
	/** 原稿面アダプタ */
	private OriginalSideAdapter mOriginalSideAdapter;

	/** 仕上がりアダプタ */
	private PrintSideAdapter mPrintSideAdapter;
	
	/**
	 * イベントに対するレシーバーの対応表
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			// 綴じ頁画面からの呼び出し用 or プログラムボタンからの呼び出し用
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Branches on the type of the fragment passed under "FRAGMENT"; any other
					// type, or null, fails both instanceof checks and is ignored.
					ParamSet param = event.getParam();
					Fragment fragment = (Fragment) param.get("FRAGMENT");
					if (fragment instanceof BindPageFragment) {
						// 綴じ頁画面からの呼び出し用
						Bundle bundle = (Bundle) param.get("PARAM_BUNDLE");
						// Temp attributes must be reloaded from the returned bundle before
						// refresh, or the previews and radio marks would show the values from
						// before the page step.
						initTempAttributes(bundle);
						refresh(mRootView);
						initializeHeader();
					} else if (fragment instanceof ProgramFragment) {
						// プログラムボタンからの呼び出し用
						updateHeaderRequest();
					}
				}
			});

			// wizardのHeaderを更新するイベント
			put(UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					String tag = (String) event.getParam().get("FRAGMENT_TAG");
					// Only the fragment whose tag matches reacts; a null tag or a header event
					// meant for another fragment is skipped.
					if (tag != null && tag.equals(getTag())) {
						initializeHeader();
					}
				}
			});
		}
	};
	
	/**
	 * コピー用イベントに対するレシーバーの対応表
	 */
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Plain refresh, so no conflict check runs for this event.
					refresh(mRootView);
				}
			});
			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// A missing key yields false; the flag becomes isCheckConflict, so only
					// updates flagged as a manual-tray paper set can trigger the conflict reset.
					boolean isSetPaper = getParamBoolean(event, "TRIGGER_SET_PAPER_MTRAY",
							false);
					refresh(mRootView, isSetPaper);
				}
			});
		}
	};

	/** OriginalSideから文字列を取得するためのテーブル */
	private static final Map<OriginalSide, Integer> ORIGINAL_SIDE_STRING_TABLE = new HashMap<OriginalSide, Integer>();
	static {
		// Every value in ORIGINAL_SIDE_LIST needs a key here, because the original-side adapter
		// looks up each row label by its item.
		ORIGINAL_SIDE_STRING_TABLE.put(OriginalSide.ONE_SIDED, R.string.txid_copy_original_1sided);
		ORIGINAL_SIDE_STRING_TABLE.put(OriginalSide.TOP_TO_TOP, R.string.txid_copy_original_2sided_tt);
		ORIGINAL_SIDE_STRING_TABLE.put(OriginalSide.TOP_TO_BOTTOM, R.string.txid_copy_original_2sided_tb);
	}
	
	/** PrintSideから文字列を取得するためのテーブル */
	private static final Map<PrintSide, Integer> PRINT_SIDE_STRING_TABLE = new HashMap<PrintSide, Integer>();
	static {
		// Left and right variants share one label; the direction comes from the configuration that
		// chooses between PRINT_SIDE_LEFT_LIST and PRINT_SIDE_RIGHT_LIST.
		PRINT_SIDE_STRING_TABLE.put(PrintSide.BOOKLET_LEFT, R.string.txid_copy_bind_item_booklet);
		PRINT_SIDE_STRING_TABLE.put(PrintSide.BOOKLET_RIGHT, R.string.txid_copy_bind_item_booklet);
		PRINT_SIDE_STRING_TABLE.put(PrintSide.MAGAZINE_LEFT, R.string.txid_copy_bind_item_magazine);
		PRINT_SIDE_STRING_TABLE.put(PrintSide.MAGAZINE_RIGHT, R.string.txid_copy_bind_item_magazine);
	}
	
	/**
	 * 綴じ部画面のファクトリーメソッド
	 * 
	 * @return フラグメント
	 */
	public static Fragment newInstance() {
		// Takes no arguments; its state is built in onCreateView by initTempAttributes.
		Fragment fragment = new BindSideFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// レイアウトを読み込み
		mRootView = inflater.inflate(R.layout.d_copy06_inout01, container, false);

		// 内部パラメータを初期化する
		mOriginalSideAdapter = new OriginalSideAdapter(getActivity(), new ArrayList<OriginalSide>());
		// Adapters start empty; setup fills them with the supported values.
		mPrintSideAdapter = new PrintSideAdapter(getActivity(), new ArrayList<PrintSide>());
		// Must run before setup and refresh, because the header, previews and radio rows all read
		// temp attributes.
		initTempAttributes();

		// リスナーをセット
		setup(mRootView);

		// UIデータを更新
		refresh(mRootView);
		// The first draw runs without a conflict check.
		return mRootView;
	}
	
	/**
	 * 受信するアクションの一覧を返す。
	 * 
	 */
	@Override
	protected GenericId[] getActions() {
		// Must stay in step with the keys of mUIEventMap and mCopyUIEventMap; an action listed
		// here with no entry there gets a null receiver.
		return new GenericId[] {
				UIEventId.UIEVENT_CLOSE_SCREEN,
				UIEventId.UIEVENT_UPDATE_WIZARD_HEADER,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING};
	}
	
	/**
	 * アクションに対応する受信者を返す。
	 * 
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// EnumMap.get returns null for a key of the other enum type, so a CopyUIEventId misses
		// here and falls through to the second map.
		UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
		if (uiEventReceiver == null) {
			uiEventReceiver = mCopyUIEventMap.get(action);
		}
		return uiEventReceiver;
	}

	/**
	 * ヘッダーを初期化するメソッド
	 */
	private void initializeHeader() {
		// Passes the titles of both steps, matching the step labels set in setup.
		initializeHeader(this, getString(R.string.txid_copy_wizerd_title_bind),
				getString(R.string.txid_copy_wizerd_title_bind_combine), true, false);
	}

	/**
	 * 綴じ部選択画面セットアップ処理
	 * 
	 * @param view ルートView
	 */
	private void setup(final View view) {

		// OKボタン非表示 ✕ボタン
		ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
		// The OK controls are hidden, so this screen moves on only through the next button.
		imageOK.setVisibility(View.GONE);
		TextView textOK = (TextView) view.findViewById(R.id.popup_ok_text);
		textOK.setVisibility(View.GONE);
		ImageView cancel_view = (ImageView) view.findViewById(R.id.popup_cancel_button);
		// This cancel button is handled as Reset in onClick.
		cancel_view.setOnClickListener(this);
		registBackkey(cancel_view);
		// 1.綴じ [List]画像更新
		ImageView imageStep1 = (ImageView) view.findViewById(R.id.wizard_step1_icon);
		imageStep1.setImageResource(R.drawable.icon_wizardstep_01_w);
		TextView textStep1 = (TextView) view.findViewById(R.id.wizard_step1_title);
		textStep1.setText(getString(R.string.txid_copy_wizerd_title_bind));
		// 2.綴じ レイアウト [List] 画像更新
		ImageView imageStep2 = (ImageView) view.findViewById(R.id.wizard_step2_icon);
		imageStep2.setImageResource(R.drawable.icon_wizardstep_02_n);
		TextView textStep2 = (TextView) view.findViewById(R.id.wizard_step2_title);
		textStep2.setText(getString(R.string.txid_copy_wizerd_title_bind_combine));
		
		// 初期化
		initializeHeader();
		
		// ▶ボタン
		ImageView imageNext = (ImageView) view.findViewById(R.id.wizard_next_button);
		imageNext.setVisibility(View.VISIBLE);
		TextView textNext = (TextView) view.findViewById(R.id.wizard_next_text);
		textNext.setVisibility(View.VISIBLE);
		imageNext.setOnClickListener(this);
		
		// 現在設定可能な原稿面
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		// Cleared before refilling so a repeated setup does not duplicate rows; with a null job
		// setting both lists end up empty.
		mOriginalSideAdapter.clear();
		for (OriginalSide originalSide : ORIGINAL_SIDE_LIST) {
			if (jobSetting != null && jobSetting.isSupportedAttribute(originalSide)) {
				mOriginalSideAdapter.add(originalSide);
			}
		}
		ListView listOriginalSize = (ListView) view.findViewById(R.id.combine_original_list);
		listOriginalSize.setAdapter(mOriginalSideAdapter);
		
		// 現在設定可能な仕上がりリスト
		mPrintSideAdapter.clear();
		
		CopyConfigurationDataHolder config = getConfigurationDataHolder();
		// Unlike jobSetting, config is used without a null check.
		boolean isLeft = config.isBookletMagazineLeft();
		// For example, with isLeft true the candidates are BOOKLET_LEFT and MAGAZINE_LEFT, and
		// each is added only if supported.
		PrintSide[] printSideList = isLeft ? PRINT_SIDE_LEFT_LIST : PRINT_SIDE_RIGHT_LIST;
		for (PrintSide printSide : printSideList) {
			if (jobSetting != null && jobSetting.isSupportedAttribute(printSide)) {
				mPrintSideAdapter.add(printSide);
			}
		}
		ListView listPrintSide = (ListView) view.findViewById(R.id.combine_copy_list);
		listPrintSide.setAdapter(mPrintSideAdapter);
	}
	
	/**
	 * 画面表示を更新する
	 * @param view ルートView
	 */
	private void refresh(View view) {
		refresh(view, false);
	}
	
	/**
	 * 画面表示を更新する
	 * @param view ルートView
	 * @param isCheckConflict 制約チェックを行うか
	 */
	private void refresh(View view, boolean isCheckConflict) {
		// 綴じの制約適用
		if (isCheckConflict && isConflictingBind()) {
			// On a conflict the bind settings are reset and the screen closed, so the redraw below
			// is skipped.
			onConflicting();
			return;
		} 
		refreshOriginalSideOutputImage(view);
		refreshPrintSideOutputImage(view);
		// Notifying makes the lists run getView again, so each radio mark follows the current temp
		// attribute.
		mOriginalSideAdapter.notifyDataSetChanged();
		mPrintSideAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 制約有りと判断したときの処理
	 */
	private void onConflicting() {
		// 本クラスのResetボタンと同様の処理を行う
		resetBindAttributes();
		// Closes this popup and removes the header, the same steps the Reset button takes.
		closePopupWindow(this);
		removeHeader();
	}
	
	/**
	 * 原稿面のアウトプットイメージ画像を更新する
	 * 
	 * @param view ルートView
	 */
	private void refreshOriginalSideOutputImage(View view) {
		
		ImageView imageOutput = (ImageView) view.findViewById(R.id.combine_original_output);
		OriginalSide originalSide = (OriginalSide) getTempAttribute(OriginalSide.class);
		Integer resId = CopyResource.getBigImageResId(originalSide);
		// A null resource id leaves the previous preview image in place.
		if (resId != null) {
			imageOutput.setImageResource(resId);
		}
	}

	/**
	 * 仕上がりのアウトプットイメージ画像を更新する
	 * 
	 * @param view ルートView
	 */
	private void refreshPrintSideOutputImage(View view) {
		
		CopyConfigurationDataHolder config = getConfigurationDataHolder();
		
		ImageView imageOutput = (ImageView) view.findViewById(R.id.combine_copy_output);
		PrintSide printSide = (PrintSide) getTempAttribute(PrintSide.class);
		Combine combine = (Combine) getTempAttribute(Combine.class);
		OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
		CombineOrder combineOrder = config.getCombineOrder();
		// The combined preview depends on print side, combine, original mode and the configured
		// combine order.
		int resId = CopyResource.getCombineBigImageResId(printSide, combine, originalMode, combineOrder);
		imageOutput.setImageResource(resId);
	}
	
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.popup_cancel_button: // Resetボタン
				// Touch is switched off before any work, so a second quick tap is ignored until
				// something turns touch back on.
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click reset");
					Buzzer.onBuzzer(0);
					
					// 綴じを初期設定値に戻す
					resetBindAttributes();
					
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", this);
					// Asks the UI manager to close the popup holding this fragment.
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
					
					// Removed after the close request, matching onConflicting.
					removeHeader();
				}
				break;
			case R.id.wizard_next_button: // 次へボタン
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Logger.i(TAG, "Click next");
					Buzzer.onBuzzer(0);
					
					// 綴じページに遷移する
					Bundle attrs = getTempAttributesByBundle();
					// The current temp attributes travel to BindPageFragment as a Bundle; the
					// UIEVENT_CLOSE_SCREEN receiver reads a bundle back when the sender is a
					// BindPageFragment.
					Fragment fragment = BindPageFragment.newInstance(attrs);
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", fragment);
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
				}
				break;
			default: // ありえない
				// Only the cancel and next buttons get this listener, so other ids are logged as
				// errors.
				Logger.e(TAG, "Click invalid button:" + view.getId());
				break;
		}
	}
	 
	/**
	 * 原稿面アダプタ
	 */
	public class OriginalSideAdapter extends ArrayAdapter<OriginalSide> {
		private List<OriginalSide> mItems;
		private LayoutInflater mInflater;

		public OriginalSideAdapter(Context context, List<OriginalSide> items) {
			super(context, 0, items);
			// ArrayAdapter keeps this same list, so add and clear on the adapter are seen through
			// mItems.
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final OriginalSide item = mItems.get(position);
			// Read on every bind, so each row's mark follows the latest temp attribute.
			OriginalSide selectedItem = (OriginalSide) getTempAttribute(OriginalSide.class);
			View v = convertView;
			if (v == null) {
				// Recycled rows are reused and only new rows are inflated.
				v = mInflater.inflate(R.layout.d_copy06_inout01_listitem, null);
			}
			
			ImageView imageBack = (ImageView) v.findViewById(R.id.inout_list_back);
			ImageView imageRadio = (ImageView) v.findViewById(R.id.inout_list_radio);
			// A null selection marks no row.
			boolean isSelected = item.equals(selectedItem);
			imageBack.setSelected(isSelected);
			imageRadio.setSelected(isSelected);
			// Rounded backgrounds by position: one item gets 01; with three items positions 0, 1
			// and 2 get 08, 09 and 10; with two items they get 08 and 10.
			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}
			TextView textTitle = (TextView) v.findViewById(R.id.inout_list_title);
			String textStr = getString(ORIGINAL_SIDE_STRING_TABLE.get(item));
			textTitle.setText(textStr);
			
			// The click handler captures this row's item and is registered through
			// setKeyConflictingAttribute together with that item.
			setKeyConflictingAttribute(v, item, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The current value is read at click time, not from getView, because the
					// selection may have changed since the row was drawn.
					OriginalSide currentItem = (OriginalSide) getTempAttribute(OriginalSide.class);
					// Clicking the already selected item does nothing, with no buzzer and no
					// redraw.
					if (!item.equals(currentItem)) {
						Logger.i(TAG, "Click original " + String.valueOf(item));
						Buzzer.onBuzzer(0);
						setTempAttribute(OriginalSide.class, item);
						// Refreshes the whole screen so both previews change; no conflict check
						// runs.
						refresh(mRootView);
					}
				}
			});
			
			return v;
		}
	}

	/**
	 * 仕上がりアダプタ
	 */
	public class PrintSideAdapter extends ArrayAdapter<PrintSide> {
		private List<PrintSide> mItems;
		private LayoutInflater mInflater;

		public PrintSideAdapter(Context context, List<PrintSide> items) {
			super(context, 0, items);
			// Shares the list with ArrayAdapter, as in the original-side adapter.
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PrintSide item = mItems.get(position);
			// A null selection leaves every print-side row unmarked.
			PrintSide selectedItem = (PrintSide) getTempAttribute(PrintSide.class);
			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.d_copy06_inout01_listitem, null);
			}
			
			ImageView imageBack = (ImageView) v.findViewById(R.id.inout_list_back);
			ImageView imageRadio = (ImageView) v.findViewById(R.id.inout_list_radio);
			boolean isSelected = item.equals(selectedItem);
			imageBack.setSelected(isSelected);
			imageRadio.setSelected(isSelected);
			// Same background rule as the original-side list: 01 alone, 08 first, 10 last, 09
			// between.
			if (mItems.size() == 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_01);
			} else if (position == 0) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_08);
			} else if (position == mItems.size() - 1) {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_10);
			} else {
				imageBack.setBackgroundResource(R.drawable.selector_bt_com_09);
			}
			TextView textTitle = (TextView) v.findViewById(R.id.inout_list_title);
			// Every value in both print-side lists must have a key in PRINT_SIDE_STRING_TABLE for
			// its label.
			textTitle.setText(getString(PRINT_SIDE_STRING_TABLE.get(item)));
			
			setKeyConflictingAttribute(v, item, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The current value is read at click time so a stale row cannot overwrite a
					// newer choice.
					PrintSide currentItem = (PrintSide) getTempAttribute(PrintSide.class);
					if (!item.equals(currentItem)) {
						Logger.i(TAG, "Click print " + String.valueOf(item));
						Buzzer.onBuzzer(0);
						
						// Storing the print side changes the combined preview that refresh redraws
						// next.
						setTempAttribute(PrintSide.class, item);
						refresh(mRootView);
					}
				}
			});
			
			return v;
		}
	}
	
}
