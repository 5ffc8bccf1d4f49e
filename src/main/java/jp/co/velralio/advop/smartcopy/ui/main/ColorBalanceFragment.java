/*
 * Shows a popup for adjusting copy color balance, with one row each for yellow, magenta, cyan and
 * black; each row holds a pair of seek bars that stand for a setting from -4 to 4 as progress 0 to
 * 80. onCreateView builds an empty adapter before setup fills it and gives all four attributes 0
 * if any of them is missing. While a slider is dragged its progress snaps to a multiple of 10; on
 * release the progress is mapped back to a setting and stored in the shared job-setting holder.
 * Cancel resets the four attributes and OK keeps them; both then send a job-setting update and
 * close the popup.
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
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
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
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;

public class ColorBalanceFragment extends SmartCopyFragment
                                  implements View.OnClickListener {
    private static final String TAG = "UI:MA:ClrBlncFrg";

    /**
     * インスタンスを生成し、インスタンスを返します。<BR>
     *
     * @return Fragmentの{@link java.lang.Object}
     */
    public static Fragment newInstance() {
        ColorBalanceFragment fragment = new ColorBalanceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.d_copy05_colorbalance, container, false);
        // The adapter must exist before setup runs, because setup clears it and fills it with the
        // colors.
        mColorBalanceAdapter = new ColorBalanceAdapter(getActivity(), new ArrayList<ColorType>());
        setup(rootView);
        return rootView;
    }

    @Override
    protected GenericId[] getActions() {
        // These are the events this fragment handles; getActionReceiver looks up the handler for
        // each one in mCopyUIEventMap, which has an entry for both.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Gives null for any action that has no entry in mCopyUIEventMap.
        return mCopyUIEventMap.get(action);
    }

    /**
     * 必要なデータを準備し画面表示を行います。<br>
     *
     * @param view
     *            画面のview
     *
     */
    private void setup(View view) {
        TextView cancelView = (TextView) view.findViewById(R.id.popup_cancel_text);
        cancelView.setText(getString(R.string.txid_copy_dlgbtn_release));
        ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
        // The cancel, OK and program views all use this fragment's onClick, which tells them apart
        // by view id.
        viewCancel.setOnClickListener(ColorBalanceFragment.this);

        ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(ColorBalanceFragment.this);

        TextView textStep1 = (TextView) view.findViewById(R.id.popup_title);
        textStep1.setText(getString(R.string.txid_copy_colorbalance_title));

        View program = (ImageView) view.findViewById(R.id.colorbalance_program);
        program.setOnClickListener(ColorBalanceFragment.this);

        // ArrayAdapter keeps the list it was given, so addAll grows the same list the adapter
        // holds as mItems; the rows follow enum order: yellow, magenta, cyan, black.
        mColorBalanceAdapter.clear();
        mColorBalanceAdapter.addAll(ColorType.values());

        listColor = (ListView) view.findViewById(R.id.colorbalance_listview);
        listColor.setAdapter(mColorBalanceAdapter);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        ColorBalanceYellow yellow = (ColorBalanceYellow) jobSetting.getSelectedAttribute(ColorBalanceYellow.class);
        ColorBalanceMagenta magenta = (ColorBalanceMagenta) jobSetting.getSelectedAttribute(ColorBalanceMagenta.class);
        ColorBalanceCyan cyan = (ColorBalanceCyan) jobSetting.getSelectedAttribute(ColorBalanceCyan.class);
        ColorBalanceBlack black = (ColorBalanceBlack) jobSetting.getSelectedAttribute(ColorBalanceBlack.class);
        // 色バランスの設定値を保持する値がどれか1つでも未設定の場合、初期化
        if (yellow == null || magenta == null || cyan == null || black == null) {
            // All four are reset together, so a partly filled set is thrown away; 0 maps to
            // progress 40, the middle of the bar.
            jobSetting.setSelectedAttribute(ColorBalanceYellow.class, new ColorBalanceYellow(0));
            jobSetting.setSelectedAttribute(ColorBalanceMagenta.class, new ColorBalanceMagenta(0));
            jobSetting.setSelectedAttribute(ColorBalanceCyan.class, new ColorBalanceCyan(0));
            jobSetting.setSelectedAttribute(ColorBalanceBlack.class, new ColorBalanceBlack(0));
        }
    }

    /**
     * 画面を再描画します。<br>
     *
     * @param view
     *            画面のview
     *
     */
    private void refresh(View view) {
        // The view argument is not used; notifying the adapter makes getView run again, and each
        // row then reads its value fresh from the job settings.
        mColorBalanceAdapter.notifyDataSetChanged();
    }

    /**
     * onClickメソッドを実装します。<br>
     *
     * @param view
     *            viewID
     */
    @Override
    public void onClick(View view) {
        // A click is handled only while the UI accepts touches, and touches are turned off at once
        // so a second tap cannot start another action.
        if (getUIManager().isTouchable()) {
            getUIManager().setTouchable(false);
            Buzzer.onBuzzer(0);
            switch (view.getId()) {
            case R.id.colorbalance_program:
                Logger.i(TAG, "Click colorbalance program");
                ParamSet param = new ParamSet();
                // The program screen opens as a popup through a UI event that carries the new
                // fragment under the key FRAGMENT.
                param.put("FRAGMENT", ColorBalanceProgramFragment.newInstance());
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                break;
            // 解除ボタンを押下時
            case R.id.popup_cancel_button:
                Logger.i(TAG, "Click cancel");
                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                // Resetting clears the four color-balance attributes; the update event goes out
                // before the close event.
                jobSetting.resetSelectedAttribute(ColorBalanceYellow.class);
                jobSetting.resetSelectedAttribute(ColorBalanceCyan.class);
                jobSetting.resetSelectedAttribute(ColorBalanceMagenta.class);
                jobSetting.resetSelectedAttribute(ColorBalanceBlack.class);
                sendUIEventUpdJobSetting();
                sendUIEventCloseScreen(this);
                break;
            // 完了ボタンを押下時
            case R.id.popup_ok_button:
                Logger.i(TAG, "Click ok");
                // OK writes nothing here, because each slider release has already stored its value
                // through setColorBalance.
                sendUIEventUpdJobSetting();
                sendUIEventCloseScreen(this);
                break;
            default:
                    Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
            }
        }
    }

    /** 色リスト */
    private ListView listColor;

    private Boolean mNotchMoving = false;
    /** 色ポジション */
    private Map<ColorType, Integer> mPositions = new HashMap<ColorType, Integer>();

    private static final int NOTCH_INTERVAL = 64;
    private static final int NOTCH_OFFSET = 17;

    /**
     * Matches the spacing of the progress values in COLORBALANCE_PROGRESS_MAP, so a snapped
     * progress lands on an entry.
     */
    private static final int MANUAL_COLORBALANCE_PROGRESS_STEP = 10;

    /** adapter */
    private ColorBalanceAdapter mColorBalanceAdapter;

    /** 設定値とプログレスバーの値の対応 */
    private static final Map<Integer, Integer> COLORBALANCE_PROGRESS_MAP = new HashMap<Integer, Integer>() {
        {
            // Progress is (setting + 4) * 10; for example -2 gives 20 and 4 gives 80.
            // onStopTrackingTouch uses the reverse lookup.
            put(-4, 0);
            put(-3, 10);
            put(-2, 20);
            put(-1, 30);
            put(0, 40);
            put(1, 50);
            put(2, 60);
            put(3, 70);
            put(4, 80);
        }
    };

    /**
     * 色調整アダプター
     */
    public class ColorBalanceAdapter extends ArrayAdapter<ColorType> {
        /**
         * Instantiates a new color balance adapter.
         * 
         * @param context
         *            : コンテキスト
         * @param items
         *            : リスト項目
         */
        public ColorBalanceAdapter(final Context context, final List<ColorType> items) {
            // Resource id 0 is passed because getView inflates its own row layout and never uses
            // the default one.
            super(context, 0, items);

            mItems = items;
            // インフレータを取得
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public View getView(final int position, final View convertView,
                final ViewGroup parent) {

            final ColorType color = mItems.get(position);
            View v = convertView;
            final ViewHolder holder;
            // A new row is inflated and gets a ViewHolder only when no recycled view is given; a
            // recycled row reuses the holder stored in its tag.
            if (v == null) {
                v = mInflater.inflate(R.layout.notch_colorbalance, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // The label and icon are looked up again on every call, even for a recycled row, and
            // then filled in for this position's color.
            holder.text = (TextView) v.findViewById(R.id.colorbalance_text);
            holder.text.setText(COLOR_STRING_TABLE.get(color));

            holder.colorBalanceImage = (ImageView) v.findViewById(R.id.colorbalance_img);
            Integer resId = COLOR_IMAGE_TABLE.get(color);
            if (resId != null) {
                holder.colorBalanceImage.setImageResource(resId);
            }

            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            int value = 0;
            // Reads the stored setting for this row's color; it stays 0 if the color has no case.
            switch (color) {
            case YELLOW:
                value = (Integer) jobSetting.getSelectedAttribute(ColorBalanceYellow.class).getValue();
                break;
            case MAGENTA:
                value = (Integer) jobSetting.getSelectedAttribute(ColorBalanceMagenta.class).getValue();
                break;
            case CYAN:
                value = (Integer) jobSetting.getSelectedAttribute(ColorBalanceCyan.class).getValue();
                break;
            case BLACK:
                value = (Integer) jobSetting.getSelectedAttribute(ColorBalanceBlack.class).getValue();
                break;
            default:
                break;
            }
            // A new listener is set on every getView call and replaces the one on a recycled row,
            // so the color and holder it captures always match the current position.
            holder.notchSmall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar colorbalanceSeekBarS) {
                    // During a drag the large bar is shown in place of the small one; the release
                    // handler swaps them back.
                    holder.notchSmall.setVisibility(View.INVISIBLE);
                    holder.notchLarge.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar colorbalanceSeekBarS) {
                    // Plays the buzzer when the slider is released, before the value is stored.
                    Buzzer.play(0);
                    holder.notchSmall.setVisibility(View.VISIBLE);
                    holder.notchLarge.setVisibility(View.INVISIBLE);
                    // Reverse lookup: finds the setting whose progress equals the bar's progress,
                    // so progress 60 gives 2. If no entry matches, index stays 0.
                    int index = 0;
                    for (Map.Entry<Integer, Integer> entry : COLORBALANCE_PROGRESS_MAP.entrySet()) {
                        if (holder.notchSmall.getProgress() == entry.getValue()) {
                            index = entry.getKey();
                        }
                    }
                    setColorBalance(color, index);
                }

                @Override
                public void onProgressChanged(SeekBar colorbalanceSeekBarS, int progress,
                        boolean fromUser) {
                    if (fromUser) {
                        // 進捗値をステップ単位に切り揃える
                        int s_progress = ((colorbalanceSeekBarS.getMax()
                                + MANUAL_COLORBALANCE_PROGRESS_STEP - 1)
                                * progress / colorbalanceSeekBarS.getMax() / MANUAL_COLORBALANCE_PROGRESS_STEP)
                                * MANUAL_COLORBALANCE_PROGRESS_STEP;
                        // Both bars get the same value so the small and large bars stay in step.
                        // These calls come from code, not the user, so the snapping branch does
                        // not run again.
                        holder.notchSmall.setProgress(s_progress);
                        holder.notchLarge.setProgress(s_progress);
                    }
                }
            });
            // A stored value outside -4..4 has no map entry, so both bars fall back to progress 0,
            // the same position as -4. Progress set here is not from the user, so it is not
            // snapped.
            Integer selectedColorbalance = COLORBALANCE_PROGRESS_MAP.get(value);
            if (selectedColorbalance != null) {
                holder.notchSmall.setProgress(selectedColorbalance);
                holder.notchLarge.setProgress(selectedColorbalance);
            } else {
                holder.notchSmall.setProgress(0);
                holder.notchLarge.setProgress(0);
            }

            return v;
        }
        /**
         * ビューホルダクラス.
         */
        private class ViewHolder {
            /**
             * Holds one row's widgets, found once when the row is inflated.
             */
            ImageView colorBalanceImage;
            SeekBar notchSmall;
            SeekBar notchLarge;
            TextView text;
            TextView textLight;
            TextView textDark;

            /**
             * ViewHolder クラスを初期化します。
             *
             * @param v
             *            : Viewオブジェクト
             *
             */
            public ViewHolder(final View v) {
                text = (TextView) v.findViewById(R.id.colorbalance_text);
                textLight = (TextView) v.findViewById(R.id.colorbalance_text_light);
                textDark = (TextView) v.findViewById(R.id.colorbalance_text_dark);
                colorBalanceImage = (ImageView) v.findViewById(R.id.colorbalance_img);
                notchSmall = (SeekBar) v.findViewById(R.id.colorbalance_notch_small);
                notchLarge = (SeekBar) v.findViewById(R.id.colorbalance_notch_large);
            }
        }

        /** リスト項目 */
        private List<ColorType> mItems;

        /** インフレータ */
        private LayoutInflater mInflater;
    }

    /**
     * The declaration order sets the order of the list rows, since setup adds values() in this
     * order.
     */
    private enum ColorType {
        YELLOW, MAGENTA, CYAN, BLACK
    }

    /**
     * Label string ids for each color, used by getView for the row text.
     */
    private static final EnumMap<ColorType, Integer> COLOR_STRING_TABLE = new EnumMap<ColorType, Integer>(
            ColorType.class);
    static {
        COLOR_STRING_TABLE.put(ColorType.YELLOW, R.string.txid_copy_colorbalance_yellow);
        COLOR_STRING_TABLE.put(ColorType.MAGENTA, R.string.txid_copy_colorbalance_magenta);
        COLOR_STRING_TABLE.put(ColorType.CYAN, R.string.txid_copy_colorbalance_cyan);
        COLOR_STRING_TABLE.put(ColorType.BLACK, R.string.txid_copy_colorbalance_black);
    }

    /**
     * Icon drawables for each color; getView sets an icon only when this table has an entry for
     * the color.
     */
    private static final EnumMap<ColorType, Integer> COLOR_IMAGE_TABLE = new EnumMap<ColorType, Integer>(
            ColorType.class);
    static {
        COLOR_IMAGE_TABLE.put(ColorType.YELLOW, R.drawable.notch_colorbalance_1);
        COLOR_IMAGE_TABLE.put(ColorType.MAGENTA, R.drawable.notch_colorbalance_2);
        COLOR_IMAGE_TABLE.put(ColorType.CYAN, R.drawable.notch_colorbalance_3);
        COLOR_IMAGE_TABLE.put(ColorType.BLACK, R.drawable.notch_colorbalance_4);
    }

    /**
     * Both events only redraw the list, so every row reads the current job settings again.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
        }
    };

    /**
     * Builds a new attribute of the matching class and replaces the stored one. There is no range
     * check; the slider release handler passes only map keys (-4..4) or 0.
     */
    private void setColorBalance(ColorType color, int value) {
        Logger.i(TAG, "Set color balance:" + color);
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        switch (color) {
        case YELLOW:
            jobSetting.setSelectedAttribute(ColorBalanceYellow.class, new ColorBalanceYellow(value));
            break;
        case MAGENTA:
            jobSetting.setSelectedAttribute(ColorBalanceMagenta.class, new ColorBalanceMagenta(value));
            break;
        case CYAN:
            jobSetting.setSelectedAttribute(ColorBalanceCyan.class, new ColorBalanceCyan(value));
            break;
        case BLACK:
            jobSetting.setSelectedAttribute(ColorBalanceBlack.class, new ColorBalanceBlack(value));
            break;
        default:
            break;
        }
    }
}
