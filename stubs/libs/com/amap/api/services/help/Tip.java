// Stand-in for the AMap SDK's input tips: they need AMap's own servers.
package com.amap.api.services.help;

public class Tip {
    private final String name;

    Tip(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
