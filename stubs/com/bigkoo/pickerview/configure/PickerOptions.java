// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** What a builder collects for its picker view. */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /** Shown fields: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};
    /** The date the picker opens on; now when null. */
    public Calendar date;
    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public Integer textColorCancel;
    public Integer textColorConfirm;
}
