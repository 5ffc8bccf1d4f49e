/*
 * Loads a Drawable for a resource ID by first trying to parse a raw resource as SVG, and falls
 * back to the standard Resources drawable loader for other resource types or when parsing fails.
 * The static mSvgCatsh cache keeps only parsed SVGs whose IDs are listed in SVG_CATSH_TARGET, so
 * those icons come back as the same Drawable instance until clearCatsh empties the cache. The
 * overload that takes localCatche caches every parsed SVG in the caller's map instead.
 * createSelector combines two images into a StateListDrawable: one image for the normal and
 * disabled states, the other for the selected and pressed states. An ID of -1 means no image and
 * yields null.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.larvalabs.svgandroid.SVGParser;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;

/**
 * <p>
 * 画像リソースユーティリティ
 * </p>
 */
public class ImageResource {

	/**
	 * Log tag used for the parse-failure and cache-clear messages below.
	 */
	private static final String TAG = "AP:RS:CM:ImgRes";

	/**
	 * Maps a resource ID to its parsed SVG Drawable. Being static, it is shared by every caller of
	 * the one-argument getImageDrawable and by both resource-ID selectors. It has no size limit,
	 * and entries stay until clearCatsh is called.
	 */
	@SuppressLint("UseSparseArrays")
	private static final HashMap<Integer, Drawable> mSvgCatsh = new HashMap<Integer, Drawable>();
	/**
	 * IDs in this list are the only raw resources whose parsed SVG may go into mSvgCatsh. Any
	 * other raw ID is parsed again on every call to the one-argument loader. contains scans this
	 * list in order each time a resource is loaded without a cache hit.
	 */
	private static final ArrayList<Integer> SVG_CATSH_TARGET = new ArrayList<Integer>();

