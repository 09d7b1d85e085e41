/*
 * Fetches a goal's icon over the network on an AsyncTask worker thread and applies it on the UI
 * thread. doInBackground hands the goal array to decodeBitmap, which keeps the first goal in the
 * item field. onPostExecute then passes the bitmap to applyBitmap, which reads that same field. An
 * AsyncTask runs once, so each instance serves one goal.
 */
package garteto.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import garteto.model.Goal;

class BitmapLoadTask extends AsyncTask {

   final GoalManager manager;
   Goal item;


   @Override
   protected Object doInBackground(Object ... params) {
      return this.decodeBitmap((Goal[])params);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.applyBitmap((Bitmap)result);
   }

   BitmapLoadTask(GoalManager manager) {
      this.manager = manager;
   }

   // Downloads the goal's icon, only when network access is enabled.
   protected Bitmap decodeBitmap(Goal ... goals) {
      this.item = goals[0];
      // Null is returned when networking is disabled, when connecting or reading fails, or when
      // BitmapFactory cannot decode the stream.
      Bitmap bitmap = null;
      if(NetworkSettings.enabled) {
         try {
            String url = NetworkSettings.getClient().buildUrl(String.valueOf(this.item.value)).fetch();
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            try {
               connection.setDoInput(true);
               connection.connect();
               BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
               try {
                  bitmap = BitmapFactory.decodeStream(in);
               } finally {
                  in.close();
               }
            } finally {
               connection.disconnect();
            }
         } catch (MalformedURLException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      return bitmap;
   }

   protected void applyBitmap(Bitmap bitmap) {
      // The item is cleared at the end, so a second call does nothing. A null bitmap still
      // replaces the icon and resets claimed.
      if(this.item != null) {
         this.item.setIcon(bitmap);
         this.item.claimed = false;
         if(this.manager.busy) {
            this.manager.dialog.dismiss();
         }

         this.item = null;
      }
   }
}
