package tv.molotov.model.business;

/**
 * One size of an image: its url and pixel dimensions.
 */
public class ImageAsset {

    public int width;
    public int height;
    public String url;

    public ImageAsset() {
    }

    public ImageAsset(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }
}
