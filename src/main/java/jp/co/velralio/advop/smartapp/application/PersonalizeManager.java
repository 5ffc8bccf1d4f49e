/*
 * Keeps one shared, in-memory model of icon layout personalization for two areas, a top area and
 * an "other" area, each held as an ordered list of IconOrderInfo entries carrying a fragment name
 * and a dust flag. Default, common and current lists describe the saved layouts, while the temp
 * lists are edit copies built from the current lists whenever those are set. Drag moves,
 * dust-state changes and backup/restore all act on the temp lists, and confirmLayout copies them
 * back into the current lists and returns the status to IDLE. Status changes are sent to
 * registered listeners, and checkIconOrderKey brings the current lists into line with the set of
 * names in the defaults.
 */
package jp.co.velralio.advop.smartapp.application;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;

public class PersonalizeManager {
	/**
	 * Log tag passed to Logger in checkIconOrderKey.
	 */
	private static final String TAG = "AP:CypPsnManager";

	/**
	 * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
	 * get an instance.
	 */
	private static PersonalizeManager mPersonalizeManager = null;
	/**
	 * Created together with the instance in getInstance, so it exists before any instance method
	 * can run.
	 */
	private static List<PersonalizeStatusListener> mListeners = null;

	/**
	 * アイコン名の定義
	 */
	public static final String KEY_TOP = "TopFragment";
	public static final String KEY_ORIGINAL_TYPE = "IconOriginalTypeFragment";
	public static final String KEY_THIN_PAPER = "IconThinPaperFragment";
	public static final String KEY_ERASE = "IconEraseFragment";
	public static final String KEY_COPIES = "IconCopiesFragment";
	public static final String KEY_STAPLE = "IconStapleFragment";
	public static final String KEY_POSTER = "IconPosterFragment";
	public static final String KEY_COLOR_BALANCE = "IconColorBalanceFragment";
	public static final String KEY_DENSITY = "IconDensityFragment";
	public static final String KEY_COLOR = "IconColorFragment";
	public static final String KEY_DUPLEX = "IconDuplexFragment";
	public static final String KEY_SCAN_METHOD = "IconScanMethodFragment";
	public static final String KEY_CENTERING = "IconCenteringFragment";
	public static final String KEY_ERASE_INSIDE = "IconEraseInsideFragment";
	public static final String KEY_ERASE_OUTSIDE = "IconEraseOutsideFragment";
	public static final String KEY_ERASE_COLOR = "IconEraseColorFragment";
	public static final String KEY_PAPER_TRAY = "IconPaperTrayFragment";
	public static final String KEY_HALF_FOLD = "IconHalfFoldFragment";
	public static final String KEY_PARTIAL_COPY = "IconPartialCopyFragment";
	public static final String KEY_SPREAD = "IconSpreadFragment";
	public static final String KEY_STAMP = "IconStampFragment";
	public static final String KEY_SHEET_COLLATE = "IconSheetCollateFragment";
	public static final String KEY_INSERT_SEPARATION_SHEET = "IconInsertSeparationSheetFragment";
	public static final String KEY_PUNCH = "IconPunchFragment";
	public static final String KEY_BIND = "IconBindFragment";
	public static final String KEY_MAGNIFICATION = "IconMagnificationFragment";
	public static final String KEY_MULTI_FOLD = "IconMultiFoldFragment";
	public static final String KEY_DIVIDE = "IconDivideFragment";
	public static final String KEY_ORIGINAL_ORIENTATION = "IconOriginalOrientationFragment";
	public static final String KEY_THREE_EDGES_FULL_BLEED = "IconThreeEdgesFullBleedFragment";
	public static final String KEY_ORIGINAL_SIZE = "IconOriginalSizeFragment";
	public static final String KEY_MARGIN = "IconMarginFragment";
	public static final String KEY_EXTENDS = "IconExtendsFragment";
	public static final String KEY_REVERSE_EJECTION = "IconReverseEjectionFragment";
	public static final String KEY_CUSTOM_PUNCH = "IconCustomPunchFragment";
	public static final String KEY_CUSTOM_STAPLE = "IconCustomStapleFragment";
	public static final String KEY_MARGIN_ADJUST = "IconMarginAdjustFragment";
	public static final String KEY_COMBINE = "IconCombineFragment";
	public static final String KEY_WIDE_SCAN = "IconWideScanFragment";
	public static final String KEY_ADJUST_COLOR = "IconAdjustColorFragment";
	public static final String KEY_ADJUST_SCAN_POSITION = "IconAdjustScanPositionFragment";
	public static final String KEY_ADJUST_PRINT_POSITION = "IconAdjustPrintPositionFragment";
	public static final String KEY_DOUBLE_COPIES = "IconDoubleCopiesFragment";
	public static final String KEY_UNAUTHORIZED_COPY_PREVENTION = "IconUnauthorizedCopyPreventionFragment";
	public static final String KEY_CUSTOM_FUNCTION = "IconCustomFunctionFragment";

