/*
 * Holds one piece of expert content as a mutable value object: title, body text, a banner address,
 * audio address and length, the expert's avatar, name and job title, a play count, an int type
 * code and a list of label strings. Setters fill the fields one at a time and getters return them
 * unchanged. toString, equals and hashCode all read the fields through the getters, so two
 * instances are equal exactly when all eleven fields match.
 */
package com.welmerel.buddy.bean.expert;

import java.util.List;

/**
 * Being deprecated, the class makes the compiler warn at each use elsewhere, but its behaviour is
 * unaffected.
 */
@Deprecated
public class ExpertContentBean {

    private String title;
    private String content;
    private String bennerUrl;
    private int type;
    private String audioUrl;
    /**
     * The audio length is kept as text rather than a number, so equality compares it character by
     * character: "60" and "060" count as different values.
     */
    private String audioTime;
    private String expertAvatar;
    private String name;
    private String job;
    private int playNum;
    /**
     * The list is stored and returned by reference and not copied, so changes made to it after
     * setExpectLabels also change what equals, hashCode and toString report.
     */
    private List<String> expectLabels;

    /**
     * 录音时长
     *
     * @param audioTime
     */
    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    /**
     * 录音url
     *
     * @param audioUrl
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * banner url
     *
     * @param bennerUrl
     */
    public void setBennerUrl(String bennerUrl) {
        this.bennerUrl = bennerUrl;
    }

    /**
     * 文章内容
     *
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 期待标签
     *
     * @param expectLabels
     */
    public void setExpectLabels(List<String> expectLabels) {
        // Null is accepted; equals then matches it only against another null list, and hashCode
        // counts it as 43.
        this.expectLabels = expectLabels;
    }

    /**
     * 专家头像
     *
     * @param expertAvatar
     */
    public void setExpertAvatar(String expertAvatar) {
        this.expertAvatar = expertAvatar;
    }

    /**
     * 专家头衔
     *
     * @param job
     */
    public void setJob(String job) {
        this.job = job;
    }

    /**
     * 专家名称
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 播放次数
     *
     * @param playNum
     */
    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    /**
     * 标题名称
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 推文类型
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds the text through the getters; null fields print as "null" through string
        // concatenation, and the label list prints through its own toString, e.g. [a, b].
        return "ExpertContentBean(" +
                "title=" + getTitle() +
                ", content=" + getContent() +
                ", bennerUrl=" + getBennerUrl() +
                ", type=" + getType() +
                ", audioUrl=" + getAudioUrl() +
                ", audioTime=" + getAudioTime() +
                ", expertAvatar=" + getExpertAvatar() +
                ", name=" + getName() +
                ", job=" + getJob() +
                ", playNum=" + getPlayNum() +
                ", expectLabels=" + getExpectLabels() +
                ")";
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBennerUrl() {
        return bennerUrl;
    }

    public int getType() {
        return type;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public String getExpertAvatar() {
        return expertAvatar;
    }

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }

    public int getPlayNum() {
        return playNum;
    }

    public List<String> getExpectLabels() {
        return expectLabels;
    }


    /**
     * Returns true for this class and any subclass; equals asks the other object, so a subclass
     * that overrides this to require its own type makes equality fail in both directions and keeps
     * equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ExpertContentBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExpertContentBean)) return false;
        ExpertContentBean other = (ExpertContentBean) o;
        // The test runs on other with this as the argument, the reverse of the instanceof check
        // above, so both sides must accept each other.
        if (!other.canEqual((Object) this)) return false;
        String this$title = this.getTitle();
        String other$title = other.getTitle();
        // Null-safe comparison used for every reference field: two nulls match, null against
        // non-null fails, otherwise String.equals decides and is case-sensitive.
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        String this$content = this.getContent();
        String other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content))
            return false;
        String this$bennerUrl = this.getBennerUrl();
        String other$bennerUrl = other.getBennerUrl();
        if (this$bennerUrl == null ? other$bennerUrl != null : !this$bennerUrl.equals(other$bennerUrl))
            return false;
        // The int fields are compared directly; checks run in field order and the first mismatch
        // returns false.
        if (this.getType() != other.getType()) return false;
        String this$audioUrl = this.getAudioUrl();
        String other$audioUrl = other.getAudioUrl();
        if (this$audioUrl == null ? other$audioUrl != null : !this$audioUrl.equals(other$audioUrl))
            return false;
        String this$audioTime = this.getAudioTime();
        String other$audioTime = other.getAudioTime();
        if (this$audioTime == null ? other$audioTime != null : !this$audioTime.equals(other$audioTime))
            return false;
        String this$expertAvatar = this.getExpertAvatar();
        String other$expertAvatar = other.getExpertAvatar();
        if (this$expertAvatar == null ? other$expertAvatar != null : !this$expertAvatar.equals(other$expertAvatar))
            return false;
        String this$name = this.getName();
        String other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        String this$job = this.getJob();
        String other$job = other.getJob();
        if (this$job == null ? other$job != null : !this$job.equals(other$job)) return false;
        if (this.getPlayNum() != other.getPlayNum()) return false;
        List<String> this$expectLabels = this.getExpectLabels();
        List<String> other$expectLabels = other.getExpectLabels();
        // List.equals compares element by element in order, so ["a","b"] and ["b","a"] are
        // unequal.
        if (this$expectLabels == null ? other$expectLabels != null : !this$expectLabels.equals(other$expectLabels))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds all eleven fields, the same ones equals checks, into one int: each step computes
        // result * 59 plus the field's hash, with 43 for a null reference and the raw value for an
        // int. Overflow wraps silently. With a null title and content, the first two steps give
        // 1*59+43 = 102, then 102*59+43 = 6061. Any field added to equals must also be added here,
        // or HashMap and HashSet lookups break.
        int PRIME = 59;
        int result = 1;
        String $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        String $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        String $bennerUrl = this.getBennerUrl();
        result = result * PRIME + ($bennerUrl == null ? 43 : $bennerUrl.hashCode());
        result = result * PRIME + this.getType();
        String $audioUrl = this.getAudioUrl();
        result = result * PRIME + ($audioUrl == null ? 43 : $audioUrl.hashCode());
        String $audioTime = this.getAudioTime();
        result = result * PRIME + ($audioTime == null ? 43 : $audioTime.hashCode());
        String $expertAvatar = this.getExpertAvatar();
        result = result * PRIME + ($expertAvatar == null ? 43 : $expertAvatar.hashCode());
        String $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        String $job = this.getJob();
        result = result * PRIME + ($job == null ? 43 : $job.hashCode());
        result = result * PRIME + this.getPlayNum();
        List<String> $expectLabels = this.getExpectLabels();
        result = result * PRIME + ($expectLabels == null ? 43 : $expectLabels.hashCode());
        return result;
    }
}
