// Stand-in for BadgeView (not served here): a number badge shown over a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** 0 hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** A android.view.Gravity value: where the badge sits over the target. */
    Badge setBadgeGravity(int gravity);

    Badge bindTarget(View targetView);
}