	/**
	 * Format pattern for createCustomIconTag; the %d is filled with the custom icon number.
	 */
	public static final String KEY_CUSTOM_FORMAT = "IconCustom_%d";
	/**
	 * Holds KEY_EXTENDS and KEY_PAPER_TRAY; filled once in the static block below.
	 */
	public static final List<String> NOT_DELETE_LIST;
	/**
	 * Holds only KEY_EXTENDS.
	 */
	public static final List<String> NOT_MOVE_LIST;

	static {
		NOT_DELETE_LIST = new ArrayList<String>();
		NOT_DELETE_LIST.add(KEY_EXTENDS);
		NOT_DELETE_LIST.add(KEY_PAPER_TRAY);
		NOT_MOVE_LIST = new ArrayList<String>();
		NOT_MOVE_LIST.add(KEY_EXTENDS);
	}

	/**
	 * パーソナライズ時の状態定義
	 *
	 */
	public enum STATUS {
		IDLE, // 待機
		EDIT, // 編集中
		ADD, // 追加中
		DEFAULT, // 初期化中
	}

	/**
	 * Starts as IDLE; setStatus is the only writer and notifies listeners on each real change.
	 */
	private STATUS mStatus;
	private Map<String, Fragment> mTopFragmentMap;
	private Map<String, Fragment> mOtherFragmentMap;
	private Map<String, Fragment> mDustFragmentMap;
	/**
	 * Maps a class to an array of classes; this class only stores and returns it.
	 */
	private Map<Class, Class[]> mIconAttributeMap;
	/**
	 * Maps fragment names to visibility; isIconDisp treats a missing name as not shown.
	 */
	private Map<String, Boolean> mIconDispMap;
	/**
	 * Synchronized so entries can be added through addRestoreItem and cleared without outside
	 * locking.
	 */
	private List<IconOrderInfo> mRestoreList;
	private List<IconOrderInfo> mDefaultTopIconOrderList;
	private List<IconOrderInfo> mDefaultOtherIconOrderList;
	/**
	 * Committed top layout; rebuilt by setCurrentTopIconOrderList, updateIconList, confirmLayout
	 * and checkIconOrderKey.
	 */
	private List<IconOrderInfo> mCurrentTopIconOrderList;
	private List<IconOrderInfo> mCurrentOtherIconOrderList;
	private List<IconOrderInfo> mCommonTopIconOrderList;
	private List<IconOrderInfo> mCommonOtherIconOrderList;
	/**
	 * Edit copy of the top layout; replaceFragment, the dust-state methods and backup/restore work
	 * on this list and not on the current list.
	 */
	private List<IconOrderInfo> mTempTopIconOrderList;
	private List<IconOrderInfo> mTempOtherIconOrderList;
	private List<IconOrderInfo> mTempTopAddIconList;
	/**
	 * Snapshot made by setBackupTempList; starts empty, so calling restoreTempList before any
	 * backup leaves both temp lists empty.
	 */
	private List<IconOrderInfo> mBackupTempTopIconList;
	private List<IconOrderInfo> mBackupTempOtherIconList;
	private boolean mHddAccessErrorFlag;
	private boolean mCustomizeErrorFlag;
	private boolean mIsDragable;
	private boolean mIsJobEnd;
	private boolean mIsFastBoot;
	private boolean mIsMoveFragment;
	private boolean mIsDeleteMoveFragment;
	/**
	 * Starts true; the dragging flags below start so that isDragable returns true until one is
	 * changed.
	 */
	private boolean mIsCustomizeRole;

	private PersonalizeManager() {
		mStatus = STATUS.IDLE;
		mTopFragmentMap = new HashMap<String, Fragment>();
		mOtherFragmentMap = new HashMap<String, Fragment>();
		mDustFragmentMap = new HashMap<String, Fragment>();
		mIconAttributeMap = new HashMap<Class, Class[]>();
		mIconDispMap = new HashMap<String, Boolean>();
		mRestoreList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mDefaultTopIconOrderList = new ArrayList<IconOrderInfo>();
		mDefaultOtherIconOrderList = new ArrayList<IconOrderInfo>();
		mCurrentTopIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mCurrentOtherIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mCommonTopIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mCommonOtherIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mTempTopIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mTempOtherIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mTempTopAddIconList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mBackupTempTopIconList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mBackupTempOtherIconList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
		mHddAccessErrorFlag = false;
		mCustomizeErrorFlag = false;
		mIsDragable = true;
		mIsJobEnd = true;
		mIsFastBoot = false;
		mIsCustomizeRole = true;
	}

