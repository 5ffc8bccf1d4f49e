/*
 * Shows a two-line message panel whose text, buttons, timeout and app-state report all come from
 * an arguments Bundle filled by Builder. onAttach schedules an automatic close from an absolute
 * uptime deadline. onCreateView wires every button to onClick and calls update, which fills the
 * text and shows one of four button layouts. onStart plays the open buzzer once per fragment
 * instance and reports app state, and onStop resets that state. Clicks and received UI events
 * become UIEvents sent through getUIManager(); the panel closes or hides only by sending an event
 * that carries the fragment itself. Setter wraps the inflated view and is also handed to the
 * creation event so other code can change the text, buttons or icon.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * Everything it shows is read back from getArguments() on each use. Only mStarted and the timeout
 * handler are kept in fields.
 */
public class TwoLineFragment extends SmartAppFragment implements View.OnClickListener {

	public static final String TAG = "SA:UI:CM:TwLineFrg";
	
    /**
     * Bundle keys written by Builder and read by the fragment. A key that is missing reads back as
     * 0, false or null, and that default stands for "not set".
     */
    private static final String ARGS_RESTORE_DIALOG = "RESTORE";
    private static final String ARGS_OPEN_BUZZER = "OPEN_BUZZER";
	private static final String ARGS_TEXT_TEXTID = "MESSAGE_TEXTID";
	private static final String ARGS_TEXT_PARAMS = "MESSAGE_PARAMS";
	private static final String ARGS_BUTTON_TEXTID = "BUTTON_TEXTID";
	private static final String ARGS_BUTTON_EVENTID = "BUTTON_EVENTID";
	private static final String ARGS_BUTTON_TEXTID_2 = "BUTTON_TEXTID_2";
	private static final String ARGS_BUTTON_TEXTID_3 = "BUTTON_TEXTID_3";
	private static final String ARGS_BUTTON_EVENTID_2 = "BUTTON_EVENTID_2";
	private static final String ARGS_BUTTON_EVENTID_3 = "BUTTON_EVENTID_3";
	private static final String ARGS_BUTTON_ISCLOSE = "BUTTON_ISCLOSE";
    private static final String ARGS_EVENT_PARAMS = "EVENT_PARAMS";
    private static final String ARGS_CLOSE_TIME = "CLOSE_TIME";
    private static final String ARGS_CREATE_2LINE_EVENTID = "CREATE_2LINE_EVENTID";
    private static final String ARGS_APPSTAT_STATE = "APPSTAT_STATE";
    private static final String ARGS_APPSTAT_ERR_MESSAGE = "APPSTAT_ERR_MESSAGE";
    private static final String ARGS_APPSTAT_ERR_TYPE = "ARGS_APPSTAT_ERR_TYPE";

    /**
     * Tag given to the restore-confirm dialog and reused to close the dropdown once the confirm is
     * accepted, so both events refer to the same dialog.
     */
    private static final String TAG_MESSAGE_PERSONALIZE = "MESSAGE_PERSONALIZE";

    // mStarted:画面が表示されてるかのフラグ(onStart()で変化される)
    private static final String SAVED_STARTED = "mStarted";
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a recreated fragment does not
     * sound the open buzzer again.
     */
    private boolean mStarted = false;
	
	/**
	 * Collects settings into one Bundle that becomes the fragment's arguments. The timeout is held
	 * apart because build() turns it into an absolute deadline.
	 */
	public static class Builder {
	    Bundle mParams = new Bundle();
	    long mTimeout = 0;

	    public Builder setRestoreDialog(boolean restore) {
	        mParams.putBoolean(ARGS_RESTORE_DIALOG, restore);
	        return this;
	    }

	    /**
	     * The value goes to Buzzer.play(int). Once the key is present, even with 0, the first
	     * onStart plays it.
	     */
	    public Builder setOpenBuzzer(int play) {
	        mParams.putInt(ARGS_OPEN_BUZZER,  play);
	        return this;
	    }

        /**
         * Relative milliseconds. Zero or less means no auto-close, because build() only stores a
         * deadline when it is positive.
         */
        public Builder setTimeout(long timeout) {
            mTimeout = timeout;
            return this;
        }

	    public Builder setEventParams(Bundle params) {
	        mParams.putBundle(ARGS_EVENT_PARAMS, params);
	        return this;
	    }

