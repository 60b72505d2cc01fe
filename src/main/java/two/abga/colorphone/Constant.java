package two.abga.colorphone;

public class Constant {
    /**
     * The badge letter for each of A to Z, indexed from 0 for A.
     */
    public static final String[] textcontact = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
}
