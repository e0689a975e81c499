/*
 * Signs an OkHttp request from a fixed text form of it, and builds an interceptor that adds that
 * signature as a header. getSecuritySign sets the shared encoding flag and then calls
 * getRequestSignString. That method joins the URL path (for versions other than V1), the sorted
 * query string and any application/json body with "|" and passes the result to SecurityUtil.sign.
 * The result gets a "_" prefix, or is an empty string when nothing was signed, in which case the
 * interceptor forwards the request unchanged.
 */
package com.u51.android.security.net.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.u51.android.security.SecurityUtil;
import com.u51.android.security.net.SignVersion;
import com.u51.android.security.securitytype.SignType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okio.Buffer;

public class SecurityClientInterceptor {

    /**
     * Used only as the key of the map from getRequestSignString, under which the signature is
     * stored and later read back.
     */
    private static final String U51_SIGN_KEY = "u51_sign_key";
    /**
     * Shared static state: each getSecuritySign call overwrites it, so those calls are
     * synchronized on the class to keep each call's setting until its query string is built.
     */
    private static boolean encodedValuesSign = false;

    /**
     * queryParameters 参数按照 key 升序、值升序排列
     *
     * @param request
     * @return queryParameters build string
     */
    private static String getOrderedQueryParamsString(Request request) {
        // The Uri starts empty, so the built Uri holds only the query part, such as "a=1&b=2", or
        // null when nothing was appended.
        Uri.Builder uriBuilder = Uri.EMPTY.buildUpon();
        HttpUrl urlObj = request.httpUrl();
        if (urlObj != null) {
            Set<String> queryParamNameSet = urlObj.queryParameterNames();
            if (!queryParamNameSet.isEmpty()) {
                // TreeSet uses natural String order, which is case-sensitive, so a name "B" sorts
                // before "a".
                Set<String> sortedQueryNameSet = new TreeSet<>(queryParamNameSet);
                for (String name : sortedQueryNameSet) {
                    List<String> valueList = urlObj.queryParameterValues(name);
                    if (valueList.isEmpty()) {
                        continue;
                    }
                    if (valueList.size() == 1) {
                        String value = valueList.get(0);
                        // Empty values are dropped, so a parameter "x=" adds nothing to the signed
                        // text.
                        if (!TextUtils.isEmpty(value)) {
                            uriBuilder.appendQueryParameter(name, value);
                        }
                    } else {
                        ArrayList<String> sortedValueList = new ArrayList<>(valueList);
                        // For example, ?id=3&id=1 is signed as "id=1&id=3" whatever order the
                        // values were added in.
                        Collections.sort(sortedValueList);
                        for (String value : sortedValueList) {
                            if (!TextUtils.isEmpty(value)) {
                                uriBuilder.appendQueryParameter(name, value);
                            }
                        }
                    }
                }
            }
        }
        // getEncodedQuery keeps percent escapes such as "a%20b", while getQuery decodes them to "a
        // b". The same request can therefore give two different signatures depending on the flag.
        if (encodedValuesSign) {
            return uriBuilder.build().getEncodedQuery();
        } else {
            return uriBuilder.build().getQuery();
        }
    }

    /**
     * Writes the body into an in-memory Buffer and reads it back as UTF-8. If writeTo throws, the
     * exception is printed and whatever bytes reached the buffer are returned.
     */
    private static String getRequestBodyString(RequestBody requestBody) {
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.readUtf8();
    }

    /**
     * 获取 request json
     *
     * @param request
     * @return null or json string
     */
    private static String getRequestJsonString(Request request) {
        String requestMethod = request.method();
        RequestBody requestBody = request.body();
        // GET requests (in any letter case), requests with no body and bodies with no content type
        // yield null.
        if (requestMethod != null
                && !"GET".equals(requestMethod.toUpperCase())
                && requestBody != null
                && requestBody.contentType() != null) {
            // request body:json
            MediaType mediaType = requestBody.contentType();
            // Only the exact type application/json matches. Parameters are not part of type or
            // subtype, so "application/json; charset=utf-8" matches, while "text/json" does not.
            if (mediaType != null
                    && mediaType.type() != null
                    && mediaType.subtype() != null
                    && "application".equals(mediaType.type())
                    && "json".equals(mediaType.subtype())) {
                return getRequestBodyString(requestBody);
            }
        }
        return null;
    }

