/*
 * Base request data: source URL, target view, and requested width and height, each read through a
 * plain getter.
 */
package image.loader2;

import android.widget.ImageView;

public class ImageRequest {

    public String url;

    public int height;

    public int width;

    public ImageView target;

    public int getHeight() {
        return height;
    }

    public ImageView getTarget() {
        return target;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }
}
