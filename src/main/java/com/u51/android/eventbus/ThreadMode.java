package com.u51.android.eventbus;

/**
 * 在哪个线程中执行方法
 */
public enum ThreadMode {
    /**
     * 在同一线程中执行
     */
    POSTING,

    /**
     * 在UI线程中执行
     */
    MAIN,

    /**
     * 在UI线程中执行，可以进行一定的顺序处理。
     */
    MAIN_ORDERED,

    /**
     * 在异步线程中执行
     */
    BACKGROUND,

    /**
     * 在异步线程中执行
     */
    ASYNC
}
