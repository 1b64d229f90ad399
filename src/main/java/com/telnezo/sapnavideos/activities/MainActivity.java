/*
 * Shows the videos kept in local Sugar storage and pulls more from the server on swipe-to-refresh.
 * On create it reads the stored rows, reverses their order, keeps the first row's date in hmap and
 * builds the list. A pull-down runs fetch_videos, which posts hmap, saves every returned record
 * and then calls setRecycler. setRecycler reloads storage, updates the date in hmap and attaches a
 * new adapter. The static toprefresh flag is raised when a refresh starts and cleared in every
 * callback branch.
 */
package com.telnezo.sapnavideos.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.telnezo.sapnavideos.R;
import com.telnezo.sapnavideos.Vidtable;
import com.telnezo.sapnavideos.adapters.MyItemRecyclerViewAdapter;
import com.telnezo.sapnavideos.apis.Video_API;
import com.telnezo.sapnavideos.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {

    /**
     * A value of 1 or less gives a single-column linear list, and anything larger gives a grid
     * with that many columns.
     */
    private int mColumnCount = 1;
    private View view;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private List<Vidtable> list;
    HashMap<String, String> hmap;
    private String querystr;
    Context context;
    /**
     * Public and static, so it is readable without an instance. It is true only from a pull-down
     * until its fetch ends in success, exception or failure.
     */
    public static boolean toprefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        list = new ArrayList<>();

        // After reversal, the first element is the last one listAll returned. With no stored rows,
        // hmap stays empty and the request carries no date field.
        List<Vidtable> storedVideos = Vidtable.listAll(Vidtable.class);
        Collections.reverse(storedVideos);
        hmap = new HashMap<>();
        if (!storedVideos.isEmpty()) hmap.put("date", storedVideos.get(0).getDatess());

        setRecycler();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                toprefresh = true;
                fetch_videos();

            }

        });


    }


    public void fetch_videos() {

        Retrofit.Builder builder = new Retrofit.Builder()

                .baseUrl(Utils.getInstance().BASE_URL)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        Video_API video_api = retrofit.create(Video_API.class);

        // hmap is sent as form fields, so the request carries whatever date onCreate or the last
        // setRecycler stored.
        Call<List<Vidtable>> call = video_api.fetch_video(hmap);

        call.enqueue(new Callback<List<Vidtable>>() {
            @Override
            public void onResponse(Call<List<Vidtable>> call, Response<List<Vidtable>> response) {


                // Any exception here, including a NullPointerException from a missing body, falls
                // to the catch block. That block still stops the spinner and clears the flag.
                try {
                    Log.d("xxx", "offer responce size=" + response.body().size());
                    if (response.body().size() > 0) {

                    }
                    // Each returned record is saved one by one through Sugar before the list is
                    // rebuilt from storage.
                    for (int j = 0; j < response.body().size(); j++) {

                        response.body().get(j).save();
                    }

                    // Rebuilding from storage makes the saved rows visible and moves hmap's date
                    // to the new first row.
                    setRecycler();


                    mSwipeRefreshLayout.setRefreshing(false);
                    toprefresh = false;

                } catch (Exception e) {


                    Log.i("xxx", "No Response" + e);
                    mSwipeRefreshLayout.setRefreshing(false);
                    toprefresh = false;


                }
            }

            @Override
            public void onFailure(Call<List<Vidtable>> call, Throwable t) {

                Log.i("xxx", "onFailure = " + t.getMessage());
                toprefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }


        });
    }

    public void setRecycler() {

        list.clear();
        // The list is read again from storage rather than merged with the response, so it always
        // mirrors the table.
        list = Vidtable.listAll(Vidtable.class);
        Collections.reverse(list);
        if (!list.isEmpty()) hmap.put("date", list.get(0).getDatess());

        RecyclerView recyclerView = findViewById(R.id.list);
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));

        }
        // A new adapter is made on each call, given this activity so that its row clicks can start
        // the player.
        recyclerView.setAdapter(new MyItemRecyclerViewAdapter(list, this));

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
}
