/*
 * Holds one GIF's id, title and two image URLs; being Serializable, it can travel in a Bundle, as
 * DetailsActivity's bundleGifItem extra does.
 */
package com.JalraVan.GifWhatssapFunny.ulti;

import java.io.Serializable;

public class Gifs implements Serializable {

    private String id;
    private String title;
    /**
     * The smaller fixed-width image, used for grid cells.
     */
    private String previewUrl;
    private String originalUrl;

    public Gifs(String id, String title, String previewUrl, String originalUrl) {
        this.id = id;
        this.title = title;
        this.previewUrl = previewUrl;
        this.originalUrl = originalUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }
}
