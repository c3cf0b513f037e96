/*
 * Maps four banner String values from a JSON reply, each left null when its key is absent; every
 * field is marked Expose, so all four stay mapped even when Gson is built to skip unexposed
 * fields.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResBannerPoem {
    /**
     * The Java names reverse their keys (banner_mode fills mode_banner and banner_parameter fills
     * parameter_banner), so search by the key when tracing JSON.
     */
    @Expose
    @SerializedName("banner_mode")
    private String mode_banner;
    @Expose
    @SerializedName("banner_parameter")
    private String parameter_banner;
    @Expose
    @SerializedName("banner_parameter2")
    private String parameter_banner2;
    @Expose
    @SerializedName("banner_adv")
    private String banner_adv;

    public String getBanner_adv() {
        return banner_adv;
    }

    public void setBanner_adv(String banner_adv) {
        this.banner_adv = banner_adv;
    }

    public String getMode_banner() {
        return mode_banner;
    }

    public void setMode_banner(String mode_banner) {
        this.mode_banner = mode_banner;
    }

    public String getParameter_banner() {
        return parameter_banner;
    }

    public void setParameter_banner(String parameter_banner) {
        this.parameter_banner = parameter_banner;
    }

    public String getParameter_banner2() {
        return parameter_banner2;
    }

    public void setParameter_banner2(String parameter_banner2) {
        this.parameter_banner2 = parameter_banner2;
    }
}
