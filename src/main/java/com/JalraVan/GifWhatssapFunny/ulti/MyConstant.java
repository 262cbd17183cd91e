package com.JalraVan.GifWhatssapFunny.ulti;

import android.os.Environment;

import java.io.File;

public class MyConstant {

    /** The folder the file manager opens at. */
    public static final String ROOT_FILE_MANAGER = Environment.getExternalStorageDirectory().getPath();

    /** The app's own folder, where conversions are written. */
    public static final String APP_PATH = ROOT_FILE_MANAGER + File.separator + "GifWhatssapFunny";
}
