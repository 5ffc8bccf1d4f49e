/*
 * Shows the orientation choices for a copy job's originals: four radio rows (readable, unreadable
 * and a reverse variant of each) and a confirm toggle. onCreateView inflates the layout, fills
 * each row's label and icon, wires every clickable view to onClick, and then calls refresh. A row
 * click writes a matching pair of OriginalOrientation and OriginalReverseOrientation values into
 * the shared job setting holder and sends an update event. The two events held in mCopyUIEventMap
 * call refresh, which redraws the preview image, row visibility, the selection, conflict state and
 * the confirm key from the holder and from the application object.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientationConfirm;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;

/**
 * Input screen for Original Orientation selection.
 */
public class OriginalOrientationFragment extends SmartCopyFragment implements View.OnClickListener {
    /**
     * Tag passed to every Logger call in this fragment.
     */
    private static final String TAG = "UI:MA:OrgOrentFrg";
    /**
     * Set in onCreateView; refresh reads this field directly as well as its parameter, so refresh
     * must not run before the view has been inflated.
     */
    private View mRootView;

    /**
     * Map of LocalUIEvent IDs and callback method
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // Built with an instance initializer on an anonymous EnumMap subclass; both receivers
            // only redraw from current settings, so the two events need no different handling.
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
        }
    };

    /**
     * The arguments bundle is left empty; nothing in this class reads it back.
     */
    @SuppressWarnings("javadoc")
    public static Fragment newInstance() {
        Fragment fragment = new OriginalOrientationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates View
        mRootView = inflater.inflate(R.layout.fragment_originalorientation_input, container, false);

        // Title bar
        RelativeLayout titleView = (RelativeLayout) mRootView
                .findViewById(R.id.top_title_layout);

        // Setup Title
        TextView titleName = (TextView) titleView.findViewById(R.id.top_title_titlename);
        titleName.setText(getText(R.string.txid_copy_othersettings_orgdir_title));

        // Setup a title keys
        titleView.findViewById(R.id.top_title_bkarea).setOnClickListener(this);
        RelativeLayout imageBack = (RelativeLayout) titleView.findViewById(R.id.top_title_bkarea);
        imageBack.setOnClickListener(this);
        // The back area gets the same click handling as the title key, and is also handed to the
        // base class through registBackkey.
        registBackkey(imageBack);

        RelativeLayout readable = (RelativeLayout) mRootView
                .findViewById(R.id.orgset_readable);
        TextView readableTxt = (TextView) readable.findViewById(R.id.list_1row_title);
        // The label uses the first entry of the resource id array CopyResource returns for this
        // value; refresh makes the same kind of lookup with 4 to get the preview image.
        int readId = CopyResource.getAttributeResId(OriginalOrientation.READABLE, 16)[0];
        readableTxt.setText(getString(readId));
        ImageView readableImageView = (ImageView) readable.findViewById(R.id.list_1row_icon_readable);
        Integer readIconId = CopyResource.getSmallImageResId(OriginalOrientation.READABLE);
        // When no small icon id is found, the ImageView keeps whatever the layout gave it.
        if (readIconId != null) {
            readableImageView.setImageDrawable(
                    ImageResource.getImageDrawable(getResources(), readIconId));
        }
        readable.setOnClickListener(this);

        RelativeLayout unreadable = (RelativeLayout) mRootView
                .findViewById(R.id.orgset_unreadable);
        TextView unreadableTxt = (TextView) unreadable.findViewById(R.id.list_1row_title);
        int unreadId = CopyResource.getAttributeResId(OriginalOrientation.UNREADABLE, 16)[0];
        unreadableTxt.setText(getString(unreadId));
        ImageView unreadableImageView = (ImageView) unreadable.findViewById(R.id.list_1row_icon_readable);
        Integer unreadIconId = CopyResource.getSmallImageResId(OriginalOrientation.UNREADABLE);
        if (unreadIconId != null) {
            unreadableImageView.setImageDrawable(
                    ImageResource.getImageDrawable(getResources(), unreadIconId));
        }
        unreadable.setOnClickListener(this);

        RelativeLayout readableReverse = (RelativeLayout) mRootView
                .findViewById(R.id.orgset_readableReverse);
        TextView readableReverseTxt = (TextView) readableReverse.findViewById(R.id.list_1row_title);
        // The reverse rows use fixed string and raw icon resources instead of CopyResource
        // lookups, because reverse is a separate attribute rather than an OriginalOrientation
        // value.
        int readReverseId = R.string.txid_scmn_orient_btn_readable_reverse;
        readableReverseTxt.setText(getString(readReverseId));
        ImageView readableReverseImageView = (ImageView) readableReverse.findViewById(R.id.list_1row_icon_readable);
        Integer readReverseIconId = R.raw.icon_value_readable_03;
        if (readReverseIconId != null) {
            readableReverseImageView.setImageDrawable(
                    ImageResource.getImageDrawable(getResources(), readReverseIconId));
        }
        readableReverse.setOnClickListener(this);

        RelativeLayout unreadableReverse = (RelativeLayout) mRootView
                .findViewById(R.id.orgset_unreadableReverse);
        TextView unreadableReverseTxt = (TextView) unreadableReverse.findViewById(R.id.list_1row_title);
        int unreadReverseId = R.string.txid_scmn_orient_btn_unreadable_reverse;
        unreadableReverseTxt.setText(getString(unreadReverseId));
        ImageView unreadableReverseImageView = (ImageView) unreadableReverse.findViewById(R.id.list_1row_icon_readable);
        Integer unreadReverseIconId = R.raw.icon_value_readable_04;
        if (unreadReverseIconId != null) {
            unreadableReverseImageView.setImageDrawable(
                    ImageResource.getImageDrawable(getResources(), unreadReverseIconId));
        }
        unreadableReverse.setOnClickListener(this);

        View confirmBtn = mRootView.findViewById(R.id.orgset_confirm_btn);
        confirmBtn.setOnClickListener(this);

        // Runs once here so the first frame already shows the current job settings; later redraws
        // come only from the event receivers.
        refresh(mRootView);
        return mRootView;
    }


