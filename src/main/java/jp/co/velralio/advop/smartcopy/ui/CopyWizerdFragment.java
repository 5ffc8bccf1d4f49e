/*
 * Base for copy-setting wizard screens that stage attribute edits in a fragment-local set and push
 * them to the shared job settings only when applyTempAttributes is called. Setting a null
 * attribute removes its category from the staged set, and clearTempAttributes drops every staged
 * edit. Applying copies each staged attribute into CopyJobSettingDataHolder and then sends the
 * job-setting update event.
 */
package jp.co.velralio.advop.smartcopy.ui;

import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;

public abstract class CopyWizerdFragment extends SmartCopyFragment {

    private static final String TAG = "UI:CpyWzrdFrg";

    private CopyRequestAttributeSet mTempAttributes = new HashCopyRequestAttributeSet();

    protected void clearTempAttributes() {
        // ローカルのテンポラリ属性セットをクリア.
        mTempAttributes.clear();
    }

    protected <T extends CopyRequestAttribute> T getTempAttribute(Class<T> category) {
        return (T) mTempAttributes.get(category);
    }

    protected void setTempAttribute(Class<? extends CopyRequestAttribute> category, CopyRequestAttribute attribute) {

        if (attribute != null) {
            // ローカルのテンポラリ属性セットに保存.
            mTempAttributes.add(attribute);
        } else {
            // ローカルのテンポラリ属性セットから削除.
            mTempAttributes.remove(category);
        }
    }

    /**
     * ローカルのテンポラリ属性値をジョブセットに反映し, UIEVENT を発行する.
     */
    protected void applyTempAttributes() {
        // The staged set is not cleared after applying, so a later apply writes the same
        // attributes again unless clearTempAttributes is called first.
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        for (CopyRequestAttribute attr : mTempAttributes.getCollection()) {
            // The key is the attribute's runtime class, not the category class that was passed to
            // setTempAttribute.
            jobSetting.setSelectedAttribute(attr.getClass(), attr);
        }

        // ジョブ・ビュー更新
        sendUIEventUpdJobSetting();
    }

}
