/*
 * Hosts the program register, edit and call screens in one popup fragment and links them to the
 * program store and the launcher. onCreateView reads the operation and call mode from the
 * arguments. It then builds a ProgramManager and pushes the first Screen, at once in home icon
 * mode or once a service is available. Screens live on mScreenStack, each may own one Dialog in
 * mDialogMap, and the back key, reset events and close requests all unwind that stack. Store
 * results, icon choices and gallery picks reach the screens through update() on the UI thread, and
 * home icons are made, refreshed or removed with shortcut intents.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.AuthSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.ConfigurationDataHolder;
import jp.co.velralio.advop.smartapp.application.DestinationSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppModeSave;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.program.BlueDialog;
import jp.co.velralio.advop.smartapp.ui.program.ProgramListCall;
import jp.co.velralio.advop.smartapp.ui.program.ProgramListEdit;
import jp.co.velralio.advop.smartapp.ui.program.ProgramListRegist;
import jp.co.velralio.advop.smartapp.ui.program.ProgramManager;
import jp.co.velralio.advop.smartapp.ui.program.ProgramModeSave;
import jp.co.velralio.advop.smartapp.ui.program.Screen;
import jp.co.velralio.advop.smartapp.ui.program.ScreenManager;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/**
 * This class registers, edits or calls programs.
 * The screen transition is configured centrally.
 * Using ScreenManager interface, '{@link #startScreen(Screen)}' and '{@link #closeScreen(ScreenId)}' manages screen transition.
 * This Fragment supports popup mode.
 *
 */
public class ProgramFragment extends  SmartAppFragment implements ScreenManager, ProgramManager.ParentActivity {

	/**
	 * Operation values accepted by newInstance; OPERATION_MAP turns each of them into the first
	 * screen to push.
	 */
	public static final String OPERATION_REGIST = "regist";
	public static final String OPERATION_CALL = "call";
	public static final String OPERATION_EDIT = "edit";
	/**
	 * Call mode values; only CALLMODE_HOMEICON changes behaviour, and any other value is handled
	 * as program mode.
	 */
	public static final String CALLMODE_HOMEICON = "homeIcon";
	public static final String CALLMODE_PROGRAM = "program";

	/**
	 * Looked up in createScreen; an operation string that is not a key here yields no screen, and
	 * the Activity is finished.
	 */
	private static final Map<String, ScreenId> OPERATION_MAP = new HashMap<String, ScreenId>() {{
		put(OPERATION_REGIST, ScreenId.PROGRAMLIST_REGIST);
		put(OPERATION_EDIT, ScreenId.PROGRAMLIST_EDIT);
		put(OPERATION_CALL, ScreenId.PROGRAMLIST_CALL);
	}};

	private static final String KEY_OPERATION = "operation";
	private static final String KEY_CALLMODE = "callMode";
	/**
	 * Request code used by startGallery and checked in onActivityResult to pair the gallery launch
	 * with its result.
	 */
	private static final int REQUEST_GALLERY = 1;

	private static final String TAG = "SA:UI:CM:PrgFrg";

	private Activity mActivity;
	private View mRootView;
	private ProgramManager mProgramManager;
	private SmartAppModeSave mModeSave;
	private CallMode mCallMode;
	/**
	 * Navigation stack of screens; the top element is the active one, and both the back key and
	 * startDialog act on it.
	 */
	private Stack<Screen> mScreenStack = new Stack<Screen>();
	/**
	 * Extras handed to screens through getProgramParams; filled only when registering in program
	 * mode, null otherwise.
	 */
	private Bundle mProgramParams;
	/**
	 * Whether screens may offer home icon registration; set by setupCallHomeIcon or
	 * setupCallProgram before the first screen is built.
	 */
	private boolean mIsRegistHomeIcon = true;
	/**
	 * Dialog owned by each screen; startDialog clears the map before adding, so it holds at most
	 * one entry at a time.
	 */
	private Map<ScreenId, Dialog> mDialogMap = new EnumMap<ScreenId, Dialog>(ScreenId.class);
	private Handler mHandler;
	/**
	 * Lazily filled cache of default icon resource ids, indexed by program number minus one.
	 */
	private int[] mDefaultIcons = null;
	private SmartAppApplication mApplication;

	/**
	 * Passed to Logger.reqBroadcastLog with each shortcut broadcast as its hide list; the keys
	 * name the extras that carry shortcut names.
	 */
	private static final List<String> LOG_HIDE_KEYS = new ArrayList<String>();
	static {
		LOG_HIDE_KEYS.add("android.intent.extra.shortcut.NAME");
		LOG_HIDE_KEYS.add("old_name");
	}

