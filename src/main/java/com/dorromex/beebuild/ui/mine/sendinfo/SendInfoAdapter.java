/*
 * Lists the entries of a post being composed, each one a SelectBean: type "1" is a text block
 * shown in an EditText, and type "2" is a photo slot. Edits are written back into the bean as the
 * user types, so the list itself holds the current content. Delete taps and photo taps are not
 * handled here; they go, with the row position and an action code, to one static UploadCall that
 * the host registers.
 */
package com.dorromex.beebuild.ui.mine.sendinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorromex.beebuild.R;
import com.dorromex.beebuild.util.ImageLoader;
import com.dorromex.beebuild.util.StringUtils;
import com.dorromex.beebuild.wedget.SelectBean;

import java.util.List;

public class SendInfoAdapter extends RecyclerView.Adapter {
    private List<SelectBean> mData;
    private Context context;
    /**
     * Shared by all SendInfoAdapter instances, so the last registered listener receives every tap;
     * it must be set before any row is tapped.
     */
    public static UploadCall uploadCall;

    public void setCallInterface(UploadCall uploadCall) {
        this.uploadCall = uploadCall;
    }

    public interface UploadCall {
        /**
         * In the calls shown here, type is "1" to delete a text entry, "2" to delete a photo and
         * "3" for a tap on the photo, and uri is always empty.
         */
        void callInterface(int position, String type ,String uri);
    }


    public static final int TEXT = 1;
    public static final int PHOTO = 2;

    public SendInfoAdapter(List<SelectBean> mData, Context context) {
        if (mData != null) {
            this.mData = mData;
        }
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        SelectBean bean = mData.get(position);
        // Any type other than "1" maps to PHOTO, whether it is "2", an unknown value or null.
        if ("1".equals(bean.getType())) {
            return TEXT;
        } else if ("2".equals(bean.getType())) {
            return PHOTO;
        } else {
            return PHOTO;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_text, parent, false);
                return new textHolder(view);
            case PHOTO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo, parent, false);
                return new photoHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo, parent, false);
        return new photoHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TEXT:
                textHolder textHolder = (SendInfoAdapter.textHolder) holder;
                if ("1".equals(mData.get(position).getType())) {
                    // text runs before setText, so the old row's watcher is removed first. The new
                    // watcher then fires on setText and writes the content back trimmed, so "  hi
                    // " becomes "hi" in the bean on bind.
                    text(textHolder.tv_text_delete, textHolder.et_text, mData.get(position), position);
                    SelectBean bean = mData.get(position);
                    textHolder.et_text.setText(bean.getContent());
                }
                break;
            case PHOTO:
                photoHolder photoHolder = (SendInfoAdapter.photoHolder) holder;

                // A PHOTO row whose type is not "2" keeps whatever its holder last had, image and
                // click handlers included.
                if ("2".equals(mData.get(position).getType())) {
                    photo(photoHolder.tv_phone_delete, photoHolder.im_photo, mData.get(position), position);
                }
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class photoHolder extends RecyclerView.ViewHolder {
        private ImageView im_photo;
        private TextView tv_phone_delete;

        public photoHolder(View itemView) {
            super(itemView);
            tv_phone_delete = itemView.findViewById(R.id.tv_phone_delete);
            im_photo = itemView.findViewById(R.id.im_photo);
        }
    }

    private class textHolder extends RecyclerView.ViewHolder {
        private TextView tv_text_delete;
        private EditText et_text;

        public textHolder(View itemView) {
            super(itemView);
            tv_text_delete = itemView.findViewById(R.id.tv_text_delete);
            et_text = itemView.findViewById(R.id.et_text);

        }
    }

    public void text(TextView tv_text_delete, EditText editText, final SelectBean bean, final int position) {
        // A recycled row still carries the watcher of the entry it showed before; it is dropped
        // so that only this entry's watcher remains.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change stores the trimmed text, so typing "a " leaves the field showing "a
                // " while the bean holds "a".
                bean.setContent(s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(watcher);
        // The tag keeps this watcher so that the next bind of this EditText can find it and remove
        // it.
        editText.setTag(watcher);

        tv_text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, so the index passed on is right only while the
                // list has not shifted since the last bind.
                uploadCall.callInterface(position, "1", "");
            }
        });

    }

    public void photo(TextView tv_phone_delete, final ImageView imageView, final SelectBean bean, final int position) {

        // Non-empty content is taken as the image source and handed to ImageLoader.
        if (!StringUtils.isEmpty(bean.getContent())) {
            ImageLoader.loadImage(context, imageView, bean.getContent());
        } else {
            // An empty content string means no photo has been picked yet, so the upload
            // placeholder is shown as the background. A recycled row's earlier photo and its
            // pending load are cleared first, so the placeholder shows again as in a new row.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.mipmap.im_upload_photo);
            imageView.setBackgroundResource(R.mipmap.im_upload_photo);
        }

        tv_phone_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCall.callInterface(position, "2", "");
            }
        });
        // A photo tap is reported the same way whether the slot shows a picture or the
        // placeholder.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCall.callInterface(position, "3", "");
            }
        });


    }
}
