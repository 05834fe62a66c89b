package cn.pririrex.www.functions.advertisement;

/**
 * Ad slot codes are kept as strings, so every digit stays exactly as written. The letter and
 * number suffixes are only names. These static final constants are inlined into callers at compile
 * time, so a changed value needs those callers rebuilt. appId is not final and can be
 * assigned at runtime before use.
 */
public class AdSlotIds {

    public static final String slotIdA = "919446682";
    public static final String slotIdB = "919446131";
    public static final String slotIdC = "919446746";
    public static final String slotIdD = "919446497";
    public static final String slotIdE = "919446600";
    public static final String slotIdF = "919446298";
    public static final String slotIdG = "919446067";
    public static final String slotIdH = "919446810";
    public static final String slotIdI = "919446832";
    public static final String slotIdJ = "919446427";
    public static final String slotIdK = "919446473";
    public static final String slotIdL = "919446390";
    public static final String slotIdM = "919446246";
    public static final String slotIdN = "919446000";
    public static final String slotIdO = "919446183";
    public static final String slotIdP = "919446921";
    public static final String slotIdQ = "919446294";
    public static final String slotIdR = "919446671";
    public static final String slotIdS = "919446614";
    public static final String slotIdT = "919446431";
    public static final String slotIdU = "919446503";
    public static final String slotIdV = "919446712";
    public static final String slotIdW = "919446389";
    public static final String slotIdX = "919446695";
    public static final String slotIdY = "919446802";
    public static final String slotIdZ = "919446621";
    public static final String slotId242 = "919446242";
    public static final String slotId977 = "919446977";
    public static final String slotId602 = "919446602";
    public static final String slotId790 = "919446790";
    public static final String slotId548 = "919446548";
    public static final String slotId326 = "919446326";

    public static String appId = "YOUR_TT_APP_ID";
}
