/*
 * Shows one of several custom blue dialogs, picked by a string key from a static table that holds
 * a layout, a ViewFlipper container id and a BlueDialog subclass. Builder.build(key) rejects an
 * unknown key and stores the key in the fragment arguments. onCreateDialog then creates the dialog
 * class by reflection, and onCreateView inflates the layout, wraps the container in a
 * FragmentSlider, applies the message and buttons and may send a creation event. Two receivers are
 * added to the base action handling: a state change closes a stop dialog once the job has
 * continued, and an original-set update turns that dialog's start button on or off.
 */
package jp.co.velralio.advop.smartcopy.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.common.FragmentSlider;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;

/**
 * ダイアログ表示の関数をまとめたクラス
 */
public class ExtendBlueDialogFragment extends BlueDialogFragment {

	public static final String TAG = "MS:ExBlDiFrg";

	// Stop Dialog
	public static final String KEY_STOP_DIALOG = "STOP_DIALOG";
	// Bundle KEY(start Buttun)
	public static final String KEY_START_BUTTON_ENABLED = "START_BUTTON_ENABLED";

	// Original Setting Dialog
	public static final String KEY_ORGSET_DIALOG = "ORGSET_DIALOG";

	/**
	 * Like the other KEY_*_DIALOG constants, this is a lookup key into ExtendDialogMap that
	 * callers pass to Builder.build(String).
	 */
	public static final String KEY_ORGSET_DIALOG_IDCARD = "ORGSET_DIALOG_IDCARD";

	/**
	 * Key for the dialog backed by SampleCopyWaitingRestertDialog and the
	 * smartcpy_dialog_samplecopy layout.
	 */
	public static final String KEY_SAMPLECOPY_WAITING_RESTERT_DIALOG = "SAMPLECOPY_WAITING_RESTERT_DIALOG";

