/*
 * Plain record for one story, with Lombok generating accessors, equals, hashCode and toString; the
 * eleven-argument constructor fills only the network-side fields, so id, storyPath, imgPath,
 * musicTime and playtime stay 0 or null until set.
 */
package com.welmerel.buddy.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class StoryDataBean {

    private long id;//数据库的自动编号
    private long storyId;//故事id


    public static final int STORY_AUDIO_PATH = 1;
    public static final int STORY_IMG_PATH = 2;

    public static final int STORY_PLAY_TIME = 3;

    /**
     * playType is meant to hold one of these two codes, but any int is stored as given.
     */
    public static final int STORY_TYPE_AMR = 1;
    public static final int STORY_TYPE_MP3 = 2;


    private String storyPath;//故事的地址
    private String imgPath;//图片


    /*以下为网络连接字段*/
    private String storyNetPath;//网络故事的路径url
    private String imgNetPath;//图片的路径url

    private long musicTime;//音频mp3用秒. 音视频amr. 用毫秒
    private long playtime;//故事播放的时长


    private long createTime;//创建时间
    private String storyTitle;//故事标题
    private String storyThemeTitle;//存放类型的名字

    private int playFlag;//播放模式

    private int isPlay;//判断是否播放
    private int playType;//表示类型. amr 表示1, mp3表示2

     private String attrsName;//表 名字

     private long updateDate; //更新抠图的时间

    /**
     * Arguments run in a different order from the fields (updateDate before attrsName), so callers
     * must follow this signature.
     */
    public StoryDataBean(long storyId, String storyNetPath, String imgNetPath, long createTime, String storyTitle, String storyThemeTitle, int playFlag, int isPlay, int playType, long updateDate, String attrsName) {
        this.storyId = storyId;
        this.storyNetPath = storyNetPath;
        this.imgNetPath = imgNetPath;
        this.createTime = createTime;
        this.storyTitle = storyTitle;
        this.storyThemeTitle = storyThemeTitle;
        this.playFlag = playFlag;
        this.isPlay = isPlay;
        this.playType = playType;
        this.updateDate = updateDate;
        this.attrsName = attrsName;
    }

}
