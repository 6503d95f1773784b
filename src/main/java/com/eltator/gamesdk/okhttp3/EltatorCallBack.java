/*
 * Turns OkHttp's background-thread callback into main-thread callbacks that deliver the body as a
 * string. Both OkHttp entry points pack the outcome into a Message, with arg1 set to 1 for success
 * or to an error code, and obj set to the text. They post that Message to a main-looper Handler,
 * which then calls onResponse or the two onFail overloads.
 */
package com.eltator.gamesdk.okhttp3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

/**
 * 自定回调异常
 * 请求成功代码 code==200,isSuccessful()返回为true
 */

public abstract class EltatorCallBack implements okhttp3.Callback {
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                onResponse((String) msg.obj);
            } else {
                onFail(new Exception((String) msg.obj));
                // Every failure reaches both onFail overloads, first without the code and then
                // with it, so a subclass that acts in both handles each failure twice.
                onFail(new Exception((String) msg.obj), msg.arg1);
            }
        }
    };

    public abstract void onResponse(String response);

    public abstract void onFail(Exception e);

    public abstract void onFail(Exception e, int code);

    @Override
    public void onFailure(@NonNull Call call, @NonNull final IOException e) {

        final Message message = Message.obtain();
        message.obj = e.getMessage();
        // An arg1 of 0 marks a transport failure such as a timeout, as distinct from the 1 used
        // for success.
        message.arg1 = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        final Message message = Message.obtain();
        try {
            if (response.code() == 200) {
                if (response.body() == null || !response.isSuccessful()) {
                    message.arg1 = 301;
                    message.obj = "response.body 异常";
                } else {
                    message.obj = response.body().string();
                    message.arg1 = 1;
                }
            } else {
                if(response != null && response.body() != null){
                    message.obj = response.body().string();
                }else {
                    message.obj = "网络异常";
                }
                // For a non-200 status, arg1 is the status itself, for example 404, so onFail gets
                // that code together with the server's body text.
                message.arg1 = response.code();

            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("vendor", e.getMessage());
            message.obj = e.getMessage();
            message.arg1 = 303;

        }

        handler.sendMessage(message);
    }


}
