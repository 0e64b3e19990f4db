/*
 * Retrofit interface: reportCall sends a query-map GET to analysis/log and returns an RxJava
 * Observable, while the two top250 methods fetch the same path with start and count, one as a Call
 * and one as an Observable.
 */
package com.landevex.app.data.report;

import com.landevex.app.data.entity.EmptyDataEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ReportApiService {

    /**
     * 上报
     */
    @GET("analysis/log")
    Observable<EmptyDataEntity> reportCall(@QueryMap Map<String, String> param);

    @GET("top250")
    Call<Object> getTopMovie(@Query("start") int start, @Query("count") int count);

    @GET("top250")
    Observable<Object> getTopMovieRX(@Query("start") int start, @Query("count") int count);
}
