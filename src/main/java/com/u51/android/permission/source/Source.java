package com.u51.android.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * Where a request comes from: a Context or a Fragment.
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract boolean isShowRationalePermission(String permission);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
