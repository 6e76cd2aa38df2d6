// Stand-in for Huawei ScanKit's scanning activity (not served by any registry here). It has no
// camera and decodes nothing: it hands back what it is given. If its intent carries an HmsScan
// under ScanUtil.RESULT ("SCAN_RESULT", e.g. put there by a test), it finishes with RESULT_OK and
// that HmsScan under the same key; otherwise it finishes with RESULT_CANCELED.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {
    public static final String EXTRA_SCAN_TYPES = "scanTypes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HmsScan scan = getIntent().getParcelableExtra(ScanUtil.RESULT);
        if (scan != null) {
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, scan));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
