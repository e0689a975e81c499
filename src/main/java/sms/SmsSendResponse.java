package sms;

import app.base.ApiResponse;

/**
 * Answer of /sms/send/ticket.
 */
public class SmsSendResponse extends ApiResponse {
}
