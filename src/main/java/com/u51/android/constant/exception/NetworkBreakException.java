package com.u51.android.constant.exception;

import java.io.IOException;

/** Thrown when a request is not sent because the device has no network connection. */
public class NetworkBreakException extends IOException {
}
