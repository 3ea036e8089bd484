// Stand-in for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing.activity): its setup serves the scanner screen,
// which the app does not use; drawing a code (CodeUtils) needs none.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
