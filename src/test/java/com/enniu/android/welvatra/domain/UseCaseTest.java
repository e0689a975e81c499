/*
 * Checks UseCase and WelvaTraSubscriber against a StandInServer and an Rx PublishSubject. A
 * UseCase subclass supplies the Observable from buildUseCaseObservable, and execute subscribes the
 * given subscriber to it. Results arrive through the main looper, so each waiting test idles it
 * while polling under a 10-second limit. The tests cover three cases: an HTTP 404 reaching
 * onFailure with the errors parsed from the response, unSubscribe stopping later items, and
 * RestErrorParser giving null for an error that is not HTTP.
 */
package com.enniu.android.welvatra.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.enniu.android.welvatra.data.bean.GuanJiaRestErrorsV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;
import rx.subjects.PublishSubject;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UseCaseTest {

    /**
     * A Retrofit 1 service whose get issues GET /files/{name}. The test below expects a 404 for
     * missing.txt.
     */
    interface Files {
        @GET("/files/{name}")
        Observable<Object> get(@Path("name") String name);
    }

    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Test
    public void onFailureGetsTheServersErrors() throws InterruptedException {
        final Files files = new RestAdapter.Builder().setEndpoint(server.url()).build().create(Files.class);
        final List<GuanJiaRestErrorsV2> failures = new ArrayList<>();
        new UseCase<Object>() {
            @Override
            public Observable<Object> buildUseCaseObservable() {
                return files.get("missing.txt");
            }
        }.execute(new WelvaTraSubscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onFailure(Throwable e, GuanJiaRestErrorsV2 errors) {
                failures.add(errors);
            }
        });
        // The for header does the sleeping. Each round idles the main looper and then sleeps 10
        // ms, until a failure arrives or 10 s pass.
        for (long end = System.currentTimeMillis() + 10_000; failures.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        // The first parsed error carries the HTTP status as code and a message that names the
        // requested file.
        assertEquals(404, failures.get(0).getErrors().get(0).code);
        assertTrue(failures.get(0).getErrors().get(0).message.contains("missing.txt"));
    }

    @Test
    public void unSubscribeStopsDelivery() throws InterruptedException {
        final PublishSubject<String> source = PublishSubject.create();
        final List<String> got = new ArrayList<>();
        UseCase<String> useCase = new UseCase<String>() {
            @Override
            public Observable<String> buildUseCaseObservable() {
                return source;
            }
        };
        useCase.execute(new WelvaTraSubscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(String s) {
                got.add(s);
            }
        });
        // Waits until execute has subscribed to the subject. A PublishSubject only emits to
        // current subscribers, so an item sent earlier would be lost.
        for (long end = System.currentTimeMillis() + 10_000; !source.hasObservers() && System.currentTimeMillis() < end; Thread.sleep(10)) {
        }
        source.onNext("first");
        // Delivery goes through the main looper, so it is idled until first arrives.
        for (long end = System.currentTimeMillis() + 10_000; got.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        // After unSubscribe, second must not reach onNext, and the subject must have no observers
        // left.
        useCase.unSubscribe();
        source.onNext("second");
        ShadowLooper.idleMainLooper();
        assertEquals("[first]", got.toString());
        assertTrue(!source.hasObservers());
    }

    @Test
    public void onlyHttpErrorsAreParsed() {
        // Only errors from HTTP responses are parsed; an IllegalStateException gives null.
        assertNull(RestErrorParser.parseErrors(new IllegalStateException("offline")));
    }
}
