/*
 * Turns a list of job state reason strings into an immutable set of CopyJobStateReason constants
 * and exposes it as an iterable copy job attribute. Strings with no matching constant are dropped
 * and repeats collapse to one entry. Equality, hashing and printing all come from that set.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * 
 * This class collect a list of CopyJobStateReasons.
 *
 */
public final class CopyJobStateReasons implements CopyJobAttribute, Iterable<CopyJobStateReason> {

	public static CopyJobStateReasons getInstance(List<String> reasons) {
        // A null list gives a null attribute rather than an empty one, while an empty list gives
        // an instance with an empty set.
        return ( reasons == null ? null : new CopyJobStateReasons(reasons) );
    }

    CopyJobStateReasons(List<String> reasons) {
        // An EnumSet iterates in declaration order, so ["timeout", "job_full", "timeout"] ends up
        // as JOB_FULL then TIMEOUT.
        EnumSet<CopyJobStateReason> reasons0 = EnumSet.noneOf(CopyJobStateReason.class);
        for (String reason : reasons) {
            CopyJobStateReason r = CopyJobStateReason.fromString(reason);
            // fromString returns null for unknown strings and for null elements, so both are
            // skipped without error.
            if ( r != null ) {
                reasons0.add(r);
            }
        }
        this.reasons = Collections.unmodifiableSet(reasons0);
    }

    public Set<CopyJobStateReason> getReasons() {
        return reasons;
    }

    public Iterator<CopyJobStateReason> iterator() {
        return reasons.iterator();
    }

    public boolean equals(Object o) {
        if ( o == this ) {
            return true;
        } else if ( !(o instanceof CopyJobStateReasons) ) {
            return false;
        } else {
            CopyJobStateReasons that = (CopyJobStateReasons)o;
            return this.reasons.equals(that.reasons);
        }
    }

    public int hashCode() {
        // 527 is added to the set's hash, so an instance with no reasons hashes to 527.
        return 527 + reasons.hashCode();
    }

    public String toString() {
        return reasons.toString();
    }

    public Class<?> getCategory() {
        return CopyJobStateReasons.class;
    }

    public String getName() {
        return CopyJobStateReasons.class.getSimpleName();
    }

    private final Set<CopyJobStateReason> reasons;
	
}
