// Stand-in for the video server, which can't be had here. It answers POST /myapp/sapnadata.php
// with the rows of a JSON data file whose datess is later than the posted form field "date"
// (every row when none is posted), oldest first. OkHttp's MockWebServer does the HTTP part.
package com.telnezo.sapnavideos.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class VideoServer extends Dispatcher {

    private final JsonArray videos;

    public VideoServer(Path data) throws IOException {
        videos = new JsonParser().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (!"POST".equals(request.getMethod()) || !"/myapp/sapnadata.php".equals(request.getPath())) {
            return new MockResponse().setResponseCode(404);
        }
        String date = "";
        for (String field : request.getBody().clone().readUtf8().split("&")) {
            if (field.startsWith("date=")) {
                date = URLDecoder.decode(field.substring("date=".length()), StandardCharsets.UTF_8);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement video : videos) {
            if (datess(video).compareTo(date) > 0) {
                rows.add(video);
            }
        }
        rows.sort(Comparator.comparing(VideoServer::datess));
        JsonArray answer = new JsonArray();
        rows.forEach(answer::add);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    private static String datess(JsonElement video) {
        return video.getAsJsonObject().get("datess").getAsString();
    }
}
