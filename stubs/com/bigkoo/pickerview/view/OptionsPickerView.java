// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/** One level of options in a NumberPicker. */
public class OptionsPickerView<T> extends BasePickerView {
    private List<? extends T> items = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** Takes a list of any subtype, as the app hands a List<String> to an OptionsPickerView<Any>. */
    public void setPicker(List<? extends T> optionsItems) {
        items = optionsItems;
    }

    @Override
    protected View createContent(Context context) {
        NumberPicker picker = new NumberPicker(context);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) {
            picker.setDisplayedValues(labels);
        }
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    @Override
    protected void returnData(View content) {
        mPickerOptions.optionsSelectListener.onOptionsSelect(((NumberPicker) content).getValue(), 0, 0, content);
    }
}
