package jp.co.velralio.advop.smartcopy.ui;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.view.View;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCenteringFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDoubleCopiesFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseInsideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconThreeEdgesFullBleedFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HighSpeedCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThinPaper;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;

public class DetailHistoryCallFragment extends SmartCopyFragment implements View.OnClickListener {

    private CopyJobSettingDataHolder mCopyJobSettingtaHolder;

	private CopyRequestAttributeSet mHistoryAttributeSet;

	@Override
	public void onClick(View view) {

		// A tap is ignored while the UI manager reports the screen as untouchable. Touch is then
		// turned off before anything else runs, so a second tap arriving during the same handling
		// is dropped.
		if (!getUIManager().isTouchable()) {
    		return;
    	}
    	// Nothing in this method turns touch back on, including the cancel path and unmatched view
    	// ids.
    	getUIManager().setTouchable(false);

    	Buzzer.onBuzzer(0);

    	UIManager uiManager = getUIManager();
        if (uiManager == null) {
            Logger.e("UI:MA:DtlHisPopFrg", "sendUIEventClosePopup():Can't get UIManager");
            return;
        }

		// Only the history cancel button does anything. Any other view id falls through with the
		// buzzer sounded and touch left disabled.
		switch (view.getId()) {
		case R.id.popup_cancel_button_history:
			sendUIEventClosePopup();
			break;
		default:
			break;
		}
	}

    /**
     * Asks the UI manager to close this fragment's screen. The fragment itself travels under
     * "FRAGMENT" so the receiver knows which screen to close. Without a UI manager it only logs.
     */
    protected void sendUIEventClosePopup() {

        UIManager uiManager = getUIManager();
        if (uiManager == null) {
            Logger.e("UI:MA:DtlHisPopFrg", "sendUIEventClosePopup():Can't get UIManager");
        } else {
            ParamSet param = new ParamSet();
            param.put("FRAGMENT", this);
            uiManager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
        }
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any action that has no entry in mCopyUIEventMap.
        UIEventReceiver receiver = mCopyUIEventMap.get(action);
        if (receiver == null) {
            receiver = null;
        }
        return receiver;
    }

    /**
     * This method is judge supported a paper roll tray.
     *
     * @access private
     * @param jobsetting
     *            current configuration
     * @return true if supported a paper roll tray
     */
    private boolean isSupportedRollType(CopyJobSettingDataHolder jobsetting) {
        boolean isRoll;
        // Unchecked cast: the list is assumed to hold only PaperTray values. An empty list makes
        // the method return false.
        List<PaperTray> paperTrayList = (List) jobsetting.getSupportedAttributes(PaperTray.class);
        // Stops at the first tray the holder classifies as a roll tray.
        for (PaperTray trayType : paperTrayList) {
            isRoll = jobsetting.isPaperRollTrayType(trayType);
            if (isRoll) {
                return true;
            }
        }
        return false;
    }

