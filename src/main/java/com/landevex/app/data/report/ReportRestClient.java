/*
 * Builds one shared Retrofit client for report requests and exposes event() to send a parameter
 * map as an Observable. getInstance creates the instance lazily from the application context; the
 * constructor sets up OkHttp with timeouts and two interceptors, then buildRetrofit joins gson and
 * that client to Constants.REPORT_HOST and creates the ReportApiService. buildRetrofit reads both
 * client and gson, so it can only run after they are set.
 */
package com.landevex.app.data.report;

import android.content.Context;

import com.landevex.app.common.Constants;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.net.interceptor.CommonInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReportRestClient {

    private ReportApiService apiService;
    private OkHttpClient client;
    private Retrofit retrofit;
    private Gson gson;
    /**
     * Set by the first getInstance call and handed back unchanged on every later call.
     */
    public static ReportRestClient instance;


    /**
     * The application context is stored, so the static instance does not hold on to an Activity;
     * later calls ignore their context argument and return the first instance.
     */
    public static ReportRestClient getInstance(Context context) {
        if (instance == null) {
            instance = new ReportRestClient(context.getApplicationContext());
        }
        return instance;
    }

    private ReportRestClient(Context context) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing for report requests.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Connect timeout is 30 seconds and read timeout 60; CommonInterceptor is an application
        // interceptor and runs once per call, while the logging interceptor is a network
        // interceptor and sees each request actually sent.
        client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(new CommonInterceptor(context))
            .addNetworkInterceptor(loggingInterceptor)
            .build();

        // Default Gson settings; buildRetrofit passes this instance to the converter, so it must
        // be assigned before that call.
        gson = new GsonBuilder().create();
        buildRetrofit();
    }

    /**
     * Public, so calling it again replaces retrofit and apiService with new objects built over the
     * same client and gson.
     */
    public void buildRetrofit() {
        retrofit = new Retrofit.Builder()
            .baseUrl(Constants.REPORT_HOST)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(client)
            .build();
        // event() goes through apiService, which stays null until this line has run.
        apiService = retrofit.create(ReportApiService.class);
    }

    /**
     * Returns the Observable without subscribing; with RxJavaCallAdapterFactory.create() nothing
     * is sent until a caller subscribes, and the request runs on the subscribing thread unless the
     * caller adds subscribeOn.
     */
    public Observable<EmptyDataEntity> event(Map<String, String> params) {
        return this.apiService.reportCall(params);
    }

    private void getMovie() {
        Retrofit movieRetrofit = new Retrofit.Builder().baseUrl("https://api.douban.com/v2/movie/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

        ReportApiService service = movieRetrofit.create(ReportApiService.class);
        Call<Object> call = service.getTopMovie(0, 10);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    private void getMoveRx() {
        Retrofit movieRetrofit = new Retrofit.Builder().baseUrl("https://api.douban.com/v2/movie/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

        ReportApiService service = movieRetrofit.create(ReportApiService.class);
        Observable<Object> call = service.getTopMovieRX(0, 10);

        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new rx.Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object object) {

                }
            });

        Action1<Object> consumer = new Action1<Object>() {

            @Override
            public void call(Object r) {

            }
        };

        service.getTopMovieRX(0, 10).subscribe(new Action1<Object>() {

            @Override
            public void call(Object s) {

            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {

            }
        }, new Action0() {

            @Override
            public void call() {

            }
        });
    }
}
