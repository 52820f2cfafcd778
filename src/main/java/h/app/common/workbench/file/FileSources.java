/*
 * Turns a picker's result intent into Source pairs: first it collects every URI, from the clip
 * data or else from getData, then asks the content resolver for each display name, keeping the
 * URI's last path segment when none is found.
 */
package h.app.common.workbench.file;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.util.ArrayList;
import java.util.List;

/** The files a picker handed back, each with its name. */
public class FileSources {
    public static class Source {
        public final String name;
        public final Uri uri;

        public Source(String name, Uri uri) {
            this.name = name;
            this.uri = uri;
        }

        public String getName() {
            return name;
        }

        public Uri getUri() {
            return uri;
        }
    }

    public static List<Source> of(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        // Clip data wins over getData; a null intent, or one with neither, gives an empty list.
        if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<Source> sources = new ArrayList<>();
        for (Uri uri : uris) {
            // The default name, kept when the query finds no row or throws.
            String name = uri.getLastPathSegment();
            // try-with-resources closes the cursor on every path, even when reading it throws.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // The name stays the last part of the address.
            }
            sources.add(new Source(name, uri));
        }
        return sources;
    }
}
