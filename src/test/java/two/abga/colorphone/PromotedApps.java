package two.abga.colorphone;

import com.google.gson.Gson;
import com.sdk.ads.sdkData.AllHotlink;
import com.sdk.ads.sdkData.SdkMainModel;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * The hotlinks of the stand-in ad server's data file, as the splash hands them to AppController.
 */
class PromotedApps {

    static List<AllHotlink> hotlinks() throws IOException {
        try (Reader reader = new FileReader("stubs/adserver/Displayrecord.json")) {
            return new Gson().fromJson(reader, SdkMainModel.class).getAllHotlink();
        }
    }
}
