package com.JalraVan.GifWhatssapFunny.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.JalraVan.GifWhatssapFunny.ulti.MyConstant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileControl {

    /** The extension after the last dot, as written ("gif", "GIF", "mp4"). */
    public static String getFileType(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * The file path of a picked file: a content Uri through the media store's DATA column, a
     * file Uri by its path; null for anything else.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            }
        } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /** Makes the app folder when it is missing; true when it exists. */
    public static boolean checkDirectoryIsExist() {
        File directory = new File(MyConstant.APP_PATH);
        return directory.isDirectory() || directory.mkdirs();
    }

    public static String createFileNameByTime(String prefix, String suffix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + suffix;
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
