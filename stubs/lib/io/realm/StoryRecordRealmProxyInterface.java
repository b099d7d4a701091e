/* Stand-in for Realm Java 3/4's generated io.realm.StoryRecordRealmProxyInterface, which the registry no
 * longer serves in a form that runs here (the in-memory store needs no generated proxies). It declares
 * exactly the accessors that com.welmerel.buddy.db.StoryRecord implements with @Override. */
package io.realm;

public interface StoryRecordRealmProxyInterface {

    void setStoryPath(String storyPath);
    void setPlayFlag(int playFlag);
    void setImgPath(String imgPath);
    void setIsPlay(int isPlay);
    void setStoryNetPath(String storyNetPath);
    void setPlayType(int playType);
    void setImgNetPath(String imgNetPath);
    void setId(long id);
    void setStoryTitle(String storyTitle);
    long getId();
    void setStoryThemeTitle(String storyThemeTitle);
    long getStoryId();
    void setMusicTime(long musicTime);
    void setAttrsName(String attrsName);
    void setPlaytime(long playtime);
    void setCreateTime(long createTime);
    String getStoryNetPath();
    void setUpdateDate(long updateDate);
    String getImgNetPath();
    long getMusicTime();
    long getPlaytime();
    long getCreateTime();
    String getStoryTitle();
    String getStoryThemeTitle();
    String getStoryPath();
    int getPlayFlag();
    String getImgPath();
    int getIsPlay();
    int getPlayType();
    String getAttrsName();
    long getUpdateDate();
}
