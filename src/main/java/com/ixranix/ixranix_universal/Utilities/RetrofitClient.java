package com.ixranix.ixranix_universal.Utilities;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the shop calls (api_shop/...), on the host the other shop calls use. The RxJava 3
 * adapter serves getSellHistory, which returns an Observable.
 */
public class RetrofitClient {

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl("https://shop.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }
}
