/*
 * Adds an apikey parameter, then hands the whole parameter map to SignUtils.genSig before the
 * request is sent.
 */
package com.landevex.app.data.net.interceptor;

import com.landevex.app.data.utils.SignUtils;

import java.util.Map;

public class SigInterceptor extends ParameterInterceptor {

    @Override
    protected void onPrepareParameters(Map<String, String> parameters) {
        parameters.put("apikey", "YOUR_API_KEY");
        SignUtils.genSig(parameters);
    }
}
