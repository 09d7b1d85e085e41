package garteto.shop;

public class AdIconLoader {
    public void load(String url) {
        new ThumbnailLoader(null).execute(new String[] { url }); // the String[] that doInBackground casts its params to
    }
}
