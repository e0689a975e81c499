/*
 * AspectJ aspect that hooks okdeeplink to serve the mini-program deep link. Around
 * DeepLinkClient.build, it returns an instance of this class when the requested class matches.
 * After each DeepLinkClient is constructed, it registers the /open_wechat_mini_program address.
 * That address's receiver turns the intent extras into arguments for openMiniProgram. aspectOf
 * returns the static instance or throws with any error captured during class initialisation.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import okdeeplink.Address;
import okdeeplink.BundleCompact;
import okdeeplink.DeepLinkClient;
import okdeeplink.DeepLinkService;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public final class WechatMiniProgramAspect extends MiniProgramService {
    /**
     * Instance that aspectOf hands to the woven advice, set during class initialisation.
     */
    public static WechatMiniProgramAspect instance;
    /**
     * Holds any failure from static initialisation so aspectOf can report it.
     */
    public static Throwable initError;
    public DeepLinkClient deepLinkClient;

    public WechatMiniProgramAspect() {
    }

    public static void initInstance() {
        WechatMiniProgramAspect.instance = new WechatMiniProgramAspect();
    }

    static {
        try {
            initInstance();
        } catch (Throwable static_throwable) {
            initError = static_throwable;
        }
    }

    public static WechatMiniProgramAspect aspectOf() {
        WechatMiniProgramAspect ret = null;
        if (instance != null) {
            ret = instance;
        } else {
            throw new NoAspectBoundException("com.u51.android.sharesdk.deeplink.OpenWechatMiniProgramService$$Provider", initError);
        }
        return ret;
    }

    @Around("execution(* okdeeplink.DeepLinkClient.build(..))")
    public Object aroundOpen(org.aspectj.lang.ProceedingJoinPoint joinPoint) throws Throwable {
        DeepLinkClient deepLinkClient = (okdeeplink.DeepLinkClient) joinPoint.getTarget();
        // Only one-argument build calls are intercepted; all other calls proceed unchanged.
        if ((joinPoint.getArgs() != null) && joinPoint.getArgs().length == 1) {
            Object arg1 = joinPoint.getArgs()[0];
            // Matches when the requested class is this class or any supertype, such as
            // MiniProgramService. The caller then gets a new instance holding the client.
            if (arg1 instanceof Class && ((Class) arg1).isAssignableFrom(WechatMiniProgramAspect.class)) {
                return new WechatMiniProgramAspect(deepLinkClient);
            } else {
                return joinPoint.proceed();
            }
        } else {
            return joinPoint.proceed();
        }
    }

    /**
     * Runs after every DeepLinkClient constructor, so the address is added again for each new
     * client.
     */
    @After("execution(okdeeplink.DeepLinkClient.new(..))")
    public void registerAddress() {
        DeepLinkClient.addAddress(new Address("/open_wechat_mini_program", new DeepLinkService.Receiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The context and intent are set only for the duration of this call and cleared
                // after openMiniProgram returns.
                setContext(context);
                setIntent(intent);
                Bundle bundle = intent.getExtras();
                String userName = BundleCompact.getValue(bundle, "userName", String.class);
                // Integer.TYPE asks BundleCompact for a primitive int value.
                int type = BundleCompact.getValue(bundle, "type", Integer.TYPE);
                String path = BundleCompact.getValue(bundle, "path", String.class);
                openMiniProgram(userName, type, path);
                setContext(null);
                setIntent(null);
            }
        }));
    }

    /**
     * Used by aroundOpen for each matching build call. These instances keep the client and are
     * separate from the static aspect instance.
     */
    public WechatMiniProgramAspect(DeepLinkClient deepLinkClient) {
        this.deepLinkClient = deepLinkClient;
    }

}
