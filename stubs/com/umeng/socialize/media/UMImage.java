package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK's image: it keeps the image's address. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
