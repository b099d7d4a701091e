/*
 * Carries one ExpertInfoBean as the data payload of a NetworkResult; toString, equals and hashCode
 * consult only that payload.
 */
package com.welmerel.buddy.bean.expert;

import com.welmerel.buddy.bean.NetworkResult;

/**
 * 专家详情
 */

public class ExpertInfoResult extends NetworkResult {

    private ExpertInfoBean data;

    public void setData(ExpertInfoBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ExpertInfoResult(" +
                "data=" + getData() +
                ")";
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof ExpertInfoResult;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExpertInfoResult)) return false;
        ExpertInfoResult other = (ExpertInfoResult) o;
        // Equality rests entirely on ExpertInfoBean.equals, including its two lists; fields of the
        // parent class are not checked here.
        if (!other.canEqual((Object) this)) return false;
        ExpertInfoBean this$data = this.getData();
        ExpertInfoBean other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        ExpertInfoBean $data = this.getData();
        // A null payload gives 1*59+43 = 102; otherwise the value follows the bean's own hashCode,
        // so it changes when any of the bean's fields or lists change.
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    public ExpertInfoBean getData() {
        return data;
    }
}
