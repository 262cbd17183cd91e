/*
 * Lets the user browse folders, starting at MyConstant.ROOT_FILE_MANAGER, and pick a file whose
 * path goes back to the calling activity. onCreate starts loading an interstitial ad that is shown
 * as soon as it loads, then init wires the file list and the parent-folder row. Every navigation
 * goes through initCurrentFile, which replaces currentFile, listFiles and the adapter together, so
 * click positions always index the list on screen. Picking a file ends in finishPick, which
 * returns the path with RESULT_OK and closes the activity.
 */
package com.JalraVan.GifWhatssapFunny.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JalraVan.GifWhatssapFunny.R;
import com.JalraVan.GifWhatssapFunny.controller.adapter.ListViewFileManagerAdapter;
import com.JalraVan.GifWhatssapFunny.ulti.MyConstant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class FileManagerActivity extends AppCompatActivity {

    private LinearLayout llParents;

    private ListView lvFile;

    /**
     * The folder being shown; listFiles holds its entries in the same order the adapter displays
     * them, so a list position maps straight to an entry.
     */
    private String pathCurrentFile;
    private File currentFile;
    private ArrayList<File> listFiles;
    private ListViewFileManagerAdapter adapter;

    private TextView tvCurrentPath;

    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        interstitial.loadAd(adRequest);
        // The ad is shown the moment it finishes loading, so it can appear over the list while the
        // user is browsing.
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
        initActionBar();
        init();
    }

    private InterstitialAd interstitial;
    /**
     * Does nothing if the ad has not loaded, so calling it early is harmless.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.pick_gif));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled=true;
        int id = item.getItemId();

        switch (id) {
            // The up arrow closes without calling setResult, so the caller gets no path in that
            // case.
            case android.R.id.home:
                finish();
                break;
            default:
                handled= super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void init(){
        llParents=(LinearLayout)findViewById(R.id.ll_parents);
        lvFile=(ListView)findViewById(R.id.lv_file_manager);

        tvCurrentPath=(TextView)findViewById(R.id.tv_file_manager);

        initCurrentFile(MyConstant.ROOT_FILE_MANAGER);

        // A file is picked and returned; a folder is opened.
        lvFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listFiles.get(position).isFile()){
                    finishPick(listFiles.get(position).getPath());

                }
                else{
                    initCurrentFile(listFiles.get(position).getPath());
                }

            }
        });

        llParents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the filesystem root getParentFile is null, so a toast warns instead of
                // navigating upward.
                if (currentFile.getParentFile() != null)
                initCurrentFile(currentFile.getParent());
                else Toast.makeText(FileManagerActivity.this,getResources().getString(R.string.war_root_folder),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initCurrentFile(String path){
        // File.listFiles returns null when the path is not a readable directory; then no field
        // changes and the previous folder stays on screen. An empty folder gives an empty array
        // and shows as an empty list.
        if (new File(path).listFiles()!= null) {
            this.pathCurrentFile = path;
            currentFile = new File(pathCurrentFile);
            listFiles = new ArrayList<>();
            for (int i = 0; i < currentFile.listFiles().length; i++) {
                listFiles.add(currentFile.listFiles()[i]);
            }
            // A fresh adapter is built for each folder rather than updating the old one.
            adapter = new ListViewFileManagerAdapter(this, listFiles);
            lvFile.setAdapter(adapter);
            tvCurrentPath.setText(pathCurrentFile);
        }else {
            Toast.makeText(this, getResources().getString(R.string.can_not_open_folder), Toast.LENGTH_SHORT).show();
        }
    }


    private void finishPick(String path){
        Intent returnIntent = new Intent();
        // The caller must read the path under this same extra key.
        returnIntent.putExtra("pathResultFile", path);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
