package com.talronex.nsquare_delivery.retrofit;

import android.content.Context;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a backend call and hands its reply to the listener that was set when the call started,
 * tagged with the caller's number. A failed call reaches the listener too, with Result "false".
 */
public class GetResult {

    public static MyListener myListener;

    public void setMyListener(MyListener listener) {
        myListener = listener;
    }

    public void callForLogin(Context context, Call<JsonObject> call, String callno) {
        callForLogin(call, callno);
    }

    public void callForLogin(Call<JsonObject> call, final String callno) {
        final MyListener listener = myListener;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    listener.callback(response.body(), callno);
                } else {
                    listener.callback(failure("Server error " + response.code()), callno);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.callback(failure("Server not reachable"), callno);
            }
        });
    }

    private static JsonObject failure(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("ResponseCode", "400");
        object.addProperty("Result", "false");
        object.addProperty("ResponseMsg", message);
        return object;
    }

    public interface MyListener {
        void callback(JsonObject result, String callNo);
    }
}
