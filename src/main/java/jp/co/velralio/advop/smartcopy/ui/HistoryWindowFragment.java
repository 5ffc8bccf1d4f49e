/*
 * Shows a history popup on a dimmed background and handles the events that close it. Incoming
 * action ids are matched first against this fragment's own receiver map and then handed to the
 * popup base class, with the history-window id translated to the generic popup id. A base-setting
 * reset reads the one-touch job's startup flag from the app service. Depending on that flag, it
 * either removes the slider's sub fragment or closes every popup.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.common.PopupFragment;
import jp.co.velralio.advop.smartcopy.application.SmartCopyOneTouchJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyOneTouchJob.OneTouchJobSetting;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;

public class HistoryWindowFragment extends PopupFragment {
    private static final String TAG = "UI:CM:HstWin";

    // 半透明の背景
    private static final Drawable BACKGROUND = new ColorDrawable(Color.argb(128, 0, 0, 0));

    /**
     * Receivers owned by this fragment; getActionReceiver consults this map before falling back to
     * the base class.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
        {
            put(UIEventId.UIEVENT_RESET_BASE_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    OneTouchJobSetting setting = getOneTouchJobSetting();
                    Logger.i(TAG, "UIEVENT_RESET_BASE_SETTING : " + setting.isStartup());

                    // With a startup setting, the slider is asked to drop its sub fragment;
                    // otherwise every popup is closed, and the event parameter is passed through
                    // unchanged.
                    if (setting.isStartup()) {
                        getFragmentSlider().removeSubFragment();
                    } else {
                        closeAllPopupWindow(event.getParam());
                    }
                }
            });
        }
    };

    public static Fragment newInstance() {
        HistoryWindowFragment fragment = new HistoryWindowFragment();
        return fragment;
    }

    /**
     * Ids this fragment subscribes to; each one is resolved by getActionReceiver, either from the
     * map or through the base class.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_RESET_BASE_SETTING,
                CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        UIEventReceiver rec = mUIEventMap.get(action);
        // Ids missing from the map go to the base class, and the history id is handed over as the
        // generic popup id: UIEVENT_SHOW_HISTORYWINDOW is served as UIEVENT_SHOW_POPUPWINDOW,
        // while UIEVENT_CLOSE_SCREEN passes through unchanged.
        if (rec == null) {
            rec = super.getActionReceiver(
                    (action == CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW)
                            ? UIEventId.UIEVENT_SHOW_POPUPWINDOW : action);
        }

        return rec;
    }

    /**
     * If the app service or its one-touch job is missing, an error is logged and a freshly
     * constructed setting is returned, so those two cases give the caller an object instead of
     * null.
     */
    private OneTouchJobSetting getOneTouchJobSetting() {
        OneTouchJobSetting setting;
        SmartCopyService service = (SmartCopyService) getUIManager().getAppService();
        if (service == null) {
            Logger.e(TAG, "Can't get service");
            setting = new OneTouchJobSetting();
        } else {
            SmartCopyOneTouchJob job = service.getOneTouchJob();
            if (job == null) {
                Logger.e(TAG, "Can't get modesave");
                setting = new OneTouchJobSetting();
            } else {
                setting = job.getOneTouchJobSetting();
            }
        }
        return setting;
    }

    @Override
    protected Drawable getTransparentBackground() {
        return BACKGROUND;
    }

}
