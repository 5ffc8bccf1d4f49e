/*
 * Hosts message screens in a layer above the normal screens: dropdown messages go into its own
 * child fragment manager and a container view, while dialogs, the please-wait screen and the
 * clear-address dialog go into the parent fragment manager. The tag list passed to newInstance
 * sets priority, with index 0 highest, and the lookup helpers use it to detach lower-priority
 * messages and hold back new ones while a higher one is shown. UI events reach the receivers in
 * mUIEventMap through getActions and getActionReceiver. Lifecycle and app-state events go through
 * procEvent into the MsgState machine, whose STARTUP entry and exit open and close the please-wait
 * screen.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.BitSet;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.NoException;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.common.StateBase;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;

/**
 * メッセージを表示するためのフラグメント<br>
 * このフラグメントは各画面のフラグメントより上位のレイヤーにあり、<br>
 * システムメッセージ表示用フラグメントや各画面のメッセージ表示フラグメントの管理を行う.<br>
 */
public class MessageFragment extends SmartAppFragment implements View.OnTouchListener, ViewGroup.OnHierarchyChangeListener {

	private static final String TAG = "SA:UI:CM:MsgFrg";

	/**
	 * Bundle key under which newInstance stores the tag array and onCreate reads it back.
	 */
	private static final String ARGS_MSG_TAGS = "MSG_TAGS";

