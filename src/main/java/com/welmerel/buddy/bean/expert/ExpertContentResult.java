/*
 * Wraps an ExpertColumnBean as the data payload of a NetworkResult response; toString, equals and
 * hashCode look only at that payload.
 */
package com.welmerel.buddy.bean.expert;

import com.welmerel.buddy.bean.NetworkResult;

@Deprecated
public class ExpertContentResult extends NetworkResult {

    private ExpertColumnBean data;

    public void setData(ExpertColumnBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ExpertContentResult(" +
                "data=" + getData() +
                ")";
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof ExpertContentResult;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExpertContentResult)) return false;
        ExpertContentResult other = (ExpertContentResult) o;
        // Only data is compared, so any state held in NetworkResult plays no part: two results
        // with equal data are equal whatever their parent fields hold.
        if (!other.canEqual((Object) this)) return false;
        ExpertColumnBean this$data = this.getData();
        ExpertColumnBean other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        ExpertColumnBean $data = this.getData();
        // A null payload gives 1*59+43 = 102; otherwise the result follows data's own hashCode.
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    public ExpertColumnBean getData() {
        return data;
    }
}