	static {
		// Adding an ID here makes the one-argument getImageDrawable cache it after the first
		// parse. Removing an ID makes that resource parse on each call.
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_01);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_03);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_04);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_05);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_06);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_07);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_08);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_09);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_10);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_11);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_12);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_13);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_14);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_15);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_16);
		SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_17);
        SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_18);
        SVG_CATSH_TARGET.add(R.raw.icon_value_originaltype_19);
        SVG_CATSH_TARGET.add(R.raw.icon_paperorient_orijinalport);
        SVG_CATSH_TARGET.add(R.raw.icon_paperorient_oriinalland);
        SVG_CATSH_TARGET.add(R.raw.icon_value_color_01);
        SVG_CATSH_TARGET.add(R.raw.icon_value_color_02);
        SVG_CATSH_TARGET.add(R.raw.icon_value_color_03);
        SVG_CATSH_TARGET.add(R.raw.icon_value_color_04);
        SVG_CATSH_TARGET.add(R.raw.icon_value_color_05);
        SVG_CATSH_TARGET.add(R.raw.icon_value_color_06);
        SVG_CATSH_TARGET.add(R.raw.icon_value_color_07);
        SVG_CATSH_TARGET.add(R.raw.icon_value_color_08);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_bypass01);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_bypass02);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_bypass03);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_base01);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_base02);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_base03);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_base04);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_base05);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem01);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem02);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem03);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem04);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem05);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem06);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem07);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem08);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem09);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem10);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem11);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem12);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem13);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem14);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem15);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem16);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem17);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem18);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem19);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem20);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem21);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem22);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem23);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem24);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_tandem25);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_bypass01);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_bypass02);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_bypass03);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_base01);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_base02);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_base03);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_base04);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_base05);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem01);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem02);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem03);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem04);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem05);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem06);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem07);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem08);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem09);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem10);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem11);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem12);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem13);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem14);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem15);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem16);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem17);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem18);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem19);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem20);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem21);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem22);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem23);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem24);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_tandem25);
        SVG_CATSH_TARGET.add(R.raw.icon_value_readable_01);
        SVG_CATSH_TARGET.add(R.raw.icon_value_readable_02);
        SVG_CATSH_TARGET.add(R.raw.icon_value_readable_03);
        SVG_CATSH_TARGET.add(R.raw.icon_value_readable_04);
        SVG_CATSH_TARGET.add(R.raw.icon_value_readable_05);
        SVG_CATSH_TARGET.add(R.raw.icon_value_readable_06);
        SVG_CATSH_TARGET.add(R.raw.icon_value_readable_07);
        SVG_CATSH_TARGET.add(R.raw.icon_value_readable_08);
        SVG_CATSH_TARGET.add(R.raw.icon_value_sort01);
        SVG_CATSH_TARGET.add(R.raw.icon_value_sort02);
        SVG_CATSH_TARGET.add(R.raw.icon_value_sort03);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch01);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch02);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch03);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch04);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch05);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch06);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch07);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch08);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch09);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch10);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch11);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch12);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch13);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch14);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch15);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch16);
        SVG_CATSH_TARGET.add(R.raw.icon_value_punch17);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple01);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple02);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple03);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple04);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple05);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple06);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple07);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple08);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple10);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple11);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple12);
        SVG_CATSH_TARGET.add(R.raw.icon_value_staple13);
        SVG_CATSH_TARGET.add(R.raw.icon_value_paper_duplex01);
        SVG_CATSH_TARGET.add(R.raw.icon_value_paper_duplex02);
        SVG_CATSH_TARGET.add(R.raw.icon_value_paper_duplex03);
        SVG_CATSH_TARGET.add(R.raw.icon_paperorient_outland);
        SVG_CATSH_TARGET.add(R.raw.icon_paperorient_outport);
        SVG_CATSH_TARGET.add(R.raw.com_icon_paperorient_landlock);
        SVG_CATSH_TARGET.add(R.raw.com_icon_paperorient_landlock1);
        SVG_CATSH_TARGET.add(R.raw.com_icon_paperorient_outland);
        SVG_CATSH_TARGET.add(R.raw.com_icon_paperorient_outland1);
        SVG_CATSH_TARGET.add(R.raw.com_icon_paperorient_outport);
        SVG_CATSH_TARGET.add(R.raw.com_icon_paperorient_outport1);
        SVG_CATSH_TARGET.add(R.raw.com_icon_paperorient_portlock);
        SVG_CATSH_TARGET.add(R.raw.com_icon_paperorient_portlock1);
        SVG_CATSH_TARGET.add(R.raw.icon_value_paper_book01);
        SVG_CATSH_TARGET.add(R.raw.com_icon_tray_spaneer);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_roll_01);
        SVG_CATSH_TARGET.add(R.raw.icon_tray_roll_02);
	}

	/**
	 * 画像リソースからDrawableをロードして返却する。 キャッシュには画像のキャッシュを持つ
	 *
	 * @param resources
	 *            アプリケーションリソース
	 * @param resId
	 *            画像リソースID
	 * @return 画像Drawable
	 */
	public static Drawable getImageDrawable(final Resources resources, final int resId) {
		Drawable drawable = null;


		// -1 stands for "no image": null is returned without touching resources or the cache.
		if (resId == -1) {
			return drawable;
		}


		// A cache hit skips both loaders, so every caller receives the same Drawable object. Any
		// change a caller makes to that object, such as bounds or alpha, is seen wherever else it
		// is used.
		if (mSvgCatsh.containsKey(resId)) {
			drawable = mSvgCatsh.get(resId);
		} else {
			// SVG
			try {
				// Only resources of type raw go to SVGParser, and drawable-type resources go
				// straight to the fallback below. For an unknown ID, getResourceTypeName throws
				// Resources.NotFoundException; the catch below logs it and the fallback then tries
				// getDrawable.
				if (resources.getResourceTypeName(resId).equals("raw")) {

					// 画像Drawableの生成
					drawable = SVGParser.getSVGFromResource(resources, resId).createPictureDrawable();

					// キャッシュの書き込み
					if (SVG_CATSH_TARGET.contains(resId)) {
						// A raw SVG that is not in SVG_CATSH_TARGET is still returned but is not
						// stored, so it is parsed again next time.
						mSvgCatsh.put(resId, drawable);
					}
				}
			} catch (Exception e) {
				// Any exception from the type lookup or from SVG parsing is only logged. drawable
				// is then still null, which sends control to the fallback loader.
				Logger.i(TAG, "SVGParser.getSVGFromResource Failure!!");
			}

			// PNG/JPEG/GIF
			if (drawable == null) {
				try {
					// Reached both for non-raw resources and for raw ones that failed to parse.
					// For an ID that matches no resource, the NotFoundException is caught, its
					// stack trace is printed, and null is returned.
					drawable = resources.getDrawable(resId);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace() ;
				}
			}
		}

		// The result is null only when resId is -1 or when both loaders failed.
		return drawable;
	}

	/**
	 * Loads in the same order as the one-argument version, but reads and writes only the caller's
	 * localCatche map, which must be non-null. Every raw SVG that parses is stored there, with no
	 * SVG_CATSH_TARGET check, and mSvgCatsh is neither read nor changed. A NotFoundException from
	 * the fallback getDrawable is not caught here and propagates to the caller.
	 */
	public static Drawable getImageDrawable(final Resources resources, final int resId,
			HashMap<Integer, Drawable> localCatche) {
		Drawable drawable = null;

		// As in the other overload, -1 returns null before any lookup.
		if (resId == -1) {
			return drawable;
		}

		// A hit returns the instance stored by an earlier call that used the same map.
		if (localCatche.containsKey(resId)) {
			drawable = localCatche.get(resId);
		} else {
			// SVG
			try {
				// Non-raw resource types skip parsing and are never put in localCatche, so they
				// are loaded again on each call.
				if (resources.getResourceTypeName(resId).equals("raw")) {

					// 画像Drawableの生成
					drawable = SVGParser.getSVGFromResource(resources, resId).createPictureDrawable();

					// キャッシュの書き込み
					localCatche.put(resId, drawable);
				}
			} catch (Exception e) {
				// A parse failure is logged and leaves drawable null, so the fallback below runs.
				Logger.i(TAG, "SVGParser.getSVGFromResource Failure!!");
			}

			// PNG/JPEG/GIF
			if (drawable == null) {
				// This call is not wrapped in a try block. An ID that is neither a parseable raw
				// resource nor a known drawable throws Resources.NotFoundException out of this
				// method.
				drawable = resources.getDrawable(resId);
			}
		}
		// Null is returned only for -1; any other failure ends with an exception thrown above.
		return drawable;
	}

	/**
	 * キャッシュの破棄
	 */
	public static void clearCatsh() {
		// Only the shared mSvgCatsh is emptied. Drawables already handed to callers stay usable,
		// and maps passed to the three-argument overload are not affected.
		Logger.i(TAG, "Clear image catsh");
		// After clearing, the next request for each whitelisted ID parses the SVG again and stores
		// a new instance.
		mSvgCatsh.clear();
	}

	/**
	 * Both images are loaded through the one-argument getImageDrawable, so whitelisted SVGs are
	 * shared with other users of mSvgCatsh. An ID of -1 leaves that state's drawable null.
	 */
	public static StateListDrawable createSelector(final Resources resources, final int resIdn, final int resIdw) {
		Drawable drawableN = getImageDrawable(resources, resIdn);
		Drawable drawableW = getImageDrawable(resources, resIdw);

		StateListDrawable selector = new StateListDrawable();
		// StateListDrawable uses the first entry whose state set matches the view, so the order of
		// these entries decides the result. A disabled view shows the N image even when it is
		// pressed or selected. An enabled, selected view shows the W image. An enabled, pressed
		// view shows the W image. For example, a view that is disabled and selected matches the
		// first entry and shows N.
		selector.addState(new int[] { -android.R.attr.state_enabled }, drawableN);
		selector.addState(new int[] { android.R.attr.state_selected }, drawableW);
		selector.addState(new int[] { android.R.attr.state_pressed }, drawableW);
		// This entry catches every remaining state: enabled, not selected and not pressed, which
		// shows the N image.
		selector.addState(new int[] { -android.R.attr.state_pressed }, drawableN);

		return selector;
	}

	/**
	 * Uses the same four-entry order as the resource-ID version, but with Drawables the caller has
	 * already built. Nothing is loaded or cached here.
	 */
	public static StateListDrawable createSelector(final Drawable drawableN, final Drawable drawableW) {

		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { -android.R.attr.state_enabled }, drawableN);
		selector.addState(new int[] { android.R.attr.state_selected }, drawableW);
		selector.addState(new int[] { android.R.attr.state_pressed }, drawableW);
		selector.addState(new int[] { -android.R.attr.state_pressed }, drawableN);

		return selector;
	}
}