    /**
     * The returned map is either empty or holds one entry under U51_SIGN_KEY; a null request gives
     * an empty map.
     */
    private static Map<String, String> getRequestSignString(Request request, SignVersion signVersion) {
        String queryParamsString;
        String requestJsonString;
        String sign = null;
        Map<String, String> mRequestSignHeader = new HashMap<>();
        if (request != null) {
            // 1. query:将queryParameters 做key 升序， 值升序排列
            queryParamsString = getOrderedQueryParamsString(request);
            // 2. json:
            requestJsonString = getRequestJsonString(request);
            // uri path
            String path = request.url().getPath() + "|";
            // For example, with path /a/b and query x=1, V1 signs "x=1" while other versions sign
            // "/a/b|x=1".
            if (signVersion == SignVersion.V1) { //sign_v1 不需要增加 path + |
                path = "";
            }
            // 3. query 与 json 同时存在
            if (!TextUtils.isEmpty(queryParamsString)
                    && !TextUtils.isEmpty(requestJsonString)) {
                // For the listed endpoints, when the body is literally two quote characters, only
                // the path and query are signed.
                if (isNoNeedSignBodyApi(request, requestJsonString)) {
                    sign = SecurityUtil.sign(SignType.U51_SIGN, path + queryParamsString);
                } else {
                    sign = SecurityUtil.sign(SignType.U51_SIGN, path + queryParamsString + "|" + requestJsonString);
                }
            }
            else if (!TextUtils.isEmpty(queryParamsString)) {
                sign = SecurityUtil.sign(SignType.U51_SIGN, path + queryParamsString);
            }
            // 4. 仅存在json
            else if (!TextUtils.isEmpty(requestJsonString)) {
                // A json-only request to a listed endpoint with that quoted-empty body gets no
                // signature at all, so getSecuritySign returns "".
                if (!isNoNeedSignBodyApi(request, requestJsonString)) {
                    sign = SecurityUtil.sign(SignType.U51_SIGN, path + requestJsonString);
                }
            }
        }
        // When there is neither a query nor a json body, sign stays null and the map stays empty.
        if (!TextUtils.isEmpty(sign)) {
            mRequestSignHeader.put(U51_SIGN_KEY, sign);
        }
        return mRequestSignHeader;
    }

    /**
     * Uses plain (decoded) query values and version V1.
     */
    public static String getSecuritySign(Request request) {
        return getSecuritySign(request, false, false, SignVersion.V1);
    }

    public static Interceptor getSignInterceptor(final String signKeyInHeader) {
        return getSignInterceptor(signKeyInHeader, SignVersion.V1);
    }

    // 指定的几个 POST 接口 body 为 "" 时，body 不参与签名
    private static boolean isNoNeedSignBodyApi(Request request, String requestBody) {
        if (request == null || request.url() == null) {
            return false;
        }

        String curUrl = request.urlString();
        boolean isPostMethod = "POST".equals(request.method());
        // Matching is by substring of the full URL, so the same endpoint with extra query
        // parameters still matches. The method must be exactly "POST" in upper case.
        if (curUrl != null
                && (curUrl.contains("https://api.lender.example/usercenter-gateway/api/v2/mobile/unbind")
                || curUrl.contains("api.lender.example/usercenter-gateway/api/v2/token/refresh")
                || curUrl.contains("api.lender.example/usercenter-gateway/api/v2/logout"))
                && isPostMethod
                && "\"\"".equals(requestBody)) {
            return true;
        }
        return false;
    }

    /**
     * 获取请求url+body的签名结果
     */
    public static String getSecuritySign(Request request, SignVersion signVersion) {
        return getSecuritySign(request, false, false, signVersion);
    }

    public static Interceptor getSignInterceptor(final String signKeyInHeader, final SignVersion signVersion) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                final String sign = SecurityClientInterceptor.getSecuritySign(originalRequest, signVersion);
                if (!TextUtils.isEmpty(sign)) {
                    // header() replaces any existing value under signKeyInHeader rather than
                    // adding a second one.
                    Request signedRequest = originalRequest
                            .newBuilder()
                            .header(signKeyInHeader, sign)
                            .build();
                    return chain.proceed(signedRequest);
                } else { // 将原生态的 request 传至后面的拦截器
                    return chain.proceed(originalRequest);
                }
            }
        };
    }

    public static synchronized String getSecuritySign(Request request, boolean isDebug, boolean encodedValuesSign, SignVersion signVersion) {
        SecurityClientInterceptor.encodedValuesSign = encodedValuesSign;
        String result = getRequestSignString(request, signVersion).get(U51_SIGN_KEY);
        // For example, a signature "abc" is returned as "_abc". A missing signature gives ""
        // rather than null, and the interceptor then forwards the request unsigned.
        return !TextUtils.isEmpty(result) ? "_" + result : "";
    }
}
