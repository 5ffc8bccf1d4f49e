/*
 * Wraps a magnification wire string in an immutable value object. Predefined constants cover the
 * special words, and any other ratio is made with the constructor or fromString. equals and
 * hashCode compare only the string, so a new instance built from "fitting" equals FITTING.
 * getSupportedValue turns a capability element into a MagnificationSupported.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.MagnificationElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Magnification of the copy (magnification): a ratio in percent such as "100" or "141.4", or one
 * of the wire words of {@link #FITTING} and {@link #USER_DEFINED}.
 */
public final class Magnification implements CopyRequestAttribute {

	public static final String CATEGORY_NAME = "magnification";

	/** Magnification that fits the original to the paper. */
	public static final Magnification FITTING = new Magnification("fitting");

	/** The user-defined magnification of the configuration. */
	public static final Magnification USER_DEFINED = new Magnification("user_defined");

	/**
	 * Stands for any magnification other than "100" in the conflict tables; it is never sent.
	 */
	public static final Magnification ANY = new Magnification("any");

	private final String magnification;

	/**
	 * No check on the value: any string, including null, is accepted as is.
	 */
	public Magnification(String value) {
		magnification = value;
	}

	@Override
	public Class<?> getCategory() {
		return Magnification.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public String getValue() {
		return magnification;
	}

	/**
	 * Converts a wire value; null gives null.
	 */
	public static Magnification fromString(String value) {
		// Each call builds a new instance, even for "fitting", so callers must compare results
		// with equals rather than ==.
		return value == null ? null : new Magnification(value);
	}

	/**
	 * Converts the supported magnification range of a capability; null gives null.
	 */
	public static MagnificationSupported getSupportedValue(MagnificationElement value) {
		return MagnificationSupported.getInstance(value);
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// The value is an immutable String, so the instance itself serves as the copy.
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Magnification)) {
			return false;
		}
		String other = ((Magnification) obj).magnification;
		// Plain string comparison, so "100" and "100.0" are unequal though they give the same
		// ratio.
		return magnification == null ? other == null : magnification.equals(other);
	}

	@Override
	public int hashCode() {
		return magnification == null ? 0 : magnification.hashCode();
	}

	@Override
	public String toString() {
		// Returns the wire string itself, which is null for an instance built with a null value.
		return magnification;
	}
}