	/*
	 * サービス接続後実行するアクション
	 * onCreateViewで予約したアクションをサービス接続後実行する
	 */
	private Runnable mConnectedServiceAction = null;

	/**
	 * Called in order to instantiate ProgramFragment.
	 *
	 * @param operation
	 *       type of screen, regist, edit or call
	 * @param callMode
	 *       type of program mode, program or homeIcon
	 * @return
	 */
	public static Fragment newInstance(String operation, String callMode) {
		ProgramFragment fragment = new ProgramFragment();
		Bundle args = new Bundle();
		args.putString(KEY_OPERATION, operation);
		args.putString(KEY_CALLMODE, callMode);
		// Popup mode is requested for every operation and call mode.
		args.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Creates view for user interface.
	 * First screen is determined based on the parameters
	 * given to Activity, pushed to the stack.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Activity and application are cached because the other methods use them, including work
		// that reaches the UI thread through mActivity.runOnUiThread.
		mActivity = getActivity();
		mApplication = (SmartAppApplication) mActivity.getApplication();

		// Created on the UI thread during onCreateView, so work posted to it, such as
		// mUpdateScreen, runs on that thread.
		mHandler = new Handler();
		mRootView = inflater.inflate(R.layout.program_base, container, false);

		// オプションメニューボタン非表示
		getUIManager().hideOptionMenu();

		// サービスに接続後実行するアクション
		Runnable action = new Runnable() {
			@Override
			public void run() {
				SmartAppService service = getUIManager().getAppService();
				if (service == null) {
					Logger.e(TAG, "Can't get service");
					return;
				}
				startDialog(service);
			}
		};

		// An unattached Button that serves only as the click target for registBackkey; each back
		// key press closes the screen on top of the stack.
		Button dummyBackkey = new Button(mActivity);
		dummyBackkey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isTouchable() == false) {
					return;
				}
				// Touch is disabled before closing so further presses are ignored until something
				// enables it again, such as startScreen with the same id, a refused startDialog,
				// or onResume.
				setTouchable(false);
				Buzzer.play();

