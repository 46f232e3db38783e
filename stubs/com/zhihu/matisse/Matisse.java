// Stand-in for the Matisse fork (not served here): a minimal picker over the system gallery (ACTION_PICK / ACTION_GET_CONTENT) with the fork's result API.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zhihu.matisse.internal.entity.Item;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private static final String TAG = "Matisse";

    // the fork returns the whole selection: the items handed to setSelectionItems plus the newly picked ones
    static List<Item> sSelectionItems = new ArrayList<>();
    private static Context sContext;

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
        sContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /**
     * In this stub the paths come from the Uris the system picker returned (ClipData or getData),
     * looked up in the MediaStore DATA column and added after those in sSelectionItems; Matisse
     * itself reads them from a path list extra of the result Intent.
     */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : obtainItem(data)) {
            paths.add(item.path);
        }
        return paths;
    }

    public static List<Item> obtainItem(Intent data) {
        List<Item> items = new ArrayList<>(sSelectionItems);
        for (Uri uri : pickedUris(data)) {
            if (contains(items, uri)) {
                continue;
            }
            String path = queryPath(uri);
            if (path == null) {
                Log.w(TAG, "no file path for " + uri);
                continue;
            }
            items.add(new Item(uri, path));
        }
        return items;
    }

    Activity getActivity() {
        return mContext.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // A null Intent gives no picked Uris here, so only sSelectionItems come back, where
        // Matisse would fail calling the Intent.
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static boolean contains(List<Item> items, Uri uri) {
        for (Item item : items) {
            if (uri.equals(item.uri)) {
                return true;
            }
        }
        return false;
    }

    private static String queryPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor;
        try {
            cursor = sContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        } catch (IllegalArgumentException e) {
            // the providing app has no file path column
            return null;
        }
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
