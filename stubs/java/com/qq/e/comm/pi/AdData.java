// Stand-in for the GDT (Tencent ads) data bound to a native express ad.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();
}
