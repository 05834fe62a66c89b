/*
 * Pairs a type string with five string argument slots, each null unless set; it is reached through
 * AdvertInfo.Content.app and LiveMessageInfo.ContentEntity.sdk.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class AppEntity implements Serializable {
    private String type;
    private ArgumentsEntity arguments;

    public String getType() { return type; }
    public ArgumentsEntity getArguments() { return arguments; }

    /**
     * Must remain Serializable because AppEntity, which holds it, is serialized as part of advert
     * content.
     */
    public static class ArgumentsEntity implements Serializable {
        private String item0;
        private String item1;
        private String item2;
        private String item3;
        private String item4;

        public String getItem0() { return item0; }
        public String getItem1() { return item1; }
        public String getItem2() { return item2; }
        public String getItem3() { return item3; }
        public String getItem4() { return item4; }
    }
}
