package indian.browser.fast.webbrowser.interfaces;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Raw-body requests: a full address, and the suggestion host's sg/ endpoint.
 */
public interface IRequestService {
    @GET
    Call<ResponseBody> loadUrl(@Url String url);

    @GET("sg/")
    Call<ResponseBody> getSearchResults(@Query("output") String output, @Query("nresults") int count,
                                        @Query("command") String query);
}
