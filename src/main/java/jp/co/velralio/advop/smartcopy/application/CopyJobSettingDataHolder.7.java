package jp.co.velralio.advop.smartcopy.application;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustmentSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalInsertEdge;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Holds the factory, default and selected copy attributes, applies linked changes between them,
 * and reports changes to a single listener. The read/write lock guards these sets.
 */
public class CopyJobSettingDataHolder extends JobSettingDataHolder {

	/**
	 * リセットボタン押下フラグ
	 */
	private static boolean mResetButtonFlag = false;

	/**
	 * アプリケーション
	 */
	private SmartCopyApplication mApplication;

	/**
	 * 設定値をスレッドセーフでアクセスさせるためのロック
	 **/
	private ReadWriteLock mLock = new ReentrantReadWriteLock();

	/**
	 * 工場出荷時の設定値を保持する。
	 */
	private CopyRequestAttributeSet mFactoryAttributes = new HashCopyRequestAttributeSet();

	/**
	 * デフォルトの設定値を保持する。
	 */
	private CopyRequestAttributeSet mDefaultAttributes = new HashCopyRequestAttributeSet();

	/**
	 * 選択された設定値を保持する。
	 */
	private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();

	/**
	 * 合成により給紙トレイを変更したかどうか
	 */
	private boolean mCombinationPaperTray = false;

	/**
	 * 合成により倍率を変更したかどうか
	 */
	private boolean mCombinationMagnification = false;

	/**
	 * 状態なし
	 */
	private static final int COLLATE_NONE = 0x000;

	/**
	 * 1部毎
	 */
	private static final int COLLATE_USE_SAMETRAY = 0x002;

	/**
	 * 部単位のソート状態を保持する。
	 */
	private int mSheetCollate = COLLATE_NONE;

	/**
	 * 片面/両面設定により余白を連動変更したかどうか
	 */
	private boolean mPrintSideMargin = false;

	/**
	 * 設定値の変化のリスナー。
	 */
	private CopyJobSettingChangedListener mJobSettingChangedListener  = null;

	/**
	 * 選択されているAttributeのセット。
	 * 
	 * @param attribute
	 * @param isConnect
	 */
	public void setSelectedAttribute(CopyRequestAttribute attribute, boolean isConnect){
		// The write lock is reentrant, so setSelectedSideAttributes can call in here while it
		// already holds it.
		mLock.writeLock().lock();
		try {
			if ( null != attribute){
				Logger.i("AP:CpyJobDtHldr", "Set selected attr " + attribute.getName() + ":" + getLogAttr(attribute));
				// Read before the add below, because the set keeps one value per category and
				// afterwards this lookup would return the new attribute itself.
				CopyRequestAttribute preAttr = mSelectedAttributes.get(attribute.getCategory());
				mSelectedAttributes.add(attribute);

				CopyRequestAttributeSet chageAttrs = null;
	    		if (isConnect) {
					// Linked changes are made only when isConnect is true. Otherwise the set
					// starts empty, and only this attribute can be reported below.
					chageAttrs = setConnectedSetting(attribute, preAttr);
					notifyChangeSyncronizedAttributes(chageAttrs);
	    		}else {
					chageAttrs = new HashCopyRequestAttributeSet();
	    		}

				if( isDefactoJobEnd() ){
					// The attribute itself is listed only when its value changed, but linked
					// changes collected above are reported either way.
					if( false == isSameAttribute(preAttr , attribute) ){
						Logger.d("AP:CpyJobDtHldr", "In isDefactoJobEnd, chageAttrs add is:" + attribute.getName() 
						+ ":" + attribute.getValue());
						chageAttrs.add(attribute);
					}else{
						Logger.d("AP:CpyJobDtHldr", "In isDefactoJobEnd, chageAttrs didn't add is:" + attribute.getName() 
						+ ":" + attribute.getValue());
					}
					// The reset flag is static, so it mutes this notification for every holder,
					// not just this one.
					if(mResetButtonFlag != true){
						// Listeners are called with the write lock still held. Another thread that
						// reads settings from a callback will block until this method returns.
						notifyDefactoJobEndChangeAttributes(chageAttrs);
					}
				}

			}
		}finally{
			mLock.writeLock().unlock();
		}
	}

