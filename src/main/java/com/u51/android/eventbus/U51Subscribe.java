package com.u51.android.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method to be used as an event subscriber.
 * The method must only have one parameter with the subscribe event type, to receive the subscribe event when it's posted to an EventBus instance.
 *
 *   @U51Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 0)
 *     public void anyMethod(Event event){
 *
 *     }
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface U51Subscribe {
    /** Specifies the thread to execute the subscribe method. Default is {@link ThreadMode#POSTING}. */
    ThreadMode threadMode() default ThreadMode.POSTING;

    /** If you set sticky, when you register with EventBus this subscribe method will receive the latest subscribe event.*/
    boolean sticky() default false;

    /**
     * The subscribe priority. Subscribers with a higher priority will be called before others.
     */
    int priority() default 0;
}
