/*
 * Resolves a uri returned by a picker to a filesystem path. Document uris are split by provider
 * authority and turned into a media or downloads query, plain content uris are queried directly,
 * and file uris give their own path. Each query goes through queryDataColumn, which reads one
 * column from the first row.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the uri a gallery or document picker returns into a file path.
 */
public class UriPathUtils {

    /**
     * Handles file: uris, media content: uris and, from Android 4.4, document uris of the
     * external-storage, downloads and media providers. Anything else gives null.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document uris also carry the content scheme, so they are handled first; they need the
        // provider-specific document id handling below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A docId such as "primary:DCIM/a.jpg" becomes the external storage directory plus
                // "/DCIM/a.jpg"; a volume other than primary gives null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                Uri contentUri;
                try {
                    // The downloads document id must be a number; any other id gives null instead
                    // of a query.
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    return null;
                }
                return queryDataColumn(context, contentUri, null, null);
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // A docId such as "image:42" picks the Images table and looks up the row with _id
                // 42.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // The id is passed as a selection argument bound to the "?", not pasted into the
                // selection text.
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content uris, such as direct media uris, are asked for the data column as they
            // are.
            return queryDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the data column of the first row, or null when there is no cursor, no row or any
     * exception; the cursor is closed in finally on every path.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // This constant is the "_data" column shared by the media tables, so it is also used for
        // video, audio and downloads queries.
        String column = MediaStore.Images.Media.DATA;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
