/*
 * Binds a chat's message list to a RecyclerView with ten row layouts and keeps that list in step
 * with sending, uploads and server sync. Each ChatData carries a layout id that getItemViewType
 * passes through as its view type, and converData then binds the row for that type: text, images,
 * voice bubbles, tip lines or a question-detail card. Voice playback goes through the static
 * MediaManager. voicePosition holds the playing item's position, which is also written as the id
 * of that row's icon so stopPlayVoice can reset it through the Activity. Send-status changes,
 * upload results, voice paths and chatting-list responses locate their item in mDatas by uuid,
 * update it and notify the adapter.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.api.MessageManager;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionDetailResponse;
import com.ZALDEZA.USUNCloud.module.chat.bean.Message;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.ChatData;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MessageType;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MsgSendStatus;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.ImageMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.ImageTxtMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.QuestionDetailMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.TextMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.VoiceMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.persontype.Sender;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.ImageLoadActivity;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.JumpDoctorDetailEvent;
import com.ZALDEZA.USUNCloud.module.chat.utils.MediaManager;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.ImageLookActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.zaldeza.basecommon.adapter.CommonMultiRecylerAdapter;
import com.zaldeza.basecommon.utils.DeviceUtil;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;


/**
 * mDatas, getContext, startActivity and the position-based getItemViewType used in stopPlayVoice
 * are inherited from the shared multi-layout base adapter.
 */
public class ChatAdapter extends CommonMultiRecylerAdapter<ChatData> {

    /**
     * The ten type constants run 0 to 9 in the same order as the layouts handed to the base
     * constructor, and a ChatData's layoutId must hold one of them; updateItemMsg assigns these
     * values to the items it builds.
     */
    public static int sender_txt = 0, receiver_txt = 1, tip_txt = 2, healthinfo_txt = 3, sender_voice = 4,
            receiver_voice = 5, receiver_image = 6, sender_image = 7, imagetxtleft = 8, imagetxtright = 9;

    /**
     * Passed to Sender.getSender by the retry taps in converData.
     */
    private String orderId;
    private int screenWidth = DeviceUtil.getScreenWidth(getContext());
    /**
     * Width bounds of a voice bubble in dp: clips of 3 seconds or less get widthEndMin, and clips
     * of 13 seconds or more get widthEndMax plus 20.
     */
    private float widthEndMax = 205.71428f;
    private float widthEndMin = 51.42857f;
    private int senderVoiceFlag = 0;

    /**
     * Registers the ten row layouts with the base adapter and keeps orderId for resends.
     */
    public ChatAdapter(Context context, List<ChatData> lists, String orderId, int... res) {
        super(context, lists, R.layout.item_sendmsg, R.layout.item_receivermsg,
                R.layout.item_chatmsg, R.layout.item_healthfile, R.layout.item_sendvoice, R.layout.item_receivevoice, R.layout.item_leftimagemsg, R.layout.item_rightimagemsg, R.layout.item_leftimagetxtmsg,
                R.layout.item_rightimagetxtmsg);
        this.orderId = orderId;

    }


    @Override
    protected int getItemViewType(ChatData message, int position) {
        if (message.getLayoutId() == sender_txt) {
            return sender_txt;
        } else if (message.getLayoutId() == receiver_txt) {
            return receiver_txt;
        } else if (message.getLayoutId() == tip_txt) {
            return tip_txt;
        } else if (message.getLayoutId() == healthinfo_txt) {
            return healthinfo_txt;
        } else if (message.getLayoutId() == sender_voice) {
            return sender_voice;
        } else if (message.getLayoutId() == receiver_voice) {
            return receiver_voice;
        } else if (message.getLayoutId() == receiver_image) {
            return receiver_image;
        } else if (message.getLayoutId() == sender_image) {
            return sender_image;
        } else if (message.getLayoutId() == imagetxtleft) {
            return imagetxtleft;
        } else if (message.getLayoutId() == imagetxtright) {
            return imagetxtright;
        }
        return -1;
    }


