/*
 * Lists 24 distinct pairs of original side and print side, each as one constant, so a duplex
 * choice can be passed around as a single copy request attribute. Each constant stores its two
 * parts, and getInstance maps a pair back to its constant by scanning the constants in declaration
 * order.
 */
package jp.co.velralio.advop.smartcopy.application;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * アプリ内部で使用される両面設定をラップしています
 */
public enum Duplex implements CopyRequestAttribute {

	/**
	 * The CHANGE_ constants pair one two-sided flip direction for the original with the other for
	 * the print, e.g. TOP_TO_BOTTOM original to TOP_TO_TOP print.
	 */
	NONE(OriginalSide.ONE_SIDED, PrintSide.ONE_SIDED),
	TOP_TO_TOP(OriginalSide.ONE_SIDED, PrintSide.TOP_TO_TOP),
	TOP_TO_BOTTOM(OriginalSide.ONE_SIDED, PrintSide.TOP_TO_BOTTOM),
	DUPLEX_TOP_TO_TOP(OriginalSide.TOP_TO_TOP, PrintSide.TOP_TO_TOP),
	CHANGE_TOP_TO_BOTTOM(OriginalSide.TOP_TO_TOP, PrintSide.TOP_TO_BOTTOM),
	CHANGE_TOP_TO_TOP(OriginalSide.TOP_TO_BOTTOM, PrintSide.TOP_TO_TOP),
	DUPLEX_TOP_TO_BOTTOM(OriginalSide.TOP_TO_BOTTOM, PrintSide.TOP_TO_BOTTOM),
	/**
	 * The _SIMPLEX constants read a two-sided or spread original and print one side only.
	 */
	TOP_TO_TOP_SIMPLEX(OriginalSide.TOP_TO_TOP, PrintSide.ONE_SIDED),
	TOP_TO_BOTTOM_SIMPLEX(OriginalSide.TOP_TO_BOTTOM, PrintSide.ONE_SIDED),
	SPREAD_SIMPLEX(OriginalSide.SPREAD, PrintSide.ONE_SIDED),
	SPREAD_TOP_TO_TOP(OriginalSide.SPREAD, PrintSide.TOP_TO_TOP),
	SPREAD_TOP_TO_BOTTOM(OriginalSide.SPREAD, PrintSide.TOP_TO_BOTTOM),
	/**
	 * Booklet and magazine layouts accept one-sided, top-to-top or top-to-bottom originals, but
	 * not SPREAD.
	 */
	BOOKLET_LEFT(OriginalSide.ONE_SIDED, PrintSide.BOOKLET_LEFT),
	TOP_TO_TOP_BOOKLET_LEFT(OriginalSide.TOP_TO_TOP, PrintSide.BOOKLET_LEFT),
	TOP_TO_BOTTOM_BOOKLET_LEFT(OriginalSide.TOP_TO_BOTTOM, PrintSide.BOOKLET_LEFT),
	BOOKLET_RIGHT(OriginalSide.ONE_SIDED, PrintSide.BOOKLET_RIGHT),
	TOP_TO_TOP_BOOKLET_RIGHT(OriginalSide.TOP_TO_TOP, PrintSide.BOOKLET_RIGHT),
	TOP_TO_BOTTOM_BOOKLET_RIGHT(OriginalSide.TOP_TO_BOTTOM, PrintSide.BOOKLET_RIGHT),
	MAGAZINE_LEFT(OriginalSide.ONE_SIDED, PrintSide.MAGAZINE_LEFT),
	TOP_TO_TOP_MAGAZINE_LEFT(OriginalSide.TOP_TO_TOP, PrintSide.MAGAZINE_LEFT),
	TOP_TO_BOTTOM_MAGAZINE_LEFT(OriginalSide.TOP_TO_BOTTOM, PrintSide.MAGAZINE_LEFT),
	MAGAZINE_RIGHT(OriginalSide.ONE_SIDED, PrintSide.MAGAZINE_RIGHT),
	TOP_TO_TOP_MAGAZINE_RIGHT(OriginalSide.TOP_TO_TOP, PrintSide.MAGAZINE_RIGHT),
	TOP_TO_BOTTOM_MAGAZINE_RIGHT(OriginalSide.TOP_TO_BOTTOM, PrintSide.MAGAZINE_RIGHT);

	private final OriginalSide originalSide;
	private final PrintSide printSide;

	Duplex(OriginalSide originalSide, PrintSide printSide) {
		this.originalSide = originalSide;
		this.printSide= printSide;
	}

	@Override
	public Class<?> getCategory() {
		// The category is the enum class itself, so all constants share one category.
		return Duplex.class;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public void applyToJobSetting(JobSetting dest) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Returning the same constant works because enum constants are immutable singletons.
		return this;
	}

	public OriginalSide getOriginalSide() {
		return originalSide;
	}

	public PrintSide getPrintSide() {
		return printSide;
	}

	/**
	 * 原稿面方向と印刷指定面方向からインスタンスを取得します。
	 * 
	 * @param originalSide 原稿面方向
	 * @param printSide 印刷指定面方向
	 * @return パラメータに応じたインスタンス
	 */
	public static Duplex getInstance(OriginalSide originalSide, PrintSide printSide) {
		// No pair repeats, so the first match is the only one; e.g. SPREAD with TOP_TO_BOTTOM
		// yields SPREAD_TOP_TO_BOTTOM.
		for (Duplex duplex : Duplex.values()) {
			if (duplex.getOriginalSide().equals(originalSide)
					&& duplex.getPrintSide().equals(printSide)) {
				return duplex;
			}
		}
		// A pair with no constant, such as SPREAD with a booklet layout, or a null argument gives
		// null, so callers must check the result.
		return null;
	}
}
