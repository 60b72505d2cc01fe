package two.abga.colorphone.a_fol;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The asset grid adapter of CALLARSCREEN, taking the context first and an array of asset paths.
 */
public class BackgroundAdapter extends two.abga.colorphone.CALLARSCREEN.BackgroundAdapter {

    public BackgroundAdapter(Context context, String[] items) {
        super(new ArrayList<>(Arrays.asList(items)), context);
    }
}