				closeScreen(mScreenStack.peek().getId());
			}
		});

		registBackkey(dummyBackkey);

		Bundle args = getArguments();
		String callMode = null;
		if (args != null) {
			// A missing callMode defaults to program mode; with no arguments at all callMode stays
			// null and also takes the program branch.
			callMode = args.getString(KEY_CALLMODE, CALLMODE_PROGRAM);
		}
		SmartAppService service = getUIManager().getAppService();
		// Home icon mode does not wait for the service; startDialog(null) then creates its own
		// ProgramModeSave.
		if (CALLMODE_HOMEICON.equals(callMode)) {
			/*
			 * ホームアイコン呼び出しの場合、サービスへの接続有無に関らず
			 * ダイアログの起動処理を行う
			 */
			startDialog(null);
		} else {
			if (service != null) {
				action.run();
			} else {
				/*
				 * サービスに未接続の場合は、接続後のアクションを予約します。
				 * サービス接続後は UIEVENT_CONNECT_SERVICE 受信時に実行されます。
				 */
				mConnectedServiceAction = action;
			}
		}

		return mRootView;
	}

	/**
	 * This method is prepared as a prevention of a back key is pressed.
	 */
	@Override
	public void onResume() {
		Logger.i(TAG, "onResume");
		super.onResume();
		// Paired with onPause, so touch is enabled only while the fragment is resumed.
		setTouchable(true);
	}

	/**
	 * This method is prepared as a prevention of a back key is pressed.
	 */
	@Override
	public void onPause() {
		Logger.i(TAG, "onPause");
		super.onPause();
		setTouchable(false);
	}

	/**
	 * This method releases resource of Appliance of Program Manager
	 * and Dialog.
	 */
	@Override
	public void onDestroy() {
		Logger.i(TAG, "onDestroy");
		super.onDestroy();

		// The manager is closed and dropped first, then every dialog still held is dismissed and
		// the map emptied.
		if (mProgramManager != null) {
			try {
				mProgramManager.close();
			} catch (ProgramInfoException e) {
				e.printStackTrace();
				mActivity.finish();
			}
			mProgramManager = null;
		}
		Set<ScreenId> list = mDialogMap.keySet();
		for (ScreenId id : list) {
			Dialog d = mDialogMap.get(id);
			if (d != null) {
				d.dismiss();
			}
		}
		mDialogMap.clear();

		// A mode save of type ProgramModeSave, such as the one startDialog creates when no service
		// is given, is destroyed here.
		if (mModeSave != null && mModeSave instanceof ProgramModeSave) {
			((ProgramModeSave) mModeSave).destroy();
		}
	}

	@Override
	public void onDestroyView() {
		// The option menu hidden in onCreateView is shown again only outside home icon mode.
		if (mCallMode != CallMode.HOME_ICON) {
			// オプションメニューボタン表示
			getUIManager().showOptionMenu();
		}
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.i(TAG, String.format(Locale.ENGLISH, "onActivityResult(%d,%d,%s", requestCode, resultCode, data != null ? data.toString() : "null"));

		// The reset timer stopped by startGallery restarts for any gallery result, including a
		// cancel; only RESULT_OK with data carries an icon.
		if (requestCode == REQUEST_GALLERY) {
			SmartAppService service = getUIManager().getAppService();
			if (service != null) {
				SmartAppReset reset = service.getAppReset();
				reset.startTimer(SmartAppReset.ResetStopReason.START_GALLERY);
			}
		}

		if (requestCode == REQUEST_GALLERY &&
				resultCode == Activity.RESULT_OK &&
				data != null) {
			notifySelectedIcon(data.getData());
		}
	}

	@Override
	public ProgramManager getProgramManager() {
		return mProgramManager;
	}

	/**
	 * This method pushes new screen to the stack.
	 * If the peek screen id is equal to given screen id,
	 * the screen is not pushed and touch is enabled again.
	 */
	@Override
	public void startScreen(Screen screen) {
		// peek on an empty stack throws, so the very first screen is pushed from the catch branch.
		try {
			Screen currentScreen = mScreenStack.peek();

			// Ids are compared, not instances: a new screen with the id already on top is dropped
			// without entry(). Example: top is PROGRAMLIST_EDIT and another PROGRAMLIST_EDIT
			// arrives; the stack is unchanged and touch is enabled again.
			if (currentScreen.getId() != screen.getId()) {
				screen.entry();
				mScreenStack.push(screen);
			} else {
				setTouchable(true);
			}
		} catch(EmptyStackException e) {
			screen.entry();
			mScreenStack.push(screen);
		}
	}

	/**
	 * This method removes screens from the stack down to the screen with the given id.
	 * If the stack becomes empty, the attached Activity is finished (home icon mode)
	 * or the close of this fragment is requested.
	 */
	@Override
	public void closeScreen(ScreenId screenId) {
		try {
			if (screenId != ScreenId.ALL) {
				// Iterating a Stack runs from the bottom (index 0) upward, so the lowest screen
				// with the id is the target and everything above it is popped as well. Example:
				// stack A, B, C with closeScreen of B's id pops C, then B, leaving A.
				for (Screen screen : mScreenStack) {
					if (screen.getId() == screenId) {
						closeTargetScreen(screen);
						break;
					}
				}
			} else {
				// ALL passes null, which matches no popped screen, so the loop empties the whole
				// stack.
				closeTargetScreen(null);
			}

			// When nothing is left, home icon mode ends the Activity; otherwise
			// UIEVENT_CLOSE_SCREEN carrying this fragment asks the UI manager to remove it.
			if (mScreenStack.size() == 0) {
				if (mCallMode == CallMode.HOME_ICON) {
					mActivity.finish();
				} else {
					ParamSet param = new ParamSet();
					param.put("FRAGMENT", this);
					getUIManager().sendUIEvent(new UIEvent(mActivity, UIEventId.UIEVENT_CLOSE_SCREEN, param));
				}
			}
		} catch(EmptyStackException e) {
			// スタックが空
			// 何もしません
		}
	}

	/**
	 * Pops from the top, dismisses each popped screen's dialog and calls exit(), stopping once the
	 * target has been popped; a target not on the stack empties it.
	 */
	private void closeTargetScreen(Screen target) {
		while(mScreenStack.size() > 0) {
			Screen screen = mScreenStack.pop();

			Dialog dialog = mDialogMap.get(screen.getId());
			if (dialog != null) {
				dialog.dismiss();
				mDialogMap.get(screen.getId());
			}
			screen.exit();

			if (screen == target) {
				break;
			}
		}
	}

	/**
	 * This method displays a dialog corresponding to ScreenId.
	 * It releases the current dialog, and holds a mapping of a new Screen id.
	 * It notifies that the program dialog is shown.
	 */
	@Override
	public void startDialog(ScreenId screenId, Dialog dialog) {
		try {
			// A dialog is shown only for the screen on top; a request from a lower screen, or any
			// request while the stack is empty, just enables touch again and is discarded.
			Screen screen = mScreenStack.peek();
			if (screen.getId() != screenId) {
				setTouchable(true);
				return;
			}
		} catch(EmptyStackException e) {
			setTouchable(true);
			return;
		}

		// Every existing dialog is dismissed before the new one is stored, so only one program
		// dialog stays visible.
		Set<ScreenId> list = mDialogMap.keySet();
		for (ScreenId id : list) {
			Dialog d = mDialogMap.get(id);
			if (d != null) {
				d.dismiss();
			}
		}
		mDialogMap.clear();
		mDialogMap.put(screenId, dialog);
		dialog.show();
		// The listener is set after show() and reports each dismissal of this dialog as
		// UIEVENT_CLOSE_PROGRAM_DIALOG, whether it comes from endDialog, closeTargetScreen or a
		// later startDialog.
		dialog.setOnDismissListener(mOnDismissListener);

		ParamSet param = new ParamSet();
		param.put("DIALOG", dialog);
		getUIManager().sendUIEvent(new UIEvent(mActivity, UIEventId.UIEVENT_SHOW_PROGRAM_DIALOG, param));
	}

	/**
	 * This method removes a dialog corresponding to screen id from mapping.
	 */
	@Override
	public void endDialog(ScreenId screenId) {
		Dialog d = mDialogMap.get(screenId);
		if (d != null) {
			// Removing the entry keeps isEnableBackKey and later lookups from finding a dismissed
			// dialog.
			mDialogMap.remove(screenId);
			d.dismiss();
		}
	}

	/**
	 * Determines whether the back key can be pressed or not.
	 */
	public boolean isEnableBackKey() {
		// Stays false when the stack is empty, so the back key is refused before the first screen
		// exists.
		boolean isEnableBackKey = false;
		try {
			Screen screen = mScreenStack.peek();
			Dialog dialog = mDialogMap.get(screen.getId());
			// A BlueDialog decides for itself; a missing dialog is null, fails instanceof and
			// allows the back key.
			if (dialog instanceof BlueDialog) {
				isEnableBackKey = ((BlueDialog)dialog).isEnabledBackKey();
			} else {
				//ダイアログがBlueDialogでない場合は、当該処理を行う必要がないので
				//戻るボタンの押下を可とする
				isEnableBackKey = true;
			}
		} catch(EmptyStackException e) {
			// スタックが空
		}
		return isEnableBackKey;
	}

	/**
	 * 画像選択画面起動
	 */
	@Override
	public void startGallery() {
		Intent intent;
		try {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// Starting from the fragment routes the result to this fragment's onActivityResult
			// with REQUEST_GALLERY.
			startActivityForResult(intent, REQUEST_GALLERY);

			// The reset timer is stopped only after the gallery has started; if no activity
			// handles the intent, the exception skips this line and the timer keeps running.
			stopTimer(SmartAppReset.ResetStopReason.START_GALLERY);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * アイコン選択通知
	 *
	 * @param resId 選択したアイコンのResourceId
	 */
	@Override
	public void setSelectedIconId(final int resId) {
		// Posted to the UI thread, so update() reaches the screens on that thread whichever thread
		// calls this.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bundle params = new Bundle();
				params.putInt("selectedIconId", resId);
				update(params);
			}
		});
	}

	/**
	 * 選択アイコン通知
	 *
	 * @param bitmap 選択したアイコンのビットマップ
	 */
	@Override
	public void setSelectedIcon(final Bitmap bitmap) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bundle params = new Bundle();
				params.putParcelable("selectedIcon", bitmap);
				update(params);
			}
		});
	}

	/**
	 * プログラム呼び出し時のパラメーターを取得する
	 */
	@Override
	public Object getProgramParams() {
		// Returns the Bundle built in setupCallProgram, or null in home icon mode and for
		// operations other than register.
		return mProgramParams;
	}

	/**
	 * ホームアイコン登録ボタン表示可否取得
	 */
	@Override
	public boolean isRegistHomeIcon() {
		return mIsRegistHomeIcon;
	}

	@Override
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * デフォルトアイコンのResourceIdを取得
	 *
	 * @param progNo プログラムNo
	 * @return ResourceId
	 */
	@Override
	public int getDefaultIcon(int progNo) {
		int iconId = 0;
		// ResourceIdを取得
		if (mDefaultIcons == null) {
			// プログラム共通のインターフェースからデフォルトアイコンの配列のresourceIdを取得
			ProgramInfoManager manager = mApplication.getProgramInfoManager();
			if (manager == null) {
				Logger.e(TAG, "ProgramInfoManger is null.");
				return iconId;
			}

			int iconsId = manager.getDefaultIconsId();

			// The array's id comes from ProgramInfoManager; each entry becomes a resource id, or 0
			// where the entry is not a resource.
			TypedArray iconsArray = getResources().obtainTypedArray(iconsId);

			mDefaultIcons = new int[iconsArray.length()];
			for (int i = 0; i < mDefaultIcons.length; i++) {
				mDefaultIcons[i] = iconsArray.getResourceId(i, 0);
			}

			iconsArray.recycle();
		}

		// Program numbers start at 1. Example: with 10 icons, progNo 1 reads index 0 and progNo 10
		// reads index 9, while progNo 0 or 11 returns 0.
		if ((progNo - 1) >= 0 && (progNo - 1) < mDefaultIcons.length) {
			iconId = mDefaultIcons[progNo - 1];
		}

		return iconId;
	}

	private Screen createScreen(String operation) {
		Logger.i(TAG, "createScreen: " + operation);
		Screen screen = null;

		ScreenId screenId = OPERATION_MAP.get(operation);
		if (screenId != null) {
			// Every screen is built into the same program_base_layout container.
			RelativeLayout base = (RelativeLayout) mRootView.findViewById(R.id.program_base_layout);
			switch(screenId) {
			case PROGRAMLIST_REGIST:
				screen = new ProgramListRegist(this, base);
				break;
			case PROGRAMLIST_EDIT:
				screen = new ProgramListEdit(this, base);
				break;
			case PROGRAMLIST_CALL:
				screen = new ProgramListCall(this, base);
				((ProgramListCall)screen).setCallMode(mCallMode);
				break;
			default:
				break;
			}
		}

		return screen;
	}

	/**
	 * 画面を更新
	 *
	 * @param params
	 *            更新画面の引数
	 */
	private void update(Bundle params) {
		// Every stacked screen, not only the top one, receives the same bundle. The loop runs over
		// a copy, because a screen may close screens (pop the stack) as it updates.
		for (Screen screen : new ArrayList<Screen>(mScreenStack)) {
			screen.update(params);
		}
	}

	/**
	 * 選択アイコンのBitmapを通知する
	 *
	 * @param uri
	 *            選択アイコンのUri
	 */
	private void notifySelectedIcon(Uri uri) {
		try {
			// The stream is opened twice because the first pass reads only the bounds and consumes
			// the stream.
			InputStream in = mActivity.getContentResolver()
					.openInputStream(uri);

			// Bitmapのサイズを取得
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, opt);
			in.close();

			in = mActivity.getContentResolver().openInputStream(uri);

			// サイズ縮小を考慮してBitmapを取得
			BitmapFactory.Options opt2 = new BitmapFactory.Options();
			// The sample size comes from each side's ratio to the 72 pixel icon size, and getMSB
			// returns values below 0x10000000 unchanged. Example: a 1000 x 600 image gives 13 and
			// 8, so inSampleSize 8 and a decode of about 125 x 75. Images under 72 pixels give 0,
			// which BitmapFactory treats as 1.
			opt2.inSampleSize = Math.min(getMSB(opt.outWidth / 72), getMSB(opt.outHeight / 72));
			Bitmap image = BitmapFactory.decodeStream(in, null, opt2);
			in.close();

			if (image == null) {
				Logger.e(TAG, "decodeStream is failed.");
			} else if (image.getWidth() > 72 || image.getHeight() > 72) {
				Matrix matrix = new Matrix();
				float scale = Math.min(72f / image.getWidth(), 72f / image.getHeight());
				matrix.postScale(scale, scale);

				image = Bitmap.createBitmap(
						image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
			}

			if (image != null) {
				Bundle params = new Bundle();
				params.putParcelable("selectedIcon",
						image);
				// The icon reaches every screen under the same selectedIcon key that
				// setSelectedIcon uses.
				update(params);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 0x10000000 から下位へ、value で立っている連続したビットを飛ばし、
	 * 最初に立っていないビットを value から落とした値を返す
	 */
	private int getMSB(int value) {
		// Scans down from bit 28 past the run of set bits; for values below 0x10000000 the loop
		// never runs and ~msb clears only bit 28, which is already clear. Example: 13 returns 13.
		int msb = 0x10000000;

		while ((msb & value) != 0) {
			msb >>= 1;
		}

		return ~msb & value;
	}

	/**
	 * アプリケーション登録・更新・削除結果通知(呼び出し元)
	 *
	 * @param method
	 *            リクエストされたメソッドの種類
	 * @param returnCode
	 *            実行結果
	 */
	@Override
	public void onProgramInfoManagerResult(final int method, final int returnCode) {
		Logger.i(TAG, "onProgramInfoManagerResult:" + method + "," + returnCode);
		// Each method has its own Bundle key, and unknown methods update no screen; nothing is
		// updated once the Activity is finishing.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mActivity.isFinishing()) {
					return;
				}
				Bundle params = new Bundle();
				switch (method) {
				case ProgramManager.METHOD_REGIST:
					params.putInt("registResult", returnCode);
					update(params);
					break;
				case ProgramManager.METHOD_UPDATE:
					params.putInt("updateResult", returnCode);
					update(params);
					break;
				case ProgramManager.METHOD_DELETE:
					params.putInt("deleteResult", returnCode);
					update(params);
					break;
				case ProgramManager.METHOD_REGIST_HOME_ICON:
					params.putInt("registHomeIcon", returnCode);
					update(params);
					break;
				default:
					break;
				}
			}
		});

		// Debounced refresh: removing the pending callback first means a burst of results leads to
		// a single empty update 500 ms after the last one.
		mHandler.removeCallbacks(mUpdateScreen);
		mHandler.postDelayed(mUpdateScreen, 500);
	}

	@Override
	public void registHomeIcon(final int progNo, final String name, final Bitmap icon, final long createTime, final long updateTime) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = getShortcutIntent(progNo);
				if (intent == null) {
					Logger.i(TAG, "Can't regist home icon");
					return;
				}
				intent.putExtra("create_time", createTime);
				intent.putExtra("update_time", updateTime);

				Logger.i(TAG, "registHomeIcon:" + intent);

				// In home icon mode the shortcut goes back as the Activity result and the Activity
				// finishes; in program mode it is broadcast with the install shortcut action.
				if (mCallMode == CallMode.HOME_ICON) {
					Intent data = new Intent();
					data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
					data.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
					if (icon != null) {
						data.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
					}
					// Both branches add the default icon resource, while the bitmap extra is added
					// only when an icon was given.
					data.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, getShortcutIconResource(progNo));
					data.putExtra("duplicate", true);
					mActivity.setResult(Activity.RESULT_OK, data);
					mActivity.finish();
				} else {
					Intent data = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
					data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
					data.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
					if (icon != null) {
						data.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
					}
					data.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, getShortcutIconResource(progNo));
					data.putExtra("duplicate", true);
					Logger.reqBroadcastLog(TAG, data, LOG_HIDE_KEYS);
					mActivity.sendBroadcast(data);
				}
			}
		});
	}

	@Override
	public void updateHomeIcon(final int progNo, final String oldname, final String newname, final Bitmap icon, final long createTime, final long updateTime) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = getShortcutIntent(progNo);
				if (intent == null) {
					Logger.e(TAG, "Can't get shortcut intent", new Throwable());
					return;
				}
				intent.putExtra("create_time", createTime);
				intent.putExtra("update_time", updateTime);

				Logger.i(TAG, "updateHomeIcon:" + intent);

				// The refresh broadcast uses the new name as the shortcut name and carries the
				// previous one in old_name, a key in LOG_HIDE_KEYS.
				Intent data = new Intent("com.android.launcher.action.REFRESH_SHORTCUT");
				data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
				data.putExtra(Intent.EXTRA_SHORTCUT_NAME, newname);
				if (icon != null) {
					data.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
				}
				data.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, getShortcutIconResource(progNo));
				data.putExtra("duplicate", true);
				data.putExtra("old_name", oldname);

				Logger.reqBroadcastLog(TAG, data, LOG_HIDE_KEYS);
				mActivity.sendBroadcast(data);
			}
		});
	}

	@Override
	public void deleteHomeIcon(final int progNo, final String name) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = getShortcutIntent(progNo);

				Logger.i(TAG, "deleteHomeIcon:" + intent);

				Intent data = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
				data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
				data.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

				Logger.reqBroadcastLog(TAG, data, LOG_HIDE_KEYS);
				mActivity.sendBroadcast(data);
			}
		});
	}

	@Override
	public void callProgram(final int progNo) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The manager is closed and dropped before the call event is sent, as onDestroy
				// also does.
				if (mProgramManager != null) {
					try {
						mProgramManager.close();
					} catch (ProgramInfoException e) {
						e.printStackTrace();
						mActivity.finish();
					}
					mProgramManager = null;
				}
				UIManager manager = getUIManager();
				if (manager != null) {
					ParamSet data = new ParamSet();
					data.putInt("PROGRAM_NO", progNo);
					manager.sendUIEvent(new UIEvent(mActivity, UIEventId.UIEVENT_CALL_PROGRAM, data));
				}
			}
		});
	}

	@Override
	public byte[] getPresetIconData(Uri uri) {
		try {
			// Copies the whole asset in 512 byte chunks; an open or read failure is printed and
			// null is returned.
			InputStream in = mActivity.getContentResolver().openAssetFileDescriptor(uri, "r").createInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int rcvSize = 0;
			byte[] rcvBytes = new byte[512];
			while((rcvSize=in.read(rcvBytes))!=-1) {
				out.write(rcvBytes, 0, rcvSize);
			}

			in.close();
			out.close();

			return out.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private Intent getShortcutIntent(int progNo) {
		Intent shortcutIntent;
		ProgramInfoManager manager = mApplication.getProgramInfoManager();
		if (manager == null) {
			Logger.e(TAG, "ProgramInfoManager is null.");
			shortcutIntent = null;
		} else {
			shortcutIntent = manager.getShortcutIntent(progNo);
		}
		return shortcutIntent;
	}

	private Intent.ShortcutIconResource getShortcutIconResource(int progNo) {
		// Falls back to resource id 0 when the program number has no default icon.
		int iconId = getDefaultIcon(progNo);

		Intent.ShortcutIconResource shortcutIconResource
				= Intent.ShortcutIconResource.fromContext(mActivity, iconId);

		return shortcutIconResource;
	}

	@Override
	public void setTouchable(boolean isEnable) {
		UIManager manager = getUIManager();
		if (manager != null) {
			manager.setTouchable(isEnable);
		}
	}

	@Override
	public boolean isTouchable() {
		UIManager manager = getUIManager();
		// Without a UI manager the fragment reports itself as not touchable.
		return manager == null ? false : manager.isTouchable();
	}

	@Override
	public void openSkb(EditText edittext, View popupParent) {
		// Delegates with a null input type.
		openSkb(edittext, popupParent, null);
	}

	@Override
	public void openSkb(EditText edittext, View popupParent, Integer inputType) {
		UIManager manager = getUIManager();
		if (manager != null) {
			manager.openSkb(edittext, popupParent, inputType);
		}
	}

	@Override
	public void closeSkb() {
		UIManager manager = getUIManager();
		if (manager != null) {
			manager.closeSkb();
		}
	}

	@Override
	public void startTimer(SmartAppReset.ResetStopReason reason) {
		// Both timer methods do nothing while no service is connected.
		SmartAppService service = getUIManager().getAppService();
		if (service != null) {
			SmartAppReset reset = service.getAppReset();
			reset.startTimer(reason);
		}
	}

	@Override
	public void stopTimer(SmartAppReset.ResetStopReason reason) {
		SmartAppService service = getUIManager().getAppService();
		if (service != null) {
			SmartAppReset reset = service.getAppReset();
			reset.stopTimer(reason);
		}
	}

	private void setupCallHomeIcon() {
		// Home icon mode carries no program params and hides home icon registration.
		mCallMode = CallMode.HOME_ICON;
		mProgramParams = null;
		mIsRegistHomeIcon = false;
	}

	private void setupCallProgram(String operation) {
		mCallMode = CallMode.PROGRAM;
		// Only registration gathers the current job and destination settings as JSON, added to a
		// new Bundle copied from the Activity's intent extras, so the intent's own Bundle is not
		// changed.
		if (operation.equals(OPERATION_REGIST)) {
			Map<String, Object> infoData = createJobSettingData();
			Map<String, Object> addresses = createDestinationSettingData();

			Bundle extras = mActivity.getIntent().getExtras();
			if (extras != null) {
				mProgramParams = new Bundle(extras);
			} else {
				mProgramParams = new Bundle();
			}
			mProgramParams.putString("INFO_DATA", getJsonData(infoData));
			mProgramParams.putString("INFO_ADDRESS", getJsonData(addresses));

			AuthSettingDataHolder authHolder = mApplication.getAuthSettingDataHolder();
			ConfigurationDataHolder confHolder = mApplication.getConfigurationDataHolder();
			// Home icon registration is offered only when AccessRoles allows it for the current
			// auth and configuration settings.
			mIsRegistHomeIcon = AccessRoles
					.canProgramRegistHome(authHolder, confHolder);
		} else {
			mProgramParams = null;
			mIsRegistHomeIcon = false;
		}
	}

	private Map<String, Object> createJobSettingData() {
		JobSettingDataHolder jobHolder = mApplication.getJobSettingHolder();
		// A missing holder yields an empty map instead of null, so getJsonData still gets a value
		// to encode.
		return jobHolder == null ? Collections.<String, Object>emptyMap() : jobHolder.createSettingData();
	}

	private Map<String, Object> createDestinationSettingData() {
		DestinationSettingDataHolder addHolder = mApplication.getDestinationSettingDataHolder();
		return addHolder == null ? Collections.<String, Object>emptyMap() : addHolder.createSettingData();
	}

	private void startDialog(SmartAppService service) {
		ProgramInfoManager programInfoManager = mApplication.getProgramInfoManager();
		if (programInfoManager == null) {
			Logger.e(TAG, "ProgramInfoManager is null.");
			return;
		}

		Bundle args = getArguments();
		if (args == null) {
			Logger.e(TAG, "Arguments is null.");
			return;
		}

		if (service != null) {
			// With a service, its mode save is used; without one, which happens only in home icon
			// mode, a local ProgramModeSave is created and later destroyed in onDestroy.
			mModeSave = service.getModeSave();
		} else {
			ProgramModeSave modeSave = new ProgramModeSave();
			modeSave.init();
			mModeSave = modeSave;
		}
		// The ProgramManager is built before setup and open so that the screens created below can
		// reach it through getProgramManager.
		mProgramManager = new ProgramManager(mModeSave, this, programInfoManager);

		// The default is the key name itself, which is not in OPERATION_MAP, so a missing
		// operation ends in the invalid operation branch below.
		String operation = args.getString(KEY_OPERATION, KEY_OPERATION);
		String callMode = args.getString(KEY_CALLMODE, CALLMODE_PROGRAM);

		Logger.i(TAG, "Start dialog ope:" + operation + " mode:" + callMode);

		if (callMode.equals(CALLMODE_HOMEICON)) {
			setupCallHomeIcon();
		} else {
			setupCallProgram(operation);
		}

		try {
			mProgramManager.open();
		} catch (ProgramInfoException e) {
			e.printStackTrace();
			mActivity.finish();
		}

		Screen screen = createScreen(operation);
		if (screen != null) {
			startScreen(screen);
		} else {
			Logger.e(TAG, "invalid operation:" + operation);
			mActivity.finish();
		}
	}

	private String getJsonData(Object data) {
		String json = null;
		try {
			// On an encoding error the string {} is used instead of the settings.
			json = JsonUtils.getEncoder().encode(data);
		} catch (EncodedException e) {
			Logger.e(TAG, "Json encode error");
			json = "{}";
		}
		return json;
	}

	/**
	 * Delayed refresh posted by onProgramInfoManagerResult; it hands every screen an empty Bundle
	 * unless the Activity is finishing.
	 */
	private final Runnable mUpdateScreen = new Runnable() {

		@Override
		public void run() {
			if (mActivity.isFinishing() == false) {
				update(new Bundle());
			}
		}
	};

	/**
	 * Shared by every dialog shown through startDialog.
	 */
	private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			ParamSet param = new ParamSet();
			param.put("DIALOG", dialog);
			getUIManager().sendUIEvent(new UIEvent(mActivity, UIEventId.UIEVENT_CLOSE_PROGRAM_DIALOG, param));
		}
	};

	/**
	 * Dispatch table for getActionReceiver; its keys match the ids that getActions returns.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					ParamSet param = event.getParam();
					// A state change carrying RESET_REASON closes every screen, and closeScreen
					// then finishes the Activity or asks for this fragment to be closed.
					if (param.containsKey("RESET_REASON")) {
						closeScreen(ScreenManager.ScreenId.ALL);
					}
				}
			});

			put(UIEventId.UIEVENT_CONNECT_SERVICE, new UIEventReceiver() {

				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Runs the action parked by onCreateView at most once, clearing it after it
					// has run.
					if (mConnectedServiceAction != null) {
						mConnectedServiceAction.run();
						mConnectedServiceAction = null;
					}
				}
			});
		}
	};

	@Override
	protected GenericId[] getActions() {
		// Subscribes to the two events handled in mUIEventMap.
		GenericId[] actions = {
				UIEventId.UIEVENT_CHANGE_STATE,
				UIEventId.UIEVENT_CONNECT_SERVICE,
		};
		return actions;
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mUIEventMap.get(action);
	}
}
