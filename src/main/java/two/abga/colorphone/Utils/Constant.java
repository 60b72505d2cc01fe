package two.abga.colorphone.Utils;

/**
 * The assets folder of the answer/decline button pairs and the preference keys of the chosen pair.
 */
public class Constant {
    public static final String callFolder = "call";
    public static final String cgreen = "CallGreen";
    public static final String cred = "CallRed";
}
