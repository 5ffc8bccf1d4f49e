/*
 * Converts the reasons array of a copy status response into a map from CopyStateReason to Severity
 * and serves it as a copy service attribute. Callers read every reason, or only those with a given
 * severity, each as an unmodifiable set. Equality, hashing and printing follow the map.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.ssdk.function.attribute.Severity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetCopyStatusResponseBody;

/**
 * 
 * This class collect a list of CopyStateReasons.
 *
 */
public final class CopyStateReasons implements CopyServiceAttribute {

	public static CopyStateReasons convertFrom(GetCopyStatusResponseBody.CopyStatusReasonsArray copyStatusReasonsArray) {
		
		// A missing array yields null, not an empty attribute.
		if ( copyStatusReasonsArray == null ) { return null; }
		
		Map<CopyStateReason, Severity> reasons = new HashMap<CopyStateReason, Severity>();
		for (GetCopyStatusResponseBody.CopyStatusReasons reasonElement : copyStatusReasonsArray) {
			// An unknown reason string gives a null key and the element is dropped; its severity
			// is converted before the check but then unused.
			CopyStateReason key = CopyStateReason.fromString(reasonElement.getCopyStatusReason());
			Severity value = Severity.fromString(reasonElement.getSeverity());
			if ( key != null ) {
				// If a reason repeats, the later element's severity replaces the earlier one, so
				// each reason keeps only one severity.
				reasons.put(key, value);
			}
		}
		
		return new CopyStateReasons(reasons);
	}

    CopyStateReasons(Map<CopyStateReason, Severity> reasons) {
        // The map is held as given, not copied; convertFrom passes a fresh map that nothing else
        // references.
        this.reasons = reasons;
    }

    public Set<CopyStateReason> getReasons() {
        return Collections.unmodifiableSet(this.reasons.keySet());
    }
    
    public Set<CopyStateReason> copyStateReasonSet(Severity severity) {
        
    	Set<CopyStateReason> reasonSet = new HashSet<CopyStateReason>();
    	for (Map.Entry<CopyStateReason, Severity> entry : this.reasons.entrySet()) {
    		Severity s = entry.getValue();
    		// Severities are compared by reference, and passing null selects the reasons stored
    		// with a null severity.
    		if ( s == severity ) {
    			reasonSet.add(entry.getKey());
    		}
    	}
        // A new set is built on each call and is empty when no reason has that severity.
        return Collections.unmodifiableSet(reasonSet);

    }


    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else  if ( !(o instanceof CopyStateReasons) ) {
            return false;
        } else {
            CopyStateReasons that = (CopyStateReasons) o;
            return this.reasons.equals(that.reasons);
        }
    }

    public int hashCode() {
        return 527 + this.reasons.hashCode();
    }

    public String toString() {
        return this.reasons.toString();
    }

    public Class<?> getCategory() {
        return CopyStateReasons.class;
    }

    public String getName() {
        return this.getClass().getSimpleName();
    }
    
    private final Map<CopyStateReason, Severity> reasons;
	
}
