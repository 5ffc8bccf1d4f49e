/*
 * Holds a list of StatusDetail items that serves as both a copy service attribute and a copy job
 * attribute and can be iterated. One factory fills it from the detail elements of a copy status,
 * the other from the message details of an error response. Each skips elements its StatusDetail
 * converter turns into null and returns null when the array itself is null.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;
import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.CopyStatusDetailElement;

public class CopyStatusDetails implements CopyServiceAttribute, CopyJobAttribute, Iterable<StatusDetail> {

	public static CopyStatusDetails convertFrom(ArrayElement<CopyStatusDetailElement> copyStatusDetails) {
		
		if ( copyStatusDetails == null ) { return null; }
		
		List<StatusDetail> details = new ArrayList<StatusDetail>();
		for (CopyStatusDetailElement element : copyStatusDetails) {
			StatusDetail detail = StatusDetail.convertFrom(element);
			if ( detail != null ) {
				details.add(detail);
			}
		}
		// The source array's order is kept, less any skipped elements.
		return new CopyStatusDetails(details);
		
	}
	
	public static CopyStatusDetails convertFromMessageDetails(ArrayElement<ErrorResponseBody.MessageDetails> messageDetails) {
		
		if (messageDetails == null) {return null;}
		List<StatusDetail> details = new ArrayList<StatusDetail>();
		for (ErrorResponseBody.MessageDetails element : messageDetails) {
			StatusDetail detail = StatusDetail.convertFromMessageDetails(element);
			if ( detail != null ) {
				details.add(detail);
			}
		}
		return new CopyStatusDetails(details);
		
	}
	
	private List<StatusDetail> container;
	
	public CopyStatusDetails(List<StatusDetail> statusDetails) {
		// The list is kept by reference; with equals and hashCode not overridden, two instances
		// are equal only when they are the same object.
		this.container = statusDetails;
	}

	@Override
	public Class<?> getCategory() {
		return CopyStatusDetails.class;
	}

	@Override
	public String getName() {
		// Returns a fixed camel-case name rather than the class's simple name.
		return "copyStatusDetails";
	}

	@Override
	public Iterator<StatusDetail> iterator() {
		return container.iterator();
	}
	
}
