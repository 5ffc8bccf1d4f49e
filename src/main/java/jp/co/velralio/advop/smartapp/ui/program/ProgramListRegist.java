/*
 * Shows every program slot in a grid so the user can pick where to register a program, including
 * over an existing one. Unlike the call and edit lists, empty slots stay clickable. Each row
 * binding picks a click listener by slot state: an empty slot opens a ProgramRegist screen at
 * once, while a registered slot first asks in a dialog whether to overwrite. Only a slot whose
 * info cannot be read is disabled. The screen manager fragment drives entry, update and exit, and
 * touch is turned off on each click and back on when either fade animation ends.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;

/**
 * プログラム一覧画面(登録用)
 */
public class ProgramListRegist implements Screen, Animation.AnimationListener {
    private static final String TAG = "SA:UI:PG:PrgLstReg";
    private ScreenManager mScreenManager;
    private View mRegistView;
    private ViewGroup mParent;
    private ArrayAdapter<Integer> mAdapter;
    private Animation mEntryAnimation;
    private Animation mExitAnimation;

    @Override
    public ScreenManager.ScreenId getId() {
        return ScreenManager.ScreenId.PROGRAMLIST_REGIST;
    }

    @Override
    public void entry() {

        LayoutInflater inflater = (LayoutInflater) mParent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRegistView = inflater.inflate(R.layout.program_list, null);

        mParent.addView(mRegistView);

        // The fade-in runs on the added view. Its end re-enables touch through onAnimationEnd.
        mRegistView.startAnimation(mEntryAnimation);

        // 閉じるボタン
        ImageView btn_close = (ImageView) mRegistView
                .findViewById(R.id.program_list_ok_button_base);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScreenManager.isTouchable()) {
                    mScreenManager.setTouchable(false);
                    Logger.i(TAG, "Click back");
                    Buzzer.play();
                    mScreenManager.closeScreen(getId());
                }
            }
        });

        // タイトル表示
        TextView title = (TextView) mRegistView.findViewById(R.id.program_list_title);
        title.setText(mRegistView.getResources().getString(R.string.txid_scmn_t_regist_program));
        // 説明表示
        TextView guide = (TextView) mRegistView.findViewById(R.id.program_list_guidance);
        guide.setText(mRegistView.getResources().getString(
                R.string.txid_scmn_t_chose_program_to_regist));

        // The adapter starts empty and slots are appended one by one, e.g. a maximum count of 2
        // adds 1 then 2. A count of 0 leaves the grid empty.
        mAdapter = new ListRegistAdapter(mParent.getContext());
        for (int count = 1; count < mScreenManager.getProgramManager().getMaxCount() + 1; count++) {
            mAdapter.add(count);
        }

        GridView gridView = (GridView) mRegistView.findViewById(R.id.program_list_gridview);
        gridView.setVerticalFadingEdgeEnabled(true);
        gridView.setAdapter(mAdapter);
    }

    @Override
    public void exit() {
        mParent.removeView(mRegistView);
        mRegistView.startAnimation(mExitAnimation);
    }

    @Override
    public void update(Bundle params) {
        // Redraws the rows so a slot registered in ProgramRegist switches from the empty-slot
        // listener to the overwrite listener.
        mAdapter.notifyDataSetChanged();
    }

    // PROGRAM_EXIST
    private class OnClickExistingItem implements View.OnClickListener {
        /**
         * Fixed when the listener is made during row binding, so each binding needs a new listener
         * for its own slot.
         */
        int programNo;

        public OnClickExistingItem(int programNo) {
            this.programNo = programNo;
        }

        @Override
        public void onClick(View v) {
            // Checks the row's enabled state as well as the touch gate, so a listener left on a
            // disabled row does nothing.
            if (v.isEnabled() && mScreenManager.isTouchable()) {
                mScreenManager.setTouchable(false);
                Logger.i(TAG, "Click exist program:" + programNo);
                Buzzer.play();
                // The dialog and the registration screen both need the screen manager as a
                // Fragment. If it were not one, the click would end here with touch still off.
                if (mScreenManager instanceof Fragment) {
                    BlueDialog dialog = new BlueDialog(mParent.getContext(),
                            (Fragment)mScreenManager);
                    dialog.setMessage(mParent.getResources().getString(
                            R.string.txid_scmn_d_overwrite_the_existing_program));

                    // Confirming opens the registration screen for this same occupied slot.
                    dialog.setPositiveButton(
                            mParent.getResources().getString(R.string.txid_scmn_b_015),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Buzzer.play();
                                    ProgramRegist screen = new ProgramRegist((Fragment) mScreenManager,
                                            mParent);
                                    screen.setProgram(programNo);
                                    mScreenManager.startScreen(screen);
                                }
                            });
                    // Declining only dismisses the dialog and leaves the list as it was.
                    dialog.setNegativeButton(
                            mParent.getResources().getString(R.string.txid_scmn_b_016),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Buzzer.play();
                                    dialog.dismiss();
                                }
                            });
                    // Makes the back key behave like the negative button, so back also just
                    // dismisses.
                    dialog.adaptNegativeButtonToBackKey();

                    // Shown through the screen manager under this screen's id rather than shown
                    // directly.
                    mScreenManager.startDialog(getId(), dialog);
                }
            }
        }
    }

    // PROGRAM_NO_EXIST
    private class OnClickEmptyItem implements View.OnClickListener {
        int programNo;

        public OnClickEmptyItem(int programNo) {
            this.programNo = programNo;
        }

        @Override
        public void onClick(View v) {
            // Same gate as the existing-slot listener: a disabled row or closed touch gate ignores
            // the click.
            if (v.isEnabled() && mScreenManager.isTouchable()) {
                mScreenManager.setTouchable(false);
                Logger.i(TAG, "Click program:" + programNo);
                Buzzer.play();
                if (mScreenManager instanceof Fragment) {
                    // 登録画面起動
                    ProgramRegist screen = new ProgramRegist((Fragment) mScreenManager,
                            mParent);
                    screen.setProgram(programNo);
                    mScreenManager.startScreen(screen);
                }
            }
        }
    }

    /**
     * Created with no list. Items arrive through add in entry.
     */
    private class ListRegistAdapter extends ArrayAdapter<Integer> {
        public ListRegistAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;

            if (convertView != null) {
                v = convertView;
            } else {
                LayoutInflater inflater = (LayoutInflater) mParent.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Uses the popup variant of the row layout.
                v = inflater.inflate(R.layout.program_list_item_popup, null);
            }

            // Not final: the listeners below take it through their constructors rather than by
            // capture.
            int programNo = mAdapter.getItem(position);

            TextView no = (TextView) v.findViewById(R.id.program_no);
            ImageView icon = (ImageView) v.findViewById(R.id.program_icon);
            NoWordWrapTextView name = (NoWordWrapTextView) v.findViewById(R.id.program_name);
            ImageView base = (ImageView) v.findViewById(R.id.base);

            // プログラム番号
            no.setText(String.valueOf(String.format(Locale.ENGLISH, "%03d", programNo)));

            boolean isAvailable = true;
            try {
                ProgramManager.ProgramInfo info = mScreenManager.getProgramManager().getProgramInfo(
                        programNo);
                // Reached only when the info was read without an exception. The final call below
                // then applies the same enabled state.
                KeyAvailability.setKeyAvailability(v, true);

                if (info != null) {
                    // 登録済みプログラム
                    name.setTextWithWrap(info.getName());
                    icon.setImageDrawable(info.getIcon());

                    // A new listener replaces whatever a recycled row held, so a click asks to
                    // overwrite this slot.
                    base.setOnClickListener(new OnClickExistingItem(programNo));
                } else {
                    // 未登録プログラム
                    name.setText(mParent.getResources().getString(
                            R.string.txid_scmn_b_unregisted_program));
                    icon.setImageResource(mScreenManager.getDefaultIcon(programNo));
                    // An empty slot stays enabled and opens registration directly.
                    base.setOnClickListener(new OnClickEmptyItem(programNo));
                }
            } catch (ProgramInfoException e) {
                name.setText("");
                icon.setImageDrawable(null);
                isAvailable = false;
            }

            base.setEnabled(isAvailable);
            // Key Enable/Disable Setting
            KeyAvailability.setKeyAvailability(v, isAvailable);

            return v;
        }
    }

    public ProgramListRegist(Fragment fragment, ViewGroup parent) {
        // The fragment must implement ScreenManager, or this cast throws ClassCastException.
        mScreenManager = (ScreenManager) fragment;
        mParent = parent;

        mEntryAnimation = AnimationUtils.loadAnimation(mParent.getContext(),
                R.anim.program_popup_fadein);
        mExitAnimation = AnimationUtils.loadAnimation(mParent.getContext(),
                R.anim.program_popup_fadeout);
        // Each animation that loads reports to this object. A null one gets no listener.
        if (mEntryAnimation != null) {
            mEntryAnimation.setAnimationListener(this);
        }
        if (mExitAnimation != null) {
            mExitAnimation.setAnimationListener(this);
        }
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The end of either the fade-in or the fade-out turns touch back on.
     */
    public void onAnimationEnd(Animation animation) {
        if (mScreenManager != null) {
            mScreenManager.setTouchable(true);
        }
    }

}
