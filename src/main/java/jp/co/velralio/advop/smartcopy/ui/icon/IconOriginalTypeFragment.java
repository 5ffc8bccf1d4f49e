/*
 * Shows the selected original type as a small tile with an icon and a label, and opens the
 * original-type settings screen when the tile is tapped. newInstance returns null when the job
 * setting does not support OriginalType, so callers must be ready to get no tile. onCreateView
 * inflates the tile, shows its slide marker and calls refresh. refresh reads the selected
 * OriginalType from the job setting holder, plus the DarkBackgroundLevel in the dark-background
 * case, and shows one of two image views. The three registered UI events each re-run refresh on
 * the stored root view, and the static getIconResourceId applies the same icon choice to a request
 * attribute set without any view.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.OriginalTypeFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;

/**
 * This is fragment displaying original type setting information.
 */
public class IconOriginalTypeFragment extends SmartCopyFragment implements View.OnClickListener {

    private static final String TAG = "UI:IC:OrgTypFrg";
    /**
     * Kept so the event receivers can refresh the tile later; it stays null until onCreateView
     * runs, and refresh returns at once in that case.
     */
    private View mRootView = null;

    /**
     * Label shown under the icon for each original type. The three text/photo variants share one
     * label and the three photo variants share another, so PHOTO_PRINTED and PHOTO_COPIED read the
     * same. A type not in this table leaves the previous label in place.
     */
    private static final Map<OriginalType, Integer> FEEDBACK_TEXT_TABLE = new HashMap<OriginalType, Integer>();
    static {
        FEEDBACK_TEXT_TABLE.put(OriginalType.TEXT,                      R.string.txid_copy_item_title_originaltype_text);
        FEEDBACK_TEXT_TABLE.put(OriginalType.TEXT_PHOTO_GLOSSY,         R.string.txid_copy_item_title_originaltype_text_photo);
        FEEDBACK_TEXT_TABLE.put(OriginalType.TEXT_PHOTO_PRINTED,        R.string.txid_copy_item_title_originaltype_text_photo);
        FEEDBACK_TEXT_TABLE.put(OriginalType.TEXT_PHOTO_COPIES,         R.string.txid_copy_item_title_originaltype_text_photo);
        FEEDBACK_TEXT_TABLE.put(OriginalType.PHOTO_GLOSSY,              R.string.txid_copy_item_title_originaltype_photo);
        FEEDBACK_TEXT_TABLE.put(OriginalType.PHOTO_PRINTED,             R.string.txid_copy_item_title_originaltype_photo);
        FEEDBACK_TEXT_TABLE.put(OriginalType.PHOTO_COPIED,              R.string.txid_copy_item_title_originaltype_photo);
        FEEDBACK_TEXT_TABLE.put(OriginalType.PALE,                      R.string.txid_copy_item_title_originaltype_pale);
        FEEDBACK_TEXT_TABLE.put(OriginalType.GENERATION_COPY,           R.string.txid_copy_item_title_originaltype_generation_copy);
        FEEDBACK_TEXT_TABLE.put(OriginalType.MAP,                       R.string.txid_copy_item_title_originaltype_map);
        FEEDBACK_TEXT_TABLE.put(OriginalType.HIGHLIGHT_PEN,             R.string.txid_copy_item_title_originaltype_highlight_pen);
        FEEDBACK_TEXT_TABLE.put(OriginalType.INKJET_OUTPUT,             R.string.txid_copy_item_title_originaltype_inkjet_output);
        FEEDBACK_TEXT_TABLE.put(OriginalType.DRAWING,                   R.string.txid_copy_item_title_originaltype_drawing);
        FEEDBACK_TEXT_TABLE.put(OriginalType.BACKGROUND_LINES,          R.string.txid_copy_item_title_originaltype_background_lines);
        FEEDBACK_TEXT_TABLE.put(OriginalType.PATCHED_ORIGINAL,          R.string.txid_copy_item_title_originaltype_patched_original);
        FEEDBACK_TEXT_TABLE.put(OriginalType.DARK_BACKGROUND,           R.string.txid_copy_item_title_originaltype_dark_background);
        FEEDBACK_TEXT_TABLE.put(OriginalType.REMOVE_BACKGROUND,         R.string.txid_copy_item_title_originaltype_remove_background);
    }

