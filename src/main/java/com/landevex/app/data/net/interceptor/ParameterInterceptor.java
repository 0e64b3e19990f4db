package com.landevex.app.data.net.interceptor;

import com.landevex.app.common.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.r;
import okhttp3.u;
import okhttp3.v;

/**
 * Reads a request's parameters into one map, lets the subclass change it, then writes the map back
 * into the request.
 */
public abstract class ParameterInterceptor implements v {

    /**
     * Runs before parameters are read; the default does nothing.
     */
    protected void onRequest(ab.a_2 builder) {
    }

    protected abstract void onPrepareParameters(Map<String, String> parameters);

    /**
     * final, so every subclass goes through the same order: read, prepare, rewrite.
     */
    @Override
    public final ad intercept(v.a_2 chain) throws IOException {
        ab.a_2 builder = chain.a().f();
        onRequest(builder);
        ab request = builder.d();
        u.a_2 urlBuilder =
                request.a().u().a(request.a().c()).f(request.a().i());
        // The method check ignores case. Every method other than GET is rebuilt as a form body.
        boolean isGet = request.b().equalsIgnoreCase("get");
        // HashMap keeps no key order, so parameters may be written back in a different order than
        // they arrived.
        Map<String, String> parameters = new HashMap<>();
        if (isGet) {
            putQueryParameters(request.a().p(), parameters);
        } else {
            putPostParameters(request.d(), parameters);
        }
        onPrepareParameters(parameters);
        Set<String> set = parameters.keySet();
        String[] keys = set.toArray(new String[0]);
        ac body;
        if (isGet) {
            for (String key : keys) {
                urlBuilder.c(key, parameters.get(key));
            }
            body = request.d();
        } else {
            r.a_2 formBuilder = new r.a_2();
            for (String key : keys) {
                formBuilder.a(key, parameters.get(key));
            }
            body = formBuilder.a();
        }
        ab.a_2 newBuilder =
                request.f().a(request.b(), body).a(urlBuilder.c());
        return chain.a(newBuilder.d());
    }

    /**
     * Splits on & and then on the first = only. So a=b=c gives key a the value b=c, and a bare
     * flag maps to "". A later duplicate key replaces the earlier one.
     */
    private void putQueryParameters(String query, Map<String, String> target) {
        if (StringUtils.isEmpty(query)) {
            return;
        }
        String[] params = query.split("&"); //k=v
        for (String p : params) {
            String[] kv = p.split("=", 2);
            target.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
    }

    /**
     * Only form bodies are read; any other body adds no parameters.
     */
    private void putPostParameters(ac body, Map<String, String> target) {
        if (!(body instanceof r)) {
            return;
        }

        r formBody = (r) body; //k=v
        for (int i = 0; i < formBody.a(); i++) {
            target.put(formBody.a(i), formBody.d(i));
        }
    }
}
