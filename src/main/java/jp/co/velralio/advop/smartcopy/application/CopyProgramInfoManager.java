/*
 * Sets the copy app's program-info manager to allow 25 programs with a fill-in icon code of 1, and
 * supplies the default icon array resource from the app's resources.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.app.Application;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * CopyProgramInfoManagerクラス 
 */
public class CopyProgramInfoManager extends ProgramInfoManager {
	/**
	 * プログラムの最大登録数は25
	 */
	private static final int MAX_PROGRAM_COUNT = 25;

	/**
	 * 登録数が足りなかった場合に足りない分を適用するアイコンコード
	 */
	private static final int ICON_CODE = 1;
    /**
     * コンストラクタ
     *
     * @param parentApp アプリケーションインスタンス
     */
	public CopyProgramInfoManager(Application parentApp) {
	    super(parentApp, MAX_PROGRAM_COUNT, ICON_CODE);
	}

	/**
	 * 初期化用のデフォルトアイコンIDとしてリソースIDを返します.
	 *
	 * @return リソースID
	 */
	@Override
	public int getDefaultIconsId() {
	    // Resource ID of an array resource, not of a single drawable.
	    return R.array.sys_icon_appsimpro_default;
	}
}
