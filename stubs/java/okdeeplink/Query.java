// Stand-in for OkDeepLink's okdeeplink.Query: the query parameter a route argument takes.
package okdeeplink;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Query {
    String value();
}
