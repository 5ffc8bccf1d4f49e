package jp.co.velralio.advop.smartcopy.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.List;

import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.common.FragmentSlider;
import jp.co.velralio.advop.smartapp.ui.common.MessageFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyBackFragment;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyFrontFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HighSpeedCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;

public class FloatFragment extends SmartCopyFragment implements
		View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {

	/**
	 * Drawables passed with the high speed copy button to setKeyConflictingAttribute.
	 */
	private static final int[] BACKGROUND_COM_02 = new int[] {
			R.drawable.selector_bt_com_02, R.drawable.bt_com_02_n };

	private static final List<Class<? extends CopyRequestAttribute>> OUTPUT_IMAGE_ATTR_LIST;
	private boolean mIsSupportedHighSpeedCopy = false;
	private boolean mIsSupportedSampleCopy = false;

	private View mRootView = null;
	private View mDustDrop;
	private View mTranDrop;
	private View mDustBtn;
	private View mTranBtn;

	private Animation mOutputZoomInAnim = null;
	private Animation mOutputZoomOutAnim = null;
	private boolean mIsOutputZoomAnim = false;
	/**
	 * Snapshot of the output image settings, compared with the current job setting to decide on
	 * animation.
	 */
	private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();
	private Object mReceiveFragment = null;
	private int mScanCountForIDCard = 0;

	private SampleCopy mSampleCopy = SampleCopy.OFF;

	private void pressStartButtonIDCard() {
		// An even scan count means the front side and an odd count means the back side. The start
		// event is sent only when the matching side fragment is already received; otherwise that
		// fragment is shown first.
		if (mScanCountForIDCard % 2 == 0) {
			ParamSet param = new ParamSet();
			param.put("FRAGMENT", IDCardCopyFrontFragment.newInstance());
			if (mReceiveFragment instanceof IDCardCopyFrontFragment) {
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								CopyUIEventId.UIEVENT_CLICK_STARTBUTTON, param));
			} else {
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
			}
		} else {
			ParamSet param = new ParamSet();
			param.put("FRAGMENT", IDCardCopyBackFragment.newInstance());
			if (mReceiveFragment instanceof IDCardCopyBackFragment) {
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								CopyUIEventId.UIEVENT_CLICK_STARTBUTTON, param));
			} else {
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
			}
		}
	}

	/**
	 * highspeedCopyボタン押下時の処理.
	 */
	private void pressHighspeedCopyButton() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		HighSpeedCopy selected = (HighSpeedCopy) jobSetting.getSelectedAttribute(HighSpeedCopy.class);
		// Any value other than OFF, including null, switches to OFF.
		jobSetting.setSelectedAttribute((HighSpeedCopy.OFF == selected) ? HighSpeedCopy.ON : HighSpeedCopy.OFF);
		sendUIEventUpdJobSetting();
	}

	/**
	 * JobSettingに設定された値を元にhighSpeedCopyの表示を更新する.
	 * この処理はJobSettingに値を入れてから呼び出すこと.
	 *
	 */
	private void refreshHighSpeedCopy() {
		RelativeLayout bgView = (RelativeLayout) mRootView.findViewById(R.id.btn_highspeed_copy);

		// The button is hidden when high speed copy is unsupported or the job setting cannot be
		// read.
		if (mIsSupportedHighSpeedCopy) {
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			if(jobSetting != null){
				HighSpeedCopy selected = (HighSpeedCopy) jobSetting.getSelectedAttribute(HighSpeedCopy.class);
				ImageView checkBox = (ImageView)bgView.findViewById(R.id.highspeed_copy_checkbox);
				if ( selected==HighSpeedCopy.ON ) {
					bgView.setSelected(true);
					checkBox.setSelected(true);
				} else {
					bgView.setSelected(false);
					checkBox.setSelected(false);
				}
				bgView.setVisibility(View.VISIBLE);
				bgView.setOnClickListener(this);
				setKeyConflictingAttribute(bgView, HighSpeedCopy.ON, this, BACKGROUND_COM_02);
			} else {
				// 設定値が取得できないため非表示
				bgView.setVisibility(View.GONE);
				Logger.w("UI:FltFrg", "JobSetting is null");
			}
		} else {
			// サポートしていないため非表示
			bgView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on a view using this listener is consumed.
		return true;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_highspeed_copy) {
			Logger.d("UI:FltFrg", "Click HighspeedCopy");
			Buzzer.onBuzzer(0);
			pressHighspeedCopyButton();
		} else if (view.getId() == R.id.sample_copy_btn) {
			// Touch is disabled before starting, so repeated presses are ignored until touch is
			// enabled again.
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.d("UI:FltFrg", "Click SampleCopy");
				Buzzer.onBuzzer(0);
				// The sample mode must be set before pressStartButton, which runs the copy with
				// it.
				mSampleCopy = SampleCopy.ON;
				clearAdjustPrintDensity();
				pressStartButton();
			}
		} else if (!isIDCard()) {
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i("UI:FltFrg", "Click start");
				Buzzer.onBuzzer(0);
				// A start press during a one-set sample print keeps the sample copy mode. Any
				// other start press turns it back off.
				if (mIsSupportedSampleCopy && !isSameCurrentSampleCopyStatus(SampleCopyStatus.ONE_SET_PRINTING)) {
					mSampleCopy = SampleCopy.OFF;
				}
				pressStartButton();
			}
		} else {
			if (getUIManager().isTouchable()) {
				getUIManager().setTouchable(false);
				Logger.i("UI:FltFrg", "Click start for IDCard");
				Buzzer.onBuzzer(0);
				pressStartButtonIDCard();
			}
		}
	}

	/**
	 * ジョブが待機中の場合、印刷濃度調整を0に戻す.
	 */
	private void clearAdjustPrintDensity() {
		SmartCopyService service = getService();
		// Without a service or jobs the density is left unchanged.
		if (service == null) {
			Logger.i("UI:FltFrg", "Can't get service");
			return;
		}
		SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
		if (jobs == null) {
			Logger.i("UI:FltFrg", "Can't get jobs");
			return;
		}
		SmartAppJobs.JobsState state = jobs.getJobsState();
		Logger.i("UI:FltFrg", "Jobs state:" + state);

		// Density is reset only while jobs are idle. The single setting is stored and then
		// announced to the UI.
		if (SmartAppJobs.JobsState.IDLING.equals(state)) {
			AdjustPrintDensity newDensity = new AdjustPrintDensity(0);
			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
			if (jobSetting != null) {
				jobSetting.setSelectedAttribute(AdjustPrintDensity.class,
						newDensity);
				ParamSet paramset = new ParamSet();
				paramset.put("COPY_REQUEST_ATTRIBUTE", newDensity);
				getUIManager().sendUIEvent(
						new UIEvent(getActivity(),
								CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
								paramset));
			}
		}
	}

	/**
	 * 出力イメージ用の設定値をJob Settingから保存する.
	 */
	private void saveJobSettingForOutputImage() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			Logger.e("UI:FltFrg", "Can't get job setting data holder");
			return;
		}

		// Clearing first ensures that categories unavailable in the current layout leave no stale
		// values in the snapshot.
		mSelectedAttributes.clear();
		for (Class<? extends CopyRequestAttribute> category : OUTPUT_IMAGE_ATTR_LIST) {
			CopyRequestAttribute attr = jobSetting.getSelectedAttribute(category);
			if (attr != null) { // カテゴリは設定可能であること (カテゴリが存在しない場合は含まれないレイアウトの場合を想定)
				mSelectedAttributes.add(attr);
			}
		}
	}

	/**
	 * 出力イメージを更新する.
	 *
	 * @param rootView
	 *            出力イメージboxのView
	 */
	private void updateOutputImage(View rootView) {
		// While the zoom pair runs, updates are dropped. The flag stays set until the zoom-out
		// animation ends.
		if (mIsOutputZoomAnim) {
			return;
		}
		View outputView = rootView.findViewById(R.id.layout_outputimage_animation);
		if (isNeedOutputImageAnimation()) {
			mIsOutputZoomAnim = true;
			outputView.startAnimation(mOutputZoomInAnim);
		} else {
			// 出力イメージのアニメーションが必要でない場合はマージンの処理だけ行う
			setOutputImage(mRootView);
		}
	}

	/**
	 * 出力イメージのアニメーションが必要か判定する
	 *
	 * @return 必要な場合はtrue、必要でない場合はfalse
	 */
	private boolean isNeedOutputImageAnimation() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		if (jobSetting == null) {
			return false;
		}

		for (Class<? extends CopyRequestAttribute> category : OUTPUT_IMAGE_ATTR_LIST) {
			CopyRequestAttribute beforeAttr = mSelectedAttributes.get(category);
			CopyRequestAttribute afterAttr = jobSetting.getSelectedAttribute(category);
			// Categories missing from either the snapshot or the current setting are ignored. The
			// first category that differs is enough to animate.
			if (beforeAttr == null || afterAttr == null) {
				continue;
			}
			if (!isSameOutputImageAttr(beforeAttr, afterAttr)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 出力イメージに影響のあるJBの値が以前と同じか判定する
	 *
	 * @param beforeAttr
	 *            JBの値（以前）
	 * @param afterAttr
	 *            JBの値（現在）
	 * @return 一致する場合はtrue、一致しない場合はfalse
	 */

	private boolean isSameOutputImageAttr(CopyRequestAttribute beforeAttr, CopyRequestAttribute afterAttr) {
		// The category is taken from the earlier value; both values must be of the same class for
		// the casts below.
		Class<? extends CopyRequestAttribute> category = beforeAttr.getClass(); // カテゴリ変化の可能性はないため(単体の設定値ではない)
		boolean isSameJbValue = false;

		if (category.equals(Magnification.class)) {
			isSameJbValue = isSameOutputImageMagnification((Magnification) beforeAttr, (Magnification) afterAttr);
		} else if (category.equals(OriginalMode.class)) {
			// OriginalMode is compared by its Boolean value, not by the attribute object.
			Boolean beforeVal = (Boolean) beforeAttr.getValue();
			Boolean afterVal = (Boolean) afterAttr.getValue();
			isSameJbValue = beforeVal.equals(afterVal);
		} else {
			isSameJbValue = beforeAttr.equals(afterAttr);
		}

		return isSameJbValue;
	}

	/**
	 * スケールに変更があるか判定する
	 *
	 * @param beforeAttr
	 *            JBの変倍率値（以前）
	 * @param afterAttr
	 *            JBの変倍率値（現在）
	 * @return スケールに変更がない場合はtrue、変更がある場合はfalse
	 */
	private boolean isSameOutputImageMagnification(Magnification beforeAttr, Magnification afterAttr) {
		String beforeVal = (String) beforeAttr.getValue();
		String afterVal = (String) afterAttr.getValue();
		boolean isSameJbValue = false;
		// FITTINGが設定されている場合は設定値そのものを比較する
		if (beforeVal.equals(Magnification.FITTING.getValue()) || afterVal.equals(Magnification.FITTING.getValue())) {
			isSameJbValue = beforeVal.equals(afterVal);
		} else {
			CreateMargin createMargin = (CreateMargin) getSafedSelectedAttribute(CreateMargin.class, CreateMargin.OFF);
			int beforeRasio = getMagnificationRatio(beforeAttr, createMargin);
			int afterRasio = getMagnificationRatio(afterAttr, createMargin);
			// Ratios use 10000 as unchanged scale. Two values count as the same image when both
			// are 10000, both below it or both above it. For example, 7100 to 5000 stays a
			// reduction and needs no animation, while 9000 to 12000 does.
			if ((beforeRasio == 10000 && afterRasio == 10000)		// 変化なし
					|| (beforeRasio < 10000 && afterRasio < 10000)	// 縮小中に変化なし又は縮小の変化あり
					|| (beforeRasio > 10000 && afterRasio > 10000)) { // 拡大中に変化なし又は拡大の変化あり
				isSameJbValue = true;
			}
		}

		return isSameJbValue;
	}

	/**
	 * 端面消去時の比率を取得する
	 *
	 * @return 比率（設定が取得できない場合は100）
	 */
	private int getRatioForCreateMargin() {
		// 100 is used when the configuration cannot be read.
		int ratio = 100;
		CopyConfigurationDataHolder config = getConfigurationDataHolder();
		if (config != null) {
			ratio = config.getRatioForCreateMargin();
		}
		return ratio;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		// Zoom-in is chained to zoom-out. Any other finished animation is taken as the end of
		// zoom-out, which applies the new image and releases the flag.
		if (anim == mOutputZoomInAnim) {
			View outputView = mRootView.findViewById(R.id.layout_outputimage_animation);
			outputView.startAnimation(mOutputZoomOutAnim);
		} else {
			setOutputImage(mRootView);
			mIsOutputZoomAnim = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}

	/**
	 * FloatFragmentが表示されているか.
	 *
	 * @return true:FloatFragmentが表示されている false:ポップアップやダイアログのいずれかが表示されている。
	 */
	private boolean isShowingFloatFragment() {
		// The float fragment counts as showing only when no popup and no dialog is in front of it.
		if (isShowingPopupFragment() || isShowingDialog()) {
			return false;
		}
		return true;
	}

	/**
	 * ポップアップFragmentが表示されているか.
	 *
	 * @return true:ポップアップが表示されている。
	 */
	private boolean isShowingPopupFragment() {
		Fragment topFragment = findShowingFragmentByTag("PopupFragment");
		if (topFragment != null &&
				topFragment instanceof SmartAppFragment &&
				topFragment.isVisible()) {
			Logger.i("UI:FltFrg", "Popup is showing.");
			return true;
		}
		return false;
	}

	/**
	 * 表示されているFragmentを取得する
	 *
	 * @param tag : "BaseFragment", "PopupFragment"
	 * @return 表示されている最前面のFragment
	 */
	protected Fragment findShowingFragmentByTag(final String tag) {
		Fragment f = null;
		// A SmartAppFragment must be registered under the tag, because its slider is read without
		// a null check.
		SmartAppFragment smartAppFrag = (SmartAppFragment) getFragmentManager()
				.findFragmentByTag(tag);
		FragmentSlider slider = smartAppFrag.getFragmentSlider();
		if (slider == null) {
			Logger.e("UI:FltFrg", "Can't get fragment slider", new Throwable());
		} else {
			FragmentManager fragManager = slider.getFragmentSliderManager();
			int backStackEntryCount = fragManager.getBackStackEntryCount();
			if (backStackEntryCount != 0) {
				if ("BaseFragment".equals(tag)) {
					backStackEntryCount += 1;
				}

				// Child fragments are tagged by back stack position. With 2 entries, PopupFragment
				// looks up "CHILD:1" and BaseFragment looks up "CHILD:2". An empty back stack
				// returns null.
				f = fragManager.findFragmentByTag("CHILD:" + (backStackEntryCount - 1));
			}
		}
		return f;
	}

	/**
	 * ダイアログが表示されているか.
	 *
	 * @return true:ダイアログが表示されている。false:ダイアログは表示されていない。
	 */
	private boolean isShowingDialog() {
		if (getShowingDialogTag() != null) {
			Logger.i("UI:FltFrg", "Dialog is showing.");
			return true;
		}
		return false;
	}

	/**
	 * ダイアログの表示状態を確認し、dialogタグを取得する.
	 *
	 * @return dialogタグ
 	 */
	private String getShowingDialogTag() {
		String result = null;
		Fragment fragment = getFragmentManager().findFragmentByTag(
				"MessageFragment");
		if (fragment instanceof MessageFragment) {

			FragmentManager msgManager = fragment.getFragmentManager();
			// Tags are checked in MESSAGE_TAGS order, and the first one holding a DialogFragment
			// is returned.
			for (String s : CopyUIManager.MESSAGE_TAGS) {

				Fragment dialog = msgManager.findFragmentByTag(s);
				if (dialog instanceof DialogFragment) {

					result = s;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * サンプルコピーの現在のステータスと引数のステータスを比較する.
	 *
	 * @param status
	 *            比較したいステータス
	 * @return 現在のステータスと一致する場合はtrue、ステータスが異なる場合はfalse
	 */
	private boolean isSameCurrentSampleCopyStatus(SampleCopyStatus status) {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		SampleCopyStatus currentStatus = jobSetting.getSampleCopyStatus();
		// A null status matches only when the current status is also null.
		return (currentStatus == null) ? (status == null) : currentStatus.equals(status);
	}

	/**
	 * スキャンステータスの現在のステータスと引数のステータスを比較する.
	 *
	 * @param status
	 *            比較したいステータス
	 * @return 現在のステータスと一致する場合はtrue、ステータスが異なる、もしくは現在のステータスが取得できない場合はfalse
	 */
	private boolean isSameCurrentScanningStatus(CopyJobState status) {
		// Returns false when the service, jobs, attribute set or scanning info is missing.
		boolean isSameStatus = false;
		SmartCopyService service = getService();
		if (service != null) {
			SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
			if (jobs != null) {
				CopyJobAttributeSet attributes = jobs.getJobAttributeSet();
				if (attributes != null) {
					CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) attributes
							.get(CopyJobScanningInfo.class);
					if (scanningInfo != null) {
						isSameStatus = scanningInfo.getScanningStatus()
								.equals(status);
					}
				}
			}
		}
		return isSameStatus;
	}

	/**
	 * 現在のジョブのステータス詳細に引数のメッセージIDが含まれるか確認する.
	 *
	 * @param messageId
	 *            確認したいメッセージID
	 * @return true:現在のステータス詳細に引数のメッセージIDが含まれている
	 *         false:現在のステータス詳細に引数のメッセージIDが含まれていない
	 */
	private boolean isExistCurrentCopyStatusDetails(MessageId messageId) {
		boolean isExist = false;
		SmartCopyService service = getService();
		if (service != null) {
			SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
			if (jobs != null) {
				CopyJobAttributeSet attributes = jobs.getJobAttributeSet();
				if (attributes != null) {
					CopyStatusDetails statusDetails = (CopyStatusDetails) attributes
							.get(CopyStatusDetails.class);
					if (statusDetails != null) {
						for (StatusDetail item : statusDetails) {
							// Messages that MessageId cannot parse are skipped. The search stops
							// at the first match.
							MessageId msg = MessageId.fromString(item.getMessage());
							if (msg != null && msg.equals(messageId)) {
								isExist = true;
								break;
							}
						}
					}
				}
			}
		}
		return isExist;
	}

	private class MoveAreaListener implements View.OnDragListener {
		@Override
		public boolean onDrag(View v, DragEvent event) {

			// Returning true for every action keeps this view receiving the rest of the drag.
			switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED: {
				mTranBtn.setVisibility(View.GONE);
				mTranDrop.setVisibility(View.VISIBLE);
				break;
			}
			case DragEvent.ACTION_DRAG_ENDED: {
				mTranDrop.setPressed(false);

				// After a drag, the move button returns only while the top fragment is displayed.
				if (isDisplayingTopFragment()) {
					mTranBtn.setVisibility(View.VISIBLE);
				}
				mTranDrop.setVisibility(View.GONE);
				break;
			}
			case DragEvent.ACTION_DRAG_ENTERED: {
				mTranDrop.setPressed(true);
				break;
			}
			case DragEvent.ACTION_DRAG_EXITED: {
				mTranDrop.setPressed(false);
				break;
			}
			case DragEvent.ACTION_DROP: {
				Log.d("TEST", "DROP TO TRAN");
				ParamSet paramView = new ParamSet();
				paramView.put("DRAG_VIEW", event.getLocalState());
				// With moving disabled in personalization, the drop is reported as unavailable.
				// Otherwise the other fragment is checked before the top fragment.
				if (!PersonalizeManager.getInstance().isMoveFragment()) {
					// カスタムしてないのでとばす
					getUIManager()
							.sendUIEvent(
									new UIEvent(
											getActivity(),
											UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER_UNAVAILABLE,
											paramView));

				} else if (isDisplayingOtherFragment()) {
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_TRAN_DRAG_TO_TOP,
									paramView));

				} else if (isDisplayingTopFragment()) {
					getUIManager()
							.sendUIEvent(
									new UIEvent(
											getActivity(),
											UIEventId.UIEVENT_TRAN_DRAG_TO_OTHER,
											paramView));

				} else {
					Logger.i("UI:FltFrg", "Showing fragment is nether Top and other");
				}
				break;
			}
			default: {
				break;
			}
			}

			return true;
		}
	}

	private class DustBoxListener implements View.OnDragListener {
		@Override
		public boolean onDrag(View v, DragEvent event) {

			switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED: {
				mDustBtn.setVisibility(View.GONE);
				mDustDrop.setVisibility(View.VISIBLE);
				break;
			}
			case DragEvent.ACTION_DRAG_ENDED: {
				mDustDrop.setPressed(false);
				// Unlike the move area, the trash button is always shown again when a drag ends.
				mDustBtn.setVisibility(View.VISIBLE);
				mDustDrop.setVisibility(View.GONE);
				break;
			}
			case DragEvent.ACTION_DRAG_ENTERED: {
				mDustDrop.setPressed(true);
				break;
			}
			case DragEvent.ACTION_DRAG_EXITED: {
				mDustDrop.setPressed(false);
				break;
			}
			case DragEvent.ACTION_DROP: {
				Log.d("TEST", "DROP TO TRASH");
				ParamSet paramView = new ParamSet();
				paramView.put("DRAG_VIEW", event.getLocalState());
				// With deleting disabled in personalization, the drop is reported as unavailable.
				// Otherwise the other fragment is checked before the top fragment.
				if (!PersonalizeManager.getInstance()
						.isDeleteMoveFragment()) {
					// カスタムしてないのでとばす
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_DROP_DUST_TOP_UNAVAILABLE,
									paramView));

				} else if (isDisplayingOtherFragment()) {
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_DROP_DUST_OTHER,
									paramView));

				} else if (isDisplayingTopFragment()) {
					getUIManager().sendUIEvent(
							new UIEvent(getActivity(),
									UIEventId.UIEVENT_DROP_DUST_TOP, paramView));

				} else {
					Logger.i("UI:FltFrg", "Showing fragment is nether Top and other");
				}
				break;
			}
			default: {
				break;
			}
			}

			return true;
		}
	}
	private enum OutputImagePaperMode {
        HORIZONTAL, VERTICAL, AUTO;
	}

	private enum LocalUIEventId implements GenericId {
		EVENT_ORGSET_DIALOG_CREATE, EVENT_ORGSET_DIALOG_IDCARD_CREATE, EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE;
	}

	enum StartStatus {
		MANUAL, AUTO, NONE;
	}
}
