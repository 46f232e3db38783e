// Stand-in for Android-skin-support (not served here): keeps the registered skin loader strategies, loads a skin in the background and re-skins the SkinCompatSupportable views with its colours and drawables.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {

    /** A way to load a skin, registered by its type and picked by loadSkin(name, type). */
    public interface SkinLoaderStrategy {
        /** Runs off the main thread; returns the loaded skin's name, or null when it could not be loaded. */
        String loadSkinInBackground(Context context, String skinName);

        /** The skin's colour for the app's resource resId, or null to keep the app's own. */
        ColorStateList getColor(Context context, String skinName, int resId);

        /** The skin's drawable for the app's resource resId, or null to keep the app's own. */
        Drawable getDrawable(Context context, String skinName, int resId);

        int getType();
    }

    private static SkinCompatManager sInstance;
    private static final Set<SkinCompatSupportable> sObservers =
            Collections.newSetFromMap(new WeakHashMap<SkinCompatSupportable, Boolean>());

    private final Context mAppContext;
    private final SparseArray<SkinLoaderStrategy> mStrategies = new SparseArray<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Strategy and name of the loaded skin; null strategy: the app's own resources. */
    private SkinLoaderStrategy mSkinStrategy;
    private String mSkinName;

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            sInstance = new SkinCompatManager(context);
        }
        return sInstance;
    }

    /** Views are skinned through their SkinCompat helpers only, so there is nothing to hook into activities: same as init. */
    public static SkinCompatManager withoutActivity(Application application) {
        return init(application);
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        mStrategies.put(strategy.getType(), strategy);
        return this;
    }

    /** Loads the skin with the strategy registered for that type (nothing happens for an unknown type). */
    public void loadSkin(final String skinName, int strategy) {
        final SkinLoaderStrategy loader = mStrategies.get(strategy);
        if (loader == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String loadedName = loader.loadSkinInBackground(mAppContext, skinName);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike Android-skin-support, which also saves the loaded skin's name and
                        // strategy in its preferences, this stub keeps them only in memory, so a
                        // restart goes back to the app's own resources.
                        mSkinStrategy = loadedName == null ? null : loader;
                        mSkinName = loadedName;
                        notifyUpdateSkin();
                    }
                });
            }
        }, "SkinCompatManager").start();
    }

    private void notifyUpdateSkin() {
        for (SkinCompatSupportable observer : new ArrayList<>(sObservers)) {
            observer.applySkin();
        }
    }

    /** Views re-skinned whenever a skin is loaded (held weakly). */
    public static void addObserver(SkinCompatSupportable observer) {
        sObservers.add(observer);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (sInstance != null && sInstance.mSkinStrategy != null) {
            ColorStateList color = sInstance.mSkinStrategy.getColor(context, sInstance.mSkinName, resId);
            if (color != null) {
                return color;
            }
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (sInstance != null && sInstance.mSkinStrategy != null) {
            Drawable drawable = sInstance.mSkinStrategy.getDrawable(context, sInstance.mSkinName, resId);
            if (drawable != null) {
                return drawable;
            }
        }
        return ContextCompat.getDrawable(context, resId);
    }
}
