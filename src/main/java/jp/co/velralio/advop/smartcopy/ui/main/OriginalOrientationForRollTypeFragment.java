/*
 * Shows the original-orientation settings screen for a roll-type device and keeps it in step with
 * the copy job settings. onCreateView checks once whether reverse orientation is supported. If it
 * is not, it inflates a 2-way layout with insert-edge rows and a confirm toggle; if it is, it
 * inflates a 4-way layout with reverse rows. Both layouts share the title bar and the readable and
 * unreadable rows, and refresh is then run. Clicks write choices into the job setting data holder
 * (or the application, for confirm) and send an update event, and the receivers in mCopyUIEventMap
 * redraw the screen by calling refresh.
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalInsertEdge;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientationConfirm;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;

/**
 * The fragment is its own click listener for every row and the back area, and onClick tells them
 * apart by view id.
 */
public class OriginalOrientationForRollTypeFragment extends SmartCopyFragment implements
        View.OnClickListener {
    /**
     * Tag passed to every Logger call in onClick.
     */
    private static final String TAG = "UI:MA:OrgOrentMochaFrg";
    /**
     * Set in onCreateView before refresh first runs. refresh branches on it to decide which
     * layout's rows to look up, so it must match the layout that was inflated.
     */
    private boolean mIsSupportedReverse;
    /**
     * The view inflated in onCreateView. The event receivers pass it to refresh, and refresh looks
     * up most rows through this field rather than through its parameter.
     */
    private View mRootView;

    /**
     * Arguments are an empty Bundle, because all state shown on screen is read from the job
     * setting data holder instead.
     */
    public static Fragment newInstance() {
        Fragment fragment = new OriginalOrientationForRollTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates one of two layouts, sets labels, icons and listeners on each row, then calls
     * refresh so the highlights match the current settings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // check if the device supports "Reverse" of the original orientation
        CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
        // This single support check picks the layout, and the result is stored for refresh.
        mIsSupportedReverse = dataHolder.isSupportedAttribute(OriginalReverseOrientation.ON);

        // No reverse support means the 2-way layout. It has short/long insert-edge rows and a
        // confirm button, and no reverse rows.
        if (!mIsSupportedReverse) {
            // inflate the root view from XML
            mRootView = inflater.inflate(R.layout.fragment_originalorientation_for_rolltype_2way_input,
                    container, false);
            // Set up in the short edge
            RelativeLayout insertEdgeShort = (RelativeLayout)mRootView.findViewById(R.id.insert_edge_short);
            // Each row reuses the same two-row item layout, so the title and figure are found
            // inside the row view, not in the root.
            TextView insertEdgeShortTv = (TextView)insertEdgeShort.findViewById(R.id.list_2row_title);
            insertEdgeShortTv.setText(getResources().getString(R.string.txid_copy_b_short_edge));
            ImageView insertEdgeShortImg = (ImageView)insertEdgeShort.findViewById(R.id.list_2row_figure);
            insertEdgeShortImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_orient_01));
            // The listener is on the whole row. onClick matches it by the row id, not by the inner
            // views.
            insertEdgeShort.setOnClickListener(this);

            // Set up in the long edge
            RelativeLayout insertEdgeLong = (RelativeLayout)mRootView.findViewById(R.id.insert_edge_long);
            TextView insertEdgeLongTv = (TextView)insertEdgeLong.findViewById(R.id.list_2row_title);
            insertEdgeLongTv.setText(getResources().getString(R.string.txid_copy_b_long_edge));
            ImageView insertEdgeLongImg = (ImageView)insertEdgeLong.findViewById(R.id.list_2row_figure);
            insertEdgeLongImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_orient_02));
            insertEdgeLong.setOnClickListener(this);

            // In this branch refresh calls equals on the selected insert edge, so a missing value
            // is replaced with SHORT_EDGE here, before refresh runs at the end of onCreateView.
            final OriginalInsertEdge selecetdInsertEdge = (OriginalInsertEdge)dataHolder.getSelectedAttribute(OriginalInsertEdge.class);
            // If the selected insert edge state is null, SHORT_EDGE is defined as the default value.
            if (selecetdInsertEdge == null) {
                dataHolder.setSelectedAttribute(OriginalInsertEdge.SHORT_EDGE);
            }

            // Create events for confirm
            View confirmBtn = mRootView.findViewById(R.id.orgset_confirm_btn);
            // The confirm button only exists in the 2-way layout, so refresh updates it only when
            // reverse is unsupported.
            confirmBtn.setOnClickListener(this);
        } else {
            // inflate the root view from XML
            mRootView = inflater.inflate(R.layout.fragment_originalorientation_for_rolltype_4way_input,
                    container, false);

            // Readable reverse
            RelativeLayout readableReverse = (RelativeLayout)mRootView.findViewById(R.id.orgset_readableReverse);
            // The 4-way rows use a one-row item layout whose title and icon ids differ from the
            // two-row ids above.
            TextView readableReverse_txt = (TextView)readableReverse.findViewById(R.id.list_1row_title);
            final int readReverse_id = R.string.txid_scmn_orient_btn_readable_reverse;
            readableReverse_txt.setText(getString(readReverse_id));
            ImageView readableReverseImageView = (ImageView)readableReverse.findViewById(R.id.list_1row_icon_readable);
            Integer readReverse_icon_id = R.raw.icon_value_readable_07;
            if(readReverse_icon_id != null) {
                readableReverseImageView.setImageDrawable(ImageResource.getImageDrawable(getResources(), readReverse_icon_id));
            }
            readableReverse.setOnClickListener(this);

            // Unreadable reverse
            RelativeLayout unreadableReverse = (RelativeLayout)mRootView.findViewById(R.id.orgset_unreadableReverse);
            TextView unreadableReverse_txt = (TextView)unreadableReverse.findViewById(R.id.list_1row_title);
            // This label takes the first id from the array that CopyResource returns for
            // UNREADABLE with 0x10. The other rows use fixed string ids.
            final int unreadReverse_id = CopyResource.getAttributeResId(OriginalOrientation.UNREADABLE, 0x10)[0];
            unreadableReverse_txt.setText(getString(unreadReverse_id));
            ImageView unreadableReverseImageView = (ImageView)unreadableReverse.findViewById(R.id.list_1row_icon_readable);
            Integer unreadReverse_icon_id = R.raw.icon_value_readable_06;
            if(unreadReverse_icon_id != null) {
                unreadableReverseImageView.setImageDrawable(ImageResource.getImageDrawable(getResources(), unreadReverse_icon_id));
            }
            // Clicking this row sets UNREADABLE together with reverse ON.
            unreadableReverse.setOnClickListener(this);
        }

        // Set up the toptitle
        RelativeLayout toptitle = (RelativeLayout)mRootView.findViewById(R.id.top_title_layout);
        TextView toptitle_txt = (TextView)toptitle.findViewById(R.id.top_title_titlename);
        toptitle_txt.setText(getText(R.string.txid_copy_othersettings_orgdir_title));
        toptitle.findViewById(R.id.top_title_bkarea).setOnClickListener(this);
        RelativeLayout imageBack = (RelativeLayout)toptitle.findViewById(R.id.top_title_bkarea);
        imageBack.setOnClickListener(this);
        // Hands the back area to registBackkey from SmartCopyFragment. A tap on it is handled in
        // onClick under top_title_bkarea.
        registBackkey(imageBack);

        // Readable
        RelativeLayout readable = (RelativeLayout)mRootView.findViewById(R.id.orgset_readable);
        TextView readable_txt = (TextView)readable.findViewById(R.id.list_1row_title);
        final int read_id = R.string.txid_copy_b_orgdir_readable;
        readable_txt.setText(getString(read_id));
        ImageView readableImageView = (ImageView)readable.findViewById(R.id.list_1row_icon_readable);
        Integer read_icon_id = R.raw.icon_value_readable_05;
        if(read_icon_id != null) {
            readableImageView.setImageDrawable(ImageResource.getImageDrawable(getResources(), read_icon_id));
        }
        // Clicking this row sets READABLE and also forces reverse OFF.
        readable.setOnClickListener(this);

        // Unreadable
        RelativeLayout unreadable = (RelativeLayout)mRootView.findViewById(R.id.orgset_unreadable);
        TextView unreadable_txt = (TextView)unreadable.findViewById(R.id.list_1row_title);
        final int unread_id = R.string.txid_scmn_orient_btn_unreadable_reverse;
        unreadable_txt.setText(getString(unread_id));
        ImageView unreadableImageView = (ImageView)unreadable.findViewById(R.id.list_1row_icon_readable);
        Integer unread_icon_id = R.raw.icon_value_readable_08;
        if(unread_icon_id != null) {
            unreadableImageView.setImageDrawable(ImageResource.getImageDrawable(getResources(), unread_icon_id));
        }
        unreadable.setOnClickListener(this);

        // Refresh settings value
        refresh(mRootView);

        return mRootView;
    }

    /**
     * Redraws the preview image, row visibility, selected highlights and key availability purely
     * from the holder and the application. No state is kept between calls apart from
     * mIsSupportedReverse and mRootView.
     */
    private void refresh(View rootView) {
        ImageView rImageView = (ImageView)rootView.findViewById(R.id.orientation_image);
        final CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
        OriginalOrientation item = (OriginalOrientation)dataHolder.getSelectedAttribute(OriginalOrientation.class);
        OriginalReverseOrientation itemReverse = (OriginalReverseOrientation)dataHolder.getSelectedAttribute(OriginalReverseOrientation.class);
        // Preview choice: reverse OFF with READABLE gives illust 07, and OFF with anything else
        // gives 10. Any reverse value other than OFF, including null, takes the else branch:
        // READABLE gives 09 and anything else gives 08.
        if(itemReverse == OriginalReverseOrientation.OFF) {
            if(item == OriginalOrientation.READABLE) {
                rImageView.setImageResource(R.drawable.icon_illust_readable_07);
            } else {
                rImageView.setImageResource(R.drawable.icon_illust_readable_10);
            }
        } else {
            if(item == OriginalOrientation.READABLE) {
                rImageView.setImageResource(R.drawable.icon_illust_readable_09);
            } else {
                rImageView.setImageResource(R.drawable.icon_illust_readable_08);
            }
        }

        // Visibility of each orientation row follows whether the device supports that attribute
        // value, and a row that is not supported is set to GONE.
        final Boolean readable_visible = dataHolder.isSupportedAttribute(OriginalOrientation.READABLE);
        final Boolean reverse_visible = dataHolder.isSupportedAttribute(OriginalReverseOrientation.ON);
        // Both selected attributes are dereferenced with equals here, so the holder must already
        // have a value for each one.
        final Boolean isReadable = item.equals(OriginalOrientation.READABLE);
        final Boolean isReverse = itemReverse.equals(OriginalReverseOrientation.ON);
        RelativeLayout readable = (RelativeLayout)mRootView.findViewById(R.id.orgset_readable);
        RelativeLayout unreadable = (RelativeLayout)mRootView.findViewById(R.id.orgset_unreadable);
        View readable_bk = readable.findViewById(R.id.list_1row_back);
        View readable_rd = readable.findViewById(R.id.list_1row_title_radio);
        View unreadable_bk = unreadable.findViewById(R.id.list_1row_back);
        View unreadable_rd = unreadable.findViewById(R.id.list_1row_title_radio);

        readable.setVisibility(readable_visible ? View.VISIBLE : View.GONE);
        final Boolean unreadable_visible = dataHolder.isSupportedAttribute(OriginalOrientation.UNREADABLE);
        unreadable.setVisibility(unreadable_visible ? View.VISIBLE : View.GONE);
        // A plain row is highlighted only when reverse is not ON. For example, READABLE with
        // reverse ON leaves both plain rows unselected and highlights readableReverse instead in
        // the 4-way layout.
        readable_bk.setSelected(isReadable & (!isReverse));
        readable_rd.setSelected(isReadable & (!isReverse));
        unreadable_bk.setSelected((!isReadable) & (!isReverse));
        unreadable_rd.setSelected((!isReadable) & (!isReverse));

        // Derived from the same flag as the branch below. It is only applied to the reverse rows
        // inside the reverse-supported branch.
        final int setVisivility = mIsSupportedReverse ? View.VISIBLE : View.GONE;
        if(!mIsSupportedReverse) {
            // This value is non-null on the first refresh because of the default set in
            // onCreateView.
            final OriginalInsertEdge selecetdInsertEdge = (OriginalInsertEdge)dataHolder.getSelectedAttribute(OriginalInsertEdge.class);
            final boolean isShortEdge = selecetdInsertEdge.equals(OriginalInsertEdge.SHORT_EDGE);
            RelativeLayout insertEdgeShort = (RelativeLayout)mRootView.findViewById(R.id.insert_edge_short);
            View short_rd = insertEdgeShort.findViewById(R.id.list_2row_title_radio);
            View short_bk = insertEdgeShort.findViewById(R.id.list_2row_back);

            RelativeLayout insertEdgeLong = (RelativeLayout)mRootView.findViewById(R.id.insert_edge_long);
            View long_rd = insertEdgeLong.findViewById(R.id.list_2row_title_radio);
            View long_bk = insertEdgeLong.findViewById(R.id.list_2row_back);

            // The two edge rows are mutually exclusive: any value other than SHORT_EDGE highlights
            // the long row.
            short_rd.setSelected(isShortEdge);
            short_bk.setSelected(isShortEdge);
            long_rd.setSelected(!isShortEdge);
            long_bk.setSelected(!isShortEdge);

            // Set availability to toggle button
            setKeyAvailability(insertEdgeLong, dataHolder.isEnabledCategory(OriginalInsertEdge.class));
            setKeyAvailability(insertEdgeShort, dataHolder.isEnabledCategory(OriginalInsertEdge.class));

            // Update confirm button status
            View confirmBtn = mRootView.findViewById(R.id.orgset_confirm_btn);
            View confirmChk = mRootView.findViewById(R.id.orgset_confirm_chk);
            // The confirm flag lives on the application object, not on the job settings. If no
            // application is returned, it shows as unselected.
            boolean confirm = false;
            final SmartCopyApplication app = getApplication();
            if (app != null) {
                confirm = app.isOriginalOrientationConfirm();
            }

            confirmBtn.setSelected(confirm);
            confirmChk.setSelected(confirm);

            // The confirm button's availability has its own category, OriginalOrientationConfirm,
            // separate from the insert edge.
            setKeyAvailability(confirmBtn, dataHolder.isEnabledCategory(OriginalOrientationConfirm.class));
        } else {
            RelativeLayout readableReverse = (RelativeLayout)mRootView.findViewById(R.id.orgset_readableReverse);
            RelativeLayout unreadableReverse = (RelativeLayout)mRootView.findViewById(R.id.orgset_unreadableReverse);
            View readableReverse_bk = readableReverse.findViewById(R.id.list_1row_back);
            View readableReverse_rd = readableReverse.findViewById(R.id.list_1row_title_radio);
            View unreadableReverse_bk = unreadableReverse.findViewById(R.id.list_1row_back);
            View unreadableReverse_rd = unreadableReverse.findViewById(R.id.list_1row_title_radio);
            // The reverse rows are highlighted only with reverse ON. For example, UNREADABLE with
            // ON selects unreadableReverse and clears the other three orientation rows.
            readableReverse.setVisibility(setVisivility);
            unreadableReverse.setVisibility(setVisivility);
            readableReverse_bk.setSelected(isReadable & isReverse);
            readableReverse_rd.setSelected(isReadable & isReverse);
            unreadableReverse_bk.setSelected(!isReadable & isReverse);
            unreadableReverse_rd.setSelected(!isReadable & isReverse);
        }

        // Set availability to toggle button
        setKeyConflictingAttribute(readable, OriginalOrientation.READABLE, this);
        setKeyConflictingAttribute(unreadable, OriginalOrientation.UNREADABLE, this);
    }

    /**
     * EnumMap keyed by event id, filled by an instance initializer on an anonymous subclass. Both
     * events lead to the same full redraw through refresh with mRootView.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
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
     * These ids match the keys in mCopyUIEventMap. An id listed here without a map entry would
     * make getActionReceiver return null.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    @Override
    public void onClick(View v) {
        // Each setting case sounds the buzzer, writes to the holder or application, and sends the
        // job-setting update. The screen is not redrawn here; refresh runs when the
        // update-job-setting event is received.
        switch (v.getId()) {
        case R.id.insert_edge_short:
            Logger.i(TAG, "Click insert_edge_short");
            Buzzer.onBuzzer(0);
            // Only the insert edge changes here, and orientation and reverse keep their values.
            getJobSettingDataHolder().setSelectedAttribute(OriginalInsertEdge.SHORT_EDGE);
            sendUIEventUpdJobSetting();
            break;
        case R.id.insert_edge_long:
            Logger.i(TAG, "Click insert_edge_long");
            Buzzer.onBuzzer(0);
            getJobSettingDataHolder().setSelectedAttribute(OriginalInsertEdge.LONG_EDGE);
            sendUIEventUpdJobSetting();
            break;
        case R.id.orgset_readable:
            Logger.i(TAG, "Click readable");
            Buzzer.onBuzzer(0);
            // Orientation rows always write both attributes, so a click also resets reverse. For
            // example, starting from UNREADABLE with ON, tapping readable leaves READABLE with
            // OFF, and the preview becomes illust 07.
            getJobSettingDataHolder().setSelectedAttribute(OriginalOrientation.class, OriginalOrientation.READABLE);
            getJobSettingDataHolder().setSelectedAttribute(OriginalReverseOrientation.class,
                    OriginalReverseOrientation.OFF);
            sendUIEventUpdJobSetting();
            break;
        case R.id.orgset_unreadable:
            Logger.i(TAG, "Click unreadable");
            Buzzer.onBuzzer(0);
            getJobSettingDataHolder().setSelectedAttribute(OriginalOrientation.class, OriginalOrientation.UNREADABLE);
            getJobSettingDataHolder().setSelectedAttribute(OriginalReverseOrientation.class,
                    OriginalReverseOrientation.OFF);
            sendUIEventUpdJobSetting();
            break;
        // Flips the application's confirm flag, so a false flag becomes true and the next tap
        // makes it false again. The update event is sent even when no application is returned and
        // nothing changed.
        case R.id.orgset_confirm_btn:
            Logger.i(TAG, "Click confrim");
            Buzzer.onBuzzer(0);
            final SmartCopyApplication app = getApplication();
            if (app != null) {
                final boolean selected = app.isOriginalOrientationConfirm();
                app.setOriginalOrientationConfirm(!selected);
                Logger.i(TAG, "Set confirm:" + (selected ? false : true));
            }
            sendUIEventUpdJobSetting();
            break;
        case R.id.orgset_readableReverse:
            Logger.i(TAG, "Click readable_reverse");
            Buzzer.onBuzzer(0);
            // Sets READABLE with reverse ON, which refresh shows as the readableReverse highlight
            // and preview illust 09.
            getJobSettingDataHolder().setSelectedAttribute(OriginalOrientation.class, OriginalOrientation.READABLE);
            getJobSettingDataHolder().setSelectedAttribute(OriginalReverseOrientation.class,
                    OriginalReverseOrientation.ON);
            sendUIEventUpdJobSetting();
            break;
        case R.id.orgset_unreadableReverse:
            Logger.i(TAG, "Click unreadable_reverse");
            Buzzer.onBuzzer(0);
            getJobSettingDataHolder()
                    .setSelectedAttribute(OriginalOrientation.class, OriginalOrientation.UNREADABLE);
            getJobSettingDataHolder().setSelectedAttribute(OriginalReverseOrientation.class,
                    OriginalReverseOrientation.ON);
            sendUIEventUpdJobSetting();
            break;
        case R.id.top_title_bkarea:
            // Touch is turned off before the close event is sent, so a second tap during closing
            // fails the check and does nothing. It is not turned back on in this method.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click back");
                Buzzer.onBuzzer(0);
                sendUIEventCloseScreen(this);

            }
            break;
        default:
            // Any other id only logs an error. No setting changes and no event is sent.
            Logger.e(TAG, "Click invalid button:" + v.getId());
            break;
        }
    }

}