    /**
     * Icons for the glossy, printed and copied variants: 09, 08 and 10 respectively, shared
     * between the text/photo and photo families.
     */
    private static final Map<OriginalType, Integer> FEEDBACK_ICON_TABLE = new HashMap<OriginalType, Integer>();
    static {
        FEEDBACK_ICON_TABLE.put(OriginalType.TEXT_PHOTO_GLOSSY,         R.raw.icon_value_originaltype_09);
        FEEDBACK_ICON_TABLE.put(OriginalType.TEXT_PHOTO_PRINTED,        R.raw.icon_value_originaltype_08);
        FEEDBACK_ICON_TABLE.put(OriginalType.TEXT_PHOTO_COPIES,         R.raw.icon_value_originaltype_10);
        FEEDBACK_ICON_TABLE.put(OriginalType.PHOTO_GLOSSY,              R.raw.icon_value_originaltype_09);
        FEEDBACK_ICON_TABLE.put(OriginalType.PHOTO_PRINTED,             R.raw.icon_value_originaltype_08);
        FEEDBACK_ICON_TABLE.put(OriginalType.PHOTO_COPIED,              R.raw.icon_value_originaltype_10);
    }

    /**
     * Used by both refresh and getIconResourceId; any level outside these three has no entry and
     * gets no icon.
     */
    private static final Map<DarkBackgroundLevel, Integer> DARK_BACKGROUND_LEVEL_ICON_TABLE = new HashMap<DarkBackgroundLevel, Integer>();
    static {
        DARK_BACKGROUND_LEVEL_ICON_TABLE.put(DarkBackgroundLevel.LOW,    R.drawable.icon_setting_darkbackground_01);
        DARK_BACKGROUND_LEVEL_ICON_TABLE.put(DarkBackgroundLevel.MIDDLE, R.drawable.icon_setting_darkbackground_02);
        DARK_BACKGROUND_LEVEL_ICON_TABLE.put(DarkBackgroundLevel.HIGH,   R.drawable.icon_setting_darkbackground_03);
    }

    /**
     * Create an instance of IconOriginalTypeFragment.
     * @return Fragment
     */
    public static Fragment newInstance(CopyJobSettingDataHolder jobSettingDataHolder) {

        // A null result means this tile is not shown, so the caller must check for it.
        if (!jobSettingDataHolder.isSupportedCategory(OriginalType.class)) {
            Logger.i(TAG, "Not supported OriginalType");
            return null;
        }

        return new IconOriginalTypeFragment();
    }

