/*
 * Holds a follower count, a message and a success flag that Gson reads from the keys
 * number_of_followers, msg and success, with accessors and a readable toString.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Send_Number_follower {
    @SerializedName("number_of_followers")
    private  int followers;

    @SerializedName("msg")
    private String messgae;

    @SerializedName("success")
    private boolean success;

    /**
     * Because this constructor removes the implicit no-argument one, Gson creates instances
     * without running it and sets fields straight from the JSON; absent keys stay 0, null or
     * false.
     */
    public Send_Number_follower(int followers, String messgae, boolean success) {
        this.followers = followers;
        this.messgae = messgae;
        this.success = success;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public String getMessgae() {
        return messgae;
    }

    public void setMessgae(String messgae) {
        this.messgae = messgae;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "Send_Number_follower{" +
                "followers=" + followers +
                ", messgae='" + messgae + '\'' +
                ", success=" + success +
                '}';
    }
}