    /**
     * Scans mDatas in order and returns the first item whose uuid equals the argument, or null
     * when the list is null, empty or has no match. uuid must be non-null because equals is called
     * on it.
     */
    public ChatData getChatData(String uuid) {
        ChatData messageData = null;
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (uuid.equals(mDatas.get(i).getUuId())) {
                    return mDatas.get(i);
                }
            }
        }
        return messageData;
    }

    /**
     * Stores an upload result on the first item with this uuid if that item carries a voice or
     * image body. The retry taps in converData read these values, resending by file name and URL
     * instead of posting the item on the EventBus.
     */
    public void setUpdateVoiceOrImageData(boolean isUpload_ossAli, String uuId, String mediaAliyunOSSFileName, String mediaAliyunOSSFileUrl) {
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (uuId.equals(mDatas.get(i).getUuId())) {
                    if (mDatas.get(i).getMessage() instanceof VoiceMsgBody) {
                        ((VoiceMsgBody) mDatas.get(i).getMessage()).setUpload_ossAli(isUpload_ossAli);
                        ((VoiceMsgBody) mDatas.get(i).getMessage()).setMediaAliyunOSSFileName(mediaAliyunOSSFileName);
                        ((VoiceMsgBody) mDatas.get(i).getMessage()).setMediaAliyunOSSFileUrl(mediaAliyunOSSFileUrl);
                        // Only a voice or image match ends the loop; a matching item with another
                        // body type lets the scan go on to any later item with the same uuid.
                        break;
                    } else if (uuId.equals(mDatas.get(i).getUuId()) && mDatas.get(i).getMessage() instanceof ImageMsgBody) {
                        ((ImageMsgBody) mDatas.get(i).getMessage()).setUpload_ossAli(isUpload_ossAli);
                        ((ImageMsgBody) mDatas.get(i).getMessage()).setMediaAliyunOSSFileName(mediaAliyunOSSFileName);
                        ((ImageMsgBody) mDatas.get(i).getMessage()).setMediaAliyunOSSFileUrl(mediaAliyunOSSFileUrl);
                        break;
                    }
                }
            }
            // Logs the whole list after every call, whether or not a match was found.
            Log.e("chatAdpater", mDatas.toString());
        }
    }

    /**
     * Binds one row by view type, and each branch casts the item's body to the class that type
     * expects. The retry listeners read data.getMessage() at tap time, so body fields changed
     * after binding, such as upload results, are seen.
     */
    @Override
    protected void converData(final ViewHolders holder, int viewType, final ChatData data,
                              int position) {
        // Any exception thrown while binding, including a cast to the wrong body class, is caught
        // here and discarded.
        try {

            final Message data_son = data.getMessage();
            if (viewType == tip_txt) {
                TextMsgBody message = (TextMsgBody) data_son;
                TextView TextView_tv = holder.findView(R.id.tv_timer);
                TextView tip_tv = holder.findView(R.id.tv_tip);
                TextView isfundTitle_tv = holder.findView(R.id.tv_chatstatus);
                // Only a tip whose content equals this fixed label can show the extra isFundtitle
                // line; that line is hidden when the value is null and for every other tip.
                if (message.getContent().equals("付费咨询")) {
                    String isFund = message.getIsFundtitle();
                    if (isFund != null) {
                        isfundTitle_tv.setVisibility(View.VISIBLE);
                        isfundTitle_tv.setText(isFund);

                    } else {
                        isfundTitle_tv.setVisibility(View.GONE);

                    }

                } else {
                    isfundTitle_tv.setVisibility(View.GONE);
                }

                // Content longer than four characters goes to tv_timer and shorter content goes to
                // tv_tip, each hiding the other; the four-character label checked above therefore
                // lands in tv_tip.
                if (message.getContent().length() > 4) {
                    holder.setText(R.id.tv_timer, message.getContent());
                    TextView_tv.setText("" + message.getContent());
                    tip_tv.setVisibility(View.GONE);
                    TextView_tv.setVisibility(View.VISIBLE);
                } else {
                    TextView_tv.setVisibility(View.GONE);
                    tip_tv.setVisibility(View.VISIBLE);

                    tip_tv.setText("" + message.getContent());
                }

            } else if (viewType == healthinfo_txt) {

                try {
                    QuestionDetailMsgBody message = (QuestionDetailMsgBody) data.getMessage();
                    GetConsultQuestionDetailResponse getConsultQuestionDetailResponse = message.getGetConsultQuestionDetailResponse();


                    LinearLayout ll_disease = holder.findView(R.id.ll_disease);
                    LinearLayout ll_question = holder.findView(R.id.ll_questiton);
                    LinearLayout ll_consultobjective = holder.findView(R.id.ll_consultobjective);
                    LinearLayout ll_duration = holder.findView(R.id.ll_duration);
                    LinearLayout ll_imagelist = holder.findView(R.id.ll_imagelist);
                    LinearLayout ll_pregnancy = holder.findView(R.id.ll_pregnancy);
                    HorizontalScrollView hs_imagelist = holder.findView(R.id.hs_imagelist);


                    // Each detail row is hidden when its field is null or empty, so the card shows
                    // only what the response filled in.
                    if (TextUtils.isEmpty(getConsultQuestionDetailResponse.getDiseaseName())) {
                        ll_disease.setVisibility(View.GONE);
                    } else {
                        ll_disease.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(getConsultQuestionDetailResponse.getQuestionDescription())) {
                        ll_question.setVisibility(View.GONE);
                    } else {
                        ll_question.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(getConsultQuestionDetailResponse.getConsultGoal())) {
                        ll_consultobjective.setVisibility(View.GONE);
                    } else {
                        ll_consultobjective.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(getConsultQuestionDetailResponse.getSymptomDuration())) {
                        ll_duration.setVisibility(View.GONE);
                    } else {
                        ll_duration.setVisibility(View.VISIBLE);
                    }


                    if (TextUtils.isEmpty(getConsultQuestionDetailResponse.getIsConceptionStr())) {
                        ll_pregnancy.setVisibility(View.GONE);
                    } else {
                        ll_pregnancy.setVisibility(View.VISIBLE);
                    }
                    if (getConsultQuestionDetailResponse.getImageList()==null||getConsultQuestionDetailResponse.getImageList().size()<=0) {
                        ll_imagelist.setVisibility(View.GONE);
                        hs_imagelist.setVisibility(View.GONE);
                    } else {
                        ll_imagelist.setVisibility(View.VISIBLE);
                        hs_imagelist.setVisibility(View.VISIBLE);
                    }

                    if (message != null) {
                        holder.setText(R.id.tv_consultperson, getConsultQuestionDetailResponse.getPatientName() + "-" + getConsultQuestionDetailResponse.getPatientSexName() + "-" + getConsultQuestionDetailResponse.getPatientAgeStr())
                                .setText(R.id.tv_consultquestion, getConsultQuestionDetailResponse.getQuestionDescription())
                                .setText(R.id.tv_consultobjective, getConsultQuestionDetailResponse.getConsultGoal())
                                .setText(R.id.tv_pregnancy, getConsultQuestionDetailResponse.getIsConceptionStr())
                                .setText(R.id.tv_duration, getConsultQuestionDetailResponse.getSymptomDuration())
                                .setText(R.id.tv_discese, getConsultQuestionDetailResponse.getDiseaseName())
                                .setText(R.id.tv_imagenum, "共" + getConsultQuestionDetailResponse.getImageList().size() + "张");
                    }

                    // Thumbnails are built only while ll_hsimagelist has no children, so rebinding
                    // the same view does not append a second set; the container keeps the views
                    // from its first fill.
                    if (getConsultQuestionDetailResponse != null && getConsultQuestionDetailResponse.getImageList() != null && getConsultQuestionDetailResponse.getImageList().size() > 0) {
                        holder.setVisibileG(true, R.id.hs_imagelist, R.id.ll_imagelist);
                        LinearLayout hs_image = holder.findView(R.id.ll_hsimagelist);
                        if (hs_image.getChildCount() == 0) {
                            if (getConsultQuestionDetailResponse.getImageList() != null && getConsultQuestionDetailResponse.getImageList().size() > 0) {
                                for (int i = 0; i < getConsultQuestionDetailResponse.getImageList().size(); i++) {
                                    SimpleDraweeView zero = new SimpleDraweeView(getContext());
                                    // Each thumbnail is a 60 dp square with 4 dp of right padding,
                                    // added to the horizontal strip before its image load starts.
                                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                                            DeviceUtil.dipToPx(getContext(), 60), DeviceUtil.dipToPx(getContext(), 60));
                                    zero.setLayoutParams(para);
                                    zero.setPadding(0, 0, DeviceUtil.dipToPx(getContext(), 4), 0);
                                    hs_image.addView(zero);
                                    GlideUtils.loadImage(getContext(), getConsultQuestionDetailResponse.getImageList().get(i).getImageThumnailUrl(), zero, R.color.gray);
                                    // The loop index is copied into a final local so each
                                    // thumbnail opens the viewer at its own image; the list is
                                    // copied into a new ArrayList for the Intent.
                                    final int finalI = i;
                                    zero.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = ImageLookActivity.getIntent(getContext(), finalI, new ArrayList<GetConsultQuestionDetailResponse.ImageListBean>(getConsultQuestionDetailResponse.getImageList()), "isVisibleDelete");
                                            startActivity(intent);

                                        }
                                    });

                                }
                            }
                        }

                    } else {
                        holder.setVisibileG(false, R.id.hs_imagelist, R.id.ll_imagelist);
                    }
                } catch (Exception e) {
                    // Failures anywhere in this card are logged here instead of reaching the outer
                    // catch.
                    Logger.e(e.toString());
                }
            } else if (viewType == sender_txt) {
                // Outgoing text binds the avatar, body and status icons. Tapping the failure icon
                // shows the spinner at once and resends the same uuid and content through the
                // Sender for this orderId.
                GlideUtils.loadCircleCropImage(getContext(), data_son.getSender_icon(), ((ImageView) holder.findView(R.id.iv_headicon)), R.color.gray);
                setContent(data_son, holder);
                updateMsgStatus(holder, data.getMsgSendStatus());
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       TextMsgBody  message  =(TextMsgBody) data.getMessage();
                        updateMsgStatus(holder, MsgSendStatus.SENDING);
                        Sender.getSender(orderId).sendTxtMsg(data.getUuId(), message.getContent(), true);
                    }
                }, R.id.iv_send_fail);
            } else if (viewType == sender_image) {
                GlideUtils.loadCircleCropImage(getContext(), data_son.getSender_icon(), ((ImageView) holder.findView(R.id.iv_headicon)), R.color.gray);
                setContent(data_son, holder);
                updateMsgStatus(holder, data.getMsgSendStatus());
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageMsgBody  message  =(ImageMsgBody) data.getMessage();
                        updateMsgStatus(holder, MsgSendStatus.SENDING);
                        // A stored upload result lets the retry resend by file name and URL.
                        // Without one, the whole ChatData is posted on the default EventBus for a
                        // subscriber to handle.
                        if (message.isUpload_ossAli()) {
                            Sender.getSender(orderId).sendImageMsg(message.isUpload_ossAli(), data.getUuId(), message.getMediaAliyunOSSFileName(), message.getMediaAliyunOSSFileUrl(), true);

                        } else {
                            EventBus.getDefault().post(data);
                        }
                    }
                }, R.id.iv_send_fail);

            } else if (viewType == sender_voice) {
                setSenderVoice(holder, (VoiceMsgBody) data_son, position);
                updateMsgStatus(holder, data.getMsgSendStatus());
                GlideUtils.loadCircleCropImage(getContext(), data_son.getSender_icon(), ((ImageView) holder.findView(R.id.iv_headicon)), R.color.gray);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        VoiceMsgBody  voiceMsgBody =(VoiceMsgBody) data.getMessage();
                        // A null duration string falls back to "1" for the resend.
                        String voicetime = voiceMsgBody.getMediaDurationSeconds() == null ? "1" : voiceMsgBody.getMediaDurationSeconds();



                        updateMsgStatus(holder, MsgSendStatus.SENDING);
                        if (voiceMsgBody.isUpload_ossAli()) {
                            Sender.getSender(orderId).sendVoice(voiceMsgBody.isUpload_ossAli(), voiceMsgBody.getMediaAliyunOSSFileName(), data.getUuId(), voiceMsgBody.getMediaAliyunOSSFileUrl(), voicetime, true);

                        } else {
                            EventBus.getDefault().post(data);
                        }


                    }
                }, R.id.iv_send_fail);
            } else if (viewType == receiver_txt) {
                // Tapping the other party's avatar only posts an argument-less
                // JumpDoctorDetailEvent; the adapter itself does not navigate.
                GlideUtils.loadCircleCropImage(getContext(), data_son.getSender_icon(), ((ImageView) holder.findView(R.id.iv_receivericon)), R.color.gray);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new JumpDoctorDetailEvent());
                    }
                }, R.id.iv_receivericon);
                setContent(data_son, holder);

            } else if (viewType == receiver_voice) {
                Log.e("receiver_voice", "" + data_son.getSender_icon());
                GlideUtils.loadCircleCropImage(getContext(), data_son.getSender_icon(), ((ImageView) holder.findView(R.id.iv_receivericon)), R.color.gray);
                setReceiverVoice(holder, (VoiceMsgBody) data_son, position);
            } else if (viewType == receiver_image) {
                GlideUtils.loadCircleCropImage(getContext(), data_son.getSender_icon(), ((ImageView) holder.findView(R.id.iv_receivericon)), R.color.gray);
                setContent(data_son, holder);
            }
        }catch (Exception e){
        }
    }


    /**
     * Adapter position of the voice item now playing, or -1 when none. The same value is set as
     * the id of that row's audio icon, which is how stopPlayVoice finds the icon again.
     */
    int voicePosition = -1;

    /**
     * Sizes the bubble from the clip length, shows the seconds and wires playback for an outgoing
     * voice item. Width in dp: 3 s or less gives 51.43, 13 s or more gives 225.71, and anything
     * between gives 51.43 × seconds / 4, so 4 s gives 51.43, 8 s gives 102.86 and 12 s gives
     * 154.29.
     */
    private void setSenderVoice(ViewHolders holder, final VoiceMsgBody msg, final int position) {
        final int voicetime = msg.getDuration();
        RelativeLayout rl = holder.findView(R.id.rlAudio);
        ViewGroup.LayoutParams lp = rl.getLayoutParams();
        float f = 0.0f;
        if (voicetime <= 3) {
            f = widthEndMin;
        } else if (voicetime >= 13) {
            f = widthEndMax + 20f;

        } else {
            f = widthEndMin * (voicetime / 4.0f);
        }
        // The dp width is converted to pixels before it goes into the layout params.
        lp.width = DeviceUtil.dipToPx(getContext(), f);


        rl.setLayoutParams(lp);
        // The seconds are shown with two apostrophes after them, so 8 seconds reads 8''.
        holder.setText(R.id.tv_msgtime, voicetime + "''");
        final ImageView img = (ImageView) holder.findView(R.id.ivAudio);
        // the item position doubles as the view id so stopPlayVoice can find the playing icon
        img.setId(position);
        // Rebinding the playing position restarts its animation, so a row scrolled away and back
        // still shows playback; a recycled view that last showed playback goes back to the static
        // icon.
        if (position == voicePosition) {
            img.setBackgroundResource(R.drawable.audio_animation_right_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) img.getBackground();
            animationDrawable.start();
        } else {
            img.setBackgroundResource(R.mipmap.audio_animation_list_right_3);
        }
        final ChatAdapter adapter = this;
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no local path the tap does nothing; the path is set through
                // updateItemVoice.
                if (msg.getPath() == null) {
                } else {
                    // Order matters: the previous clip's icon is reset and playback paused before
                    // voicePosition moves to this row, and MediaManager is released before the new
                    // sound is played.
                    img.setBackgroundResource(R.mipmap.audio_animation_list_right_3);
                    adapter.stopPlayVoice(false);
                    adapter.voicePosition = img.getId();
                    img.setBackgroundResource(R.drawable.audio_animation_right_list);
                    AnimationDrawable animationDrawable = (AnimationDrawable) img.getBackground();
                    animationDrawable.start();
                    MediaManager.release();
                    Log.e("voiceBody", msg.getPath());
                    // When the clip ends, the position is cleared, the icon goes back to static
                    // and the player is released.
                    MediaManager.playSound(adapter.getContext(), msg.getPath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            adapter.voicePosition = -1;
                            img.setBackgroundResource(R.mipmap.audio_animation_list_right_3);
                            MediaManager.release();
                        }
                    });
                }
            }
        }, R.id.rlAudio);
    }

    /**
     * Same sizing, seconds label and playback as setSenderVoice, using the left-facing animation
     * and icon for incoming items.
     */
    private void setReceiverVoice(ViewHolders holder, final VoiceMsgBody msg, final int position) {
        final int voicetime = msg.getDuration();
        Log.e("chatadapter", voicetime + "--");
        RelativeLayout rl = holder.findView(R.id.rlAudio);
        ViewGroup.LayoutParams lp = rl.getLayoutParams();
        float f = 0.0f;
        if (voicetime <= 3) {
            f = widthEndMin;
        } else if (voicetime >= 13) {
            f = widthEndMax + 20f;

        } else {
            f = widthEndMin * (voicetime / 4.0f);
        }
        lp.width = DeviceUtil.dipToPx(getContext(), f);

        rl.setLayoutParams(lp);
        holder.setText(R.id.tv_msgtime, voicetime + "''");
        final ImageView img = (ImageView) holder.findView(R.id.ivAudio);
        // the item position doubles as the view id so stopPlayVoice can find the playing icon
        img.setId(position);
        if (position == voicePosition) {
            img.setBackgroundResource(R.drawable.audio_animation_left_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) img.getBackground();
            animationDrawable.start();
        } else {
            img.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
        }

        final ChatAdapter adapter = this;

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.getPath() == null) {
                } else {
                    img.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
                    adapter.stopPlayVoice(false);

                    adapter.voicePosition = img.getId();
                    img.setBackgroundResource(R.drawable.audio_animation_left_list);
                    AnimationDrawable animationDrawable = (AnimationDrawable) img.getBackground();
                    animationDrawable.start();

                    MediaManager.release();
                    Log.e("voiceBody", msg.getPath());
                    MediaManager.playSound(adapter.getContext(), msg.getPath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            adapter.voicePosition = -1;
                            img.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
                            MediaManager.release();

                        }
                    });


                }
            }
        }, R.id.rlAudio);
    }

    /**
     * Resets the playing item's icon, pauses MediaManager and clears voicePosition; nothing
     * happens when no item is playing. getContext() must be an Activity, because the icon is
     * looked up in the Activity's view tree by an id equal to the position. The base adapter's
     * type at that position picks the left or right icon. If the icon is not on screen, only the
     * pause and reset happen.
     */
    public void stopPlayVoice(boolean isRlease) {

        if (voicePosition != -1) {
            Activity activity = (Activity) getContext();
            View views = activity.findViewById(voicePosition);
            if (views != null) {
                if (getItemViewType(voicePosition) == receiver_voice) {
                    views.setBackgroundResource(R.mipmap.audio_animation_list_left_3);

                } else {
                    views.setBackgroundResource(R.mipmap.audio_animation_list_right_3);
                }
            }
            MediaManager.pause();
            voicePosition = -1;
        }
    }

    /**
     * Maps a send status to the two indicators: FAILED shows the failure icon, SENDING the
     * spinner, and SENT neither; any other value leaves both as they were. A null status throws,
     * because equals is called on it.
     */
    private void updateMsgStatus(ViewHolders holder, MsgSendStatus msgSendStatus) {

        if (msgSendStatus.equals(MsgSendStatus.FAILED)) {
            holder.setVisibileG(false, R.id.loadingIndicatorView);
            holder.setVisibileG(true, R.id.iv_send_fail);

        } else if (msgSendStatus.equals(MsgSendStatus.SENDING)) {
            holder.setVisibileG(true, R.id.loadingIndicatorView);
            holder.setVisibileG(false, R.id.iv_send_fail);

        } else if (msgSendStatus.equals(MsgSendStatus.SENT)) {
            holder.setVisibileG(false, R.id.iv_send_fail);
            holder.setVisibileG(false, R.id.loadingIndicatorView);

        }
    }

    /**
     * Fills the message area for image and text bodies. Tapping an image opens ImageLoadActivity
     * with the thumbnail path as the imageUrl extra.
     */
    private void setContent(final Message message, ViewHolders holder) {
        if (message instanceof ImageMsgBody) {
            final ImageMsgBody msg = (ImageMsgBody) message;
            GlideUtils.loadImage(getContext(), msg.getThumbPath(), (ImageView) holder.findView(R.id.iv_messageicon), R.color.gray);
            final ChatAdapter adapter = this;
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.startActivity(new Intent(adapter.getContext(), ImageLoadActivity.class).putExtra("imageUrl", msg.getThumbPath()));


                }
            }, R.id.iv_messageicon);
        } else if (message instanceof ImageTxtMsgBody) {


            final ImageTxtMsgBody msg = (ImageTxtMsgBody) message;

        } else if (message instanceof TextMsgBody) {
            holder.setText(R.id.tv_msg, ((TextMsgBody) message).getContent());
        } else if (message instanceof VoiceMsgBody) {
            final VoiceMsgBody msg = (VoiceMsgBody) message;
        }
    }

    @Override
    public void addDatas(List<ChatData> datas) {
        if (datas != null && !datas.isEmpty()) {
            if (mDatas == null) mDatas = new ArrayList<>();
            mDatas.addAll(0, datas);
            notifyItemRangeInserted(0, datas.size());
            if ((mDatas != null ? mDatas.size() : 0) == datas.size()) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Prepends a batch at index 0, before the existing items. Unlike addDatas, it does not create
     * mDatas, so the list must already exist.
     */
    public void addFirstDatas(List<ChatData> datas) {
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(0, datas);
            notifyItemRangeInserted(0, datas.size());
            if ((mDatas != null ? mDatas.size() : 0) == datas.size()) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends the batch after the current items. The item count serves as the insert index and is
     * read again after the insert to find the range start: with 10 items and 5 new, the batch goes
     * in at 10 and, with the count then 15, the range starts at 15 - 5 = 10.
     */
    public void addLastDatas(List<ChatData> datas) {
        if (datas != null && !datas.isEmpty()) {
            if (mDatas == null) mDatas = new ArrayList<>();
            mDatas.addAll(getItemCount(), datas);
            notifyItemRangeInserted(getItemCount() - datas.size(), datas.size());
            if ((mDatas == null ? 0 : mDatas.size()) == datas.size()) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends one outgoing item at the end and notifies its index; mDatas must already exist.
     */
    public void sendMsg(ChatData data) {
        //发送消息显示在最后
        mDatas.add(getItemCount(), data);
        notifyItemInserted(getItemCount() - 1);

    }


    /**
     * Inserts one item at the top; mDatas must already exist.
     */
    public void sendFirstMsg(ChatData data) {
        mDatas.add(0, data);
        notifyItemInserted(0);

    }


    /**
     * Sets the local file path on the first item with this uuid, which must carry a VoiceMsgBody,
     * and rebinds that row so its play tap has a path to use. index stays -1 when no item matches.
     */
    public void updateItemVoice(String uuid, String path) {
        int index = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (uuid.equals(mDatas.get(i).getUuId())) {
                ((VoiceMsgBody) mDatas.get(i).getMessage()).setPath(path);
                index = i;
                break;
            }
        }
        notifyItemChanged(index);
    }

    /**
     * Sets the status on the first item with this uuid and rebinds it, which redraws the spinner
     * and failure icon of outgoing rows through updateMsgStatus; index stays -1 when nothing
     * matches.
     */
    public void updateItemMsgStatus(String uuid, MsgSendStatus msgUploadStatus) {
        int index = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (uuid.equals(mDatas.get(i).getUuId())) {
                mDatas.get(i).setMsgSendStatus(msgUploadStatus);
                index = i;
                break;
            }
        }
        notifyItemChanged(index);
    }


    /**
     * Merges a chatting-list response in two passes. First, for each returned id, the first local
     * item with that uuid is removed. Then every returned message is rebuilt and appended at the
     * end, so a message already shown moves from its old slot to the bottom, in response order.
     */
    public void updateItemMsg(GetConsultChattingListResponse responseAsk) {
        if (responseAsk != null) {
            try {
                List<GetConsultChattingListResponse.ConsultChattingDataBean.DataListBean> mDatas_response = responseAsk.getConsultChattingData().getDataList();

                for (int i = 0; i < mDatas_response.size(); i++) {
                    String msgId = mDatas_response.get(i).getId();
                    for (int k = 0; k < mDatas.size(); k++) {
                        if (msgId.equals(mDatas.get(k).getUuId())) {
                            Log.e("chatadapter", "remoce" + k);
                            mDatas.remove(k);

                            // Each removal is notified at its index right away, so later
                            // notifications match the shifted list; the break starts the next id's
                            // scan from the top.
                            notifyItemRemoved(k);
                            break;
                        }
                    }
                }
                for (int i = 0; i < mDatas_response.size(); i++) {
                    String msgId = mDatas_response.get(i).getId();
                    ChatData chatData = new ChatData();
                    // Every rebuilt item is marked SENT and keyed by the server id, so later uuid
                    // lookups find it by that id.
                    chatData.setMsgSendStatus(MsgSendStatus.SENT);
                    chatData.setUuId(msgId + "");
                    // isSelf picks the outgoing layouts and otherwise the incoming ones; in both
                    // cases msgType 0, 1 and 2 map to text, image and voice.
                    if (mDatas_response.get(i).isIsSelf()) {
                        //自己发送的消息
                        if (mDatas_response.get(i).getMsgType() == 0) {
                            //文字消息
                            chatData.setLayoutId(sender_txt);
                            TextMsgBody textMessage = new TextMsgBody(mDatas_response.get(i).getMsgBody());
                            textMessage.setSender_icon(mDatas_response.get(i).getHeadImageUrl());
                            chatData.setMessage(textMessage);
                            chatData.setMessageType(MessageType.TXT);
                        } else if (mDatas_response.get(i).getMsgType() == 1) {
                            //图片消息
                            chatData.setLayoutId(sender_image);
                            ImageMsgBody imageMsgBody = new ImageMsgBody(mDatas_response.get(i).getMediaPreviewUrl());
                            imageMsgBody.setSender_icon(mDatas_response.get(i).getHeadImageUrl());

                            chatData.setMessage(imageMsgBody);
                            chatData.setMessageType(MessageType.IMAGE);
                        } else if (mDatas_response.get(i).getMsgType() == 2) {
                            //语音消息
                            chatData.setLayoutId(sender_voice);
                            VoiceMsgBody voiceMsgBody = new VoiceMsgBody();

                            voiceMsgBody.setSender_icon(mDatas_response.get(i).getHeadImageUrl());

                            // A missing duration becomes 0 seconds, which gives the minimum bubble
                            // width. A non-numeric string throws NumberFormatException, which the
                            // outer catch swallows, ending the merge with the work done so far
                            // kept.
                            if (mDatas_response.get(i).getMediaDurationSeconds() != null) {
                                voiceMsgBody.setDuration(Integer.parseInt(mDatas_response.get(i).getMediaDurationSeconds()));
                            } else {
                                voiceMsgBody.setDuration(Integer.parseInt("0"));
                            }

                            voiceMsgBody.setDownUrl(mDatas_response.get(i).getMediaUrl());
                            chatData.setMessage(voiceMsgBody);

                            chatData.setMessageType(MessageType.VOICE);

                            // The voice download is started with the item's uuid. Playback taps
                            // need a local path, which updateItemVoice sets.
                            MessageManager.downLoadVoice(chatData.getUuId(), chatData.getUuId(), mDatas_response.get(i).getMediaUrl());

                        }
                    } else {
                        //消息是别人发的

                        switch (mDatas_response.get(i).getMsgType()) {
                            case 0:
                                //文字消息
                                chatData.setLayoutId(receiver_txt);
                                TextMsgBody textMessage = new TextMsgBody(mDatas_response.get(i).getMsgBody());
                                textMessage.setSender_icon(mDatas_response.get(i).getHeadImageUrl());
                                chatData.setMessage(textMessage);
                                chatData.setMessageType(MessageType.TXT);
                                break;
                            case 1:
                                //图片消息
                                chatData.setLayoutId(receiver_image);
                                ImageMsgBody imageMsgBody = new ImageMsgBody(mDatas_response.get(i).getMediaPreviewUrl());
                                imageMsgBody.setSender_icon(mDatas_response.get(i).getHeadImageUrl());
                                Log.e("imageMsgBody", "" + mDatas_response.get(i).getHeadImageUrl());
                                chatData.setMessage(imageMsgBody);
                                chatData.setMessageType(MessageType.IMAGE);
                                break;
                            case 2:
                                //语音消息
                                chatData.setLayoutId(receiver_voice);
                                VoiceMsgBody voiceMsgBody = new VoiceMsgBody();

                                voiceMsgBody.setSender_icon(mDatas_response.get(i).getHeadImageUrl());
                                if (mDatas_response.get(i).getMediaDurationSeconds() != null) {
                                    voiceMsgBody.setDuration(Integer.parseInt(mDatas_response.get(i).getMediaDurationSeconds()));

                                } else {
                                    voiceMsgBody.setDuration(Integer.parseInt("0"));
                                }

                                voiceMsgBody.setDownUrl(mDatas_response.get(i).getMediaUrl());

                                chatData.setMessageType(MessageType.VOICE);
                                chatData.setMessage(voiceMsgBody);
                                MessageManager.downLoadVoice(chatData.getUuId(), chatData.getUuId(), mDatas_response.get(i).getMediaUrl());

                                break;
                        }
                    }
                    // Each rebuilt item is appended and notified at the new last index.
                    mDatas.add(chatData);
                    notifyItemInserted(getItemCount() - 1);
                }
            } catch (Exception e) {
            }
        }


    }


    /**
     * Releases MediaManager's player without touching voicePosition or the icons, unlike
     * stopPlayVoice.
     */
    public void resetVioce(){
        MediaManager.release();
    }
}
