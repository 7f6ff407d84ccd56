/*
 * RecyclerView adapter for a diary's content entries, each shown either as text or as a photo
 * according to its type string. getItemViewType maps type "1" to TEXT and every other type to
 * PHOTO. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it after
 * checking the type string again. Taps on a photo send that entry's content to a callback kept in
 * a static field, so one callback is shared by every instance of the adapter.
 */
package com.dorromex.beebuild.ui.home.dyndel.diary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.beebuild.R;
import com.dorromex.beebuild.ui.home.dyndel.DynDelBean;
import com.dorromex.beebuild.util.ImageLoader;

import java.util.List;

public class DiaryContentAdapter extends RecyclerView.Adapter {
    private List<DynDelBean.ContentBean> mData;
    private Context context;

    public final static int TEXT = 1;
    public final static int PHOTO = 2;

    public DiaryContentAdapter(List<DynDelBean.ContentBean> list, Context mContext) {
        if (list != null) this.mData = list;
        this.context = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        /**
         * 使用LayoutInflater来获取View
         * 以模版视图载入不同类型的视图
           1 代表了TEXT 因此加载不同的layout
         */
        switch (viewType) {
            case TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dyn_text, parent, false);
                return new textHolder(view);
            case PHOTO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dyn_photo, parent, false);
                return new photoHolder(view);
            default://不应该运行的到这个地方
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dyn_photo, parent, false);
                return new photoHolder(view);


        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TEXT:
                textHolder thd = (textHolder) holder;
                    // The text is set only for type "1"; since TEXT holders come only from that
                    // type, this always holds here.
                    if ("1".equals(mData.get(position).getType())){
                    thd.tv_text.setText(mData.get(position).getContent());}
                break;
            case PHOTO:
                photoHolder phd = (photoHolder) holder;
                    // PHOTO also covers types other than "2"; for those, such as type "3", the
                    // holder is bound but no image is loaded. For type "2" the content string is
                    // used as the image source.
                    if ("2".equals(mData.get(position).getType())){
                        ImageLoader.loadImageScale(context, phd.im_photo, mData.get(position).getContent());}

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 这个方法是用来返回每个条目 类型的
     */
    @Override
    public int getItemViewType(int position) {
//        先得到所在的对象bean
        DynDelBean.ContentBean bean = mData.get(position);
        if ("1".equals(bean.getType())){
            return TEXT;
        }
         if ("2".equals(bean.getType())) {
        }

        return PHOTO;

    }

    private class textHolder extends RecyclerView.ViewHolder {
        private TextView tv_text;

        public textHolder(View view) {
            super(view);
            tv_text = view.findViewById(R.id.tv_text);
        }
    }

    private class photoHolder extends RecyclerView.ViewHolder {
        private ImageView im_photo;
        public photoHolder(View view) {
            super(view);
            im_photo=view.findViewById(R.id.im_photo);

            im_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the entry at the holder's current adapter position when clicked, not
                    // the one it was created for, since holders are reused for different rows.
                    if ("2".equals(mData.get(getAdapterPosition()).getType())){
                    // uploadCall must be set through setCallInterface before a photo of type "2"
                    // is tapped.
                    uploadCall.callInterface(mData.get(getAdapterPosition()).getContent());}
                }
            });
        }
    }

    public static DiaryContentAdapter.UploadCall uploadCall;

    /**
     * Writes the static field, so the most recent call on any instance sets the callback used by
     * all of them.
     */
    public void setCallInterface(DiaryContentAdapter.UploadCall call) {
        DiaryContentAdapter.uploadCall = call;
    }

    /**
     * Receives the content string of a tapped type "2" entry.
     */
    public interface UploadCall {
        public void callInterface(String url);
    }
}
