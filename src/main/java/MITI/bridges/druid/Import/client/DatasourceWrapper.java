/*
 * Each method builds a request path and a parameter map, hands them to the IDruidClient with the
 * Java type the answer is read into, and returns the typed result. The client is the wrapper's
 * only state. Coordinator paths give datasources, druid/v2 runs the segmentMetadata query, and
 * indexer paths give tasks and their payloads.
 */
package MITI.bridges.druid.Import.client;

import MITI.bridges.druid.Import.entity.Datasource;
import MITI.bridges.druid.Import.entity.Payload;
import MITI.bridges.druid.Import.entity.SegmentMetadata;
import MITI.bridges.druid.Import.entity.Task;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The requests of Druid's REST API that the bridge makes; a null answer gives an empty list or a null payload. */
public class DatasourceWrapper {

    private final IDruidClient client;

    public DatasourceWrapper(IDruidClient client) {
        this.client = client;
    }

    public List<String> getDatasources() {
        // The anonymous TypeToken subclass keeps the element type String, which a plain List.class
        // would lose to erasure.
        List<String> names = client.doGetData("druid/coordinator/v1/datasources", new TypeToken<List<String>>() {}.getType(), new LinkedHashMap<>());
        return names == null ? new ArrayList<>() : names;
    }

    public Datasource getDatasource(String name) {
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        // The full flag takes no value of its own, so its value is empty.
        params.put("full", "");
        return client.doGetData("druid/coordinator/v1/datasources/" + name, Datasource.class, params);
    }

    public List<SegmentMetadata> getSegmentMetadata(String name) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("queryType", "segmentMetadata");
        params.put("dataSource", name);
        List<SegmentMetadata> segments = client.doPostData("druid/v2", new TypeToken<List<SegmentMetadata>>() {}.getType(), params);
        return segments == null ? new ArrayList<>() : segments;
    }

    /** The datasource's tasks created in the last days, at day precision so that a recording replays on the day it was made. */
    public List<Task> getTasks(String name, int days) {
        // Counted in UTC so the day doesn't depend on the machine's zone.
        LocalDate tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("datasource", name);
        // tomorrow minus (days + 1) is today minus days: with days 30 the interval runs from 30
        // days before today up to tomorrow, so tasks created today are included.
        params.put("createdTimeInterval", tomorrow.minusDays(days + 1) + "_" + tomorrow);
        List<Task> tasks = client.doGetData("druid/indexer/v1/tasks", new TypeToken<List<Task>>() {}.getType(), params);
        return tasks == null ? new ArrayList<>() : tasks;
    }

    public Payload getPayload(String taskId) {
        JsonObject answer = client.doGetData("druid/indexer/v1/task/" + taskId, JsonObject.class, new LinkedHashMap<>());
        // A missing payload member also gives null, since Gson returns null for a null element.
        return answer == null ? null : new Gson().fromJson(answer.get("payload"), Payload.class);
    }
}