	/**
	 * Checks and assigns the static field without locking.
	 */
	public static PersonalizeManager getInstance() {
		if (mPersonalizeManager == null) {
			mPersonalizeManager = new PersonalizeManager();
			mListeners = new ArrayList<PersonalizeStatusListener>();
		}
		return mPersonalizeManager;
	}

	/**
	 * Listeners are called only when the status really changes; setting the same status twice
	 * notifies once.
	 */
	public void setStatus(STATUS status) {
		if (mStatus != status) {
			mStatus = status;
			for (PersonalizeStatusListener listener : mListeners) {
				listener.onChangePersonalizeStatus();
			}
		}
	}

	public STATUS getStatus() {
		return mStatus;
	}

	/**
	 * Returns true if either the common pair or the current pair has at least one entry; a null
	 * list counts as empty.
	 */
	public boolean isExistIconOrderInfo() {
		boolean commonFlg = true;
		boolean currentFlg = true;
		if (isEmptyList(mCommonTopIconOrderList) && isEmptyList(mCommonOtherIconOrderList)) {
			commonFlg = false;
		}
		if (isEmptyList(mCurrentTopIconOrderList) && isEmptyList(mCurrentOtherIconOrderList)) {
			currentFlg = false;
		}
		return (commonFlg || currentFlg);
	}

	public Map<String, Fragment> getTopFragmentMap() {
		return mTopFragmentMap;
	}

	public void setTopFragmentMap(Map<String, Fragment> fragmentMap) {
		this.mTopFragmentMap = fragmentMap;
	}

	public Map<String, Fragment> getOtherFragmentMap() {
		return mOtherFragmentMap;
	}

	public void setOtherFragmentMap(Map<String, Fragment> fragmentMap) {
		this.mOtherFragmentMap = fragmentMap;
	}

	public Map<String, Fragment> getDustFragmentMap() {
		return mDustFragmentMap;
	}

	public void setDustFragmentMap(Map<String, Fragment> fragmentMap) {
		this.mDustFragmentMap = fragmentMap;
	}

	public Map<Class, Class[]> getIconAttributeMap() {
		return mIconAttributeMap;
	}

	public void setIconAttributeMap(Map<Class, Class[]> map) {
		mIconAttributeMap = map;
	}

	public Map<String, Boolean> getIconDispMap() {
		return mIconDispMap;
	}

	/**
	 * Looks the name up twice; a name with no entry reads as false instead of null.
	 */
	public Boolean isIconDisp(String fragmentName) {
		return mIconDispMap.get( fragmentName ) != null ? mIconDispMap.get( fragmentName ) : false;
	}

	public void setIconDispMap(Map<String, Boolean> iconDispMap) {
		this.mIconDispMap = iconDispMap;
	}

	public void addRestoreItem(IconOrderInfo item) {
		mRestoreList.add(item);
	}

	public List<IconOrderInfo> getRestoreList() {
		return mRestoreList;
	}

	public void clearRestoreList() {
		mRestoreList.clear();
	}

	public List<IconOrderInfo> getDefaultTopIconOrderList() {
		return mDefaultTopIconOrderList;
	}

	public void setDefaultTopIconOrderList(
			List<IconOrderInfo> defaultTopIconOrderList) {
		mDefaultTopIconOrderList = defaultTopIconOrderList;
	}

	public List<IconOrderInfo> getDefaultOtherIconOrderList() {
		return mDefaultOtherIconOrderList;
	}

	public void setDefaultOtherIconOrderList(
			List<IconOrderInfo> defaultOtherIconOrderList) {
		mDefaultOtherIconOrderList = defaultOtherIconOrderList;
	}

	public List<IconOrderInfo> getCurrentTopIconOrderList() {
		return mCurrentTopIconOrderList;
	}

