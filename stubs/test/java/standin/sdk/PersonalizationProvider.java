/*
 * Part of the SDK service stand-in (see SdkServiceStandIn): the personalization app's content
 * provider, content://jp.co.velralio.advop.personalization.provider/<file>?user=<id>. It keeps
 * each user's files in a folder of the app's cache, and opens, writes and deletes them.
 */
package standin.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

public final class PersonalizationProvider extends ContentProvider {

	static final String AUTHORITY = "jp.co.velralio.advop.personalization.provider";

	static void install() {
		Robolectric.setupContentProvider(PersonalizationProvider.class, AUTHORITY);
	}

	private File file(Uri uri) {
		File folder = new File(new File(getContext().getCacheDir(), "personalization"),
				String.valueOf(uri.getQueryParameter("user")));
		folder.mkdirs();
		return new File(folder, uri.getLastPathSegment());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return file(uri).delete() ? 1 : 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
