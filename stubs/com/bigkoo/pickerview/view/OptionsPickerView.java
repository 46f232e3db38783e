// Stand-in for Android-PickerView (not served here): lets the user pick one option per level (up to three linked levels), each level shown as a dialog list.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<T> mOptions1Items;
    private List<?> mOptions2Items;
    private List<?> mOptions3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** options2Items.get(i): the list of second-level options under option i; options3Items.get(i).get(j): the third level under i, j. */
    public void setPicker(List<T> options1Items, List<?> options2Items, List<?> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
    }

    /**
     * Unlike Android-PickerView, which shows every level as linked wheels in one panel with a
     * confirm button, this stub opens one list dialog per level in turn and calls the listener
     * only after the last level is tapped. Cancelling any dialog calls nothing. A level with no
     * options below reports index 0 for the levels below it.
     */
    public void show() {
        if (mOptions1Items == null || mOptions1Items.isEmpty()) {
            return;
        }
        pick(mOptions1Items, new OnPicked() {
            @Override
            public void onPicked(final int options1, View v) {
                List<?> level2 = (List<?>) itemAt(mOptions2Items, options1);
                if (level2 == null || level2.isEmpty()) {
                    mListener.onOptionsSelect(options1, 0, 0, v);
                    return;
                }
                pick(level2, new OnPicked() {
                    @Override
                    public void onPicked(final int options2, View v) {
                        List<?> level3 = (List<?>) itemAt((List<?>) itemAt(mOptions3Items, options1), options2);
                        if (level3 == null || level3.isEmpty()) {
                            mListener.onOptionsSelect(options1, options2, 0, v);
                            return;
                        }
                        pick(level3, new OnPicked() {
                            @Override
                            public void onPicked(int options3, View v) {
                                mListener.onOptionsSelect(options1, options2, options3, v);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface OnPicked {
        void onPicked(int index, View v);
    }

    private static Object itemAt(List<?> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private void pick(List<?> items, final OnPicked onPicked) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        new AlertDialog.Builder(mContext)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPicked.onPicked(which, ((AlertDialog) dialog).getListView());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
