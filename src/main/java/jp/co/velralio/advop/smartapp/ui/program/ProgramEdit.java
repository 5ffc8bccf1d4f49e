/*
 * Shows an edit menu for one numbered program inside a ViewFlipper, with two actions: open the
 * registration screen for it, or delete it after a confirmation. The hosting fragment, cast to
 * ScreenManager, drives entry, update and exit and supplies program data. It also owns a touchable
 * flag shared by all click handlers: each handler checks the flag, clears it before acting, and
 * onAnimationEnd sets it again once a slide finishes. Entry reads the number given to setProgram,
 * which is 0 if never set. Deletion runs through a confirm dialog, the program manager and then a
 * success or error dialog, and success closes this screen.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Locale;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;

public class ProgramEdit implements Screen, View.OnClickListener, Animation.AnimationListener {

    /**
     * Operation codes stored as adapter items; getView picks the row label and handler from the
     * stored value, not from the list position. COUNT equals the number of codes defined here.
     */
    public class ListItem {
        public static final int COUNT = 2;
        public static final int OPERATION_EDIT = 0;
        public static final int OPERATION_DELETE = 1;
    }

    /**
     * LOG TAG
     */
    private static final String TAG = "SA:UI:PG:PrgEdit";

    private ScreenManager mScreenManager;
    private ViewFlipper mParent;
    /**
     * Program number that is shown zero-padded and passed to the program manager, the registration
     * screen and the delete call.
     */
    private int mProgNo;
    /**
     * Entry pairs in-from-right with out-to-right, and exit pairs in-from-left with out-to-left;
     * every animation that loads reports to this object so touch can be re-enabled when it ends.
     */
    private Animation mInFromLeftAnimation; // For backward transition
    private Animation mOutToRightAnimation;
    private Animation mInFromRightAnimation; // For forward transition
    private Animation mOutToLeftAnimation;

    RelativeLayout mView;
    private EditAdapter mAdapter;

    /**
     * Cached at entry so the delete confirmation dialog can show them; update refreshes the views
     * but not these two fields.
     */
    private String mProgramName;
    private Drawable mProgramIcon;
    
    /**
     * The fragment must implement ScreenManager or the cast throws ClassCastException. Each
     * animation is null-checked before the listener is attached.
     */
    public ProgramEdit(Fragment fragment, ViewFlipper parent) {
        mScreenManager = (ScreenManager)fragment;
        mParent = parent;
        mProgNo = 0;
        mInFromLeftAnimation   = AnimationUtils.loadAnimation(parent.getContext(), R.anim.program_animation_in_left);
        mOutToRightAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.program_animation_out_right);
        mInFromRightAnimation   = AnimationUtils.loadAnimation(parent.getContext(), R.anim.program_animation_in_right);
        mOutToLeftAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.program_animation_out_left);
        if (mInFromLeftAnimation != null) {
            mInFromLeftAnimation.setAnimationListener(this);
        }
        if (mOutToRightAnimation != null) {
            mOutToRightAnimation.setAnimationListener(this);
        }
        if (mInFromRightAnimation != null) {
            mInFromRightAnimation.setAnimationListener(this);
        }
        if (mOutToLeftAnimation != null) {
            mOutToLeftAnimation.setAnimationListener(this);
        }
        mView = null;
        mAdapter = null;
    }

    public void setProgram(int progNo) {
        mProgNo = progNo;
    }

    @Override
    public ScreenManager.ScreenId getId() {
        return ScreenManager.ScreenId.PROGRAM_EDIT;
    }

    @Override
    public void entry() {
        Logger.i(TAG, "entry");
        LayoutInflater inflater = (LayoutInflater)mParent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (RelativeLayout)inflater.inflate(R.layout.program_edit, null);
        ImageView btnBack = (ImageView)mView.findViewById(R.id.program_edit_back_button_base);
        btnBack.setOnClickListener(this);
        TextView programNo = (TextView)mView.findViewById(R.id.program_edit_program_no);
        // Locale.ENGLISH keeps ASCII digits and "%03d" pads to three places: program 7 shows
        // "007", while 1234 shows in full.
        programNo.setText(String.format(Locale.ENGLISH, "%03d", mProgNo));

        // A null info and a ProgramInfoException both end with an empty name and a null icon, so
        // the header still renders.
        try {
            ProgramManager.ProgramInfo info = getProgramInfo();
            if (info != null) {
                mProgramName = info.getName().toString();
                mProgramIcon = info.getIcon();
            } else {
                mProgramName = "";
                mProgramIcon = null;
            }
            ImageView programIcon = (ImageView)mView.findViewById(R.id.program_edit_program_icon);
            programIcon.setImageDrawable(mProgramIcon);
            NoWordWrapTextView programName = (NoWordWrapTextView)mView.findViewById(R.id.program_edit_program_name);
            programName.setTextWithWrap(mProgramName);

        } catch (ProgramInfoException e) {
            Logger.e(TAG, "Error occurred, by get program info");
            mProgramName = "";
            mProgramIcon = null;
        }
        // Runs on both paths, so after an exception the icon and name views are still set, to null
        // and empty text.
        ImageView programIcon = (ImageView)mView.findViewById(R.id.program_edit_program_icon);
        programIcon.setImageDrawable(mProgramIcon);
        TextView programName = (TextView)mView.findViewById(R.id.program_edit_program_name);
        programName.setText(mProgramName);

        ListView listView = (ListView)mView.findViewById(R.id.program_edit_listview);

        // The adapter holds operation codes, not labels; adding EDIT before DELETE fixes the row
        // order.
        mAdapter = new EditAdapter(mParent.getContext());
        mAdapter.add(ListItem.OPERATION_EDIT);
        mAdapter.add(ListItem.OPERATION_DELETE);

        listView.setAdapter(mAdapter);
        // Clicks are taken by listeners set on each row's base view in getView, not by list item
        // selection.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);

        // The view must be a child of the flipper before showNext can slide to it.
        mParent.addView(mView); // for show animation
        mParent.setInAnimation(mInFromRightAnimation);
        mParent.setOutAnimation(mOutToRightAnimation);
        mParent.showNext();
    }

    @Override
    public void exit() {
        Logger.i(TAG, "exit");
        // The view is removed only after showPrevious has switched away from it; mView keeps its
        // reference.
        mParent.setInAnimation(mInFromLeftAnimation);
        mParent.setOutAnimation(mOutToLeftAnimation);
        mParent.showPrevious();
        mParent.removeView(mView);
    }

    @Override
    public void update(Bundle params) {
        ImageView programIcon = (ImageView)mView.findViewById(R.id.program_edit_program_icon);
        NoWordWrapTextView programName = (NoWordWrapTextView)mView.findViewById(R.id.program_edit_program_name);
        try {
            ProgramManager.ProgramInfo info = getProgramInfo();
            if (info != null) {
                programIcon.setImageDrawable(info.getIcon());
                programName.setTextWithWrap(info.getName());
            } else {
                programIcon.setImageDrawable(null);
                programName.setText("");
            }

        } catch (ProgramInfoException e) {
            Logger.e(TAG, "Error occurred, by get program info");
            programIcon.setImageDrawable(null);
            programName.setText("");
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.program_edit_back_button_base) {
            // While the flag is false the click is dropped; clearing it before closeScreen blocks
            // repeat clicks until an animation end sets it back.
            if (!mScreenManager.isTouchable()) {
                Logger.i(TAG, "Ignore click back");
                return;
            }
            mScreenManager.setTouchable(false);
            Logger.i(TAG, "Click back");

            Buzzer.play();
            mScreenManager.closeScreen(getId());
        }
    }

    /**
     * The registration screen is built on the flipper's parent ViewGroup, not on the flipper
     * itself, and opened through startScreen.
     */
    private void showProgramRegist(int progNo) {
        ProgramRegist regist = new ProgramRegist((Fragment) mScreenManager, (ViewGroup)mParent.getParent());

        regist.setProgram(progNo);

        mScreenManager.startScreen(regist);
    }

    /**
     * On success a dialog is shown whose button closes this screen; a ProgramInfoException instead
     * shows a generic error dialog and the screen stays open.
     */
    private void deleteProgram(int progNo) {
        try {
            ProgramManager manager = mScreenManager.getProgramManager();

            manager.deleteProgram(progNo);
            Logger.i(TAG, "Deleted program:" + progNo);
            showDeleteSuccess();

        } catch (ProgramInfoException e) {
            Logger.e(TAG, "Error occurred, by delete program");
            showErrorMessage(e);
        }
    }

    private void showDeleteSuccess() {
        final BlueDialog dialog = new ProgramBlueDialog(mParent.getContext(), mScreenManager);
        dialog.setMessage(getString(R.string.txid_scmn_d_delete_program_successed));
        dialog.setPositiveButton(getString(R.string.txid_scmn_b_007),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Buzzer.play();
                        // Nulling these before closeScreen means a later exit passes null
                        // animations to the flipper, so the views switch without the left slide.
                        mInFromLeftAnimation = null;
                        mOutToLeftAnimation = null;
                        mScreenManager.closeScreen(getId());
                        dialog.dismiss();
                    }
                });
        mScreenManager.startDialog(getId(), dialog);
    }

    /**
     * Shows one fixed error text whatever the exception is; its button only plays the buzzer and
     * dismisses.
     */
    private void showErrorMessage(Exception e) {
        final BlueDialog dialog = new ProgramBlueDialog(mParent.getContext(), mScreenManager);
        dialog.setMessage(getString(R.string.txid_scmn_d_009));
        dialog.setPositiveButton(getString(R.string.txid_scmn_b_007),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Buzzer.play();
                        dialog.dismiss();
                    }
                });
        mScreenManager.startDialog(getId(), dialog);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Called for any of the four slides. It turns touch back on, releasing the guard that the
     * click handlers cleared.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (mScreenManager != null) {
            mScreenManager.setTouchable(true);
        }
    }

    /**
     * One row per operation code. Every bind sets a fresh listener, so a recycled row always gets
     * the handler for the code now at its position.
     */
    public class EditAdapter extends ArrayAdapter<Integer> {
        public EditAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // getItem returns an Integer, which is unboxed to int here for the switch.
            int type = getItem(position);
            LayoutInflater inflater = (LayoutInflater)mParent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {
                // Inflates only when there is no recycled view to reuse.
                view = inflater.inflate(R.layout.program_edit_item, null);
            }

            RelativeLayout rel = (RelativeLayout)view.findViewById(R.id.rel);
            TextView text = (TextView)rel.findViewById(R.id.text);

            switch (type) {
                case ListItem.OPERATION_EDIT:
                    text.setText(getString(R.string.txid_scmn_b_edit_program));
                    rel.findViewById(R.id.base).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!mScreenManager.isTouchable()){
                                return;
                            }
                            mScreenManager.setTouchable(false);
                            Logger.i(TAG, "Click edit");

                            Buzzer.play();
                            showProgramRegist(mProgNo);
                        }
                    });
                    break;
                case ListItem.OPERATION_DELETE:
                    text.setText(getString(R.string.txid_scmn_b_delete_the_chosen_program));
                    rel.findViewById(R.id.base).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!mScreenManager.isTouchable()){
                                return;
                            }
                            mScreenManager.setTouchable(false);
                            Logger.i(TAG, "Click delete");

                            Buzzer.play();
                            onDeleteButton();
                        }
                    });
                    break;
                // For an unknown code getView returns null.
                default:
                    Logger.e(TAG, "Invalid position");
                    view = null;
                    break;
            }
            return view;
        }

        /**
         * Confirmation shows the name and icon cached at entry. Confirm dismisses and then deletes
         * mProgNo; cancel, also bound to the back key, only dismisses.
         */
        public void onDeleteButton() {
            final BlueDialog dialog = new ProgramBlueDialog(mParent.getContext(), mScreenManager);
            dialog.setMessage(getString(R.string.txid_scmn_d_delet_the_chosen_program_from_program_list));
            dialog.setProgramIcon(mProgramName, mProgramIcon);
            dialog.setPositiveButton(getString(R.string.txid_scmn_b_delete_the_chosen_program),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.i(TAG, "Delete program");
                            Buzzer.play();
                            dialog.dismiss();

                            deleteProgram(mProgNo);
                        }
                    });
            dialog.setNegativeButton(getString(R.string.txid_scmn_b_not_delete_the_chosen_program),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.i(TAG, "Not delete program");
                            Buzzer.play();
                            dialog.dismiss();

                        }
                    });
            dialog.adaptNegativeButtonToBackKey();
            mScreenManager.startDialog(getId(), dialog);

        }
    }

    /**
     * May return null or throw ProgramInfoException; every caller handles both.
     */
    private ProgramManager.ProgramInfo getProgramInfo() throws ProgramInfoException {
        ProgramManager manager = mScreenManager.getProgramManager();
        return manager.getProgramInfo(mProgNo);
    }

    /**
     * Returns null when the flipper has no Resources.
     */
    private String getString(int id) {
        String ret = null;
        Resources res = mParent.getResources();

        if (res != null) {
            ret = res.getString(id);
        }

        return ret;
    }
}
