// Stand-in for Umeng Social's share content: title, text, link and image.
package com.umeng.socialize.media;

public class BaseShareContent {
    private String title, content, targetUrl;
    private UMImage image;

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return title + " | " + content + " | " + targetUrl + " | " + image;
    }
}
