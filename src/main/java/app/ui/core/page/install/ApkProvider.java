package app.ui.core.page.install;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.app.singer.download.DownloadService;

import java.io.FileNotFoundException;

/**
 * Hands a downloaded apk in the public Downloads folder to the system installer, which may not
 * read a file:// uri of this app.
 */
public class ApkProvider extends ContentProvider {

    /**
     * InstallChecker appends the apk's file name to this base. The authority must match the one
     * this provider is declared with.
     */
    public static final String CONTENT = "content://com.ethereals.lesson.courageous.apk/";
    public static final String APK_TYPE = "application/vnd.android.package-archive";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(DownloadService.apkFile(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return APK_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only openFile and getType serve anything; queries and writes do nothing.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
