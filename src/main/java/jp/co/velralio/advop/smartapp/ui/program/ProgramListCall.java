/*
 * Shows a grid with one cell per program slot, numbered 1 up to the program manager's maximum
 * count, so the user can pick a slot to call or to register as a home icon. The screen manager,
 * passed in as a fragment, drives the lifecycle. entry inflates the shared program list layout and
 * binds the adapter, update redraws the rows and can close every screen, and exit removes the
 * view. Each row's content and click handler are rebuilt from the program manager every time the
 * grid binds it, so the grid always reflects current registrations after a refresh.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.app.Fragment;
import android.content.Context;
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

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;

/**
 * プログラム選択画面
 */

public class ProgramListCall implements Screen, Animation.AnimationListener {
    /**
     * Picks a program slot to call, or to register as a home icon, depending on the mode set
     * through setCallMode. Every click handler here turns touch off, and onAnimationEnd turns it
     * back on, as does a failed home icon registration.
     */
    private static final String TAG = "SA:UI:PG:PrgLstCall";
    /**
     * The fragment given to the constructor, cast to ScreenManager, so that fragment must
     * implement it. It supplies the program manager, the touch gate, default icons and screen
     * closing.
     */
    private ScreenManager mScreenManager;
    private View mCallView;
    /**
     * Container this screen adds its view to and removes it from. Its context is used for
     * inflation, resources and animations.
     */
    private ViewGroup mParent;
    private ArrayAdapter<Integer> mAdapter;
    /**
     * Read when a slot is clicked, not in entry, so the branch taken follows the mode current at
     * that moment.
     */
    private ScreenManager.CallMode mCallMode;
    /**
     * Loaded once in the constructor with this object as listener. Either may be null if loading
     * returned null.
     */
    private Animation mEntryAnimation;
    private Animation mExitAnimation;

    @Override
    public ScreenManager.ScreenId getId() {
        return ScreenManager.ScreenId.PROGRAMLIST_CALL;
    }

