/*
 * Shows a popup list of the copy-prevention fonts the device supports and lets the user pick one.
 * onCreateView reads the current font from the inherited mSetting and fills FontAdapter with
 * FONT_LIST_ORDER, filtered by mSupportedAttributes. A row tap stores the font in mSetting, hands
 * mSetting to the job setting holder and closes the popup, while OK only closes. Both handlers
 * clear the UI manager's touchable flag, so only the first tap acts while it stays false.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting.Font;

public class UnauthorizedCopyPreventionFontFragment extends
        UnauthorizedCopyPreventionFragment implements android.view.View.OnClickListener {
    private static final String TAG = "UI:MA:UnauthFntFrg";

    private FontAdapter mFontAdapter;

    private Font mCurrentFont;

    /**
     * Fixed display order. setup keeps only fonts from here that are also supported, so supported
     * [FONT2, FONT1] gives the rows FONT1 then FONT2, and supporting only FONT2 gives a single
     * row.
     */
    private static final Font[] FONT_LIST_ORDER = {Font.FONT1, Font.FONT2};

    /**
     * Both copy events redraw the list. getActionReceiver returns null for any action not in this
     * map.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // refresh when the app information changes
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
            // update job setting
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
        }
    };

    /**
     * Creates the popup without an arguments bundle.
     */
    public static Fragment newInstance() {
        Fragment fragment = new UnauthorizedCopyPreventionFontFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c_popup02_1pain_list1, container, false);
        // Starts empty and is filled by setup.
        mFontAdapter = new FontAdapter(getActivity(), new ArrayList<Font>());

        // Runs before mSetting and mSupportedAttributes are read below and in setup.
        initTempAttributes();

        // Cached so getView can mark the matching row as selected.
        mCurrentFont = mSetting.getFont();

        setup(rootView);

        return rootView;
    }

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

    private void setup(View view) {
        ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
        viewCancel.setVisibility(View.GONE);
        TextView textCancel = (TextView) view.findViewById(R.id.popup_cancel_text);
        textCancel.setVisibility(View.GONE);

        ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.popup_title);
        title.setText(getString(R.string.txid_copy_copyprevention_font));

        @SuppressWarnings("unchecked")
        List<Font> fontList = (List<Font>) mSupportedAttributes.get("font");
        for(Font font : FONT_LIST_ORDER) {
            if(fontList.contains(font)) {
                mFontAdapter.add(font);
            }
        }

        ListView list = (ListView) view.findViewById(R.id.popup_listview_1row);
        list.setAdapter(mFontAdapter);
    }

    /**
     * Rebinds the visible rows so their selected state follows mCurrentFont.
     */
    private void refresh() {
        mFontAdapter.notifyDataSetChanged();
    }

    /**
     * OK only closes the popup, because a font choice is stored when its row is tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popup_ok_button:
                if (getUIManager().isTouchable() == true) {
                    // Clearing the flag first keeps a second tap from posting another close while
                    // this one is pending.
                    getUIManager().setTouchable(false);

                    Logger.i(TAG, "Click ok");
                    Buzzer.onBuzzer(0);
                    postUIEventCloseScreen(this);
                }
                break;
            default:
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }
    }

    private class FontAdapter extends ArrayAdapter<Font> {

        private LayoutInflater mInflater;

        private List<Font> mItems;

        public FontAdapter(Context context, List<Font> items) {
            // Resource id 0 is unused since getView inflates its own row. mItems shares this list
            // with the superclass, so fonts added by setup are read here by position.
            super(context, 0, items);

            mItems = items;

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Font item = mItems.get(position);
            View v = convertView;
            if (v == null) {
                v = mInflater.inflate(R.layout.list_1row_e_icon_next, null);
                ImageView imageFigure = (ImageView) v.findViewById(R.id.list_1row_figure);
                imageFigure.setVisibility(View.INVISIBLE);
            }

            TextView textTitle = (TextView) v.findViewById(R.id.list_1row_title);
            // The title is the inherited FONT_STRING_TABLE resource id for this font.
            textTitle.setText(FONT_STRING_TABLE.get(item).intValue());

            // Recomputed on each bind so the background and the radio icon follow mCurrentFont.
            boolean isSelected = item.equals(mCurrentFont);

            ImageView imageBack = (ImageView) v.findViewById(R.id.list_1row_back);
            ImageView imageRadio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            imageBack.setSelected(isSelected);
            imageRadio.setSelected(isSelected);

            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getUIManager().isTouchable() == true) {
                        getUIManager().setTouchable(false);

                        Logger.i(TAG, "Click " + item);
                        // Set before refresh so the redrawn rows show the new choice.
                        mCurrentFont = item;

                        Buzzer.onBuzzer(0);

                        mSetting.setFont(item);
                        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                        // Hands the updated setting to the job setting holder under the
                        // UnauthorizedCopyPreventionSetting class.
                        jobSetting.setSelectedAttribute(UnauthorizedCopyPreventionSetting.class, mSetting);
                        refresh();

                        postUIEventCloseScreen(UnauthorizedCopyPreventionFontFragment.this);
                    }
                }

            });

            return v;
        }
    }

}
