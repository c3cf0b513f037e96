/*
 * Gson target for a JSON answer that carries only a success flag; other keys are ignored.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Auth_EditPersonal {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
