/*
 * A popup screen for saving, loading or clearing three stored color balance programs (yellow,
 * magenta, cyan and black values) for a copy job. The left list picks the function and the right
 * list picks the program slot; the row click handlers write the shared fields mFunction and
 * mProgram, which executeFunction later reads. Read runs as soon as a slot is tapped and copies
 * the stored values into the job settings. Write and delete first show a confirmation dialog whose
 * yes button posts EVENT_ID_CLICK_YES, which getActionReceiver routes back to executeFunction.
 * After a function runs, the screen asks the UI manager to close it; the close button does the
 * same without running anything.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.resources.common.ColorBalancePreferences;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;

/**
 * 色合い設定画面です
 *
 */
public class ColorBalanceProgramFragment extends SmartCopyFragment implements OnClickListener {

    /**
     * Log tag used for every Logger call in this class, including those in the adapters.
     */
    private static final String TAG = "UI:MA:ClrBlncProgFrg";

    /**
     * Label string resource for each function row. All three FunctionType constants get an entry,
     * so FunctionAdapter's lookup never misses.
     */
    private static final EnumMap<FunctionType, Integer> FUNCTION_STRING_TABLE = new EnumMap<>(FunctionType.class);
    /**
     * Label string resource for each program slot row, filled in the static block together with
     * the function table.
     */
    private static final EnumMap<ProgramType, Integer> PROGRAM_STRING_TABLE;

    static {
        FUNCTION_STRING_TABLE.put(FunctionType.READ, R.string.txid_copy_colorprogram_read);
        FUNCTION_STRING_TABLE.put(FunctionType.WRITE, R.string.txid_copy_colorprogram_write);
        FUNCTION_STRING_TABLE.put(FunctionType.DELETE, R.string.txid_copy_colorprogram_delete);

        PROGRAM_STRING_TABLE = new EnumMap<>(ProgramType.class);
        PROGRAM_STRING_TABLE.put(ProgramType.PROGRAM_1, R.string.txid_copy_colorprogram_1);
        PROGRAM_STRING_TABLE.put(ProgramType.PROGRAM_2, R.string.txid_copy_colorprogram_2);
        // Each ProgramType constant has an entry here, as ProgramAdapter needs.
        PROGRAM_STRING_TABLE.put(ProgramType.PROGRAM_3, R.string.txid_copy_colorprogram_3);
    }

    /**
     * インスタンスを生成します
     *
     * @return インスタンス
     */
    public static Fragment newInstance() {
        ColorBalanceProgramFragment fragment = new ColorBalanceProgramFragment();
        Bundle args = new Bundle();
        // Stores the always-popup mode in the arguments under the key POPUPMODE before the
        // fragment is returned.
        args.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
        fragment.setArguments(args);
        return fragment;
    }

