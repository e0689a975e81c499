/*
 * AspectJ aspect around the okdeeplink client. When DeepLinkClient.build is called with a single
 * class argument that WeexDeepLinkAspect can be assigned to, it returns a WeexDeepLinkAspect bound
 * to that client. After each DeepLinkClient construction it registers a "/weex" address whose
 * receiver runs the inherited WeexRouteService.openWeex. The override of openWeex instead wraps
 * url and params in a deep link intent and starts it through the client. The static instance,
 * initError and getInstance give AspectJ its singleton aspect.
 */
package weex.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import okdeeplink.Address;
import okdeeplink.BundleCompact;
import okdeeplink.DeepLinkClient;
import okdeeplink.DeepLinkService;
import okdeeplink.Request;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public final class WeexDeepLinkAspect extends WeexRouteService {
    public static WeexDeepLinkAspect instance;
    public static Throwable initError;

    public WeexDeepLinkAspect() {
    }

    @Around("execution(* okdeeplink.DeepLinkClient.build(..))")
    public Object routeAround(ProceedingJoinPoint joinPoint) throws Throwable {
        DeepLinkClient client = (DeepLinkClient) joinPoint.getTarget();
        // Any other argument count falls back to the normal build.
        if (joinPoint.getArgs() == null || joinPoint.getArgs().length != 1) {
            return joinPoint.proceed();
        }
        Object arg = joinPoint.getArgs()[0];
        // The check passes when the requested class is WeexDeepLinkAspect or one of its
        // supertypes, such as WeexRouteService.
        if (arg instanceof Class && ((Class) arg).isAssignableFrom(WeexDeepLinkAspect.class)) {
            return new WeexDeepLinkAspect(client);
        }
        return joinPoint.proceed();
    }

    @After("execution(okdeeplink.DeepLinkClient.new(..))")
    public void registerWeexRoute() {
        DeepLinkClient.addAddress(new Address("/weex", new DeepLinkService.Receiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The singleton's context and intent are set only while dispatching, because the
                // inherited openWeex reads them, and they are cleared afterwards.
                WeexDeepLinkAspect.this.setContext(context);
                WeexDeepLinkAspect.this.setIntent(intent);
                Bundle bundle = intent.getExtras();
                String url = BundleCompact.getValue(bundle, "url", String.class);
                String params = BundleCompact.getValue(bundle, "params", String.class);
                // This goes to the inherited handling rather than the override, which would only
                // start another "/weex" deep link request.
                WeexDeepLinkAspect.dispatchRoute(WeexDeepLinkAspect.this, url, params);
                WeexDeepLinkAspect.this.setContext(null);
                WeexDeepLinkAspect.this.setIntent(null);
            }
        }));
    }

    /**
     * Set only by the one-argument constructor used in routeAround.
     */
    public DeepLinkClient client;

    public WeexDeepLinkAspect(DeepLinkClient client) {
        this.client = client;
    }

    @Override
    public void openWeex(String url, String params) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("params", params);

        // The path "/weex" matches the address registered in registerWeexRoute.
        intent.setData(Uri.parse("app://deeplink/weex"));
        Request request = client.buildRequest(intent);
        // When the client builds no request, nothing is started.
        if (request != null) {
            request.start();
        }
    }

    // Runs the inherited route handling, not this class's override.
    public static void dispatchRoute(WeexDeepLinkAspect service, String url, String params) {
        service.superOpenWeex(url, params);
    }

    public static void createInstance() {
        instance = new WeexDeepLinkAspect();
    }

    static {
        // A failure while creating the singleton is kept instead of breaking class loading;
        // getInstance rethrows it wrapped.
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static WeexDeepLinkAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.u51.android.weexlib.deeplink.WeexService$$Provider", initError);
        }
        return instance;
    }

    /**
     * Private bridge that lets the static dispatchRoute reach super.openWeex.
     */
    private void superOpenWeex(String url, String params) {
        super.openWeex(url, params);
    }
}