	/**
	 * The tags go into the arguments bundle rather than a field, so they are there again when the
	 * framework recreates the fragment. Their order is the priority order that every top/next
	 * lookup depends on.
	 */
	public static Fragment newInstance(String[] tags) {
		Bundle args = new Bundle();
		args.putStringArray(ARGS_MSG_TAGS, tags);

		Fragment fragment = new MessageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The ordinal of each reason is the bit index used in mShowPleaseWaitReason, so reordering the
	 * constants changes which bit a reason holds. NORMAL is bit 0 and blocks closing like any
	 * other reason.
	 */
	public enum ShowPleaseWaitReason {
		NORMAL,					// 引数指定なし
		LOAD_PROGRAM,			// 設定再生処理
		LOAD_HISTORY,			// ジョブ再実行処理
	}

	// 以下 MessageFragment内部状態管理
	private enum LocalStateEvent implements GenericId {
		/**
		 * Internal events that procEvent feeds to MsgState. They come from onStart, onStop and the
		 * CHANGE_STATE and REQUEST_RESTART receivers.
		 */
		ON_START,					// フラグメントStart
		ON_STOP,					// フラグメントStop
		ON_CHANGE_STATE,			// SmartAppStartup状態変更通知検知
		ON_RESTART,					// SmartApp再起動要求
	}

	/**
	 * Each constant overrides getNextState for the events it reacts to and returns null for the
	 * rest, through the enum-level default. entry and exit are empty defaults, and only STARTUP
	 * and INIT_DEST override them.
	 */
	private enum MsgState implements StateBase<MessageFragment, NoException> {
		/**
		 * Initial state set in onCreate. Only ON_START leaves it, and it goes to STARTUP.
		 */
		NONE {
			@Override
			public StateBase<MessageFragment, NoException> getNextState(MessageFragment module, GenericId event,
					Object param) throws NoException {
				if (event == LocalStateEvent.ON_START) {
					return STARTUP;
				}
				return super.getNextState(module, event, param);
			}
		},
		STARTUP {
			@Override
			public void entry(MessageFragment module, Object param) throws NoException {
				// Calls showPleaseWait without a reason, so no bit is set. The matching
				// closePleaseWait in exit can then remove the screen, unless a reasoned show still
				// holds a bit.
				module.showPleaseWait();
			}

			@Override
			public void exit(MessageFragment module, Object param) throws NoException {
				module.closePleaseWait();
			}

			@Override
			public StateBase<MessageFragment, NoException> getNextState(MessageFragment module, GenericId event,
					Object param) throws NoException {
				// STARTUP ignores ON_STOP and ON_RESTART. It leaves only on a state-change notice
				// that arrives while isRunning reports true.
				if (event == LocalStateEvent.ON_CHANGE_STATE) {
					if (module.isRunning()) {
						return RUN;
					}
				}
				return null;
			}
		},
		INIT_DEST {
			@Override
			public void entry(MessageFragment module, Object param) throws NoException {
				// Shows the clear-address dialog on entry and dismisses it on exit, so leaving
				// this state always tidies up the dialog.
				module.showClearAddress();
			}

			@Override
			public void exit(MessageFragment module, Object param) throws NoException {
				module.closeClearAddress();
			}

			@Override
			public StateBase<MessageFragment, NoException> getNextState(MessageFragment module, GenericId event,
					Object param) throws NoException {
				// On a state-change notice it goes to RUN if the app is running, and otherwise to
				// STARTUP, which then shows the please-wait screen.
				if (event == LocalStateEvent.ON_CHANGE_STATE) {
					if (module.isRunning()) {
						return RUN;
					}
					return STARTUP;
				}
				return null;
			}
		},
		/** SMARTAPP_STATE_RUN */
		RUN {
			// In RUN, ON_STOP moves to STOP and ON_RESTART moves back to STARTUP, which shows the
			// please-wait screen again. ON_CHANGE_STATE is ignored here.
			@Override
			public StateBase<MessageFragment, NoException> getNextState(MessageFragment module, GenericId event,
					Object param) throws NoException {
				if (event == LocalStateEvent.ON_STOP) {
					return STOP;
				} else if (event == LocalStateEvent.ON_RESTART) {
					return STARTUP;
				}
				return super.getNextState(module, event, param);
			}
		},
		/** SMARTAPP_STATE_STOP */
		STOP {
			@Override
			public StateBase<MessageFragment, NoException> getNextState(MessageFragment module, GenericId event, Object param) throws NoException {
				// On restart from STOP the fragment goes straight to RUN, with no please-wait
				// screen, unless the startup state is DISCONNECT.
				if (event == LocalStateEvent.ON_START) {
					if (module.isDisconnected()) {
						return STARTUP;
					} else {
						return RUN;
					}
				} else if (event == LocalStateEvent.ON_RESTART) {
					return STARTUP;
				}
				return super.getNextState(module, event, param);
			}
		};

		/**
		 * Default for all constants: null for any event a constant does not handle.
		 */
		@Override
		public StateBase<MessageFragment, NoException> getNextState(MessageFragment module, GenericId event, Object param) throws NoException {
			return null;
		}

		@Override
		public void entry(MessageFragment module, Object param) throws NoException {
		}

		@Override
		public void exit(MessageFragment module, Object param) throws NoException {
		}

	}

	// 表示する画面のタグを保持している.
	private List<String> mMsgTags;

	// 現在のMessageFragmentの内部状態
	private MsgState mMsgState;

	/**
	 * Holds one bit per ShowPleaseWaitReason ordinal. Example: a LOAD_PROGRAM show sets bit 1, a
	 * plain close then only logs "can't close", and a LOAD_PROGRAM close clears bit 1 and removes
	 * the screen.
	 */
	private BitSet mShowPleaseWaitReason = new BitSet();

	/**
	 * Global Dropdown Animation
	 */
	private Animator mDropdownAnimationLoopContainer = null;
	/**
	 * Looping animators for a minimised dropdown. On each repeat of the container animator, the
	 * loop animator is started again. stopDropdownLoopAnimation ends both and sets them to null,
	 * and the repeat listener stops the loop once either field is null.
	 */
	private Animator mDropdownAnimationLoop = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A newly created fragment always starts from NONE, whatever state an earlier instance was
		// in.
		mMsgState = MsgState.NONE;		// MessageFragmentの内部状態のイニシャライズ
		// A please-wait or clear-address fragment left in the parent manager, for example after
		// recreation, is removed here. The reason bit set is still empty at this point, so
		// closePleaseWait does not refuse.
		closePleaseWait();				// Pleasewait画面が表示されてしまっている場合は解除する
		closeClearAddress();

		Bundle args = getArguments();
		// Everything except getTopFragment() reads mMsgTags without a null check, so the fragment
		// expects to be created through newInstance.
		if (args != null) {
			// msgFragmentが保持しているタグの一覧を取得する共通処理
			mMsgTags = Arrays.asList(args.getStringArray(ARGS_MSG_TAGS));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent and hidden at first. The hierarchy listener on the inner
		// container shows it when the first dropdown view is added and hides it when the last one
		// is removed.
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.smartapp_dropdown, null, false);
		view.setVisibility(View.GONE);

		// ドロップダウンにタッチイベントを付加
		view.setOnTouchListener(this);

		// dropdownフレーム内に子要素が追加されたことを検知するリスナーを設置
		ViewGroup dropdown = (ViewGroup)view.findViewById(R.id.smartapp_dropdown_container);
		// The listener goes on the inner container, not the root, because child counts are taken
		// from the container.
		dropdown.setOnHierarchyChangeListener(this);

		return view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStart() {
		super.onStart();

		// From NONE this enters STARTUP and shows the please-wait screen. From STOP it goes to
		// STARTUP or RUN depending on isDisconnected.
		procEvent(LocalStateEvent.ON_START, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStop() {
		super.onStop();

		// Only RUN reacts, moving to STOP. Any other state keeps its current value.
		procEvent(LocalStateEvent.ON_STOP, null);
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		// Makes the overlay visible as soon as a dropdown view is placed in the container.
		if (getView().getVisibility() != View.VISIBLE) {
			getView().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		ViewGroup frame = (ViewGroup)parent;
		// The child count is read after the removal, so 0 means the last dropdown view has just
		// gone and the overlay is hidden again.
		if (frame.getChildCount() == 0) {
			if (getView().getVisibility() == View.VISIBLE) {
				getView().setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch anywhere on the overlay becomes a click on every enabled dropdown view in the
		// container. Returning false leaves the touch unconsumed.
		ViewGroup container = (ViewGroup)getView().findViewById(R.id.smartapp_dropdown_container);
		int childCount = container.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = container.getChildAt(i);
			if (child.isEnabled()) {
				child.performClick();
			}
		}

		return false;
	}

	@Override
	protected GenericId[] getActions() {
		// Event ids this fragment subscribes to. getActionReceiver returns null for any id that
		// has no entry in mUIEventMap.
		return new GenericId[] {
			UIEventId.UIEVENT_CHANGE_STATE,
			UIEventId.UIEVENT_REQUEST_RESTART,
			UIEventId.UIEVENT_RESTORE_COMPLETED,
			UIEventId.UIEVENT_CLOSE_SCREEN,
			UIEventId.UIEVENT_TRANSITION_ENTER,
			UIEventId.UIEVENT_TRANSITION_EXIT,
			UIEventId.UIEVENT_SHOW_DROPDOWN,
			UIEventId.UIEVENT_CLOSE_DROPDOWN,
			UIEventId.UIEVENT_HIDE_DROPDOWN,
			UIEventId.UIEVENT_RESTORE_DROPDOWN,
			UIEventId.UIEVENT_SHOW_DIALOG,
			UIEventId.UIEVENT_CLOSE_DIALOG,
			UIEventId.UIEVENT_HIDE_DIALOG,
			UIEventId.UIEVENT_DISPLAY_DIALOG,
			UIEventId.UIEVENT_SHOW_PLEASE_WAIT,
			UIEventId.UIEVENT_CLOSE_PLEASE_WAIT,
			UIEventId.UIEVENT_SHOW_DIALOG_PLEASE_WAIT,
			UIEventId.UIEVENT_CLOSE_DIALOG_PLEASE_WAIT,
		};
	}

	//******************************************************************************
	// 以下 UIイベント処理
	// UIEventReceiverマップへのeventId登録方法
	//******************************************************************************
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			// The EnumMap is filled in an instance initializer of an anonymous subclass, so each
			// fragment instance builds its own map, and its receivers call methods on that
			// instance.
			put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// The event's parameters are passed through, but the shown MsgState
					// transitions decide only from isRunning.
					procEvent(LocalStateEvent.ON_CHANGE_STATE, event.getParam());
				}
			});
			put(UIEventId.UIEVENT_REQUEST_RESTART, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Moves RUN or STOP back to STARTUP. NONE, STARTUP and INIT_DEST ignore it.
					procEvent(LocalStateEvent.ON_RESTART, null);
				}
			});
			// After a restore, attachTopFragment attaches the highest-priority message present in
			// the parent manager if it is detached.
			put(UIEventId.UIEVENT_RESTORE_COMPLETED, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// 一番上にある画面のみをattachする.
					attachTopFragment();
				}
			});
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Only fragments owned by this fragment's child manager, meaning dropdowns,
					// are handled here. A fragment from any other manager is ignored.
					Object obj = event.getParam().get("FRAGMENT");
					if (obj instanceof Fragment) {
						Fragment fragment = (Fragment)obj;

						if (fragment.getFragmentManager() ==
								MessageFragment.this.getChildFragmentManager()) {
							Logger.i(TAG, "UIEVENT_CLOSE_SCREEN");
							// Passes remove=false, so a resumed, attached dropdown is hidden with
							// its exit animation rather than removed.
							closeDropdown(fragment, false);
						}
					}
				}
			});
			put(UIEventId.UIEVENT_TRANSITION_EXIT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Object obj = event.getParam().get("FRAGMENT");
					if (obj instanceof Fragment) {
						Fragment fragment = (Fragment)obj;

						if (fragment.getFragmentManager() ==
								MessageFragment.this.getChildFragmentManager()) {
							Logger.i(TAG, "UIEVENT_TRANSITION_EXIT : " + fragment.getTag());
							// Passes remove=true, which skips the hide animation. The dropdown is
							// removed, and the next lower-priority one takes its place.
							closeDropdown(fragment, true);
						}
					}
				}
			});
			put(UIEventId.UIEVENT_SHOW_DROPDOWN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Fragment fragment = (Fragment)event.getParam().get("FRAGMENT");
					String tag = event.getParam().getString("FRAGMENT_TAG", null);
					// State loss is allowed unless the sender sets the flag to false. showDropdown
					// checks this flag only while the fragment is not resumed.
					boolean allowStateLoss = event.getParam().getBoolean("FRAGMENT_ALLOW_STATELOSS", true);
					Logger.i(TAG, "UIEVENT_SHOW_DROPDOWN : " + tag);
					if (fragment != null) {
						showDropdown(fragment, tag, allowStateLoss);
					}
				}
			});
			put(UIEventId.UIEVENT_CLOSE_DROPDOWN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					String tag = event.getParam().getString("FRAGMENT_TAG", null);
					// The tag is looked up only in the child manager, so this closes dropdowns and
					// never dialogs.
					Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
					if (fragment != null) {
						Logger.i(TAG, "UIEVENT_CLOSE_DROPDOWN : " + tag);
						closeDropdown(fragment, false);
					}
				}
			});
			put(UIEventId.UIEVENT_HIDE_DROPDOWN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Minimises the given dropdown with hideDropdown. A null fragment is ignored.
					Fragment fragment = (Fragment)event.getParam().get("FRAGMENT");
					if (fragment != null) {
						Logger.i(TAG, "UIEVENT_HIDE_DROPDOWN");
						hideDropdown(fragment);
					}
				}
			});
			put(UIEventId.UIEVENT_RESTORE_DROPDOWN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Reverses hideDropdown for the given fragment. A null fragment is ignored.
					Fragment fragment = (Fragment)event.getParam().get("FRAGMENT");
					if (fragment != null) {
						Logger.i(TAG, "UIEVENT_HIDE_DROPDOWN");
						restoreDropdown(fragment);
					}
				}
			});
			put(UIEventId.UIEVENT_SHOW_DIALOG, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					DialogFragment fragment = (DialogFragment)event.getParam().get("DIALOG_FRAGMENT");
					String tag = event.getParam().getString("FRAGMENT_TAG", null);
					boolean allowStateLoss = event.getParam().getBoolean("FRAGMENT_ALLOW_STATELOSS", true);
					Logger.i(TAG, "UIEVENT_SHOW_DIALOG : " + tag);
					if (fragment != null) {
						// The tag is handed to a BlueDialogFragment before the transaction, so the
						// dialog knows its own tag once it is shown.
						if (fragment instanceof BlueDialogFragment) {
							((BlueDialogFragment)fragment).setFragmentTag(tag);
						}
						showDialog(fragment, tag, allowStateLoss);
						// UIEVENT_SHOWED_DIALOG is sent after any showDialog call with a non-null
						// fragment. It carries the tag and getTopFragment() as read after that
						// call, including when showDialog ignored the request because of an empty
						// tag or a disallowed state loss.
						ParamSet ps = new ParamSet();
						ps.put("TOP_MESSAGE_FRAGMENT", getTopFragment());
						ps.putString("FRAGMENT_TAG", tag);
						getUIManager().sendUIEvent(new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOWED_DIALOG, ps));
					}

					// ソフトキーボードが表示されていた場合は隠す
					getUIManager().notifyEditorActionDone();
				}
			});
			put(UIEventId.UIEVENT_CLOSE_DIALOG, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// The fragment object in the event takes precedence. If it is missing, the tag
					// is looked up in the parent manager, where dialogs live.
					DialogFragment fragment = (DialogFragment)event.getParam().get("DIALOG_FRAGMENT");
					if (fragment == null) {
						String tag = event.getParam().getString("FRAGMENT_TAG", null);
						fragment = (DialogFragment)getFragmentManager().findFragmentByTag(tag);
					}
					if (fragment != null) {
						Logger.i(TAG, "UIEVENT_CLOSE_DIALOG");
						closeDialog(fragment);
					}
				}
			});
			put(UIEventId.UIEVENT_HIDE_DIALOG, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					DialogFragment fragment = (DialogFragment)event.getParam().get("DIALOG_FRAGMENT");
					if (fragment == null) {
						String tag = event.getParam().getString("FRAGMENT_TAG", null);
						fragment = (DialogFragment)getFragmentManager().findFragmentByTag(tag);
					}
					if (fragment != null) {
						// Hiding only sets the dialog's view to GONE. The fragment stays added, so
						// UIEVENT_DISPLAY_DIALOG can make the same view visible again.
						fragment.getView().setVisibility(View.GONE);
					}
				}
			});
			put(UIEventId.UIEVENT_DISPLAY_DIALOG, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					DialogFragment fragment = (DialogFragment)event.getParam().get("DIALOG_FRAGMENT");
					if (fragment == null) {
						String tag = event.getParam().getString("FRAGMENT_TAG", null);
						fragment = (DialogFragment)getFragmentManager().findFragmentByTag(tag);
					}
					if (fragment != null) {
						fragment.getView().setVisibility(View.VISIBLE);
					}
				}
			});
			put(UIEventId.UIEVENT_SHOW_PLEASE_WAIT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Without a ShowPleaseWaitReason parameter, no bit is set. The screen is still
					// shown, but any unreasoned close may remove it.
					ShowPleaseWaitReason reason = null;
					if (event != null && event.getParam() != null) {

						Object o = event.getParam().get("PLEASE_WAIT");
						if (o instanceof ShowPleaseWaitReason) {
							reason = (ShowPleaseWaitReason)o;
						}
					}

					if (reason != null) {
						showPleaseWait(reason.ordinal());
					} else {
						showPleaseWait();
					}
				}
			});
			put(UIEventId.UIEVENT_CLOSE_PLEASE_WAIT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					ShowPleaseWaitReason reason = null;
					if (event != null && event.getParam() != null) {

						Object o = event.getParam().get("PLEASE_WAIT");
						if (o instanceof ShowPleaseWaitReason) {
							reason = (ShowPleaseWaitReason)o;
						}
					}

					// A reasoned close clears its own bit first. An unreasoned close is skipped
					// entirely while the UI manager is resetting.
					if (reason != null) {
						closePleaseWait(reason.ordinal());
					} else {
						if (!getUIManager().isReseting()) {
							closePleaseWait();
						}
					}
				}
			});
			put(UIEventId.UIEVENT_SHOW_DIALOG_PLEASE_WAIT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					// Asks each BlueDialogFragment found under a listed tag to show its own
					// waiting state.
					showDialogPleaseWait();
				}
			});
			put(UIEventId.UIEVENT_CLOSE_DIALOG_PLEASE_WAIT, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					closeDialogPleaseWait();
				}
			});
		}
	};

	@Override
	protected UIEventReceiver getActionReceiver(GenericId id) {
		// Returns null for ids with no receiver in the map.
		return mUIEventMap.get(id);
	}

	/**
	 * Dropdown表示<br>
	 * 上位にあるフラグメントを非表示にし、フラグメントをdropdown表示する.
	 * @param fragment 表示するフラグメント
	 * @param tag フラグメントタグ
	 * @param allowStateLoss 状態が保存されない状態でもタグの反映処理を許可する
	 */
	private void showDropdown(Fragment fragment, String tag, boolean allowStateLoss) {
		// A null fragment or empty tag is dropped without logging. When the fragment is not
		// resumed and state loss is not allowed, the request is logged and dropped.
		if (fragment != null && !TextUtils.isEmpty(tag)) {
			if (isResumed() || allowStateLoss) {
				// 上位レイヤーに同じtagの画面が存在すれば削除
				Fragment old = getChildFragmentManager().findFragmentByTag(tag);

				// top is the first present fragment with higher priority than this tag, and next
				// is the first present one with lower priority. Example: with tags [err, warn,
				// info], showing warn while err is present makes top err and next info.
				Fragment top = getTopChildFragment(tag);
				Fragment next = getNextChildFragment(tag);
				FragmentManager manager = getChildFragmentManager();
				FragmentTransaction trans = manager.beginTransaction();
				if (old != null) {
					// A fragment already under the same tag is replaced, so a tag never holds two
					// dropdowns.
					trans.remove(old);
				}
				if (next != null) {
					// The lower-priority dropdown is detached, not removed, so closeDropdown can
					// bring it back as next.
					trans.detach(next);
				}
				if (top != null) {
					// While a higher-priority dropdown is shown, the new one is added without a
					// container and then detached. It waits until closing the higher one brings it
					// forward as next.
					trans.add(fragment, tag);
					trans.detach(fragment);
				} else {
					int [] animation = getDropdownAnimation(fragment);
					// Any loop animation left over from a minimised dropdown is ended, and the
					// container's translation is reset to 0, 0, so the new dropdown starts from
					// the container's untranslated position.
					stopDropdownLoopAnimation();

					// dropdownコンテナの座標をリセット
					final ViewGroup dropdown = (ViewGroup)getView().findViewById(R.id.smartapp_dropdown_container);
					dropdown.setTranslationX(0);
					dropdown.setTranslationY(0);
					// The animation pair is chosen from the new fragment's own view. A fragment
					// that has no view yet gets the full-size enter and exit animations.
					trans.setCustomAnimations(animation[0], animation[1]);
					trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					trans.replace(R.id.smartapp_dropdown_container, fragment, tag);
				}

				// commit is used only while resumed. Otherwise commitAllowingStateLoss avoids the
				// exception a commit after state saving would throw. executePendingTransactions
				// applies the change at once, so later tag lookups see it.
				if (isResumed()) {
					trans.commit();
				} else {
					trans.commitAllowingStateLoss();
				}
				manager.executePendingTransactions();
			} else {
				Logger.e(TAG, "ignore : UIEVENT_SHOW_DROPDOWN");
			}
		}
	}

	/**
	 * Dropdown非表示<br>
	 * Dropdown内で表示中のフラグメントを非表示に設定し、次に表示するフラグメントが存在すればそれを表示する.
	 * 次のフラグメントが存在しない場合は、dropdown領域を視覚的にも非表示にする.
	 * @param fragment 非表示にするフラグメント
	 * @param remove フラグメントの見た目の処理を行わず、単に削除する
	 */
	private void closeDropdown(Fragment fragment, boolean remove) {
		if (fragment != null) {
			// next is found before the transaction, while this fragment's tag is still in the
			// child manager.
			Fragment next = getNextChildFragment(fragment.getTag());
			FragmentManager manager = getChildFragmentManager();
			FragmentTransaction trans = manager.beginTransaction();

			stopDropdownLoopAnimation();

			// Resumed, attached and not asked to remove: the dropdown is only hidden with an
			// animation. It stays in the manager, and next is not brought forward on this path.
			if (isResumed() && !remove && !fragment.isDetached()) {
				Logger.i(TAG, "message hide animation : " + fragment.getTag());
				// アニメーション付きでhideする
				int [] animation = getDropdownAnimation(fragment);
				trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).
					setCustomAnimations(animation[0], animation[1]).
					hide(fragment).commit();
				manager.executePendingTransactions();

			} else if (fragment.isDetached()) {
				// Detachされた状態では除去のみ
				Logger.i(TAG, "detached message remove : " + fragment.getTag());
				// A detached dropdown has no view on screen, so it is only removed, and next stays
				// as it is.
				trans.remove(fragment);
				if (isResumed()) {
					trans.commit();
				} else {
					trans.commitAllowingStateLoss();
				}
				manager.executePendingTransactions();

			} else if (fragment.isAdded()) {
				// attachされた状態を表示解除し、次に表示する画面があればそれを表示する
				Logger.i(TAG, "added message remove : " + fragment.getTag());
				// Removes an attached dropdown that could not be animated away, either because the
				// fragment is not resumed or because the caller asked for removal.
				trans.remove(fragment);
				if (next != null) {

					// The animation is picked from next, so a minimised next comes in with the
					// mini animations.
					int [] animation = getDropdownAnimation(next);

					// dropdownコンテナの座標をリセット
					final ViewGroup dropdown = (ViewGroup)getView().findViewById(R.id.smartapp_dropdown_container);
					dropdown.setTranslationX(0);
					dropdown.setTranslationY(0);
					trans.setCustomAnimations(animation[0], animation[1]);

					trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					// next is attached, removed and then re-added with replace into the dropdown
					// container under its own tag. A dropdown that showDropdown added without a
					// container therefore ends up inside the container.
					trans.attach(next);
					trans.remove(next);
					trans.replace(R.id.smartapp_dropdown_container, next, next.getTag());
				}
				if (isResumed()) {
					trans.commit();
				} else {
					trans.commitAllowingStateLoss();
				}
				manager.executePendingTransactions();

			} else {
				// 既に除去されたフラグメントの場合は無視する
				Logger.i(TAG, "fragment already removed : " + fragment.getTag());
			}
		}
	}

	/**
	 * Dropdown用のアニメーションを取得します
	 */
	private int[] getDropdownAnimation(Fragment fragment) {
		// The default pair is the full-size enter and exit animations. They switch to the mini
		// pair only when the fragment's msg_mini_view exists and is visible, which is the state
		// hideDropdown leaves behind.
		int [] animArray = {
				R.anim.act_dropdown_enter_anim,
				R.anim.act_dropdown_exit_anim};

		// 切り替え対象のミニ状態を取得
		if (fragment != null) {
			final View fragmentRoot = fragment.getView();
			if (fragmentRoot != null) {
				final View miniView = fragmentRoot.findViewById(R.id.msg_mini_view);
				if (miniView != null &&
					miniView.getVisibility() == View.VISIBLE) {
					animArray[0] = R.anim.act_dropdown_mini_enter_anim;
					animArray[1] = R.anim.act_dropdown_mini_exit_anim;
				}
			}
		}

		return animArray;
	}

	/**
	 * Dropdownを隠す
	 */
	private void hideDropdown(final Fragment fragment) {
		// A fragment without a view cannot be animated, so the call is logged and does nothing.
		final View view = fragment.getView();

		if (view == null) {
			Logger.i(TAG, "hideDropdown: view is null.");
			return;
		}

		// The loop animator is loaded before the loop starts, because the container's repeat
		// listener needs it to be non-null and would otherwise stop the loop.
		mDropdownAnimationLoop = AnimatorInflater.loadAnimator(getUIManager().getSmartAppApplication(), R.anim.act_dropdown_hide_loop_anim);

		// The exit and mini-enter animations run on the same view at the same time. When the exit
		// animation ends, the listener switches the view to its mini layout.
		Animator animator = AnimatorInflater.loadAnimator(getUIManager().getSmartAppApplication(), R.anim.act_dropdown_exit_anim);
		animator.setTarget(view);
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator paramAnimator) {
			}

			@Override
			public void onAnimationEnd(Animator paramAnimator) {
				try {
					View fragmentRoot = fragment.getView();
					if (fragmentRoot != null) {
						View btnView = fragmentRoot.findViewById(R.id.msg_button_view);
						View btnLessView = fragmentRoot.findViewById(R.id.msg_buttonless_view);
						View miniBtn = fragmentRoot.findViewById(R.id.msg_mini_view);

						// 切り替え対象のミニ状態を保存
						if (btnView.getVisibility() == View.VISIBLE) {
							// The mini view's tag records which of the two full layouts was
							// visible, so that restoreDropdown can show exactly that one again.
							miniBtn.setTag(btnView);
						} else {
							miniBtn.setTag(btnLessView);
						}

						miniBtn.setVisibility(View.VISIBLE);
						btnView.setVisibility(View.GONE);
						btnLessView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAnimationCancel(Animator paramAnimator) {
			}

			@Override
			public void onAnimationRepeat(Animator paramAnimator) {
			}
		});
		animator.start();

		Animator anim1 = AnimatorInflater.loadAnimator(getUIManager().getSmartAppApplication(), R.anim.act_dropdown_mini_enter_anim);
		anim1.setTarget(view);
		anim1.start();

		startDropdownLoopAnimation(fragment);
	}

	private void startDropdownLoopAnimation(final Fragment fragment) {
		// The container animator targets the fragment's view. Each time it repeats, the loop
		// animator is started on the same view, if that view still exists.
		mDropdownAnimationLoopContainer = AnimatorInflater.loadAnimator(
				getUIManager().getSmartAppApplication(),
				R.anim.act_dropdown_hide_loop_container_anim);
		mDropdownAnimationLoopContainer.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator paramAnimator) {
			}

			@Override
			public void onAnimationEnd(Animator paramAnimator) {
			}

			@Override
			public void onAnimationCancel(Animator paramAnimator) {
			}

			@Override
			public void onAnimationRepeat(Animator paramAnimator) {
				// Once either animator field is cleared, for example by stopDropdownLoopAnimation
				// or after an exception, the next repeat stops the whole loop.
				if(mDropdownAnimationLoop != null && mDropdownAnimationLoopContainer != null) {
					try {
						View view = fragment.getView();
						if (view == null) {
							Logger.i(TAG, "Animation target view is null");
						} else {
							mDropdownAnimationLoop.setTarget(view);
							mDropdownAnimationLoop.start();
						}
					}
					catch(Exception e) {
						e.printStackTrace();
						// After an exception both fields are cleared without calling end, so the
						// next repeat takes the stop branch.
						mDropdownAnimationLoopContainer = null;
						mDropdownAnimationLoop = null;
					}
				}
				else {
					stopDropdownLoopAnimation();
				}
			}
		});
		mDropdownAnimationLoopContainer.setTarget(fragment.getView());
		mDropdownAnimationLoopContainer.start();
	}

	private void stopDropdownLoopAnimation() {
		// 前のアニメーションがあれば終了
		if(mDropdownAnimationLoopContainer != null) {
			// end() moves each animator to its final values before the reference is dropped, and
			// clearing the fields also stops the repeat listener from restarting the loop.
			mDropdownAnimationLoopContainer.end();
			mDropdownAnimationLoopContainer = null;
		}
		if(mDropdownAnimationLoop != null)
		{
			mDropdownAnimationLoop.end();
			mDropdownAnimationLoop = null;
		}
	}

	/**
	 * Dropdownを元に戻す
	 */
	private void restoreDropdown(final Fragment fragment) {
		// A fragment without a view is logged and skipped, and the loop keeps running.
		final View view = fragment.getView();

		if (view == null) {
			Logger.i(TAG, "restoreDropdown: view is null.");
			return;
		}

		// The loop must stop before the restore animations start on the same view.
		stopDropdownLoopAnimation();

		Animator animator = AnimatorInflater.loadAnimator(getUIManager().getSmartAppApplication(), R.anim.act_dropdown_mini_exit_anim);
		animator.setTarget(view);
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator paramAnimator) {
			}

			@Override
			public void onAnimationEnd(Animator paramAnimator) {
				try {
					View fragmentRoot = fragment.getView();
					if (fragmentRoot != null) {
						View miniBtn = fragmentRoot.findViewById(R.id.msg_mini_view);
						// Hides the mini view and shows the layout saved in its tag by
						// hideDropdown. If no hide happened before, the tag holds no view, and the
						// resulting exception is caught and printed.
						miniBtn.setVisibility(View.GONE);

						// 保存しておいた切り替え対象を再表示
						((View)miniBtn.getTag()).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAnimationCancel(Animator paramAnimator) {
			}

			@Override
			public void onAnimationRepeat(Animator paramAnimator) {
			}
		});
		animator.start();

		// The mini-exit and restore-enter animations run on the same view at the same time.
		Animator anim1 = AnimatorInflater.loadAnimator(getUIManager().getSmartAppApplication(), R.anim.act_dropdown_restore_enter_anim);
		anim1.setTarget(view);
		anim1.start();
	}

	/**
	 * ダイアログを表示。<br>
	 * 上位にあるフラグメントを非表示にし、ダイアログフラグメントを表示する.
	 * @param fragment これから表示しようとしているフラグメント
	 * @param tag ダイアログ用フラグメントタグ
	 * @param allowStateLoss 状態が保存されなくてもタグの反映処理を許可するか
	 */
	private void showDialog(DialogFragment fragment, String tag, boolean allowStateLoss) {
		// Uses the same priority rules as showDropdown, but in the parent manager. A dialog is
		// always added without a container, and it is detached straight away if a higher-priority
		// message is present.
		if (fragment != null && !TextUtils.isEmpty(tag)) {
			if (isResumed() || allowStateLoss) {
				DialogFragment old = (DialogFragment)getFragmentManager().findFragmentByTag(tag);
				Fragment top = getTopFragment(tag);

				// 以下カスタムの縦関係操作
				Fragment next = getNextFragment(tag);
				FragmentManager manager = getFragmentManager();
				FragmentTransaction trans = manager.beginTransaction();
				if (old != null) {
					trans.remove(old);
				}
				if (next != null) {
					// The lower-priority dialog is detached so that only one message in the tag
					// list is shown at a time. closeDialog attaches it again.
					trans.detach(next);
				}
				trans.add(fragment, tag);
				if (top != null) {
					trans.detach(fragment);
				}
				if (isResumed()) {
					trans.commit();
				} else {
					trans.commitAllowingStateLoss();
				}
				manager.executePendingTransactions();
			} else {
				Logger.e(TAG, "ignore : UIEVENT_SHOW_DIALOG");
			}
		}
	}

	/**
	 * ダイアログを閉じる。
	 * @param fragment ダイアログ用のフラグメント
	 */
	private void closeDialog(DialogFragment fragment) {
		if (fragment != null) {
			// next is looked up before the removal. It is then attached, with no visibility or
			// state check, unlike closeDropdown.
			Fragment next = getNextFragment(fragment.getTag());
			FragmentManager manager = getFragmentManager();
			FragmentTransaction trans = manager.beginTransaction();
			trans.remove(fragment);
			if (next != null) {
				trans.attach(next);
			}
			if (isResumed()) {
				trans.commit();
			} else {
				trans.commitAllowingStateLoss();
			}
			manager.executePendingTransactions();
		}
	}

	/**
	 * Startup中の待機ダイアログを表示する
	 */
	private void showDialogPleaseWait() {
		FragmentManager manager = getFragmentManager();
		// Any fragment found under a listed tag in the parent manager is cast to
		// BlueDialogFragment.
		for (String tag : mMsgTags) {
			BlueDialogFragment fragment = (BlueDialogFragment)manager.findFragmentByTag(tag);
			if (fragment != null) {
				fragment.showPleaseWait();
			}
		}
	}

	/**
	 * Startup中の待機ダイアログを解除をする。
	 */
	private void closeDialogPleaseWait() {
		FragmentManager manager = getFragmentManager();
		for (String tag : mMsgTags) {
			BlueDialogFragment fragment = (BlueDialogFragment)manager.findFragmentByTag(tag);
			if (fragment != null) {
				fragment.closePleaseWait();
			}
		}
	}

	/**
	 * MessageFragmentに設定されたtagの一覧から一番下位にあるfragmentオブジェクトを取得する.<br>
	 * @return 一番下位にあるfragment.存在しない場合はnullを返す.
	 */
	private Fragment getTopFragment() {
		Fragment fragment = null;
		FragmentManager manager = getFragmentManager();
		if (mMsgTags != null && !mMsgTags.isEmpty()) {
			// 最下層にある画面のタグを取得
			String tag = mMsgTags.get(mMsgTags.size() - 1);
			fragment = getTopFragmentInstance(manager, tag);
		}
		return fragment;
	}

	/**
	 * 指定されたtagのfragmentより上位にある中で最も上位にあるフラグメントを取得する.<br>
	 * @param tag フラグメントのタグ
	 * @return 現在存在しているフラグメント。存在しない場合はnullを返す.
	 */
	private Fragment getTopFragment(String tag) {
		FragmentManager manager = getFragmentManager();
		return getTopFragmentInstance(manager, tag);
	}

	/**
	 * 指定されたtagのfragmentより下位にある中で最も上位にあるフラグメントを取得する.<br>
	 * @param tag フラグメントのタグ
	 * @return 現在存在しているフラグメント。存在しない場合はnullを返す.
	 */
	private Fragment getNextFragment(String tag) {
		FragmentManager manager = getFragmentManager();
		return getNextFragmentInstance(manager, tag);
	}

	/**
	 * 指定されたtagのfragmentより上位にある中で最も上位にある子フラグメントを取得する.<br>
	 * @param tag フラグメントのタグ
	 * @return 現在存在しているフラグメント。存在しない場合はnullを返す.
	 */
	private Fragment getTopChildFragment(String tag) {
		FragmentManager manager = getChildFragmentManager();
		return getTopFragmentInstance(manager, tag);
	}

	/**
	 * 指定されたtagのfragmentより下位にある中で最も上位にある子フラグメントを取得する.<br>
	 * @param tag フラグメントのタグ
	 * @return 現在存在しているフラグメント。存在しない場合はnullを返す.
	 */
	private Fragment getNextChildFragment(String tag) {
		FragmentManager manager = getChildFragmentManager();
		return getNextFragmentInstance(manager, tag);
	}

	/**
	 * 指定されたtagのfragmentより上位にある中で最も上位にあるフラグメントを取得する.<br>
	 * @param manager フラグメントを管理しているマネージャ
	 * @param tag フラグメントのタグ
	 * @return 現在存在しているフラグメント。存在しない場合はnullを返す.
	 */
	private Fragment getTopFragmentInstance(FragmentManager manager, String tag) {
		Fragment next = null;
		// indexOf gives -1 for an unknown tag. The loop then does not run, and the result is null.
		// Example: with tags [a, b, c], looking from c scans a and then b.
		int target = mMsgTags.indexOf(tag);
		for (int i = 0; i < target; i++) {
			String t = mMsgTags.get(i);
			Fragment fragment = manager.findFragmentByTag(t);
			if (fragment != null) {
				next = fragment;
				break;
			}
		}
		return next;
	}

	/**
	 * 指定されたtagのfragmentより下位にある中で最も上位にあるフラグメントを取得する.<br>
	 * @param manager フラグメントを管理しているマネージャ
	 * @param tag フラグメントのタグ
	 * @return 現在存在しているフラグメント。存在しない場合はnullを返す.
	 */
	private Fragment getNextFragmentInstance(FragmentManager manager, String tag) {
		Fragment next = null;
		// For an unknown tag, target is -1, so the scan starts at index 0 and covers the whole
		// list. Example: with tags [a, b, c], looking from b checks only c.
		int target = mMsgTags.indexOf(tag);
		int count = mMsgTags.size();
		for (int i = target + 1; i < count; i++) {
			String t = mMsgTags.get(i);
			Fragment fragment = manager.findFragmentByTag(t);
			if (fragment != null) {
				next = fragment;
				break;
			}
		}
		return next;
	}


	/**
	 * MessageFragmentに設定されたtagの一覧から最初に見つかったfragmentオブジェクトをattachする.<br>
	 */
	private void attachTopFragment() {
		FragmentManager manager = getFragmentManager();
		for (String tag: mMsgTags) {
			// Only the first present fragment in priority order is considered. It is attached only
			// if detached, and the loop stops there either way.
			Fragment fragment = manager.findFragmentByTag(tag);
			if (fragment != null) {
				if (fragment.isDetached()) {
					// Uses a plain commit, so this must run while the fragment's state has not
					// been saved.
					manager.beginTransaction().attach(fragment).commit();
				}
				break;
			}
		}
	}

	/**
	 * ウエイトダイアログを表示する。<br>
	 * 上位にあるフラグメントを非表示にする。
	 */
	private void showPleaseWait() {
		Fragment pleaseWait = getFragmentManager().findFragmentByTag("smartapp.pleasewait");
		// Does nothing if the please-wait fragment is already in the parent manager under this
		// tag.
		if (pleaseWait == null) {
			Logger.i(TAG, "Open please wait");
			// 手元ボタンを非表示にする。
			getUIManager().sendUIEvent(new UIEvent(getActivity(), 
					UIEventId.UIEVENT_CLOSE_SPREADCARD, new ParamSet()));
			Fragment top = getTopFragment();
			FragmentTransaction trans = getFragmentManager().beginTransaction();
			// The please-wait fragment covers the whole activity content. The highest-priority
			// message found by getTopFragment() is detached until closePleaseWait attaches it
			// again.
			trans.add(android.R.id.content, PleaseWaitFragment.newInstance(), "smartapp.pleasewait");
			if (top != null) {
				trans.detach(top);
			}
			trans.commitAllowingStateLoss();
		}
	}

	/**
	 * ウエイトダイアログを表示する。<br>
	 * 上位にあるフラグメントを非表示にする。
	 */
	private void showPleaseWait(int reason) {
		// The bit is set before the show, so an unreasoned close cannot remove this screen while
		// the reason is held.
		mShowPleaseWaitReason.set(reason);
		showPleaseWait();
	}

	/**
	 * ウエイトダイアログを解除する<br>
	 * 上位にあるフラグメントを表示する
	 */
	private void closePleaseWait() {
		Fragment pleaseWait = getFragmentManager().findFragmentByTag("smartapp.pleasewait");
		if (pleaseWait != null) {
			// Removal requires an empty reason set. The message that showPleaseWait detached is
			// attached again in the same transaction.
			if (mShowPleaseWaitReason.isEmpty()) {
				Logger.i(TAG, "Close please wait");
				Fragment top = getTopFragment();
				FragmentTransaction trans = getFragmentManager().beginTransaction();
				trans.remove(pleaseWait);
				if (top != null) {
					trans.attach(top);
				}
				trans.commitAllowingStateLoss();
			} else {
				Logger.i(TAG, "can't close please wait");
			}
		}
	}

	/**
	 * ウエイトダイアログを解除する<br>
	 * 上位にあるフラグメントを表示する
	 */
	private void closePleaseWait(int reason) {
		// Clearing a bit that was never set is harmless. The close still succeeds only if no other
		// reason bit remains.
		mShowPleaseWaitReason.clear(reason);
		closePleaseWait();
	}

	protected void showClearAddress() {
		// Shown only while resumed. On entry to INIT_DEST while not resumed, no dialog appears.
		if (isResumed()) {
			DialogFragment dialog = new BlueDialogFragment.Builder().setMessage(R.string.txid_scmn_d_adressbook_central_managed_or_restored_dest_reload_pls_wait, new String[0]).build();
			dialog.show(getFragmentManager(), "smartapp.waitClearAddress");
		}
	}

	protected void closeClearAddress() {
		DialogFragment dialog = (DialogFragment)getFragmentManager().findFragmentByTag("smartapp.waitClearAddress");
		if (dialog != null) {
			// dismissAllowingStateLoss lets the dialog be closed from onCreate and from state
			// exits that can run after the state has been saved.
			dialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * 現在の{@link SmartAppStartup}状態を取得する.
	 * @return アプリ起動済みの場合はtrue, それ以外の場合はfalse.
	 */
	private boolean isRunning() {
		// Returns true only when the service exists, the config change state is COMPLETED or
		// INVALID, the UI manager is not resetting, and the startup state is RUN.
		boolean running = false;
		SmartAppService service = getUIManager().getAppService();
		if (service != null) {
			SmartAppSystem system = service.getSystem();
			SmartAppSystem.ConfigChangeState state = system.getConfigChangeState();
			if (state == SmartAppSystem.ConfigChangeState.COMPLETED ||
			    state == SmartAppSystem.ConfigChangeState.INVALID) 
			{
				// 設定変更が起きていない状態
				if (!getUIManager().isReseting()) {
					// 初期化処理中も除外
					SmartAppStartup startup = service.getStartup();
					if (startup.getStartupState() == SmartAppStartup.StartupState.RUN) {
						running = true;
					}
				}
			} else {
				Logger.i(TAG, "Now waitting. Config change state:" + state);
			}
		}

		return running;
	}

	/**
	 * 現在の{@link SmartAppStartup}状態を取得する.
	 * @return 未起動/停止中の場合はtrue, それ以外の場合はfalse.
	 */
	private boolean isDisconnected() {
		// Without a service the app counts as disconnected, so STOP goes to STARTUP on ON_START.
		boolean disconnected = true;
		SmartAppService service = getUIManager().getAppService();
		if (service != null) {
			SmartAppStartup startup = service.getStartup();
			disconnected = startup.getStartupState() == SmartAppStartup.StartupState.DISCONNECT;
		}

		return disconnected;
	}

	/**
	 * MessageFragmentの内部状態を遷移
	 * @param event MessageFragment状態遷移イベント
	 * @param param イベントのパラメータ
	 */
	private void procEvent(GenericId event, Object param) {
		try {
			// The state machine receives the current state and returns the new one. The result is
			// cast back to MsgState and stored, and NoException only has to be caught because the
			// signature declares it.
			mMsgState = (MsgState)StateBase.StateUtils.procStateEvent(
					this, mMsgState, event, param);
		} catch (NoException e) {
			// ignore
		}
	}
}
