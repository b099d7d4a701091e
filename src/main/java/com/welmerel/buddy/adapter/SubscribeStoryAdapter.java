/*
 * Lists the stories of one category with subscribe buttons. fillData sets the title, formatted
 * play count, and audio time, hiding the time icon when the audio time is empty. It also adds a
 * '#'-prefixed attribute line, a styled voice-type tag and a cover image. The subscription state
 * decides both the button's look and the title colour. Button clicks report the bound position to
 * the listener when one is set.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AttrBean;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.utils.AppUtils;

import java.util.List;

public class SubscribeStoryAdapter extends BGARecyclerViewAdapter<StoryBean> {

    private OnSubscribeClickListener listener;

    /**
     * Set at construction and exposed only through the getter; binding does not use it.
     */
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public SubscribeStoryAdapter(RecyclerView recyclerView,String categoryName){
        super(recyclerView,R.layout.recycler_subscribe_story);
        this.categoryName=categoryName;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, StoryBean item) {

        TextView tvTitle=helper.getView(R.id.tv_title);
        TextView tvVoiceType=helper.getView(R.id.tv_attr_name);

        tvTitle.setText(item.getTitle());
        helper.setText(R.id.tv_story_count, AppUtils.format(item.getPlayNum()));

        if(!TextUtils.isEmpty(item.getAudioTime())){
            // 0 is View.VISIBLE; the icon is shown only when the audio time is non-empty.
            helper.setVisibility(R.id.img_play_time_logo,0);
        }else{
            helper.setVisibility(R.id.img_play_time_logo,View.GONE);
        }
        helper.setText(R.id.tv_story_time,item.getAudioTime());
        String attrList=joinAttrNames(item.getAttrList());
        helper.setText(R.id.tv_attr_detail,attrList);
        tvVoiceType.setText(item.getVoiceType());
        // The text is set first, then applyVoiceStyle decides the tag's colours and whether it is
        // shown.
        applyVoiceStyle(tvVoiceType,item);

        Button btnSubscribe=helper.getView(R.id.btn_subscribe);
        // Subscribed requires both getSubscribe and getStatus to be 1. Then the title turns light
        // grey; otherwise it is header blue with the red add button.
        if(item.getSubscribe()==1 && item.getStatus()==1){
            btnSubscribe.setBackgroundResource(R.drawable.bg_stroke_gray_small);
            btnSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.text_light));
            btnSubscribe.setText("已订阅");

            tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.text_light));

        }else{
            btnSubscribe.setBackgroundResource(R.drawable.bg_stroke_red);
            btnSubscribe.setText(mContext.getResources().getString(R.string.label_subscribe_add));
            btnSubscribe.setTextColor(ContextCompat.getColor(mContext,R.color.light_red));

            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.header_blue));
        }


        // Captures the bind-time position; taps do nothing while no listener is set.
        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onSubscribeClick(position);
                }
            }
        });

        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        // An empty thumbnail URL clears the image, so a recycled row does not keep the previous
        // cover.
        if (!TextUtils.isEmpty(item.getThumbImgUrl())) {
            draweeView.setImageURI(Uri.parse(item.getThumbImgUrl()));
        }else{
            draweeView.setImageURI((Uri) null);
        }

    }

    public void setListener(OnSubscribeClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubscribeClickListener{
        void onSubscribeClick(int pos);

    }



    /**
     * Joins attribute names as '#'-tagged words separated by two spaces. Names A and B give "#A
     * #B". A null or empty list gives "".
     */
    private String joinAttrNames(List<AttrBean> attrList){
        StringBuilder strBuilder=new StringBuilder();
        if(attrList==null){
            return "";
        }else{
            for (AttrBean attrBean : attrList) {
               if(strBuilder.length()>0){
                   strBuilder.append("  ");
               }
                strBuilder.append("#");
                strBuilder.append(attrBean.getAttrName());
            }

            return strBuilder.toString();
        }
    }


    /**
     * Only the two literal voice-type values get a visible tag with their own background and
     * colour. A null or any other value hides the tag.
     */
    private void applyVoiceStyle(TextView tvVoiceName,StoryBean item){
        if(item.getVoiceType()==null){
            tvVoiceName.setVisibility(View.GONE);
        }else {

            switch (item.getVoiceType()) {
                case "男声":
                    tvVoiceName.setBackgroundResource(R.drawable.bg_stroke_blue_sleep);
                    tvVoiceName.setTextColor(ContextCompat.getColor(mContext, R.color.header_blue));
                    tvVoiceName.setVisibility(View.VISIBLE);
                    break;
                case "女声":
                    tvVoiceName.setBackgroundResource(R.drawable.bg_stroke_gril_sleep);
                    tvVoiceName.setTextColor(ContextCompat.getColor(mContext, R.color.story_voice_girl));
                    tvVoiceName.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvVoiceName.setVisibility(View.GONE);
                    break;
            }

        }
    }
}
