/*
 * Declares the Retrofit call that POSTs the map as URL-encoded form fields and parses the JSON
 * reply into a Vidtable list.
 */
package com.telnezo.sapnavideos.apis;

import com.telnezo.sapnavideos.Vidtable;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Video_API {

    @FormUrlEncoded
    @POST("/myapp/sapnadata.php")
    Call<List<Vidtable>> fetch_video(@FieldMap HashMap<String, String> hashMap);

}
