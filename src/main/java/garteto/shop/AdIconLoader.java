package garteto.shop;

public class AdIconLoader {
    public void load(String url) {
        new ThumbnailLoader(null).execute(url);
    }
}
