package com.landevex.app.data.report;

import android.content.Context;

import com.landevex.app.common.Constants;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.net.interceptor.CommonInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.a.a_2;
import okhttp3.y;

import retrofit2.adapter.rxjava.d;
import retrofit2.b_2;
import retrofit2.l;
import retrofit2.m;

import rx.c.b;
import rx.g_2;
import rx.h.c;

/**
 * The constructor is private, so getInstance is the only way to obtain a client.
 */
public class ReportRestClient {

    private ReportApiService apiService;
    private y client;
    private m retrofit;
    private Gson gson;
    /**
     * This is created on the first getInstance call and then reused for the life of the process.
     */
    public static ReportRestClient instance;


    public static ReportRestClient getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the static instance never holds an Activity
            // or other short-lived context. Later callers' contexts are ignored.
            instance = new ReportRestClient(context.getApplicationContext());
        }
        return instance;
    }

    private ReportRestClient(Context context) {

        a_2 loggingInterceptor = new a_2();
        loggingInterceptor.a(a_2.a_3.BODY);

        client = new y.a_2()
            .a(30, TimeUnit.SECONDS)
            .b(60, TimeUnit.SECONDS)
            .a(new CommonInterceptor(context))
            .b(loggingInterceptor)
            .c();

        gson = new GsonBuilder().j();
        // buildRetrofit reads client and gson, so it must run after both are assigned.
        buildRetrofit();
    }

    /**
     * This rebuilds retrofit and apiService from the current client and gson. event always uses
     * the apiService built last.
     */
    public void buildRetrofit() {
        retrofit = new m.a_2()
            .a(Constants.REPORT_HOST)
            .a(retrofit2.a.a.a_2.a(gson))
            .a(d.a())
            .a(client)
            .a();
        apiService = retrofit.a(ReportApiService.class);
    }

    public g_2<EmptyDataEntity> event(Map<String, String> params) {
        return this.apiService.reportCall(params);
    }

    private void getMovie() {
        m movieRetrofit = new m.a_2().a("https://api.douban.com/v2/movie/")
            .a(retrofit2.a.a.a_2.a())
            .a();

        ReportApiService service = movieRetrofit.a(ReportApiService.class);
        b_2<Object> call = service.getTopMovie(0, 10);
        call.a(new retrofit2.d<Object>() {
            @Override
            public void a(b_2<Object> call, l<Object> response) {

            }

            @Override
            public void a(b_2<Object> call, Throwable t) {

            }
        });
    }

    private void getMoveRx() {
        m movieRetrofit = new m.a_2().a("https://api.douban.com/v2/movie/")
            .a(retrofit2.a.a.a_2.a())
            .a();

        ReportApiService service = movieRetrofit.a(ReportApiService.class);
        g_2<Object> call = service.getTopMovieRX(0, 10);

        call.d(c.e())
            .a(rx.a.b.a_2.a())
            .b(new rx.m<Object>() {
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

        rx.c.c<Object> consumer = new rx.c.c<Object>() {

            @Override
            public void a(Object r) {

            }
        };

        service.getTopMovieRX(0, 10).b(new rx.c.c<Object>() {

            @Override
            public void a(Object s) {

            }
        }, new rx.c.c<Throwable>() {

            @Override
            public void a(Throwable throwable) {

            }
        }, new b() {

            @Override
            public void a() {

            }
        });
    }
}
