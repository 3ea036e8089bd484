// Stand-in for YcShareElement's IShareElements (com.hw.ycshareelement.transition): the views to share.
package com.hw.ycshareelement.transition;

public interface IShareElements {
    ShareElementInfo[] getShareElements();
}
