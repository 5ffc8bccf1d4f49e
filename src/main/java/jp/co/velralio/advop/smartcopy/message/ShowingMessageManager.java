/*
 * Remembers, for each info type, the last message shown along with its extra info and button
 * indication, so callers can skip showing an unchanged message again. put stores an entry, get
 * reads back its text, clear blanks it, and isSameMessage compares a candidate with what is
 * stored.
 */
package jp.co.velralio.advop.smartcopy.message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowingMessageManager {
	/**
	 * Keyed by info type; a cleared type maps to null instead of being removed.
	 */
	private final Map<String, MessageContainer> mBeforeMessage = new HashMap<String, MessageContainer>();

	public void put(String infoType, String message) {
		put(infoType, message, null, null);
	}

	public void put(String infoType, String message, Map<String, List<String>> addInfo) {
		put(infoType, message, addInfo, null);
	}

	/**
	 * A null infoType is ignored, and a later put for the same type replaces the earlier entry.
	 */
	public void put(String infoType, String message, Map<String, List<String>> addInfo, ButtonIndication btn) {
		if (infoType != null) {
			mBeforeMessage.put(infoType, new MessageContainer(message, addInfo, btn));
		}
	}

	public String get(String infoType) {
		String message = null;
		if (infoType != null) {
			MessageContainer container = mBeforeMessage.get(infoType);
			if (container != null) {
				message = container.mMessage;
			}
		}
		return message;
	}

	public void clear(String infoType) {
		if (infoType != null) {
			// Stores null, so get then returns null and isSameMessage with a null message reports
			// true.
			mBeforeMessage.put(infoType,null);
		}
	}

	public boolean isSameMessage(String infoType, String message) {
		return isSameMessage(infoType, message, null, null);
	}

	public boolean isSameMessage(String infoType, String message, Map<String, List<String>> addInfo) {
		return isSameMessage(infoType, message, addInfo, null);
	}

	public boolean isSameMessage(String infoType, String message, Map<String, List<String>> addInfo,
			ButtonIndication btn) {
		boolean result = false;
		if (infoType != null) {
			MessageContainer container = mBeforeMessage.get(infoType);

			// A null message matches a missing entry, a cleared entry or an entry stored with null
			// text.
			if (message == null) {
				if (container == null || container.mMessage == null) {
					result = true;
				}
			} else if (container != null) {
				boolean isSameInfo = false;
				// Text is compared ignoring case, and a null addInfo skips the extra-info check.
				// For example, stored "Jam" with null info against "JAM" with a non-empty map is
				// false because the maps differ. The button must be the same reference.
				if (message.equalsIgnoreCase(container.mMessage)) {
					if (addInfo == null) {
						isSameInfo = true;
					} else {
						isSameInfo = addInfo.equals(container.mAddInfo);
					}
				}
				if (isSameInfo && (btn == container.mBtn)) {
					result = true;
				}
			}
		}
		return result;
	}

	private class MessageContainer {
		public String mMessage;
		public Map<String, List<String>> mAddInfo;
		public ButtonIndication mBtn;

		public MessageContainer(String message, Map<String, List<String>> addInfo, ButtonIndication btn) {
			this.mMessage = message;
			this.mAddInfo = addInfo;
			this.mBtn = btn;
		}
	}
}
