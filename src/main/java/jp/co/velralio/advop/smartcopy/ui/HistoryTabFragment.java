/*
 * Shows the history tab button and opens the history call window when the tab is clicked. In
 * setup, the button's height and the label's width and margins are derived from the label's
 * measured text width. A click passes the touch gate and then sends a show-history-window event
 * carrying a new HistoryCallFragment marked transparent. No UI event actions are handled, since
 * getActions and getActionReceiver return null.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.main.HistoryCallFragment;

public class HistoryTabFragment extends SmartAppFragment implements View.OnClickListener {

    private static final String TAG = "SA:UI:CM:HisTab";

    public static Fragment newInstance() {
        HistoryTabFragment fragment = new HistoryTabFragment();
        return fragment;
    }

    @Override
    protected GenericId[] getActions() {
        return null;
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.history_tab, container, false);

        setup(rootView);

        return rootView;
    }

    private void setup(View rootView) {
        // These are passed to setMargins as raw pixel values.
        final int TRAY_BUTTON_MIDDLE_MARGIN = 54;
        final int TRAY_BUTTON_LEFT_MARGIN = 7;
        FrameLayout.LayoutParams lp;

        View button = rootView.findViewById(R.id.history_tab);
        button.setOnClickListener(this);

        TextView tv = (TextView) rootView.findViewById(R.id.histtab_text_r);
        Paint p = new Paint(tv.getPaint());
        CharSequence t = tv.getText();
        // The label is never narrower than its minimum width; for example, a minimum of 100 with a
        // measured text of 140 gives 140.
        int textWidth = Math.max(tv.getMinimumWidth(), (int)p.measureText(t, 0, t.length()));

        lp = (FrameLayout.LayoutParams) button.getLayoutParams();
        // The button grows by as much as the text exceeds the label's minimum width; with a
        // minimum height of 200, a minimum width of 100 and a text width of 140, the height
        // becomes 240.
        lp.height = button.getMinimumHeight() - tv.getMinimumWidth() + textWidth;
        button.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
        lp.width = textWidth;

        // With a label width of 140 and a height of 40, half the difference is 50, giving top
        // 54+50=104 and left 7-50=-43.
        int top = TRAY_BUTTON_MIDDLE_MARGIN + (lp.width - lp.height) / 2;
        int left = TRAY_BUTTON_LEFT_MARGIN - (lp.width - lp.height) / 2;

        lp.setMargins(left, top, 0, 0);
        // The start margin is set to the same value, so layouts that resolve start margins use it
        // as well.
        lp.setMarginStart(left);
        tv.setLayoutParams(lp);

    }

    @Override
    public void onClick(View v) {
        // Clicks on views that are not clickable or are disabled are ignored before the touch gate
        // is touched.
        if (!v.isClickable() || !v.isEnabled()) {
            return;
        }
        if (!getUIManager().isTouchable()) {
            Logger.i(TAG, "Ignore Click");
            return;
        } else {
            // Touch is disabled before the event is sent, so repeated taps cannot open a second
            // history window while it stays off.
            getUIManager().setTouchable(false);

            // ブザー
            Buzzer.onBuzzer(0);
        }

        switch (v.getId()) {
            case R.id.history_tab:
                onClickHistTab();
                break;
            default:
                break;
        }
    }

    private void onClickHistTab() {
        ParamSet param = new ParamSet();

        // A new HistoryCallFragment is created on each click and handed over under FRAGMENT, with
        // TRANSPARENT set to true.
        Fragment fragment = HistoryCallFragment.newInstance();
        param.put("FRAGMENT", fragment);
        param.put("TRANSPARENT", true);
        sendUIEvent(new UIEvent(null, CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW, param));
    }

};
