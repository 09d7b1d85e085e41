/*
 * As a Thread, run decodes the picture at the activity's filePath and re-encodes it under
 * externalStorageDir in the chosen folder. On success the new file is handed to the media scanner
 * and its path is shown in a toast. Any exception along the way is printed and reported with the
 * no_sd_card message.
 */
package com.taldetor.android.ui.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.AppUtils;

/**
 * Writes the picture as <external storage>/<folder>/<name>.png or .jpg in the chosen format.
 */
class SaveThread extends Thread {
    final SaveExportActivity activity;
    final String fileName;
    final String folderName;

    SaveThread(SaveExportActivity activity, String fileName, String folderName) {
        this.activity = activity;
        this.fileName = fileName;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(activity.filePath);
            // A null compressFormat falls back to PNG, and the file extension below follows the
            // same choice.
            Bitmap.CompressFormat format = activity.compressFormat != null ? activity.compressFormat : Bitmap.CompressFormat.PNG;
            // A null folder name saves straight into externalStorageDir; if mkdirs cannot create
            // the folder, opening the stream throws and the outer catch reports it.
            File folder = new File(activity.externalStorageDir, folderName == null ? "" : folderName);
            folder.mkdirs();
            File file = new File(folder, fileName + (format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png"));
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
                bitmap.compress(format, 100, out);
                out.close();
            } catch (Exception e) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
                // A failed write, including a null bitmap from decodeFile, removes the partial
                // file before the exception goes on to the outer handler.
                file.delete();
                throw e;
            }
            MediaScannerConnection.scanFile(activity, new String[] {file.getPath()}, null, null);
            AppUtils.showToast(activity, activity.getString(R.string.share_saved, file.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(activity, R.string.no_sd_card);
        }
    }
}