	/**
	 * マニュアル用紙を設定する
	 * @param priorityTray
	 * @return
	 */
	public boolean setSelectedManualTray(PaperTray priorityTray) {
		// Returns false and changes nothing when no manual tray is found or the found tray is
		// already selected.
		boolean isChanged = false;
		// 有効マニュアルトレイの取得
		PaperTray tray = getPriorityManualTray(priorityTray);
		if ( tray == null ){
			Logger.i("AP:CpyJobDtHldr", "Don't set selected manual tray. not found tray");
			return isChanged;
		}
		// 現在設定マニュアルトレイと一致した場合は、変更しない
		PaperTray selectedTray = (PaperTray) getSelectedAttribute(PaperTray.class);
		if ( tray.equals(selectedTray) ) {
			Logger.i("AP:CpyJobDtHldr", "Don't set selected manual tray. already selected");
			return isChanged;
		}
		setSelectedAttribute(tray);
		isChanged = true;
		return isChanged;
	}

	/**
	 * 選択されている用紙の用紙サイズを取得する。
	 * 
	 * @return 用紙サイズを返す。
	 *            取得できない場合はnullを返す。
	 */
	public PaperSize getSelectedPaperSize() {
		
		PaperSize paperSize = null;
		
		PaperTray paperTray = (PaperTray) getSelectedAttribute(PaperTray.class);
		if (paperTray != null) {
			// The manual tray takes its size from the selected PaperSize attribute. Other trays
			// take it from the tray status table, and an unknown tray gives null.
			if(PaperTray.MANUAL.equals(paperTray)){
				paperSize = (PaperSize) getSelectedAttribute(PaperSize.class);
			}else{
		        GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
		        if(inputTray != null) {
		            String sizeName = inputTray.getPaperSize();
		            paperSize = PaperSize.fromString(sizeName);
		        }
			}
		}
		return paperSize;
	}

	/**
	 * 引数の給紙トレイで使用する用紙サイズを取得する
	 * 
	 * @param paperTray
	 * @return 用紙サイズを返す．取得できなかった場合null
	 */
	public PaperSize getPaperSize(PaperTray paperTray){
		PaperSize paperSize = null;
		if (paperTray != null) {
			// For the manual tray, an AUTO size falls back to the tray table, and a size that is
			// not selected gives null.
			if(PaperTray.MANUAL.equals(paperTray)){
				paperSize = (PaperSize) getSelectedAttribute(PaperSize.class);
				if (paperSize == null) {
					paperSize = null;
				}else if(PaperSize.AUTO.equals(paperSize)){
					// テーブル取得不可は、null で対応する
					paperSize = getTrayPaperSize(paperTray);
				}
			}else{
				paperSize = getTrayPaperSize(paperTray);
			}
		}
		return paperSize;
	}

	/**
	 * 選択されている給紙トレイで使用する用紙サイズを取得する
	 * 
	 * @return 用紙サイズを返す．取得できなかった場合null
	 */
	public PaperSize getPaperSize() {
		PaperTray paperTray = (PaperTray) getSelectedAttribute(PaperTray.class);
		return this.getPaperSize(paperTray);
	}

	/**
	 * 引数の給紙トレイの用紙サイズを取得する
	 * 
	 * @param paperTray
	 * @return 用紙サイズを返す．トレイ情報が取得できなかった場合null
	 */
	private PaperSize getTrayPaperSize(PaperTray paperTray) {
		PaperSize paperSize = null;
		GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
		if(inputTray != null) {
			String sizeName = inputTray.getPaperSize();
			paperSize = PaperSize.fromString(sizeName);
		}
		return paperSize;
	}

	/**
	 * 初期設定終了後に変化したAttributeをリスナーへ通知する。
	 * 
	 * @param changeAttrs 変化したAttributeのセット。
	 */
	private void notifyDefactoJobEndChangeAttributes(CopyRequestAttributeSet changeAttrs) {
		// An empty change set or a null listener results in no callback.
		if (mJobSettingChangedListener != null) {
			List<CopyRequestAttribute> attrs = new ArrayList<>();
			for (CopyRequestAttribute attr : changeAttrs.getCollection()) {
				attrs.add(attr);
			}
			if (attrs.size() > 0) {
				mJobSettingChangedListener.onDefactoJobEndChange(attrs);
			}
		}
	}

