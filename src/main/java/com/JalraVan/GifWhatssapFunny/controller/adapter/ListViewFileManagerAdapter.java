/*
 * Shows File objects as rows of item_file_manager, each row reading the file's bare name rather
 * than its path.
 */
package com.JalraVan.GifWhatssapFunny.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.JalraVan.GifWhatssapFunny.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The rows of the file manager, each showing a file's name.
 */
public class ListViewFileManagerAdapter extends ArrayAdapter<File> {

    public ListViewFileManagerAdapter(Context context, ArrayList<File> files) {
        super(context, R.layout.item_file_manager, files);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and fills it with the File's full path; the cast
        // needs item_file_manager's root to be a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Replaces the path with the name, so /sdcard/Pictures shows as Pictures.
        row.setText(getItem(position).getName());
        return row;
    }
}
