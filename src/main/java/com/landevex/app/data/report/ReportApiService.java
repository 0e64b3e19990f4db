package com.landevex.app.data.report;

import com.landevex.app.data.entity.EmptyDataEntity;

import java.util.Map;

import retrofit2.b.f;
import retrofit2.b.t;
import retrofit2.b.u;
import retrofit2.b_2;

import rx.g_2;

/**
 * Paths are relative to the base URL of the Retrofit instance that creates this service.
 * ReportRestClient uses Constants.REPORT_HOST.
 */
public interface ReportApiService {

    /**
     * 上报
     */
    @f(a = "analysis/log")
    g_2<EmptyDataEntity> reportCall(@u Map<String, String> param);

    /**
     * getTopMovie and getTopMovieRX share a path and differ only in their return type.
     */
    @f(a = "top250")
    b_2<Object> getTopMovie(@t(a = "start") int start, @t(a = "count") int count);

    @f(a = "top250")
    g_2<Object> getTopMovieRX(@t(a = "start") int start, @t(a = "count") int count);
}
