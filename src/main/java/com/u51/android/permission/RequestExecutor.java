package com.u51.android.permission;

/**
 * Given to a Rationale: execute() goes on with the request, cancel() stops it.
 */
public interface RequestExecutor {

    void execute();

    void cancel();
}
