/*
 * doInBackground decodes activity.filePath with BitmapLoader on a worker thread; onPostExecute
 * runs on the UI thread and stores the result as the thumbnail.
 */
package com.taldetor.android.ui.share;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import garteto.util.BitmapLoader;

/**
 * Decodes the upload copy of the picture in the background.
 */
class UploadTask extends AsyncTask<Integer, Void, Bitmap> {
    final SaveExportActivity activity;

    UploadTask(SaveExportActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        try {
            return activity.filePath == null ? null : BitmapLoader.decodeFile(activity.filePath, 640, 640, 0);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // An existing thumbnail is never replaced, so this result is used only when none was set
        // first.
        if (activity.thumbnail == null)
            activity.thumbnail = result;
    }
}
