package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * This class is expressing unfinished printing.<br>
 */

public final class UnfinishedPrinting implements CopyJobAttribute {

	/** Name of attribute. */
	private static final String UNFINISHED_PRINTNG = "unfinishedPrinting";

	/** Whether unfinished printing is requested. */
	private final Boolean mUnfinishedPrinting;

	/**
	 * Constructor.
	 *
	 * @param unfinishedPrinting
	 *            Whether unfinished printing is requested.
	 */
	public UnfinishedPrinting(boolean unfinishedPrinting) {
		// The value is stored boxed so that getValue can return the Boolean directly.
		mUnfinishedPrinting = Boolean.valueOf(unfinishedPrinting);
	}

	@Override
	public Class<?> getCategory() {
		return UnfinishedPrinting.class;
	}

	@Override
	public String getName() {
		return UNFINISHED_PRINTNG;
	}

	/**
	 * Returns an instance of own class which associated with specified
	 * parameter. Returns null if the parameter is null.
	 *
	 * @param bool
	 *            Whether unfinished printing is requested.
	 * @return An instance of own class.
	 */
	public static UnfinishedPrinting getInstance(final Boolean bool) {

		// Null means the option is not specified and yields no attribute. Otherwise the value is
		// unboxed into the constructor.
		return (bool == null ? null : new UnfinishedPrinting(bool));
	}

	public Boolean getValue() {

		return mUnfinishedPrinting;
	}
}
