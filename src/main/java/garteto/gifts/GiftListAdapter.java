/*
 * Renders each received gift as a row in GiftsDialog and keeps the countdowns current. The
 * constructor registers a repeating TimedTask with the game's update loop. Each tick goes through
 * GiftTimerListener to scheduleRefresh, which posts NotifyDataSetChangedRunnable to the UI thread.
 * getView picks one of three row states from expireTime and claimTime, formats the countdown,
 * loads the row's egg image and routes clickable parts to the dialog.
 */
package garteto.gifts;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.view.flingview.GiftItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import garteto.model.Gift;
import garteto.util.TimedTask;

class GiftListAdapter extends ArrayAdapter {

    private Context context;
    private int resourceId;
    public List items;
    private Runnable refreshTask;
    final GiftsDialog dialog;

    public GiftListAdapter(GiftsDialog giftsDialog, Context context, int textViewResourceId, List objects){
        super(context, textViewResourceId, objects);
        dialog = giftsDialog;
        this.context = context;
        this.resourceId = textViewResourceId;
        this.items = objects;

        // The task is stored in the dialog's loader field and added to the updateables at once, so
        // refresh ticks begin as soon as the adapter exists.
        giftsDialog.loader = new TimedTask(1.0F, true, true, new GiftTimerListener(this));
        BirdlandGame.getInstance().addUpdateable(giftsDialog.loader);
    }

    public void scheduleRefresh(){
        // The list change is handed to runOnUiThread, because ticks come from the game's update
        // loop.
        refreshTask = new NotifyDataSetChangedRunnable(this);
        BirdlandGame.getInstance().runOnUiThread(refreshTask);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Gift item = (Gift) getItem(position);

        GiftItem listItem = null;

        // Reuses a recycled row when given one. Otherwise it inflates through the activity's
        // inflater, so context must be an Activity or the cast fails.
        if(convertView == null) {

            LayoutInflater inflater = (LayoutInflater) ((Activity)context).getLayoutInflater();
            listItem = (GiftItem) inflater.inflate(R.layout.gift_list_item, null);

        }else
            listItem = (GiftItem) convertView;

        listItem.setGift(item);

        ((TextView) listItem.findViewById(R.id.txt_name)).setTypeface(dialog.titleFont);
        ((TextView) listItem.findViewById(R.id.txt_sender)).setTypeface(dialog.bodyFont);
        ((TextView) listItem.findViewById(R.id.txt_message)).setTypeface(dialog.titleFont);
        ((TextView) listItem.findViewById(R.id.txt_timer)).setTypeface(dialog.titleFont);
        ((TextView) listItem.findViewById(R.id.txt_sender)).setOnClickListener(dialog);
        SpannableString content = new SpannableString(listItem.getGift().senderName);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        ((TextView) listItem.findViewById(R.id.txt_sender)).setText(content);
        TextView timer = (TextView) listItem.findViewById(R.id.txt_timer);
        // split the remaining seconds into hours, minutes and seconds
        int time = listItem.getGift().claimTime;
        // Example: claimTime 3725 gives 1 hour, leaving 125, then 2 minutes, leaving 5 seconds, so
        // the text is "1h 2m 5s".
        int hours = time / 3600;
        time -= hours*3600;
        int minutes = time / 60;
        time -= minutes * 60;
        int seconds = time;
        String text = hours + "h " + minutes + "m " + seconds + "s";
        // Only leading zero units are dropped: 125 shows "2m 5s", 5 shows "5s", 0 shows nothing,
        // and 3605 still shows "1h 0m 5s".
        if(hours==0){
            
            text = minutes+"m "+seconds+"s";
            
            if(minutes==0){
                
                text = seconds+"s";
                
                if(seconds==0)
                    text = "";
                
            }
            
        }
        timer.setText(text);
        timer.setTypeface(dialog.titleFont);
        
        Button btnFix = (Button) listItem.findViewById(R.id.bird_fix_button);
        btnFix.setTypeface(dialog.titleFont);
        Button btnClaim = (Button) listItem.findViewById(R.id.bird_claim_button);
        btnClaim.setTypeface(dialog.titleFont);
        
        // An expireTime of 0 wins over any claimTime: the row shows the expired label and hides
        // the timer and both buttons.
        if(listItem.getGift().expireTime == 0){

            ((TextView) listItem.findViewById(R.id.txt_message)).setVisibility(View.GONE);
            ((TextView) listItem.findViewById(R.id.txt_expired)).setVisibility(View.VISIBLE);
            ((TextView) listItem.findViewById(R.id.txt_expired)).setTypeface(dialog.bodyFont);
            timer.setVisibility(View.GONE);
            btnClaim.setVisibility(View.INVISIBLE);
            btnFix.setVisibility(View.INVISIBLE);
            
        }else if(listItem.getGift().claimTime == 0){
            
            ((TextView) listItem.findViewById(R.id.txt_message)).setVisibility(View.GONE);
            ((TextView) listItem.findViewById(R.id.txt_expired)).setVisibility(View.INVISIBLE);
            // Reached when the gift has not expired and claimTime is 0: only the fix button shows,
            // wired to the dialog.
            timer.setVisibility(View.GONE);
            btnClaim.setVisibility(View.INVISIBLE);
            btnFix.setVisibility(View.VISIBLE);
            btnFix.setTypeface(dialog.titleFont);
            btnFix.setOnClickListener(dialog);
            
        }else{
            
            ((TextView) listItem.findViewById(R.id.txt_message)).setVisibility(View.VISIBLE);
            ((TextView) listItem.findViewById(R.id.txt_expired)).setVisibility(View.INVISIBLE);
            // Countdown still running: message, timer and claim button show, and the fix button is
            // hidden but keeps its space.
            timer.setVisibility(View.VISIBLE);
            btnClaim.setVisibility(View.VISIBLE);
            btnClaim.setOnClickListener(dialog);
            btnFix.setVisibility(View.INVISIBLE);
            
        }

        ImageView img = (ImageView) listItem.findViewById(R.id.bird_img);

        // The asset is chosen by dialog.counts at the same position, for example a count of 3
        // opens gift/egg3.png, so counts needs an entry for every row. A missing file leaves the
        // image the view already had.
        if(dialog.gifts.size() > 0){
            try {
                AssetManager am = context.getAssets();
                InputStream stream = am.open("gift/egg"+(dialog.counts[position])+".png");
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                img.setImageBitmap(bitmap);
            } catch (IOException e) {
            }
        }

        // message must not be null, since equals is called on it. An empty message hides the
        // animated label and makes the image unclickable.
        if(listItem.getGift().message.equals("")){

            listItem.findViewById(R.id.txt_gift_animate_message).setVisibility(View.GONE);
            img.setClickable(false);

        }else{

            listItem.findViewById(R.id.txt_gift_animate_message).setVisibility(View.VISIBLE);
            listItem.findViewById(R.id.txt_gift_animate_message).setOnClickListener(dialog);
            img.setClickable(true);
            img.setOnClickListener(dialog);

        }

        return listItem;
    }

}
