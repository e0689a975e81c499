// Stand-in for OkDeepLink's okdeeplink.Path: the route path of a service method.
package okdeeplink;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Path {
    String value();
}
