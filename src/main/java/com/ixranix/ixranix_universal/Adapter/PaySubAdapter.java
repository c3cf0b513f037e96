/*
 * Lists subscription plans and starts a ZarinPal payment when a plan card is tapped. A tap shows
 * that row's progress indicator, blocks further taps and posts the user and plan ids to the
 * backend through Retrofit. A successful reply saves its factor id to shared preferences and then
 * builds a payment request whose description reads that id back. The ZarinPal callback re-enables
 * taps, hides the tapped row's indicator, and either opens the gateway or shows a toast.
 */
package com.ixranix.ixranix_universal.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Model.StartReqPayModel;
import com.ixranix.ixranix_universal.Model.SubscribeModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.wang.avi.AVLoadingIndicatorView;
import com.zarinpal.ewallets.purchase.OnCallbackRequestPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaySubAdapter extends RecyclerView.Adapter<PaySubAdapter.paySubVH> {


    Context context;
    List<SubscribeModel> subscribeModels;
    /**
     * Last factor id read back from preferences by loadPayPref.
     */
    long factor_id;
    String user_id;
    /**
     * Row whose progress indicator the payment callback hides; set again on each accepted tap.
     */
    paySubVH old_holder;
    /**
     * Public flag set to true when the gateway intent is launched; nothing in this adapter resets
     * it.
     */
    public boolean back_status;
    /**
     * True when no payment is in progress; cleared by a tap and set back to true only inside the
     * ZarinPal callback.
     */
    boolean clickable = true;


    /**
     * Created in pRequest, so it is null until the first payment request is built.
     */
    AppPreferenceTools appPreferenceTools;

    public PaySubAdapter(List<SubscribeModel> subscribeModels, Context context, String user_id) {
        this.subscribeModels = subscribeModels;
        this.context = context;
        this.user_id = user_id;

    }

    @NonNull
    @Override
    public paySubVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_rec_pay_sub, parent, false);
        return new paySubVH(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final paySubVH holder, int position) {

        final SubscribeModel subscribeModel = subscribeModels.get(position);

        String title = subscribeModel.getTitle();
        String amount = subscribeModel.getAmount();
        final int id = subscribeModel.getId();


        holder.txtSub.setText(title);
        holder.amountSub.setText(amount);



        holder.cardSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Allows one request at a time: the flag is cleared before the network call and
                // restored by the payment callback.
                if (clickable) {
                    // Remembers this row so the asynchronous callback hides the indicator on the
                    // row that was tapped.
                    old_holder = holder;
                    holder.progress.show();
                    clickable=false;
                    sendInfoSub(id);

                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return subscribeModels.size();
    }

    public class paySubVH extends RecyclerView.ViewHolder {

        TextView txtSub;
        TextView amountSub;
        ImageView cardSub;
        AVLoadingIndicatorView progress;

        public paySubVH(@NonNull View itemView) {
            super(itemView);

            txtSub = itemView.findViewById(R.id.txtPaysub);
            amountSub = itemView.findViewById(R.id.amountPaysub);
            cardSub = itemView.findViewById(R.id.cardPaySub);
            progress = itemView.findViewById(R.id.progress_paySub);
        }
    }

    /**
     * Asks the backend to open an invoice for subId; the reply carries a factor id, a success flag
     * and the price that is passed on to ZarinPal.
     */
    private void sendInfoSub(int subId) {

        Retrofit retrofit = new Retrofit.
                Builder().
                baseUrl("https://backend.example/api/apps/universal/").
                addConverterFactory(GsonConverterFactory.create()).
                build();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type","application/json");

        RetroService retroService = retrofit.create(RetroService.class);

        // user_id comes from the constructor, not from AppPreferenceTools.
        Call<StartReqPayModel> s = retroService.sendReq_startPaySub(headers,user_id,subId);
        s.enqueue(new Callback<StartReqPayModel>() {
            @Override
            public void onResponse(@NonNull Call<StartReqPayModel> call, @NonNull Response<StartReqPayModel> response) {
                // Only a 2xx response with a parsed body goes on to read the fields.
                if (response.isSuccessful() && response.body() != null) {
                    long id = response.body().getFactor_id();
                    boolean success = response.body().isSuccess();
                    int price = response.body().getPrice();

                    if (success) {
                        // The factor id is saved before pRequest runs, because the payment
                        // description reads it back through loadPayPref.
                        savepayPref(id);
                        pRequest(price);

                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<StartReqPayModel> call, @NonNull Throwable t) {



            }
        });

    }

    /**
     * Stores the id under the key factor_id in the private saveFacSub preferences; apply writes to
     * disk asynchronously but updates the in-memory values at once, so the immediate read in
     * pRequest sees the new id.
     */
    private void savepayPref(long id) {
        final SharedPreferences preferences = context.getSharedPreferences("saveFacSub", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("factor_id", id);
        editor.apply();
    }

    /**
     * Builds the ZarinPal request from the price, the stored user phone and email, and the saved
     * factor id, then starts it; the result arrives in the listener below.
     */
    private void pRequest(int price) {

        final ZarinPal purchase = ZarinPal.getPurchase(context);
        PaymentRequest payment = ZarinPal.getPaymentRequest();
        appPreferenceTools = new AppPreferenceTools(context);

        payment.setMerchantID("YOUR_ZARINPAL_MERCHANT_ID");
        payment.setAmount(price);
        // The description combines the user id from preferences with the factor id just saved, so
        // user 42 with factor 1007 puts both numbers, each with its label, into the text.
        payment.setDescription(" شناسه کاربری: " + " " + appPreferenceTools.getUserId() + "   شماره فاکتور: " + " " + loadPayPref());
        payment.setCallbackURL("app://zarinpalpaymentsub_universal");
        payment.setMobile(appPreferenceTools.getUserPhone());
        payment.setEmail(appPreferenceTools.getUserEmail());


        purchase.startPayment(payment, new OnCallbackRequestPaymentListener() {
            @Override
            public void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent) {

                // Taps are re-enabled and the spinner stopped whatever the status turns out to be.
                clickable = true;
                old_holder.progress.hide();


                // Status 100 is the only value that launches the returned gateway intent; any
                // other status shows a long toast instead.
                if (status == 100) {
                    back_status = true;
                    context.startActivity(intent);

                } else {

                    Toast.makeText(context, "پرداخت شما متاسفانه با مشکل مواجه شد", Toast.LENGTH_LONG).show();
                }



            }
        });

    }

    /**
     * Reads the factor id back, defaulting to 0 when none was saved, and also caches it in
     * factor_id.
     */
    private long loadPayPref() {
        SharedPreferences preferences = context.getSharedPreferences("saveFacSub", Context.MODE_PRIVATE);
        factor_id = preferences.getLong("factor_id", 0);

        return factor_id;
    }

    /**
     * Empties the plan list passed to the constructor and tells RecyclerView the whole range is
     * gone. Removing index 0 size times clears it from the front: with size 3, three items go and
     * range 0 to 2 is notified. An empty list triggers no notification.
     */
    public void clear() {
        final int size = subscribeModels.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                subscribeModels.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }

}
