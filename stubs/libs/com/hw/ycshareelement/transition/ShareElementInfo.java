// Stand-in for YcShareElement's ShareElementInfo (com.hw.ycshareelement.transition): one shared view. The app
// names the type only and shares none.
package com.hw.ycshareelement.transition;

public class ShareElementInfo {
}
