/*
 * Collects bottom-tab entries, each a BottomTabBean mapped to its BottomItemDelegate, keeping
 * insertion order through LinkedHashMap.
 */
package com.calnolor.framework.core.delegates.bottom;

import java.util.LinkedHashMap;

public final class ItemBuilder {

    private final LinkedHashMap<BottomTabBean, BottomItemDelegate> ITEMS = new LinkedHashMap<>();

    public static ItemBuilder builder() {
        return new ItemBuilder();
    }

    public final ItemBuilder addItems(LinkedHashMap<BottomTabBean, BottomItemDelegate> items) {
        ITEMS.putAll(items);
        return this;
    }

    /**
     * Returns the builder's own map, so later addItems calls on the same builder change a map
     * already returned.
     */
    public final LinkedHashMap<BottomTabBean, BottomItemDelegate> build() {
        return ITEMS;
    }
}
