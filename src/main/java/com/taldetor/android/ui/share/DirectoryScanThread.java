/*
 * Runs scanFolders from the external storage directory on its own thread and gives it an Observer.
 * Each update from the scan posts a UI-thread call that tells the folder spinner's adapter its
 * data changed, since views may only be touched there. The folders argument passed to update is
 * never read.
 */
package com.taldetor.android.ui.share;

import android.widget.BaseAdapter;

import java.util.Observable;
import java.util.Observer;

/**
 * Scans the external storage for folders and refreshes the folder list as they are found.
 */
class DirectoryScanThread extends Thread {
    final SaveExportActivity activity;

    DirectoryScanThread(SaveExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanFolders(new Observer() {
            public void update(Observable o, Object folders) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ((BaseAdapter) activity.folderSpinner.getAdapter()).notifyDataSetChanged();
                    }
                });
            }
        }, activity.externalStorageDir);
    }
}
