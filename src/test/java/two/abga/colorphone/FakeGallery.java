package two.abga.colorphone;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The phone's gallery for the tests: content://fake.gallery/<file path> is a picture whose
 * MediaStore DATA column holds that file path, unless the uri asks for no path, as recent
 * versions give none.
 */
public class FakeGallery extends FakeProvider {

    /** Puts a copy of the given asset in the gallery and returns its content uri. */
    public static Uri pick(Context context, String asset) throws Exception {
        File file = new File(context.getCacheDir(), "picked.jpg");
        try (InputStream in = context.getAssets().open(asset)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Robolectric.setupContentProvider(FakeGallery.class, "fake.gallery");
        return Uri.parse("content://fake.gallery" + file.getAbsolutePath());
    }

    /** As pick, but the picture has no file path. */
    public static Uri pickWithoutPath(Context context, String asset) throws Exception {
        return pick(context, asset).buildUpon().appendQueryParameter("nopath", "1").build();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(new Object[]{uri.getQueryParameter("nopath") == null ? uri.getPath() : null});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
