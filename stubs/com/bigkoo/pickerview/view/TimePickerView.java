// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** A DatePicker for year/month/day and a 24-hour TimePicker for hours/minutes, as the type asks. */
public class TimePickerView extends BasePickerView {

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    private Calendar startDate() {
        return mPickerOptions.date != null ? (Calendar) mPickerOptions.date.clone() : Calendar.getInstance();
    }

    @Override
    protected View createContent(Context context) {
        boolean[] type = mPickerOptions.type;
        Calendar date = startDate();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // Any of year, month or day shows the whole DatePicker, and type[5] (seconds) is never
        // read, whereas Android-PickerView shows each field as its own wheel, as the type array
        // asks.
        if (type[0] || type[1] || type[2]) {
            DatePicker datePicker = new DatePicker(context);
            datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
            box.addView(datePicker);
        }
        if (type[3] || type[4]) {
            TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
            box.addView(timePicker);
        }
        return box;
    }

    @Override
    protected void returnData(View content) {
        Calendar date = startDate();
        LinearLayout box = (LinearLayout) content;
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            if (child instanceof DatePicker) {
                DatePicker d = (DatePicker) child;
                date.set(d.getYear(), d.getMonth(), d.getDayOfMonth());
            } else if (child instanceof TimePicker) {
                TimePicker t = (TimePicker) child;
                date.set(Calendar.HOUR_OF_DAY, t.getCurrentHour());
                date.set(Calendar.MINUTE, t.getCurrentMinute());
            }
        }
        mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), content);
    }
}
