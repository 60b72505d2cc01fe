/*
 * Retrofit endpoint that fetches an SdkMainModel from a full URL supplied on each call.
 */
package two.abga.colorphone.sdkData;

import com.sdk.ads.sdkData.SdkMainModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface APIInterface {
    @GET
    Call<SdkMainModel> doGetListResources(@Url String url);
}
