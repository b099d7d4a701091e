/*
 * Record of one item kept in browsing history, holding its type, bean id, serialized JSON, update
 * time, VIP flag, title and image URL. The id is never stored but built from type and bean id, so
 * one item of one type always maps to one id. The private, empty setters for id, type and bean id
 * keep Lombok from generating public ones, which leaves the public constructor as the only way to
 * set type and bean id.
 */
package com.welmerel.buddy.bean.garden;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AppType;
import com.welmerel.buddy.utils.AppUtils;

import lombok.Data;

@Data
public class GardenHistoryBean {

    public final static int TYPE_LEABLES = 0;

    /**
     * id = "type_beanId"
     */
    private String id;

    /**
     * 类型对应的bean的id
     */
    private String beanId;

    /**
     * bean序列化后的字符串
     */
    private String json;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 类型
     */
    private int type;

    /**
     * 是否是vip内容
     */
    private boolean isVip;

    /**
     * 标题
     */
    private String title;

    /**
     * 图片
     */
    private String imgUrl;

    /**
     * 获取缩略图
     */
    public String getImgUrlThum() {
        return AppUtils.getThumbnail(imgUrl);
    }

    /**
     * 获取类型字符串
     */
    public String getTypeString() {
        // Starts empty, so type 0 and any type outside 1 to 7 return an empty string instead of a
        // label.
        String typeString = "";
        switch (type) {
            case 1:
            case 2:
                // Types 1 and 2 share the expert label, just as 6 and 7 share the school park
                // label.
                typeString = AppApplication.getAppContext().getString(R.string.label_expert);
                break;
            case 3:
                typeString = AppApplication.getAppContext().getString(R.string.label_news);
                break;
            case 4:
                typeString = AppApplication.getAppContext().getString(R.string.label_story_main);
                break;
            case 5:
                typeString = AppApplication.getAppContext().getString(R.string.label_child);
                break;
            case 6:
            case 7:
                typeString = AppApplication.getAppContext().getString(R.string.label_school_park);
                break;
            default:
                break;
        }
        return typeString;
    }

    /**
     * 隐藏默认构造
     */
    private GardenHistoryBean() {
    }

    /**
     * 外部构造
     */
    public GardenHistoryBean(@AppType.OriginType int type, String beanId) {
        this.type = type;
        this.beanId = beanId;
    }

    public String getId() {
        // For example, type 3 with beanId "42" gives "3_42"; a null beanId gives "3_null".
        return type + "_" + beanId;
    }

    private void setId(String id) {
    }

    private void setType(String id) {
    }

    private void setBeanId(String id) {
    }

}
