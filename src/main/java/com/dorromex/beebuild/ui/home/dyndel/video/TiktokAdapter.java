/*
 * Builds one full-screen page per video bean for a ViewPager and passes the page's clicks to the
 * five callback interfaces passed to the constructor. instantiateItem reuses a detached page from
 * mViewPool when one exists, or inflates a new one. It then registers a preload task for the
 * page's video, fills the page from the bean and attaches fresh click listeners. destroyItem
 * undoes this: it detaches the page, cancels that preload task and returns the view to the pool.
 * The public setAttend, setTem, setCollect and setComment helpers apply the same 0/non-0 display
 * rules that instantiateItem uses, working on the icon and count views that the click callbacks
 * receive.
 */
package com.dorromex.beebuild.ui.home.dyndel.video;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorromex.beebuild.R;
import com.dorromex.beebuild.util.ImageLoader;
import com.dorromex.beebuild.util.StringUtils;
import com.dorromex.beebuild.util.UserInfoUtils;
import com.dorromex.beebuild.wedget.video.component.TikTokView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TiktokAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same data;
     * pages index it by ViewPager position, and a change in its size needs notifyDataSetChanged
     * before ViewPager sees it.
     */
    private List<TiktokBean.ListBean> mVideoBeans;
    /**
     * Each adapter keeps the callbacks it was constructed with, so its pages' clicks reach the
     * screen that owns it.
     */
    public TiktokCallaBack tiktokCall; //通用点击回调对象
    public TiktokCommentCallaBack commentCallaBack;//评论
    public TiktokCollectCallaBack collectCallaBack;//收藏
    public TiktokTemCallaBack temCallaBack;//点赞
    public TiktokAttendCallaBack attendCallaBack;//关注
    /**
     * Detached page views waiting for reuse; destroyItem adds one per destroyed page and
     * instantiateItem takes from the front, and each view carries its ViewHolder as its tag.
     */
    private List<View> mViewPool = new ArrayList<>();

    public TiktokAdapter(List<TiktokBean.ListBean> videos,
                         TiktokCallaBack tiktokCallaBack, TiktokCollectCallaBack tiktokCollectCallaBack,TiktokTemCallaBack tiktokTemCallaBack
                         ,TiktokAttendCallaBack tiktokAttendCallaBack,TiktokCommentCallaBack tiktokCommentCallaBack) {
        this.mVideoBeans = videos;
        this.tiktokCall = tiktokCallaBack;
        this.collectCallaBack = tiktokCollectCallaBack;
        this.temCallaBack = tiktokTemCallaBack;
        this.attendCallaBack = tiktokAttendCallaBack;
        this.commentCallaBack = tiktokCommentCallaBack;
    }

    /**
     * 关注按钮
     */
    public void setAttend(ImageView im_attent, int isfollow) {
        // A value of 0 means not yet followed, so the follow button shows; any other value hides
        // it, the same rule instantiateItem applies for other users' videos.
        if (isfollow==0) {
            im_attent.setVisibility(View.VISIBLE);
        }else {
            im_attent.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞
     */
    public void setTem(ImageView im_like,TextView tv_like_num, String num, int isLiked) {
        tv_like_num.setText(num);
        // Only 0 counts as not liked; any other value, such as 1 or -1, selects the selected icon,
        // and the icon is set as a background, as in instantiateItem.
        if (isLiked ==0) {
            im_like.setBackgroundResource(R.mipmap.video_icon_zan_n);
        } else {
            im_like.setBackgroundResource(R.mipmap.video_icon_zan_s);
        }
    }

    /**
     * 收藏
     */
    public void setCollect(ImageView im_collect,TextView tv_collect_num, String num, int isCollected) {
        tv_collect_num.setText(num);
        // As with likes, 0 shows the unselected collect icon and every other value the selected
        // one.
        if (isCollected ==0) {
            im_collect.setBackgroundResource(R.mipmap.video_icon_collect_n);
        } else {
            im_collect.setBackgroundResource(R.mipmap.video_icon_collect_s);
        }
    }

    /**
     * 评论
     */
    public void setComment(TextView tv_comment_num, String num) {
        tv_comment_num.setText(num);
    }

    @Override
    public int getCount() {
        // A null list gives 0 pages instead of throwing.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page View itself as its key, so identity is the whole test.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view must lose its parent before it goes into the pool, since adding a view that
        // still has a parent to the container in instantiateItem would throw.
        container.removeView(view);
        TiktokBean.ListBean videoModel = mVideoBeans.get(position);
        // Cancels the preload that instantiateItem registered for this position's video, so
        // preload work follows the pages ViewPager currently holds.
        PreloadManager.getInstance(container.getContext())
                .removePreloadTask(videoModel.getVideo());
        mViewPool.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();
        View itemView = null;
        // Reuses the oldest pooled page; its old text, images and listeners are overwritten by the
        // binding below.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        final ViewHolder viewHolder;
        if (itemView == null) {
            //view加载
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            // Reused views find their holder through the tag that the ViewHolder constructor set.
            viewHolder = (ViewHolder) itemView.getTag();
        }
        TiktokBean.ListBean videoModel = mVideoBeans.get(position);
        // The task for this video lives from here until destroyItem removes it for the same
        // position.
        PreloadManager.getInstance(context).addPreloadTask(videoModel.getVideo(), position);//添加预加载任务
        // The white placeholder covers the cover image area while Glide loads, so a reused page
        // never briefly shows the previous video's cover.
        Glide.with(context).load(videoModel.getImages()).placeholder(android.R.color.white)
                .into(viewHolder.mThumb);
        viewHolder.tv_title.setText(videoModel.getTitle());
        if (videoModel.getMemberinfo() != null) {
            ImageLoader.loadHead(context, viewHolder.im_head,videoModel.getMemberinfo().getAvatar());
            viewHolder.tv_author.setText(videoModel.getMemberinfo().getNickname());
        }
        viewHolder.tv_like_num.setText(videoModel.getLike_num());
        viewHolder.tv_collect_num.setText(videoModel.getCollect_num());
        viewHolder.tv_comment_num.setText(videoModel.getComment_num());
        // The topic label is shown only for a non-empty topic name, but its text is still set
        // either way.
        if (!StringUtils.isEmpty(videoModel.getTopic_name())) {
            viewHolder.tv_topic.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_topic.setVisibility(View.GONE);
        }
        viewHolder.tv_topic.setText(videoModel.getTopic_name());
        viewHolder.tv_title.setText(videoModel.getTitle());
        viewHolder.tv_content.setText(videoModel.getContent());
        // An empty address also clears the text, so a reused page does not keep the previous
        // video's address next to a hidden location icon.
        if (!StringUtils.isEmpty(videoModel.getAddress())) {
            viewHolder.im_location.setVisibility(View.VISIBLE);
            viewHolder.tv_address.setText(videoModel.getAddress());
        }else {
            viewHolder.im_location.setVisibility(View.GONE);
            viewHolder.tv_address.setText("");
        }
        if (!StringUtils.isEmpty(videoModel.getItem_ids())) {
            viewHolder.tv_commodity.setVisibility(View.VISIBLE);
            // getItem_ids() has a size(), so the label reads the literal text followed by the id
            // count; three ids give the literal plus "3".
            viewHolder.tv_commodity.setText("商品" + videoModel.getItem_ids().size());
        }else {
            viewHolder.tv_commodity.setVisibility(View.GONE);
        }
        // Only runs when logged in. Your own video shows the delete button and no follow button;
        // other videos hide delete and show follow only when is_follow is 0.
        if (UserInfoUtils.INSTANCE.isLogin()) {
            if (!UserInfoUtils.INSTANCE.getUserInfoData().getId().equals(videoModel.getUid())) {//判断是否为本人
                viewHolder.im_delete.setVisibility(View.INVISIBLE);
                if (videoModel.getIs_follow() == 0) {
                    viewHolder.im_attent.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.im_attent.setVisibility(View.GONE);
                }
            } else {
                viewHolder.im_delete.setVisibility(View.VISIBLE);
                viewHolder.im_attent.setVisibility(View.GONE);
            }
        }
        // Like and collect icons follow the same rule as setTem and setCollect: 0 picks the
        // unselected icon, anything else the selected one.
        if (videoModel.getIs_like() ==0) {
            viewHolder.im_like.setBackgroundResource(R.mipmap.video_icon_zan_n);
        } else {
            viewHolder.im_like.setBackgroundResource(R.mipmap.video_icon_zan_s);
        }
        if (videoModel.getIs_collect() == 0) {
            viewHolder.im_collect.setBackgroundResource(R.mipmap.video_icon_collect_n);
        } else {
            viewHolder.im_collect.setBackgroundResource(R.mipmap.video_icon_collect_s);
        }
        /**
         * 返回
         */
        viewHolder.image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Generic clicks go through one callback with a string code: "1" back, "5" share,
                // "6" topic, "7" commodity, "8" delete, "9" avatar; likes, collects, comments and
                // follows use their own callbacks.
                tiktokCall.callInterface("1",position);

            }
        });
        /**
         * 点赞
         */
        viewHolder.im_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's own icon and count views are passed along, so the receiver can update
                // them in place, for example with setTem, without finding the page.
                temCallaBack.temCallInterface(position, viewHolder.im_like,viewHolder.tv_like_num);
            }
        });
        /**
         * 收藏
         */
        viewHolder.im_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectCallaBack.callInterface(position, viewHolder.im_collect,viewHolder.tv_collect_num);
            }
        });
        /**
         * 评论
         */
        viewHolder.im_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentCallaBack.callInterface(position, viewHolder.tv_comment_num);
            }
        });
        /**
         * 分享
         */
        viewHolder.im_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiktokCall.callInterface("5",position);
            }
        });
        //话题
        viewHolder.tv_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiktokCall.callInterface("6",position);
            }
        });
      //商品
        viewHolder.tv_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiktokCall.callInterface("7",position);
            }
        });
        //删除
        viewHolder.im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiktokCall.callInterface("8",position);
            }
        });
        //头像
        viewHolder.im_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiktokCall.callInterface("9",position);
            }
        });
        //关注
        viewHolder.im_attent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the follow button so the callback can hide or show it, for example
                // through setAttend.
                attendCallaBack.attendCallInterface(position,viewHolder.im_attent);
            }
        });
        // Records which position this page shows; code holding the view can reach the holder
        // through its tag and read this.
        viewHolder.mPosition = position;
        /**
         * 添加
         */
        container.addView(itemView);
        return itemView;
    }

    /**
     * Looks up a page's controls once per inflated view; every control except the player container
     * is found inside the TikTokView, and the container is found from the page root.
     */
    public static class ViewHolder {
        public TikTokView mTikTokView;
        public int mPosition;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;
        public ImageView image_back;//返回按钮
        public ImageView im_delete;//删除按钮
        public RoundedImageView im_head;//头像
        public ImageView im_like;//点赞
        public TextView tv_like_num;//点赞的数量
        public ImageView im_collect;//收藏
        public TextView tv_collect_num;//收藏的数量
        public ImageView im_comment;//评论
        public TextView tv_comment_num;//评论的数量
        public ImageView im_share;//分享
        public TextView tv_topic;//话题
        public TextView tv_author;//作者
        public TextView tv_title;//标题
        public TextView tv_content;//内容
        public TextView tv_address;//地址
        public TextView tv_commodity;//商品
        public ImageView im_attent;//关注
        public ImageView im_location;//位置
        ViewHolder(View view) {
            mTikTokView = view.findViewById(R.id.tiktok_View);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = view.findViewById(R.id.container);
            image_back = mTikTokView.findViewById(R.id.image_back);
            im_delete = mTikTokView.findViewById(R.id.im_delete);
            im_head = mTikTokView.findViewById(R.id.im_head);
            im_like = mTikTokView.findViewById(R.id.im_like);
            tv_like_num = mTikTokView.findViewById(R.id.tv_like_num);
            im_collect = mTikTokView.findViewById(R.id.im_collect);
            tv_collect_num = mTikTokView.findViewById(R.id.tv_collect_num);
            im_comment = mTikTokView.findViewById(R.id.im_comment);
            tv_comment_num = mTikTokView.findViewById(R.id.tv_comment_num);
            im_share = mTikTokView.findViewById(R.id.im_share);
            tv_topic = mTikTokView.findViewById(R.id.tv_topic);
            tv_author = mTikTokView.findViewById(R.id.tv_author);
            tv_title = mTikTokView.findViewById(R.id.tv_title);
            tv_content = mTikTokView.findViewById(R.id.tv_content);
            tv_address = mTikTokView.findViewById(R.id.tv_address);
            tv_commodity = mTikTokView.findViewById(R.id.tv_commodity);
            im_attent = mTikTokView.findViewById(R.id.im_attent);
            im_location = mTikTokView.findViewById(R.id.im_location);
            // The tag is what lets instantiateItem recover this holder when it reuses a pooled
            // view.
            view.setTag(this);
        }
    }

    /**
     * The type string is one of the codes listed at the back button's listener; the position is
     * the page's index in the bean list.
     */
    public interface TiktokCallaBack {
        /**
         * 点击回调事件
         */
        void callInterface(String type,int position);
    }

    /**
     * Called on a like tap with the tapped page's like icon and like count view.
     */
    public interface TiktokTemCallaBack {
        /**
         * 点赞
         */
        void temCallInterface(int position, ImageView im_like,TextView tv_like_num);
    }

    /**
     * Called on a follow tap with the follow button of that page.
     */
    public interface TiktokAttendCallaBack {
        /**
         * 关注
         */
        void attendCallInterface(int position, ImageView im_attent);
    }

    /**
     * Called on a collect tap with that page's collect icon and collect count view.
     */
    public interface TiktokCollectCallaBack {
        /**
         * 收藏
         */
        void callInterface(int position,ImageView im_collect,TextView tv_collect_num);
    }

    /**
     * Called on a comment tap with the page's comment count view, so the count can be updated
     * afterwards.
     */
    public interface TiktokCommentCallaBack {
        /**
         * 评论
         */
        void callInterface(int position,TextView tv_comment_num);
    }
}