	/**
	 * 連動して変化したAttributeをリスナーへ通知する。
	 * 
	 * @param changeAttrs 変化したAttributeのセット。
	 */
	private void notifyChangeSyncronizedAttributes(CopyRequestAttributeSet changeAttrs) {
		// An empty change set or a null listener results in no callback.
		if (mJobSettingChangedListener != null) {
			List<CopyRequestAttribute> attrs = new ArrayList<>();
			for (CopyRequestAttribute attr : changeAttrs.getCollection()) {
				attrs.add(attr);
			}
			if (attrs.size() > 0) {
				mJobSettingChangedListener.onSyncronizedChange(attrs);
			}
		}
	}

	/**
	 * 禁則により変化したAttributeをリスナーへ通知する。
	 * 
	 * @param changeAttrs 変化したAttributeのセット。
	 */
	private void notifyChangeConflictedAttributes(CopyRequestAttributeSet changeAttrs) {
		// An empty change set or a null listener results in no callback.
		if (mJobSettingChangedListener != null) {
			List<CopyRequestAttribute> attrs = new ArrayList<>();
			for (CopyRequestAttribute attr : changeAttrs.getCollection()) {
				attrs.add(attr);
			}
			if (attrs.size() > 0) {
				mJobSettingChangedListener.onConflictedChange(attrs);
			}
		}
	}

	/**
	 * 該当箇所が存在する変化した場合、
	 * 片面、原稿トレイ、両面、両面原稿に対応した余白設定を再設定します。
	 * 
	 * @param originalSide
	 * @param printSide
	 * @param combine
	 * @param poster
	 */
	public void setSelectedSideAttributes( OriginalSide originalSide, PrintSide printSide, Combine combine, Poster poster){
		mLock.writeLock().lock();
		try {
			setSelectedAttribute(OriginalSide.class, originalSide);
			setSelectedAttribute(PrintSide.class, printSide);
			setSelectedAttribute(Combine.class, combine);
			setSelectedAttribute(Poster.class,  poster);

			MarginSetting marginSetting = getDefaultMarginSetting(originalSide, printSide, combine, poster);
			
			// 片面から両面、両面から片面への変更時、余白デフォルトをオートにします。
			mDefaultAttributes.add(marginSetting);
			Margin margin = (Margin) mSelectedAttributes.get(Margin.class);
			// All four arguments must be non-null, since equals is called on each. This branch
			// covers a one-sided original with a TOP_TO_TOP or TOP_TO_BOTTOM print side, no
			// combine and no poster.
			if ((printSide.equals(PrintSide.TOP_TO_TOP) || printSide.equals(PrintSide.TOP_TO_BOTTOM))
					&& originalSide.equals(OriginalSide.ONE_SIDED)
					&& combine.equals(Combine.NONE)
					&& poster.equals(Poster.NONE)){
				// This acts only when the margin is OFF or was switched earlier by this link; a
				// user-set ON margin is not touched.
				if ( Margin.OFF.equals(margin) || mPrintSideMargin) {
					// 余白：オフの時、自動的に余白：オンに設定
					setSelectedAttribute(marginSetting);
					Margin newMargin = Margin.ON;
					// If every width in the default setting is none, the margin stays OFF even
					// here.
					if (marginSetting.isAllMarginWidthNone()) {
						newMargin = Margin.OFF;
					}
					setSelectedAttribute(newMargin);
					// Records that the margin was switched by this side link. Later side changes
					// may then switch it again or undo it, while a margin the user turned on is
					// left alone.
					mPrintSideMargin = true;
					Logger.i("AP:CpyJobDtHldr", "Change connect by side attr:" + Margin.class.getSimpleName() + " val:" + newMargin.getValue());
					notifyChangeSyncronizedAttributes(new HashCopyRequestAttributeSet(newMargin));
				}
			}else{
				if ( Margin.OFF.equals(margin) || mPrintSideMargin) {
					mPrintSideMargin = false;
					// 上記以外の状況の場合は、余白：オフに戻す。
					mSelectedAttributes.add(Margin.OFF);
					setSelectedAttribute(marginSetting);
					Logger.i("AP:CpyJobDtHldr", "Change connect by side attr:" + Margin.class.getSimpleName() + " val:" + Margin.OFF.getValue());
					notifyChangeSyncronizedAttributes(new HashCopyRequestAttributeSet(Margin.OFF));
				}
			}

			CopyRequestAttributeSet chageAttrs = setConnectedSideSetting(originalSide,printSide, combine, poster);
			notifyChangeSyncronizedAttributes(chageAttrs);

			// 両面不可
			if( isAllPaperTrayDpxForbidden() ){
				HashCopyRequestAttributeSet attrSet = new HashCopyRequestAttributeSet();
				clearDuplexSetting(attrSet);
				notifyChangeConflictedAttributes(attrSet);
			}
		} finally {
			mLock.writeLock().unlock();
		}
	}

