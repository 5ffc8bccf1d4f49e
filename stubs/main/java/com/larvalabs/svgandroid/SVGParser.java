/*
 * Stand-in for com.larvalabs.svgandroid.SVGParser, which no registry here serves: parses a raw SVG
 * resource with com.caverock:androidsvg and hands back its picture.
 */
package com.larvalabs.svgandroid;

import android.content.res.Resources;

import com.caverock.androidsvg.SVGParseException;

public class SVGParser {

	public static SVG getSVGFromResource(Resources resources, int resId) {
		try {
			return new SVG(com.caverock.androidsvg.SVG.getFromResource(resources, resId).renderToPicture());
		} catch (SVGParseException e) {
			// svg-android throws its own SVGParseException; this stub throws
			// IllegalArgumentException.
			throw new IllegalArgumentException("SVG resource " + resId + " does not parse", e);
		}
	}
}
