/*
 * Hosts popup fragments in a ViewFlipper through FragmentSlider and shows or hides its own root
 * view as the slider's stack fills or empties. UI events drive the work: a show event adds a
 * fragment, and the first add makes the root visible. A close-screen event removes one fragment
 * and hides the root once the stack size is 0. Close-popup and reset-base-setting events remove
 * every fragment. Touch is turned back on at once when no animation runs, and otherwise in
 * onAnimationEnd. mSlider exists only between onCreateView and onDestroyView, which is why the
 * popup handlers check it for null.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;

/**
 * ポップアップウィンドウ用のフラグメント.
 */
public class PopupFragment extends SmartAppFragment implements Animation.AnimationListener {

	/** Logger tag */
	private static final String TAG = "SA:UI:CM:PopFrg";

	/** 背景色 */
	private static final int BACKGROUND_COLOR = 0xFFCCCCCC;

	/** スライダー */
	private FragmentSlider mSlider;

	/** 表示中(または直前まで表示し、アニメーション中)のWizardヘッダfragmentのタグ */
	private String mCurrentWizardTag;

	/**
	 * インスタンスを生成する.
	 *
	 * @return フラグメントインスタンス
	 */
	public static Fragment newInstance() {
		return new PopupFragment();
	}

	/**
	 * 指定したFragmentのクラスがポップアップを表示しているかを判定する.
	 *
	 * @param frgClass Fragmentのクラス
	 * @return ポップ表示状態:true 非表示状態:false
	 */
	public boolean isFragmentShowPopup(Class<? extends Fragment> frgClass) {

		// Returns false whenever the view has not been created or is destroyed, because mSlider is
		// null then.
		boolean isShowPopup = false;
		if (mSlider != null) {
			if (mSlider.findFragmentByClass(frgClass) != null) {
				isShowPopup = true;
			}
		}
		return isShowPopup;
	}

	@Override
	public FragmentSlider getFragmentSlider() {
		return this.mSlider;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.smartapp_popupwindow, container, false);
		// The root starts hidden; UIEVENT_SHOW_POPUPWINDOW makes it visible the first time the
		// slider holds a fragment.
		rootView.setVisibility(View.GONE);

