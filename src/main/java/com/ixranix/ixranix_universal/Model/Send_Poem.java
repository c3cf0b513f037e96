/*
 * Gson reads a success flag and the integer poem_id. When the poem_id key is absent, the value
 * stays 0.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Send_Poem {
    @SerializedName("success")
    private boolean success;
    @SerializedName("poem_id")
    private int poem_id;

    public boolean isSuccess() {
        return success;
    }

    public int getPoem_id() {
        return poem_id;
    }
}
