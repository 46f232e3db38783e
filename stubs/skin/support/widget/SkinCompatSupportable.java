// Stand-in for Android-skin-support (not served here): a view that re-applies its skinnable resources when a skin is loaded.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