	/**
	 * Wraps the given list without copying it, then rebuilds the temp list as new entries carrying
	 * only the name and dust flag, so temp edits leave the current entries untouched until
	 * confirmLayout.
	 */
	public void setCurrentTopIconOrderList(
			List<IconOrderInfo> currentTopIconOrderList) {
		mCurrentTopIconOrderList = Collections.synchronizedList(currentTopIconOrderList);
		mTempTopIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
	    for (IconOrderInfo tmpIconOrderInfo
	             : currentTopIconOrderList) {
	    	IconOrderInfo iconOrderInfo = new IconOrderInfo();
	    	iconOrderInfo.setFragmentName(tmpIconOrderInfo.getFragmentName());
	    	iconOrderInfo.setDustFlag(tmpIconOrderInfo.isDustFlag());
	    	mTempTopIconOrderList.add(iconOrderInfo);
	    }
	}

	/**
	 * Appends to the added-icon list, which is emptied only by clearTempTopAddIconList.
	 */
	public void setTempTopAddedIcon(IconOrderInfo iconOrder) {
		mTempTopAddIconList.add(iconOrder);
	}

	public List<IconOrderInfo> getCurrentOtherIconOrderList() {
		return mCurrentOtherIconOrderList;
	}

	/**
	 * Same as the top setter: wraps the list and rebuilds mTempOtherIconOrderList as fresh
	 * name/dust-flag copies.
	 */
	public void setCurrentOtherIconOrderList(
			List<IconOrderInfo> currentOtherIconOrderList) {
		mCurrentOtherIconOrderList = Collections
				.synchronizedList(currentOtherIconOrderList);
		mTempOtherIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
	    for (IconOrderInfo tmpIconOrderInfo
	             : currentOtherIconOrderList) {
	    	IconOrderInfo iconOrderInfo = new IconOrderInfo();
	    	iconOrderInfo.setFragmentName(tmpIconOrderInfo.getFragmentName());
	    	iconOrderInfo.setDustFlag(tmpIconOrderInfo.isDustFlag());
	    	mTempOtherIconOrderList.add(iconOrderInfo);
	    }
	}

	public List<IconOrderInfo> getCommonTopIconOrderList() {
		return mCommonTopIconOrderList;
	}

	public void setCommonTopIconOrderList(
			List<IconOrderInfo> commonTopIconOrderList) {
		mCommonTopIconOrderList = commonTopIconOrderList;
	}

	public List<IconOrderInfo> getCommonOtherIconOrderList() {
		return mCommonOtherIconOrderList;
	}

	public void setCommonOtherIconOrderList(
			List<IconOrderInfo> commonOtherIconOrderList) {
		mCommonOtherIconOrderList = commonOtherIconOrderList;
	}

	public List<IconOrderInfo> getTempTopIconOrderList() {
		return mTempTopIconOrderList;
	}

	public List<IconOrderInfo> geTempTopAddIconList() {
		return mTempTopAddIconList;
	}

	public void setTempTopIconOrderList(List<IconOrderInfo> tempTopIconOrderList) {
		this.mTempTopIconOrderList = tempTopIconOrderList;
	}

	public List<IconOrderInfo> getTempOtherIconOrderList() {
		return mTempOtherIconOrderList;
	}

	public void setTempOtherIconOrderList(
			List<IconOrderInfo> tempOtherIconOrderList) {
		this.mTempOtherIconOrderList = tempOtherIconOrderList;
	}

	public boolean isHddAccessErrorFlag() {
		return mHddAccessErrorFlag;
	}

	public void setHddAccessErrorFlag(boolean hddAccessErrorFlag) {
		this.mHddAccessErrorFlag = hddAccessErrorFlag;
	}

	public boolean isCustomizeErrorFlag() {
		return mCustomizeErrorFlag;
	}

	public void setCustomizeErrorFlag(boolean customizeErrorFlag) {
		this.mCustomizeErrorFlag = customizeErrorFlag;
	}

	public boolean isDragable() {
		// Dragging is allowed only while the drag flag is set, the job has ended and fast boot is
		// off.
		return mIsDragable && mIsJobEnd && !mIsFastBoot;
	}

	public void setIsDragable(boolean isDragable) {
		this.mIsDragable = isDragable;
	}

	public void setIsJobEnd(boolean isIsJobEnd) {
		this.mIsJobEnd = isIsJobEnd;
	}

	public void setIsFastBoot(boolean isFastBoot) {
		this.mIsFastBoot = isFastBoot;
	}

	public boolean isCustomizeRole() {
		return mIsCustomizeRole;
	}

	public void setCustomizeRole(boolean isCustomizeRole) {
		this.mIsCustomizeRole = isCustomizeRole;
	}

