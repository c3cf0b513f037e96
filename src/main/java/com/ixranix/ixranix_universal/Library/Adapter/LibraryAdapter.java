/*
 * Shows a list of ebooks from a list of LibraryModel items and runs the purchase flow for one of
 * them. onBindViewHolder fills each row with a Picasso-loaded cover, the author, the title and a
 * formatted price, and wires up three buttons: two open RecyclerPoem in ebook mode and one opens
 * showPopup. The popup's pay button calls startPay, which registers the purchase with the backend
 * through Retrofit. On success it stores the returned factor id with savepayPref and then calls
 * payRequest. payRequest reads that id back with loadPayPref and starts a ZarinPal payment for the
 * price the server returned.
 */
package com.ixranix.ixranix_universal.Library.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.LibraryModel;
import com.ixranix.ixranix_universal.Model.SuccessEbookModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Services.RetrofitClient;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import com.zarinpal.ewallets.purchase.OnCallbackRequestPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryViewHolder> {
    private Context context;
    private ArrayList<LibraryModel> model;
    private String profile_pic = null;
    /**
     * Reassigned on every bind and read later by startPay, so a purchase depends on at least one
     * row having been bound, which is always true once a row's buy button is tapped.
     */
    AppPreferenceTools appPreferenceTools;
    Cue cue;
    /**
     * Holds only the most recently built sheet; each showPopup call replaces it with a new
     * BottomSheetDialog.
     */
    private BottomSheetDialog dialog;


    public LibraryAdapter(Context context, ArrayList<LibraryModel> model) {
        this.context = context;
        this.model = model;
    }

    @NonNull
    @Override
    public LibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rec_library, parent, false);
        return new LibraryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryViewHolder holder, int position) {
        LibraryModel models = model.get(position);
        appPreferenceTools = new AppPreferenceTools(context);
        cue = new Cue();
        profile_pic = models.getThumbail_pic();
        // Any thumbnail path that is null or shorter than 8 characters is replaced with the
        // bundled logo path before it is appended to the host URL.
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }
        Uri uri = Uri.parse("https://app-host.example/" + profile_pic);
        Picasso.get().load(uri).fit().into(holder.img_book);
        holder.txt_poetName.setText(models.getAuthor());
        holder.txt_bookName.setText(models.getTitle());

        // Integer division drops the last digit before formatting, for example 125000 becomes
        // 12500 and then "12,500", and 12345 becomes 1234 and then "1,234".
        String pricetomnan = String.valueOf(models.getPrice() / 10);
        BigDecimal price = new BigDecimal(pricetomnan.replaceAll(",", ""));
        String num = formatNumber(Double.parseDouble(price.toString()));
        holder.txt_bookPay.setText("قیمت: " + num + " تومان ");
        // The show button and the whole card start the same activity with identical extras, so
        // both tap targets behave the same way.
        holder.btn_showBook.setOnClickListener(view -> {
            Intent intent = new Intent(context, RecyclerPoem.class);
            intent.putExtra("gid", models.getGrouping_id());
            intent.putExtra("mode", "ebook");
            intent.putExtra("mode_sher", "ebook");
            context.startActivity(intent);
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RecyclerPoem.class);
                intent.putExtra("gid", models.getGrouping_id());
                intent.putExtra("mode", "ebook");
                intent.putExtra("mode_sher", "ebook");
                context.startActivity(intent);
            }
        });
        // Passes the raw model values, and showPopup repeats the logo fallback and the price
        // division on them itself.
        holder.btn_buyBook.setOnClickListener(view -> {
            showPopup(models.getThumbail_pic(), models.getTitle()
                    , models.getAuthor(), models.getPoemNum(), models.getSabkNum(), models.getDesc(), models.getPrice(), models.getGrouping_id());
        });


    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets text, images
     * and listeners.
     */
    public class LibraryViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView txt_bookName, txt_bookPay, txt_poetName;
        ImageView img_book;
        TextView btn_buyBook, btn_showBook;
        ConstraintLayout constraintLayout;

        public LibraryViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_bookName = itemView.findViewById(R.id.txt_library_book_name);
            txt_bookPay = itemView.findViewById(R.id.txt_library_book_payment);
            txt_poetName = itemView.findViewById(R.id.txt_library_book_poet);
            btn_buyBook = itemView.findViewById(R.id.btn_library_buy_book);
            btn_showBook = itemView.findViewById(R.id.btn_library_show_book);
            img_book = itemView.findViewById(R.id.img_library_book);
            constraintLayout = itemView.findViewById(R.id.rec_mainLayout);
            cardView = itemView.findViewById(R.id.cardViewEbook);
        }
    }


    /**
     * Builds a new bottom sheet each time it is called, fills it with the same cover and price
     * rules as the list row plus the poem count, style count and description, and links its pay
     * button to startPay with this book's group id.
     */
    public void showPopup(String dp_book, String title, String poet, int poems, int sabk
            , String desc, int price, String gid) {

        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);

        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.layout_ebook_pay, null);
        ImageView img_desc = bottomSheetView.findViewById(R.id.img_ebook_desc);
        TextView btn_payEbook = bottomSheetView.findViewById(R.id.btn_pey_ebook);
        AVLoadingIndicatorView progressPay = bottomSheetView.findViewById(R.id.progress_pay_ebook);
        TextView txt_name = bottomSheetView.findViewById(R.id.name_ebook);
        TextView txt_poet = bottomSheetView.findViewById(R.id.poet_ebook);
        TextView txt_poems = bottomSheetView.findViewById(R.id.poems_ebook);
        TextView txt_sabk = bottomSheetView.findViewById(R.id.sabk_ebook);
        TextView txt_price = bottomSheetView.findViewById(R.id.price_ebook);
        TextView txt_desc = bottomSheetView.findViewById(R.id.desc_ebook);
        if (dp_book == null || dp_book.length() < 8) {
            dp_book = "images/icons/ixranix_logo_orange.png";
        }
        Uri uri = Uri.parse("https://app-host.example/" + dp_book);
        Picasso.get().load(uri).fit().into(img_desc);
        txt_name.setText(title);
        txt_poet.setText(poet);
        txt_poems.setText("" + poems);
        txt_sabk.setText("" + sabk);
        txt_desc.setText(desc);

        String pricetomnan = String.valueOf(price / 10);
        BigDecimal priceValue = new BigDecimal(pricetomnan.replaceAll(",", ""));
        String num = formatNumber(Double.parseDouble(priceValue.toString()));
        txt_price.setText("قیمت: " + num + " تومان ");


        btn_payEbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pay button is hidden and the spinner shown before the network call starts,
                // so the button cannot be tapped again while the registration is pending.
                btn_payEbook.setVisibility(View.INVISIBLE);
                progressPay.setVisibility(View.VISIBLE);
                startPay(gid, progressPay);
            }
        });


        // requireNonNull throws if the dialog has no window. A transparent window background means
        // only the inflated layout's own background is drawn.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }

    /**
     * Sends the current user id and the group id to the backend, then either continues to the
     * payment gateway or shows the server's message, depending on the success flag in the response
     * body.
     */
    private void startPay(String gid, AVLoadingIndicatorView progressPay) {
        Log.i("loggggg", "startPay: " + gid);
        Call<SuccessEbookModel> call = RetrofitClient.getRetroService().registerPayEbook(appPreferenceTools.getUserId(), gid);
        call.enqueue(new Callback<SuccessEbookModel>() {
            @Override
            public void onResponse(Call<SuccessEbookModel> call, Response<SuccessEbookModel> response) {
                // A response that is not successful, or that has no body, takes neither branch, so
                // no further action is taken.
                if (response.isSuccessful() && response.body() != null) {
                    long factor_id = response.body().getFactor_id();
                    boolean isRegistered = response.body().isSuccess();
                    int price_ebook = response.body().getPrice();
                    Log.i("loggggg", "startPay: " + isRegistered + "--" + factor_id);
                    if (isRegistered) {
                        // Saving must come first, because payRequest reads the factor id back
                        // through loadPayPref to build the payment description.
                        savepayPref(factor_id);
                        payRequest(price_ebook);
                        progressPay.setVisibility(View.GONE);
                    } else {
                        // Written with its full name so it does not clash with the imported
                        // project Cue class, which is the type of the field cue.
                        com.fxn.cue.Cue.init()
                                .with(context)
                                .setMessage(response.body().getMsg())
                                .setGravity(Gravity.BOTTOM)
                                .setDuration(Duration.LONG)
                                .setBorderWidth(5)
                                .setCornerRadius(10)
                                .setPadding(10)
                                .setTextSize(16)
                                .setType(Type.DANGER)
                                .show();
                        progressPay.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<SuccessEbookModel> call, Throwable t) {
                Log.i("loggggg", "" + t.getMessage());
                progressPay.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Rounds to a whole number and groups thousands with the locale's separator, for example
     * 1234567.0 becomes "1,234,567".
     */
    private String formatNumber(double num) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(num);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the loadPayPref call that runs right after already sees the new value.
     */
    private void savepayPref(long factor_id) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("dataPayEbook",
                Context.MODE_PRIVATE).edit();
        preferences.putLong("factor_id", factor_id);
        preferences.apply();
    }

    private long loadPayPref() {
        SharedPreferences preferences = context.getSharedPreferences("dataPayEbook",
                Context.MODE_PRIVATE);
        // Returns 0 when no factor id has been stored yet.
        return preferences.getLong("factor_id", 0);
    }

    /**
     * Builds a ZarinPal request from the server-supplied price and from the user's id, phone and
     * email, plus the stored factor id. It then opens the gateway when the request is accepted.
     */
    private void payRequest(int price) {
        ZarinPal purchase = ZarinPal.getPurchase(context);
        PaymentRequest payment = ZarinPal.getPaymentRequest();
        AppPreferenceTools appPreferenceTools = new AppPreferenceTools(context);
        payment.setMerchantID("YOUR_ZARINPAL_MERCHANT_ID");
        // The amount sent is the server price divided by 10 with integer division, the same
        // conversion used for the displayed price.
        payment.setAmount(price / 10);
        payment.setDescription(" شناسه کاربری:  " + appPreferenceTools.getUserId() + "  شماره فاکتور " + loadPayPref());
        payment.setCallbackURL("app://zarinpalpaymentlibrary_universal");
        payment.setMobile(appPreferenceTools.getUserPhone());
        payment.setEmail(appPreferenceTools.getUserEmail());


        purchase.startPayment(payment, new OnCallbackRequestPaymentListener() {
            @Override
            public void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri
                    , Intent intent) {
                // Only status 100 opens the returned gateway intent; any other status shows a
                // failure toast.
                if (status == 100) {
                    Log.i("payy2", "SEND REQUEST for payment ");
                    context.startActivity(intent);
                } else {
                    Log.i("payE1", "Failed ");
                    Toast.makeText(context, "پرداخت شما متاسفانه با مشکل مواجه شد", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


}
