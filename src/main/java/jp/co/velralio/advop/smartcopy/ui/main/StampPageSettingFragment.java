/*
 * Shows a popup list for editing the page-stamp settings of a copy job (first page, total page,
 * first number, last number, and a "to last" check row) and writes the entered numbers into the
 * job's PageStampSetting when the title-bar cancel area is tapped. onCreateView gets the job
 * setting holder, and setup fills the adapter with the items from
 * StampConsts.STAMPPAGESETTING_LIST that isSupportedAttribute allows. MyAdapter.getView builds
 * each row, stores the row's edit fields and check views in fragment fields, and loads initial
 * values clamped by checkInputData. The cancel handler and the row click listeners share those
 * fields and the isPageToLast flag, so a row must have been inflated before its field can be read
 * or toggled. Incoming UI events are routed through two enum maps, one keyed by UIEventId and one
 * by CopyUIEventId.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartapp.ui.common.SmartEditText;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class StampPageSettingFragment extends SmartCopyFragment {

	private static final String TAG = "UI:MA:StmpPageStngFrg";

	private ListView mListView;
	private MyAdapter mMyAdapter;

	private View mRootView;

	/**
	 * Used as the character limit of each number field's LengthFilter, so at most four digits can
	 * be typed, e.g. 9999.
	 */
	private static final int MAX_RANGE = 4;

	private CopyJobSettingDataHolder dataHolder;
	private UIManager mUIManager;

	/**
	 * True means "stamp up to the last page": the cancel handler then stores 0 as the last number
	 * instead of reading editLastNum.
	 */
	private boolean isPageToLast = true;
	/**
	 * These view references are captured by getView from the rows that host them and stay null
	 * until that row has been inflated, which is why the cancel handler and openSkb check them for
	 * null.
	 */
	private ImageView checkView = null;
	private TextView checkBackView = null;
	private SmartEditText editFirstPage = null;
	private SmartEditText editTotalPage = null;
	private SmartEditText editFirstNum = null;
	private SmartEditText editLastNum = null;
	private TextView mTextLastNum = null;

  private String TO_LAST_STRING =  "";

	/**
	 * The className argument is not read; the fragment gets an empty arguments bundle.
	 */
	public static Fragment newInstance(String className) {
		Fragment fragment = new StampPageSettingFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The data holder must be assigned before setup runs, because setup calls setListData, which
	 * reads the holder through isSupportedAttribute.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/* get data holder */
		dataHolder = (CopyJobSettingDataHolder) ((SmartCopyApplication) getUIManager()
				.getSmartAppApplication()).getJobSettingHolder();
		mUIManager = super.getUIManager();

		// Inflate the layout for this fragment
		mRootView = inflater.inflate(R.layout.c_popup02_1pain_list1_2, container, false);

		// setup creates mMyAdapter, which refresh then notifies, so this order is required.
		setup(mRootView);
		refresh(mRootView);

		return mRootView;
	}

	@Override
	protected GenericId[] getActions() {
		// The three events this fragment registers for; each is resolved to a receiver through
		// getActionReceiver.
		return new GenericId[] { UIEventId.UIEVENT_CLOSE_SCREEN,
				CopyUIEventId.UIEVENT_CHANGE_APPINFO,
				CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// The generic map is checked first, and the copy-specific map only when the action has no
		// generic receiver; null is returned if neither map has it.
		UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
		if (uiEventReceiver == null) {
			uiEventReceiver = mCopyUIEventMap.get(action);
		}
		return uiEventReceiver;
	}

	private void setup(View mRootWiew) {
    TextView titleName = (TextView) mRootView.findViewById(R.id.top_title_titlename);
	  titleName.setText(getText(R.string.txid_copy_stamp_page_setting));

		RelativeLayout cancelButton = (RelativeLayout) mRootView.findViewById(R.id.top_title_bkarea);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// クリック直後他の操作が出来ないようにする
				if (getUIManager().isTouchable()) {
					// Touch is disabled at once so a second tap cannot send a second close event
					// or write the setting twice.
					getUIManager().setTouchable(false);
        	Logger.i(TAG, "Click cancel");
					Buzzer.onBuzzer(0);
					mUIManager.closeSkb();
        	// create param set
        	ParamSet param = new ParamSet();
        	// set object
        	param.put("FRAGMENT", StampPageSettingFragment.this);
        	param.put("DIALOG_FRAGMENT", "");
        	// create event
        	UIEvent event = new UIEvent(StampPageSettingFragment.this.getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param);
        	// send event
        	UIManager uiManager = getUIManager();
        	// The close event is sent before the setting is written, so the write below happens
        	// after the close request has been issued.
        	uiManager.sendUIEvent(event);
        	//settting jobsetting
        	PageStampSetting psseting = (PageStampSetting) dataHolder
							.getSelectedAttribute(PageStampSetting.class);
        	// If the job has no page-stamp setting yet, a new one is built so the entered values
        	// can still be stored.
        	if(psseting==null){
        		psseting = new PageStampSetting();
          }

        	Integer firstNumber  = null;
        	Integer totalPage    = null;
        	Integer firstPage    = null;
        	Integer lastNumber   = null;

          if (editFirstPage != null) {
            try {
              // Text is trimmed before parsing, so " 12 " gives 12. An empty or non-numeric field
              // throws, the error is logged, and firstPage stays null.
              firstPage = new Integer(editFirstPage.getText().toString().trim());
            } catch(Exception e) {
              e.printStackTrace();
              Logger.e(TAG, e.getMessage());
            }
          }
          if (editTotalPage != null) {
            try {
              totalPage = new Integer(editTotalPage.getText().toString().trim());
            } catch(Exception e) {
              e.printStackTrace();
              Logger.e(TAG, e.getMessage());
            }
          }
          if (editFirstNum != null) {
            try {
              firstNumber = new Integer(editFirstNum.getText().toString().trim());
            } catch(Exception e) {
              e.printStackTrace();
              Logger.e(TAG, e.getMessage());
            }
          }
          if (editLastNum != null) {
            // With "to last" checked, the stored last number is 0 no matter what editLastNum
            // shows.
            if (isPageToLast) {
             lastNumber = 0;
            } else {
             try {
               lastNumber = new Integer(editLastNum.getText().toString().trim());
             } catch(Exception e) {
               e.printStackTrace();
               Logger.e(TAG, e.getMessage());
             }
           }
          }
          // Only values that parsed are set, so a field that failed to parse keeps its previous
          // value in the setting.
          if(firstNumber!=null){
          	psseting.setFirstNumber(firstNumber);
          }
          if(firstPage!=null){
    				psseting.setFirstPage(firstPage);
          }
          if(lastNumber!=null){
  					psseting.setLastNumber(lastNumber);
          }
          if(totalPage!=null){
  					psseting.setTotalPage(totalPage);
          }

        	//set change
    			dataHolder.setSelectedAttribute(PageStampSetting.class,psseting);
    			}
			}
		});
    registBackkey(cancelButton);
		mListView = (ListView) mRootView.findViewById(R.id.popup_listview_1row);
		// The adapter starts with an empty list; setListData adds the supported items before the
		// adapter is attached.
		mMyAdapter = new MyAdapter(SmartSDKApplication.getContext(), new ArrayList<String>());
		setListData();
		mListView.setAdapter(mMyAdapter);
	}

	private void setListData() {
		// Rows appear in the order of STAMPPAGESETTING_LIST, minus the items that
		// isSupportedAttribute rejects.
		for(String item : StampConsts.STAMPPAGESETTING_LIST) {

			if(!isSupportedAttribute(item)) {
				continue;
			}

			mMyAdapter.add(item);

		}
		mMyAdapter.notifyDataSetChanged();
	}

	private boolean isSupportedAttribute(String item) {

		// Every item except "totalPage" is always shown.
		boolean isSupported = true;

		// We support 'total page' only for the Fraction format 
		if("totalPage".equals(item)) {
			
			PageStampSetting psseting  = (PageStampSetting)
					dataHolder.getSelectedAttribute(PageStampSetting.class);
			// "totalPage" is shown only when a setting exists and its format is FRACTION; a
			// missing setting or format hides the row.
			if(psseting != null && psseting.getFormat() != null && PageStampSetting.StampFormat.FRACTION.equals(psseting.getFormat())) {
				isSupported = true;
				
			} else {
				isSupported = false;
			}
		}

		return isSupported;
	}

	/**
	 * Only notifies the adapter. Because getView keeps a reused row that already shows the same
	 * item, those rows keep their current text instead of reloading it from the setting.
	 */
	private void refresh(View mRootView) {

		mMyAdapter.notifyDataSetChanged();
	}

	/**
	 * Each row's view is tagged with its item name. Both the click listener and the reuse check in
	 * getView depend on that tag.
	 */
	public class MyAdapter extends ArrayAdapter<String> {
		private List<String> mItems;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<String> items) {
			super(context, 0, items);
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
	    TO_LAST_STRING = getString(StampConsts.STAMPPAGESETTING_STRING_TABLE.get("toLastNumber"));

			final String item = (String) mItems.get(position);
			View vLayout = convertView;
			TextView textTitle = null;

      // Read on every getView call so that freshly inflated rows reflect the current job setting.
      PageStampSetting psseting  = (PageStampSetting) dataHolder.getSelectedAttribute(PageStampSetting.class);

			// The row layout, field references and initial values are set only when a new row is
			// inflated. A reused row that showed the same item keeps what it already shows.
			if (vLayout == null || !item.equals(vLayout.getTag())) {
				if (item.equals("toLastNumber")) {
					vLayout = mInflater.inflate(R.layout.list_1row_check_right, null);
					textTitle = (TextView) vLayout.findViewById(R.id.list_1row_feed01);
					textTitle.setText(StampConsts.STAMPPAGESETTING_STRING_TABLE.get(item));

					checkView = (ImageView) vLayout.findViewById(R.id.slist_1row_checkbox);

          // The check starts off only when a positive last number is stored; null, 0 or a negative
          // value starts it as checked.
          if(psseting !=null && psseting.getLastNumber() != null && psseting.getLastNumber().intValue() > 0) {
            isPageToLast = false;
          } else {
		        isPageToLast = true;
          }

		      checkView.setImageResource(isPageToLast?R.drawable.icon_title_check02_w:R.drawable.icon_title_check02_n);
		      checkBackView = (TextView) vLayout.findViewById(R.id.list_1row_background);
		      checkBackView.setSelected(isPageToLast);
				} else {
					vLayout = mInflater.inflate(R.layout.list_1row_input_long, null);
					textTitle = (TextView) vLayout.findViewById(R.id.slist_1row_title);
					textTitle.setText(StampConsts.STAMPPAGESETTING_STRING_TABLE.get(item));
					final SmartEditText edit = (SmartEditText) vLayout.findViewById(R.id.slist_1row_input_feed01);
					if (item.equals("firstPage")) {
					  editFirstPage = edit;
					} else if (item.equals("firstNumber")) {
					  editFirstNum = edit;
					} else if (item.equals("lastNumber")) {
					  editLastNum = edit;
            mTextLastNum = (TextView) vLayout.findViewById(R.id.slist_1row_text_feed01);
					  mTextLastNum.setText(R.string.txid_copy_stamppagesetting_pagetolast_edittext);
          } else if (item.equals("totalPage")) {
					  editTotalPage = edit;
					}
					// The length filter and the number filter together limit input to short
					// numeric strings.
					InputFilter[] inputFilter = new InputFilter[] {
							new InputFilter.LengthFilter(MAX_RANGE),
							new InputFilterUtility.NumberFilter() };
					edit.setFilters(inputFilter);
					// Fields stay disabled until their row is tapped; openSkb enables them and the
					// editor-action handler disables them again.
					edit.setEnabled(false);
					edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							Logger.i(TAG, "onEditorAction:" + actionId);
							// Either the IME Done action or a hardware Enter key ends editing; any
							// other action returns false and is left to the default handling.
							if (actionId == EditorInfo.IME_ACTION_DONE
									|| (event != null
											&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
								mUIManager.closeSkb();
								edit.setEnabled(false);
								final String editString = edit.getText()
										.toString();
								// The empty-string test runs first, so parseInt never sees "". An
								// entry of "0" is replaced by "1".
								if (editString.equals("")
										|| Integer.parseInt(editString) <= 0) {
									edit.setText("1");
								}
								Logger.i(TAG, "onEditorAction DONE or ENTER: "
										+ v.getText().toString());
								return true;
							} else {
								Logger.i(TAG, "onEditorAction : "
										+ v.getText().toString());
								return false;
							}
						}
					});

          // val stays "" when there is no setting or no stored value, so the field starts empty.
          String val = "";
          if (item.equals("firstPage")) {
            if(psseting != null && psseting.getFirstPage() != null) {
              // The stored value is clamped to the supported range and written back, e.g. a stored
              // 0 with a minimum of 1 becomes 1 and the field shows "1".
              Integer num = checkInputData(psseting.getFirstPage(),"firstPage");
              psseting.setFirstPage(num);
							val = psseting.getFirstPage().toString();
            }
          } else if (item.equals("totalPage")) {
            if(psseting != null && psseting.getTotalPage() != null) {
              Integer num = checkInputData(psseting.getTotalPage(),"totalPage");
              psseting.setTotalPage(num);
              val = psseting.getTotalPage().toString();
            }
          } else if (item.equals("firstNumber")) {
            if(psseting != null && psseting.getFirstNumber() != null) {
              Integer num = checkInputData(psseting.getFirstNumber(),"firstNumber");
              psseting.setFirstNumber(num);
							val = psseting.getFirstNumber().toString();
            }
          } else if (item.equals("lastNumber")) {
            // A last number of 0 or less means "to last", so the field is left empty and the hint
            // text stays visible.
            if(psseting != null && psseting.getLastNumber() != null && psseting.getLastNumber().intValue()>0) {
              Integer num = checkInputData(psseting.getLastNumber(),"lastNumber");
              psseting.setLastNumber(num);
							val = psseting.getLastNumber().toString();
              mTextLastNum.setVisibility(View.GONE);
            } else {
							val = "";
              mTextLastNum.setVisibility(View.VISIBLE);
            }
          }

          edit.setText(val);
				}
			}

			// Set on every getView call. The listener reads the tag at click time, after the tag
			// assignment below has run.
			vLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final String selectItem = (String) view.getTag();
					if (selectItem.equals("toLastNumber")) {
						Buzzer.onBuzzer(0);

						// Checking "to last" clears the last-number field and shows the hint;
						// unchecking puts "1" in the field and hides the hint. This relies on the
						// lastNumber row having been inflated.
						isPageToLast = !isPageToLast;
						checkView.setImageResource(isPageToLast?R.drawable.icon_title_check02_w:R.drawable.icon_title_check02_n);
						checkBackView.setSelected(isPageToLast);
						
						Logger.i(TAG, "Click " + item);

						mUIManager.closeSkb();
						
						if (isPageToLast) {
							editLastNum.setText("");
							mTextLastNum.setVisibility(View.VISIBLE);

						} else {
							editLastNum.setText("1");
              mTextLastNum.setVisibility(View.GONE);
						}
					} else if (selectItem.equals("firstPage")
							|| selectItem.equals("firstNumber")
							|| selectItem.equals("lastNumber")
							|| selectItem.equals("totalPage")) {
						// The edit field is looked up inside the tapped row, so the correct field
						// is opened even when the row view has been reused.
						SmartEditText edit = (SmartEditText) view.findViewById(R.id.slist_1row_input_feed01);
						openSkb(edit, view, selectItem);
					}
				}
			});

			vLayout.setTag(item);

			return vLayout;
		}
	}

	/**
	 * Enables the field and opens the soft keyboard with the phone input class plus the decimal
	 * flag, then selects all text so typing replaces it.
	 */
	private void openSkb(SmartEditText edit, View view, String selectItem) {
		Buzzer.onBuzzer(0);

		edit.setEnabled(true);

		mUIManager.openSkb(edit, view, Integer.valueOf(InputType.TYPE_CLASS_PHONE
				| InputType.TYPE_NUMBER_FLAG_DECIMAL));
		// Tapping the last-number row while "to last" is checked turns the check off and starts
		// the field at "1", matching the toggle path in the row click listener.
		if ("lastNumber".equals(selectItem) && isPageToLast) {
      mTextLastNum.setVisibility(View.GONE);
			edit.setText("1");
			isPageToLast = false;
			if(checkView != null) {
        checkView.setImageResource(R.drawable.icon_title_check02_n);
      }
      if(checkBackView != null) {
 			  checkBackView.setSelected(false);
			}
		}

		edit.selectAll();
	}

	/**
	 * The key is the item name, e.g. "firstPage", which looks up a MaxMinSupported entry in the
	 * setting's supported attributes.
	 */
	private Integer checkInputData(Integer num, Object key) {
		CopyJobSettingDataHolder jobSetting = this.getJobSettingDataHolder();
		Map<String, Object> supportedAttribute = (Map<String, Object>) jobSetting
				.getSupportedAttributes(PageStampSetting.class);
		MaxMinSupported maxMinInputData = (MaxMinSupported) supportedAttribute.get(key);

		// 上下限チェック
		if (maxMinInputData == null) {
			// Without range data, the error is logged with a stack trace and the value is returned
			// unclamped.
			Logger.e(TAG, "Can't get max/min value", new Throwable());
		} else {

			int minData = Integer.parseInt(maxMinInputData.getMinValue());
			int maxData = Integer.parseInt(maxMinInputData.getMaxValue());

			// The bounds are parsed from strings. With min 1 and max 9999, an input of 0 returns 1
			// and 12000 returns 9999.
			num = num < minData ? minData : num;
			num = num > maxData ? maxData : num;
		}

		return (num);
	}

    /**
     * Receivers for generic UI events; the anonymous subclass fills the map when the fragment is
     * constructed.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(
            UIEventId.class) {
        {
          //終了イベント()
            put(UIEventId.UIEVENT_CLOSE_SCREEN, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    ParamSet param = event.getParam();
                    Fragment fragment = (Fragment) param.get("FRAGMENT");
                    // Only logs, and only when the closed fragment is a StampColorFragment. The
                    // close event sent by this fragment carries the fragment itself, so it does
                    // nothing here.
                    if (fragment instanceof StampColorFragment) {
                        String color = (String) param.get("DIALOG_FRAGMENT");
            			Logger.i(TAG, "UIEVENT_CLOSE_SCREEN:Color:" + color);
                    }

                }
            });
        }
    };

    /**
     * Receivers for copy-specific events; both setting-change notices just re-notify the list
     * adapter.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            //コピー機能設定情報変更通知()
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
            	@Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });

            // コピー機能設定更新通知
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
            	@Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });

            // リセットボタン押下通知
            put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {
            		// The receiver has an empty body, so a reset event routed here changes nothing
            		// on this screen.
            		@Override
            		public void onReceiveUIEvent(UIEvent event) {
             }
            });

        }
    };

}
