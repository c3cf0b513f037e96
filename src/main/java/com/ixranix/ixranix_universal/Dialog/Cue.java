/*
 * Turns short message keys into user-facing Persian text and shows it as a cue at the bottom of
 * the screen through the com.fxn.cue library. Both methods follow the same path: a switch swaps a
 * known key for its text, then a fixed chain of style settings displays it. The cue method styles
 * messages as DANGER for errors, while info uses INFO for confirmations and notices. A key the
 * switch does not match is shown exactly as passed, and no state carries over between calls.
 */
package com.ixranix.ixranix_universal.Dialog;

import android.content.Context;
import android.view.Gravity;

import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

public class Cue {

    String msg="";
    /**
     * The parameter is reassigned to the text for a known key. For example, "wrong_pass" becomes
     * the minimum-length password message, while any other string reaches the display step
     * unchanged. Because this is a switch on a String, a null msg throws NullPointerException.
     */
    public void cue(Context context, String msg) {
        // Labels are matched exactly, including letter case, so "Wrong_login" would miss the first
        // case and be displayed raw.
        switch (msg) {
            case "wrong_login":
                msg ="اطلاعات به درستی وارد نشده است";
                break;

            case "login_mobile":
                msg ="شماره موبایل خود را وارد کنید";
                break;

            case "login_pass":
                msg ="رمز خود را وارد کنید";
                break;

            case "wrong_signup":
                msg ="طول شماره موبایل بایستی یازده کاراکتر باشد";
                break;

            case "wrong_Nosignup":
                msg ="شما قبلا ثبت نام نکرده اید";
                break;

            case "not_connection":
                msg ="اینترنت خود را متصل نمایید";
                break;

            case "wrong_verify":
                msg ="کد تایید به درستی وارد نشده است";
                break;

            case "wrong_code":
                msg ="کد وارد شده معتبر نمی باشد";
                break;

            case "expired":
                msg ="این کد منقضی شده است مجددا تلاش کنید";
                break;

            case "wrong_pass":
                msg ="رمز عبور حداقل 4 رقم باید باشد";
                break;

            case "wrong_samePass":
                msg ="رمز عبور و تکرار آن باید یکسان باشند";
                break;

            case "failed":
                msg ="عملیات با خطا مواجه شد";
                break;

            case "login_successfull":
                msg ="رمز عبور شما تغییر کرد";
                break;

            case "pay":
                msg ="برای استفاده از تمامی امکانات باید وارد حساب کاربری شوید";
                break;

            case "notFollowed":
                msg ="شما شاعری را دنبال نکرده اید";
                break;

            case "ManagePoemFalse":
                msg ="این نام از قبل وجود دارد";
                break;

            case "wrong_server":
                msg ="خطا در ارتباط با سرور";
                break;

            case "null_Search":
                msg ="متن جستجو نباید خالی باشد";
                break;

            case "notFree":
                msg ="برای دسترسی به تمامی قسمت ها باید این دوره را خریداری نمایید";
                break;

            case "notConnected":
                msg ="اتصال اینترنت خود را چک کنید";
                break;

            case "Download_NotComplete":
                msg ="دانلود با مشکل مواجه شد";
                break;

            case "notSucPay":
                msg ="برای استفاده آفلاین شما باید اشتراک خریداری نمایید";
                break;

            case "NotLoadPay":
                msg ="لطفا اینترنت خود را روشن و مجددا تلاش نمایید";
                break;

            case "NotSendPoem":
                msg ="ارسال شعر با خطا مواجهه شد";
                break;

            case "payEbook":
                msg ="برای استفاده از تمامی اشعار باید آن را خریداری نمایید";
                break;

            case "payEbookBefore":
                msg ="شما این کتاب را از قبل خریداری کرده اید";
                break;
        }
        // A new cue is built on every call with fixed styling: bottom gravity, long duration,
        // border 5, corner radius 10, padding 10, text size 16 and type DANGER. The fully
        // qualified library name is needed because this class is also called Cue.
        com.fxn.cue.Cue.init().with(context).setMessage(msg).setGravity(Gravity.BOTTOM).setDuration(Duration.LONG).setBorderWidth(5)
                .setCornerRadius(10).setPadding(10).setTextSize(16).setType(Type.DANGER).show();
    }
    /**
     * Follows the same lookup-then-show flow as cue, but for positive or neutral notices. Its keys
     * are separate from cue's, so an error key passed here is not translated and appears on screen
     * as the raw key.
     */
    public void info(Context context, String msg) {
        switch (msg) {
            case "AddLike":
                msg ="به لیست علاقه مندی ها اضافه شد";
                break;

            case "RemoveLike":
                msg ="از لیست علاقه مندی ها حذف شد";
                break;

            case "activate":
                msg ="این گزینه بزودی فعال میگردد";
                break;

            case "ManagePoem":
                msg ="این شعر به دفتر جلسات شما افزوده شد";
                break;

            case "Download_Complete":
                msg ="دانلود با موفقیت انجام شد";
                break;

            case "Downloading":
                msg ="در حال دانلود ...";
                break;

            case "existsName":
                msg ="این سبک قبلا دانلود شده است";
                break;

            case "existsNameMaddah":
                msg ="این فایل قبلا دانلود شده است";
                break;

            case "foundInCart":
                msg ="این محصول در سبد خرید موجود می باشد";
                break;

            case "resComment":
                msg ="پیام شما با موفقیت ارسال گردید";
                break;
        }

        // Uses the same styling as cue except for Type.INFO. The two chains are written out
        // separately, so changing a setting in one method does not change the other.
        com.fxn.cue.Cue.init().with(context).setMessage(msg).setGravity(Gravity.BOTTOM).setDuration(Duration.LONG).setBorderWidth(5)
                .setCornerRadius(10).setPadding(10).setTextSize(16).setType(Type.INFO).show();
    }
}
