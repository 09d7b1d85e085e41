/*
 * Reacts to a colour choice in BirdChoiceDialog's radio group. It writes the matching config entry
 * into the dialog's colorId and swaps the preview image. It shares state with the dialog through
 * package-visible fields, so the dialog must set birdImage and context before any change fires.
 * The dialog installs this listener in its own constructor.
 */
package garteto.gifts;

import android.widget.RadioGroup;

import com.taldetor.android.game.birdlandnew.R;
import garteto.shop.GameSession;

class BirdChoiceCheckListener implements RadioGroup.OnCheckedChangeListener {
    
    /**
     * Dialog whose colorId, birdImage and context this listener reads and writes.
     */
    final BirdChoiceDialog dialog;
    
    BirdChoiceCheckListener(BirdChoiceDialog birdChoiceDialog){
        dialog = birdChoiceDialog;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clears any background on the preview before the new egg image is set.
        dialog.birdImage.setBackgroundDrawable(null);
        switch(checkedId){
        // Each button maps to one index of easterChickens, from color1 at index 0 to color5 at
        // index 4, so that array needs at least five entries. Any other id leaves colorId and the
        // image as they were.
        case R.id.color1:
            dialog.colorId = GameSession.getInstance().profile.config.easterChickens[0];
            dialog.birdImage.setImageDrawable(dialog.context.getResources().getDrawable(R.drawable.pet_lab_egg_image_red));
            break;
        case R.id.color2:
            dialog.colorId = GameSession.getInstance().profile.config.easterChickens[1];
            dialog.birdImage.setImageDrawable(dialog.context.getResources().getDrawable(R.drawable.pet_lab_egg_image_yellow));
            break;
        case R.id.color3:
            dialog.colorId = GameSession.getInstance().profile.config.easterChickens[2];
            dialog.birdImage.setImageDrawable(dialog.context.getResources().getDrawable(R.drawable.pet_lab_egg_image_green));
            break;
        case R.id.color4:
            dialog.colorId = GameSession.getInstance().profile.config.easterChickens[3];
            dialog.birdImage.setImageDrawable(dialog.context.getResources().getDrawable(R.drawable.pet_lab_egg_image_blue));
            break;
        case R.id.color5:
            dialog.colorId = GameSession.getInstance().profile.config.easterChickens[4];
            dialog.birdImage.setImageDrawable(dialog.context.getResources().getDrawable(R.drawable.pet_lab_egg_image_purple));
            break;
        }
        
    }

}
