package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.R;

import lombok.Data;

/**
 * A guardian relation (e.g. father, mother) picked for the device.
 */
@Data
public class DeviceRelationBean implements Parcelable {

    private String name;
    private int relation;
    private boolean checked;

    public DeviceRelationBean(int relation, String name) {
        this.relation = relation;
        this.name = name;
    }

    /**
     * Relation icons indexed by relation code: 0 其他, 1 爸爸, 2 妈妈, 3 爷爷, 4 奶奶, 5 外公, 6 外婆,
     * 7 叔叔, 8 阿姨 (the names are the string-array device_relation_names).
     */
    private static final int[] RELATION_RES_BIG = {R.mipmap.ic_relation_other_big,
            R.mipmap.ic_relation_father_big, R.mipmap.ic_relation_mother_big,
            R.mipmap.ic_relation_grandpa_big, R.mipmap.ic_relation_grandma_big,
            R.mipmap.ic_relation_maternal_grandpa_big, R.mipmap.ic_relation_maternal_grandma_big,
            R.mipmap.ic_relation_uncle_big, R.mipmap.ic_relation_aunt_big};
    private static final int[] RELATION_RES_SMALL = {R.mipmap.ic_relation_other_small,
            R.mipmap.ic_relation_father_small, R.mipmap.ic_relation_mother_small,
            R.mipmap.ic_relation_grandpa_small, R.mipmap.ic_relation_grandma_small,
            R.mipmap.ic_relation_maternal_grandpa_small, R.mipmap.ic_relation_maternal_grandma_small,
            R.mipmap.ic_relation_uncle_small, R.mipmap.ic_relation_aunt_small};

    /**
     * Large relation icon; an unknown relation code gets the 其他 icon.
     */
    public int getRelationResBig() {
        return RELATION_RES_BIG[relation >= 0 && relation < RELATION_RES_BIG.length ? relation : 0];
    }

    /**
     * Small relation icon; an unknown relation code gets the 其他 icon.
     */
    public int getRelationResSmall() {
        return RELATION_RES_SMALL[relation >= 0 && relation < RELATION_RES_SMALL.length ? relation : 0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.relation);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected DeviceRelationBean(Parcel in) {
        this.name = in.readString();
        this.relation = in.readInt();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<DeviceRelationBean> CREATOR = new Creator<DeviceRelationBean>() {
        @Override
        public DeviceRelationBean createFromParcel(Parcel source) {
            return new DeviceRelationBean(source);
        }

        @Override
        public DeviceRelationBean[] newArray(int size) {
            return new DeviceRelationBean[size];
        }
    };
}
