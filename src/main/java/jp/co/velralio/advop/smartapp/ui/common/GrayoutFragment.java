/*
 * Inflates the smartapp_grayout layout and hides its large progress bar when the "isProgress"
 * argument is false.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import jp.co.velralio.advop.smartapp.R;

public class GrayoutFragment extends Fragment {

    private static final String KEY_IS_PROGRESS = "isProgress";
    private static final String TAG = "SA:UI:CM:GryoutFrg";

    /**
     * Passing false builds the overlay without the progress bar.
     */
    public static Fragment newInstance(boolean isProgress) {
        Fragment fragment = new GrayoutFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_PROGRESS, isProgress);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty argument bundle means the key is absent, so onCreateView falls back to true and
     * shows the progress bar; setting the bundle keeps getArguments from being null there.
     */
    public static Fragment newInstance() {
        Fragment fragment = new GrayoutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public GrayoutFragment() {
        // Empty constructor required for Fragment subclasses.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.smartapp_grayout, container, false);

        // Defaults to true when the key is missing.
        boolean isProgress = getArguments().getBoolean(KEY_IS_PROGRESS, true);
        if (!isProgress) {
            ((ProgressBar)rootView.findViewById(R.id.dialog_progressbar_large)).setVisibility(View.GONE);
        }
        return rootView;
    }
}
