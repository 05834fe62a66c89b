package cn.pririrex.www.entities;

import java.io.Serializable;

public class CircleBasePostItemInfo {

    public static class Images implements Serializable {
        private String key;
        private String format;
        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getFormat() { return format; }
        public void setFormat(String format) { this.format = format; }
    }
}
