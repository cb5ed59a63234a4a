/*
 * Checks the network layer's envelope handling against a local JDK HttpServer that answers three
 * paths with fixed bodies. Each test gets a fresh server on a free port and a Retrofit client
 * aimed at it. HttpResultFunc is expected to unwrap a successful envelope's data, or to throw
 * ApiException carrying the server's resultCode and msg. A String return type comes back as the
 * raw body. ResponseObserver reports a refused envelope with its code and a transport failure with
 * code -1.
 */
package com.ralvolin.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obtaria.framework.converter.ApiConverterFactory;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class ApiEnvelopeTest {

    interface Api {
        @GET("ok")
        Observable<ApiResponse<List<String>>> ok();

        @GET("refused")
        Observable<ApiResponse<String>> refused();

        @GET("text")
        Observable<String> text();
    }

    private HttpServer server;
    private Api api;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port; the chosen port is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/ok", "{\"success\":true,\"resultCode\":100,\"msg\":\"\",\"data\":[\"a\",\"b\"]}");
        answer("/refused", "{\"success\":false,\"resultCode\":435,\"msg\":\"wrong code\"}");
        answer("/text", "plain words");
        // Contexts are registered before start so no request can arrive unanswered.
        server.start();
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(new ApiConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
    }

    private void answer(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Sending the exact byte count makes the body fixed-length, and closing the stream
            // completes the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void successfulEnvelopeGivesItsData() {
        assertEquals(2, api.ok().map(new HttpResultFunc<>()).blockingFirst().size());
    }

    @Test
    public void refusedEnvelopeBecomesApiExceptionWithCodeAndMessage() {
        try {
            // blockingFirst rethrows the ApiException raised inside map, so the catch below
            // receives it directly.
            api.refused().map(new HttpResultFunc<>()).blockingFirst();
            fail();
        } catch (ApiException e) {
            assertEquals(435, e.getErrorCode());
            assertEquals("wrong code", e.getMessage());
        }
    }

    @Test
    public void plainTextIsReadAsString() {
        assertEquals("plain words", api.text().blockingFirst());
    }

    @Test
    public void responseObserverReportsServerCodeAndRequestFailures() {
        List<ResponseError> errors = new ArrayList<>();
        ResponseObserver<String> observer = new ResponseObserver<String>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                fail();
            }

            @Override
            public boolean onError(ResponseError e) {
                errors.add(e);
                return true;
            }
        };
        // The adapter from RxJava2CallAdapterFactory.create() runs the call on the subscribing
        // thread, so both errors are recorded before the assertions run.
        api.refused().subscribe(observer);
        // A transport failure with no envelope at all is expected to surface as code -1, with the
        // IOException kept as the cause.
        Observable.<ApiResponse<String>>error(new IOException("down")).subscribe(observer);
        assertEquals(435, errors.get(0).getCode());
        assertEquals(-1, errors.get(1).getCode());
        assertTrue(errors.get(1).getCause() instanceof IOException);
    }
}
