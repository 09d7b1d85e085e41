/*
 * Fills a MessageDialog from an Advertisement and, when OK is pressed, opens the ad's actionUrl in
 * a viewing activity.
 */
package garteto.gifts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import garteto.model.Advertisement;

/**
 * A cross-promotion ad: its title, text and image; the action opens the ad's link.
 */
public class AdvertisementDialog extends MessageDialog implements View.OnClickListener {
    private final Activity activity;
    private final Advertisement ad;

    public AdvertisementDialog(Activity activity, Advertisement ad) {
        super(activity);
        this.activity = activity;
        this.ad = ad;
        setMessage(ad.title);
        setSubMessage(ad.description);
        // The icon stays unset when the ad has no image.
        if (ad.getImage() != null) {
            setIcon(ad.getImage());
        }
        setPositiveButton(android.R.string.ok, this);
    }

    /**
     * Dismisses before launching. A bad URL, or no app to handle it, throws; that is printed and
     * ignored, so the dialog just closes.
     */
    public void onClick(View v) {
        dismiss();
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.ad.actionUrl)));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