    /**
     * The events this fragment receives. They are dispatched through getActionReceiver.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {UIEventId.UIEVENT_CHANGE_STATE, UIEventId.UIEVENT_CLOSE_SCREEN, CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_INFO };
    }

    /**
     * It displays the designated error dialog.
     *
     * @access private
     * @param messageId
     *            Message ID
     */
    private void showError(int messageId) {
        DialogFragment dialog = new BlueDialogFragment.Builder()
                .setOpenBuzzer(1)
                .setMessage(messageId, new String[0])
                .setPositiveButton(R.string.txid_copy_dlgbtn_confirm, null, true)
                .build();
        ParamSet params = new ParamSet();
        params.put("DIALOG_FRAGMENT", dialog);
        params.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
        // The dialog is shown with state loss disallowed.
        params.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
        sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_SHOW_DIALOG, params));
    }

    /**
     * It displays or hides the progress overlay.
     *
     * @access private
     * @param isDisp
     *            Whether the overlay is displayed or not
     */
    private void dispProgress(View mainView, Boolean isDisp) {
        // A null view does nothing. A non-null view is assumed to contain a child with id
        // android.R.id.progress.
        if (mainView != null) {
            View progressLayout = mainView.findViewById(android.R.id.progress);
        	progressLayout.setVisibility(isDisp ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * [SmartAppCommand] Requests loading the one-touch job history entry
     * with the given history number.
     *
     * @access private
     * @param historyNo
     *            History number
     */
    private class RequestLoadHistoryCommand extends SmartAppCommand {

        /**
         * The history number is sent under "INFO_ONETOUCH_JOB_HISTORY_ID" with the
         * REQUEST_LOAD_ONETOUCH_JOB_INFO command.
         */
        public RequestLoadHistoryCommand(String historyNo) {
            super(SmartAppCmdId.REQUEST_LOAD_ONETOUCH_JOB_INFO, new ParamSet());
            Logger.i("UI:MA:DtlHisPopFrg", "RequestLoadHistoryCommand start.");
            getParams().putString("INFO_ONETOUCH_JOB_HISTORY_ID", historyNo);
        }

        /**
         * [SmartAppCommand] Occurs when the command is executed.
         *
         * @access protected
         */
        @Override
        protected void onExecuted() {
            // A missing "RESULT" reads as 0 and is treated like success. Any non-zero value is
            // only logged; nothing is shown to the user.
            int res = getResults().getInt("RESULT", 0);
            if (res != 0) {
            	Logger.i("UI:MA:DtlHisPopFrg", "REQUEST_LOAD_ONETOUCH_JOB_INFO failed.");
            }
        }
    }

    /**
     * Every row class reads mHistoryAttributeSet and mCopyJobSettingtaHolder in its constructor,
     * so both must be set before any row is built. In the ON/OFF rows, any value other than ON,
     * including null, is shown with the feedback_shinai text and a hidden (INVISIBLE) on-icon.
     */
    private class DetailHistoryReverseEjection extends DetailHistoryItem {

    	private DetailHistoryReverseEjection(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_reverse_ejection);

			ReverseEjection reverseEjection = (ReverseEjection)mHistoryAttributeSet.get(ReverseEjection.class);
			if (reverseEjection == ReverseEjection.ON) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
    }

    private class DetailHistoryHighSpeedCopy extends DetailHistoryItem {

    	private DetailHistoryHighSpeedCopy(View self, int id) {
			super(self, id);
			// If the category is unsupported, the row is hidden and no text is set.
			boolean isSupported = mCopyJobSettingtaHolder.isSupportedCategory(HighSpeedCopy.class);
			if (isSupported == false) {
				mLayoutView.setVisibility(View.GONE);
			} else {
				mLayoutView.setVisibility(View.VISIBLE);

				mTitleView.setText(R.string.txid_copy_history_title_highspeed_copy);

				mPictOnIconView.setVisibility(View.GONE);

				HighSpeedCopy highSpeedCopy = (HighSpeedCopy)mHistoryAttributeSet.get(HighSpeedCopy.class);
				if (highSpeedCopy == HighSpeedCopy.ON) {
					mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
			    	mPictOnIconView.setVisibility(View.VISIBLE);
				} else {
					mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
					mPictOnIconView.setVisibility(View.INVISIBLE);
				}
			}
		}
    }

    private class DetailHistoryThinPaper extends DetailHistoryItem {

    	private DetailHistoryThinPaper(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_thin_paper);

			ThinPaper thinPaper = (ThinPaper)mHistoryAttributeSet.get(ThinPaper.class);
			if (thinPaper == ThinPaper.ON) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
    }

    private class DetailHistoryWideScan extends DetailHistoryItem {

    	private DetailHistoryWideScan(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_wide_scan);

			WideScan wideScan = (WideScan)mHistoryAttributeSet.get(WideScan.class);
			if (wideScan == WideScan.ON) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
    }

    private class DetailHistoryIdCardCopy extends DetailHistoryItem {

    	private DetailHistoryIdCardCopy(View self, int id) {
			super(self, id);

			boolean isSupported = mCopyJobSettingtaHolder.isSupportedCategory(IDCardCopy.class);
			IDCardCopy idCardCopy = (IDCardCopy)mHistoryAttributeSet.get(IDCardCopy.class);
			// The row is hidden when the category is unsupported or the value is OFF. A null value
			// is not OFF, so it shows the row as set.
			if ((isSupported == false) || (idCardCopy == IDCardCopy.OFF)) {
				mLayoutView.setVisibility(View.GONE);
			} else {
				mLayoutView.setVisibility(View.VISIBLE);

				mTitleView.setText(R.string.txid_copy_history_title_idcard_copy);

				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			}
		}
    }

    private class DetailHistoryCreateMargin extends DetailHistoryItem {

    	private DetailHistoryCreateMargin(View self, int id) {
			super(self, id);

			boolean isSupported = mCopyJobSettingtaHolder.isSupportedCategory(CreateMargin.class);
			CreateMargin createMargin = (CreateMargin)mHistoryAttributeSet.get(CreateMargin.class);
			// Same rule as the ID card row: hidden when unsupported or OFF, shown as set
			// otherwise, including null.
			if ((isSupported == false) || (createMargin == CreateMargin.OFF)) {
				mLayoutView.setVisibility(View.GONE);
			} else {
				mLayoutView.setVisibility(View.VISIBLE);

				mTitleView.setText(R.string.txid_copy_history_title_favorite_create_margin);

				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			}
		}
    }

    private class DetailHistoryThreeEdgesFullBleed extends DetailHistoryItem {

    	private DetailHistoryThreeEdgesFullBleed(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_threeEdgesFullBleed);

			ThreeEdgesFullBleed threeEdges = (ThreeEdgesFullBleed)mHistoryAttributeSet.get(ThreeEdgesFullBleed.class);

			Drawable drawableImg_left = ImageResource.getImageDrawable(getApplication().getResources(), IconThreeEdgesFullBleedFragment.getIconResourceIdLeft(mHistoryAttributeSet));
			Drawable drawableImg_right = ImageResource.getImageDrawable(getApplication().getResources(), IconThreeEdgesFullBleedFragment.getIconResourceIdRight(mHistoryAttributeSet));

			// The arrow and both icons are set only when both drawables resolve. If either is
			// missing, the icons keep whatever the base item left in place.
			if ((drawableImg_left != null) && (drawableImg_right != null)) {
				mArrowView.setVisibility(View.VISIBLE);
				mIconView.setImageDrawable(drawableImg_left);
				mIconView2.setImageDrawable(drawableImg_right);
			}

			if (threeEdges == ThreeEdgesFullBleed.ON) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
    }

    private class DetailHistoryCentering extends DetailHistoryItem {

    	private DetailHistoryCentering(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_centering);

			Centering centering = (Centering)mHistoryAttributeSet.get(Centering.class);

			// Same rule as three-edges: both drawables must resolve or no icon is changed.
			Drawable drawableImg_left = ImageResource.getImageDrawable(getApplication().getResources(), IconCenteringFragment.getIconResourceIdLeft(mHistoryAttributeSet));
			Drawable drawableImg_right = ImageResource.getImageDrawable(getApplication().getResources(), IconCenteringFragment.getIconResourceIdRight(mHistoryAttributeSet));

			if ((drawableImg_left != null) && (drawableImg_right != null)) {
				mArrowView.setVisibility(View.VISIBLE);
				mIconView.setImageDrawable(drawableImg_left);
				mIconView2.setImageDrawable(drawableImg_right);
			}

			if (centering == Centering.ON) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
    }

    private class DetailHistoryDoubleCopies extends DetailHistoryItem {

    	private DetailHistoryDoubleCopies(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_doublecopies);

			// Same rule as three-edges: both drawables must resolve or no icon is changed.
			Drawable drawableImg_left = ImageResource.getImageDrawable(getApplication().getResources(), IconDoubleCopiesFragment.getIconResourceIdLeft(mHistoryAttributeSet));
			Drawable drawableImg_right = ImageResource.getImageDrawable(getApplication().getResources(), IconDoubleCopiesFragment.getIconResourceIdRight(mHistoryAttributeSet));

			if ((drawableImg_left != null) && (drawableImg_right != null)) {
				mArrowView.setVisibility(View.VISIBLE);
				mIconView.setImageDrawable(drawableImg_left);
				mIconView2.setImageDrawable(drawableImg_right);
			}

			DoubleCopies doubleCopies = (DoubleCopies)mHistoryAttributeSet.get(DoubleCopies.class);
			if (doubleCopies == DoubleCopies.ON) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
		    	mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
    }

    /**
     * The row stays hidden unless the ScanMethod category and both BATCH and SADF are supported.
     */
    private class DetailHistoryScanMethod extends DetailHistoryItem {

    	//ScanMethodアイテム表示用マップ
    	private final Map<ScanMethod, Integer> TITLE_TABLE_SCANMETHOD = new HashMap<ScanMethod, Integer>();

    	//ScanMethodアイテムの表示可否判定用属性リスト
    	private final CopyRequestAttribute[] CHECK_ATTR_LIST = {
    															ScanMethod.BATCH,
    															ScanMethod.SADF,
    	};

    	private DetailHistoryScanMethod(View self, int id) {
			super(self, id);

			// The table is refilled for each instance. Every key looked up below is put here, so
			// the Integer unboxing cannot hit a null.
			TITLE_TABLE_SCANMETHOD.put(ScanMethod.NORMAL, R.string.txid_copy_adf);
			TITLE_TABLE_SCANMETHOD.put(ScanMethod.BATCH, R.string.txid_copy_history_title_batch);
			TITLE_TABLE_SCANMETHOD.put(ScanMethod.SADF, R.string.txid_copy_history_title_sadf);

			boolean isSupported = mCopyJobSettingtaHolder.isSupportedAttributes(CHECK_ATTR_LIST);
			// On an early return, the row keeps the visibility the base item gave it, and title
			// and feedback are not set.
			if (!(mCopyJobSettingtaHolder.isSupportedCategory(ScanMethod.class) && isSupported)) {
				//サポート外なら何もせずに終了
				return;
			}
			mLayoutView.setVisibility(View.VISIBLE);

			ScanMethod scanMethod = (ScanMethod)mHistoryAttributeSet.get(ScanMethod.class);
			int FeedbackId;
			// NORMAL is shown under the BATCH title as not used, not under its own txid_copy_adf
			// title.
			if (scanMethod == ScanMethod.NORMAL) {
				FeedbackId = TITLE_TABLE_SCANMETHOD.get(ScanMethod.BATCH);
				mTitleView.setText(FeedbackId);
				mFeedbackView.setText(R.string.txid_copy_history_feedback_shinai);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			} else if ((scanMethod == ScanMethod.BATCH) || (scanMethod == ScanMethod.SADF)) {
				FeedbackId = TITLE_TABLE_SCANMETHOD.get(scanMethod);
				mTitleView.setText(FeedbackId);
				mFeedbackView.setText(R.string.txid_copy_history_feedback_suru);
				mPictOnIconView.setVisibility(View.VISIBLE);
			}
		}
    }

    private class DetailHistoryEraseInside extends DetailHistoryItem {

    	private DetailHistoryEraseInside(View self, int id) {
			super(self, id);

			mLayoutView.setVisibility(View.VISIBLE);

			mTitleView.setText(R.string.txid_copy_history_title_erase_inside);

			// The icon is chosen from the same on/off result that selects the feedback text below.
			Drawable drawableImg = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconEraseInsideFragment.getIconResourceId(isEraseInsideEnable(mHistoryAttributeSet)));
			if (drawableImg != null) {
				mIconView.setImageDrawable(drawableImg);
			}

			if (isEraseInsideEnable(mHistoryAttributeSet)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
    	}

    	/**
    	 * Returns true when any of the five EraseInside attributes is ON. A mix of null and non-ON
    	 * values gives false without logging.
    	 */
    	private boolean isEraseInsideEnable(CopyRequestAttributeSet attrSet) {
    		boolean isEnable = false;
    		// 消し幅1-5の取得
    		EraseInside1 eraseInside1 = (EraseInside1) attrSet
    				.get(EraseInside1.class);
    		EraseInside2 eraseInside2 = (EraseInside2) attrSet
    				.get(EraseInside2.class);
    		EraseInside3 eraseInside3 = (EraseInside3) attrSet
    				.get(EraseInside3.class);
    		EraseInside4 eraseInside4 = (EraseInside4) attrSet
    				.get(EraseInside4.class);
    		EraseInside5 eraseInside5 = (EraseInside5) attrSet
    				.get(EraseInside5.class);
    		// Only the all-null case is logged, and it is forced to OFF.
    		if (eraseInside1 == null && eraseInside2 == null
    				&& eraseInside3 == null && eraseInside4 == null
    				&& eraseInside5 == null) {
    			// NULLの場合は異常値のため無条件にOFFとする
    			Logger.e("UI:MA:DtlHisPopFrg", "foldingDirection == null || isMultiSheetFold == null");
    			return isEnable;
    		} else if (eraseInside1 != null
    				&& eraseInside1.equals(EraseInside1.ON)) {
    			isEnable = true;
    		} else if (eraseInside2 != null
    				&& eraseInside2.equals(EraseInside2.ON)) {
    			isEnable = true;
    		} else if (eraseInside3 != null
    				&& eraseInside3.equals(EraseInside3.ON)) {
    			isEnable = true;
    		} else if (eraseInside4 != null
    				&& eraseInside4.equals(EraseInside4.ON)) {
    			isEnable = true;
    		} else if (eraseInside5 != null
    				&& eraseInside5.equals(EraseInside5.ON)) {
    			isEnable = true;
    		}
    		return isEnable;
    	}
    }


}
