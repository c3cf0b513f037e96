package com.ixranix.ixranix_universal.Services;

import com.ixranix.ixranix_universal.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetroService for the ebook calls: getRetroService for buying an ebook, getApiRetroService for the
 * ebook list, which lives beside ebook/list/poems.
 */
public class RetrofitClient {

    public static RetroService getRetroService() {
        return create(BuildConfig.ApiKey_baseUrl_Apps);
    }

    public static RetroService getApiRetroService() {
        return create(BuildConfig.Apikey_BaseUrl_Api);
    }

    private static RetroService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetroService.class);
    }
}
