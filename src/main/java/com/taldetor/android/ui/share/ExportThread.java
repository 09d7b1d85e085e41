/*
 * Copies the activity's picture file byte for byte into a folder of external storage, on a
 * background thread. The folder is named by the subFolderName extra. Success shows a toast with
 * the target path, and any exception, such as missing storage, shows no_sd_card instead.
 */
package com.taldetor.android.ui.share;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.AppUtils;

/**
 * Copies the picture file unchanged into the app's folder of the external storage.
 */
class ExportThread extends Thread {
    final SaveExportActivity activity;

    ExportThread(SaveExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            File source = new File(activity.filePath);
            String folderName = activity.getIntent().getStringExtra("subFolderName");
            // Without the extra, the empty child name resolves to the storage root itself.
            File folder = new File(Environment.getExternalStorageDirectory(), folderName == null ? "" : folderName);
            // The result of mkdirs is ignored; if the folder cannot be made, opening the output
            // throws and the no_sd_card toast shows.
            folder.mkdirs();
            // The source file name is kept, so an existing file with that name in the folder is
            // overwritten.
            File target = new File(folder, source.getName());
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    // Copies in chunks of up to 8192 bytes until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            AppUtils.showToast(activity, activity.getString(R.string.share_saved, target.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(activity, R.string.no_sd_card);
        }
    }
}
