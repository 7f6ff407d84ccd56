// Stand-in for FlowLayout (not served by any registry): only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Shows one view per adapter item, flowing; a tap on one reports it to the OnTagClickListener. */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