    /**
     * Derives all visible state from the holder and the application on each call, so calling it
     * again with unchanged settings gives the same screen.
     */
    private void refresh(View rootView) {
        ImageView rImageView = (ImageView) rootView.findViewById(R.id.orientation_image);
        CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();

        OriginalOrientation item =
                (OriginalOrientation) dataHolder.getSelectedAttribute(OriginalOrientation.class);
        // item and itemReverse are both dereferenced below, so the holder must return a selected
        // value for each of the two attributes.
        int id = CopyResource.getAttributeResId(item, 4)[0];
        OriginalReverseOrientation itemReverse =
                (OriginalReverseOrientation) dataHolder.getSelectedAttribute(OriginalReverseOrientation.class);
        // With reverse OFF the preview comes from CopyResource; with reverse ON it is a fixed
        // drawable, for example UNREADABLE plus ON gives icon_illust_readable_06, and READABLE
        // plus ON gives icon_illust_readable_02.
        if (itemReverse == OriginalReverseOrientation.OFF) {
            rImageView.setImageResource(id);
        } else {
            if (item == OriginalOrientation.READABLE) {
                rImageView.setImageResource(R.drawable.icon_illust_readable_02);
            } else {
                rImageView.setImageResource(R.drawable.icon_illust_readable_06);
            }
        }

        RelativeLayout readable = (RelativeLayout) mRootView
                .findViewById(R.id.orgset_readable);
        RelativeLayout unreadable = (RelativeLayout) mRootView
                .findViewById(R.id.orgset_unreadable);

        RelativeLayout readableReverse = (RelativeLayout) mRootView
                .findViewById(R.id.orgset_readableReverse);
        RelativeLayout unreadableReverse = (RelativeLayout) mRootView
                .findViewById(R.id.orgset_unreadableReverse);

        View readableBk = readable.findViewById(R.id.list_1row_back);
        View readableRd = readable.findViewById(R.id.list_1row_title_radio);
        View unreadableBk = unreadable.findViewById(R.id.list_1row_back);
        View unreadableRd = unreadable.findViewById(R.id.list_1row_title_radio);

        View readableReverseBk = readableReverse.findViewById(R.id.list_1row_back);
        View readableReverseRd = readableReverse.findViewById(R.id.list_1row_title_radio);
        View unreadableReverseBk = unreadableReverse.findViewById(R.id.list_1row_back);
        View unreadableReverseRd = unreadableReverse.findViewById(R.id.list_1row_title_radio);

        // Show or hide buttons according to supported features

        Boolean readableVisible = dataHolder.isSupportedAttribute(OriginalOrientation.READABLE);
        readable.setVisibility(readableVisible ? View.VISIBLE : View.GONE);

        Boolean unreadableVisible = dataHolder.isSupportedAttribute(OriginalOrientation.UNREADABLE);
        unreadable.setVisibility(unreadableVisible ? View.VISIBLE : View.GONE);

        // Reverse buttons are shown only when reverse orientation is supported
        Boolean readableReverseVisible = dataHolder.isSupportedAttribute(OriginalReverseOrientation.ON);
        // One support check on OriginalReverseOrientation.ON decides the visibility of both
        // reverse rows together.
        readableReverse.setVisibility(readableReverseVisible ? View.VISIBLE : View.GONE);
        unreadableReverse.setVisibility(readableReverseVisible ? View.VISIBLE : View.GONE);
        // Display selected state
        Boolean isReadable = item.equals(OriginalOrientation.READABLE);
        Boolean isReverse = itemReverse.equals(OriginalReverseOrientation.ON);
        // Exactly one of the four rows is marked selected: READABLE with OFF marks the readable
        // row, while UNREADABLE with ON marks the unreadable reverse row. Any orientation other
        // than READABLE counts as unreadable here.
        readableBk.setSelected(isReadable & !isReverse);
        readableRd.setSelected(isReadable & !isReverse);
        unreadableBk.setSelected(!isReadable & !isReverse);
        unreadableRd.setSelected(!isReadable & !isReverse);
        readableReverseBk.setSelected(isReadable & isReverse);
        readableReverseRd.setSelected(isReadable & isReverse);
        unreadableReverseBk.setSelected(!isReadable & isReverse);
        unreadableReverseRd.setSelected(!isReadable & isReverse);

        // Disabled when a key conflict occurs
        setKeyConflictingAttribute(readable, OriginalOrientation.READABLE, this);
        setKeyConflictingAttribute(unreadable, OriginalOrientation.UNREADABLE, this);
        // Each reverse row is checked for conflicts against the same orientation value as its
        // plain counterpart, because the reverse state is not part of that check.
        setKeyConflictingAttribute(readableReverse, OriginalOrientation.READABLE, this);
        setKeyConflictingAttribute(unreadableReverse, OriginalOrientation.UNREADABLE, this);

        View confirmBtn = mRootView.findViewById(R.id.orgset_confirm_btn);
        View confirmChk = mRootView.findViewById(R.id.orgset_confirm_chk);
        // When getApplication returns null, the confirm key and check mark are shown as not
        // selected.
        boolean confirm = false;
        SmartCopyApplication app = getApplication();
        if (app != null) {
            confirm = app.isOriginalOrientationConfirm();
        }
        confirmBtn.setSelected(confirm);
        confirmChk.setSelected(confirm);

        // The confirm key is available only when the "Original Orientation confirm" category is enabled
        setKeyAvailability(confirmBtn, dataHolder
                .isEnabledCategory(OriginalOrientationConfirm.class));
    }