	/**
	 * 片面、原稿トレイ、両面、両面原稿に対応した余白設定を取得します。
	 * 
	 * @param originalSide 原稿の片面両面設定です。
	 * @param printSide 複写の片面両面設定です。
	 * @param combine 集約設定です。
	 * @param poster ポスター設定です。
	 * @return 引数に対応した余白設定を設定したMarginSettingのオブジェクトを返します。
	 */
	private MarginSetting getDefaultMarginSetting(
			OriginalSide originalSide, PrintSide printSide, Combine combine, Poster poster) {

		SmartCopyApplication app = mApplication;
		CopyConfigurationDataHolder copyConfigurationDataHolder
				= (CopyConfigurationDataHolder)app.getConfigurationDataHolder();

		MarginSetting marginSetting = null;
		if (originalSide.equals(OriginalSide.ONE_SIDED)
				&& combine.equals(Combine.NONE)
				&& poster.equals(Poster.NONE)){
			// For TOP_TO_TOP, only the back left/right width comes from configuration and the
			// other three widths are "0". For TOP_TO_BOTTOM, only the back top/bottom width comes
			// from configuration. Any other print side uses the configured margin setting
			// unchanged.
			if (printSide == PrintSide.TOP_TO_TOP){
				marginSetting = new MarginSetting();
				marginSetting.setMarginWidthFrontLeftRight("0");
				marginSetting.setMarginWidthFrontTopBottom("0");
				marginSetting.setMarginWidthBackLeftRight(copyConfigurationDataHolder.getAutoMarginWidthBackLeftRight());
				marginSetting.setMarginWidthBackTopBottom("0");
			} else if (printSide == PrintSide.TOP_TO_BOTTOM){
				marginSetting = new MarginSetting();
				marginSetting.setMarginWidthFrontLeftRight("0");
				marginSetting.setMarginWidthFrontTopBottom("0");
				marginSetting.setMarginWidthBackLeftRight("0");
				marginSetting.setMarginWidthBackTopBottom(copyConfigurationDataHolder.getAutoMarginWidthBackTopBottom());
			} else {
				marginSetting = copyConfigurationDataHolder.getMarginSetting();
			}
		} else {
			marginSetting = copyConfigurationDataHolder.getMarginSetting();
		}

		return marginSetting;
	}

	/**
	 * 選択されているAttributeを初期値に戻す。
	 * @param category
	 */
	public void resetSelectedAttribute(Class<? extends CopyRequestAttribute> category) {
		CopyRequestAttribute attr;
		// MarginSetting is reset from mDefaultAttributes because setSelectedSideAttributes
		// rewrites that default for each side combination. Every other category resets to its
		// factory value. A category with no stored value is left unchanged.
		if ( category == MarginSetting.class ) {
			attr = mDefaultAttributes.get(category);
		}else {
			attr = mFactoryAttributes.get(category);
		}
		if ( null != attr ){
			setSelectedAttribute(category, attr);
		}
	}
	