	    /**
	     * Stores one resource id in an array, which setup joins with newlines. Null or empty
	     * params show the text unformatted. "_$_" in the resource becomes a line break.
	     */
	    public Builder setText(int resid, String...params) {
	        mParams.putIntArray(ARGS_TEXT_TEXTID, new int[] {resid});
	        mParams.putStringArray(ARGS_TEXT_PARAMS, params);
	        return this;
	    }

	    /**
	     * Single action button. isClose decides whether a tap closes or only hides the panel.
	     * ARGS_BUTTON_ISCLOSE is shared with the other two button setters, so the last call wins.
	     */
	    public Builder setButton(int resId, Enum<?> eventId, boolean isClose) {
            mParams.putInt(ARGS_BUTTON_TEXTID, resId);
            mParams.putSerializable(ARGS_BUTTON_EVENTID, eventId);
            mParams.putBoolean(ARGS_BUTTON_ISCLOSE, isClose);
            return this;
        }

	    /**
	     * Its text goes on msg_action_button_back. A nonzero TEXTID_3 takes priority over every
	     * other button text in setup and selects the default-mode layout.
	     */
	    public Builder setDefaultButton(int resId, Enum<?> eventId, boolean isClose) {
            mParams.putInt(ARGS_BUTTON_TEXTID_3, resId);
            mParams.putSerializable(ARGS_BUTTON_EVENTID_3, eventId);
            mParams.putBoolean(ARGS_BUTTON_ISCLOSE, isClose);
            return this;
        }
	    
	    /**
	     * resId1 labels the restore button and resId2 the finish button. This layout is used when
	     * TEXTID_2 is nonzero and TEXTID_3 is absent.
	     */
	    public Builder setEditButton(int resId1, Enum<?> eventId1, int resId2, Enum<?> eventId2, boolean isClose) {
            mParams.putInt(ARGS_BUTTON_TEXTID, resId1);
            mParams.putInt(ARGS_BUTTON_TEXTID_2, resId2);
            mParams.putSerializable(ARGS_BUTTON_EVENTID, eventId1);
            mParams.putSerializable(ARGS_BUTTON_EVENTID_2, eventId2);
            mParams.putBoolean(ARGS_BUTTON_ISCLOSE, isClose);
            return this;
        }
	    
	    /**
	     * Removes only the single-button keys. TEXTID_2 and TEXTID_3 stay, so an edit or default
	     * layout set earlier is still shown.
	     */
	    public Builder clearButton() {
            mParams.remove(ARGS_BUTTON_TEXTID);
            mParams.remove(ARGS_BUTTON_EVENTID);
            mParams.remove(ARGS_BUTTON_ISCLOSE);
            return this;
        }
	    
	    public Builder setTouch(Enum<?> eventId, boolean isClose) {
            return this;
        }

	    /**
	     * The event is sent from update, so it fires on creation and again on every locale change.
	     * Its ParamSet carries the fragment, a Setter and the event-params Bundle.
	     */
	    public Builder setCreateEvent(Enum<?> eventId) {
	        mParams.putSerializable(ARGS_CREATE_2LINE_EVENTID, eventId);
	        return this;
	    }

		/**
		 * onStart reports stat only when it is not STAT_NORMAL and resId is nonzero. onStop resets
		 * to normal whenever stat is not STAT_NORMAL.
		 */
		public Builder setAppState(int stat, int resId, int errType) {
            mParams.putInt(ARGS_APPSTAT_STATE, stat);
            mParams.putInt(ARGS_APPSTAT_ERR_MESSAGE, resId);
            mParams.putInt(ARGS_APPSTAT_ERR_TYPE, errType);
            return this;
        }

        public Fragment build() {
            if (mTimeout > 0) {
                // The deadline counts from build time, so any delay before attach uses up part of
                // it. Example: timeout 5000 built at uptime 100000 stores 105000.
                mParams.putLong(ARGS_CLOSE_TIME, SystemClock.uptimeMillis() + mTimeout);
            }
	        Fragment f = new TwoLineFragment();
	        f.setArguments(mParams);
	        return f;
	    }

	    
	}  

