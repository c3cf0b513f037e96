/*
 * Maps two JSON string values, count_sms and expire_at; both stay Strings, so any numeric or date
 * parsing falls to whoever reads them.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class DetailSubModel {
    @SerializedName("count_sms")
    private String count_sms;
    @SerializedName("expire_at")
    private String expire_at;


    public String getCount_sms() {
        return count_sms;
    }

    public void setCount_sms(String count_sms) {
        this.count_sms = count_sms;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }
}