	/**
	 * 集約、製本の設定に連動して、倍率、用紙選択、クリープ補正を設定します。
	 * 
	 * @param originalSide
	 * @param printSide
	 * @param combine
	 * @param poster
	 * @return 連動して変化したAttributeのセット。
	 */
	private CopyRequestAttributeSet setConnectedSideSetting(OriginalSide originalSide, PrintSide printSide, Combine combine, Poster poster) {
		CopyRequestAttributeSet changeAttrs = new HashCopyRequestAttributeSet();
		// 合成有効の場合
		if(Combine.NONE.equals(combine) == false || isBindOn(printSide)){
			// The |= keeps the flag set once any combine or binding pass has changed the
			// magnification, so it is restored only once, when both are off.
			mCombinationMagnification |= changeConnectedAttribute(Magnification.FITTING, changeAttrs);
			changeConnectedAttribute(new MagnificationSize("",""), changeAttrs);
			changePaperTrayManual(PaperTray.AUTO,changeAttrs);
			mCombinationPaperTray = true;
		}else if(Combine.NONE.equals(combine) == true && isBindOn(printSide) == false && mCombinationMagnification){
		// 合成無効の場合
			// 倍率を元の状態に戻す
			mCombinationMagnification = false;
			changeConnectedAttribute(new Magnification("100"), changeAttrs);
		}

		// Creep adjustment is kept only for the two magazine print sides. Any other side turns it
		// off and restores the factory CreepAdjustmentSetting.
		if (!PrintSide.MAGAZINE_LEFT.equals(printSide) && !PrintSide.MAGAZINE_RIGHT.equals(printSide)) {
			changeConnectedAttribute(CreepAdjustment.OFF, changeAttrs);
			changeConnectedAttribute(mFactoryAttributes.get(CreepAdjustmentSetting.class), changeAttrs);
		}
		return changeAttrs;
	}

	/**
	 * 設定値の影響を受ける変化したAttributeを設定する。
	 * 
	 * @param attribute 変更するAttribute。
	 * @param preAttribute 変更前のAttribute。
	 * @return 変化したAttributeのセット。
	 */
	private CopyRequestAttributeSet setConnectedSetting(CopyRequestAttribute attribute,
			CopyRequestAttribute preAttribute) {

		// Dispatch is by type and picks only the first match. Only the MagnificationSize handler
		// gets the previous value. A type with no branch yields an empty set.
		CopyRequestAttributeSet changeAttrs = new HashCopyRequestAttributeSet();

		if (attribute instanceof OriginalSize) {
			setConnectedOriginalSize(attribute, changeAttrs);
		} else if (attribute instanceof SheetCollate) {
			setConnectedSheetCollate(attribute, changeAttrs);
		} else if (attribute instanceof PrintSide) {
			setConectedPrintSide(attribute, changeAttrs);
		} else if (attribute instanceof Magnification) {
			setConnectedMagnification(attribute, changeAttrs);
		} else if(attribute instanceof MagnificationSize) {
			setConnectedMagnificationSize(attribute, preAttribute, changeAttrs);
		} else if (attribute instanceof PaperTray) {
			setConnectedPaperTray(attribute, changeAttrs);
		} else if (attribute instanceof Staple) {
			setConnectedStaple(attribute, changeAttrs);
		} else if (attribute instanceof EraseColor) {
			setConnectedEraseColor(attribute, changeAttrs);
		} else if (attribute instanceof Poster) {
			setConnectedPoster(attribute, changeAttrs);
		} else if (attribute instanceof BackgroundNumbering) {
			setConnectedBackgroundNumbering(attribute, changeAttrs);
		} else if (attribute instanceof PageStamp) {
			setConnectedPageStamp(attribute, changeAttrs);
		} else if (attribute instanceof UnauthorizedCopyPreventionSetting) {
			setConnectedUnauthorizedCopyPreventionSetting(attribute, changeAttrs);
		} else if (attribute instanceof Margin || attribute instanceof MarginSetting) {
			setConnectedMargin(attribute, changeAttrs);
		} else if (attribute instanceof IDCardCopy) {
			setConnectedIDCardCopy(attribute, changeAttrs);
		} else if (attribute instanceof PrintColor) {
			setConnectedPrintColor(attribute, changeAttrs);
		} else if (attribute instanceof OriginalType) {
			setConnectedOriginalType(attribute, changeAttrs);
		} else if (attribute instanceof HalfFoldSetting) {
			setConnectedHalfFoldSetting(attribute, changeAttrs);
		} else if (attribute instanceof DoubleCopies) {
			setConnectedDoubleCopies(attribute, changeAttrs);
		} else if (attribute instanceof WideScan) {
			setConnectedWideScan(attribute, changeAttrs);
		} else if (attribute instanceof PaperCut) {
			setConnectedPaperCut(attribute, changeAttrs);
		} else if (attribute instanceof EraseInside1 || attribute instanceof EraseInside2
				|| attribute instanceof EraseInside3 || attribute instanceof EraseInside4
				|| attribute instanceof EraseInside5) {
			setConnectedEraseInside(attribute, changeAttrs);
		} else if (attribute instanceof EraseOutside) {
			setConnectedEraseOutside(attribute, changeAttrs);
		} else if (attribute instanceof PartialCopy) {
			setConnectedPartialCopy(attribute, changeAttrs);
		} else if (attribute instanceof MarginAdjust) {
			setConnectedMarginAdjust(attribute, changeAttrs);
		} else if (attribute instanceof EraseBorder) {
			setConnectedEraseBorder(attribute, changeAttrs);
		} else if (attribute instanceof OriginalInsertEdge) {
			setConnectedOriginalInsertEdge(attribute, changeAttrs);
		} else if (attribute instanceof OriginalMode) {
			setConnectedOriginalMode(attribute, changeAttrs);
		} else if (attribute instanceof MultiFoldSetting) {
			setConnectedMultiFoldSetting(attribute, changeAttrs);
		} else if (attribute instanceof InsertSeparationSheet) {
			setConnectedInsertSeparationSheet(attribute, changeAttrs);
		}

		return changeAttrs;
	}

