/*
 * Lets a multi-layout adapter choose layout id and view type per position and item, and report its
 * type count.
 */
package com.calnolor.framework.core.business.appwidget.adpter;

/**
 * 多种布局支持接口
 * @param <T>
 *
 * @ClassName MultiItemTypeSupport
 */

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int postion, T t);
}
