/*
 * Holds an expert's profile as carried by ExpertInfoResult: an int id, two description texts,
 * name, job, a banner address, a list of Column topics and a list of ExpertColumnBean content
 * entries. Each field is set and read independently. equals and hashCode cover all eight fields
 * and compare both lists element by element, so profile equality also depends on Column.equals and
 * ExpertColumnBean.equals. getBennerUrlThumbnal derives a further value from the banner address
 * through AppUtils on each call instead of storing it.
 */
package com.welmerel.buddy.bean.expert;

import com.welmerel.buddy.utils.AppUtils;

import java.util.List;

public class ExpertInfoBean {

    private int id;
    /**
     * expertDescribe and expertDesc are separate fields that are set, read and compared
     * independently; setting one leaves the other untouched.
     */
    private String expertDescribe;
    private String name;
    private String job;
    private String bennerUrl;
    private String expertDesc;

    /**
     * Column is a non-static inner class, so each Column instance belongs to an enclosing
     * ExpertInfoBean and cannot be created without one.
     */
    private List<Column> topics;

    private List<ExpertColumnBean> contents;

    /**
     * 设置专家id
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置专家描述
     *
     * @param expertDescribe
     */
    public void setExpertDescribe(String expertDescribe) {
        this.expertDescribe = expertDescribe;
    }

    /**
     * 设置专家名字
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置专家工作
     *
     * @param job
     */
    public void setJob(String job) {
        this.job = job;
    }

    /**
     * 设置背景图(主图)
     *
     * @param bennerUrl
     */
    public void setBennerUrl(String bennerUrl) {
        this.bennerUrl = bennerUrl;
    }

    /**
     * 设置专家描述（简介）
     *
     * @param expertDesc
     */
    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    /**
     * 设置主题集合
     *
     * @param topics
     */
    public void setTopics(List<Column> topics) {
        // Stores the caller's list itself; later changes to it alter equals and hashCode, which
        // matters if this bean sits in a HashSet or is a HashMap key.
        this.topics = topics;
    }

    /**
     * 设置内容栏集合
     *
     * @param contents
     */
    public void setContents(List<ExpertColumnBean> contents) {
        this.contents = contents;
    }

    @Override
    public String toString() {
        return "ExpertInfoBean(" +
                "id=" + getId() +
                ", expertDescribe=" + getExpertDescribe() +
                ", name=" + getName() +
                ", job=" + getJob() +
                ", bennerUrl=" + getBennerUrl() +
                ", expertDesc=" + getExpertDesc() +
                ", topics=" + getTopics() +
                ", contents=" + getContents() +
                ")";
    }

    /**
     * Lets a subclass narrow equality; equals calls it on the other object so the check stays
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ExpertInfoBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExpertInfoBean)) return false;
        ExpertInfoBean other = (ExpertInfoBean) o;
        if (!other.canEqual((Object) this)) return false;
        // The id is checked first, so profiles with different ids are rejected before any string
        // or list is compared.
        if (this.getId() != other.getId()) return false;
        String this$expertDescribe = this.getExpertDescribe();
        String other$expertDescribe = other.getExpertDescribe();
        if (this$expertDescribe == null ? other$expertDescribe != null : !this$expertDescribe.equals(other$expertDescribe))
            return false;
        String this$name = this.getName();
        String other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        String this$job = this.getJob();
        String other$job = other.getJob();
        if (this$job == null ? other$job != null : !this$job.equals(other$job)) return false;
        String this$bennerUrl = this.getBennerUrl();
        String other$bennerUrl = other.getBennerUrl();
        if (this$bennerUrl == null ? other$bennerUrl != null : !this$bennerUrl.equals(other$bennerUrl))
            return false;
        String this$expertDesc = this.getExpertDesc();
        String other$expertDesc = other.getExpertDesc();
        if (this$expertDesc == null ? other$expertDesc != null : !this$expertDesc.equals(other$expertDesc))
            return false;
        List<Column> this$topics = this.getTopics();
        List<Column> other$topics = other.getTopics();
        // Both lists must hold equal elements in the same order; for topics, each pair is judged
        // by Column.equals.
        if (this$topics == null ? other$topics != null : !this$topics.equals(other$topics))
            return false;
        List<ExpertColumnBean> this$contents = this.getContents();
        List<ExpertColumnBean> other$contents = other.getContents();
        if (this$contents == null ? other$contents != null : !this$contents.equals(other$contents))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Same fold as equals over the same eight fields, with 59 as the multiplier and 43 for
        // nulls; for id 5 with a null description, 1*59+5 = 64, then 64*59+43 = 3819.
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getId();
        String $expertDescribe = this.getExpertDescribe();
        result = result * PRIME + ($expertDescribe == null ? 43 : $expertDescribe.hashCode());
        String $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        String $job = this.getJob();
        result = result * PRIME + ($job == null ? 43 : $job.hashCode());
        String $bennerUrl = this.getBennerUrl();
        result = result * PRIME + ($bennerUrl == null ? 43 : $bennerUrl.hashCode());
        String $expertDesc = this.getExpertDesc();
        result = result * PRIME + ($expertDesc == null ? 43 : $expertDesc.hashCode());
        List<Column> $topics = this.getTopics();
        result = result * PRIME + ($topics == null ? 43 : $topics.hashCode());
        List<ExpertColumnBean> $contents = this.getContents();
        result = result * PRIME + ($contents == null ? 43 : $contents.hashCode());
        return result;
    }

    /**
     * 获取专家ID
     *
     * @return
     */
    public int getId() {
        return id;
    }

    /**
     * 获取专家描述（介绍）
     *
     * @return
     */
    public String getExpertDescribe() {
        return expertDescribe;
    }

    /**
     * 获取专家名字
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 获取专家工作介绍
     *
     * @return
     */
    public String getJob() {
        return job;
    }

    /**
     * 获取主图
     *
     * @return
     */
    public String getBennerUrl() {
        return bennerUrl;
    }

    /**
     * 获取专家描述（素材内容）
     *
     * @return
     */
    public String getExpertDesc() {
        return expertDesc;
    }

    /**
     * 主题集合
     *
     * @return
     */
    public List<Column> getTopics() {
        return topics;
    }

    /**
     * 获取栏目内容集合
     *
     * @return
     */
    public List<ExpertColumnBean> getContents() {
        return contents;
    }

    /**
     * Computed on every call from the current bennerUrl through AppUtils.toThumbnail, so it
     * follows later setBennerUrl calls; whatever bennerUrl holds, null included, is handed to that
     * method as is.
     */
    public String getBennerUrlThumbnal() {
        return AppUtils.toThumbnail(bennerUrl);
    }

    /**
     * 主题类
     */
    public class Column {
        /**
         * A Column is compared by id and name only; its enclosing ExpertInfoBean is ignored, so
         * equal Columns taken from two different profiles count as equal.
         */
        private int id;
        private String name;

        /**
         * Accepts any Column or Column subclass; equals calls it on the other side to keep
         * equality symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof Column;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Column)) return false;
            Column other = (Column) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getId() != other.getId()) return false;
            String this$name = this.getName();
            String other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // For id 2 and a null name: 1*59+2 = 61, then 61*59+43 = 3642.
            int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getId();
            String $name = this.getName();
            result = result * PRIME + ($name == null ? 43 : $name.hashCode());
            return result;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "ExpertInfoBean.Column(" +
                    "id=" + getId() +
                    ", name=" + getName() +
                    ")";
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

}
