/*
 * Supplies LRequest objects, one new instance per call, each bound to the given source.
 */
package com.u51.android.permission.runtime;

import com.u51.android.permission.source.Source;

public class LRequestFactory implements Runtime.PermissionRequestFactory {

    @Override
    public PermissionRequest create(Source source) {
        return new LRequest(source);
    }
}
