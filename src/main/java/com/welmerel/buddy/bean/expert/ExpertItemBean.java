/*
 * Describes one expert entry: id, name, avatar and banner addresses, job, description, sort order,
 * play count, an int label code, a content count, and the newest item's title and int date. It
 * implements Android's Parcelable so it can be passed between components: writeToParcel writes the
 * twelve fields in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Two helpers turn the label code into a display string and a
 * drawable resource id. equals and hashCode cover all twelve fields.
 */
package com.welmerel.buddy.bean.expert;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.AppUtils;

public class ExpertItemBean implements Parcelable {

    private int id;
    private String name;
    private String expertAvatar;
    private String bennerUrl;
    private String job;
    private String expertDesc;
    private int sortOrder;
    private int playNum;
    /**
     * Codes 1 to 7 map to a text and an image in the helpers below; 0 or any other value yields an
     * empty string and a resource id of 0.
     */
    private int label;
    private int contentNum;
    private String newestTitle;
    /**
     * Stored, compared and parceled as a plain int, with no conversion anywhere in this class.
     */
    private int newestDate;

    /**
     * Lets a subclass narrow equality; equals calls it on the other object so both sides must
     * agree.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ExpertItemBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExpertItemBean)) return false;
        ExpertItemBean other = (ExpertItemBean) o;
        if (!other.canEqual((Object) this)) return false;
        // The checks cover every field, in declaration order, and return false at the first
        // difference.
        if (this.getId() != other.getId()) return false;
        String this$name = this.getName();
        String other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        String this$expertAvatar = this.getExpertAvatar();
        String other$expertAvatar = other.getExpertAvatar();
        if (this$expertAvatar == null ? other$expertAvatar != null : !this$expertAvatar.equals(other$expertAvatar))
            return false;
        String this$bennerUrl = this.getBennerUrl();
        String other$bennerUrl = other.getBennerUrl();
        if (this$bennerUrl == null ? other$bennerUrl != null : !this$bennerUrl.equals(other$bennerUrl))
            return false;
        String this$job = this.getJob();
        String other$job = other.getJob();
        if (this$job == null ? other$job != null : !this$job.equals(other$job)) return false;
        String this$expertDesc = this.getExpertDesc();
        String other$expertDesc = other.getExpertDesc();
        if (this$expertDesc == null ? other$expertDesc != null : !this$expertDesc.equals(other$expertDesc))
            return false;
        if (this.getSortOrder() != other.getSortOrder()) return false;
        if (this.getPlayNum() != other.getPlayNum()) return false;
        if (this.getLabel() != other.getLabel()) return false;
        if (this.getContentNum() != other.getContentNum()) return false;
        String this$newestTitle = this.getNewestTitle();
        String other$newestTitle = other.getNewestTitle();
        if (this$newestTitle == null ? other$newestTitle != null : !this$newestTitle.equals(other$newestTitle))
            return false;
        if (this.getNewestDate() != other.getNewestDate()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        // Same fold over all twelve fields as equals uses, with 59 as the multiplier and 43 for
        // nulls; for id 3 and a null name, 1*59+3 = 62, then 62*59+43 = 3701.
        result = result * PRIME + this.getId();
        String $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        String $expertAvatar = this.getExpertAvatar();
        result = result * PRIME + ($expertAvatar == null ? 43 : $expertAvatar.hashCode());
        String $bennerUrl = this.getBennerUrl();
        result = result * PRIME + ($bennerUrl == null ? 43 : $bennerUrl.hashCode());
        String $job = this.getJob();
        result = result * PRIME + ($job == null ? 43 : $job.hashCode());
        String $expertDesc = this.getExpertDesc();
        result = result * PRIME + ($expertDesc == null ? 43 : $expertDesc.hashCode());
        result = result * PRIME + this.getSortOrder();
        result = result * PRIME + this.getPlayNum();
        result = result * PRIME + this.getLabel();
        result = result * PRIME + this.getContentNum();
        String $newestTitle = this.getNewestTitle();
        result = result * PRIME + ($newestTitle == null ? 43 : $newestTitle.hashCode());
        result = result * PRIME + this.getNewestDate();
        return result;
    }

    public void setBennerUrl(String bennerUrl) {
        this.bennerUrl = bennerUrl;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public void setExpertAvatar(String expertAvatar) {
        this.expertAvatar = expertAvatar;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewestDate(int newestDate) {
        this.newestDate = newestDate;
    }

    public void setNewestTitle(String newestTitle) {
        this.newestTitle = newestTitle;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String toString() {
        return "ExpertItemBean(" +
                "id=" + getId() +
                ", name=" + getName() +
                ", expertAvatar=" + getExpertAvatar() +
                ", bennerUrl=" + getBennerUrl() +
                ", job=" + getJob() +
                ", expertDesc=" + getExpertDesc() +
                ", sortOrder=" + getSortOrder() +
                ", playNum=" + getPlayNum() +
                ", label=" + getLabel() +
                ", contentNum=" + getContentNum() +
                ", newestTitle=" + getNewestTitle() +
                ", newestDate=" + getNewestDate() +
                ")";
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExpertAvatar() {
        return expertAvatar;
    }

    public String getBennerUrl() {
        return bennerUrl;
    }

    public String getJob() {
        return job;
    }

    public String getExpertDesc() {
        return expertDesc;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getLabel() {
        return label;
    }

    public int getContentNum() {
        return contentNum;
    }

    public String getNewestTitle() {
        return newestTitle;
    }

    public int getNewestDate() {
        return newestDate;
    }

    public String getLabelToType() {
        String labelType = "";
        // Label 0 and any code with no case keep the initial empty string: label 2 returns "健康",
        // while label 8 or -1 returns "".
        switch (label) {
            case 0:
                labelType = "";
                break;
            case 1:
                labelType = "教育";
                break;
            case 2:
                labelType = "健康";
                break;
            case 3:
                labelType = "安全";
                break;
            case 4:
                labelType = "运动";
                break;
            case 5:
                labelType = "饮食";
                break;
            case 6:
                labelType = "保健";
                break;
            case 7:
                labelType = "艺术";
                break;

        }
        return labelType;
    }

    public int getLabelToImg() {
        int img = 0;
        // Colours are shared in pairs: 1 and 4 get blue, 2 and 3 get green, 5 gets orange, 6 and 7
        // get pink. Label 0 or any other value leaves img at 0, so the caller gets no resource.
        switch (label) {
            case 1:
            case 4:
                img = R.mipmap.tag_blue_img;
                break;
            case 2:
            case 3:
                img = R.mipmap.tag_green_img;
                break;
            case 5:
                img = R.mipmap.tag_orange_img;
                break;
            case 6:
            case 7:
                img = R.mipmap.tag_pink_img;
                break;
        }
        return img;
    }

    public String getBennerUrlThumb() {
        // Calls AppUtils.toThumb, a different method from the toThumbnail used by ExpertInfoBean,
        // and recomputes the result from the current bennerUrl on each call.
        return AppUtils.toThumb(bennerUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 to declare that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.expertAvatar);
        dest.writeString(this.bennerUrl);
        dest.writeString(this.job);
        dest.writeString(this.expertDesc);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.playNum);
        dest.writeInt(this.label);
        dest.writeInt(this.contentNum);
        dest.writeString(this.newestTitle);
        dest.writeInt(this.newestDate);
    }

    /**
     * The only constructor declared, so Java adds no no-argument one; outside the package and
     * subclasses, instances come from CREATOR. Each read consumes the next value in the order
     * writeToParcel wrote it.
     */
    protected ExpertItemBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.expertAvatar = in.readString();
        this.bennerUrl = in.readString();
        this.job = in.readString();
        this.expertDesc = in.readString();
        this.sortOrder = in.readInt();
        this.playNum = in.readInt();
        this.label = in.readInt();
        this.contentNum = in.readInt();
        this.newestTitle = in.readString();
        this.newestDate = in.readInt();
    }

    /**
     * Android rebuilds the object from a Parcel through a public static field with exactly this
     * name. createFromParcel delegates to the constructor above, and newArray returns a typed
     * array of the requested size whose elements are all null.
     */
    public static final Creator<ExpertItemBean> CREATOR = new Creator<ExpertItemBean>() {
        @Override
        public ExpertItemBean createFromParcel(Parcel source) {
            return new ExpertItemBean(source);
        }

        @Override
        public ExpertItemBean[] newArray(int size) {
            return new ExpertItemBean[size];
        }
    };
}
