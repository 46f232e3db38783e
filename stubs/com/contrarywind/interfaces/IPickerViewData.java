// Stand-in for Android-PickerView (not served here): an option that gives its own display text to the picker.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
