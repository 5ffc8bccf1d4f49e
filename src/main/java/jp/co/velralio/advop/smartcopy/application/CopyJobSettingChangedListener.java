/*
 * Callback interface for job setting changes, split into three kinds: attributes changed together,
 * changes made because of a conflict, and changes applied asynchronously. Each callback receives
 * the list of CopyRequestAttribute involved.
 */
package jp.co.velralio.advop.smartcopy.application;

import java.util.List;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;

public interface CopyJobSettingChangedListener {
    /**
     *　同時変更事象のリスナ
     * 
     * @param requestAttributes 同時変更を実行するアトリビュート
     */
    public void onSyncronizedChange(List<CopyRequestAttribute> requestAttributes);

    /**
     *　競合変更事象のリスナ
     * 
     * @param requestAttributes 競合変更を実行するアトリビュート
     */
    public void onConflictedChange(List<CopyRequestAttribute> requestAttributes);

    /**
     *　非同期変更事象のリスナ
     * 
     * @param requestAttributes 非同期な変更を実行するアトリビュート
     */
    public void onDefactoJobEndChange(List<CopyRequestAttribute> requestAttributes);
}
