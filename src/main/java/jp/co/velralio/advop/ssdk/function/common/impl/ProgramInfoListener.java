/*
 * Callbacks that ProgramInfoManager runs after a successful regist, update or delete, with the
 * program number and, for the first two, the program's extras.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.os.Bundle;

/**
 * Told by {@link ProgramInfoManager} when a program is registered, updated or deleted.
 */
public interface ProgramInfoListener {

	public void onRegist(int programNo, Bundle extras);

	public void onUpdate(int programNo, Bundle extras);

	public void onDelete(int programNo);
}
