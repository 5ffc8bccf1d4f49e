/*
 * Shows a blue popup that guides how an ID card original is placed and lets the user start
 * printing or change settings. The setters store text, icon, side and orientation in fields, and
 * onCreate and refresh read them, so the setters must run before the dialog is created. refresh
 * can be called again later to redraw the tray area from the current fields. Clicks on Start and
 * on the change-settings button go to caller-supplied listeners, touches on the four strips around
 * Start are consumed, and the Start caption depends on whether the device language is Japanese or
 * Chinese.
 */
package jp.co.velralio.advop.smartcopy.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.smartcopy.R;

public class OrgSetBlueDialogIDCard extends BlueDialog implements View.OnClickListener,
		View.OnTouchListener {

	private static final String TAG = "MS:OrgSetBlDlgId";

	/**
	 * Both default to true and together pick one of four side and orientation images in onCreate.
	 */
	private boolean mIsFront = true;
	private boolean mIsVertical = true;

	private int mTrayTextType = -1;

	private String mTrayName = null;
	private String mTrayText = null;
	private String mTrayText1 = null;
	private String mTrayText2 = null;
	private Drawable mTrayIcon = null;
	private Drawable mTrayIcon2 = null;
	
	/**
	 * Picks the one-line or two-line tray layout in refresh, following whichever text setter ran
	 * last; false when neither ran.
	 */
	private boolean mIsTextOneLine = false;

	private String mMachineDestination;
	/**
	 * Null until setStartButtonState is called; onCreate applies it to the Start image as it is.
	 */
	private Drawable mStartButtonDrawable;

    //ボタンリスナ
    private DialogInterface.OnClickListener mButtonPrintListener;
    private DialogInterface.OnClickListener mButtonCloseListener;

	/**
	 * The UIManager argument is not kept; only the activity is passed to the base dialog.
	 */
	public OrgSetBlueDialogIDCard(Activity activity,UIManager uiManager) {
		super(activity);
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		dialogOnCreate(savedInstanceState);

		View v = getWindow().findViewById(R.id.smartapp_bluedialog_container);
		// When the container is missing, the generic blue layout is set and the error is logged
		// with a stack trace, and none of the ID-card views below are set up.
		if ( v == null ) {
			setContentView(R.layout.smartapp_dialog_blue);
			Logger.e(TAG, "Can't get View", new Throwable());
		} else {
			View container = findViewById(android.R.id.content);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_popup_fadein);
			container.startAnimation(animation);

			ImageView img_start = (ImageView)findViewById(R.id.img_start);	//Startボタン

			ImageView org_orientation_image  = (ImageView) findViewById(R.id.original_orientation_image);

			// The front and back guide frames exclude each other, so mIsFront shows exactly one of
			// them.
			FrameLayout org_idcard_layout_front = (FrameLayout) findViewById(R.id.dialog_idcard_guid_front);
			FrameLayout org_idcard_layout_back = (FrameLayout) findViewById(R.id.dialog_idcard_guid_back);

			//表裏
			if ( mIsFront == true) {
				org_idcard_layout_front.setVisibility(View.VISIBLE);
				org_idcard_layout_back.setVisibility(View.GONE);
			} else {
				org_idcard_layout_front.setVisibility(View.GONE);
				org_idcard_layout_back.setVisibility(View.VISIBLE);
			}

			//方向
			ImageView org_idcard_image_front_vertical = (ImageView) findViewById(R.id.original_orientation_idcard_image_front_vertical);
			ImageView org_idcard_image_back_vertical = (ImageView) findViewById(R.id.original_orientation_idcard_image_back_vertical);
			ImageView org_idcard_image_front_horizontal = (ImageView) findViewById(R.id.original_orientation_idcard_image_front_horizontal);
			ImageView org_idcard_image_back_horizontal = (ImageView) findViewById(R.id.original_orientation_idcard_image_back_horizontal);

			// The four conditions cover every combination, so exactly one image is shown; for
			// example, mIsFront false with mIsVertical true shows only the back-vertical image.
			if ( mIsFront == true && mIsVertical ==true) {
				org_idcard_image_front_vertical.setVisibility(View.VISIBLE);
				org_idcard_image_back_vertical.setVisibility(View.GONE);
				org_idcard_image_front_horizontal.setVisibility(View.GONE);
				org_idcard_image_back_horizontal.setVisibility(View.GONE);
			} else if ( mIsFront == false && mIsVertical ==true) {
				org_idcard_image_front_vertical.setVisibility(View.GONE);
				org_idcard_image_back_vertical.setVisibility(View.VISIBLE);
				org_idcard_image_front_horizontal.setVisibility(View.GONE);
				org_idcard_image_back_horizontal.setVisibility(View.GONE);
			} else if ( mIsFront == true && mIsVertical ==false) {
				org_idcard_image_front_vertical.setVisibility(View.GONE);
				org_idcard_image_back_vertical.setVisibility(View.GONE);
				org_idcard_image_front_horizontal.setVisibility(View.VISIBLE);
				org_idcard_image_back_horizontal.setVisibility(View.GONE);
			} else if ( mIsFront == false && mIsVertical ==false) {
				org_idcard_image_front_vertical.setVisibility(View.GONE);
				org_idcard_image_back_vertical.setVisibility(View.GONE);
				org_idcard_image_front_horizontal.setVisibility(View.GONE);
				org_idcard_image_back_horizontal.setVisibility(View.VISIBLE);
			}

			// Fills the tray views from the fields set before the dialog was shown.
			refresh();

			// Start and the change-settings button both go to onClick, which dispatches by view
			// id.
			img_start.setOnClickListener(this);
			findViewById(R.id.idcard_chgset_button).setOnClickListener(this);
			// Touches on the four strips around Start go to onTouch, which consumes them.
			findViewById(R.id.non_start_area_top).setOnTouchListener(this);
			findViewById(R.id.non_start_area_bottom).setOnTouchListener(this);
			findViewById(R.id.non_start_area_left).setOnTouchListener(this);
			findViewById(R.id.non_start_area_right).setOnTouchListener(this);

			img_start.setImageDrawable(mStartButtonDrawable);

			View txt_start_asia = findViewById( R.id.txt_start_asia );
			View txt_start_europe = findViewById( R.id.txt_start_europe );
			// Japanese and Chinese show the Asia caption; every other language, or an unknown one,
			// shows the Europe caption.
			if ( isLanguageAsia() == true ) {
				txt_start_asia.setVisibility(View.VISIBLE);
				txt_start_europe.setVisibility(View.GONE);
			} else {
				txt_start_asia.setVisibility(View.GONE);
				txt_start_europe.setVisibility(View.VISIBLE);
			}
		}
	}

	//表示情報の設定
	public void refresh(){

		// Views are looked up on every call, so a repeated refresh shows whatever the setters
		// stored most recently.
		TextView tray_name = (TextView)findViewById(R.id.idcard_tray1);	//トレイ名

		TextView text_setview = (TextView)findViewById(R.id.idcard_settext);	//サイズ表示
		TextView text_setview1 = (TextView)findViewById(R.id.idcard_sizetext1);	//サイズ表示1
		TextView text_setview2 = (TextView)findViewById(R.id.idcard_sizetext2);	//サイズ表示2

		ImageView img_setview = (ImageView)findViewById(R.id.idcard_seticon);	//サイズアイコン
		ImageView img_setview2 = (ImageView)findViewById(R.id.idcard_seticon2);	//サイズアイコン2


		tray_name.setText(mTrayName);
		
		// One-line mode shows idcard_settext with the icon in idcard_seticon; two-line mode shows
		// both size texts and puts the same mTrayIcon in idcard_seticon2.
		if ( mIsTextOneLine == true ) {
			text_setview.setText(mTrayText);
			text_setview1.setVisibility(View.GONE);
			text_setview2.setVisibility(View.GONE);
			text_setview.setVisibility(View.VISIBLE);

			img_setview.setImageDrawable(mTrayIcon);
			img_setview.setVisibility(View.VISIBLE);
			img_setview2.setVisibility(View.GONE);
		} else {
			text_setview1.setText(mTrayText1);
			text_setview2.setText(mTrayText2);
			text_setview1.setVisibility(View.VISIBLE);
			text_setview2.setVisibility(View.VISIBLE);
			text_setview.setVisibility(View.GONE);

			img_setview.setVisibility(View.GONE);

			img_setview2.setImageDrawable(mTrayIcon);
			img_setview2.setVisibility(View.VISIBLE);
		}
	}

	//設置状態、表裏の設定
    public void setOrgSetImageIDCard( boolean isFront, boolean isVertical){
    	// The values are only stored and take effect the next time onCreate runs, not on a dialog
    	// that is already shown.
    	mIsFront = isFront;
    	mIsVertical = isVertical;
    }

	public void setTrayName(String text) {
		mTrayName = text;
	}

	/**
	 * Switches refresh to the single-line layout; any two-line strings are kept but hidden.
	 */
	public void setTrayTextOneLine(String text) {
		mTrayText = text;
		mIsTextOneLine = true;
	}

	public void setTrayTextTwoLine(String text,String text2) {
		mTrayText1 = text;
		mTrayText2 = text2;
		mIsTextOneLine = false;
	}

	public void setTrayIcon(Drawable icon) {
		mTrayIcon = icon;
	}

	//アジア言語ならtrueを返す。
	private boolean isLanguageAsia(){
		// A null language gives false, which selects the Europe caption.
		String language = getLanguage();

		Logger.i(TAG, "Language:" + language );
		boolean ret = false;
		if (language != null) {
			ret = (language.equals("ja") || language.equals("zh"));
		}

		return ret;
	}


    /**
     * Returns the language code of the current configuration's locale, such as "ja", or null when
     * resources or configuration are unavailable.
     */
    public String getLanguage() {
        Resources resource = getContext().getResources();
        if (resource != null) {
            Configuration configuration = resource.getConfiguration();
            if (configuration != null) {
                return configuration.locale.getLanguage();
            }
        }
        return null;
    }

	public void setStartButtonState(Drawable Drawable) {
		mStartButtonDrawable = Drawable;
	}

	//↓リスナ定義関連
	/**
	 * Set the OnClickListener
	 */
	public void setPrintButtonOnClickListener( DialogInterface.OnClickListener listener ) {
		mButtonPrintListener = listener;
	}

	public void setCloseButtonOnClickListener( DialogInterface.OnClickListener listener ) {
		mButtonCloseListener = listener;
	}

	public void setDestination( String destination ) {
		mMachineDestination = destination;
	}

	  /**
	   * Startボタンの有効無効
	   * @param isEnabled
	   * @throws NullPointerException
	   */
	  public void setIsStartEnabled(boolean isEnabled) throws NullPointerException {
	    // Start is looked up on every call, so this works only once the layout from onCreate
	    // exists.
	    View view = findViewById(R.id.img_start);
	    KeyAvailability.setKeyAvailability(view, isEnabled);
	  }

	  @Override
	  public boolean onTouch(View v, MotionEvent event) {

	    // Returning true marks every touch on the strips as handled.
	    return true;
	  }

	  @Override
	  public void onClick(View v) {
	    // Both listeners receive this dialog with 0 as the which value, so they are told apart
	    // only by which listener is called.
	    switch ( v.getId() ) {
	    case R.id.img_start:
	      // Startボタン処理
	      if ( mButtonPrintListener != null ) {
	        mButtonPrintListener.onClick(this, 0);
	      }
	      break;
	    case R.id.idcard_chgset_button:
	      if ( mButtonCloseListener != null ) {
	        // 個別ボタン処理
	        mButtonCloseListener.onClick(this, 0);
	      }
	      break;
	    default:
			// Any other id is logged and otherwise ignored.
			Logger.e(TAG, "Click invalid button:" + v.getId());
	      break;
	    }
	  }
}
