// Stand-in for IndexableRecyclerView (not served by any registry): only the members this app calls.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.AlphabeticIndex;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A list of the adapter's items filed under the first pinyin letter of their index field (ICU's Chinese
 * alphabetic index; anything else under "#", last), a title row before each letter, and a bar of the
 * letters at the right edge: touching a letter scrolls to it. Within a letter the given order stays (compare
 * mode 0, the only one callers set).
 */
public class IndexableLayout extends FrameLayout {
    private final RecyclerView mRecycler;
    private final LinearLayout mIndexBar;
    private TextView mOverlay;
    private IndexableAdapter<IndexableEntity> mAdapter;
    private final List<Object> mRows = new ArrayList<>(); // a letter (title row) or an Integer index into the data
    private final Map<String, Integer> mLetterRows = new HashMap<>();
    private final RowAdapter mRowAdapter = new RowAdapter();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int count = mIndexBar.getChildCount();
                if (count == 0) {
                    return false;
                }
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (mOverlay != null) {
                        mOverlay.setVisibility(GONE);
                    }
                    return true;
                }
                int index = Math.max(0, Math.min(count - 1, (int) (event.getY() * count / Math.max(1, v.getHeight()))));
                String letter = ((TextView) mIndexBar.getChildAt(index)).getText().toString();
                scrollToRow(mLetterRows.get(letter));
                if (mOverlay != null) {
                    mOverlay.setText(letter);
                    mOverlay.setVisibility(VISIBLE);
                }
                return true;
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecycler.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.layout = this;
        mRecycler.setAdapter(mRowAdapter);
        rebuild();
    }

    /** Shows the touched letter large in the middle while the index bar is touched. */
    public void setOverlayStyle_Center() {
        if (mOverlay == null) {
            float density = getResources().getDisplayMetrics().density;
            mOverlay = new TextView(getContext());
            mOverlay.setGravity(Gravity.CENTER);
            mOverlay.setTextSize(32);
            mOverlay.setTextColor(Color.WHITE);
            mOverlay.setBackgroundColor(0x99000000);
            mOverlay.setVisibility(GONE);
            addView(mOverlay, new LayoutParams((int) (72 * density), (int) (72 * density), Gravity.CENTER));
        }
    }

    public void setCompareMode(int mode) {
        // The mode argument is ignored in this stub and only rebuilds the list, so items keep
        // their given order within a letter; in the library the mode chooses how items within a
        // letter are ordered.
        rebuild();
    }

    private void scrollToRow(int row) {
        if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(row, 0);
        } else {
            mRecycler.scrollToPosition(row);
        }
    }

    void rebuild() {
        if (mAdapter == null) {
            return;
        }
        final List<IndexableEntity> datas = mAdapter.getDatas();
        AlphabeticIndex.ImmutableIndex<?> index = new AlphabeticIndex<>(Locale.CHINESE).buildImmutableIndex();
        final List<String> letters = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            String field = datas.get(i).getFieldIndexBy();
            String label = field == null ? "" : index.getBucket(index.getBucketIndex(field)).getLabel();
            String letter = label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z' ? label : "#";
            // Only the one-letter filing key ("A".."Z" or "#") is passed here, while the library
            // passes the field's pinyin.
            datas.get(i).setFieldPinyinIndexBy(letter);
            letters.add(letter);
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                String la = letters.get(a);
                String lb = letters.get(b);
                if (!la.equals(lb)) {
                    return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
                }
                return 0;
            }
        });
        mRows.clear();
        mLetterRows.clear();
        mIndexBar.removeAllViews();
        for (Integer i : order) {
            String letter = letters.get(i);
            if (!mLetterRows.containsKey(letter)) {
                mLetterRows.put(letter, mRows.size());
                mRows.add(letter);
                TextView item = new TextView(getContext());
                item.setText(letter);
                item.setTextSize(12);
                item.setGravity(Gravity.CENTER);
                int pad = (int) (6 * getResources().getDisplayMetrics().density);
                item.setPadding(pad, pad / 4, pad, pad / 4);
                mIndexBar.addView(item);
            }
            mRows.add(i);
        }
        mRowAdapter.notifyDataSetChanged();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int row = holder.getLayoutPosition();
                    IndexableAdapter.OnItemContentClickListener<IndexableEntity> listener =
                            mAdapter.getOnItemContentClickListener();
                    if (listener != null && row != RecyclerView.NO_POSITION) {
                        int original = (Integer) mRows.get(row);
                        listener.onItemClick(v, original, row, mAdapter.getDatas().get(original));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = mRows.get(position);
            if (row instanceof String) {
                mAdapter.onBindTitleViewHolder(holder, (String) row);
            } else {
                mAdapter.onBindContentViewHolder(holder, mAdapter.getDatas().get((Integer) row));
            }
        }
    }
}
