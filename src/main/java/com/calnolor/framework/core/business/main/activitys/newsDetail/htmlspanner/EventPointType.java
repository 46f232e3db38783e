/*
 * Holds the gesture mode constants for ClickLinkMovementMethod. The values are only compared for
 * equality.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventPointType {

    int DRAG = 1;
    int ZOOM = 3;
    int NONE = 2;
}