		mSlider = new FragmentSlider(getUIManager(), getChildFragmentManager(), (ViewFlipper) rootView
				.findViewById(R.id.smartapp_popupwindow_container));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared after super so that handlers arriving later skip their work instead of using a
		// stale slider.
		mSlider = null;
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				UIEventId.UIEVENT_CLOSE_SCREEN,
				UIEventId.UIEVENT_SHOW_POPUPWINDOW,
				UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
				UIEventId.UIEVENT_RESET_BASE_SETTING,
				UIEventId.UIEVENT_SHOW_WIZARD_HEADER,
				UIEventId.UIEVENT_REQUEST_WIZARD_HEADER_UPDATE
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mUIEventMap.get(action);
	}

	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_CLOSE_SCREEN");

					ParamSet param = event.getParam();
					if ((mSlider != null) && (param != null)) {
						if (param.get("FRAGMENT") instanceof Fragment) {
							Object obj = param.get("FRAGMENT");
							if (obj == null) {
								Logger.e(TAG, "Can't get fragment", new Throwable());
							} else {
								// フラグメントを削除する
								int size = mSlider.removeFragment((Fragment) obj);

								// UIイベントは表示されているフラグメントに対して送られるので、
								// 対象となるフラグメントは現在表示しているフラグメントとなる。
								// 従って、スタックが0 == 表示しているフラグメントが削除されることとなるので
								// PopupFragmentを閉じる対象となる
								if ((size == 0) && (getView().getVisibility() != View.GONE)) {
									Animation animation = null;
									// ダイアログの場合はアニメーションさせる、ダイアログ以外は直ぐに閉じる
									if (param.getBoolean("DIALOG", true)) {
										animation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_popupwindow_exit);
										animation.setAnimationListener(PopupFragment.this);
									} else {
										setUIManagerTouchable();
									}
									getView().setVisibility(View.GONE);
									if (animation != null) {
										getView().startAnimation(animation);
									}
								}
							}
						}
					}
				}
			});

			put(UIEventId.UIEVENT_SHOW_POPUPWINDOW, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_SHOW_POPUPWINDOW");

					ParamSet param = event.getParam();
					if ((mSlider != null) && (param != null)) {
						if (param.get("FRAGMENT") instanceof Fragment) {
							// As in close-screen handling, a missing DIALOG means animate.
							boolean isAnimation = param.getBoolean("DIALOG", true);
							Object obj = param.get("FRAGMENT");
							if (obj == null) {
								Logger.e(TAG, "Can't get fragment", new Throwable());
							} else {
								boolean isTransparent = event.getParam().getBoolean("TRANSPARENT", false);
								int size = mSlider.addFragment((Fragment) obj, isAnimation, isTransparent);

								// Only the add that follows a hidden root sets the background and
								// the enter animation; further adds just stack inside the flipper.
								if ((size > 0) && (getView().getVisibility() != View.VISIBLE)) {

									// フラグメントがひとつでも実行中で、且つPopupFragmentが
									// 表示状態でない場合は表示する
									getView().setVisibility(View.VISIBLE);
									if (isTransparent) {
										// This class returns null here; a subclass can override
										// getTransparentBackground to supply a background.
										getView().setBackground(getTransparentBackground());
									} else {
										getView().setBackgroundColor(BACKGROUND_COLOR);
									}
									if (isAnimation) {
										Animation animation = AnimationUtils.loadAnimation(getActivity(),
												R.anim.animation_popupwindow_enter);
										animation.setAnimationListener(PopupFragment.this);
										getView().startAnimation(animation);
									} else {
										setUIManagerTouchable();
									}
								}
							}
						}
					}
				}
			});

			put(UIEventId.UIEVENT_CLOSE_POPUPWINDOW, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_CLOSE_POPUPWINDOW");

					closeAllPopupWindow(event.getParam());
				}
			});

			put(UIEventId.UIEVENT_RESET_BASE_SETTING, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_RESET_BASE_SETTING");

					closeAllPopupWindow(event.getParam());
				}
			});

			put(UIEventId.UIEVENT_SHOW_WIZARD_HEADER, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_SHOW_WIZARD_HEADER");
					// pass only the fragment tag
					ParamSet param = event.getParam();

					// save the wizard tag to be displayed
					mCurrentWizardTag = (String)param.get("FRAGMENT_TAG");
				}
			});

			put(UIEventId.UIEVENT_REQUEST_WIZARD_HEADER_UPDATE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_REQUEST_WIZARD_HEADER_UPDATE");
					// pass only the fragment tag to WizardFragment to display
					final ParamSet param = new ParamSet();
					// May be null if no UIEVENT_SHOW_WIZARD_HEADER has arrived since the fragment
					// was created.
					param.put("FRAGMENT_TAG", mCurrentWizardTag);

					getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_UPDATE_WIZARD_HEADER, param));
				}
			});
		}
	};

	/**
	 * スライダーに存在するすべてのポップアップウィンドウを閉じる.
	 *
	 * @param param UIパラメータ
	 */
	protected void closeAllPopupWindow(ParamSet param) {
		if (mSlider != null) {

			// フラグメントを閉じると同時にアニメーションで閉じるかどうかの判定
			Boolean isAnimation = true;
			if (param != null) {
				isAnimation = param.getBoolean("DIALOG", true);
			}

			// PopupFragmentが表示状態の場合は非表示にする
			if (getView().getVisibility() != View.GONE) {
				Animation animation = null;
				if (isAnimation) {
					animation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_popupwindow_exit);
					animation.setAnimationListener(this);
				} else {
					setUIManagerTouchable();
				}
				getView().setVisibility(View.GONE);
				if (animation != null) {
					getView().startAnimation(animation);
				}
			}

			// フラグメントを削除する
			mSlider.removeAllFragment(false);
		}
	}

	/**
	 * Both the enter and exit animations register this listener, so touch is turned back on after
	 * either one ends.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
		// アニメーション終了後にタッチ可能に戻す
		setUIManagerTouchable();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	/**
	 * 透過表示時の画面の背景を返す.
	 * <p>
	 * 本クラスでは背景を指定しないので null を返す.
	 * </p>
	 *
	 * @return 背景のDrawable
	 */
	protected Drawable getTransparentBackground() {
		return null;
	}

	/**
	 * UIManagerにタッチ可能を指定する.
	 */
	private void setUIManagerTouchable() {
		// Skipped when there is no UI manager.
		UIManager manager = getUIManager();
		if (manager != null) {
			manager.setTouchable(true);
		}
	}
}
