package com.valralix.shopsmall.network;

import android.os.Handler;
import android.os.Looper;

import com.valralix.shopsmall.helper.Shared;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for the app's two backends: the school service (token, account, users, roles)
 * and the index.php API. Scalars come before Gson, so Call<String> and @Body String stay plain text.
 * Answers are handed to the callbacks on the main thread, where the screens can touch their views.
 */
public class ApiClient {

    private static final Map<String, Retrofit> clients = new HashMap<>();

    private static synchronized Retrofit client(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static Retrofit getClient() {
        return client(Shared.skoolappdomain);
    }

    public static Retrofit getClientOld() {
        return client(Shared.skoolappdomain);
    }

    /**
     * The index.php host, the one Shared's invoice, quote and receipt URLs name.
     */
    public static Retrofit getskapprodclient() {
        return client(Shared.onServer("http://api.vendor-host.example/"));
    }

    /**
     * The file host, which serves static/parties.json.
     */
    public static Retrofit getotherclient() {
        return client(Shared.PictureBaseURl);
    }
}
