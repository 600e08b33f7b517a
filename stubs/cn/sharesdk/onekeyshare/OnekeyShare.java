/*
 * Stand-in for ShareSDK's OnekeyShare GUI (cn.sharesdk.onekeyshare): keeps what to share; with no
 * share client installed here, show only tells the user so in a toast, and nothing is shared.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
    private String text;
    private String title;
    private String titleUrl;
    private String imagePath;
    private String imageUrl;
    private String url;
    private String site;

    public void disableSSOWhenAuthorize() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void show(Context context) {
        Toast.makeText(context, "没有可用的分享客户端", Toast.LENGTH_SHORT).show();
    }
}