	/**
	 * Throws away any uncommitted edits by rebuilding both temp lists from the current lists,
	 * copying each entry's name and dust flag.
	 */
	public void clearTempIconOrderList() {
		mTempTopIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
	    for (IconOrderInfo tmpIconOrderInfo
	             : mCurrentTopIconOrderList) {
	    	IconOrderInfo iconOrderInfo = new IconOrderInfo();
	    	iconOrderInfo.setFragmentName(tmpIconOrderInfo.getFragmentName());
	    	iconOrderInfo.setDustFlag(tmpIconOrderInfo.isDustFlag());
	    	mTempTopIconOrderList.add(iconOrderInfo);
	    }
		mTempOtherIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>());
	    for (IconOrderInfo tmpIconOrderInfo
	             : mCurrentOtherIconOrderList) {
	    	IconOrderInfo iconOrderInfo = new IconOrderInfo();
	    	iconOrderInfo.setFragmentName(tmpIconOrderInfo.getFragmentName());
	    	iconOrderInfo.setDustFlag(tmpIconOrderInfo.isDustFlag());
	    	mTempOtherIconOrderList.add(iconOrderInfo);
	    }
	}

	public void clearCummonIconOrderList() {
		mCommonTopIconOrderList.clear();
		mCommonOtherIconOrderList.clear();
	}

	public void clearTempTopAddIconList() {
		if (mTempTopAddIconList != null) {
			mTempTopAddIconList.clear();
		}
	}

	/**
	 * Uses the common lists if either has entries and falls back to the defaults only when both
	 * are empty; the new ArrayList copies keep the current lists from wrapping the default or
	 * common list objects themselves.
	 */
	public void updateIconList() {
		if (isEmptyList(mCommonTopIconOrderList)
				&& isEmptyList(mCommonOtherIconOrderList)) {
			setCurrentTopIconOrderList(new ArrayList<IconOrderInfo>(
					mDefaultTopIconOrderList));
			setCurrentOtherIconOrderList(new ArrayList<IconOrderInfo>(
					mDefaultOtherIconOrderList));
		} else {
			setCurrentTopIconOrderList(new ArrayList<IconOrderInfo>(
					mCommonTopIconOrderList));
			setCurrentOtherIconOrderList(new ArrayList<IconOrderInfo>(
					mCommonOtherIconOrderList));
		}
	}

	/**
	 * Skips a listener that is already present, so each listener is notified at most once per
	 * change.
	 */
	public void registerListener(PersonalizeStatusListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unregisterListener(PersonalizeStatusListener listener) {
		if (mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}

	/**
	 * Builds new current lists from the temp lists and then sets IDLE, which notifies listeners
	 * after the current lists already hold the new order.
	 */
	public void confirmLayout() {
		mCurrentTopIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>(
						mTempTopIconOrderList));
		mCurrentOtherIconOrderList = Collections
				.synchronizedList(new ArrayList<IconOrderInfo>(
						mTempOtherIconOrderList));
		setStatus(STATUS.IDLE);
	}

	public boolean isMoveFragment() {
		return mIsMoveFragment;
	}

	public void setIsMoveFragment(boolean isMoveFragment) {
		this.mIsMoveFragment = isMoveFragment;
	}

	public boolean isDeleteMoveFragment() {
		return mIsDeleteMoveFragment;
	}

	public void setIsDeleteMoveFragment(boolean isDeleteMoveFragment) {
		this.mIsDeleteMoveFragment = isDeleteMoveFragment;
	}

	/**
	 * start and end name the source and target areas (KEY_TOP or KEY_EXTENDS), and the indexes
	 * count only visible, non-dust icons; listIndex turns them into raw list positions. Any other
	 * pair of area keys does nothing.
	 */
	public void replaceFragment(String start, int fromIndex, String end,
			int toIndex) {
		// A drop in the same area at the same position needs no change.
		if (start.endsWith(end)) {
			if (fromIndex == toIndex) {
				return;
			}
		}
		// A negative target means there is no valid drop position, so the lists stay as they are.
		if (toIndex < 0) {
			return;
		}
		if (KEY_TOP.equals(start) && KEY_TOP.equals(end)) {
			if (fromIndex > toIndex) {
				moveToFront(fromIndex, toIndex, mTempTopIconOrderList);
			} else {
				moveToBack(fromIndex, toIndex, mTempTopIconOrderList);
			}
		} else if (KEY_EXTENDS.equals(start) && KEY_EXTENDS.equals(end)) {
			if (fromIndex > toIndex) {
				moveToFront(fromIndex, toIndex, mTempOtherIconOrderList);
			} else {
				moveToBack(fromIndex, toIndex, mTempOtherIconOrderList);
			}
		} else if (KEY_TOP.equals(start) && KEY_EXTENDS.equals(end)) {
			moveToOther(fromIndex);
		} else if (KEY_EXTENDS.equals(start) && KEY_TOP.equals(end)) {
			moveToTop(fromIndex);
		}
	}

	/**
	 * Rotates the block from "to" to "from" one step toward the back. Example: [A,B,C,D] with all
	 * icons visible, from 3 and to 1: the loop writes C into 3 and B into 2, then D goes into 1,
	 * giving [A,D,B,C].
	 */
	private void moveToFront(int fromIndex, int toIndex,
			List<IconOrderInfo> iconOrderList) {
		int from = listIndex(fromIndex, iconOrderList);
		int to = listIndex(toIndex, iconOrderList);
		IconOrderInfo iconOrderinfo = iconOrderList.get(from);
		for (int i = from; i > to; i--) {
			iconOrderList.set(i, iconOrderList.get(i - 1));
		}
		iconOrderList.set(to, iconOrderinfo);
	}

	/**
	 * Mirror of moveToFront for a later target. Example: [A,B,C,D], from 1 and to 3: C goes into
	 * 1, D into 2, then B into 3, giving [A,C,D,B].
	 */
	private void moveToBack(int fromIndex, int toIndex,
			List<IconOrderInfo> iconOrderList) {
		int from = listIndex(fromIndex, iconOrderList);
		int to = listIndex(toIndex, iconOrderList);
		IconOrderInfo iconOrderinfo = iconOrderList.get(from);
		for (int i = from; i < to; i++) {
			iconOrderList.set(i, iconOrderList.get(i + 1));
		}
		iconOrderList.set(to, iconOrderinfo);
	}

	/**
	 * Looks for KEY_EXTENDS in the top list and inserts the entry right after it. If the name is
	 * absent, extIndex ends at size-1 and the entry is appended; if the top list is empty,
	 * extIndex stays -1 and the entry goes to index 0.
	 */
	private void moveToTop(int fromIndex) {
		int from = listIndex(fromIndex, mTempOtherIconOrderList);
		int extIndex = -1;
		for (IconOrderInfo iconOrderInfo : mTempTopIconOrderList) {
			extIndex++;
			if (iconOrderInfo.getFragmentName().equals(KEY_EXTENDS)) {
				break;
			}
		}
		// The entry is added before it is removed, and the two operations are on different lists,
		// so the index "from" is still valid for the remove.
		mTempTopIconOrderList.add(extIndex + 1, mTempOtherIconOrderList.get(from));
		mTempOtherIconOrderList.remove(from);
	}

	private void moveToOther(int fromIndex) {
		int from = listIndex(fromIndex, mTempTopIconOrderList);
		mTempOtherIconOrderList.add(0, mTempTopIconOrderList.get(from));
		mTempTopIconOrderList.remove(from);
	}

	/**
	 * Counts only entries that are displayed and not in the dust. Example: [A hidden, B, C dust,
	 * D] with fragmentIndex 1: B is visible position 0 and D is visible position 1, so 3 is
	 * returned. With fragmentIndex 5 the last raw index 3 is returned, and an empty list gives 0.
	 */
	public int listIndex(int fragmentIndex,List<IconOrderInfo> iconOrderList) {
		int index = 0;
		for (int i = 0; i < iconOrderList.size(); i++) {
			if(isIconDisp( iconOrderList.get( i ).getFragmentName() ) && (!iconOrderList.get(i).isDustFlag())){
				if (index == fragmentIndex) {
					return i;
				}
				// 可視アイコンの順番加算
				index++;
			}
			if (i >= iconOrderList.size() - 1) {
				// 指定位置が見つからない場合は末尾のインデックスを返す
				return i;
			}
		}
		return index;
	}

	/**
	 * Sets the dust flag on every entry in "list" with the given name. Only when none matches, it
	 * sets the flag on the first match in replaceList and, if isReplace is set, moves that entry
	 * to the end of "list". Returns whether any entry was found.
	 */
	private boolean changeDustState(List<IconOrderInfo> list,
			List<IconOrderInfo> replaceList, String fragmentName, boolean f,
			boolean isReplace) {
		boolean isFind = false;
		for (IconOrderInfo info : list) {
			if (info.getFragmentName().equals(fragmentName)) {
				info.setDustFlag(f);
				isFind = true;
			}
		}
		if (!isFind) {
			for (IconOrderInfo replaceInfo : replaceList) {
				if (replaceInfo.getFragmentName().equals(fragmentName)) {
					replaceInfo.setDustFlag(f);
					if (isReplace) {
						// The entry is added only if the remove succeeded, so it never ends up in
						// both lists.
						if (replaceList.remove(replaceInfo)) {
							list.add(replaceInfo);
						}
					}
					isFind = true;
					// The loop stops right after the removal, so the for-each iteration over
					// replaceList does not continue on the changed list.
					break;
				}
			}
		}
		return isFind;
	}

	/**
	 * Updates the flag wherever the name is found in the temp lists, leaving the entry in its
	 * list.
	 */
	public boolean changeDustStateNoReplace(String fragmentName, boolean f) {
		return changeDustState(mTempTopIconOrderList,
				mTempOtherIconOrderList, fragmentName, f, false);
	}

	public boolean changeTopDustState(String fragmentName, boolean f) {
		return changeDustState(mTempTopIconOrderList, mTempOtherIconOrderList,
				fragmentName, f, true);
	}

	public boolean changeOtherDustState(String fragmentName, boolean f) {
		// The roles are swapped here: the other list is searched first, and a match found in the
		// top list is moved to the end of the other list.
		return changeDustState(mTempOtherIconOrderList, mTempTopIconOrderList,
				fragmentName, f, true);
	}

	/**
	 * Takes the entry out of whichever temp list holds it, trying the top list first, and appends
	 * it to the end of the top list. If neither list holds it, it is just appended. The remove
	 * calls rely on IconOrderInfo equality.
	 */
	public void changeBottomPlaceTempTop(IconOrderInfo info) {
		if (!mTempTopIconOrderList.remove(info)) {
			mTempOtherIconOrderList.remove(info);
		}
		mTempTopIconOrderList.add(info);
	}

	/**
	 * Same as changeBottomPlaceTempTop, but the entry ends up at the end of the other temp list.
	 */
	public void changeBottomPlaceTempOther(IconOrderInfo info) {
		if (!mTempTopIconOrderList.remove(info)) {
			mTempOtherIconOrderList.remove(info);
		}
		mTempOtherIconOrderList.add(info);
	}

	/**
	 * Works on the committed current lists and not on the temp lists, so the change takes effect
	 * without confirmLayout. A match found only in the other list is moved to the end of the top
	 * list.
	 */
	public boolean changeCurrentTopDustState(String fragmentName, boolean f) {
		return changeDustState(mCurrentTopIconOrderList,
				mCurrentOtherIconOrderList, fragmentName, f, true);
	}

	private boolean isEmptyList(List<IconOrderInfo> list){
		boolean isEmpty = false;
		if(list == null || list.isEmpty()){
			isEmpty = true;
		}
		return isEmpty;
	}

	/**
	 * Copies each entry's name and dust flag, so later temp edits cannot change the backup.
	 */
	public void setBackupTempList(){
		mBackupTempTopIconList = copyList(mTempTopIconOrderList);
		mBackupTempOtherIconList = copyList(mTempOtherIconOrderList);
	}

	/**
	 * Copies the backup again instead of reusing it, so the same backup can be restored more than
	 * once.
	 */
	public void restoreTempList(){
		mTempTopIconOrderList = copyList(mBackupTempTopIconList);
		mTempOtherIconOrderList = copyList(mBackupTempOtherIconList);
	}

	private List<IconOrderInfo> copyList(List<IconOrderInfo> fromList){
		List<IconOrderInfo> toList = new ArrayList<IconOrderInfo>();
		for(IconOrderInfo tmpIconOrderInfo : fromList){
			IconOrderInfo iconOrderInfo = new IconOrderInfo();
			iconOrderInfo.setFragmentName(tmpIconOrderInfo.getFragmentName());
			iconOrderInfo.setDustFlag(tmpIconOrderInfo.isDustFlag());
			toList.add(iconOrderInfo);
		}
		return toList;
	}

	/**
	 * Makes the current lists match the set of names in the default lists: it drops current
	 * entries whose name is not in any default list, and inserts default entries that are missing.
	 * It does nothing if either the combined default or the combined current set is empty.
	 */
	public void checkIconOrderKey(){
			Logger.i(TAG, "keyCheck start");

			List<IconOrderInfo> defaultIconOrderList = new ArrayList<IconOrderInfo>();
			defaultIconOrderList.addAll(mDefaultTopIconOrderList);
			defaultIconOrderList.addAll(mDefaultOtherIconOrderList);

			// This snapshot is taken before any removal and is also used for the "missing" check
			// further down.
			List<IconOrderInfo> currentIconOrderList = new ArrayList<IconOrderInfo>();
			currentIconOrderList.addAll(mCurrentTopIconOrderList);
			currentIconOrderList.addAll(mCurrentOtherIconOrderList);

			if(defaultIconOrderList.isEmpty() || currentIconOrderList.isEmpty()){
				Logger.i(TAG, "nothing to do.");
				return;
			}

			List<IconOrderInfo> removeIconOrderList = new ArrayList<IconOrderInfo>();
			for(IconOrderInfo currentTmpInfo : currentIconOrderList){
				boolean isExist = false;
				for(IconOrderInfo defaultTmpInfo : defaultIconOrderList){
					// Names are compared with String.equals, and the inner loop keeps going after
					// a match; only the presence of a match matters.
					if(currentTmpInfo.getFragmentName().equals(defaultTmpInfo.getFragmentName())){
						isExist = true;
					}
				}
				if(isExist){
					continue;
				}
				removeIconOrderList.add(currentTmpInfo);
			}
			if(!removeIconOrderList.isEmpty()){
				for(IconOrderInfo removeInfo : removeIconOrderList){
					mCurrentTopIconOrderList.remove(removeInfo);
					mCurrentOtherIconOrderList.remove(removeInfo);
					Logger.i(TAG, "remove info : "+removeInfo.getFragmentName());
				}
				// The setters are called again after the removals so that the temp lists are
				// rebuilt from the trimmed current lists.
				setCurrentTopIconOrderList(Collections
						.synchronizedList(new ArrayList<IconOrderInfo>(
								mCurrentTopIconOrderList)));
				setCurrentOtherIconOrderList(Collections
						.synchronizedList(new ArrayList<IconOrderInfo>(
								mCurrentOtherIconOrderList)));
			}

			List<IconOrderInfo> addIconOrderList = new ArrayList<IconOrderInfo>();
			for(IconOrderInfo defaultTmpInfo : defaultIconOrderList){
				boolean isExist = false;
				for(IconOrderInfo currentTmpInfo : currentIconOrderList){
					if(currentTmpInfo.getFragmentName().equals(defaultTmpInfo.getFragmentName())){
						isExist = true;
					}
				}
				if(isExist){
					continue;
				}
				addIconOrderList.add(defaultTmpInfo);
			}
			if(!addIconOrderList.isEmpty()){
				for(IconOrderInfo addInfo : addIconOrderList){
					int cnt = 0;
					// Top or other is chosen by where the entry sits in the defaults, and cnt
					// becomes its position there. Example: the entry is third in
					// mDefaultTopIconOrderList, so cnt is 2; if the current top list has 5 entries
					// it is inserted at index 2, and if it has only 1 entry it is appended.
					if(mDefaultTopIconOrderList.contains(addInfo)){
						for(IconOrderInfo defaultInfo : mDefaultTopIconOrderList){
							if(defaultInfo.equals(addInfo)){
								// Each insert works on a fresh name/dust-flag copy of the current
								// list plus the default entry itself, and the setter then rebuilds
								// the temp list as well.
								ArrayList<IconOrderInfo> tempList = (ArrayList<IconOrderInfo>) copyList(mCurrentTopIconOrderList);
								if(tempList.size() > cnt){
									tempList.add(cnt, addInfo);
								}else{
									tempList.add(addInfo);
								}
								setCurrentTopIconOrderList(Collections.synchronizedList(new ArrayList<IconOrderInfo>(tempList)));
								Logger.i(TAG, "add info : "+addInfo.getFragmentName()+"  cnt : "+String.valueOf(cnt));
							}
							cnt++;
						}
					}else{
						for(IconOrderInfo defaultInfo : mDefaultOtherIconOrderList){
							if(defaultInfo.equals(addInfo)){
								ArrayList<IconOrderInfo> tempList = (ArrayList<IconOrderInfo>) copyList(mCurrentOtherIconOrderList);
								if(tempList.size() > cnt){
									tempList.add(cnt, addInfo);
								}else{
									tempList.add(addInfo);
								}
								setCurrentOtherIconOrderList(Collections.synchronizedList(new ArrayList<IconOrderInfo>(tempList)));
								Logger.i(TAG, "add info : "+addInfo.getFragmentName()+"  cnt : "+String.valueOf(cnt));
							}
							cnt++;
						}
					}
				}
			}
			Logger.i(TAG, "keyCheck end");
	}

	/**
	 * Locale.ENGLISH fixes how the number is formatted whatever the device locale is. Example: cnt
	 * 3 gives "IconCustom_3".
	 */
	public static String createCustomIconTag(int cnt) {
		return String.format(Locale.ENGLISH, KEY_CUSTOM_FORMAT, cnt);
	}
}
