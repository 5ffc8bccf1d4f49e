/*
 * Shows the copy job's poster setting as a tappable icon tile that has two alternative layouts, an
 * unset tile and a set tile. onCreateView inflates the layout and fills the fixed parts of both
 * tiles once. refresh then shows exactly one tile based on the current job setting. The same
 * refresh runs whenever the app-info or job-setting events in getActions arrive, through the
 * receivers that getActionReceiver looks up. Tapping a tile asks the UI manager to open a popup
 * holding a new PosterFragment. The static helpers derive left and right icon resource ids from a
 * request attribute set without any view.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PosterFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;

public class IconPosterFragment extends SmartCopyFragment implements View.OnClickListener {
    private static final String TAG = "UI:IC:PstrFrg";

    /**
     * Root of the inflated layout; the event receivers, refresh and getLayout all reach views
     * through it. It stays null until onCreateView runs, and refresh returns early while it is
     * null.
     */
    private View mRootView = null;

    /**
     * 対象ATTRIBUTEリスト.
     */
    private static final CopyRequestAttribute[] CHECK_ATTR_LIST = {
            Poster.INTO2, Poster.INTO4, Poster.INTO9};

    /**
     * Feedback string id for each split value, filled once in the static block; refreshSetting
     * looks up the selected poster here.
     */
    private static final Map<Poster, Integer> FEEDBACK_TEXT_TABLE = new HashMap<>();

    /**
     * Both events lead to the same full refresh of the root view, so any change to the job or app
     * info redraws the tile.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap
            = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            /* 応用情報を変更時 */
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
            /* ジョブ設定を変更時 */
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
        }
    };

    static {
        FEEDBACK_TEXT_TABLE.put(Poster.INTO2, R.string.txid_copy_item_feedback_poster_1into2);
        FEEDBACK_TEXT_TABLE.put(Poster.INTO4, R.string.txid_copy_item_feedback_poster_1into4);
        FEEDBACK_TEXT_TABLE.put(Poster.INTO9, R.string.txid_copy_item_feedback_poster_1into9);
    }

    /**
     * インスタンスを生成する.
     * @param jobSetting Job setting
     * @return instance of fragment
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
        // Returns null when the job setting does not support the Poster category, so callers must
        // expect no fragment.
        Fragment fragment = null;
        if (!jobSetting.isSupportedCategory(Poster.class)) {
            Logger.i(TAG, "Not supported Poster");
            return fragment;
        }
        fragment = new IconPosterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // mRootView must be assigned before the setup calls, because getLayout searches mRootView
        // rather than its argument.
        mRootView = inflater.inflate(R.layout.fragment_icon_combine, container, false);
        // The fixed content of both tiles is set up here once; refresh only switches visibility
        // and fills the set tile's variable parts.
        setup4Unset(getLayout(mRootView, false));
        setup4Set(getLayout(mRootView, true));
        refresh(mRootView);
        return mRootView;
    }

    /**
     * ポスターアイコン背景設定.
     * @param layout RelativeLayout
     */
    private void setup4Unset(RelativeLayout layout) {
        TextView title = (TextView) layout.findViewById(R.id.icon_title);
        title.setText(getString(R.string.txid_copy_poster_title));

        ImageView popup = (ImageView) layout.findViewById(R.id.icon_popup);
        popup.setVisibility(View.VISIBLE);

        // The unset tile always shows the generic no-setting icon and the unset text; only the set
        // tile's content changes with the selection.
        ImageView imageUnsetIcon = (ImageView) layout.findViewById(R.id.icon_image);
        imageUnsetIcon.setImageDrawable(
                getResources().getDrawable(R.drawable.icon_setting_none_16));

        TextView titleUnsetView = (TextView) layout.findViewById(R.id.icon_feedback);
        titleUnsetView.setText(getString(R.string.txid_scmn_f_unset));

        // Both tiles register this fragment as their listener, so a tap on either opens the same
        // popup.
        layout.setOnClickListener(this);
    }

    /**
     * アイコン全部表示設定.
     * @param layout RelativeLayout
     */
    private void setup4Set(RelativeLayout layout) {
        // Only the title and popup marker are fixed here; the set tile's images and feedback text
        // are written by refreshSetting on each refresh.
        TextView title = (TextView) layout.findViewById(R.id.icon_title);
        title.setText(getString(R.string.txid_copy_poster_title));

        ImageView popup = (ImageView) layout.findViewById(R.id.icon_popup);
        popup.setVisibility(View.VISIBLE);

        layout.setOnClickListener(this);
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Yields null for any action id that is not one of the two in the map.
        return mCopyUIEventMap.get(action);
    }

    /**
     * refresh function.
     * @param view View
     */
    private void refresh(View view) {
        if (view == null) {
            return;
        }
        final RelativeLayout layoutUnset = getLayout(mRootView, false);
        final RelativeLayout layoutSet = getLayout(mRootView, true);
        final CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // Without a job setting the unset tile is shown, and refresh returns before the conflict
        // marking below.
        if (jobSetting == null) {
            layoutSet.setVisibility(View.GONE);
            layoutUnset.setVisibility(View.VISIBLE);
            return;
        }
        if (!isSetPoster(getJobSettingDataHolder())) {
            layoutSet.setVisibility(View.GONE);
            layoutUnset.setVisibility(View.VISIBLE);
        } else {
            final CopyConfigurationDataHolder config = getConfigurationDataHolder();
            refreshSetting(layoutSet, jobSetting, config);
            layoutUnset.setVisibility(View.GONE);
            layoutSet.setVisibility(View.VISIBLE);
        }
        // Conflict marking is applied to both tiles, including the hidden one, so whichever tile
        // is shown next already carries it.
        setKeyConflictingAttributes(layoutUnset, CHECK_ATTR_LIST, this);
        setKeyConflictingAttributes(layoutSet, CHECK_ATTR_LIST, this);
    }

    /**
     * ウィンドウの表示/非表示を行う.
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Taps are ignored while the UI manager reports it is not touchable. Touch is switched off
        // before the popup event is sent, so repeated taps cannot queue a second popup.
        if (getUIManager().isTouchable()) {
            getUIManager().setTouchable(false);
            Logger.i(TAG, "Click");
            Buzzer.onBuzzer(0);
            ParamSet param = new ParamSet();
            param.put("FRAGMENT", PosterFragment.newInstance());
            getUIManager().sendUIEvent(
                    new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
        }
    }

    /**
     * refreshSetting function.
     * @param layout RelativeLayout
     * @param jobSetting CopyJobSettingDataHolder
     * @param config CopyConfigurationDataHolder
     */
    private void refreshSetting(RelativeLayout layout, CopyJobSettingDataHolder jobSetting,
            CopyConfigurationDataHolder config) {
        // The left image always shows the NONE poster image and the right image shows the selected
        // value, giving a before-and-after pair. A null resource id leaves the previous image in
        // place.
        ImageView leftIconPoster = (ImageView) layout.findViewById(R.id.icon_image_left);
        Integer imageLeft = CopyResource.getPosterImageResId(Poster.NONE);
        if (imageLeft != null) {
            leftIconPoster.setImageResource(imageLeft);
        }
        ImageView posterIcon = (ImageView) layout.findViewById(R.id.icon_image_right);
        Poster poster = (Poster) jobSetting.getSelectedAttribute(Poster.class);
        Integer image = CopyResource.getPosterImageResId(poster);
        if (image != null) {
            posterIcon.setImageResource(image);
        }
        TextView posterText = (TextView) layout.findViewById(R.id.icon_feedback);

        // The feedback text comes from the table, for example INTO4 selects the 1-into-4 feedback
        // string.
        String text = getString(FEEDBACK_TEXT_TABLE.get(poster));
        posterText.setText(text);
    }

    /**
     * ポスターのレイアウトを返却する.
     * @param rootView root view
     * @param isSetting ポスターアイコン背景設定/ ポスターアイコン全部表示設定
     * @return ポスターレイアウト
     */
    private RelativeLayout getLayout(View rootView, boolean isSetting) {
        int id;
        // true selects the set tile (layout_e_bt_small_06) and false selects the unset tile
        // (layout_e_bt_small_01).
        if (isSetting) {
            id = R.id.layout_e_bt_small_06;
        } else {
            id = R.id.layout_e_bt_small_01;
        }
        return (RelativeLayout) mRootView.findViewById(id);
    }

    @Override
    public boolean isSetting(CopyJobSettingDataHolder jobSetting,
            CopyConfigurationDataHolder configHolder) {
        // A missing job setting counts as not set; otherwise the result comes from isSetPoster.
        return jobSetting == null ? false : isSetPoster(jobSetting);
    }

    /**
     * Get ICON otherthan none.
     *
     * @param attrs copy request attribute set
     * @return icon resource id
     */
    public static int getIconResourceIdLeft(CopyRequestAttributeSet attrs) {
        // Any value other than NONE, null included, goes on to the NONE poster image. For example
        // INTO4 returns that image's id, while NONE returns -1.
        Poster poster = (Poster) attrs.get(Poster.class);

        if (!Poster.NONE.equals(poster)) {
            Integer leftIconPoster = CopyResource.getPosterImageResId(Poster.NONE);
            if (leftIconPoster != null) {
                return leftIconPoster;
            }
        }
        // -1 also results when CopyResource has no image for NONE.
        return -1;
    }

    /**
     * Get ICON POSTER.
     *
     * @param attrs copy request attribute set
     * @return icon resource id
     */
    public static int getIconResourceIdRight(CopyRequestAttributeSet attrs) {
        // For a value other than NONE this returns the selected poster's own image. For example
        // INTO9 gives its image id, while NONE or a value without an image gives -1.
        Poster poster = (Poster) attrs.get(Poster.class);

        if (!Poster.NONE.equals(poster)) {
            Integer posterImage = CopyResource.getPosterImageResId(poster);
            if (posterImage != null) {
                return posterImage;
            }
        }
        return -1;
    }
}
