/*
 * Collects a buyer's shipping details, registers the order with the backend and hands the returned
 * total to the ZarinPal gateway. On creation the province list is fetched into the first spinner.
 * Picking a province reloads the second spinner with that province's cities, and the chosen ids
 * are kept in ostan and city. Pressing the pay button validates the form, then sendData posts the
 * order and, if the order is accepted, payRequest starts the payment. The activity also passes its
 * launch intent's data to ZarinPal verification, which stores a subscription in preferences when
 * the payment succeeded.
 */
package com.ixranix.ixranix_universal.MainActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.MainActivity.Adapter.Spinner1Adapater;
import com.ixranix.ixranix_universal.MainActivity.Adapter.Spinner2Adapter;
import com.ixranix.ixranix_universal.Model.InfoCartModel;
import com.ixranix.ixranix_universal.Model.Spinner1Model;
import com.ixranix.ixranix_universal.Model.Spinner2Model;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.ixranix.ixranix_universal.Utilities.RetrofitClient;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.zarinpal.ewallets.purchase.OnCallbackRequestPaymentListener;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContinueSaleActivity extends AppCompatActivity {


    private Spinner1Adapater adapter;
    private Spinner2Adapter adapter2;
    /**
     * The activity owns these backing lists and shares them with the adapters, so the callbacks
     * change them in place and then notify the adapter rather than replacing them.
     */
    private ArrayList<Spinner1Model> list1 = new ArrayList<>();
    private ArrayList<Spinner2Model> list2 = new ArrayList<>();
    RetroService retroService;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.toolbar2) Toolbar toolbar2;
    @BindView(R.id.edt_inputName) TextInputEditText edtInputName;
    @BindView(R.id.txt_inputName) TextInputLayout txtInputName;
    @BindView(R.id.edt_inputMobile) TextInputEditText edtInputMobile;
    @BindView(R.id.txt_inputMobile) TextInputLayout txtInputMobile;
    @BindView(R.id.edt_inputAddress) TextInputEditText edtInputAddress;
    @BindView(R.id.txt_inputAddress) TextInputLayout txtInputAddress;
    @BindView(R.id.edt_inputCodePosti) TextInputEditText edtInputCodePosti;
    @BindView(R.id.txt_inputCodePosti) TextInputLayout txtInputCodePosti;
    @BindView(R.id.btn_paySale) TextView btnPaySale;
    @BindView(R.id.edt_inputNote) TextInputEditText edtInputNote;
    @BindView(R.id.progress_payy) AVLoadingIndicatorView progressPayy;
    /**
     * validateField copies the form values out of the inputs into these fields, and the pay
     * button's click handler reads them. ostan and city hold the ids of the selected province and
     * city.
     */
    String name , mobile,address,code , note;
    int ostan,city;
    /**
     * Set true when the verification callback runs and when the gateway accepts a payment request.
     */
    public boolean back_status;
    AppPreferenceTools appPreferenceTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appPreferenceTools = new AppPreferenceTools(this);

        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_continue_sale);
        ButterKnife.bind(this);
        // The service must exist before setData1 runs at the end of onCreate and before any
        // spinner selection triggers setData2.
        retroService = RetrofitClient.getRetrofit().create(RetroService.class);
        adapter = new Spinner1Adapater(ContinueSaleActivity.this , list1);
        spinner1.setAdapter(adapter);
        adapter2 = new Spinner2Adapter(ContinueSaleActivity.this , list2);
        spinner2.setAdapter(adapter2);

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the province id and refetches its cities. For example, selecting the item
                // with id 8 calls setData2(8), which empties the city list until the reply
                // arrives.
                Spinner1Model spinner1Model = (Spinner1Model)parent.getItemAtPosition(position);
               int value = spinner1Model.getId();
                ostan = spinner1Model.getId();
                setData2(value);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each city pick overwrites city, and setData2 also sets it directly after a
                // reload.
                Spinner2Model spinner2Model = (Spinner2Model)parent.getItemAtPosition(position);
                city = spinner2Model.getId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnPaySale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress indicator is shown only after validation passes. sendData's failure
                // path and both branches of the payment callback hide it again.
                if (validateField()) {
                    progressPayy.setVisibility(View.VISIBLE);
                    sendData(name , mobile , address , code , ostan ,city , note);

                }
            }
        });

        // The data URI of the launching intent goes to ZarinPal verification. payRequest sets the
        // callback URL that is passed to the gateway.
        Uri data = getIntent().getData();
        ZarinPal purchase = ZarinPal.getPurchase(this);

        purchase.verificationPayment(data, new OnCallbackVerificationPaymentListener() {
            @Override
            public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest) {
             back_status =true;
                if (isPaymentSuccess) {

                        // On success the subscription flag is stored with the current time in
                        // milliseconds, and the stored identifier is replaced by an empty string.
                        appPreferenceTools = new AppPreferenceTools(getApplicationContext());
                        appPreferenceTools.setSubscription(true,new Date().getTime());
                        Toast.makeText(getApplicationContext(), "پرداخت شما با موفقیت صورت گرفت ", Toast.LENGTH_SHORT).show();
                        appPreferenceTools.saveIdentifier("");
                    } else {
                        Toast.makeText(getApplicationContext(), "متاسفانه پرداخت شما با اشکال مواجه شد", Toast.LENGTH_SHORT).show();
                    }
                }



        });

        // Provinces are fetched last, so the listeners and adapters above are already in place
        // when the reply fills list1.
        setData1();
    }
    private void setData1() {
        // Each returned province is copied into list1 as a new model carrying only its name and
        // id, then the spinner adapter is refreshed. An unsuccessful reply or an empty body leaves
        // the list untouched.
        Call<List<Spinner1Model>> call = retroService.getSpinner1();
        call.enqueue(new Callback<List<Spinner1Model>>() {
            @Override
            public void onResponse(Call<List<Spinner1Model>> call, Response<List<Spinner1Model>> response) {
                if (response.isSuccessful() && response.body() != null) {


                    for (Spinner1Model item : response.body()) {
                        list1.add(new Spinner1Model(item.getName() , item.getId()));

                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<List<Spinner1Model>> call, Throwable t) {
            }
        });
    }
    /**
     * list2 is cleared and the adapter notified before the request is queued, so the city spinner
     * empties at once and a city from the previous province cannot be picked while the reply is
     * pending.
     */
    private void setData2(int i) {
        Call<List<Spinner2Model>> call = retroService.getSpinner2(i);
        list2.clear();
        adapter2.notifyDataSetChanged();
        // Until the new province's cities arrive no city is chosen, so the last province's city
        // is not sent.
        city = 0;
        call.enqueue(new Callback<List<Spinner2Model>>() {
            @Override
            public void onResponse(Call<List<Spinner2Model>> call, Response<List<Spinner2Model>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (Spinner2Model item : response.body()) {
                        list2.add(new Spinner2Model(item.getCity_name() , item.getId()));
                    }
                    adapter2.notifyDataSetChanged();
                    // The spinner may keep its position through the reload without a selection
                    // event, so the first city is selected and taken here.
                    if (!list2.isEmpty()) {
                        spinner2.setSelection(0);
                        city = list2.get(0).getId();
                    }

                }
            }
            @Override
            public void onFailure(Call<List<Spinner2Model>> call, Throwable t) {
            }
        });
    }
    /**
     * Posts the order with the user id and identifier from preferences, the form values, and the
     * selected province and city ids. The fixed "zp" and the empty string fill their parameter
     * slots as given.
     */
    public void sendData( String name , String mobile ,  String address , String code , int ostan , int city , String note) {


        Call<InfoCartModel> call = retroService.sendInfoCart("zp", appPreferenceTools.getUserId(), appPreferenceTools.getIdentifier(),
                                                        name , mobile , "" , code,  ostan , city , address , note);
        call.enqueue(new Callback<InfoCartModel>() {
            @Override
            public void onResponse(Call<InfoCartModel> call, Response<InfoCartModel> response) {
                // Only a successful HTTP reply whose body reports success moves on to payRequest
                // with the returned total. The return keeps the failure handling below from
                // running.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                payRequest(response.body().getPay_info().getTotal_amont());
                        Log.i("tagggg", "onResponse: ");
                        return;
                    }

                }
                // Any other reply is routed through onFailure, so the indicator is hidden and the
                // error toast shown. For example, HTTP 200 with success false yields the message
                // "order not accepted, HTTP 200".
                onFailure(call, new IOException("order not accepted, HTTP " + response.code()));
            }
            @Override
            public void onFailure(Call<InfoCartModel> call, Throwable t) {
            Log.i("taggg", "onFailure: " + t.getMessage());
                progressPayy.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "پرداخت شما متاسفانه با مشکل مواجه شد" , Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Builds a ZarinPal payment request for the given total, with the user's id in the description
     * and the stored phone and email, and starts it. The callback either opens the gateway intent
     * or reports failure.
     */
    private void payRequest(int amount) {
        final ZarinPal purchase = ZarinPal.getPurchase(this);

        PaymentRequest payment = ZarinPal.getPaymentRequest();

        appPreferenceTools = new AppPreferenceTools(ContinueSaleActivity.this );

        Log.i("payment", "Start payment" + amount);
        payment.setMerchantID("YOUR_ZARINPAL_MERCHANT_ID");
        // Integer division truncates, so a total of 125005 becomes 12500.
        payment.setAmount(amount/10);
        payment.setDescription(" شناسه کاربری:  " + appPreferenceTools.getUserId() + "   شماره فاکتور:  ");
        payment.setCallbackURL("app://zarinpalpaymentcart_universal");
        payment.setMobile(appPreferenceTools.getUserPhone());
        payment.setEmail(appPreferenceTools.getUserEmail());
        purchase.startPayment(payment, new OnCallbackRequestPaymentListener() {
            @Override
            public void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent) {
                // Only status 100 launches the returned intent. Any other status hides the
                // indicator and shows the failure toast.
                if (status == 100) {
                    back_status =true;
                    Log.i("payy2", "SEND REQUEST for payment ");
                    progressPayy.setVisibility(View.GONE);
                   startActivity(intent);

                } else {
                    Log.i("payE1", "Failed ");
                    progressPayy.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "پرداخت شما متاسفانه با مشکل مواجه شد" , Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Copies every input into the fields, then checks name, mobile and address in that order. The
     * first empty one gets the error and the other layouts are cleared. Postal code and note are
     * never required. For example, with name and mobile filled and address empty, the address
     * error is shown, the postal code error is cleared and false is returned.
     */
    private boolean validateField() {
        name = edtInputName.getText().toString();
        mobile = edtInputMobile.getText().toString();
        address = edtInputAddress.getText().toString();
        code = edtInputCodePosti.getText().toString();
        note = edtInputNote.getText().toString();

        if (name.isEmpty()) {
            txtInputName.setError(getResources().getString(R.string.empty_field));
            txtInputMobile.setError(null);
            txtInputAddress.setError(null);
            txtInputCodePosti.setError(null);
            return false;
        }
        else
        {
            if (mobile.isEmpty()) {
                txtInputName.setError(null);
                txtInputMobile.setError(getResources().getString(R.string.empty_field));
                txtInputAddress.setError(null);
                txtInputCodePosti.setError(null);
                return false;
            }
            else
            {
                if (address.isEmpty()) {
                    txtInputName.setError(null);
                    txtInputMobile.setError(null);
                    txtInputAddress.setError(getResources().getString(R.string.empty_field));
                    txtInputCodePosti.setError(null);
                    return false;
                }
                else{
                    txtInputName.setError(null);
                    txtInputMobile.setError(null);
                    txtInputAddress.setError(null);
                    txtInputCodePosti.setError(null);

                    return true;
                }
            }
        }
    }

}