    @Override
    protected GenericId[] getActions() {
        // Must list the same ids as the keys of mCopyUIEventMap, since getActionReceiver only
        // looks them up there.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
                };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Ids that are not in the map yield null from the EnumMap.
        return mCopyUIEventMap.get(action);
    }

    @Override
    public void onClick(View v) {
        // No branch calls refresh directly; the screen changes only when one of the events in
        // mCopyUIEventMap reaches this fragment.
        switch (v.getId()) {
        case R.id.orgset_readable:
            Logger.i(TAG, "Click readable");
            Buzzer.onBuzzer(0);
            // The plain rows force reverse to OFF, so choosing one clears an earlier reverse
            // choice; both attributes are set before the update is sent.
            getJobSettingDataHolder().setSelectedAttribute(
                    OriginalOrientation.class, OriginalOrientation.READABLE);
            getJobSettingDataHolder().setSelectedAttribute(
                    OriginalReverseOrientation.class, OriginalReverseOrientation.OFF);
            sendUIEventUpdJobSetting();
            break;

        case R.id.orgset_unreadable:
            Logger.i(TAG, "Click unreadable");
            Buzzer.onBuzzer(0);
            getJobSettingDataHolder().setSelectedAttribute(
                    OriginalOrientation.class, OriginalOrientation.UNREADABLE);
            getJobSettingDataHolder().setSelectedAttribute(
                    OriginalReverseOrientation.class, OriginalReverseOrientation.OFF);
            sendUIEventUpdJobSetting();
            break;

        // Flips the confirm flag held in the application, not in the job setting holder; false
        // becomes true and the reverse. When the application is null nothing is flipped, but the
        // update is still sent.
        case R.id.orgset_confirm_btn:
            Logger.i(TAG, "Click confrim");
            Buzzer.onBuzzer(0);
            SmartCopyApplication app = getApplication();
            boolean selected;
            if (app != null) {
                selected = app.isOriginalOrientationConfirm();
                app.setOriginalOrientationConfirm(!selected);
                Logger.i(TAG, "Set confirm:" + !selected);
            }
            sendUIEventUpdJobSetting();
            break;

        case R.id.orgset_readableReverse:
            Logger.i(TAG, "Click readable_reverse");
            Buzzer.onBuzzer(0);
            getJobSettingDataHolder().setSelectedAttribute(
                    OriginalOrientation.class, OriginalOrientation.READABLE);
            // The reverse rows differ from the plain rows only in writing ON here.
            getJobSettingDataHolder().setSelectedAttribute(
                    OriginalReverseOrientation.class, OriginalReverseOrientation.ON);
            sendUIEventUpdJobSetting();
            break;
        case R.id.orgset_unreadableReverse:
            Logger.i(TAG, "Click unreadable_reverse");
            Buzzer.onBuzzer(0);
            getJobSettingDataHolder().setSelectedAttribute(
                    OriginalOrientation.class, OriginalOrientation.UNREADABLE);
            getJobSettingDataHolder().setSelectedAttribute(
                    OriginalReverseOrientation.class, OriginalReverseOrientation.ON);
            sendUIEventUpdJobSetting();
            break;             
        // Close this screen
        case R.id.top_title_bkarea:
            // Touch is turned off before the close event is sent, so repeated taps on the back
            // area send at most one close while it stays off.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click back");
                Buzzer.onBuzzer(0);
                sendUIEventCloseScreen(this);
            }
            break;

        default:
            // If it's not defined button
            Logger.e(TAG, "Click invalid button:" + v.getId());
            break;
        }
    }
}
