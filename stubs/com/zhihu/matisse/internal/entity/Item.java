// Stand-in for Matisse (not served here): one selected media item (its content Uri and file path).
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    public final Uri uri;
    public final String path;

    public Item(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
