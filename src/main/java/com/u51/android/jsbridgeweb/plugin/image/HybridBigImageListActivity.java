package com.u51.android.jsbridgeweb.plugin.image;

import android.app.Activity;
import android.os.Bundle;

import com.u51.android.jsbridgeweb.widget.HackyViewPager;

import app.json.GsonUtil;
import app.preview.ImagePagerAdapter;
import app.preview.PreviewImageList;

/**
 * Full-screen pager of the page's images ({@code u51PreviewImages}): EXTRA_ARGS holds
 * {"current":url,"urls":[...]}; it opens at current (or the first), and a tap closes it.
 */
public class HybridBigImageListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreviewImageList args = GsonUtil.fromJson2(getIntent().getStringExtra("EXTRA_ARGS"), PreviewImageList.class);
        if (args == null || args.getUrls() == null) {
            finish();
            return;
        }
        HackyViewPager pager = new HackyViewPager(this, null);
        pager.setAdapter(new ImagePagerAdapter(args.getUrls(), this));
        pager.setCurrentItem(Math.max(0, args.getUrls().indexOf(args.getCurrent())));
        setContentView(pager);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
