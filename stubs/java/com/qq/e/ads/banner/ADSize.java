// Stand-in for the GDT (Tencent ads) banner size.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
