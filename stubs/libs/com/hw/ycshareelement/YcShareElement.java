// Stand-in for YcShareElement (com.hw.ycshareelement), a shared-element transition library: no transition is run.
package com.hw.ycshareelement;

import android.app.Activity;
import android.os.Bundle;

import com.hw.ycshareelement.transition.IShareElements;

public class YcShareElement {
    /** The options for starting the next activity: none. */
    public static Bundle buildOptionsBundle(Activity activity, IShareElements shareElements) {
        return null;
    }

    /** Called on the started activity; changes nothing. */
    public static void startTransition(Activity activity) {
    }
}
