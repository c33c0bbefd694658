/*
 * Runs one POST on a new thread for each dataReq call, then posts the resulting string back to the
 * main looper, where the callback runs. post turns every outcome into a string. If the server
 * answers 200 with a JSON object, that body is returned; in every other case the result is a JSON
 * object with code -1 and the reason in msg. Because of this, the callback always receives a
 * parseable object and never an exception.
 */
package com.galravia.snake.common.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向 Snake 服务器 POST JSON 请求（带 Snake token），在工作线程中进行，回调在主线程。
 * 请求失败或返回的不是 JSON 对象时同样回调，返回 code 不为 0 的 JSON。
 */
public class SnakeDataReq {

    public void dataReq(final String url, final String param, final String token, final SnakeDataReqCallback callback) {
        // The Handler is created on the caller's thread but bound to the main looper, so delivery
        // still reaches the main thread when dataReq is called from a background thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking network work happens on this worker thread. Each call starts its
                // own thread, with no pooling or cancelling.
                final String response = post(url, param, token);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(response);
                    }
                });
            }
        }).start();
    }

    private String post(String url, String param, String token) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Both timeouts are 5 seconds: an unreachable host fails after about 5 s trying to
            // connect, and a stalled server fails after 5 s waiting for a read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // When the token is null, no token header is sent at all.
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            OutputStream os = connection.getOutputStream();
            // A null param throws NullPointerException here; the catch below turns it into a -1
            // failure.
            os.write(param.getBytes("UTF-8"));
            os.close();
            int state = connection.getResponseCode();
            // Any status other than 200, for example 404, skips reading the body and yields
            // {"code":-1,"msg":"http state 404"}.
            if (state != HttpURLConnection.HTTP_OK) {
                return failure("http state " + state);
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len;
            // The body is read in chunks of up to 1024 bytes until end of stream and decoded only
            // once it is complete. Decoding at the end keeps a multi-byte UTF-8 character from
            // being split across two chunks.
            while ((len = is.read(b)) != -1) {
                body.write(b, 0, len);
            }
            is.close();
            String response = body.toString("UTF-8");
            // 不是 JSON 对象时抛出异常，按失败回调
            new JSONObject(response);
            return response;
        } catch (Exception e) {
            Log.e("snake", "request " + url + " failed: " + e);
            // e.toString() gives the exception's class and message, so msg shows whether the cause
            // was a timeout, a refused connection or a JSON error.
            return failure(e.toString());
        } finally {
            // The finally block runs on both the success and failure paths, so every opened
            // connection is disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String failure(String msg) {
        // JSONObject.quote adds the surrounding quotes and escapes special characters, so a
        // message containing quotes or newlines still yields a valid object.
        return "{\"code\":-1,\"msg\":" + JSONObject.quote(msg) + "}";
    }
}
