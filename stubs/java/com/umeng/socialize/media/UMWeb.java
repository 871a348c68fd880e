/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): a web page shared as a link card.
 */
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Drops the thumbnail; the SDK shows it on the link card.
     */
    public void setThumb(UMImage thumb) {
    }

    // ---- stand-in only: what tests read ----

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
