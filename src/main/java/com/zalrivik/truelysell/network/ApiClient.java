package com.zalrivik.truelysell.network;

import android.os.Handler;
import android.os.Looper;

import com.zalrivik.truelysell.utils.PreferenceStorage;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The two Retrofit clients of the app's server: one that sends the stored token and language as
 * headers, and one that sends nothing extra (its callers pass them as parameters).
 */
public class ApiClient {

    /** The server's address: the one setting that points the app at its backend. */
    public static String BASE_URL = "https://app-server.example/api/";

    /**
     * Two clients are cached separately, so building one never replaces the other.
     */
    private static Retrofit retrofit;
    private static Retrofit retrofitNoHeader;

    /** Answers are handed to the screens on the main thread. */
    private static final Executor MAIN_THREAD = new Executor() {
        // Bound to the main looper, so every callback runs on the UI thread.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post always queues, so a callback runs later even when the caller is already on the
            // main thread.
            handler.post(command);
        }
    };

    /**
     * synchronized keeps two threads from building two clients at once.
     */
    public static synchronized Retrofit getClient() {
        // Rebuilt when BASE_URL has changed. The text comparison holds only when BASE_URL is
        // written as HttpUrl prints it, ending in "/" as Retrofit requires; otherwise every call
        // builds a new client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                // Read on every request, so a new login or language takes effect without
                // rebuilding the client.
                String token = PreferenceStorage.getKey("user_token");
                String language = PreferenceStorage.getKey("MY_LANGUAGE");
                // A null token or language is left out rather than sent empty.
                if (token != null) {
                    // header() replaces any header of the same name already on the request.
                    request.header("token", token);
                }
                if (language != null) {
                    request.header("language", language);
                }
                return chain.proceed(request.build());
            }).build();
            retrofit = build(client);
        }
        return retrofit;
    }

    public static synchronized Retrofit getClientNoHeader() {
        if (retrofitNoHeader == null || !retrofitNoHeader.baseUrl().toString().equals(BASE_URL)) {
            // No interceptor: callers pass token and language themselves.
            retrofitNoHeader = build(new OkHttpClient());
        }
        return retrofitNoHeader;
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
