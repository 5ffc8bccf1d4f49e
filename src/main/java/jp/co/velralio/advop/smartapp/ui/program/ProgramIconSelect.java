/*
 * Shows a grid of icons for one program: position 0 is the program's default icon and positions 1
 * to N are the program manager's preset icons. On entry it finds the entry whose bitmap matches
 * the one passed to setSelectIcon and highlights it. A grid click records the new choice and
 * reports it to the screen manager: the default icon by resource id, a preset by bitmap.
 * setProgram and setSelectIcon must be called before entry, because entry compares every icon
 * against the given bitmap. Touch is re-enabled at the end of each slide animation.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.Logger;

public class ProgramIconSelect implements Screen, Animation.AnimationListener {

    private static final String TAG = "SA:UI:PG:PrgIconSel";

    private final ScreenManager mScreenManager;
    private final Activity mActivity;
    private final ViewFlipper mParent;
    private final Animation mInFromLeftAnimation; // For backward transition
    private final Animation mOutToRightAnimation;
    private final Animation mInFromRightAnimation; // For forward transition
    private final Animation mOutToLeftAnimation;
    /**
     * Set only between entry and exit; both click handlers check it for null.
     */
    private View mView;

    private int mProgNo;
    /**
     * Index of the highlighted entry, null until a match or a click; getView compares with equals,
     * so null highlights nothing.
     */
    private Integer mSelectIcon;
    private Bitmap mSelectedBitmap;

    public void setProgram(int progNo) {
        mProgNo = progNo;
    }

    public void setSelectIcon(Bitmap bitmap) {
        mSelectedBitmap = bitmap;
    }

    @Override
    public ScreenManager.ScreenId getId() {
        return ScreenManager.ScreenId.PROGRAM_ICONSELECT;
    }

    public ProgramIconSelect(Fragment fragment, ViewFlipper parent) {
        mScreenManager = (ScreenManager)fragment;
        mActivity = fragment.getActivity();
        mParent = parent;
        mInFromLeftAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.program_animation_in_left);
        mOutToRightAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.program_animation_out_right);
        mInFromRightAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.program_animation_in_right);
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
    }

    @Override
    public void entry() {
        Logger.i(TAG, "entry");

        mView = mActivity.getLayoutInflater().inflate(R.layout.program_icon_list, null);

        View backButton = mView.findViewById(R.id.program_icon_list_back_button_base);
        backButton.setOnClickListener(mOnClickBackButton);

        // The list holds the values 0..iconCount; with 3 presets it is [0,1,2,3]. 0 stands for the
        // default icon, and values 1 to 3 are passed to getPresetIcon as they are.
        int iconCount = mScreenManager.getProgramManager().getPresetIconCount();
        List<Integer> list = new ArrayList<Integer>(iconCount + 1);
        for (int i = 0; i < iconCount + 1; i++) {
            list.add(i, i);
            Bitmap icon = null;

            // The default resource is decoded to a Bitmap so sameAs can compare it with the
            // selected bitmap.
            if (i == 0) {
                icon = BitmapFactory.decodeResource(mActivity.getResources(), mScreenManager.getDefaultIcon(mProgNo));
            } else {
                icon = ((BitmapDrawable) mScreenManager.getProgramManager().getPresetIcon(i)).getBitmap();
            }

            // sameAs compares size, config and pixel data; if several entries match, the last one
            // wins.
            if (mSelectedBitmap.sameAs(icon)) {
                mSelectIcon = i;
            }
        }

        GridView listView = (GridView)mView.findViewById(R.id.program_icon_list_gridview);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setAdapter(new ListAdapter(mActivity, list));
        listView.setOnItemClickListener(mOnClickListItem);

        mParent.addView(mView); // for show animation
        mParent.setInAnimation(mInFromRightAnimation);
        mParent.setOutAnimation(mOutToRightAnimation);
        mParent.showNext();
    }

    @Override
    public void exit() {
        Logger.i(TAG, "exit");

        mParent.setInAnimation(mInFromLeftAnimation);
        mParent.setOutAnimation(mOutToLeftAnimation);
        mParent.showPrevious();
        mParent.removeView(mView);
        mView = null;
    }

    @Override
    public void update(Bundle params) {
        // Appends values from the adapter's current count up to iconCount so that newly added
        // presets appear; entries are never removed. Needs entry to have run.
        GridView listView = (GridView)mView.findViewById(R.id.program_icon_list_gridview);
        ListAdapter adapter = (ListAdapter) listView.getAdapter();
        int iconCount = mScreenManager.getProgramManager().getPresetIconCount();
        for (int i = adapter.getCount(); i < iconCount + 1; i++) {
            adapter.add(i);
        }
        adapter.notifyDataSetChanged();
    }

    private View.OnClickListener mOnClickBackButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing when the view is gone or touch is disabled.
            if (mView != null && mScreenManager.isTouchable()) {
                Logger.i(TAG, "Click back");
                Buzzer.play();
                mScreenManager.closeScreen(getId());
            }
        }
    };

    private AdapterView.OnItemClickListener mOnClickListItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            Logger.i(TAG, "Click " + position);

            if (mView != null && mScreenManager.isTouchable()) {
                Buzzer.play();
                @SuppressWarnings("unchecked")
                ArrayAdapter<Integer> arrayAdapter = (ArrayAdapter<Integer>)adapter.getAdapter();
                Integer item = arrayAdapter.getItem(position);
                mSelectIcon = item;
                // item is unboxed here. For the default icon the bitmap comes from the tapped
                // ImageView and the resource id is reported; a preset reports its bitmap.
                if (item == 0) {
                    ImageView icon = (ImageView)view.findViewById(R.id.icon);
                    mSelectedBitmap = ((BitmapDrawable)icon.getDrawable()).getBitmap();
                    mScreenManager.setSelectedIconId(mScreenManager.getDefaultIcon(mProgNo));
                } else {
                    BitmapDrawable drawble = (BitmapDrawable) mScreenManager.getProgramManager().getPresetIcon(item);
                    mSelectedBitmap = drawble.getBitmap();
                    mScreenManager.setSelectedIcon(mSelectedBitmap);
                }
            }
        }
    };

    /**
     * Binds each integer to an icon: 0 to the program's default resource, and any other value to
     * that preset, highlighting the selected entry.
     */
    private class ListAdapter extends ArrayAdapter<Integer> {
        // Layout Inflater
        private final LayoutInflater inflater;

        public ListAdapter(Context context, List<Integer> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuse view
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.program_icon_list_item_, null);
            }

            Integer item = getItem(position);
            ImageView icon = (ImageView)view.findViewById(R.id.icon);

            if (item == 0) {
                icon.setImageResource(mScreenManager.getDefaultIcon(mProgNo));
            } else {
                icon.setImageDrawable(mScreenManager.getProgramManager().getPresetIcon(item));
            }

            ImageView iconImage = (ImageView)view.findViewById(R.id.base);
            // equals rather than ==, since both sides are Integer objects and mSelectIcon may be
            // null.
            if (item.equals(mSelectIcon)) {
                iconImage.setSelected(true);
            } else {
                iconImage.setSelected(false);
            }
            return view;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Runs at the end of either slide and re-enables touch for the back and grid handlers.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (mScreenManager != null) {
            mScreenManager.setTouchable(true);
        }
    }
}