	// 条件付きReceiver
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			// Acts only when the event carries params and the dialog on screen is an
			// OrgSetBlueDialog. A null dialog or any other dialog type fails the instanceof test
			// and is left unchanged.
			put(CopyUIEventId.UIEVENT_UPDATE_ORG_SET_DLG, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "CopyUIEventId.UIEVENT_UPDATE_ORG_SET_DLG" );
					ParamSet param = event.getParam();
					if(param!=null){
						Dialog dialog = getDialog();
						if(dialog instanceof OrgSetBlueDialog){
							OrgSetBlueDialog orgsetDialog = (OrgSetBlueDialog)dialog;
							// If the key is absent, the start button stays enabled (default true).
							boolean isCpyUsed = param.getBoolean(KEY_START_BUTTON_ENABLED,true);
							if(orgsetDialog!=null){
								orgsetDialog.setIsStartEnabled(isCpyUsed);
							}
						}
					}
				}
			});
		}
	};

	// 無条件Receiver
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
			UIEventId.class) {
		{
			// Closes this fragment only when the current dialog is a StopBlueDialog and
			// JOB_CONTINUE_RESULT is true. A missing flag reads as false and keeps the dialog
			// open.
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_CHANGE_STATE");
					ParamSet param = event.getParam();
					Dialog dialog = getDialog();

					if (dialog instanceof StopBlueDialog) {
						boolean jobContinueResult = param
								.getBoolean("JOB_CONTINUE_RESULT", false);
						if (jobContinueResult) {
							closeSelf();
						}
					}
				}
			});
		}
	};


	// 開きたいダイアログのマップ生成
	private static final Map<String, ExtendDialogAttr> ExtendDialogMap =
			new HashMap<String, ExtendDialogAttr>();
	/**
	 * Argument key that holds the dialog key. build writes it, and onCreateDialog and onCreateView
	 * read it back, so the choice survives fragment recreation from its arguments.
	 */
	private static final String ARGS_EXTEND_DIALOG = "EXTEND_DIALOG";
	static {
		// Stop Dialog
        ExtendDialogMap.put(KEY_STOP_DIALOG,
                new ExtendDialogAttr(R.layout.stop_dialog_blue,
						R.id.smartapp_bluedialog_container,
                        StopBlueDialog.class));
		// 原稿セットダイアログ
		ExtendDialogMap.put(KEY_ORGSET_DIALOG,
				new ExtendDialogAttr(R.layout.smartcpy_dialog_originalset,
						R.id.smartapp_bluedialog_container,
						OrgSetBlueDialog.class));

		// Every entry uses the same container id. Each dialog class needs a public (Activity,
		// UIManager) constructor, because onCreateDialog looks it up by reflection.
		ExtendDialogMap.put(KEY_ORGSET_DIALOG_IDCARD,
				new ExtendDialogAttr(R.layout.smartcpy_dialog_idcard,
						R.id.smartapp_bluedialog_container,
						OrgSetBlueDialogIDCard.class));

		ExtendDialogMap.put(KEY_SAMPLECOPY_WAITING_RESTERT_DIALOG,
				new ExtendDialogAttr(R.layout.smartcpy_dialog_samplecopy,
						R.id.smartapp_bluedialog_container,
						SampleCopyWaitingRestertDialog.class));
	}

	/**
	 * The overrides only narrow the return type to this Builder, so a chain of setters can still
	 * end in build(String).
	 */
	public static class Builder extends BlueDialogFragment.Builder {

		@Override
		public Builder setRestoreDialog(boolean isRestore) {
			return (Builder) super.setRestoreDialog(isRestore);
		}

		@Override
		public Builder setOpenBuzzer(int buzzerId) {
			return (Builder) super.setOpenBuzzer(buzzerId);
		}


		@Override
		public Builder setTimeout(long timeout) {
			return (Builder) super.setTimeout(timeout);
		}

		@Override
		public Builder setEventParams(Bundle param) {
			return (Builder) super.setEventParams(param);
		}

		@Override
		public Builder setMessage(int messageId, String... param) {
			return (Builder) super.setMessage(messageId, param);
		}

		@Override
		public Builder setMessage(int[] messageId, String... param) {
			return (Builder) super.setMessage(messageId, param);
		}

		@Override
		public Builder setPositiveButton(int messageId, Enum<?> eventId,
				boolean closeEnabled) {
			return (Builder) super.setPositiveButton(messageId, eventId, closeEnabled);
		}

		@Override
		public Builder setNeutralButton(int neutralId, Enum<?> eventId,
				boolean closeEnabled) {
			return (Builder) super.setNeutralButton(neutralId, eventId, closeEnabled);
		}

		@Override
		public Builder setNegativeButton(int messageId, Enum<?> eventId,
				boolean closeEnabled) {
			return (Builder) super.setNegativeButton(messageId, eventId, closeEnabled);
		}

		@Override
		public Builder setCreateEvent(Enum<?> eventId) {
			return (Builder) super.setCreateEvent(eventId);
		}

		@Override
		public Builder setAppState(int stateCategory, int state, int errorType) {
			return (Builder) super.setAppState(stateCategory, state, errorType);
		}

		@Override
		public Builder setAutoReset(boolean enable, boolean removeTopActivity) {
			return (Builder) super.setAutoReset(enable, removeTopActivity);
		}

		/**
		 * A dialog without a key could not be resolved, so the no-argument build is refused.
		 */
		@Override
		public DialogFragment build() {
			// 引数なしの場合はロード失敗
			throw new UnsupportedOperationException();
		}

		/**
		 * The fragment returned by super.build() is discarded; only mParams is reused. A key that
		 * is not in the table, null included, throws before any fragment is created.
		 */
		public DialogFragment build(String extend) throws UnsupportedOperationException {
			// ダイアログ情報取得
			super.build();
			if (ExtendDialogMap.get(extend) == null) {
				throw new UnsupportedOperationException();
			}
            mParams.putString(ARGS_EXTEND_DIALOG,extend);
			DialogFragment f = new ExtendBlueDialogFragment();
			f.setArguments(mParams);
			return f;
		}
	}

	/**
	 * With no arguments, or a key with no table entry (logged with a stack trace), the base layout
	 * is used. Otherwise the extended layout is set up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret;
		Bundle bundle = getArguments();
		if (bundle == null) {
			ret = super.onCreateView(inflater, container, savedInstanceState);
		} else {
            ExtendDialogAttr attr = ExtendDialogMap.get(bundle.getString(ARGS_EXTEND_DIALOG));
            if (attr == null) {
				Logger.e(TAG, "Can't get extend dialog attr", new Throwable());
				ret = super.onCreateView(inflater, container, savedInstanceState);
			} else {
				// attachToRoot is false because the dialog framework attaches the returned view
				// itself.
				ret = inflater.inflate(attr.getmLayoutId(), container, false);
				mSlider = new FragmentSlider(getUIManager(), getChildFragmentManager(),
						(ViewFlipper) ret.findViewById(attr.getmContainerId()));
				// The cast relies on onCreateDialog having produced a BlueDialog, and the platform
				// DialogFragment creates the dialog before it asks for the view.
				BlueDialog dialog = (BlueDialog) getDialog();
				setupMessage(dialog,bundle);
				setupButton(dialog,bundle);
				// The creation event is sent only if the stored id is a GenericId. Its payload
				// holds this fragment, the dialog and the EVENT_PARAMS bundle, so a handler can
				// adjust the new dialog.
				Enum<?> createEventId = (Enum<?>)bundle.getSerializable("CREATE_DIALOG_EVENTID");
				if(createEventId instanceof GenericId){
					ParamSet param = new ParamSet();
					param.put("FRAGMENT",this);
					param.put("DIALOG",dialog);
					param.put("PARAM_BUNDLE", bundle.getBundle("EVENT_PARAMS"));
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(), (GenericId)createEventId, param));
				}
			}
		}

		return ret;
	}

	/**
	 * Any failure here falls back to the base dialog: a missing constructor, an exception thrown
	 * in the constructor, or null arguments, where bundle.getString throws NullPointerException.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreateDialog");
		Dialog dialog;
		try {
			Bundle bundle = getArguments();
            ExtendDialogAttr attr = ExtendDialogMap.get(bundle.getString(ARGS_EXTEND_DIALOG));
            if (attr == null) {
                Logger.e(TAG, "Can't get extend dialog attr", new Throwable());
                dialog = super.onCreateDialog(savedInstanceState);
            } else {
                // Dialogインスタンス生成
                Constructor<?> constructor = (attr.getmBlueDialog())
                        .getConstructor(new Class<?>[] {Activity.class, UIManager.class});
                // The instance is cast to BlueDialog, which the Class<? extends BlueDialog> type
                // of the table entry allows.
                dialog = (BlueDialog)constructor.newInstance(getActivity(), getUIManager());
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog = super.onCreateDialog(savedInstanceState);
		}

		return dialog;


	}

	/**
	 * Copies the base action ids and appends the two ids that this class's receiver maps handle,
	 * so they are included in the returned action list.
	 */
	@Override
	protected GenericId[] getActions() {
		GenericId[] actions = super.getActions();
		List<GenericId> list = new ArrayList<GenericId>();
		for (GenericId id : actions) {
			list.add(id);
		}
		list.add(UIEventId.UIEVENT_CHANGE_STATE);

		list.add(CopyUIEventId.UIEVENT_UPDATE_ORG_SET_DLG);

		return list.toArray( new GenericId[0]);
	}

	/**
	 * The base receiver wins for any id it handles. After that, mUIEventMap is checked, then
	 * mCopyUIEventMap. Example: if the base returns null for UIEVENT_UPDATE_ORG_SET_DLG,
	 * mUIEventMap.get gives null because an EnumMap returns null for a key of another enum type,
	 * and mCopyUIEventMap then finds the receiver.
	 */
	@Override
	protected UIEventReceiver getActionReceiver(GenericId id) {
		UIEventReceiver r = super.getActionReceiver(id);
		if (r == null) {
			r = mUIEventMap.get(id);

			if(r==null){
				r = mCopyUIEventMap.get(id);
			}

		}
		return r;
	}

	/**
	 * Table entry for one dialog key. Its fields are set only in the constructor and read through
	 * the getters in onCreateView and onCreateDialog.
	 */
	private static class ExtendDialogAttr {
		private int 		mLayoutId;
		private int 		mContainerId;
		private Class<? extends BlueDialog> mBlueDialog;

		public ExtendDialogAttr(int layoutId,int containerId,Class<? extends BlueDialog> blueDialog){
			this.mLayoutId = layoutId;
			this.mContainerId = containerId;
			this.mBlueDialog = blueDialog;
		}
		public int getmLayoutId() {
			return mLayoutId;
		}

        public int getmContainerId() {
            return mContainerId;
        }

        public Class<? extends BlueDialog> getmBlueDialog() {
            return mBlueDialog;
        }

    }
}
