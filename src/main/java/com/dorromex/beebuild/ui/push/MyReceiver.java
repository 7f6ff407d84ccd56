/*
 * Handles JPush broadcasts by their action: registration, custom messages, received notifications,
 * rich-push callbacks and connection changes are only logged, while an opened notification leads
 * to a screen. The EXTRA JSON of an opened notification is parsed into a JPushBean, whose type and
 * dynamic_type choose the activity to start. For dynamic_type "2" the receiver first stores
 * dynamic_id and uid in fields; getData posts them with OkGo and, on success, copies the returned
 * items into videoList and opens VideoDelActivity. Any exception thrown while the broadcast is
 * being handled is caught and dropped.
 */
package com.dorromex.beebuild.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity;
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity;
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean;
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity;
import com.dorromex.beebuild.ui.mine.HomePageActivity;
import com.dorromex.beebuild.util.StringUtils;
import com.dorromex.beebuild.util.UserInfoUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Set only when a user is logged in; otherwise it keeps any earlier value on this instance, or
     * null, and is posted as is.
     */
    private String uid;
    /**
     * Written just before getData, which reads it both as a request parameter and as an extra for
     * the opened screen.
     */
    private String dynamic_id;
    /**
     * Items are only appended, never removed, so a later response on the same instance adds to the
     * earlier ones.
     */
    private List<TiktokBean.ListBean> videoList = new ArrayList<>();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A missing extras bundle makes the bundle reads below throw; the catch at the end absorbs
        // that, along with bad JSON.
        try {
            Bundle bundle = intent.getExtras();
            // The constant goes first, so a null action fails each comparison without throwing and
            // falls through to the final log.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt yields 0 when the ID extra is absent.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

                String message = bundle.getString("cn.jpush.android.EXTRA");
                // A null or empty EXTRA opens nothing.
                if (!StringUtils.isEmpty(message)) {

                    Log.i(">>>>message", message);

                    // Malformed JSON throws here and ends up in the outer catch, so no screen
                    // opens.
                    JPushBean jPushBean = new Gson().fromJson(message, JPushBean.class);

                    // Types 2 and 3 are split further by dynamic_type, type 4 opens a user page
                    // with uid, and any other type does nothing.
                    if (2 == jPushBean.getType() || 3 == jPushBean.getType()) {
                        // Only "2" needs a network fetch before a screen opens; "1", "3" and "4"
                        // open a screen straight away with dynamic_id.
                        if ("2".equals(jPushBean.getData().getDynamic_type())) {
                            dynamic_id = jPushBean.getData().getDynamic_id();

                            if (UserInfoUtils.INSTANCE.isLogin()) {
                                uid = UserInfoUtils.INSTANCE.getUserInfoData().getId();
                            }
                            // The request is asynchronous, so onReceive returns before
                            // VideoDelActivity is started in the callback.
                            getData(context);
                        } else if ("1".equals(jPushBean.getData().getDynamic_type())) {
                            Intent it = new Intent(context, TextDynDelActivity.class);
                            it.putExtra("dynamic_id", jPushBean.getData().getDynamic_id());
                            // A receiver's context is not an Activity, so starting one from it
                            // needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP closes activities above an
                            // existing instance of the target.
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                        } else if ("3".equals(jPushBean.getData().getDynamic_type()) || "4".equals(jPushBean.getData().getDynamic_type())) {
                            Intent it = new Intent(context, DiaryDelActivity.class);
                            it.putExtra("dynamic_id", jPushBean.getData().getDynamic_id());
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                        }
                    } else if (4 == jPushBean.getType()) {

                        Intent it = new Intent(context, HomePageActivity.class);
                        it.putExtra("uid", jPushBean.getData().getUid());
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);

                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }


    /**
     * Posts an empty "p", the stored uid and dynamic_id; tag(this) lets OkGo cancel the request by
     * this receiver.
     */
    private void getData(final Context context) {

        PostRequest postRequest = OkGo.post("https://app.example/Front/IndexApi/videoList")
                .tag(this).cacheMode(CacheMode.NO_CACHE).params("p", "")
                .params("uid", uid)
                .params("dynamic_id", dynamic_id);


        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Log.i(">>>>>>数据", response.body());

                // Parses the body into the video reply; the null checks below then decide whether
                // anything opens.
                JPushVideoBean jPushVideoBean = new Gson().fromJson(response.body(), JPushVideoBean.class);

                // A reply without data or list (an error reply) opens nothing.
                if (jPushVideoBean != null && jPushVideoBean.getData() != null && jPushVideoBean.getData().getList() != null) {
                    Intent intent = new Intent(context, VideoDelActivity.class);

                    // page and num become strings by concatenation, e.g. page 1 is sent as "1".
                    intent.putExtra("page", jPushVideoBean.getData().getPage() + "");
                    intent.putExtra("num", jPushVideoBean.getData().getNum() + "");

                    for (int i = 0; i < jPushVideoBean.getData().getList().size(); i++) {

                        // Each item is copied field by field into a new TiktokBean.ListBean.
                        TiktokBean.ListBean listBean = new TiktokBean.ListBean();
                        // Member info is copied only when an avatar is present; without one the
                        // nickname is dropped too and memberinfo stays unset.
                        if (jPushVideoBean.getData().getList().get(i).getMemberinfo() != null && !StringUtils.isEmpty(jPushVideoBean.getData().getList().get(i).getMemberinfo().getAvatar())) {
                            TiktokBean.ListBean.MemberinfoBean memberinfoBean = new TiktokBean.ListBean.MemberinfoBean();
                            memberinfoBean.setAvatar(jPushVideoBean.getData().getList().get(i).getMemberinfo().getAvatar());
                            memberinfoBean.setNickname(jPushVideoBean.getData().getList().get(i).getMemberinfo().getNickname());
                            listBean.setMemberinfo(memberinfoBean);
                        }
                        listBean.setIs_like(jPushVideoBean.getData().getList().get(i).getIs_like());
                        listBean.setLike_num(jPushVideoBean.getData().getList().get(i).getLike_num());
                        listBean.setIs_collect(jPushVideoBean.getData().getList().get(i).getIs_collect());
                        listBean.setCollect_num(jPushVideoBean.getData().getList().get(i).getCollect_num());
                        listBean.setComment_num(jPushVideoBean.getData().getList().get(i).getComment_num());
                        listBean.setTopic_name(jPushVideoBean.getData().getList().get(i).getTopic_name());
                        listBean.setTopic_2(jPushVideoBean.getData().getList().get(i).getTopic_2());
                        listBean.setUid(jPushVideoBean.getData().getList().get(i).getUid());
                        listBean.setId(jPushVideoBean.getData().getList().get(i).getId());
                        listBean.setTitle(jPushVideoBean.getData().getList().get(i).getTitle());
                        listBean.setContent(jPushVideoBean.getData().getList().get(i).getContent());
                        listBean.setAddress(jPushVideoBean.getData().getList().get(i).getAddress());

                        listBean.setVideo(jPushVideoBean.getData().getList().get(i).getVideo());
                        listBean.setImages(jPushVideoBean.getData().getList().get(i).getImages());

                        videoList.add(listBean);
                    }

                    // The cast picks the Serializable overload of putExtra; ArrayList implements
                    // Serializable.
                    intent.putExtra("mVideoList", (Serializable) videoList);
                    intent.putExtra("dynamic_id", dynamic_id);
                    // The key and the value are the same literal.
                    intent.putExtra("话题讨论", "话题讨论");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

            }

            // Only the superclass handling runs, so a failed request opens no screen.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

}
