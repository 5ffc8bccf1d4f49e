/*
 * A fragment with no view of its own that ties the activity lifecycle to a HelpInfoReceiver. It
 * creates the receiver in onCreate, reports app start on resume and app end on pause, and destroys
 * the receiver in onDestroy. It answers every help request with the fixed app name "copy" and null
 * for the other three arguments.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.os.Bundle;

import jp.co.velralio.advop.ssdk.function.common.impl.HelpInfoListener;
import jp.co.velralio.advop.ssdk.function.common.impl.HelpInfoReceiver;

public class HelpInfoFragment extends Fragment implements HelpInfoListener {
    private static final String APP_COPY = "copy";
    private HelpInfoReceiver mHelpInfoReceiver;

    public static Fragment newInstance() {
        return new HelpInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHelpInfoReceiver = new HelpInfoReceiver(this.getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHelpInfoReceiver.sendAppStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHelpInfoReceiver.sendAppEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHelpInfoReceiver.destroy();
    }

    @Override
    public void onHelpInfoAsk() {
        mHelpInfoReceiver.sendHelpInfoRes(APP_COPY, null, null, null);
    }
}
