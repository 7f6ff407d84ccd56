/*
 * Shows chat messages in a RecyclerView and picks a row layout by whether a message's uid equals
 * the signed-in user's id. Rows for other users show the message's own avatar, while rows for the
 * user show the avatar from stored user info; both kinds show the content and add_time. Tapping an
 * avatar reports an action code and a user id through a single static UploadCall that the host
 * registers with setCallInterface.
 */
package com.dorromex.beebuild.ui.mine.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.beebuild.R;
import com.dorromex.beebuild.util.ImageLoader;
import com.dorromex.beebuild.util.UserInfoUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    private List<ChatDelBean.ChatBean> mData;
    private Context context;
    public static final int TIME = 0;
    public static final int OTHER = 1;
    public static final int MY = 2;
    /**
     * Static, so every ChatAdapter shares one listener and the last setCallInterface call wins; it
     * must be set before any avatar is tapped, because the click handlers call it directly.
     */
    public static UploadCall uploadCall;

    public void setCallInterface(UploadCall uploadCall) {
        this.uploadCall = uploadCall;
    }

    public interface UploadCall {
        void callInterface(String type ,String user_id);
    }

    /**
     * A null list is not stored and mData stays null, so callers pass a list. The caller's list
     * itself is kept, so later changes to it show after a notify call.
     */
    public ChatAdapter(List<ChatDelBean.ChatBean> mData, Context context) {
        if (mData != null) {
            this.mData = mData;
        }
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        ChatDelBean.ChatBean bean = mData.get(position);
        // getUid must not be null, since equals is called on it. Example: uid "12" with signed-in
        // id "12" gives MY, while uid "30" gives OTHER.
        if (!bean.getUid().equals(UserInfoUtils.INSTANCE.getUserInfoData().getId())) {
            return OTHER;
        } else {
            return MY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case OTHER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ohther, parent, false);
                return new otherHolder(view);
            case MY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my, parent, false);
                return new myHolder(view);
        }
        // Any other view type, TIME included, gets the user's own layout.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my, parent, false);
        return new myHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position, which matches the type the holder was
        // created with.
        int type = getItemViewType(position);
        switch (type) {
            case OTHER:
                otherHolder otherHolder = (ChatAdapter.otherHolder) holder;
                ChatDelBean.ChatBean otherBean = mData.get(position);
                ImageLoader.loadHead(context, otherHolder.im_other_head, otherBean.getAvatar());
                otherHolder.tv_other_content.setText(otherBean.getContent());
                otherHolder.tv_time.setText(otherBean.getAdd_time());
                // The listener is set again on every bind, so a recycled row reports the sender of
                // the message it now shows; code "2" carries that sender's uid.
                otherHolder.im_other_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadCall.callInterface("2",otherBean.getUid());
                    }
                });
                break;
            case MY:
                myHolder myHolder = (ChatAdapter.myHolder) holder;
                ChatDelBean.ChatBean bean = mData.get(position);
                ImageLoader.loadHead(context,myHolder.im_my_head,UserInfoUtils.INSTANCE.getUserInfoData().getAvatar());
                myHolder.tv_my_content.setText(bean.getContent());
                myHolder.tv_time.setText(bean.getAdd_time());
                myHolder.im_my_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code "1" always carries the signed-in user's id, which is read at tap
                        // time.
                        uploadCall.callInterface("1",UserInfoUtils.INSTANCE.getUserInfoData().getId());
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class timeHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;

        public timeHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    private class myHolder extends RecyclerView.ViewHolder {
        private RoundedImageView im_my_head;
        private TextView tv_time;
        private TextView tv_my_content;

        public myHolder(View itemView) {
            super(itemView);
            im_my_head = itemView.findViewById(R.id.im_my_head);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_my_content = itemView.findViewById(R.id.tv_my_content);
        }
    }

    private class otherHolder extends RecyclerView.ViewHolder {
        private RoundedImageView im_other_head;
        private TextView tv_time;
        private TextView tv_other_content;

        public otherHolder(View itemView) {
            super(itemView);
            im_other_head = itemView.findViewById(R.id.im_other_head);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_other_content = itemView.findViewById(R.id.tv_other_content);
        }
    }
}
