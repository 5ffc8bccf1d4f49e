/*
 * Shows every program slot in a grid so the user can open a registered one for editing. Like the
 * other list screens, it is driven by the screen manager fragment: entry inflates the shared
 * program list layout, titles it for managing programs and fills an adapter with slots 1 up to the
 * maximum count; update redraws the rows, and exit removes the view. Clicking a registered slot
 * builds a ProgramEdit screen inside this layout's view flipper and hands it to the screen
 * manager. Touch is turned off on each click and turned back on when either fade animation ends.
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
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;

/**
 * プログラム一覧画面(編集用)
 * 
 */
public class ProgramListEdit implements Screen, Animation.AnimationListener {
    private static final String TAG = "SA:UI:PG:PrgLstEdit";
    private ScreenManager mScreenManager;
    private View mEditView;
    private ViewGroup mParent;
    /**
     * Set in entry from the inflated layout and used as the parent of every ProgramEdit screen
     * opened from here, so it is null until entry has run.
     */
    private ViewFlipper mViewFlipper;
    private ArrayAdapter<Integer> mAdapter;
    private Animation mEntryAnimation;
    private Animation mExitAnimation;

    @Override
    public ScreenManager.ScreenId getId() {
        return ScreenManager.ScreenId.PROGRAMLIST_EDIT;
    }

    @Override
    public void entry() {

        LayoutInflater inflater = (LayoutInflater) mParent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mEditView = inflater.inflate(R.layout.program_list, null);

        mParent.addView(mEditView);

        // Here the fade-in runs on the new view itself, after it has been added to the parent.
        mEditView.startAnimation(mEntryAnimation);

        mViewFlipper = (ViewFlipper) mEditView.findViewById(R.id.program_list_flipper);

        // 閉じるボタン
        ImageView btn_close = (ImageView) mEditView
                .findViewById(R.id.program_list_ok_button_base);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScreenManager.isTouchable()) {
                    mScreenManager.setTouchable(false);
                    Logger.i(TAG, "Click back");
                    Buzzer.play();
                    // Closes only this screen, by its own id.
                    mScreenManager.closeScreen(getId());
                }
            }
        });

        // タイトル表示
        TextView title = (TextView) mEditView.findViewById(R.id.program_list_title);
        title.setText(mEditView.getResources().getString(R.string.txid_scmn_t_manage_program));
        // 説明表示
        TextView guide = (TextView) mEditView.findViewById(R.id.program_list_guidance);
        guide.setText(mEditView.getResources().getString(
                R.string.txid_scmn_t_chose_program_to_edit_or_delete));

        // マネージャー要求
        List<Integer> list = new ArrayList<Integer>();
        mAdapter = new ListEditAdapter(mParent.getContext(), list);
        // Adds 1 through the maximum count inclusive, e.g. a maximum of 3 adds 1, 2 and 3.
        for (int count = 1; count < mScreenManager.getProgramManager().getMaxCount() + 1; count++) {
            list.add(count);
        }

        GridView gridView = (GridView) mEditView.findViewById(R.id.program_list_gridview);
        gridView.setVerticalFadingEdgeEnabled(true);
        gridView.setAdapter(mAdapter);
    }

    @Override
    public void exit() {
        mParent.removeView(mEditView);
        // The fade-out is started on the view just after it is removed from the parent.
        mEditView.startAnimation(mExitAnimation);
    }

    @Override
    public void update(Bundle params) {
        // Redraws the rows so edits made in a child screen show up in names, icons and enabled
        // states.
        mAdapter.notifyDataSetChanged();
    }

    public void setProgram(int progNo) {
    }

    private class ListEditAdapter extends ArrayAdapter<Integer> {
        public ListEditAdapter(Context context, List<Integer> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v;

            // A recycled row is reused, with its listener and content rebound below for the new
            // slot.
            if (convertView != null) {
                v = convertView;
            } else {
                LayoutInflater inflater = (LayoutInflater) mParent.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Uses the slide variant of the row layout, unlike the other two list screens.
                v = inflater.inflate(R.layout.program_list_item_slide, null);
            }

            final int programNo = mAdapter.getItem(position);

            TextView no = (TextView) v.findViewById(R.id.program_no);
            ImageView icon = (ImageView) v.findViewById(R.id.program_icon);
            NoWordWrapTextView name = (NoWordWrapTextView) v.findViewById(R.id.program_name);
            ImageView base = (ImageView) v.findViewById(R.id.base);
            base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unregistered or unreadable slots are disabled below, so their clicks stop
                    // here.
                    if (v.isEnabled() && mScreenManager.isTouchable()) {
                        mScreenManager.setTouchable(false);
                        // 編集画面起動
                        Buzzer.play();
                        Logger.i(TAG, "Click program:" + programNo);
                        // A new edit screen is made for each click. Its slot is set before it is
                        // handed to startScreen.
                        ProgramEdit screen = new ProgramEdit((Fragment) mScreenManager, mViewFlipper);
                        screen.setProgram(programNo);
                        mScreenManager.startScreen(screen);
                    }
                }
            });

            // プログラム番号
            no.setText(String.valueOf(String.format(Locale.ENGLISH, "%03d", programNo)));

            boolean isAvailable = true;
            try {
                // A null result marks an empty slot, which cannot be edited. A
                // ProgramInfoException blanks the name and icon and also disables the row.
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

            // The base image is the click target, so disabling it is what the isEnabled check in
            // the listener tests.
            base.setEnabled(isAvailable);
            // Key Enable/Disable Setting
            KeyAvailability.setKeyAvailability(v, isAvailable);

            return v;
        }
    }

    public ProgramListEdit(Fragment fragment, ViewGroup parent) {
        // The fragment must implement ScreenManager, or this cast throws.
        mScreenManager = (ScreenManager) fragment;
        mParent = parent;

        mEntryAnimation = AnimationUtils.loadAnimation(mParent.getContext(),
                R.anim.program_popup_fadein);
        mExitAnimation = AnimationUtils.loadAnimation(mParent.getContext(),
                R.anim.program_popup_fadeout);
        // Both animations report to this object. A null one is skipped.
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
     * Runs at the end of both the fade-in and the fade-out and re-enables touch.
     */
    public void onAnimationEnd(Animation animation) {
        if (mScreenManager != null) {
            mScreenManager.setTouchable(true);
        }
    }

}