	private Handler mHandler;
	/**
	 * Fires at the stored deadline and closes the panel through the UI manager.
	 */
	private final Runnable mTimeout = new Runnable() {
        @Override public void run() {
            closeSelf();
        }
	};
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // 生成時にタイムアウト方式の場合、タイムアウトを予約する
        Bundle params = getArguments();
        if (params != null) {
            long startTime = params.getLong(ARGS_CLOSE_TIME);
            // The close is posted only if the deadline is more than one second away; otherwise it
            // closes at once. Example: deadline 105000 and attach at 104500 gives 105000 > 105500
            // false, so it closes now. A missing key reads 0, and neither branch runs.
            if (startTime > SystemClock.uptimeMillis() + 1000) {
                mHandler = new Handler();
                mHandler.postAtTime(mTimeout, startTime);
            } else if (startTime > 0) {
                // 既に期限切れ, 画面を閉じる.
                closeSelf();
            }
        }
    }

    @Override
    public void onDetach() {
        // タイムアウトを解除する
        if (mHandler != null) {
            // Cancelling here keeps closeSelf from running after the fragment has lost its
            // activity.
            mHandler.removeCallbacks(mTimeout);
            mHandler = null;
        }
        super.onDetach();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if (savedInstanceState != null) {
            mStarted = savedInstanceState.getBoolean(SAVED_STARTED);
        }
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putBoolean(SAVED_STARTED, mStarted);
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.smartapp_2linemsg, container, false);
		view.setClickable(false);
		
		// All six buttons share this listener and onClick tells them apart by id. Every listener
		// is set whichever layout ends up visible.
		View b = view.findViewById(R.id.msg_action_button);
		b.setOnClickListener(this);
		
		b = view.findViewById(R.id.msg_close_button);
		b.setOnClickListener(this);

		b = view.findViewById(R.id.msg_2line_mini);
		b.setOnClickListener(this);
		
		b = view.findViewById(R.id.msg_action_button_restore); // "戻す"ボタン
		b.setOnClickListener(this);
		b = view.findViewById(R.id.msg_action_button_finish);  // "完了"ボタン
		b.setOnClickListener(this);
		b = view.findViewById(R.id.msg_action_button_back);	   // "もとに戻す"ボタン
        b.setOnClickListener(this);
        
		// Filled before returning, so the first frame already has its text, labels and visibility.
		update(view);
		return view;
	}
	
    /**
     * Re-reads every string resource, so calling it again after a locale change shows the new
     * language. A null view or missing arguments leaves the panel unchanged.
     */
    private void update(View view) {

	    if(view == null) {
	        return;
	    }
	    
		Bundle params = getArguments();
		if (params == null) {
			return;
		}

		Setter setter = new Setter(view);
		
		setup(setter, params, view);

		// Sent on every update, so a receiver must tolerate being called more than once for the
		// same panel. Anything that is not a GenericId, including null, sends nothing.
		Enum<?> eid = (Enum<?>) params.getSerializable(ARGS_CREATE_2LINE_EVENTID);
		if (eid instanceof GenericId) {
			ParamSet p = new ParamSet();
			p.put("FRAGMENT", this);
			p.put("2LINE", setter);
			p.put("PARAM_BUNDLE", params.getBundle(ARGS_EVENT_PARAMS));
			getUIManager().sendUIEvent(new UIEvent(getActivity(), (GenericId) eid, p));
		};
	}
	
	/**
	 * Sets the message text and then decides which of the four button wrappers is visible.
	 */
	private void setup(Setter setter, Bundle params, View view) {
		// %1$*$*sなどを含む文字列に対してパラメータを設定して表示

		if (params.containsKey(ARGS_TEXT_TEXTID)) {

		    int [] rid = params.getIntArray(ARGS_TEXT_TEXTID);
            if (rid != null) {
                CharSequence[] text = new CharSequence[rid.length];
                for (int i=0; i<rid.length;i++) {
                    text[i] = getResources().getText(rid[i]);
                }
                // Each id is read as text and the pieces are joined with newlines. Builder stores
                // only one id.
                String message = TextUtils.join("\n", text);
                // Empty text leaves the text views as they were.
                if (!TextUtils.isEmpty(message)) {
                	CharSequence cs;
                    message = message.replace("_$_", "\n");
                    String[] arg = params.getStringArray(ARGS_TEXT_PARAMS);
                    // String.format runs after the "_$_" replacement. The message must not contain
                    // more format specifiers than params supplies.
                    if((arg != null) && (arg.length > 0)) {
                    	cs = String.format(message, (Object[])arg);
                    } else {
                    	cs = message;
                    }
                    setter.setText(cs);
                }
            }
		} else {
			// With no text key, both lines are cleared.
			setter.setText("");
		}

		// btn1msg starts as "" rather than null, so with no button keys the isEmpty check below
		// picks the buttonless layout.
		CharSequence btn1msg = "";
		CharSequence btn2msg = null;
        CharSequence btn3msg = null;
		
		
		if (params.containsKey(ARGS_BUTTON_TEXTID) || params.containsKey(ARGS_BUTTON_TEXTID_3)) {
			// getInt gives 0 for a missing key, so 0 means unset. Example: setEditButton(a, e1, b,
			// e2, true) gives btn1 = a, btn2 = b, btn3 = 0, which picks the edit layout labelled a
			// and b.
			int btn1 = params.getInt(ARGS_BUTTON_TEXTID);
			int btn2 = params.getInt(ARGS_BUTTON_TEXTID_2);
			int btn3 = params.getInt(ARGS_BUTTON_TEXTID_3);
			if (btn3 != 0) {
				btn3msg = getResources().getText(btn3);
            }
			if (btn2 != 0) {
                btn2msg = getResources().getText(btn2);
            }
			if (btn1 != 0) {
			    btn1msg = getResources().getText(btn1);
			}

            if (btn3msg != null) {
                // 待機画面
                setter.setDefaultModeButton(btn3msg);
            } else if (btn2msg != null) {
                // 編集画面
                setter.setEditModeButton(btn1msg, btn2msg);
            } else {
                // ポップアップ
                setter.setButton(btn1msg);
            }
		}

		// Exactly one of these four wrappers ends up visible. The mini view is always hidden.
		View btnOnlyView = view.findViewById(R.id.msg_button_view);  // Button one.
        View btnLessView = view.findViewById(R.id.msg_buttonless_view); // No button one.
        View msgMiniView = view.findViewById(R.id.msg_mini_view); // Mini view(not used).
        View editView = view.findViewById(R.id.msg_button_view_edit); // Edit button wrapper
        View defaultView = view.findViewById(R.id.msg_button_view_default); // Default button wrapper
        
        msgMiniView.setVisibility(View.GONE);
        
        if (btn3msg != null) { // setDefaultButton(*,*,*)が実行されたとき
            btnOnlyView.setVisibility(View.GONE);
            btnLessView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            defaultView.setVisibility(View.VISIBLE);
        } else if (btn2msg != null) {  // setEditButton(*,*,*,*,*)が実行されたとき
            btnOnlyView.setVisibility(View.GONE);
            btnLessView.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(btn1msg)) {  // ボタンの文言がないとき
            btnOnlyView.setVisibility(View.GONE);
            btnLessView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
            defaultView.setVisibility(View.GONE);
        } else {
            btnOnlyView.setVisibility(View.VISIBLE);
            btnLessView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            defaultView.setVisibility(View.GONE);
        }
	}
	
	
	
    @Override
    public void onStart() {
        super.onStart();

        // 画面起動時の処理
    	Bundle params = getArguments();
        if (params != null) {
            // mStarted is false only before this instance's first start, so returning from the
            // background does not replay the buzzer.
            if (!mStarted && params.containsKey(ARGS_OPEN_BUZZER)) {
                Buzzer.play(params.getInt(ARGS_OPEN_BUZZER, 0));
            }

            int stat = params.getInt(ARGS_APPSTAT_STATE,SmartAppApplication.STAT_NORMAL);
            int message = params.getInt(ARGS_APPSTAT_ERR_MESSAGE,0);
            int type = params.getInt(ARGS_APPSTAT_ERR_TYPE,SmartSDKApplication.TYPE_NOT_JOB); //default:復帰メッセージなし
            // A non-normal state is reported only with a message id. The hosting activity's class
            // name identifies who reports it.
            if(!(stat == SmartAppApplication.STAT_NORMAL)){
                if(!(message == 0))
                    getUIManager().getSmartAppApplication().setAppStat(getActivity().getComponentName().getClassName(), stat, message, type);
            }
        }
        // Set after the first-start checks, so they see the value from before this start.
        mStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();

    	Bundle params = getArguments();
        if (params != null) {
            int stat = params.getInt(ARGS_APPSTAT_STATE,SmartAppApplication.STAT_NORMAL);
            // The reset runs on every stop while the state is non-normal, even if onStart skipped
            // reporting because the message id was 0.
            if(!(stat == SmartAppApplication.STAT_NORMAL)){
                getUIManager().getSmartAppApplication().setAppStat(getActivity().getComponentName().getClassName(), SmartAppApplication.STAT_NORMAL,
                        R.string.txid_blank,SmartAppApplication.TYPE_NOT_JOB);      // text not used.
            }
        }
    }


    @Override
	public void onClick(View v) {

        Bundle params = getArguments();
        if(params == null) {
            return;
        }
        
		if (v.getId() == R.id.msg_action_button) {
            Logger.i(TAG, "Click action");
            // The close flag comes from the button setters and defaults to false, which means
            // hide.
            onClickButton((Enum<?>) params.getSerializable(ARGS_BUTTON_EVENTID), params.getBundle(ARGS_EVENT_PARAMS), params.getBoolean(ARGS_BUTTON_ISCLOSE, false));
		}
		else if (v.getId() == R.id.msg_close_button) {
		    Logger.i(TAG, "Click hide");
            // Sends the same event as the action button but always hides, never closes.
            onClickButton((Enum<?>) params.getSerializable(ARGS_BUTTON_EVENTID), params.getBundle(ARGS_EVENT_PARAMS), false);
		}
		else if (v.getId() == R.id.msg_2line_mini) {
		    // A tap on the mini view asks the UI manager to bring the dropdown back, passing this
		    // fragment.
		    Logger.i(TAG, "Click show");
		    Buzzer.play();
	        ParamSet ps = new ParamSet();
	        ps.put("FRAGMENT", this);
	        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_RESTORE_DROPDOWN, ps));
		} else if (v.getId() == R.id.msg_action_button_restore) {
            // Customizing edit mode 用の "restore" ボタン.
		    Buzzer.play();
            // Builds a confirmation dialog. Its OK button fires UIEVENT_RESTORE_COMFIRM, which
            // getActions lists, so this fragment's mLocalUIEventMap handles the answer. The dialog
            // is shown through an event, not directly.
            DialogFragment dialog = new BlueDialogFragment.Builder()
                                    .setMessage(R.string.txid_scmn_customize_edit_cancel_confirm_dialog_guidance) // "編集前の状態に戻すボタンが押されました"
                                    .setNegativeButton(R.string.txid_scmn_b_011, null, true) // "キャンセル"ボタン
                                    .adaptNegativeButtonToBackKey(true) //  バックキーの押下を許可.
                                    .setPositiveButton(R.string.txid_scmn_b_005, LocalUIEventId.UIEVENT_RESTORE_COMFIRM, true) // "OK"ボタン
                                    .setAutoReset(true, true)
                                    .build();
            // ダイアログ生成イベントを送信
            ParamSet p = new ParamSet();
            p.put("DIALOG_FRAGMENT", dialog);
            p.putString("FRAGMENT_TAG", TAG_MESSAGE_PERSONALIZE);
            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, p));
        } else if (v.getId() == R.id.msg_action_button_finish) {
            // Customizing edit mode 用の "Finish" ボタン.
            Buzzer.play();
                        
            // 編集完了時の処理(レイアウトの保存)
            ParamSet p = new ParamSet();
            // The layout save is requested with an empty ParamSet before the panel closes itself.
            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT, p));
            closeSelf(); //   2lineメッセージを終了.
        } else if (v.getId() == R.id.msg_action_button_back) {
            // Customizing のMain画面に戻る時のボタン
            Buzzer.play();
            // Unlike the restore button, there is no confirmation: the status goes straight to
            // IDLE and the layout is restored.
            PersonalizeManager manager = PersonalizeManager.getInstance();
            manager.setStatus(PersonalizeManager.STATUS.IDLE);
            // レイアウトを戻す
            ParamSet p = new ParamSet();
            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_RESTORE_LAYOUT, p));
            closeSelf(); //   2lineメッセージを終了.
        }
	}

	/**
	 * Plays the buzzer and closes or hides the panel even when event is null or not a GenericId.
	 * In that case no event is sent.
	 */
	private void onClickButton(Enum<?> event, Bundle params, boolean close) {
        Buzzer.play();
		if (event instanceof GenericId) {
			ParamSet p = new ParamSet();
			p.put("FRAGMENT", this);
			p.put("PARAM_BUNDLE", params);
            getUIManager().sendUIEvent(new UIEvent(getActivity(), (GenericId) event, p));
        }
		if (close) {
		    closeSelf();
		} else {
		    hideSelf();
	    }
	}

	/**
	 * Does not remove the fragment itself. The UIEVENT_CLOSE_SCREEN receiver is given this
	 * fragment and does the closing.
	 */
	private void closeSelf() {
        ParamSet p = new ParamSet();
        p.put("FRAGMENT", this);
		getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, p));
	}
	
    /**
     * Same pattern as closeSelf, but asks for the dropdown to be hidden so it can be shown again
     * with UIEVENT_RESTORE_DROPDOWN.
     */
    private void hideSelf() {
        ParamSet p = new ParamSet();
        p.put("FRAGMENT", this);
        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_HIDE_DROPDOWN, p));
    }
    
    /**
     * Implements GenericId so it can be a dialog button event and appear in getActions.
     */
    private static enum LocalUIEventId implements GenericId { UIEVENT_RESTORE_COMFIRM }


	/**
	 * An instance initializer on an anonymous EnumMap subclass fills the map. Its receivers call
	 * this fragment's getArguments, closeSelf and update.
	 */
	private Map<UIEventId, UIEventReceiver> mUIEventMap
            = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {{
        put(UIEventId.UIEVENT_RESTORE_COMPLETED, new UIEventReceiver() {

            @Override
            public void onReceiveUIEvent(UIEvent event) {
                Bundle params = getArguments();
                // After a restore completes, the panel closes unless setRestoreDialog(true) was
                // used.
                if (params != null && params.getBoolean(ARGS_RESTORE_DIALOG, false)){
                    // リストア後も表示を続ける
                } else {
                    closeSelf();
                }
            }
        });
        put(UIEventId.UIEVENT_NOTIFY_LOCALE_CHANGE, new UIEventReceiver() {

            @Override
            public void onReceiveUIEvent(UIEvent event) {
                // 言語変更に伴う処理
                View view = getView();
                // getView() may be null here, and update then does nothing.
                update(view);
            }
        });
    }};

    // 設定ダイアログでのUIEvent
    private Map<LocalUIEventId, UIEventReceiver> mLocalUIEventMap = new EnumMap<LocalUIEventId, UIEventReceiver>(LocalUIEventId.class) {{
        // [元に戻す]ボタンを押下時のOK->編集モード中の内容を全てキャンセルし、待機画面に戻る.
        put(LocalUIEventId.UIEVENT_RESTORE_COMFIRM, new UIEventReceiver() {
            // Order: drop the temporary edits, close the dropdown tagged TAG_MESSAGE_PERSONALIZE,
            // restore the layout, and only then set the status to IDLE.
            public void onReceiveUIEvent(UIEvent event) {
                PersonalizeManager manager = PersonalizeManager.getInstance();
                // その時点での編集内容をクリア
                manager.clearTempIconOrderList();
                manager.clearTempTopAddIconList();
             // ドロップダウンリストを閉じるイベント
                ParamSet p1 = new ParamSet();
                p1.put("FRAGMENT_TAG", TAG_MESSAGE_PERSONALIZE);
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_DROPDOWN, p1));
                // レイアウトを戻す
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_RESTORE_LAYOUT, null));
                // 設定ステータスを"IDLE"に戻す
                manager.setStatus(PersonalizeManager.STATUS.IDLE);
            }
        });
        
    }};
    
    @Override
    protected GenericId[] getActions() {
        // Each id listed here has an entry in one of the two maps, so getActionReceiver returns a
        // receiver for all three.
        return new GenericId[] {
                UIEventId.UIEVENT_RESTORE_COMPLETED,
                UIEventId.UIEVENT_NOTIFY_LOCALE_CHANGE,
                LocalUIEventId.UIEVENT_RESTORE_COMFIRM
        }; // 2lineFragmentで設定している分のUIEvent取得
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        
        // EnumMap.get returns null for a key of another enum type, so a UIEventId falls through to
        // mUIEventMap.
        UIEventReceiver r = mLocalUIEventMap.get(action);
        if (r == null) {
            r = mUIEventMap.get(action);
        }
        return r;
    }

	/**
	 * Holds the inflated root. It writes the same text into four pairs of text views, so whichever
	 * wrapper setup shows has the message.
	 */
	public static class Setter {
		private final View mView;
		
		public Setter(View v) {
			mView = v;
		}
		
		public void setText(CharSequence message) {

		    TextView [] tv = new TextView[2];
			tv[0] = ((TextView) mView.findViewById(R.id.msg_line1_textview));
			tv[1] = ((TextView) mView.findViewById(R.id.msg_line2_textview));
			
			final String NEW_LINE = "\n";
			String [] msg = TextUtils.split(String.valueOf(message), NEW_LINE);
			int cnt = 0;
			for(TextView view : tv) {
			    if(cnt < msg.length) {
			        view.setText(msg[cnt++]);
			    } else {
			        view.setText(null);
			    }
            }
            
            // ボタンが配置されている項目リスト系アイコンの時のtextを設定
            TextView [] tvBtnLs = new TextView[2];
            tvBtnLs[0] = ((TextView) mView.findViewById(R.id.msg_line1_textview_2));
            tvBtnLs[1] = ((TextView) mView.findViewById(R.id.msg_line2_textview_2));
            // Copies from the first pair instead of splitting again; the result is the same.
            for (int i = 0 ; i <= 1 ; i++){
                tvBtnLs[i].setText(tv[i].getText());
             
            }
            
            // 編集モードの時の文字を設定
            TextView [] tvEdit = new TextView[2];
            tvEdit[0] = ((TextView) mView.findViewById(R.id.msg_line1_textview_3));
            tvEdit[1] = ((TextView) mView.findViewById(R.id.msg_line2_textview_3));
            
            // Split again with the same rule for the edit-mode text views.
            String [] msgEdit = TextUtils.split(String.valueOf(message), NEW_LINE);
            cnt = 0;
            for(TextView view : tvEdit) {           
                if(cnt < msgEdit.length) {
                    view.setText(msgEdit[cnt++]);
                } else {
                    view.setText(null);
                }
            }
                
            // for default mode.
            TextView [] tvDefault = new TextView[2];
            tvDefault[0] = ((TextView) mView.findViewById(R.id.msg_line1_textview_4));
            tvDefault[1] = ((TextView) mView.findViewById(R.id.msg_line2_textview_4));

            // Split again with the same rule for the default-mode text views.
            String [] msgDefault = TextUtils.split(String.valueOf(message), NEW_LINE);
            cnt = 0;
            for(TextView view : tvDefault) {           
                if(cnt < msgDefault.length) {
                    view.setText(msgDefault[cnt++]);
                } else {
                    view.setText(null);
                }
            }
            
		}
		
		public void setButton(CharSequence message) {

			// Labels only the single action button used by the popup layout.
			Button b = (Button) mView.findViewById(R.id.msg_action_button);
			b.setText(message);
		}
		
		//元：初期化
	    public void setDefaultModeButton(CharSequence message){
	        
	        // The default-mode label goes on the back button, whose tap restores the layout and
	        // closes the panel.
	        Button b = (Button) mView.findViewById(R.id.msg_action_button_back);
            b.setText(message);
	    }
		
	    // 編集
	    public void setEditModeButton(CharSequence m1, CharSequence m2){
        
        // m1 labels the restore button, which asks for confirmation; m2 labels the finish button,
        // which saves and closes.
        Button b1 = (Button) mView.findViewById(R.id.msg_action_button_restore);
        Button b2 = (Button) mView.findViewById(R.id.msg_action_button_finish);
        b1.setText(m1);
        b2.setText(m2);
        }

		public void setIcon(Drawable drawable) {
        
		    ImageView iv = (ImageView) mView.findViewById(R.id.icon_line2);
			ImageView iv2 = (ImageView) mView.findViewById(R.id.icon_line2_2);//ボタンがついているView
		        // A null drawable hides both icons. Otherwise the same drawable is shown in both
		        // the plain and the button-bearing layouts.
		        if(drawable==null){
		            iv.setVisibility(View.GONE);
		            iv2.setVisibility(View.GONE);
		        } else {
		            iv.setVisibility(View.VISIBLE);
		            iv2.setVisibility(View.VISIBLE);
		            iv.setImageDrawable(drawable);
		            iv2.setImageDrawable(drawable);
		            
		        }
		}

	}
}
