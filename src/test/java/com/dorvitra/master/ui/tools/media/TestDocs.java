/*
 * doc() installs the provider at its authority again on every call and gives the test a document
 * uri. Screens under test then query that uri through the content resolver for its name and size,
 * and read any body through the shadow resolver's stream supplier.
 */
package com.dorvitra.master.ui.tools.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

/** Picked documents under content://docs.test/NAME: the provider answers their name and a size of 5 MB; body, when given, is their content. */
public final class TestDocs extends ContentProvider {
    public static Uri doc(String name, byte[] body) {
        // Built again on each call, so every test that asks for a document has the provider
        // installed at docs.test.
        Robolectric.buildContentProvider(TestDocs.class).create("docs.test");
        Uri uri = Uri.parse("content://docs.test/" + name);
        if (body != null) {
            // Done only for a non-null body; the supplier creates a new stream over the same bytes
            // each time the uri is opened.
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(body));
        }
        return uri;
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
        // A null projection gets the two default columns.
        String[] columns = projection != null ? projection : new String[]{"_display_name", "_size"};
        MatrixCursor c = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        // _size gets 5242880 (5 × 1024 × 1024); every other column, known or not, gets the last
        // path segment, which is the file name.
        for (int i = 0; i < columns.length; i++) row[i] = columns[i].equals("_size") ? (Object) 5242880L : uri.getLastPathSegment();
        c.addRow(row);
        return c;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
