package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share (not served): a link with a title and description to share.
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The thumbnail is not sent by the platform text share. */
    public void setThumb(UMImage thumb) {
    }
}
