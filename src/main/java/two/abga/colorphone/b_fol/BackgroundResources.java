package two.abga.colorphone.b_fol;

/**
 * The bundled backgrounds, as paths under assets/.
 */
public class BackgroundResources {
    public static final String[] backgrounds = {"theme/bg1.jpg", "theme/bg2.jpg", "theme/bg3.jpg"};
}
