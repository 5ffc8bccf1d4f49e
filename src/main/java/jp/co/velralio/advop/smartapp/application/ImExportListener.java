/*
 * Contract between ImExportManager and one app module: each onReceive method answers one request
 * of the import/export service, and a non-null response object becomes that request's result
 * extras, while the void methods only notify. The boolean flags, item and target are handed over
 * already parsed from the request.
 */
package jp.co.velralio.advop.smartapp.application;

/**
 * Answers the device's import/export of user data for one app. ImExportManager hands each request
 * of the import/export service to the listener that the app set.
 */
public interface ImExportListener {

	/** The app modules; the item ids of a module's export file start after its value. */
	public static enum ModuleID {
		SMART_COPY(1000);

		/**
		 * Sent as the moduleId extra of every answer and broadcast; SMART_COPY sends 1000.
		 */
		public final int value;

		private ModuleID(int value) {
			this.value = value;
		}
	}

	/** Whose data is imported or exported. */
	public static enum ImExportTarget {
		USER,
		DEVICE,
	}

	/** Which data is imported or exported. */
	public static enum ImExportItem {
		ALL,
		SETTING,
		RESOURCE,
	}

	/** The definition of the module's items (none: null). */
	public static class DefinitionResponse {
		/**
		 * Only the id is sent; the answer always reports ready with zero items.
		 */
		public ModuleID mId;
	}

	/** Whether the module can export, and how many items. */
	public static class ExportableResponse {
		public ModuleID mId;
		/**
		 * ready and numItems go out as the ready and numItems extras.
		 */
		public boolean ready;
		public int numItems;
	}

	/** The export has started with this many items. */
	public static class ExportResponse {
		public ModuleID mId;
		public boolean ready;
		public int numItems;
	}

	/** Whether the module can import. */
	public static class ImportableResponse {
		public ModuleID mId;
		public boolean ready;
	}

	/** The import has started with this many items. */
	public static class ImportResponse {
		public ModuleID mId;
		public int mTotalNum;
	}

	DefinitionResponse onReceiveDefinitionRequest();

	ExportableResponse onReceiveExportableRequest(ImExportTarget target, boolean additionalApl, boolean join, ImExportItem item);

	ExportResponse onReceiveExportRequest(ImExportTarget target, boolean additionalApl, boolean join, ImExportItem item);

	void onReceiveExportFinished();

	ImportableResponse onReceiveImportableRequest(boolean additionalApl, boolean force, ImExportItem item);

	void onReceiveImportRequest(String file, boolean additionalApl, boolean force, ImExportItem item);

	void onReceiveImportFinished();
}