    /**
     * Built as an EnumMap filled in an instance initializer. getActionReceiver looks up receivers
     * here, so every id returned by getActions needs an entry; an id without one would give a null
     * receiver. All three events only redraw the tile.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class){
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver(){
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refresh(mRootView);
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refresh(mRootView);
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refresh(mRootView);
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching, because the returned view is attached to the container.
        mRootView = inflater.inflate(R.layout.e_bt_small_08_ex, container, false);

        // set text to title by hard code
        TextView textTitle = (TextView) mRootView.findViewById(R.id.icon_title);
        textTitle.setText(R.string.txid_copy_title_originalType);

        // setup runs before refresh so the slide marker is visible from the first draw, and
        // refresh then fills in the current setting.
        setup(mRootView);
        refresh(mRootView);

        return mRootView;
    }

    @Override
    protected GenericId[] getActions() {
        // Events this fragment subscribes to; each is paired with a receiver in mCopyUIEventMap.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    private void setup(View rootView) {

        ((ImageView)rootView.findViewById(R.id.icon_slide)).setVisibility(View.VISIBLE);
    }

    private void refresh(View rootView) {

        // Guards against an event that arrives before onCreateView has stored the root view.
        if (rootView == null) {
            return;
        }

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

		OriginalType originalType = (OriginalType) jobSetting
        		.getSelectedAttribute(OriginalType.class);
        ImageView imageIcon = (ImageView) rootView.findViewById(R.id.icon_image);
        ImageView imageIconDarkBackground = (ImageView) rootView.findViewById(R.id.icon_image_dark_background);

        // Dark background uses its own image view holding a level-specific drawable, and the other
        // view is hidden so only one icon shows. For example, DARK_BACKGROUND with MIDDLE sets
        // icon_setting_darkbackground_02 and makes icon_image GONE.
        if (OriginalType.DARK_BACKGROUND.equals(originalType)) {
            DarkBackgroundLevel darkLevel = (DarkBackgroundLevel) jobSetting.getSelectedAttribute(DarkBackgroundLevel.class);
            Integer resId = DARK_BACKGROUND_LEVEL_ICON_TABLE.get(darkLevel);
            // If the level has no entry, the dark-background view keeps whatever drawable it had
            // before but is still made visible.
            if (resId != null) {
                imageIconDarkBackground.setImageDrawable(ImageResource.getImageDrawable(getResources(), resId));
            }
            // Display dark background icon
            imageIconDarkBackground.setVisibility(View.VISIBLE);
            imageIcon.setVisibility(View.GONE);
        } else {
            // Every other type takes its icon from CopyResource; a null id leaves the previous
            // drawable showing.
            Integer resId = CopyResource.getSmallImageResId(originalType);
            if (resId != null) {
                imageIcon.setImageDrawable(ImageResource.getImageDrawable(getResources(), resId));
            }
            imageIcon.setVisibility(View.VISIBLE);
            imageIconDarkBackground.setVisibility(View.GONE);
        }
        // The label is looked up separately from the icon, so it is updated in both branches
        // above.
        Integer textId = FEEDBACK_TEXT_TABLE.get(originalType);
        if (textId != null) {
            TextView textFeedback = (TextView) rootView.findViewById(R.id.icon_feedback);
            textFeedback.setText(getString(textId));
        }
        // Runs on every refresh, so whatever it applies to the OriginalType category follows each
        // setting change.
        setKeyConflictingCategory(rootView, OriginalType.class, this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_e_bt_small_08_ex:
                // setTouchable(false) is called before the event is sent, so a second tap arriving
                // in the meantime fails the isTouchable check and opens nothing.
                if(getUIManager().isTouchable()){
                	getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click");
                    Buzzer.onBuzzer(0);
                    
                    ParamSet param = new ParamSet();
                    // A new OriginalTypeFragment is passed under the "FRAGMENT" key as the screen
                    // that UIEVENT_SHOW_BASE_SETTING should show.
                    param.put("FRAGMENT", OriginalTypeFragment.newInstance());
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
                }
                break;

            default:
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }
    }

    /**
     * Get a icon resource id of copy original type.
     * @param attrs Copy attribute
     * @return icon image id
     */
    public static int getIconResourceId(CopyRequestAttributeSet attrs) {
    	// -1 is the result when no icon is found. Dark background with an unmapped level, or
    	// another type whose CopyResource lookup returns null, both end up as -1.
    	int iconId = -1;
		OriginalType originalType = (OriginalType) attrs
        		.get(OriginalType.class);
        if (OriginalType.DARK_BACKGROUND.equals(originalType)) {
            DarkBackgroundLevel darkLevel = (DarkBackgroundLevel) attrs.get(DarkBackgroundLevel.class);
            Integer levelResId = DARK_BACKGROUND_LEVEL_ICON_TABLE.get(darkLevel);
            iconId = (levelResId == null) ? -1 : levelResId;
        } else {
            Integer resId =  CopyResource.getSmallImageResId(originalType);
            iconId = (resId == null) ? -1 : resId;
        }
        return iconId;
    }
}