    private FunctionAdapter mFunctionAdapter;
    private ProgramAdapter mProgramAdapter;
    /**
     * WRITE is only the starting value; setup replaces it from what is stored.
     */
    private FunctionType mFunction = FunctionType.WRITE;
    /**
     * Null until a program row is clicked. executeFunction dereferences it, so it may run only
     * after a program click has set this field.
     */
    private ProgramType mProgram;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.d_copy05_colorprogram, container, false);

        // Both adapters start empty and must exist before setup, because setup fills them with
        // addAll.
        mFunctionAdapter = new FunctionAdapter(getActivity(), new ArrayList<FunctionType>());
        mProgramAdapter = new ProgramAdapter(getActivity(), new ArrayList<ProgramType>());

        setup(rootView);

        return rootView;
    }

    @Override
    protected GenericId[] getActions() {
        // Events this fragment subscribes to. Each one has a receiver in mCopyUIEventMap or
        // mLocalUIEventMap, so getActionReceiver finds something for every listed action.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                LocalUIEventId.EVENT_ID_CLICK_YES
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Tries the copy-event map first. EnumMap.get returns null for a key of another enum type,
        // so a LocalUIEventId falls through to the local map. An action in neither map yields
        // null.
        UIEventReceiver o = mCopyUIEventMap.get(action);
        if (o == null) {
            o = mLocalUIEventMap.get(action);
        }
        return o;
    }

    private void setup(View view) {
        // キャンセルボタン
        ImageView imageCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
        // The cancel button and its text are hidden, so the close button is the only way out.
        imageCancel.setVisibility(View.INVISIBLE);
        TextView textCancel = (TextView) view.findViewById(R.id.popup_cancel_text);
        textCancel.setVisibility(View.INVISIBLE);

        // Closeボタン
        ((TextView) view.findViewById(R.id.popup_ok_text)).setText(R.string.txid_scmn_b_close_window);
        ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);
        registBackkey(imageOK);

        TextView textStep1 = (TextView) view.findViewById(R.id.popup_title);
        textStep1.setText(getString(R.string.txid_copy_colorprogram_title));

        // addAll adds to the same list the adapter was built with, so the adapter's mItems field
        // sees the new rows.
        mFunctionAdapter.addAll(FunctionType.values());
        ListView functions = (ListView) view.findViewById(R.id.colorprogram_listview_left);
        functions.setAdapter(mFunctionAdapter);

        mProgramAdapter.addAll(ProgramType.values());
        ListView program = (ListView) view.findViewById(R.id.colorprogram_listview_right);
        program.setAdapter(mProgramAdapter);

        // The start function is READ if any slot holds a stored balance, otherwise WRITE. Example:
        // slot 1 and slot 3 empty, slot 2 stored gives READ. The loop does not stop early, but
        // later slots can only set READ again.
        mFunction = FunctionType.WRITE;
        for (ProgramType programType: ProgramType.values()) {
            boolean isRegistered = ColorBalancePreferences.existColorBalance(getApplication(), programType.toKey());
            if (isRegistered) {
                mFunction = FunctionType.READ;
            }
        }
    }

    /**
     * Redraws both lists. Program rows depend on mFunction and on storage, so both must be rebuilt
     * after either changes.
     */
    private void refresh() {
        mFunctionAdapter.notifyDataSetChanged();
        mProgramAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.popup_ok_button:
            // Touch is turned off before the close event is sent, which keeps a second tap from
            // sending it twice.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);

                Logger.i(TAG, "Click close");
                Buzzer.onBuzzer(0);

                ParamSet param = new ParamSet();
                param.put("FRAGMENT", this);
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
            }
            break;

        default:
            // Any other view id here is unexpected and is only logged.
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    private enum FunctionType {
        READ,
        WRITE,
        DELETE
    }

    private enum ProgramType {
        PROGRAM_1,
        PROGRAM_2,
        PROGRAM_3;

        /**
         * Maps a slot to its ColorBalancePreferences key. The default branch cannot be reached
         * with the three current constants; it falls back to PROGRAM_1.
         */
        public ColorBalancePreferences.Program toKey() {
            ColorBalancePreferences.Program program;
            switch (this) {
            case PROGRAM_1:
                program = ColorBalancePreferences.Program.PROGRAM_1;
                break;

            case PROGRAM_2:
                program = ColorBalancePreferences.Program.PROGRAM_2;
                break;

            case PROGRAM_3:
                program = ColorBalancePreferences.Program.PROGRAM_3;
                break;

            default:
                program = ColorBalancePreferences.Program.PROGRAM_1;
                break;
            }

            return program;
        }
    }

    private enum LocalUIEventId implements GenericId {
        EVENT_ID_CLICK_YES
    }

    /**
     * Either a change of application info or a job setting update redraws both lists. The READ
     * branch of executeFunction sends UIEVENT_UPDATE_JOB_SETTING, which this fragment also
     * subscribes to.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() { @Override public void onReceiveUIEvent(UIEvent event) {
                refresh();
            }});
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() { @Override public void onReceiveUIEvent(UIEvent event) {
                refresh();
            }});
        }
    };

    private Map<LocalUIEventId, UIEventReceiver> mLocalUIEventMap = new EnumMap<LocalUIEventId, UIEventReceiver>(LocalUIEventId.class) {
        {
            // Runs when the confirmation dialog's yes button is pressed. It uses the mFunction and
            // mProgram values set when the program row was clicked.
            put(LocalUIEventId.EVENT_ID_CLICK_YES, new UIEventReceiver() { @Override public void onReceiveUIEvent(UIEvent event) {
                executeFunction();
            }});
        }
    };

    private void executeFunction() {
        // The slot key is resolved before the switch, so every branch works on the same slot.
        ColorBalancePreferences.Program program = mProgram.toKey();
        switch (mFunction) {
        case READ:
            {
                Map<ColorBalancePreferences.Color, Integer> colorMap = ColorBalancePreferences.getColorBalance(getApplication(), program);
                // If nothing is stored for the slot, the error is logged with a stack trace and
                // the method returns before the close event. The screen then stays open.
                if (colorMap == null) {
                    Logger.e(TAG, "Can't get colr map", new Throwable());
                    return;
                }

                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                // Each of the four stored colors is wrapped in its copy attribute and replaces the
                // selected value in the job settings.
                jobSetting.setSelectedAttribute(ColorBalanceYellow.class, new ColorBalanceYellow(colorMap.get(ColorBalancePreferences.Color.YELLOW)));
                jobSetting.setSelectedAttribute(ColorBalanceMagenta.class, new ColorBalanceMagenta(colorMap.get(ColorBalancePreferences.Color.MAGENTA)));
                jobSetting.setSelectedAttribute(ColorBalanceCyan.class, new ColorBalanceCyan(colorMap.get(ColorBalancePreferences.Color.CYAN)));
                jobSetting.setSelectedAttribute(ColorBalanceBlack.class, new ColorBalanceBlack(colorMap.get(ColorBalancePreferences.Color.BLACK)));

                ParamSet param = new ParamSet();
                // Announces the changed job settings with an empty parameter set.
                getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, param));
            }
            break;

        case WRITE:
            {
                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

                // 色合いを設定する
                Map<ColorBalancePreferences.Color, Integer> colorMap = new HashMap<>();
                // Reads the currently selected value of each of the four attributes, casts it to
                // Integer and saves the four values under the slot. Any stored values are
                // overwritten.
                colorMap.put(ColorBalancePreferences.Color.YELLOW, (Integer) jobSetting.getSelectedAttribute(ColorBalanceYellow.class).getValue());
                colorMap.put(ColorBalancePreferences.Color.MAGENTA, (Integer) jobSetting.getSelectedAttribute(ColorBalanceMagenta.class).getValue());
                colorMap.put(ColorBalancePreferences.Color.CYAN, (Integer) jobSetting.getSelectedAttribute(ColorBalanceCyan.class).getValue());
                colorMap.put(ColorBalancePreferences.Color.BLACK, (Integer) jobSetting.getSelectedAttribute(ColorBalanceBlack.class).getValue());
                ColorBalancePreferences.setColorBalance(getApplication(), program, colorMap);
            }
            break;

        case DELETE:
            // Removes the stored balance for the slot. There is no confirmation here because
            // showDialog already asked.
            ColorBalancePreferences.clearColorBalance(getApplication(), program);
            break;

        default:
            break;
        }

        // Every branch that completes ends by closing this screen, passing the fragment itself
        // under FRAGMENT.
        ParamSet param = new ParamSet();
        param.put("FRAGMENT", this);
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
    }

    public class FunctionAdapter extends ArrayAdapter<FunctionType> {
        /**
         * This is the same list given to super, so rows added through addAll show up here.
         */
        private List<FunctionType> mItems;
        private LayoutInflater mInflater;

        public FunctionAdapter(Context context, List<FunctionType> items) {
            super(context, 0, items);

            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are looked up by position in the shared list. convertView is reused when the
            // list recycles a row, and a new row is inflated only when none is given.
            final FunctionType action = mItems.get(position);

            View v = convertView;
            if (v == null) {
                v = mInflater.inflate(R.layout.fragment_colorprogram_list1, null);
            }

            TextView text = (TextView) v.findViewById(R.id.list_1row_title);
            text.setText(FUNCTION_STRING_TABLE.get(action));

            // The radio image and the background are both marked selected only for the row that
            // matches mFunction.
            boolean isSelected = action.equals(mFunction);

            ImageView radio = (ImageView) v.findViewById(R.id.list_1row_title_radio);
            ImageView back = (ImageView) v.findViewById(R.id.list_1row_back);
            radio.setSelected(isSelected);
            back.setSelected(isSelected);

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the function already selected does nothing. Any other tap changes
                    // mFunction and redraws both lists, because program row availability depends
                    // on the function.
                    if (!action.equals(mFunction)) {
                        Logger.i(TAG, "Click " + String.valueOf(action));

                        Buzzer.onBuzzer(0);

                        mFunction = action;

                        refresh();
                    }
                }
            } );

            return v;
        }
    }

    public class ProgramAdapter extends ArrayAdapter<ProgramType> {
        private List<ProgramType> mItems;
        private LayoutInflater mInflater;

        public ProgramAdapter(Context context, List<ProgramType> items) {
            super(context, 0, items);

            mItems = items;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each slot's row shows its label and whether a balance is stored, checked against
            // storage every time the row is drawn.
            final ProgramType program = mItems.get(position);

            View v = convertView;
            if (v == null) {
                v = mInflater.inflate(R.layout.fragment_colorprogram_list2, null);
            }

            TextView leftTitle = (TextView) v.findViewById(R.id.list_title_left);
            leftTitle.setText(PROGRAM_STRING_TABLE.get(program));

            TextView rightTitle = (TextView) v.findViewById(R.id.list_title_right);
            // The value is kept final so the click handler can choose between the overwrite and
            // the new-write dialog text.
            final boolean isRegistered = ColorBalancePreferences.existColorBalance(getApplication(), program.toKey());
            // Stored slots are always enabled. Empty slots pass true to KeyAvailability only in
            // WRITE mode; for example, in READ mode an empty slot 2 passes false.
            if (isRegistered) {
                v.setEnabled(true);
                rightTitle.setText(R.string.txid_copy_colorprogram_registered);
            } else {
                KeyAvailability.setKeyAvailability(v, mFunction == FunctionType.WRITE);
                rightTitle.setText(R.string.txid_copy_colorprogram_unregistered);
            }

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(TAG, "Click " + String.valueOf(program));

                    Buzzer.onBuzzer(0);

                    // mProgram is set before any branch, because both executeFunction and the
                    // later dialog callback read it.
                    mProgram = program;

                    // READ acts at once with no dialog. WRITE and DELETE ask first, and the yes
                    // button then leads to executeFunction.
                    switch (mFunction) {
                    case READ:
                        executeFunction();
                        break;

                    case WRITE:
                    case DELETE:
                        showDialog(mFunction, isRegistered);
                        break;

                    default:
                        break;
                    }
                }
            } );

            return v;
        }
    };

    /**
     * Picks the button and message string resources for the confirmation. DELETE uses two message
     * lines. WRITE uses three overwrite lines if the slot is stored, otherwise two new-write
     * lines. Any other function returns without showing a dialog.
     */
    private void showDialog(FunctionType function, boolean registered) {
        int[] button;
        int[] message;

        if (function == FunctionType.DELETE) {
            button = new int[] {
                    R.string.txid_copy_colorprogram_delete_yes,
                    R.string.txid_copy_colorprogram_delete_no
            };
            message = new int[] {
                    R.string.txid_copy_colorprogram_dialog_delete1,
                    R.string.txid_copy_colorprogram_dialog_delete2
            };
        } else if (function == FunctionType.WRITE) {
            button = new int[] {
                    R.string.txid_copy_colorprogram_register_yes,
                    R.string.txid_copy_colorprogram_register_no
            };
            if (registered) {
                message = new int[] {
                        R.string.txid_copy_colorprogram_dialog_overwrite1,
                        R.string.txid_copy_colorprogram_dialog_overwrite2,
                        R.string.txid_copy_colorprogram_dialog_overwrite3
                };
            } else {
                message = new int[] {
                        R.string.txid_copy_colorprogram_dialog_newwrite1,
                        R.string.txid_copy_colorprogram_dialog_newwrite2,
                };
            }
        } else return;

        Bundle eventParams = new Bundle();
        // The positive button posts EVENT_ID_CLICK_YES, which getActions subscribes to. The
        // negative button posts no event, and the back key acts like the negative button.
        DialogFragment dialog = new BlueDialogFragment.Builder()
                .setMessage(message, new String[0])
                .setEventParams(eventParams)
                .setPositiveButton(button[0], LocalUIEventId.EVENT_ID_CLICK_YES, true)
                .setNegativeButton(button[1], null, true)
                .adaptNegativeButtonToBackKey(true)
                .setAutoReset(true, true)
                .build();

        // The dialog is shown through the UI manager under the tag MESSAGE_USER_CONFIRM, with a
        // state-loss commit not allowed.
        ParamSet param = new ParamSet();
        param.put("DIALOG_FRAGMENT", dialog);
        param.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
        param.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);

        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
    }
}
