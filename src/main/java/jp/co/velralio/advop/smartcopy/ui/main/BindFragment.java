/*
 * Keeps a temporary set of bind-related copy attributes (combine, original orientation, original
 * side, print side and creep adjustment) that the fragment edits before they are committed to the
 * shared job settings. initTempAttributes fills this set either from a saved Bundle or from the
 * current job settings and defaults. getTempAttributesByBundle writes the same five values back
 * into a Bundle so they can be restored later. applyBindAttributes copies the temporary values
 * into the job setting holder, and resetBindAttributes puts one-sided defaults there instead; each
 * ends by sending a job-setting update event. Creep adjustment is touched only when the job
 * settings support both creep categories.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.os.Bundle;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyWizerdFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustmentSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

public abstract class BindFragment extends CopyWizerdFragment {
	private static final String TAG = "UI:MA:BindFrg";

	/**
	 * Bundle keys are taken from the attribute category names, so saving and restoring use
	 * matching keys.
	 */
	private static final String KEY_COMBINE = Combine.getCombine();
	private static final String KEY_ORIGINAL_MODE = OriginalMode.getOriginalMode();
	private static final String KEY_ORIGINAL_SIDE = OriginalSide.getOriginalside();
	private static final String KEY_PRINT_SIDE = PrintSide.getPrintside();
	private static final String KEY_CREEP = CreepAdjustment.getNameCreepAdjustment();

	/**
	 * Show/hide flag for the creep adjustment item, set through setShowingCreepAdjustment and read
	 * only through its getter.
	 */
	private boolean mIsShowingCreep = false;

	public void initTempAttributes() {
		// With a null bundle, the temporary set is built from the job settings or from defaults,
		// not from saved state.
		initTempAttributes(null);
	}

	/**
	 * 一時設定項目の初期化 (引数有)
	 *
	 * @param savedInstanceState 表示前にアクティビティが中断している場合に保存した一時設定
	 */
	public void initTempAttributes(Bundle savedInstanceState) {
		// 一時設定の全ての項目をクリア
		clearTempAttributes();
		if (savedInstanceState != null) {
			// 引数あり（復帰）


			// Logging
			Logger.i(TAG, "Set temp attrs");

			// Combine, OriginalSide and PrintSide are saved as strings and rebuilt with
			// fromString. Orientation and creep are saved as booleans, where true means VERTICAL
			// or ON, matching what getTempAttributesByBundle writes.
			Combine combine = Combine.fromString(savedInstanceState.getString(KEY_COMBINE));
			setTempAttribute(Combine.class, combine);

			OriginalMode portrait = savedInstanceState.getBoolean(KEY_ORIGINAL_MODE) ? OriginalMode.VERTICAL : OriginalMode.HORIZONTAL;
			setTempAttribute(OriginalMode.class, portrait);

			OriginalSide originalSide = OriginalSide.fromString(savedInstanceState.getString(KEY_ORIGINAL_SIDE));
			setTempAttribute(OriginalSide.class, originalSide);

			PrintSide printSide = PrintSide.fromString(savedInstanceState.getString(KEY_PRINT_SIDE));
			setTempAttribute(PrintSide.class, printSide);

			// A missing key reads as false from Bundle.getBoolean, so creep restores as OFF.
			CreepAdjustment creepAdjustment = savedInstanceState.getBoolean(KEY_CREEP) ? CreepAdjustment.ON : CreepAdjustment.OFF;
			setTempAttribute(CreepAdjustment.class, creepAdjustment);

		} else {
			boolean bind = false;
			// When the current job settings already hold a bind setting, their values are copied;
			// otherwise defaults are used.
			if(isSetBind(getJobSettingDataHolder())) {
				bind = true;
				// Logging
				Logger.i(TAG, "Set current attr");

			} else {
				// Logging
				Logger.i(TAG, "Set default attr");
			}

			CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

			Combine selectedCombine = bind ? (Combine) jobSetting.getSelectedAttribute(Combine.class) : Combine.NONE;
			setTempAttribute(Combine.class, selectedCombine);

			// Orientation comes from the job settings in both branches, unlike the other
			// attributes.
			OriginalMode selectedOriginalMode = (OriginalMode) jobSetting.getSelectedAttribute(OriginalMode.class);
			setTempAttribute(OriginalMode.class, selectedOriginalMode);

			OriginalSide selectedOriginalSide = bind ? (OriginalSide) jobSetting.getSelectedAttribute(OriginalSide.class) : OriginalSide.ONE_SIDED;
			setTempAttribute(OriginalSide.class, selectedOriginalSide);

			PrintSide selectedPrintSide = bind ? (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class) : getDefaultPrintSide();
			setTempAttribute(PrintSide.class, selectedPrintSide);

			// 現在の設定を使う場合、マガジン設定かつCreepAdjustment対応時のみ設定する
			if (bind) {
				// If bind is set but the print side is not a magazine side, or creep is
				// unsupported, no creep value is set here, so it stays cleared and is later saved
				// as false.
				if (isSetBindMagazine() && isSupportedCreepAdjustment()) {
					CreepAdjustment selectedCreep = (CreepAdjustment) jobSetting.getSelectedAttribute(CreepAdjustment.class);
					setTempAttribute(CreepAdjustment.class, selectedCreep);
				}
			} else {
				// The default path sets creep to OFF even when creep is unsupported.
				setTempAttribute(CreepAdjustment.class, CreepAdjustment.OFF);
			}
		}
	}

	public Bundle getTempAttributesByBundle() {
		Bundle bundle = new Bundle();

		Combine combine = (Combine) getTempAttribute(Combine.class);
		// Combine, orientation, original side and print side are dereferenced without a null
		// check, so they must already be set; only creep may be null and is then written as false.
		bundle.putString(KEY_COMBINE, (String) combine.getValue());

		OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
		bundle.putBoolean(KEY_ORIGINAL_MODE, (Boolean) originalMode.getValue());

		OriginalSide originalSide = (OriginalSide) getTempAttribute(OriginalSide.class);
		bundle.putString(KEY_ORIGINAL_SIDE, (String) originalSide.getValue());

		PrintSide printSide = (PrintSide) getTempAttribute(PrintSide.class);
		bundle.putString(KEY_PRINT_SIDE, (String) printSide.getValue());

		CreepAdjustment creepAdjustment = (CreepAdjustment) getTempAttribute(CreepAdjustment.class);
		bundle.putBoolean(KEY_CREEP, creepAdjustment != null ? (Boolean) creepAdjustment.getValue() : false);

		return bundle;
	}

	/**
	 * Reads the temporary orientation, so initTempAttributes must have run first.
	 */
	public boolean isPortrait() {
		OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
		return originalMode.isPortrait();
	}

	/**
	 * Uses the booklet side for the configured binding direction if the job settings enable it,
	 * and the magazine side otherwise. For example, with left binding and BOOKLET_LEFT disabled,
	 * the result is MAGAZINE_LEFT.
	 */
	private PrintSide getDefaultPrintSide() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		CopyConfigurationDataHolder config = getConfigurationDataHolder();
		PrintSide printSide;
		if (config.isBookletMagazineLeft()) {
			printSide = jobSetting.isEnabledAttribute(PrintSide.BOOKLET_LEFT) ? PrintSide.BOOKLET_LEFT : PrintSide.MAGAZINE_LEFT;
		} else {
			printSide = jobSetting.isEnabledAttribute(PrintSide.BOOKLET_RIGHT) ? PrintSide.BOOKLET_RIGHT : PrintSide.MAGAZINE_RIGHT;
		}
		return printSide;
	}

	/**
	 * Bindの設定を反映する
	 */
	protected void applyBindAttributes() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		OriginalSide originalSide = (OriginalSide) getTempAttribute(OriginalSide.class);
		PrintSide printSide = (PrintSide) getTempAttribute(PrintSide.class);
		Combine combine = (Combine) getTempAttribute(Combine.class);

		// Poster is forced to NONE whenever bind attributes are applied.
		jobSetting.setSelectedSideAttributes(originalSide, printSide, combine, Poster.NONE);

		// 原稿向き（縦・横）
		OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
		jobSetting.setSelectedAttribute(OriginalMode.class, originalMode);

		// CreepAdjustment
        if (isSupportedCreepAdjustment()) {
            // isSetBindMagazine reads the print side from the job settings, which was just set
            // from the temporary value above. This step must therefore come after
            // setSelectedSideAttributes.
            if (!isSetBindMagazine()) {
                jobSetting.resetSelectedAttribute(CreepAdjustment.class);
                jobSetting.resetSelectedAttribute(CreepAdjustmentSetting.class);
            } else {
                CreepAdjustment creepAdjustment = (CreepAdjustment) getTempAttribute(CreepAdjustment.class);
                jobSetting.setSelectedAttribute(creepAdjustment);
            }
        }

		sendUIEventUpdJobSetting();
	}

	/**
	 * Bind設定をリセットする<br>
	 * 一時保存された設定は変更しない
	 */
	protected void resetBindAttributes() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		// Only the job settings change here; the temporary values stay as they are, so the screen
		// can still show them.
		jobSetting.setSelectedSideAttributes(OriginalSide.ONE_SIDED, PrintSide.ONE_SIDED, Combine.NONE, Poster.NONE);
        // CreepAdjustment
        if (isSupportedCreepAdjustment()) {
            jobSetting.resetSelectedAttribute(CreepAdjustment.class);
            jobSetting.resetSelectedAttribute(CreepAdjustmentSetting.class);
        }

        sendUIEventUpdJobSetting();
	}

	/**
	 * 一時設定項目が競合しているかチェック
	 *
	 * @return true:競合している false:競合していない
	 */
	protected boolean isConflictingBind() {
		// Collects print side, combine and, if supported, creep, and lets the inherited
		// isConflictingAttributes decide whether they conflict.
		CopyRequestAttributeSet attribs = new HashCopyRequestAttributeSet();
		attribs.add(getTempAttribute(PrintSide.class));
		attribs.add(getTempAttribute(Combine.class));

		// CreepAdjustment
		if(isSupportedCreepAdjustment()) {
			attribs.add( getTempAttribute(CreepAdjustment.class));
		}
		return isConflictingAttributes(attribs);
	}

	protected boolean isSupportedCreepAdjustment() {
		// CreepAdjustment
		CopyJobSettingDataHolder jobSettingData = getJobSettingDataHolder();
		// Null job settings count as unsupported, and both the CreepAdjustment and
		// CreepAdjustmentSetting categories must be supported.
		return (jobSettingData != null
				&& jobSettingData.isSupportedCategory(CreepAdjustment.class)
				&& jobSettingData.isSupportedCategory(CreepAdjustmentSetting.class));
	}
	protected void setShowingCreepAdjustment(boolean isShow) {
		mIsShowingCreep = isShow;
	}

	protected boolean isShowingCreepAdjustment() {
		return mIsShowingCreep;
	}

	/**
	 * Checks the applied job settings, not the temporary attributes, and is true only for
	 * MAGAZINE_LEFT or MAGAZINE_RIGHT.
	 */
	private boolean isSetBindMagazine() {
		CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
		PrintSide printSide = (PrintSide)jobSetting.getSelectedAttribute(PrintSide.class);
		return (printSide.equals(PrintSide.MAGAZINE_LEFT) || printSide.equals(PrintSide.MAGAZINE_RIGHT));
	}
}