	/**
	 * 原稿サイズ
	 * @param attr
	 * @param changeAttrs
	 */
	private void setConnectedOriginalSize(CopyRequestAttribute attr,
			CopyRequestAttributeSet changeAttrs) {
		// 定型外(縦)/定型外(横)の場合
		if ( OriginalSize.CUSTOM_SIZE.equals(attr) || OriginalSize.CUSTOM_LANDSCAPE.equals(attr) ) {
			// （自動）に変更
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			// ワイド読み取りを連動変更する
			changeConnectedAttribute(WideScan.OFF, changeAttrs);
		}
	}

	/**
	 * 部単位
	 * @param attr
	 * @param changeAttrs
	 */
	private void setConnectedSheetCollate(CopyRequestAttribute attr,
			CopyRequestAttributeSet changeAttrs) {
		// 回転ソート or ずらしスタック
		if ( SheetCollate.ROTATE_COLLATE.equals(attr) || SheetCollate.STACK_SHIFT.equals(attr)) {
			// Rotate collate and stack shift cannot be combined with stapling, so the staple is
			// set to NONE.
			changeConnectedAttribute(Staple.NONE, changeAttrs);
		}
		// 1部毎
		else if (SheetCollate.UNCOLLATED.equals(attr)){
			// The MultiFoldSetting stored in mSelectedAttributes is changed in place, so the
			// selected value is already off before it is passed on as a linked change. A null
			// entry means there is nothing to turn off.
			MultiFoldSetting multiFoldSetting = (MultiFoldSetting) mSelectedAttributes.get(MultiFoldSetting.class);
			if ( multiFoldSetting != null && multiFoldSetting.getMultiSheetFold() ){
				// 一括多つ折り設定をオフ
				multiFoldSetting.setMultiSheetFold(false);
				changeConnectedAttribute(multiFoldSetting, changeAttrs);
			}
		}

		// ソート状態に 0x002 が立っていて 1部毎 の場合
		if(((mSheetCollate & COLLATE_USE_SAMETRAY) != 0) && SheetCollate.UNCOLLATED.equals(attr) ){
			// Staples are also removed for UNCOLLATED when the COLLATE_USE_SAMETRAY bit is set in
			// the collate state.
			changeConnectedAttribute(Staple.NONE, changeAttrs);
		}

		// ソート以外ではソート状態をクリア
		if( !SheetCollate.COLLATED.equals( attr )){
			// Any value other than COLLATED clears the whole collate state, so the bit tested
			// above only affects the first UNCOLLATED after a collated state.
			Logger.i("AP:CpyJobDtHldr", "Clear sheet collate status");
			mSheetCollate = COLLATE_NONE;
		}
	}

}
