/*
 * Base for OkHttp interceptors that rewrite a request's parameters. It gathers the query (for GET)
 * or the form fields (for any other method) into one map and lets a subclass edit that map. It
 * then writes the map back, as the query or as a new form body. Subclasses hook in through
 * onRequest for headers and onPrepareParameters for values; intercept is final, so this order is
 * fixed.
 */
package com.landevex.app.data.net.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ParameterInterceptor implements Interceptor {

    protected void onRequest(Request.Builder builder) {
    }

    protected abstract void onPrepareParameters(Map<String, String> parameters);

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        onRequest(builder);
        Request request = builder.build();
        HttpUrl.Builder urlBuilder =
                request.url().newBuilder().scheme(request.url().scheme()).host(request.url().host());
        boolean isGet = request.method().equalsIgnoreCase("get");
        Map<String, String> parameters = new HashMap<>();
        if (isGet) {
            HttpUrl url = request.url();
            for (int i = 0; i < url.querySize(); i++) {
                String value = url.queryParameterValue(i);
                // A repeated query name keeps only its last value, and a name without a value
                // becomes an empty string.
                parameters.put(url.queryParameterName(i), value != null ? value : "");
            }
        } else {
            putPostParameters(request.body(), parameters);
        }
        onPrepareParameters(parameters);
        Set<String> set = parameters.keySet();
        // HashMap order is unspecified, so parameters may come out in a different order than they
        // went in.
        String[] keys = set.toArray(new String[0]);
        RequestBody body;
        if (isGet) {
            // setQueryParameter replaces every existing value of the name, so the map's value is
            // the only one sent.
            for (String key : keys) {
                urlBuilder.setQueryParameter(key, parameters.get(key));
            }
            body = request.body();
        } else {
            // The original body is replaced. A body that is not a FormBody adds no fields and is
            // dropped.
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (String key : keys) {
                formBuilder.add(key, parameters.get(key));
            }
            body = formBuilder.build();
        }
        Request.Builder newBuilder =
                request.newBuilder().method(request.method(), body).url(urlBuilder.build());
        return chain.proceed(newBuilder.build());
    }

    private void putPostParameters(RequestBody body, Map<String, String> target) {
        if (!(body instanceof FormBody)) {
            return;
        }

        FormBody formBody = (FormBody) body; //k=v
        for (int i = 0; i < formBody.size(); i++) {
            target.put(formBody.encodedName(i), formBody.value(i));
        }
    }
}