    @Override
    public void entry() {

        LayoutInflater inflater = (LayoutInflater) mParent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no root and attached by the addView below.
        mCallView = inflater.inflate(R.layout.program_list, null);

        // The fade-in runs on the parent container, not on the new view. Its end re-enables touch
        // through onAnimationEnd.
        mParent.startAnimation(mEntryAnimation);

        mParent.addView(mCallView);

        // 閉じるボタン
        ImageView btn_close = (ImageView) mCallView.findViewById(R.id.program_list_ok_button_base);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The touch gate stops a second tap from acting before the screen manager has
                // finished the first.
                if (mScreenManager.isTouchable()) {
                    mScreenManager.setTouchable(false);
                    Logger.i(TAG, "Click close");
                    Buzzer.play();
                    // 画面を閉じる
                    mScreenManager.closeScreen(ProgramListCall.this.getId());
                }
            }
        });

        // タイトル表示
        TextView title = (TextView) mCallView.findViewById(R.id.program_list_title);
        title.setText(mCallView.getResources().getString(R.string.txid_scmn_t_call_program));
        // 説明表示
        TextView guide = (TextView) mCallView.findViewById(R.id.program_list_guidance);
        guide.setText(mCallView.getResources().getString(R.string.txid_scmn_t_chose_program_to_call));
        // グリッドビュー
        Integer[] list = new Integer[mScreenManager.getProgramManager().getMaxCount()];
        for (int i = 0; i < list.length; i++) {
            list[i] = i + 1;
        }

        // Arrays.asList wraps the array in a fixed-size list, so this adapter's contents cannot be
        // added to or removed from later, only redrawn.
        mAdapter = new ListCallAdapter(mParent.getContext(), Arrays.asList(list));

        GridView gridView = (GridView) mCallView.findViewById(R.id.program_list_gridview);
        gridView.setVerticalFadingEdgeEnabled(true);
        gridView.setAdapter(mAdapter);

    }

    @Override
    public void exit() {
        mParent.removeView(mCallView);
        // The fade-out also runs on the parent. Its end, like the fade-in's, turns touch back on.
        mParent.startAnimation(mExitAnimation);
    }

    @Override
    public void update(Bundle params) {
        // Rebinds every visible row, so names, icons and enabled states are read again from the
        // program manager.
        mAdapter.notifyDataSetChanged();
        // A bundle carrying the registHomeIcon key closes every screen, not only this one. params
        // must not be null here.
        if (params.containsKey("registHomeIcon")) {
            mScreenManager.closeScreen(ScreenManager.ScreenId.ALL);
        }
    }

    public void setCallMode(ScreenManager.CallMode mode) {
        mCallMode = mode;
    }

    private class ListCallAdapter extends ArrayAdapter<Integer> {
        public ListCallAdapter(Context context, List<Integer> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v;

            // A recycled row is reused as is. Everything below, including the click listener, is
            // set again so the row never keeps a previous slot's number.
            if (convertView != null) {
                v = convertView;
            } else {
                LayoutInflater inflater = (LayoutInflater) mParent.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.program_list_item, null);
            }

            // Final so the click listener below captures this row's slot number at bind time.
            final int programNo = mAdapter.getItem(position);

            TextView no = (TextView) v.findViewById(R.id.program_no);
            ImageView icon = (ImageView) v.findViewById(R.id.program_icon);
            NoWordWrapTextView name = (NoWordWrapTextView) v.findViewById(R.id.program_name);
            ImageView base = (ImageView) v.findViewById(R.id.base);
            base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled rows (unregistered slots or unreadable info) ignore clicks here
                    // even though the listener is still attached.
                    if (v.isEnabled() && mScreenManager.isTouchable()) {
                        mScreenManager.setTouchable(false);
                        Logger.i(TAG, "Click program:" + programNo);
                        Buzzer.play();
                        // PROGRAM calls the slot and then closes every screen. HOME_ICON only asks
                        // for registration and leaves this screen open.
                        if (mCallMode == ScreenManager.CallMode.PROGRAM) {
                            // プログラム呼び出し
                            mScreenManager.getProgramManager().callProgram(programNo);
                            // 画面を閉じる
                            mScreenManager.closeScreen(ScreenManager.ScreenId.ALL);
                        } else if (mCallMode == ScreenManager.CallMode.HOME_ICON) {
                            // アイコン登録
                            try {
                                // A failure is printed. The screen stays open and touch is turned
                                // back on.
                                mScreenManager.getProgramManager().registHomeIcon(programNo);
                            } catch (ProgramInfoException e) {
                                e.printStackTrace();
                                mScreenManager.setTouchable(true);
                            }
                        }
                    }
                }
            });

            // プログラム番号
            no.setText(String.valueOf(String.format(Locale.ENGLISH, "%03d", programNo)));

            // Only a registered slot with readable info stays available. A null info means an
            // unregistered slot, and an exception blanks the row.
            boolean isAvailable = true;
            try {
                ProgramManager.ProgramInfo info = mScreenManager.getProgramManager().getProgramInfo(programNo);
                if (info != null) {
                    // 登録済みプログラム
                    name.setTextWithWrap(info.getName());
                    icon.setImageDrawable(info.getIcon());
                } else {
                    // 未登録プログラム
                    name.setText(mParent.getResources()
                            .getString(R.string.txid_scmn_b_unregisted_program));
                    icon.setImageResource(mScreenManager.getDefaultIcon(programNo));
                    isAvailable = false;
                }
            } catch (ProgramInfoException e) {
                name.setText("");
                icon.setImageDrawable(null);
                isAvailable = false;
            }

            // Key Enable/Disable Setting
            base.setEnabled(isAvailable);
            // Applied to the whole row view, after the base image's own enabled state.
            KeyAvailability.setKeyAvailability(v, isAvailable);

            return v;
        }
    }

    public ProgramListCall(Fragment fragment, ViewGroup parent) {
        // Throws ClassCastException if the fragment does not implement ScreenManager.
        mScreenManager = (ScreenManager) fragment;
        mParent = parent;

        mEntryAnimation = AnimationUtils.loadAnimation(mParent.getContext(),
                R.anim.program_popup_fadein);
        mExitAnimation = AnimationUtils.loadAnimation(mParent.getContext(),
                R.anim.program_popup_fadeout);
        // A null animation gets no listener. Any animation that does load shares this object as
        // listener.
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
     * Fires for both the entry and the exit animation, so the end of either one re-opens touch.
     */
    public void onAnimationEnd(Animation animation) {
        if (mScreenManager != null) {
            mScreenManager.setTouchable(true);
        }
    }

}
