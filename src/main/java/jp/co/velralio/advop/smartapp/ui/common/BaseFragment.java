/*
 * Hosts a ViewFlipper whose child fragments are added and removed by a FragmentSlider, driven only
 * by UI events. onCreateView inflates the layout and builds the slider; onDestroyView drops it
 * again. getActions lists the event ids handled here, and getActionReceiver returns the matching
 * handler from mUIEventMap. SHOW_BASE_SETTING adds the fragment passed under PARAM_FRAGMENT,
 * CLOSE_SCREEN removes it, and RESET_BASE_SETTING clears every fragment.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;

/**
 * 共通設定画面。<br>
 * 共通設定内でフラグメントをスライドさせるだけの画面。
 *
 */
public class BaseFragment extends SmartAppFragment {
	private static final String TAG = "SA:UI:CM:BaseFrg";
	/**
	 * Both fields are set in onCreateView, but only mSlider is cleared in onDestroyView.
	 */
	private ViewFlipper mFlipper;
	private FragmentSlider mSlider;

	public static Fragment newInstance() {
		return new BaseFragment() ;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// フラグメントの構築
		View v = inflater.inflate(R.layout.smartapp_base_setting, container, false);
		mFlipper = (ViewFlipper)v.findViewById(R.id.smartapp_base_setting_container);
		// The slider works through the child fragment manager, so the fragments it shows are
		// nested inside this fragment rather than the activity.
		mSlider = new FragmentSlider(getUIManager(),getChildFragmentManager(),mFlipper);

		return v;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Every receiver tests mSlider for null, so an event that arrives after the view is
		// destroyed does nothing.
		mSlider = null;
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				UIEventId.UIEVENT_CLOSE_SCREEN ,
				UIEventId.UIEVENT_SHOW_BASE_SETTING ,
				UIEventId.UIEVENT_RESET_BASE_SETTING ,
				};
	}

	@Override
	public FragmentSlider getFragmentSlider() {
		return mSlider;
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// For any id other than the three put below, for example UIEVENT_SHOW_DROPDOWN, this
		// returns null. The map is filled when the instance is constructed, so lookups already
		// work before onCreateView.
		return mUIEventMap.get(action);
	}

	/** 指定アクションにコールバックを割り振り */
	private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
		{
			// 画面を閉じる
			put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
				// The double-brace initializer runs once per fragment instance, and each anonymous
				// receiver reads that instance's mSlider at event time.
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_CLOSE_SCREEN");

	    			ParamSet param = event.getParam();
	    	        // The instanceof test also rejects a missing ParamSet entry or a value that is
	    	        // not a Fragment, so such an event is ignored without logging.
	    	        if (mSlider != null &&
	    	        		param != null &&
	    	        		param.get(UIEventId.PARAM_FRAGMENT) instanceof Fragment){

	        			Object obj = param.get(UIEventId.PARAM_FRAGMENT);
	    	        	Fragment fg = null;
	        			if(obj != null){
	        				fg = (Fragment)obj;
	        			}else{
	        				Logger.e(TAG, "Can't get fragment",new Throwable());
	        				return;
	        			}
	                	// PARAM_DO_ANIMATION defaults to true, so an event that omits it removes
	                	// the fragment with animation.
	                	mSlider.removeFragment(
	                			fg ,
	            				param.getBoolean(UIEventId.PARAM_DO_ANIMATION,true));
	    	        }
				}
			});

			// 共通設定を表示する
			put(UIEventId.UIEVENT_SHOW_BASE_SETTING, new UIEventReceiver() {
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_SHOW_BASE_SETTING");
	    			ParamSet param = event.getParam();
	    	        if (mSlider != null &&
	    	        		param != null &&
	    	        		param.get(UIEventId.PARAM_FRAGMENT) instanceof Fragment){

	        			Object obj = param.get(UIEventId.PARAM_FRAGMENT);
	    	        	Fragment fg = null;
	        			if(obj != null){
	        				fg = (Fragment)obj;
	        			}else{
	        				Logger.e(TAG, "Can't get fragment",new Throwable());
	        				return;
	        			}
	        			// The third argument, false, is handed to FragmentSlider.addFragment as
	        			// is; its meaning is defined there.
	        			mSlider.addFragment(
	                			fg ,
	            				param.getBoolean(UIEventId.PARAM_DO_ANIMATION,true),
	            				false);
	    	        }
				}
			});
			// 共通設定を初期状態にする
			put(UIEventId.UIEVENT_RESET_BASE_SETTING, new UIEventReceiver() {
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_RESET_BASE_SETTING");
	    	        // A reset without any ParamSet still clears the slider, and it stays animated
	    	        // because isAnimation starts as true.
	    	        if (mSlider != null) {
	        			boolean isAnimation = true;
		    			ParamSet param = event.getParam();
		    			if(param != null){
		    				isAnimation = param.getBoolean(UIEventId.PARAM_DO_ANIMATION,true);
		    			}
		    	        mSlider.removeAllFragment(isAnimation);
	    	        }
				}
			});

		}
	};

}
